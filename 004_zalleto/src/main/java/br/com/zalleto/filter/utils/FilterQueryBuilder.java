/*
 * Turns a FilterEntity into a runnable query. The text is the entity's query (or the one given to
 * query), followed by tailQuery; its $E, $P and $R blocks are expanded from the active models by
 * FilterUtils, conditions are added for default parameters the text does not name, and count
 * makes it a count query. build binds the model values, the default parameters and those given to
 * addParameter, each only when the final text names it. getJpql needs no EntityManager.
 */
package br.com.zalleto.filter.utils;

import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.model.FilterEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.Tuple;

public class FilterQueryBuilder {

    private final FilterEntity filterEntity;
    private final EntityManager em;
    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private String query;
    private String tailQuery;
    private String orderBy;
    private boolean count;

    public FilterQueryBuilder(FilterEntity filterEntity, EntityManager em) {
        this.filterEntity = filterEntity;
        this.em = em;
        this.query = filterEntity.getQuery();
    }

    public FilterQueryBuilder query(String query) {
        this.query = query;
        return this;
    }

    public FilterQueryBuilder addParameter(String name, Object value) {
        parameters.put(name, value);
        return this;
    }

    /**
     * Text appended after the query, such as further conditions, GROUP BY or ORDER BY.
     */
    public FilterQueryBuilder tailQuery(String tailQuery) {
        this.tailQuery = tailQuery;
        return this;
    }

    /**
     * Selects count(first bracket of $R), or count(*) when the query has no $R block.
     */
    public FilterQueryBuilder count() {
        this.count = true;
        return this;
    }

    /**
     * Replaces the ORDER BY of the query (ignored when counting).
     */
    public FilterQueryBuilder orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public String getJpql() {
        if (query == null) {
            throw new IllegalStateException("O filtro não possui consulta.");
        }
        String text = tailQuery == null ? query : query + " " + tailQuery;
        text = addDefaultConditions(FilterUtils.buildQuery(text, filterEntity.getModels(), count));
        if (!count && orderBy != null && !orderBy.trim().isEmpty()) {
            text = FilterUtils.removeOrderBy(text) + " ORDER BY " + orderBy;
        }
        return text;
    }

    public Query build() {
        final String jpql = getJpql();
        final Query q = !count && Tuple.class.equals(filterEntity.getQueryType())
                ? em.createQuery(jpql, Tuple.class) : em.createQuery(jpql);
        FilterUtils.setParamenters(filterEntity, q);
        final Set<String> names = FilterUtils.getParameterNames(q);
        parameters.forEach((name, value) -> {
            if (names.contains(name)) {
                q.setParameter(name, value);
            }
        });
        return q;
    }

    /**
     * A default parameter with an attribute, not named in the text, becomes
     * alias.attribute = :name (IN for a list), provided its alias (or the root alias) is declared
     * in the main query.
     */
    private String addDefaultConditions(String text) {
        List<String> conditions = new ArrayList<>();
        for (DefaultParam param : filterEntity.getDefaultParams()) {
            String alias = param.getAliasOfAttribute() != null ? param.getAliasOfAttribute() : filterEntity.getRootEntityAlias();
            String name = param.getNameOfParameter();
            if (param.getNameOfAttribute() == null || alias == null || FilterUtils.hasParameter(text, name)
                    || !FilterUtils.declaresAlias(text, alias)) {
                continue;
            }
            boolean list = param.getValue() instanceof Collection
                    || (param.getTypeOfParameter() != null && Collection.class.isAssignableFrom(param.getTypeOfParameter()));
            conditions.add(alias + "." + param.getNameOfAttribute() + (list ? " IN (:" + name + ")" : " = :" + name));
        }
        return conditions.isEmpty() ? text : FilterUtils.addCondition(text, String.join(" AND ", conditions));
    }
}
