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

    @Override
    @Transactional("rcmTransactionManager")
    public void logFailedDetail(WebhookEventException exception) {
        try {
            // This local "log" hides the static logger only inside the try. In the catch, "log" is
            // the static logger again.
            WebhookFailedLog log = new WebhookFailedLogImpl();
            // The recovery flag comes from the event status. The other overloads always store
            // false.
            log.setAbleRecovery(exception.getWebhookContext().getWebhookEventStatusType().isAbleRecovery());
            log.setExceptionMessage(exception.getDetailMessage());
            log.setRawData(exception.getWebhookContext().toString());
            log.setWebhookEndpointType(exception.getWebhookContext().getWebhookEndpointType());
            webhookDao.save(log);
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

    @Override
    public void logFailedDetail(String webhookAlias,
                                WebhookEndpointType endpointType,
                                WebhookServiceType serviceType,
                                String detailMessage,
                                String rawData) {
        try {
            WebhookFailedLog log = new WebhookFailedLogImpl();
            // Never recoverable. The webhook is identified only by its alias.
            log.setAbleRecovery(false);
            log.setExceptionMessage(detailMessage);
            log.setRawData(rawData);
            log.setWebhookEndpointType(endpointType);
            log.setWebhookServiceType(serviceType);
            log.setAlias(webhookAlias);
            webhookDao.save(log);
        } catch (Exception e) {
            log.warn(WebhookErrorType.ERROR_SAVE_FAILED_LOG.getTranslatedType());
            log.warn("Error Causes is below :::");
            log.warn(detailMessage);
            log.warn("Throwable stacktrace is below ::: ");
            ExceptionUtil.printStackTrace(e);
        }
    }

    @Override
    public void logFailedDetail(Long webhookInfoId,
                                WebhookEndpointType endpointType,
                                WebhookServiceType serviceType,
                                String detailMessage,
                                String rawData) {
        try {
            WebhookFailedLog log = new WebhookFailedLogImpl();
            log.setAbleRecovery(false);
            log.setExceptionMessage(detailMessage);
            log.setRawData(rawData);
            log.setWebhookEndpointType(endpointType);
            log.setWebhookServiceType(serviceType);
            // Same as the alias overload, but the log is tied to a webhook info id.
            log.setWebhookInfoId(webhookInfoId);
            webhookDao.save(log);
        } catch (Exception e) {
            // The class name is written out to reach the static logger. The behaviour matches the
            // other overloads.
            WebhookFailedLogServiceImpl.log.warn(WebhookErrorType.ERROR_SAVE_FAILED_LOG.getTranslatedType());
            WebhookFailedLogServiceImpl.log.warn("Error Causes is below :::");
            WebhookFailedLogServiceImpl.log.warn(detailMessage);
            WebhookFailedLogServiceImpl.log.warn("Throwable stacktrace is below ::: ");
            ExceptionUtil.printStackTrace(e);
        }
    }
}
