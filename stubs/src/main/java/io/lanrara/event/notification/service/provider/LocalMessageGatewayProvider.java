package io.lanrara.event.notification.service.provider;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.notification.domain.NotificationProvider;
import io.lanrara.event.notification.service.NotificationProviderHandler;
import io.lanrara.event.notification.service.NotificationProviderManager;
import io.lanrara.notification.data.NotificationQueue;
import io.lanrara.notification.data.TargetDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the outside message gateways (SMS, e-mail, Kakao). It sends for the provider rows of
 * type LOCAL_GATEWAY on every channel: it records each message it is given, in memory where a
 * test can read it, and reports it sent when every recipient address fits the channel (an e-mail
 * address for EMAIL, a phone number otherwise), as a gateway refuses one it cannot deliver to.
 */
@RegisterExtensionHandler(manager = NotificationProviderManager.NAME, priority = Integer.MAX_VALUE)
public class LocalMessageGatewayProvider implements NotificationProviderHandler {

    private static final Logger log = LoggerFactory.getLogger(LocalMessageGatewayProvider.class);

    public static final String ALIAS = "LOCAL_GATEWAY";
    private static final int KEPT_MESSAGES = 1000;
    private static final Pattern EMAIL_ADDRESS = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern PHONE_NUMBER = Pattern.compile("^\\+?[0-9][0-9-]{6,}$");

    public record SentMessage(NotificationType notificationType, String senderAddress, List<String> recipients,
                              String title, String content, Map<String, String> attributes, boolean sent) {}

    private final List<SentMessage> messages = new ArrayList<>();

    @Override
    public String getProviderAlias() {
        return ALIAS;
    }

    @Override
    public String getProviderName() {
        return "Local message gateway";
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[0];
    }

    @Override
    public ExtensionResultStatusType send(ExtensionResultHolder<Boolean> result, NotificationProvider provider, NotificationQueue queue) {
        if (!ALIAS.equals(EnumTypeUtil.getType(provider.getNotificationProviderType()))) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
        List<String> recipients = CollectionUtils.emptyIfNull(queue.getTargets()).stream().map(TargetDTO::getAddress).toList();
        Pattern address = NotificationType.EMAIL.equals(queue.getNotificationType()) ? EMAIL_ADDRESS : PHONE_NUMBER;
        boolean sent = !recipients.isEmpty() && recipients.stream().allMatch(r -> r != null && address.matcher(r).matches());
        SentMessage message = new SentMessage(queue.getNotificationType(), queue.getSenderAddress(), recipients,
                queue.getTitle(), queue.getContent(), queue.getAttributes(), sent);
        synchronized (messages) {
            messages.add(message);
            if (messages.size() > KEPT_MESSAGES) {
                messages.remove(0);
            }
        }
        log.info("{} message to {} {}: {}", EnumTypeUtil.getType(queue.getNotificationType()), recipients, sent ? "sent" : "refused", queue.getTitle());
        result.setResult(sent);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The messages given so far, oldest first.
     */
    public List<SentMessage> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }
}
