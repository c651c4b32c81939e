/*
 * Maps a webhook to a rule through a map table, and each row carries a required key naming the
 * rule field that the rule fills. getMatchRule and setMatchRule also expose the rule expression
 * directly. On first use they create an empty WebhookRuleImpl, so callers can read or write an
 * expression without first attaching a rule. The webhook side cascades only refresh. All
 * operations on the link cascade to the rule, so saving or deleting a link saves or deletes its
 * rule too.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.broadleafcommerce.common.extensibility.jpa.clone.ClonePolicy;
import org.broadleafcommerce.common.presentation.AdminPresentation;
import org.broadleafcommerce.common.presentation.AdminPresentationClass;
import org.broadleafcommerce.common.presentation.PopulateToOneFieldsEnum;
import org.broadleafcommerce.common.presentation.client.VisibilityEnum;
import org.broadleafcommerce.common.rule.SimpleRule;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_WEBHOOK_RULE_MAP")
@AdminPresentationClass(friendlyName = "WebhookRuleXrefImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Webhook.CACHE_REGION_NAME)
public class WebhookRuleXrefImpl implements WebhookRuleXref, SimpleRule {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "WebhookRuleXref", columnName = "XREF_ID")
    protected Long id;

    /**
     * Required owner: optional = false makes the join non-null, and the field is excluded from
     * admin forms.
     */
    @ManyToOne(targetEntity = WebhookImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "WEBHOOK_ID")
    @AdminPresentation(excluded = true)
    @Description(name = "웹훅 ID", comment = "매핑된 웹훅 ID")
    protected Webhook webhook;

    @ManyToOne(targetEntity = WebhookRuleImpl.class, cascade = { CascadeType.ALL })
    @JoinColumn(name = "RULE_ID")
    @ClonePolicy
    @Description(name = "웹훅 Rule ID", comment = "매핑된 웹훅 Rule ID")
    protected WebhookRule webhookRule;

    /**
     * Hidden in every admin view; nullable = false means a link cannot be stored without a key.
     */
    @Column(name = "MAP_KEY", nullable = false)
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    @Description(name = "Rule Field key", comment = "매핑된 웹훅 Rule 의 Rule Field Key")
    protected String key;

    public WebhookRuleXrefImpl() {
    }

    public WebhookRuleXrefImpl(Webhook webhook, WebhookRule webhookRule, String key) {
        this.webhook = webhook;
        this.webhookRule = webhookRule;
        this.key = key;
    }

    /**
     * Reading creates and attaches an empty rule when none is set, so a new link returns null here
     * instead of failing.
     */
    public String getMatchRule() {
        createEntityInstance();
        return webhookRule.getMatchRule();
    }

    public void setMatchRule(String matchRule) {
        createEntityInstance();
        webhookRule.setMatchRule(matchRule);
    }

    /**
     * Lazily attaches a new unsaved rule; cascade ALL on the field persists it together with this
     * link.
     */
    protected void createEntityInstance() {
        if (webhookRule == null) {
            webhookRule = new WebhookRuleImpl();
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Webhook getWebhook() {
        return webhook;
    }

    @Override
    public WebhookRule getWebhookRule() {
        return webhookRule;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setWebhook(Webhook webhook) {
        this.webhook = webhook;
    }

    @Override
    public void setWebhookRule(WebhookRule webhookRule) {
        this.webhookRule = webhookRule;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }
}
