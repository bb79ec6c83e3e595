/*
 * Collects filter and period parameters for the report that CartaoPontoRelatorioService builds
 * with getRelacaoBatidasAcimaEsperado for the session's selected entity. init creates the filter
 * controller under the REL_BATIDAS_ACIMA id and, when a latest FOLHA_MENSAL reference exists,
 * prefills the period from it. onGerarRelatorio copies the current filter and entity into the
 * parameters, builds the report file, stores its path hex-encoded and switches state to
 * SHOW_REPORT; setStateAsFilter switches back. Exceptions in onGerarRelatorio are not caught here,
 * so they leave through the JSF action.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasAcimaEsperadoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasAcimaEsperadoVo;

import java.io.File;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.codec.binary.Hex;

@ViewScoped
@ManagedBean
public class RelacaoBatidasAcimaEsperadoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileNameHex;
    private ReportState state = ReportState.FILTER;
    private FilterController<RelacaoBatidasAcimaEsperadoVo> controller;
    /**
     * Created with the bean so init can fill in the period; the page binds to it and may replace
     * it through setParameters.
     */
    private RelacaoBatidasAcimaEsperadoParameters parameters = new RelacaoBatidasAcimaEsperadoParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;

    @EJB
    private CartaoPontoRelatorioService service;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() {
        controller = new FilterControllerEntity<RelacaoBatidasAcimaEsperadoVo>(RelacaoBatidasAcimaEsperadoVo.class, filterService, userSessionMB.getUsuarioSip().getCodigo(),
                FiltroWebSaveLoadEnum.REL_BATIDAS_ACIMA.getId());
        String entidadeCodigo = userSessionMB.getEntidadeSelecionada().getCodigo();
        ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(entidadeCodigo, ReferenciaTipo.FOLHA_MENSAL);
        // With no reference found, the period fields are left as the new parameters object created
        // them.
        if (referencia != null) {
            // The period runs from the reference's first attendance day to its last.
            parameters.setPeriodoInicio(referencia.getPrimeiroDiaFrequencia());
            parameters.setPeriodoFim(referencia.getUltimoDiaFrequencia());
        }
    }

    public void onGerarRelatorio() throws Exception {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        // The entity is read from the session when the report is requested, not at init.
        parameters.setEntidade(userSessionMB.getEntidadeSelecionada());
        File reportFile = service.getRelacaoBatidasAcimaEsperado(parameters);
        // Hex-encodes the path bytes in the default charset, so /a gives 2f61. State changes only
        // after the file is built, so an exception earlier leaves the filter view showing.
        this.fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
        this.state = ReportState.SHOW_REPORT;
    }

    public void setStateAsFilter() {
        this.state = ReportState.FILTER;
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public ReportState getState() {
        return state;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public FilterController<RelacaoBatidasAcimaEsperadoVo> getController() throws Exception {
        return this.controller;
    }

    public RelacaoBatidasAcimaEsperadoParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoBatidasAcimaEsperadoParameters parameters) {
        this.parameters = parameters;
    }

}
