/*
 * Settles unprocessed reward targets in pages of up to fifty. Each page is checked against its
 * rewards' availability, period rules and count limits. The accepted targets go to the reward
 * process extension, and the outcome is written back. getRewardProcessContextHolder sorts each
 * target into accepted or unavailable, keeping running remaining-counts in a string-keyed map so
 * limits hold across targets of the same page. Processed targets and a history record are saved
 * only when the extension handles the page, while rejected targets are marked unavailable with a
 * reason.
 */
package io.lanrara.event.reward.service;

import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.event.reward.dao.RewardDao;
import io.lanrara.event.reward.data.RewardDTO;
import io.lanrara.event.reward.data.RewardProcessContextHolder;
import io.lanrara.event.reward.domain.Reward;
import io.lanrara.event.reward.domain.RewardHistory;
import io.lanrara.event.reward.domain.RewardTarget;
import io.lanrara.event.reward.service.exception.RewardException;
import io.lanrara.event.reward.service.exception.RewardServiceErrorType;
import io.lanrara.event.reward.service.extension.RewardProcessExtensionHandler;
import io.lanrara.event.reward.service.extension.RewardProcessExtensionManager;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service("rcmRewardProcessService")
public class RewardProcessServiceImpl implements RewardProcessService {
	
	protected final RewardService rewardService;
	protected final RewardDao dao;
	protected final RewardProcessExtensionManager extensionManager;
	
	public RewardProcessServiceImpl(RewardService rewardService, RewardDao dao, RewardProcessExtensionManager extensionManager) {
		this.rewardService = rewardService;
		this.dao = dao;
		this.extensionManager = extensionManager;
	}

	@Async
	public void processRewardBatch() {
		var page = 0;
		while (true) {
			// Pages of 50 targets. The loop ends at the first empty page. Targets that leave the
			// unprocessed set shift the rest forward, so the page moves on only when none left.
			Pageable pageable = PageRequest.of(page, 50);
			List<RewardTarget> list = dao.getTargetRepository().getUnprocessedTargets(pageable);
			if (CollectionUtils.isEmpty(list)) { break; }
			var holder = getRewardProcessContextHolder(list);
			// On NOT_HANDLED neither history nor processed targets are written. Unavailable
			// targets are still saved below in either case.
			var status = extensionManager.<RewardProcessExtensionHandler>getProxy().processReward(holder);
			if (!status.equals(ExtensionResultStatusType.NOT_HANDLED)) {
				logRewardHistory(holder);
				logProcessedRewardTarget(holder);
			}
			saveUnavailableRewardTargets(holder.getUnavailable());
			// Example: a page of 50 with 45 processed and 5 unavailable keeps the same page index
			// for the next query. A NOT_HANDLED page with no rejections moves the index on, so
			// this run does not fetch those targets again.
			if ((status.equals(ExtensionResultStatusType.NOT_HANDLED) || MapUtils.isEmpty(holder.getProcessed())) && MapUtils.isEmpty(holder.getUnavailable())) { page++; }
		}
	}
	
	protected void logProcessedRewardTarget(RewardProcessContextHolder holder) {
		// One save call per entry of the processed map, passing the entry's value and then its
		// key.
		if (MapUtils.isNotEmpty(holder.getProcessed())) {
			for (var entry : holder.getProcessed().entrySet()) {
				rewardService.saveProcessedRewardTargets(entry.getValue(), entry.getKey());
			}
		}
	}

	protected RewardDTO build(Reward reward) {
		return EntityFieldHelper.parse(new RewardDTO(), reward).withRewardType(reward.getRewardType())
				.withRewardProcessType(reward.getRewardProcessType())
				.withRewardProcessSubType(reward.getRewardProcessSubType());
	}

