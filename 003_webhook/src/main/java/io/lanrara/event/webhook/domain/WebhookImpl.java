/*
 * Maps a webhook definition onto table T_WEBHOOK and describes how the admin screens show and edit
 * it. Enum-like values (endpoint type, service type, HTTP methods) are stored as string codes.
 * Each setter writes the enum's getType() code, or null, and each typed getter turns the code back
 * through a lookup. The service type value is paired with the names of the fields that belong to
 * it, and those fields carry dependentVisible. Headers, attributes and rule cross-references are
 * child rows reached through maps keyed by a property of the child, and they are saved and deleted
 * with the webhook.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.notification.domain.NotificationAutomate;
import io.lanrara.common.notification.domain.NotificationAutomateImpl;
import io.lanrara.common.presentation.DerivedVisibleValue;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.HttpMethodType;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.crm.reward.domain.Reward;
import io.lanrara.crm.reward.domain.RewardImpl;

import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.broadleafcommerce.common.admin.domain.AdminMainEntity;
import org.broadleafcommerce.common.presentation.AdminPresentation;
import org.broadleafcommerce.common.presentation.AdminPresentationClass;
import org.broadleafcommerce.common.presentation.AdminPresentationMap;
import org.broadleafcommerce.common.presentation.AdminPresentationMapField;
import org.broadleafcommerce.common.presentation.AdminPresentationMapFields;
import org.broadleafcommerce.common.presentation.AdminPresentationToOneLookup;
import org.broadleafcommerce.common.presentation.RequiredOverride;
import org.broadleafcommerce.common.presentation.client.SupportedFieldType;
import org.broadleafcommerce.common.presentation.override.AdminPresentationMergeEntry;
import org.broadleafcommerce.common.presentation.override.AdminPresentationMergeOverride;
import org.broadleafcommerce.common.presentation.override.AdminPresentationMergeOverrides;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * JOINED inheritance means a subclass keeps its own table joined to T_WEBHOOK on the id, so every
 * subclass row needs a matching T_WEBHOOK row. Rows are cached in the Webhook.CACHE_REGION_NAME
 * region with NONSTRICT_READ_WRITE, which does not lock cache entries on update, so a concurrent
 * reader can briefly see an older copy. The admin list is narrowed by the Webhook.ADMIN_CRITERIA
 * custom criteria.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_WEBHOOK")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Webhook.CACHE_REGION_NAME)
@AdminPresentationClass(
    friendlyName = "WebhookImpl",
    additionalCustomCriteria = {Webhook.ADMIN_CRITERIA}
)
@AdminPresentationMergeOverrides(
    {
        // These overrides target properties that this class does not declare, 'active' and
        // 'created.createdAt'. New webhooks start inactive in the admin form, and the creation
        // time becomes a prominent grid column at gridOrder 1000, after the name at 100 and the
        // typed columns at 400.
        @AdminPresentationMergeOverride(name = "active",
            mergeEntries = {
                @AdminPresentationMergeEntry(propertyType = "defaultValue", overrideValue = "false")
            }
        ),
        @AdminPresentationMergeOverride(
            name = "created.createdAt",
            mergeEntries = {
                @AdminPresentationMergeEntry(propertyType = "prominent", overrideValue = "true"),
                @AdminPresentationMergeEntry(propertyType = "gridOrder", overrideValue = "1000")
            }
        )
    }
)
public class WebhookImpl implements Webhook, AdminMainEntity {

    // Primary key, filled by the IdGenerator registered under the name "Webhook" and stored in
    // WEBHOOK_ID. Subclass tables and the child rows in the maps below refer to a webhook through
    // this value.
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "Webhook", columnName = "WEBHOOK_ID")
    protected Long id;

    // Required in the admin form and returned by getMainEntityName, so it is the label the admin
    // uses for this entity; the column itself declares no not-null constraint here.
    @Column(name = "NAME")
    @AdminPresentation(
        friendlyName = "WebhookImpl_Name",
        order = 100,
        prominent = true,
        gridOrder = 100,
        requiredOverride = RequiredOverride.REQUIRED
    )
    protected String name;

    // Optional free text, mapped through @Text and edited in a large entry box.
    @Column(name = "DESCR")
    @Text
    @AdminPresentation(
        friendlyName = "WebhookImpl_Description",
        order = 200,
        largeEntry = true
    )
    protected String description;

    // Link to a WebhookConfig row through CONFIG_ID. excluded = true keeps it out of the admin
    // form, so it is only set in code through setWebhookConfig.
    @ManyToOne(targetEntity = WebhookConfigImpl.class)
    @JoinColumn(name = "CONFIG_ID")
    @AdminPresentation(
        excluded = true,
        friendlyName = "WebhookImpl_WebhookConfig",
        order = 300,
        gridOrder = 400,
        prominent = true
    )
    @AdminPresentationToOneLookup(
        lookupDisplayProperty = "friendlyName"
    )
    protected WebhookConfig webhookConfig;

    // Stored as the code string of a WebhookEndpointType. ADD_ONLY lets the admin choose it when
    // the webhook is created but not change it later; code that calls setWebhookEndpointType is
    // not bound by that.
    @Column(name = "ENDPOINT_TYPE")
    @AdminPresentation(
        friendlyName = "WebhookImpl_WebhookEndpointType",
        order = 300,
        gridOrder = 400,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        modifiableType = ModifiableType.ADD_ONLY,
        broadleafEnumeration = "io.lanrara.common.webhook.event.type.WebhookEndpointType",
        fieldType = SupportedFieldType.BROADLEAF_ENUMERATION
    )
    protected String webhookEndpointType;

    // Chooses what the webhook does and which fields go with it. Each DerivedVisibleValue pairs
    // one stored code with property names: EXTERNAL_API with the eight HTTP call fields
    // (immediate, retry count, both addresses, both methods, headers, attributes), REWARD with
    // reward and frequencyType, and NOTIFICATION with notificationAutomate. Each listed field is
    // marked dependentVisible. The admin default EXTERNAL_API matches the fallback passed in
    // getWebhookServiceType, and ADD_ONLY fixes the choice after creation in the admin.
    @Column(name = "SERVICE_TYPE")
    @AdminPresentation(
        friendlyName = "WebhookImpl_ServiceType",
        order = 400,
        gridOrder = 400,
        prominent = true,
        tooltip = "WebhookImpl_ServiceType_Tooltip",
        broadleafEnumeration = "io.lanrara.common.webhook.event.type.WebhookServiceType",
        fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
        requiredOverride = RequiredOverride.REQUIRED,
        defaultValue = "EXTERNAL_API",
        modifiableType = ModifiableType.ADD_ONLY,
        derivedVisible = {
            @DerivedVisibleValue(
                value = "EXTERNAL_API",
                derivedPropertyName = {"immediate", "maxRetryCount", "apiAddress", "apiHttpMethodType", "tokenAddress", "tokenHttpMethodType", "webhookHeaders", "webhookAttributes"}),
            @DerivedVisibleValue(
                value = "REWARD",
                derivedPropertyName = {"reward", "frequencyType"}),
            @DerivedVisibleValue(
                value = "NOTIFICATION",
                derivedPropertyName = {"notificationAutomate"})
        }
    )
    protected String webhookServiceType;

    // Flag listed under EXTERNAL_API. Its own DerivedVisibleValue ties frequencyType to the value
    // "false", so frequencyType is named both here and under REWARD. Being a Boolean, it can be
    // null when never set, and callers of getImmediate must handle that.
    @Column(name = "IS_IMMEDIATE")
    @AdminPresentation(
        friendlyName = "WebhookImpl_Immediate",
        order = 2000,
        tooltip = "WebhookImpl_Immediate_Tooltip",
        dependentVisible = true,
        requiredOverride = RequiredOverride.REQUIRED,
        modifiableType = ModifiableType.MODIFY_ONLY,
        derivedVisible = @DerivedVisibleValue(
            value = "false",
            derivedPropertyName = "frequencyType"
        )
    )
    protected Boolean immediate;

    // Kept as a raw FrequencyType code string. Unlike the service and method types it has no
    // converting getter, so getFrequencyType returns the code exactly as stored and
    // setFrequencyType accepts any string.
    @Column(name = "FREQUENCY_TYPE")
    @AdminPresentation(
        friendlyName = "WebhookImpl_FrequencyType",
        order = 3000,
        broadleafEnumeration = "io.lanrara.common.util.type.FrequencyType",
        fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
        modifiableType = ModifiableType.MODIFY_ONLY,
        requiredOverride = RequiredOverride.REQUIRED,
        dependentVisible = true
    )
    protected String frequencyType;

    // Reward chosen by lookup, shown by its name and stored through REWARD_ID; named under the
    // REWARD service type.
    @ManyToOne(targetEntity = RewardImpl.class)
    @JoinColumn(name = "REWARD_ID")
    @AdminPresentation(
        friendlyName = "WebhookImpl_Reward",
        order = 5000,
        tooltip = "WebhookImpl_Reward_Tooltip",
        dependentVisible = true,
        modifiableType = ModifiableType.MODIFY_ONLY,
        requiredOverride = RequiredOverride.REQUIRED
    )
    @AdminPresentationToOneLookup(
        lookupDisplayProperty = "name"
    )
    protected Reward reward;

    // Notification automation chosen by lookup, shown by its name and stored through AUTO_ID;
    // named under the NOTIFICATION service type.
    @ManyToOne(targetEntity = NotificationAutomateImpl.class)
    @JoinColumn(name = "AUTO_ID")
    @AdminPresentation(
        friendlyName = "WebhookImpl_NotificationAutomate",
        order = 5000,
        tooltip = "WebhookImpl_NotificationAutomate_Tooltip",
        dependentVisible = true,
        modifiableType = ModifiableType.MODIFY_ONLY,
        requiredOverride = RequiredOverride.REQUIRED
    )
    @AdminPresentationToOneLookup(
        lookupDisplayProperty = "name"
    )
    protected NotificationAutomate notificationAutomate;

    // The default of 1 applies to the admin form only. A webhook built in code keeps null here
    // until setMaxRetryCount is called, and getMaxRetryCount then returns null.
    @Column(name = "MAX_RETRY_COUNT")
    @AdminPresentation(
        friendlyName = "WebhookImpl_MaxRetryCount",
        tooltip = "WebhookImpl_MaxRetryCount_Tooltip",
        order = 5000,
        dependentVisible = true,
        modifiableType = ModifiableType.MODIFY_ONLY,
        defaultValue = "1"
    )
    protected Integer maxRetryCount;

    // Target address of the external call, required in the admin form; named under EXTERNAL_API.
    @Column(name = "API_ADDRESS")
    @AdminPresentation(
        friendlyName = "WebhookImpl_ApiAddress",
        tooltip = "WebhookImpl_ApiAddress_Tooltip",
        order = 6000,
        dependentVisible = true,
        modifiableType = ModifiableType.MODIFY_ONLY,
        requiredOverride = RequiredOverride.REQUIRED
    )
    protected String apiAddress;

    // Stored as a method code. The admin default POST matches the POST fallback that
    // getApiHttpMethodType passes to EnumTypeUtil.
    @Column(name = "API_METHOD")
    @AdminPresentation(
        friendlyName = "WebhookImpl_ApiHttpMethodType",
        order = 7000,
        tooltip = "WebhookImpl_ApiHttpMethodType_Tooltip",
        broadleafEnumeration = "io.lanrara.event.webhook.domain.type.HttpMethodType",
        fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
        defaultValue = "POST",
        dependentVisible = true,
        modifiableType = ModifiableType.MODIFY_ONLY
    )
    protected String apiHttpMethodType;

    // Address for the token request. Unlike apiAddress it has no required override, so it may be
    // left empty.
    @Column(name = "TOKEN_ADDRESS")
    @AdminPresentation(
        friendlyName = "WebhookImpl_TokenAddress",
        tooltip = "WebhookImpl_TokenAddress_Tooltip",
        order = 8000,
        dependentVisible = true,
        modifiableType = ModifiableType.MODIFY_ONLY
    )
    protected String tokenAddress;

    // Method code for the token request, defaulting to POST both in the admin form and in
    // getTokenHttpMethodType's fallback.
    @Column(name = "TOKEN_METHOD")
    @AdminPresentation(
        friendlyName = "WebhookImpl_TokenHttpMethodType",
        order = 9000,
        tooltip = "WebhookImpl_TokenHttpMethodType_Tooltip",
        broadleafEnumeration = "io.lanrara.event.webhook.domain.type.HttpMethodType",
        fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
        defaultValue = "POST",
        dependentVisible = true,
        modifiableType = ModifiableType.MODIFY_ONLY
    )
    protected String tokenHttpMethodType;

    // Request headers held as WebhookHeaderImpl rows keyed by each row's name property, so two
    // headers with the same name cannot both be in the map. The child side owns the link (mappedBy
    // "webhook"), so a new header needs its webhook set before saving. CascadeType.ALL saves and
    // deletes headers with the webhook, and orphanRemoval deletes a row once it is removed from
    // the map. BatchSize 20 loads the header maps of up to 20 webhooks in one query.
    @OneToMany(mappedBy = "webhook", targetEntity = WebhookHeaderImpl.class, cascade = { CascadeType.ALL }, orphanRemoval = true)
    @MapKey(name = "name")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Webhook.CACHE_REGION_NAME)
    @BatchSize(size = 20)
    @AdminPresentationMap(
        friendlyName = "WebhookImpl_Headers",
        forceFreeFormKeys = true, tab = "Tab_Attribute",
        tabOrder = 1200,
        order = 10000,
        deleteEntityUponRemove = true,
        dependentVisible = true
    )
    protected Map<String, WebhookHeader> webhookHeaders;

    // Same mapping and rules as webhookHeaders, for WebhookAttributeImpl rows, placed after the
    // headers on the same tab.
    @OneToMany(mappedBy = "webhook", targetEntity = WebhookAttributeImpl.class, cascade = { CascadeType.ALL }, orphanRemoval = true)
    @MapKey(name = "name")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Webhook.CACHE_REGION_NAME)
    @BatchSize(size = 20)
    @AdminPresentationMap(
        friendlyName = "WebhookImpl_Attributes",
        forceFreeFormKeys = true,
        tab = "Tab_Attribute",
        tabOrder = 1200,
        order = 11000,
        deleteEntityUponRemove = true,
        dependentVisible = true
    )
    protected Map<String, WebhookAttribute> webhookAttributes;

    // Rule cross-references keyed by the child's key property. Each AdminPresentationMapField maps
    // one key to a simple rule editor on the Tab_Restriction tab, read through the xref's
    // webhookRule. The key must match fieldName exactly, so the "wishlist" entry is stored under a
    // lowercase key while the others use uppercase. As with the headers, the children are saved
    // and removed with the webhook.
    @OneToMany(mappedBy = "webhook", targetEntity = WebhookRuleXrefImpl.class, cascade = { CascadeType.ALL }, orphanRemoval = true)
    @MapKey(name = "key")
    @BatchSize(size = 20)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Webhook.CACHE_REGION_NAME)
    @AdminPresentationMapFields(toOneTargetProperty = "webhookRule", toOneParentProperty = "webhook", mapDisplayFields = {
        @AdminPresentationMapField(
            fieldName = "ORDER",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 100,
                ruleIdentifier = "ORDER_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_Order")
        ),
        @AdminPresentationMapField(
            fieldName = "ORDER_ITEM",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 200,
                ruleIdentifier = "ORDER_ITEM_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_OrderItem")
        ),
        @AdminPresentationMapField(
            fieldName = "FULFILLMENT_GROUP",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 300,
                ruleIdentifier = "FULFILLMENT_GROUP_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_FulfillmentGroup",
                tooltip = "WebhookImpl_WebhookRuleXrefs_FulfillmentGroup_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "CUSTOMER",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 400,
                ruleIdentifier = "CUSTOMER_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_Customer",
                tooltip = "WebhookImpl_WebhookRuleXrefs_Customer_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "CLAIM_CANCEL",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 500,
                ruleIdentifier = "CLAIM_CANCEL_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_ClaimCancel")
        ),
        @AdminPresentationMapField(
            fieldName = "CLAIM_RETURN",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 600,
                ruleIdentifier = "CLAIM_RETURN_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_ClaimReturn",
                tooltip = "WebhookImpl_WebhookRuleXrefs_ClaimReturn_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "DATA_ROW",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 700,
                ruleIdentifier = "DATA_ROW_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_DataRow",
                tooltip = "WebhookImpl_WebhookRuleXrefs_DataRow_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "SUB_ENTITY",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 800,
                ruleIdentifier = "SUB_ENTITY_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_SubEntity",
                tooltip = "WebhookImpl_WebhookRuleXrefs_SubEntity_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "CREDIT_ADD",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 900,
                ruleIdentifier = "CREDIT_ADD_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_CreditAdd",
                tooltip = "WebhookImpl_WebhookRuleXrefs_CreditAdd_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "CREDIT_SUBTRACT",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 1000,
                ruleIdentifier = "CREDIT_SUBTRACT_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_CreditSubtract",
                tooltip = "WebhookImpl_WebhookRuleXrefs_CreditSubtract_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "GIFTCARD",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 1100,
                ruleIdentifier = "GIFTCARD_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_GiftCard",
                tooltip = "WebhookImpl_WebhookRuleXrefs_GiftCard_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "ORDER_PAYMENT",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 1400,
                ruleIdentifier = "ORDER_PAYMENT_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_OrderPayment",
                tooltip = "WebhookImpl_WebhookRuleXrefs_OrderPayment_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "wishlist",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 1500,
                ruleIdentifier = "WISHLIST_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_Wishlist",
                tooltip = "WebhookImpl_WebhookRuleXrefs_Wishlist_Tooltip")
        ),
        @AdminPresentationMapField(
            fieldName = "REVIEW",
            fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.RULE_SIMPLE,
                tab = "Tab_Restriction", tabOrder = 1300, order = 1700,
                ruleIdentifier = "REVIEW_FIELDS", friendlyName = "WebhookImpl_WebhookRuleXrefs_ReviewDetail")
        )
    })
    protected Map<String, WebhookRuleXref> webhookRuleXrefs;


    // Turns the stored code back into a WebhookEndpointType through that type's own lookup; unlike
    // the other typed getters, no fallback value is passed.
    @Override
    public WebhookEndpointType getWebhookEndpointType() {
        return WebhookEndpointType.getWebhookEndpointType(webhookEndpointType);
    }

    // Writes the type's code, or null to clear it; getWebhookEndpointType reads back the code
    // written here.
    @Override
    public void setWebhookEndpointType(final WebhookEndpointType webhookEndpointType) {
        if (webhookEndpointType == null) {
            this.webhookEndpointType = null;
        } else {
            this.webhookEndpointType = webhookEndpointType.getType();
        }
    }

    // Converts the stored code with EnumTypeUtil, passing EXTERNAL_API as the fallback, the same
    // value the admin form uses as its default.
    @Override
    public WebhookServiceType getWebhookServiceType() {
        return EnumTypeUtil.getEnumType(WebhookServiceType.class, webhookServiceType, WebhookServiceType.EXTERNAL_API);
    }

    // Stores the code string, or null to clear the column.
    @Override
    public void setWebhookServiceType(final WebhookServiceType webhookServiceType) {
        if (webhookServiceType == null) {
            this.webhookServiceType = null;
        } else {
            this.webhookServiceType = webhookServiceType.getType();
        }
    }

    // Same conversion with POST as the fallback; the stored value comes from setApiHttpMethodType
    // or the admin form.
    @Override
    public HttpMethodType getApiHttpMethodType() {
        return EnumTypeUtil.getEnumType(HttpMethodType.class, apiHttpMethodType, HttpMethodType.POST);
    }

    // Stores the method's code, or null to clear it.
    @Override
    public void setApiHttpMethodType(final HttpMethodType apiHttpMethodType) {
        if (apiHttpMethodType == null) {
            this.apiHttpMethodType = null;
        } else {
            this.apiHttpMethodType = apiHttpMethodType.getType();
        }
    }

    // Converts the token method code with POST as the fallback, as the API method getter does.
    @Override
    public HttpMethodType getTokenHttpMethodType() {
        return EnumTypeUtil.getEnumType(HttpMethodType.class, tokenHttpMethodType, HttpMethodType.POST);
    }

    @Override
    public void setTokenHttpMethodType(final HttpMethodType tokenHttpMethodType) {
        if (tokenHttpMethodType == null) {
            this.tokenHttpMethodType = null;
        } else {
            this.tokenHttpMethodType = tokenHttpMethodType.getType();
        }
    }

    // Gives the admin its display name for this entity by reusing the webhook name, so a webhook
    // without a name has no display name.
    @Override
    public String getMainEntityName() {
        return getName();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    // Returns the config set through setWebhookConfig; the admin form never sets it because the
    // field is excluded there.
    public WebhookConfig getWebhookConfig() {
        return webhookConfig;
    }

    public Boolean getImmediate() {
        return immediate;
    }

    // Returns the raw FrequencyType code, not an enum.
    public String getFrequencyType() {
        return frequencyType;
    }

    @Override
    public Reward getReward() {
        return reward;
    }

    @Override
    public NotificationAutomate getNotificationAutomate() {
        return notificationAutomate;
    }

    @Override
    public Integer getMaxRetryCount() {
        return maxRetryCount;
    }

    @Override
    public String getApiAddress() {
        return apiAddress;
    }

    @Override
    public String getTokenAddress() {
        return tokenAddress;
    }

    // Returns the map held by this entity, not a copy. Adding or removing entries changes which
    // header rows are saved or deleted when the webhook is persisted.
    @Override
    public Map<String, WebhookHeader> getWebhookHeaders() {
        return webhookHeaders;
    }

    @Override
    public Map<String, WebhookAttribute> getWebhookAttributes() {
        return webhookAttributes;
    }

    // Returns the rule map itself; entries removed from it are deleted through orphanRemoval.
    @Override
    public Map<String, WebhookRuleXref> getWebhookRuleXrefs() {
        return webhookRuleXrefs;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    public void setWebhookConfig(final WebhookConfig webhookConfig) {
        this.webhookConfig = webhookConfig;
    }

    public void setImmediate(final Boolean immediate) {
        this.immediate = immediate;
    }

    public void setFrequencyType(final String frequencyType) {
        this.frequencyType = frequencyType;
    }

    @Override
    public void setReward(final Reward reward) {
        this.reward = reward;
    }

    @Override
    public void setNotificationAutomate(final NotificationAutomate notificationAutomate) {
        this.notificationAutomate = notificationAutomate;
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

    // Replaces the whole map. Each header in it must point back to this webhook, since the header
    // side owns the relationship.
    @Override
    public void setWebhookHeaders(final Map<String, WebhookHeader> webhookHeaders) {
        this.webhookHeaders = webhookHeaders;
    }

    @Override
    public void setWebhookAttributes(final Map<String, WebhookAttribute> webhookAttributes) {
        this.webhookAttributes = webhookAttributes;
    }

    // Replaces the rule map. Keys should match the fieldName values used by the admin map fields,
    // such as ORDER or CUSTOMER.
    @Override
    public void setWebhookRuleXrefs(final Map<String, WebhookRuleXref> webhookRuleXrefs) {
        this.webhookRuleXrefs = webhookRuleXrefs;
    }
}
