/*
 * Backs the page for the chart report of workers per lotação, scoped to the entity selected in the
 * user session. init builds a filter controller over RelatorioGraficoTrabalhadoresPorLotacaoVo and
 * presets the year and month from that entity's latest FOLHA_MENSAL reference. onGerarRelatorio
 * merges the current filter and entity into parameters, fetches the report bytes from the service,
 * and stores them and a file name in the HTTP session. Failures in either step are shown through
 * messages instead of being thrown.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioGraficoTrabalhadoresPorLotacaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relatorioGraficoTrabalhadoresPorLotacaoMB")
public class RelatorioGraficoTrabalhadoresPorLotacaoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioGraficoTrabalhadoresPorLotacaoVo> controller;
    /**
     * Holds the year, month, filter and entity. The page can replace or edit it between init and
     * onGerarRelatorio.
     */
    private RelatorioGraficoTrabalhadoresPorLotacaoParameters parameters = new RelatorioGraficoTrabalhadoresPorLotacaoParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private RelatorioGraficoTrabalhadoresPorLotacaoService service;

    @PostConstruct
    private void init() {
        try {
            // The controller is built first, so a failing reference lookup below still leaves a
            // usable filter.
            controller = new FilterControllerEntity<>(RelatorioGraficoTrabalhadoresPorLotacaoVo.class, filterService);
            // Requires a selected entity in the session; getCodigo is called on it directly.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(
                    userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);
            parameters.setAno(referencia.getAno());
            // Converts the reference's month code into the enum the form uses. Together with the
            // year, this makes the latest processed month the default.
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            // Any exception in the block lands here. The defaults set before the failure remain,
            // and the later ones are skipped.
            this.messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        // The filter is taken from the controller at click time rather than at init, so it
        // reflects the user's current choices.
        this.parameters.setFilterEntity(filterEntity);
        this.parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = this.service.getRelatorioGraficoTrabalhadoresPorLotacao(this.parameters);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // The bytes and this name overwrite whatever an earlier report left under the same
            // session keys.
            session.setAttribute("downloadReportName", "relatorio-grafico-trabalhadores-por-lotacao");
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public RelatorioGraficoTrabalhadoresPorLotacaoParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioGraficoTrabalhadoresPorLotacaoParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelatorioGraficoTrabalhadoresPorLotacaoVo> getController() {
        return controller;
    }

    /**
     * Setter used by JSF to inject the #{messages} bean; the same applies to setUserSession.
     */
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
