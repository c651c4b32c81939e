/*
 * Repository for PopularWordToken entities, keyed by Long; it adds nothing to
 * SimpleSearchRepository.
 */
package io.lanrara.event.search.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.search.domain.PopularWordToken;

public interface PopularWordTokenRepository extends SimpleSearchRepository<PopularWordToken, Long> {
}
