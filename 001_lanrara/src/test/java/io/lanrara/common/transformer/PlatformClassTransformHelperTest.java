package io.lanrara.common.transformer;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;

import jakarta.persistence.Column;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlatformClassTransformHelperTest {

    @Test
    void entityGetsMappedTemplateStateAndEmbeddedAudit() throws Exception {
        Sample sample = new Sample().withTenantAlias("shop").withId(7L);

        assertEquals("shop", sample.getTenantAlias());
        assertEquals(7L, sample.getId());
        assertTrue(sample.isActive());
        assertFalse(sample.withActive(false).isActive());
        assertNotNull(sample.getCreated());
        assertNotNull(sample.getUpdated());
        assertEquals("TENANT_ALIAS", Sample.class.getDeclaredField("tenantAlias").getAnnotation(Column.class).name());
        assertEquals("IS_ACTIVE", Sample.class.getDeclaredField("active").getAnnotation(Column.class).name());
    }

    @Test
    void subclassKeepsTheSuperclassStateAndAddsItsOwn() throws Exception {
        SampleUpdateForm form = new SampleUpdateForm().withId(3L).withServiceId("board");
        form.setParentServiceEntityId("10");

        assertEquals(3L, form.getId());
        assertSame(form, form.getServiceIdentifier());
        assertEquals("10", form.getServiceIdentifier().getParentServiceEntityId());
        assertThrows(NoSuchFieldException.class, () -> SampleUpdateForm.class.getDeclaredField("serviceId"));
        new SampleUpdateForm().withServiceId("board").validateServiceMapping();
        assertThrows(Exception.class, () -> new SampleUpdateForm().validateServiceMapping());
    }

    static class Sample implements EssentialEntity<Sample>, TenantAlias<Sample>, SoftDelete<Sample> {

        private Long id;

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public void setId(Long id) {
            this.id = id;
        }
    }

    abstract static class SampleForm<T> implements HasServiceMapping<T> {
    }

    static class SampleUpdateForm extends SampleForm<SampleUpdateForm> implements HasId<SampleUpdateForm> {
    }
}
