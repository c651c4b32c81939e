package io.lanrara.common.security.auth.token;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.SecretKey;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;
import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Reads the bearer token of a request: an HS256 JWT signed with {@code platform.config.security.jwt.secret}
 * (base64), whose {@code sub} is the user id and whose {@code roles} claim lists the role names.
 */
@Component
public class JwtTokenProvider {

    public static final String ROLES_CLAIM = "roles";
    public static final String BEARER_PREFIX = "Bearer ";

    private final SecretKey key;

    public JwtTokenProvider(@Value("${platform.config.security.jwt.secret}") String secret) {
        this.key = Keys.hmacShaKeyFor(Decoders.BASE64.decode(secret));
    }

    /**
     * The token of the {@code Authorization: Bearer ...} header, or null.
     */
    public String resolveToken(HttpServletRequest request) {
        String header = request.getHeader(HttpHeaders.AUTHORIZATION);
        if (StringUtils.hasText(header) && header.startsWith(BEARER_PREFIX)) {
            return header.substring(BEARER_PREFIX.length()).trim();
        }
        return null;
    }

    /**
     * Verifies the signature and expiry of the token and returns the authentication it carries.
     *
     * @throws BadCredentialsException when the token is not valid
     */
    public Authentication getAuthentication(String token) {
        Claims claims;
        try {
            claims = Jwts.parser().verifyWith(key).build().parseSignedClaims(token).getPayload();
        } catch (JwtException | IllegalArgumentException e) {
            throw new BadCredentialsException("Invalid token: " + e.getMessage(), e);
        }
        if (!StringUtils.hasText(claims.getSubject())) {
            throw new BadCredentialsException("Invalid token: no subject");
        }
        Object roles = claims.get(ROLES_CLAIM);
        List<SimpleGrantedAuthority> authorities = roles instanceof Collection<?> names
                ? names.stream().map(String::valueOf).map(SimpleGrantedAuthority::new).collect(Collectors.toList())
                : List.of();
        return new UsernamePasswordAuthenticationToken(claims.getSubject(), token, authorities);
    }
}
