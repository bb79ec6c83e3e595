/*
 * View-scoped backing bean for a generic lookup dialog. It resolves an entity class by name,
 * queries SearchSession by code or name within the user's selected entidade, and writes the chosen
 * result onto a property of a target bean through reflection. loadParametersWith gathers extra
 * filter parameters per component id into a map that onSearch and onChangeValue read back, so it
 * has to run first for those filters to apply. onHideDialog clears the search text, results and
 * selection, and onSelecionar calls it after a successful assignment.
 */
package br.com.zalleto.sip.commmons.managedbeans;

import br.com.zalleto.sip.business.api.SearchSession;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.component.UIComponent;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.omnifaces.util.Messages;

@ViewScoped
@ManagedBean
public class BasicSearchMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;

    private Object selected;

    private List<?> resultList;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Keyed by component id, each value maps filter attribute names to the values gathered from
     * that component's children. Entries last for the life of the view and are replaced on each
     * load.
     */
    private Map<String, Map<String, Object>> cache = new HashMap<>();// PK = componentId

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private SearchSession searchSession;

    @SuppressWarnings("empty-statement")
    public void onSearch(String componentId, String entityClassName) {
        try {
            Class<?> returnType = Class.forName(entityClassName);
            // This is null when loadParametersWith has not run for this component, and it is
            // passed on unchanged.
            Map<String, Object> parameters = cache.get(componentId);

            resultList = searchSession.getByCodigoOrNome(returnType, parameters, entidadeCodigo, value);

        } catch (ClassNotFoundException ex) {
            // An unknown class name leaves resultList as it was and reports an error instead.
            messages.addError("Não foi possível encontrar a classe " + entityClassName);
        } 
    }

    public void loadParametersWith(String componentId, List<UIComponent> childrens) {
        Map<String, Object> parameters = new HashMap<>();

        for (UIComponent c : childrens) {
            // Only children that carry an attribute named attribute contribute. Its text becomes
            // the parameter key and the child's value attribute becomes the parameter value.
            String attribute = (String) c.getAttributes().get("attribute");
            if (attribute != null) {
                parameters.put(attribute, c.getAttributes().get("value"));
            }
        }
        cache.put(componentId, parameters);
    }

    /**
     * Looks up an entity from a code already held on target and stores it into entityProperty. A
     * null target or null property name makes the call do nothing.
     */
    public void onChangeValue(String componentId, Object target, String entityClassName, String codigoProperty, String entityProperty) {

        if (target != null && codigoProperty != null && entityProperty != null) {
            try {
                Class<?> returnType = Class.forName(entityClassName);
                Map<String, Object> parameters = cache.get(componentId);
                // BeanUtils returns the property as a String, so the lookup receives text whatever
                // the code's declared type is.
                String codigo = BeanUtils.getProperty(target, codigoProperty);
                Object result = searchSession.getByCodigo(returnType, parameters, entidadeCodigo, codigo);
                PropertyUtils.setProperty(target, entityProperty, result);

            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                // Reflection failures and an unknown class name are all reported as one generic
                // message naming the property.
                Messages.create("Erro").detail("Não foi possível acessar o(a) " + entityProperty).add();
            }
        }
    }

    public void onHideDialog() {
        resultList = null;
        value = null;
        selected = null;
    }

    /**
     * Copies the current dialog selection into target's entityProperty. Dialog state is cleared
     * only when that succeeds; any exception leaves it intact and adds an error message.
     */
    public void onSelecionar(Object target, String entityProperty) {
        try {
            PropertyUtils.setProperty(target, entityProperty, selected);
            onHideDialog();
        } catch (Exception e) {
            Messages.create("Erro").detail("Não foi possível acessar o(a) " + entityProperty).add();
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Object getSelected() {
        return selected;
    }

    public void setSelected(Object selected) {
        this.selected = selected;
    }

    public List<?> getResultList() {
        return resultList;
    }

    public void setResultList(List<?> resultList) {
        this.resultList = resultList;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
