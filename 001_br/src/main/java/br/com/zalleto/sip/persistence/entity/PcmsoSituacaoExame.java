/*
 * Situation of a PCMSO exam, stored by Pcmso in SITUACAO_EXAME as a one-character text code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PcmsoSituacaoExame {

    REALIZADO("R", "Realizado"),
    PENDENTE("P", "Pendente"),
    CANCELADO("C", "Cancelado");

    private final String codigo;
    private final String descricao;

    PcmsoSituacaoExame(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
