/*
 * Enum of payroll reference types, each keyed by a single-digit code string with a description.
 * Static helpers turn arrays or lists of selected constants into code string lists and test a
 * selection: whether every type is chosen, or only vacations. The lookup falls back to
 * FOLHA_MENSAL for unknown codes, so it never returns null.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.ArrayList;
import java.util.List;

public enum ReferenciaTipo {
    FOLHA_MENSAL("1", "Folha Mensal"),
    ADIAMENTO_SALARIO("2", "Adto. Salario Mês"),
    FOLHA_COMPLEMENTAR("3", "Folha Complementar"),
    ADIAMENTO_13("4", "Adiantamento 13º Salário"),
    FECHAMENTO_13("5", "Fechamento 13º Salário"),
    FERIAS("6", "Férias"),
    DESLIGAMENTO("7", "Desligamento"),
    COMPLEMENTAR_DESLIGAMENTO("8", "Complementar de Desligamento"),
    /**
     * The trailing comma before the semicolon is legal Java and adds no constant.
     */
    FOLHA_COMPLEMENTAR_ENCARGOS("9", "Folha Complementar c/ Encargos"),;

    private final String codigo;
    private final String descricao;

    ReferenciaTipo(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Unknown or null codes fall through to FOLHA_MENSAL rather than null. For example, "6" gives
     * FERIAS, while "10" or null gives FOLHA_MENSAL.
     */
    public static ReferenciaTipo get(String codigo) {
        for (ReferenciaTipo r : ReferenciaTipo.values()) {
            if (r.getCodigo().equals(codigo)) {
                return r;
            }

        }
        return ReferenciaTipo.FOLHA_MENSAL;
    }

    /**
     * True exactly when the array has as many elements as there are constants (nine). Only the
     * length is compared; the contents are not inspected. A null array gives false.
     */
    public static boolean isTodosSelecionados(ReferenciaTipo[] selecionados) {

        if (selecionados != null) {
            return selecionados.length == ReferenciaTipo.values().length;
        }

        return false;
    }

    /**
     * A null array gives an empty list. Codes keep the array's order, and duplicates in the array
     * stay duplicated in the list.
     */
    public static List<String> getCodigoList(ReferenciaTipo[] referenciasTipos) {
        List<String> returnList = new ArrayList<>();
        if (referenciasTipos == null) {
            return returnList;
        }
        for (int i = 0; i < referenciasTipos.length; i++) {
            String codigo = referenciasTipos[i].getCodigo();
            if (codigo != null) {
                returnList.add(codigo);
            }

        }

        return returnList;
    }

    /**
     * True only for a one-element array holding FERIAS; {FERIAS, FERIAS} or an empty array gives
     * false.
     */
    public static boolean containOnlyFerias(ReferenciaTipo[] referenciasTipos) {
        if (referenciasTipos == null || referenciasTipos.length != 1) {
            return false;
        }

        return FERIAS.equals(referenciasTipos[0]);
    }

    /**
     * The list is iterated directly, so it must not be null. The result keeps the list's order.
     */
    public static List<String> toListString(List<ReferenciaTipo> tipos) {
        List<String> codigoList = new ArrayList<>();

        for (ReferenciaTipo t : tipos) {
            if (t.getCodigo() != null) {
                codigoList.add(t.getCodigo());
            }
        }
        return codigoList;
    }

    public boolean isFerias() {
        return this == ReferenciaTipo.FERIAS;
    }

    public boolean isFolhaMensal() {
        return this == ReferenciaTipo.FOLHA_MENSAL;
    }
}
