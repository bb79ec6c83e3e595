/*
 * Backs a JSF screen where supervisors review, approve or reject overtime events of workers and
 * attach documents to those events. init builds a filter controller and, for users who are not
 * super users, restricts it to the divisions and time-clock groups of their profile. onFiltrar
 * loads the matching workers for the exercise month and year, and filtrarHorasExtras opens one
 * worker's events for maintenance. Edits to approved hours, destination, payment reference and
 * hour-bank period only change the in-memory event objects until salvar, salvarVinculos or the
 * bulk approve and reject actions send them to the services. Two state fields, estado and
 * estadoManutencao, decide which panel is active, and each action moves them along.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroBancoHorasService;
import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.ReferenciaService;
import br.com.zalleto.sip.business.documentacao.TipoDocumentoService;
import br.com.zalleto.sip.business.impl.PermissoesPerfilDivisoesService;
import br.com.zalleto.sip.business.impl.PermissoesPerfilGrupoPontoService;
import br.com.zalleto.sip.business.impl.cartaoponto.AutorizacaoHoraExtraService;
import br.com.zalleto.sip.business.impl.cartaoponto.GrupoPontoService;
import br.com.zalleto.sip.business.impl.cartaoponto.PontoEventoServiceImpl;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.ReferenciaEncerradaException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.GrupoPonto;
import br.com.zalleto.sip.persistence.entity.GrupoPontoPK;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.enums.ponto.PontoEventoDestino;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.DocumentoDigitalVO;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.PontoEventoVO;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.TrabalhadorVO;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.util.SipwebParamsHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.joda.time.Duration;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;
import org.primefaces.model.UploadedFile;

/**
 * View scoped, so every field below survives across the ajax requests of one page view, and the
 * worker being edited, the selected attachment and the defaults carry over from one action to the
 * next.
 */
