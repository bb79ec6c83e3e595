/*
 * Backs the possible-inconsistencies report page. init creates a saved-filter controller for the
 * current user and pre-fills year and month from the selected entity's latest FOLHA_MENSAL
 * reference. onGerarRelatorio copies the filter and entity into the shared parameters, asks the
 * report service for the file, and exposes its path hex-encoded. The state field switches the page
 * between filter and report, and setStateAsFilter returns to the filter while keeping the
 * parameters and the last file name.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.business.util.exception.ReferenciaEncerradaException;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPossiveisIncosistenciasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPossiveisIncosistenciasVo;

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
public class RelacaoPossiveisInconsistenciasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileNameHex;
    private ReportState state = ReportState.FILTER;
    /**
     * Created at declaration so init can write year and month into it; it lives for the whole view
     * and is reused by every generation.
     */
    private RelacaoPossiveisIncosistenciasParameters parameters = new RelacaoPossiveisIncosistenciasParameters();
    private FilterController<RelacaoPossiveisIncosistenciasVo> controller;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @EJB
    private CartaoPontoRelatorioService service;
    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(
                    RelacaoPossiveisIncosistenciasVo.class,
                    filterService,
                    userSession.getUsuarioSip().getCodigo(),
                    FiltroWebSaveLoadEnum.REL_INCONSISTENCIAS.getId()
            );
            // Only an existing reference overrides year and month; with none, the parameters keep
            // their constructor values.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            if (referencia != null) {
                parameters.setAno(referencia.getAno());
                parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
            }
        } catch (Exception e) {
            // Errors from building the controller or looking up the reference become page
            // messages; if the controller was not created, it stays null.
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() throws Exception {
        // These steps run outside the try, so a null controller or a session failure propagates to
        // the caller instead of becoming a message.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            File reportFile = service.getRelacaoPossiveisInconsistencias(parameters);
            fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
            state = ReportState.SHOW_REPORT;
        } catch (ReferenciaEncerradaException e) {
            messages.addError(e);
        }

    }

    public void setStateAsFilter() {
        state = ReportState.FILTER;
    }

    public RelacaoPossiveisIncosistenciasParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoPossiveisIncosistenciasParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoPossiveisIncosistenciasVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public ReportState getState() {
        return state;
    }

    /**
     * Null until the first successful generation; later failures keep the previous value.
     */
    public String getFileNameHex() {
        return fileNameHex;
    }

}
