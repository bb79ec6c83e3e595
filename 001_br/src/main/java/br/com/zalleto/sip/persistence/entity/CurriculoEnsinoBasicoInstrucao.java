/*
 * Lists three basic-education levels, each with a string code and a display description, and
 * resolves a code back to its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CurriculoEnsinoBasicoInstrucao {

    EDUCACAO_INFANTIL("1", "Educação Infantil"),
    ENSINO_FUNDAMENTAL("2", "Ensino Fundamental"),
    ENSINO_MEDIO("3", "Ensino Médio");

    private final String codigo;
    private final String descricao;

    private CurriculoEnsinoBasicoInstrucao(String codigo, String descricao) {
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
     * Scans values() in order and returns null when no code matches, including for a null codigo.
     */
    public static CurriculoEnsinoBasicoInstrucao get(String codigo) {
        for (CurriculoEnsinoBasicoInstrucao i : values()) {
            if (i.getCodigo().equals(codigo)) {
                return i;
            }
        }
        return null;
    }

}
