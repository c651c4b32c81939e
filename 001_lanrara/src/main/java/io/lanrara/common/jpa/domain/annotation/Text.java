package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field holding long text. A marker only: Hibernate does not read JPA annotations placed on
 * another annotation, so the field itself needs {@code @Lob} or {@code @Column(columnDefinition = "TEXT")}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Text {
}
