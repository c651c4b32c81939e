package io.lanrara.endpoint.user;

import io.lanrara.common.user.domain.User;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's user directory, an outside service. It holds the users listed under
 * {@code platform.stub.users} (id, name, login-name, phone-number, email-address, front-user) and
 * those added at runtime, and looks them up by id.
 */
@Component
public class UserDirectory {

    private final Map<String, User> users = new ConcurrentHashMap<>();

    public UserDirectory(Environment environment) {
        List<User> configured = Binder.get(environment)
                .bind("platform.stub.users", Bindable.listOf(User.class))
                .orElse(List.of());
        configured.forEach(this::addUser);
    }

    /**
     * Adds or replaces the user with the same id.
     */
    public void addUser(User user) {
        users.put(user.getId(), user);
    }

    /**
     * The user with that id, or null.
     */
    public User findUser(String id) {
        return users.get(id);
    }
}
