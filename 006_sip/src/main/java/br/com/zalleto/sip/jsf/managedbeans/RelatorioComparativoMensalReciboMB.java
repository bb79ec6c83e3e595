package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ComparativoMensalReciboService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.ComparativoMensalReciboDetalhesVO;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComparativoMensalReciboParameters;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

/**
 * View-scoped bean for the monthly payslip comparison report; the filter controller and parameters
 * live as long as the view.
 */
@ManagedBean
@ViewScoped
public class RelatorioComparativoMensalReciboMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private RelatorioComparativoMensalReciboParameters parameters = new RelatorioComparativoMensalReciboParameters();
    private FilterController<ComparativoMensalReciboDetalhesVO> controller;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private ComparativoMensalReciboService comparativoService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        try {

            this.controller = new FilterControllerEntity(ComparativoMensalReciboDetalhesVO.class, this.filterService);
            final ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(this.userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);
            // Unlike the other screens here, a missing reference is tolerated: year and month are
            // simply left unset instead of raising an error.
            if (referencia != null) {
                this.parameters.setAno(referencia.getAno());
                this.parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
            }
        } catch (Exception e) {
            this.messages.addError(e);
        }
    }

    /**
     * The filter and entity are set just before generation so the report uses the latest choices
     * on the screen.
     */
    public void onGerarRelatorio() {

        final FilterEntity filterEntity = this.controller.getFilterEntity();

        this.parameters.setFilterEntity(filterEntity);

        this.parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            // The result is not checked for null, so an empty result is still put in the session.
            byte[] bytes = this.comparativoService.getComparativoMensal(this.parameters);

            HttpSession session = Faces.getSession();

            // Uses the singular "downloadReportName" key, the same one RelacaoValoresMB uses.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "comparativo-mensal-recibo");

        } catch (BusinessException e) {
            this.messages.addError(e);
        }
    }

    public RelatorioComparativoMensalReciboParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioComparativoMensalReciboParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<ComparativoMensalReciboDetalhesVO> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
}
