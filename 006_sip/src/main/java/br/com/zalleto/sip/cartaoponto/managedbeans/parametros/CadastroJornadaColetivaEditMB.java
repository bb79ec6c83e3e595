/*
 * Backs the edit form for a JornadaColetiva record, working on the record the grid bean currently
 * holds. On creation it either stamps a new record with the session user, entity code and current
 * date, or loads the workers already tied to the record and marks them all selected. The form has
 * two pages, switched by the page controller. On the worker page, autocomplete lookups and
 * select/unselect listeners build code lists in the shared parameters object, which onFiltrar
 * sends to the service. The schedule-data page is reached only once at least one worker is ticked.
 * Saving or cancelling puts the grid's Crud back in read state and resets the parameters.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.DivisaoService;
import br.com.zalleto.sip.business.api.JornadaService;
import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.api.cartaoponto.CadastroJornadaColetivaService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.vo.CadastroJornadaColetivaParameters;
import br.com.zalleto.sip.persistence.vo.TrabalhadorJornadaColetivaVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;

@ViewScoped
@ManagedBean(name = "cadJornadaColetivaEditMB")
public class CadastroJornadaColetivaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Single state object the page binds to. It holds the JornadaColetiva being edited, the worker
     * result list and selection, the select-all flag and the dates. For each filter kind it holds
     * both the lookup results and the chosen codes.
     */
    private CadastroJornadaColetivaParameters parameters = new CadastroJornadaColetivaParameters();
    /**
     * Created anew on each init call, so a re-run of init from getParameters replaces whatever
     * page position the previous controller held.
     */
    private CadastroJornadaColetivaController pageController;
    /**
     * The rows ticked in the page's search tables of divisions, units, places, positions, workers
     * and schedules (one list for all of them, so the tables key their rows by item id); the
     * listeners keep the chosen codes in the parameters.
     */
    private List<Object> itensMarcados = new ArrayList<>();

    /**
     * Source of the record being edited and of the Crud state. init copies its current
     * JornadaColetiva reference, and getParameters compares against that reference by identity.
     */
    @ManagedProperty(value = "#{cadJornadaColetivaGridMB}")
    private CadastroJornadaColetivaGridMB gridMB;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    /**
     * Supplies the entity code used by every lookup, by onFiltrar and by onSave, and the user
     * stamped onto new records.
     */
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;

    /**
     * Used only by init to load the workers of an existing record.
     */
    @EJB
    private CartaoDePontoService service;
    @EJB
    private TrabalhadorService trabalhadorService;
    @EJB
    private DivisaoService divisaoService;
    @EJB
    private CadastroLotacaoService lotacaoService;
    @EJB
    private CadastroCargoService cargoService;
    @EJB
    private JornadaService jornadaService;
    /**
     * Runs the worker search in onFiltrar and persists the whole parameters object in onSave.
     */
    @EJB
    private CadastroJornadaColetivaService cadastroJornadaColetivaService;

    /**
     * Runs after injection and again from getParameters. The JornadaColetiva is the grid's own
     * object, not a copy, so fields set here are also seen through the grid. In create state only
     * the user, entity code and inclusion date are filled. Otherwise the record's workers become
     * both the result list and the selection, and select-all is set.
     */
    @PostConstruct
    private void init() {
        this.pageController = new CadastroJornadaColetivaController();
        this.parameters.setJornadaColetiva(this.gridMB.getJornadaColetiva());
        if (this.isCreateState()) {
            this.parameters.getJornadaColetiva().setUsuario(userSessionMB.getUsuarioSip());
            this.parameters.getJornadaColetiva().setEntidadeCodigo(userSessionMB.getEntidadeSelecionada().getCodigo());
            this.parameters.getJornadaColetiva().setDataInclusao(new Date());
        } else {
            this.parameters.setTrabalhadoresList(this.service.getTrabalhadoresByJornadaEventual(this.parameters));
            this.parameters.setTrabalhadoresSelecionados(this.parameters.getTrabalhadoresList());            
            this.parameters.setSelectAllTrabalhadores(true);
        }
    }

    /**
     * Leaves the form. The grid returns to read state, then onClear empties the worker lists,
     * dates and filter codes and sends the controller back to the worker page.
     */
    public void onCancel() {
        this.setReadState();
        this.onClear();
    }

    /**
     * Gate between the two pages. With no selected worker a warning is shown and the page stays
     * where it is; otherwise the controller switches to the schedule-data page.
     */
    public void onSetToDadosJornada() {
        if (this.parameters.getTrabalhadoresSelecionados().isEmpty() || (this.parameters.getTrabalhadoresSelecionados().size() == 0)) {
            this.messages.addWarning("Usuário:", "Para prosseguir com o cadastro, selecione no mínimo 1 trabalhador.");
        } else {
            this.pageController.selectDadosJornadaPage();
        }
    }

    /**
     * The entity code is set again before saving, so an edited record also carries the currently
     * selected entity. The form resets and reports success only after the service returns without
     * throwing. Any exception is shown as an error, and the form keeps its data and state so the
     * user can try again.
     */
    public void onSave() {

        try {
            this.parameters.getJornadaColetiva().setEntidadeCodigo(userSessionMB.getEntidadeSelecionada().getCodigo());
            this.cadastroJornadaColetivaService.save(this.parameters);
            this.setReadState();
            this.onClear();
            this.messages.addSuccessSave();
        } catch (Exception e) {
            this.messages.addError(e);
        }
    }

    /**
     * Replaces the result list with what the service finds for the session entity and the current
     * parameters, which carry the codes gathered by the select listeners. The selection and the
     * select-all flag are left as they were.
     */
    public void onFiltrar() {
        this.parameters.setTrabalhadoresList(this.cadastroJornadaColetivaService.findTrabalhadores(this.userSessionMB.getEntidadeSelecionada().getCodigo(), this.parameters));
    }

    /**
     * Handler for the select-all box. When checked, a new selection list receives every row of the
     * current result list, so 12 rows found gives 12 selected. When cleared, the selection becomes
     * a new empty list.
     */
    public void onSelectTrabalhadores() {
        if (this.parameters.isSelectAllTrabalhadores()) {
            this.parameters.setTrabalhadoresSelecionados(new ArrayList<TrabalhadorJornadaColetivaVo>());
            for (TrabalhadorJornadaColetivaVo vo : this.parameters.getTrabalhadoresList()) {
                this.parameters.getTrabalhadoresSelecionados().add(vo);
            }
        } else {
            this.parameters.setTrabalhadoresSelecionados(new ArrayList<TrabalhadorJornadaColetivaVo>(0));
        }
    }

    /**
     * Each select listener adds the row's key to its code list, and the matching unselect listener
     * removes it. The key differs by kind: the code for Divisao and Subdivisao,
     * getDepartamentoDespesa for Unidade, the PK code for LocalTrabalho, Cargo and Jornada, and
     * the PK registro for Trabalhador.
     */
    public void onSelectDivisao(SelectEvent selectEvent) {
        Divisao d = (Divisao) selectEvent.getObject();
        this.parameters.getDivisaoSelecionada().add(d.getCodigo());
    }

    public void onUnselectDivisao(UnselectEvent unSelectEvent) {
        Divisao d = (Divisao) unSelectEvent.getObject();
        this.parameters.getDivisaoSelecionada().remove(d.getCodigo());
    }

    public void onSelectSubdivisao(SelectEvent selectEvent) {
        Subdivisao s = (Subdivisao) selectEvent.getObject();
        this.parameters.getSubdivisaoSelecionada().add(s.getCodigo());
    }

    public void onUnselectSubdivisao(UnselectEvent unSelectEvent) {
        Subdivisao s = (Subdivisao) unSelectEvent.getObject();
        this.parameters.getSubdivisaoSelecionada().remove(s.getCodigo());
    }

    public void onSelectUnidade(SelectEvent selectEvent) {
        Unidade u = (Unidade) selectEvent.getObject();
        this.parameters.getUnidadeSelecionada().add(u.getDepartamentoDespesa());
    }

    public void onUnselectUnidade(UnselectEvent unSelectEvent) {
        Unidade u = (Unidade) unSelectEvent.getObject();
        this.parameters.getUnidadeSelecionada().remove(u.getDepartamentoDespesa());
    }

    public void onSelectLocalTrabalho(SelectEvent selectEvent) {
        LocalTrabalho l = (LocalTrabalho) selectEvent.getObject();
        this.parameters.getLocalTrabalhoSelecionado().add(l.getLocalTrabalhoPK().getCodigo());
    }

    public void onUnselectLocalTrabalho(UnselectEvent unSelectEvent) {
        LocalTrabalho l = (LocalTrabalho) unSelectEvent.getObject();
        this.parameters.getLocalTrabalhoSelecionado().remove(l.getLocalTrabalhoPK().getCodigo());
    }

    public void onSelectCargo(SelectEvent selectEvent) {
        Cargo c = (Cargo) selectEvent.getObject();
        this.parameters.getCargoSelecionado().add(c.getCargoPK().getCodigo());
    }

    public void onUnselectCargo(UnselectEvent unSelectEvent) {
        Cargo c = (Cargo) unSelectEvent.getObject();
        this.parameters.getCargoSelecionado().remove(c.getCargoPK().getCodigo());
    }

    public void onSelectTrabalhador(SelectEvent selectEvent) {
        Trabalhador t = (Trabalhador) selectEvent.getObject();
        this.parameters.getTrabalhadorSelecionada().add(t.getTrabalhadorPK().getRegistro());
    }

    public void onUnselectTrabalhador(UnselectEvent unSelectEvent) {
        Trabalhador t = (Trabalhador) unSelectEvent.getObject();
        this.parameters.getTrabalhadorSelecionada().remove(t.getTrabalhadorPK().getRegistro());
    }

    public void onSelectJornada(SelectEvent selectEvent) {
        Jornada jornada = (Jornada) selectEvent.getObject();
        this.parameters.getJornadaSelecionada().add(jornada.getJornadaPK().getCodigo());
    }

    public void onUnselectJornada(UnselectEvent unSelectEvent) {
        Jornada jornada = (Jornada) unSelectEvent.getObject();
        this.parameters.getJornadaSelecionada().remove(jornada.getJornadaPK().getCodigo());
    }

    /**
     * Autocomplete completers. Each one scopes its lookup to the session entity code and the typed
     * code or name, stores the result in the parameters and returns that same list as the
     * suggestions.
     */
    public List<Trabalhador> onFindTrabalhador(String codigoOrNome) {
        this.parameters.setTrabalhadorList(this.trabalhadorService.findByRegistroNome(this.userSessionMB.getEntidadeSelecionada().getCodigo(), codigoOrNome));
        return this.parameters.getTrabalhadorList();
    }

    public List<Divisao> onFindDivisao(String codigoOrNome) {
        this.parameters.setDivisaoList(this.divisaoService.getDivisaoByCodigoNome(this.userSessionMB.getEntidadeSelecionada().getCodigo(), codigoOrNome));
        return this.parameters.getDivisaoList();
    }

    public List<Subdivisao> onFindSubdivisao(String codigoOrNome) {
        this.parameters.setSubdivisaoList(this.lotacaoService.getSubdivisaoByCodigoNome(this.userSessionMB.getEntidadeSelecionada().getCodigo(), codigoOrNome));
        return this.parameters.getSubdivisaoList();
    }

    public List<Unidade> onFindUnidade(String codigoOrNome) {
        // Unidade lookups are also scoped to the current year, passed as a string.
        String ano = SIPDateUtil.getCurrentYear().toString();
        this.parameters.setUnidadeList(this.lotacaoService.getUnidadeByCodigoNome(this.userSessionMB.getEntidadeSelecionada().getCodigo(), ano, codigoOrNome));
        return this.parameters.getUnidadeList();
    }

    public List<LocalTrabalho> onFindLocalTrabalho(String codigoOrNome) {
        this.parameters.setLocalTrabalhoList(this.lotacaoService.getLocalTrabalhoByCodigoNome(this.userSessionMB.getEntidadeSelecionada().getCodigo(), codigoOrNome));
        return this.parameters.getLocalTrabalhoList();
    }

    public List<Cargo> onFindCargo(String codigoOrNome) {
        this.parameters.setCargoList(this.cargoService.getCargosByCodidoNome(this.userSessionMB.getEntidadeSelecionada().getCodigo(), codigoOrNome));
        return this.parameters.getCargoList();
    }

    public List<Jornada> onFindJornada(String codigoOrNome) {
        this.parameters.setJornadaList(this.jornadaService.findBy(this.userSessionMB.getEntidadeSelecionada().getCodigo(), codigoOrNome));
        return this.parameters.getJornadaList();
    }

    /**
     * Resets the form to an empty worker page, setting fresh lists rather than clearing the old
     * ones and nulling the record's Jornada and both dates. The JornadaColetiva object itself
     * stays, and the Jornada lookup list and its chosen codes are not touched. With both worker
     * lists now empty, the next getParameters call re-runs init if the grid has moved to another
     * record.
     */
    public void onClear() {
        // trabalhadores
        this.parameters.setTrabalhadoresList(new ArrayList<>());
        this.parameters.setTrabalhadoresSelecionados(new ArrayList<>());
        this.parameters.setSelectAllTrabalhadores(false);

        this.parameters.getJornadaColetiva().setJornada(null);
        this.parameters.setDataInicio(null);
        this.parameters.setDataFinal(null);

        this.parameters.setTrabalhadorList(new ArrayList<>());
        this.parameters.setTrabalhadorSelecionada(new ArrayList<>());
        this.parameters.setDivisaoList(new ArrayList<>());
        this.parameters.setDivisaoSelecionada(new ArrayList<>());
        this.parameters.setSubdivisaoList(new ArrayList<>());
        this.parameters.setSubdivisaoSelecionada(new ArrayList<>());
        this.parameters.setUnidadeList(new ArrayList<>());
        this.parameters.setUnidadeSelecionada(new ArrayList<>());
        this.parameters.setLocalTrabalhoList(new ArrayList<>());
        this.parameters.setLocalTrabalhoSelecionado(new ArrayList<>());
        this.parameters.setCargoList(new ArrayList<>());
        this.parameters.setCargoSelecionado(new ArrayList<>());
        this.pageController.selectTrabalhadoresPage();
    }

    /**
     * Called after a single row is ticked. It turns select-all on once the selection is as large
     * as the result list (5 of 5, for example) and otherwise leaves the flag unchanged. Only sizes
     * are compared, not the rows themselves.
     */
    public void onRowSelectCheckboxEvent() {
        if (this.parameters.getTrabalhadoresSelecionados() != null 
                && (this.parameters.getTrabalhadoresSelecionados().size() == this.parameters.getTrabalhadoresList().size())) {
            this.parameters.setSelectAllTrabalhadores(Boolean.TRUE);
        }
    }
    
    /**
     * Any single untick means not every row is selected, so the flag is cleared without counting.
     */
    public void onRowUnselectCheckboxEvent() {        
        this.parameters.setSelectAllTrabalhadores(Boolean.FALSE);
    }
    
    /**
     * Header toggle. It sets the flag from the size comparison in both directions, so the flag
     * matches the selection after a whole-table select or deselect.
     */
    public void onToggleSelectEvent() {
        if (this.parameters.getTrabalhadoresSelecionados() != null 
                && (this.parameters.getTrabalhadoresSelecionados().size() == this.parameters.getTrabalhadoresList().size())) {
            this.parameters.setSelectAllTrabalhadores(Boolean.TRUE);
        } else {
            this.parameters.setSelectAllTrabalhadores(Boolean.FALSE);
        }
    }

    /**
     * Both state methods delegate to the grid's Crud, which holds the create, update and read
     * state shared by grid and form.
     */
    public void setReadState() {
        this.gridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        return this.gridMB.getCrud().isCreate();
    }

    public void setGridMB(CadastroJornadaColetivaGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public CadastroJornadaColetivaParameters getParameters() {
        // While both lists are empty and the grid holds a different record than this form, the
        // getter runs init again, so the form follows the grid's current record once rather than
        // on every render.
        if (this.parameters.getTrabalhadoresList().isEmpty() && this.parameters.getTrabalhadoresSelecionados().isEmpty()
                && this.parameters.getJornadaColetiva() != this.gridMB.getJornadaColetiva()) {        
            this.init();
        }
        return parameters;
    }

    public void setParameters(CadastroJornadaColetivaParameters parameters) {
        this.parameters = parameters;
    }

    public CadastroJornadaColetivaController getPageController() {
        return pageController;
    }

    public void setPageController(CadastroJornadaColetivaController pageController) {
        this.pageController = pageController;
    }

    public CadastroJornadaColetivaGridMB getGridMB() {
        return gridMB;
    }

    public List<Object> getItensMarcados() {
        return itensMarcados;
    }

    public void setItensMarcados(List<Object> itensMarcados) {
        this.itensMarcados = itensMarcados;
    }

}
