/*
 * Defines the reward service's error catalogue as constants of an extensible enum-like class
 * rather than a Java enum. Each constant passes a code, an English message and a Korean message to
 * EnumType, and adds an HTTP status code and an exceed flag. RewardException wraps these
 * constants, so a raised error carries both its status and whether it came from a limit check. The
 * first group covers lookup failures, duplicate aliases, missing required input and an inverted
 * availability window. The EXCEED_* group marks reward count limits that have been reached.
 */
package io.lanrara.event.reward.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class RewardServiceErrorType extends EnumType<RewardServiceErrorType
        > implements ErrorType {
    /**
     * NOT_FOUND is the only constant here mapped to 404; every other constant uses 400.
     */
    public static final RewardServiceErrorType NOT_FOUND = new RewardServiceErrorType("NOT_FOUND", "Reward is not exist", "설정된 REWARD가 없습니다.", HttpStatus.NOT_FOUND);
    public static final RewardServiceErrorType DUPLICATED_ALIAS = new RewardServiceErrorType("DUPLICATED_ALIAS", "Reward alias is duplicated", "이미 등록된 alias 입니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType REQUIRED_REWARD_TYPE = new RewardServiceErrorType("REQUIRED_REWARD_TYPE", "RewardType is required", "지급 대상 정보가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType REQUIRED_REWARD_PROCESS_TYPE = new RewardServiceErrorType("REQUIRED_REWARD_PROCESS_TYPE", "ProcessType is required", "지급 서비스 정보가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType REQUIRED_REWARD_PROCESS_SUB_TYPE = new RewardServiceErrorType("REQUIRED_REWARD_PROCESS_SUB_TYPE", "ProcessSubType is required", "지급 시점 정보가 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType REQUIRED_ALIAS = new RewardServiceErrorType("REQUIRED_ALIAS", "Alias is required", "Alias 는 반드시 입력해야 합니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType REQUIRED_NAME = new RewardServiceErrorType("REQUIRED_NAME", "Name is required", "이름은 반드시 입력해야 합니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType AVAILABLE_UNTIL_IS_BEFORE = new RewardServiceErrorType("AVAILABLE_UNTIL_IS_BEFORE", "AvailableUntil should later than AvailableAt", "유효 기간 종료일은 유효 기간 시작일보다 나중이어야 합니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType REQUIRED_LIMIT_DIFFERENCE = new RewardServiceErrorType("REQUIRED_LIMIT_DIFFERENCE", "Limit difference is required", "사용 기한(n)을 설정해야 합니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType REQUIRED_SPECIFIC_LIMIT_DATE = new RewardServiceErrorType("REQUIRED_SPECIFIC_LIMIT_DATE", "Specific limit date is required", "리워드 유효 기간을 설정해야 합니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType REQUIRED_AMOUNT = new RewardServiceErrorType("REQUIRED_AMOUNT", "Amount is required", "지급액을 설정해야 합니다.", HttpStatus.BAD_REQUEST);
    public static final RewardServiceErrorType REQUIRED_TARGET_USER = new RewardServiceErrorType("REQUIRED_TARGET_USER", "Target user is required", "리워드를 지급할 대상 User 정보가 필요합니다.", HttpStatus.BAD_REQUEST);

    /**
     * From here on the constants pass true for exceed. isExceed() therefore separates limit
     * rejections (total, per day, per customer, per customer per day, per period) from
     * invalid-input errors, although all of them still report status 400.
     */
    public static final RewardServiceErrorType EXCEED_MAX_COUNT = new RewardServiceErrorType("EXCEED_MAX_COUNT", "Exceed to max count", "지정된 리워드 제한 횟수를 초과했습니다. 더 이상 리워드를 받을 수 없습니다.", HttpStatus.BAD_REQUEST, true);
    public static final RewardServiceErrorType EXCEED_MAX_COUNT_PER_DAY = new RewardServiceErrorType("EXCEED_MAX_COUNT_PER_DAY", "Exceed to max count per day", "하루에 받을 수 있는 리워드 한도에 도달하여 리워드를 받을 수 없습니다.", HttpStatus.BAD_REQUEST, true);
    public static final RewardServiceErrorType EXCEED_MAX_COUNT_PER_CUSTOMER = new RewardServiceErrorType("EXCEED_MAX_COUNT_PER_CUSTOMER", "Exceed to max count per customer", "고객 당 받을 수 있는 리워드 한도에 도달하여 리워드를 받을 수 없습니다.", HttpStatus.BAD_REQUEST, true);
    public static final RewardServiceErrorType EXCEED_MAX_COUNT_PER_CUSTOMER_DAY = new RewardServiceErrorType("EXCEED_MAX_COUNT_PER_CUSTOMER_DAY", "Exceed to max count per customer for a day", "고객 당 하루 최대 받을 수 있는 리워드 한도에 도달하여 리워드를 받을 수 없습니다.", HttpStatus.BAD_REQUEST, true);
    public static final RewardServiceErrorType EXCEED_PERIODIC_COUNT = new RewardServiceErrorType("EXCEED_PERIODIC_COUNT", "Exceed to max count per customer during specific period", "특정 기간 동안 리워드를 반복해 적용 받을 수 없습니다.", HttpStatus.BAD_REQUEST, true);

    /**
     * Stores the numeric code from HttpStatus.value(), for example 400 for BAD_REQUEST, so the
     * enum value itself is not kept.
     */
    private int status;
    private boolean exceed;

    /**
     * The non-limit constants use this four-argument form, which fixes exceed to false. A null
     * status would throw a NullPointerException at status.value().
     */
    public RewardServiceErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);
        this.status = status.value();
        this.exceed = false;
    }

    /**
     * Identical to the four-argument constructor except that the caller chooses the exceed flag;
     * the limit constants use it with true.
     */
    public RewardServiceErrorType(String type, String friendlyType, String description, HttpStatus status, boolean exceed) {
        super(type, friendlyType, description);
        this.status = status.value();
        this.exceed = exceed;
    }

    /**
     * Returns the stored numeric status, for example 404 for NOT_FOUND and 400 for all other
     * constants declared here.
     */
    public int getStatus() {
        return status;
    }

    /**
     * True only for the five EXCEED_* constants among those declared in this class.
     */
    public boolean isExceed() {
        return exceed;
    }
}
