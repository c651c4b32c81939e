/*
 * Runs a paged Hibernate Search query over one indexed entity, built from a search form, its
 * listed field names and the conditions added through addSearchPredicate. getResult reads the
 * index descriptor to drop sort orders and form fields the index lacks. It then folds the filters
 * into one predicate and fetches the requested page; getAllDocuments reruns that query and copies
 * each hit into JSON. The condition list is the only state that changes, and it must be filled
 * before getResult is called.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.web.request.data.SearchForm;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;

import org.hibernate.search.engine.backend.metamodel.IndexDescriptor;
import org.hibernate.search.engine.backend.metamodel.IndexFieldDescriptor;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;
import org.hibernate.search.engine.search.query.SearchResult;
import org.hibernate.search.engine.search.sort.dsl.CompositeSortComponentsStep;
import org.hibernate.search.mapper.orm.Search;
import org.hibernate.search.mapper.orm.session.SearchSession;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.util.StringUtils;

/**
 * The {@link SimpleSearchContext} rules on Hibernate Search: tenant alias and active flag when
 * the index has those fields, the named fields the form sets (joined by the form's operator),
 * then the added conditions, each joined by its own operator; paging and sort of the form. Index
 * fields are named like the entity properties.
 * <p>
 * It searches in the entity manager of the current request or transaction; without one it opens
 * its own, which stays open so that the hits can still load their associations.
 */
public class HibernateSearchContext<E, S extends SearchForm<?>> {

    /**
     * Document key for the persistence identifier; an index field also named entityId would
     * replace it, because index fields are added after it.
     */
    public static final String ENTITY_ID = "entityId";

    private final Class<E> entityClass;
    private final S searchForm;
    private final String[] fields;
    private final List<SearchCondition> conditions = new ArrayList<>();

    public HibernateSearchContext(Class<E> entityClass, S searchForm, String... fields) {
        this.entityClass = entityClass;
        this.searchForm = searchForm;
        this.fields = fields == null ? new String[0] : fields;
    }

    public HibernateSearchContext(Class<E> entityClass) {
        // With no form and no fields, only the added conditions filter, and paging falls back to
        // page 0 with 20 hits.
        this(entityClass, null);
    }

    /**
     * Conditions are kept in call order; the operator joins this one to the chain of those before
     * it, and a null operator counts as AND.
     */
    public HibernateSearchContext<E, S> addSearchPredicate(ConditionOperatorType operator, String field, QueryConditionType conditionType, Object value) {
        conditions.add(new SearchCondition(operator, field, conditionType, value, null));
        return this;
    }

    public HibernateSearchContext<E, S> addSearchPredicate(String field, QueryConditionType conditionType, Object value) {
        return addSearchPredicate(ConditionOperatorType.AND, field, conditionType, value);
    }

    /**
     * The page of hits the form asks for, with the total count and pages.
     */
    public HibernateSearchResult<E> getResult() {
        EntityManagerFactory entityManagerFactory = ApplicationContextHolder.getBean(EntityManagerFactory.class);
        // Reuses the entity manager Spring has bound to the current transaction or request, so the
        // hits load through it; null means none is bound.
        EntityManager entityManager = EntityManagerFactoryUtils.getTransactionalEntityManager(entityManagerFactory);
        if (entityManager == null) {
            entityManager = entityManagerFactory.createEntityManager();
        }
        // The index descriptor lets each form field and sort property be checked before use, since
        // naming a field the index lacks would fail the query.
        IndexDescriptor index = Search.mapping(entityManagerFactory).indexedEntity(entityClass).indexManager().descriptor();
        SearchSession session = Search.session(entityManager);
        Pageable pageable = SearchFormSupport.toPageable(searchForm);
        List<Sort.Order> orders = new ArrayList<>();
        // Sort orders on properties with no index field are dropped silently: for sort "title
        // desc", "foo" with only title indexed, the query sorts by title descending alone.
        for (Sort.Order order : pageable.getSort()) {
            if (index.field(order.getProperty()).isPresent()) {
                orders.add(order);
            }
        }
        SearchPredicate predicate = predicate(session.scope(entityClass).predicate(), index);
        var query = session.search(entityClass).where(predicate);
        if (!orders.isEmpty()) {
            query = query.sort(f -> {
                CompositeSortComponentsStep<?> sort = f.composite();
                for (Sort.Order order : orders) {
                    sort.add(order.isAscending() ? f.field(order.getProperty()).asc().toSort() : f.field(order.getProperty()).desc().toSort());
                }
                return sort;
            });
        }
        // The offset is page times page size, so page 2 of size 20 fetches hits 41 to 60, while
        // the total hit count still covers all matches.
        SearchResult<E> result = query.fetch((int) pageable.getOffset(), pageable.getPageSize());
        return new HibernateSearchResult<>(result, pageable.getPageSize());
    }

