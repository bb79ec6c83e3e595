/*
 * Generates a report through RescisaoService.getRelatorioDemonstrativoLiquidacaoDireitos for the
 * entity selected in the user session. init builds a filter controller over
 * RelatorioDemonstrativoLiquidacaoDireitosVO, presets situacao to NORMAL, and takes the starting
 * period from the latest reference of type DESLIGAMENTO rather than FOLHA_MENSAL. onGerarRelatorio
 * adds the current filter entity and the selected entity to the same parameters object, calls the
 * service, and stores the bytes and a name in the HTTP session. Business errors and any init error
 * go to the messages bean; other generation errors propagate.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RescisaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDemonstrativoLiquidacaoDireitosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDemonstrativoLiquidacaoDireitosVO;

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
public class RelatorioDemonstrativoLiquidacaoDireitosMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioDemonstrativoLiquidacaoDireitosVO> controller;
    /**
     * Shared by init, which sets year and month, and onGerarRelatorio, which adds filter entity
     * and entity.
     */
    private RelatorioDemonstrativoLiquidacaoDireitosParameters parameters = new RelatorioDemonstrativoLiquidacaoDireitosParameters();

    @EJB
    private FilterService filterService;
    @EJB
    private RescisaoService rescisaoService;
    @EJB
    private CadastroReferenciaService referenciaService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    /**
     * Injected fields are set before this runs. One try covers every step, so a failed reference
     * lookup skips the situacao preset and the period and reports the exception through messages.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<>(RelatorioDemonstrativoLiquidacaoDireitosVO.class, filterService);
            // The lookup uses DESLIGAMENTO, so the default period follows the latest reference of
            // that type, not the monthly payroll one.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.DESLIGAMENTO);
            controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Uses the controller built in init and reads its filter entity at call time. Only
     * BusinessException is caught; other exceptions from the service or the session propagate.
     */
    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = rescisaoService.getRelatorioDemonstrativoLiquidacaoDireitos(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // The other report beans write the same keys, so generating another report in this
            // session overwrites these bytes and this name.
            session.setAttribute("downloadReportName", "Relatorio-Demonstrativo-Liquidacao-Direitos");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }
    public RelatorioDemonstrativoLiquidacaoDireitosParameters getParameters() {
        return parameters;
    }

    /**
     * Replacing the object drops the period that init set unless the new one carries it.
     */
    public void setParameters(RelatorioDemonstrativoLiquidacaoDireitosParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    /**
     * Gives access to the controller whose filter entity onGerarRelatorio sends to the service.
     */
    public FilterController<RelatorioDemonstrativoLiquidacaoDireitosVO> getController() {
        return controller;
    }

}
