/*
 * Carries one aggregated payroll-detail row: company, registration, remuneration type, event code,
 * name and nature, an eSocial rubric nature code and description, payment type and a summed value.
 * The full constructor parses the rubric nature code from text. The shorter constructor fills only
 * the type, event name, nature and sum, and leaves the rest null. Apart from registroTce, which
 * has a setter, each value is read back as stored. getTipoDeRegistro and getKey derive short codes
 * from the stored fields.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.gov.mg.tce.persistence.entity.TipoRemuneracaoTceMg;

public class DetalhamentoFolhaPagamentoTceMgVO {

    private final String empresa;
    private final String registro;
    private final TipoRemuneracaoTceMg tipoRemuneracao;
    private final String codigoEvento;
    private final String nomeEvento;
    private final EventoNatureza naturezaEvento;
    private final Integer codigoNaturezaRubricaEsocial;
    private final String descricaoNaturezaRubricaEsocial;
    private final Double soma;
    private final String tipoDePagamento;
    private String codTipoReferencia;
    private String registroTce;

    public DetalhamentoFolhaPagamentoTceMgVO(
            String empresa,
            String registro,
            TipoRemuneracaoTceMg tipoRemuneracao,
            String codigoEvento,
            String nomeEvento,
            EventoNatureza naturezaEvento,
            String codigoNaturezaRubricaEsocial,
            String descricaoNaturezaRubricaEsocial,
            String tipoDePagamento,
            Double soma,
            String codTipoReferencia,
            String registroTce) {

        this.empresa = empresa;
        this.registro = registro;
        this.tipoRemuneracao = tipoRemuneracao;
        this.codigoEvento = codigoEvento;
        this.nomeEvento = nomeEvento;
        this.naturezaEvento = naturezaEvento;
        // The rubric nature code arrives as text. Null stays null, and any other value must be a
        // plain decimal integer, so "1000" becomes 1000, while "" or "12a" makes parseInt throw
        // NumberFormatException.
        this.codigoNaturezaRubricaEsocial = codigoNaturezaRubricaEsocial == null
                ? null
                : Integer.parseInt(codigoNaturezaRubricaEsocial);
        this.descricaoNaturezaRubricaEsocial = descricaoNaturezaRubricaEsocial;
        this.tipoDePagamento = tipoDePagamento;
        this.soma = soma;
        this.codTipoReferencia = codTipoReferencia;
        this.registroTce = registroTce;
    }

    /**
     * Builds a per-event total only. The identifying fields become null, and codTipoReferencia and
     * registroTce, which are not assigned here, keep their default null.
     */
    public DetalhamentoFolhaPagamentoTceMgVO(TipoRemuneracaoTceMg tipoRemuneracao, String nomeEvento, EventoNatureza naturezaEvento, Double soma) {
        this.empresa = null;
        this.registro = null;
        this.codigoEvento = null;
        this.codigoNaturezaRubricaEsocial = null;
        this.descricaoNaturezaRubricaEsocial = null;
        this.tipoDePagamento = null;

        this.tipoRemuneracao = tipoRemuneracao;
        this.nomeEvento = nomeEvento;
        this.naturezaEvento = naturezaEvento;
        this.soma = soma;
    }

    public final TipoRemuneracaoTceMg getTipoRemuneracao() {
        return this.tipoRemuneracao;
    }

    public final String getNomeEvento() {
        return this.nomeEvento;
    }

    public final EventoNatureza getNaturezaEvento() {
        return this.naturezaEvento;
    }

    /**
     * Unboxes soma, so the object must have been built with a non-null sum, or this call throws
     * NullPointerException.
     */
    public final double getSoma() {
        return this.soma;
    }

    public Integer getCodigoNaturezaRubricaEsocial() {
        return codigoNaturezaRubricaEsocial;
    }

    public String getDescricaoNaturezaRubricaEsocial() {
        return descricaoNaturezaRubricaEsocial;
    }

    public String getCodigoEvento() {
        return codigoEvento;
    }

    public String getTipoDePagamento() {
        return tipoDePagamento;
    }

    public String getEmpresa() {
        return empresa;
    }

    public String getRegistro() {
        return registro;
    }

    /**
     * Chooses the code from the event nature alone: PROVENTO gives "11", and every other nature,
     * null included, gives "12".
     */
    public String getTipoDeRegistro() {
        return naturezaEvento == EventoNatureza.PROVENTO ? "11" : "12";
    }

    /**
     * Joins the three fields with no separator, so empresa "1", registro "25" and tipoDePagamento
     * "F" give "125F". A null field contributes the text "null", so every object from the shorter
     * constructor gets the key "nullnullnull".
     */
    public String getKey() {
        return this.empresa + this.registro + this.tipoDePagamento;
    }

    public String getRegistroTce() {
        return registroTce;
    }

    public void setRegistroTce(String registroTce) {
        this.registroTce = registroTce;
    }

    /**
     * Lists only the four fields that the shorter constructor sets.
     */
    @Override
    public String toString() {
        return "DetalhamentoFolhaPagamentoTceMgVO [tipoRemuneracao=" + tipoRemuneracao + ", nomeEvento=" + nomeEvento + ", naturezaEvento="
                + naturezaEvento + ", soma=" + soma + "]";
    }

}
