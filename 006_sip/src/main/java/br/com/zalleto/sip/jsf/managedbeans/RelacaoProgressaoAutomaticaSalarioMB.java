/*
 * Backs the view for the RelacaoProgressaoAutomaticaSalario report. init builds a
 * FilterControllerEntity for the report VO and presets ano and mes from the selected entity's
 * latest FOLHA_MENSAL reference. onGerarRelatorio copies the controller's current filter and the
 * selected entity into the parameters, then asks RelacaoProgressaoAutomaticaSalarioService for the
 * report bytes. Those bytes are stored in the HTTP session under downloadReport, with
 * relacao-progressao-automatica-salario under downloadReportName.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoProgressaoAutomaticaSalarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoProgressaoAutomaticaSalarioParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoProgressaoAutomaticaSalarioVO;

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
public class RelacaoProgressaoAutomaticaSalarioMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private FilterService filterService;

    @EJB
    private RelacaoProgressaoAutomaticaSalarioService progressaoSalarioService;

    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Injected as userSessionMB, so JSF uses setUserSessionMB; renaming the field means renaming
     * the setter too.
     */
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    /**
     * Created eagerly so init can write ano and mes into it; the view may replace it through
     * setParameters.
     */
    private RelacaoProgressaoAutomaticaSalarioParameters parameters = new RelacaoProgressaoAutomaticaSalarioParameters();
    private FilterController<RelacaoProgressaoAutomaticaSalarioVO> controller;

    @PostConstruct
    private void init() {
        try {
            // Built first, so the filter controller exists even if the reference lookup below
            // throws.
            controller = new FilterControllerEntity<>(RelacaoProgressaoAutomaticaSalarioVO.class, filterService);

            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSessionMB.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);

            // Year and month come from the same reference. A null reference throws here, is caught
            // below, and leaves both unset.
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));

        } catch (Exception e) {
            messages.addError(e);
        }

    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        // Read at click time, so the report reflects the filter as the user last left it.
        parameters.setFilterEntity(filterEntity);

        // The entity is taken from the session bean on every request, not cached from init.
        parameters.setEntidade(userSessionMB.getEntidadeSelecionada());
        try {
            byte[] bytes = progressaoSalarioService.getRelacaoProgressaoAutomaticaSalario(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-progressao-automatica-salario");
        } catch (BusinessException e) {
            // Only BusinessException reaches messages; anything else escapes the action.
            messages.addError(e);
        }
    }

    public RelacaoProgressaoAutomaticaSalarioParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoProgressaoAutomaticaSalarioParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoProgressaoAutomaticaSalarioVO> getController() {
        return controller;
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
