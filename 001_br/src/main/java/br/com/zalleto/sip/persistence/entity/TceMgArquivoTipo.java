/*
 * Lists remittance file types, each with a display description; get turns a description back into
 * a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TceMgArquivoTipo {

    IDENTIFICAO_REMESSA("Identificação da Remessa"),
    PESSOA("Pessoas Físicas"),
    TETO_REMUNERATORIO("Teto Remuneratório"),
    FOLHA_PAGAMENTO_ORGAO("Folha de Pagamento do Orgão"),
    RESPONSAVEL_INFORMACAO("Responsável pelo envio das Informações"),
    CONSIDERACOES("Considerações");

    private final String descricao;

    public static TceMgArquivoTipo get(final String descricao) {
        for (TceMgArquivoTipo t : values()) {
            // The lookup needs an exact, case-sensitive match. A null argument matches nothing, so
            // it falls through to IDENTIFICAO_REMESSA like any unknown text.
            if (t.getDescricao().equals(descricao)) {
                return t;
            }
        }
        return IDENTIFICAO_REMESSA;
    }

    private TceMgArquivoTipo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
