/*
 * Defines the two reward kinds as fixed constants on the shared enum-style base, each built with
 * an order, a code, a display name, a description and a message key.
 */
package io.lanrara.event.reward.service.type;

import io.lanrara.common.enumeration.EnumType;

@SuppressWarnings("all")
public class RewardType extends EnumType<RewardType> {
    public static final RewardType MILEAGE;
    public static final RewardType CUSTOMER_CREDIT;

    public RewardType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    static {
        MILEAGE = new RewardType(100, "MILEAGE", "Mileage", "마일리지 지급", "mileage");
        CUSTOMER_CREDIT = new RewardType(200, "CUSTOMER_CREDIT", "Customer Credit", "적립금 지급", "credit");
    }
}
