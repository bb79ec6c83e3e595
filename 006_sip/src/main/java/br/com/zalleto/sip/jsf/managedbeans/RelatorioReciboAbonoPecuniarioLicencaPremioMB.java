/*
 * Backs the screen for pecuniary-allowance receipts for licença-prêmio. init builds a filter
 * controller over RelatorioReciboAbonoPecuniarioLicencaPremioVO, presets its situacao filter to
 * NORMAL, and takes year and month from the latest monthly-payroll reference. onGerarRelatorio
 * merges the current filter and selected entity into the parameters, asks the licença-prêmio
 * service for the receipt report and stores the bytes in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.LicencaPremioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioReciboAbonoPecuniarioLicencaPremioParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioReciboAbonoPecuniarioLicencaPremioVO;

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
public class RelatorioReciboAbonoPecuniarioLicencaPremioMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private FilterController<RelatorioReciboAbonoPecuniarioLicencaPremioVO> controller;
	
	/**
	 * Initialised at construction so init can fill ano and mes; the same instance is sent to the
	 * service on each generation unless setParameters replaces it.
	 */
	private RelatorioReciboAbonoPecuniarioLicencaPremioParameters parameters = new RelatorioReciboAbonoPecuniarioLicencaPremioParameters();

	@EJB
	private FilterService filterService;

	@EJB
	private LicencaPremioService licencaPremioService;
	
	@EJB
	private CadastroReferenciaService referenciaService;
	
	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;
	
	/**
	 * The unchecked suppression covers the raw FilterControllerEntity construction. Any failure is
	 * reported through messages instead of stopping bean creation.
	 */
	@PostConstruct
	@SuppressWarnings("unchecked")
	private void init() {
		try {
			controller = new FilterControllerEntity(RelatorioReciboAbonoPecuniarioLicencaPremioVO.class, filterService);
	        ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
	        // The default filter is applied only after the reference lookup succeeds. If that
	        // lookup throws, situacao is not preset.
	        controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
	        parameters.setAno(referencia.getAno());
	        parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
		} catch (Exception e) {
			messages.addError(e);
		}
	}
	
	/**
	 * Entity and filter are read at call time, so the latest selection is used. Only
	 * BusinessException is caught, and the bytes are stored without a null check.
	 */
	public void onGerarRelatorio() {
		FilterEntity filterEntity = controller.getFilterEntity();
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());
		try {
			byte[] bytes = licencaPremioService.getRelatorioReciboAbonoPecuniarioLicencaPremio(parameters);
			HttpSession session = Faces.getSession();
			session.setAttribute("downloadReport", bytes);
			// Fixed session keys shared with the other report beans, so a generation here replaces
			// any report stored before in the same session.
			session.setAttribute("downloadReportName", "RelatorioReciboAbonoPecuniarioLicencaPremio");
		} catch (BusinessException e) {
			messages.addError(e);
		}
	}

	public FilterController<RelatorioReciboAbonoPecuniarioLicencaPremioVO> getController() {
		return controller;
	}

	public RelatorioReciboAbonoPecuniarioLicencaPremioParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelatorioReciboAbonoPecuniarioLicencaPremioParameters parameters) {
		this.parameters = parameters;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

}
