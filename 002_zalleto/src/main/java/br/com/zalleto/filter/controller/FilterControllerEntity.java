/*
 * Filter of a screen built from the annotations of its row type: holds the form state (the
 * FilterEntity and the choice of visible inputs), the lazy grid model, the full list and the
 * selected row. With a user code and a configuration id, the inputs the user chose to show are
 * read back from FiltroWeb and saved again from the picker. autoFilter loads the grid at once.
 */
package br.com.zalleto.filter.controller;

import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.model.FilterModelSelect;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.filter.utils.FilterEntityBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.primefaces.model.DualListModel;

public class FilterControllerEntity<T> implements FilterController<T> {

    private static final long serialVersionUID = 1L;

    private final FilterService filterService;
    private final FilterEntity filterEntity;
    private final Integer codUsuario;
    private final Integer idConfigFiltro;
    private FilterLazyDataModel<T> lazyList;
    private List<T> list;
    private T selected;
    private DualListModel<FilterModel> dualListModel;

    public FilterControllerEntity(Class<T> type, FilterService filterService) {
        this(type, filterService, null, null, null);
    }

    public FilterControllerEntity(Class<T> type, FilterService filterService, Integer codUsuario, Integer idConfigFiltro) {
        this(type, filterService, codUsuario, idConfigFiltro, null);
    }

    public FilterControllerEntity(Class<T> type, FilterService filterService, Integer codUsuario, Integer idConfigFiltro,
            DefaultParam defaultParam) {
        this.filterService = filterService;
        this.codUsuario = codUsuario;
        this.idConfigFiltro = idConfigFiltro;
        this.filterEntity = new FilterEntityBuilder().queryType(type).build();
        if (defaultParam != null) {
            filterEntity.addDefaultParam(defaultParam);
        }
        if (codUsuario != null && idConfigFiltro != null) {
            List<String> names = filterService.getFieldsListBy(idConfigFiltro, codUsuario);
            if (names != null) {
                List<FilterModel> active = new ArrayList<>();
                for (String name : names) {
                    for (FilterModel model : filterEntity.getAllModels()) {
                        if (model.getName().equals(name) && !active.contains(model)) {
                            active.add(model);
                            break;
                        }
                    }
                }
                // A choice naming none of these inputs was saved by another screen of the same id
                // (the visitors' and the holidays' grids share FERIADOS), so it is not applied.
                if (!active.isEmpty()) {
                    setModels(active, filterEntity.getAllModels());
                }
            }
        }
        onCancelDualListModel();
        if (filterEntity.isAutoFilter()) {
            onFiltrar();
        }
    }

    @Override
    public void onLimpar() {
        lazyList = null;
        list = null;
        selected = null;
        FilterControllerUtils.onLimpar(filterEntity.getModels());
    }

    @Override
    public void onFiltrar() {
        if (isRequiredFilled()) {
            FilterControllerUtils.bindSessionParams(filterEntity);
            lazyList = FilterControllerUtils.loadLayzList(filterService, filterEntity);
        }
    }

    @Override
    public void onFiltrarAll() {
        if (isRequiredFilled()) {
            FilterControllerUtils.bindSessionParams(filterEntity);
            list = FilterControllerUtils.loadList(filterService, filterEntity);
        }
    }

    @Override
    public FilterModel getModelByName(String modelName) {
        for (FilterModel model : filterEntity.getModels()) {
            if (model.getName().equals(modelName)) {
                return model;
            }
        }
        return null;
    }

    @Override
    public void setFilterModelValue(String key, Object value) {
        FilterModel model = getModelByName(key);
        if (model != null) {
            model.setValue(value);
        }
    }

    /**
     * The value of an active model, or the first of its values when it holds a list.
     */
    @SuppressWarnings("unchecked")
    public <V> V getFilterModelSingleValue(String key) {
        FilterModel model = getModelByName(key);
        Object value = model == null ? null : model.getValue();
        if (value instanceof Collection) {
            value = ((Collection<?>) value).isEmpty() ? null : ((Collection<?>) value).iterator().next();
        }
        return (V) value;
    }

    /**
     * Lookups and select choices take the session's parameters (:entidadeCodigo) too.
     */
    public List<?> onFilterEntityListener(FilterModelSelect model, String value) {
        FilterControllerUtils.bindSessionParams(filterEntity);
        loadDefaultParams(new ArrayList<>());
        return FilterControllerUtils.onFilterEntityListener(model, value, filterService);
    }

    public void loadSelectItens() {
        FilterControllerUtils.bindSessionParams(filterEntity);
        loadDefaultParams(new ArrayList<>());
        FilterControllerUtils.loadSelectItens(filterEntity.getAllModels(), filterService);
    }

    public void loadDefaultParams(List<UIComponent> components) {
        filterEntity.setDefaultParams(FilterControllerUtils.getDefaultParams(components, filterEntity.getAllModels(),
                filterEntity.getDefaultParams()));
    }

    /**
     * Applies the picker: target inputs become active in that order, source inputs hidden, and
     * the choice is saved for the user when the controller has a configuration id.
     */
    public void onSaveDualListModel() {
        setModels(new ArrayList<>(dualListModel.getTarget()), filterEntity.getAllModels());
        if (codUsuario != null && idConfigFiltro != null) {
            filterService.saveUserFilterConfig(filterEntity, codUsuario, idConfigFiltro);
        }
        onCancelDualListModel();
    }

    public void onCancelDualListModel() {
        dualListModel = new DualListModel<>(new ArrayList<>(filterEntity.getHiddenModels()),
                filterEntity.getModels().stream().filter(m -> !m.isHide()).collect(Collectors.toList()));
    }

    /**
     * Hidden (hide) inputs are filled by code, so they always stay active.
     */
    private void setModels(List<FilterModel> active, List<FilterModel> all) {
        List<FilterModel> hidden = new ArrayList<>();
        for (FilterModel model : all) {
            if (!active.contains(model)) {
                (model.isHide() ? active : hidden).add(model);
            }
        }
        filterEntity.setModels(active);
        filterEntity.setHiddenModels(hidden);
    }

    /**
     * True when every required active model has a value; otherwise each empty one adds its
     * required message. Filtrar checks it, and so does a report that runs the filter itself.
     */
    public boolean isRequiredFilled() {
        boolean filled = true;
        for (FilterModel model : filterEntity.getModels()) {
            if (model.isRequired() && !model.hasValue()) {
                filled = false;
                FacesContext context = FacesContext.getCurrentInstance();
                if (context != null) {
                    String message = model.getRequiredMessage() != null ? model.getRequiredMessage() : "O campo " + model.getLabel() + " é obrigatório";
                    context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, message, null));
                }
            }
        }
        return filled;
    }

    @Override
    public FilterLazyDataModel<T> getLazyList() {
        return lazyList;
    }

    @Override
    public List<T> getList() {
        return list;
    }

    @Override
    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public T getSelected() {
        return selected;
    }

    public void setSelected(T selected) {
        this.selected = selected;
    }

    public DualListModel<FilterModel> getDualListModel() {
        return dualListModel;
    }

    public void setDualListModel(DualListModel<FilterModel> dualListModel) {
        this.dualListModel = dualListModel;
    }

    @Override
    public String toStringToLog() {
        return " [Filtro: " + filterEntity.getModelsToLog() + "]";
    }
}
