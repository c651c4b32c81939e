/*
 * Spring Data repository for RewardTarget rows. It fetches unprocessed targets in pages, counts
 * processed targets per reward and per user over various time windows, and marks targets processed
 * in bulk.
 */
package io.lanrara.event.reward.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.reward.domain.RewardTarget;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface RewardTargetRepository extends SimpleSearchRepository<RewardTarget, Long> {
    /**
     * A null processed flag counts as unprocessed, and a null available flag counts as available.
     * Ascending id order plus the Pageable size gives a stable batch, for example the first 100
     * pending targets.
     */
    @Query(value = "select h from RewardTarget h where (h.processed is null or h.processed = false) and (h.available is null or h.available = true) order by h.id asc")
    List<RewardTarget> getUnprocessedTargets(Pageable pageable);

    /**
     * Counts only targets created at or before previousPeriodStartedAt, because the comparison is
     * inclusive.
     */
    @Query(value = "select coalesce(count(t), 0) from RewardTarget t where t.rewardId = :rewardId and t.processed = true and t.user.id = :userId and t.created.createdAt <= :previousPeriodStartedAt")
    Integer getProcessedCount(Long rewardId, String userId, LocalDateTime previousPeriodStartedAt);

    @Query(value = "select coalesce(count(t), 0) from RewardTarget t where t.rewardId = :rewardId and t.processed = true")
    Integer getProcessedTotalCount(Long rewardId);

    /**
     * The between range is inclusive at both ends, so a target created exactly at endedAt is
     * counted.
     */
    @Query(value = "select coalesce(count(t), 0) from RewardTarget t where t.rewardId = :rewardId and t.processed = true and  (t.created.createdAt between :startedAt and :endedAt)")
    Integer getProcessedTodayCount(Long rewardId, LocalDateTime startedAt, LocalDateTime endedAt);

    @Query(value = "select coalesce(count(t), 0) from RewardTarget t where t.rewardId = :rewardId and t.processed = true and t.user.id = :userId")
    Integer getProcessedUserCount(Long rewardId, String userId);


    @Query(value = "select coalesce(count(t), 0) from RewardTarget t where t.rewardId = :rewardId and t.processed = true and t.user.id = :userId and  (t.created.createdAt between :startedAt and :endedAt)")
    Integer getProcessedUserTodayCount(Long rewardId, String userId, LocalDateTime startedAt, LocalDateTime endedAt);

    /**
     * The bulk update bypasses entity loading and needs a surrounding transaction from the caller.
     * Already-loaded RewardTarget entities in the persistence context are not refreshed.
     */
    @Modifying
    @Query(value = "update RewardTarget t set t.processed = true, t.resultId = :resultId where t.id in (:rewardTargetIds)")
    void saveProcessedRewardTargets(List<Long> rewardTargetIds, String resultId);

    /**
     * All five arguments are compared with equals, so a null argument such as
     * parentServiceEntityId matches no row and the count is 0.
     */
    @Query(value = "select coalesce(count(t), 0) from RewardTarget  t where t.rewardId = :rewardId and t.user.id = :userId  and t.serviceId = :serviceId and t.serviceEntityId = :serviceEntityId and t.parentServiceEntityId = :parentServiceEntityId")
    Integer getRewardTargetCountByServiceIdentifier(Long rewardId, String userId, String serviceId, String serviceEntityId, String parentServiceEntityId) ;
}
