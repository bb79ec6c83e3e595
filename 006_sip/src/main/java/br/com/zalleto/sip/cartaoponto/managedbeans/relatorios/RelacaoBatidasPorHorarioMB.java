/*
 * Backs a view-scoped JSF page that produces a report through
 * RelatorioBatidasPorHorarioImpl.getBy. It offers two choices lists: every TipoBatidasEnum value
 * and two ordering options. init builds the saved-filter controller, the choices list and a params
 * object that starts with MATRICULA ordering. The page edits that params object through getParams.
 * onGerarRelatorio passes params, the controller's current filter entity and the selected entity
 * to the report, stores the hex-encoded file path and sets state to SHOW_REPORT. Unlike the
 * sibling beans, this class is not Serializable and exposes a general setState.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.impl.cartaoponto.RelatorioBatidasPorHorarioImpl;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasAcimaEsperadoVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasPorHorarioParams;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasPorHorarioVo;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.codec.binary.Hex;

@ManagedBean
@ViewScoped
public class RelacaoBatidasPorHorarioMB {

    /**
     * Hex of the last report file's absolute path. It is null before the first successful
     * generation.
     */
    private String fileNameHex;
    private ReportState state = ReportState.FILTER;
    private FilterController<RelacaoBatidasPorHorarioVo> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;

    @EJB
    private RelatorioBatidasPorHorarioImpl relatorioBatidasPorHorarioImpl;

    @EJB
    private FilterService filterService;

    /**
     * Filled once in init with every TipoBatidasEnum constant, in declaration order, for the page
     * to offer.
     */
    private List<RelacaoBatidasPorHorarioParams.TipoBatidasEnum> tiposBatida;

    /**
     * Only two ordering choices are offered, MATRICULA first.
     */
    private ReportOptions[] orderByList = new ReportOptions[]{ReportOptions.MATRICULA, ReportOptions.ALFABETICA};

    /**
     * There is no setter; the page changes fields on the object returned by getParams, which init
     * creates.
     */
    private RelacaoBatidasPorHorarioParams params;

    @PostConstruct
    private void init() {
        // This is a raw constructor typed with RelacaoBatidasPorHorarioVo, matching the field's
        // declared type; the compiler only issues an unchecked warning.
        controller = new FilterControllerEntity(RelacaoBatidasPorHorarioVo.class, filterService, userSessionMB.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.REL_BATIDAS_HORARIO.getId());
        // Arrays.asList returns a fixed-size list, so adding to or removing from tiposBatida
        // throws UnsupportedOperationException.
        tiposBatida = Arrays.asList(RelacaoBatidasPorHorarioParams.TipoBatidasEnum.values());
        // The default ordering is MATRICULA, which matches the first entry of orderByList.
        params = new RelacaoBatidasPorHorarioParams(ReportOptions.MATRICULA);
    }

    public void onGerarRelatorio() throws Exception {
        FilterEntity filterEntity = controller.getFilterEntity();
        // The filter and the entity go as separate arguments, and params itself is not changed
        // here. An exception here leaves state and fileNameHex as they were.
        File reportFile = relatorioBatidasPorHorarioImpl.getBy(params, filterEntity, userSessionMB.getEntidadeSelecionada());
        // Encoded with the platform default charset, so for example "/x" becomes "2f78".
        this.fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
        this.state = ReportState.SHOW_REPORT;
    }

    public void setStateAsFilter() {
        this.state = ReportState.FILTER;
    }

    public ReportState getState() {
        return state;
    }

    public ReportOptions[] getOrderByList() {
        return orderByList;
    }

    public List<RelacaoBatidasPorHorarioParams.TipoBatidasEnum> getTiposBatida() {
        return tiposBatida;
    }

    /**
     * Accepts any state, whereas setStateAsFilter can only return to FILTER.
     */
    public void setState(ReportState state) {
        this.state = state;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public FilterController<RelacaoBatidasPorHorarioVo> getController() {
        return controller;
    }

    public RelacaoBatidasPorHorarioParams getParams() {
        return params;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }
    
}
