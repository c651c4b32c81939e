/*
 * Builds a failed-log entity from each kind of input and saves it through the webhook DAO. Any
 * error raised while building or saving is caught, so logging a failure does not itself throw.
 * Instead the handler writes a translated warning, the context or detail message, and the stack
 * trace. The exception-based variant takes recoverability, message, raw data and endpoint type
 * from the exception's context. The two field-based variants mark entries as not recoverable and
 * differ only in whether the webhook is identified by alias or by info ID.
 */
package io.lanrara.event.webhook.service;

import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.webhook.event.exception.WebhookErrorType;
import io.lanrara.common.webhook.event.exception.WebhookEventException;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.event.webhook.dao.WebhookDao;
import io.lanrara.event.webhook.domain.WebhookFailedLog;
import io.lanrara.event.webhook.domain.WebhookFailedLogImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WebhookFailedLogServiceImpl implements WebhookFailedLogService {
    private static final Logger log = LoggerFactory.getLogger(WebhookFailedLogServiceImpl.class);
    @Autowired
    protected WebhookDao webhookDao;

    /**
     * Runs in a transaction on the rcm transaction manager; the stored raw data is the context's
     * string form.
     */
    @Override
    @Transactional("rcmTransactionManager")
    public void logFailedDetail(WebhookEventException exception) {
        try {
            WebhookFailedLog failedLog = new WebhookFailedLogImpl();
            // Recoverability is taken from the context's event status type rather than decided
            // here.
            failedLog.setAbleRecovery(exception.getWebhookContext().getWebhookEventStatusType().isAbleRecovery());
            failedLog.setExceptionMessage(exception.getDetailMessage());
            failedLog.setRawData(exception.getWebhookContext().toString());
            failedLog.setWebhookEndpointType(exception.getWebhookContext().getWebhookEndpointType());
            webhookDao.save(failedLog);
        } catch (Exception e) {
            log.warn(WebhookErrorType.ERROR_SAVE_FAILED_LOG.getTranslatedType());
            if (exception.getWebhookContext() != null) {
                log.warn("Webhook Context is below :::");
                log.warn(exception.getWebhookContext().toString());
            }
            log.warn("Throwable stacktrace is below ::: ");
            ExceptionUtil.printStackTrace(e);
        }
    }

    /**
     * Entries built here are marked not recoverable and tied to the webhook only by alias; this
     * method declares no transaction of its own.
     */
    @Override
    public void logFailedDetail(String webhookAlias,
                                WebhookEndpointType endpointType,
                                WebhookServiceType serviceType,
                                String detailMessage,
                                String rawData) {
        try {
            WebhookFailedLog failedLog = new WebhookFailedLogImpl();
            failedLog.setAbleRecovery(false);
            failedLog.setExceptionMessage(detailMessage);
            failedLog.setRawData(rawData);
            failedLog.setWebhookEndpointType(endpointType);
            failedLog.setWebhookServiceType(serviceType);
            failedLog.setAlias(webhookAlias);
            webhookDao.save(failedLog);
        } catch (Exception e) {
            log.warn(WebhookErrorType.ERROR_SAVE_FAILED_LOG.getTranslatedType());
            log.warn("Error Causes is below :::");
            log.warn(detailMessage);
            log.warn("Throwable stacktrace is below ::: ");
            ExceptionUtil.printStackTrace(e);
        }
    }

    /**
     * Same as the alias variant, except that the webhook is identified by its info ID and the
     * alias stays unset.
     */
    @Override
    public void logFailedDetail(Long webhookInfoId,
                                WebhookEndpointType endpointType,
                                WebhookServiceType serviceType,
                                String detailMessage,
                                String rawData) {
        try {
            WebhookFailedLog failedLog = new WebhookFailedLogImpl();
            failedLog.setAbleRecovery(false);
            failedLog.setExceptionMessage(detailMessage);
            failedLog.setRawData(rawData);
            failedLog.setWebhookEndpointType(endpointType);
            failedLog.setWebhookServiceType(serviceType);
            failedLog.setWebhookInfoId(webhookInfoId);
            webhookDao.save(failedLog);
        } catch (Exception e) {
            log.warn(WebhookErrorType.ERROR_SAVE_FAILED_LOG.getTranslatedType());
            log.warn("Error Causes is below :::");
            log.warn(detailMessage);
            log.warn("Throwable stacktrace is below ::: ");
            ExceptionUtil.printStackTrace(e);
        }
    }
}
