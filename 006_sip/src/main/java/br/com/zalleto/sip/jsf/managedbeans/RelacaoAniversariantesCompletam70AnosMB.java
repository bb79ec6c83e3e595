/*
 * Backs a JSF view that builds the relacao-aniversariantes-70-anos report from a filter and a
 * reference period, then leaves the result in the HTTP session. At construction, init creates a
 * filter controller over RelacaoAniversariantesCompletam70anosVo. It then seeds year, month, first
 * day and last day from the latest FOLHA_MENSAL reference of the entity selected in the user
 * session. When the user asks for the report, onGerarRelatorio copies the controller's filter
 * entity and that selected entity into the same parameters object. It asks the birthday service
 * for the report bytes and stores them under the session keys downloadReport and
 * downloadReportName.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoAniversariantesService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesCompletam70anosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesCompletam70anosVo;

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
public class RelacaoAniversariantesCompletam70AnosMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private RelacaoAniversariantesService aniversariantesService;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    /**
     * Initialised at construction, before init fills it, so it is only null if setParameters is
     * given null; init, the view and onGerarRelatorio all write into this one instance.
     */
    private RelacaoAniversariantesCompletam70anosParameters parameters = new RelacaoAniversariantesCompletam70anosParameters();
    private FilterController<RelacaoAniversariantesCompletam70anosVo> controller;

    @PostConstruct
    private void init() {
        try {
            // The controller is built before the lookup, so it exists and getController returns it
            // even when the lookup below throws.
            controller = new FilterControllerEntity(RelacaoAniversariantesCompletam70anosVo.class, filterService);
            // Any failure, including a NullPointerException when no entity is selected or the
            // lookup returns null, lands in the catch and leaves the period fields at their
            // initial values.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(
                    userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);

            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
            // This bean also seeds the period bounds, taking the first and last day of the same
            // reference used for year and month.
            parameters.setPeriodoInicial(referencia.getPrimeiroDia());
            parameters.setPeriodoFinal(referencia.getUltimoDia());
        } catch (Exception e) {
            // Errors are shown through the messages bean rather than rethrown, so bean creation
            // does not fail.
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        // The filter entity is read at click time, so it reflects whatever the user changed on the
        // controller since init.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            // Only BusinessException is turned into a message; any other exception from the
            // service leaves the action.
            byte[] bytes = aniversariantesService.getRelacaoAniversariantes70anos(parameters);
            final HttpSession session = Faces.getSession();
            // Both attributes are overwritten on each successful run, so the session holds only
            // the latest report stored under these keys.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-aniversariantes-70-anos");
        } catch (BusinessException e) {
            messages.addError(e);
        }

    }

    public RelacaoAniversariantesCompletam70anosParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoAniversariantesCompletam70anosParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoAniversariantesCompletam70anosVo> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
