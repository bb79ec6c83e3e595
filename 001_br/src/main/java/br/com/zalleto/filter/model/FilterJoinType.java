/*
 * Join used for a FilterConfigJoin association in a generated query.
 */
package br.com.zalleto.filter.model;

public enum FilterJoinType {

    INNER,
    LEFT
}
