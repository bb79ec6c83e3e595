/*
 * Enumerates kinds of job position, each with a string code from "0" to "4" and a display label.
 * of turns a stored code back into a constant and falls back to NENHUM instead of failing. Static
 * helpers group the two effective kinds and test for the commissioned code.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum TrabalhadorTipoCargo {
    NENHUM("0","Nenhum"),
    CARGO_EFETIVO("1", "Cargo/Efetivo"),
    COMISSAO_CONFIANCA("2","Comissão/Confiança"),
    EMPREGO_EFETIVO("3","Emprego/Efetivo"),
    CONTRATO_TEMPORARIO("4","Contrato/Temporário");

    private final String codigo;
    private final String descricao;

    TrabalhadorTipoCargo(String codigo, String descricao) {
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
     * Calling equals on the constant's code makes a null argument safe; a null or unknown code
     * such as "9" returns NENHUM.
     */
    public static TrabalhadorTipoCargo of(String codigo) {
        for (TrabalhadorTipoCargo t : values()) {
            if (t.codigo.equals(codigo)) {
                return t;
            }
        }
        return NENHUM;
    }

    public boolean isNenhum() {
        return this == NENHUM;
    }

    public boolean isCargoEfetivo() {
        return this == CARGO_EFETIVO;
    }

    public boolean isComissaoConfianca() {
        return this == COMISSAO_CONFIANCA;
    }

    public boolean isEmpregoEfetivo() {
        return this == EMPREGO_EFETIVO;
    }

    public boolean isContratoTemporario() {
        return this == CONTRATO_TEMPORARIO;
    }

    /**
     * Builds a new fixed-size list on every call; adding to it or removing from it throws.
     */
    public static List<TrabalhadorTipoCargo> getTiposDeEfetivos() {
        return Arrays.asList(CARGO_EFETIVO, EMPREGO_EFETIVO);
    }

    public static List<String> getCodigoTiposDeEfetivos() {
        return Arrays.asList(CARGO_EFETIVO.codigo, EMPREGO_EFETIVO.codigo);
    }

    /**
     * Matches only the code "2"; a null argument returns false.
     */
    public static boolean isComissionado(String codigo) {
        return COMISSAO_CONFIANCA.getCodigo().equals(codigo);
    }
}
