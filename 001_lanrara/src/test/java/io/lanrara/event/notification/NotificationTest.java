/*
 * Exercises the notification endpoints through MockMvc, and in places the manage services
 * directly. It covers providers, sending with its history, templates with their updates, duplicate
 * checks, parsing and deletion, and the attributes built for a template with a custom alias. Each
 * test registers the providers or templates it needs under its own random tenant, so no test
 * depends on data from another. Sent messages are read from the local gateway's recorded list, and
 * the last entry is taken as the one just sent.
 */
package io.lanrara.event.notification;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.lanrara.MicroEventApplication;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.endpoint.auth.SignInStandIn;
import io.lanrara.event.notification.service.provider.LocalMessageGatewayProvider;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.service.NotificationTemplateManageService;
import io.lanrara.notification.service.NotifyManageService;
import io.lanrara.notification.service.type.NotificationTemplateType;
import io.lanrara.security.otp.data.OnetimePasswordDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
class NotificationTest {

    @Autowired MockMvc mvc;
    @Autowired SignInStandIn signIn;
    /**
     * The gateway keeps every message it was asked to send. Tests read the last element, which
     * assumes nothing else sent in between.
     */
    @Autowired LocalMessageGatewayProvider gateway;
    @Autowired NotifyManageService notifyManageService;
    @Autowired NotificationTemplateManageService templateManageService;

    /**
     * The alias is new for each test instance, so the history and template counts below include
     * only this test's rows.
     */
    final String tenant = "t-" + UUID.randomUUID();

