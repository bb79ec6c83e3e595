/*
 * Backs the JSF view of the Relacao-Contribuicao-Previdenciaria report. init builds a filter
 * controller over RelacaoContribuicaoPrevidenciariaVO and presets situacao to
 * TrabalhadorSituacao.NORMAL. It also seeds year and month from the latest FOLHA_MENSAL reference
 * of the selected entity. onGerarRelatorio completes the parameters with the current filter and
 * entity. It then either rejects a grouped request that has no grouping chosen or calls
 * PrevidenciaService. In the second case it stores the bytes and the file name in the HTTP session
 * under downloadReport and downloadReportName.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.PrevidenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoContribuicaoPrevidenciariaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoContribuicaoPrevidenciariaVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.JRException;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class RelacaoContribuicaoPrevidenciariaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelacaoContribuicaoPrevidenciariaVO> controller;
    /**
     * Single instance shared by the view and both methods; its agrupamento flag and groupBy array
     * decide, in onGerarRelatorio, whether a report is generated at all.
     */
    private RelacaoContribuicaoPrevidenciariaParameters parameters = new RelacaoContribuicaoPrevidenciariaParameters();
    @EJB
    private PrevidenciaService previdenciaService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        try {
            // Built first, so the controller exists even if the reference lookup that follows
            // throws.
            controller = new FilterControllerEntity(RelacaoContribuicaoPrevidenciariaVO.class, filterService);
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(
                    userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);
            // Set after the lookup, so a failing lookup skips this preset as well as year and
            // month.
            controller.setFilterModelValue("situacao",
                    TrabalhadorSituacao.NORMAL);
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            // Reported instead of thrown, so bean construction succeeds even when no reference or
            // selected entity is available.
            messages.addError(e);
        }
    }

    /**
     * Only BusinessException is handled inside; JRException is declared to callers, and anything
     * else the service throws leaves the action.
     */
    public void onGerarRelatorio() throws JRException {

        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        if (parameters.getAgrupamento()) {
            parameters.getGroupBy();
        }

        try {
            // Grouped output needs at least one grouping. With agrupamento on and a zero-length
            // groupBy array, the user gets this error, no service call is made and any earlier
            // report in the session stays in place. With agrupamento off, the && short-circuits
            // and groupBy is not read.
            if (parameters.getAgrupamento() && parameters.getGroupBy().length == 0) {
                messages.addError("Selecione um Agrupamento para emitir Guia Agrupada");
            } else {
                // Reached either with agrupamento off or with at least one grouping selected, for
                // example one entry in groupBy.
                byte[] bytes = previdenciaService.getRelacaoContribuicaoPrevidenciaria(parameters);
                final HttpSession session = Faces.getSession();
                // Overwrites any earlier report stored under these keys in the same session.
                session.setAttribute("downloadReport", bytes);
                session.setAttribute("downloadReportName", "Relacao-Contribuicao-Previdenciaria.pdf");
            }
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public RelacaoContribuicaoPrevidenciariaParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoContribuicaoPrevidenciariaParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoContribuicaoPrevidenciariaVO> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
