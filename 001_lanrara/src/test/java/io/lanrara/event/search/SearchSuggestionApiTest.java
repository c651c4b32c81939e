/*
 * Checks /event/search-suggestion against words saved through the popular-word API under a tenant
 * unique to the test instance. The expected answer holds only words that are active and suggested,
 * match the query as a prefix, and are ordered by ascending priority. The test also expects a
 * repeated identical request to return the earlier answer.
 */
package io.lanrara.event.search;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.lanrara.MicroEventApplication;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class SearchSuggestionApiTest {

    private final String tenant = "suggest-" + System.nanoTime();
    /**
     * A base-36 nanoTime suffix makes every word unique to this run.
     */
    private final String run = Long.toString(System.nanoTime(), 36);

    @Autowired
    private MockMvc mvc;

    @Test
    void suggestsActiveSuggestedWordsOfTheTenantByPrefixInPriorityOrderAndCachesThem() throws Exception {
        save("zebra" + run, 2, true);
        save("zebu" + run, 1, true);
        // zebrafish is not suggested and zebrine is deactivated, so neither may appear in any
        // answer below.
        save("zebrafish" + run, 3, false);
        long inactive = save("zebrine" + run, 0, true);
        save("zoo" + run, 0, true);
        mvc.perform(put("/event/popular-word/" + inactive + "/active").param("status", "false"))
                .andExpect(jsonPath("$.data").value(true));

        // The uppercase query "Zeb" matches lowercase words. zebu (priority 1) comes before zebra
        // (priority 2).
        suggest("Zeb", 10).andExpect(jsonPath("$.data.words", contains("zebu" + run, "zebra" + run)));
        suggest("zebr", 10).andExpect(jsonPath("$.data.words", contains("zebra" + run)));
        // An empty query matches every word, and size 3 keeps zoo (priority 0), zebu and zebra.
        suggest("", 3).andExpect(jsonPath("$.data.words", contains("zoo" + run, "zebu" + run, "zebra" + run)));

        // a second call with the same request is answered from the cache
        save("zebec" + run, 0, true);
        // zebec has priority 0 and would come first if the answer were built again, so its absence
        // shows the cached answer was returned.
        suggest("Zeb", 10).andExpect(jsonPath("$.data.words", contains("zebu" + run, "zebra" + run)));
    }

    private long save(String word, int priority, boolean suggested) throws Exception {
        String body = mvc.perform(post("/event/popular-word").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"tenantAlias\":\"" + tenant + "\",\"word\":\"" + word + "\",\"priority\":" + priority
                                + ",\"suggested\":" + suggested + ",\"popularWordType\":\"BOARD\",\"searchSuggestionType\":\"WORD\"}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return ((Number) JsonPath.read(body, "$.data")).longValue();
    }

    private ResultActions suggest(String q, int size) throws Exception {
        // The tenant travels in the X-Tenant-Alias header, and the helper asserts 200 before the
        // caller checks the words.
        return mvc.perform(get("/event/search-suggestion").header("X-Tenant-Alias", tenant)
                        .param("q", q).param("size", String.valueOf(size)))
                .andExpect(status().isOk());
    }
}
