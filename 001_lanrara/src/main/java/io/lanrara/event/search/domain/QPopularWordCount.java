/*
 * Maps PopularWordCount to Querydsl paths: a hitting count, a searchDate string and a link to
 * PopularWord. The link is a nested QPopularWord path. It is built either in the constructor, when
 * the PathInits mark it as initialized, or later on the first popularWord() call. Every public
 * constructor funnels into the three-argument one, which is where that choice is made.
 */
package io.lanrara.event.search.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPopularWordCount is a Querydsl query type for PopularWordCount
 */
public class QPopularWordCount extends EntityPathBase<PopularWordCount> {

    private static final long serialVersionUID = -294000321L;

    /**
     * DIRECT2 marks reference properties as initialized two levels deep, so the static root and
     * roots built from a variable name create popularWord eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPopularWordCount popularWordCount = new QPopularWordCount("popularWordCount");

    public final NumberPath<Integer> hittingCount = createNumber("hittingCount", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Can be null when the PathInits given to the constructor leave it uninitialized, so code
     * outside this class should go through popularWord().
     */
    protected QPopularWord popularWord;

    /**
     * searchDate is a StringPath, so predicates on it compare text, not dates.
     */
    public final StringPath searchDate = createString("searchDate");

    public QPopularWordCount(String variable) {
        this(PopularWordCount.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPopularWordCount(Path<? extends PopularWordCount> path) {
        // Hands the metadata and the DIRECT2 default to PathInits.getFor, which decides the
        // initialization set for this path's position.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPopularWordCount(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPopularWordCount(PathMetadata metadata, PathInits inits) {
        this(PopularWordCount.class, metadata, inits);
    }

    /**
     * Single point where the nested path's fate is decided; all other constructors delegate here.
     */
    public QPopularWordCount(Class<? extends PopularWordCount> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Builds the nested path under this path's "popularWord" property only when initialized;
        // otherwise it stays null until popularWord() is first called.
        this.popularWord = inits.isInitialized("popularWord") ? new QPopularWord(forProperty("popularWord")) : null;
    }

    // Creates the popularWord path on first access when it was not initialized up front
    public QPopularWord popularWord() {
        if (popularWord == null) {
            popularWord = new QPopularWord(forProperty("popularWord"));
        }
        return popularWord;
    }

}
