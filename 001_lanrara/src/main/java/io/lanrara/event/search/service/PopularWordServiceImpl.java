/*
 * Spring service that persists popular words and their counts through PopularWordDao, which offers
 * one repository for words and one for counts. Counts are looked up by word id, device type and
 * date string. The remove, removeAll, updateTotalHittingCount and saveHittingCount methods catch
 * Exception, print it and return false instead of throwing. saveHittingCount stores a word and its
 * count in one transaction. removeAllPopularWordCounts bulk-deletes a word's counts and, when
 * Hibernate Search is enabled, also purges them from the index.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.event.search.dao.PopularWordDao;
import io.lanrara.event.search.data.PopularWordCountSearchForm;
import io.lanrara.event.search.domain.PopularWord;
import io.lanrara.event.search.domain.PopularWordCount;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;
import io.lanrara.event.statistic.data.PopularWordStat;

import java.util.List;
import java.util.Optional;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import org.hibernate.search.mapper.orm.Search;
import org.hibernate.search.mapper.orm.session.SearchSession;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 인기 검색어 Service 구현
 * </p>
 */
@Service("rcmPopularWordService")
public class PopularWordServiceImpl implements PopularWordService {

    /**
     * Gives getRepository for PopularWord entities and getCountRepository for PopularWordCount
     * entities.
     */
    protected final PopularWordDao dao;

    /**
     * Container-injected EntityManager, used here only to open a Hibernate Search session for
     * index purges.
     */
    @PersistenceContext
    private EntityManager entityManager;

    public PopularWordServiceImpl(PopularWordDao dao) {
        this.dao = dao;
    }

    @Override
    public Page<PopularWord> getPopularWords(SimpleSearchContext simpleSearchContext) {
        return dao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    public Optional<PopularWord> findPopularWordById(Long id) {
        return dao.getRepository().findPopularWordById(id);
    }

    @Override
    @Transactional
    public PopularWord save(PopularWord pw) {
        return dao.getRepository().save(pw);
    }

    @Override
    @Transactional
    public boolean remove(PopularWord pw) {
        try {
            // A failed delete is reported as false rather than thrown, so callers must check the
            // returned flag.
            dao.getRepository().delete(pw);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @Transactional
    public boolean removeAll(List<PopularWord> pws) {
        try {
            dao.getRepository().deleteAll(pws);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Transactional
    @Override
    public boolean updateTotalHittingCount(Long popularWordId) {
        try {
            // The increment itself is done by the repository query; this method only turns failure
            // into a false result.
            dao.getRepository().updateTotalHittingCount(popularWordId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public PopularWord findPopularWordByWord(String tenantAlias, String word, SearchSuggestionType searchSuggestionType, PopularWordType popularWordType) {
        return dao.getRepository().findPopularWordByWord(tenantAlias, word, searchSuggestionType, popularWordType);
    }

    @Override
    public PopularWordCount getPopularWordCount(Long popularWordId, DeviceType deviceType, String searchDateString) {
        return dao.getCountRepository().getPopularWordCount(popularWordId, deviceType, searchDateString);
    }

    @Override
    public PopularWordCount save(PopularWordCount pwc) {
        // Unlike save(PopularWord), this overload has no @Transactional of its own, so it runs in
        // the caller's transaction or whatever the repository opens.
        return dao.getCountRepository().save(pwc);
    }

    @Override
    @Transactional
    public boolean saveHittingCount(PopularWord pw, PopularWordCount pwc) {
        try {
            // These self-calls bypass the Spring proxy and share this method's transaction; if
            // either save throws, the method returns false.
            save(pw);
            save(pwc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Page<PopularWordCount> getPopularWordCounts(PopularWordCountSearchForm searchForm) {
        // Adds an AND equality condition on the form's popular word id to the search that
        // SimpleSearchContext builds from the form.
        final SimpleSearchContext simpleSearchContext = new SimpleSearchContext(PopularWordCount.class, searchForm, new String[]{"deviceType", "searchDate"})
                            .addSearchPredicate(ConditionOperatorType.AND, "popularWordId:popularWord.id", QueryConditionType.EQUAL, searchForm.getPopularWordId());
        return dao.getCountRepository().findAll(simpleSearchContext);
    }

    @Override
    public List<PopularWordStat> statPopularWords(String searchSuggestionType, String dateAt, String dateAtUntil) {
        return dao.getRepository().statPopularWords(searchSuggestionType, dateAt, dateAtUntil);
    }

    @Override
    @Transactional
    public void removeAllPopularWordCounts(Long popularWordId) {
        // The bulk delete runs first; the index purge below then works inside the same
        // transaction.
        dao.getCountRepository().removeAllByPopularWordId(popularWordId);
        // With Hibernate Search off, only the database rows are removed.
        if (DataProviderConfig.useHibernateSearch()) {
            // a bulk delete passes by the index, so the word's counts are purged from it as well
            SearchSession session = Search.session(entityManager);
            // The query still finds the counts because the bulk delete did not touch the index. It
            // fetches only the ids of all hits without paging, and each id is purged with no
            // routing key.
            session.search(PopularWordCount.class).select(f -> f.id(Long.class))
                    .where(f -> f.match().field("popularWordId").matching(popularWordId)).fetchAllHits()
                    .forEach(id -> session.indexingPlan().purge(PopularWordCount.class, id, null));
        }
    }
}
