/*
 * Drives a report page for RelacaoBancoHorasSinteticoVo rows with the same flow as
 * RelacaoBancoHorasAnaliticoMB. init loads the session entity's vigencias and builds a filter
 * controller. onGerarRelatorio fills the parameters and asks the service for a report file whose
 * path is kept hex-encoded, and the page state moves from FILTER to SHOW_REPORT, with
 * setStateAsFilter turning it back. Unlike that bean, its parameters can be replaced through a
 * setter.
 */
package br.com.zalleto.sip.bancohoras.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroBancoHorasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.jsf.util.ReportState;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBancoHorasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBancoHorasSinteticoVo;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.codec.binary.Hex;

@ViewScoped
@ManagedBean
public class RelacaoBancoHorasSinteticoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Created once per view and changed by each report run; setParameters can swap in another
     * instance.
     */
    private RelacaoBancoHorasParameters parameters = new RelacaoBancoHorasParameters();

    private FilterController<RelacaoBancoHorasSinteticoVo> controller;

    private String fileNameHex;

    private ReportState state = ReportState.FILTER;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private CadastroBancoHorasService service;

    @EJB
    private FilterService filterService;

    private List<RelacaoVigenciasVo> vigencias;

    @PostConstruct
    private void init() {
        try {
            // If this lookup throws, the controller is left null because both steps share the same
            // try.
            setVigencias(service.getVigencias(userSession.getEntidadeSelecionada().getCodigo()));
            controller = new FilterControllerEntity<>(RelacaoBancoHorasSinteticoVo.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() throws Exception {
        FilterEntity filterEntity = controller.getFilterEntity();
        // The filter entity is copied at run time, so filters changed after one run take effect on
        // the next.
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            File reportFile = service.getRelacaoBancoHorasSintetico(parameters);
            // For example, an absolute path /r.pdf becomes bytes 2F 72 2E 70 64 66, giving the
            // string 2f722e706466.
            fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
            state = ReportState.SHOW_REPORT;
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void setStateAsFilter() {
        state = ReportState.FILTER;
    }

    // Gets / Sets
    public RelacaoBancoHorasParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoBancoHorasParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoBancoHorasSinteticoVo> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<RelacaoVigenciasVo> getVigencias() {
        return vigencias;
    }

    public void setVigencias(List<RelacaoVigenciasVo> vigencias) {
        this.vigencias = vigencias;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public ReportState getState() {
        return state;
    }

}
