/*
 * Drives the event service's in-process client through each of its areas in one test. Every
 * request body is JSON text in which the placeholder TENANT is replaced by a tenant alias unique
 * to this test instance. Later calls read back what earlier ones wrote: a provider before its
 * lookup, a template before parsing, a word before the suggestion search, and a stop word before
 * the check. The order of statements inside the test therefore matters.
 */
package io.lanrara.endpoint.event;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.MicroEventApplication;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.event.report.data.ReportTargetForm;
import io.lanrara.event.search.data.PopularWordForm;
import io.lanrara.event.search.data.SearchSuggestionRequest;
import io.lanrara.event.search.data.StopWordCheckRequest;
import io.lanrara.event.search.data.StopWordForm;
import io.lanrara.notification.data.CreateNotificationTemplateForm;
import io.lanrara.notification.data.NotificationForm;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.security.otp.data.OtpRequest;

import java.util.UUID;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Other services call the event service in-process through the bean rcmEventClientService: one
 * call of each area, on data the test makes.
 */
@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class EventClientServiceTest {

    /**
     * Injection is by bean name, so renaming the rcmEventClientService bean breaks this field even
     * while other EventClientService beans exist.
     */
    @Autowired @Qualifier("rcmEventClientService") EventClientService client;
    @Autowired ObjectMapper mapper;

    /**
     * JUnit builds a new instance for each test method, so each run gets its own alias and the
     * counts below see only rows written here.
     */
    final String tenant = "client-" + UUID.randomUUID();

    <T> T form(Class<T> type, String json) throws Exception {
        // Every TENANT in the text is replaced, so {"tenantAlias":"TENANT"} becomes
        // {"tenantAlias":"client-<uuid>"} before Jackson binds it. Any other value containing
        // TENANT would be rewritten too.
        return mapper.readValue(json.replace("TENANT", tenant), type);
    }

    @Test
    void eachAreaAnswersThroughTheClient() throws Exception {
        // notification: providers, templates and parsing
        assertThat(client.updateProvider(form(NotificationForm.class, """
                {"tenantAlias":"TENANT","forms":[{"alias":"mail","notificationProviderType":"LOCAL_GATEWAY","notificationType":"EMAIL"}]}
                """)).getData()).isTrue();
        // The lookup succeeds only because updateProvider above stored the "mail" alias for this
        // tenant.
        assertThat(client.findProvider(tenant, "mail").getData().getAlias()).isEqualTo("mail");
        // The template must exist before parseNotificationTemplate below, which finds it by
        // tenant, EMAIL and INQUIRY_REPLIED.
        assertThat(client.createNotificationTemplate(form(CreateNotificationTemplateForm.class, """
                {"tenantAlias":"TENANT","notificationType":"EMAIL","notificationTemplateType":"INQUIRY_REPLIED","title":"Hi","sourceCode":"Hi [[${name}]]"}
                """)).getData().getId()).isNotNull();
        // Trace: the source "Hi [[${name}]]" with the model name=Kim renders as "Hi Kim".
        assertThat(client.parseNotificationTemplate(form(ParseNotificationTemplateRequest.class, """
                {"tenantAlias":"TENANT","notificationType":"EMAIL","notificationTemplateType":"INQUIRY_REPLIED","modelMap":{"name":"Kim"}}
                """)).getData().getContent()).isEqualTo("Hi Kim");

        // report targets
        assertThat(client.updateReportTarget(form(ReportTargetForm.class, """
                {"tenantAlias":"TENANT","forms":[{"alias":"POST","reasonCategoryAlias":"spam"}]}
                """)).getData()).isTrue();
        // Exactly one target is expected, because the single update above is the only write for
        // this fresh tenant.
        assertThat(client.searchReportTargets(new DefaultSearchForm().withTenantAlias(tenant)).getList()).hasSize(1);

        // one-time passwords
        assertThat(client.validateOnetimePassword("missing-" + tenant, "000000").isError()).isTrue();
        // Only the absence of an error is asserted here, not which message was sent.
        assertThat(client.requestOnetimePassword(form(OtpRequest.class, """
                {"tenantAlias":"TENANT","onetimePasswordType":"ONE_TIME_PASSWORD","notificationType":"EMAIL","targetAddress":"kim@lanrara.io"}
                """)).isError()).isFalse();

        // popular words and suggestions
        Long wordId = client.createOrUpdatePopularWord(form(PopularWordForm.class, """
                {"tenantAlias":"TENANT","word":"Client Word","suggested":true,"popularWordType":"BOARD","searchSuggestionType":"WORD"}
                """)).getData();
        // createOrUpdatePopularWord answers the stored word's id, and that id is what
        // viewPopularWord reads back.
        assertThat(client.viewPopularWord(wordId).getData().getWord()).isEqualTo("Client Word");
        // The query "client" is expected to return "Client Word", so the match must ignore case.
        // containsExactly also fails if any other word of this tenant and type is suggested.
        assertThat(client.getSearchSuggestions(form(SearchSuggestionRequest.class, """
                {"tenantAlias":"TENANT","q":"client","popularWordType":"BOARD"}
                """)).getData().getWords()).containsExactly("Client Word");

        // stop words
        assertThat(client.createStopWord(form(StopWordForm.class, "{\"tenantAlias\":\"TENANT\",\"word\":\"zzbad\"}")).isError()).isFalse();
        // The origin "so zzbad" contains the stop word created just above, so the check must list
        // it among the violating words.
        assertThat(client.validateStopWords(form(StopWordCheckRequest.class,
                "{\"tenantAlias\":\"TENANT\",\"origin\":\"so zzbad\"}")).getData().getViolateWords()).contains("zzbad");
    }
}
