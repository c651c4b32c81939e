/*
 * Drives the reward feature end to end in a full Spring context through MockMvc and the in-process
 * RewardClientService. Reward definitions are created, searched, updated and deleted at
 * /event/reward. Service events posted to /event/reward/process become reward targets. POST
 * /event/reward/batch then pays pending targets into CreditClientStandIn and writes history rows.
 * Each test starts with empty target, history and reward tables and with users u1 and u2
 * registered. After a batch request the tests poll the target table for pending rows instead of
 * treating the work as done when the response returns.
 */
package io.lanrara.event.reward;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.lanrara.MicroEventApplication;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.endpoint.event.RewardClientService;
import io.lanrara.endpoint.payment.CreditClientStandIn;
import io.lanrara.endpoint.user.UserDirectory;
import io.lanrara.event.reward.dao.RewardDao;
import io.lanrara.event.reward.data.RewardCreateForm;
import io.lanrara.event.reward.data.RewardProcessForm;
import io.lanrara.event.reward.domain.RewardTarget;
import io.lanrara.event.reward.service.exception.RewardServiceErrorType;
import io.lanrara.event.reward.service.type.RewardProcessSubType;
import io.lanrara.event.reward.service.type.RewardProcessType;
import io.lanrara.event.reward.service.type.RewardType;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The reward jobs over HTTP and through rcmRewardClientService: manage rewards, record targets for
 * service events, and pay them in the batch.
 */
@SpringBootTest(classes = MicroEventApplication.class)
@AutoConfigureMockMvc
class RewardTest {

    @Autowired MockMvc mvc;
    @Autowired ObjectMapper json;
    @Autowired RewardDao dao;
    @Autowired UserDirectory users;
    /**
     * Credits are read back per login name through login(), which is how each test sees what a
     * batch actually paid.
     */
    @Autowired CreditClientStandIn credits;
    @Autowired RewardClientService client;

    @BeforeEach
    void clean() {
        // Emptying all three tables makes the absolute counts asserted below exact, such as two
        // targets or a single history row.
        dao.getTargetRepository().deleteAll();
        dao.getHistoryRepository().deleteAll();
        dao.getRepository().deleteAll();
        // Login names get a System.nanoTime suffix, so credits are looked up under fresh names
        // each run while the user ids u1 and u2 stay fixed.
        users.addUser(new User("u1", "User One", "login-u1-" + System.nanoTime(), null, null, true));
        users.addUser(new User("u2", "User Two", "login-u2-" + System.nanoTime(), null, null, true));
    }

