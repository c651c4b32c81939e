/*
 * Declares the ways credit can be added as EnumType constants; VOUCHER, with order 100, is the
 * only one, and the no-argument constructor is protected.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * How credit is added to a customer.
 */
public class CreditAddType extends EnumType<CreditAddType> {

    private static final long serialVersionUID = 1L;

    public static final CreditAddType VOUCHER = new CreditAddType(100, "VOUCHER", "Voucher", "바우처 지급", "voucher");

    protected CreditAddType() {
    }

    public CreditAddType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
