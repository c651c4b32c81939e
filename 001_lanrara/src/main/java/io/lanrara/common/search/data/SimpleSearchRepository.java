/*
 * Gives a JPA repository a paged search in one call: the context supplies both the filter, as a
 * JPA Specification, and the page request.
 */
package io.lanrara.common.search.data;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * A JPA repository that also searches with a {@link SimpleSearchContext}.
 */
@NoRepositoryBean
public interface SimpleSearchRepository<E, ID> extends JpaRepository<E, ID>, JpaSpecificationExecutor<E> {

    default Page<E> findAll(SimpleSearchContext context) {
        // The type witness makes toSpecification return a Specification of this repository's
        // entity type, as the specification executor's findAll needs.
        return findAll(context.<E>toSpecification(), context.toPageable());
    }
}
