/*
 * Builds a QueryDSL predicate and a page request from a search form for one entity, checking each
 * property against the JPA metamodel before naming it. getSearchPredicate collects the tenant,
 * active and field filters and ANDs them, while getPageable hands paging to SearchFormSupport.
 * Unlike the other contexts, it takes no added conditions.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.web.request.data.SearchForm;

import java.util.ArrayList;
import java.util.List;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.PathBuilder;

import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.metamodel.Attribute;
import jakarta.persistence.metamodel.ManagedType;

import org.springframework.data.domain.Pageable;
import org.springframework.util.StringUtils;

/**
 * Turns a search form into a QueryDSL predicate and a {@link Pageable}, with the rules of
 * {@link SimpleSearchContext}: tenant alias and active flag when the entity has them, then the
 * named fields the form sets, joined by the form's operator. Properties are reached by name, so
 * attributes the Q-class lacks work too.
 */
public class QueryDslSearchContext {

    private final PathBuilder<?> entity;
    private final Class<?> entityClass;
    private final SearchForm<?> searchForm;
    private final String[] fields;

    public QueryDslSearchContext(EntityPath<?> entityPath, Class<?> entityClass, SearchForm<?> searchForm, String... fields) {
        // Built from the Q-path's type and metadata, so paths made from property names share the
        // query's root variable.
        this.entity = new PathBuilder<>(entityPath.getType(), entityPath.getMetadata());
        this.entityClass = entityClass;
        this.searchForm = searchForm;
        this.fields = fields == null ? new String[0] : fields;
    }

    /**
     * The predicate of the form, or null when it sets no condition.
     */
    public Predicate getSearchPredicate() {
        // The metamodel of the entity class decides which properties exist; managedType rejects a
        // class that is not a managed type.
        ManagedType<?> model = ApplicationContextHolder.getBean(EntityManagerFactory.class).getMetamodel().managedType(entityClass);
        List<Predicate> filters = new ArrayList<>();
        String tenantAlias = searchForm == null ? null : searchForm.getTenantAlias();
        if (StringUtils.hasText(tenantAlias) && attribute(model, SimpleSearchContext.TENANT_ALIAS) != null) {
            filters.add(entity.getString(SimpleSearchContext.TENANT_ALIAS).eq(tenantAlias));
        }
        Boolean active = searchForm == null ? null : searchForm.getActive();
        if (active != null && attribute(model, SimpleSearchContext.ACTIVE) != null) {
            BooleanPath path = entity.getBoolean(SimpleSearchContext.ACTIVE);
            // Active true matches true or null; false matches only an explicit false.
            filters.add(active ? path.isNull().or(path.isTrue()) : path.isFalse());
        }

        List<Predicate> fieldPredicates = new ArrayList<>();
        for (String field : fields) {
            Attribute<?, ?> attribute = attribute(model, field);
            Object value = SearchFormSupport.readProperty(searchForm, field);
            // Fields the entity lacks or the form leaves empty add nothing.
            if (attribute == null || SearchFormSupport.isEmpty(value)) {
                continue;
            }
            if (SearchFormSupport.isMultiple(value)) {
                fieldPredicates.add(entity.get(field).in(SearchFormSupport.toCollection(value)));
            } else if (value instanceof String text && attribute.getJavaType() == String.class) {
                fieldPredicates.add(entity.getString(field).contains(text));
            } else {
                fieldPredicates.add(entity.get(field).eq(value));
            }
        }
        if (!fieldPredicates.isEmpty()) {
            filters.add(SearchFormSupport.getOperator(searchForm) == ConditionOperatorType.OR
                    ? ExpressionUtils.anyOf(fieldPredicates) : ExpressionUtils.allOf(fieldPredicates));
        }
        // allOf folds the filters with and, so a single filter comes back unwrapped.
        return filters.isEmpty() ? null : ExpressionUtils.allOf(filters);
    }

    /**
     * Sort properties pass through unchecked, unlike the Hibernate Search context, which drops
     * orders on fields its index lacks.
     */
    public Pageable getPageable() {
        return SearchFormSupport.toPageable(searchForm);
    }

    /**
     * Scans the attributes instead of calling getAttribute, which throws for an unknown name;
     * getAttributes includes inherited attributes too.
     */
    private static Attribute<?, ?> attribute(ManagedType<?> model, String name) {
        for (Attribute<?, ?> attribute : model.getAttributes()) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }
}
