/*
 * Backs a filterable view for the RelacaoPrevidenciaContribuintesAutonomos report. init builds a
 * filter controller over the report VO type and presets month and year from the selected entity's
 * latest FOLHA_MENSAL reference. On request, the controller's current filter entity and the
 * selected entity are copied into the parameters. PrevidenciaService turns these into report
 * bytes, which are stored in the HTTP session together with a name prefixed by reports/.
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
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPrevidenciaContribuintesAutonomosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPrevidenciaContribuintesAutonomosVO;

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
public class RelacaoPrevidenciaContribuintesAutonomosMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Built in init over the VO class and exposed through getController; onGerarRelatorio reads
     * the FilterEntity it holds at that moment.
     */
    private FilterController<RelacaoPrevidenciaContribuintesAutonomosVO> controller;
    private RelacaoPrevidenciaContribuintesAutonomosParameters parameters = new RelacaoPrevidenciaContribuintesAutonomosParameters();

    @EJB
    private FilterService filterService;
    @EJB
    private PrevidenciaService previdenciaService;
    @EJB
    private CadastroReferenciaService referenciaService;    
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        try {
            // Created before the reference lookup, so the controller exists even when that lookup
            // throws.
            controller = new FilterControllerEntity<>(RelacaoPrevidenciaContribuintesAutonomosVO.class, filterService);

            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);

            // MesNomeEnum.of maps the reference's month code to the enum. A null reference throws
            // a NullPointerException here, which the catch below turns into a message, leaving
            // month and year unset.
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
            parameters.setAno(referencia.getAno());
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        // The filter entity is read at click time, so the report uses whatever filter has been set
        // since init.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        // The entity is read again from the session bean on each request, while month and year
        // keep their preset values unless the view changes them.
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = previdenciaService.getRelacaoPrevidenciaContribuintesAutonomos(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // Unlike the other report names in these beans, this one carries a reports/ prefix.
            session.setAttribute("downloadReportName", "reports/"
                    + "Relacao-Previdencia-Contribuintes-Autonomos");
        } catch (BusinessException e) {
            // Only BusinessException is turned into a message; other exceptions propagate out of
            // the action.
            messages.addError(e);
        }
    }

    public RelacaoPrevidenciaContribuintesAutonomosParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoPrevidenciaContribuintesAutonomosParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoPrevidenciaContribuintesAutonomosVO> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
