/*
 * Lets an entity hold its owner as an embedded MappedUser that keeps just the id; the MappedUser
 * get and set throw unless overridden, and the other two methods build on them.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.embedded.MappedUser;
import io.lanrara.common.transformer.PlatformClassTransformHelper;
import io.lanrara.common.user.domain.User;

import jakarta.persistence.Embedded;

/**
 * An entity that belongs to a user ({@code user.id}).
 */
public interface UserMapping<T> {

    @Embedded
    default MappedUser getUser() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setUser(MappedUser user) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * A null user still yields a MappedUser, with a null id, rather than a null embedded value.
     */
    default void setUser(User user) {
        MappedUser mapped = new MappedUser();
        mapped.setId(user == null ? null : user.getId());
        setUser(mapped);
    }

    default String getUserId() {
        MappedUser user = getUser();
        return user == null ? null : user.getId();
    }
}