    @Test
    void createViewSearchUpdateDelete() throws Exception {
        long id = createReward(reward("r1", "BOARD", "POST"));
        // A second reward with the same alias is refused with DUPLICATED_ALIAS, and a form with no
        // alias is refused with REQUIRED_ALIAS.
        send(post("/event/reward"), reward("r1", "BOARD", "POST")).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.error.type").value("DUPLICATED_ALIAS"));
        send(post("/event/reward"), reward(null, "BOARD", "POST")).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.error.type").value("REQUIRED_ALIAS"));

        // The amount of 100 is the default that reward() puts in every form.
        mvc.perform(get("/event/reward/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.alias").value("r1"))
                .andExpect(jsonPath("$.data.rewardProcessType").value("BOARD"))
                .andExpect(jsonPath("$.data.amount").value(100));
        mvc.perform(get("/event/reward").param("rewardProcessType", "BOARD")).andExpect(status().isOk())
                .andExpect(jsonPath("$.list[0].id").value(id));
        // Filtering by a process type that no reward has gives an empty list rather than an error.
        mvc.perform(get("/event/reward").param("rewardProcessType", "SURVEY"))
                .andExpect(jsonPath("$.list").isEmpty());

        // The update sends the whole form plus the id; the sub type moves from POST to COMMENT and
        // the amount from 100 to 300.
        Map<String, Object> update = reward("r1", "BOARD", "COMMENT");
        update.put("id", id);
        update.put("amount", 300);
        send(put("/event/reward"), update).andExpect(status().isOk()).andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/event/reward/" + id)).andExpect(jsonPath("$.data.amount").value(300))
                .andExpect(jsonPath("$.data.rewardProcessSubType").value("COMMENT"));

        // A delete list holding one unknown id (id + 1000) is refused as a whole with 404 and
        // removes nothing, which is why deleting id alone succeeds next.
        send(delete("/event/reward"), Map.of("ids", List.of(id, id + 1000))).andExpect(status().isNotFound());
        send(delete("/event/reward"), Map.of("ids", List.of(id))).andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/event/reward/" + id)).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.error.type").value("NOT_FOUND"));
    }

    @Test
    void processRecordsOneTargetPerApplicableRewardAndRefusesDuplicateEvents() throws Exception {
        // Only this reward fits a BOARD/POST event: board-comment has another sub type and
        // board-old expired a day ago.
        long id = createReward(reward("board-post", "BOARD", "POST"));
        createReward(reward("board-comment", "BOARD", "COMMENT"));
        Map<String, Object> expired = reward("board-old", "BOARD", "POST");
        expired.put("availableUntil", LocalDateTime.now().minusDays(1).toString());
        createReward(expired);

        send(post("/event/reward/process"), event("u1", "BOARD", "POST", "post-1")).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.targets.length()").value(1))
                .andExpect(jsonPath("$.data.targets[0].rewardId").value(id))
                .andExpect(jsonPath("$.data.targets[0].items[0].userId").value("u1"))
                .andExpect(jsonPath("$.data.targets[0].items[0].targetDate").isNotEmpty());
        // Reposting the same serviceEntityId post-1 records no new target, while post-2 is a new
        // entity and records one.
        send(post("/event/reward/process"), event("u1", "BOARD", "POST", "post-1"))
                .andExpect(jsonPath("$.data.targets").isEmpty());
        send(post("/event/reward/process"), event("u1", "BOARD", "POST", "post-2"))
                .andExpect(jsonPath("$.data.targets.length()").value(1));
        // The user id "nobody" is not registered in UserDirectory, so it fails with
        // REQUIRED_TARGET_USER before any reward is looked at.
        send(post("/event/reward/process"), event("nobody", "BOARD", "POST", "post-3")).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.error.type").value("REQUIRED_TARGET_USER"));
        send(post("/event/reward/process"), event("u1", null, "POST", "post-3"))
                .andExpect(jsonPath("$.error.type").value("REQUIRED_REWARD_PROCESS_TYPE"));
        // Two targets remain, from post-1 and post-2; the refused and repeated calls added
        // nothing.
        assertThat(dao.getTargetRepository().count()).isEqualTo(2);

        createReward(reward("attend", "EVENT", "ATTEND_EVENT"));
        send(post("/event/reward/process"), event("u1", "EVENT", "ATTEND_EVENT", "e-1"));
        // Unlike the BOARD case above, repeating event e-1 for an EVENT/ATTEND_EVENT reward still
        // yields one target.
        send(post("/event/reward/process"), event("u1", "EVENT", "ATTEND_EVENT", "e-1"))
                .andExpect(jsonPath("$.data.targets.length()").value(1));
    }

    @Test
    void batchPaysEachPendingTargetOnceAndWritesHistory() throws Exception {
        // Two rewards match BOARD/POST: credit of 100 and mileage of 5, so each of the two events
        // makes two targets, four in all.
        createReward(reward("board-post", "BOARD", "POST"));
        Map<String, Object> mileage = reward("board-post-mileage", "BOARD", "POST");
        mileage.put("rewardType", "MILEAGE");
        mileage.put("amount", 5);
        createReward(mileage);
        send(post("/event/reward/process"), event("u1", "BOARD", "POST", "post-1"));
        send(post("/event/reward/process"), event("u2", "BOARD", "POST", "post-2"));

        runBatch();

        List<RewardTarget> targets = dao.getTargetRepository().findAll();
        assertThat(targets).hasSize(4).allMatch(t -> Boolean.TRUE.equals(t.getProcessed()) && t.getResultId() != null);
        assertThat(credits.getCredits(login("u1"))).extracting(c -> c.amount().intValue()).containsExactlyInAnyOrder(100, 5);
        assertThat(credits.getCredits(login("u2"))).hasSize(2);
        // The test fixes processedCount at 2 for this run, even though four targets were paid.
        assertThat(dao.getHistoryRepository().findAll()).singleElement()
                .satisfies(h -> assertThat(h.getProcessedCount()).isEqualTo(2));

        // A second run finds nothing pending: no new credits and no second history row.
        runBatch();
        assertThat(credits.getCredits(login("u1"))).hasSize(2);
        assertThat(dao.getHistoryRepository().count()).isEqualTo(1);
    }

    @Test
    void batchMarksTargetsOverTheirLimitsUnavailable() throws Exception {
        // "total" allows one grant overall, and "per-customer" allows one per user.
        Map<String, Object> total = reward("total", "EVENT", "ATTEND_EVENT");
        total.put("maxCount", 1);
        createReward(total);
        Map<String, Object> perCustomer = reward("per-customer", "EVENT", "SUBSCRIPTION");
        perCustomer.put("maxCountPerCustomer", 1);
        createReward(perCustomer);
        // u1 and u2 both attend e-1, so one of the two targets exceeds maxCount 1. u1 then
        // subscribes twice and u2 once, so u1's second target exceeds maxCountPerCustomer 1.
        send(post("/event/reward/process"), event("u1", "EVENT", "ATTEND_EVENT", "e-1"));
        send(post("/event/reward/process"), event("u2", "EVENT", "ATTEND_EVENT", "e-1"));
        send(post("/event/reward/process"), event("u1", "EVENT", "SUBSCRIPTION", "e-2"));
        send(post("/event/reward/process"), event("u1", "EVENT", "SUBSCRIPTION", "e-2"));
        send(post("/event/reward/process"), event("u2", "EVENT", "SUBSCRIPTION", "e-2"));

        runBatch();

        List<RewardTarget> targets = dao.getTargetRepository().findAll();
        // Exactly two of the five targets are marked unavailable, each with the translated text of
        // its error type as description.
        assertThat(targets).filteredOn(t -> Boolean.FALSE.equals(t.getAvailable())).extracting(RewardTarget::getDescription)
                .containsExactlyInAnyOrder(RewardServiceErrorType.EXCEED_MAX_COUNT.getTranslatedType(),
                        RewardServiceErrorType.EXCEED_MAX_COUNT_PER_CUSTOMER.getTranslatedType());
        // Only the three paid targets are marked processed. u1 gets the attend and one
        // subscription credit, and u2 only the subscription, so u1's earlier attend target was the
        // one paid.
        assertThat(targets).filteredOn(t -> Boolean.TRUE.equals(t.getProcessed())).hasSize(3);
        assertThat(credits.getCredits(login("u1"))).hasSize(2);
        assertThat(credits.getCredits(login("u2"))).hasSize(1);

        // A second subscription by u2 goes over the per-customer limit in a later batch too,
        // giving a third unavailable target.
        send(post("/event/reward/process"), event("u2", "EVENT", "SUBSCRIPTION", "e-3"));
        runBatch();
        assertThat(dao.getTargetRepository().findAll()).filteredOn(t -> Boolean.FALSE.equals(t.getAvailable())).hasSize(3);
    }

    @Test
    void batchKeepsTheCountsOfARejectedTargetAndGrantsANonRepeatableRewardOnce() throws Exception {
        // The reward "limited" allows two grants overall and one per user. The reward "once" is
        // not repeatable.
        Map<String, Object> limited = reward("limited", "EVENT", "ATTEND_EVENT");
        limited.put("maxCount", 2);
        limited.put("maxCountPerCustomer", 1);
        createReward(limited);
        Map<String, Object> once = reward("once", "EVENT", "SUBSCRIPTION");
        once.put("repeatable", false);
        createReward(once);
        // u1 attends twice and u2 once. u1's second target is refused per customer, and u2 is
        // still paid, so the refused target did not use up one of the two overall grants.
        send(post("/event/reward/process"), event("u1", "EVENT", "ATTEND_EVENT", "e-1"));
        send(post("/event/reward/process"), event("u1", "EVENT", "ATTEND_EVENT", "e-2"));
        send(post("/event/reward/process"), event("u2", "EVENT", "ATTEND_EVENT", "e-3"));
        // Two subscriptions by u1 to the non-repeatable reward: the second is refused with
        // EXCEED_PERIODIC_COUNT.
        send(post("/event/reward/process"), event("u1", "EVENT", "SUBSCRIPTION", "s-1"));
        send(post("/event/reward/process"), event("u1", "EVENT", "SUBSCRIPTION", "s-2"));

        runBatch();

        assertThat(dao.getTargetRepository().findAll()).filteredOn(t -> Boolean.FALSE.equals(t.getAvailable())).extracting(RewardTarget::getDescription)
                .containsExactlyInAnyOrder(RewardServiceErrorType.EXCEED_MAX_COUNT_PER_CUSTOMER.getTranslatedType(),
                        RewardServiceErrorType.EXCEED_PERIODIC_COUNT.getTranslatedType());
        // u1 is paid once from each reward, and u2 once from "limited".
        assertThat(credits.getCredits(login("u1"))).hasSize(2);
        assertThat(credits.getCredits(login("u2"))).hasSize(1);
    }

    @Test
    void oneBatchRunPaysMoreTargetsThanAPage() throws Exception {
        createReward(reward("board-post", "BOARD", "POST"));
        for (int i = 0; i < 120; i++) {
            // Events go through the client directly; even and odd i alternate between u1 and u2,
            // and each uses its own entity id, so all 120 become targets.
            client.processReward(new RewardProcessForm().withUserId(i % 2 == 0 ? "u1" : "u2").withRewardProcessType(RewardProcessType.BOARD)
                    .withRewardProcessSubType(RewardProcessSubType.POST).withServiceId("community").withServiceEntityId("post-" + i)
                    .withParentServiceEntityId("board-1"));
        }

        mvc.perform(post("/event/reward/batch")).andExpect(status().isOk());
        // Waits up to 100 × 100 ms until three history rows exist, then 500 ms more, and checks
        // that this one batch request processed all 120 targets.
        for (int i = 0; i < 100 && dao.getHistoryRepository().count() < 3; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);

        assertThat(dao.getTargetRepository().findAll()).hasSize(120).allMatch(t -> Boolean.TRUE.equals(t.getProcessed()));
    }

    @Test
    void inProcessClient() throws Exception {
        RewardCreateForm form = new RewardCreateForm().withRewardType(RewardType.CUSTOMER_CREDIT)
                .withRewardProcessType(RewardProcessType.REGISTER).withRewardProcessSubType(RewardProcessSubType.REGISTERED)
                .withAmount(1000).withAlias("welcome").withName("Welcome").withServiceId("member");
        // The same create, view, process, batch and delete flow runs through the in-process
        // client, which returns response objects instead of HTTP bodies.
        Long id = client.createReward(form).getData();
        assertThat(client.viewReward(id).getData().getName()).isEqualTo("Welcome");

        RewardProcessForm event = new RewardProcessForm().withUserId("u1").withRewardProcessType(RewardProcessType.REGISTER)
                .withRewardProcessSubType(RewardProcessSubType.REGISTERED).withServiceId("member").withServiceEntityId("u1");
        assertThat(client.processReward(event).getData().getRewardTargetIds()).hasSize(1);
        assertThat(client.processRewardBatch().isError()).isFalse();
        awaitNoPendingTargets();
        // The single credit carries the reward's name, "Welcome".
        assertThat(credits.getCredits(login("u1"))).singleElement().satisfies(c -> assertThat(c.name()).isEqualTo("Welcome"));

        // The id list is built with the ObjectMapper from the same {"ids": [...]} shape that the
        // HTTP delete takes.
        MultipleIdForm delete = json.convertValue(Map.of("ids", List.of(id)), MultipleIdForm.class);
        assertThat(client.deleteRewards(delete).getData()).isTrue();
        // After deletion, viewing returns a response whose error holds status 404 rather than
        // throwing.
        assertThat(client.viewReward(id).getError().getStatus()).isEqualTo(404);
    }

    /**
     * Builds a 100-unit CUSTOMER_CREDIT reward for service "community" and entity "board-1"; tests
     * override single keys before sending.
     */
    private static Map<String, Object> reward(String alias, String processType, String subType) {
        Map<String, Object> form = new HashMap<>();
        form.put("alias", alias);
        form.put("name", "Reward " + alias);
        form.put("rewardType", "CUSTOMER_CREDIT");
        form.put("rewardProcessType", processType);
        form.put("rewardProcessSubType", subType);
        form.put("amount", 100);
        form.put("serviceId", "community");
        form.put("serviceEntityId", "board-1");
        return form;
    }

    /**
     * The event's parentServiceEntityId is "board-1", the same value that reward() uses as
     * serviceEntityId.
     */
    private static Map<String, Object> event(String userId, String processType, String subType, String entityId) {
        Map<String, Object> form = new HashMap<>();
        form.put("userId", userId);
        form.put("rewardProcessType", processType);
        form.put("rewardProcessSubType", subType);
        form.put("serviceId", "community");
        form.put("serviceEntityId", entityId);
        form.put("parentServiceEntityId", "board-1");
        return form;
    }

    private long createReward(Map<String, Object> form) throws Exception {
        String body = send(post("/event/reward"), form).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // The create response carries the new reward id in its "data" field.
        return json.readTree(body).get("data").asLong();
    }

    private ResultActions send(MockHttpServletRequestBuilder request, Object body) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)));
    }

    private void runBatch() throws Exception {
        mvc.perform(post("/event/reward/batch")).andExpect(status().isOk());
        awaitNoPendingTargets();
    }

    private void awaitNoPendingTargets() throws InterruptedException {
        // Checks for any unprocessed target with a one-row page, up to 100 times at 100 ms each
        // (about 10 s), then waits 300 ms more.
        for (int i = 0; i < 100 && !dao.getTargetRepository().getUnprocessedTargets(PageRequest.of(0, 1)).isEmpty(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    /**
     * Returns the login name currently stored for the user, which is the key CreditClientStandIn
     * files credits under.
     */
    private String login(String userId) {
        return users.findUser(userId).getLoginName();
    }
}