	protected RewardProcessContextHolder getRewardProcessContextHolder(List<RewardTarget> list) {
		// validateCounts holds, per limit key, how many more targets may still be accepted in this
		// page. It also marks users already accepted for a non-repeatable reward, and it starts
		// empty for every page.
		var holder = new RewardProcessContextHolder();
		Map<String, Integer> validateCounts = new HashMap<>();
		for (var target : list) {
			var rewardTargetId = target.getId();
			var rewardId = target.getRewardId();
			var userId = target.getUserId();
			var periodUserKey = "PERIOD_USER_" + userId + "_" + rewardId;
			RewardDTO reward = null;
			var rewardContext = holder.getRewardContext();
			// The holder's context is filled only at the end of the accepted path. A reward whose
			// targets have all been rejected so far is therefore read from the repository again.
			if (rewardContext.containsKey(rewardId)) {
				reward = holder.getReward(rewardId);
			} else {
				Optional<Reward> optional = rewardService.findRewardById(rewardId);
				if (optional.isPresent()) {
					reward = build(optional.get());
				}
			}
			if (reward != null) {
				var createdAt = target.getCreatedAt();
				// A target created outside the reward's availability is rejected as time limited.
				if (reward.isAvailable(createdAt)) {
					var repeatable = reward.isRepeatable();
					LocalDateTime previousPeriodStartedAt = null;
					// Non-repeatable rewards allow one processed target per user per period. A
					// null period start skips these checks, LocalDateTime.MIN means one per user
					// ever, and any other value counts processed targets since that start.
					if (repeatable == false) {
						previousPeriodStartedAt = reward.getPreviousPeriodStartedAt();
						if (previousPeriodStartedAt != null) {
							if (previousPeriodStartedAt.isEqual(LocalDateTime.MIN)) {
								var count = dao.getTargetRepository().getProcessedUserCount(rewardId, userId);
								if (count != null && count > 0) {
									holder.addUnavailable(rewardTargetId, RewardServiceErrorType.EXCEED_PERIODIC_COUNT.getTranslatedType());
									continue;
								}
							} else {
								var count = dao.getTargetRepository().getProcessedCount(rewardId, userId, previousPeriodStartedAt);
								if (count != null && count > 0) {
									holder.addUnavailable(rewardTargetId, RewardServiceErrorType.EXCEED_PERIODIC_COUNT.getTranslatedType());
									continue;
								}
							}
							// A target of the same user earlier in this page counts as processed.
							if (validateCounts.containsKey(periodUserKey)) {
								holder.addUnavailable(rewardTargetId, RewardServiceErrorType.EXCEED_PERIODIC_COUNT.getTranslatedType());
								continue;
							}
						}
					}
					// Checks run in the order total, daily, per user, per user per day, each on a
					// copy of the counters. The copy is kept only when the target passes them all.
					Map<String, Integer> counts = new HashMap<>(validateCounts);
					try {
						counts = validateCurrentTotalCount(reward, counts);
						counts = validateCurrentTodayCount(reward, counts, createdAt);
						counts = validateCurrentUserCount(reward, counts, userId);
						counts = validateCurrentUserTodayCount(reward, counts, createdAt, userId);
					} catch (RewardException e) {
						holder.addUnavailable(rewardTargetId, e.getErrorType().getTranslatedType());
						continue;
					}
					// Because the copy is committed only on success, a target that passes the
					// total check but fails the daily one leaves TOTAL_COUNT unchanged for the
					// next target.
					validateCounts = counts;
					// Marks this user as accepted for the reward, so the period check above
					// rejects their next target in this page. Only the key's presence is read,
					// never its value.
					validateCounts.put(periodUserKey, 0);
					rewardContext.put(rewardId, reward);
					holder.addTarget(reward.getRewardType(), rewardId, rewardTargetId, target.getUserId(), target.getCreatedAt());
				} else {
					holder.addUnavailable(rewardTargetId, "Time limited");
				}
			} else {
				holder.addUnavailable(rewardTargetId, "Reward id - " + rewardId + " is not exist.");
			}
		}
		return holder;
	}

	protected void logRewardHistory(RewardProcessContextHolder holder) {
		// The whole holder is serialized as the history detail. The counts are the sizes of its
		// processed and unprocessed maps.
		var history = new RewardHistory();
		history.setDetail(StringUtil.toJson(holder));
		history.setProcessedCount(holder.getProcessed().size());
		history.setUnprocessedCount(holder.getUnprocessed().size());
		rewardService.save(history);
	}
	

	
	/**
	 * Ids whose target can no longer be found are skipped. The rest are marked unavailable, with
	 * their reason as the description, and saved in one batch.
	 */
	protected void saveUnavailableRewardTargets(Map<Long, String> unavailables) {
		if (MapUtils.isNotEmpty(unavailables)) {
			List<RewardTarget> targets = new ArrayList<>();
			for (var entry : unavailables.entrySet()) {
				Optional<RewardTarget> optional = rewardService.findRewardTargetById(entry.getKey());
				if (optional.isPresent()) {
					var target = optional.get();
					target.setAvailable(false);
					target.setDescription(entry.getValue());
					targets.add(target);
				}
			}
			if (CollectionUtils.isNotEmpty(targets)) {
				rewardService.saveRewardTargets(targets);
			}
		}
	}

