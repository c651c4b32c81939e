/*
 * Implements reward administration over the reward service, turning every caught exception into an
 * error response. Rewards are resolved by id or alias and saved through the reward service.
 * Searches go either to Hibernate Search or to paged repository queries, depending on platform
 * config. processReward finds the rewards for a process type through a local cache built from
 * searchRewards, then stores one unprocessed target per applicable reward for the user.
 * processRewardBatch hands those stored targets to the process service.
 */
package io.lanrara.event.reward.service;

import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EntityFieldHelper;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.event.reward.data.RewardCacheContext;
import io.lanrara.event.reward.data.RewardCreateForm;
import io.lanrara.event.reward.data.RewardDTO;
import io.lanrara.event.reward.data.RewardProcessForm;
import io.lanrara.event.reward.data.RewardProcessResult;
import io.lanrara.event.reward.data.RewardProcessTarget;
import io.lanrara.event.reward.data.RewardSearchForm;
import io.lanrara.event.reward.data.RewardUpdateForm;
import io.lanrara.event.reward.domain.Reward;
import io.lanrara.event.reward.domain.RewardTarget;
import io.lanrara.event.reward.service.exception.RewardException;
import io.lanrara.event.reward.service.exception.RewardServiceErrorType;
import io.lanrara.event.reward.service.type.RewardProcessType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service("rcmRewardManageService")
public class RewardManageServiceImpl implements RewardManageService {

	protected final RewardService rewardService;
	protected final RewardProcessService rewardProcessService;

	public RewardManageServiceImpl(RewardService rewardService, RewardProcessService rewardProcessService) {
		this.rewardService = rewardService;
		this.rewardProcessService = rewardProcessService;
	}

	/**
	 * The cache is looked up through the helper on each call, not kept in a field. It maps each
	 * process type to the reward context built for it.
	 */
	private static Cache<RewardProcessType, RewardCacheContext> getCache() {
		return LocalCacheHelper.getCache(RewardProcessType.class, RewardCacheContext.class, "user-cache", 86400, 10000);
	}

	@Override
	public ResponseListData<RewardDTO, RewardSearchForm> searchRewards(RewardSearchForm searchForm) {
		// Totals and items are set on the wrapper as they are computed. If an exception strikes
		// part-way, the error response still carries whatever was set before it.
		var listWrapper = new ResponseListWrapper<RewardDTO, RewardSearchForm>(searchForm);
		try {
			List<Reward> rewards;
			if (DataProviderConfig.useHibernateSearch()) {
				var context = new HibernateSearchContext<>(Reward.class, searchForm, "rewardType", "rewardProcessType", "rewardProcessSubType");
				var result = context.getResult();
				listWrapper.setTotalCount(result.getTotalCount());
				listWrapper.setTotalPage(result.getTotalPage());
				rewards = result.getResult().hits();
			} else {
				var pages = rewardService.getRewards(searchForm);
				listWrapper.setTotalPage(pages.getTotalPages());
				listWrapper.setTotalCount(pages.getTotalElements());
				rewards = pages.getContent();
			}
			// A null hit list yields an empty page instead of a failure.
			for (var reward : CollectionUtils.emptyIfNull(rewards)) {
				listWrapper.addListItem(build(reward));
			}
		} catch (Exception e) {
			listWrapper.setError(new ErrorDTO(e));
		}
		return ResponseHelper.resultList(listWrapper);
	}

