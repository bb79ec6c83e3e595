/*
 * Lists the twelve worker report selections, each holding the display text getNome returns. The
 * constants form two parallel blocks of six. Each block has three gozo states (em, iniciando,
 * finalizando) followed by three pagamento states (all, calculados, não calculados). The first
 * block covers férias and plain pagamento, the second covers licença-premio and pecúnia.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ReportTrabalhadoresGozoOptions {

    EM_GOZO_FERIAS("Trabalhadores em Gozo de Férias"),
    INICIANDO_GOZO_FERIAS("Trabalhadores Iniciando Gozo de Férias"),
    FINALIZANDO_GOZO_FERIAS("Trabalhadores Finalizando Gozo de Férias"),
    PAGAMENTO("Trabalhadores em Pagamento"),
    PAGAMENTO_CALCULADOS("Trabalhadores em Pagamento calculados"),
    PAGAMENTO_NAO_CALCULADOS("Trabalhadores em Pagamento não calculados"),
    EM_GOZO_LICENCA_PREMIO("Trabalhadores em Gozo de Licença-Premio"),
    INICIANDO_GOZO_LICENCA_PREMIO("Trabalhadores Iniciando Gozo de Licença-Premio"),
    FINALIZANDO_GOZO_LICENCA_PREMIO("Trabalhadores Finalizando Gozo de Licença-Premio"),
    PAGAMENTO_PECUNIARIA("Trabalhadores em Pagamento (Pecúnia)"),
    PAGAMENTO_PECUNIARIA_CALCULADOS("Trabalhadores em Pagamento(Pecúnia) calculados"),
    PAGAMENTO_PECUNIARIA_NAO_CALCULADOS("Trabalhadores em Pagamento(Pecúnia) não calculados");
    /**
     * Carries display text only. Nothing maps the text back to a constant, so code must match on
     * the constant itself.
     */
    private final String nome;

    ReportTrabalhadoresGozoOptions(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }
}
