/*
 * Drives the edit form for an AliquotaPrevidenciaUsuario record and its list of banded items for
 * one year and month. On construction it finds the view's grid bean and reads its Crud state. In
 * create state it builds a fresh record for the session's entity and starts with no items.
 * Otherwise it uses the record injected from the view scope, resolves its event and loads its
 * items. Item actions (include, add, remove, cancel) work on one working item and the in-memory
 * list. onSave sends the record, year, month and whole list to the service in one call, then
 * returns the grid to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.jsf.converter.EventoConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuario;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuarioItem;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.event.ActionEvent;

@ViewScoped
@ManagedBean(name = "tabelaPrevidenciaUsuarioEditMB")
public class CadastroTabelaPrevidenciaUsuarioEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "tabelaPrevidenciaUsuarioEditMB";

    private CadastroTabelaPrevidenciaUsuarioGridMB gridMB;
    private List<Evento> eventoList;

    private EventoConverter eventoConverter = new EventoConverter();
    /**
     * The working item being included or edited. It is null after a remove or cancel, and
     * onIncluirAliquotaItem replaces it.
     */
    private AliquotaPrevidenciaUsuarioItem aliquotaItem;
    private List<AliquotaPrevidenciaUsuarioItem> aliquotaItemList;
    /**
     * Month and year are kept as strings and together form the period used both to load and to
     * save items.
     */
    private String mes;
    private String ano;

    @EJB
    private CadastroAliquotasService tabelaPrevidenciaService;

    @EJB
    private EventoService eventoService;

    @ManagedProperty(value = "#{viewScope['ALIQUOTA']}")
    private AliquotaPrevidenciaUsuario aliquota;

    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        // The grid bean is looked up by name rather than injected. init dereferences it on the
        // next line, so it must already exist in this view, although isCreateState and
        // setReadState check it for null.
        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroTabelaPrevidenciaUsuarioGridMB.MB_NAME);

        if (gridMB.getCrud().isCreate()) {
            // In create mode the record injected from the view scope is replaced by a new one
            // initialised with the session's selected entity code.
            aliquota = AliquotaPrevidenciaUsuario.createInitialized(entidadeCodigo);
        }

        // The period defaults to the current year and month.
        ano = SIPDateUtil.getCurrentYear().toString();
        mes = SIPDateUtil.getCurrentMonth();

        // Outside create state the item list is loaded for the current year and month; in create
        // state it starts empty.
        if (isCreateState()) {
            aliquotaItemList = new ArrayList<>();
        } else {
            // The record's Evento is resolved from its stored event code for the current entity
            // before the items are loaded.
            aliquota.setEvento(eventoService.getEventoByCodigo(entidadeCodigo, aliquota.getEventoCodigo()));
            onAtualizarAliquotaItemList();
        }
    }

    /**
     * Loads the items for the record's primary-key code and the current ano and mes. It replaces
     * the whole list, so items added or removed in memory but not yet saved are discarded.
     */
    public void onAtualizarAliquotaItemList() {
        aliquotaItemList = (tabelaPrevidenciaService.getAliquotaUsuarioItems(aliquota.getAliquotaPrevidenciaUsuarioPK().getCodigo(), ano, mes));
    }

    /**
     * Drops the stored record from the view scope and puts the grid back in read state. The null
     * check lets this run even when no grid bean was found.
     */
    public void setReadState() {
        ViewScopeUtils.removeAttribute(MB_NAME, "ALIQUOTA");
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // The create flag is read from the grid at save time, and the full item list is saved
            // under the current ano and mes.
            tabelaPrevidenciaService.saveAliquotaPrevidenciaUsuario(aliquota, ano, mes, aliquotaItemList, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            // Read state is entered only after a successful save. On any exception the error is
            // shown, and the state and this bean's data stay as they were.
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Without a grid bean the form is treated as a new record.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        } else {
            return true;
        }
    }

    /**
     * Autocomplete source that queries the current entity's events matching the typed text. The
     * last result is kept for getEventoList.
     */
    public List<Evento> onEventoCompleteMethod(String value) {
        eventoList = eventoService.getEventosCreateByUsers(entidadeCodigo, value);
        return eventoList;
    }

    /**
     * Starts a new working item stamped with the current year and month, and prepareAliquota then
     * sets its band number and lower bound. The item joins the list only through
     * onAdicionarAliquotaItem.
     */
    public void onIncluirAliquotaItem() {
        aliquotaItem = new AliquotaPrevidenciaUsuarioItem();
        aliquotaItem.setAno(ano);
        aliquotaItem.setMes(mes);
        prepareAliquota();
    }

    public void onExcluirAliquotaItem(ActionEvent event) {
        // Removes the current working item from the list by equals and clears it. The event
        // argument is not read.
        aliquotaItemList.remove(aliquotaItem);
        aliquotaItem = null;
    }

    public void onAdicionarAliquotaItem() {
        // The equals-based check keeps an item that is already listed from being added a second
        // time.
        if (!aliquotaItemList.contains(aliquotaItem)) {
            aliquotaItemList.add(aliquotaItem);
        }
    }

    public void onCancelarAliquotaItem() {
        aliquotaItem = null;
    }

    /**
     * Sets faixa to one above the highest existing faixa, with a minimum of 1. Sets de to the
     * highest existing ate plus 0.01, with a minimum of 0.01, where isLeftLessThenRight decides
     * the comparison. Example: items with faixa 1 / ate 1000.00 and faixa 2 / ate 2500.00 give
     * faixa 3 and de 2500.01, in either order. An empty list gives faixa 1 and de 0.01.
     */
    public void prepareAliquota() {

        short faixa = 1;
        BigDecimal diffNext = new BigDecimal("0.01");
        BigDecimal de = new BigDecimal("0.01");

        for (AliquotaPrevidenciaUsuarioItem item : aliquotaItemList) {
            if (faixa <= item.getFaixa()) {
                faixa = (short) (item.getFaixa() + 1);
            }

            if (SIPNumberUtil.isLeftLessThenRight(de, item.getAte())) {
                de = item.getAte().add(diffNext);
            }

        }
        // Requires aliquotaItem to be set. Only faixa and de are filled; the item's other fields
        // are left as they were.
        aliquotaItem.setFaixa(faixa);
        aliquotaItem.setDe(de);
    }

    public AliquotaPrevidenciaUsuario getAliquota() {
        return aliquota;
    }

    public void setAliquota(AliquotaPrevidenciaUsuario aliquota) {
        this.aliquota = aliquota;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public EventoConverter getEventoConverter() {
        return eventoConverter;
    }

    public AliquotaPrevidenciaUsuarioItem getAliquotaItem() {
        return aliquotaItem;
    }

    public void setAliquotaItem(AliquotaPrevidenciaUsuarioItem aliquotaItem) {
        this.aliquotaItem = aliquotaItem;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public List<AliquotaPrevidenciaUsuarioItem> getAliquotaItemList() {
        return aliquotaItemList;
    }

}
