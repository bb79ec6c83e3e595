/*
 * Builds the RelacaoFeriasVencidasVencer report for the view and leaves it in the HTTP session for
 * download, and keeps two flags that the view reads. Init creates a filter controller for
 * RelacaoFeriasVencidasVencerVO, presets its situacao filter to NORMAL, and copies the year and
 * month of the selected entity's latest FERIAS reference into the parameters. habilitaFiltros and
 * setPeriodoDia derive ativado and periodoIsDia from the current parameters. onGerarRelatorio adds
 * the filter and entity to the parameters, gets the report bytes from FeriasService, and stores
 * them under two session keys.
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
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO;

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
public class RelacaoFeriasVencidasVencerMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelacaoFeriasVencidasVencerVO> controller;
    private RelacaoFeriasVencidasVencerParameters parameters = new RelacaoFeriasVencidasVencerParameters();
    /**
     * Starts true. habilitaFiltros keeps it as the negation of discriminarPeriodo.
     */
    private Boolean ativado = true;
    /**
     * True only when the chosen period option is PeriodoConformeOptions.DIA. Starts false and is
     * updated by setPeriodoDia.
     */
    private Boolean periodoIsDia = false;

    @EJB
    private FilterService filterService;
    @EJB
    private FeriasService feriasService;
    @EJB
    private CadastroReferenciaService referenciaService;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoFeriasVencidasVencerVO.class, filterService);
            // Uses the FERIAS reference type rather than FOLHA_MENSAL, so year and month default
            // to the latest FERIAS reference. A null result makes getAno throw, and the catch then
            // shows the error.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FERIAS);
            controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception ex) {
            messages.addError(ex);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            // Only BusinessException is caught below; other exceptions from the service or the
            // session propagate.
            byte[] bytes = feriasService.getRelacaoFeriasVencidasVencer(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "Relacao-Ferias-Vencidas-Vencer");
        } catch (BusinessException ex) {
            messages.addError(ex);
        }
    }

    public void habilitaFiltros() {
        // The mapping is inverted: discriminarPeriodo true gives ativado false, and false gives
        // true. A null flag throws on unboxing.
        if (!parameters.getDiscriminarPeriodo()) {
            setAtivado(true);
        } else {
            setAtivado(false);
        }
    }

    public void setPeriodoDia() {
        // getPeriodos is dereferenced here, so it must be set before this runs. Any option other
        // than DIA gives false.
        if (parameters.getPeriodos().equals(PeriodoConformeOptions.DIA)) {
            setPeriodoIsDia(true);
        } else {
            setPeriodoIsDia(false);
        }
    }

    public RelacaoFeriasVencidasVencerParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoFeriasVencidasVencerParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Exposes the injected filter service to the view.
     */
    public FilterService getFilterService() {
        return filterService;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public FilterController<RelacaoFeriasVencidasVencerVO> getController() {
        return controller;
    }

    public Boolean getAtivado() {
        return ativado;
    }

    public void setAtivado(Boolean ativado) {
        this.ativado = ativado;
    }

    public Boolean getPeriodoIsDia() {
        return periodoIsDia;
    }

    public void setPeriodoIsDia(Boolean periodoIsDia) {
        this.periodoIsDia = periodoIsDia;
    }

}
