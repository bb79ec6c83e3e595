/*
 * Backs a view-scoped JSF page for the RelacaoSolicitacaoFeriasSipweb report. init builds a filter
 * controller over RelacaoSolicitacaoFeriasSipwebVO. onGerarRelatorio copies that controller's
 * current filter and the user's selected entity into the parameters, asks the service for the
 * report bytes and stores them in the HTTP session under a fixed file name. Unlike the other
 * report beans here, it presets no ano or mes, so any period comes only from the page.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelacaoSolicitacaoFeriasSipwebService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.RelacaoSolicitacaoFeriasSipwebParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSolicitacaoFeriasSipwebVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relacaoSolicitacaoFeriasSipwebMB")
public class RelacaoSolicitacaoFeriasSipwebMB implements Serializable {

	private static final long serialVersionUID = 1L;
	private FilterController<RelacaoSolicitacaoFeriasSipwebVO> controller;
	private RelacaoSolicitacaoFeriasSipwebParameters parameters;
	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;
	@EJB
	private FilterService filterService;
	@EJB
	private RelacaoSolicitacaoFeriasSipwebService service;

	public RelacaoSolicitacaoFeriasSipwebMB() {
		this.parameters = new RelacaoSolicitacaoFeriasSipwebParameters();
	}

	@PostConstruct
	private void init() {
		try {
			// Created after injection because filterService is still null in the constructor;
			// onGerarRelatorio needs this to have succeeded, since it reads the controller first.
			controller = new FilterControllerEntity<>(RelacaoSolicitacaoFeriasSipwebVO.class, filterService);
		} catch (Exception e) {
			messages.addError(e);
		}
	}

	public void onGerarRelatorio() {
		// Filter and entity are set again on every call, so each report uses the filter state and
		// entity current at the moment of the click.
		FilterEntity filterEntity = controller.getFilterEntity();
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());

		try {
			byte[] bytes = service.getRelacaoSolicitacaoFeriasSipweb(parameters);
			HttpSession session = Faces.getSession();
			// Every report bean here writes the same two keys, so the session holds one pending
			// report and a later call overwrites these values.
			session.setAttribute("downloadReport", bytes);
			session.setAttribute("downloadReportName", "relacao-solicitacao-ferias-sipweb");

		} catch (BusinessException e) {
			messages.addError(e);
		}
	}

	public FilterController<RelacaoSolicitacaoFeriasSipwebVO> getController() {
		return controller;
	}

	public RelacaoSolicitacaoFeriasSipwebParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelacaoSolicitacaoFeriasSipwebParameters parameters) {
		this.parameters = parameters;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

}
