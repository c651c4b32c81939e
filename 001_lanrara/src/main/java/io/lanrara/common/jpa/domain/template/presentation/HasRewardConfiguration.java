package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;
import io.lanrara.common.util.type.LimitTimePeriodType;

import java.time.LocalDateTime;

/**
 * How long a granted reward stays usable: a period type with its difference or a fixed date, and
 * the message shown with it.
 */
public interface HasRewardConfiguration<T> {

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

    /**
     * Until when a reward granted at {@code base} stays usable: {@code null} when unlimited (or no
     * type), {@code base} plus the difference in the type's unit for a difference type, and the
     * fixed date for {@code SPECIFIC_DAYS}.
     */
    default LocalDateTime getLimitedAvailableUntil(LocalDateTime base) {
        LimitTimePeriodType type = getLimitTimePeriodType();
        if (type == null || LimitTimePeriodType.UNLIMITED.equals(type)) {
            return null;
        }
        if (LimitTimePeriodType.SPECIFIC_DAYS.equals(type)) {
            return getSpecificLimitDate();
        }
        if (type.isCalculateDifference() && getLimitDifference() != null) {
            return base.plus(getLimitDifference(), type.getUnit());
        }
        return null;
    }
}
