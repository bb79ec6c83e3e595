/*
 * Creates or edits one per diem (Diaria) in view scope, paired with the grid bean
 * cadastroDiariaGridMB, whose Crud state decides the mode. After injection it loads the
 * publication vehicles. When not creating, it rereads the selected per diem and resolves its
 * requester, event, international per diem and classification from the stored codes. The
 * autocomplete methods query services with the session entity code and keep each result list for
 * the getters. onSave completes the key on creation and saves through the service. On success it
 * drops this bean from the view scope and returns the grid to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.jsf.converter.DiariaInternacionalConverter;
import br.com.zalleto.sip.jsf.converter.EventoConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Diaria;
import br.com.zalleto.sip.persistence.entity.DiariaClassificacao;
import br.com.zalleto.sip.persistence.entity.DiariaClassificacaoPK;
import br.com.zalleto.sip.persistence.entity.DiariaInternacional;
import br.com.zalleto.sip.persistence.entity.DiariaTipo;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroDiariaEditMB implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private CadastroDiariaService diariaService;
	@EJB
	private CadastroTrabalhadorService trabService;
	@EJB
	private EventoService eventoService;
	@EJB
	private CadastroDocumentoService documentoService;
	@EJB
	private TrabalhadorService trabalhadorService;
	@EJB
	private CadastroPublicacaoService publicacaoService;
	@EJB
	private ParametrosService parametrosService;

	/**
	 * Filled from the view-scope attribute DIARIA. When editing, init replaces it with the fetched
	 * per diem, so it must already hold a key then.
	 */
	@ManagedProperty("#{viewScope['DIARIA']}")
	private Diaria selectedItem;
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCod;

	private DiariaInternacionalConverter diariaInternacionalConverter = new DiariaInternacionalConverter();
	private EventoConverter eventoConverter = new EventoConverter();
	private CadastroDiariaGridMB gridMB;
	/**
	 * Situation filter for the worker search, starting at "A". The requester search has its own
	 * filter in solicitanteSituacao.
	 */
	private String trabalhadorSituacao = "A";
	private List<Trabalhador> trabalhadorList;
	private String solicitanteSituacao = "A";
	private List<Trabalhador> solicitanteList;
	private List<Evento> eventoList;
	private List<TipoDocumentoLegal> documentoLegalList;
        private List<VeiculoPublicacao> veiculoPublicacaoList;
	private List<DiariaInternacional> diariaInternacionalList;
	/**
	 * Starts empty rather than null so init can add the stored classification to it. Each
	 * classification search replaces the whole list.
	 */
	private List<DiariaClassificacao> diariaClassificacaoList = new ArrayList<>();
	/**
	 * Every DiariaTipo constant, offered as the choices for diariaTipo.
	 */
	private DiariaTipo[] diariaTipoList = DiariaTipo.values();
	private DiariaTipo diariaTipo;
	/**
	 * Fixed ReferenciaTipo constants, exposed only through getters; nothing in this bean changes
	 * them.
	 */
	private ReferenciaTipo folha = ReferenciaTipo.FOLHA_MENSAL;
	private ReferenciaTipo semEncargo = ReferenciaTipo.FOLHA_COMPLEMENTAR;
	private ReferenciaTipo comEncargo = ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS;

	@PostConstruct
	private void init() {
		gridMB = UtilMB.getInstance().findViewManagedBean("cadastroDiariaGridMB");
		// A new per diem starts as NACIONAL; an edited one shows its stored type below, and onSave
		// only applies diariaTipo when creating.
		setDiariaTipo(DiariaTipo.NACIONAL);
		veiculoPublicacaoList = publicacaoService.findAll();
		// isCreateState answers true when no grid bean is found, so without a grid this edit path
		// is skipped.
		if (!isCreateState()) {
			// Rereads the per diem by key through getDiariaFetched, replacing the view-scoped
			// instance. The lookups below read their codes from this fetched copy.
			setSelectedItem(diariaService.getDiariaFetched(selectedItem.getDiariaPK()));
			setDiariaTipo(selectedItem.getTipoDiaria());
			if (selectedItem.getRegistroSolicitante() != null) {
				// The requester is stored as a registration number and is looked up by the session
				// entity plus that number.
				selectedItem.setSolicitante(trabalhadorService.findBy(new TrabalhadorPK(entidadeCod, selectedItem.getRegistroSolicitante())));
			}
			// The event and the international per diem are resolved the same way, each only when
			// its stored code is present; otherwise the object stays unset.
			if (selectedItem.getEventoCodigo() != null) {
				selectedItem.setEvento(eventoService.getEventoByCodigo(entidadeCod, selectedItem.getEventoCodigo()));
			}
			if (selectedItem.getDiariaInternacionalId() != null) {
				selectedItem.setDiariaInternacional(diariaService.getDiariaInternacionalById(selectedItem.getDiariaInternacionalId()));
			}
			// The classification is read by its key and offered as the autocomplete's only known
			// item, so an edit that does not search again keeps it.
			if (selectedItem.getDiariaClassificacaoId() != null) {
				DiariaClassificacaoPK classificacaoPK = new DiariaClassificacaoPK();
				classificacaoPK.setEntidade(entidadeCod);
				classificacaoPK.setId(selectedItem.getDiariaClassificacaoId());
				DiariaClassificacao classificacao = parametrosService.readItem(DiariaClassificacao.class, classificacaoPK);
				if (classificacao != null) {
					selectedItem.setDiariaClassificacao(classificacao);
					diariaClassificacaoList.add(classificacao);
				}
			}
		}
        }

	public void setReadState() {
		// Removing this bean's view-scope entry makes the next edit build a fresh instance that
		// runs init again.
		ViewScopeUtils.removeAttribute("cadastroDiariaEditMB");
		if (gridMB != null) {
			gridMB.getCrudMB().setReadState();
		}
	}

	public void onCancel() {
		setReadState();
	}

	public void onSave() {
		try {
                        // Only a new per diem gets its type and key filled here. The entity comes
                        // from the session and the registration from the chosen worker's key, so a
                        // worker must be chosen before a new per diem is saved.
                        if(isCreateState()){
                            selectedItem.setTipoDiaria(diariaTipo);
                            selectedItem.getDiariaPK().setEntidade(entidadeCod);
                            String registro = selectedItem.getTrabalhador().getTrabalhadorPK().getRegistro();
                            selectedItem.getDiariaPK().setRegistro(registro);
                        }
			diariaService.saveDiaria(selectedItem);
			UtilMB.getInstance().addSuccessCommitMsg();
                        // Runs only after a successful save. Any exception instead adds an error
                        // message and leaves the bean in the view scope.
                        setReadState();			
		} catch (Exception e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
                }
        }

	/**
	 * Reads the grid's Crud state. With no grid bean in the view it answers true and treats the
	 * form as a new per diem.
	 */
	public boolean isCreateState() {
		if (gridMB != null) {
			return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
                }

		return true;
	}

	/**
	 * Searches the session entity's workers by registration or name, limited to
	 * trabalhadorSituacao, and keeps the result for getTrabalhadorList.
	 */
	public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
		trabalhadorList = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);
		return trabalhadorList;
        }

	/**
	 * Same search as for the worker, but with its own solicitanteSituacao filter and its own
	 * result list.
	 */
	public List<Trabalhador> onSolicitanteCompleteMethod(String arg) {
		solicitanteList = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, solicitanteSituacao, arg);
		return solicitanteList;
	}

	public List<Evento> onEventoCompleteMethod(String arg) {
		eventoList = eventoService.getEventosByCodigoNome(entidadeCod, arg);
		return eventoList;
	}

	/**
	 * Unlike the other searches, legal document types are looked up by the typed value alone,
	 * without the entity code.
	 */
	public List<TipoDocumentoLegal> onTipoDocumentoLegalCompleteMethod(String value) {
		documentoLegalList = documentoService.getTipoDocumentosLegais(value);
		return documentoLegalList;
	}

	public List<DiariaInternacional> onDiariaInternacionalCompleteMethod(String arg) {
		diariaInternacionalList = diariaService.getDiariasInternacionais(entidadeCod, arg);
		return diariaInternacionalList;
	}

	/**
	 * Replaces the list that init seeded with the stored classification; after a search, only the
	 * returned items remain.
	 */
	public List<DiariaClassificacao> onDiariaClassificacaoCompleteMethod(String arg) {
		diariaClassificacaoList = diariaService.getDiariaClassificacaoByCodigoNome(entidadeCod, arg);
		return diariaClassificacaoList;
	}

	public Diaria getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Diaria selectedItem) {
		this.selectedItem = selectedItem;
	}

	public String getTrabalhadorSituacao() {
		return trabalhadorSituacao;
	}

	public void setTrabalhadorSituacao(String trabalhadorSituacao) {
		this.trabalhadorSituacao = trabalhadorSituacao;
	}

	public List<Trabalhador> getTrabalhadorList() {
		return trabalhadorList;
	}

	public String getEntidadeCod() {
		return entidadeCod;
	}

	public void setEntidadeCod(final String entidade) {
		this.entidadeCod = entidade;
	}

	public List<Evento> getEventoList() {
		return eventoList;
	}

	public List<TipoDocumentoLegal> getDocumentoLegalList() {
		return documentoLegalList;
	}

	public EventoConverter getEventoConverter() {
		return eventoConverter;
	}

	public List<VeiculoPublicacao> getVeiculoPublicacaoList() {
		return veiculoPublicacaoList;
	}

        public String getSolicitanteSituacao() {
		return solicitanteSituacao;
	}

	public void setSolicitanteSituacao(final String solicitanteSituacao) {
		this.solicitanteSituacao = solicitanteSituacao;
	}

	public List<Trabalhador> getSolicitanteList() {
		return solicitanteList;
	}

	public DiariaTipo getDiariaTipo() {
		return diariaTipo;
	}

	public void setDiariaTipo(final DiariaTipo diariaTipo) {
		this.diariaTipo = diariaTipo;
	}

	public DiariaTipo[] getDiariaTipoList() {
		return diariaTipoList;
	}

	public List<DiariaInternacional> getDiariaInternacionalList() {
		return diariaInternacionalList;
	}

	public List<DiariaClassificacao> getDiariaClassificacaoList() {
		return diariaClassificacaoList;
	}

	public ReferenciaTipo getFolha() {
		return folha;
	}

	public ReferenciaTipo getSemEncargo() {
		return semEncargo;
	}

	public ReferenciaTipo getComEncargo() {
		return comEncargo;
	}

	public DiariaInternacionalConverter getDiariaInternacionalConverter() {
		return diariaInternacionalConverter;
	}

}
