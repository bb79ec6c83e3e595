/*
 * Backs a report page listing workers and their vacation periods for the entity selected in the
 * user session. init builds the filter controller, presets its situacao filter to NORMAL and seeds
 * year, month and the period bounds from the latest FERIAS reference. onGerarRelatorio merges the
 * current filter and entity into the parameters, calls FeriasService and leaves the bytes and a
 * file base name in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.FeriasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoFeriasVO;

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
public class RelatorioTrabalhadoresGozoFeriasMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private FilterController<RelatorioTrabalhadoresGozoFeriasVO> controller;
	private RelatorioTrabalhadoresGozoFeriasParameters parameters = new RelatorioTrabalhadoresGozoFeriasParameters();

	@EJB
	private FilterService filterService;
	@EJB
	private FeriasService feriasService;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@EJB
	private CadastroReferenciaService referenciaService;

	@PostConstruct
	private void init() {
		try {

			// Must exist before setFilterModelValue below, and is created before the lookup so
			// that a lookup failure still leaves a working controller.
			this.controller = new FilterControllerEntity<RelatorioTrabalhadoresGozoFeriasVO>(RelatorioTrabalhadoresGozoFeriasVO.class, filterService);

			ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FERIAS);

			// Preselects the NORMAL situation in the filter model; the user can still change it
			// before generating.
			controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
			// If referencia is null, this line throws, and the catch leaves every preset after the
			// situacao filter unset.
			parameters.setAno(referencia.getAno());
			parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
			// The period defaults to the reference's first and last day, giving a full-period
			// range the user can then narrow.
			parameters.setGozoInicio(referencia.getPrimeiroDia());
			parameters.setGozoFim(referencia.getUltimoDia());

		} catch (Exception e) {
			// Any failure, from a missing entity to a null reference, ends up here as a page
			// message instead of breaking view creation.
			messages.addError(e);
		}
	}

	public void onGerarRelatorio() {

		FilterEntity filterEntity = controller.getFilterEntity();

		// Done before the try, so the filter and entity persist on parameters even when the
		// service throws.
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());

		try {

			byte[] bytes = feriasService.getTrabalhadoresGozoFerias(parameters);

			HttpSession session = Faces.getSession();
			// Overwrites any report left in this session by another report bean, because all of
			// them use the same keys.
			session.setAttribute("downloadReport", bytes);
			session.setAttribute("downloadReportName", "Relatorio-Trabalhadores-Gozo-Ferias");

		} catch (BusinessException e) {
			// Only BusinessException is reported here; runtime exceptions propagate.
			messages.addError(e);
		}

	}

	/** Getters and Setters **/

	public FilterController<RelatorioTrabalhadoresGozoFeriasVO> getController() {
		return controller;
	}

	public RelatorioTrabalhadoresGozoFeriasParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelatorioTrabalhadoresGozoFeriasParameters parameters) {
		this.parameters = parameters;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}
}
