/*
 * Manages popular search words: listing, viewing, creating or updating, deleting and toggling
 * them, serving search suggestions, reporting per-day hit counts and ranked stats, and exporting
 * to or importing from spreadsheet rows. Every search picks one of two back ends through
 * DataProviderConfig.useHibernateSearch(): a HibernateSearchContext over the index, or a
 * SimpleSearchContext run by PopularWordService. Entities are turned into DTOs by build. Search
 * hits are gathered asynchronously into one shared per-day local cache entry, and
 * syncPopularWordCount writes them into PopularWord and PopularWordCount rows when the day changes
 * or the entry grows past LIMIT_CACHE_SIZE. Most public methods catch every exception and return
 * it inside the response instead of throwing.
 */
package io.lanrara.event.search.service;

import com.google.gson.JsonObject;

import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;
import io.lanrara.event.search.data.PopularWordCountDTO;
import io.lanrara.event.search.data.PopularWordCountSearchForm;
import io.lanrara.event.search.data.PopularWordDTO;
import io.lanrara.event.search.data.PopularWordForm;
import io.lanrara.event.search.data.PopularWordRequest;
import io.lanrara.event.search.data.PopularWordSearchForm;
import io.lanrara.event.search.data.SearchHittingCacheDTO;
import io.lanrara.event.search.data.SearchHittingWordDTO;
import io.lanrara.event.search.data.SearchSuggestionDTO;
import io.lanrara.event.search.data.SearchSuggestionRequest;
import io.lanrara.event.search.domain.PopularWord;
import io.lanrara.event.search.domain.PopularWordCount;
import io.lanrara.event.search.service.type.PopularWordRegisterType;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;
import io.lanrara.event.statistic.data.PopularWordStat;
import io.lanrara.event.statistic.data.PopularWordStatDTO;
import io.lanrara.event.statistic.data.PopularWordStatSearchForm;

import jakarta.annotation.PostConstruct;
import jakarta.persistence.criteria.JoinType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.joda.time.LocalDateTime;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean with an explicit name; every read and write of words and counts goes through
 * the injected PopularWordService.
 */
@Service("rcmPopularWordManageService")
public class PopularWordManageServiceImpl implements PopularWordManageService {
    protected final PopularWordService service;

    /**
     * Falls back to 0 when the property is absent. It is compared with the value putCache returns,
     * so with 0 any positive return, such as 1, flushes on every hit.
     */
    @Value("${platform.config.core.search.popular.word.cache.size:0}")
    protected Integer LIMIT_CACHE_SIZE;

    /**
     * Shared by all hit calls and keyed by date text; each value gathers one day's hits until it
     * is synced.
     */
    private Cache<String, SearchHittingCacheDTO> cache;

    private final LocalCacheManager localCacheManager;

