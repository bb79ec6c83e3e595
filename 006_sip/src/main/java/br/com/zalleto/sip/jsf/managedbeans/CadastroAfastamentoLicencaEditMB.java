/*
 * View-scoped JSF bean that edits one MovimentoSefip record, working with
 * CadastroAfastamentoLicencaGridMB, whose Crud state decides whether the form creates or edits. On
 * construction it finds the grid bean in the view and, outside create state, reloads the chosen
 * record by id and derives the day count from its dates. loadDias and loadDataRetorno keep the day
 * count and the end date in step. The autocomplete methods query the services and keep their last
 * results in fields. onSave persists the record and puts the grid back into read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.afastamento.AfastamentoService;
import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.converter.CidConverter;
import br.com.zalleto.sip.jsf.converter.CodigoMovimentoSefipConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.CodigoMovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.util.CrudState;
import br.com.zalleto.sipweb.api.PericiaMedicaService;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;

@ManagedBean
@ViewScoped
public class CadastroAfastamentoLicencaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroAfastamentoService cadastroAfastamentoService;
    @EJB
    private CadastroTrabalhadorService trabService;
    @EJB
    private PericiaMedicaService medService;
    @EJB
    private CadastroDocumentoService docService;
    @EJB
    private AfastamentoService afastamentoService;

    /**
     * Injected from the session's selected entity, for which JSF needs the public setter below;
     * the value scopes the worker and reduced-code searches.
     */
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    /**
     * Starts as an empty record so create mode binds to fresh fields; init replaces it with a
     * reloaded copy when editing, and onCancel resets it.
     */
    private MovimentoSefip selectedItem = new MovimentoSefip();
    private CausaConverter causaConverter = new CausaConverter();
    private CidConverter cidConverter = new CidConverter();
    private CodigoMovimentoSefipConverter codigoMovimentoSefipConverter = new CodigoMovimentoSefipConverter();

    private List<Trabalhador> trabalhadores;               // lista de trabalhadores cadastrados em entidade.
    private List<CodigoAfastamento> sipReduzidos;
    private List<Medico> medicos;
    private List<Medico> peritos;
    private List<Cid> cidsMedicos;
    private List<Cid> cidsPeritos;
    private List<CodigoMovimentoSefip> movimentoSaidas;
    private List<CodigoMovimentoSefip> movimentoEntradas;
    private List<Causa> causas;
    /**
     * Length of the leave in days, tied to the record's dataInicio and dataFim; it stays null
     * until loadDias runs or the user enters it, and loadDataRetorno does nothing while it is
     * null.
     */
    private Long dias;
    /**
     * Situation filter sent with every worker search, "A" by default; the view can change it
     * through the setter.
     */
    private String trabalhadorSituacao = "A";

    /**
     * Grid bean found by name in init; when it is null, isCreateState reports true and
     * setReadState does nothing.
     */
    private CadastroAfastamentoLicencaGridMB cadastroAfastamentoLicenca;

    @PostConstruct
    private void init() {
        // Must run before isCreateState, which reads the grid's Crud state.
        cadastroAfastamentoLicenca = UtilMB.getInstance().findViewManagedBean("cadastroAfastamentoLicencaGridMB");
        if (!isCreateState()) {
            // Loads the record through the service using only the id of the grid's selected row.
            selectedItem = cadastroAfastamentoService.getMovimentoSefipById(cadastroAfastamentoLicenca.getSelectedItem().getId());
            // Fills dias from the stored dates so the day field shows a value when the form opens
            // for editing.
            loadDias();
        }
    }

    /**
     * Discards the edits by swapping in an empty record, then returns the grid to read state.
     */
    public void onCancel() {
        selectedItem = new MovimentoSefip();
        setReadState();
    }

    public void onSave() {
        try {
            // Every save marks the record AFASTADO, whatever situation the form held.
            selectedItem.setSituacao(TrabalhadorSituacao.AFASTADO);
            afastamentoService.save(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            // Reached only after a successful save; on failure the form stays open with an error
            // message and the edits intact.
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Create mode when the grid's Crud is in CREATE; with no grid bean it also answers true, so
     * init leaves the empty record in place.
     */
    public boolean isCreateState() {
        if (cadastroAfastamentoLicenca != null) {
            return CrudState.CREATE.equals(cadastroAfastamentoLicenca.getCrudMB().getCrudState());
        }
        return true;
    }

    /**
     * Derives dataFim as dataInicio plus dias, e.g. a start on day 10 with dias 5 gives an end on
     * day 15; DateUtils.addDays returns a new Date, and nothing changes if either input is null.
     */
    public void loadDataRetorno() {
        if (selectedItem.getDataInicio() != null && dias != null) {
            selectedItem.setDataFim(DateUtils.addDays(selectedItem.getDataInicio(), dias.intValue()));
        }
    }

    /**
     * Reverse of loadDataRetorno: sets dias to what SIPDateUtil.diff returns for the two dates,
     * only when both are present.
     */
    public void loadDias() {
        if (selectedItem.getDataInicio() != null && selectedItem.getDataFim() != null) {
            setDias(SIPDateUtil.diff(selectedItem.getDataInicio(), selectedItem.getDataFim()));
        }
    }

    public List<Causa> onCausaCompleteMethod(String codigoOrNome) {
        causas = cadastroAfastamentoService.getCausasByCodigoOrNome(codigoOrNome);
        return causas;
    }

    /**
     * Passes the causa code currently on the record, null if no cause is chosen yet, together with
     * the typed text; the result is kept for getMovimentoSaidas.
     */
    public List<CodigoMovimentoSefip> onCodigoMovimentoSefipSaidaCompleteMethod(String codigoOrNome) {
        String causaCodigo = selectedItem.getCausaCodigo();
        movimentoSaidas = cadastroAfastamentoService.getCodigoMovimentoSefipSaidaByCausaOrNome(causaCodigo, codigoOrNome);
        return movimentoSaidas;
    }

    public List<CodigoMovimentoSefip> onCodigoMovimentoSefipRetornoCompleteMethod(String codigoOrNome) {
        String causaCodigo = selectedItem.getCausaCodigo();
        movimentoEntradas = cadastroAfastamentoService.getCodigoMovimentoSefipRetornoByCausaOrNome(causaCodigo, codigoOrNome);
        return movimentoEntradas;
    }

    /**
     * Searches the workers of the session's entity by the typed filter and the current situation
     * filter.
     */
    public List<Trabalhador> onTrabalhadorCompleteMethod(String filtro) {
        trabalhadores = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, filtro);
        return trabalhadores;
    }

    public List<CodigoAfastamento> onAfastamentoReduzidoCompleteMethod(String filtro) {
        sipReduzidos = cadastroAfastamentoService.getSefipReduzidos(entidadeCod, filtro);
        return sipReduzidos;
    }

    public List<Medico> onMedicoCompleteMethod(String filtro) {
        medicos = cadastroAfastamentoService.getMedicos(filtro);
        return medicos;
    }

    public List<Medico> onPeritoCompleteMethod(String filtro) {
        peritos = cadastroAfastamentoService.getPeritos(filtro);
        return peritos;
    }

    /**
     * Uses the same CID search as the expert field below but keeps its own list, so the two
     * autocompletes do not share results.
     */
    public List<Cid> onCidMedicoCompleteMethod(String filtro) {
        cidsMedicos = medService.getCids(filtro);
        return cidsMedicos;
    }

    public List<Cid> onCidPeritoCompleteMethod(String filtro) {
        cidsPeritos = medService.getCids(filtro);
        return cidsPeritos;
    }

    /**
     * Only switches the grid's Crud to read state; the edited record is left as it is.
     */
    public void setReadState() {
        if (cadastroAfastamentoLicenca != null) {
            cadastroAfastamentoLicenca.getCrudMB().setReadState();
        }
    }

    public MovimentoSefip getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(MovimentoSefip selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public List<CodigoAfastamento> getSipReduzidos() {
        return sipReduzidos;
    }

    public List<Medico> getMedicos() {
        return medicos;
    }

    public List<Medico> getPeritos() {
        return peritos;
    }

    public List<Cid> getCidsMedicos() {
        return cidsMedicos;
    }

    public List<Cid> getCidsPeritos() {
        return cidsPeritos;
    }

    public List<CodigoMovimentoSefip> getMovimentoSaidas() {
        return movimentoSaidas;
    }

    public List<CodigoMovimentoSefip> getMovimentoEntradas() {
        return movimentoEntradas;
    }

    public List<Causa> getCausas() {
        return causas;
    }

    public CausaConverter getCausaConverter() {
        return causaConverter;
    }

    public CidConverter getCidConverter() {
        return cidConverter;
    }

    public CodigoMovimentoSefipConverter getCodigoMovimentoSefipConverter() {
        return codigoMovimentoSefipConverter;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

    public Long getDias() {
        return dias;
    }

    public void setDias(Long dias) {
        this.dias = dias;
    }
}
