/*
 * A Spring bean named rcmPopularWordDao that brings together the three popular word repositories:
 * words, tokens and daily counts. Callers fetch whichever one they need through the getters. It
 * holds no logic or state beyond those final references, all set once in the constructor.
 */
package io.lanrara.event.search.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmPopularWordDao")
public class PopularWordDao {
    private final PopularWordRepository repository;
    private final PopularWordTokenRepository tokenRepository;
    private final PopularWordCountRepository countRepository;

    public PopularWordDao(final PopularWordRepository popularWordRepository,
                          final PopularWordTokenRepository tokenRepository,
                          final PopularWordCountRepository popularWordCountRepository) {
        this.repository = popularWordRepository;
        this.tokenRepository = tokenRepository;
        this.countRepository = popularWordCountRepository;
    }

    public PopularWordRepository getRepository() {
        return this.repository;
    }

    public PopularWordTokenRepository getTokenRepository() {
        return this.tokenRepository;
    }

    public PopularWordCountRepository getCountRepository() {
        return this.countRepository;
    }
}
