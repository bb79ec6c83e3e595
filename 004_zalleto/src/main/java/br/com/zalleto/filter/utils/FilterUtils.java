/*
 * Expands the blocks of a filter query and runs filter queries.
 *
 * $P{[id],[path],[:param]} becomes the condition of the first filled active model named id on
 * path (e.g. UPPER(t.nome) LIKE CAST(:nome AS string) for COMECE), or 1=1 when no such model is
 * filled; the parameter is always named after the id. $E{(subquery)} becomes EXISTS (subquery)
 * when a $P inside it is filled (or it has none), else 1=1. $R{[a],[b]} selects b, or count(a)
 * when counting. Values are never written into the text: setParamenters binds them.
 */
package br.com.zalleto.filter.utils;

import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.model.FilterModelSelect;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Parameter;
import javax.persistence.Query;

public final class FilterUtils {

    private static final String P = "$P{";
    private static final String E = "$E{";
    private static final String R = "$R{";
    private static final Pattern GROUP = Pattern.compile("\\[([^\\]]*)\\]");
    private static final Pattern LEFT_FETCH_WITHOUT_ALIAS = Pattern.compile(
            "(?i)\\s+left\\s+(?:outer\\s+)?join\\s+fetch\\s+[\\w.]+(?=\\s*$|\\s+(?:left|inner|join|where|order|group|having)\\b)");
    private static final Pattern FETCH = Pattern.compile("(?i)\\bjoin\\s+fetch\\b");

    private FilterUtils() {
    }

    public static String buildQuery(String jpql, List<FilterModel> models, boolean count) {
        String text = replaceBlocks(jpql, E, body -> !body.contains(P) || hasFilledBlock(body, models)
                ? "EXISTS " + expandParameters(body, models) : "1=1");
        text = expandParameters(text, models);
        boolean selectBlock = text.contains(R);
        text = replaceBlocks(text, R, body -> {
            List<String> groups = groups(body);
            return count ? "count(" + groups.get(0) + ")" : groups.get(groups.size() - 1);
        });
        return count ? toCount(text, selectBlock) : text;
    }

    /**
     * Binds the default parameters and the values of the filled active models that the query
     * names.
     */
    public static void setParamenters(FilterEntity filterEntity, Query query) {
        Set<String> names = getParameterNames(query);
        for (DefaultParam param : filterEntity.getDefaultParams()) {
            if (names.contains(param.getNameOfParameter())) {
                query.setParameter(param.getNameOfParameter(), param.getValue());
            }
        }
        Set<String> bound = new HashSet<>();
        for (FilterModel model : filterEntity.getModels()) {
            if (!model.hasValue() || !bound.add(parameterName(model.getName()))) {
                continue;
            }
            Map<String, Object> values = new LinkedHashMap<>();
            condition(model, "", parameterName(model.getName()), values);
            for (Map.Entry<String, Object> value : values.entrySet()) {
                if (names.contains(value.getKey())) {
                    query.setParameter(value.getKey(), value.getValue());
                }
            }
        }
    }

    public static List<?> getEntityFiltered(EntityManager em, int first, int pageSize, String sortField, Boolean ascending,
            FilterEntity filterEntity) {
        FilterQueryBuilder builder = new FilterQueryBuilder(filterEntity, em);
        if (sortField != null && !sortField.isEmpty() && ascending != null) {
            String alias = filterEntity.getRootEntityAlias();
            builder.orderBy((alias != null ? alias + "." : "") + sortField + (ascending ? " ASC" : " DESC"));
        } else {
            builder.orderBy(filterEntity.getOrderBy());
        }
        Query query = builder.build();
        query.setFirstResult(first);
        query.setMaxResults(pageSize);
        return query.getResultList();
    }

    public static List<?> getEntityFiltered(EntityManager em, FilterEntity filterEntity) {
        return new FilterQueryBuilder(filterEntity, em).orderBy(filterEntity.getOrderBy()).build().getResultList();
    }

    public static int getEntityFilteredCount(EntityManager em, FilterEntity filterEntity) {
        return ((Number) new FilterQueryBuilder(filterEntity, em).count().build().getSingleResult()).intValue();
    }

