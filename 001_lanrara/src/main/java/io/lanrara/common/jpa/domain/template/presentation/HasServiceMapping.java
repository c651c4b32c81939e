/*
 * Gives a DTO or form the three identifiers of an entity owned by another service and lets it
 * stand as its own ServiceIdentifier. The three getters override ServiceIdentifier and, like the
 * setters, throw by default until an implementor overrides them. validateServiceMapping checks
 * only the service id and reports a missing one as a structured 400 error.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.transformer.PlatformClassTransformHelper;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.apache.commons.lang3.StringUtils;

/**
 * A DTO or form naming a thing of another service; it is its own {@link ServiceIdentifier}.
 */
public interface HasServiceMapping<T> extends ServiceIdentifier {

    @Override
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
     * Returns this, since the object already is a ServiceIdentifier; JsonIgnore keeps it out of
     * the serialized output, which would otherwise refer back to the same object.
     */
    @JsonIgnore
    default ServiceIdentifier getServiceIdentifier() {
        return this;
    }

    /**
     * The basic required input: the service id (a 400 error when missing).
     */
    default void validateServiceMapping() throws Exception {
        // StringUtils.isEmpty treats both null and an empty string as missing; a value made only
        // of spaces passes.
        if (StringUtils.isEmpty(getServiceId())) {
            // The ErrorDTO carries the type, HTTP status, field and message, and the same message
            // also becomes the exception's message.
            ErrorDTO error = new ErrorDTO();
            error.setType("REQUIRED_SERVICE_ID");
            error.setStatus(400);
            error.setField("serviceId");
            error.setMessage("serviceId is required");
            throw new ErrorTypeException(error.getMessage(), error);
        }
    }
}
