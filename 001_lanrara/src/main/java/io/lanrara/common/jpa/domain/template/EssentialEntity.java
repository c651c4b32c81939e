package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.data.AuditDTO;

/**
 * The base of most entities: a Long id (declared by the entity) and the created/updated audit.
 */
public interface EssentialEntity<T> extends AuditCreated<T>, AuditUpdated<T> {

    Long getId();

    void setId(Long id);

    @SuppressWarnings("unchecked")
    default T withId(Long id) {
        setId(id);
        return (T) this;
    }

    default AuditDTO getAudit() {
        return new AuditDTO(getCreatedAt(), getUpdatedAt());
    }
}
