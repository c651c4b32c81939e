/*
 * Holds one batch credit request: each with-method sets one field and returns this same object so
 * calls chain, and each getter returns the stored field as set, the login-name list included.
 */
package io.lanrara.payment.credit.data;

import io.lanrara.common.jpa.domain.type.CreditAddType;
import io.lanrara.common.jpa.domain.type.CreditType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

/**
 * Stand-in for an outside service: the payment service's request to credit one amount to several
 * users at once.
 */
public class CreditBatchForm implements Serializable {
    protected CreditType creditType;
    protected CreditAddType creditAddType;
    protected BigDecimal amount;
    protected String name;
    protected String description;
    protected LocalDateTime availableAt;
    protected LocalDateTime availableUntil;
    protected List<String> loginNames;

    public CreditBatchForm withCreditType(final CreditType creditType) {
        this.creditType = creditType;
        return this;
    }

    public CreditBatchForm withCreditAddType(final CreditAddType creditAddType) {
        this.creditAddType = creditAddType;
        return this;
    }

    public CreditBatchForm withAmount(final BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public CreditBatchForm withName(final String name) {
        this.name = name;
        return this;
    }

    public CreditBatchForm withDescription(final String description) {
        this.description = description;
        return this;
    }

    public CreditBatchForm withAvailableAt(final LocalDateTime availableAt) {
        this.availableAt = availableAt;
        return this;
    }

    public CreditBatchForm withAvailableUntil(final LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
        return this;
    }

    public CreditBatchForm withLoginNames(final List<String> loginNames) {
        this.loginNames = loginNames;
        return this;
    }

    public CreditType getCreditType() {
        return creditType;
    }

    public CreditAddType getCreditAddType() {
        return creditAddType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public LocalDateTime getAvailableAt() {
        return availableAt;
    }

    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }

    public List<String> getLoginNames() {
        return loginNames;
    }
}