    /**
     * Runs the lookup query of a select input with the typed text as :param.
     */
    public static List<?> getEntityFiltered(EntityManager em, FilterModelSelect modelSelect, String value) {
        Query query = em.createQuery(modelSelect.getQuery());
        Set<String> names = getParameterNames(query);
        if (names.contains("param")) {
            query.setParameter("param", value == null ? "" : value);
        }
        for (DefaultParam param : modelSelect.getDefaultParams()) {
            if (names.contains(param.getNameOfParameter())) {
                query.setParameter(param.getNameOfParameter(), param.getValue());
            }
        }
        return query.getResultList();
    }

    /**
     * Choices of a select input: its enum constants, or every row of its lookup query.
     */
    public static List<?> getSelectItems(EntityManager em, FilterModelSelect modelSelect) {
        if (modelSelect.getEnumClass() != null) {
            return modelSelect.getValues();
        }
        return modelSelect.getQuery() == null ? new ArrayList<>() : getEntityFiltered(em, modelSelect, "");
    }

    public static List<FilterModel> getFilterModelSetted(List<FilterModel> models) {
        return models.stream().filter(FilterModel::hasValue).collect(Collectors.toList());
    }

    /**
     * Converts, in place, text values of the models to each model's type (e.g. "12" to 12 for an
     * Integer model).
     */
    public static List<FilterModel> getCastedObjects(List<FilterModel> models) {
        for (FilterModel model : models) {
            model.setValue(convert(model.getType(), model.getValue()));
            model.setValue2(convert(model.getType(), model.getValue2()));
        }
        return models;
    }

    static Set<String> getParameterNames(Query query) {
        return query.getParameters().stream().map(Parameter::getName).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    static boolean hasParameter(String text, String name) {
        return Pattern.compile(":" + Pattern.quote(name) + "\\b").matcher(text).find();
    }

    /**
     * True when alias is declared by the FROM or a JOIN of the main query (not of a subquery).
     */
    static boolean declaresAlias(String text, String alias) {
        return entityOfAlias(text, alias) != null;
    }

    /**
     * What the FROM or a JOIN of the main query declares as alias (an entity name, or the joined
     * path), or null.
     */
    static String entityOfAlias(String text, String alias) {
        Matcher m = Pattern.compile("(?i)(\\bfrom|\\bjoin|,)\\s+(fetch\\s+)?([\\w.]+)\\s+(as\\s+)?" + Pattern.quote(alias) + "\\b")
                .matcher(topLevel(text));
        return m.find() ? m.group(3) : null;
    }

    /**
     * ANDs the condition to the WHERE of the main query, before its GROUP BY, HAVING or ORDER BY.
     */
    static String addCondition(String text, String condition) {
        String top = topLevel(text);
        Matcher where = Pattern.compile("(?i)\\bwhere\\b").matcher(top);
        boolean hasWhere = where.find();
        Matcher end = Pattern.compile("(?i)\\b(group\\s+by|having|order\\s+by)\\b").matcher(top);
        int at = end.find(hasWhere ? where.end() : 0) ? end.start() : text.length();
        if (!hasWhere) {
            return text.substring(0, at) + " WHERE " + condition + " " + text.substring(at);
        }
        return text.substring(0, where.end()) + " (" + text.substring(where.end(), at) + ") AND " + condition + " "
                + text.substring(at);
    }

    static String removeOrderBy(String text) {
        Matcher order = Pattern.compile("(?i)\\border\\s+by\\b").matcher(topLevel(text));
        return order.find() ? text.substring(0, order.start()) : text;
    }

    /**
     * Counting selects count(*) when there was no $R block (count of the selection when it is
     * DISTINCT), leaves out LEFT fetch joins without
     * alias (they only load associations), keeps other fetch joins as plain joins and drops the
     * ORDER BY.
     */
    private static String toCount(String text, boolean selectBlock) {
        if (!selectBlock) {
            String top = topLevel(text);
            Matcher select = Pattern.compile("(?i)\\bselect\\b").matcher(top);
            Matcher from = Pattern.compile("(?i)\\bfrom\\b").matcher(top);
            if (select.find() && from.find(select.end())) {
                String projection = text.substring(select.end(), from.start()).trim();
                String counted = projection.matches("(?is)distinct\\b.*") ? "count(" + projection + ")" : "count(*)";
                text = text.substring(0, select.end()) + " " + counted + " " + text.substring(from.start());
            }
        }
        text = LEFT_FETCH_WITHOUT_ALIAS.matcher(text).replaceAll("");
        return removeOrderBy(FETCH.matcher(text).replaceAll("JOIN"));
    }

    /**
     * Copy of the text with everything inside parentheses, braces and quotes blanked, so what is
     * found in it belongs to the main query.
     */
    private static String topLevel(String text) {
        char[] chars = text.toCharArray();
        int depth = 0;
        boolean quote = false;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            boolean hidden = quote || depth > 0;
            if (c == '\'') {
                quote = !quote;
                hidden = true;
            } else if (!quote && (c == '(' || c == '{')) {
                depth++;
                hidden = true;
            } else if (!quote && (c == ')' || c == '}')) {
                depth--;
                hidden = true;
            }
            if (hidden) {
                chars[i] = ' ';
            }
        }
        return new String(chars);
    }

