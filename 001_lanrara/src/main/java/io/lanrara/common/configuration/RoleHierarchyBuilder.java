package io.lanrara.common.configuration;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.hierarchicalroles.RoleHierarchyImpl;

/**
 * Builds a {@link RoleHierarchy} from "role implies these roles" entries.
 */
public class RoleHierarchyBuilder {

    public static class Builder {

        private final List<String> lines = new ArrayList<>();

        /**
         * {@code role} implies every role of {@code impliedRoles} (one way).
         */
        public Builder role(String role, List<String> impliedRoles) {
            for (String implied : impliedRoles) {
                lines.add(role + " > " + implied);
            }
            return this;
        }

        public RoleHierarchy build() {
            return RoleHierarchyImpl.fromHierarchy(String.join("\n", lines));
        }
    }
}
