/*
 * Four plain states with no labels or behaviour: NENHUMA, NOVA, EDITADA and EXCLUIDA.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SituacaoEntity {
    NENHUMA,
    NOVA,
    EDITADA,
    EXCLUIDA;
}
