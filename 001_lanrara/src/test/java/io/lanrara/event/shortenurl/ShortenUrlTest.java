/*
 * Exercises the short-URL API over MockMvc with the full application. It covers code creation,
 * code reuse for a known origin, lookup by id, search with paging, bulk deletion, and the redirect
 * and lookup endpoints under /event/url. The create helper posts the origin as a request
 * parameter, checks the answer, and hands back the id and code. The tests then feed these to the
 * other endpoints. Origins carry a random UUID, so each test starts from URLs the service has not
 * seen.
 */
package io.lanrara.event.shortenurl;

import static org.hamcrest.Matchers.matchesPattern;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.lanrara.MicroEventApplication;

import java.util.UUID;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class ShortenUrlTest {

    @Autowired
    MockMvc mvc;

    /**
     * Answers {id as text, code}, with the code required to be eight ASCII letters or digits. The
     * id is kept as a string because JsonPath may give Integer or Long; tests turn it back with
     * Long.valueOf.
     */
    private String[] create(String originUrl) throws Exception {
        String body = mvc.perform(post("/event/shorten-url").param("originUrl", originUrl))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.originUrl").value(originUrl))
                .andExpect(jsonPath("$.data.shortUrl", matchesPattern("[0-9A-Za-z]{8}")))
                .andReturn().getResponse().getContentAsString();
        return new String[]{JsonPath.read(body, "$.data.id").toString(), JsonPath.read(body, "$.data.shortUrl")};
    }

    /**
     * Gives a fresh origin on each call, because posting a known origin answers its existing code
     * rather than a new one.
     */
    private String origin() {
        return "https://example.org/page?q=" + UUID.randomUUID();
    }

    @Test
    void createReusesTheCodeOfAKnownUrlAndAsksForAUrl() throws Exception {
        String origin = origin();
        String[] url = create(origin);
        // Posting the same origin again must give back the same id and code.
        mvc.perform(post("/event/shorten-url").param("originUrl", origin))
                .andExpect(jsonPath("$.data.id").value(Long.valueOf(url[0])))
                .andExpect(jsonPath("$.data.shortUrl").value(url[1]));
        // With no originUrl parameter, the answer is 400 with error type URL_REQUIRED.
        mvc.perform(post("/event/shorten-url"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.error.type").value("URL_REQUIRED"));
    }

    @Test
    void getOneByIdOrNotFound() throws Exception {
        String origin = origin();
        String[] url = create(origin);
        mvc.perform(get("/event/shorten-url/" + url[0]))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.shortUrl").value(url[1]))
                .andExpect(jsonPath("$.data.audit.createdAt").isNotEmpty());
        // An id of -1 matches no row and gives 404 with error type NOT_FOUND.
        mvc.perform(get("/event/shorten-url/-1"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.error.type").value("NOT_FOUND"));
    }

    @Test
    void searchByShortUrlOrOriginUrlWithPaging() throws Exception {
        // The shared tag lets one originUrl search find both URLs while keeping them apart from
        // other tests' data.
        String tag = UUID.randomUUID().toString();
        String[] first = create("https://example.org/a?t=" + tag);
        create("https://example.org/b?t=" + tag);
        mvc.perform(get("/event/shorten-url").param("shortUrl", first[1]))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.totalCount").value(1))
                .andExpect(jsonPath("$.list[0].id").value(Long.valueOf(first[0])));
        // Searching by the tag, which is only part of each URL, finds both; with pageSize 1 that
        // makes 2 pages of one item each.
        mvc.perform(get("/event/shorten-url").param("originUrl", tag).param("pageSize", "1").param("page", "1"))
                .andExpect(jsonPath("$.totalCount").value(2))
                .andExpect(jsonPath("$.totalPage").value(2))
                .andExpect(jsonPath("$.list.length()").value(1));
    }

    @Test
    void deleteSeveralById() throws Exception {
        String[] a = create(origin());
        String[] b = create(origin());
        mvc.perform(delete("/event/shorten-url").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"ids\": [" + a[0] + ", " + b[0] + "]}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data").value(true));
        // After deletion, the id lookup gives 404.
        mvc.perform(get("/event/shorten-url/" + b[0])).andExpect(status().isNotFound());
        // Deleting a also retires its code, so the redirect endpoint gives 404 for it.
        mvc.perform(get("/event/url/" + a[1])).andExpect(status().isNotFound());
        // Ids that match nothing answer data false, while an empty id list is refused with 400 and
        // ID_REQUIRED.
        mvc.perform(delete("/event/shorten-url").contentType(MediaType.APPLICATION_JSON).content("{\"ids\": [-1]}"))
                .andExpect(jsonPath("$.data").value(false));
        mvc.perform(delete("/event/shorten-url").contentType(MediaType.APPLICATION_JSON).content("{\"ids\": []}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.error.type").value("ID_REQUIRED"));
    }

    @Test
    void redirectAnswersSeeOtherWithTheOriginUrl() throws Exception {
        String origin = origin();
        String[] url = create(origin);
        // A known code answers 303 See Other, with the origin in the Location header.
        mvc.perform(get("/event/url/" + url[1]))
                .andExpect(status().isSeeOther())
                .andExpect(header().string("Location", origin));
        // An unknown code gives 404, and the body carries the error type at $.type rather than
        // under $.error as the other endpoints do.
        mvc.perform(get("/event/url/unknown0"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.type").value("NOT_FOUND"));
    }

    @Test
    void originUrlByQueryParameter() throws Exception {
        String origin = origin();
        String[] url = create(origin);
        // The same lookup by query parameter answers 200 with the origin as data instead of
        // redirecting.
        mvc.perform(get("/event/url/").param("shortUrl", url[1]))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data").value(origin));
        mvc.perform(get("/event/url/").param("shortUrl", "unknown0"))
                .andExpect(status().isNotFound());
    }
}
