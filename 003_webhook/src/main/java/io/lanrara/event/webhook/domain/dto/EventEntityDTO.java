/*
 * Carries the rule field, entity class name and entity ID of a changed entity, and renders them as
 * one colon-joined token.
 */
package io.lanrara.event.webhook.domain.dto;

public class EventEntityDTO {
    public static final String COLUMN_SPLIT_CODE = ":";
    public static final String ROW_SPLIT_CODE = ",";
    private String ruleField;
    private String entityClassName;
    private Long entityId;

    /**
     * Null fields print as the text null; for example, rule field r, class Order and no ID give
     * r:Order:null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ruleField)
          .append(COLUMN_SPLIT_CODE)
          .append(entityClassName)
          .append(COLUMN_SPLIT_CODE)
          .append(entityId);
        return sb.toString();
    }

    public String getRuleField() {
        return ruleField;
    }

    public String getEntityClassName() {
        return entityClassName;
    }

    public Long getEntityId() {
        return entityId;
    }

    public EventEntityDTO(String ruleField, String entityClassName, Long entityId) {
        this.ruleField = ruleField;
        this.entityClassName = entityClassName;
        this.entityId = entityId;
    }
}
