/*
 * Exception raised when a webhook delivery fails. Besides the message, it carries the snapshot id,
 * the endpoint and service types, the rule parameters and the raw data, so the handler that
 * catches it can log or requeue the delivery. The three constructors differ only in how the
 * message is built, and all of them store the context through setValues. No setters exist, so the
 * context cannot change after construction, and any field may be null, as the callers in this code
 * pass null for ruleParams and rawData.
 */
package io.lanrara.event.webhook.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.webhook.event.exception.WebhookErrorType;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;

import java.util.Map;

public class WebhookQueueException extends ErrorTypeException {

    private Long webhookInfoId;
    private WebhookEndpointType webhookEndpointType;
    private WebhookServiceType webhookServiceType;
    private Map<String, Object> ruleParams;
    private String rawData;

    public WebhookQueueException(String message, Long webhookInfoId, WebhookEndpointType webhookEndpointType, WebhookServiceType webhookServiceType,
                                 Map<String, Object> ruleParams, String rawData) {
        super(message);
        setValues(webhookInfoId, webhookEndpointType, webhookServiceType, ruleParams, rawData);
    }

    /**
     * The error type's code becomes the message, and its translated text becomes the detail
     * message.
     */
    public WebhookQueueException(WebhookErrorType errorType, Long webhookInfoId, WebhookEndpointType webhookEndpointType, WebhookServiceType webhookServiceType,
                                 Map<String, Object> ruleParams, String rawData) {
        super(errorType.getType());
        withDetailMessage(errorType.getTranslatedType());
        setValues(webhookInfoId, webhookEndpointType, webhookServiceType, ruleParams, rawData);
    }

    /**
     * Used for HTTP failures, where the ErrorDTO holds the status text and status code.
     */
    public WebhookQueueException(String message, ErrorDTO errorDTO, Long webhookInfoId, WebhookEndpointType webhookEndpointType, WebhookServiceType webhookServiceType,
                                 Map<String, Object> ruleParams, String rawData) {
        super(message, errorDTO);
        setValues(webhookInfoId, webhookEndpointType, webhookServiceType, ruleParams, rawData);
    }

    /**
     * Shared by all constructors so that each one fills every context field the same way.
     */
    private void setValues (Long webhookInfoId, WebhookEndpointType webhookEndpointType, WebhookServiceType webhookServiceType,
                            Map<String, Object> ruleParams, String rawData) {
        this.webhookInfoId = webhookInfoId;
        this.webhookEndpointType = webhookEndpointType;
        this.webhookServiceType = webhookServiceType;
        this.ruleParams = ruleParams;
        this.rawData = rawData;
    }

    public Long getWebhookInfoId() {
        return webhookInfoId;
    }

    public WebhookEndpointType getWebhookEndpointType() {
        return webhookEndpointType;
    }

    public WebhookServiceType getWebhookServiceType() {
        return webhookServiceType;
    }

    public Map<String, Object> getRuleParams() {
        return ruleParams;
    }

    public String getRawData() {
        return rawData;
    }
}
