/*
 * Adds id and match-rule accessors to the SimpleRule contract for webhook rules.
 */
package io.lanrara.event.webhook.domain;

import org.broadleafcommerce.common.rule.SimpleRule;

public interface WebhookRule extends SimpleRule {

    public Long getId() ;

    public void setId(Long id) ;
    public String getMatchRule();

    public void setMatchRule(String matchRule) ;

}
