/*
 * Mixin for a DEVICE_TYPE column: the auto-applied DeviceTypeConverter turns the value into its
 * stored code, and DeviceTypeValueBridge turns it into a search keyword.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.search.bridge.DeviceTypeValueBridge;
import io.lanrara.common.transformer.PlatformClassTransformHelper;
import io.lanrara.common.util.type.DeviceType;

import jakarta.persistence.Column;

import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * An entity recording the kind of device a request came from.
 */
public interface FromDevice<T> {

    /**
     * KeywordField indexes the bridged value as a single untokenized term, so searches must match
     * the whole value exactly, not words within it.
     */
    @Column(name = "DEVICE_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = DeviceTypeValueBridge.class))
    default DeviceType getDeviceType() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setDeviceType(DeviceType deviceType) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withDeviceType(DeviceType deviceType) {
        setDeviceType(deviceType);
        return (T) this;
    }
}