    private static String replaceBlocks(String text, String marker, Function<String, String> replacement) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int start;
        while ((start = text.indexOf(marker, from)) >= 0) {
            int end = closingBrace(text, start + marker.length() - 1);
            if (end < 0) {
                break;
            }
            sb.append(text, from, start).append(replacement.apply(text.substring(start + marker.length(), end)));
            from = end + 1;
        }
        return sb.append(text.substring(from)).toString();
    }

    private static int closingBrace(String text, int open) {
        int depth = 0;
        for (int i = open; i < text.length(); i++) {
            if (text.charAt(i) == '{') {
                depth++;
            } else if (text.charAt(i) == '}' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> groups(String body) {
        List<String> groups = new ArrayList<>();
        Matcher m = GROUP.matcher(body);
        while (m.find()) {
            groups.add(m.group(1).trim());
        }
        return groups;
    }

    private static String expandParameters(String text, List<FilterModel> models) {
        return replaceBlocks(text, P, body -> {
            List<String> groups = groups(body);
            FilterModel model = groups.size() < 2 ? null : findFilled(models, groups.get(0));
            // The condition ends in a space, as a query may write its next AND right after the block.
            return model == null ? "1=1" : condition(model, groups.get(1), parameterName(groups.get(0)), new LinkedHashMap<>()) + " ";
        });
    }

    private static boolean hasFilledBlock(String body, List<FilterModel> models) {
        boolean[] filled = {false};
        replaceBlocks(body, P, block -> {
            List<String> groups = groups(block);
            filled[0] |= !groups.isEmpty() && findFilled(models, groups.get(0)) != null;
            return "";
        });
        return filled[0];
    }

    private static FilterModel findFilled(List<FilterModel> models, String name) {
        for (FilterModel model : models) {
            if (name.equals(model.getName()) && model.hasValue()) {
                return model;
            }
        }
        return null;
    }

    private static String parameterName(String id) {
        return id.replaceAll("\\W", "_");
    }

    /**
     * Condition of a filled model on path; puts each parameter it names, with its value, in
     * params.
     */
    static String condition(FilterModel model, String path, String name, Map<String, Object> params) {
        FilterCondition condition = model.getCondition() == null ? FilterCondition.IGUAL : model.getCondition();
        Object value = cast(model, model.getValue());
        switch (condition) {
            case NAO_NULO:
                return path + " IS NOT NULL";
            case SIM_NULO:
                return path + " IS NULL";
            case INTERVALO:
            case INTERVALO_NAO:
                return interval(condition == FilterCondition.INTERVALO_NAO, path, name, value, cast(model, model.getValue2()), params);
            case SEQUENCIA:
            case SEQUENCIA_NAO:
                params.put(name, asList(value));
                return path + (condition == FilterCondition.SEQUENCIA ? " IN (:" : " NOT IN (:") + name + ")";
            case COMECE:
            case CONTENHA:
            case TERMINE:
            case COMECE_NAO:
            case CONTENHA_NAO:
            case TERMINE_NAO:
                return like(condition, model, path, name, value, params);
            case MES_IGUAL:
            case ANO_IGUAL:
                params.put(name, Integer.valueOf(String.valueOf(first(value)).trim()));
                return (condition == FilterCondition.MES_IGUAL ? "MONTH(" : "YEAR(") + path + ") = :" + name;
            case IGUAL:
            case DIFERENTE:
                params.put(name, value);
                boolean equal = condition == FilterCondition.IGUAL;
                if (value instanceof Collection) {
                    return path + (equal ? " IN (:" : " NOT IN (:") + name + ")";
                }
                return path + (equal ? " = :" : " <> :") + name;
            default:
                params.put(name, first(value));
                return path + " " + operator(condition) + " :" + name;
        }
    }

    private static String operator(FilterCondition condition) {
        switch (condition) {
            case MAIOR:
                return ">";
            case MAIOR_IGUAL:
                return ">=";
            case MENOR:
                return "<";
            default:
                return "<=";
        }
    }

    private static String interval(boolean not, String path, String name, Object start, Object end, Map<String, Object> params) {
        String endName = name + "_fim";
        boolean hasStart = FilterModel.isFilled(start);
        boolean hasEnd = FilterModel.isFilled(end);
        if (hasStart) {
            params.put(name, first(start));
        }
        if (hasEnd) {
            params.put(endName, first(end));
        }
        if (hasStart && hasEnd) {
            return path + (not ? " NOT BETWEEN :" : " BETWEEN :") + name + " AND :" + endName;
        }
        return hasStart ? path + (not ? " < :" : " >= :") + name : path + (not ? " > :" : " <= :") + endName;
    }

    /**
     * Text match ignoring case; a list of values matches any of them (none of them for the _NAO
     * conditions). The pattern is cast to text, so with its % it may be longer than the column
     * (e.g. an 11-digit CPF against a column of 11 characters).
     */
    private static String like(FilterCondition condition, FilterModel model, String path, String name, Object value,
            Map<String, Object> params) {
        boolean not = condition.name().endsWith("_NAO");
        boolean text = model.getType() == null || model.getType() == String.class;
        String expression = text ? "UPPER(" + path + ")" : "CAST(" + path + " AS string)";
        List<?> values = asList(value);
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            String key = values.size() == 1 ? name : name + "_" + i;
            String typed = String.valueOf(values.get(i)).trim().toUpperCase();
            String pattern = condition == FilterCondition.COMECE || condition == FilterCondition.COMECE_NAO ? typed + "%"
                    : condition == FilterCondition.TERMINE || condition == FilterCondition.TERMINE_NAO ? "%" + typed
                    : "%" + typed + "%";
            params.put(key, pattern);
            parts.add(expression + (not ? " NOT LIKE CAST(:" : " LIKE CAST(:") + key + " AS string)");
        }
        return "(" + String.join(not ? " AND " : " OR ", parts) + ")";
    }

    private static List<?> asList(Object value) {
        return value instanceof Collection ? new ArrayList<>((Collection<?>) value) : Collections.singletonList(value);
    }

    private static Object first(Object value) {
        return value instanceof Collection ? ((Collection<?>) value).iterator().next() : value;
    }

    /**
     * Value as bound: text converted to the model type, and an enum constant replaced by its
     * enumId property when the model names one.
     */
    private static Object cast(FilterModel model, Object value) {
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(cast(model, item));
            }
            return list;
        }
        if (value instanceof Enum && model instanceof FilterModelSelect && ((FilterModelSelect) model).getEnumId() != null) {
            return property(value, ((FilterModelSelect) model).getEnumId());
        }
        return convert(model.getType(), value);
    }

    private static Object convert(Class<?> type, Object value) {
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(convert(type, item));
            }
            return list;
        }
        if (!(value instanceof String) || type == null) {
            return value;
        }
        String text = ((String) value).trim();
        if (text.isEmpty() || type == String.class) {
            return text;
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(text);
        }
        if (type == Short.class || type == short.class) {
            return Short.valueOf(text);
        }
        if (type == Long.class || type == long.class) {
            return Long.valueOf(text);
        }
        if (type == Double.class || type == double.class) {
            return Double.valueOf(text.replace(',', '.'));
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(text.replace(',', '.'));
        }
        if (type == Character.class || type == char.class) {
            return text.charAt(0);
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(text);
        }
        return text;
    }

    /**
     * Reads getX(), isX() or x() (e.g. ordinal) from the bean.
     */
    private static Object property(Object bean, String property) {
        Class<?> type = bean instanceof Enum ? ((Enum<?>) bean).getDeclaringClass() : bean.getClass();
        String capitalized = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (String name : Arrays.asList("get" + capitalized, "is" + capitalized, property)) {
            try {
                Method method = type.getMethod(name);
                method.setAccessible(true);
                return method.invoke(bean);
            } catch (NoSuchMethodException e) {
                // tries the next accessor form
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(type.getName() + " não possui a propriedade " + property);
    }
}
