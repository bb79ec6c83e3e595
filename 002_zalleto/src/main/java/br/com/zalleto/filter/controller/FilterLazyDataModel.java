/*
 * Grid model that loads one page of a FilterEntity at a time through FilterService, sorted by the
 * clicked column, and counts all matching rows. Beans may also subclass it with their own load;
 * result always holds the rows of the last load, from which getRowData finds the selected row.
 */
package br.com.zalleto.filter.controller;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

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

    /**
     * The row of that key; a grid whose rowKey attribute gives the item id or the hash code finds
     * its row by that too.
     */
    @Override
    public T getRowData(String rowKey) {
        if (result != null) {
            for (T row : result) {
                if (String.valueOf(getRowKey(row)).equals(rowKey) || itemKey(row).equals(rowKey)) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * A row whose key carries the body is keyed by the whole key (see bodyKey), so two bodies'
     * code 01 differ; any other row by its item id when Filterable, otherwise its hash code.
     */
    @Override
    public Object getRowKey(T object) {
        String key = bodyKey(object);
        return key != null ? key : itemKey(object);
    }

    private static String itemKey(Object row) {
        return row instanceof Filterable ? ((Filterable) row).getItemId() : String.valueOf(row.hashCode());
    }

    /**
     * The parts of the row's key joined by '-' (e.g. "001-01" for body 001, code 01), when that
     * key has a SearchEntidade part: an entity's EmbeddedId, or the key field of a row built
     * from such an entity (CargoFilterVo's pk); otherwise null.
     */
    private static String bodyKey(Object row) {
        boolean entity = row.getClass().isAnnotationPresent(Entity.class);
        for (Field field : row.getClass().getDeclaredFields()) {
            Class<?> type = field.getType();
            if (!type.isAnnotationPresent(Embeddable.class) || (entity && !field.isAnnotationPresent(EmbeddedId.class))) {
                continue;
            }
            List<Field> parts = new ArrayList<>();
            boolean body = false;
            for (Field part : type.getDeclaredFields()) {
                if (!Modifier.isStatic(part.getModifiers())) {
                    parts.add(part);
                    body |= part.isAnnotationPresent(SearchEntidade.class);
                }
            }
            if (!body) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object key = field.get(row);
                if (key == null) {
                    return null;
                }
                List<String> values = new ArrayList<>();
                for (Field part : parts) {
                    part.setAccessible(true);
                    values.add(String.valueOf(part.get(key)));
                }
                return String.join("-", values);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    public List<T> getResult() {
        return result;
    }
}
