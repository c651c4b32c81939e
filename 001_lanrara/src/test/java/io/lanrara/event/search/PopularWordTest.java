/*
 * Covers the popular-word HTTP API: word creation and update, search by prefix of a term,
 * activation, bulk delete, hit counting, admin statistics, spreadsheet import and export, and
 * suggestions by type. Every call goes through call(), which sends the tenant header and checks
 * the status. Hit counts appear later than the hit request, so the tests sleep after hits and poll
 * with awaitTotal before reading totals. Each test starts with the count, token and word tables
 * emptied.
 */
package io.lanrara.event.search;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.lanrara.MicroEventApplication;
import io.lanrara.endpoint.auth.SignInStandIn;
import io.lanrara.event.search.dao.PopularWordDao;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Popular words over HTTP. Hits are kept until more than two words wait, so a flush writes a batch.
 */
@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class PopularWordTest {
    private static final String BASE = "/event/popular-word";
    /**
     * Used both as the X-Tenant-Alias header and as the tenantAlias in bodies.
     */
    private static final String TENANT = "popular-word-test";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private ObjectMapper objectMapper;
    @Autowired
    private SignInStandIn signIn;
    @Autowired
    private PopularWordDao dao;

    @BeforeEach
    void clean() {
        // Counts and tokens are cleared before the words themselves.
        dao.getCountRepository().deleteAllInBatch();
        dao.getTokenRepository().deleteAllInBatch();
        dao.getRepository().deleteAllInBatch();
    }

    @Test
    void wordsAreCreatedSearchedUpdatedAndDeleted() throws Exception {
        long id = call(200, post(BASE), Map.of("tenantAlias", TENANT, "word", "Red Shoes", "priority", 5)).path("data").asLong();
        call(200, post(BASE), Map.of("tenantAlias", TENANT, "word", "Blue Bag"));
        // A word body without "word" is refused with 400.
        call(400, post(BASE), Map.of("tenantAlias", TENANT));

        // a word is found by the leading part of any of its terms
        assertThat(words(call(200, get(BASE).param("tokens", "sho"), null))).containsExactly("Red Shoes");
        // With two words and one word per page, totalPage is 2; sorting by word puts "Blue Bag"
        // first.
        JsonNode page = call(200, get(BASE).param("tenantAlias", TENANT).param("pageSize", "1").param("sort", "word asc"), null);
        assertThat(words(page)).containsExactly("Blue Bag");
        assertThat(page.path("totalCount").asLong()).isEqualTo(2);
        assertThat(page.path("totalPage").asLong()).isEqualTo(2);

        // without an id the same word is updated, not stored twice
        assertThat(call(200, post(BASE), Map.of("tenantAlias", TENANT, "word", "Red Shoes", "priority", 1, "suggested", true)).path("data").asLong()).isEqualTo(id);
        JsonNode word = call(200, get(BASE + "/" + id), null).path("data");
        assertThat(word.path("priority").asInt()).isEqualTo(1);
        assertThat(word.path("suggested").asBoolean()).isTrue();
        // Words created through this API are registered as ADMIN. Words first seen through /hit
        // are registered as SEARCH, as the next test shows.
        assertThat(word.path("popularWordRegisterType").asText()).isEqualTo("ADMIN");

        // Activation here uses the parameter "status", not "active".
        call(200, put(BASE + "/" + id + "/active").param("status", "false"), null);
        assertThat(call(200, get(BASE + "/" + id), null).path("data").path("active").asBoolean()).isFalse();

        // every id must exist before anything is deleted
        assertThat(call(404, delete(BASE), Map.of("ids", List.of(id, -1))).path("error").path("type").asText()).isEqualTo("NOT_FOUND");
        // The word is still there after the refused delete.
        call(200, get(BASE + "/" + id), null);
        call(200, delete(BASE), Map.of("ids", List.of(id)));
        call(404, get(BASE + "/" + id), null);
    }

    @Test
    void hitsAreCountedPerWordDeviceAndDayAndShownInStatistics() throws Exception {
        hit("apple", "PC");
        hit("apple", "PC");
        hit("banana", "PC");
        hit("cherry", "APP");
        // Each hit() already sleeps 200 ms; awaitTotal then waits until the last word hit has been
        // counted before the other totals are read.
        awaitTotal("cherry", 1);
        assertThat(total("apple")).isEqualTo(2);
        assertThat(total("banana")).isEqualTo(1);
        assertThat(call(200, get(BASE + "/" + wordId("cherry")), null).path("data").path("popularWordRegisterType").asText()).isEqualTo("SEARCH");

        // The second round brings apple to 4 (3 on PC and 1 on MOBILE) and banana to 2.
        hit("apple", "MOBILE");
        hit("apple", "PC");
        hit("banana", "PC");
        awaitTotal("apple", 4);
        assertThat(total("banana")).isEqualTo(2);

        long apple = wordId("apple");
        // Counts are kept per device and day, so apple has two rows, sorted here as PC 3 and then
        // MOBILE 1.
        JsonNode counts = call(200, get(BASE + "/count").param("popularWordId", String.valueOf(apple)).param("sort", "hittingCount desc"), null);
        assertThat(counts.path("list").findValuesAsText("deviceType")).containsExactly("PC", "MOBILE");
        assertThat(counts.path("list").findValuesAsText("hittingCount")).containsExactly("3", "1");
        assertThat(counts.path("list").get(0).path("searchDate").asText()).isEqualTo(LocalDate.now().toString());
        // The count search needs a popularWordId and answers 400 without one.
        call(400, get(BASE + "/count"), null);

        // The statistics need an admin bearer token. The rows are ranked by total count, so apple
        // (4), banana (2) and cherry (1) get row numbers 1 to 3.
        String admin = "Bearer " + signIn.issueToken("admin-1", "ROLE_ADMIN");
        JsonNode stats = call(200, get(BASE + "/stat").param("searchSuggestionType", "WORD").header("Authorization", admin), null);
        assertThat(stats.path("list").findValuesAsText("word")).containsExactly("apple", "banana", "cherry");
        assertThat(stats.path("list").findValuesAsText("count")).containsExactly("4", "2", "1");
        assertThat(stats.path("list").findValuesAsText("rowNumber")).containsExactly("1", "2", "3");
        // No hits fall on 2000-01-01, so that date has no statistics.
        JsonNode past = call(200, get(BASE + "/stat").param("searchSuggestionType", "WORD").param("dateAt", "2000-01-01").header("Authorization", admin), null);
        assertThat(past.path("list")).isEmpty();
        // With no token, or with a ROLE_USER token, the statistics call answers 500 with an error
        // object.
        assertThat(call(500, get(BASE + "/stat").param("searchSuggestionType", "WORD"), null).path("error").isObject()).isTrue();
        String user = "Bearer " + signIn.issueToken("user-1", "ROLE_USER");
        assertThat(call(500, get(BASE + "/stat").header("Authorization", user), null).path("error").isObject()).isTrue();

        // a changed word gets new tokens, and its counts start again
        call(200, post(BASE), Map.of("id", apple, "tenantAlias", TENANT, "word", "green apple"));
        assertThat(total("green apple")).isZero();
        assertThat(call(200, get(BASE + "/count").param("popularWordId", String.valueOf(apple)), null).path("list")).isEmpty();
        assertThat(words(call(200, get(BASE).param("tokens", "gre"), null))).containsExactly("green apple");
    }

    @Test
    void hitsOfAnotherTenantAreCountedUnderThatTenant() throws Exception {
        hit("apple", "PC");
        // The header still names TENANT, but the body names another tenant, and the hit is counted
        // under the body's tenant.
        call(200, post(BASE + "/hit"), Map.of("tenantAlias", "other-" + TENANT, "word", "apple", "deviceType", "PC"));
        Thread.sleep(200);
        // Waiting for banana's count shows that earlier hits have been handled, so apple's total
        // of 1 excludes the other tenant's hit.
        hit("banana", "PC");
        awaitTotal("banana", 1);
        assertThat(total("apple")).isEqualTo(1);
    }

    @Test
    void wordsAreExportedToAnXlsxAndImportedRowByRow() throws Exception {
        call(200, post(BASE), Map.of("tenantAlias", TENANT, "word", "Red Shoes"));
        call(200, post(BASE), Map.of("tenantAlias", TENANT, "word", "Blue Bag"));
        // Import values arrive as strings. "yes" and "on" both read as suggested, and lowercase
        // "tag" and "group" map to TAG and GROUP.
        JsonNode imported = call(200, post(BASE + "/import"), Map.of("rows", List.of(
                Map.of("word", "Red Shoes", "priority", "7", "suggested", "yes"),
                Map.of("word", "Tagged", "searchSuggestionType", "tag", "popularWordType", "group", "priority", "x", "suggested", "on"),
                Map.of("word", ""))));
        // created counts both the existing Red Shoes row and the new Tagged row. The row with an
        // empty word fails and is reported under the key "".
        assertThat(imported.path("data").path("created").asInt()).isEqualTo(2);
        assertThat(imported.path("data").path("failed").asInt()).isEqualTo(1);
        assertThat(imported.path("data").path("errors").has("")).isTrue();
        JsonNode shoes = call(200, get(BASE + "/" + wordId("Red Shoes")), null).path("data");
        assertThat(shoes.path("priority").asInt()).isEqualTo(7);
        assertThat(shoes.path("suggested").asBoolean()).isTrue();
        JsonNode tagged = call(200, get(BASE).param("word", "Tagged").param("searchSuggestionType", "TAG"), null).path("list").get(0);
        assertThat(tagged.path("popularWordType").asText()).isEqualTo("GROUP");
        // The priority "x" cannot be read as a number, and the word ends up with priority 100.
        assertThat(tagged.path("priority").asInt()).isEqualTo(100);
        // suggestions keep to the requested type
        JsonNode tags = call(200, get("/event/search-suggestion").param("q", "Tag").param("searchSuggestionType", "TAG").param("popularWordType", "GROUP"), null).path("data");
        assertThat(tags.path("searchSuggestionType").asText()).isEqualTo("TAG");
        assertThat(tags.path("words").toString()).isEqualTo("[\"Tagged\"]");
        // Without searchSuggestionType, the same query returns no words, so TAG words are not
        // included by default.
        assertThat(call(200, get("/event/search-suggestion").param("q", "Tag").param("popularWordType", "GROUP"), null).path("data").path("words")).isEmpty();

        // The search form carries an "@class" entry naming its type. The answer's data is the URI
        // of the written file.
        String url = call(200, post(BASE + "/export"), Map.of(
                "searchForm", Map.of("@class", "io.lanrara.event.search.data.PopularWordSearchForm", "tenantAlias", TENANT, "pageSize", 1),
                "properties", Map.of("id", "ID"))).path("data").asText();
        // An xlsx file is a zip archive, so the first worksheet is read as XML.
        try (ZipFile xlsx = new ZipFile(Path.of(URI.create(url)).toFile())) {
            String sheet = new String(xlsx.getInputStream(xlsx.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), StandardCharsets.UTF_8);
            // Splitting on "<row " gives one more part than there are rows, hence minus one. Three
            // rows with pageSize 1 show that more than one page of words is written.
            assertThat(sheet.split("<row ").length - 1).isEqualTo(3);
        }
    }

    private void hit(String word, String deviceType) throws Exception {
        call(200, post(BASE + "/hit"), Map.of("tenantAlias", TENANT, "word", word, "deviceType", deviceType));
        // Gives the delayed hit counting time before the next call.
        Thread.sleep(200);
    }

    /**
     * The word filter can match more than the exact word, so the list is scanned for an exact
     * match; -1 means no such word.
     */
    private long wordId(String word) throws Exception {
        for (JsonNode item : call(200, get(BASE).param("tenantAlias", TENANT).param("word", word), null).path("list")) {
            if (item.path("word").asText().equals(word)) {
                return item.path("id").asLong();
            }
        }
        return -1;
    }

    private int total(String word) throws Exception {
        return call(200, get(BASE + "/" + wordId(word)), null).path("data").path("totalHittingCount").asInt();
    }

    private void awaitTotal(String word, int total) throws Exception {
        // Polls up to 100 times at 100 ms until the word exists and has the expected total, then
        // asserts, so a timeout fails with the real value.
        for (int i = 0; i < 100 && !(wordId(word) > 0 && total(word) == total); i++) {
            Thread.sleep(100);
        }
        assertThat(total(word)).isEqualTo(total);
    }

    private static List<String> words(JsonNode listResponse) {
        return listResponse.path("list").findValuesAsText("word");
    }

    private JsonNode call(int status, MockHttpServletRequestBuilder request, Object body) throws Exception {
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(objectMapper.writeValueAsString(body));
        }
        // Adds the tenant header to every request, and reads the body as UTF-8 before parsing it
        // as JSON.
        String response = mvc.perform(request.header("X-Tenant-Alias", TENANT)).andExpect(status().is(status))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return objectMapper.readTree(response);
    }
}
