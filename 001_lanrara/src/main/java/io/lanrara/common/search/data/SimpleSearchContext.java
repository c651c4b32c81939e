package io.lanrara.common.search.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.SearchForm;

import java.util.ArrayList;
import java.util.List;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.metamodel.Attribute;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.StringUtils;

/**
 * Turns a search form into a JPA {@link Specification} and a {@link Pageable}:
 * <ul>
 * <li>the form's tenant alias, when set and the entity has {@code tenantAlias};</li>
 * <li>the form's active flag, when set and the entity has {@code active} (true matches null too);</li>
 * <li>for each named field that the form sets and the entity has: text matches anywhere (like),
 * a collection or array any of its values (in), any other value exactly; these are joined by the
 * form's operator;</li>
 * <li>then the conditions the service adds, each joined to what comes before by its own operator;
 * a condition without a value is left out;</li>
 * <li>page (0-based), page size and sort ("property asc|desc") of the form.</li>
 * </ul>
 */
public class SimpleSearchContext {

    public static final String TENANT_ALIAS = "tenantAlias";
    public static final String ACTIVE = "active";

    private final SearchForm<?> searchForm;
    private final String[] fields;
    private final List<SearchCondition> conditions = new ArrayList<>();

    /**
     * @param entityClass the entity searched (the repository the context is given to decides it)
     */
    public SimpleSearchContext(Class<?> entityClass, SearchForm<?> searchForm, String... fields) {
        this.searchForm = searchForm;
        this.fields = fields == null ? new String[0] : fields;
    }

    public SimpleSearchContext addSearchConditions(ConditionOperatorType operator, SingleConditionItem... items) {
        for (SingleConditionItem item : items) {
            conditions.add(new SearchCondition(operator, item.getProperty(), item.getConditionType(), item.getValue(), null));
        }
        return this;
    }

    /**
     * Adds a condition on "entity.path" or "formField:entity.path".
     */
    public SimpleSearchContext addSearchPredicate(ConditionOperatorType operator, String property, QueryConditionType conditionType, Object value) {
        conditions.add(new SearchCondition(operator, property, conditionType, value, null));
        return this;
    }

    /**
     * Adds a condition on a path through a collection ("collection.property"), reached with that
     * join; the results are then made distinct.
     */
    public SimpleSearchContext addSearchPredicates(ConditionOperatorType operator, String property, QueryConditionType conditionType, Object value, JoinType joinType) {
        conditions.add(new SearchCondition(operator, property, conditionType, value, joinType == null ? JoinType.INNER : joinType));
        return this;
    }

    public <E> Specification<E> toSpecification() {
        return (root, query, cb) -> {
            List<Predicate> filters = new ArrayList<>();
            String tenantAlias = searchForm == null ? null : searchForm.getTenantAlias();
            if (StringUtils.hasText(tenantAlias) && attribute(root, TENANT_ALIAS) != null) {
                filters.add(cb.equal(root.get(TENANT_ALIAS), tenantAlias));
            }
            Boolean active = searchForm == null ? null : searchForm.getActive();
            if (active != null && attribute(root, ACTIVE) != null) {
                Path<Boolean> path = root.get(ACTIVE);
                filters.add(active ? cb.or(cb.isNull(path), cb.isTrue(path)) : cb.isFalse(path));
            }

            Predicate chain = fieldPredicate(root, cb);
            boolean joined = false;
            for (SearchCondition condition : conditions) {
                Object value = condition.resolveValue(searchForm);
                if (SearchFormSupport.isEmpty(value)) {
                    continue;
                }
                Expression<?> path;
                if (condition.joinType != null) {
                    path = joinedPath(root, condition.path, condition.joinType);
                    joined = true;
                } else {
                    path = path(root, condition.path);
                }
                Predicate predicate = compare(cb, path, condition.conditionType, value);
                chain = chain == null ? predicate
                        : condition.operator == ConditionOperatorType.OR ? cb.or(chain, predicate) : cb.and(chain, predicate);
            }
            if (joined) {
                query.distinct(true);
            }
            if (chain != null) {
                filters.add(chain);
            }
            return cb.and(filters.toArray(new Predicate[0]));
        };
    }

    public Pageable toPageable() {
        return SearchFormSupport.toPageable(searchForm);
    }

    private Predicate fieldPredicate(Root<?> root, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<>();
        for (String field : fields) {
            Attribute<?, ?> attribute = attribute(root, field);
            Object value = SearchFormSupport.readProperty(searchForm, field);
            if (attribute == null || SearchFormSupport.isEmpty(value)) {
                continue;
            }
            QueryConditionType type = SearchFormSupport.isMultiple(value) ? QueryConditionType.IN
                    : value instanceof String && attribute.getJavaType() == String.class ? QueryConditionType.LIKE
                    : QueryConditionType.EQUAL;
            predicates.add(compare(cb, root.get(field), type, value));
        }
        if (predicates.isEmpty()) {
            return null;
        }
        Predicate[] array = predicates.toArray(new Predicate[0]);
        return SearchFormSupport.getOperator(searchForm) == ConditionOperatorType.OR ? cb.or(array) : cb.and(array);
    }

    private static Attribute<?, ?> attribute(Root<?> root, String name) {
        for (Attribute<?, ?> attribute : root.getModel().getAttributes()) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    private static Path<?> path(Root<?> root, String dottedPath) {
        Path<?> path = root;
        for (String segment : SearchFormSupport.pathSegments(dottedPath)) {
            path = path.get(segment);
        }
        return path;
    }

    private static Path<?> joinedPath(Root<?> root, String dottedPath, JoinType joinType) {
        List<String> segments = SearchFormSupport.pathSegments(dottedPath);
        From<?, ?> from = root;
        for (String segment : segments.subList(0, segments.size() - 1)) {
            from = from.join(segment, joinType);
        }
        return from.get(segments.get(segments.size() - 1));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Predicate compare(CriteriaBuilder cb, Expression<?> path, QueryConditionType type, Object value) {
        Expression<Comparable> comparable = (Expression<Comparable>) path;
        switch (type == null ? QueryConditionType.EQUAL : type) {
            case NOT_EQUAL:
                return cb.notEqual(path, value);
            case IN:
                return path.in(SearchFormSupport.toCollection(value));
            case LIKE:
                return cb.like(path.as(String.class), "%" + value + "%");
            case GREATER:
                return cb.greaterThan(comparable, (Comparable) value);
            case GREATER_OR_EQUAL:
                return cb.greaterThanOrEqualTo(comparable, (Comparable) value);
            case LESS:
                return cb.lessThan(comparable, (Comparable) value);
            case LESS_OR_EQUAL:
                return cb.lessThanOrEqualTo(comparable, (Comparable) value);
            case EQUAL:
            default:
                return cb.equal(path, value);
        }
    }
}
