/*
 * Enumerates the kinds of entity change an event can describe as shared constants: create, update,
 * remove and a custom kind, ordered one to four.
 */
package io.lanrara.event.webhook.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class EntityStatusType extends EnumType<EntityStatusType> {

    public static final EntityStatusType CREATE = new EntityStatusType(1, "CREATE", "Create");
    public static final EntityStatusType UPDATE = new EntityStatusType(2, "UPDATE", "Update");
    public static final EntityStatusType REMOVE = new EntityStatusType(3, "REMOVE", "Remove");
    public static final EntityStatusType CUSTOM = new EntityStatusType(4, "CUSTOM", "Custom");

    public EntityStatusType(int order, String type, String friendlyType)
    {
        super(order, type, friendlyType);
    }
}
