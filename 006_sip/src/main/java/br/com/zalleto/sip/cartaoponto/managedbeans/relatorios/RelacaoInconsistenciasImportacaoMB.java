/*
 * Backs a page that produces a report of import inconsistencies for the selected entity and the
 * year and month held by the shared exercise bean, switching between a filter screen and the
 * report view. onGerarRelatorio fills the parameters with the entity and the monthly reference
 * looked up for that year and month. It then gets a report file from the service and exposes the
 * file's path hex-encoded through getFileNameHex.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInconsistenciasImportacaoParameters;

import java.io.File;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.codec.binary.Hex;

@ViewScoped
@ManagedBean
public class RelacaoInconsistenciasImportacaoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileNameHex;
    private ReportState state = ReportState.FILTER;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @ManagedProperty("#{sipExercicioMB}")
    private SipExercicioMB sipExercicioMB;
    @EJB
    private CartaoPontoRelatorioService service;
    @EJB
    private CadastroReferenciaService referenciaService;
    private RelacaoInconsistenciasImportacaoParameters parameters;

    @PostConstruct
    private void init() {
        // Parameters are created here rather than at declaration; setParameters can still replace
        // them from the view.
        parameters = new RelacaoInconsistenciasImportacaoParameters();
    }

    public void onGerarRelatorio() {
        try {
            parameters.setEntidadeMinVo(userSession.getEntidadeSelecionada());
            // The reference is looked up again on every generation, so a year or month changed in
            // sipExercicioMB between clicks is picked up without rebuilding this bean.
            parameters.setReferenciaMinVo(referenciaService.getReferenciaMensalMin(userSession.getEntidadeSelecionada().getCodigo(), sipExercicioMB.getAno(), sipExercicioMB.getMes()));
            File reportFile = service.getRelacaoInconsistenciasImportacao(parameters);
            fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
            state = ReportState.SHOW_REPORT;
        } catch (BusinessException b) {
            messages.addWarning(b.getMessage());
        } catch (Exception e) {
            messages.addDefaultError();
            e.printStackTrace();
        }

    }

    public void setStateAsFilter() {
        state = ReportState.FILTER;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public ReportState getState() {
        return state;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }


    public RelacaoInconsistenciasImportacaoParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoInconsistenciasImportacaoParameters parameters) {
        this.parameters = parameters;
    }


    /**
     * JSF needs this setter to inject the sipExercicioMB managed property.
     */
    public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
        this.sipExercicioMB = sipExercicioMB;
    }

}
