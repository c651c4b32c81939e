/*
 * Pairs a marker annotation with its binder: while building mapping metadata, Hibernate runs
 * Binder.bind for each attribute carrying @Text, and the binder widens that attribute's columns.
 */
package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.Length;
import org.hibernate.annotations.AttributeBinderType;
import org.hibernate.binder.AttributeBinder;
import org.hibernate.boot.spi.MetadataBuildingContext;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;

/**
 * Marks a field holding long text: Hibernate gives its column the longest text type of the dialect.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
@AttributeBinderType(binder = Text.Binder.class)
public @interface Text {

    class Binder implements AttributeBinder<Text> {
        @Override
        public void bind(Text text, MetadataBuildingContext context, PersistentClass entity, Property property) {
            // Length.LONG32 is Hibernate's largest length constant, which the dialect maps to its
            // longest text type; each column of a multi-column value gets it.
            property.getValue().getColumns().forEach(column -> column.setLength(Length.LONG32));
        }
    }
}
