/*
 * Stand-in for platform code (com.branovik.base): signs and reads the platform's JWTs with jjwt and
 * the secret of the settings (jwt.secret, jwt.expiration in seconds).
 */
package com.branovik.base.jwt;

import com.branovik.uc.api.impl.util.ContextUtil;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JwtTokenHandler {

    private final Key key;
    private final long expiration;

    public JwtTokenHandler(@Value("${jwt.secret}") String secret, @Value("${jwt.expiration:86400}") long expiration) {
        this.key = Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
        this.expiration = expiration;
    }

    /** A signed token for the current user. */
    public String generateToken() {
        Date now = new Date();
        return Jwts.builder()
                .setSubject(ContextUtil.getCurrentUser().getAccount())
                .claim("userId", ContextUtil.getCurrentUserId())
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + expiration * 1000))
                .signWith(key)
                .compact();
    }

    /** The claims of a token this handler signed; any other token is refused with a JwtException. */
    public Claims parseToken(String token) {
        return Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(token).getBody();
    }
}
