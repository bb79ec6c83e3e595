/*
 * Steps shared by filter controllers: clearing the form, binding the session's parameters, loading
 * rows, feeding lookup and select inputs, and reading the default parameters a page passes as
 * f:param children.
 */
package br.com.zalleto.filter.controller;

import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.model.FilterModelSelect;
import br.com.zalleto.filter.service.FilterService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.context.FacesContext;

public final class FilterControllerUtils {

    private FilterControllerUtils() {
    }

    /**
     * Empties the values the user can edit; disabled models, filled by code, keep theirs.
     */
    public static void onLimpar(List<FilterModel> models) {
        for (FilterModel model : models) {
            if (!model.isDisable()) {
                model.setValue(null);
                model.setValue2(null);
            }
        }
    }

    /**
     * The queries name the session's entity as :entidadeCodigo and the exercise's monthly
     * reference as :referenciaCodigo; each load binds the ones its query names, afresh. The
     * entity is bound to every load, as the query builder keeps to it the rows of a root entity
     * whose key carries the entity, and to the lookups of a filter without a query of its own
     * (a report's, whose service runs its own query).
     */
    public static void bindSessionParams(FilterEntity filterEntity) {
        FacesContext context = FacesContext.getCurrentInstance();
        String query = filterEntity.getQuery();
        if (context == null) {
            return;
        }
        String[][] params = {{"entidadeCodigo", "#{sipUserSessionMB.entidadeSelecionada.codigo}"},
            {"referenciaCodigo", "#{sipExercicioMB.referenciaCodigo}"}};
        for (String[] param : params) {
            filterEntity.getDefaultParams().removeIf(p -> p.getNameOfAttribute() == null && param[0].equals(p.getNameOfParameter()));
            boolean bound = filterEntity.getDefaultParams().stream().anyMatch(p -> param[0].equals(p.getNameOfParameter()));
            if (!bound && (String.valueOf(query).contains(":" + param[0]) || param == params[0])) {
                Object value = context.getApplication().evaluateExpressionGet(context, param[1], Object.class);
                filterEntity.addDefaultParam(new DefaultParam.Builder(null, value).nameOfParameter(param[0]).build());
            }
        }
    }

    public static <T> FilterLazyDataModel<T> loadLayzList(FilterService filterService, FilterEntity filterEntity) {
        return new FilterLazyDataModel<>(filterService, filterEntity);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> loadList(FilterService filterService, FilterEntity filterEntity) {
        return (List<T>) filterService.getEntityFiltered(filterEntity);
    }

    /**
     * The rows found are also kept as the model's values, the choices its input converts back.
     */
    public static List<?> onFilterEntityListener(FilterModelSelect model, String value, FilterService filterService) {
        model.setValues(filterService.getEntityFiltered(model, value));
        return model.getValues();
    }

    /**
     * Fills the choices of the select inputs backed by a query; lookups (AUTO_COMPLETE) search as
     * the user types instead.
     */
    public static void loadSelectItens(List<FilterModel> models, FilterService filterService) {
        for (FilterModel model : models) {
            if (model instanceof FilterModelSelect && model.getInputType() != FilterInputType.AUTO_COMPLETE
                    && ((FilterModelSelect) model).getEnumClass() == null && ((FilterModelSelect) model).getQuery() != null) {
                ((FilterModelSelect) model).setValues(filterService.getSelectItems((FilterModelSelect) model));
            }
        }
    }

    /**
     * Adds each f:param among the components (or their children) as a parameter bound by name,
     * replacing one of the same name, and hands the result to the select models for their
     * lookups.
     */
    public static List<DefaultParam> getDefaultParams(List<UIComponent> components, List<FilterModel> models,
            List<DefaultParam> defaultParams) {
        List<DefaultParam> params = new ArrayList<>(defaultParams);
        for (UIComponent component : components) {
            for (UIComponent child : component instanceof UIParameter ? Collections.singletonList(component) : component.getChildren()) {
                if (child instanceof UIParameter) {
                    UIParameter parameter = (UIParameter) child;
                    params.removeIf(p -> p.getNameOfParameter().equals(parameter.getName()));
                    params.add(new DefaultParam.Builder(null, parameter.getValue()).nameOfParameter(parameter.getName()).build());
                }
            }
        }
        for (FilterModel model : models) {
            if (model instanceof FilterModelSelect) {
                ((FilterModelSelect) model).setDefaultParams(params);
            }
        }
        return params;
    }
}
