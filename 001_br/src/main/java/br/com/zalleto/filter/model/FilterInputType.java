/*
 * Kind of form input a filter model is edited with.
 */
package br.com.zalleto.filter.model;

public enum FilterInputType {

    TEXT,
    NUMBER,
    DECIMAL,
    CALENDAR,
    AUTO_COMPLETE,
    SELECT_ONE_MENU,
    SELECT_ONE_MENU_BOOLEAN,
    SELECT_ONE_RADIO,
    SELECT_CHECKBOX_MENU,
    BOOLEAN_RADIO;

    public boolean isCalendar() {
        return this == CALENDAR;
    }
}
