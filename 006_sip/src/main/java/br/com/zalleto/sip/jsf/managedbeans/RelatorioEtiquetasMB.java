/*
 * Backs the label-printing page. init fills the point-type choices, sets a default type and builds
 * a filter controller for RelatorioEtiquetasVO with situacao preset to NORMAL. It also takes year
 * and month from the entity's latest monthly-payroll reference. onGerarRelatorio combines the
 * edited filter, the parameters and the selected entity, asks the service for the label bytes and
 * stores them in the HTTP session for download.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioEtiquetasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TipoPonto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioEtiquetasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioEtiquetasVO;

import java.io.Serializable;
import java.util.Arrays;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class RelatorioEtiquetasMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private FilterController<RelatorioEtiquetasVO> controller;
    
    private RelatorioEtiquetasParameters parameters = new RelatorioEtiquetasParameters();

    @EJB
    private FilterService filterService;
    
    @EJB
    private RelatorioEtiquetasService etiquetaService;

    @EJB 
    private  CadastroReferenciaService referenciaService;
    
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty(("#{sipUserSessionMB}"))
    private SipUserSessionMB userSession;
   
    @PostConstruct
    private void init() {
        try {

            // Every TipoPonto constant is offered, in declaration order.
            parameters.setTipoPontoList(Arrays.asList(TipoPonto.values()));
            // The default is a char, not a TipoPonto; the parameters hold the choice list and the
            // selected value separately.
            parameters.setTipoPonto('1');

            // Built before the reference lookup, so the controller exists even if that lookup
            // fails.
            controller = new FilterControllerEntity(RelatorioEtiquetasVO.class, filterService);

            // A failure here skips the situacao default and the year and month below, leaving them
            // as the new objects hold them, and the user only sees an error message.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);

            // Presets the filter entry named situacao to NORMAL before the page is first shown.
            controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
            
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        // Reads the filter as it was edited on the page at the moment of the request.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = etiquetaService.getEtiquetas(parameters);
            
            HttpSession session = Faces.getSession();
            // The label bytes replace any report already held under these session keys.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "Relatorio-Etiquetas");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public RelatorioEtiquetasParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioEtiquetasParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelatorioEtiquetasVO> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
    
    
    
}
