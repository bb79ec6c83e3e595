/*
 * Backs the JSF view of the relacao-cargos-funcoes-empregos report, using a filter controller over
 * QuadroPessoalVO. init looks up the latest FOLHA_MENSAL reference of the entity selected in the
 * user session. It keeps that reference as a field exposed through getReferencia, instead of
 * copying year and month into the parameters. onGerarRelatorio fills the parameters with the
 * current filter entity and the selected entity, then asks CadastroCargoService for the report
 * bytes. It stores them in the HTTP session under downloadReport and downloadReportName.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoCargosFuncoesEmpregosParameter;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relacaoCargosFuncoesEmpregosMB")
public class RelacaoCargosFuncoesEmpregosMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private FilterController<QuadroPessoalVO> controller;
    private RelacaoCargosFuncoesEmpregosParameter parameters = new RelacaoCargosFuncoesEmpregosParameter();
    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private CadastroCargoService service;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    /**
     * Stays null if init fails, since this bean writes it only in init and never copies it into
     * parameters.
     */
    private ReferenciaMinVo referencia;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(QuadroPessoalVO.class, filterService);
            // Any exception, including a NullPointerException when no entity is selected, is
            // caught below; referencia then stays null while controller is already set.
            referencia = referenciaService.getUltimaReferencia(
                    userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        // Filter and entity are read at click time, so the report follows the view's latest state.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            // This bean sets no period fields, so the service receives the filter, the entity and
            // only what was written into parameters through its setters or setParameters.
            byte[] bytes = service.getRelacaoCargosFuncoesEmpregos(parameters);
            final HttpSession session = Faces.getSession();
            // A later run from this or another bean using these keys replaces the stored report.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-cargos-funcoes-empregos");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public FilterController<QuadroPessoalVO> getController() {
        return controller;
    }

    public RelacaoCargosFuncoesEmpregosParameter getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoCargosFuncoesEmpregosParameter parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

}
