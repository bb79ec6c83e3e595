/*
 * Backs a JSF view that builds the signature list report. init creates a filter controller for
 * RelacaoAssinaturasVo and presets its situacao filter to TrabalhadorSituacao.NORMAL. It also
 * seeds year and month from the latest FOLHA_MENSAL reference of the selected entity.
 * onGerarRelatorio copies the current filter entity and the selected entity into the parameters
 * and calls the signatures service. It stores the bytes and the name reports/relacao-assinaturas
 * in the HTTP session under downloadReport and downloadReportName.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoAssinaturasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAssinaturasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAssinaturasVo;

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
public class RelacaoAssinaturasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Created in init, and stays null only if the FilterControllerEntity constructor itself
     * throws.
     */
    private FilterController<RelacaoAssinaturasVo> controller;
    private RelacaoAssinaturasParameters parameters = new RelacaoAssinaturasParameters();
    @EJB
    private FilterService filterService;
    @EJB
    private RelacaoAssinaturasService assinaturasService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        try {
            // Built before the lookup so it survives a failed lookup, which the catch reports
            // through messages.
            controller = new FilterControllerEntity(RelacaoAssinaturasVo.class, filterService);
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(
                    userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);
            // Runs after the reference lookup, so if that lookup throws, the situacao preset is
            // skipped along with year and month.
            controller.setFilterModelValue("situacao",
                    TrabalhadorSituacao.NORMAL);
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        // The filter, including the preset situacao unless the user changed it, is taken at click
        // time.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            // Only BusinessException becomes a message; other exceptions propagate out of the
            // action.
            byte[] bytes = assinaturasService.getRelacaoAssinaturas(parameters);
            final HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // Overwrites any report stored earlier in this session under the same two keys.
            session.setAttribute("downloadReportName", "reports/relacao-assinaturas");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public FilterController<RelacaoAssinaturasVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public RelacaoAssinaturasParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoAssinaturasParameters parameters) {
        this.parameters = parameters;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
