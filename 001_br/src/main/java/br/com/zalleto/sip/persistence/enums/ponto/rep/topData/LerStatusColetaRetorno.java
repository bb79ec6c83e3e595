/*
 * Decodes status codes 1 to 5 into constants whose messages run from search in progress, through
 * found, found and last, and not found, to request refused.
 */
package br.com.zalleto.sip.persistence.enums.ponto.rep.topData;

public enum LerStatusColetaRetorno {

    EM_ANDAMENTO(1, "A busca do registro está em andamento."),
    FINALIZADA_COM_REGISTRO(2, "O registro foi localizado."),
    FINALIZADA_COM_ULTIMO_REGISTRO(3, "O registro foi localizado e é o último registro contido na MRP."),
    FINALIZADA_SEM_REGISTRO(4, "O registro não foi localizado."),
    SOLICITACAO_RECUSADA(5, "A solicitação foi recusada pelo relógio, verifique se o mesmo está sendo utilizado por outro processo/aplicação.");

    private final int id;
    private final String descricao;

    /**
     * Takes a primitive int, so there is no null case. The id > 0 guard returns null for zero and
     * negatives without scanning, and codes above 5 also give null once the scan finds no match.
     */
    public static LerStatusColetaRetorno getBy(int id) {
        if (id > 0) {
            for (LerStatusColetaRetorno retorno : LerStatusColetaRetorno.values()) {
                if (retorno.getId() == id) {
                    return retorno;
                }
            }
        }
        return null;
    }

    private LerStatusColetaRetorno(int id, String mensagem) {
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
