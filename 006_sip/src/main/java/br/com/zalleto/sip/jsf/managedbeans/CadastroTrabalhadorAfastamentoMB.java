/*
 * Edits a worker's list of MovimentoSefip movements in memory for the current view, and backs a
 * create/read/update form and its autocomplete fields. The worker is loaded lazily from the view
 * bean "trabalhadorEditMB". Its stored movements come from trabService.getAfastamentos, are loaded
 * once, and are kept in list. The form opens through onInsert, or through a row selection followed
 * by onEdit. onSave or onRemove then change list and hang it back on the worker with
 * setMovimentoSefipList, and onCancel closes the form. No method here writes a movement through a
 * service, so the edits reach storage only through whatever saves the worker.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.afastamento.AfastamentoService;
import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.trabalhador.HistoricoCargoTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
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
import br.com.zalleto.sipweb.api.PericiaMedicaService;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;
import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = CadastroTrabalhadorAfastamentoMB.MB_NAME)
public class CadastroTrabalhadorAfastamentoMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorAfastamentoMB";

    @EJB
    private CadastroAfastamentoService cadastroAfastamentoService;

    @EJB
    private CadastroTrabalhadorService trabService;

    @EJB
    private PericiaMedicaService medService;

    @EJB
    private AfastamentoService afastamentoService;

    @EJB
    private HistoricoCargoTrabalhadorService historicoCargoTrabalhadorService;

    /**
     * Code of the entity selected in the user's session, injected by JSF. It narrows the worker
     * and reduced-code searches to that entity.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private MovimentoSefip selectedItem;

    private CausaConverter causaConverter = new CausaConverter();

    private CidConverter cidConverter = new CidConverter();

    private CodigoMovimentoSefipConverter codigoMovimentoSefipConverter = new CodigoMovimentoSefipConverter();

    /**
     * Form state: create while a new item is open, update while an existing one is edited, and
     * read when no form is open. onSave branches on it.
     */
    private Crud crudMB = new Crud();

    private List<Trabalhador> trabalhadores;

    private List<CodigoAfastamento> sipReduzidos;

    private List<Medico> medicos;

    private List<Medico> peritos;

    private List<Cid> cidsMedicos;

    private List<Cid> cidsPeritos;

    private List<CodigoMovimentoSefip> movimentoSaidas;

    private List<CodigoMovimentoSefip> movimentoEntradas;

    private List<Causa> causas;

    /**
     * Cache of the worker's movements. It is null until getList loads it, and null again after
     * clearState.
     */
    private List<MovimentoSefip> list;

    /**
     * Length of the leave in days, either typed in or derived from the dates. It is cleared
     * together with the form.
     */
    private Long dias;

    /**
     * Default situation filter for the worker autocomplete, so only workers with the AFASTADO code
     * are offered unless the view sets another.
     */
    private String trabalhadorSituacao = TrabalhadorSituacao.AFASTADO.getCodigo();

    private Trabalhador trabalhador;

    /**
     * Starts a new movement that is already tied to the current worker. It gets no id until
     * onSave.
     */
    public void onInsert() {
        selectedItem = new MovimentoSefip();
        selectedItem.setTrabalhador(getTrabalhador());
        crudMB.setCreateState();
    }

    public void onRemove() {
        try {
            // Removal depends on MovimentoSefip equality. The field is used directly, so getList
            // must have loaded it first. Any exception, including one from a null list, is
            // reported through messages instead of propagating.
            list.remove(selectedItem);
            // Cuts the removed movement's link to the worker once it has left the list.
            selectedItem.setTrabalhador(null);
            this.getTrabalhador().setMovimentoSefipList(getList());
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Prefills dias from the selected row's dates so the form shows the leave's current length.
     */
    public void onEdit() {
        crudMB.setUpdateState();
        this.loadDias();
    }

    public void onCancel() {
        selectedItem = null;
        dias = null;
        this.getCrudMB().setReadState();
    }

    /**
     * Saves only into the in-memory list. Each saved item is marked AFASTADO and given the
     * job-history entry that historicoCargoTrabalhadorService picks for it. If that call fails,
     * the method stops before the list changes and shows the error.
     */
    public void onSave() {
        try {
            selectedItem.setSituacao(TrabalhadorSituacao.AFASTADO);
            selectedItem.setHistoricoTrabalhadorCargo(historicoCargoTrabalhadorService.getForAfastamento(selectedItem));
            if (crudMB.isCreate()) {
                // A new movement takes its id from afastamentoService before it enters the list.
                selectedItem.setId(afastamentoService.getIdMovimentoSefip());
                list.add(selectedItem);
            } else {
                // An edited movement is removed and added again, so it replaces its equal entry
                // and moves to the end of the list. If no equal entry exists, it is simply
                // appended.
                list.remove(selectedItem);
                list.add(selectedItem);
            }
            // Hands the changed list back to the worker so the worker carries the edit.
            this.getTrabalhador().setMovimentoSefipList(getList());
            onCancel();
        } catch (Exception e) {
            messages.addError(e);

        }
    }

    public void loadDataRetorno() {
        // The return date is the start date plus dias days; for example, a start of 10 March with
        // dias 15 gives 25 March. dias and the start date must both be set, because addDays
        // rejects a null date.
        selectedItem.setDataFim(DateUtils.addDays(selectedItem.getDataInicio(), dias.intValue()));
    }

    public void loadDias() {
        // Leaves dias untouched when either date is missing. Otherwise SIPDateUtil.diff derives it
        // from the start and end dates.
        if (selectedItem.getDataInicio() != null && selectedItem.getDataFim() != null) {
            setDias(SIPDateUtil.diff(selectedItem.getDataInicio(), selectedItem.getDataFim()));
        }
    }

    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (MovimentoSefip) eventSelected.getObject();
    }

    public List<Causa> onCausaCompleteMethod(String filtro) {
        causas = cadastroAfastamentoService.getCausasByCodigoOrNome(filtro);
        return causas;
    }

    public List<CodigoMovimentoSefip> onCodigoMovimentoSefipSaidaCompleteMethod(String filtro) {
        // Both movement-code searches pass the cause code of the item being edited, which may be
        // null, to the service along with the typed filter. selectedItem must therefore be set.
        String causaCodigo = selectedItem.getCausaCodigo();
        movimentoSaidas = cadastroAfastamentoService.getCodigoMovimentoSefipSaidaByCausaOrNome(causaCodigo, filtro);
        return movimentoSaidas;
    }

    public List<CodigoMovimentoSefip> onCodigoMovimentoSefipRetornoCompleteMethod(String filtro) {
        String causaCodigo = selectedItem.getCausaCodigo();
        movimentoEntradas = cadastroAfastamentoService.getCodigoMovimentoSefipRetornoByCausaOrNome(causaCodigo, filtro);
        return movimentoEntradas;
    }

    /**
     * Each autocomplete method stores its result in a field before returning it, so the matching
     * getter returns the latest suggestions.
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

    public List<Cid> onCidMedicoCompleteMethod(String filtro) {
        cidsMedicos = medService.getCids(filtro);
        return cidsMedicos;
    }

    public List<Cid> onCidPeritoCompleteMethod(String filtro) {
        cidsPeritos = medService.getCids(filtro);
        return cidsPeritos;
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
        return this.causaConverter;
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

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Trabalhador getTrabalhador() {
        // Takes the worker from the view bean "trabalhadorEditMB" on first use and keeps it until
        // clearState or setTrabalhador replaces it.
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }

        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Drops the cached worker and list so the next getTrabalhador and getList calls read them
     * again.
     */
    @Override
    public void clearState() {
        selectedItem = null;
        list = null;
        trabalhador = null;
        crudMB.setReadState();
    }

    public List<MovimentoSefip> getList() {
        // Loads the worker's stored movements once, by its primary key. Later calls return the
        // same list, including any in-memory edits.
        if (list == null) {
            list = trabService.getAfastamentos(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<MovimentoSefip> list) {
        this.list = list;
    }

}
