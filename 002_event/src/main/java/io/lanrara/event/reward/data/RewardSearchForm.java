/*
 * Holds the search criteria for rewards. Field-based searching comes from FieldsSearchForm, and
 * the active flag, audit, service-mapping, availability-window, alias and name/description
 * criteria come from the implemented interfaces, each parameterized with RewardSearchForm itself.
 * Its own fields narrow the search by reward type, process type and process sub-type. Lombok
 * generates plain getters and setters; the with* methods set a field and return this for chaining.
 */
package io.lanrara.event.reward.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.AvailableDatetimeSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.ServiceMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import io.lanrara.event.reward.service.type.RewardProcessSubType;
import io.lanrara.event.reward.service.type.RewardProcessType;
import io.lanrara.event.reward.service.type.RewardType;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class RewardSearchForm extends FieldsSearchForm<RewardSearchForm>
        implements HasActive<RewardSearchForm>,
        AuditSearchForm<RewardSearchForm>,
        ServiceMappingSearchForm<RewardSearchForm>,
        AvailableDatetimeSearchForm<RewardSearchForm>,
        HasAlias<RewardSearchForm>,
        HasNameDescription<RewardSearchForm> {
    protected RewardType rewardType;
    protected RewardProcessType rewardProcessType;
    protected RewardProcessSubType rewardProcessSubType;

    /**
     * Like the other with* methods, this overwrites the field, and passing null clears any value
     * set earlier.
     */
    public RewardSearchForm withRewardType(RewardType rewardType) {
        this.rewardType = rewardType;
        return this;
    }

    public RewardSearchForm withRewardProcessType(RewardProcessType rewardProcessType) {
        this.rewardProcessType = rewardProcessType;
        return this;
    }

    public RewardSearchForm withRewardProcessSubType(RewardProcessSubType rewardProcessSubType) {
        this.rewardProcessSubType = rewardProcessSubType;
        return this;
    }
}
