/*
 * Drives the stop-word HTTP API through MockMvc against the full application context. It checks
 * create, duplicate rejection, text validation, tenant scoping, search, deactivation, deletion,
 * bulk import and spreadsheet export. Small helpers post JSON bodies for this test's tenant and
 * read ids back with JsonPath. Each test then chains expectations on the responses. The tenant and
 * words are per-instance fields, so each test method works on words that no earlier run created.
 */
package io.lanrara.event.search;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.lanrara.MicroEventApplication;
import io.lanrara.event.search.data.StopWordSearchForm;

import java.net.URI;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class StopWordApiTest {

    /**
     * System.nanoTime makes the tenant and both words new on each run, so the WORD_EXIST check and
     * the import's created count of 2 do not collide with rows left from earlier runs.
     */
    private final String tenant = "stop-" + System.nanoTime();
    private final String bad = "bad" + System.nanoTime();
    private final String ugly = "ugly" + System.nanoTime();

    @Autowired
    private MockMvc mvc;

    @Test
    void createValidateDeactivateAndDelete() throws Exception {
        long badId = create(bad);
        long uglyId = create(ugly);
        // Posting the same word again for the same tenant must fail with 400 and error type
        // WORD_EXIST.
        call(post("/event/stop-word"), "{\"tenantAlias\":\"" + tenant + "\",\"word\":\"" + bad + "\"}")
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.error.type").value("WORD_EXIST"));

        // Two different active words in the text give violateCount 2; containsInAnyOrder leaves
        // the order of the reported words open.
        validate("a " + bad + " and " + ugly + " text")
                .andExpect(jsonPath("$.data.passed").value(false))
                .andExpect(jsonPath("$.data.violateCount").value(2))
                .andExpect(jsonPath("$.data.violateWords", containsInAnyOrder(bad, ugly)));
        // Empty text contains no stop word and passes.
        validate("").andExpect(jsonPath("$.data.passed").value(true));
        // The same word sent under another tenant alias passes, so stop words only apply to their
        // own tenant; this call checks no status.
        call(post("/event/stop-word/validate"), "{\"tenantAlias\":\"other-" + tenant + "\",\"origin\":\"" + bad + "\"}")
                .andExpect(jsonPath("$.data.passed").value(true));

        // contains(ugly) needs exactly one hit, so the word filter must not also match bad.
        mvc.perform(get("/event/stop-word").header("X-Tenant-Alias", tenant).param("tenantAlias", tenant).param("word", ugly))
                .andExpect(jsonPath("$.list[*].word", contains(ugly)));
        mvc.perform(get("/event/stop-word/" + uglyId)).andExpect(jsonPath("$.data.word").value(ugly));

        mvc.perform(put("/event/stop-word/" + uglyId + "/active").param("enableStatus", "false"))
                .andExpect(jsonPath("$.data").value(true));
        // With ugly deactivated, only bad counts, and each of its two occurrences is reported in
        // text order, giving violateCount 2 and [bad, bad].
        validate(bad + " " + ugly + " " + bad)
                .andExpect(jsonPath("$.data.violateCount").value(2))
                .andExpect(jsonPath("$.data.violateWords", contains(bad, bad)));

        // Deleting both ids in one call answers true; afterwards a lookup by id gives 404 and bad
        // no longer fails validation.
        call(delete("/event/stop-word"), "{\"ids\":[" + badId + "," + uglyId + "]}").andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/event/stop-word/" + badId)).andExpect(status().isNotFound());
        validate(bad).andExpect(jsonPath("$.data.passed").value(true));
    }

    @Test
    void importRefusesDuplicatesAndExportWritesEveryWord() throws Exception {
        // Three rows with bad given twice: the second bad is refused, so created is 2, failed is
        // 1, and errors maps that word to Duplicated.
        mvc.perform(post("/event/stop-word/import").header("X-Tenant-Alias", tenant).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"rows\":[{\"word\":\"" + bad + "\"},{\"word\":\"" + ugly + "\"},{\"word\":\"" + bad + "\"}]}"))
                .andExpect(jsonPath("$.data.created").value(2))
                .andExpect(jsonPath("$.data.failed").value(1))
                .andExpect(jsonPath("$.data.errors." + bad).value("Duplicated"));

        // The @class entry names the search form type to deserialize; properties map field names
        // to column headers. The answer's data is the URL of the written file.
        String body = call(post("/event/stop-word/export"), "{\"searchForm\":{\"@class\":\"" + StopWordSearchForm.class.getName()
                + "\",\"tenantAlias\":\"" + tenant + "\"},\"properties\":{\"id\":\"ID\",\"word\":\"Word\"}}")
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        String url = JsonPath.read(body, "$.data");
        Path file = Path.of(URI.create(url));
        // The export is an xlsx file, which is a zip archive, so the first sheet's XML can be read
        // as an entry.
        try (ZipFile xlsx = new ZipFile(file.toFile())) {
            String sheet = new String(xlsx.getInputStream(xlsx.getEntry("xl/worksheets/sheet1.xml")).readAllBytes());
            // Counts row elements by splitting on "<row ", which leaves one more piece than there
            // are matches: "x<row a<row b<row c" gives 4 pieces, so 3 rows.
            assertEquals(3, sheet.split("<row ").length - 1);
        }
    }

    /**
     * Creates a word for this test's tenant and answers its id; the cast to Number covers JsonPath
     * giving either Integer or Long.
     */
    private long create(String word) throws Exception {
        String body = call(post("/event/stop-word"), "{\"tenantAlias\":\"" + tenant + "\",\"word\":\"" + word + "\"}")
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return ((Number) JsonPath.read(body, "$.data")).longValue();
    }

    /**
     * Validates the text for this test's tenant and requires 200 before the caller checks the
     * result.
     */
    private ResultActions validate(String text) throws Exception {
        return call(post("/event/stop-word/validate"), "{\"tenantAlias\":\"" + tenant + "\",\"origin\":\"" + text + "\"}")
                .andExpect(status().isOk());
    }

    /**
     * Sets the JSON content type on any request builder and performs it.
     */
    private ResultActions call(MockHttpServletRequestBuilder request, String json) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(json));
    }
}
