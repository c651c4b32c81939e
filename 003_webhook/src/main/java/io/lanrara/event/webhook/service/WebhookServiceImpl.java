/*
 * Keeps webhook definitions and their snapshots, handing most lookups straight to the DAO. The
 * main logic is in clone, which flattens a Webhook into a new WebhookInfo record and saves it.
 * Plain fields are copied across, while rules, headers and attributes are turned into JSON
 * strings. getLatestWebhookInfo reads the newest snapshot and calls clone only when none exists
 * yet, so the first request for a webhook also creates its first snapshot. The save runs in a
 * transaction on the shared transactionManager: it commits on success and rolls back on any
 * exception, which is then rethrown.
 */
package io.lanrara.event.webhook.service;

import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.util.JsonUtil;
import io.lanrara.common.util.MapUtil;
import io.lanrara.common.webhook.event.service.WebhookEventService;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.event.webhook.dao.WebhookDao;
import io.lanrara.event.webhook.domain.Webhook;
import io.lanrara.event.webhook.domain.WebhookAttribute;
import io.lanrara.event.webhook.domain.WebhookHeader;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.WebhookInfoImpl;
import io.lanrara.event.webhook.domain.WebhookRuleXref;
import io.lanrara.event.webhook.domain.type.WebhookHeaderType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.MapUtils;
import org.broadleafcommerce.common.util.TransactionUtils;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

@Service("rcmWebhookService")
public class WebhookServiceImpl implements WebhookService {

    @Resource(name = "rcmWebhookDao")
    protected WebhookDao webhookDao;

    @Resource(name = "rcmWebhookEventService")
    protected WebhookEventService webhookEventService;

    /**
     * Same manager that clone passes to TransactionUtils to both open and finish its transaction.
     */
    @Resource(name = "rcmTransactionManager")
    protected JpaTransactionManager transactionManager;

    @Override
    public Webhook findWebhookById(Long id) {
        return webhookDao.findWebhookById(id);
    }

    @Override
    public Webhook findWebhookByAlias(String alias) {
        return webhookDao.findWebhookByAlias(alias);
    }

    @Override
    public List<Webhook> getWebhooksByEndpoint(WebhookEndpointType webhookEndpointType, WebhookServiceType webhookServiceType) {
        return webhookDao.getWebhooksByEndpoint(webhookEndpointType, webhookServiceType);
    }

    @Override
    public String getLatestVersion() {
        return webhookDao.getLatestVersion();
    }

    /**
     * This and getSuspendedWebhooks call the same DAO query and differ only in the third argument,
     * true here and false there; the other filters are left null.
     */
    @Override
    public List<Webhook> getImmediateWebhooks() {
        return webhookDao.getRegisteredWebhooks(null, null, true, null);
    }

    @Override
    public List<Webhook> getSuspendedWebhooks() {
        return webhookDao.getRegisteredWebhooks(null, null, false, null);
    }

    /**
     * Returns the stored snapshot when there is one; otherwise clone builds, saves and returns a
     * fresh one, so the result is not null unless clone throws.
     */
    @Override
    public WebhookInfo getLatestWebhookInfo(Webhook webhook) throws Exception{
        WebhookInfo info = webhookDao.getLatestWebhookInfoByWebhookId(webhook.getId());
        if (info == null) {
            info = clone(webhook.getId());
        }
        return info;
    }

