/*
 * Situation of a worker-portal request as judged by the supervisor or by HR. Stored by ordinal
 * (queries compare with 0 for PENDENTE and 1 for APROVADA), so the order must not change. Each
 * constant has a display name and the colour the portal shows it in.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SipwebSolicitacaoSituacao {

    PENDENTE("Pendente", "orange"),
    APROVADA("Aprovada", "green"),
    REJEITADA("Rejeitada", "red");

    private final String nome;
    private final String cor;

    SipwebSolicitacaoSituacao(String nome, String cor) {
        this.nome = nome;
        this.cor = cor;
    }

    public String getNome() {
        return nome;
    }

    public String getCor() {
        return cor;
    }

    public boolean isPendente() {
        return this == PENDENTE;
    }

    public boolean isAprovado() {
        return this == APROVADA;
    }

    public boolean isRejeitado() {
        return this == REJEITADA;
    }
}
