/*
 * Maps the OnetimePassword entity to Querydsl paths for its id, code, type enum and user id, so
 * lookups can use typed predicates. Unlike the numeric ids elsewhere, its id path is a StringPath,
 * so id predicates take String values.
 */
package io.lanrara.event.otp.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.security.otp.service.type.OnetimePasswordType;

/**
 * QOnetimePassword is a Querydsl query type for OnetimePassword
 */
public class QOnetimePassword extends EntityPathBase<OnetimePassword> {

    private static final long serialVersionUID = 1372848246L;

    /**
     * Default root aliased "onetimePassword".
     */
    public static final QOnetimePassword onetimePassword = new QOnetimePassword("onetimePassword");

    public final StringPath id = createString("id");

    public final StringPath otpCode = createString("otpCode");

    /**
     * Comparable enum path, supporting eq, in and ordering predicates.
     */
    public final ComparablePath<OnetimePasswordType> type = createComparable("type", OnetimePasswordType.class);

    public final StringPath userId = createString("userId");

    public QOnetimePassword(String variable) {
        super(OnetimePassword.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies another path's type and metadata.
     */
    public QOnetimePassword(Path<? extends OnetimePassword> path) {
        super(path.getType(), path.getMetadata());
    }

    public QOnetimePassword(PathMetadata metadata) {
        super(OnetimePassword.class, metadata);
    }

}
