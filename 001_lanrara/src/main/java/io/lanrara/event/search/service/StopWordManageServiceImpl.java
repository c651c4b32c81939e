/*
 * Manages tenant-scoped stop words: creating, viewing, deleting and activating them, paged search,
 * Excel export, bulk import, and checking text against a tenant's active words with an
 * Aho-Corasick trie. Reads and writes go through StopWordService, or through Hibernate Search when
 * DataProviderConfig enables it. Each tenant's set of words is held in a local cache that is only
 * created once the application is ready, so every method that touches the cache depends on
 * onApplicationEvent having run first. Writes keep that cache in step either by appending the new
 * word to a cached set or by dropping the tenant's entry so the next lookup reloads it.
 */
package io.lanrara.event.search.service;

import com.google.gson.JsonObject;

import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;
import io.lanrara.endpoint.tenant.TenantClientService;
import io.lanrara.event.search.data.StopWordCacheDTO;
import io.lanrara.event.search.data.StopWordCheckRequest;
import io.lanrara.event.search.data.StopWordCheckResult;
import io.lanrara.event.search.data.StopWordDTO;
import io.lanrara.event.search.data.StopWordForm;
import io.lanrara.event.search.data.StopWordSearchForm;
import io.lanrara.event.search.domain.StopWord;
import io.lanrara.tenant.data.TenantDTO;
import io.lanrara.tenant.data.TenantSearchForm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.cache.Cache;

import org.ahocorasick.trie.Emit;
import org.ahocorasick.trie.Trie;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.joda.time.LocalDateTime;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmStopWordManageService")
public class StopWordManageServiceImpl implements StopWordManageService, ApplicationListener<ApplicationReadyEvent> {
    protected final StopWordService service;
    /**
     * Maps a tenant alias to that tenant's active stop words; it stays null until
     * onApplicationEvent assigns it.
     */
    private Cache<String, StopWordCacheDTO> cache;
    private final LocalCacheManager localCacheManager;
    private final TenantClientService tenantClientService;

    public StopWordManageServiceImpl(StopWordService service, LocalCacheManager localCacheManager
            , TenantClientService tenantClientService) {
        this.service = service;
        this.localCacheManager = localCacheManager;
        this.tenantClientService = tenantClientService;
    }

    /**
     * Builds one trie per tenant: the literal alias defaultTenant first, then the aliases of
     * active tenants from a single page of at most 100 returned by the tenant client. Each
     * tenant's words come from getStopWordCacheDTO, so building the map also loads and caches any
     * tenant that is not yet cached. Tenants beyond that first page are not in the map.
     */
    protected Map<String, Trie> buildStopWordTries() {
        ResponseListWrapper<TenantDTO, TenantSearchForm> result = tenantClientService.getTenantList(
                new TenantSearchForm().withActive(true).withPageSize(100));

        List<String> tenantAliases = new ArrayList<>();
        tenantAliases.add("defaultTenant");
        for (TenantDTO dto : CollectionUtils.emptyIfNull(result.getList())) {
            tenantAliases.add(dto.getAlias());
        }

        Map<String, Trie> stopWordTries = new ConcurrentHashMap<>(tenantAliases.size());
        for (String tenantAlias : tenantAliases) {
            StopWordCacheDTO cache = getStopWordCacheDTO(tenantAlias);
            Trie trie = Trie.builder().addKeywords(cache.getStopWords()).build();
            stopWordTries.put(tenantAlias, trie);
        }
        return stopWordTries;
    }

