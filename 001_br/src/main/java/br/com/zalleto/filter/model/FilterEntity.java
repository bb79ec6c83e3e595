/*
 * The filled filter of one screen or report: the query it runs (queryType is the row type), the
 * active models (those in the form and in the query), the hidden models the user may add, and
 * the default parameters every run receives. Built from the class annotations by
 * FilterEntityBuilder and run by FilterQueryBuilder.
 */
package br.com.zalleto.filter.model;

import br.com.zalleto.filter.service.Filterable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class FilterEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Class<?> queryType;
    private String query;
    private String rootEntityAlias;
    private boolean autoFilter;
    private String orderBy;
    private List<FilterModel> models = new ArrayList<>();
    private List<FilterModel> hiddenModels = new ArrayList<>();
    private List<DefaultParam> defaultParams = new ArrayList<>();

    public void addFilterModel(FilterModel model) {
        models.add(model);
    }

    public void addFilterHiddenModel(FilterModel model) {
        hiddenModels.add(model);
    }

    /**
     * Active models first, then the hidden ones.
     */
    public List<FilterModel> getAllModels() {
        List<FilterModel> all = new ArrayList<>(models);
        all.addAll(hiddenModels);
        return all;
    }

    /**
     * A parameter replaces an earlier one of the same name, so adding it before every run keeps a
     * single binding.
     */
    public void addDefaultParam(DefaultParam param) {
        defaultParams.removeIf(p -> p.getNameOfParameter().equals(param.getNameOfParameter()));
        defaultParams.add(param);
    }

    public void clearDefaultParams() {
        defaultParams.clear();
    }

    /**
     * The filled active models as "label: value" separated by "; ", e.g. "Nome: JOAO; Data: 01/01/2020 a 31/01/2020".
     */
    public String getModelsToLog() {
        StringBuilder sb = new StringBuilder();
        for (FilterModel model : models) {
            if (!model.hasValue()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(model.getLabel()).append(": ");
            if (FilterModel.isFilled(model.getValue())) {
                sb.append(toLog(model.getValue()));
            }
            if (FilterModel.isFilled(model.getValue2())) {
                sb.append(FilterModel.isFilled(model.getValue()) ? " a " : "até ").append(toLog(model.getValue2()));
            }
        }
        return sb.toString();
    }

    private static String toLog(Object value) {
        if (value instanceof Collection) {
            List<String> items = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                items.add(toLog(item));
            }
            return String.join(", ", items);
        }
        if (value instanceof Filterable) {
            return ((Filterable) value).getItemLabel();
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("dd/MM/yyyy").format((Date) value);
        }
        return String.valueOf(value);
    }

    public Class<?> getQueryType() {
        return queryType;
    }

    public void setQueryType(Class<?> queryType) {
        this.queryType = queryType;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getRootEntityAlias() {
        return rootEntityAlias;
    }

    public void setRootEntityAlias(String rootEntityAlias) {
        this.rootEntityAlias = rootEntityAlias;
    }

    public boolean isAutoFilter() {
        return autoFilter;
    }

    public void setAutoFilter(boolean autoFilter) {
        this.autoFilter = autoFilter;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public List<FilterModel> getModels() {
        return models;
    }

    public void setModels(List<FilterModel> models) {
        this.models = models;
    }

    public List<FilterModel> getHiddenModels() {
        return hiddenModels;
    }

    public void setHiddenModels(List<FilterModel> hiddenModels) {
        this.hiddenModels = hiddenModels;
    }

    public List<DefaultParam> getDefaultParams() {
        return defaultParams;
    }

    public void setDefaultParams(List<DefaultParam> defaultParams) {
        this.defaultParams = defaultParams;
    }
}
