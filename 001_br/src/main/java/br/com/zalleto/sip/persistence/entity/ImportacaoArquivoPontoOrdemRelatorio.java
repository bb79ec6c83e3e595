/*
 * Ordering options, each pairing a display label with a column expression qualified by the alias
 * t, which getAttribute returns unchanged.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ImportacaoArquivoPontoOrdemRelatorio {

    REGISTRO("Registro", "t.REGISTRO"),
    MATRICULA("Matrícula", "t.MATRICULA"),
    NOME("Nome", "t.NOME"),
    NUMERO_CARTAO("Núm. Cartão", "t.PTONUMCARTAO");

    private final String descricao;
    private final String attribute;

    private ImportacaoArquivoPontoOrdemRelatorio(String descricao, String attribute) {
        this.descricao = descricao;
        this.attribute = attribute;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getDescricao() {
        return descricao;
    }

}