    /**
     * A null body sends no content type at all. When roles are given, the first role is also
     * passed as issueToken's first argument. Passing a user id as the only role therefore signs in
     * that user, and passing "ROLE_ADMIN" gives admin rights. With no roles no Authorization
     * header is sent, which is how the 401 cases are produced.
     */
    ResultActions call(MockHttpServletRequestBuilder request, String body, String... roles) throws Exception {
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(body);
        }
        if (roles.length > 0) {
            request.header("Authorization", "Bearer " + signIn.issueToken(roles[0], roles));
        }
        return mvc.perform(request);
    }

    /**
     * Registers one SMS and one EMAIL provider under local aliases. The SMS sender address is the
     * one the send test later finds on the delivered message.
     */
    void addProviders() throws Exception {
        call(post("/event/notification/provider"), """
                {"tenantAlias":"%s","forms":[
                 {"alias":"sms","notificationProviderType":"LOCAL_GATEWAY","notificationType":"SMS","senderAddress":"02-123-4567"},
                 {"alias":"mail","notificationProviderType":"LOCAL_GATEWAY","notificationType":"EMAIL","senderAddress":"noreply@lanrara.io"}]}
                """.formatted(tenant)).andExpect(jsonPath("$.data").value(true));
    }

    /**
     * Builds an SMS send body with a single target. The userId labels the history row, which the
     * history assertions use to tell one user's rows from another's.
     */
    String send(String address, String userId) {
        return """
                {"tenantAlias":"%s","notificationType":"SMS","targets":[{"address":"%s"}],"title":"Hi","content":"Body","userId":"%s"}
                """.formatted(tenant, address, userId);
    }

    @Test
    void providers() throws Exception {
        addProviders();
        // Two providers were registered, so the tenant's list holds exactly two.
        call(get("/event/notification/provider").param("tenantAlias", tenant), null)
                .andExpect(jsonPath("$.list.length()").value(2))
                .andExpect(jsonPath("$.list[0].notificationProviderType").value("LOCAL_GATEWAY"));
        // The cached listing takes no tenant, and its first alias is the provider type
        // LOCAL_GATEWAY rather than a per-tenant alias such as "sms".
        call(get("/event/notification/provider/cached"), null)
                .andExpect(jsonPath("$.data.providers[0].alias").value("LOCAL_GATEWAY"));
        assertThat(notifyManageService.findProvider(tenant, "mail").getData().getSenderAddress()).isEqualTo("noreply@lanrara.io");
        // An unknown alias comes back as a 404 response from the service rather than as an
        // exception.
        assertThat(notifyManageService.findProvider(tenant, "none").getStatusCode().value()).isEqualTo(404);
        // A provider type that does not exist is rejected with 400 before anything is stored.
        call(post("/event/notification/provider"), """
                {"tenantAlias":"%s","forms":[{"alias":"x","notificationProviderType":"NO_SUCH_GATEWAY"}]}
                """.formatted(tenant)).andExpect(status().isBadRequest());
    }

    @Test
    void sendAndHistory() throws Exception {
        addProviders();
        String user = "u-" + UUID.randomUUID();
        call(post("/event/notification/send"), send("010-1234-5678", user)).andExpect(jsonPath("$.data").value(true));
        // The newest recorded message is the one sent by the call just above.
        LocalMessageGatewayProvider.SentMessage sent = gateway.getMessages().get(gateway.getMessages().size() - 1);
        assertThat(sent.recipients()).containsExactly("010-1234-5678");
        // The sender address is taken from the tenant's "sms" provider set in addProviders.
        assertThat(sent.senderAddress()).isEqualTo("02-123-4567");
        // the gateway refuses an address it cannot deliver to: a failed history row
        call(post("/event/notification/send"), send("nobody", "other-" + user)).andExpect(jsonPath("$.data").value(false));
        // replace turns SMS into a channel with no registered provider for this tenant, and the
        // send answers 404.
        call(post("/event/notification/send"), send("010", user).replace("SMS", "KAKAO")).andExpect(status().isNotFound());

        // The admin sees both history rows, one delivered and one refused.
        String admin = call(get("/event/notification/history").param("tenantAlias", tenant), null, "ROLE_ADMIN")
                .andExpect(jsonPath("$.list.length()").value(2)).andReturn().getResponse().getContentAsString();
        List<Boolean> success = JsonPath.read(admin, "$.list[*].success");
        assertThat(success).containsExactlyInAnyOrder(true, false);
        // The JsonPath filter selects the id of the refused row, which belongs to the "other-"
        // user rather than to user.
        Object otherRow = JsonPath.<List<Object>>read(admin, "$.list[?(@.success == false)].id").get(0);

        // a front user sees only their own rows, and cannot view another user's row
        call(get("/event/notification/history").param("tenantAlias", tenant), null, user)
                .andExpect(jsonPath("$.list.length()").value(1))
                .andExpect(jsonPath("$.list[0].to[0]").value("010-1234-5678"));
        // Another user's row answers 404 for this user, while the admin on the next line can read
        // it.
        call(get("/event/notification/history/" + otherRow), null, user).andExpect(status().isNotFound());
        call(get("/event/notification/history/" + otherRow), null, "ROLE_ADMIN").andExpect(jsonPath("$.data.success").value(false));
        // Without a token the history listing answers 401.
        call(get("/event/notification/history").param("tenantAlias", tenant), null).andExpect(status().isUnauthorized());
    }

    @Test
    void templates() throws Exception {
        // The title uses an inline expression. The body uses th:text, which replaces the
        // placeholder text x with the model value.
        String form = """
                {"tenantAlias":"%s","notificationType":"EMAIL","notificationTemplateType":"CUSTOMER_REGISTERED",
                 "title":"Welcome [[${name}]]","sourceCode":"<p th:text=\\"${name}\\">x</p>"}
                """.formatted(tenant);
        // Creating a template needs a token: the dedicated template role and ROLE_ADMIN both
        // succeed.
        call(post("/event/notification/template"), form).andExpect(status().isUnauthorized());
        call(post("/event/notification/template"), form, "ROLE_EVENT_NOTIFICATION_TEMPLATE").andExpect(status().isOk());
        // The second template differs only in its template type, so both are stored and the search
        // below finds two.
        String created = call(post("/event/notification/template"), form.replace("CUSTOMER_REGISTERED", "INQUIRY_REPLIED"), "ROLE_ADMIN")
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        Object id = JsonPath.read(created, "$.data.id");

        call(post("/event/notification/template/search"), "{\"tenantAlias\":\"%s\"}".formatted(tenant))
                .andExpect(jsonPath("$.list.length()").value(2));
        // the path id wins over the body's
        call(put("/event/notification/template/" + id), form.replace("CUSTOMER_REGISTERED", "INQUIRY_REPLIED")
                .replace("Welcome", "Answer").replaceFirst("\\{", "{\"id\":1,"), "ROLE_ADMIN")
                .andExpect(jsonPath("$.data").value(true));
        // The PUT above put id 1 in the body, yet the title of the template at the path id now
        // reads "Answer".
        call(get("/event/notification/template/" + id), null).andExpect(jsonPath("$.data.title").value("Answer [[${name}]]"));
        // The second placeholder is either empty or an id field, giving the check without and with
        // an id to exclude.
        String check = "{\"tenantAlias\":\"%s\",\"notificationType\":\"EMAIL\",\"notificationTemplateType\":\"INQUIRY_REPLIED\"%s}";
        call(post("/event/notification/template/duplicates"), check.formatted(tenant, "")).andExpect(jsonPath("$.data").value(true));
        // With no id the check answers true, because the stored INQUIRY_REPLIED template matches.
        // Given that template's own id it answers false, so an update is not flagged as a
        // duplicate of itself.
        call(post("/event/notification/template/duplicates"), check.formatted(tenant, ",\"id\":" + id)).andExpect(jsonPath("$.data").value(false));

        String parse = "{\"tenantAlias\":\"%s\",\"notificationType\":\"EMAIL\",\"notificationTemplateType\":\"%s\",\"modelMap\":{\"name\":\"Kim\"}}";
        // Trace with name=Kim: the title "Answer [[${name}]]" becomes "Answer Kim", and <p
        // th:text="${name}">x</p> becomes <p>Kim</p>.
        call(post("/event/notification/template/parse"), parse.formatted(tenant, "INQUIRY_REPLIED"))
                .andExpect(jsonPath("$.data.title").value("Answer Kim"))
                .andExpect(jsonPath("$.data.content").value("<p>Kim</p>"));
        // No CUSTOMER_SECEDED template exists for this tenant, so parsing answers 404.
        call(post("/event/notification/template/parse"), parse.formatted(tenant, "CUSTOMER_SECEDED")).andExpect(status().isNotFound());

        // One unknown id makes the whole delete answer 404. The valid id is not removed, since the
        // delete on the next lines still succeeds.
        call(delete("/event/notification/template"), "{\"ids\":[%s,-1]}".formatted(id), "ROLE_ADMIN").andExpect(status().isNotFound());
        call(delete("/event/notification/template"), "{\"ids\":[%s]}".formatted(id)).andExpect(status().isUnauthorized());
        call(delete("/event/notification/template"), "{\"ids\":[%s]}".formatted(id), "ROLE_ADMIN").andExpect(jsonPath("$.data").value(true));
        // After the deletion the template can no longer be read.
        call(get("/event/notification/template/" + id), null).andExpect(status().isNotFound());
    }

    @Test
    void kakaoParse() throws Exception {
        // The customAlias given here is the value later expected under the messageKey attribute.
        call(post("/event/notification/template"), """
                {"tenantAlias":"%s","notificationType":"KAKAO","notificationTemplateType":"ONE_TIME_PASSWORD","customAlias":"OTP_01","title":"t","sourceCode":"s"}
                """.formatted(tenant), "ROLE_ADMIN").andExpect(status().isOk());
        OnetimePasswordDTO otp = new OnetimePasswordDTO();
        otp.setOtpCode("123456");
        Map<String, Object> model = new HashMap<>();
        // #NAME below is expected to come from this user's second constructor argument.
        model.put("user", new User("u1", "Kim", "kim", "010-1111-2222", null, true));
        model.put("otp", otp);
        // The service is called directly so the result's attribute map can be inspected.
        NotificationTemplateResult result = templateManageService.parseNotificationTemplate(new ParseNotificationTemplateRequest()
                .withTenantAlias(tenant).withNotificationType(NotificationType.KAKAO)
                .withNotificationTemplateType(NotificationTemplateType.ONE_TIME_PASSWORD).withModelMap(model)).getData();
        // Expected attributes: messageKey from the customAlias, #NAME from the user and #OTP_CODE
        // from the password. Only the presence of #SHOPNAME is checked, since the model supplies
        // no value for it.
        assertThat(result.getAttributes()).containsEntry("messageKey", "OTP_01").containsEntry("#NAME", "Kim")
                .containsEntry("#OTP_CODE", "123456").containsKey("#SHOPNAME");
    }
}
