/*
 * What a screen's filter offers its bean: the filled filter, its models by name, and the rows
 * found, either paged through a lazy model for the grid or all at once.
 */
package br.com.zalleto.filter.controller;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterModel;

import java.io.Serializable;
import java.util.List;

import org.primefaces.model.LazyDataModel;

public interface FilterController<T> extends Serializable {

    void onLimpar();

    void onFiltrar();

    void onFiltrarAll();

    /**
     * The active model with that name, or null.
     */
    FilterModel getModelByName(String modelName);

    void setFilterModelValue(String key, Object value);

    LazyDataModel<T> getLazyList();

    List<T> getList();

    FilterEntity getFilterEntity();

    String toStringToLog();
}
