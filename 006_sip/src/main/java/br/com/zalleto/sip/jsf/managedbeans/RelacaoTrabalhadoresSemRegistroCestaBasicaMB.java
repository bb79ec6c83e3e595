/*
 * Backs a view-scoped JSF page for the RelacaoTrabalhadoresSemRegistroCestaBasica report. The
 * constructor creates the parameters. init runs after injection, builds a filter controller over
 * RelacaoTrabalhadoresSemRegistroCestaBasicaVo and defaults ano and mes from the latest
 * FOLHA_MENSAL reference of the user's selected entity. onGerarRelatorio then copies the
 * controller's filter and the selected entity into the parameters, gets the report bytes from the
 * service and stores them under a fixed name in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoTrabalhadoresSemRegistroCestaBasicaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresSemRegistroCestaBasicaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresSemRegistroCestaBasicaVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relacaoTrabalhadoresSemRegistroCestaBasicaMB")
public class RelacaoTrabalhadoresSemRegistroCestaBasicaMB implements Serializable {

	private static final long serialVersionUID = 1L;
	private FilterController<RelacaoTrabalhadoresSemRegistroCestaBasicaVo> controller;
	private RelacaoTrabalhadoresSemRegistroCestaBasicaParameters parameters;
	/**
	 * Set by JSF through setMessages; every exception caught in init and every BusinessException
	 * caught in onGerarRelatorio is passed here instead of being rethrown.
	 */
	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;
	@EJB
	private FilterService filterService;
	@EJB
	private RelacaoTrabalhadoresSemRegistroCestaBasicaService service;
	@EJB
	private CadastroReferenciaService referenciaService;

	public RelacaoTrabalhadoresSemRegistroCestaBasicaMB() {
		this.parameters = new RelacaoTrabalhadoresSemRegistroCestaBasicaParameters();
	}

	@PostConstruct
	private void init() {
		try {
			controller = new FilterControllerEntity<>(RelacaoTrabalhadoresSemRegistroCestaBasicaVo.class, filterService);
			// The selected entity's code chooses which reference is read; MesNomeEnum.of turns the
			// reference's month code into the month enum the parameters hold.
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
		// The entity is read again here rather than kept from init, so the report uses whatever
		// entity the session bean returns at this moment.
		parameters.setEntidade(userSession.getEntidadeSelecionada());

		try {
			// Exceptions other than BusinessException are not caught here and propagate out of the
			// action method.
			byte[] bytes = service.getRelacaoTrabalhadoresSemRegistroCestaBasica(parameters);
			HttpSession session = Faces.getSession();
			session.setAttribute("downloadReport", bytes);
			session.setAttribute("downloadReportName", "relacao-trabalhadores-sem-registro-cesta-basica");

		} catch (BusinessException e) {
			messages.addError(e);
		}

	}

	public RelacaoTrabalhadoresSemRegistroCestaBasicaParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelacaoTrabalhadoresSemRegistroCestaBasicaParameters parameters) {
		this.parameters = parameters;
	}

	public FilterController<RelacaoTrabalhadoresSemRegistroCestaBasicaVo> getController() {
		return controller;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

}
