/*
 * Defines a JPA entity for T_REWARD_TARGET, one row per reward entry to be handled. It shares the
 * "reward-entity" cache region with Reward but is not search-indexed. It refers to its Reward only
 * through the numeric rewardId, not a JPA association, so nothing here checks that the Reward
 * exists or loads it. It records whether processing ran (processed), whether the request was
 * allowed (available), an optional result id and a note. Its setters accept any combination of
 * these values.
 */
package io.lanrara.event.reward.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.UserMapping;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_REWARD_TARGET")
@Cache(region = "reward-entity", usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Description(name = "리워드 대상", comment = "리워드는 관리자 도구에서 게시판, 설문, 캠페인 별로 설정할 수 있다. 설정 후 조건에 부합한 이벤트가 발생하면 리워드를 바로 지급하는게 아니라 리워드 대상(RewardTarget)에 먼저 저장하고 배치를 통해 실제 적립금을 부여하게 된다.")
public class RewardTarget implements Historical<RewardTarget>, UserMapping<RewardTarget>,
		ServiceMapping<RewardTarget> {

	@Id
	@IdGenerator(separate = true)
	protected Long id;

	/**
	 * Holds the Reward's id by value; deleting a Reward does not cascade to these rows.
	 */
	@Column(name = "REWARD_ID")
	@IndexField
	@Description(name = "리워드 ID", comment = "리워드 ID")
	protected Long rewardId;

	/**
	 * Boxed Boolean, so besides true and false it can be null until set.
	 */
	@Column(name = "IS_PROCESSED")
	@IndexField
	@Description(name = "지급 완료 여부", comment = "지급 프로세스가 동작하지 않았거나 실패한 경우 배치로 재처리")
	protected Boolean processed;

	/**
	 * Kept as a String although entity ids here are Long, so a numeric id must be converted to
	 * text before storing.
	 */
	@Column(name = "RESULT_ID")
	@IndexField
	@Description(name = "지급 결과 ID", comment = "지급 프로세스로 생긴 파생 데이터의 ID. CreditBatch ID 등")
	protected String resultId;

	/**
	 * The field is named available but maps to the IS_SUCCESS column: JPQL and criteria queries
	 * must use "available", while native SQL must use IS_SUCCESS.
	 */
	@Column(name = "IS_SUCCESS")
	@IndexField
	@Description(name = "지급 요청 유효 여부", comment = "지급 요청 시점에 지급이 가능한 상태인지 여부. 이 값이 false 면 success 는 반드시 false 이고," +
			" 이후 배치에 의한 재처리도 하지 않는다.")
	protected Boolean available;

	/**
	 * The column is declared with length 500; no setter here truncates, so longer notes must be
	 * shortened by the caller.
	 */
	@Column(name = "DESCRIPTION", length = 500)
	@Description(name = "비고", comment = "처리 중 오류가 발생했거나 기타 참고할 정보가 있는 경우 저장한다.")
	protected String description;

	public Long getId() {
		return id;
	}

	public Long getRewardId() {
		return rewardId;
	}

	public Boolean getProcessed() {
		return processed;
	}

	public String getResultId() {
		return resultId;
	}

	public Boolean getAvailable() {
		return available;
	}

	public String getDescription() {
		return description;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setRewardId(final Long rewardId) {
		this.rewardId = rewardId;
	}

	public void setProcessed(final Boolean processed) {
		this.processed = processed;
	}

	public void setResultId(final String resultId) {
		this.resultId = resultId;
	}

	public void setAvailable(final Boolean available) {
		this.available = available;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
