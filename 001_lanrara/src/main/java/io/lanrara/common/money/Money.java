package io.lanrara.common.money;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount of money.
 */
public class Money implements Serializable {

    private static final long serialVersionUID = 1L;

    private final BigDecimal amount;

    /**
     * Parses the amount from its decimal text, e.g. "1000".
     */
    public Money(final String amount) {
        this.amount = new BigDecimal(amount);
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
