/*
 * Mixin declaring the columns for how long a granted reward stays usable, plus its message:
 * LIMIT_TIME_PERIOD_TYPE with LIMIT_DIFFERENCE for a relative span, SPECIFIC_LIMIT_DATE for a
 * fixed end, and MARKETING_MESSAGE. The accessors throw until the implementation overrides them.
 * Nothing here decides which form applies when both are set.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;
import io.lanrara.common.util.type.LimitTimePeriodType;

import java.time.LocalDateTime;

import jakarta.persistence.Column;

/**
 * How long a granted reward stays usable: a period type with its difference or a fixed date, and
 * the message shown with it.
 */
public interface RewardConfiguration<T> {

    /**
     * Written as the type's code through the auto-applied LimitTimePeriodTypeConverter; a code
     * with no registered value reads back as null.
     */
    @Column(name = "LIMIT_TIME_PERIOD_TYPE")
    default LimitTimePeriodType getLimitTimePeriodType() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setLimitTimePeriodType(LimitTimePeriodType limitTimePeriodType) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withLimitTimePeriodType(LimitTimePeriodType limitTimePeriodType) {
        setLimitTimePeriodType(limitTimePeriodType);
        return (T) this;
    }

    /**
     * The count of period-type units in the relative span, for example 30 of them; it means
     * nothing without getLimitTimePeriodType.
     */
    @Column(name = "LIMIT_DIFFERENCE")
    default Integer getLimitDifference() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setLimitDifference(Integer limitDifference) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withLimitDifference(Integer limitDifference) {
        setLimitDifference(limitDifference);
        return (T) this;
    }

    /**
     * LocalDateTime holds no zone or offset, so the column keeps the wall-clock value exactly as
     * given.
     */
    @Column(name = "SPECIFIC_LIMIT_DATE")
    default LocalDateTime getSpecificLimitDate() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setSpecificLimitDate(LocalDateTime specificLimitDate) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withSpecificLimitDate(LocalDateTime specificLimitDate) {
        setSpecificLimitDate(specificLimitDate);
        return (T) this;
    }

    /**
     * Plain String column with no length set, so generated DDL uses Hibernate's default string
     * length.
     */
    @Column(name = "MARKETING_MESSAGE")
    default String getMarketingMessage() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setMarketingMessage(String marketingMessage) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withMarketingMessage(String marketingMessage) {
        setMarketingMessage(marketingMessage);
        return (T) this;
    }
}
