package io.lanrara.common.jpa.domain.template;

/**
 * Names a thing of another service: the service, the entity in it, and that entity's parent.
 */
public interface ServiceIdentifier {

    String getServiceId();

    String getServiceEntityId();

    String getParentServiceEntityId();
}
