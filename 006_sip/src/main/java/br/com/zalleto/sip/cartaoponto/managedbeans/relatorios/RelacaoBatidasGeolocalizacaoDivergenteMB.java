/*
 * Backs a view-scoped JSF page for a report built by getRelacaoBatidasGeolocalizacaoDivergente,
 * switching between a filter form and the generated file. init creates the saved-filter controller
 * for the current user. It also loads the selected entity's last FOLHA_MENSAL reference and
 * pre-fills the period start and end with its first and last frequency days. Errors during init go
 * to the messages bean and are not thrown, so the page still opens. onGerarRelatorio puts the
 * current filter and entity into the shared parameters, stores the hex-encoded report path and
 * moves state to SHOW_REPORT.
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
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasGeolocalizacaoDivergenteParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasGeolocalizacaoDivergenteVo;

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
public class RelacaoBatidasGeolocalizacaoDivergenteMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Hex of the generated file's absolute path. It is null until onGerarRelatorio succeeds.
     */
    private String fileNameHex;

    private ReportState state = ReportState.FILTER;
    private FilterController<RelacaoBatidasGeolocalizacaoDivergenteVo> controller;
    /**
     * Created with the bean, so init can fill in the default period and the page can then edit it.
     */
    private RelacaoBatidasGeolocalizacaoDivergenteParameters parameters = new RelacaoBatidasGeolocalizacaoDivergenteParameters();

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private CartaoPontoRelatorioService service;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @PostConstruct
    private void init() {
        // A single try covers every step, so if building the controller fails, the period lookup
        // is skipped too.
        try {
            controller = new FilterControllerEntity<>(RelacaoBatidasGeolocalizacaoDivergenteVo.class, filterService, userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.REL_BATIDAS_GEOLOCALIZACAO.getId());

            String entidadeCodigo = userSession.getEntidadeSelecionada().getCodigo();
            // Asks for the most recent monthly-payroll reference of the selected entity. This
            // throws NullPointerException, which is caught below, if no entity is selected.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(entidadeCodigo, ReferenciaTipo.FOLHA_MENSAL);

            // When no reference exists, the period keeps the parameters constructor's values and
            // no message is shown.
            if (referencia != null) {
                parameters.setPeriodoInicio(referencia.getPrimeiroDiaFrequencia());
                parameters.setPeriodoFim(referencia.getUltimoDiaFrequencia());
            }
        } catch (Exception e) {
            // messages is injected before @PostConstruct, so it can report errors that happen
            // during init.
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() throws Exception {
        // The filter and entity are read on each click, so changes made after init are included.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        // Exceptions here propagate, and the previous state and fileNameHex stay as they were.
        File reportFile = service.getRelacaoBatidasGeolocalizacaoDivergente(parameters);
        // getBytes() uses the platform default charset. For example, "/r.pdf" becomes
        // "2f722e706466".
        this.fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
        this.state = ReportState.SHOW_REPORT;
    }

    public void setStateAsFilter() {
        this.state = ReportState.FILTER;
    }

    public RelacaoBatidasGeolocalizacaoDivergenteParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoBatidasGeolocalizacaoDivergenteParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoBatidasGeolocalizacaoDivergenteVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public ReportState getState() {
        return state;
    }

}
