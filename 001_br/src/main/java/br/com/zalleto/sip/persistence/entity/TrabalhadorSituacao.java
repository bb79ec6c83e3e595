/*
 * Enumerates a worker's payroll situation, each with a one-character code and a label. get decodes
 * a stored code, getAtivos and getInativos return fixed groupings, and getCodigos turns a list of
 * constants back into their codes.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.ArrayList;
import java.util.List;

public enum TrabalhadorSituacao {

    DESATIVADO("0", "Cálculo desativado"),
    NORMAL("1", "Normal"),
    DESLIGAMENTO_SEM_RESCISAO("2", "Desligamento sem rescisão"),
    AFASTADO("3", "Afastado"),
    AVISO_INDENIZADO("4", "Aviso indenizado"),
    AVISO_TRABALHADO("5", "Aviso trabalhado"),
    DESLIGADO("6", "Desligado");

    private final String codigo;
    private final String descricao;

    private TrabalhadorSituacao(String id, String label) {
        this.codigo = id;
        this.descricao = label;
    }

    /**
     * Linear scan over values(). A null or unmatched code, such as "9", returns DESATIVADO instead
     * of throwing.
     */
    public static final TrabalhadorSituacao get(String situacao) {
        for (TrabalhadorSituacao s : values()) {
            if (s.codigo.equals(situacao)) {
                return s;
            }
        }
        return DESATIVADO;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * A new array is built on every call, so callers may modify it. DESLIGAMENTO_SEM_RESCISAO and
     * AFASTADO are in neither this group nor the inactive one.
     */
    public static TrabalhadorSituacao[] getAtivos() {
        return new TrabalhadorSituacao[]{
            DESATIVADO,
            NORMAL,
            AVISO_INDENIZADO,
            AVISO_TRABALHADO};
    }

    public static TrabalhadorSituacao[] getInativos() {
        return new TrabalhadorSituacao[]{DESLIGADO};
    }

    /**
     * Keeps the input order and any duplicates; an empty list gives an empty list, and a null list
     * or null element throws NullPointerException.
     */
    public static List<String> getCodigos(List<TrabalhadorSituacao> situacoes) {
        List<String> codigos = new ArrayList<>();
        for (TrabalhadorSituacao s : situacoes) {
            codigos.add(s.getCodigo());
        }
        return codigos;
    }
}
