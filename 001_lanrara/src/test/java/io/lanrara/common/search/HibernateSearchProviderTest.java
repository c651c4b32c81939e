/*
 * Creates data over HTTP under one run-specific tenant, then checks every search read on both
 * providers. Writes go through send with Hibernate active. Reads go through same, which runs the
 * call once with DATABASE and once with HIBERNATE, clears the local caches before each run,
 * normalizes the JSON and asserts that both answers match.
 */
package io.lanrara.common.search;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import io.lanrara.MicroEventApplication;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.event.report.controller.ReportController;
import io.lanrara.event.report.data.ReportSummarySearchForm;
import io.lanrara.event.reward.domain.Reward;
import io.lanrara.event.search.data.SearchSuggestionRequest;
import io.lanrara.event.search.service.PopularTagManageService;
import io.lanrara.event.search.service.PopularWordServiceHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import jakarta.persistence.EntityManagerFactory;

import org.hibernate.search.mapper.orm.Search;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.env.MockEnvironment;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * With the search provider at HIBERNATE (Lucene index in target/), each search answers the same
 * as the database path for the same data: every call runs once on each path.
 */
@SpringBootTest(classes = MicroEventApplication.class, properties = {
        "platform.config.provider.search=HIBERNATE", "platform.config.search.lucene.directory=target/lucene-index/${random.uuid}",
        "platform.config.core.search.popular.word.cache.size=0"})
@AutoConfigureMockMvc
class HibernateSearchProviderTest {

    @Autowired MockMvc mvc;
    @Autowired ObjectMapper json;
    @Autowired LocalCacheManager localCacheManager;
    // Called directly for report summaries, which this test does not fetch over MockMvc.
    @Autowired ReportController reportController;
    @Autowired PopularTagManageService popularTagManageService;
    // Used to start the Hibernate Search mass indexer for rewards.
    @Autowired EntityManagerFactory entityManagerFactory;

    // Base-36 nanosecond time, appended to every created value so that counts match only this
    // run's rows.
    final String run = Long.toString(System.nanoTime(), 36);
    final String tenant = "hs-" + run;
    SearchProvider before;

    /**
     * The provider and the popular-word helper's service are held statically, so other test
     * contexts in this JVM may have set them.
     */
    @BeforeEach
    void useHibernateSearch() {
        before = DataProviderConfig.getSearchProvider();
        setProvider(SearchProvider.HIBERNATE);
        // Clearing the static field keeps no service from an earlier context in the helper.
        ReflectionTestUtils.setField(PopularWordServiceHelper.class, "popularWordService", null);
    }

    @AfterEach
    void restore() {
        setProvider(before);
        ReflectionTestUtils.setField(PopularWordServiceHelper.class, "popularWordService", null);
    }

    @Test
    void shortenUrls() throws Exception {
        // Creates a short URL and keeps its code for the lookups below.
        String code = send(post("/event/shorten-url").param("originUrl", "https://example.org/a?t=" + run), null).path("data").path("shortUrl").asText();
        send(post("/event/shorten-url").param("originUrl", "https://example.org/b?t=" + run), null);
        // The upper-cased run must still find both URLs, so originUrl matching ignores case on
        // each path.
        assertThat(same(get("/event/shorten-url").param("originUrl", run.toUpperCase())).path("totalCount").asInt()).isEqualTo(2);
        assertThat(same(get("/event/shorten-url").param("shortUrl", code)).path("totalCount").asInt()).isEqualTo(1);
        // Resolving the code gives back the first origin URL, which ends with run.
        assertThat(same(get("/event/url/").param("shortUrl", code)).path("data").asText()).endsWith(run);
    }

    @Test
    void reports() throws Exception {
        // Registers POST as a report target for the tenant before any report of that type is sent.
        send(put("/event/report/target"), Map.of("tenantAlias", tenant, "forms", List.of(Map.of("alias", "POST", "reasonCategoryAlias", "default"))));
        for (String user : List.of("u1", "u2")) {
            // u1 reports advertising and u2 reports insult, both with the same detail text.
            send(post("/event/report"), Map.of("tenantAlias", tenant, "userId", user, "reportTargetType", "POST", "targetId", run,
                    "reason", user.equals("u1") ? "advertising" : "insult", "reasonDetail", "links everywhere"));
        }
        // ADVERT matches only u1's advertising reason, a partial match in a different case, so the
        // total is 1.
        assertThat(same(get("/event/report").param("tenantAlias", tenant).param("reason", "ADVERT")).path("totalCount").asInt()).isEqualTo(1);
        assertThat(same(get("/event/report").param("tenantAlias", tenant).param("reasonDetail", "links everywhere")).path("totalCount").asInt()).isEqualTo(2);
        ReportSummarySearchForm form = new ReportSummarySearchForm(run);
        form.setTenantAlias(tenant);
        // The summary form is built with run and the tenant and sent through the controller. Its
        // first entry must list both reports.
        assertThat(same(() -> reportController.searchReportSummaries(form).getBody()).path("list").get(0).path("reports").size()).isEqualTo(2);
    }

