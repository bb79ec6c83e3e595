/*
 * Decodes the codes 0, 1 and 4 into success, error and waiting constants; codes 2 and 3 have no
 * constant.
 */
package br.com.zalleto.sip.persistence.enums.ponto.rep.topData;

public enum SolicitarDadosEmpregadorRetorno {

    SUCESSO(0, "Os dados foram solicitados com sucesso."),
    ERRO(1, "Ocorreu um erro na solicitação dos dados."),
    AGUARDANDO(4, "Aguardando resposta do REP.");

    private final int id;
    private final String descricao;

    /**
     * Returns null for a null id and for 2, 3 or any other unlisted code. A null result therefore
     * does not tell a missing code from an unknown one. The Integer is unboxed, so matching is by
     * value.
     */
    public static SolicitarDadosEmpregadorRetorno getBy(Integer id) {
        if (id != null) {
            for (SolicitarDadosEmpregadorRetorno retorno : SolicitarDadosEmpregadorRetorno.values()) {
                if (retorno.getId() == id) {
                    return retorno;
                }
            }
        }
        return null;
    }

    private SolicitarDadosEmpregadorRetorno(int id, String mensagem) {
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
