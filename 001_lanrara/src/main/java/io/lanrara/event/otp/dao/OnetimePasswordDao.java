/*
 * Keeps the OnetimePasswordRepository injected through the constructor and returns it unchanged,
 * registered as a repository bean under the annotation's name.
 */
package io.lanrara.event.otp.dao;

import org.springframework.stereotype.Repository;

/**
 * One-time password DAO
 */
@Repository("rcmRequestAuthDao")
public class OnetimePasswordDao {
    protected final OnetimePasswordRepository repository;

    public OnetimePasswordDao(OnetimePasswordRepository repository) {
        this.repository = repository;
    }

    public OnetimePasswordRepository getRepository() {
        return repository;
    }
}
