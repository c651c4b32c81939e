/*
 * Declares two Spring beans for the security setup: a servlet CORS filter that applies one
 * configuration to every request path, and a BCrypt password encoder for hashing and matching
 * passwords.
 */
package io.lanrara.common.security;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;
import org.springframework.web.filter.CorsFilter;

/**
 * The CORS filter and the password encoder of the security chain.
 */
@Configuration
public class SecuritySetting {

    /**
     * Any origin, method and header may call the service, with credentials.
     */
    @Bean
    public CorsFilter corsFilter() {
        CorsConfiguration configuration = new CorsConfiguration();
        // An origin pattern is used here rather than addAllowedOrigin("*"), because Spring rejects
        // a literal "*" origin when credentials are allowed; the pattern echoes back the caller's
        // origin instead.
        configuration.addAllowedOriginPattern("*");
        configuration.addAllowedMethod("*");
        configuration.addAllowedHeader("*");
        configuration.setAllowCredentials(true);
        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        source.registerCorsConfiguration("/**", configuration);
        return new CorsFilter(source);
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        // BCrypt with its default strength salts each hash at random, so the same password encodes
        // differently each time and must be compared with matches().
        return new BCryptPasswordEncoder();
    }
}
