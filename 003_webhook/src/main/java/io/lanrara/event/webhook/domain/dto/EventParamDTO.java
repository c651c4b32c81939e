/*
 * Holds an event's rule field and entity class name along with the entity object itself, whereas
 * EventEntityDTO keeps only the entity's ID.
 */
package io.lanrara.event.webhook.domain.dto;

public class EventParamDTO {
    private String ruleField;
    private String entityClassName;
    private Object entity;

    public String getRuleField() {
        return ruleField;
    }

    public String getEntityClassName() {
        return entityClassName;
    }

    public Object getEntity() {
        return entity;
    }

    public EventParamDTO(String ruleField, String entityClassName, Object entity) {
        this.ruleField = ruleField;
        this.entityClassName = entityClassName;
        this.entity = entity;
    }
}
