/*
 * Filter model whose value is picked from a list: entities found by a lookup query (the typed
 * text arrives as :param, other parameters come from the default parameters) or enum constants.
 * values holds the choices; enumId names the property of a constant bound to the query.
 */
package br.com.zalleto.filter.model;

import java.util.ArrayList;
import java.util.List;

public class FilterModelSelect extends FilterModel {

    private static final long serialVersionUID = 1L;

    private String query;
    private String itemLabel;
    private Class<?> enumClass;
    private String enumId;
    private List<?> values;
    private List<DefaultParam> defaultParams = new ArrayList<>();

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public Class<?> getEnumClass() {
        return enumClass;
    }

    public void setEnumClass(Class<?> enumClass) {
        this.enumClass = enumClass;
    }

    public String getEnumId() {
        return enumId;
    }

    public void setEnumId(String enumId) {
        this.enumId = enumId;
    }

    public List<?> getValues() {
        return values;
    }

    public void setValues(List<?> values) {
        this.values = values;
    }

    public List<DefaultParam> getDefaultParams() {
        return defaultParams;
    }

    public void setDefaultParams(List<DefaultParam> defaultParams) {
        this.defaultParams = defaultParams;
    }
}
