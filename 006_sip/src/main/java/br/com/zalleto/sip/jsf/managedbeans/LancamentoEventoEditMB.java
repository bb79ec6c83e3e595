/*
 * Backs the form that creates or edits a PontoEvento posting along with its day and monthly
 * reference. On construction it loads the selected entity's open monthly references into the
 * converter and starts a blank APROVADO posting. If the companion grid bean is in update state, it
 * takes the grid's selected posting instead. onSave passes the posting and the day to
 * LancamentoEventoService and then resets the form. onCancel removes this bean from view scope and
 * puts the grid back into read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.impl.cartaoponto.LancamentoEventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.converter.ReferenciaMinVoConverter;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class LancamentoEventoEditMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(LancamentoEventoEditMB.class.getName());

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada}")
	private EntidadeMinVo entidadeSelecionada;

	@ManagedProperty("#{lancamentoEventoGridMB}")
	private LancamentoEventoGridMB gridMB;

	@EJB
	private CadastroReferenciaService cadastroReferenciaService;

	@EJB
	private LancamentoEventoService lancamentoEventoService;

	private ReferenciaMinVoConverter referenciaConverter = new ReferenciaMinVoConverter();
	private ReferenciaMinVo referenciaSelecionada;
	private Date data;
	private PontoEvento pontoEvento;
	private Trabalhador trabalhador;

	@PostConstruct
	public void init() {
		// Managed properties are injected before this method, so entidadeSelecionada is available
		// here; the converter must be filled before resetValues, which reads its first entry.
		referenciaConverter.setReferencias(cadastroReferenciaService.getReferenciasMensaisAbertas(entidadeSelecionada.getCodigo()));
		resetValues();
		// Alterar edits the grid's selected posting: its day and reference come with it.
		if (gridMB != null && gridMB.getCrud().isUpdate()) {
			pontoEvento = gridMB.getPontoEvento();
			// The selected posting needs its Ponto attached, because the form's day is read from
			// it.
			data = pontoEvento.getPonto().getData();
			// There is no break, so the last matching reference wins; if none matches, the first
			// reference picked by resetValues stays selected.
			for (ReferenciaMinVo referencia : referenciaConverter.getReferencias()) {
				if (pontoEvento.getReferenciaCodigo() != null && referencia.getCodigo() == pontoEvento.getReferenciaCodigo()) {
					referenciaSelecionada = referencia;
				}
			}
		}
	}

	public void resetValues() {
		final int INDICE_INICIAL = 0;
		// Needs at least one open reference, since get(0) on an empty list throws
		// IndexOutOfBoundsException. The field is set directly, not through
		// setReferenciaSelecionada, so the new posting's referenciaCodigo is not filled in here.
		referenciaSelecionada = referenciaConverter.getReferencias().get(INDICE_INICIAL);

		pontoEvento = new PontoEvento();
		pontoEvento.setStatusEnum(StatusEventosPonto.APROVADO);
		data = null;
	}

	public void onSave() {
		try {
			lancamentoEventoService.save(pontoEvento, data);
			messages.addSuccessSave();
		} catch (BusinessException e) {
			messages.addDefaultError();
			logger.log(Level.SEVERE, e.getMessage());
		}
		// Runs after a success and after a BusinessException, so the form is blank either way; any
		// other exception propagates and skips the reset.
		resetValues();
	}

	public void onCancel() {
		setReadState();
	}

	public void setReadState() {
		// Removes this bean under its managed-bean name, so the next reference to it builds a
		// fresh instance whose init runs again.
		ViewScopeUtils.removeAttribute("lancamentoEventoEditMB");

		if (gridMB != null) {
			gridMB.getCrud().setReadState();
		}
	}

	public List<String> getEventoClassificacaoSearch() {
		// Ids of the six classifications the event search offers; Arrays.asList returns a
		// fixed-size list.
		return Arrays.asList(
				EventoClassificacao.HORA_EXTRA.getId(),
				EventoClassificacao.ADICIONAL_NOTURNO.getId(),
				EventoClassificacao.FALTA_ABONADA.getId(),
				EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO.getId(),
				EventoClassificacao.FALTA_JUSTIFICADA.getId(),
				EventoClassificacao.FALTA_INJUSTIFICADA.getId());
	}

	/* *****************************************************************************************************************
	 * GETTERS E SETTERS
	 * ****************************************************************************************************************/

	public void setReferenciaSelecionada(ReferenciaMinVo referenciaSelecionada) {
		// A null selection still sets the field to null but leaves the posting's referenciaCodigo
		// unchanged.
		if (referenciaSelecionada != null) {
			pontoEvento.setReferenciaCodigo(referenciaSelecionada.getCodigo());
		}
		this.referenciaSelecionada = referenciaSelecionada;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setEntidadeSelecionada(EntidadeMinVo entidadeSelecionada) {
		this.entidadeSelecionada = entidadeSelecionada;
	}

	public void setGridMB(LancamentoEventoGridMB gridMB) {
		this.gridMB = gridMB;
	}

	public ReferenciaMinVoConverter getReferenciaConverter() {
		return referenciaConverter;
	}

	public ReferenciaMinVo getReferenciaSelecionada() {
		return referenciaSelecionada;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public PontoEvento getPontoEvento() {
		return pontoEvento;
	}
	
	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}
}