@ViewScoped
@ManagedBean
public class AutorizacaoHoraExtraMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(AutorizacaoHoraExtraMB.class.getName());

	@ManagedProperty(value = "#{messages}")
	private MessagesMB messages;

	@ManagedProperty(value = "#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@ManagedProperty(value = "#{sipExercicioMB}")
	private SipExercicioMB sipExercicioMB;

	@EJB
	private AutorizacaoHoraExtraService autorizacaoHoraExtraService;

	@EJB
	private FilterService filterService;

	@EJB
	private PontoEventoServiceImpl pontoEventoService;

	@EJB
	private TipoDocumentoService tipoDocumentoService;

	@EJB
	private CadastroDocumentoDigitalService cadastroDocumentoDigitalService;

	@EJB
	private SipwebService sipwebService;

	@EJB
	private PermissoesPerfilDivisoesService permissoesPerfilDivisoesService;

	@EJB
	private ReferenciaService referenciaService;

	@EJB
	private CadastroBancoHorasService bancoHorasService;

	@EJB
	private PermissoesPerfilGrupoPontoService permissoesPerfilGrupoPontoService;

	@EJB
	private GrupoPontoService grupoPontoService;

	/**
	 * Holds the filter models the user fills in; init sets the "divisoesPerfil" and
	 * "gruposPontoPerfil" models, and onFiltrar passes the resulting filter entity to the service.
	 */
	private FilterController<TrabalhadorVO> controller;

	/**
	 * Null while in FILTER state; consultar reorders it and salvar removes saved workers from it
	 * when listing pending events.
	 */
	private List<TrabalhadorVO> trabalhadores;

	/**
	 * Stays null when init returns early for a profile without divisions or time-clock groups, so
	 * none of the isFilter, isList or isMaintenance checks can be reached.
	 */
	private State estado;

	/**
	 * Sub-panel inside MAINTENANCE; only meaningful while trabalhadorEmManutencao is set.
	 */
	private StateMaintenance estadoManutencao;

	/**
	 * Written only through its setter and cleared whenever maintenance of a worker ends.
	 */
	private Integer indexAtual;

	/**
	 * Document being created or deleted: cadastrarAnexos creates it, upload fills its bytes and
	 * name, and salvarDocumentoDigital replaces it with the object returned by the service.
	 */
	private DocumentoDigitalVO documentoDigitalVO;

	private TrabalhadorVO trabalhadorEmManutencao;

	private TipoDocumentoLegal tipoDocumentoLegal;

	private UploadedFile file;

	/**
	 * Attachment whose event links are edited in VINCULAR_ANEXO; vincularAnexos compares its id
	 * with each event's document code.
	 */
	private DocumentoDigitalVO anexoSelecionado;

	private List<PontoEventoVO> eventosSelecionados;

	private StreamedContent download;

	/**
	 * PENDENTE lists only events with pending status; ANALISADO lists events that were approved or
	 * rejected, as mapped in onFiltrar and filtrarHorasExtras.
	 */
	private Status statusSelecionado = Status.PENDENTE;

	private List<Status> statusList;

	private TipoConsulta tipoConsulta = TipoConsulta.REGISTRO;

	private String valueforSearch;

	private List<TipoConsulta> tipoConsultaList;

	/**
	 * Master toggle applied to every event of the worker by atualizarTotalHorasAprovadas; reset to
	 * false whenever a listing or maintenance closes.
	 */
	private Boolean totalGeralAprovado = false;

	private SipwebParamsHelper parametro;

	private List<ReferenciaMinVo> referencias;

	private ReferenciaMinVo referenciaSelecionada;

	/**
	 * All destination constants in declaration order; the first one is the default when the
	 * parameters name no destination.
	 */
	private List<PontoEventoDestino> pontoEventoDestinoList = Arrays.asList(PontoEventoDestino.values());

	/**
	 * Holds the id of a PontoEventoDestino, not the constant itself, because events store the
	 * destination as a Short.
	 */
	private Short destinoSelecionado;

	private List<RelacaoVigenciasVo> bancoHorasVigenciaList;

	private RelacaoVigenciasVo bancoHorasVigenciaSelecionada;

	@PostConstruct
	private void init() {
		// The controller has to exist before the permission checks below, because they write their
		// lists into its named filter models.
		controller = new FilterControllerEntity(TrabalhadorVO.class, filterService, userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.AUTORIZACAO_HR_EXTRA.getId());

		// Users who are not super users only see their profile's divisions; with none configured
		// the method returns before estado and the lists below are set.
		if (!userSession.getUsuarioSip().isSuperUser()) {
			List<DivisaoPK> divisaoPkList = permissoesPerfilDivisoesService.findDivisaoPkListBy(userSession.getUsuarioSip().getCodigo());

			if (divisaoPkList == null || divisaoPkList.size() == 0) {
				messages.addWarning("Nenhuma divisão foi configurada no perfil do usuário logado.");
				return;
			}
			FilterModel model = controller.getModelByName("divisoesPerfil");
			model.setValue(divisaoPkList);
		}

		totalGeralAprovado = false;

		estado = State.FILTER;

		statusList = Arrays.asList(Status.values());

		tipoConsultaList = Arrays.asList(TipoConsulta.values());

		parametro = sipwebService.getParams();

		// Loads the monthly references from the exercise month onward; the first one becomes the
		// default payment reference for the events.
		referencias = referenciaService.findNextsReferenciaMensalBy(userSession.getEntidadeSelecionada().getCodigo(), sipExercicioMB.getAno(), sipExercicioMB.getMes());

		if (referencias != null && referencias.iterator().hasNext()) {
			referenciaSelecionada = referencias.iterator().next();
		}

		this.setDestinoDefault();

		// Any failure while loading the hour-bank periods leaves an empty list, so no period is
		// preselected and the screen still opens.
		try {
			bancoHorasVigenciaList = this.bancoHorasService.getVigencias(userSession.getEntidadeSelecionada().getCodigo());
		} catch (Exception e) {
			bancoHorasVigenciaList = new ArrayList<>();
		}

		this.setBancoHorasVigenciaDefault();

		if (!userSession.getUsuarioSip().isSuperUser()) {
			List<GrupoPontoPK> grupoPontoPKList = permissoesPerfilGrupoPontoService.findGrupoPontoPkListBy(userSession.getUsuarioSip().getCodigo());
			List<GrupoPonto>  grupoPontoList = grupoPontoService.getListGrupoPonto(userSession.getEntidadeSelecionada().getCodigo());

			// The warning and early return happen only when the entity has time-clock groups but
			// the profile has none; an entity without groups adds no group restriction.
			if ((grupoPontoPKList == null || grupoPontoPKList.isEmpty()) && grupoPontoList != null && !grupoPontoList.isEmpty()) {
				messages.addWarning("Nenhum grupo de ponto foi configurado no perfil do usuário logado.");
				// Clears the state before returning, so the screen stays unusable as when the
				// profile has no divisions.
				estado = null;
				return;
			} 

			if (grupoPontoPKList != null && !grupoPontoPKList.isEmpty()) {
				FilterModel model = controller.getModelByName("gruposPontoPerfil");
				model.setValue(grupoPontoPKList);
			}
		}
	}

	/**
	 * Picks the first period; with an empty list the previous selection is kept, not cleared.
	 */
	private void setBancoHorasVigenciaDefault() {
		if (bancoHorasVigenciaList != null && bancoHorasVigenciaList.iterator().hasNext()) {
			bancoHorasVigenciaSelecionada = bancoHorasVigenciaList.iterator().next();
		}
	}

	/**
	 * Moves the first worker that matches the search to the top of the list: REGISTRO compares the
	 * registration exactly, NOME compares the name ignoring case. For example, with workers [A, B,
	 * C] and a match on C at index 2, the list becomes [C, A, B]. A null search value changes
	 * nothing.
	 */
	public void consultar() {
		TrabalhadorVO trabalhadorFound = null;
		int index = 0;
		if (valueforSearch != null) {
			int indexActual = 0;
			for (TrabalhadorVO trabalhadorVO : trabalhadores) {
				// The break inside the switch only leaves the switch, so this check is what stops
				// the loop after the first match.
				if (trabalhadorFound != null) {
					break;
				}
				switch (tipoConsulta) {
					case REGISTRO:
						if (trabalhadorVO.getRegistro().equals(valueforSearch)) {
							trabalhadorFound = trabalhadorVO;
							index = indexActual;
						}
						break;
					case NOME:
						if (trabalhadorVO.getNome().equalsIgnoreCase(valueforSearch)) {
							trabalhadorFound = trabalhadorVO;
							index = indexActual;
						}
						break;
					default:
						break;
				}
				indexActual++;
			}
		}
		if (trabalhadorFound != null) {
			trabalhadores.remove(index);
			trabalhadores.add(0, trabalhadorFound);
		}
	}

	/**
	 * Looks up the attachment by id in the worker's already loaded document list; if no id
	 * matches, download keeps whatever it held before. Content is always served as PDF under the
	 * stored file name.
	 */
	public void downloadPontoEvento(Integer idDocDigital) {
		if (idDocDigital == null || trabalhadorEmManutencao.getDocumentoDigitalVoList() == null) {
			download = null;
			return;
		}

		for (DocumentoDigitalVO documentoDigitalVO : trabalhadorEmManutencao.getDocumentoDigitalVoList()) {
			if (Objects.equals(documentoDigitalVO.getId(), idDocDigital)) {
				InputStream is = new ByteArrayInputStream(documentoDigitalVO.getConteudo());
				download = new DefaultStreamedContent(is, "application/pdf", documentoDigitalVO.getNome());
				break;
			}
		}
	}

	/**
	 * A null argument clears download so the view gets no stale stream.
	 */
	public void downloadAnexo(DocumentoDigitalVO documentoDigitalVO) {
		if (documentoDigitalVO != null) {
			InputStream is = new ByteArrayInputStream(documentoDigitalVO.getConteudo());
			download = new DefaultStreamedContent(is, "application/pdf", documentoDigitalVO.getNome());
		} else {
			download = null;
		}
	}

	public void onFiltrar() {
		try {
			// The action is open when the system parameter allows overtime authorization at the
			// time clock, or to any super user.
			if (sipwebService.isPermitirAutorizacaoHoraExtraNoPonto() || userSession.getUsuarioSip().isSuperUser()) {
				trabalhadores = autorizacaoHoraExtraService.getListTrabalhadorBy(
						controller.getFilterEntity(),
						userSession.getEntidadeSelecionada().getCodigo(),
						MesNomeEnum.of(sipExercicioMB.getMes()),
						sipExercicioMB.getAno(),
						parametro.getPermitirCalculoPontoReferenciaEncerrada(),
						statusSelecionado == Status.PENDENTE ? new String[]{StatusEventosPonto.PENDENTE.getId()} : new String[]{StatusEventosPonto.APROVADO.getId(), StatusEventosPonto.REPROVADO.getId()});

				// Only a non-empty result moves to the listing; an empty one leaves the state as
				// it was and just warns.
				if (trabalhadores != null && trabalhadores.size() > 0) {
					estado = State.LIST;
					estadoManutencao = StateMaintenance.EVENTOS;
				} else {
					messages.addWarning("Não foi encontrado nenhum trabalhador");
				}
			} else {
				messages.addWarning("Essa opção não está liberada.");
			}
		} catch (ReferenciaEncerradaException e) {
			messages.addError(e);
		}
	}

	/**
	 * Drops the listing and returns to the filter; the filter values themselves stay in the
	 * controller.
	 */
	public void cancelar() {
		trabalhadores = null;
		estado = State.FILTER;
		totalGeralAprovado = false;
	}

	/**
	 * Leaves maintenance without saving and restores the default destination and period, so the
	 * next worker opened starts from the same defaults as the first.
	 */
	public void cancelarListagemPontoEventos() {
		trabalhadorEmManutencao = null;
		estado = State.LIST;
		estadoManutencao = StateMaintenance.EVENTOS;
		indexAtual = null;
		totalGeralAprovado = false;
		this.setDestinoDefault();
		this.setBancoHorasVigenciaDefault();
	}

	/**
	 * Loads the worker's events for the current month and year with the same status rule as the
	 * listing, then opens maintenance and stamps the selected destination on every event. If the
	 * reference is closed, an error message is shown and the state does not change.
	 */
	public void filtrarHorasExtras(TrabalhadorVO trabalhadorVO) {
		try {
			trabalhadorVO.setPontoEventoVoList(pontoEventoService.getListBy(
					trabalhadorVO.getEntidade(),
					trabalhadorVO.getRegistro(),
					MesNomeEnum.of(sipExercicioMB.getMes()),
					sipExercicioMB.getAno(),
					parametro.getPermitirCalculoPontoReferenciaEncerrada(),
					new ArrayList<>(),
					statusSelecionado == Status.PENDENTE ? new String[]{StatusEventosPonto.PENDENTE.getId()} : new String[]{StatusEventosPonto.APROVADO.getId(), StatusEventosPonto.REPROVADO.getId()}));

			trabalhadorEmManutencao = trabalhadorVO;

			estado = State.MAINTENANCE;
			estadoManutencao = StateMaintenance.EVENTOS;

			// Stamps the currently selected destination on the newly loaded events; the payment
			// reference and the hour-bank period are not applied here.
			this.atualizarDestinoHoras();
		} catch (ReferenciaEncerradaException e) {
			messages.addError(e);
			logger.log(Level.SEVERE, e.toString(), e);
		}
	}

	/**
	 * Opens link editing with the events already linked to the selected attachment preselected,
	 * matched by comparing each event's document code with the attachment id.
	 */
	public void vincularAnexos() {
		if (anexoSelecionado != null) {
			estadoManutencao = StateMaintenance.VINCULAR_ANEXO;
			eventosSelecionados = new ArrayList<>();
			for (PontoEventoVO pontoEvento : trabalhadorEmManutencao.getPontoEventoVoList()) {
				if (Objects.equals(pontoEvento.getCodDocumentoDigital(), anexoSelecionado.getId())) {
					eventosSelecionados.add(pontoEvento);
				}
			}
		} else {
			messages.addWarning("Nenhum anexo foi selecionado");
		}
	}

	/**
	 * Sends the checked events, the worker and the attachment to the service, then returns to the
	 * attachments panel.
	 */
	public void salvarVinculos() {
		autorizacaoHoraExtraService.saveLinks(eventosSelecionados, trabalhadorEmManutencao, anexoSelecionado, userSession.getUsuarioSip().getCodigo());
		messages.addSuccessSave();
		eventosSelecionados = null;
		tipoDocumentoLegal = null;
		estadoManutencao = StateMaintenance.ANEXOS;
	}

	public void salvar() {
		// Nothing is saved and no message is shown when no worker is open or the worker has no
		// events.
		if (trabalhadorEmManutencao != null && trabalhadorEmManutencao.getPontoEventoVoList() != null && trabalhadorEmManutencao.getPontoEventoVoList().size() > 0) {
			autorizacaoHoraExtraService.saveAutorizacaoHoraExtra(trabalhadorEmManutencao, userSession.getUsuarioSip().getCodigo());
			messages.addSuccessSave();
			// removendo da consulta apenas os pendentes
			if (statusSelecionado == Status.PENDENTE) {
				trabalhadores.remove(trabalhadorEmManutencao);
			}

			trabalhadorEmManutencao = null;

			estado = State.LIST;

			indexAtual = null;

			totalGeralAprovado = false;

			// Defaults are reset after saving so the next worker does not inherit choices made for
			// this one.
			this.setDestinoDefault();
			
			this.setBancoHorasVigenciaDefault();
		}
	}

	/**
	 * Rejects every pending event of all workers in the current listing for the exercise reference
	 * of the selected entity, then clears the listing and goes back to the filter.
	 */
	public void reprovarPendentes() {
		autorizacaoHoraExtraService.disapproveAllPending(trabalhadores,
				sipExercicioMB.getReferencia(userSession.getEntidadeSelecionada().getCodigo()),
				userSession.getUsuarioSip().getCodigo(), new ArrayList<>());
		messages.addSuccessSave();
		estado = State.FILTER;
		trabalhadores = null;
		trabalhadorEmManutencao = null;
	}

	/**
	 * Same flow as reprovarPendentes but approves; the listing is discarded because its statuses
	 * no longer match the filter.
	 */
	public void aprovarPendentes() {
		autorizacaoHoraExtraService.approveAllPending(trabalhadores,
				sipExercicioMB.getReferencia(userSession.getEntidadeSelecionada().getCodigo()),
				userSession.getUsuarioSip().getCodigo(), new ArrayList<>());
		messages.addSuccessSave();
		estado = State.FILTER;
		trabalhadores = null;
		trabalhadorEmManutencao = null;
	}

	/**
	 * Expects documentoDigitalVO to have been created by cadastrarAnexos first; it copies the
	 * uploaded bytes and file name into it without saving anything.
	 */
	public void upload(FileUploadEvent fileUploadEvent) {
		if (fileUploadEvent != null) {
			file = fileUploadEvent.getFile();
			documentoDigitalVO.setConteudo(file.getContents());
			documentoDigitalVO.setNome(file.getFileName());
		}
	}

	/**
	 * Needs tipoDocumentoLegal chosen beforehand, since its code is copied into the document. Any
	 * exception shows a generic error, and estadoManutencao stays ADD_ANEXO so the user can try
	 * again.
	 */
	public void salvarDocumentoDigital() {
		try {
			if (trabalhadorEmManutencao.getDocumentoDigitalVoList() == null) {
				trabalhadorEmManutencao.setDocumentoDigitalVoList(new ArrayList<>());
			}

			documentoDigitalVO.setTipoDocumento(tipoDocumentoLegal.getCodigo());

			documentoDigitalVO = cadastroDocumentoDigitalService.salvarDocumentoDigital(documentoDigitalVO);

			// Removing an equal entry before adding keeps a re-saved document from showing twice;
			// this depends on how DocumentoDigitalVO defines equals.
			if (trabalhadorEmManutencao.getDocumentoDigitalVoList().contains(documentoDigitalVO)) {
				trabalhadorEmManutencao.getDocumentoDigitalVoList().remove(documentoDigitalVO);
			}

			trabalhadorEmManutencao.getDocumentoDigitalVoList().add(documentoDigitalVO);

			messages.addSuccessSave();
			estadoManutencao = StateMaintenance.ANEXOS;
			tipoDocumentoLegal = null;
		} catch (Exception e) {
			messages.addError("Ocorreu um erro desconhecido, por favor entre em contato com o administrador dos sistemas.");
			logger.log(Level.SEVERE, e.toString(), e);
		}
	}

	public void deletarDocumentoDigital(DocumentoDigitalVO docDigitalVO) {
		documentoDigitalVO = docDigitalVO;
		try {
			// The worker's events go to the service with the document; the local list is changed
			// only after the service call returns without throwing.
			autorizacaoHoraExtraService.deleteDocumentoDigital(documentoDigitalVO, trabalhadorEmManutencao.getPontoEventoVoList(), userSession.getUsuarioSip().getCodigo());
			trabalhadorEmManutencao.getDocumentoDigitalVoList().remove(docDigitalVO);
			messages.addSuccessRemove();
			documentoDigitalVO = null;
		} catch (BusinessException e) {
			messages.addError(e);
			logger.log(Level.SEVERE, e.toString(), e);
		} catch (Exception e) {
			messages.addError("Ocorreu um erro desconhecido, por favor entre em contato com o administrador dos sistemas.");
			logger.log(Level.SEVERE, e.toString(), e);
		}
	}

	public void cancelarDocumentoDigital() {
		estadoManutencao = StateMaintenance.ANEXOS;
		documentoDigitalVO = null;
	}

	/**
	 * Builds the attachment list lazily from the distinct positive document codes of the events,
	 * and only while the list is still null. For example, codes 5, 5, 0, null and 7 load documents
	 * [5, 7]; if no event has a code the list stays null and the next visit scans again.
	 */
	public void visualizarAnexos() {
		estadoManutencao = StateMaintenance.ANEXOS;
		if (trabalhadorEmManutencao.getDocumentoDigitalVoList() == null) {
			Set<Integer> codigosDocumentos = new HashSet<>();
			for (PontoEventoVO pontoEventoVO : trabalhadorEmManutencao.getPontoEventoVoList()) {
				if (pontoEventoVO.getCodDocumentoDigital() != null && pontoEventoVO.getCodDocumentoDigital().intValue() > 0) {
					codigosDocumentos.add(pontoEventoVO.getCodDocumentoDigital());
				}
			}
			if (codigosDocumentos != null && codigosDocumentos.size() > 0) {
				trabalhadorEmManutencao.setDocumentoDigitalVoList(cadastroDocumentoDigitalService.getBy(new ArrayList<>(codigosDocumentos)));
			}
		}
		documentoDigitalVO = null;
	}

	/**
	 * Starts a new document owned by the selected entity and forgets any earlier upload.
	 */
	public void cadastrarAnexos() {
		estadoManutencao = StateMaintenance.ADD_ANEXO;
		documentoDigitalVO = new DocumentoDigitalVO();
		documentoDigitalVO.setEntidade(userSession.getEntidadeSelecionada().getCodigo());
		file = null;
	}

	public void voltarParaEventos() {
		estadoManutencao = StateMaintenance.EVENTOS;
	}

	public void cancelarVinculosAnexo() {
		estadoManutencao = StateMaintenance.ANEXOS;
		eventosSelecionados = null;
	}

	/**
	 * Supplies the document-type autocomplete whose choice salvarDocumentoDigital requires.
	 */
	public List<TipoDocumentoLegal> findAutoComplete(String nome) {
		return tipoDocumentoService.getBy(nome);
	}

	/**
	 * Checking an event with zero approved hours fills in its full quantity, while a partial value
	 * already entered is kept; unchecking always zeroes it. For example, with a quantity of 2h,
	 * checking with 0h approved gives 2h, but 1h already approved stays 1h.
	 */
	public void atualizarHorasAprovadas(PontoEventoVO pontoEvento) {
		if ((pontoEvento.isAprovado() && pontoEvento.getHorasAprovadas().isEqual(new Duration(0))) || !pontoEvento.isAprovado()) {
			pontoEvento.setHorasAprovadas(pontoEvento.isAprovado() ? pontoEvento.getQuantidade() : new Duration(0));
		}
	}

	/**
	 * Overwrites every event of the open worker, discarding any partial approved hours typed
	 * before.
	 */
	public void atualizarTotalHorasAprovadas() {
		if (totalGeralAprovado) {
			for (PontoEventoVO pontoEvento : trabalhadorEmManutencao.getPontoEventoVoList()) {
				pontoEvento.setAprovado(true);
				pontoEvento.setHorasAprovadas(pontoEvento.getQuantidade());
			}
		} else {
			for (PontoEventoVO pontoEvento : trabalhadorEmManutencao.getPontoEventoVoList()) {
				pontoEvento.setAprovado(false);
				pontoEvento.setHorasAprovadas(new Duration(0));
			}
		}
	}

	/**
	 * Keeps approved hours within the event quantity and derives the approved flag from them. With
	 * a quantity of 2h: 3h is reset to zero, unapproved and reported; 1h or exactly 2h marks it
	 * approved, since isLongerThan is strict; 0h marks it not approved.
	 */
	public void processarQtdAprovado(PontoEventoVO pontoEvento) {
		if (pontoEvento.getHorasAprovadas().isLongerThan(pontoEvento.getQuantidade())) {
			pontoEvento.setHorasAprovadas(new Duration(0));
			pontoEvento.setAprovado(false);
			messages.addError("A quantidade aprovada não deve ser maior que a quantidade.");
		} else if (pontoEvento.getHorasAprovadas().isLongerThan(new Duration(0))) {
			pontoEvento.setAprovado(true);
		} else {
			pontoEvento.setAprovado(false);
		}
	}

	/**
	 * Applies the selected payment reference to every event of the open worker; a null selection
	 * leaves the events untouched.
	 */
	public void atualizarReferenciaHoras() {
		if (referenciaSelecionada != null) {
			for (PontoEventoVO pontoEvento : trabalhadorEmManutencao.getPontoEventoVoList()) {
				pontoEvento.setReferenciaPagto(this.referenciaSelecionada);
			}
		}
	}

	/**
	 * Also called from filtrarHorasExtras; a null selection leaves each event's destination as
	 * loaded.
	 */
	public void atualizarDestinoHoras() {
		if (destinoSelecionado != null) {
			for (PontoEventoVO pontoEvento : trabalhadorEmManutencao.getPontoEventoVoList()) {
				pontoEvento.setDestino(destinoSelecionado);
			}
		}
	}

	/**
	 * Only events whose destination is an hour-bank destination receive the period; events without
	 * a destination are skipped.
	 */
	public void atualizarBancoHorasVigenciaHoras() {
		if (bancoHorasVigenciaSelecionada != null) {
			for (PontoEventoVO pontoEvento : trabalhadorEmManutencao.getPontoEventoVoList()) {
				if (pontoEvento.getDestino() != null && PontoEventoDestino.getBy(pontoEvento.getDestino()).isBancoHoras()) {
					pontoEvento.setBancoHorasVigencia(bancoHorasVigenciaSelecionada);
				}
			}
		}
	}

	/**
	 * True as soon as one event of the open worker has an hour-bank destination; requires an open
	 * worker with a loaded event list.
	 */
	public boolean hasBancoHoras() {
		for (PontoEventoVO pontoEvento : trabalhadorEmManutencao.getPontoEventoVoList()) {
			if (this.isBancoHoras(pontoEvento.getDestino())) {
				return true;
			}
		}

		return false;
	}

	public boolean isBancoHoras(Short value) {
		PontoEventoDestino pontoEventoDestino = PontoEventoDestino.getBy(value);

		// An id for which getBy returns null counts as not hour-bank.
		return pontoEventoDestino == null ? false : pontoEventoDestino.isBancoHoras();
	}

	/**
	 * Uses the destination from the system parameters when set, otherwise the first constant; it
	 * relies on parametro, so init calls it only after loading the parameters.
	 */
	private void setDestinoDefault() {
		if (pontoEventoDestinoList != null && pontoEventoDestinoList.iterator().hasNext()) {
			if (parametro.getPontoEventoDestino() != null) {
				for (PontoEventoDestino pontoEventoDestino : pontoEventoDestinoList) {
					if (pontoEventoDestino.equals(parametro.getPontoEventoDestino())) {
						destinoSelecionado = pontoEventoDestino.getId();
						break;
					}
				}
			} else {
				destinoSelecionado = pontoEventoDestinoList.iterator().next().getId();
			}
		}
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
		this.sipExercicioMB = sipExercicioMB;
	}

	public FilterController<TrabalhadorVO> getController() {
		return controller;
	}

	public List<TrabalhadorVO> getTrabalhadores() {
		return trabalhadores;
	}

	public State getEstado() {
		return estado;
	}

	public StateMaintenance getEstadoManutencao() {
		return estadoManutencao;
	}

	public Integer getIndexAtual() {
		return indexAtual;
	}

	public void setIndexAtual(Integer indexAtual) {
		this.indexAtual = indexAtual;
	}

	public DocumentoDigitalVO getDocumentoDigitalVO() {
		return documentoDigitalVO;
	}

	public void setDocumentoDigitalVO(DocumentoDigitalVO documentoDigitalVO) {
		this.documentoDigitalVO = documentoDigitalVO;
	}

	public TrabalhadorVO getTrabalhadorEmManutencao() {
		return trabalhadorEmManutencao;
	}

	public TipoDocumentoLegal getTipoDocumentoLegal() {
		return tipoDocumentoLegal;
	}

	public void setTipoDocumentoLegal(TipoDocumentoLegal tipoDocumentoLegal) {
		this.tipoDocumentoLegal = tipoDocumentoLegal;
	}

	public UploadedFile getFile() {
		return file;
	}

	public void setFile(UploadedFile file) {
		this.file = file;
	}

	public DocumentoDigitalVO getAnexoSelecionado() {
		return anexoSelecionado;
	}

	public void setAnexoSelecionado(DocumentoDigitalVO anexoSelecionado) {
		this.anexoSelecionado = anexoSelecionado;
	}

	public List<PontoEventoVO> getEventosSelecionados() {
		return eventosSelecionados;
	}

	public void setEventosSelecionados(List<PontoEventoVO> eventosSelecionados) {
		this.eventosSelecionados = eventosSelecionados;
	}

	public StreamedContent getDownload() {
		return download;
	}

	public Status getStatusSelecionado() {
		return statusSelecionado;
	}

	public void setStatusSelecionado(Status statusSelecionado) {
		this.statusSelecionado = statusSelecionado;
	}

	public List<Status> getStatusList() {
		return statusList;
	}

	public TipoConsulta getTipoConsulta() {
		return tipoConsulta;
	}

	public void setTipoConsulta(TipoConsulta tipoConsulta) {
		this.tipoConsulta = tipoConsulta;
	}

	public String getValueforSearch() {
		return valueforSearch;
	}

	public void setValueforSearch(String valueforSearch) {
		this.valueforSearch = valueforSearch;
	}

	public List<TipoConsulta> getTipoConsultaList() {
		return tipoConsultaList;
	}

	public Boolean getTotalGeralAprovado() {
		return totalGeralAprovado;
	}

	public void setTotalGeralAprovado(Boolean totalGeralAprovado) {
		this.totalGeralAprovado = totalGeralAprovado;
	}

	public List<ReferenciaMinVo> getReferencias() {
		return referencias;
	}

	public ReferenciaMinVo getReferenciaSelecionada() {
		return referenciaSelecionada;
	}

	public void setReferenciaSelecionada(ReferenciaMinVo referenciaSelecionada) {
		this.referenciaSelecionada = referenciaSelecionada;
	}

	public List<PontoEventoDestino> getPontoEventoDestinoList() {
		return pontoEventoDestinoList;
	}

	public Short getDestinoSelecionado() {
		return destinoSelecionado;
	}

	public void setDestinoSelecionado(Short destinoSelecionado) {
		this.destinoSelecionado = destinoSelecionado;
	}

	public List<RelacaoVigenciasVo> getBancoHorasVigenciaList() {
		return bancoHorasVigenciaList;
	}

	public RelacaoVigenciasVo getBancoHorasVigenciaSelecionada() {
		return bancoHorasVigenciaSelecionada;
	}

	public void setBancoHorasVigenciaSelecionada(RelacaoVigenciasVo bancoHorasVigenciaSelecionada) {
		this.bancoHorasVigenciaSelecionada = bancoHorasVigenciaSelecionada;
	}

	/**
	 * Main panels of the screen: FILTER to choose criteria, LIST for the workers found,
	 * MAINTENANCE for one worker's events.
	 */
	public enum State {

		FILTER,
		LIST,
		MAINTENANCE;

		public boolean isFilter() {
			return this == FILTER;
		}

		public boolean isList() {
			return this == LIST;
		}

		public boolean isMaintenance() {
			return this == MAINTENANCE;
		}
	};

	public enum TipoConsulta {

		REGISTRO,
		NOME;
	};

	/**
	 * ANALISADO stands for events already decided, which the queries map to both approved and
	 * rejected statuses.
	 */
	public enum Status {

		ANALISADO, PENDENTE;

		public boolean isPendente() {
			return this == PENDENTE;
		}
	};

	/**
	 * Sub-panels of MAINTENANCE: visualizarAnexos and voltarParaEventos switch between EVENTOS and
	 * ANEXOS, cadastrarAnexos opens ADD_ANEXO and vincularAnexos opens VINCULAR_ANEXO, and both of
	 * the latter return to ANEXOS when saved or cancelled.
	 */
	public enum StateMaintenance {

		EVENTOS,
		ANEXOS,
		ADD_ANEXO,
		VINCULAR_ANEXO;

		public boolean isEventos() {
			return this == EVENTOS;
		}

		public boolean isAnexos() {
			return this == ANEXOS;
		}

		public boolean isAddAnexo() {
			return this == ADD_ANEXO;
		}

		public boolean isVincularAnexo() {
			return this == VINCULAR_ANEXO;
		}
	};
}
