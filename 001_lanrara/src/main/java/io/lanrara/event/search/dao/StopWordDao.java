/*
 * A Spring bean named rcmStopWordDao that only exposes StopWordRepository through a getter and
 * holds no other state.
 */
package io.lanrara.event.search.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmStopWordDao")
public class StopWordDao {
    private final StopWordRepository repository;

    public StopWordDao(final StopWordRepository stopWordRepository) {
        this.repository = stopWordRepository;
    }

    public StopWordRepository getRepository() {
        return this.repository;
    }
}
