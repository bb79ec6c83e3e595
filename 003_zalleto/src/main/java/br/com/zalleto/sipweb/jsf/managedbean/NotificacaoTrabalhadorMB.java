/*
 * Backs a view-scoped JSF screen that lists worker notifications and edits one notification at a
 * time, together with its filters. novaNotificacao creates a notification and alterarNotificacao
 * loads one; both set showList to false, and cancelar sets it back to true. While a notification
 * is being edited, the autocomplete methods query services by the notification's company and hand
 * the results to the matching converter. The selection setters then turn the picked items into
 * pending filter entities in novosFiltros, and adicionarFiltro saves them. The filtros map groups
 * saved filter values by type for display and is kept in step with notificacao.getFiltros() when
 * filters are added or deleted.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.VinculoService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.FiltroNotifcaTrabalhador;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhador;
import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhadorFiltro;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.api.EventuaisExternoService;
import br.com.zalleto.sipweb.api.NotificaTrabFiltroService;
import br.com.zalleto.sipweb.api.NotificacaoTrabalhadorService;
import br.com.zalleto.sipweb.jsf.converter.CargoConverter;
import br.com.zalleto.sipweb.jsf.converter.DivisaoConverter;
import br.com.zalleto.sipweb.jsf.converter.LocalTrabalhoConverter;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorConveter;
import br.com.zalleto.sipweb.jsf.converter.VinculoConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class NotificacaoTrabalhadorMB implements Serializable {
    
    @EJB
    private NotificacaoTrabalhadorService notificacaoTrabalhadorService;
    @EJB
    private NotificaTrabFiltroService notificacaoFiltroService;
    @EJB
    private CadastroEntidadeService entidadeService;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private CadastroLotacaoService lotacaoService;
    @EJB
    private EventuaisExternoService eventuaisExternosService;
    @EJB
    private CadastroCargoService cargoService;
    @EJB
    private VinculoService vinculoService;
    @EJB
    private FilterService filterServiceImpl;  
    
    /**
     * Code passed to makeNew for every new notification; the entidades list loaded in init is not
     * consulted when creating one.
     */
    private final String ENTIDADE_DEFAULT = "001";
    private SipWebNotificaTrabalhador notificacao;
    /**
     * Starts true; novaNotificacao and alterarNotificacao set it to false, and cancelar sets it
     * back to true.
     */
    private boolean showList = Boolean.TRUE;
    private List<FiltroNotifcaTrabalhador> tiposFiltros;
    /**
     * Filters built from the current selections but not yet saved. It is created empty only by
     * novoFiltro, so the selection setters depend on novoFiltro having run first.
     */
    private List<SipWebNotificaTrabalhadorFiltro> novosFiltros;
    private List<EntidadeMinVo> entidades;    
    /**
     * Holds the lazily loaded notification list; excluirNotificacao removes the deleted entry from
     * its current result directly.
     */
    private FilterControllerEntity<SipWebNotificaTrabalhador> filterController;
    
    private List<Trabalhador> trabalhadoresSelecionados;
    private TrabalhadorConveter trabalhadorConverter = new TrabalhadorConveter();
    private List<Trabalhador> trabalhadores;
    
    private List<LocalTrabalho> locaisTrabalhoSelecionados;
    private LocalTrabalhoConverter localTrabalhoConverter = new LocalTrabalhoConverter();

    private DivisaoConverter divisaoConverter = new DivisaoConverter();
    private List<Divisao> divisoesSelecionadas;
    
    private CargoConverter cargoConverter = new CargoConverter();
    private List<Cargo> cargosSelecionados;
    
    private List<Vinculo> vinculosSelecionados;
    private VinculoConverter vinculoConverter = new VinculoConverter();
    
    /**
     * Display index from filter type to the saved values (the valor of each filter's key). It is
     * null until a notification is loaded or a first filter is added, and novaNotificacao sets it
     * back to null.
     */
    private Map<FiltroNotifcaTrabalhador, List<String>> filtros;
    private FiltroNotifcaTrabalhador tipoFiltroSelecionado;

    @PostConstruct
    public void init() {
        // Built here rather than in a constructor because the @EJB fields are injected only after
        // construction and before @PostConstruct.
        this.filterController = new FilterControllerEntity<>(SipWebNotificaTrabalhador.class, filterServiceImpl);
        this.tiposFiltros = Arrays.asList(FiltroNotifcaTrabalhador.values());
        this.entidades = entidadeService.getEntidades();
    }
    
    public void novaNotificacao(){
        // Creates the notification with the default code. The display map is cleared so a
        // previously edited notification's filters are not shown; novosFiltros is left as it was.
        this.notificacao = notificacaoTrabalhadorService.makeNew(ENTIDADE_DEFAULT);
        this.filtros = null;
        this.showList = Boolean.FALSE;
    }
    
    /**
     * Saves the notification, then discards any pending filters through novoFiltro.
     */
    public void salvar(){
        this.notificacaoTrabalhadorService.salvar(notificacao);
        UtilMB.getInstance().addSuccessCommitMsg();
        novoFiltro();
    }    
    /**
     * Discards the in-memory notification without saving and returns to the list.
     */
    public void cancelar(){
        this.showList = Boolean.TRUE;
        this.notificacao = null;
    }
    
    public void alterarNotificacao(){
        // Replaces the notification's filter list with the one stored for its key, then regroups
        // the values by type. Example: filters (CARGO,"10"), (CARGO,"12"), (LOCAL,"3") produce
        // {CARGO:["10","12"], LOCAL:["3"]}.
        notificacao.setFiltros(notificacaoFiltroService.getListBy(notificacao.getSipWebNotificaTrabalhadorPK()));
        filtros = new HashMap<>();
        for (SipWebNotificaTrabalhadorFiltro filtroTmp : notificacao.getFiltros()) {
            // The list for a type is created when that type's first value is met.
            if (!filtros.containsKey(filtroTmp.getTipoFiltroEnum())) {
                filtros.put(filtroTmp.getTipoFiltroEnum(), new ArrayList<>());
            }
            filtros.get(filtroTmp.getTipoFiltroEnum()).add(filtroTmp.getSipWebNotificaTrabalhadorFiltroPK().getValor());
        }
        // Prepares an empty pending list so the selection setters can add to it.
        novoFiltro();
        showList = Boolean.FALSE;
    }
    
    public void excluirNotificacao(){
        // The entity is deleted first and then removed from the loaded page, so the list reflects
        // the deletion without a reload; removal matches the entry by equals.
        this.notificacaoTrabalhadorService.excluir(getNotificacao());
        filterController.getLazyList().getResult().remove(getNotificacao());
        UtilMB.getInstance().addSuccessDeleteMsg();
        this.notificacao = null;
    }
    
    /**
     * Resets the pending list and the selected type to TRABALHADOR; any unsaved pending filters
     * are dropped.
     */
    public void novoFiltro() {
        novosFiltros = new ArrayList<>();
        this.tipoFiltroSelecionado = FiltroNotifcaTrabalhador.TRABALHADOR;
    }
    
    /**
     * Deletes each stored filter of the given type one by one through the service, then removes
     * them from the notification and drops the type from the display map.
     */
    public void excluirFiltro(FiltroNotifcaTrabalhador tipo) {
        final List<SipWebNotificaTrabalhadorFiltro> filtrosWillBeDeleted = new ArrayList<>();
        for (SipWebNotificaTrabalhadorFiltro filtro : notificacao.getFiltros()) {
            if (filtro.getTipoFiltroEnum() == tipo) {
                notificacaoFiltroService.excluir(filtro);
                filtrosWillBeDeleted.add(filtro);
            }
        }
        // The deletion is deferred until after the loop, so the list being iterated is not changed
        // mid-iteration.
        notificacao.getFiltros().removeAll(filtrosWillBeDeleted);
        filtros.remove(tipo);
        UtilMB.getInstance().addSuccessDeleteMsg();
    }

    /**
     * For each pending filter not already in the notification's list (by equals), the filter is
     * saved, appended to that list and its value added under its type. A success message is added
     * per saved filter, and selections are cleared afterwards.
     */
    public void adicionarFiltro() {
        if (novosFiltros != null && novosFiltros.size() > 0) {
            for (SipWebNotificaTrabalhadorFiltro novoFiltro : novosFiltros) {
                if (!notificacao.getFiltros().contains(novoFiltro)) {
                    this.notificacaoFiltroService.salvar(novoFiltro);
                    notificacao.getFiltros().add(novoFiltro);
                    // The map is still null for a notification created by novaNotificacao that has
                    // no filters yet.
                    if (filtros == null) {
                        filtros = new HashMap<>();
                    }
                    if (!filtros.containsKey(novoFiltro.getTipoFiltroEnum())) {
                        filtros.put(novoFiltro.getTipoFiltroEnum(), new ArrayList<>());
                    }
                    filtros.get(novoFiltro.getTipoFiltroEnum()).add(novoFiltro.getSipWebNotificaTrabalhadorFiltroPK().getValor());
                    UtilMB.getInstance().addSuccessCommitMsg();
                }
            }
        }
        novoFiltro();
        // Clears the selections so that the next pick does not re-create filters from the previous
        // one.
        reiniciarValores();
    }
    
    /**
     * Nulls every selection list and replaces each converter with a fresh instance, dropping the
     * candidate lists the autocomplete methods stored in them.
     */
    public void reiniciarValores(){
        this.trabalhadoresSelecionados = null;
        this.locaisTrabalhoSelecionados = null;
        this.divisoesSelecionadas = null;
        this.cargosSelecionados = null;
        this.vinculosSelecionados = null;
        
        this.trabalhadorConverter = new TrabalhadorConveter();
        this.localTrabalhoConverter = new LocalTrabalhoConverter();
        this.divisaoConverter = new DivisaoConverter();
        this.cargoConverter = new CargoConverter();
        this.vinculoConverter = new VinculoConverter();
    }
    
    /**
     * Searches workers of the current notification's company by name; notificacao must be set. The
     * result is stored in the converter so that it holds the same candidates that were offered.
     */
    public List<Trabalhador> getTrabalhadoresFiltrados(String nome) {
        this.trabalhadores = trabalhadorService.getTrabalhadoresBy(notificacao.getSipWebNotificaTrabalhadorPK().getEmpresa(), nome);    
        this.trabalhadorConverter.setTrabalhadores(trabalhadores);      
        return trabalhadores;
    }
    
    /**
     * Same pattern as the worker search: the query is run by company and code or name, and the
     * result is handed to the converter before being returned.
     */
    public List<LocalTrabalho> getLotacoesAutoComplete(String nomeOuCodigo) {
        List<LocalTrabalho> localTrabalhoListAutoComplete;
        localTrabalhoListAutoComplete = lotacaoService.getLocalTrabalhoByCodigoNome(notificacao.getSipWebNotificaTrabalhadorPK().getEmpresa(), nomeOuCodigo);
        localTrabalhoConverter.setLocalTrabalhoList(localTrabalhoListAutoComplete);
        return localTrabalhoListAutoComplete;
    }

    public List<Divisao> getDivisoesAutoComplete(String value) {
        // The list stored in the converter also serves as the return value.
        divisaoConverter.setDivisoes(eventuaisExternosService.getDivicoesByNome(notificacao.getSipWebNotificaTrabalhadorPK().getEmpresa(), value));
        return divisaoConverter.getDivisoes();

    }
    public List<Cargo> getCargosAutoComplete(String codigoOuNome) {
        List<Cargo> cargos = cargoService.getCargosByCodidoNome(notificacao.getSipWebNotificaTrabalhadorPK().getEmpresa(), codigoOuNome);
        cargoConverter.setCargos(cargos);
        return cargos;
    }

    public List<Vinculo> getVinculosAutoComplete(String codigoOuNome) {
        List<Vinculo> vinculos = vinculoService.getLocalTrabalhoByCodigoNome(notificacao.getSipWebNotificaTrabalhadorPK().getEmpresa(), codigoOuNome);
        vinculoConverter.setVinculos(vinculos);
        return vinculos;
    }        

    public SipWebNotificaTrabalhador getNotificacao() {
        return notificacao;
    }

    public void setNotificacao(SipWebNotificaTrabalhador notificacao) {
        this.notificacao = notificacao;
    }

    /**
     * @return the tiposFiltros
     */
    public List<FiltroNotifcaTrabalhador> getTiposFiltros() {
        return tiposFiltros;
    }

    /**
     * @return the showList
     */
    public boolean isShowList() {
        return showList;
    }

    /**
     * @return the entidades
     */
    public List<EntidadeMinVo> getEntidades() {
        return entidades;
    }

    public List<Trabalhador> getTrabalhadoresSelecionados() {
        return trabalhadoresSelecionados;
    }

    /**
     * Each selected worker becomes a TRABALHADOR filter whose value is the worker's registro. A
     * filter is added only if it is neither saved nor already pending, so repeated selections do
     * not duplicate it. Example: picking registros 7 and 9 while 7 is already saved adds only the
     * filter for 9.
     */
    public void setTrabalhadoresSelecionados(List<Trabalhador> trabalhadoresSelecionados) {
        this.trabalhadoresSelecionados = trabalhadoresSelecionados;
        if(trabalhadoresSelecionados != null && trabalhadoresSelecionados.size() > 0){
            for(Trabalhador trabalhador: trabalhadoresSelecionados){
                SipWebNotificaTrabalhadorFiltro newFiltro = notificacaoFiltroService.makeNewBy(this.notificacao.getSipWebNotificaTrabalhadorPK(), FiltroNotifcaTrabalhador.TRABALHADOR);
                newFiltro.getSipWebNotificaTrabalhadorFiltroPK().setValor(trabalhador.getTrabalhadorPK().getRegistro());
                if (!this.notificacao.getFiltros().contains(newFiltro) && !this.novosFiltros.contains(newFiltro)) {
                    this.novosFiltros.add(newFiltro);
                }
            }
        }
    }

    public TrabalhadorConveter getTrabalhadorConverter() {
        return trabalhadorConverter;
    }

    public void setTrabalhadorConverter(TrabalhadorConveter trabalhadorConverter) {
        this.trabalhadorConverter = trabalhadorConverter;
    }
    
    public List<LocalTrabalho> getLocaisTrabalhoSelecionados() {
        return locaisTrabalhoSelecionados;
    }
    
    /**
     * Same as the worker setter, with LOCAL filters whose value is the work location's codigo.
     */
    public void setLocaisTrabalhoSelecionados(List<LocalTrabalho> locaisTrabalhoSelecionados) {
        this.locaisTrabalhoSelecionados = locaisTrabalhoSelecionados;
        if (locaisTrabalhoSelecionados != null && locaisTrabalhoSelecionados.size() > 0) {
            for (LocalTrabalho localTrabalho : locaisTrabalhoSelecionados) {
                SipWebNotificaTrabalhadorFiltro newFiltro = notificacaoFiltroService.makeNewBy(this.notificacao.getSipWebNotificaTrabalhadorPK(), FiltroNotifcaTrabalhador.LOCAL);
                newFiltro.getSipWebNotificaTrabalhadorFiltroPK().setValor(localTrabalho.getLocalTrabalhoPK().getCodigo());
                if (!this.notificacao.getFiltros().contains(newFiltro) && !this.novosFiltros.contains(newFiltro)) {
                    this.novosFiltros.add(newFiltro);
                }
            }
        }
    }

    public LocalTrabalhoConverter getLocalTrabalhoConverter() {
        return localTrabalhoConverter;
    }        

    public DivisaoConverter getDivisaoConverter() {
        return divisaoConverter;
    }    

    public List<Divisao> getDivisoesSelecionadas() {
        return divisoesSelecionadas;
    }
    
    /**
     * Same as the worker setter, with DIVISAO filters whose value is the division's codigo.
     */
    public void setDivisoesSelecionadas(List<Divisao> divisoesSelecionadas) {
        this.divisoesSelecionadas = divisoesSelecionadas;
        if (divisoesSelecionadas != null && divisoesSelecionadas.size() > 0) {
            for (Divisao divisao : divisoesSelecionadas) {
                SipWebNotificaTrabalhadorFiltro newFiltro = notificacaoFiltroService.makeNewBy(this.notificacao.getSipWebNotificaTrabalhadorPK(), FiltroNotifcaTrabalhador.DIVISAO);
                newFiltro.getSipWebNotificaTrabalhadorFiltroPK().setValor(divisao.getDivisaoPK().getCodigo());
                if (!this.notificacao.getFiltros().contains(newFiltro) && !this.novosFiltros.contains(newFiltro)) {
                    this.novosFiltros.add(newFiltro);
                }
            }
        }
    }

    public CargoConverter getCargoConverter() {
        return cargoConverter;
    }

    public List<Cargo> getCargosSelecionados() {
        return cargosSelecionados;
    }

    /**
     * Same as the worker setter, with CARGO filters whose value is the cargo's codigo.
     */
    public void setCargosSelecionados(List<Cargo> cargosSelecionados) {
        this.cargosSelecionados = cargosSelecionados;
        if (cargosSelecionados != null && cargosSelecionados.size() > 0) {
            for (Cargo cargo : cargosSelecionados) {
                SipWebNotificaTrabalhadorFiltro newFiltro = notificacaoFiltroService.makeNewBy(this.notificacao.getSipWebNotificaTrabalhadorPK(), FiltroNotifcaTrabalhador.CARGO);
                newFiltro.getSipWebNotificaTrabalhadorFiltroPK().setValor(cargo.getCargoPK().getCodigo());
                if (!this.notificacao.getFiltros().contains(newFiltro) && !this.novosFiltros.contains(newFiltro)) {
                    this.novosFiltros.add(newFiltro);
                }
            }
        }
    }

    /**
     * Same as the worker setter, with VINCULO filters whose value is the vinculo's codigo.
     */
    public void setVinculosSelecionados(List<Vinculo> vinculosSelecionados) {
        this.vinculosSelecionados = vinculosSelecionados;
        if (vinculosSelecionados != null && vinculosSelecionados.size() > 0) {
            for (Vinculo vinculo : vinculosSelecionados) {
                SipWebNotificaTrabalhadorFiltro newFiltro = notificacaoFiltroService.makeNewBy(this.notificacao.getSipWebNotificaTrabalhadorPK(), FiltroNotifcaTrabalhador.VINCULO);
                newFiltro.getSipWebNotificaTrabalhadorFiltroPK().setValor(vinculo.getVinculoPK().getCodigo());
                if (!this.notificacao.getFiltros().contains(newFiltro) && !this.novosFiltros.contains(newFiltro)) {
                    this.novosFiltros.add(newFiltro);
                }
            }
        }
    }

    public FilterControllerEntity<SipWebNotificaTrabalhador> getFilterController() {
        return filterController;
    }    

    /**
     * Copies the map entries into a list for a data table; returns null when no map exists yet.
     */
    public List<Map.Entry<FiltroNotifcaTrabalhador, List<String>>> getFiltrosForDataTable() {
        if(this.filtros != null){
            Set<Map.Entry<FiltroNotifcaTrabalhador, List<String>>> filtrosSet = this.filtros.entrySet();
            return new ArrayList<>(filtrosSet);
        }
        return null;
    }

    /**
     * Joins the values saved under a type with ", ", for example ["10","12"] becomes "10, 12". It
     * returns an empty string for a null type or an empty list.
     */
    public String getValoresForDataTable(FiltroNotifcaTrabalhador tipo) {
        String valores = "";
        if(tipo != null){
            final int LIST_SIZE = this.filtros.get(tipo).size();
            for(int contador = 0; contador < LIST_SIZE; contador++){
                valores += this.filtros.get(tipo).get(contador);
                if(contador+1 < LIST_SIZE){
                    valores += ", ";
                }
            }
        }
        return valores;
    }

    public List<Vinculo> getVinculosSelecionados() {
        return vinculosSelecionados;
    }
    
    public VinculoConverter getVinculoConverter() {
        return this.vinculoConverter;
    }

    public Map<FiltroNotifcaTrabalhador, List<String>> getFiltros() {
        return filtros;
    }

    public FiltroNotifcaTrabalhador getTipoFiltroSelecionado() {
        return tipoFiltroSelecionado;
    }

    public void setTipoFiltroSelecionado(FiltroNotifcaTrabalhador tipoFiltroSelecionado) {        
        this.tipoFiltroSelecionado = tipoFiltroSelecionado;
    }
    
}
