package io.lanrara.common.jpa.domain.template.searchform;

/**
 * Marks a search form over entities with audit (creation time) state. No filter of its own is read from it.
 */
public interface AuditSearchForm<T> {
}
