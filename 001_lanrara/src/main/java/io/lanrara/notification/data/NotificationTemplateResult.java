package io.lanrara.notification.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A filled template: title and content, and the attributes a channel sends besides them.
 */
@Data
@NoArgsConstructor
public class NotificationTemplateResult implements Serializable {
    protected String title;
    protected String content;
    protected Map<String, String> attributes = new HashMap<>();

    public NotificationTemplateResult addAttribute(String key, String value) {
        this.attributes.put(key, value);
        return this;
    }
}
