/*
 * Querydsl query type for PopularTag: the static popularTag root and its typed paths let search
 * contexts build predicates over id, tag, suggested and word type, which the repository's
 * predicate finder runs.
 */
package io.lanrara.event.search.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.event.search.service.type.PopularWordType;

public class QPopularTag extends EntityPathBase<PopularTag> {

	private static final long serialVersionUID = -1733716940L;

	public static final QPopularTag popularTag = new QPopularTag("popularTag");

	public final NumberPath<Long> id = createNumber("id", Long.class);

	public final ComparablePath<PopularWordType> popularWordType = createComparable("popularWordType", PopularWordType.class);

	public final BooleanPath suggested = createBoolean("suggested");

	public final StringPath tag = createString("tag");

	public QPopularTag(String variable) {
		super(PopularTag.class, PathMetadataFactory.forVariable(variable));
	}

	/**
	 * Copies the type and metadata of an existing path, so the new query type points at the same
	 * alias or join.
	 */
	public QPopularTag(Path<? extends PopularTag> path) {
		super(path.getType(), path.getMetadata());
	}

	public QPopularTag(PathMetadata metadata) {
		super(PopularTag.class, metadata);
	}

}
