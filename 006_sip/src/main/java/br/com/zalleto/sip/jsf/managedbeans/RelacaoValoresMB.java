package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoValoresService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoValoresParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoValoresVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

/**
 * View-scoped JSF bean behind the value-listing report screen; it keeps its filter controller and
 * parameters across requests of the same view.
 */
@ManagedBean
@ViewScoped
public class RelacaoValoresMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelacaoValoresVO> controller;
    private RelacaoValoresParameters parameters = new RelacaoValoresParameters();

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private RelacaoValoresService valoresService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    /**
     * Defaults the year and month to the latest monthly payroll reference of the selected entity;
     * any failure, including a null reference, is caught and shown as an error message instead of
     * breaking view creation.
     */
    @PostConstruct
    private void init() {
        try {

            this.controller = new FilterControllerEntity(RelacaoValoresVO.class, this.filterService);
            // Runs after managed properties are injected, so userSession is already set here.
            final ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(this.userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);
            this.parameters.setAno(referencia.getAno());
            this.parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            this.messages.addError(e);
        }
    }

    /**
     * Copies the current filter and the selected entity into the parameters right before
     * generation, so edits made on the screen since init are included.
     */
    public void onGerarRelatorio() {

        final FilterEntity filterEntity = this.controller.getFilterEntity();

        this.parameters.setFilterEntity(filterEntity);

        this.parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            // A null result is not checked here and would be stored in the session as the download
            // content.
            byte[] bytes = this.valoresService.getRelacaoValores(this.parameters);

            HttpSession session = Faces.getSession();

            // The report bytes and name go into the HTTP session under fixed keys, which the
            // download step reads; the key names must match that reader.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "reports/Relacao-Valores");

        } catch (BusinessException e) {
            this.messages.addError(e);
        }
    }

    public RelacaoValoresParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoValoresParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoValoresVO> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
}
