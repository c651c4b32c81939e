/*
 * Runs once per request: it asks the provider for the bearer token and, if there is one, stores
 * the authentication built from it in a fresh security context before the chain continues. A
 * request without a token leaves the context untouched, so the later access rules decide.
 */
package io.lanrara.common.security.auth.token;

import java.io.IOException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Authenticates the request by its bearer token. Without a token the request goes on
 * anonymously; a bad token raises an {@link org.springframework.security.core.AuthenticationException}.
 */
public class JwtAuthenticationFilter extends OncePerRequestFilter {

    private final JwtTokenProvider jwtTokenProvider;

    public JwtAuthenticationFilter(JwtTokenProvider jwtTokenProvider) {
        this.jwtTokenProvider = jwtTokenProvider;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        // This is null when there is no Authorization header or it does not start with "Bearer ".
        String token = jwtTokenProvider.resolveToken(request);
        if (token != null) {
            // A new context is built instead of changing the current one, so no context instance
            // another thread may hold is modified.
            SecurityContext context = SecurityContextHolder.createEmptyContext();
            // getAuthentication throws on an invalid token, so the chain is not continued and the
            // exception travels up to the exception filter.
            context.setAuthentication(jwtTokenProvider.getAuthentication(token));
            SecurityContextHolder.setContext(context);
        }
        chain.doFilter(request, response);
    }
}
