/*
 * Grid model that loads one page of a FilterEntity at a time through FilterService, sorted by the
 * clicked column, and counts all matching rows. Beans may also subclass it with their own load;
 * result always holds the rows of the last load, from which getRowData finds the selected row.
 */
package br.com.zalleto.filter.controller;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.filter.service.Filterable;

import java.util.List;
import java.util.Map;

import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;

public class FilterLazyDataModel<T> extends LazyDataModel<T> {

    private static final long serialVersionUID = 1L;

    protected List<T> result;
    private FilterService filterService;
    private FilterEntity filterEntity;

    public FilterLazyDataModel() {
    }

    public FilterLazyDataModel(FilterService filterService, FilterEntity filterEntity) {
        this.filterService = filterService;
        this.filterEntity = filterEntity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
        Boolean ascending = sortField == null || sortOrder == null || sortOrder == SortOrder.UNSORTED
                ? null : sortOrder == SortOrder.ASCENDING;
        setRowCount(filterService.getEntityFilteredCount(filterEntity));
        result = (List<T>) filterService.getEntityFiltered(first, pageSize, sortField, ascending, filterEntity);
        return result;
    }

    /**
     * Sorts by the first column only.
     */
    @Override
    public List<T> load(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String, Object> filters) {
        SortMeta sort = multiSortMeta == null || multiSortMeta.isEmpty() ? null : multiSortMeta.get(0);
        return load(first, pageSize, sort == null ? null : sort.getSortField(), sort == null ? null : sort.getSortOrder(), filters);
    }

    /**
     * Every row matching the filter, not only the current page.
     */
    @SuppressWarnings("unchecked")
    public List<T> loadAll() {
        return (List<T>) filterService.getEntityFiltered(filterEntity);
    }

    @Override
    public T getRowData(String rowKey) {
        if (result != null) {
            for (T row : result) {
                if (String.valueOf(getRowKey(row)).equals(rowKey)) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * The item id of a Filterable row, otherwise its hash code.
     */
    @Override
    public Object getRowKey(T object) {
        return object instanceof Filterable ? ((Filterable) object).getItemId() : String.valueOf(object.hashCode());
    }

    public List<T> getResult() {
        return result;
    }
}