	@Override
	public ResponseData<RewardDTO> viewReward(Long id) {
		try {
			var reward = getReward(id);
			return ResponseHelper.result(build(reward));
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<Long> createReward(RewardCreateForm form) {
		try {
			var alias = form.getAlias();
			// Aliases must be unique. Any existing reward with the same alias rejects the create
			// with DUPLICATED_ALIAS before anything is saved.
			var reward = rewardService.findRewardByAlias(alias);
			if (reward != null) {
				throw new RewardException(RewardServiceErrorType.DUPLICATED_ALIAS);
			}
			reward = Reward.create(form);
			reward = rewardService.save(reward);
			return ResponseHelper.result(reward.getId());
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<Boolean> updateReward(RewardUpdateForm form) {
		try {
			var reward = getReward(form.getId());
			reward.update(form);
			reward = rewardService.save(reward);
			return ResponseHelper.result(true);
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<Boolean> deleteRewards(MultipleIdForm form) {
		try {
			// An empty id list is reported as NOT_FOUND rather than treated as a no-op.
			if (form.isEmpty()) {
				throw new RewardException(RewardServiceErrorType.NOT_FOUND);
			}
			List<Reward> rewards = new ArrayList<>();
			// Every id is resolved before removeAll runs, so one unknown id fails the whole
			// request with NOT_FOUND and nothing is removed.
			for (var id : form.getIds()) {
				var reward = getReward(id);
				rewards.add(reward);
			}
			return ResponseHelper.result(rewardService.removeAll(rewards));
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<RewardProcessResult> processReward(RewardProcessForm form) {
		try {
			form.validate();

			var result = new RewardProcessResult();

			var rewardProcessType = form.getRewardProcessType();
			var context = getRewardCacheContext(rewardProcessType);
			// With no rewards for this process type, the user is never looked up and an empty
			// result is returned.
			if (context.hasRewards()) {
				var rewards = context.getApplicableRewards(form);
				var user = UserServiceHelper.getUserData(form.getUserId());
				// A missing user fails the whole call with REQUIRED_TARGET_USER, even when no
				// reward ends up applicable.
				if (user == null) {
					throw new RewardException(RewardServiceErrorType.REQUIRED_TARGET_USER);
				}
				if (CollectionUtils.isNotEmpty(rewards)) {
					for (var dto : rewards) {
						// For process types that forbid duplicates, a reward already targeted for
						// this service identifier and user is skipped silently. It does not appear
						// in the result.
						if (dto.getRewardProcessType().isDuplicateAllowed() == false) {
							var duplicated = rewardService.isDuplicatedRewardTarget(dto.getId(), form.getServiceIdentifier(), form.getUserId());
							if (duplicated) {
								continue;
							}
						}
						var target = new RewardTarget();
						target.setRewardId(dto.getId());
						target.setServiceIdentifier(form);
						// Targets are stored unprocessed. processRewardBatch later picks them up
						// through the unprocessed-targets query.
						target.setProcessed(false);
						target.setUser(user); 
						target = rewardService.saveRewardTarget(target);
						result.addTarget(buildRewardProcessTarget(target));
					}
				}
			}

			return ResponseHelper.result(result);
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	protected RewardProcessTarget buildRewardProcessTarget(RewardTarget target) {
		// Wraps one saved target as a single-item entry under its reward id, holding the target
		// id, user id and creation time.
		var rewardProcessTarget = new RewardProcessTarget().withRewardId(target.getRewardId());
		rewardProcessTarget.addItem(target.getId(), target.getUserId(), target.getCreatedAt());
		return rewardProcessTarget;
	}
	
	
	@Override
	public ResponseData<Void> processRewardBatch() {
		try {
			// The process service method carries @Async. When it runs asynchronously, this returns
			// success once the work is handed off, and later batch failures never reach this
			// response.
			rewardProcessService.processRewardBatch();
			return ResponseHelper.returnVoid();
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	/**
	 * Returns the cached context for the process type, or builds one from a search filtered by
	 * that type. A failed or empty search gives a context with no rewards. Only a true result from
	 * validate() writes the context back, so a newly built context that validates false is rebuilt
	 * on the next call.
	 */
	protected RewardCacheContext getRewardCacheContext(RewardProcessType rewardProcessType) {
		RewardCacheContext context;
		if (getCache().containsKey(rewardProcessType)) {
			context = getCache().get(rewardProcessType);
		} else {
			var searchForm = new RewardSearchForm().withRewardProcessType(rewardProcessType);
			var listData = searchRewards(searchForm);
			context = new RewardCacheContext().withRewardProcessType(rewardProcessType);
			if (listData.isError() == false && listData.hasBody()) {
				context.setRewards(listData.getData());
			}
		}
		var updated = context.validate();
		if (updated) {
			getCache().put(rewardProcessType, context);
		}
		return context;
	}

	/**
	 * Copies the entity's fields into a DTO, then sets the three type fields through the with-
	 * calls.
	 */
	protected RewardDTO build(Reward reward) {
		return EntityFieldHelper.parse(new RewardDTO(), reward).withRewardType(reward.getRewardType())
				.withRewardProcessType(reward.getRewardProcessType())
				.withRewardProcessSubType(reward.getRewardProcessSubType());
	}

	/**
	 * Turns an empty lookup into a NOT_FOUND RewardException, which each public caller converts
	 * into an error response.
	 */
	protected Reward getReward(Long id) throws RewardException {
		var optional = rewardService.findRewardById(id);
		if (optional.isEmpty()) {
			throw new RewardException(RewardServiceErrorType.NOT_FOUND);
		}
		return optional.get();
	}
}
