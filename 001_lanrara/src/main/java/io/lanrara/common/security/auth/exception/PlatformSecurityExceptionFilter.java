/*
 * Wraps the rest of the filter chain and turns Spring Security authentication and access
 * exceptions into a JSON error body. Its static writeError is also called by the entry point and
 * the access-denied handler, so all three give the same response shape. Exceptions of any other
 * type pass through unchanged.
 */
package io.lanrara.common.security.auth.exception;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseWrapper;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Turns an authentication failure in the filters after it (a bad token) into an error answer:
 * 401 for {@link AuthenticationException}, 403 for {@link AccessDeniedException}, as a
 * {@link ResponseWrapper} carrying the {@link ErrorDTO}.
 */
@Component
public class PlatformSecurityExceptionFilter extends OncePerRequestFilter {

    /**
     * One mapper serves all requests; an ObjectMapper is thread-safe for writing once it is
     * configured, and this one keeps the Jackson defaults.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        // Exceptions thrown anywhere downstream, including in the JWT filter, arrive here; only
        // the two security types below are caught.
        try {
            chain.doFilter(request, response);
        } catch (AuthenticationException e) {
            writeError(response, HttpStatus.UNAUTHORIZED, e.getMessage());
        } catch (AccessDeniedException e) {
            writeError(response, HttpStatus.FORBIDDEN, e.getMessage());
        }
    }

    /**
     * Writes the error answer, unless the response is already committed.
     */
    public static void writeError(HttpServletResponse response, HttpStatus status, String message) throws IOException {
        // Once a response is committed, its status and headers have already been sent, so the
        // error is dropped rather than written.
        if (response.isCommitted()) {
            return;
        }
        ErrorDTO error = new ErrorDTO();
        // For UNAUTHORIZED this gives type "UNAUTHORIZED" and status 401, and the same code is set
        // on the response below.
        error.setType(status.name());
        error.setStatus(status.value());
        error.setMessage(message);
        response.setStatus(status.value());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding("UTF-8");
        // The body is the wrapper with null data and the error, serialized by Jackson straight to
        // the output stream.
        MAPPER.writeValue(response.getOutputStream(), new ResponseWrapper<>(null, error));
    }
}