    /**
     * Builds a new snapshot on each call, so repeated calls for one id save separate records.
     */
    @Override
    public WebhookInfo clone(Long webhookId) throws Exception {
        WebhookInfo info = new WebhookInfoImpl();
        // REQUIRED joins a caller's open transaction or starts a new one.
        TransactionStatus status = TransactionUtils.createTransaction("cloneWebhookInfo", TransactionDefinition.PROPAGATION_REQUIRED, transactionManager);
        try {
            // If no webhook has this id, the dereference on the next line throws inside the try,
            // and the catch rolls back and rethrows.
            Webhook webhook = webhookDao.findWebhookById(webhookId);
            info.setName(webhook.getName());
            info.setWebhookId(webhook.getId());
            // Related entities are reduced to their ids, and a missing reward or automation is
            // stored as null.
            info.setRewardId(webhook.getReward() != null ? webhook.getReward().getId() : null);
            info.setNotificationAutomateId(webhook.getNotificationAutomate() != null ? webhook.getNotificationAutomate().getId() : null);
            info.setMaxRetryCount(webhook.getMaxRetryCount());
            info.setDescription(webhook.getDescription());
            info.setApiHttpMethodType(webhook.getApiHttpMethodType());
            info.setApiAddress(webhook.getApiAddress());
            info.setTokenAddress(webhook.getTokenAddress());
            info.setTokenHttpMethodType(webhook.getTokenHttpMethodType());
            info.setWebhookEndpointType(webhook.getWebhookEndpointType());
            info.setWebhookServiceType(webhook.getWebhookServiceType());
            info.setAlias(webhook.getAlias());
            info.setAvailableAt(webhook.getAvailableAt());
            info.setAvailableUntil(webhook.getAvailableUntil());

            // Each xref's match rule is merged into the map under that xref's key through MapUtil,
            // giving a key-to-list map that is stored as JSON.
            Map<String, WebhookRuleXref> ruleXrefMap = webhook.getWebhookRuleXrefs();
            if (MapUtils.isNotEmpty(ruleXrefMap)) {
                Map<String, List<String>> webhookRules = new HashMap<>();
                for (WebhookRuleXref xref: ruleXrefMap.values()) {
                    String key = xref.getKey();
                    String rule = xref.getWebhookRule().getMatchRule();
                    webhookRules = MapUtil.mergeListHashMap(webhookRules, key, rule, false);
                }
                info.setWebhookRules(JsonUtil.getJsonFromObject(webhookRules));
            }
            Map<String, WebhookHeader> headerMap = webhook.getWebhookHeaders();
            if (MapUtils.isNotEmpty(headerMap)) {
                Map<String, String> webhookHeaders = new HashMap<>();
                Map<String, String> webhookTokenHeaders = new HashMap<>();
                for (WebhookHeader header: headerMap.values()) {
                    // Headers typed API go to the request header JSON, and every other header type
                    // goes to the token header JSON.
                    if (header.getWebhookHeaderType().equals(WebhookHeaderType.API)) {
                        webhookHeaders.put(header.getName(), header.getValue());
                    } else {
                        webhookTokenHeaders.put(header.getName(), header.getValue());
                    }
                }
                // An empty group is never serialized, so that snapshot field stays unset rather
                // than holding an empty JSON object.
                if (MapUtils.isNotEmpty(webhookHeaders)) {
                    info.setWebhookHeaders(JsonUtil.getJsonFromObject(webhookHeaders));
                }
                if (MapUtils.isNotEmpty(webhookTokenHeaders)) {
                    info.setWebhookTokenHeaders(JsonUtil.getJsonFromObject(webhookTokenHeaders));
                }
            }
            // Attributes are flattened to name-to-value pairs, and a later attribute with the same
            // name replaces the earlier one.
            Map<String, WebhookAttribute> attributeMap = webhook.getWebhookAttributes();
            if (MapUtils.isNotEmpty(attributeMap)) {
                Map<String, String> webhookAttributes = new HashMap<>();
                for (WebhookAttribute attribute: attributeMap.values()) {
                    webhookAttributes.put(attribute.getName(), attribute.getValue());
                }
                info.setWebhookAttributes(JsonUtil.getJsonFromObject(webhookAttributes));
            }
            info.setSiteMarker(webhook.getSiteMarker());

            webhookDao.save(info);
            // The false flag finishes the transaction without error and commits the save; the
            // catch passes true to roll back instead.
            TransactionUtils.finalizeTransaction(status, transactionManager, false);
        } catch (Exception e) {
            ExceptionUtil.printStackTrace(e);
            TransactionUtils.finalizeTransaction(status, transactionManager, true);
            throw e;
        }
        return info;
    }
}
