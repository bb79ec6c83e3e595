/*
 * Builds two pie charts of eventuais counts so that two month/year periods can be compared. The
 * filter controller supplies the user's filter selection, which is copied into the shared
 * parameters object along with the selected entity. The service is then queried twice with the
 * same parameters, which differ only in chart type. state switches between FILTER and SHOW_REPORT,
 * and voltar returns to the filter.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.graficos;

import br.com.zalleto.filter.controller.FilterController;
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
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.enums.TipoGraficoEnum;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualComparativoVo;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualContainer;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualParameters;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.model.chart.PieChartModel;

@ManagedBean
@ViewScoped
public class GraficoEventualComparativoMB implements Serializable {

	private FilterController<GraficoEventualComparativoVo> controller;

	private GraficoEventualParameters parameters;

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
	
	private PieChartModel grafico1;
	
	private PieChartModel grafico2;
	
	private List<MesNomeEnum> meses;
	
	@PostConstruct
	public void init() {
		// The controller is keyed by the logged-in user's code and the GRAFICO_EVENTUAIS id. It
		// needs userSession, so it is built here, after injection.
		controller = new FilterControllerEntity<>(GraficoEventualComparativoVo.class, 
				filterService, 
				userSession.getUsuarioSip().getCodigo(), 
				FiltroWebSaveLoadEnum.GRAFICO_EVENTUAIS.getId());
		// All month constants, used by the page's month selectors.
		meses = Arrays.asList(MesNomeEnum.values());
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so it is shifted by one before MesNomeEnum.of. In March,
		// get returns 2, and both charts default to month 3.
		parameters = new GraficoEventualParameters(MesNomeEnum.of(calendar.get(Calendar.MONTH) + 1) , MesNomeEnum.of(calendar.get(Calendar.MONTH) + 1));
	}
	
	public void onGerarGrafico() throws BusinessException {
		FilterEntity filterEntity = controller.getFilterEntity();
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());
		// The same parameters object is reused for both queries, and only the chart type changes
		// between them. Afterwards the type stays set to EVENTUAIS_COMPARATIVO2.
		parameters.setTipoGraficoEnum(TipoGraficoEnum.EVENTUAIS_COMPARATIVO1);
		List<GraficoEventualContainer> eventuaisGrafico = service.getEventuaisForComparativoBy(parameters);
		// The two results are handled separately. state becomes SHOW_REPORT if either query
		// returns rows, and each empty result adds its own warning, so two empty results give two
		// warnings.
		if (eventuaisGrafico != null && eventuaisGrafico.size() > 0) {
			// Each title combines the month name and year of its own chart from the parameters.
			grafico1 = GraficosHelper.makeNewPieBy(eventuaisGrafico, "Quantidade de eventuais - " + parameters.getMesGrafico1().getNome() + "/" + parameters.getAnoGrafico1());
			state = ReportState.SHOW_REPORT;
		} else {
			messages.addWarning("Nenhum registro encontrado");
		}
		
		parameters.setTipoGraficoEnum(TipoGraficoEnum.EVENTUAIS_COMPARATIVO2);
		eventuaisGrafico = service.getEventuaisForComparativoBy(parameters);
		if (eventuaisGrafico != null && eventuaisGrafico.size() > 0) {
			grafico2 = GraficosHelper.makeNewPieBy(eventuaisGrafico, "Quantidade de eventuais - " + parameters.getMesGrafico2().getNome() + "/" + parameters.getAnoGrafico2());
			state = ReportState.SHOW_REPORT;
		} else {
			messages.addWarning("Nenhum registro encontrado");
		}
		
	}
	
	/**
	 * Drops both charts, so a chart from an earlier run cannot appear after the next generation.
	 */
	public void voltar() {
		grafico1 = null;
		grafico2 = null;
		state = ReportState.FILTER;
	}
		
	public List<MesNomeEnum> getMeses() {
		return meses;
	}
	
	public GraficoEventualParameters getParameters() {
		return parameters;
	}
	
	public ReportState getState() {
		return state;
	}
	
	public PieChartModel getGrafico1() {
		return grafico1;
	}
	
	public PieChartModel getGrafico2() {
		return grafico2;
	}
	
	public FilterController<GraficoEventualComparativoVo> getController() {
		return controller;
	}

	public MessagesMB getMessages() {
		return messages;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}
}
