/*
 * Defines the JPA entity for rows of T_REWARD. It is cached in the "reward-entity" second-level
 * region with nonstrict read-write and indexed by Hibernate Search, where each of its three enum
 * fields becomes a keyword field through its own value bridge. It declares the reward type,
 * process type, process subtype and amount itself; the other implemented template interfaces each
 * contribute their own members. Instances are built with create, which validates the form, copies
 * matching fields with EntityFieldHelper.reverse and then sets the four declared fields. Later,
 * update applies an update form to an existing instance the same way, without validation.
 */
package io.lanrara.event.reward.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.RestrictCount;
import io.lanrara.common.jpa.domain.template.RewardConfiguration;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.event.reward.data.RewardCreateForm;
import io.lanrara.event.reward.data.RewardUpdateForm;
import io.lanrara.event.reward.service.RewardProcessSubTypeValueBridge;
import io.lanrara.event.reward.service.RewardProcessTypeValueBridge;
import io.lanrara.event.reward.service.RewardTypeValueBridge;
import io.lanrara.event.reward.service.type.RewardProcessSubType;
import io.lanrara.event.reward.service.type.RewardProcessType;
import io.lanrara.event.reward.service.type.RewardType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Entity
@Table(name = "T_REWARD")
@Cache(region = "reward-entity", usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Indexed
@Description(name = "리워드", comment = "리워드는 미리 사전에 정의된 시점에 특정 이벤트가 발생했을 경우 사용자가 정의한 설정 정보에 따라 리워드를 지급할 수 있도록 관리한다. 사전 정의된 시점은 게시글 작성(승인), 댓글 작성, 설문 참여, 설문 댓글 작성, 캠페인 참여, 캠페인 댓글 작성이 있다. 해당 이벤트가 발생했을 경우 리워드의 지급 방법 형태(적립금의 종류, 기간, 금액, 부여 횟수 제한 등) 를 관리자도구에서 설정할 수 있다.")
public class Reward implements EssentialEntity<Reward>, NameDescription<Reward>,
		Alias<Reward>, RewardConfiguration<Reward>, ServiceMapping<Reward>,
		RestrictCount<Reward>, SoftDelete<Reward>, AvailableDatetime<Reward> {

	@Id
	@IdGenerator
	protected Long id;

	/**
	 * Stored as REWARD_TYPE; in the search index the value is written under the keyword name
	 * "rewardType" after RewardTypeValueBridge converts it, so exact-match queries must use the
	 * bridged form.
	 */
	@Column(name = "REWARD_TYPE")
	@KeywordField(valueBridge = @ValueBridgeRef(type = RewardTypeValueBridge.class), name = "rewardType")
	@IndexField
	@Description(name = "보상 유형", comment = "어떤 리워드를 제공할 것인지")
	protected RewardType rewardType;

	/**
	 * Indexed under "rewardProcessType" through RewardProcessTypeValueBridge, the same way as
	 * rewardType.
	 */
	@Column(name = "PROCESS_TYPE")
	@KeywordField(valueBridge = @ValueBridgeRef(type = RewardProcessTypeValueBridge.class), name = "rewardProcessType")
	@IndexField
	@Description(name = "리워드 지급이 필요한 서비스")
	protected RewardProcessType rewardProcessType;

	/**
	 * Indexed under "rewardProcessSubType" through RewardProcessSubTypeValueBridge.
	 */
	@Column(name = "PROCESS_SUB_TYPE")
	@KeywordField(valueBridge = @ValueBridgeRef(type = RewardProcessSubTypeValueBridge.class), name = "rewardProcessSubType")
	@IndexField
	@Description(name = "리워드를 지급할 시점")
	protected RewardProcessSubType rewardProcessSubType;

	/**
	 * Boxed Integer with no range check in this class, so it may hold null or a negative value if
	 * the form supplies one; it is not indexed.
	 */
	@Column(name = "AMOUNT")
	@Description(name = "지급액")
	protected Integer amount;

	/**
	 * JPA needs a no-argument constructor; making it protected keeps public callers on create.
	 */
	protected Reward() {
	}

	/**
	 * validate runs first, so an invalid form throws before any entity exists. The object returned
	 * by reverse is cast back to Reward. The four explicit setters then overwrite whatever reverse
	 * left in those fields, so the form's getters decide them, including null.
	 */
	public static Reward create(RewardCreateForm form) throws Exception {
		form.validate();
		Reward reward = (Reward) EntityFieldHelper.reverse(new Reward(), form);
		reward.setRewardType(form.getRewardType());
		reward.setRewardProcessType(form.getRewardProcessType());
		reward.setRewardProcessSubType(form.getRewardProcessSubType());
		reward.setAmount(form.getAmount());
		return reward;
	}

	/**
	 * Unlike create, this does not call validate, so the update form is applied as given. Any of
	 * the four getters returning null clears the matching field.
	 */
	public void update(RewardUpdateForm form) {
		EntityFieldHelper.reverse(this, form);
		setRewardType(form.getRewardType());
		setRewardProcessType(form.getRewardProcessType());
		setRewardProcessSubType(form.getRewardProcessSubType());
		setAmount(form.getAmount());
	}

	/**
	 * Implements the identifier accessor required by EssentialEntity.
	 */
	@Override
	public Long getId() {
		return id;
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

	public void setId(final Long id) {
		this.id = id;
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
