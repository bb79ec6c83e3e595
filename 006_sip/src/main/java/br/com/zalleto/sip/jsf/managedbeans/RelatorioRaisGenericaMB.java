/*
 * Backs the generic RAIS report screen. init sets the selected entity, a filter controller over
 * RelatorioRaisGenericaVO and the latest monthly-payroll reference, with its year, month and type,
 * into the parameters. onGerarRelatorio adds the current filter, calls the service and either
 * stores the bytes in the HTTP session or shows an info message when the service returns none.
 * verificar2 drives the mostrar flag from the rectification answer.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioRaisGenericaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaParameter;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relatorioRaisGenericaMB")
public class RelatorioRaisGenericaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds entity, reference, period, type and filter between postbacks of this view;
     * onGerarRelatorio sends it to the service as it stands.
     */
    private RelatorioRaisGenericaParameter parameters = new RelatorioRaisGenericaParameter();
    private FilterController<RelatorioRaisGenericaVO> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private RelatorioRaisGenericaService service;
    
    /**
     * Read by the page through getMostrar; verificar2 and setMostrar are the only things that
     * change it after init.
     */
    private Boolean mostrar;

    @PostConstruct
    private void init() {
    	
    		// Assigned outside the try so it is false even when the reference lookup below throws.
    		mostrar = false;
    	
        try {
        	
        	
            // The entity is fixed here, at view creation. Unlike the other report beans,
            // onGerarRelatorio does not refresh it, so it uses the entity that was selected when
            // the view opened.
            parameters.setEntidade(userSession.getEntidadeSelecionada());
            controller = new FilterControllerEntity(RelatorioRaisGenericaVO.class, filterService);
            // The whole reference is kept in the parameters, and the next three lines derive ano,
            // mes and tipo from it. If the lookup throws, those three fields stay unset and the
            // error goes to messages.
            parameters.setReferencia(referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL));
            parameters.setAno(parameters.getReferencia().getAno());
            parameters.setMes(MesNomeEnum.of(parameters.getReferencia().getMesCodigo()));
            parameters.setTipo(parameters.getReferencia().getTipoReferencia());
        } catch (Exception e) {
            messages.addError(e);
        }
    }
    

    /**
     * Only the filter is refreshed here; entity and period come from init or from edits bound to
     * parameters.
     */
    public void onGerarRelatorio() {
    		

		    FilterEntity filterEntity = controller.getFilterEntity();
		    parameters.setFilterEntity(filterEntity);
		       
		    try {
		        byte[] bytes = service.getRelatorioRaisGenericaService(parameters);
		         // A null result is treated as "no data". The user gets an info message, and the
		         // session keeps whatever report was stored before.
		         if (bytes != null) {
		             HttpSession session = Faces.getSession();
		             session.setAttribute("downloadReport", bytes);
		             session.setAttribute("downloadReportName", "relatorio-rais-generica");
		         } else {
		             UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do relatorio.");
		         }
		    } catch (BusinessException e) {
		         messages.addError(e);
		     }
    }
    
    /**
     * The value must be non-null, and the comparison is exact and case-sensitive. Example: "sim"
     * sets mostrar true, while "Sim", "nao" or anything else sets it false.
     */
    public void verificar2() {
    	if (parameters.getDeclaracaoRetificadora().equals("sim")) {
    		mostrar = true;
    	} else {
    		mostrar = false;
    	}

    }
   

    public RelatorioRaisGenericaParameter getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioRaisGenericaParameter parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelatorioRaisGenericaVO> getController() {
        return controller;
    }

    public void setController(FilterController<RelatorioRaisGenericaVO> controller) {
        this.controller = controller;
    }

    public MessagesMB getMessages() {
        return messages;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public SipUserSessionMB getUserSession() {
        return userSession;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

	public Boolean getMostrar() {
		return mostrar;
	}

	public void setMostrar(Boolean mostrar) {
		this.mostrar = mostrar;
	}   
    
    
}
