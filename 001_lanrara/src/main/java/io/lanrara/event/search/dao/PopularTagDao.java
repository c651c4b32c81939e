/*
 * Holds the injected popular-tag repository under its own bean name and hands it to services for
 * every query and write.
 */
package io.lanrara.event.search.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmPopularTagDao")
public class PopularTagDao {

	public PopularTagRepository getRepository() {
		return repository;
	}

	public PopularTagDao(
			final PopularTagRepository repository
	) {
		this.repository = repository;
	}

	private final PopularTagRepository repository;
}
