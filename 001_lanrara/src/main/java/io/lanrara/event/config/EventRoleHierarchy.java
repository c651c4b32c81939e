/*
 * Turns on pre/post and Secured method security for the standalone event service and adds role
 * inheritance to its voting. Its activation condition matches the one on the web security
 * configuration, so the two always apply together. The access decision manager gets a hierarchy
 * voter built from the roleHierarchy bean, in which ROLE_ADMIN also counts as ROLE_EVENT.
 */
package io.lanrara.event.config;

import io.lanrara.common.configuration.RoleHierarchyBuilder;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.vote.AffirmativeBased;
import org.springframework.security.access.vote.RoleHierarchyVoter;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.method.configuration.GlobalMethodSecurityConfiguration;

@ConditionalOnExpression("${platform.config.microservice.event:false} && !${platform.config.microservice.monolithic:false}")
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true, securedEnabled = true)
public class EventRoleHierarchy extends GlobalMethodSecurityConfiguration {

    @Override
    protected AccessDecisionManager accessDecisionManager() {
        // The cast assumes the superclass builds an affirmative manager, in which a single
        // granting voter is enough to allow access.
        AffirmativeBased accessDecisionManager = (AffirmativeBased) super.accessDecisionManager();
        accessDecisionManager.getDecisionVoters().add(new RoleHierarchyVoter(roleHierarchy()));
        return accessDecisionManager;
    }

    @Bean
    public RoleHierarchy roleHierarchy() {
        // A method that requires ROLE_EVENT therefore admits a user holding only ROLE_ADMIN, but
        // not the reverse.
        return new RoleHierarchyBuilder.Builder()
                .role("ROLE_ADMIN", List.of("ROLE_EVENT"))
                .build();
    }

}
