/*
 * Lists the options for a worker's event averages, each with a Portuguese display description;
 * unlike the sibling enums, it offers no lookup from a stored code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum OpcoesEventoMediasTrabalhador {
    VANTAGENS_FIXAS("Vantagens Fixas"),
    DECIMO_TERCEIRO("Décimo Terceiro"),
    LICENCA_PREMIO("Licença Prêmio"),
    FERIAS("Férias"),
    MATERNIDADE("Maternidade"),
    EVENTO("Evento");

    private final String descricao;

    private OpcoesEventoMediasTrabalhador(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
