/*
 * Persists one webhook matching rule as a row holding a generated ID and a free-text rule
 * expression. It uses joined inheritance, so subclasses keep their own fields in separate tables
 * joined on this ID. Instances are cached in the webhook cache region with read-write concurrency.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_WEBHOOK_RULE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Webhook.CACHE_REGION_NAME)
public class WebhookRuleImpl implements WebhookRule {

    /**
     * Key produced by the WebhookRule ID generator into column RULE_ID, the same column name
     * WebhookRuleXrefImpl joins on.
     */
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "WebhookRule", columnName = "RULE_ID")
    protected Long id;

    @Column(name = "MATCH_RULE")
    @Text
    @Description(name = "룰 표현식", comment = "룰에 대한 표현식")
    protected String matchRule;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getMatchRule() {
        return matchRule;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }
}
