/*
 * Generates a report through FeriasService.getComunicadoFerias for the entity selected in the user
 * session. After injection, init builds a filter controller over RelatorioComunicadoFeriasVO,
 * presets its situacao filter to NORMAL and sets the parameters' year and month from the latest
 * FOLHA_MENSAL reference. onGerarRelatorio then adds the current filter entity and the selected
 * entity to that same parameters object, calls the service and stores the returned bytes and a
 * file name in the HTTP session. Errors go to the messages bean, except non-business exceptions
 * during generation, which propagate.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.FeriasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoFeriasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoFeriasVO;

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
public class RelatorioComunicadoFeriasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioComunicadoFeriasVO> controller;
    /**
     * Created eagerly so init can fill in year and month, and onGerarRelatorio can later add
     * filter and entity to the same instance.
     */
    private RelatorioComunicadoFeriasParameters parameters = new RelatorioComunicadoFeriasParameters();

    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private FilterService filterService;
    @EJB
    private FeriasService feriasService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    /**
     * Runs after EJB and managed-property injection, so userSession and referenciaService are
     * already set. Any exception is passed to messages, and the steps after the failing one are
     * skipped: a failed reference lookup leaves situacao unset and year and month at their
     * defaults.
     */
    @PostConstruct
    private void init() {
        try {
            this.controller = new FilterControllerEntity<>(RelatorioComunicadoFeriasVO.class, filterService);

            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * The filter entity is read at click time, so it carries the criteria set after init, not only
     * the preset situacao. Only BusinessException is caught; other exceptions from the service or
     * the session propagate.
     */
    public void onGerarRelatorio() {

        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = feriasService.getComunicadoFerias(parameters);
            HttpSession session = Faces.getSession();
            // The other report beans here write the same two keys, so a later report in the same
            // session replaces these bytes and this name.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "RelatorioComunicadoFerias");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public FilterController<RelatorioComunicadoFeriasVO> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public RelatorioComunicadoFeriasParameters getParameters() {
        return parameters;
    }

    /**
     * A replacement object drops the year and month that init set unless it carries its own.
     */
    public void setParameters(RelatorioComunicadoFeriasParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
