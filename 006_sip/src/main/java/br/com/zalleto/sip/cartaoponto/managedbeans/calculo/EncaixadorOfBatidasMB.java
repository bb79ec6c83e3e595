/*
 * Fits ("encaixar") the punches of each selected time card into place through the encaixe service,
 * and also serves as that service's progress source. onStartProcessAndCleanup logs the entity and
 * period, starts the inherited process, then asks the service to delete punches ("pontos") for the
 * current reference. The filter controller comes from calculatorOfCartaoPontoMB, so the log
 * reflects the same filter as the listing.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoPontoProgressService;
import br.com.zalleto.sip.business.api.cartaoponto.encaixe.EncaixadorOfBatidasService;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class EncaixadorOfBatidasMB extends GenericCartaoPontoJsfProgress implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private EncaixadorOfBatidasService encaixadorService;
    @ManagedProperty("#{calculatorOfCartaoPontoMB.controller}")
    private FilterController<?> controller;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.identificador}")
    private String cnpj;

    //<editor-fold defaultstate="collapsed" desc="Processamento">
    @Override
    public void execute(String entidadeCodigo, String registro, ReferenciaMinVo referencia) throws Exception {
        // Called once for each record with the reference being processed, and any exception goes
        // back to the caller unchanged.
        encaixadorService.encaixar(entidadeCodigo, registro, referencia);
    }

    @Override
    protected CartaoPontoProgressService getProgressService() {
        return encaixadorService;
    }

    /**
     * The deletion comes after onStartProcess, so it uses the reference the inherited process
     * holds by then.
     */
    public void onStartProcessAndCleanup() {
        log();
        super.onStartProcess();
        encaixadorService.deletePontosOfNotUserOfCartaoDePonto(super.getReferencia());
    }

    private void log() {
        String message = "Encaixar Batidas->"
                + "[Entidade:" + entidadeCodigo
                + ";Ano:" + super.getSipExercicioMB().getAno()
                + ";Mês:" + super.getSipExercicioMB().getMes() + "] ";

        // Unlike the calculation log, this message has no summary-only flag.
        getLogger().logAsExecutou(message, controller);

    }

//</editor-fold>
    public void setController(FilterController<?> controller) {
        this.controller = controller;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

}
