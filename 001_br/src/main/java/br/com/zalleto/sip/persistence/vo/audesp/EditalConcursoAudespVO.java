/*
 * Carries the data of one contest notice (edital) for Audesp. The number, type, dates, publication
 * vehicle and place, and the responsible CPF are fixed when the object is built. The responsible
 * person's cargo and função, the PDF id and the PDF bytes can change and are filled in through
 * setters afterwards. isInicial marks the opening notice.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.entity.LocalPublicacao;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;

import java.util.Date;

public class EditalConcursoAudespVO {

    private final String numeroEdital;
    private final ConcursoEditalTipo tipoEdital;
    private final Date dataEdital;
    private final Date dataPublicacaoEdital;
    private final VeiculoPublicacao veiculoPublicacao;
    private final LocalPublicacao localPublicacao;

    private final String cpfResponsavel;
    /**
     * Not final and not set by the constructor, so it stays null until setCargoResponsavel is
     * called; funcaoResponsavel behaves the same way.
     */
    private String cargoResponsavel;
    private String funcaoResponsavel;

    private Integer idPdf;
    /**
     * Starts null and only setPdf fills it, while idPdf may already come from the constructor.
     */
    private byte[] pdf;

    /**
     * The argument order differs from the field order: the publication date comes second, ahead of
     * the type and the edital date. Both dates are Date, so swapped arguments still compile.
     */
    public EditalConcursoAudespVO(String numeroEdital, Date dataPublicacaoEdital, ConcursoEditalTipo tipoEdital, Date dataEdital, VeiculoPublicacao veiculoPublicacao, LocalPublicacao localPublicacao, String cpfResponsavel, Integer idPdf) {
        this.numeroEdital = numeroEdital;
        this.dataPublicacaoEdital = dataPublicacaoEdital;
        this.tipoEdital = tipoEdital;
        this.dataEdital = dataEdital;
        this.veiculoPublicacao = veiculoPublicacao;
        this.localPublicacao = localPublicacao;
        this.cpfResponsavel = cpfResponsavel;
        this.idPdf = idPdf;
    }

    public String getNumeroEdital() {
        return numeroEdital;
    }

    public Date getDataPublicacaoEdital() {
        return dataPublicacaoEdital;
    }

    public ConcursoEditalTipo getTipoEdital() {
        return tipoEdital;
    }

    public Date getDataEdital() {
        return dataEdital;
    }

    /**
     * The initial edital is the opening notice (ABERTURA).
     */
    public boolean isInicial() {
        // Calling equals on the constant makes a null tipoEdital give false instead of throwing.
        return ConcursoEditalTipo.ABERTURA.equals(tipoEdital);
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    public LocalPublicacao getLocalPublicacao() {
        return localPublicacao;
    }

    public String getCpfResponsavel() {
        return cpfResponsavel;
    }

    public String getCargoResponsavel() {
        return cargoResponsavel;
    }

    public void setCargoResponsavel(String cargoResponsavel) {
        this.cargoResponsavel = cargoResponsavel;
    }

    public String getFuncaoResponsavel() {
        return funcaoResponsavel;
    }

    public void setFuncaoResponsavel(String funcaoResponsavel) {
        this.funcaoResponsavel = funcaoResponsavel;
    }

    public Integer getIdPdf() {
        return idPdf;
    }

    public void setIdPdf(Integer idPdf) {
        this.idPdf = idPdf;
    }

    public byte[] getPdf() {
        return pdf;
    }

    public void setPdf(byte[] pdf) {
        this.pdf = pdf;
    }

}
