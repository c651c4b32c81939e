/*
 * Spring repository bean named rcmShortenUrlDao that holds the injected ShortenUrlRepository and
 * hands it to services through getRepository.
 */
package io.lanrara.event.shortenurl.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmShortenUrlDao")
public class ShortenUrlDao {

	private final ShortenUrlRepository repository;

	public ShortenUrlDao(ShortenUrlRepository repository) {
		this.repository = repository;
	}

	public ShortenUrlRepository getRepository() {
		return repository;
	}
}
