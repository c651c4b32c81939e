/*
 * Spring Data queries over stored one-time passwords, each filtered by password type and returning
 * matches newest first by creation time, so callers can take the first row.
 */
package io.lanrara.event.otp.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.otp.domain.OnetimePassword;
import io.lanrara.security.otp.service.type.OnetimePasswordType;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface OnetimePasswordRepository extends SimpleSearchRepository<OnetimePassword, String> {

    /**
     * A null active flag counts as active, so rows saved without the flag still match.
     */
    @Query("select o from OnetimePassword o where o.type = :type and o.otpCode = :otpCode and (o.active is null or o.active = true)"
            + " order by o.created.createdAt desc")
    List<OnetimePassword> findActiveByCode(OnetimePasswordType type, String otpCode);

    /**
     * Unlike findActiveByRequest, this returns used and inactive passwords too.
     */
    @Query("select o from OnetimePassword o where o.type = :type and o.userId = :userId order by o.created.createdAt desc")
    List<OnetimePassword> findByRequest(OnetimePasswordType type, String userId);

    @Query("select o from OnetimePassword o where o.type = :type and o.userId = :userId and (o.active is null or o.active = true)"
            + " order by o.created.createdAt desc")
    List<OnetimePassword> findActiveByRequest(OnetimePasswordType type, String userId);
}
