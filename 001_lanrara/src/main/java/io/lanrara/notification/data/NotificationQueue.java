/*
 * Builds one outgoing message with chained with* setters that each return this. The constructor
 * covers the single-recipient case, and targets, attributes and userId can then be replaced before
 * the queue is passed on.
 */
package io.lanrara.notification.data;

import io.lanrara.common.jpa.domain.type.NotificationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One message to send through the tenant's provider for the channel. Attributes carry values a
 * channel needs besides the text, such as the Kakao message key and its variables.
 */
@Data
@NoArgsConstructor
public class NotificationQueue implements Serializable {
    protected String tenantAlias;
    protected NotificationType notificationType;
    protected String senderName;
    protected String senderAddress;
    protected List<TargetDTO> targets = new ArrayList<>();
    protected String[] cc;
    protected String[] bcc;
    protected String[] files;
    protected String title;
    protected String content;
    /**
     * Starts as an empty map so a message without extra values needs no setup.
     */
    protected Map<String, String> attributes = new HashMap<>();
    /**
     * User the message is about, recorded in the history.
     */
    protected String userId;

    public NotificationQueue(String tenantAlias, NotificationType notificationType, String senderName, String senderAddress,
                             String receiverName, String receiverAddress, String title, String content) {
        this.tenantAlias = tenantAlias;
        this.notificationType = notificationType;
        this.senderName = senderName;
        this.senderAddress = senderAddress;
        // This constructor always starts with exactly one target built from the receiver name and
        // address; cc, bcc, files, attributes and userId keep their defaults.
        this.targets.add(new TargetDTO(receiverName, receiverAddress));
        this.title = title;
        this.content = content;
    }

    public NotificationQueue withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public NotificationQueue withNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    public NotificationQueue withTargets(TargetDTO... targets) {
        // Copies the varargs into a new ArrayList so the list can still grow; a null array throws
        // NullPointerException.
        this.targets = new ArrayList<>(Arrays.asList(targets));
        return this;
    }

    public NotificationQueue withTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationQueue withContent(String content) {
        this.content = content;
        return this;
    }

    public NotificationQueue withAttributes(Map<String, String> attributes) {
        // The given map is kept, not copied, so later changes by the caller show up here; passing
        // null replaces the empty default.
        this.attributes = attributes;
        return this;
    }

    public NotificationQueue withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
