/*
 * Exercises report targets, the filing of reports, the summaries that group reports on one target,
 * and the notification a target can send. Some endpoints are driven through MockMvc and others as
 * ReportController methods, whose ResponseEntity status and body are read directly. Each test
 * instance has its own tenant and target id. A target's settings are always written as a single
 * POST form that replaces the tenant's previous one. Reports use those settings to decide whether
 * they are filed and whether a message goes out.
 */
package io.lanrara.event.report;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.lanrara.MicroEventApplication;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.event.notification.service.provider.LocalMessageGatewayProvider;
import io.lanrara.event.report.controller.ReportController;
import io.lanrara.event.report.data.ReportDTO;
import io.lanrara.event.report.data.ReportSummaryDTO;
import io.lanrara.event.report.data.ReportSummarySearchForm;
import io.lanrara.event.report.domain.ReportTarget;
import io.lanrara.event.report.service.ReportService;

import java.util.List;
import java.util.UUID;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class ReportTest {

    @Autowired MockMvc mvc;
    @Autowired ReportController controller;
    @Autowired ReportService reportService;
    @Autowired LocalMessageGatewayProvider gateway;
    /**
     * Used only to check the cache entry written by the cached-targets call.
     */
    @Autowired StringRedisTemplate redis;

    final String tenant = "t-" + UUID.randomUUID();
    /**
     * A random target id means the summary search by target id finds only the summary built in
     * this test.
     */
    final String targetId = UUID.randomUUID().toString();
    /**
     * The text is 17 characters × 25 = 425 characters. It is read back whole from the content and
     * the reasonDetail, so neither is cut short.
     */
    final String longText = "links everywhere ".repeat(25);

    ResultActions call(MockHttpServletRequestBuilder request, String body) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * The notification argument is pasted raw after properties as extra JSON fields, or left as ""
     * for none. Each call replaces the tenant's POST target, so later calls override earlier
     * settings.
     */
    ResultActions target(String category, String notification) throws Exception {
        return call(put("/event/report/target"), """
                {"tenantAlias":"%s","forms":[{"alias":"POST","reasonCategoryAlias":"%s","properties":{"baseUrl":"https://example.org/post/"}%s}]}
                """.formatted(tenant, category, notification));
    }

    /**
     * Every report names the same targetId, so reports from different users gather under one
     * summary.
     */
    ResultActions report(String userId) throws Exception {
        return call(post("/event/report"), """
                {"tenantAlias":"%s","userId":"%s","reportTargetType":"POST","targetId":"%s","targetUrl":"https://example.org/post/1",
                 "targetTitle":"A post","targetContent":"%s","reasonCategory":"SPAM","reason":"advertising","reasonDetail":"%s"}
                """.formatted(tenant, userId, targetId, longText, longText));
    }

    @Test
    void cachedTargetsOfTheProviders() throws Exception {
        // The cached targets take no tenant. The POST target reports a priority of 100000.
        mvc.perform(get("/event/report/target/cache"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.targets[0].alias").value("POST"))
                .andExpect(jsonPath("$.data.targets[0].reportTargetType").value("POST"))
                .andExpect(jsonPath("$.data.targets[0].priority").value(100000));
        // The cached listing must leave this key in Redis.
        assertThat(redis.hasKey("report-target::report-target")).isTrue();
    }

    @Test
    void updateTargetTwiceLeavesOneTargetOfTheTenant() throws Exception {
        target("first", "").andExpect(jsonPath("$.data").value(true));
        // The second update replaces the first, so one target remains, holding the category
        // "second".
        target("second", "").andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/event/report/target").param("tenantAlias", tenant))
                .andExpect(jsonPath("$.list.length()").value(1))
                .andExpect(jsonPath("$.totalCount").value(1))
                .andExpect(jsonPath("$.list[0].name").value("게시글"))
                .andExpect(jsonPath("$.list[0].reasonCategoryAlias").value("second"))
                .andExpect(jsonPath("$.list[0].attributes.baseUrl").value("https://example.org/post/"));
        // A body with no tenant and no forms is rejected with 400.
        call(put("/event/report/target"), "{\"forms\":[]}").andExpect(status().isBadRequest());
    }

    @Test
    void reportsOnOneTargetShareItsSummary() throws Exception {
        target("default", "");
        // The target must exist first, or the report would not be filed.
        report("u1").andExpect(status().isOk()).andExpect(jsonPath("$.data").value(true));
        report("u2").andExpect(jsonPath("$.data").value(true));
        // A report missing most of its fields is rejected with 400.
        call(post("/event/report"), "{\"tenantAlias\":\"%s\",\"targetId\":\"x\"}".formatted(tenant)).andExpect(status().isBadRequest());

        String reports = mvc.perform(get("/event/report").param("tenantAlias", tenant))
                .andExpect(jsonPath("$.totalCount").value(2))
                .andReturn().getResponse().getContentAsString();
        // The first report's id is kept for the direct lookup further down.
        Integer reportId = JsonPath.<List<Integer>>read(reports, "$.list[*].id").get(0);

        // Summaries are searched by target id within the tenant, through the controller method.
        ReportSummarySearchForm form = new ReportSummarySearchForm(targetId);
        form.setTenantAlias(tenant);
        List<ReportSummaryDTO> summaries = controller.searchReportSummaries(form).getBody().getList();
        assertThat(summaries).hasSize(1);
        Long summaryId = summaries.get(0).getId();
        // The summary keeps the target's type, title and full content, and lists both reports.
        mvc.perform(get("/event/report/summary/" + summaryId).param("tenantAlias", tenant))
                .andExpect(jsonPath("$.data.targetType").value("POST"))
                .andExpect(jsonPath("$.data.title").value("A post"))
                .andExpect(jsonPath("$.data.content").value(longText))
                .andExpect(jsonPath("$.data.reports[0].reasonDetail").value(longText))
                .andExpect(jsonPath("$.data.active").value(true))
                .andExpect(jsonPath("$.data.reports.length()").value(2));

        ReportDTO found = controller.findReport(tenant, reportId.longValue()).getBody().getData();
        assertThat(found.getReason()).isEqualTo("advertising");
        // The controller takes the summary id as a string. Deactivating answers true, and the next
        // read shows active false.
        assertThat(controller.changeReportSummaryActiveStatus(summaryId.toString(), false).getBody().getData()).isTrue();
        mvc.perform(get("/event/report/summary/" + summaryId).param("tenantAlias", tenant))
                .andExpect(jsonPath("$.data.active").value(false));
    }

    @Test
    void unknownIdsAreNotFound() throws Exception {
        // An unknown summary answers 404 with the error type NOT_FOUND_REPORT_SUMMARY.
        mvc.perform(get("/event/report/summary/-1").param("tenantAlias", tenant))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.error.type").value("NOT_FOUND_REPORT_SUMMARY"));
        // The direct controller calls answer 404 responses for unknown ids rather than throwing.
        assertThat(controller.findReport(tenant, -1L).getStatusCode().value()).isEqualTo(404);
        assertThat(controller.changeReportSummaryActiveStatus("-1", false).getStatusCode().value()).isEqualTo(404);
    }

    @Test
    void reportSendsTheNotificationOfTheTarget() throws Exception {
        // An EMAIL provider must exist for the target's notification to be delivered.
        call(post("/event/notification/provider"), """
                {"tenantAlias":"%s","forms":[{"alias":"mail","notificationProviderType":"LOCAL_GATEWAY","notificationType":"EMAIL","senderAddress":"noreply@example.org"}]}
                """.formatted(tenant)).andExpect(jsonPath("$.data").value(true));
        // The receiver address embeds the target id, so the anySatisfy below can pick out this
        // test's message among all those recorded.
        target("default", ",\"useNotification\":true,\"notificationType\":\"EMAIL\",\"receiverName\":\"Moderator\",\"receiverAddress\":\"mod-%s@example.org\""
                .formatted(targetId));
        report("u1").andExpect(jsonPath("$.data").value(true));
        assertThat(gateway.getMessages()).anySatisfy(message -> {
            assertThat(message.notificationType()).isEqualTo(NotificationType.EMAIL);
            assertThat(message.recipients()).containsExactly("mod-" + targetId + "@example.org");
        });

        // Writing the target again without notification fields turns notification off, so the next
        // report adds no message.
        target("default", "");
        int sent = gateway.getMessages().size();
        report("u2").andExpect(jsonPath("$.data").value(true));
        assertThat(gateway.getMessages()).hasSize(sent);
    }

    @Test
    void reportOnAnInactiveTargetIsNotFiled() throws Exception {
        target("default", "");
        // The stored target is fetched, deactivated and saved through the service, bypassing the
        // endpoints.
        ReportTarget target = reportService.findReportTargetByAlias(tenant, "POST");
        target.setActive(false);
        reportService.saveAll(target);
        // On an inactive target the response has no data field, and the tenant's report count
        // stays at zero.
        report("u1").andExpect(jsonPath("$.data").doesNotExist());
        mvc.perform(get("/event/report").param("tenantAlias", tenant)).andExpect(jsonPath("$.totalCount").value(0));
    }
}
