/*
 * Pension table choices with integer codes 1 to 4. Lookup by code returns the matching constant,
 * and the constants are split into an RPPS-side group (RPPS and user table) and an INSS-side
 * group. The predicate methods test membership in those groups. TABELA_NENHUMA belongs to neither
 * group.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum VinculoTabelaPrevidencia {
    TABELA_INSS(1, "Previdência Nacional - INSS"),
    TABELA_RPPS(2, "Previdência Municipal - RPPS"),
    TABELA_NENHUMA(3, "Nenhuma Tabela será Aplicada"),
    TABELA_USUARIO(4, "Outra Tabela de Previdência");

    private final Integer codigo;
    private final String descricao;

    private VinculoTabelaPrevidencia(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Uses Integer.equals, so values match by number rather than identity. A null or unknown code,
     * such as 5, returns null instead of throwing.
     */
    public static VinculoTabelaPrevidencia get(Integer codigo) {
        for (VinculoTabelaPrevidencia pt : values()) {
            if (pt.getCodigo().equals(codigo)) {
                return pt;
            }
        }

        return null;
    }

    /**
     * Builds a new fixed-size list on each call, so callers cannot add or remove entries.
     */
    public static List<VinculoTabelaPrevidencia> getOpcoesDeRpps() {
        return Arrays.asList(TABELA_RPPS, TABELA_USUARIO);
    }

    public static List<VinculoTabelaPrevidencia> getOpcoesDeInss() {
        return Arrays.asList(TABELA_INSS);
    }

    public boolean isTabelaUsuario() {
        return equals(TABELA_USUARIO);
    }

    /**
     * True for TABELA_RPPS and TABELA_USUARIO only; false for TABELA_INSS and TABELA_NENHUMA.
     */
    public boolean isTabelaRppsOuUsuario() {
        return getOpcoesDeRpps().contains(this);
    }

    public boolean isTabelaInss() {
        return equals(TABELA_INSS);
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

}
