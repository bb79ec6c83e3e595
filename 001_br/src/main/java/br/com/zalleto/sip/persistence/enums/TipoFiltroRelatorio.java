/*
 * Offers two report filter kinds, by reference or by period, which can be identified either by
 * ordinal or by label. Because toString returns the label, getBy(String) reverses it.
 */
package br.com.zalleto.sip.persistence.enums;

import java.util.Arrays;
import java.util.List;

public enum TipoFiltroRelatorio {

    REFERENCIA("Referência"),
    PERIODO("Período");

    private String descricao;

    TipoFiltroRelatorio(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Wraps values() as a fixed-size list in declaration order, and both lookups scan this list.
     */
    public static List<TipoFiltroRelatorio> getList() {
        return Arrays.asList(values());
    }

    /**
     * Matches the ordinal after intValue truncation, so 1.7 gives PERIODO. codigo must not be
     * null, and any value other than 0 or 1 returns null.
     */
    public static TipoFiltroRelatorio getBy(Number codigo) {
        for (TipoFiltroRelatorio tipo : getList()) {
            if (tipo.ordinal() == codigo.intValue()) {
                return tipo;
            }
        }
        return null;
    }

    /**
     * Requires an exact, accent-sensitive match on the label, so "Período" gives PERIODO while
     * "Periodo" gives null.
     */
    public static TipoFiltroRelatorio getBy(String descricao) {
        for (TipoFiltroRelatorio tipo : getList()) {
            if (tipo.getDescricao().equals(descricao)) {
                return tipo;
            }
        }
        return null;
    }

    public boolean isReferencia() {
        return this.equals(REFERENCIA);
    }

    public boolean isPeriodo() {
        return this.equals(PERIODO);
    }

    @Override
    public String toString() {
        return descricao;
    }

}
