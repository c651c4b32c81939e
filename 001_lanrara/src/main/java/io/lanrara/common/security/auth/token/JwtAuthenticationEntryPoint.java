/*
 * Spring Security's exception handling calls this when an unauthenticated request reaches a
 * protected resource. It reuses the shared writer, so the 401 JSON matches what the exception
 * filter produces.
 */
package io.lanrara.common.security.auth.token;

import io.lanrara.common.security.auth.exception.PlatformSecurityExceptionFilter;

import java.io.IOException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

/**
 * Answers 401 when a protected resource is asked for without a valid token.
 */
@Component
public class JwtAuthenticationEntryPoint implements AuthenticationEntryPoint {

    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException)
            throws IOException {
        // The exception's message becomes the error message; the shared writer leaves an already
        // committed response as it is.
        PlatformSecurityExceptionFilter.writeError(response, HttpStatus.UNAUTHORIZED, authException.getMessage());
    }
}