    /**
     * The hits of {@link #getResult()} as documents: each top-level index field of the entity under
     * its name (type codes for enumeration types), and the entity id under {@code entityId}.
     */
    public List<JsonObject> getAllDocuments() {
        EntityManagerFactory entityManagerFactory = ApplicationContextHolder.getBean(EntityManagerFactory.class);
        IndexDescriptor index = Search.mapping(entityManagerFactory).indexedEntity(entityClass).indexManager().descriptor();
        List<JsonObject> documents = new ArrayList<>();
        // Runs getResult again, so only the requested page (20 hits by default) becomes documents,
        // not every match.
        for (E hit : getResult().getResult().hits()) {
            JsonObject document = new JsonObject();
            addValue(document, ENTITY_ID, entityManagerFactory.getPersistenceUnitUtil().getIdentifier(hit));
            for (IndexFieldDescriptor field : index.staticFields()) {
                // Object fields and the fields nested under them (paths with a dot) are skipped.
                // Each kept value is read from the entity getter of the same name, and a field
                // without one yields null and is left out.
                if (field.isValueField() && !field.absolutePath().contains(".")) {
                    addValue(document, field.relativeName(), SearchFormSupport.readProperty(hit, field.relativeName()));
                }
            }
            documents.add(document);
        }
        return documents;
    }

    /**
     * Gathers up to four filters and ANDs them: tenant, active flag, the form field group and the
     * added condition chain.
     */
    private SearchPredicate predicate(SearchPredicateFactory f, IndexDescriptor index) {
        List<SearchPredicate> filters = new ArrayList<>();
        String tenantAlias = searchForm == null ? null : searchForm.getTenantAlias();
        if (StringUtils.hasText(tenantAlias) && index.field(SimpleSearchContext.TENANT_ALIAS).isPresent()) {
            filters.add(f.match().field(SimpleSearchContext.TENANT_ALIAS).matching(tenantAlias).toPredicate());
        }
        Boolean active = searchForm == null ? null : searchForm.getActive();
        if (active != null && index.field(SimpleSearchContext.ACTIVE).isPresent()) {
            // an unset flag counts as active
            SearchPredicate inactive = f.match().field(SimpleSearchContext.ACTIVE).matching(false).toPredicate();
            // True is built as NOT (active = false), so documents with no indexed flag pass; false
            // keeps only documents indexed with false.
            filters.add(active ? f.not(inactive).toPredicate() : inactive);
        }

        List<SearchPredicate> fieldPredicates = new ArrayList<>();
        for (String field : fields) {
            Object value = SearchFormSupport.readProperty(searchForm, field);
            // Form fields the index lacks or the form leaves empty add nothing, so the field is
            // known to exist when its type is read below.
            if (!index.field(field).isPresent() || SearchFormSupport.isEmpty(value)) {
                continue;
            }
            // Chooses the comparison from the value: a collection or array gives IN, text on a
            // string-typed field gives LIKE, and anything else gives EQUAL. For example, "car" on
            // a title field becomes the wildcard *car*.
            QueryConditionType type = SearchFormSupport.isMultiple(value) ? QueryConditionType.IN
                    : value instanceof String && index.field(field).get().toValueField().type().dslArgumentClass() == String.class ? QueryConditionType.LIKE
                    : QueryConditionType.EQUAL;
            fieldPredicates.add(compare(f, field, type, value, index));
        }
        if (!fieldPredicates.isEmpty()) {
            // The form field predicates make one group, joined by AND unless a FieldsSearchForm
            // asks for OR.
            filters.add(SearchFormSupport.getOperator(searchForm) == ConditionOperatorType.OR ? or(f, fieldPredicates) : and(f, fieldPredicates));
        }

        SearchPredicate chain = null;
        for (SearchCondition condition : conditions) {
            Object value = condition.resolveValue(searchForm);
            if (SearchFormSupport.isEmpty(value)) {
                continue;
            }
            SearchPredicate predicate = compare(f, condition.path, condition.conditionType, value, index);
            // Left fold over the kept conditions: A, then B with OR, then C with AND gives (A or
            // B) and C, and the first condition's operator is ignored. The chain starts empty, not
            // from the field group, so an OR condition cannot widen the form's field matches,
            // unlike SimpleSearchContext.
            chain = chain == null ? predicate
                    : condition.operator == ConditionOperatorType.OR ? f.or(chain, predicate).toPredicate() : f.and(chain, predicate).toPredicate();
        }
        if (chain != null) {
            filters.add(chain);
        }
        return filters.isEmpty() ? f.matchAll().toPredicate() : and(f, filters);
    }

