package br.com.zalleto.sip.persistence.enums.tce.pr;

/**
 * Files of the TCE-PR export, each with a display label.
 */
public enum TipoArquivo {

    FOLHA_PAGAMENTO("Folha de Pagamento"),
    HISTORICO_FUNCIONAL("Histórico Funcional");

    private final String descricao;

    TipoArquivo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
