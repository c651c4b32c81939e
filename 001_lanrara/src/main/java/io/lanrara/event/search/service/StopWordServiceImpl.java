/*
 * Implements StopWordService on top of the repository from StopWordDao: paged search through a
 * SimpleSearchContext over word and suggested, lookups by id or by tenant and word, saves, and
 * deletes. Save and both deletes run in transactions. The deletes catch any exception, print it,
 * mark the current transaction rollback-only and return false instead of throwing.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.event.search.dao.StopWordDao;
import io.lanrara.event.search.data.StopWordSearchForm;
import io.lanrara.event.search.domain.StopWord;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmStopWordService")
public class StopWordServiceImpl implements StopWordService {
    private final StopWordDao dao;

    public StopWordServiceImpl(StopWordDao dao) {
        this.dao = dao;
    }

    @Override
    public Page<StopWord> getStopWords(StopWordSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(StopWord.class, searchForm
                , new String[] {"word", "suggested" });
        return dao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    public Optional<StopWord> findStopWordById(Long id) {
        return dao.getRepository().findById(id);
    }

    /**
     * Returns null rather than an Optional when no row matches; the import treats any non-null
     * result as a duplicate.
     */
    @Override
    public StopWord findStopWordByWord(String tenantAlias, String word) {
        return dao.getRepository().findStopWordByTenantAliasAndWord(tenantAlias, word);
    }

    @Override
    @Transactional
    public StopWord save(StopWord word) {
        return dao.getRepository().save(word);
    }

    @Override
    @Transactional
    public boolean delete(StopWord word) {
        try {
            dao.getRepository().delete(word);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
    }

    /**
     * deleteStopWords uses the returned boolean as its response value, while the rollback-only
     * mark undoes this transaction's work whenever false is returned.
     */
    @Override
    @Transactional
    public boolean deleteAll(List<StopWord> words) {
        try {
            dao.getRepository().deleteAll(words);
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
        return true;
    }

    @Override
    public List<String> getAllAvailableStopWords(String tenantAlias) {
        // Feeds the non-Hibernate-Search cache load of one tenant.
        return dao.getRepository().getAllAvailableStopWords(tenantAlias);
    }
}
