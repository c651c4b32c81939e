package io.lanrara.common.user.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.endpoint.user.UserDirectory;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.AuthenticationCredentialsNotFoundException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Users for the service code: the signed-in user of the current request (from its token), and
 * other users by id from the user directory.
 */
public class UserServiceHelper {

    public static final String ADMIN_ROLE = "ROLE_ADMIN";

    /**
     * The user with that id, or null when the directory does not know it.
     */
    public static User getUserData(String id) {
        if (id == null) {
            return null;
        }
        return ApplicationContextHolder.getBean(UserDirectory.class).findUser(id);
    }

    /**
     * The signed-in user, or null without one. A user the directory does not know is described by
     * its token alone: its id, and front user unless it has ROLE_ADMIN.
     */
    public static User getCurrentUserData() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication == null || !authentication.isAuthenticated() || authentication instanceof AnonymousAuthenticationToken) {
            return null;
        }
        User user = getUserData(authentication.getName());
        if (user == null) {
            boolean admin = authentication.getAuthorities().stream().anyMatch(a -> ADMIN_ROLE.equals(a.getAuthority()));
            user = new User(authentication.getName(), null, null, null, null, !admin);
        }
        return user;
    }

    /**
     * The signed-in user of that site; for the admin site a front user is refused.
     *
     * @throws AuthenticationCredentialsNotFoundException when no user is signed in
     * @throws AccessDeniedException when the user does not belong to the admin site
     */
    public static User getCurrentUser(SiteType siteType) {
        User user = getCurrentUserData();
        if (user == null) {
            throw new AuthenticationCredentialsNotFoundException("No signed-in user");
        }
        if (SiteType.ADMIN.equals(siteType) && user.isFrontUser()) {
            throw new AccessDeniedException("User " + user.getId() + " is not an administrator");
        }
        return user;
    }

    /**
     * The login name of the user with that id, or null.
     */
    public static String getLoginName(String userId) {
        User user = getUserData(userId);
        return user == null ? null : user.getLoginName();
    }
}
