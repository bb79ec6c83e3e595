/*
 * Builds a FilterModel by hand. With ModelType.SELECT the value is picked from a lookup query,
 * with ModelType.ENUM from enum constants (all constants of enumClass when no values are given).
 */
package br.com.zalleto.filter.controller;

import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.model.FilterModelSelect;

import java.util.Arrays;
import java.util.List;

public class FilterModelBuilder {

    public enum ModelType {
        SELECT,
        ENUM
    }

    /**
     * Created by the constructor and changed in place by every setter; build returns this same
     * object, so setters called after build still change the model already handed out.
     */
    private final FilterModel model;

    public FilterModelBuilder() {
        this.model = new FilterModel();
    }

    /**
     * Either ModelType, and also null, gives a FilterModelSelect, so the query, enum and values
     * setters are allowed; the no-argument constructor gives a plain FilterModel, on which they
     * throw.
     */
    public FilterModelBuilder(ModelType modelType) {
        this.model = new FilterModelSelect();
    }

    public FilterModelBuilder inputType(FilterInputType inputType) {
        model.setInputType(inputType);
        return this;
    }

    public FilterModelBuilder label(String label) {
        model.setLabel(label);
        return this;
    }

    public FilterModelBuilder name(String name) {
        model.setName(name);
        return this;
    }

    public FilterModelBuilder type(Class<?> type) {
        model.setType(type);
        return this;
    }

    public FilterModelBuilder value(Object value) {
        model.setValue(value);
        return this;
    }

    public FilterModelBuilder query(String query) {
        select().setQuery(query);
        return this;
    }

    public FilterModelBuilder enumClass(Class<?> enumClass) {
        select().setEnumClass(enumClass);
        return this;
    }

    public FilterModelBuilder enumId(String enumId) {
        select().setEnumId(enumId);
        return this;
    }

    public FilterModelBuilder itemLabel(String itemLabel) {
        select().setItemLabel(itemLabel);
        return this;
    }

    public FilterModelBuilder values(List<?> values) {
        select().setValues(values);
        return this;
    }

    /**
     * Values are filled from the enum only when none were set and enumClass is an enum:
     * enumClass(E) with constants A and B and no values() call yields values [A, B]; an explicit
     * values() list is kept, and a non-enum class leaves values null.
     */
    public FilterModel build() {
        if (model instanceof FilterModelSelect) {
            FilterModelSelect modelSelect = select();
            if (modelSelect.getValues() == null && modelSelect.getEnumClass() != null && modelSelect.getEnumClass().isEnum()) {
                modelSelect.setValues(Arrays.asList(modelSelect.getEnumClass().getEnumConstants()));
            }
        }
        return model;
    }

    /**
     * Guard for the select-only setters; the cast below is reached only for a builder made with a
     * ModelType.
     */
    private FilterModelSelect select() {
        if (!(model instanceof FilterModelSelect)) {
            throw new IllegalStateException("Modelo sem ModelType não aceita consulta nem enum.");
        }
        return (FilterModelSelect) model;
    }
}
