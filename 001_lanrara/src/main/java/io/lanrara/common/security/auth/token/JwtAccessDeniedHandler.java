/*
 * Spring Security calls this handler when an authenticated request is refused. It delegates to the
 * shared writer, so the 403 body has the same shape as the exception filter's and carries the
 * exception's message.
 */
package io.lanrara.common.security.auth.token;

import io.lanrara.common.security.auth.exception.PlatformSecurityExceptionFilter;

import java.io.IOException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.stereotype.Component;

/**
 * Answers 403 when the signed-in user lacks the role a resource requires.
 */
@Component
public class JwtAccessDeniedHandler implements AccessDeniedHandler {

    @Override
    public void handle(HttpServletRequest request, HttpServletResponse response, AccessDeniedException accessDeniedException)
            throws IOException {
        // If the response is already committed, the shared writer writes nothing.
        PlatformSecurityExceptionFilter.writeError(response, HttpStatus.FORBIDDEN, accessDeniedException.getMessage());
    }
}
