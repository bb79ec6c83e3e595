/*
 * Builds the FilterEntity of a row type from its annotations. FilterConfigParameters and the
 * FilterConfig fields (also those of embedded keys and components) become the models, sorted by
 * order; with FilterConfigType.displayField only that many are active at first, the others hidden
 * (hide models always stay active). The query is FilterConfigType.query, or, for an entity
 * without one, SELECT o FROM Root o with the FilterConfigJoin joins and one $P block per model. A
 * type without annotations (e.g. Tuple) gives an empty entity whose query the caller sets.
 */
package br.com.zalleto.filter.utils;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.model.FilterModelSelect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

/**
 * One instance serves one build: models, paths, joins and distinct only grow and are never reset,
 * so calling build twice adds every model and join again.
 */
public class FilterEntityBuilder {

    private static final String ALIAS = "o";

    private Class<?> queryType;
    private String alias;
    private final List<FilterModel> models = new ArrayList<>();
    /**
     * The JPQL path each model is compared on in a generated query, e.g. o.id.codigo for field
     * codigo of an EmbeddedId field id; keyed by identity, so each model object keeps its own path
     * whatever FilterModel.equals says.
     */
    private final Map<FilterModel, String> paths = new IdentityHashMap<>();
    private final StringBuilder joins = new StringBuilder();
    /**
     * Set when a root-level join is to a Collection, adding DISTINCT so a to-many join does not
     * repeat root rows.
     */
    private boolean distinct;

    /**
     * Required before build, which reads queryType's annotations directly.
     */
    public FilterEntityBuilder queryType(Class<?> queryType) {
        this.queryType = queryType;
        return this;
    }

    public FilterEntity build() {
        FilterEntity entity = new FilterEntity();
        entity.setQueryType(queryType);
        FilterConfigType type = queryType.getAnnotation(FilterConfigType.class);
        // void.class is the annotation's unset value; the root decides whether a query is
        // generated and names its FROM, while queryType still supplies the parameters and fields.
        Class<?> root = type != null && type.rootQueryType() != void.class ? type.rootQueryType() : queryType;
        boolean generated = (type == null || type.query().isEmpty()) && root.isAnnotationPresent(Entity.class);
        // An explicit rootEntityAlias wins, otherwise o for a generated query, otherwise null;
        // paths then start with "null.", but only generatedQuery reads them.
        alias = type != null && !type.rootEntityAlias().isEmpty() ? type.rootEntityAlias() : generated ? ALIAS : null;

        FilterConfigParameters parameters = queryType.getAnnotation(FilterConfigParameters.class);
        if (parameters != null) {
            for (FilterConfigParameter parameter : parameters.value()) {
                // The path is a plain concatenation: alias o, fieldPath cargo. and id codigo give
                // o.cargo.codigo, so a non-empty fieldPath carries its own trailing dot.
                add(parameterModel(parameter), alias + "." + parameter.fieldPath() + parameter.id());
            }
        }
        // Runs after alias is set, since the join and path strings use it.
        readFields(queryType, "");
        // List.sort is stable, so models of equal order keep the order they were added in,
        // parameters before fields.
        models.sort(Comparator.comparingInt(FilterModel::getOrder));

        entity.setRootEntityAlias(alias);
        entity.setAutoFilter(type != null && type.autoFilter());
        if (generated) {
            entity.setQuery(generatedQuery(root));
        } else if (type != null) {
            entity.setQuery(type.query());
        }
        int displayField = type != null ? type.displayField() : 0;
        int shown = 0;
        for (FilterModel model : models) {
            // Hide models pass the first test, so shown is not incremented and they do not use up
            // the limit: with displayField 2 and models hideA, B, C, D, the active ones are hideA,
            // B and C, and D is hidden; displayField 0 or less keeps all active.
            if (model.isHide() || displayField <= 0 || shown++ < displayField) {
                entity.addFilterModel(model);
            } else {
                entity.addFilterHiddenModel(model);
            }
        }
        return entity;
    }

    /**
     * Every model, active or hidden, gets a $P block with its path from paths, and WHERE 1=1 lets
     * each block start with AND; with root Cargo, alias o, no joins and one model nome on o.nome,
     * the result is SELECT $R{[*],[o]} FROM Cargo o WHERE 1=1 AND $P{[nome],[o.nome],[:nome]}.
     */
    private String generatedQuery(Class<?> root) {
        Entity entity = root.getAnnotation(Entity.class);
        // An empty @Entity name means JPA's default, the simple class name.
        String entityName = entity.name().isEmpty() ? root.getSimpleName() : entity.name();
        StringBuilder sb = new StringBuilder("SELECT $R{[*],[").append(distinct ? "DISTINCT " : "").append(alias)
                .append("]} FROM ").append(entityName).append(' ').append(alias).append(joins).append(" WHERE 1=1");
        for (FilterModel model : models) {
            sb.append(" AND $P{[").append(model.getName()).append("],[").append(paths.get(model))
                    .append("],[:").append(model.getName()).append("]}");
        }
        return sb.toString();
    }

