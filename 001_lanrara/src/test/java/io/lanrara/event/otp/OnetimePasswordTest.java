/*
 * Requests one-time passwords through /event/otp and validates them. Before each test it registers
 * SMS and EMAIL providers and a ONE_TIME_PASSWORD template for each channel, all under a tenant
 * unique to the test instance. The response never carries the code, so the code is recovered from
 * the message the local gateway recorded, then sent back to the validate endpoint. One test adds a
 * third channel whose template has a custom alias, and checks both the message attributes and the
 * history row.
 */
package io.lanrara.event.otp;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.lanrara.MicroEventApplication;
import io.lanrara.common.user.domain.User;
import io.lanrara.endpoint.auth.SignInStandIn;
import io.lanrara.endpoint.user.UserDirectory;
import io.lanrara.event.notification.service.provider.LocalMessageGatewayProvider;

import java.util.List;
import java.util.UUID;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class OnetimePasswordTest {

    @Autowired MockMvc mvc;
    @Autowired SignInStandIn signIn;
    @Autowired UserDirectory users;
    @Autowired LocalMessageGatewayProvider gateway;

    final String tenant = "t-" + UUID.randomUUID();

    /**
     * Every token is issued with "admin" as issueToken's first argument. Roles only decide whether
     * a token is attached at all.
     */
    ResultActions post(String path, String body, String... roles) throws Exception {
        var request = MockMvcRequestBuilders.post(path).contentType(MediaType.APPLICATION_JSON).content(body);
        if (roles.length > 0) {
            request.header("Authorization", "Bearer " + signIn.issueToken("admin", roles));
        }
        return mvc.perform(request);
    }

    @BeforeEach
    void providersAndTemplates() throws Exception {
        // This runs before every test, so each test starts with both providers registered for its
        // own fresh tenant.
        post("/event/notification/provider", """
                {"tenantAlias":"%s","forms":[
                 {"alias":"sms","notificationProviderType":"LOCAL_GATEWAY","notificationType":"SMS"},
                 {"alias":"mail","notificationProviderType":"LOCAL_GATEWAY","notificationType":"EMAIL"}]}
                """.formatted(tenant)).andExpect(status().isOk());
        // The body renders as "Your code is " followed by the code, the shape request() relies on
        // when cutting the code out.
        for (String channel : List.of("SMS", "EMAIL")) {
            post("/event/notification/template", """
                    {"tenantAlias":"%s","notificationType":"%s","notificationTemplateType":"ONE_TIME_PASSWORD",
                     "title":"Code","sourceCode":"Your code is [[${otp.otpCode}]]"}
                    """.formatted(tenant, channel), "ROLE_ADMIN").andExpect(status().isOk());
        }
    }

    /** Requests a password and answers its id and the code the gateway was given for the address. */
    String[] request(String otpRequest, String address) throws Exception {
        // The response must leave otpCode empty, so the code is never returned to the caller.
        String answer = post("/event/otp", otpRequest).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.otpCode").isEmpty()).andReturn().getResponse().getContentAsString();
        LocalMessageGatewayProvider.SentMessage sent = gateway.getMessages().get(gateway.getMessages().size() - 1);
        assertThat(sent.recipients()).containsExactly(address);
        // The rendered content must be exactly the template text followed by six digits.
        assertThat(sent.content()).matches("Your code is \\d{6}");
        // "Your code is " is 13 characters long. For the content "Your code is 482913",
        // substring(13) gives "482913".
        return new String[]{JsonPath.read(answer, "$.data.id"), sent.content().substring(13)};
    }

    ResultActions validate(String id, String code) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.post("/event/otp/" + id + "/validate").param("otpCode", code));
    }

    @Test
    void requestForUserAndValidate() throws Exception {
        String userId = "u-" + UUID.randomUUID();
        // The stored phone number is the address that request() expects the SMS to reach when only
        // userId is given.
        users.addUser(new User(userId, "Lee", "lee", "010-5555-6666", "lee@lanrara.io", true));
        String[] otp = request("""
                {"tenantAlias":"%s","onetimePasswordType":"ONE_TIME_PASSWORD","notificationType":"SMS","userId":"%s"}
                """.formatted(tenant, userId), "010-5555-6666");
        // Picks a six-digit code that differs from the real one, whatever the real one is.
        String wrong = otp[1].equals("000000") ? "000001" : "000000";
        // A wrong attempt answers false without spending the password, since the right code still
        // validates on the next line.
        validate(otp[0], wrong).andExpect(jsonPath("$.data").value(false));
        validate(otp[0], otp[1]).andExpect(jsonPath("$.data").value(true));
        // Repeating a code that already succeeded answers false, so each password validates only
        // once.
        validate(otp[0], otp[1]).andExpect(jsonPath("$.data").value(false));
        // An unknown password id answers 404 rather than false.
        validate("no-such-id", otp[1]).andExpect(status().isNotFound());
    }

    @Test
    void requestWithoutUserGoesToTheGivenAddress() throws Exception {
        // With no userId the message goes to targetAddress.
        String[] otp = request("""
                {"tenantAlias":"%s","onetimePasswordType":"ONE_TIME_PASSWORD","notificationType":"EMAIL","targetAddress":"guest@lanrara.io"}
                """.formatted(tenant), "guest@lanrara.io");
        validate(otp[0], otp[1]).andExpect(jsonPath("$.data").value(true));
    }

    @Test
    void anonymousKakaoRequestIsSentAndRecorded() throws Exception {
        // The third channel's provider is registered only in this test. The other tests' setup
        // never includes it.
        post("/event/notification/provider", """
                {"tenantAlias":"%s","forms":[{"alias":"kakao","notificationProviderType":"LOCAL_GATEWAY","notificationType":"KAKAO"}]}
                """.formatted(tenant)).andExpect(status().isOk());
        // The template carries a customAlias, and its body is the attribute key itself.
        post("/event/notification/template", """
                {"tenantAlias":"%s","notificationType":"KAKAO","notificationTemplateType":"ONE_TIME_PASSWORD",
                 "customAlias":"OTP_01","title":"Code","sourceCode":"#OTP_CODE"}
                """.formatted(tenant), "ROLE_ADMIN").andExpect(status().isOk());
        // The count taken first lets the assertion below prove that exactly one message was sent.
        int before = gateway.getMessages().size();
        post("/event/otp", """
                {"tenantAlias":"%s","onetimePasswordType":"ONE_TIME_PASSWORD","notificationType":"KAKAO","targetAddress":"010-7777-8888"}
                """.formatted(tenant)).andExpect(status().isOk());
        LocalMessageGatewayProvider.SentMessage sent = gateway.getMessages().get(gateway.getMessages().size() - 1);
        assertThat(gateway.getMessages()).hasSize(before + 1);
        assertThat(sent.recipients()).containsExactly("010-7777-8888");
        // With no user in the request, #NAME is an empty string, and #OTP_CODE holds the six-digit
        // code.
        assertThat(sent.attributes()).containsEntry("#NAME", "").hasEntrySatisfying("#OTP_CODE", code -> assertThat(code).matches("\\d{6}"));
        // The history of this tenant holds one successful row, read with an admin token.
        mvc.perform(MockMvcRequestBuilders.get("/event/notification/history").param("tenantAlias", tenant)
                        .header("Authorization", "Bearer " + signIn.issueToken("admin", "ROLE_ADMIN")))
                .andExpect(jsonPath("$.list.length()").value(1)).andExpect(jsonPath("$.list[0].success").value(true));
    }
}
