/*
 * Builds the RelacaoEventosConvenioExcluidos report for the view and leaves it in the HTTP session
 * for download. Init creates a filter controller for RelacaoEventosConvenioExcluidosVo and presets
 * the year and month in the parameters from the selected entity's latest FOLHA_MENSAL reference.
 * onGerarRelatorio then adds the controller's filter entity and the selected entity to those same
 * parameters, gets the report bytes from the service, and stores them with a file name under two
 * session keys.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoEventosConvenioExcluidosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEventosConvenioExcluidosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEventosConvenioExcluidosVo;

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
public class RelacaoEventosConvenioExcluidosMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private RelacaoEventosConvenioExcluidosService eventosConvenioService;
    @EJB
    private FilterService filterService;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    private FilterController<RelacaoEventosConvenioExcluidosVo> controller;
    /**
     * Created together with the bean so that init can preset the year and month before the view
     * binds to it. A later setParameters call replaces the object and drops those presets.
     */
    private RelacaoEventosConvenioExcluidosParameters parameters = new RelacaoEventosConvenioExcluidosParameters();

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoEventosConvenioExcluidosVo.class, filterService);
            // If the service returns null, the getAno call below throws and the catch shows the
            // error, leaving year and month unset. The controller is already built by then.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            parameters.setAno(referencia.getAno());
            // Year and month both come from the same reference, so the preset always names a
            // single period.
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception ex) {
            messages.addError(ex);
        }
    }

    public void onGerarRelatorio() {
        // Filter and entity are read fresh on each request, so changes made in the view since init
        // are included.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = eventosConvenioService.getRelacaoEventosConvenioExcluidos(parameters);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-eventos-convenio-excluidos");
        } catch (BusinessException ex) {
            messages.addError(ex);
        }
    }

    public RelacaoEventosConvenioExcluidosParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoEventosConvenioExcluidosParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoEventosConvenioExcluidosVo> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