    private void add(FilterModel model, String path) {
        models.add(model);
        paths.put(model, path);
    }

    private void readFields(Class<?> type, String prefix) {
        // Walks up the superclasses, so inherited fields also become models and joins.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Embedded.class) || field.isAnnotationPresent(EmbeddedId.class)) {
                    // Recurses with the field name added to the prefix; the embedded field itself
                    // is still checked for a join and a FilterConfig below.
                    readFields(field.getType(), prefix + field.getName() + ".");
                }
                FilterConfigJoin join = field.getAnnotation(FilterConfigJoin.class);
                // Only root-level fields join, as the join path is alias.field; a join annotation
                // inside an embedded class is ignored.
                if (join != null && prefix.isEmpty()) {
                    joins.append(join.type() == FilterJoinType.INNER ? " INNER JOIN " : " LEFT JOIN ")
                            .append(join.fetch() ? "FETCH " : "").append(alias).append('.').append(field.getName());
                    distinct |= Collection.class.isAssignableFrom(field.getType());
                }
                FilterConfig config = field.getAnnotation(FilterConfig.class);
                if (config != null) {
                    add(fieldModel(field, config), alias + "." + prefix + field.getName());
                }
            }
        }
    }

    private static FilterModel fieldModel(Field field, FilterConfig config) {
        FilterConfigSelect select = field.getAnnotation(FilterConfigSelect.class);
        FilterConfigEnum enumConfig = field.getAnnotation(FilterConfigEnum.class);
        FilterModel model = new FilterModel();
        // A select or enum annotation makes a FilterModelSelect; with both, the enum settings
        // override the select's itemLabel.
        if (select != null || enumConfig != null) {
            FilterModelSelect modelSelect = new FilterModelSelect();
            if (select != null) {
                modelSelect.setQuery(select.query());
                modelSelect.setItemLabel(emptyToNull(select.itemLabel()));
            }
            if (enumConfig != null) {
                // void.class, the unset value, means the field's own type is the enum.
                Class<?> enumClass = enumConfig.enumClass() == void.class ? field.getType() : enumConfig.enumClass();
                // A field of the enum type itself is compared with the constant, not with enumId.
                setEnum(modelSelect, enumClass, field.getType() == enumClass ? "" : enumConfig.enumId(), enumConfig.itemLabel());
            }
            model = modelSelect;
        }
        model.setName(field.getName());
        model.setLabel(config.label());
        model.setType(field.getType());
        model.setInputType(config.inputType());
        model.setCondition(config.condition());
        model.setBlockCondition(config.blockCondition());
        model.setOrder(config.order());
        model.setRequired(config.required());
        // Annotation members cannot be null, so empty means unset and becomes null here.
        model.setRequiredMessage(emptyToNull(config.requiredMessage()));
        model.setMask(emptyToNull(config.mask()));
        return model;
    }

    private static FilterModel parameterModel(FilterConfigParameter parameter) {
        FilterModel model = new FilterModel();
        // Unlike a field model, a parameter turns into a select for a query or an enum class
        // alone, and also carries hide and disable but no blockCondition.
        if (!parameter.query().isEmpty() || parameter.enumClass() != void.class) {
            FilterModelSelect modelSelect = new FilterModelSelect();
            modelSelect.setQuery(emptyToNull(parameter.query()));
            if (parameter.enumClass() != void.class) {
                setEnum(modelSelect, parameter.enumClass(), parameter.enumId(), parameter.enumLabel());
            }
            model = modelSelect;
        }
        model.setName(parameter.id());
        model.setLabel(parameter.label());
        model.setType(parameter.fieldClass());
        model.setInputType(parameter.inputType());
        model.setCondition(parameter.condition());
        model.setOrder(parameter.order());
        model.setHide(parameter.hide());
        model.setDisable(parameter.disable());
        model.setRequired(parameter.required());
        model.setRequiredMessage(emptyToNull(parameter.requiredMessage()));
        model.setMask(emptyToNull(parameter.mask()));
        return model;
    }

    private static void setEnum(FilterModelSelect model, Class<?> enumClass, String enumId, String itemLabel) {
        model.setEnumClass(enumClass);
        model.setEnumId(emptyToNull(enumId));
        model.setItemLabel(emptyToNull(itemLabel));
        // A non-enum class leaves values null.
        model.setValues(enumClass.isEnum() ? Arrays.asList(enumClass.getEnumConstants()) : null);
    }

    private static String emptyToNull(String text) {
        return text == null || text.isEmpty() ? null : text;
    }
}
