/*
 * Maps PopularWordToken to Querydsl paths for its id, token text and link back to PopularWord. As
 * with counts, the popularWord path is created in the three-argument constructor when the
 * PathInits mark it initialized, and otherwise on the first popularWord() call. All other
 * constructors delegate to that one constructor.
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
 * QPopularWordToken is a Querydsl query type for PopularWordToken
 */
public class QPopularWordToken extends EntityPathBase<PopularWordToken> {

    private static final long serialVersionUID = -278310359L;

    /**
     * DIRECT2 makes the static root and variable-named roots create popularWord during
     * construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPopularWordToken popularWordToken = new QPopularWordToken("popularWordToken");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Null whenever the supplied inits leave the reference uninitialized; read it through
     * popularWord() rather than directly.
     */
    protected QPopularWord popularWord;

    /**
     * Token text, filterable with string predicates such as eq or like.
     */
    public final StringPath token = createString("token");

    public QPopularWordToken(String variable) {
        this(PopularWordToken.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPopularWordToken(Path<? extends PopularWordToken> path) {
        // PathInits.getFor chooses the initialization set for the copied path's position, starting
        // from the DIRECT2 default.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPopularWordToken(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPopularWordToken(PathMetadata metadata, PathInits inits) {
        this(PopularWordToken.class, metadata, inits);
    }

    public QPopularWordToken(Class<? extends PopularWordToken> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested QPopularWord uses this path's "popularWord" property metadata, so expressions
        // built from it read as popularWordToken.popularWord.word and similar.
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
