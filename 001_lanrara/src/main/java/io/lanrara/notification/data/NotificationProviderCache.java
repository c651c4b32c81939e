/*
 * A serializable list of provider entries, each with a priority, name, alias and required
 * attributes, built up by chained addProvider calls.
 */
package io.lanrara.notification.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The provider types the registered provider handlers offer, in registration order.
 */
@Data
@NoArgsConstructor
public class NotificationProviderCache implements Serializable {
    protected List<NotificationProviderCacheItem> providers = new ArrayList<>();

    public NotificationProviderCache addProvider(int priority, String name, String alias, String[] requiredAttributes) {
        // Entries are appended without a duplicate check, and the attribute array is stored as
        // given, not copied.
        providers.add(new NotificationProviderCacheItem(priority, name, alias, requiredAttributes));
        return this;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class NotificationProviderCacheItem implements Serializable {
        protected int priority;
        protected String name;
        protected String alias;
        protected String[] requiredAttributes;
    }
}
