package io.lanrara.common.enumeration;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of the platform's extensible enumerations. Each instance built with a type code registers
 * itself in the registry of its own class, so new values can be added at runtime. Two instances
 * are equal when they are of the same class and carry the same type code.
 */
public abstract class EnumType<T> implements Serializable, Comparable<T> {

    private static final long serialVersionUID = 1L;

    private static final Map<Class<?>, Map<String, EnumType<?>>> REGISTRY = new ConcurrentHashMap<>();

    private int order;
    private String type;
    private String friendlyType;
    private String description;
    private String messageKey;

    /**
     * Builds an unregistered instance without a type code.
     */
    protected EnumType() {
    }

    protected EnumType(final String type, final String friendlyType, final String description) {
        this(0, type, friendlyType, description, null);
    }

    protected EnumType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        this.order = order;
        this.type = type;
        this.friendlyType = friendlyType;
        this.description = description;
        this.messageKey = messageKey;
        if (type != null) {
            REGISTRY.computeIfAbsent(getClass(), c -> new ConcurrentHashMap<>()).put(type, this);
        }
    }

    /**
     * The registered instance of exactly this class with this type code, or null. The class must
     * already be initialised; {@code EnumTypeUtil.getEnumType} takes care of that.
     */
    @SuppressWarnings("unchecked")
    public static <X extends EnumType> X getRegisteredType(final Class<X> enumClass, final String type) {
        if (enumClass == null || type == null) {
            return null;
        }
        Map<String, EnumType<?>> types = REGISTRY.get(enumClass);
        return types == null ? null : (X) types.get(type);
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getFriendlyType() {
        return friendlyType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The message key, preceded by the prefix of the class if it has one.
     */
    public String getMessageKey() {
        return messageKey == null ? null : StringUtils.defaultString(getPrefix()) + messageKey;
    }

    /**
     * The localised text of this value: the description, else the friendly type, else the code.
     */
    public String getTranslatedType() {
        return StringUtils.firstNonBlank(description, friendlyType, type);
    }

    /**
     * Prefix put before the message key; none by default.
     */
    protected String getPrefix() {
        return "";
    }

    @Override
    public int compareTo(final T o) {
        EnumType<?> other = (EnumType<?>) o;
        int result = Integer.compare(order, other.order);
        return result != 0 ? result : StringUtils.compare(type, other.type);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        return o != null && o.getClass() == getClass() && Objects.equals(type, ((EnumType<?>) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }

    @Override
    public String toString() {
        return type;
    }

    /**
     * A deserialised value becomes the registered instance of its code, if there is one.
     */
    protected Object readResolve() {
        EnumType<?> registered = getRegisteredType(getClass(), type);
        return registered != null ? registered : this;
    }
}
