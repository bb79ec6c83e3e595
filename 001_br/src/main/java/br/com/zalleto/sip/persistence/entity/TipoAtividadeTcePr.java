/*
 * Six activity kinds with string codes "1" to "6" and a description. Only getters are provided,
 * with no lookup by code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoAtividadeTcePr {
    DIRECAO_ADMINISTRACAO("1", "Direção ou Administração"),
    DOCENCA("2", "Docênça"),
    INSPECAO("3", "Inspeção"),
    ORIENTACAO_EDUCACIONAL("4", "Orientação Educacional"),
    PLANEJAMENTO("5", "Planejamento"),
    SUPERVISAO("6", "Supervisão");

    private final String codigo;
    private final String descricao;

    private TipoAtividadeTcePr(String codigo, String descricao) {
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
