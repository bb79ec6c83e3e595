/*
 * Backs a report page for transport-voucher data of the entity selected in the user session. init
 * builds the filter controller and seeds ano and mes from the latest FOLHA_MENSAL reference.
 * onGerarRelatorio copies the current filter and entity into the parameters, asks
 * RelatorioValeTransporteService for the report bytes and stores them in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioValeTransporteService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioValeTransporteParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioValeTransporteVo;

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
public class RelatorioValeTransporteMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private RelatorioValeTransporteParameters parameters = new RelatorioValeTransporteParameters();
	private FilterController<RelatorioValeTransporteVo> controller;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@EJB
	private RelatorioValeTransporteService service;

	@EJB
	private CadastroReferenciaService referenciaService;

	@EJB
	private FilterService filterService;

	@PostConstruct
	private void init() {

		try {

			// Assigned before the reference lookup, so a lookup failure still leaves a controller,
			// which onGerarRelatorio uses without a null check.
			this.controller = new FilterControllerEntity<RelatorioValeTransporteVo>(RelatorioValeTransporteVo.class, filterService);

			ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);

			// If the reference is null, this throws and the catch leaves both ano and mes at the
			// parameters object's defaults.
			parameters.setAno(referencia.getAno());
			parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));

		} catch (Exception e) {
			// Catches any exception, including one from a missing entity, and turns it into a page
			// message.
			messages.addError(e);
		}

	}

	public void onGerarRelatorio() {

		FilterEntity filterEntity = controller.getFilterEntity();

		parameters.setFilterEntity(filterEntity);
		// The entity is read again at generation time, so a selection changed after init is the
		// one used in the report.
		parameters.setEntidade(userSession.getEntidadeSelecionada());

		try {

			byte[] bytes = service.getRelatorioValeTransporte(parameters);

			HttpSession session = Faces.getSession();
			session.setAttribute("downloadReport", bytes);
			// Uses the same keys as the other report beans, so this replaces any report already
			// stored in the session.
			session.setAttribute("downloadReportName", "Relatorio-Vale-Transporte");

		} catch (BusinessException e) {
			// Only BusinessException becomes a message; runtime errors propagate.
			messages.addError(e);
		}

	}

	public RelatorioValeTransporteParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelatorioValeTransporteParameters parameters) {
		this.parameters = parameters;
	}

	public FilterController<RelatorioValeTransporteVo> getController() {
		return controller;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

}