    private static SearchPredicate compare(SearchPredicateFactory f, String field, QueryConditionType type, Object value, IndexDescriptor index) {
        switch (type == null ? QueryConditionType.EQUAL : type) {
            case NOT_EQUAL:
                return f.not(f.match().field(field).matching(value)).toPredicate();
            case IN:
                return f.terms().field(field).matchingAny(SearchFormSupport.toCollection(value)).toPredicate();
            case LIKE:
                // text in a full-text field: several words as a phrase, one word as part of a token
                if (value.toString().trim().contains(" ") && index.field(field).get().toValueField().type().analyzerName().isPresent()) {
                    return f.phrase().field(field).matching(value.toString()).toPredicate();
                }
                return f.wildcard().field(field).matching("*" + value + "*").toPredicate();
            case GREATER:
                return f.range().field(field).greaterThan(value).toPredicate();
            case GREATER_OR_EQUAL:
                return f.range().field(field).atLeast(value).toPredicate();
            case LESS:
                return f.range().field(field).lessThan(value).toPredicate();
            case LESS_OR_EQUAL:
                return f.range().field(field).atMost(value).toPredicate();
            case EQUAL:
            default:
                return f.match().field(field).matching(value).toPredicate();
        }
    }

    /**
     * Callers pass only non-empty lists; a single predicate is returned as is rather than wrapped.
     */
    private static SearchPredicate and(SearchPredicateFactory f, List<SearchPredicate> predicates) {
        if (predicates.size() == 1) {
            return predicates.get(0);
        }
        // The factory's and takes the first predicate apart from the rest, hence the split.
        return f.and(predicates.get(0), predicates.subList(1, predicates.size()).toArray(new SearchPredicate[0])).toPredicate();
    }

    private static SearchPredicate or(SearchPredicateFactory f, List<SearchPredicate> predicates) {
        if (predicates.size() == 1) {
            return predicates.get(0);
        }
        return f.or(predicates.get(0), predicates.subList(1, predicates.size()).toArray(new SearchPredicate[0])).toPredicate();
    }

    /**
     * Null values add no key. Numbers and booleans stay JSON numbers and booleans, enumeration
     * types become their code, and anything else, such as a date, becomes its toString text.
     */
    private static void addValue(JsonObject document, String name, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Number number) {
            document.addProperty(name, number);
        } else if (value instanceof Boolean bool) {
            document.addProperty(name, bool);
        } else if (value instanceof EnumType<?> enumType) {
            document.addProperty(name, enumType.getType());
        } else {
            document.addProperty(name, value.toString());
        }
    }
}