    public PopularWordManageServiceImpl(PopularWordService service, LocalCacheManager localCacheManager) {
        this.service = service;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Built after injection because it needs localCacheManager; the field is null until then, so
     * hitSearchWord depends on this having run.
     */
    @PostConstruct
    protected void initialized() {
        cache = LocalCacheHelper.getCache(localCacheManager, String.class, SearchHittingCacheDTO.class, "search-cache", 24 * 60 * 60, 1000);
    }

    /**
     * ISO text form of the date, so yesterday's key can be rebuilt from
     * LocalDate.now().minusDays(1) and found again.
     */
    private String getCacheKey(LocalDate date) {
        return date.toString();
    }

    @Override
    public ResponseListData<PopularWordDTO, PopularWordSearchForm> searchPopularWords(PopularWordSearchForm searchForm) {
        // The wrapper carries the form back with the results; a failure is stored on it as an
        // error, so the caller still gets a list response.
        ResponseListWrapper<PopularWordDTO, PopularWordSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            List<PopularWord> words;

            if (DataProviderConfig.useHibernateSearch()) {
                // Both branches get the same four field names, the same equality on
                // searchSuggestionType and the same token IN condition.
                HibernateSearchContext context = new HibernateSearchContext(
                        PopularWord.class,
                        searchForm,
                        new String[] {"word", "popularWordType", "popularWordRegisterType", "suggested"}
                );

                context.addSearchPredicate(
                        ConditionOperatorType.AND, "searchSuggestionType",
                        QueryConditionType.EQUAL, searchForm.getSearchSuggestionType()
                );

                // Without tokens no token condition is added; with them, a word matches when any
                // of its tokens is in the list.
                if (CollectionUtils.isNotEmpty(searchForm.getTokens())) {
                    context.addSearchPredicate(
                            ConditionOperatorType.AND, "popularWordTokens.token",
                            QueryConditionType.IN, searchForm.getTokens()
                    );
                }

                HibernateSearchResult<PopularWord> result = context.getResult();
                words = result.getResult().hits();

                listWrapper.setTotalCount(result.getTotalCount());
                listWrapper.setTotalPage(result.getTotalPage());
            } else {
                SimpleSearchContext simpleSearchContext = new SimpleSearchContext(
                        PopularWord.class,
                        searchForm,
                        new String[] {"word", "popularWordType", "popularWordRegisterType", "suggested"}
                ).addSearchConditions(
                        ConditionOperatorType.AND,
                        SingleConditionItem.equal("searchSuggestionType", searchForm.getSearchSuggestionType())
                );

                if (CollectionUtils.isNotEmpty(searchForm.getTokens())) {
                    // This branch combines the token condition with the form's own operator and an
                    // inner join on popularWordTokens, so words with no token rows cannot match
                    // it; the index branch always uses AND.
                    simpleSearchContext.addSearchPredicates(
                            searchForm.getOperator(),
                            "popularWordTokens.token",
                            QueryConditionType.IN,
                            searchForm.getTokens(),
                            JoinType.INNER
                    );
                }

                Page<PopularWord> page = service.getPopularWords(simpleSearchContext);

                words = page.getContent();

                listWrapper.setTotalCount(page.getTotalElements());
                listWrapper.setTotalPage(page.getTotalPages());
            }

            // emptyIfNull lets a null hit list produce an empty page instead of an exception.
            for (PopularWord popularWord : CollectionUtils.emptyIfNull(words)) {
                listWrapper.addListItem(build(popularWord));
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseData<PopularWordDTO> viewPopularWord(Long id) {
        try {
            // An unknown id throws NOT_FOUND, which ResponseHelper.result(e) turns into an error
            // response.
            PopularWord popularWord = getPopularWordById(id);
            return ResponseHelper.result(build(popularWord));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Long> createOrUpdatePopularWord(PopularWordForm form) {
        try {
            PopularWord popularWord;

            // With an id, the word must exist or NOT_FOUND is returned; an unknown id never
            // creates a new word.
            if (form.getId() != null) {
                popularWord = getPopularWordById(form.getId());
            } else {
                // fills the default types first, so a form without them finds the word stored with them
                form.validate();
                // Looked up by tenant, text and both types, so saving or importing the same word
                // twice updates one row rather than adding another.
                popularWord = service.findPopularWordByWord(
                        form.getTenantAlias(),
                        form.getWord(),
                        form.getSearchSuggestionType(),
                        form.getPopularWordType()
                );
            }

            if (popularWord != null) {
                popularWord = popularWord.update(form);
            } else {
                // Words made here are registered as ADMIN; words that first appear through search
                // hits are made as SEARCH in syncPopularWordCount.
                popularWord = PopularWord.create(form, PopularWordRegisterType.ADMIN);
            }

            // The id is read from the entity save returns, because a new word gets its id only
            // when saved.
            popularWord = service.save(popularWord);
            return ResponseHelper.result(popularWord.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deletePopularWords(MultipleIdForm form) {
        try {
            // A null form or id list gives ID_REQUIRED; an empty list passes here and ends at
            // NOT_FOUND below.
            if (form == null || form.getIds() == null) {
                throw new PopularWordException(PopularWordErrorType.ID_REQUIRED);
            }

            List<PopularWord> words = new ArrayList<>();

            // Any missing id aborts the whole delete with NOT_FOUND before removeAll runs, so
            // nothing is removed.
            for (Long id : form.getIds()) {
                PopularWord word = getPopularWordById(id);
                words.add(word);
            }

            // Each lookup either adds a word or throws, so this is reached only when the id list
            // is empty.
            if (CollectionUtils.isEmpty(words)) {
                throw new PopularWordException(PopularWordErrorType.NOT_FOUND);
            }

            return ResponseHelper.result(service.removeAll(words));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Unwraps the Optional from the service; view, update, delete and the active toggle all use it
     * so they share one NOT_FOUND error.
     */
    protected PopularWord getPopularWordById(Long id) throws PopularWordException {
        Optional<PopularWord> optional = service.findPopularWordById(id);

        if (optional.isEmpty()) {
            throw new PopularWordException(PopularWordErrorType.NOT_FOUND);
        }

        return optional.get();
    }

    /**
     * Copies entity fields into the DTO; export reads only these DTOs, so a column can show only
     * what is set here.
     */
    protected PopularWordDTO build(PopularWord word) {
        return new PopularWordDTO()
                .withId(word.getId())
                .withPopularWordRegisterType(word.getPopularWordRegisterType())
                .withPopularWordType(word.getPopularWordType())
                .withWord(word.getWord())
                .withSuggested(word.getSuggested())
                .withSearchSuggestionType(word.getSearchSuggestionType())
                .withTotalHittingCount(word.getTotalHittingCount())
                .withActive(word.isActive())
                .withPriority(word.getPriority())
                .withTenantAlias(word.getTenantAlias())
                .withAsset(word.getAsset())
                .withAudit(word.getAudit());
    }

    /**
     * Hits run one at a time, so an entry is never read, changed or flushed by two calls at once.
     */
    @Override
    @Async
    public synchronized void hitSearchWord(PopularWordRequest request) {
        // The key comes from the current date on every call, so the first hit after midnight finds
        // no entry and starts a new day.
        String cacheKey = getCacheKey(LocalDate.now());

        SearchHittingCacheDTO dto = cache.get(cacheKey);

        // No entry means the first hit of the day, or that the previous entry was flushed for
        // size.
        if (dto == null) {
            LocalDate yesterday = LocalDate.now().minusDays(1L);
            String yesterdayCacheKey = getCacheKey(yesterday);

            // The previous day's leftover entry is synced before the new one starts. It is removed
            // first, so a later call cannot sync it again. Only yesterday's key is checked.
            SearchHittingCacheDTO oldCache = cache.get(yesterdayCacheKey);

            if (oldCache != null) {
                cache.remove(yesterdayCacheKey);

                syncPopularWordCount(oldCache);
            }

            // A new day's entry takes the tenant alias of the request that created it; each cached
            // word keeps the tenant of its own hits, and is synced under it.
            dto = new SearchHittingCacheDTO(request.getTenantAlias());
        }

        // Adds this hit to the entry and returns the count that is compared with the limit below.
        int cacheSize = dto.putCache(request);

        // Written back after each hit so the stored entry holds this hit even if the cache does
        // not keep the same instance.
        cache.put(cacheKey, dto);

        // flush the day's hits to the database once the cache grows past the limit
        if (cacheSize > LIMIT_CACHE_SIZE) {
            // Removed before syncing so the next hit starts a fresh entry instead of adding to
            // hits that are already written.
            cache.remove(cacheKey);

            syncPopularWordCount(dto);
        }
    }

    @Override
    public ResponseListData<PopularWordCountDTO, PopularWordCountSearchForm> searchPopularWordCounts(PopularWordCountSearchForm searchForm) {
        ResponseListWrapper<PopularWordCountDTO, PopularWordCountSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            // Counts are listed for a single word only; without its id the list response carries
            // ID_REQUIRED.
            if (searchForm.getPopularWordId() == null) {
                throw new PopularWordException(PopularWordErrorType.ID_REQUIRED);
            }

            if (DataProviderConfig.useHibernateSearch()) {
                HibernateSearchContext context = new HibernateSearchContext(
                        PopularWordCount.class,
                        searchForm,
                        new String[] {"deviceType", "searchDate"}
                );

                context.addSearchPredicate(
                        ConditionOperatorType.AND, "popularWordId",
                        QueryConditionType.EQUAL, searchForm.getPopularWordId()
                );

                HibernateSearchResult<PopularWordCount> result = context.getResult();
                listWrapper.setTotalPage(result.getTotalPage());
                listWrapper.setTotalCount(result.getTotalCount());

                // Rows come from the raw index documents rather than entity hits. Each needs
                // entityId, hittingCount, deviceType and searchDate; a missing member makes Gson's
                // get return null, and the exception ends up as the list error.
                List<JsonObject> documents = context.getAllDocuments();

                for (JsonObject object : CollectionUtils.emptyIfNull(documents)) {
                    Long id = object.get("entityId").getAsLong();
                    Integer hittingCount = object.get("hittingCount").getAsInt();

                    // The device type is indexed as text and turned back into the enum here.
                    DeviceType deviceType = EnumTypeUtil.getEnumType(DeviceType.class, object.get("deviceType").getAsString());

                    String searchDate = object.get("searchDate").getAsString();

                    PopularWordCountDTO dto = new PopularWordCountDTO()
                            .withId(id)
                            .withSearchDate(searchDate)
                            .withDeviceType(deviceType)
                            .withHittingCount(hittingCount);

                    listWrapper.addListItem(dto);
                }
            } else {
                // The database branch passes the form straight to the service, which applies its
                // paging and filters.
                Page<PopularWordCount> page = service.getPopularWordCounts(searchForm);
                listWrapper.setTotalCount(page.getTotalElements());
                listWrapper.setTotalPage(page.getTotalPages());

                for (PopularWordCount pwc : CollectionUtils.emptyIfNull(page.getContent())) {
                    PopularWordCountDTO dto = new PopularWordCountDTO()
                            .withId(pwc.getId())
                            .withSearchDate(pwc.getSearchDate())
                            .withDeviceType(pwc.getDeviceType())
                            .withHittingCount(pwc.getHittingCount());

                    listWrapper.addListItem(dto);
                }
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseData<Boolean> changePopularWordActiveStatus(String entityId, boolean active) {
        try {
            // The id arrives as text; a non-numeric value throws NumberFormatException and becomes
            // an error response.
            PopularWord word = getPopularWordById(Long.valueOf(entityId));
            word.setActive(active);
            word = service.save(word);
            // Reports true whenever save returns an entity.
            return ResponseHelper.result(word != null);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<SearchSuggestionDTO> getSearchSuggestions(SearchSuggestionRequest request) {
        try {
            // The tenant comes from the web request context, not from the request body. Only
            // suggested, active words of the requested types are searched, and the page size is
            // taken from the request. The sort puts lower priority numbers first and breaks ties
            // by total hits, highest first.
            PopularWordSearchForm searchForm = new PopularWordSearchForm()
                    .withTenantAlias(TenantHelper.getTenantAliasFromWebRequestContext())
                    .withSuggested(true)
                    .withSearchSuggestionType(request.getSearchSuggestionType())
                    .withActive(true)
                    .withPopularWordType(request.getPopularWordType())
                    .withPageSize(request.getSize())
                    .withSort(new String[] {"priority asc", "totalHittingCount desc"});

            // Without q there is no token filter, so the top suggested words are returned. The
            // typed text, written as stored tokens are, must be one of a word's tokens.
            if (StringUtils.isNotEmpty(request.getQ())) {
                // For example, q " Foo Bar " becomes the single token "foobar".
                searchForm.setTokens(List.of(StringUtils.lowerCase(StringUtils.deleteWhitespace(request.getQ()))));
            }

            // The result echoes q and the suggestion type even when no word matches.
            SearchSuggestionDTO result = new SearchSuggestionDTO(request.getQ(), request.getSearchSuggestionType());

            if (DataProviderConfig.useHibernateSearch()) {
                HibernateSearchContext context = new HibernateSearchContext(
                        PopularWord.class,
                        searchForm,
                        new String[] {"popularWordType"}
                );

                context.addSearchPredicate(
                        ConditionOperatorType.AND, "searchSuggestionType",
                        QueryConditionType.EQUAL, searchForm.getSearchSuggestionType()
                );
                // suggested = true is added as an explicit condition on both back ends, along with
                // the form's own suggested flag.
                context.addSearchPredicate(
                        ConditionOperatorType.AND, "suggested",
                        QueryConditionType.EQUAL, true
                );

                if (CollectionUtils.isNotEmpty(searchForm.getTokens())) {
                    context.addSearchPredicate(
                            ConditionOperatorType.AND, "popularWordTokens.token",
                            QueryConditionType.IN, searchForm.getTokens()
                    );
                }

                HibernateSearchResult<PopularWord> searchResult = context.getResult();

                // Documents are read only when the search found something; each one supplies its
                // word text straight from the index.
                if (searchResult.getTotalCount() > 0) {
                    List<JsonObject> documents = context.getAllDocuments();

                    for (JsonObject document : CollectionUtils.emptyIfNull(documents)) {
                        String word = document.get("word").getAsString();
                        result.addWord(word);
                    }
                }
            } else {
                // Unlike the index branch, this field list also includes popularWordRegisterType.
                SimpleSearchContext simpleSearchContext = new SimpleSearchContext(
                        PopularWord.class,
                        searchForm,
                        new String[] {"popularWordType", "popularWordRegisterType"}
                ).addSearchConditions(
                        ConditionOperatorType.AND,
                        SingleConditionItem.equal("searchSuggestionType", searchForm.getSearchSuggestionType())
                ).addSearchConditions(
                        ConditionOperatorType.AND, SingleConditionItem.equal("suggested", true)
                );

                if (CollectionUtils.isNotEmpty(searchForm.getTokens())) {
                    simpleSearchContext.addSearchPredicates(
                            searchForm.getOperator(),
                            "popularWordTokens.token",
                            QueryConditionType.IN,
                            searchForm.getTokens(),
                            JoinType.INNER
                    );
                }

                Page<PopularWord> page = service.getPopularWords(simpleSearchContext);

                // Words are added in page order, so the sort set on the form is kept.
                if (!page.isEmpty()) {
                    page.stream().forEach(w -> result.addWord(w.getWord()));
                }
            }

            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<PopularWordStatDTO, PopularWordStatSearchForm> statPopularWords(PopularWordStatSearchForm searchForm) {
        ResponseListWrapper<PopularWordStatDTO, PopularWordStatSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);

        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);

            // Default window: with no dates it runs from seven days ago to today. With only a
            // start date, it ends seven days after that date.
            if (searchForm.getDateAt() == null) {
                searchForm.setDateAt(LocalDate.now().minusDays(7L));
            }

            if (searchForm.getDateAtUntil() == null) {
                searchForm.setDateAtUntil(searchForm.getDateAt().plusDays(7L));
            }

            // The dates go to the service as ISO text, the same form as the searchDate text the
            // hit cache carries.
            String dateAt = searchForm.getDateAt().toString();
            String dateAtUntil = searchForm.getDateAtUntil().toString();

            List<PopularWordStat> stats = service.statPopularWords(searchForm.getSearchSuggestionType(), dateAt, dateAtUntil);

            if (CollectionUtils.isEmpty(stats)) {
                listWrapper.setTotalPage(0L);
                listWrapper.setTotalCount(0L);
            } else {
                // All stats go out as one page, numbered from 1 in the order the service returns
                // them.
                listWrapper.setTotalCount(stats.size());
                listWrapper.setTotalPage(1L);

                int rowNumber = 1;

                for (PopularWordStat stat : stats) {
                    listWrapper.addListItem(new PopularWordStatDTO(rowNumber++, stat.getWord(), stat.getCount()));
                }
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(listWrapper);
    }

    @Override
    public ResponseData<String> createPopularWordExportDataAndGetAssetUrl(DataExportRequest request) {
        // The search form is cast from the request. The properties map is ordered, and its values
        // in that order become the header cells.
        PopularWordSearchForm searchForm = (PopularWordSearchForm) request.getSearchForm();
        LinkedHashMap<String, String> properties = request.getProperties();

        try {
            List<String> propertyNames = new ArrayList<>(properties.keySet());
            List<String> names = new ArrayList<>(properties.values());

            // The name joins the lower-cased suggestion type and the current time, so a form with
            // no suggestion type fails here.
            String fileName = "export-popular-" + searchForm.getSearchSuggestionType().getType().toLowerCase() + "-" + LocalDateTime.now();

            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                Workbook wb = new Workbook(os, fileName, "1.0");
                Worksheet ws = wb.newWorksheet(LocalDate.now().toString());

                // Styles the header row across one column per property.
                ws.range(0, 0, 0, propertyNames.size()-1)
                        .style()
                        .horizontalAlignment("center")
                        .bold()
                        .borderColor("000000").borderStyle(BorderStyle.THICK)
                        .shadeRows("555555", 1).fontColor("FFFFFF")
                        .set();

                int number;
                int i = 0;
                for (String name : names) {
                    number = i++;
                    ws.value(0, number, name);
                    ws.width(number, 10d);
                    ws.rowHeight(0, 24d);
                }

                // Pages are read from 0 until an empty page comes back. Each round sets the next
                // page on the same form and runs searchPopularWords again.
                int page = 0;
                int rowNumber = 1;

                while (true) {
                    searchForm.setPage(page++);

                    ResponseListData<PopularWordDTO, PopularWordSearchForm> response = searchPopularWords(searchForm);

                    // A search error on any page aborts the whole export.
                    if (response.isError()) {
                        throw new StopWordException(response.getError());
                    }

                    if (CollectionUtils.isEmpty(response.getData())) {
                        break;
                    }

                    for (PopularWordDTO dto : response.getData()) {
                        int column = 0;

                        // Column order is fixed here: the id comes first in every row, then each
                        // requested key in this sequence. The headers follow the map's order, so
                        // they line up only when the map lists the id first and the rest in this
                        // sequence.
                        ws.value(rowNumber, column++, dto.getId());

                        if (properties.containsKey("word")) {
                            ws.value(rowNumber, column++, dto.getWord());
                        }
                        if (properties.containsKey("popularWordType")) {
                            ws.value(rowNumber, column++, dto.getPopularWordType() != null ? dto.getPopularWordType().getFriendlyType() : "");
                        }
                        if (properties.containsKey("suggested")) {
                            ws.value(rowNumber, column++, dto.getSuggested());
                        }
                        if (properties.containsKey("priority")) {
                            ws.value(rowNumber, column++, dto.getPriority());
                        }
                        if (properties.containsKey("popularWordRegisterType")) {
                            ws.value(rowNumber, column++, dto.getPopularWordRegisterType() != null ? dto.getPopularWordRegisterType().getFriendlyType() : "");
                        }
                        if (properties.containsKey("totalHittingCount")) {
                            // A missing total is written as "0" and others as text, so this column
                            // is never blank.
                            ws.value(rowNumber, column++, dto.getTotalHittingCount() != null ? dto.getTotalHittingCount().toString() : "0");
                        }
                        if (properties.containsKey("createdAt")) {
                            ws.value(rowNumber, column++, LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("active")) {
                            ws.value(rowNumber, column++, dto.isActive());
                        }

                        rowNumber++;
                    }
                }

                // The workbook must be finished before its bytes are read; before that the stream
                // does not hold a complete file.
                wb.finish();

                InputStream is = new ByteArrayInputStream(os.toByteArray());
                // The bytes go through a temp file because AssetUploadHelper takes a File. The
                // file is deleted after upload, and the uploaded name is the response.
                Path path = Files.createTempFile(fileName, ".xlsx");
                FileUtils.copyInputStreamToFile(is, path.toFile());

                String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
                Files.deleteIfExists(path);

                return ResponseHelper.result(uploadFileName);
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<DataImportResult> processPopularWordImportData(DataImportRequest request) {
        try {
            // Each row goes through createOrUpdatePopularWord, which catches its own exceptions,
            // so a bad row is counted as failed and the loop goes on.
            Integer created = 0;
            Integer failed = 0;

            Map<String, String> errors = new HashMap<>();

            for (DataImportRequest.Row row : request.getRows()) {

                // Every row is given the tenant from the web request context, not a value from the
                // sheet.
                String tenantAlias = TenantHelper.getTenantAliasFromWebRequestContext();
                String word = row.getFieldValue("word");
                // Cells are upper-cased before the enum lookup, so a lower-case cell still matches
                // an upper-case constant.
                SearchSuggestionType searchSuggestionType = EnumTypeUtil.getEnumType(SearchSuggestionType.class, StringUtils.upperCase(row.getFieldValue("searchSuggestionType")));
                PopularWordType popularWordType = EnumTypeUtil.getEnumType(PopularWordType.class, StringUtils.upperCase(row.getFieldValue("popularWordType")));
                // BooleanUtils treats values such as "true", "yes" or "on" as true and everything
                // else, blank included, as false.
                Boolean suggested = BooleanUtils.toBoolean(row.getFieldValue("suggested"));
                // 100 is the fallback passed for a missing or unreadable priority.
                Integer priority = NumberUtil.getInteger(row.getFieldValue("priority"), 100);

                ResponseData<Long> response = createOrUpdatePopularWord(
                        new PopularWordForm()
                                .withTenantAlias(tenantAlias)
                                .withWord(word)
                                .withSuggested(suggested)
                                .withSearchSuggestionType(searchSuggestionType)
                                .withPopularWordType(popularWordType)
                                .withPriority(priority)
                );

                if (response.isError()) {
                    failed++;

                    // Errors are keyed by word, so two failed rows with the same word keep only
                    // the later message.
                    errors.put(word, response.getError().getMessage());
                } else {
                    created++;
                }
            }

            // The total is the number of rows sent. Created also counts rows that updated an
            // existing word, because the same call does both.
            return ResponseHelper.result(
                    new DataImportResult(request.getRows().size())
                            .withCreated(created)
                            .withFailed(failed)
                            .withErrors(errors)
            );
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    protected void syncPopularWordCount(SearchHittingCacheDTO cache) {
        // One searchDate applies to every word in the entry, since an entry holds a single day's
        // hits.
        String searchDate = cache.getSearchDate();
        Map<String, SearchHittingWordDTO> cachedData = cache.getCachedData();

        if (MapUtils.isNotEmpty(cachedData)) {
            // Each word is synced on its own. A failure is printed, its own transaction (if one
            // was opened) is finalized in the catch, and the loop goes on to the next word.
            for (SearchHittingWordDTO dto : cachedData.values()) {
                String tenantAlias = dto.getTenantAlias();
                String word = dto.getWord();
                DeviceType deviceType = dto.getDeviceType();
                PopularWordType popularWordType = dto.getPopularWordType();
                SearchSuggestionType searchSuggestionType = dto.getSearchSuggestionType();
                int hittingCount = dto.getHittingCount();

                TransactionStatus status = null;

                try {
                    // Found by the same four keys createOrUpdatePopularWord uses, so hits land on
                    // an admin-made word when one exists.
                    PopularWord pw = service.findPopularWordByWord(tenantAlias, word, searchSuggestionType, popularWordType);
                    PopularWordCount pwc = null;

                    // A word first seen through search is created unsuggested and registered as
                    // SEARCH, so it stays out of suggestions until that flag is set.
                    if (pw == null) {
                        PopularWordForm form = new PopularWordForm()
                                .withTenantAlias(tenantAlias)
                                .withWord(word)
                                .withSuggested(false)
                                .withSearchSuggestionType(searchSuggestionType)
                                .withPopularWordType(popularWordType);

                        pw = PopularWord.create(form, PopularWordRegisterType.SEARCH);
                    } else {
                        // For a known word, its count row for this device and date is looked up,
                        // so hits for the same day and device add to one row.
                        pwc = service.getPopularWordCount(pw.getId(), deviceType, searchDate);
                    }

                    if (pwc == null) {
                        // A stored word is re-read inside a newly opened transaction before the
                        // new count row is attached. A word made just above has no id yet and is
                        // saved below together with its count.
                        if (pw.getId() != null) {
                            status = TransactionHelper.createTransaction("CREATE_POPULAR_WORD_COUNT", TransactionDefinition.PROPAGATION_REQUIRED);

                            pw = service.findPopularWordByWord(tenantAlias, word, searchSuggestionType, popularWordType);
                        }

                        pwc = PopularWordCount.create(pw, deviceType, searchDate, hittingCount);
                        pw.addPopularWordCount(pwc);
                    } else {
                        // An existing per-day row is increased and saved on its own.
                        pwc.increaseHittingCount(hittingCount);
                        service.save(pwc);
                    }

                    // The word's running total rises by the same amount as its per-day row, which
                    // keeps the two in step.
                    pw.increaseHittingCount(hittingCount);
                    pw = service.save(pw);

                    // Only the branch that opened a transaction finalizes it; it passes false here
                    // and true in the catch.
                    if (status != null) {
                        TransactionHelper.finalizeTransaction(status, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (status != null) {
                        TransactionHelper.finalizeTransaction(status, true);
                    }
                }
            }

            // Cleared once every word has been tried, whether or not its save succeeded.
            cache.clearCachedData();
        }
    }
}
