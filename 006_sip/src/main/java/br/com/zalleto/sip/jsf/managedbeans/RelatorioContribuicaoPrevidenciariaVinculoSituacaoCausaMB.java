/*
 * Builds a report through PrevidenciaService.getRelatorioContribPrevidVinculoSituacaoCausa for the
 * entity currently selected in the user session. When the bean is created, init sets up a filter
 * controller over RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaVO and sets the report
 * period from the latest FOLHA_MENSAL reference. Unlike the neighbouring report beans, it sets no
 * situacao filter value. onGerarRelatorio adds the current filter entity and the selected entity
 * to the parameters, calls the service and leaves the bytes and a download name in the HTTP
 * session. Initialization errors and business errors are reported through the messages bean.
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
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaVO> controller;
    /**
     * One instance carries year and month from init and receives filter entity and entity each
     * time onGerarRelatorio runs.
     */
    private RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters parameters = new RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters();

    @EJB
    private FilterService filterService;
    @EJB
    private PrevidenciaService previdenciaService;
    @EJB
    private CadastroReferenciaService referenciaService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    /**
     * Called after injection. Any exception, for example when no reference exists, is passed to
     * messages; controller stays usable if it was built before the failure.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<>(RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaVO.class, filterService);
            // The latest FOLHA_MENSAL reference for the selected entity's code sets the starting
            // period. No situacao value is preset, so the filter starts with whatever the
            // controller defaults to.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            messages.addError(e);
        }

    }

    /**
     * Reads the filter entity when the action runs, so criteria changed after init are included.
     * Only BusinessException is caught; any other exception from the service or the session
     * propagates.
     */
    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = previdenciaService.getRelatorioContribPrevidVinculoSituacaoCausa(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // Unlike the other beans here, this name includes a reports/ prefix and a .pdf
            // extension. The keys are shared with those beans, so a later report overwrites these
            // values.
            session.setAttribute("downloadReportName", "reports/Relatorio-Contribuicao-Previdenciaria-Vinculo-Situacao-Causa.pdf");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters getParameters() {
        return parameters;
    }

    /**
     * A new parameters object loses the period set by init unless it carries its own.
     */
    public void setParameters(RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    /**
     * Returns the controller that onGerarRelatorio reads the filter entity from.
     */
    public FilterController<RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaVO> getController() {
        return controller;
    }

}
