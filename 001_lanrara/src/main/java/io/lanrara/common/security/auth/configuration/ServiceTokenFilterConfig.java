/*
 * Adds the token filters to an HttpSecurity chain when applied as a configurer. Each configure
 * call builds a new JWT filter and puts it ahead of the username/password filter, then puts the
 * shared exception filter ahead of the JWT filter so that it wraps it. The constructor only stores
 * its collaborators in protected fields, where subclasses can reach them.
 */
package io.lanrara.common.security.auth.configuration;

import io.lanrara.common.security.auth.exception.PlatformSecurityExceptionFilter;
import io.lanrara.common.security.auth.token.JwtAuthenticationFilter;
import io.lanrara.common.security.auth.token.JwtTokenProvider;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.config.annotation.SecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.DefaultSecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Adds the bearer-token authentication to a security chain, with the exception filter in front of
 * it so that a bad token gets an error answer.
 */
public class ServiceTokenFilterConfig extends SecurityConfigurerAdapter<DefaultSecurityFilterChain, HttpSecurity> {

    protected final JwtTokenProvider jwtTokenProvider;
    protected final PasswordEncoder passwordEncoder;
    protected final PlatformSecurityExceptionFilter platformSecurityExceptionFilter;
    protected final RedisTemplate redisTemplate;

    public ServiceTokenFilterConfig(JwtTokenProvider jwtTokenProvider, PasswordEncoder passwordEncoder,
                                    PlatformSecurityExceptionFilter platformSecurityExceptionFilter, RedisTemplate redisTemplate) {
        this.jwtTokenProvider = jwtTokenProvider;
        this.passwordEncoder = passwordEncoder;
        this.platformSecurityExceptionFilter = platformSecurityExceptionFilter;
        this.redisTemplate = redisTemplate;
    }

    @Override
    public void configure(HttpSecurity http) {
        // Positioned relative to a built-in filter class, so the token is read before form login
        // would run.
        http.addFilterBefore(new JwtAuthenticationFilter(jwtTokenProvider), UsernamePasswordAuthenticationFilter.class);
        // This call must come second, because addFilterBefore only accepts a reference class that
        // already has a known position in the chain. The resulting order is exception filter, then
        // JWT filter, so an AuthenticationException thrown in the JWT filter travels up into the
        // exception filter's catch.
        http.addFilterBefore(platformSecurityExceptionFilter, JwtAuthenticationFilter.class);
    }
}
