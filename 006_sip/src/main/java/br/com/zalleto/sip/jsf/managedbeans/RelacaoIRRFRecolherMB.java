/*
 * Drives the report page for RelacaoIRRFRecolherVO. On view creation it builds a filter
 * controller, presets its "situacao" filter to NORMAL, and fills year and month from the selected
 * entity's latest monthly payroll reference. Generation then copies filter and entity into the
 * parameters, calls the IRRF/FGTS service, and stores the bytes in the HTTP session under the
 * shared download keys. The ativado flag is set by init and by the two grouping handlers, for the
 * page to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoIRRFandFGTSRecolherService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoIRRFRecolherParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoIRRFRecolherVO;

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
public class RelacaoIRRFRecolherMB implements Serializable {

	private static final long serialVersionUID = 1L;
	private FilterController<RelacaoIRRFRecolherVO> controller;
	private RelacaoIRRFRecolherParameters parameters = new RelacaoIRRFRecolherParameters();
	/**
	 * Starts true and becomes false only when init gets through both the reference lookup and the
	 * filter preset; after that, each grouping handler overwrites it.
	 */
	private Boolean ativado = true;

	@EJB
	private FilterService filterService;
	@EJB
	private RelacaoIRRFandFGTSRecolherService relacaoIRRFandFGTSRecolherService;
	@EJB
	private CadastroReferenciaService referenciaService;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	@ManagedProperty(value = "#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@PostConstruct
	private void init() {
		try {
			controller = new FilterControllerEntity(RelacaoIRRFRecolherVO.class, filterService);
			ReferenciaMinVo referencia = referenciaService
					.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
			// Set after the lookup, so a failed lookup leaves the filter without this preset and
			// ativado still true.
			controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
			ativado = false;
			parameters.setAno(referencia.getAno());
			// The reference's month code is mapped to the month enum the parameters hold. Year and
			// month together default the report to the latest payroll month.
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
			// Only BusinessException is caught here; on failure nothing is written to the session.
			byte[] bytes = relacaoIRRFandFGTSRecolherService.getRelacaoIRRFRecolher(parameters);
			HttpSession session = Faces.getSession();
			session.setAttribute("downloadReport", bytes);
			session.setAttribute("downloadReportName", "Relacao-IRRF-Recolher");
		} catch (BusinessException e) {
			messages.addError(e);
		}
	}

	/**
	 * Copies the budget-unit flag into ativado. agruparReferencia writes the same field, so
	 * whichever handler ran last decides: unit true followed by grouping false leaves ativado
	 * false.
	 */
	public void agruparUnidade() {
		if (parameters.getUnidadeOrcamentaria()) {
			setAtivado(true);
		} else {
			setAtivado(false);
		}
	}

	public void agruparReferencia() {
		if (parameters.getAgrupar()) {
			setAtivado(true);
		} else {
			setAtivado(false);
		}
	}

	public FilterController<RelacaoIRRFRecolherVO> getController() {
		return controller;
	}

	public void setController(FilterController<RelacaoIRRFRecolherVO> controller) {
		this.controller = controller;
	}

	public RelacaoIRRFRecolherParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelacaoIRRFRecolherParameters parameters) {
		this.parameters = parameters;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public Boolean getAtivado() {
		return ativado;
	}

	public void setAtivado(Boolean ativado) {
		this.ativado = ativado;
	}

}
