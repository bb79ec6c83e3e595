/*
 * Backs a page that switches between a filter form and a generated weekly worked-hours report. At
 * construction it builds a saved-filter controller for the current user and pre-fills year and
 * month from the selected entity's latest FOLHA_MENSAL reference. onGerarRelatorio merges the
 * controller's filter and the selected entity into the shared parameters, asks the report service
 * for a file, and stores the file's path hex-encoded for the view. The state field tells the page
 * which screen to show, and setStateAsFilter goes back to the filter without clearing the last
 * file name.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasTrabalhadaSemanaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasTrabalhadaSemanaVo;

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
public class RelacaoHorasTrabalhadaSemanaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hex form of the last generated report's absolute path; null until the first successful
     * generation, and left unchanged by a failed one or by setStateAsFilter.
     */
    private String fileNameHex;
    private ReportState state = ReportState.FILTER;
    private FilterController<RelacaoHorasTrabalhadaSemanaVo> controller;
    private RelacaoHorasTrabalhadaSemanaParameters parameters = new RelacaoHorasTrabalhadaSemanaParameters();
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
                    RelacaoHorasTrabalhadaSemanaVo.class,
                    filterService,
                    userSession.getUsuarioSip().getCodigo(),
                    FiltroWebSaveLoadEnum.REL_HORAS_TRABALHADAS_SEMANA.getId()
            );

            // Year and month are set only when a reference exists; with none, the parameters keep
            // the values their constructor gives.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            if (referencia != null) {
                parameters.setAno(referencia.getAno());
                parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
            }

            // Called whether or not a reference was found, and only after year and month have been
            // set.
            parameters.setPeriodoSelecionado();
        } catch (Exception e) {
            // Any failure, for example a null user or entity in the session, becomes a page
            // message; controller may then stay null, so a later onGerarRelatorio fails at
            // controller.getFilterEntity() and reports through its own catch.
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        try {
            FilterEntity filterEntity = controller.getFilterEntity();
            parameters.setFilterEntity(filterEntity);
            parameters.setEntidade(userSession.getEntidadeSelecionada());
            File reportFile = null;
            reportFile = service
                    .getRelacaoHorasTrabalhadaSemana(parameters);
            // getBytes() uses the platform default charset; for example the path /tmp/a becomes
            // 2f746d702f61.
            fileNameHex = Hex.encodeHexString(reportFile
                    .getAbsolutePath().getBytes());
            // Switched only after the file exists; any exception above leaves the page on its
            // current screen and shows the error instead.
            state = ReportState.SHOW_REPORT;
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void setStateAsFilter() {
        state = ReportState.FILTER;
    }

    public FilterController<RelacaoHorasTrabalhadaSemanaVo> getController() throws Exception {
        return controller;
    }

    public RelacaoHorasTrabalhadaSemanaParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoHorasTrabalhadaSemanaParameters parameters) {
        this.parameters = parameters;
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

    public String getFileNameHex() {
        return fileNameHex;
    }

}
