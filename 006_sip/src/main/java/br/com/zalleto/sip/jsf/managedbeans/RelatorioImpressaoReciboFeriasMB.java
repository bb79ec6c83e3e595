/*
 * Backs the vacation-receipt printing page for the entity selected in the session. init creates a
 * filter controller over RelatorioImpressaoReciboFeriasVO, restricts it to workers in situação
 * NORMAL, and presets year and month from the entity's latest FOLHA_MENSAL reference plus a print
 * date of now. onGerarRelatorio combines the filter, the entity and those values, asks
 * FeriasService for the receipt bytes, and leaves them in the HTTP session under the shared
 * download keys.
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
import br.com.zalleto.sip.persistence.vo.reports.RelatorioImpressaoReciboFeriasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioImpressaoReciboFeriasVO;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

/**
 * No name is given, so JSF registers the bean under the class name with its first letter
 * lowercased.
 */
@ManagedBean
@ViewScoped
public class RelatorioImpressaoReciboFeriasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioImpressaoReciboFeriasVO> controller;
    private RelatorioImpressaoReciboFeriasParameters parameters = new RelatorioImpressaoReciboFeriasParameters();

    @EJB
    private FilterService filterService;

    @EJB
    private FeriasService feriasService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        try {
            // Must come first, because setFilterModelValue below needs the controller to exist.
            controller = new FilterControllerEntity<>(RelatorioImpressaoReciboFeriasVO.class, filterService);
            // Looks up the entity's latest monthly payroll reference. If it throws, the situação
            // preset and all parameter defaults below are skipped.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(
                    userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);
            // Pre-selects NORMAL in the filter's situacao field. The user can still change it
            // before generating.
            controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
            parameters.setAno(referencia.getAno());
            // Converts the reference month code to the enum the form uses, so the default month
            // matches the latest reference.
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
            // Captured once at view creation, so the print date stays fixed for the life of the
            // view unless the form changes it.
            parameters.setDtImpressao(new Date());
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        // The filter is read when the button is pressed, so it includes any edits made since init.
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = feriasService.getImpressaoReciboFerias(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // Stored under the same keys as the other report beans, so this replaces any report
            // left earlier in the session.
            session.setAttribute("downloadReportName", "RelatorioImpressaoReciboFerias");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public FilterController<RelatorioImpressaoReciboFeriasVO> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public RelatorioImpressaoReciboFeriasParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioImpressaoReciboFeriasParameters parameters) {
        this.parameters = parameters;
    }

}
