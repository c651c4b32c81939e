/*
 * Mixin storing a ServiceIdentifier in three flat columns. The inherited identifier getters are
 * redeclared here so they can carry the column mappings, and the implementation overrides each
 * getter and setter. setServiceIdentifier copies any other ServiceIdentifier into the entity, one
 * field at a time.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import jakarta.persistence.Column;

/**
 * An entity tied to a thing of another service, kept in three flat columns.
 */
public interface ServiceMapping<T> extends ServiceIdentifier {

    @Override
    @Column(name = "SERVICE_ID")
    default String getServiceId() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setServiceId(String serviceId) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withServiceId(String serviceId) {
        setServiceId(serviceId);
        return (T) this;
    }

    @Override
    @Column(name = "SERVICE_ENTITY_ID")
    default String getServiceEntityId() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setServiceEntityId(String serviceEntityId) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withServiceEntityId(String serviceEntityId) {
        setServiceEntityId(serviceEntityId);
        return (T) this;
    }

    @Override
    @Column(name = "PARENT_SERVICE_ENTITY_ID")
    default String getParentServiceEntityId() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setParentServiceEntityId(String parentServiceEntityId) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withParentServiceEntityId(String parentServiceEntityId) {
        setParentServiceEntityId(parentServiceEntityId);
        return (T) this;
    }

    /**
     * Copies all three values, nulls included, so an old parent id is cleared when the source has
     * none; a null identifier throws NullPointerException on the first getter call, before
     * anything is set.
     */
    default void setServiceIdentifier(ServiceIdentifier identifier) {
        setServiceId(identifier.getServiceId());
        setServiceEntityId(identifier.getServiceEntityId());
        setParentServiceEntityId(identifier.getParentServiceEntityId());
    }
}
