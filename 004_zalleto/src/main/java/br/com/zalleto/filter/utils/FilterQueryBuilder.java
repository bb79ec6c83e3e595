/*
 * Turns a FilterEntity into a runnable query. The text is the entity's query (or the one given to
 * query), followed by tailQuery; its $E, $P and $R blocks are expanded from the active models by
 * FilterUtils, conditions are added for default parameters the text does not name, and count
 * makes it a count query. build binds the model values, the default parameters and those given to
 * addParameter, each only when the final text names it. getJpql needs no EntityManager; with one,
 * the rows of a root entity whose key carries the body keep to the body given as entidadeCodigo.
 */
package br.com.zalleto.filter.utils;

import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.Tuple;
import javax.persistence.metamodel.EntityType;

public class FilterQueryBuilder {

    private static final String BODY = "entidadeCodigo";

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
        String raw = text;
        text = addBodyCondition(raw, addDefaultConditions(FilterUtils.buildQuery(text, filterEntity.getModels(), count)));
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

    /**
     * When the root entity's key carries the body (a SearchEntidade part of its EmbeddedId), as
     * Divisao's divisaoPK.entidade, adds alias.divisaoPK.entidade = :entidadeCodigo, provided a
     * default parameter gives that body and the query neither names :entidadeCodigo nor compares
     * that part itself (raw is the text before its blocks are expanded).
     */
    private String addBodyCondition(String raw, String text) {
        String alias = filterEntity.getRootEntityAlias();
        DefaultParam body = filterEntity.getDefaultParams().stream().filter(p -> BODY.equals(p.getNameOfParameter()))
                .findFirst().orElse(null);
        if (em == null || alias == null || body == null || body.getValue() == null || FilterUtils.hasParameter(text, BODY)) {
            return text;
        }
        String entity = FilterUtils.entityOfAlias(text, alias);
        for (EntityType<?> type : em.getMetamodel().getEntities()) {
            if (type.getName().equals(entity) && type.hasSingleIdAttribute() && type.getIdType() != null) {
                Class<?> key = type.getIdType().getJavaType();
                for (Field field : key.getDeclaredFields()) {
                    String path = alias + "." + type.getId(key).getName() + "." + field.getName();
                    if (field.isAnnotationPresent(SearchEntidade.class) && !raw.contains(path)) {
                        return FilterUtils.addCondition(text, path + " = :" + BODY);
                    }
                }
            }
        }
        return text;
    }
}
