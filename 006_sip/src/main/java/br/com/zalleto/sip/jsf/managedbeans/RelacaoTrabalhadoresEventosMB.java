/*
 * Backs a view-scoped JSF page for the RelacaoTrabalhadoresEventos report, where four flags
 * (eventosFixos, eventuais, eventosFolhaComplementar, quitados) decide which qualData and valores
 * apply. init turns on event grouping, builds the filter controller and presets ano and mes from
 * the latest FOLHA_MENSAL reference. desabilitaChecks, changeDate and getGerenciaItens realign
 * qualData and valores with the flags as the page changes them. onGerarRelatorio copies the filter
 * and entity into the parameters, rejects some runs that have no filter value, and stores the
 * report bytes in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoTrabalhadoresEventosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.FonteReportOptions;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosVO;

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
public class RelacaoTrabalhadoresEventosMB implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private FilterController<RelacaoTrabalhadoresEventosVO> controller;
    private RelacaoTrabalhadoresEventosParameters parameters; 
    @EJB
	private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
	private RelacaoTrabalhadoresEventosService trabalhadoresEventosService;
    @ManagedProperty("#{messages}")
	private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	public RelacaoTrabalhadoresEventosMB() {
		this.parameters = new RelacaoTrabalhadoresEventosParameters();
	}
	
    
	@PostConstruct
	private void init() {
		try {
			// Set first, so grouping is on even if the reference lookup below fails.
			parameters.setAgruparEventos(true);
			controller = new FilterControllerEntity<>(RelacaoTrabalhadoresEventosVO.class, filterService);
			ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
			parameters.setAno(referencia.getAno());
			parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
		} catch (Exception e) {
			messages.addError(e);
		}
	}

	public void onGerarRelatorio() {
		FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

		try {
			
			// With eventuais or complementar checked and no date mode, at least one filter value
			// is required. Example: three filter models that all have a null value give count 3,
			// which equals size 3, so the BusinessException is thrown and caught below as a
			// message. An empty model list gives 0 == 0 and is rejected too.
			if((parameters.getEventuais() || parameters.getEventosFolhaComplementar()) && parameters.getQualData().equals(PeriodoConformeOptions.NENHUM)) {
				int count = 0;
				for(FilterModel t : parameters.getFilterEntity().getModels()) {
					if(t.getValue() == null) {
						count++;
					}
				 } 
				if(count == parameters.getFilterEntity().getModels().size()) {
					throw new BusinessException("Não foi possível gerar o relatório, selecione um Filtro.");
				}
			}
		
			
			byte[] bytes = trabalhadoresEventosService.getRelacaoTrabalhadorEventos(parameters);
			HttpSession session = Faces.getSession();
			session.setAttribute("downloadReport", bytes);
			session.setAttribute("downloadReportName", "reports/Relacao-Trabalhadores-Eventos");

		} catch (BusinessException e) {
			messages.addError(e);
		}
	}
	 
	
	/**
	 * Clears all four flags but leaves qualData and valores untouched; those change only when
	 * changeDate or getGerenciaItens next runs.
	 */
	public void desabilitaChecks() {
		parameters.setEventosFixos(false);
		parameters.setEventosFolhaComplementar(false);
		parameters.setEventuais(false);
		parameters.setQuitados(false);
	}
	
	/**
	 * eventosFixos is not checked, so fixed events alone still give NENHUM; any one of the other
	 * three flags selects DATA_INICIAL.
	 */
	public void changeDate() {
		
		if(!parameters.getEventuais() && !parameters.getEventosFolhaComplementar() && !parameters.getQuitados()) {
			parameters.setQualData(PeriodoConformeOptions.NENHUM);
		} else {
			parameters.setQualData(PeriodoConformeOptions.DATA_INICIAL);
		}
	}
   
	
	public FilterController<RelacaoTrabalhadoresEventosVO> getController() {
		return controller;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}


	public RelacaoTrabalhadoresEventosParameters getParameters() {
		return parameters;
	}


	public void setParameters(RelacaoTrabalhadoresEventosParameters parameters) {
		this.parameters = parameters;
	}
	
	
	/**
	 * A getter with side effects: each evaluation rewrites valores, and possibly qualData or
	 * eventuais, from the flags. With all four flags false it picks VALOR_MOVIMENTO, which always
	 * leads to qualData NENHUM, and returns true. Otherwise it picks VALOR_CADASTRO, turns
	 * eventuais on whenever quitados is on, and returns false.
	 */
	public Boolean getGerenciaItens() {
	
		if (!parameters.getEventosFixos() && !parameters.getEventuais()  && !parameters.getEventosFolhaComplementar() && !parameters.getQuitados()) {
			parameters.setValores(FonteReportOptions.VALOR_MOVIMENTO);
			if(parameters.getValores().equals(FonteReportOptions.VALOR_MOVIMENTO)) {
				parameters.setQualData(PeriodoConformeOptions.NENHUM);
			}
			return true;
			
		} 
		parameters.setValores(FonteReportOptions.VALOR_CADASTRO);
        if(parameters.getQuitados()) {
        	parameters.setEventuais(true);
        }
		return false;
	}	

}
