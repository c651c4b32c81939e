/*
 * Implements the reward service on top of RewardDao, which hands out separate repositories for
 * rewards, reward targets and reward history. Lookups call those repositories directly, while
 * writes run in Spring transactions. The list save and both remove methods catch any exception,
 * mark the current transaction rollback-only and return false, so callers must check the boolean
 * instead of expecting an exception.
 */
package io.lanrara.event.reward.service;

import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.event.reward.dao.RewardDao;
import io.lanrara.event.reward.data.RewardSearchForm;
import io.lanrara.event.reward.domain.Reward;
import io.lanrara.event.reward.domain.RewardHistory;
import io.lanrara.event.reward.domain.RewardTarget;
import io.lanrara.event.reward.service.extension.RewardProcessExtensionManager;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * The explicit bean name is the one that any lookup by name must use.
 */
@Service(value = "rcmRewardService")
public class RewardServiceImpl implements RewardService {
	protected final RewardDao dao;
	
	protected final RewardProcessExtensionManager extensionManager;

	public RewardServiceImpl(RewardDao dao, RewardProcessExtensionManager extensionManager) {
		this.dao = dao;
		this.extensionManager = extensionManager;
	}

	@Override
	public Page<Reward> getRewards(RewardSearchForm searchForm) {
		// The context couples the form with the Reward class and the names of its three type
		// fields; findAll takes that context and returns one page.
		SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Reward.class, searchForm,
				"rewardType", "rewardProcessType", "rewardProcessSubType");
		
		return dao.getRepository().findAll(simpleSearchContext);
	}

	@Override
	public Optional<Reward> findRewardById(Long id) {
		return dao.getRepository().findById(id);
	}
	
	@Override
	@Transactional
	public Reward save(Reward reward) {
		return dao.getRepository().save(reward);
	}
	
	@Override
	@Transactional
	public boolean saveAll(List<Reward> rewards) {
		try {
			dao.getRepository().saveAll(rewards);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Because the exception is caught, Spring would otherwise commit whatever was written
			// before the failure; marking rollback-only undoes the partial batch while the method
			// still returns normally. It relies on the transaction that @Transactional opens.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}

		return false;
	}

	@Override
	@Transactional
	public boolean remove(Reward reward) {
		try {
			dao.getRepository().delete(reward);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Same rollback-only step as saveAll, so a failed delete commits nothing.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}

		return false;
	}

	@Override
	@Transactional
	public boolean removeAll(List<Reward> rewards) {
		try {
			dao.getRepository().deleteAll(rewards);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// As above, a failure partway through the list rolls back every delete in it.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}

		return false;
	}

	@Override
	public Reward findRewardByAlias(String alias) {
		return dao.getRepository().findRewardByAlias(alias);
	}

	@Override
	@Transactional
	public void saveRewardTargets(List<RewardTarget> targets) {
		// There is no catch here: a runtime failure propagates, Spring rolls the transaction back,
		// and the caller sees the exception.
		dao.getTargetRepository().saveAll(targets);
	}
	
	@Override
	@Transactional
	public RewardTarget saveRewardTarget(RewardTarget target) {
		
		return dao.getTargetRepository()
				.save(target);
	}

	@Override
	@Transactional
	public void save(RewardHistory history) {
		dao.getHistoryRepository().save(history);
	}
	
	@Override
	public Optional<RewardTarget> findRewardTargetById(Long id) {
		return dao.getTargetRepository().findById(id);
	}

	@Override
	@Transactional
	public void saveProcessedRewardTargets(List<Long> rewardTargetIds, String resultId) {
		// Every target of these ids is marked with the same result id.
		dao.getTargetRepository().saveProcessedRewardTargets(rewardTargetIds, resultId);
	}

	@Override
	public boolean isDuplicatedRewardTarget(Long rewardId, ServiceIdentifier serviceIdentifier, String userId) {
		String serviceId = serviceIdentifier.getServiceId();
		String serviceEntityId = serviceIdentifier.getServiceEntityId();
		String parentServiceEntityId = serviceIdentifier.getParentServiceEntityId();
		
		
		// The repository counts targets matching the reward, the user and all three identifier
		// parts; any count from 1 upward means a duplicate.
		Integer count = dao.getTargetRepository()
				.getRewardTargetCountByServiceIdentifier(rewardId, userId, serviceId, serviceEntityId, parentServiceEntityId);
		
		return count > 0;
	}
}
