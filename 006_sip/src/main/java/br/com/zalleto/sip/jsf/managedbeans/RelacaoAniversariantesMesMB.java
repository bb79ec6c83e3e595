/*
 * Backs a JSF view that builds the monthly birthday report. init seeds year and month from the
 * latest FOLHA_MENSAL reference of the entity selected in the user session. The view edits the
 * filter through the controller, and onGerarRelatorio turns both into a report. The bytes and the
 * name relacao-aniversariantes-mes go into the HTTP session under the keys downloadReport and
 * downloadReportName. Only year and month are preset here; no period bounds are set.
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
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesMesParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesMesVo;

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
public class RelacaoAniversariantesMesMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private FilterService filterService;
    @EJB
    private RelacaoAniversariantesService aniversariantesService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    /**
     * Not null after construction; the view and both lifecycle methods share this single instance.
     */
    private RelacaoAniversariantesMesParameters parameters = new RelacaoAniversariantesMesParameters();
    private FilterController<RelacaoAniversariantesMesVo> controller;

    @PostConstruct
    private void init() {
        try {
            // Assigned before the lookup, so a failed lookup still leaves a filter controller for
            // the view.
            controller = new FilterControllerEntity(RelacaoAniversariantesMesVo.class, filterService);
            // If this throws, or hits a NullPointerException because no entity is selected or no
            // reference comes back, the catch reports it and year and month keep their initial
            // values.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(
                    userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);

            parameters.setAno(referencia.getAno());
            // MesNomeEnum.of converts the reference's month code into the enum type the parameters
            // hold.
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            messages.addError(e);
        }

    }

    public void onGerarRelatorio() {
        // Parameters are completed at click time, so later filter edits and a change of selected
        // entity both reach the service.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            // Non-business exceptions are not caught here and propagate out of the action.
            byte[] bytes = aniversariantesService.getRelacaoAniversariantesMes(parameters);
            final HttpSession session = Faces.getSession();
            // A later successful run replaces both attributes, whether it comes from this bean or
            // any other bean in this document that uses the same keys.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-aniversariantes-mes");
        } catch (BusinessException e) {
            messages.addError(e);
        }

    }

    public RelacaoAniversariantesMesParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoAniversariantesMesParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoAniversariantesMesVo> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
