/*
 * Covers the popular-tag HTTP API: create and update by tag, view, search, deactivate, bulk
 * delete, and the error for a missing tag. Every tag is saved under a tenant alias unique to the
 * test instance, so searches filtered by that tenant see only these rows.
 */
package io.lanrara.event.search;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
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

@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class PopularTagApiTest {

    /**
     * System.nanoTime makes the tenant differ on each run, so tags left in the shared context by
     * earlier runs never match the searches here.
     */
    private final String tenant = "tag-" + System.nanoTime();

    @Autowired
    private MockMvc mvc;

    @Test
    void createUpdateSearchDeactivateAndDelete() throws Exception {
        long summer = save("summer", 2, true);
        long winter = save("winter", 1, true);
        // the same tag of the tenant is updated in place
        assertEquals(summer, save("summer", 3, false));

        mvc.perform(get("/event/popular-tag/" + summer))
                .andExpect(jsonPath("$.data.tag").value("summer"))
                .andExpect(jsonPath("$.data.priority").value(3))
                .andExpect(jsonPath("$.data.suggested").value(false));
        // After the update, winter has priority 1 and summer has 3, so an ascending sort puts
        // winter first.
        mvc.perform(get("/event/popular-tag").param("tenantAlias", tenant).param("sort", "priority asc"))
                .andExpect(jsonPath("$.list[*].tag", contains("winter", "summer")))
                .andExpect(jsonPath("$.totalCount").value(2));
        // The tag filter matches the partial text "win" against "winter".
        mvc.perform(get("/event/popular-tag").param("tenantAlias", tenant).param("tag", "win"))
                .andExpect(jsonPath("$.list[*].tag", contains("winter")));

        // Tags are switched off with the "active" parameter, and the list filtered on active=true
        // then drops winter.
        mvc.perform(put("/event/popular-tag/" + winter + "/active").param("active", "false"))
                .andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/event/popular-tag").param("tenantAlias", tenant).param("active", "true"))
                .andExpect(jsonPath("$.list[*].tag", contains("summer")));

        mvc.perform(delete("/event/popular-tag").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"ids\":[" + summer + "," + winter + "]}"))
                .andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/event/popular-tag/" + winter)).andExpect(status().isNotFound());
        // A body with a tenant but no tag is refused with TAG_REQUIRED.
        mvc.perform(post("/event/popular-tag").contentType(MediaType.APPLICATION_JSON).content("{\"tenantAlias\":\"" + tenant + "\"}"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.error.type").value("TAG_REQUIRED"));
    }

    private long save(String tag, int priority, boolean suggested) throws Exception {
        String body = mvc.perform(post("/event/popular-tag").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"tenantAlias\":\"" + tenant + "\",\"tag\":\"" + tag + "\",\"priority\":" + priority
                                + ",\"suggested\":" + suggested + ",\"popularWordType\":\"BOARD\"}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // JsonPath may return Integer or Long for the id, so it is widened through Number.
        return ((Number) JsonPath.read(body, "$.data")).longValue();
    }
}
