/*
 * Names the first four weeks of a month in order, each with a label; ordinal 0 is the first week.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SemanasMes {
    
    PRIMEIRA("1ª Semana do Mês."),
    SEGUNDA("2ª Semana do Mês."),
    TERCEIRA("3ª Semana do Mês."),
    QUARTA("4ª Semana do Mês.");
    
    private final String descricao;

    private SemanasMes(String descricao) {
        this.descricao = descricao;
    }
    
    public String getDescricao() {
        return descricao;
    }
}
