/*
 * Describes the PopularWord entity to Querydsl: its word text, a total hitting count, three enum
 * classifications, a suggested flag and two child collections. The popularWordCounts and
 * popularWordTokens lists produce QPopularWordCount and QPopularWordToken element paths. Each of
 * those can point back to a QPopularWord, so navigation runs both ways between a word and its
 * counts or tokens. The static instance is the root alias. The constructors cover a new alias, a
 * copied path and nested metadata.
 */
package io.lanrara.event.search.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.event.search.service.type.PopularWordRegisterType;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;

/**
 * QPopularWord is a Querydsl query type for PopularWord
 */
public class QPopularWord extends EntityPathBase<PopularWord> {

    private static final long serialVersionUID = 2089452976L;

    /**
     * Default root aliased "popularWord".
     */
    public static final QPopularWord popularWord = new QPopularWord("popularWord");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Collection of QPopularWordCount element paths built with DIRECT2 inits, so each element
     * eagerly creates its popularWord back-reference to this entity type.
     */
    public final ListPath<PopularWordCount, QPopularWordCount> popularWordCounts = this.<PopularWordCount, QPopularWordCount>createList("popularWordCounts", PopularWordCount.class, QPopularWordCount.class, PathInits.DIRECT2);
    
    public final ComparablePath<PopularWordRegisterType> popularWordRegisterType = createComparable("popularWordRegisterType", PopularWordRegisterType.class);

    /**
     * Same shape for tokens; token text is reachable through an element path such as
     * popularWordTokens.any().token.
     */
    public final ListPath<PopularWordToken, QPopularWordToken> popularWordTokens = this.<PopularWordToken, QPopularWordToken>createList("popularWordTokens", PopularWordToken.class, QPopularWordToken.class, PathInits.DIRECT2);

    public final ComparablePath<PopularWordType> popularWordType = createComparable("popularWordType", PopularWordType.class);

    public final ComparablePath<SearchSuggestionType> searchSuggestionType = createComparable("searchSuggestionType", SearchSuggestionType.class);

    /**
     * Boolean path, filterable with isTrue() or isFalse().
     */
    public final BooleanPath suggested = createBoolean("suggested");

    /**
     * Integer number path, giving comparison and ordering expressions such as goe(...) or desc().
     */
    public final NumberPath<Integer> totalHittingCount = createNumber("totalHittingCount", Integer.class);

    public final StringPath word = createString("word");

    public QPopularWord(String variable) {
        super(PopularWord.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses another path's type and metadata.
     */
    public QPopularWord(Path<? extends PopularWord> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPopularWord(PathMetadata metadata) {
        super(PopularWord.class, metadata);
    }

}
