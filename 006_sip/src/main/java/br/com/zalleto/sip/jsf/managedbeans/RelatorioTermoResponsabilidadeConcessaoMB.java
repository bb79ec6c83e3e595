/*
 * Backs a report page for the responsibility-and-concession term of the entity selected in the
 * user session. init builds the filter controller and loads the latest FOLHA_MENSAL reference into
 * a field exposed by getReferencia; unlike the other report beans, it does not copy that reference
 * into the parameters. onGerarRelatorio adds the filter and entity to the parameters, calls
 * TermoResponsabilidadeConcessaoService and stores the returned bytes in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.TermoResponsabilidadeConcessaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoResponsabilidadeConcessaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoResponsabilidadeConcessaoVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean
public class RelatorioTermoResponsabilidadeConcessaoMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private FilterController<RelatorioTermoResponsabilidadeConcessaoVO> controller;

	private RelatorioTermoResponsabilidadeConcessaoParameters parameters = new RelatorioTermoResponsabilidadeConcessaoParameters();

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@EJB
	private FilterService filterService;

	@EJB
	private TermoResponsabilidadeConcessaoService service;

	@EJB
	private CadastroReferenciaService referenciaService;

	/**
	 * Stays null when init fails, so anything reading getReferencia must handle null.
	 */
	private ReferenciaMinVo referencia;

	@PostConstruct
	private void init() {

		try {

			// Assigned first, so a failed reference lookup does not leave onGerarRelatorio without
			// a controller.
			controller = new FilterControllerEntity<>(RelatorioTermoResponsabilidadeConcessaoVO.class, filterService);
			referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);

		} catch (Exception e) {
			// Also catches a NullPointerException when no entity is selected, so the page still
			// opens and shows the error.
			messages.addError(e);
		}

	}

	public void onGerarRelatorio() {

		FilterEntity filterEntity = controller.getFilterEntity();

		// Set outside the try, so these values remain on parameters even if report generation
		// throws.
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());

		try {

			byte[] bytes = service.getRelatorioTermoResponsabilidadeConcessao(parameters);

			HttpSession session = Faces.getSession();
			// Same session keys as the other report beans, so the latest report generated in a
			// session replaces the earlier one.
			session.setAttribute("downloadReport", bytes);
			session.setAttribute("downloadReportName", "relatorio-Termo-Responsabilidade");

		} catch (BusinessException e) {
			// Other exception types are not caught here and reach the JSF lifecycle.
			messages.addError(e);
		}

	}

	/** Getters and Setters **/

	public FilterController<RelatorioTermoResponsabilidadeConcessaoVO> getController() {
		return controller;
	}

	public RelatorioTermoResponsabilidadeConcessaoParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelatorioTermoResponsabilidadeConcessaoParameters parameters) {
		this.parameters = parameters;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public ReferenciaMinVo getReferencia() {
		return referencia;
	}

}
