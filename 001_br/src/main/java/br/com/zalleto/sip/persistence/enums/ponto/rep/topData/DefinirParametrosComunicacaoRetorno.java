/*
 * Translates numeric return codes 0 to 6 into constants with Portuguese messages. Code 0 is
 * SUCESSO and each other code names the one parameter whose configuration failed.
 */
package br.com.zalleto.sip.persistence.enums.ponto.rep.topData;

public enum DefinirParametrosComunicacaoRetorno {

    SUCESSO(0, "Parâmetros corretos"),
    ERRO_IP(1, "Erro na configuração do IP"),
    ERRO_CHAVE_COMUNICACA(2, "Erro na configuração da Chave de Comunicação"),
    ERRO_PORTA_COMUNICACAO(3, "Erro na configuração da porta de comunicação"),
    ERRO_MASCARA_REDE(4, "Erro na configuração da mascara de rede"),
    ERRO_GATEWAY(5, "Erro na configuração do gateway"),
    ERRO_CPF_RESPONSAVEL(6, "Erro na configuração do CPF do responsável");

    private final int id;
    private final String descricao;

    /**
     * Returns null for a null id or an unmatched code such as 7. The Integer is unboxed for the ==
     * test, so it compares values, not references.
     */
    public static DefinirParametrosComunicacaoRetorno getBy(Integer id) {
        if (id != null) {
            for (DefinirParametrosComunicacaoRetorno retorno : DefinirParametrosComunicacaoRetorno.values()) {
                if (retorno.getId() == id) {
                    return retorno;
                }
            }
        }
        return null;
    }

    /**
     * The second argument is stored as descricao, the text getDescricao returns.
     */
    private DefinirParametrosComunicacaoRetorno(int id, String mensagem) {
        this.id = id;
        this.descricao = mensagem;
    }

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

}
