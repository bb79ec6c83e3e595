/*
 * Decodes the reply to a register-read request: 0 means the parameters were accepted and reading
 * started, 1 that they were invalid.
 */
package br.com.zalleto.sip.persistence.enums.ponto.rep.topData;

public enum SolicitarRegistroNsrRetorno {

    LEITURA_INICIADA(0, "Parâmetros aceitos"),
    ERRO_NO_INICIO_DA_LEITURA(1, "Parâmetros inválidos");

    private final int id;
    private final String descricao;

    /**
     * A null id or any code other than 0 and 1 gives null; the unboxed comparison matches by
     * value.
     */
    public static SolicitarRegistroNsrRetorno getBy(Integer id) {
        if (id != null) {
            for (SolicitarRegistroNsrRetorno retorno : SolicitarRegistroNsrRetorno.values()) {
                if (retorno.getId() == id) {
                    return retorno;
                }
            }
        }
        return null;
    }

    private SolicitarRegistroNsrRetorno(int id, String mensagem) {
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