	/**
	 * Per-user daily limit, following the same pattern as the other checks. The first time a key
	 * appears, the allowance is the limit minus the repository's processed count. Later targets in
	 * the page reuse the decremented map value. A null limit starts at 100000 and skips the query.
	 * A rejection reuses the error type of the lifetime per-user check.
	 */
	private Map<String, Integer> validateCurrentUserTodayCount(RewardDTO reward, Map<String, Integer> validateCounts,
			LocalDateTime createdAt, String userId) throws RewardException {
		// The day key is the year-month-day part of the creation time, so targets from different
		// days keep separate counters. The repository count spans that day from start to end.
		var dateKey = createdAt.format(DateTimeFormatter.ISO_DATE).substring(0, 10);
		var startDate = LocalDateTimeUtil.getStartOfDay(createdAt);
		var endDate = LocalDateTimeUtil.getEndOfDay(createdAt);
		var key = "TOTAL_USER_" + userId + "_TODAY_" + dateKey + "_" + reward.getId();
		Integer currentUserCount;
		if (validateCounts.containsKey(key)) {
			currentUserCount = validateCounts.get(key);
		} else {
			if (reward.getMaxCountPerCustomerPerDay() == null) {
				currentUserCount = 100000;
			} else {
				currentUserCount = reward.getMaxCountPerCustomerPerDay();
				var count = dao.getTargetRepository().getProcessedUserTodayCount(reward.getId(), userId, startDate, endDate);
				if (count != null && count > 0) {
					currentUserCount = NumberUtil.safeSubtract(currentUserCount, count);
				}
			}
		}
		if (currentUserCount > 0) {
			validateCounts.put(key, currentUserCount - 1);
		} else {
			throw new RewardException(RewardServiceErrorType.EXCEED_MAX_COUNT_PER_CUSTOMER);
		}
		return validateCounts;
	}

	/**
	 * Lifetime per-user limit, keyed by user and reward. The repository count covers every
	 * processed target of that user for the reward.
	 */
	private Map<String, Integer> validateCurrentUserCount(RewardDTO reward, Map<String, Integer> validateCounts,
			String userId) throws RewardException {
		var key = "TOTAL_USER_" + userId + "_" + reward.getId();
		Integer currentUserCount;
		if (validateCounts.containsKey(key)) {
			currentUserCount = validateCounts.get(key);
		} else {
			if (reward.getMaxCountPerCustomer() == null) {
				currentUserCount = 100000;
			} else {
				currentUserCount = reward.getMaxCountPerCustomer();
				var count = dao.getTargetRepository().getProcessedUserCount(reward.getId(), userId);
				if (count != null && count > 0) {
					currentUserCount = NumberUtil.safeSubtract(currentUserCount, count);
				}
			}
		}
		if (currentUserCount > 0) {
			validateCounts.put(key, currentUserCount - 1);
		} else {
			throw new RewardException(RewardServiceErrorType.EXCEED_MAX_COUNT_PER_CUSTOMER);
		}
		return validateCounts;
	}

	/**
	 * Daily limit across all users, for the day the target was created.
	 */
	private Map<String, Integer> validateCurrentTodayCount(RewardDTO reward, Map<String, Integer> validateCounts,
			LocalDateTime createdAt) throws RewardException {
		var dateKey = createdAt.format(DateTimeFormatter.ISO_DATE).substring(0, 10);
		var startDate = LocalDateTimeUtil.getStartOfDay(createdAt);
		var endDate = LocalDateTimeUtil.getEndOfDay(createdAt);
		var todayCountKey = "TOTAL_TODAY_" + dateKey + "_" + reward.getId();
		Integer currentTodayCount;
		if (validateCounts.containsKey(todayCountKey)) {
			currentTodayCount = validateCounts.get(todayCountKey);
		} else {
			if (reward.getMaxCountPerDay() == null) {
				currentTodayCount = 100000;
			} else {
				currentTodayCount = reward.getMaxCountPerDay();
				var count = dao.getTargetRepository().getProcessedTodayCount(reward.getId(), startDate, endDate);
				if (count != null && count > 0) {
					currentTodayCount = NumberUtil.safeSubtract(currentTodayCount, count);
				}
			}
		}
		if (currentTodayCount > 0) {
			validateCounts.put(todayCountKey, currentTodayCount - 1);
		} else {
			throw new RewardException(RewardServiceErrorType.EXCEED_MAX_COUNT_PER_DAY);
		}
		return validateCounts;
	}

	/**
	 * Example: maxCount 10 with 8 already processed gives 2. The first target stores 1, the second
	 * stores 0, and the third throws EXCEED_MAX_COUNT. A null or non-positive count leaves the
	 * limit unreduced.
	 */
	private Map<String, Integer> validateCurrentTotalCount(RewardDTO reward, Map<String, Integer> validateCounts)
			throws RewardException {
		var totalCountKey = "TOTAL_COUNT_" + reward.getId();
		Integer currentTotalCount;
		if (validateCounts.containsKey(totalCountKey)) {
			currentTotalCount = validateCounts.get(totalCountKey);
		} else {
			if (reward.getMaxCount() == null) {
				currentTotalCount = 100000;
			} else {
				currentTotalCount = reward.getMaxCount();
				var count = dao.getTargetRepository().getProcessedTotalCount(reward.getId());
				if (count != null && count > 0) {
					currentTotalCount = NumberUtil.safeSubtract(currentTotalCount, count);
				}
			}
		}
		if (currentTotalCount > 0) {
			validateCounts.put(totalCountKey, currentTotalCount - 1);
		} else {
			throw new RewardException(RewardServiceErrorType.EXCEED_MAX_COUNT);
		}
		return validateCounts;
	}


}
