/*
 * Drives a report page for RelacaoBancoHorasAnaliticoVo rows, switching between a filter state and
 * a report-display state. On creation it loads the vigencias of the session's selected entity and
 * builds a filter controller. onGerarRelatorio copies the controller's filter and the selected
 * entity into the parameters, has the service produce a report file and exposes that file's path
 * as a hex string. setStateAsFilter goes back to filtering.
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
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBancoHorasAnaliticoVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBancoHorasParameters;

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
@ManagedBean(name = "relacaoBancoHorasAnaliticoMB")
public class RelacaoBancoHorasAnaliticoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelacaoBancoHorasAnaliticoVo> controller;

    /**
     * Hex of the report file's absolute path bytes; for example, the path /a gives bytes 0x2F 0x61
     * and so the string 2f61.
     */
    private String fileNameHex;

    private RelacaoBancoHorasParameters parameters = new RelacaoBancoHorasParameters();

    /**
     * Starts in FILTER; only a successful onGerarRelatorio moves it to SHOW_REPORT.
     */
    private ReportState state = ReportState.FILTER;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private CadastroBancoHorasService service;

    @EJB
    private FilterService filterService;

    private List<RelacaoVigenciasVo> listaVigencias;

    @PostConstruct
    private void init() {
        try {
            // Both steps share one try, so if loading vigencias throws, the controller is not
            // built either.
            setListaVigencias(service.getVigencias(userSession.getEntidadeSelecionada().getCodigo()));
            controller = new FilterControllerEntity<>(RelacaoBancoHorasAnaliticoVo.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() throws Exception {
        FilterEntity filterEntity = controller.getFilterEntity();
        // parameters is reused across runs, so each run overwrites the filter and entity set by
        // the last one.
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            File reportFile = service.getRelacaoBancoHorasAnalitico(parameters);
            // getBytes uses the platform default charset, so non-ASCII path characters are encoded
            // according to the server's setting.
            fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
            state = ReportState.SHOW_REPORT;
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void setStateAsFilter() {
        state = ReportState.FILTER;
    }

    public FilterController<RelacaoBancoHorasAnaliticoVo> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public RelacaoBancoHorasParameters getParameters() {
        return parameters;
    }

    public List<RelacaoVigenciasVo> getListaVigencias() {
        return listaVigencias;
    }

    public void setListaVigencias(List<RelacaoVigenciasVo> listaVigencias) {
        this.listaVigencias = listaVigencias;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public ReportState getState() {
        return state;
    }
}
