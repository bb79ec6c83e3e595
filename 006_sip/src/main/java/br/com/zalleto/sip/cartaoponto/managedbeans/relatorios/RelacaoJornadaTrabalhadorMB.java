/*
 * Backs the worker workday report page. init builds a saved-filter controller for the current
 * user. onGerarRelatorio combines the controller's filter and the groupByJornada choice into fresh
 * parameters, asks the report service for a file for the selected entity, and exposes its path
 * hex-encoded. The bean holds no message bean, so failures in init or generation reach the JSF
 * caller instead of becoming page messages.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoJornadasTrabalhadorParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoJornadasTrabalhadorVo;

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
public class RelacaoJornadaTrabalhadorMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileNameHex;
    /**
     * Defaults to true, so the parameters receive true unless the view changes it before
     * generating.
     */
    private Boolean groupByJornada = true;
    private ReportState state = ReportState.FILTER;

    private FilterController<RelacaoJornadasTrabalhadorVo> controller;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @EJB
    private CartaoPontoRelatorioService service;
    @EJB
    private FilterService filterService;

    @PostConstruct
    public void init() {
        controller = new FilterControllerEntity(PontoMesVo.class, filterService, userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.REL_JORNADA_TRABALHADOR.getId());
    }

    public void onGerarRelatorio() throws Exception {
        FilterEntity filterEntity = controller.getFilterEntity();
        // A new parameters object is built on every click, so only fileNameHex and state carry
        // over from a previous generation.
        RelacaoJornadasTrabalhadorParameters parameters = new RelacaoJornadasTrabalhadorParameters(filterEntity, groupByJornada);

        File reportFile = service.getRelacaoJornadaTrabalhador(userSession.getEntidadeSelecionada(), parameters);
        // The path bytes use the platform default charset before hex encoding, so /tmp/a becomes
        // 2f746d702f61; state changes only after this succeeds, so an exception leaves the filter
        // screen showing.
        fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
        state = ReportState.SHOW_REPORT;
    }

    public void setStateAsFilter() {
        state = ReportState.FILTER;
    }

    public FilterController<RelacaoJornadasTrabalhadorVo> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public Boolean getGroupByJornada() {
        return groupByJornada;
    }

    public void setGroupByJornada(Boolean groupByJornada) {
        this.groupByJornada = groupByJornada;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public ReportState getState() {
        return state;
    }

}
