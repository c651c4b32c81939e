/*
 * Holds grant limits and a repeat rule, and derives from them when the current repeat period
 * began. Seven nullable properties each have a get and a set that throw by default and must be
 * overridden, plus a fluent with-method. isRepeatable reads the repeat flag.
 * getPreviousPeriodStartedAt combines that flag with the period type and difference into a cut-off
 * time.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;
import io.lanrara.common.util.type.LimitTimePeriodType;

import java.time.LocalDateTime;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Limits on how often something may be granted (an unset count is unlimited), and whether one user
 * may get it again: when not repeatable, once per period of {@code repeatPeriodDifference}
 * {@code repeatPeriodType} units, or once ever when no such period is set.
 */
public interface HasRestrictCount<T> {

    default Integer getMaxCount() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setMaxCount(Integer maxCount) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Sets maxCount and returns this as T, so several limits can be set in one chain.
     */
    @SuppressWarnings("unchecked")
    default T withMaxCount(Integer maxCount) {
        setMaxCount(maxCount);
        return (T) this;
    }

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
     * Boxed so that null can mean unset, which isRepeatable treats as true.
     */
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
     * Together with repeatPeriodDifference, this defines the period; its getUnit supplies the
     * temporal unit used in the subtraction.
     */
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
     * The number of repeatPeriodType units in one period; it is used only when the type calculates
     * a difference.
     */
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

    /**
     * Unset counts as repeatable.
     */
    default boolean isRepeatable() {
        // Only an explicit FALSE makes this false; null and TRUE both return true.
        return !Boolean.FALSE.equals(getRepeatable());
    }

    /**
     * For a reward that is not repeatable, when the current period began: {@code null} when
     * repeatable (no check), {@link LocalDateTime#MIN} when there is no period (once ever),
     * otherwise now minus the period.
     */
    @JsonIgnore
    default LocalDateTime getPreviousPeriodStartedAt() {
        // A repeatable reward needs no period check, so null is returned.
        if (isRepeatable()) {
            return null;
        }
        LimitTimePeriodType type = getRepeatPeriodType();
        // Any missing piece (no type, a type that does not calculate a difference, or no
        // difference) falls back to MIN, so every earlier grant counts and the reward can be had
        // only once ever.
        if (type == null || !type.isCalculateDifference() || getRepeatPeriodDifference() == null) {
            return LocalDateTime.MIN;
        }
        // Example: a difference of 7 on a type whose unit is days gives the time seven days before
        // now; the Integer is unboxed for LocalDateTime.minus.
        return LocalDateTime.now().minus(getRepeatPeriodDifference(), type.getUnit());
    }
}
