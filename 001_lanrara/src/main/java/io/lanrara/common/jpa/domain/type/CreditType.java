/*
 * Declares two credit kinds as EnumType constants, customer credit and mileage, ordered 100 and
 * 200; each passes an order, type code, display name, description and message key to EnumType.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of credit held for a customer by the payment service.
 */
public class CreditType extends EnumType<CreditType> {

    private static final long serialVersionUID = 1L;

    public static final CreditType CUSTOMER_CREDIT = new CreditType(100, "CUSTOMER_CREDIT", "Customer Credit", "적립금", "customer.credit");
    public static final CreditType MILEAGE = new CreditType(200, "MILEAGE", "Mileage", "마일리지", "mileage");

    protected CreditType() {
    }

    /**
     * Public, so other code can define further CreditType values.
     */
    public CreditType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
