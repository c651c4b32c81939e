/*
 * Data object for a reward as shown in the admin presentation layer. It adds reward type, process
 * type, process sub type and amount to the id, active, audit, service mapping, count limit, reward
 * configuration, availability, alias and name/description contracts it implements. The @AdminField
 * annotations mark all four added fields as required on the create form. They give reward type the
 * default MILEAGE and give amount the integer field type with minLength 1 and maxLength 1000000.
 * Each added field has both a fluent with-method that returns this and a plain void setter.
 */
package io.lanrara.event.reward.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasRestrictCount;
import io.lanrara.common.jpa.domain.template.presentation.HasRewardConfiguration;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.type.BooleanType;
import io.lanrara.event.reward.service.type.RewardProcessSubType;
import io.lanrara.event.reward.service.type.RewardProcessType;
import io.lanrara.event.reward.service.type.RewardType;

import java.io.Serializable;

/**
 * Overrides the inherited serviceEntityId metadata: the field is not hidden, is marked ADD_ONLY,
 * is typed as a string and is placed at header order 340, neither sortable nor searchable. The
 * amount header also uses order 340, so the two share that header position.
 */
@AdminEntity(
        name = "Reward",
        overrideFieldMetadata = @OverrideMetadata(
                propertyName = "serviceEntityId",
                name = "Reward_ServiceEntityId",
                hidden = BooleanType.FALSE,
                modifiableType = ModifiableType.ADD_ONLY,
                headerField = @HeaderField(
                        order = 340,
                        sortable = false,
                        searchable = false,
                        overridden = true
                ),
                fieldType = PresentationFieldType.STRING
        )
)
public class RewardDTO implements HasId<RewardDTO>, HasActive<RewardDTO>, HasAudit<RewardDTO>, HasServiceMapping<RewardDTO>,
        HasRestrictCount<RewardDTO>, HasRewardConfiguration<RewardDTO>,
        HasAvailableDateTime<RewardDTO>, HasAlias<RewardDTO>, HasNameDescription<RewardDTO>,
        Serializable {

    /**
     * 리워드 타입 : 마일리지, 아이템...
     */
    @AdminField(
            order = 310,
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            defaultValue = "MILEAGE",
            required = true,
            name = "Reward_RewardType",
            fieldType = PresentationFieldType.ENUMERATION,
            headerField = @HeaderField(
                    order = 310
            ),
            enumeration = @Enumeration(
                    enumType = "io.lanrara.event.reward.service.type.RewardType"
            )
    )
    protected RewardType rewardType;

    /**
     * 처리 유형 : 실시간, 이벤트, 등록(회원가입)
     */
    @AdminField(
            order = 320,
            name = "Reward_RewardProcessType",
            fieldType = PresentationFieldType.ENUMERATION,
            headerField = @HeaderField(
                    order = 320
            ),
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            enumeration = @Enumeration(
                    enumType = "io.lanrara.event.reward.service.type.RewardProcessType"
            )
    )
    protected RewardProcessType rewardProcessType;

    /**
     * 처리 유형별 상세 유형 : 이벤트 ATTEND_EVENT, 이벤트 SUBSCRIPTION
     */
    @AdminField(
            order = 330,
            name = "Reward_RewardProcessSubType",
            fieldType = PresentationFieldType.ENUMERATION,
            headerField = @HeaderField(
                    order = 330
            ),
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            enumeration = @Enumeration(
                    enumType = "io.lanrara.event.reward.service.type.RewardProcessSubType"
            )
    )
    protected RewardProcessSubType rewardProcessSubType;

    /**
     * 리워드 정도 : 마일리지 정도, 아이템 정도
     */
    @AdminField(
            order = 350,
            name = "Reward_Amount",
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            fieldType = PresentationFieldType.INTEGER,
            minLength = "1",
            maxLength = "1000000",
            headerField = @HeaderField(
                    order = 340,
                    searchable = false,
                    sortable = false
            )
    )
    protected Integer amount;

    // Fluent setter that writes the same field as setRewardType and returns this, so calls chain,
    // as in new RewardDTO().withRewardType(t).withAmount(100).
    public RewardDTO withRewardType(final RewardType rewardType) {
        this.rewardType = rewardType;
        return this;
    }

    // Works like withRewardType. Process type and sub type are set independently, and nothing here
    // checks that the sub type belongs to the process type.
    public RewardDTO withRewardProcessType(final RewardProcessType rewardProcessType) {
        this.rewardProcessType = rewardProcessType;
        return this;
    }

    public RewardDTO withRewardProcessSubType(final RewardProcessSubType rewardProcessSubType) {
        this.rewardProcessSubType = rewardProcessSubType;
        return this;
    }

    // Accepts null. Nothing here enforces the 1 to 1000000 bounds declared on the field, so any
    // value is stored as given.
    public RewardDTO withAmount(final Integer amount) {
        this.amount = amount;
        return this;
    }

    // Returns null until a value is set; the MILEAGE default exists only in the annotation, not in
    // the field.
    public RewardType getRewardType() {
        return rewardType;
    }

    public RewardProcessType getRewardProcessType() {
        return rewardProcessType;
    }

    public RewardProcessSubType getRewardProcessSubType() {
        return rewardProcessSubType;
    }

    // May return null when no amount was set, since the field is a boxed Integer.
    public Integer getAmount() {
        return amount;
    }

    // Void JavaBean-style counterpart of withRewardType that writes the same field.
    public void setRewardType(final RewardType rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardProcessType(final RewardProcessType rewardProcessType) {
        this.rewardProcessType = rewardProcessType;
    }

    public void setRewardProcessSubType(final RewardProcessSubType rewardProcessSubType) {
        this.rewardProcessSubType = rewardProcessSubType;
    }

    // Same effect as withAmount without the return value, and also without a range check.
    public void setAmount(final Integer amount) {
        this.amount = amount;
    }

}
