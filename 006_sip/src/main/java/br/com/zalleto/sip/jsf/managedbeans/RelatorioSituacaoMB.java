/*
 * Backs the situação report screen. init builds a filter controller over RelatorioSituacaoVO and
 * defaults dataOcupacao to the moment the view is created. onGerarRelatorio adds the current
 * filter and selected entity to the parameters, asks the situação service for the report and
 * stores the bytes in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.SituacaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoVO;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class RelatorioSituacaoMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private RelatorioSituacaoParameters parameters = new RelatorioSituacaoParameters();
	/**
	 * Declared as the concrete FilterControllerEntity type, which getController also returns.
	 */
	private FilterControllerEntity<RelatorioSituacaoVO> controller;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;
	
	@EJB
	private SituacaoService service;
	
	@EJB
	private FilterService filterService;

	@PostConstruct
	private void init() {
		try {
			controller = new FilterControllerEntity(RelatorioSituacaoVO.class, filterService);
			// new Date() captures date and time at bean creation; it stays that value across
			// postbacks until the page changes it.
			parameters.setDataOcupacao(new Date());
		} catch (Exception e) {
			messages.addError(e);
		}
	}
	
	/**
	 * The entity is set on every call, so the current selection is used. Only BusinessException is
	 * caught, and the bytes are stored without a null check.
	 */
	public void onGerarRelatorio() {
		FilterEntity filterEntity = controller.getFilterEntity();
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());
		
		try {
			byte[] bytes = service.getRelatorioSituacao(parameters);
			HttpSession session = Faces.getSession();
			session.setAttribute("downloadReport", bytes);
			// Uses the same session keys as the other report beans, so only the most recent report
			// is kept.
			session.setAttribute("downloadReportName", "Relatorio-Situacao");
		} catch (BusinessException e) {
			messages.addError(e);
		}
	}

	public RelatorioSituacaoParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelatorioSituacaoParameters parameters) {
		this.parameters = parameters;
	}

	public FilterControllerEntity<RelatorioSituacaoVO> getController() {
		return controller;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	
}
