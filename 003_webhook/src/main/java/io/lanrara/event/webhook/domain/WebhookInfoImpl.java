/*
 * Persists a flat copy of a webhook's settings in T_WEBHOOK_INFO. Related records are held only as
 * ids, and headers, token headers, extra attributes and rules are held as JSON strings.
 * Enum-valued settings are kept as type codes: each setter stores getType() or null, and each
 * getter converts the code back through a lookup. The map getters parse the JSON on every call and
 * return null both when the column is empty and when parsing fails. Every accessor that would
 * expose a related entity or entity map throws UnsupportedOperationException, so callers must use
 * the id fields and JSON strings.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.notification.domain.NotificationAutomate;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.JsonUtil;
import io.lanrara.common.util.type.HttpMethodType;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.crm.reward.domain.Reward;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.broadleafcommerce.common.presentation.AdminPresentationClass;
import org.broadleafcommerce.common.presentation.override.AdminPresentationMergeEntry;
import org.broadleafcommerce.common.presentation.override.AdminPresentationMergeOverride;
import org.broadleafcommerce.common.presentation.override.AdminPresentationMergeOverrides;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_WEBHOOK_INFO")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Webhook.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "WebhookInfoImpl")
@AdminPresentationMergeOverrides(
        {
                // The merge override names an empty property and carries a readOnly=true entry for
                // the admin presentation of this class.
                @AdminPresentationMergeOverride(name = "", mergeEntries = {
                        @AdminPresentationMergeEntry(propertyType = "readOnly", booleanOverrideValue = true)
                })
        }
)
public class WebhookInfoImpl implements WebhookInfo {
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "WebhookInfo", columnName = "INFO_ID")
    protected Long id;

    @Column(name = "NAME")
    @Description(name = "웹훅 이름", comment = "백업된 웹훅 이름")
    protected String name;

    @Column(name = "VERSION_ID")
    @IndexField
    @Description(name = "웹훅 버전 ID", comment = "백업된 웹훅 버전")
    protected String versionId;

    @Column(name = "WEBHOOK_ID")
    @IndexField
    @Description(name = "대상 웹훅 ID", comment = "백업 대상 웹훅 ID")
    protected Long webhookId;

    @Column(name = "DESCR")
    @Text
    @Description(name = "백업된 웹훅 설명")
    protected String description;

    @Column(name = "ENDPOINT_TYPE")
    @Description(name = "백업된 웹훅 Endpoint Type")
    protected String webhookEndpointType;

    @Column(name = "SERVICE_TYPE")
    @Description(name = "백업된 웹훅 Service Type")
    protected String webhookServiceType;

    // A Boolean rather than a primitive, so null is a possible third state that getImmediate
    // returns unchanged.
    @Column(name = "IS_IMMEDIATE")
    @Description(name = "백업된 웹훅 즉시 발송 여부")
    protected Boolean immediate;

    @Column(name = "FREQUENCY_TYPE")
    @Description(name = "백업된 웹훅 처리 주기")
    protected String frequencyType;

    // Plain ids take the place of Reward and NotificationAutomate, whose entity accessors below
    // always throw.
    @Column(name = "REWARD_ID")
    @Description(name = "백업된 리워드 ID")
    protected Long rewardId;

    @Column(name = "AUTO_ID")
    @Description(name = "백업된 웹훅 메시지 발송 ID")
    protected Long notificationAutomateId;

    @Column(name = "MAX_RETRY_COUNT")
    @Description(name = "백업된 웹훅 실패 시 재전송 횟수")
    protected Integer maxRetryCount;

    @Column(name = "API_ADDRESS")
    @Description(name = "백업된 웹훅 API URL")
    protected String apiAddress;

    @Column(name = "API_METHOD")
    @Description(name = "백업된 웹훅 API Http Method")
    protected String apiHttpMethodType;

    @Column(name = "TOKEN_ADDRESS")
    @Description(name = "백업된 웹훅 API 토큰 URL")
    protected String tokenAddress;

    @Column(name = "TOKEN_METHOD")
    @Description(name = "백업된 웹훅 API 토큰 Http Method")
    protected String tokenHttpMethodType;

    // The column is declared with length 1000 for the header JSON text; setWebhookHeaders(String)
    // writes the text as given and getWebhookHeaderMap parses it.
    @Column(name = "WEBHOOK_HEADERS", length = 1000)
    @Description(name = "백업된 웹훅 API Http Header")
    protected String webhookHeaders;

    @Column(name = "WEBHOOK_TOKEN_HEADERS", length = 1000)
    @Description(name = "백업된 웹훅 API 토큰 Http Header")
    protected String webhookTokenHeaders;

    @Column(name = "WEBHOOK_ATTRIBUTES", length = 1000)
    @Description(name = "백업된 웹훅 추가 속성")
    protected String webhookAttributes;


    // Holds rules as JSON whose values are arrays, parsed into a map of string lists by
    // getWebhookRuleMap; the declared length is 2000.
    @Column(name = "WEBHOOK_RULES", length = 2000)
    @Description(name = "백업된 웹훅 Rule 조건")
    protected String webhookRules;

    @Override
    public WebhookEndpointType getWebhookEndpointType() {
        // Converts the stored code back to the enum through the type's own static lookup; the
        // setter below is its inverse.
        return WebhookEndpointType.getWebhookEndpointType(this.webhookEndpointType);
    }

    @Override
    public void setWebhookEndpointType(WebhookEndpointType webhookEndpointType) {
        // A null enum clears the column instead of calling getType() on it; the other enum setters
        // in this class follow the same rule.
        if (webhookEndpointType == null) {
            this.webhookEndpointType = null;
        }else{
            this.webhookEndpointType = webhookEndpointType.getType();
        }
    }

    @Override
    public WebhookServiceType getWebhookServiceType() {
        // Passes EXTERNAL_API to EnumTypeUtil as the fallback type, whereas the endpoint type
        // getter supplies no default.
        return EnumTypeUtil.getEnumType(WebhookServiceType.class, this.webhookServiceType, WebhookServiceType.EXTERNAL_API);
    }

    @Override
    public void setWebhookServiceType(WebhookServiceType webhookServiceType) {
        if (webhookServiceType == null) {
            this.webhookServiceType = null;
        }else{
            this.webhookServiceType = webhookServiceType.getType();
        }
    }

    @Override
    public HttpMethodType getApiHttpMethodType() {
        // POST is the fallback method handed to EnumTypeUtil; getTokenHttpMethodType uses the same
        // fallback for the token request.
        return EnumTypeUtil.getEnumType(HttpMethodType.class, this.apiHttpMethodType, HttpMethodType.POST);
    }

    @Override
    public void setApiHttpMethodType(HttpMethodType apiHttpMethodType) {
        if (apiHttpMethodType == null) {
            this.apiHttpMethodType = null;
        }else{
            this.apiHttpMethodType = apiHttpMethodType.getType();
        }
    }

    @Override
    public HttpMethodType getTokenHttpMethodType() {
        return EnumTypeUtil.getEnumType(HttpMethodType.class, this.tokenHttpMethodType, HttpMethodType.POST);
    }

    @Override
    public void setTokenHttpMethodType(HttpMethodType tokenHttpMethodType) {
        if (tokenHttpMethodType == null) {
            this.tokenHttpMethodType = null;
        }else{
            this.tokenHttpMethodType = tokenHttpMethodType.getType();
        }
    }


    // Parses webhookHeaders again on every call, so edits to the returned map are never written
    // back to the field; e.g. {"X-Key":"abc"} yields a one-entry map.
    @Override
    public Map<String, String> getWebhookHeaderMap() {
        Map<String, String> headers = null;
        if (this.webhookHeaders == null) {
            return null;
        }else {
            try {
                headers = JsonUtil.getObjectFromJson(this.webhookHeaders, new HashMap<>());
            } catch (IOException e) {
                // A parse failure is swallowed and reported as null, the same result as an empty
                // column, so callers cannot tell missing headers from malformed ones.
                return null;
            }
        }
        return headers;
    }

    // Stores the raw JSON text; the overload taking a Map of WebhookHeader throws instead of
    // storing anything.
    @Override
    public void setWebhookHeaders(String webhookHeaders) {
        this.webhookHeaders = webhookHeaders;
    }

    // Same parse-or-null rule as getWebhookHeaderMap, applied to the headers of the token request.
    @Override
    public Map<String, String> getWebhookTokenHeaderMap() {
        Map<String, String> tokenHeaders = null;
        if (this.webhookTokenHeaders == null) {
            return null;
        }else {
            try {
                tokenHeaders = JsonUtil.getObjectFromJson(this.webhookTokenHeaders, new HashMap<>());
            } catch (IOException e) {
                return null;
            }
        }
        return tokenHeaders;
    }

    // Same parse-or-null rule, applied to the extra attributes; getWebhookAttributeJson returns
    // the unparsed text.
    @Override
    public Map<String, String> getWebhookAttributeMap() {
        Map<String, String> attributes = null;
        if (this.webhookAttributes == null) {
            return null;
        }else {
            try {
                attributes = JsonUtil.getObjectFromJson(this.webhookAttributes, new HashMap<>());
            } catch (IOException e) {
                return null;
            }
        }
        return attributes;
    }

    @Override
    public String getWebhookAttributeJson() {
        return this.webhookAttributes;
    }

    @Override
    public void setWebhookAttributes(String webhookAttributes) {
        this.webhookAttributes = webhookAttributes;
    }

    // Expects a JSON object of arrays; e.g. {"grade":["GOLD","VIP"]} becomes one key mapped to a
    // two-element list, while null or unparsable text gives null.
    @Override
    public Map<String, List<String>> getWebhookRuleMap() {
        Map<String, List<String>> rules = null;
        if (this.webhookRules == null) {
            return null;
        }else{
            try {
                rules = JsonUtil.getObjectFromJson(this.webhookRules, new HashMap<>());
            } catch (IOException e) {
                return null;
            }
        }
        return rules;
    }

    // Despite its name and return type this helper always throws, so the return null after each
    // call below is never reached.
    private UnsupportedOperationException getUnsupportedOperationException() {
        throw new UnsupportedOperationException("WebhookInfo 에서는 엔티티 매핑을 지원하지 않습니다.");
    }
    // Entity-typed relations are not supported on this class; getRewardId and
    // getNotificationAutomateId carry the same links as plain ids.
    @Override
    public Reward getReward() {
        getUnsupportedOperationException();
        return null;
    }

    @Override
    public void setReward(Reward reward) {
        getUnsupportedOperationException();
    }

    @Override
    public NotificationAutomate getNotificationAutomate() {
        getUnsupportedOperationException();
        return null;
    }

    @Override
    public void setNotificationAutomate(NotificationAutomate notificationAutomate) {
        getUnsupportedOperationException();
    }

    // These entity-map accessors throw; headers, attributes and rules are reached through the
    // String setters and the Map<String, String> or JSON getters above.
    @Override
    public Map<String, WebhookHeader> getWebhookHeaders() {
        getUnsupportedOperationException();
        return null;
    }

    @Override
    public void setWebhookHeaders(Map<String, WebhookHeader> webhookHeaders) {
        getUnsupportedOperationException();
    }

    @Override
    public Map<String, WebhookAttribute> getWebhookAttributes() {
        getUnsupportedOperationException();
        return null;
    }

    @Override
    public void setWebhookAttributes(Map<String, WebhookAttribute> webhookAttributes) {
        getUnsupportedOperationException();
    }

    @Override
    public Map<String, WebhookRuleXref> getWebhookRuleXrefs() {
        getUnsupportedOperationException();
        return null;
    }

    @Override
    public void setWebhookRuleXrefs(Map<String, WebhookRuleXref> webhookRuleXrefs) {
        getUnsupportedOperationException();
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String getVersionId() {
        return this.versionId;
    }

    @Override
    public Long getWebhookId() {
        return this.webhookId;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public Boolean getImmediate() {
        return this.immediate;
    }

    @Override
    public Long getRewardId() {
        return this.rewardId;
    }

    @Override
    public Long getNotificationAutomateId() {
        return this.notificationAutomateId;
    }

    @Override
    public Integer getMaxRetryCount() {
        return this.maxRetryCount;
    }

    @Override
    public String getApiAddress() {
        return this.apiAddress;
    }

    @Override
    public String getTokenAddress() {
        return this.tokenAddress;
    }

    public String getWebhookTokenHeaders() {
        return this.webhookTokenHeaders;
    }

    public String getWebhookRules() {
        return this.webhookRules;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    public void setVersionId(final String versionId) {
        this.versionId = versionId;
    }

    @Override
    public void setWebhookId(final Long webhookId) {
        this.webhookId = webhookId;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    public void setImmediate(final Boolean immediate) {
        this.immediate = immediate;
    }

    @Override
    public void setRewardId(final Long rewardId) {
        this.rewardId = rewardId;
    }

    @Override
    public void setNotificationAutomateId(final Long notificationAutomateId) {
        this.notificationAutomateId = notificationAutomateId;
    }

    @Override
    public void setMaxRetryCount(final Integer maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public void setApiAddress(final String apiAddress) {
        this.apiAddress = apiAddress;
    }

    @Override
    public void setTokenAddress(final String tokenAddress) {
        this.tokenAddress = tokenAddress;
    }

    // Stores token header JSON as given with no validation; malformed text surfaces only later as
    // null from getWebhookTokenHeaderMap.
    @Override
    public void setWebhookTokenHeaders(final String webhookTokenHeaders) {
        this.webhookTokenHeaders = webhookTokenHeaders;
    }

    // Rules are stored unchecked; malformed JSON shows up later only as a null from
    // getWebhookRuleMap.
    @Override
    public void setWebhookRules(final String webhookRules) {
        this.webhookRules = webhookRules;
    }
}
