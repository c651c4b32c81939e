package io.lanrara.common.jpa.domain.template;

/**
 * A record that is written once: only its creation time is kept.
 */
public interface Historical<T> extends AuditCreated<T> {
}
