/*
 * Registered EnumType constants naming the device kind of a request.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of device a request comes from.
 */
public class DeviceType extends EnumType<DeviceType> {

    private static final long serialVersionUID = 1L;

    /**
     * Arguments are order, type code, friendly name, description and message key. Order 0 sorts
     * the unidentified fallback ahead of PC, MOBILE and APP at 100, 200 and 300.
     */
    public static final DeviceType UNIDENTIFIED = new DeviceType(0, "UNIDENTIFIED", "Unidentified", "알 수 없음", "unidentified");
    public static final DeviceType PC = new DeviceType(100, "PC", "PC", "PC", "pc");
    public static final DeviceType MOBILE = new DeviceType(200, "MOBILE", "Mobile", "모바일 웹", "mobile");
    public static final DeviceType APP = new DeviceType(300, "APP", "App", "앱", "app");

    protected DeviceType() {
    }

    public DeviceType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
