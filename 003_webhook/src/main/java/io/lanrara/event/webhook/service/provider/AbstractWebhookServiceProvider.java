/*
 * Base class for delivery handlers. Its process and evaluateRule return NOT_HANDLED, so a subclass
 * overrides only the operation it supports. The helpers pull data out of the event parameter map:
 * getEntity picks the entity whose class matches the endpoint, and getEntityData turns it into the
 * JSON payload. getEntityModelMap keys the entities by rule field for rule evaluation, and
 * getAttributeValue reads one key from attribute JSON. Parse and serialization errors are logged
 * and turned into null results rather than thrown.
 */
package io.lanrara.event.webhook.service.provider;

import com.fasterxml.jackson.core.JsonProcessingException;

import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.util.JsonUtil;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.WebhookFailedLogService;
import io.lanrara.event.webhook.service.WebhookService;
import io.lanrara.event.webhook.service.WebhookServiceProvider;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.common.presentation.RuleIdentifierType;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractWebhookServiceProvider implements WebhookServiceProvider {

    @Resource(name = "rcmWebhookService")
    protected WebhookService webhookService;

    @Autowired
    protected WebhookFailedLogService logService;

    /**
     * Null when no matching entity exists or when serialization fails, and a null result still
     * goes out as the payload value.
     */
    protected String getEntityData(WebhookEndpointType webhookEndpointType, Map<String, EventParamDTO> entities) {
        Object entity = getEntity(webhookEndpointType, entities);
        if (entity != null) {
            try {
                return JsonUtil.getJsonFromObject(entity);
            } catch (JsonProcessingException e) {
                ExceptionUtil.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose class name matches the endpoint's, so with several matches the
     * map's iteration order decides which one wins.
     */
    protected Object getEntity(WebhookEndpointType webhookEndpointType, Map<String, EventParamDTO> entities) {
        for (Map.Entry<String, EventParamDTO> entry: entities.entrySet()) {
            if (entry.getValue().getEntityClassName().equals(webhookEndpointType.getEntityClassName())) {
                return entry.getValue().getEntity();
            }
        }
        return null;
    }

    /**
     * Two parameters that share a rule field collapse into one entry, and the one iterated last
     * wins.
     */
    protected Map<String, Object> getEntityModelMap(Map<String, EventParamDTO> entities) {
        Map<String, Object> modelMap = new HashMap<>();
        for (Map.Entry<String, EventParamDTO> entry: entities.entrySet()) {
            modelMap.put(entry.getValue().getRuleField(), entry.getValue().getEntity());
        }
        return modelMap;
    }

    /**
     * Null on a parse failure, so callers cannot tell a bad document apart from an absent key.
     */
    protected String getAttributeValue(String attributeJson, String key) {
        try {
            return JsonUtil.getJsonValue(attributeJson, key);
        } catch (IOException e) {
            ExceptionUtil.printStackTrace(e);
            return null;
        }
    }

    @Override
    public ExtensionResultStatusType process(WebhookInfo webhookInfo, Map<String, EventParamDTO> eventParams, String attributeJson, CustomerDTO customer) throws WebhookQueueException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType evaluateRule(ExtensionResultHolder<Boolean> evaluateResult, RuleIdentifierType ruleIdentifierType, List<String> expressions, Map<String, Object> entities) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
