/*
 * State of one filter input: how it is shown (label, input type, order, mask), the condition it
 * applies and the value(s) typed by the user. value may be a single value or a list (several
 * values or a SEQUENCIA); value2 is the end of an interval.
 */
package br.com.zalleto.filter.model;

import java.io.Serializable;
import java.util.Collection;

public class FilterModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String label;
    private Class<?> type;
    private FilterInputType inputType = FilterInputType.TEXT;
    private FilterCondition condition = FilterCondition.IGUAL;
    private boolean blockCondition;
    private boolean required;
    private String requiredMessage;
    private String mask;
    private int order = Integer.MAX_VALUE;
    private boolean hide;
    private boolean disable;
    private Object value;
    private Object value2;

    /**
     * True when the model restricts the query: a null test always does, an interval needs either
     * end, and any other condition needs a value that is not blank or an empty list.
     */
    public boolean hasValue() {
        if (condition == FilterCondition.NAO_NULO || condition == FilterCondition.SIM_NULO) {
            return true;
        }
        return isFilled(value) || (condition != null && condition.isIntervalo() && isFilled(value2));
    }

    public static boolean isFilled(Object o) {
        if (o instanceof String) {
            return !((String) o).trim().isEmpty();
        }
        if (o instanceof Collection) {
            return !((Collection<?>) o).isEmpty();
        }
        return o != null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }

    public FilterInputType getInputType() {
        return inputType;
    }

    public void setInputType(FilterInputType inputType) {
        this.inputType = inputType;
    }

    public FilterCondition getCondition() {
        return condition;
    }

    public void setCondition(FilterCondition condition) {
        this.condition = condition;
    }

    public boolean isBlockCondition() {
        return blockCondition;
    }

    public void setBlockCondition(boolean blockCondition) {
        this.blockCondition = blockCondition;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getRequiredMessage() {
        return requiredMessage;
    }

    public void setRequiredMessage(String requiredMessage) {
        this.requiredMessage = requiredMessage;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue2() {
        return value2;
    }

    public void setValue2(Object value2) {
        this.value2 = value2;
    }

    @Override
    public String toString() {
        return label;
    }
}
