/*
 * Builds the HTTP filter chain for the event service when it runs as its own microservice. The
 * chain is stateless and token based: CSRF is off, no session is kept, CORS runs before the
 * username/password filter, and authentication and access failures go to the JWT entry point and
 * the access denied handler. URL rules admit every request, so access limits come from the applied
 * service token filter configuration and from method-level security. The constructor-injected
 * collaborators are used only to build this chain.
 */
package io.lanrara.event.config;

import io.lanrara.common.security.auth.configuration.ServiceTokenFilterConfig;
import io.lanrara.common.security.auth.exception.PlatformSecurityExceptionFilter;
import io.lanrara.common.security.auth.token.JwtAccessDeniedHandler;
import io.lanrara.common.security.auth.token.JwtAuthenticationEntryPoint;
import io.lanrara.common.security.auth.token.JwtTokenProvider;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.CorsFilter;

@ConditionalOnExpression("${platform.config.microservice.event:false} && !${platform.config.microservice.monolithic:false}")
@Configuration
@EnableWebSecurity
public class EventSecurityConfig {

    protected final JwtTokenProvider jwtTokenProvider;
    protected final CorsFilter corsFilter;
    protected final JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint;
    protected final JwtAccessDeniedHandler jwtAccessDeniedHandler;
    protected final PasswordEncoder passwordEncoder;
    protected final PlatformSecurityExceptionFilter platformSecurityExceptionFilter;
    /**
     * Passed unchanged to ServiceTokenFilterConfig together with the token provider, the encoder
     * and the exception filter.
     */
    protected final RedisTemplate redisTemplate;

    public EventSecurityConfig(
            JwtTokenProvider jwtTokenProvider,
            CorsFilter corsFilter,
            JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint,
            JwtAccessDeniedHandler jwtAccessDeniedHandler,
            PasswordEncoder passwordEncoder,
            PlatformSecurityExceptionFilter platformSecurityExceptionFilter,
            RedisTemplate redisTemplate) {
        this.jwtTokenProvider = jwtTokenProvider;
        this.corsFilter = corsFilter;
        this.jwtAuthenticationEntryPoint = jwtAuthenticationEntryPoint;
        this.jwtAccessDeniedHandler = jwtAccessDeniedHandler;
        this.passwordEncoder = passwordEncoder;
        this.platformSecurityExceptionFilter = platformSecurityExceptionFilter;
        this.redisTemplate = redisTemplate;
    }

    @Bean
    public SecurityFilterChain configure(HttpSecurity http) throws Exception {
        // Each and() returns to the HttpSecurity builder so the next section can be configured.
        // The order of these sections does not set filter order; addFilterBefore fixes the
        // position of the CORS filter.
        http
                .csrf().disable()
                .addFilterBefore(corsFilter, UsernamePasswordAuthenticationFilter.class)

                .exceptionHandling()
                .authenticationEntryPoint(jwtAuthenticationEntryPoint)
                .accessDeniedHandler(jwtAccessDeniedHandler)

                .and()
                .sessionManagement()
                .sessionCreationPolicy(SessionCreationPolicy.STATELESS)

                .and()
                .authorizeRequests()
                .anyRequest().permitAll()

                .and()
                .apply(new ServiceTokenFilterConfig(jwtTokenProvider, passwordEncoder, platformSecurityExceptionFilter, redisTemplate));
        // build() runs after apply(), so the service token filter configuration is part of the
        // returned chain.
        return http.build();
    }
}
