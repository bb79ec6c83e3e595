/*
 * What the workers that receive a copy of an occurrence or absence share with its owner; the
 * screens pass the constant's name.
 */
package br.com.zalleto.sip.persistence.enums.geral;

public enum TipoReplicacao {

    CARGO("Cargo"),
    DIVISAO("Divisão"),
    SUB_DIVISAO("Subdivisão"),
    UNIDADE("Unidade"),
    LOCAL_TRABALHO("Local de Trabalho"),
    JORNADA("Jornada");

    private final String descricao;

    private TipoReplicacao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
