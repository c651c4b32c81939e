/*
 * Mixin declaring seven nullable limit columns: an overall count, a daily count, the same two per
 * customer, a repeatable flag, and a repeat period made of a type and a difference. Each getter
 * and setter throws until the implementing class overrides it, and each withX calls its setter and
 * returns the instance as T. The limits are only stored here; no method compares them with grants
 * already made.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;
import io.lanrara.common.util.type.LimitTimePeriodType;

import jakarta.persistence.Column;

/**
 * Limits on how often something may be granted (an unset count is unlimited), and whether one user
 * may get it again: when not repeatable, once per period of {@code repeatPeriodDifference}
 * {@code repeatPeriodType} units, or once ever when no such period is set.
 */
public interface RestrictCount<T> {

    @Column(name = "MAX_COUNT")
    default Integer getMaxCount() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setMaxCount(Integer maxCount) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Unchecked cast to T, like every withX here; T must be the implementing type, or the caller's
     * assignment fails.
     */
    @SuppressWarnings("unchecked")
    default T withMaxCount(Integer maxCount) {
        setMaxCount(maxCount);
        return (T) this;
    }

    /**
     * The daily cap is separate from the total, so both apply: MAX_COUNT 100 with
     * MAX_COUNT_PER_DAY 10 takes at least ten days to reach the total.
     */
    @Column(name = "MAX_COUNT_PER_DAY")
    default Integer getMaxCountPerDay() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setMaxCountPerDay(Integer maxCountPerDay) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withMaxCountPerDay(Integer maxCountPerDay) {
        setMaxCountPerDay(maxCountPerDay);
        return (T) this;
    }

    /**
     * Combines with the per-day cap below: a value of 3 with MAX_COUNT_PER_CUSTOMER_PER_DAY 1
     * takes one customer at least three separate days to use up.
     */
    @Column(name = "MAX_COUNT_PER_CUSTOMER")
    default Integer getMaxCountPerCustomer() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setMaxCountPerCustomer(Integer maxCountPerCustomer) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withMaxCountPerCustomer(Integer maxCountPerCustomer) {
        setMaxCountPerCustomer(maxCountPerCustomer);
        return (T) this;
    }

    @Column(name = "MAX_COUNT_PER_CUSTOMER_PER_DAY")
    default Integer getMaxCountPerCustomerPerDay() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setMaxCountPerCustomerPerDay(Integer maxCountPerCustomerPerDay) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withMaxCountPerCustomerPerDay(Integer maxCountPerCustomerPerDay) {
        setMaxCountPerCustomerPerDay(maxCountPerCustomerPerDay);
        return (T) this;
    }

    /**
     * A boxed Boolean, so the column may hold null as well as true and false.
     */
    @Column(name = "IS_REPEATABLE")
    default Boolean getRepeatable() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setRepeatable(Boolean repeatable) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withRepeatable(Boolean repeatable) {
        setRepeatable(repeatable);
        return (T) this;
    }

    /**
     * Stored as its type code through the auto-applied LimitTimePeriodTypeConverter; a code with
     * no registered value reads back as null.
     */
    @Column(name = "REPEAT_PERIOD_TYPE")
    default LimitTimePeriodType getRepeatPeriodType() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setRepeatPeriodType(LimitTimePeriodType repeatPeriodType) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withRepeatPeriodType(LimitTimePeriodType repeatPeriodType) {
        setRepeatPeriodType(repeatPeriodType);
        return (T) this;
    }

    /**
     * The number of repeatPeriodType units in one repeat period; for example, 2 spans two such
     * units.
     */
    @Column(name = "REPEAT_PERIOD_DIFFERENCE")
    default Integer getRepeatPeriodDifference() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setRepeatPeriodDifference(Integer repeatPeriodDifference) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withRepeatPeriodDifference(Integer repeatPeriodDifference) {
        setRepeatPeriodDifference(repeatPeriodDifference);
        return (T) this;
    }
}
