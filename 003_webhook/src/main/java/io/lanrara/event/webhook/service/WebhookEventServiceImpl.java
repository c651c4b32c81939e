/*
 * Bridges the common webhook event contract to this module's services. Incoming contexts go to the
 * queue service, and failures go to the failed-log service. Webhook lists are read from the
 * webhook service and grouped by endpoint type. listenWebhookEvent and logException each run in a
 * new transaction on the rcm transaction manager, so their writes commit or roll back
 * independently of the caller's transaction.
 */
package io.lanrara.event.webhook.service;

import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.common.webhook.event.dto.WebhookDTO;
import io.lanrara.common.webhook.event.exception.WebhookErrorType;
import io.lanrara.common.webhook.event.exception.WebhookEventException;
import io.lanrara.common.webhook.event.service.WebhookEventService;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.event.webhook.domain.Webhook;
import io.lanrara.event.webhook.domain.WebhookInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmWebhookEventService")
public class WebhookEventServiceImpl implements WebhookEventService {

    @Resource(name = "rcmWebhookService")
    protected WebhookService webhookService;

    @Autowired
    protected WebhookQueueService webhookQueueService;

    @Autowired
    protected WebhookFailedLogService webhookFailedLogService;

    @Override
    @Transactional(value = "rcmTransactionManager", propagation = Propagation.REQUIRES_NEW)
    public <T extends WebhookEndpointType, Q extends Serializable> void listenWebhookEvent(WebhookContext<T, Q> context) {
        webhookQueueService.process(context);
    }

    @Override
    @Transactional(value = "rcmTransactionManager", propagation = Propagation.REQUIRES_NEW)
    public <T extends WebhookEndpointType, Q extends Serializable> void logException(WebhookContext<T, Q> context, Exception e) {
        // Any other exception is wrapped as an ERROR_SAVE_FAILED_LOG event error carrying the
        // original message, so the failed-log service receives a WebhookEventException in both
        // branches.
        WebhookEventException exception;
        if (!(e instanceof WebhookEventException)) {
            exception = (WebhookEventException) new WebhookEventException(WebhookErrorType.ERROR_SAVE_FAILED_LOG, context).withDetailMessage(e.getMessage());
        } else {
            exception = (WebhookEventException) e;
        }
        //로그 기록
        webhookFailedLogService.logFailedDetail(exception);
    }

    /**
     * A null version from the webhook service comes back as NO_RECORD; any other value is returned
     * unchanged.
     */
    @Override
    public String getLatestVersion() {
        String latestVersion = webhookService.getLatestVersion();
        return StringUtils.defaultString(latestVersion, "NO_RECORD");
    }

    @Override
    public Map<WebhookEndpointType, List<WebhookDTO>> getImmediateWebhooks() {
        List<Webhook> webhooks = webhookService.getImmediateWebhooks();
        return getWebhookMap(webhooks);
    }

    @Override
    public Map<WebhookEndpointType, List<WebhookDTO>> getSuspendedWebhooks() {
        List<Webhook> webhooks = webhookService.getSuspendedWebhooks();
        return getWebhookMap(webhooks);
    }

    /**
     * Returns null, not an empty map, when the list is null or empty. Otherwise each webhook
     * becomes a DTO with its latest info ID and is appended to the list for its endpoint type. For
     * example, two webhooks on endpoint A and one on B give {A: [w1, w2], B: [w3]}. A webhook
     * whose lookup or conversion throws is skipped after its stack trace is printed, so the map
     * may hold fewer entries than the input.
     */
    private Map<WebhookEndpointType, List<WebhookDTO>> getWebhookMap(List<Webhook> webhooks) {
        if (CollectionUtils.isEmpty(webhooks)) {
            return null;
        }
        Map<WebhookEndpointType, List<WebhookDTO>> webhookMap = new HashMap<>();
        for (Webhook webhook : webhooks) {
            try {
                WebhookInfo webhookInfo = webhookService.getLatestWebhookInfo(webhook);
                WebhookDTO dto = new WebhookDTO(webhook.getId(), webhookInfo.getId(), webhook.getWebhookEndpointType(), webhook.getWebhookServiceType());
                List<WebhookDTO> dtos = webhookMap.getOrDefault(dto.getWebhookEndpointType(), new ArrayList<>());
                dtos.add(dto);
                webhookMap.put(dto.getWebhookEndpointType(), dtos);
            } catch (Exception e) {
                ExceptionUtil.printStackTrace(e);
            }
        }
        return webhookMap;
    }
}