    /**
     * Reads one page either from Hibernate Search, matching on word and suggested, or from the
     * repository, and copies the totals from whichever source was used. Any exception is stored on
     * the wrapper as an error instead of being thrown, which the export loop checks through
     * isError.
     */
    @Override
    public ResponseListData<StopWordDTO, StopWordSearchForm> searchStopWords(StopWordSearchForm searchForm) {
        ResponseListWrapper<StopWordDTO, StopWordSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
        try {
            List<StopWord> words;
            if (DataProviderConfig.useHibernateSearch()) {
                HibernateSearchContext context = new HibernateSearchContext(StopWord.class, searchForm
                        , new String[]{"word", "suggested"});
                HibernateSearchResult<StopWord> result = context.getResult();
                words = result.getResult().hits();
                listWrapper.setTotalCount(result.getTotalCount());
                listWrapper.setTotalPage(result.getTotalPage());
            } else {
                Page<StopWord> page = service.getStopWords(searchForm);
                words = page.getContent();
                listWrapper.setTotalCount(page.getTotalElements());
                listWrapper.setTotalPage(page.getTotalPages());
            }

            for (StopWord stopWord : CollectionUtils.emptyIfNull(words)) {
                listWrapper.addListItem(build(stopWord));
            }
        } catch (Exception e) {
            listWrapper.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(listWrapper);
    }

    private StopWordDTO build(StopWord word) {
        return new StopWordDTO()
                .withWord(word.getWord())
                .withId(word.getId())
                .withActive(word.isActive())
                .withAudit(word.getAudit())
                .withTenantAlias(word.getTenantAlias())
                ;
    }

    /**
     * An unknown id comes back as a TAG_NOT_FOUND error response, not as an exception.
     */
    @Override
    public ResponseData<StopWordDTO> viewStopWord(Long id) {
        try {
            StopWord word = getStopWordById(id);
            return ResponseHelper.result(build(word));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Turns an empty lookup into a PopularWordException with TAG_NOT_FOUND, so callers stop at the
     * first id that does not exist.
     */
    private StopWord getStopWordById(Long id) throws PopularWordException {
        Optional<StopWord> optional = service.findStopWordById(id);
        if (optional.isEmpty()) {
            throw new PopularWordException(PopularWordErrorType.TAG_NOT_FOUND);
        }
        return optional.get();
    }

    @Override
    public ResponseData<Long> createStopWord(StopWordForm form) {
        try {
            StopWord word = StopWord.create(form);
            word = service.save(word);
            // If the tenant is cached, the new word is appended to its set; if not, the whole set
            // is loaded from storage and the word is not added separately.
            getStopWordCacheDTO(form.getTenantAlias(), form.getWord());
            return ResponseHelper.result(word.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deleteStopWords(MultipleIdForm form) {
        try {
            // A null form or one with no ids fails with ID_REQUIRED before any lookup is made.
            if(form == null || form.isEmpty()) {
                throw new PopularWordException(PopularWordErrorType.ID_REQUIRED);
            }
            List<StopWord> words = new ArrayList<>();
            // Every id is resolved before anything is deleted, so one unknown id aborts the call
            // with TAG_NOT_FOUND and no row is removed.
            for (Long id : form.getIds()) {
                StopWord word = getStopWordById(id);
                words.add(word);
            }
            boolean deleted = service.deleteAll(words);
            // Drops the cached set of each affected tenant, once per word and whatever deleteAll
            // returned; the next check reloads that set from storage.
            words.forEach(word -> cache.remove(word.getTenantAlias()));
            return  ResponseHelper.result(deleted);
        } catch (Exception e) {
            return  ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> changeStopWordActiveStatus(String entityId, boolean active) {
        try {
            // A non-numeric entityId makes Long.valueOf throw NumberFormatException, which is
            // returned as an error response.
            StopWord word = getStopWordById(Long.valueOf(entityId));
            word.setActive(active);
            word = service.save(word);
            // The tenant's cached set is dropped, so the next check reloads it.
            cache.remove(word.getTenantAlias());
            return  ResponseHelper.result(word != null);
        } catch (Exception e) {
            return  ResponseHelper.result(e);
        }
    }

    /**
     * Returns the tenant's cached set and loads it on a miss. On a hit with extra words, they are
     * added to the DTO and the DTO is put back so the cache holds the change. A key whose value is
     * null counts as a miss. On a miss the extra words are not applied; the set is whatever
     * storage returns.
     */
    protected StopWordCacheDTO getStopWordCacheDTO(String tenantAlias, String... addStopWords) {
        if (cache.containsKey(tenantAlias)) {
            StopWordCacheDTO dto = cache.get(tenantAlias);
            if (dto != null) {
                if (ArrayUtils.isNotEmpty(addStopWords)) {
                    dto.addStopWords(addStopWords);
                    cache.put(tenantAlias, dto);
                }
                return dto;
            }
        }

        // Selects this tenant's active words; the page size of 20000 is used only by the Hibernate
        // Search context below.
        StopWordSearchForm searchForm = new StopWordSearchForm()
                .withTenantAlias(tenantAlias)
                .withActive(true)
                .withPageSize(20000)
                ;

        StopWordCacheDTO dto = new StopWordCacheDTO();
        if (DataProviderConfig.useHibernateSearch()) {
            HibernateSearchContext context = new HibernateSearchContext(StopWord.class, searchForm);

            List<JsonObject> documents = context.getAllDocuments();
            for (JsonObject object : CollectionUtils.emptyIfNull(documents)) {
                // Reads each document's word field as a string and adds it to the set.
                String word = object.get("word").getAsString();
                dto.addStopWords(word);
            }
        } else {
            // The repository path does not use searchForm and replaces dto with a set built from
            // the returned list, which keeps the list order and drops duplicates.
            List<String> words = service.getAllAvailableStopWords(tenantAlias);
            dto = new StopWordCacheDTO().withStopWords(new LinkedHashSet<>(words));
        }
        // The set is cached even when it is empty, so a tenant with no words counts as a hit on
        // later calls instead of being reloaded each time.
        cache.put(tenantAlias, dto);
        return dto;
    }

    @Override
    public ResponseData<StopWordCheckResult> validateStopWords(StopWordCheckRequest request) {
        try {
            // Null or empty text passes without touching the cache or building a trie.
            if(StringUtils.isEmpty(request.getOrigin())) {
                return  ResponseHelper.result(new StopWordCheckResult().withPassed(true));
            }

            StopWordCacheDTO cache = getStopWordCacheDTO(request.getTenantAlias());
            Trie trie = getStopWordTrie(request.getTenantAlias(), cache);

            // parseText reports every match, overlapping and repeated ones included. Example: with
            // the words ab and b, the text abab yields four emits (ab, b, ab, b), so violateCount
            // is 4 and each keyword is passed to addViolateWords once per match.
            Collection<Emit> emits = trie.parseText(request.getOrigin());

            StopWordCheckResult result = new StopWordCheckResult();
            if(emits.size() > 0) {
                result.setPassed(false);
                result.setViolateCount(emits.size());
                emits.forEach(e -> result.addViolateWords(e.getKeyword()));
            } else {
                result.setPassed(true);
            }

            return  ResponseHelper.result(result);
        } catch (Exception e) {
            return  ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<String> createStopWordExportDataAndGetAssetUrl(DataExportRequest request) {
        // The search form is changed in place: the paging loop below overwrites its page number.
        StopWordSearchForm searchForm = (StopWordSearchForm)request.getSearchForm();
        LinkedHashMap<String, String> properties = request.getProperties();

        try {
            // The keys decide which data columns are written; the values are the header labels, in
            // the map's order.
            List<String> propertyNames = new ArrayList<>(properties.keySet());

            List<String> names = new ArrayList<>(properties.values());
            String fileName = "export-stop-word-" + LocalDateTime.now();
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                org.dhatim.fastexcel.Workbook wb = new org.dhatim.fastexcel.Workbook(os, fileName, "1.0");
                Worksheet ws = wb.newWorksheet(LocalDate.now().toString());

                // Styles the header cells from column 0 to the last property column.
                ws.range(0, 0, 0, propertyNames.size() - 1).style()
                        .horizontalAlignment("center")
                        .bold()
                        .borderColor("000000").borderStyle(BorderStyle.THICK)
                        .shadeRows("555555", 1)
                        .fontColor("FFFFFF").set()
                ;

                // Each header column gets width 10; the row height of 24 is set again on every
                // pass, with the same result.
                int i = 0;
                for (String name : names) {
                    int number = i++;
                    ws.value(0, number, name);
                    ws.width(number, 10);
                    ws.rowHeight(0, 24);
                }

                // Pages from 0 until searchStopWords returns an empty page; data starts at row 1,
                // under the header.
                int page = 0, rowNumber = 1;
                while (true) {
                    searchForm.setPage(page++);
                    ResponseListData<StopWordDTO, StopWordSearchForm> response = searchStopWords(searchForm);
                    if(response.isError()) {
                        // A search error ends the export, and the outer catch turns it into an
                        // error response.
                        throw new StopWordException(response.getError());
                    } else {
                        if(CollectionUtils.isEmpty(response.getData())) {
                            break;
                        }
                        for (StopWordDTO dto : response.getData()) {
                            // Column 0 is always the id, followed by word, createdAt and active in
                            // that fixed order when their keys are present, so the headers line up
                            // only when properties is ordered the same way with the id first.
                            int number = 0;
                            ws.value(rowNumber, number++, dto.getId());
                            if (properties.containsKey("word")) {
                                ws.value(rowNumber, number++, dto.getWord());
                            }
                            if (properties.containsKey("createdAt")) {
                                ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            if (properties.containsKey("active")) {
                                ws.value(rowNumber, number++, dto.isActive());
                            }

                            rowNumber++;
                        }
                    }
                }

                // finish must run before toByteArray, or the buffer would not hold the complete
                // workbook.
                wb.finish();
                InputStream is = new ByteArrayInputStream(os.toByteArray());

                // AssetUploadHelper takes a File, so the bytes are copied to a temporary .xlsx
                // file, which is deleted after the upload; the uploaded name becomes the response
                // value.
                Path path = Files.createTempFile(fileName, ".xlsx") ;
                FileUtils.copyInputStreamToFile(is, path.toFile());

                String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
                Files.deleteIfExists(path);
                return ResponseHelper.result(uploadFileName);
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            return  ResponseHelper.result(e);
        }
    }

    /**
     * Runs in one transaction. Each row's word is checked against the tenant of the current web
     * request: an existing word counts as failed with the message Duplicated; otherwise
     * createStopWord saves it, and an error response from it also counts as failed. Errors are
     * keyed by word, so two failures of the same word leave one entry and the map can hold fewer
     * entries than failed. The reported total is the row count.
     */
    @Transactional
    @Override
    public ResponseData<DataImportResult> processStopWordImportData(DataImportRequest request) {
        try {
            Integer created = 0;
            Integer failed = 0;
            Map<String, String> errors = new HashMap<>();
            for (DataImportRequest.Row row : request.getRows()) {
                String tenantAlias = TenantHelper.getTenantAliasFromWebRequestContext();
                String word = row.getFieldValue("word");
                StopWord stopWord = service.findStopWordByWord(tenantAlias, word);
                if(stopWord != null) {
                    failed++;
                    errors.put(word, "Duplicated");
                    continue;
                }

                ResponseData<Long> response = createStopWord(new StopWordForm().withTenantAlias(tenantAlias).withWord(word));
                if(response.isError()) {
                    failed++;
                    errors.put(word, response.getError().getMessage());
                } else {
                    created++;
                }
            }
            return  ResponseHelper.result(new DataImportResult(request.getRows().size())
                    .withCreated(created).withFailed(failed)
                    .withErrors(errors));
        } catch (Exception e) {
            return  ResponseHelper.result(e);
        }
    }

    /**
     * Rebuilds the trie map for all listed tenants on every call and returns this tenant's trie. A
     * tenant missing from the map gets a trie built from the given set, which is put into the
     * local map and dropped with it on return.
     */
    protected Trie getStopWordTrie(String tenantAlias, StopWordCacheDTO cache) {
        Map<String, Trie> stopWordTries = buildStopWordTries();
        if (stopWordTries.containsKey(tenantAlias)) {
            return stopWordTries.get(tenantAlias);
        } else {
            Trie trie = Trie.builder().addKeywords(cache.getStopWords()).build();
            stopWordTries.put(tenantAlias, trie);
            return trie;
        }
    }

    /**
     * Until this runs, cache is null, so any earlier call that uses the cache fails. The cache is
     * created once, under the name search-stopword-cache.
     */
    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        cache = LocalCacheHelper.getCache(localCacheManager
                , String.class, StopWordCacheDTO.class
                , "search-stopword-cache"
                , 60 * 60 * 24 * 1, 1000);
    }
}
