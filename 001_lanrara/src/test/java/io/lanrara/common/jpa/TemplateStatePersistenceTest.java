/*
 * Persists a notification template with a unique tenant alias, then reloads it with JPQL. This
 * shows that the tenant and audit columns are mapped, written and usable in a query.
 */
package io.lanrara.common.jpa;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.MicroEventApplication;
import io.lanrara.event.notification.domain.NotificationTemplate;

import java.util.UUID;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * Template state woven into an entity is stored, read back and queried through the program's own
 * entity manager.
 */
@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class TemplateStatePersistenceTest {

    /**
     * Injects the entity manager of the persistence unit named rcmEventEntityManager, not a
     * default one.
     */
    @PersistenceContext(unitName = "rcmEventEntityManager")
    EntityManager em;

    @Test
    @Transactional
    void templatePropertiesArePersistedAndQueryable() {
        // A random tenant keeps rows from other runs out of the query, so getSingleResult finds
        // exactly one row.
        String tenant = "t-" + UUID.randomUUID();
        NotificationTemplate template = new NotificationTemplate().withTenantAlias(tenant);
        template.setTitle("Hello");
        em.persist(template);
        // The flush writes the row and the clear empties the persistence context. The query below
        // therefore reads from the database instead of returning the cached instance.
        em.flush();
        em.clear();

        NotificationTemplate found = em.createQuery("select t from NotificationTemplate t where t.tenantAlias = :tenant"
                        + " and t.created.createdAt is not null", NotificationTemplate.class)
                .setParameter("tenant", tenant).getSingleResult();
        assertThat(found.getId()).isEqualTo(template.getId()).isNotNull();
        assertThat(found.getTenantAlias()).isEqualTo(tenant);
        assertThat(found.getCreatedAt()).isNotNull();
        // The audit object's creation time must equal the value of the entity's own accessor.
        assertThat(found.getAudit().getCreatedAt()).isEqualTo(found.getCreatedAt());
    }
}
