/*
 * Generates one pie chart of eventuais counts from the user's filter selection and the selected
 * entity. The controller, created after injection, supplies the filter values. These are copied
 * into a parameters object that lives for the whole view, and the service result becomes the
 * chart. state then switches from FILTER to SHOW_REPORT, and voltar goes back to FILTER.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.graficos;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.impl.cartaoponto.CartaoPontoGraficoServiceImpl;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.helpers.GraficosHelper;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualContainer;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualParameters;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualVo;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.model.chart.PieChartModel;

@ManagedBean
@ViewScoped
public class GraficoEventualMB implements Serializable {

	private FilterControllerEntity<GraficoEventualVo> controller;

	/**
	 * Created with the bean and reused for every generation, so values the page or earlier runs
	 * set on it carry over.
	 */
	private GraficoEventualParameters parameters = new GraficoEventualParameters();

	private ReportState state = ReportState.FILTER;

	private String fileNameHex;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	
	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;
	
	@EJB
	private FilterService filterService;
	
	@EJB
	private CartaoPontoGraficoServiceImpl service;
	
	private PieChartModel grafico;
	
	@PostConstruct
	public void init() {
		// Needs userSession, so it is built in @PostConstruct after injection rather than in a
		// field initializer.
		controller = new FilterControllerEntity<>(GraficoEventualVo.class, filterService, userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.GRAFICO_EVENTUAIS.getId());
	}
	
	public void onGerarGrafico() throws BusinessException {
		// If the controller reports required filter fields as unfilled, nothing is queried. The
		// method returns silently and leaves the chart and state as they are.
		if (!controller.isRequiredFilled()) {
			return;
		}
		FilterEntity filterEntity = controller.getFilterEntity();
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());
		List<GraficoEventualContainer> eventuais = service.getEventuais(parameters);
		// On a null or empty result a warning is added and state is not changed, so a chart from
		// an earlier run stays in place until voltar.
		if (eventuais != null && eventuais.size() > 0) {
			grafico = GraficosHelper.makeNewPieBy(eventuais, "Quantidade de eventuais");
			state = ReportState.SHOW_REPORT;
		} else {
			messages.addWarning("Nenhum registro encontrado");
		}
		
	}
	
	/**
	 * Returns to the filter view but keeps the parameters and the controller's selection, so the
	 * user can adjust them and generate again.
	 */
	public void voltar() {
		grafico = null;
		state = ReportState.FILTER;
	}

	public FilterControllerEntity<GraficoEventualVo> getController() {
		return controller;
	}

	public void setController(FilterControllerEntity<GraficoEventualVo> controller) {
		this.controller = controller;
	}

	public GraficoEventualParameters getParameters() {
		return parameters;
	}

	public void setParameters(GraficoEventualParameters parameters) {
		this.parameters = parameters;
	}

	public ReportState getState() {
		return state;
	}

	public void setState(ReportState state) {
		this.state = state;
	}

	public String getFileNameHex() {
		return fileNameHex;
	}

	public void setFileNameHex(String fileNameHex) {
		this.fileNameHex = fileNameHex;
	}

	public MessagesMB getMessages() {
		return messages;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public SipUserSessionMB getUserSession() {
		return userSession;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public FilterService getFilterService() {
		return filterService;
	}

	public void setFilterService(FilterService filterService) {
		this.filterService = filterService;
	}

	public CartaoPontoGraficoServiceImpl getService() {
		return service;
	}

	public void setService(CartaoPontoGraficoServiceImpl service) {
		this.service = service;
	}

	public PieChartModel getGrafico() {
		return grafico;
	}

	public void setGrafico(PieChartModel grafico) {
		this.grafico = grafico;
	}
}
