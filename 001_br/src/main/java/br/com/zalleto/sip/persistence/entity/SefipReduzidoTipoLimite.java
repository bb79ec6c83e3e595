/*
 * Lists the periods a limit can cover, month, year or contract, each with a display label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SefipReduzidoTipoLimite {

    MES("Mês"),
    ANO("Ano"),
    CONTRATO("Contrato");

    private final String descricao;

    SefipReduzidoTipoLimite(String contrato) {
        this.descricao = contrato;
    }

    public String getDescricao() {
        return descricao;
    }

}
