/*
 * Distinguishes webhook headers sent on the actual API call from those used to request an OAuth
 * token, each with an order, description and display message key.
 */
package io.lanrara.event.webhook.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class WebhookHeaderType extends EnumType<WebhookHeaderType> {

    public static final WebhookHeaderType API = new WebhookHeaderType(10, "API", "API", "실제 API 호출용 헤더", "global.type.webhook.header.type.normal");
    public static final WebhookHeaderType AUTH = new WebhookHeaderType(20, "AUTH", "Auth", "OAuth 토큰 생성용 헤더", "global.type.webhook.header.type.auth");

    public WebhookHeaderType(int order, String type, String friendlyType, String description, String messageKey)
    {
        super(order, type, friendlyType, description, messageKey);
    }
}
