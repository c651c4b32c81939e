package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

import java.time.temporal.ChronoUnit;

/**
 * How long something granted stays valid: without limit, a number of days, weeks, months or
 * years (the "difference" types, whose unit is {@link #getUnit()}), or until a specific date.
 */
public class LimitTimePeriodType extends EnumType<LimitTimePeriodType> {

    private static final long serialVersionUID = 1L;

    public static final LimitTimePeriodType UNLIMITED = new LimitTimePeriodType(100, "UNLIMITED", "Unlimited", "제한 없음", "unlimited", null);
    public static final LimitTimePeriodType DAYS = new LimitTimePeriodType(200, "DAYS", "Days", "n일", "days", ChronoUnit.DAYS);
    public static final LimitTimePeriodType WEEKS = new LimitTimePeriodType(300, "WEEKS", "Weeks", "n주", "weeks", ChronoUnit.WEEKS);
    public static final LimitTimePeriodType MONTHS = new LimitTimePeriodType(400, "MONTHS", "Months", "n개월", "months", ChronoUnit.MONTHS);
    public static final LimitTimePeriodType YEARS = new LimitTimePeriodType(500, "YEARS", "Years", "n년", "years", ChronoUnit.YEARS);
    public static final LimitTimePeriodType SPECIFIC_DAYS = new LimitTimePeriodType(600, "SPECIFIC_DAYS", "Specific date", "지정일까지", "specific.days", null);

    private ChronoUnit unit;

    protected LimitTimePeriodType() {
    }

    public LimitTimePeriodType(final int order, final String type, final String friendlyType, final String description, final String messageKey, final ChronoUnit unit) {
        super(order, type, friendlyType, description, messageKey);
        this.unit = unit;
    }

    /**
     * True when the limit is a number ("difference") of {@link #getUnit()} units.
     */
    public boolean isCalculateDifference() {
        return unit != null;
    }

    /**
     * The unit of the difference; null for the other types.
     */
    public ChronoUnit getUnit() {
        return unit;
    }
}
