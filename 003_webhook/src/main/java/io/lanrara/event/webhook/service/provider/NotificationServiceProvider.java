/*
 * Sends a notification as the action of a webhook whose service type is NOTIFICATION. process
 * loads the configured notification automate and builds a MessageDTO from its template and the
 * customer's site. It then sets the recipient according to the automate's recipient type, attaches
 * the event entities as a model map along with the raw attribute JSON, and hands the message to
 * the notify service. Every failure on this path reaches the caller as a WebhookQueueException
 * carrying the webhook's id, endpoint type and service type.
 */
package io.lanrara.event.webhook.service.provider;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.notification.domain.NotificationAutomate;
import io.lanrara.common.notification.domain.NotificationTemplate;
import io.lanrara.common.notification.service.NotificationAutomateService;
import io.lanrara.common.notification.service.NotifyService;
import io.lanrara.common.notification.service.dto.MessageDTO;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.notification.service.type.RecipientType;
import io.lanrara.common.site.service.ThemeService;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.webhook.event.exception.WebhookErrorType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.util.Map;

import javax.annotation.Resource;

import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.common.site.service.SiteService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterExtensionHandler(manager = "rcmWebhookServiceProviderManager", priority = 100)
public class NotificationServiceProvider extends AbstractWebhookServiceProvider {

    private static final Logger log = LoggerFactory.getLogger(NotificationServiceProvider.class);

    @Resource(name = "rcmNotifyService")
    protected NotifyService notifyService;

    @Autowired
    protected NotificationAutomateService notificationAutomateService;

    @Resource(name = "blSiteService")
    protected SiteService siteService;

    @Resource(name = "rcmThemeService")
    protected ThemeService themeService;

    /**
     * Returns NOT_HANDLED for any other service type, so another provider registered with the same
     * manager can act on it. For NOTIFICATION it either returns HANDLED_CONTINUE after notify
     * completes or throws.
     */
    @Override
    public ExtensionResultStatusType process(final WebhookInfo webhookInfo,
            final Map<String, EventParamDTO> eventParams, final String attributeJson, final CustomerDTO customer) throws WebhookQueueException {
        WebhookServiceType serviceType = webhookInfo.getWebhookServiceType();
        if (serviceType.equals(WebhookServiceType.NOTIFICATION)) {
            NotificationAutomate automate = notificationAutomateService.findNotificationAutomateById(
                    webhookInfo.getNotificationAutomateId());
            // A missing automate is reported as a configuration error before any message is built,
            // so no notification is attempted.
            if (automate == null)
                throw new WebhookQueueException(WebhookErrorType.NO_NOTIFICATION_CONFIGURATION, webhookInfo.getId(),
                        webhookInfo.getWebhookEndpointType(), webhookInfo.getWebhookServiceType(), null, null);
            NotificationTemplate template = automate.getNotificationTemplate();
            // The notification type is read from the template and later decides which contact is
            // used: SMS selects a phone number and EMAIL selects an address.
            NotificationType notificationType = automate.getNotificationTemplate().getNotificationType();
            RecipientType recipientType = automate.getRecipientType();
            // The site id comes from the customer and is null when no customer was passed; the
            // message is still built in that case.
            MessageDTO messageDTO = new MessageDTO(notificationType, getSiteIdFromCustomer(customer))
                    .withRecipientType(recipientType)
                    .withNotificationType(template.getNotificationType())
                    .withSubject(template.getTitle())
                    .withTemplateAlias(template.getAlias())
                    .withProviderAlias(template.getNotificationProviderAlias())
                    .withEndpointType(webhookInfo.getWebhookEndpointType().getType());
            // Recipient resolution runs first, so a message with no recipient fails before the
            // model map is built or anything is sent.
            try {
                setRecipientValue(automate, notificationType, recipientType, messageDTO, customer);
                Map<String, Object> modelMap = getEntityModelMap(eventParams);
                messageDTO.withModelMap(modelMap).withAttributeJson(attributeJson);
                notifyService.notify(messageDTO);
                return ExtensionResultStatusType.HANDLED_CONTINUE;
            } catch (Exception e) {
                // WebhookQueueExceptions pass through unchanged. Anything else, including the
                // IllegalArgumentException thrown by setRecipientValue when no recipient was
                // found, is wrapped with its message and the webhook's identifiers, so callers see
                // only one exception type.
                if (e instanceof WebhookQueueException)
                    throw (WebhookQueueException) e;
                else
                    throw new WebhookQueueException(e.getMessage(), webhookInfo.getId(),
                            webhookInfo.getWebhookEndpointType(), webhookInfo.getWebhookServiceType(), null, null);
            }
        }

        return ExtensionResultStatusType.NOT_HANDLED;
    }

    private Long getSiteIdFromCustomer(final CustomerDTO customer) {
        return (customer != null) ? customer.getSiteDiscriminator() : null;
    }

    /**
     * Chooses the recipient by recipient type. ADMIN uses the shared admin phone number or email
     * address, SPECIFIED uses the fixed recipient stored on the automate, and ENTITY_FIELD uses
     * the customer's full name with their email address or phone number.
     */
    private void setRecipientValue(final NotificationAutomate automate, final NotificationType notificationType,
            final RecipientType recipientType, MessageDTO messageDTO, final CustomerDTO customer) throws WebhookQueueException {
        log.debug("===== SET WEBHOOK RECIPIENT VALUE =====");
        if (recipientType.equals(RecipientType.ADMIN)) {
            log.debug("===== RECIPIENT TYPE IS ADMIN =====");
            // Only SMS and EMAIL have an admin contact; for any other notification type no
            // recipient is set here and the check at the end rejects the message.
            if (notificationType.equals(NotificationType.SMS))
                messageDTO.withRecipient(notificationType, "ADMIN", NotifyService.getAdminPhoneNumber());
            else if (notificationType.equals(NotificationType.EMAIL))
                messageDTO.withRecipient(notificationType, "ADMIN", NotifyService.getAdminEmailAddress());
        } else if (recipientType.equals(RecipientType.SPECIFIED)) {
            log.debug("===== RECIPIENT TYPE IS SPECIFIED =====");
            messageDTO.withRecipient(notificationType, null, automate.getRecipient());
        } else if (recipientType.equals(RecipientType.ENTITY_FIELD)) {
            log.debug("===== RECIPIENT TYPE IS ENTITY FIELD =====");
            // Without a customer there is no entity field to read, so no recipient is set and the
            // final check throws.
            if (customer != null) {
                // Compares against the type already stored on the message, which was set from the
                // same template as the notificationType argument.
                if (EnumTypeUtil.equals(messageDTO.getNotificationType(), NotificationType.EMAIL)) {
                    log.debug("===== NOTIFICATION TYPE IS EMAIL =====");
                    messageDTO.withRecipient(notificationType, customer.getFullName(), customer.getEmailAddress());
                    log.debug("customer emailaddress : " + customer.getEmailAddress());
                } else if (EnumTypeUtil.equals(messageDTO.getNotificationType(), NotificationType.SMS)) {
                    log.debug("===== NOTIFICATION TYPE IS SMS =====");
                    messageDTO.withRecipient(notificationType, customer.getFullName(), customer.getPhoneNumber());
                    log.debug("customer phonenumber : " + customer.getPhoneNumber());
                }
            }
        }
        // Last guard for all three branches and for any other recipient type; process catches this
        // exception and converts it into a WebhookQueueException.
        if (messageDTO.getRecipient() == null)
            throw new IllegalArgumentException(WebhookErrorType.NO_RECIPIENT_TO_NOTIFICATION.getTranslatedType());
    }
}
