/*
 * Backs the edit form for a vinculo record, working together with CadastroVinculoGridMB in the
 * same view. On construction it looks up that grid bean by name, and the grid's Crud state decides
 * whether a save creates or updates. If the grid is missing, the form is treated as create. The
 * record comes from the view-scope attribute VINCULO. In edit mode it is reloaded through
 * CadastroVinculoService, and its related data is filled by the loadPage*LazyEntities methods:
 * init calls pages 5 and 8 itself, and the others are public for the page. Autocomplete handlers
 * query the services and keep each last result in a field that a getter returns. Saving or
 * cancelling drops this bean from view scope and returns the grid to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroVinculoService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.converter.AliquotaPrevidenciaUsuarioConverter;
import br.com.zalleto.sip.jsf.converter.EventoConverter;
import br.com.zalleto.sip.jsf.converter.FpasConverter;
import br.com.zalleto.sip.jsf.converter.RetencaoDIRFConverter;
import br.com.zalleto.sip.jsf.converter.SatConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.api.VinculoRegional;
import br.com.zalleto.sip.persistence.entity.Adiantamento13SalarioAutomaticoNoMensal;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuario;
import br.com.zalleto.sip.persistence.entity.ClassificacaoManadVinculo;
import br.com.zalleto.sip.persistence.entity.DescontarDsrInjustificadaVinculo;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoVinculo;
import br.com.zalleto.sip.persistence.entity.Fpas;
import br.com.zalleto.sip.persistence.entity.OpcaoMediaDe13SalarioAdmissaoDesligamento;
import br.com.zalleto.sip.persistence.entity.RetencaoDIRF;
import br.com.zalleto.sip.persistence.entity.Sat;
import br.com.zalleto.sip.persistence.entity.TipoContratacaoTCEMT;
import br.com.zalleto.sip.persistence.entity.TipoNaturezaTCEPR;
import br.com.zalleto.sip.persistence.entity.TipoRegimeTCEPE;
import br.com.zalleto.sip.persistence.entity.TipoRegimeTCERJ;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sip.persistence.entity.VinculoRais;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroVinculoEditMB.MB_NAME)
public class CadastroVinculoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "vinculoEditMB";

    private CadastroVinculoGridMB gridMB;
    /**
     * Filled eagerly with the enum values, unlike the other option arrays below, which their
     * getters fill on first use.
     */
    private VinculoRais[] vinculoRais = VinculoRais.values();
    private Adiantamento13SalarioAutomaticoNoMensal adiantamento13SalarioAutomaticoNoMensais[];
    private VinculoTabelaPrevidencia previdenciaTabelas[];
    private OpcaoMediaDe13SalarioAdmissaoDesligamento opcaoMediaDe13SalarioAdmissaoDesligamentos[];
    private ClassificacaoManadVinculo classificacaoManadVinculos[];
    private DescontarDsrInjustificadaVinculo descontarDsrInjustificadaVinculos[];
    private TipoContratacaoTCEMT tipoContratacaoTCEMTs[];
    private TipoRegimeTCERJ tipoRegimeTCERJs[];
    private TipoRegimeTCEPE tipoRegimeTCEPEs[];
    private TipoNaturezaTCEPR tipoNaturezaTCEPRs[];
    private List<AliquotaPrevidenciaUsuario> aliquotaList;
    private AliquotaPrevidenciaUsuarioConverter aliquotaPrevidenciaUsuarioConverter;

    private List<RetencaoDIRF> retencaoDIRFList;
    /**
     * Created when the bean is built, while the other converters are created lazily in their
     * getters; each lives as long as the view.
     */
    private RetencaoDIRFConverter retencaoDIRFConverter = new RetencaoDIRFConverter();
    private List<Evento> eventoDescontoDSRList;
    private EventoConverter eventoConverter;

    private List<Fpas> fpasList;
    private FpasConverter fpasConverter;
    /**
     * The FPAS picked on the form. It limits the SAT autocomplete, and loadPage2LazyEntities
     * presets it from the stored SAT.
     */
    private Fpas fpasSelecionado;
    private List<Sat> satList;
    private SatConverter satConverter;

    private List<Evento> eventoList;
    private Evento eventoSelecionado;

    /**
     * Injected from the view-scope attribute VINCULO and may be null. In edit mode init replaces
     * it with the copy returned by getVinculoParaEdicao.
     */
    @ManagedProperty("#{viewScope['VINCULO']}")
    private Vinculo vinculo;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    /**
     * Chooses whether the regional tab is shown and which regional record loadPage8LazyEntities
     * fetches. Code that reads it through isShowTab8 needs it non-null.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.endereco.uf}")
    private UF entidadeUF;

    @EJB
    private CadastroVinculoService vinculoService;

    @EJB
    private EventoService eventoService;

    @PostConstruct
    private void init() {
        // May give null when no grid bean is in the view. In that case isCreateState answers true
        // and setReadState skips the grid.
        gridMB = UtilMB.getInstance().findViewManagedBean("vinculoGridMB");
        // Only an existing record is reloaded. A new one keeps the instance built by the grid's
        // onInsert.
        if (!this.isCreateState() && vinculo != null) {
            vinculo = vinculoService.getVinculoParaEdicao(vinculo.getVinculoPK());
            // the edit form lists the vinculo's events, which the query above leaves unloaded
            loadPage5LazyEntities();
        }
        // the regional tab edits the tribunal record of the body's state, new or stored
        if (vinculo != null && entidadeUF != null && isShowTab8()) {
            loadPage8LazyEntities();
        }
    }

    public List<RetencaoDIRF> onRetencaoDIRFCompleteMethod(String codigoNome) {
        // The result is stored as well as returned, so getRetencaoDIRFList gives the last
        // suggestions shown.
        retencaoDIRFList = vinculoService.getRetencaoDirfByCodigoNome(codigoNome);
        return retencaoDIRFList;
    }

    public List<Evento> onEventoDescontoDSR(String codigoDescricao) {
        // Suggestions are limited to the current entity's code and the typed text.
        eventoDescontoDSRList = eventoService.getEventosByFaltas(entidadeCodigo, codigoDescricao);
        return eventoDescontoDSRList;
    }

    public List<Fpas> onFpasCompleteMethod(String codigoDiscriminativo) {
        fpasList = vinculoService.getFpasByCodigoDiscriminativo(codigoDiscriminativo);
        return fpasList;
    }

    public List<Sat> onSatCompleteMethod(String codigoGrau) {
        // SAT suggestions depend on the chosen FPAS. With no FPAS the method returns an empty list
        // without querying, for example while the FPAS field is still blank.
        if (fpasSelecionado != null) {
            String fpasCodigo = fpasSelecionado.getCodigo();
            satList = vinculoService.getSatByCodigoFpas(fpasCodigo, codigoGrau);
        } else {
            satList = new ArrayList<Sat>();
        }
        return satList;
    }

    public List<Evento> onEventoCompleteMethod(String descricao) {
        // Codes of the events already linked are sent as an exclusion list, so suggestions leave
        // them out. With no links the list is empty.
        List<String> eventoNotInList = new ArrayList<String>();
        for (EventoVinculo ev : vinculo.getEventoVinculoList()) {
            eventoNotInList.add(ev.getEvento().getEventoPK().getCodigo());
        }
        eventoList = eventoService.getEventosForVinculo(entidadeCodigo, descricao, eventoNotInList);
        return eventoList;
    }

    public void onAddEvento() {
        if (eventoSelecionado != null) {
            EventoVinculo eventoVinculo = new EventoVinculo();
            eventoVinculo.setVinculo(vinculo);
            eventoVinculo.setEvento(eventoSelecionado);
            // List.contains compares by EventoVinculo.equals, so picking an already linked event
            // adds nothing. The selection is cleared in either case.
            if (!vinculo.getEventoVinculoList().contains(eventoVinculo)) {
                vinculo.getEventoVinculoList().add(eventoVinculo);
            }
            this.eventoSelecionado = null; // limpa o eventoSelecionado
        }
    }

    public void onDeleteEvento(EventoVinculo eventoVinculo) {
        // Changes only the in-memory list. Nothing goes to the service until onSave passes the
        // whole vinculo to salvarVinculo.
        vinculo.getEventoVinculoList().remove(eventoVinculo);
    }

    public void onSave() {
        try {
            // The create or update flag comes from the grid's Crud state. The success message and
            // the return to read state happen only if no exception is thrown; on failure the form
            // stays open with the entered data.
            vinculoService.salvarVinculo(vinculo, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void setReadState() {
        // Removing this bean's name from view scope discards the instance, so the next edit builds
        // a fresh one and runs init again.
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
    }

    /**
     * Create when the grid is in CREATE state or no grid was found; update otherwise.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        } else {
            return true;
        }
    }

    public boolean isShowTab8() {
        // True for MT, PE, PR and RJ, the four states that the TCE option arrays below serve.
        // Throws if entidadeUF is null, which is why init checks it first.
        return entidadeUF.isMT() || entidadeUF.isPE() || entidadeUF.isPR() || entidadeUF.isRJ();
    }

    public void loadPage2LazyEntities() {
        // Turns the stored SAT code into the entity and preselects its FPAS, so the SAT
        // autocomplete works without the user choosing the FPAS again. If the lookup finds
        // nothing, both fields stay as they were.
        if (vinculo.getSatCodigo() != null) {
            Sat sat = vinculoService.getSatByCodigo(vinculo.getSatCodigo());
            if (sat != null) {
                vinculo.setSat(sat);
                fpasSelecionado = sat.getFpas();
            }
        }
    }

    public void loadPage5LazyEntities() {
        // Replaces the event list with the stored links for the key. Calling it again drops links
        // added but not yet saved.
        vinculo.setEventoVinculoList(eventoService.getEventosByVinculo(vinculo.getVinculoPK()));
    }

    public void loadPage7LazyEntities() {
        // The discount event is looked up by its code within the current entity. With no code set,
        // the linked event is left untouched.
        if (vinculo.getEventoDescontoDSRFaltaInjustificadaCodigo() != null) {
            String codigo = vinculo.getEventoDescontoDSRFaltaInjustificadaCodigo();
            Evento evento = eventoService.getEventoByCodigo(entidadeCodigo, codigo);
            vinculo.setEventoDescontoDSRFaltaInjustificada(evento);
        }
    }

    public void loadPage8LazyEntities() {
        // Fetches the regional record for the entity's state and this vinculo's key, then attaches
        // it to the vinculo for the regional tab.
        VinculoRegional vinculoRegional = vinculoService.getVinculoRegionalByVinculo(entidadeUF, vinculo.getVinculoPK());
        vinculo.setVinculoRegional(vinculoRegional);
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    public void setVinculo(Vinculo vinculo) {
        this.vinculo = vinculo;
    }

    public VinculoRais[] getVinculoRais() {
        return vinculoRais;
    }

    public List<RetencaoDIRF> getRetencaoDIRFList() {
        return retencaoDIRFList;
    }

    public RetencaoDIRFConverter getRetencaoDIRFConverter() {
        return retencaoDIRFConverter;
    }

    public Adiantamento13SalarioAutomaticoNoMensal[] getAdiantamento13SalarioAutomaticoNoMensais() {
        // Enum values() returns a new array on each call, so the first one is cached and every
        // request in the view gets the same array.
        if (adiantamento13SalarioAutomaticoNoMensais == null) {
            adiantamento13SalarioAutomaticoNoMensais = Adiantamento13SalarioAutomaticoNoMensal.values();
        }
        return adiantamento13SalarioAutomaticoNoMensais;
    }

    public VinculoTabelaPrevidencia[] getPrevidenciaTabelas() {
        if (previdenciaTabelas == null) {
            previdenciaTabelas = VinculoTabelaPrevidencia.values();
        }
        return previdenciaTabelas;
    }

    public List<AliquotaPrevidenciaUsuario> getAliquotaList() {
        // Loaded once per view for the injected entity code and not reloaded afterwards.
        if (aliquotaList == null) {
            aliquotaList = vinculoService.getAliquotaPrevidenciaUsuarioByEntidade(entidadeCodigo);
        }
        return aliquotaList;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public AliquotaPrevidenciaUsuarioConverter getAliquotaPrevidenciaUsuarioConverter() {
        if (aliquotaPrevidenciaUsuarioConverter == null) {
            aliquotaPrevidenciaUsuarioConverter = new AliquotaPrevidenciaUsuarioConverter();
        }
        return aliquotaPrevidenciaUsuarioConverter;
    }

    public OpcaoMediaDe13SalarioAdmissaoDesligamento[] getOpcaoMediaDe13SalarioAdmissaoDesligamentos() {
        if (opcaoMediaDe13SalarioAdmissaoDesligamentos == null) {
            opcaoMediaDe13SalarioAdmissaoDesligamentos = OpcaoMediaDe13SalarioAdmissaoDesligamento.values();
        }
        return opcaoMediaDe13SalarioAdmissaoDesligamentos;
    }

    public ClassificacaoManadVinculo[] getClassificacaoManadVinculos() {
        if (classificacaoManadVinculos == null) {
            classificacaoManadVinculos = ClassificacaoManadVinculo.values();
        }
        return classificacaoManadVinculos;
    }

    public DescontarDsrInjustificadaVinculo[] getDescontarDsrInjustificadaVinculos() {
        if (descontarDsrInjustificadaVinculos == null) {
            descontarDsrInjustificadaVinculos = DescontarDsrInjustificadaVinculo.values();
        }
        return descontarDsrInjustificadaVinculos;
    }

    public List<Evento> getEventoDescontoDSRList() {
        return eventoDescontoDSRList;
    }

    public EventoConverter getEventoConverter() {
        if (eventoConverter == null) {
            eventoConverter = new EventoConverter();
        }
        return eventoConverter;
    }

    public Fpas getFpasSelecionado() {
        return fpasSelecionado;
    }

    public void setFpasSelecionado(Fpas fpasSelecionado) {
        // Set by the FPAS field. onSatCompleteMethod reads it on the next SAT query.
        this.fpasSelecionado = fpasSelecionado;
    }

    public List<Fpas> getFpasList() {
        return fpasList;
    }

    public FpasConverter getFpasConverter() {
        if (fpasConverter == null) {
            fpasConverter = new FpasConverter();
        }
        return fpasConverter;
    }

    public List<Sat> getSatList() {
        return satList;
    }

    public SatConverter getSatConverter() {
        if (satConverter == null) {
            satConverter = new SatConverter();
        }
        return satConverter;
    }

    public Evento getEventoSelecionado() {
        return eventoSelecionado;
    }

    public void setEventoSelecionado(Evento eventoSelecionado) {
        this.eventoSelecionado = eventoSelecionado;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public TipoContratacaoTCEMT[] getTipoContratacaoTCEMTs() {
        if (tipoContratacaoTCEMTs == null) {
            tipoContratacaoTCEMTs = TipoContratacaoTCEMT.values();
        }
        return tipoContratacaoTCEMTs;
    }

    public void setEntidadeUF(UF entidadeUF) {
        this.entidadeUF = entidadeUF;
    }

    public TipoRegimeTCERJ[] getTipoRegimeTCERJs() {
        if (tipoRegimeTCERJs == null) {
            tipoRegimeTCERJs = TipoRegimeTCERJ.values();
        }
        return tipoRegimeTCERJs;
    }

    public TipoRegimeTCEPE[] getTipoRegimeTCEPEs() {
        if (tipoRegimeTCEPEs == null) {
            tipoRegimeTCEPEs = TipoRegimeTCEPE.values();
        }
        return tipoRegimeTCEPEs;
    }

    public TipoNaturezaTCEPR[] getTipoNaturezaTCEPRs() {
        if (tipoNaturezaTCEPRs == null) {
            tipoNaturezaTCEPRs = TipoNaturezaTCEPR.values();
        }
        return tipoNaturezaTCEPRs;
    }

}
