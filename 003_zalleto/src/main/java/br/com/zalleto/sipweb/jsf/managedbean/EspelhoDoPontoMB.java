/*
 * Lets the logged-in worker pick one monthly reference and download the detailed time-card mirror
 * for it as a PDF. Registro, PIS, entity, the log bean and the open-reference flag arrive by
 * @ManagedProperty injection before init, which loads the selectable references once for the
 * entity. print resolves the chosen code against that list and builds report parameters whose
 * filter is pinned to that reference code and the worker's PIS. It then copies the file produced
 * by the report service into memory, hands it to the session as a PDF, raises showReport and
 * writes a usage log entry.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.PrinterOfPontosService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.CalculatorReportParameter;

import com.google.zxing.WriterException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.io.IOUtils;

@ViewScoped
@ManagedBean
public class EspelhoDoPontoMB implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Becomes true only after a PDF reaches the session. Nothing but the setter sets it back to
	 * false, so a later failed print leaves it true.
	 */
	private boolean showReport;
	/**
	 * Bound from the view; print matches it by value against referenciasDisponiveis and also sends
	 * it as the referenciaCodigo filter parameter.
	 */
	private Integer referenciaCodigoSelecionada;
	/**
	 * Filled once in init; print accepts only codes found in this list.
	 */
	private List<ReferenciaMinVo> referenciasDisponiveis;

	@EJB
	private PrinterOfPontosService service;
	@EJB
	private FilterService filterService;
	@EJB
	private CadastroReferenciaService referenciaService;

	@ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado.trabalhadorPK.registro}")
	private String registro;
	/**
	 * Used twice: as the value of the filter's pis model and inside the PDF file name.
	 */
	@ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado.documentosPessoais.pis}")
	private String pis;
	@ManagedProperty("#{sessionTrabalhadorMB.entidade}")
	private EntidadeMinVo entidade;
	@ManagedProperty("#{sipwebLogMB}")
	private SipwebLogMB sipwebLog;
	@ManagedProperty("#{appMB.params.permitirVisualizarEspelhoPontoReferenciaAberta}")
	private Boolean visualizarReferenciaAberta;

	@PostConstruct
	private void init() {
		// Runs after injection, so entidade is already set; a null entidade throws a
		// NullPointerException here.
		referenciasDisponiveis = referenciaService.getReferenciasMensais(entidade.getCodigo(), visualizarReferenciaAberta);
	}

	/**
	 * Every exception, including the declared checked ones, is caught and shown as a view error
	 * message, so none leaves this method. If the log step fails, the PDF has already been sent
	 * and showReport is already true.
	 */
	public void print() throws JRException, WriterException, IOException, SQLException {

		// Declared outside the try so finally can close it. It is still null when getReferencia or
		// buildReport fails, and closeQuietly ignores a null stream.
		ByteArrayOutputStream output = null;
		try {

			// Throws IllegalArgumentException when the selected code is not in
			// referenciasDisponiveis; the catch shows its text as the error message.
			final ReferenciaMinVo referenciaSelecionada = getReferencia();
			CalculatorReportParameter parameter = getCalculatorReportParameter(referenciaSelecionada);

			File report = service.buildReport(parameter);

			output = new ByteArrayOutputStream();
			// try-with-resources closes the file stream before the bytes are sent to the session.
			try (FileInputStream input = new FileInputStream(report)) {
				IOUtils.copy(input, output);
			}

			final String fileName = getFileName(referenciaSelecionada);

			UtilMB.getInstance().sendPDFToSession(fileName, output);
			showReport = true;

			log(referenciaSelecionada);

		}
		catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage());
		}
		finally {
			IOUtils.closeQuietly(output);
		}

	}

	private void log(ReferenciaMinVo referenciaSelecionada) {
		sipwebLog.create(SipwebLogRecurso.ESPELHO)
				.add("Visualização de Espelho do Ponto")
				.add("Entidade", entidade.getCodigo())
				.add("Regitro", registro)
				.add("Ano", referenciaSelecionada.getAno())
				.add("Mês", referenciaSelecionada.getMesCodigo())
				.log();
	}

	private String getFileName(final ReferenciaMinVo referenciaSelecionada) {
		// No padding is added: the year and the month appear as their getters render them, joined
		// by a hyphen after ESPELHO_ and the PIS.
		return "ESPELHO_" + pis + "_" + referenciaSelecionada.getAno() + "-" + referenciaSelecionada.getMesCodigo();
	}

	private CalculatorReportParameter getCalculatorReportParameter(ReferenciaMinVo referenciaSelecionada) {
		CalculatorReportParameter parameter = new CalculatorReportParameter();
		// getController builds a new controller on each call, so no filter state carries over
		// between prints.
		parameter.setFilter(getController().getFilterEntity());
		parameter.setReferencia(referenciaSelecionada);
		parameter.setEntidade(entidade);
		parameter.loadDefaultParams(CalculatorReportParameter.Relatorio.ESPELHO_DETALHADO);
		return parameter;
	}

	private FilterControllerEntity<PontoMesVo> getController() {
		final FilterControllerEntity<PontoMesVo> controller = new FilterControllerEntity<>(PontoMesVo.class, filterService);
		// Binds the entity attribute codigo, under the alias re, to the query parameter
		// referenciaCodigo holding the selected code.
		final DefaultParam param = new DefaultParam
				.Builder("codigo", referenciaCodigoSelecionada)
				.aliasOfAttribute("re")
				.nameOfParameter("referenciaCodigo")
				.build();
		controller.getFilterEntity().addDefaultParam(param);
		// Puts the worker's PIS on the controller's pis model, so the filter handed to the report
		// carries both the reference code and the PIS.
		final FilterModel model = controller.getModelByName("pis");
		model.setValue(pis);
		return controller;
	}

	/**
	 * Compares the Integer codes by value.
	 */
	private ReferenciaMinVo getReferencia() {
		// The first match wins if codes repeat. A null selection matches only a reference whose
		// code is also null.
		for (ReferenciaMinVo referenciaMinVo : referenciasDisponiveis) {
			if (Objects.equals(referenciaMinVo.getCodigo(), referenciaCodigoSelecionada)) {
				return referenciaMinVo;
			}
		}
		throw new IllegalArgumentException("Referência não encontrada");
	}

	public void setSipwebLog(SipwebLogMB sipwebLog) {
		this.sipwebLog = sipwebLog;
	}

	public boolean isShowReport() {
		return showReport;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public Integer getReferenciaCodigoSelecionada() {
		return referenciaCodigoSelecionada;
	}

	public void setReferenciaCodigoSelecionada(Integer referenciaCodigoSelecionada) {
		this.referenciaCodigoSelecionada = referenciaCodigoSelecionada;
	}

	public List<ReferenciaMinVo> getReferenciasDisponiveis() {
		return referenciasDisponiveis;
	}

	public void setEntidade(EntidadeMinVo entidade) {
		this.entidade = entidade;
	}

	public void setPis(String pis) {
		this.pis = pis;
	}

	public void setVisualizarReferenciaAberta(Boolean visualizarReferenciaAberta) {
		this.visualizarReferenciaAberta = visualizarReferenciaAberta;
	}

	public void setShowReport(boolean showReport) {
		this.showReport = showReport;
	}

}
