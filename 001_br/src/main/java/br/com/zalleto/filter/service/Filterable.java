/*
 * Implemented by entities offered as filter choices and grid rows: getItemId is the key that
 * identifies the item (row key, choice value) and getItemLabel the text shown for it.
 */
package br.com.zalleto.filter.service;

public interface Filterable {

    String getItemId();

    String getItemLabel();
}