    @Test
    void rewards() throws Exception {
        // rewards saved before the index existed
        Search.mapping(entityManagerFactory).scope(Reward.class).massIndexer().startAndWait();
        // Only a positive total is asserted, because the query has no run filter and other
        // BOARD/POST rewards may match.
        send(post("/event/reward"), Map.of("alias", "hs-" + run, "name", "Reward", "rewardType", "CUSTOMER_CREDIT",
                "rewardProcessType", "BOARD", "rewardProcessSubType", "POST", "amount", 100, "serviceId", "community"));
        assertThat(same(get("/event/reward").param("rewardProcessType", "BOARD").param("rewardProcessSubType", "POST")).path("totalCount").asInt()).isPositive();
    }

    @Test
    void popularWordsCountsAndSuggestions() throws Exception {
        // Keeps the id of Red Shoes, priority 2, returned in data.
        long shoes = send(post("/event/popular-word"), word("Red Shoes " + run, 2)).path("data").asLong();
        send(post("/event/popular-word"), word("Shoe Rack " + run, 1));
        send(post("/event/popular-word"), word("Blue Bag " + run, 3));
        // Token sho matches Red Shoes and Shoe Rack but not Blue Bag, so the total is 2.
        assertThat(same(get("/event/popular-word").param("tenantAlias", tenant).param("tokens", "sho")).path("totalCount").asInt()).isEqualTo(2);
        assertThat(same(get("/event/popular-word").param("tenantAlias", tenant).param("word", "Bag")).path("totalCount").asInt()).isEqualTo(1);
        // Ascending priorities 1, 2, 3 order the words Shoe Rack, Red Shoes, Blue Bag. With one
        // item per page, the expected Red Shoes is the second item, so page 1 is counted from
        // zero.
        assertThat(same(get("/event/popular-word").param("tenantAlias", tenant).param("sort", "priority asc").param("pageSize", "1").param("page", "1"))
                .path("list").get(0).path("id").asLong()).isEqualTo(shoes);

        // Three hits, two from PC and one from APP, each followed by a 300 ms pause.
        for (String device : List.of("PC", "PC", "APP")) {
            send(post("/event/popular-word/hit"), Map.of("tenantAlias", tenant, "word", "Red Shoes " + run, "deviceType", device));
            Thread.sleep(300);
        }
        // The three hits on two device types give a count total of 2.
        assertThat(same(get("/event/popular-word/count").param("popularWordId", String.valueOf(shoes))).path("totalCount").asInt()).isEqualTo(2);
        Map<String, Object> renamed = new HashMap<>(word("Red Boots " + run, 2));
        // Posting again with the id of Red Shoes changes that word to Red Boots.
        renamed.put("id", shoes);
        send(post("/event/popular-word"), renamed);
        // After the change, the word's counts total 0.
        assertThat(same(get("/event/popular-word/count").param("popularWordId", String.valueOf(shoes))).path("totalCount").asInt()).isZero();
        // Sho now suggests only Shoe Rack, since Red Shoes became Red Boots.
        assertThat(same(get("/event/search-suggestion").header("X-Tenant-Alias", tenant).param("q", "Sho")).path("data").path("words"))
                .extracting(JsonNode::asText).containsExactly("Shoe Rack " + run);
    }

    @Test
    void stopWords() throws Exception {
        for (String word : List.of("zq" + run, "zx" + run)) {
            send(post("/event/stop-word"), Map.of("tenantAlias", tenant, "word", word));
        }
        assertThat(same(get("/event/stop-word").param("tenantAlias", tenant).param("word", "zq")).path("totalCount").asInt()).isEqualTo(1);
        // The text holds each of the two stop words once, so violateCount is 2.
        assertThat(same(post("/event/stop-word/validate").contentType(MediaType.APPLICATION_JSON)
                .content(json.writeValueAsString(Map.of("tenantAlias", tenant, "origin", "a zq" + run + " b zx" + run))))
                .path("data").path("violateCount").asInt()).isEqualTo(2);
    }

