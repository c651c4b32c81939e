package io.lanrara.common.search.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import io.lanrara.common.web.request.data.SearchForm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.util.StringUtils;

/**
 * What the search contexts read from a search form: named properties, paging, sort and operator.
 */
final class SearchFormSupport {

    private SearchFormSupport() {
    }

    /**
     * The value of the form's property of that name (its public getX/isX method), or null when the
     * form has no such property.
     */
    static Object readProperty(Object form, String property) {
        if (form == null || !StringUtils.hasText(property)) {
            return null;
        }
        String suffix = StringUtils.capitalize(property);
        for (String name : new String[]{"get" + suffix, "is" + suffix}) {
            try {
                Method getter = form.getClass().getMethod(name);
                if (!Modifier.isStatic(getter.getModifiers()) && getter.getReturnType() != void.class) {
                    return getter.invoke(form);
                }
            } catch (NoSuchMethodException e) {
                // try the next form of getter
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot read " + property + " of " + form.getClass().getName(), e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Cannot read " + property + " of " + form.getClass().getName(), e.getCause());
            }
        }
        return null;
    }

    /**
     * Null, blank text and empty collections or arrays mean "no filter".
     */
    static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence text) {
            return !StringUtils.hasText(text);
        }
        if (value instanceof Collection<?> collection) {
            return collection.isEmpty();
        }
        return value.getClass().isArray() && java.lang.reflect.Array.getLength(value) == 0;
    }

    static boolean isMultiple(Object value) {
        return value instanceof Collection<?> || (value != null && value.getClass().isArray());
    }

    static Collection<?> toCollection(Object value) {
        if (value instanceof Collection<?> collection) {
            return collection;
        }
        if (value != null && value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                list.add(java.lang.reflect.Array.get(value, i));
            }
            return list;
        }
        return value == null ? List.of() : List.of(value);
    }

    /**
     * The operator joining the field conditions of the form (AND unless a {@link FieldsSearchForm} says OR).
     */
    static ConditionOperatorType getOperator(SearchForm<?> form) {
        if (form instanceof FieldsSearchForm<?> fieldsForm && fieldsForm.getOperator() != null) {
            return fieldsForm.getOperator();
        }
        return ConditionOperatorType.AND;
    }

    /**
     * Page (0-based), page size and the sort orders of the form ("property", "property asc",
     * "property desc"); one page of 20 without a form.
     */
    static Pageable toPageable(SearchForm<?> form) {
        if (form == null) {
            return PageRequest.of(0, 20);
        }
        return PageRequest.of(Math.max(form.getPage(), 0), form.getPageSize() > 0 ? form.getPageSize() : 20, toSort(form.getSort()));
    }

    static Sort toSort(String[] orders) {
        List<Sort.Order> list = new ArrayList<>();
        if (orders != null) {
            for (String order : orders) {
                if (!StringUtils.hasText(order)) {
                    continue;
                }
                String[] parts = order.trim().split("\\s+");
                Sort.Direction direction = parts.length > 1 ? Sort.Direction.fromString(parts[1]) : Sort.Direction.ASC;
                list.add(new Sort.Order(direction, parts[0]));
            }
        }
        return Sort.by(list);
    }

    /**
     * Splits an added condition's "formField:entity.path" into the form field and the entity path;
     * a plain path names both.
     */
    static String[] splitAlias(String property) {
        int colon = property.indexOf(':');
        if (colon < 0) {
            return new String[]{property, property};
        }
        return new String[]{property.substring(0, colon), property.substring(colon + 1)};
    }

    static List<String> pathSegments(String path) {
        return Arrays.asList(path.split("\\."));
    }
}
