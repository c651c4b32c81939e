/*
 * Abstract base for the forms used to create rewards. It carries the same four reward fields as
 * RewardDTO and gets the rest through the mapping, configuration, availability, count, alias and
 * name interfaces. Subclasses bind T to themselves, so the fluent with-methods return the concrete
 * form. validate checks the service mapping first, then the required fields in a fixed order. It
 * then fills in a default limit period and finally checks the amount, throwing a RewardException
 * that names the first bad field.
 */
package io.lanrara.event.reward.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasRestrictCount;
import io.lanrara.common.jpa.domain.template.presentation.HasRewardConfiguration;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.util.type.LimitTimePeriodType;
import io.lanrara.event.reward.service.exception.RewardException;
import io.lanrara.event.reward.service.exception.RewardServiceErrorType;
import io.lanrara.event.reward.service.type.RewardProcessSubType;
import io.lanrara.event.reward.service.type.RewardProcessType;
import io.lanrara.event.reward.service.type.RewardType;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * 서비스를 사용하는 사용자가 리워드를 편하게 생성할 수 있도록 준비된 클래스
 */
public abstract class RewardForm<T> implements HasServiceMapping<T>, HasRewardConfiguration<T>,
        HasAvailableDateTime<T>, HasRestrictCount<T>, HasAlias<T>, HasNameDescription<T>, Serializable {

    /**
     * 리워드 타입 : 마일리지, 아이템...
     */
    protected RewardType rewardType;

    /**
     * 처리 유형 : 실시간, 이벤트, 등록(회원가입)
     */
    protected RewardProcessType rewardProcessType;

    /**
     * 처리 유형별 상세 유형 : 이벤트 ATTEND_EVENT, 이벤트 SUBSCRIPTION
     */
    protected RewardProcessSubType rewardProcessSubType;

    /**
     * 리워드 정도 : 마일리지 정도, 아이템 정도
     */
    protected Integer amount;

    public T withRewardType(final RewardType rewardType) {
        this.rewardType = rewardType;
        // Unchecked cast, correct only when T is the subclass itself, as in RewardCreateForm
        // extends RewardForm<RewardCreateForm>; otherwise the mismatch shows up as a
        // ClassCastException where the caller uses the result.
        return (T) this;
    }

    public T withRewardProcessType(final RewardProcessType rewardProcessType) {
        this.rewardProcessType = rewardProcessType;
        return (T) this;
    }

    public T withRewardProcessSubType(final RewardProcessSubType rewardProcessSubType) {
        this.rewardProcessSubType = rewardProcessSubType;
        return (T) this;
    }

    public T withAmount(final Integer amount) {
        this.amount = amount;
        return (T) this;
    }

    /***
     * 리워드 폼 데이터를 슈퍼 클래스에서 조작해야할 부분에 대한 처리를 포함한 유효성 체크 추가
     */
    public void validate() throws Exception {
        // 기본 필수입력 검증
        validateServiceMapping();

        // This 슈퍼 클래스가 가져야할 필드의 검증
        if (rewardType == null) {
            // The else-if chain stops at the first missing value, so only one field is reported
            // per call.
            throw new RewardException("rewardType", RewardServiceErrorType.REQUIRED_REWARD_TYPE);
        }
        else if (rewardProcessType == null) {
            throw new RewardException("rewardProcessType", RewardServiceErrorType.REQUIRED_REWARD_PROCESS_TYPE);
        }
        else if (rewardProcessSubType == null) {
            throw new RewardException("rewardProcessSubType", RewardServiceErrorType.REQUIRED_REWARD_PROCESS_SUB_TYPE);
        }
        else if (StringUtils.isEmpty(getAlias())) {
            // isEmpty rejects null and the empty string but lets a whitespace-only alias or name
            // through.
            throw new RewardException("alias", RewardServiceErrorType.REQUIRED_ALIAS);
        }
        else if (StringUtils.isEmpty(getName())) {
            throw new RewardException("name", RewardServiceErrorType.REQUIRED_NAME);
        }
        else if (getAvailableAt() != null && getAvailableUntil() != null && getAvailableAt().isAfter(getAvailableUntil())) {
            // Equal start and end times pass because isAfter is false; a start on the 10th with an
            // end on the 5th fails here.
            throw new RewardException("availableUntil", RewardServiceErrorType.AVAILABLE_UNTIL_IS_BEFORE);
        }
        if (getLimitTimePeriodType() == null) {
            // Side effect: a form that reaches this point without a period type is changed to
            // UNLIMITED, even if the amount check below then throws.
            setLimitTimePeriodType(LimitTimePeriodType.UNLIMITED);
        }
        if (!getLimitTimePeriodType().equals(LimitTimePeriodType.UNLIMITED)) {
            // Period types that compute a difference need limitDifference, and SPECIFIC_DAYS needs
            // specificLimitDate. Any other type that is not UNLIMITED needs neither.
            if (getLimitTimePeriodType().isCalculateDifference()) {
                if (getLimitDifference() == null) {
                    throw new RewardException(
                            "limitDifference",
                            RewardServiceErrorType.REQUIRED_LIMIT_DIFFERENCE
                    );
                }
            }
            else if (getLimitTimePeriodType().equals(LimitTimePeriodType.SPECIFIC_DAYS)) {
                if (getSpecificLimitDate() == null) {
                    throw new RewardException(
                            "specificLimitDate",
                            RewardServiceErrorType.REQUIRED_SPECIFIC_LIMIT_DATE
                    );
                }
            }
        }
        if (amount == null) {
            // Only presence is checked here; the value range of the amount is not validated.
            throw new RewardException("amount", RewardServiceErrorType.REQUIRED_AMOUNT);
        }
    }

    public RewardType getRewardType() {
        return rewardType;
    }

    public RewardProcessType getRewardProcessType() {
        return rewardProcessType;
    }

    public RewardProcessSubType getRewardProcessSubType() {
        return rewardProcessSubType;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setRewardType(final RewardType rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardProcessType(final RewardProcessType rewardProcessType) {
        this.rewardProcessType = rewardProcessType;
    }

    public void setRewardProcessSubType(final RewardProcessSubType rewardProcessSubType) {
        this.rewardProcessSubType = rewardProcessSubType;
    }

    public void setAmount(final Integer amount) {
        this.amount = amount;
    }
}
