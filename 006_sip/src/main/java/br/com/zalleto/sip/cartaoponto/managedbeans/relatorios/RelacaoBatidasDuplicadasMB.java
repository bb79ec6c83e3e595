/*
 * Collects parameters for the RelacaoBatidasDuplicadas report that CartaoPontoRelatorioService
 * builds for the session's selected entity. init builds a filter controller under the
 * REL_BATIDAS_DUPLICADAS id and, when a latest FOLHA_MENSAL reference exists, prefills year and
 * month from it. onGerarRelatorio copies the current filter and entity into the parameters, builds
 * the file, keeps its path hex-encoded and moves state to SHOW_REPORT; setStateAsFilter moves it
 * back to FILTER.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasDuplicadasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasDuplicadasVo;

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
public class RelacaoBatidasDuplicadasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileNameHex;
    private ReportState state = ReportState.FILTER;
    /**
     * Created with the bean so init can prefill year and month; the page may replace it through
     * setParameters.
     */
    private RelacaoBatidasDuplicadasParameters parameters = new RelacaoBatidasDuplicadasParameters();
    private FilterController<RelacaoBatidasDuplicadasVo> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private CartaoPontoRelatorioService service;
    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;

    @PostConstruct
    private void init() {
        // Any exception here, including one from building the controller, becomes a UI message
        // instead of failing bean construction; in that case controller may stay null.
        try {
            this.controller = new FilterControllerEntity<>(RelacaoBatidasDuplicadasVo.class, filterService,
                                                           userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.REL_BATIDAS_DUPLICADAS.getId());
            ReferenciaMinVo referencia
                    = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            if (referencia != null) {
                parameters.setAno(referencia.getAno());
                // The reference's month code is mapped to the month enum; year and month are set
                // together or not at all.
                parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
            }
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() throws Exception {
        // Filter and entity are set outside the try, so errors in these steps leave through the
        // action rather than becoming messages.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(this.userSession.getEntidadeSelecionada());
        // Only a BusinessException from the build is turned into a message; on any failure state
        // and fileNameHex keep their previous values.
        try {
            File reportFile = service.getRelacaoBatidasDuplicadas(parameters);
            // Hex of the absolute path bytes in the default charset, so /a becomes 2f61.
            this.fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
            this.state = ReportState.SHOW_REPORT;
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void setStateAsFilter() {
        this.state = ReportState.FILTER;
    }

    public FilterController<RelacaoBatidasDuplicadasVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public RelacaoBatidasDuplicadasParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoBatidasDuplicadasParameters parameters) {
        this.parameters = parameters;
    }

    public ReportState getState() {
        return state;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

}
