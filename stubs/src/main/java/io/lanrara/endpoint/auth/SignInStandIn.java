package io.lanrara.endpoint.auth;

import java.util.Arrays;
import java.util.Date;

import javax.crypto.SecretKey;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's sign-in service, an outside service. It issues the bearer tokens the
 * service accepts: HS256 JWTs signed with {@code platform.config.security.jwt.secret}, valid for
 * {@code platform.config.security.jwt.validity-seconds}, with the user id as {@code sub} and the
 * role names in {@code roles}.
 */
@Component
public class SignInStandIn {

    private final SecretKey key;
    private final long validitySeconds;

    public SignInStandIn(@Value("${platform.config.security.jwt.secret}") String secret,
                         @Value("${platform.config.security.jwt.validity-seconds:3600}") long validitySeconds) {
        this.key = Keys.hmacShaKeyFor(Decoders.BASE64.decode(secret));
        this.validitySeconds = validitySeconds;
    }

    /**
     * A signed token for the user with the given roles (e.g. ROLE_ADMIN).
     */
    public String issueToken(String userId, String... roles) {
        long now = System.currentTimeMillis();
        return Jwts.builder()
                .subject(userId)
                .claim("roles", Arrays.asList(roles))
                .issuedAt(new Date(now))
                .expiration(new Date(now + validitySeconds * 1000))
                .signWith(key, Jwts.SIG.HS256)
                .compact();
    }
}
