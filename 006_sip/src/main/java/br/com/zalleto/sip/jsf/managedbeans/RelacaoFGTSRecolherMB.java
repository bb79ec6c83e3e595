/*
 * Builds the RelacaoFGTSRecolher report for the view and leaves it in the HTTP session for
 * download, while keeping an ativo flag that the view reads. Init creates a filter controller for
 * RelacaoFGTSRecolherVO, presets its situacao filter to TrabalhadorSituacao.NORMAL, and copies the
 * year and month of the selected entity's latest FOLHA_MENSAL reference into the parameters. The
 * two grouping actions set ativo from the matching Boolean in the parameters. onGerarRelatorio
 * adds the filter and entity to the parameters, gets the report bytes from the IRRF/FGTS service,
 * and stores them under two session keys.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoIRRFandFGTSRecolherService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFGTSRecolherParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFGTSRecolherVO;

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
public class RelacaoFGTSRecolherMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelacaoFGTSRecolherVO> controller;

    private RelacaoFGTSRecolherParameters parameters = new RelacaoFGTSRecolherParameters();

    /**
     * Starts true, and init sets it to false only once the reference lookup has succeeded. If the
     * lookup throws, it stays true.
     */
    private Boolean ativo = true;

    @EJB
    private FilterService filterService;
    @EJB
    private RelacaoIRRFandFGTSRecolherService relacaoIRRFandFgtsRecolherService;
    @EJB
    private CadastroReferenciaService referenciaService;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoFGTSRecolherVO.class, filterService);
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            ativo = false;
            // Presets the controller's situacao filter value to NORMAL before the view first
            // renders.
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
            // The bytes come from the service that also covers IRRF, through its FGTS method.
            byte[] bytes = relacaoIRRFandFgtsRecolherService.getRelacaoFGTSRecolher(parameters);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "Relacao-FGTS-Recolher");
        } catch (BusinessException ex) {
            messages.addError(ex);
        }
    }

    public void agruparUnidade() {
        // ativo mirrors the unidadeOrcamentaria flag, so true gives ativo true and false gives
        // false. The Boolean is unboxed in this test, so a null flag throws NullPointerException.
        if (parameters.getUnidadeOrcamentaria()) {
            setAtivo(true);
        } else {
            setAtivo(false);
        }
    }

    public void agruparReferencia() {
        // Follows the same rule as agruparUnidade, driven by the agrupar flag instead. Whichever
        // of the two actions ran last decides ativo.
        if (parameters.getAgrupar()) {
            setAtivo(true);
        } else {
            setAtivo(false);
        }
    }

    public RelacaoFGTSRecolherParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoFGTSRecolherParameters parameters) {
        this.parameters = parameters;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public FilterController<RelacaoFGTSRecolherVO> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