    @Test
    void popularTags() throws Exception {
        for (String tag : List.of("summer", "winter")) {
            // Priority is the tag's length: 6 for both summer and winter.
            send(post("/event/popular-tag"), Map.of("tenantAlias", tenant, "tag", tag + run, "priority", tag.length(), "suggested", true, "popularWordType", "BOARD"));
        }
        assertThat(same(get("/event/popular-tag").param("tenantAlias", tenant).param("tag", "win")).path("totalCount").asInt()).isEqualTo(1);
        assertThat(same(get("/event/popular-tag").param("tenantAlias", tenant).param("active", "true")).path("totalCount").asInt()).isEqualTo(2);
        // The service is called directly, so the tenant header is put on a mock request bound to
        // the current thread.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("X-Tenant-Alias", tenant);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            // The words field is not the list that answer sorts, so summer before winter is the
            // order the service itself must give.
            assertThat(same(() -> popularTagManageService.getSearchSuggestions(new SearchSuggestionRequest()).getBody()).path("data").path("words"))
                    .extracting(JsonNode::asText).containsExactly("summer" + run, "winter" + run);
        } finally {
            // Unbinds the mock request even when the assertion fails, so later code on this thread
            // sees no request.
            RequestContextHolder.resetRequestAttributes();
        }
    }

    private Map<String, Object> word(String word, int priority) {
        // Body of a popular word for the tenant, marked suggested, with board type and word
        // suggestion type.
        return Map.of("tenantAlias", tenant, "word", word, "priority", priority, "suggested", true, "popularWordType", "BOARD", "searchSuggestionType", "WORD");
    }

    private JsonNode send(MockHttpServletRequestBuilder request, Object body) throws Exception {
        // Only a non-null body makes a JSON request; the tenant header is added to every request.
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body));
        }
        // Runs under whichever provider is active, which is Hibernate outside same, and the result
        // is not compared.
        return json.readTree(mvc.perform(request.header("X-Tenant-Alias", tenant)).andReturn().getResponse().getContentAsString());
    }

    private JsonNode same(MockHttpServletRequestBuilder request) throws Exception {
        // Unlike send, this adds no tenant header. The same builder is performed once for each
        // provider.
        return same(() -> json.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString()));
    }

    /**
     * The answer on the database path, which must equal the answer on Hibernate Search (list
     * items in any order, the time of a suggestion left out). The local caches of suggestions and
     * stop words are emptied before each call.
     */
    private JsonNode same(Callable<?> call) throws Exception {
        JsonNode database = answer(SearchProvider.DATABASE, call);
        JsonNode hibernate = answer(SearchProvider.HIBERNATE, call);
        // Equality alone would pass if both paths failed in the same way, so the Hibernate error
        // field must be null or absent.
        assertThat(hibernate.path("error").isNull() || hibernate.path("error").isMissingNode()).as(hibernate.toString()).isTrue();
        assertThat(hibernate).isEqualTo(database);
        return hibernate;
    }

    private void setProvider(SearchProvider provider) {
        // A new DataProviderConfig reads a mock environment holding the provider key. This changes
        // the statically held provider that getSearchProvider returns.
        new DataProviderConfig().setEnvironment(new MockEnvironment().withProperty(DataProviderConfig.SEARCH_PROVIDER_KEY, provider.name()));
    }

    private JsonNode answer(SearchProvider provider, Callable<?> call) throws Exception {
        setProvider(provider);
        try {
            // Empties every local cache so that neither path answers from values the other one
            // cached.
            localCacheManager.getCacheManager().getCacheNames().forEach(name -> localCacheManager.getCacheManager().getCache(name).clear());
            Object result = call.call();
            // A callable may return a JsonNode or any other object, which is converted to a tree.
            JsonNode answer = result instanceof JsonNode node ? node : json.valueToTree(result);
            if (answer.path("data") instanceof ObjectNode data) {
                // cachedAt is removed from data because its time differs between the two calls.
                data.remove("cachedAt");
            }
            // Items are sorted by their JSON text, so lists holding the same items compare equal
            // whatever order each provider gives.
            if (answer.path("list").isArray()) {
                List<JsonNode> items = new ArrayList<>();
                answer.path("list").forEach(items::add);
                items.sort(Comparator.comparing(JsonNode::toString));
                ((ObjectNode) answer).set("list", json.valueToTree(items));
            }
            return answer;
        } finally {
            // Restores HIBERNATE even when the call throws, so the provider set up for the test
            // holds for the next send.
            setProvider(SearchProvider.HIBERNATE);
        }
    }
}
