/*
 * Mutable holder for the inputs of a punch-card calculation: entity code, worker registro, a date
 * period, an only-summarize flag and the logged user. It is filled through the full constructor,
 * through the setters, or through fromPonto for a single day.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.Date;

public class CalculateUserParam {

    private String entidadeCodigo;
    private String registro;
    private Date periodoInicio;
    private Date periodoFim;
    /**
     * Starts as FALSE. The full constructor and the setter overwrite it with whatever they
     * receive, including null.
     */
    private Boolean isOnlySummarize = Boolean.FALSE;
    /**
     * There is no setter, so this is set only by the full constructor and otherwise stays null.
     */
    private Usuario usuarioLogado;

    public CalculateUserParam() {
    }

    public CalculateUserParam(String entidadeCodigo, String registro, Date periodoInicio, Date periodoFim, Boolean isOnlySummarize,
            Usuario usuarioLogado) {
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.periodoInicio = periodoInicio;
        this.periodoFim = periodoFim;
        this.isOnlySummarize = isOnlySummarize;
        this.usuarioLogado = usuarioLogado;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Date getPeriodoInicio() {
        return periodoInicio;
    }

    public void setPeriodoInicio(Date periodoInicio) {
        this.periodoInicio = periodoInicio;
    }

    public Date getPeriodoFim() {
        return periodoFim;
    }

    public void setPeriodoFim(Date periodoFim) {
        this.periodoFim = periodoFim;
    }

    /**
     * Returns the Boolean wrapper, which can be null if null was passed in. Callers that unbox it
     * must guard against that.
     */
    public Boolean getOnlySummarize() {
        return isOnlySummarize;
    }

    public void setOnlySummarize(Boolean onlySummarize) {
        isOnlySummarize = onlySummarize;
    }

    public Usuario getUsuarioLogado() {
        return usuarioLogado;
    }

    /**
     * Builds a one-day request in which start and end are both the Ponto's date. isOnlySummarize
     * stays FALSE and usuarioLogado stays null.
     */
    public static CalculateUserParam fromPonto(Ponto ponto) {
        CalculateUserParam param = new CalculateUserParam();
        param.entidadeCodigo = ponto.getEntidadeCodigo();
        param.registro = ponto.getRegistro();
        param.periodoInicio = ponto.getData();
        param.periodoFim = ponto.getData();
        return param;
    }
}
