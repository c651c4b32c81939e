/*
 * Defines a JPA entity for T_REWARD_HISTORY holding a free-text detail plus processed and
 * unprocessed counts, with further state coming from the Historical template. Unlike Reward and
 * RewardTarget, it has no cache region and no search index. It has only plain accessors, with no
 * validation.
 */
package io.lanrara.event.reward.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.Historical;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "T_REWARD_HISTORY")
@Description(name = "리워드 내역", comment = "배치를 통해 처리된 리워드 지급 내역을 관리한다.")
public class RewardHistory implements Historical<RewardHistory> {

	@Id
	@IdGenerator(separate = true)
	protected Long id;

	@Column(name = "HISTORY_DETAIL")
	@Text
	@Description(name = "리워드 세부 내용", comment = "리워드 세부 내용을 Json 형태로 저장해놓는다.")
	protected String detail;

	/**
	 * Boxed, so it may be null. Nothing here ties it to unprocessedCount or to any total, so
	 * keeping the two consistent is up to the writer.
	 */
	@Column(name = "PROCESSED_COUNT")
	@Description(name = "지급된 리워드 수", comment = "성공적으로 지급된 리워드 수")
	protected Integer processedCount;

	@Column(name = "UNPROCESSED_COUNT")
	@Description(name = "지급되지 않은 리워드 수", comment = "성공적으로 지급되지 않은 리워드 수")
	protected Integer unprocessedCount;

	public Long getId() {
		return id;
	}

	public String getDetail() {
		return detail;
	}

	public Integer getProcessedCount() {
		return processedCount;
	}

	public Integer getUnprocessedCount() {
		return unprocessedCount;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setDetail(final String detail) {
		this.detail = detail;
	}

	public void setProcessedCount(final Integer processedCount) {
		this.processedCount = processedCount;
	}

	public void setUnprocessedCount(final Integer unprocessedCount) {
		this.unprocessedCount = unprocessedCount;
	}
}
