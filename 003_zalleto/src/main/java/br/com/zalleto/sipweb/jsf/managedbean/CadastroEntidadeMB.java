/*
 * Backs a page that lists entities and creates, edits and deletes them, including their
 * coat-of-arms image and their event and lawsuit picks. The list is loaded at start and reloaded
 * after each successful save or delete. The entity being edited lives in one field: onAddEntidade
 * or the page sets it, onLoadEntidadeCompleta fills it in, and onCancel clears it. Three
 * converters turn autocomplete choices back into objects and are refilled by the matching search
 * methods. An upload is size-checked before its bytes are put on the entity, which onSave then
 * persists.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeNaturezaJuridica;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.EntidadeTipoControlePonto;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoOrdemExclusaoConvenio;
import br.com.zalleto.sip.persistence.entity.EventoTipoExclusaoConvenio;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;
import br.com.zalleto.sipweb.jsf.converter.EventoConverter;
import br.com.zalleto.sipweb.jsf.converter.ProcessoAdmJudicialConverter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.imageio.ImageIO;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

@ManagedBean(name = "cadastroEntidadeMB")
@ViewScoped
public class CadastroEntidadeMB implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private EventoService eventoService;

	@EJB
	private CadastroEntidadeService entidadeService;

	@ManagedProperty(value = "#{appMB}")
	private AppMB appMB;

	@ManagedProperty(value = "#{sipwebLogMB}")
	private SipwebLogMB sipwebLog;

	/**
	 * The entity open in the form, or null when none is; onDelete does nothing while it is null.
	 */
	private Entidade entidade;

	private final IdentificadorTipo[] identificadorTipos = IdentificadorTipo.values();

	private List<EntidadeNaturezaJuridica> naturezaJuridicaList = new ArrayList<>();

	private List<Entidade> entidadeList = new ArrayList<>();

	private EventoConverter eventoFebrabamConverter = new EventoConverter();
	private EventoConverter eventoConvenioTetoConverter = new EventoConverter();
	private List<Evento> eventoConvenioTetoList;
	private List<Evento> eventoEmprestimoFebrabamList;

	private List<ProcessoAdmJudicial> processoAdmJudicialList;
	private ProcessoAdmJudicialConverter processoAdmJudicialConverter = new ProcessoAdmJudicialConverter();

	/**
	 * Stream for showing the saved coat of arms; only onLoadEntidadeCompleta sets it, to null when
	 * the entity has none.
	 */
	private StreamedContent brasao;

	private EventoOrdemExclusaoConvenio[] ordemExclusaoConvenios = EventoOrdemExclusaoConvenio.values();

	private EventoTipoExclusaoConvenio[] tipoExclusaoConvenios = EventoTipoExclusaoConvenio.values();

	private EntidadeTipo[] tipos = EntidadeTipo.values();

	/**
	 * Runs after the EJBs are injected, so the entity list can be read from the service before the
	 * page first renders.
	 */
	@PostConstruct
	private void init() {
		this.onLoadEntidade();
		this.setNaturezaJuridicaList(Arrays.asList(EntidadeNaturezaJuridica.values()));
	}

	/**
	 * Deletes by code, reports success, reloads the list and closes the form; a BusinessException
	 * becomes an error message and leaves the entity selected.
	 */
	public void onDelete() throws Exception {
		try {
			if (this.entidade != null) {
				this.entidadeService.deleteEntidade(this.entidade.getCodigo());
				UtilMB.getInstance().addSuccessDeleteMsg();
				this.entidadeList.remove(this.entidade);
				this.onLoadEntidade();
				this.onCancel();
			}
		} catch (BusinessException e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}

	}

	public void onSave() {
		try {

			Entidade entidadeOld = this.entidade;
			
			// String.replace drops every parenthesis and dash but keeps spaces, so "(11)3333-4444"
			// is stored as "1133334444" and "(11) 3333-4444" as "11 33334444".
			if(entidade.getFax() != null){
				entidade.setFax(entidade.getFax().replace("(", "").replace(")", "").replace("-", ""));
			}
			
			if(entidade.getTelefone() != null){
				entidade.setTelefone(entidade.getTelefone().replace("(", "").replace(")", "").replace("-", ""));
			}

			// A BusinessException here skips the message, reload and close below, so the form
			// stays open with what was typed, phone and fax already stripped.
			this.entidadeService.saveEntidade(this.entidade);
			UtilMB.getInstance().addSuccessCommitMsg();
			this.entidadeList.add(this.entidade);
			this.onLoadEntidade();
			this.onCancel();
		} catch (BusinessException e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
		}
	}

	public void onCancel() {
		this.entidade = null;
	}

	/**
	 * A new entity has no code until saved, so the event autocompletes skip their service call for
	 * it.
	 */
	public void onAddEntidade() {
		this.entidade = new Entidade();
	}

	/**
	 * Replaces the selected row with the full entity fetched by its code and address state, so the
	 * selection must already carry both. Any exception stops the remaining steps without a
	 * message.
	 */
	public void onLoadEntidadeCompleta() {
		try {
			this.entidade = this.entidadeService.getEntidadeCompleta(this.entidade.getCodigo(), this.entidade.getEndereco().getUf());
			// The converters know only what a search gave them, so the saved picks are handed over to stand on the next save.
			Evento teto = this.entidade.getOpcoesGerais().getEventoConvenioTeto();
			Evento febraban = this.entidade.getOpcoesGerais().getEventoEmprestimoFebrabam();
			ProcessoAdmJudicial fap = this.entidade.getEsocial().getProcessoFap();
			this.eventoConvenioTetoConverter.setEventos(teto == null ? null : Collections.singletonList(teto));
			this.eventoFebrabamConverter.setEventos(febraban == null ? null : Collections.singletonList(febraban));
			this.processoAdmJudicialConverter.setProcessosAdmJudiciais(fap == null ? null : Collections.singletonList(fap));

			// The entity's own brasao value is only checked for null; the bytes shown are fetched
			// again from the service and served as a BMP stream.
			if (this.entidade.getBrasao() != null) {
				byte[] brasaoBD = this.entidadeService.getBrasaoSipWeb(this.entidade.getCodigo());
				this.setBrasao(new DefaultStreamedContent(new ByteArrayInputStream(brasaoBD), "image/bmp"));
			} else {
				this.setBrasao(null);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Replaces the list object itself rather than its contents.
	 */
	public void onLoadEntidade() {
		this.entidadeList = this.entidadeService.getEntidadesSipWeb();
	}

	public EntidadeTipoControlePonto[] getTipoControlePontoEntidade() {
		return EntidadeTipoControlePonto.values();
	}

	/**
	 * Searches the entity's events by base of calculation; with no entity code the search is
	 * skipped, and the list from the previous search, null before any, is returned and given to
	 * the converter.
	 */
	public List<Evento> onEventoConvenioTetoCompleteMethod(String value) {
		if (this.entidade.getCodigo() != null) {
			this.eventoConvenioTetoList = eventoService.getEventosByBaseCalculo(this.entidade.getCodigo(), value);
		}
		this.eventoConvenioTetoConverter.setEventos(this.eventoConvenioTetoList);
		return this.eventoConvenioTetoList;
	}

	/**
	 * Same pattern as the ceiling search, over consignment-agreement events, refilling the other
	 * event converter.
	 */
	public List<Evento> onEventoEmprestimoFebrabamCompleteMethod(String value) {
		if (this.entidade.getCodigo() != null) {
			this.eventoEmprestimoFebrabamList = eventoService.getEventosByConvenioConsignacao(this.entidade.getCodigo(), value);
		}
		this.eventoFebrabamConverter.setEventos(this.eventoEmprestimoFebrabamList);
		return this.eventoEmprestimoFebrabamList;
	}

	/**
	 * The typed text is not used; each call returns the service's full list and hands it to the
	 * converter.
	 */
	public List<ProcessoAdmJudicial> onProcessoAdmJudicialEsocial(String value) {
		this.processoAdmJudicialList = entidadeService.getProcessoJudicialAutoComplete();
		this.processoAdmJudicialConverter.setProcessosAdmJudiciais(processoAdmJudicialList);
		return this.processoAdmJudicialList;
	}

	/**
	 * The upload is read twice: once as a stream only to decode the image and check its size, then
	 * as raw bytes, which are what get stored.
	 */
	public void onUploadBrasao(FileUploadEvent event) throws IOException {

		BufferedImage bi;
		try (InputStream in = event.getFile().getInputstream()) {
			bi = ImageIO.read(in);
		}
		// ImageIO.read gives null when no installed reader can decode the file, so an unreadable
		// file gets the same warning as an oversized one; 68x68 passes, 69x40 does not.
		if (bi != null && bi.getHeight() <= 68 && bi.getWidth() <= 68) {
			byte[] brasaoBytes = event.getFile().getContents();
			entidade.setBrasao(brasaoBytes);
		} else {
			UtilMB.getInstance().addMessageWarning("Brasão Inválido", "Tamanho máximo 68x68 pixels.");
		}

	}

	public Entidade getEntidade() {
		return this.entidade;
	}

	public void setEntidade(Entidade entidade) {
		this.entidade = entidade;
	}

	public IdentificadorTipo[] getIdentificadorTipos() {
		return this.identificadorTipos;
	}

	public List<EntidadeNaturezaJuridica> getNaturezaJuridicaList() {
		return this.naturezaJuridicaList;
	}

	public void setNaturezaJuridicaList(List<EntidadeNaturezaJuridica> naturezaJuridicaList) {
		this.naturezaJuridicaList = naturezaJuridicaList;
	}

	public EventoConverter getEventoFebrabamConverter() {
		return eventoFebrabamConverter;
	}

	public EventoConverter getEventoConvenioTetoConverter() {
		return eventoConvenioTetoConverter;
	}

	public List<Evento> getEventoConvenioTetoList() {
		return eventoConvenioTetoList;
	}

	public List<Evento> getEventoEmprestimoFebrabamList() {
		return eventoEmprestimoFebrabamList;
	}

	public EventoOrdemExclusaoConvenio[] getOrdemExclusaoConvenios() {
		return ordemExclusaoConvenios;
	}

	public EventoTipoExclusaoConvenio[] getTipoExclusaoConvenios() {
		return tipoExclusaoConvenios;
	}

	public EntidadeTipo[] getTipos() {
		return tipos;
	}

	public List<Entidade> getEntidadeList() {
		return entidadeList;
	}

	public void setEntidadeList(List<Entidade> entidadeList) {
		this.entidadeList = entidadeList;
	}

	public StreamedContent getBrasao() {
		return brasao;
	}

	public void setBrasao(StreamedContent brasao) {
		this.brasao = brasao;
	}

	public List<ProcessoAdmJudicial> getProcessoAdmJudicialList() {
		return processoAdmJudicialList;
	}

	public ProcessoAdmJudicialConverter getProcessoAdmJudicialConverter() {
		return processoAdmJudicialConverter;
	}

	public AppMB getAppMB() {
		return appMB;
	}

	public void setAppMB(AppMB appMB) {
		this.appMB = appMB;
	}

	public SipwebLogMB getSipwebLog() {
		return sipwebLog;
	}

	public void setSipwebLog(SipwebLogMB sipwebLog) {
		this.sipwebLog = sipwebLog;
	}

}
