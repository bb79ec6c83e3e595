/*
 * Backs a report page that builds a rescission-term document for the entity selected in the user
 * session. init creates the filter controller and seeds ano and mes from the latest DESLIGAMENTO
 * reference. onGerarRelatorio copies the current filter and entity into the parameters object,
 * gets the report bytes from RescisaoService and leaves them in the HTTP session. habilitaFieldSet
 * keeps the ativar flag in step with the chosen modelo.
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
import br.com.zalleto.sip.persistence.entity.PortariaOptions;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoRescisaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoRescisaoVo;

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
public class RelatorioTermoRescisaoMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private RelatorioTermoRescisaoParameters parameters = new RelatorioTermoRescisaoParameters();
	private FilterController<RelatorioTermoRescisaoVo> controller;
        /**
         * Starts true, so the flag is on until habilitaFieldSet first runs; after that it only
         * reflects whether modelo is MTE_1057.
         */
        private Boolean ativar = true;

	@EJB
	private FilterService filterService;

	@EJB
	private CadastroReferenciaService referenciaService;

	@EJB
	private RescisaoService rescisaoService;
	
	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@PostConstruct
	private void init() {
		try {

			// Created before the reference lookup, so a failure in that lookup still leaves a
			// controller for onGerarRelatorio, which uses it without a null check.
			this.controller = new FilterControllerEntity<RelatorioTermoRescisaoVo>(RelatorioTermoRescisaoVo.class, filterService);

			ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.DESLIGAMENTO);

			parameters.setAno(referencia.getAno());
			parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));

		} catch (Exception e) {
			// Catches any exception, including a null entity or reference, and shows it; ano and
			// mes then keep the values of a freshly built parameters object.
			messages.addError(e);
		}

	}

	public void onGerarRelatorio() {

		FilterEntity filterEntity = controller.getFilterEntity();

		// Set before the try, so the filter and entity stay on parameters even when the service
		// call fails.
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());
		
		try {

			byte[] bytes = rescisaoService.getTermoRescisao(parameters);

			HttpSession session = Faces.getSession();
			// The bytes are not written to the response here. They stay in the session under
			// downloadReport, replacing any report another bean stored under the same key.
			session.setAttribute("downloadReport", bytes);
			session.setAttribute("downloadReportName", "relatorio-termo-rescisao");

		} catch (BusinessException e) {
			// Only BusinessException becomes a page message; other exceptions from the service or
			// the session propagate.
			messages.addError(e);
		}

	}
        
        public void habilitaFieldSet(){
            
            // equals is called on the constant, so a null modelo counts as a mismatch. MTE_1057
            // sets ativar to true; any other option, or none, sets it to false.
            if(PortariaOptions.MTE_1057.equals(parameters.getModelo())){
              setAtivar(Boolean.valueOf(true));
            } else {
                setAtivar(Boolean.valueOf(false));
            }
            
        }

	public RelatorioTermoRescisaoParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelatorioTermoRescisaoParameters parameters) {
		this.parameters = parameters;
	}

	public FilterController<RelatorioTermoRescisaoVo> getController() {
		return controller;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

    public Boolean getAtivar() {
        return ativar;
    }

    public void setAtivar(Boolean ativar) {
        this.ativar = ativar;
    }

}
