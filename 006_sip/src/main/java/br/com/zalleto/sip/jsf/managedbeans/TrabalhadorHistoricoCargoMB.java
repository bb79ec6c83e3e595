/*
 * Backs a view-scoped JSF screen for the position (Cargo) history of the Trabalhador being edited
 * by the "trabalhadorEditMB" view bean. The worker and its history list are loaded lazily and
 * cached. After that, onInsert, onEdit, onSave, onCancel and onRemove change that in-memory list
 * and the same Trabalhador object, while the Crud field tracks the form mode. Rows are numbered by
 * item: only the highest-numbered row sets the worker's current position, and only that row may be
 * removed, which puts back the position stored in it. clearState drops the cached data so the next
 * access reloads it.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorCargo;
import br.com.zalleto.sip.persistence.entity.TipoHistoricoCargo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = TrabalhadorHistoricoCargoMB.MB_NAME)
public class TrabalhadorHistoricoCargoMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "trabalhadorHistoricoCargoMB";

    @EJB
    private CadastroHistoricoTrabalhadorService service;

    @EJB
    private CadastroCargoService cargoService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Form mode: onInsert sets create, onEdit sets update, and saving, cancelling or clearState
     * return it to read.
     */
    private Crud crud = new Crud();

    private Trabalhador trabalhador;
    /**
     * Row being inserted, edited or removed, set by onInsert or getRowSelected; it is null after
     * clearState, so onSave and onRemove need a selection first.
     */
    private HistoricoTrabalhadorCargo selectedItem;

    private TipoHistoricoCargo[] tipoHistorico;
    private TipoExercicioAtividadeCargoAudesp[] tipoExercicio;
    private FormaProvimentoCargoAudesp[] formaProvimento;
    
    private List<HistoricoTrabalhadorCargo> list;

    private List<Cargo> cargoList = new ArrayList<>();

    /**
     * Fills the option arrays from the enum constants, so the form's choices stay fixed unless the
     * setters replace them.
     */
    public TrabalhadorHistoricoCargoMB() {
        tipoHistorico = TipoHistoricoCargo.values();
        tipoExercicio = TipoExercicioAtividadeCargoAudesp.values();
        formaProvimento = FormaProvimentoCargoAudesp.values();
    }
    
    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Starts a row numbered one past the current highest item, stamped with the current time and
     * the session user; it joins the list only when onSave accepts it. getNewItem reads the list
     * field directly, so getList must have loaded it first.
     */
    public void onInsert() {
        selectedItem = new HistoricoTrabalhadorCargo();
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.setItem(getNewItem());
        selectedItem.setDataHoraTransferencia(new Date());
        selectedItem.setDataHoraInclusao(new Date());
        selectedItem.setUsuarioInclusao(sessionSip.getUsuarioSip());

        crud.setCreateState();
    }
 
    /**
     * Returns the highest item plus one, starting from 0 so an empty list gives 1; items 1, 3 and
     * 2 give 4. The short cast makes a maximum of 32767 wrap to -32768.
     */
    private short getNewItem() {
        int i = 0;
        for (HistoricoTrabalhadorCargo item : list) {
            if (i < item.getItem()) {
                i = item.getItem();
            }
        }
        return (short) (i + 1);
    }

    public void onSave() {
        if (getSelectedItem().getTipoLegal() == null) {
            messages.addError("Usuário:", "Tipo de Documento é de preenchimento obrigatório.");
        } else {
            // Newness is by reference: the row counts as present only when this exact instance is
            // in the list.
            boolean novo = true;
            for (HistoricoTrabalhadorCargo h : getList()) {
                if (h == selectedItem) {
                    novo = false;
                }
            }
            if (novo) {
                getList().add(selectedItem);
            }
            getTrabalhador().setHistoricoCargoList(getList());
            // After the add, getNewItem() - 1 is the highest item in the list, so only the newest
            // row passes; with items 1 to 3, only item 3 does.
            if (getSelectedItem().getItem() == (getNewItem() - 1)) {
                if (novo) {
                    // Recorded only on the first save, so re-saving an edit keeps the position
                    // that onRemove restores.
                    getSelectedItem().setCargoAnterior(getTrabalhador().getCargoAtual());
                }
                getTrabalhador().setCargoAtual(getSelectedItem().getCargo());
                // The previous id and a freshly generated id are assigned only for a newly added
                // newest record.
                if (novo) {
                    getSelectedItem().setIdAnterior(service.getIdAnteriorHistoricoCargo(getSelectedItem().getEntidadeCodigo(), getSelectedItem().getRegistro()));
                    // setId clears the item; the row keeps the number it was given on insert.
                    Short item = getSelectedItem().getItem();
                    getSelectedItem().setId(service.getGenerateIdForHistoricoCargo());
                    getSelectedItem().setItem(item);
                }
                // The newest row takes the worker's functional situation on every save, edits
                // included.
                getSelectedItem().setSituacaoFuncional(getTrabalhador().getSituacaoFuncional());
            }
            onCancel();
        }
    }

    public void onCancel() {
        crud.setReadState();
    }

    /**
     * Only the newest row may go: the worker's position reverts to the one stored on it, the row
     * leaves the list and is detached, and the worker gets the shortened list. With items 1 to 3,
     * removing 2 only shows the warning.
     */
    public void onRemove() {
        
            if (getSelectedItem().getItem() != (getNewItem() - 1)) {
                messages.addWarning("Validação", "Apenas o último item pode ser excluído");
            } else {
                getTrabalhador().setCargoAtual(getSelectedItem().getCargoAnterior());

                getList().remove(getSelectedItem());
                getSelectedItem().setTrabalhador(null);
                getTrabalhador().setHistoricoCargoList(getList());
            }
        }

    /**
     * Searches positions of the worker's entity by the typed code or name, keeping and returning
     * the matches.
     */
    public List<Cargo> onFindCargo(String codigoOrNome) {
        cargoList = cargoService.getCargosByCodidoNome(
            getTrabalhador().getTrabalhadorPK().getEntidade(),
            codigoOrNome
        );
        return cargoList;
    }


    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (HistoricoTrabalhadorCargo) eventSelected.getObject();
    }
  
    /**
     * Drops the cached worker, list and selection, so the next getTrabalhador and getList fetch
     * fresh data.
     */
    @Override
    public void clearState() {
        list = null;
        trabalhador = null;
        selectedItem = null;
        crud.setReadState();
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    /**
     * Loads the history by the worker's key on first use, then returns the same list, which the
     * other methods change in place.
     */
    public List<HistoricoTrabalhadorCargo> getList() {
        if (list == null) {
            list = service.getHistoricoTrabalhadorCargo(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<HistoricoTrabalhadorCargo> list) {
        this.list = list;
    }

    /**
     * On first use, caches the selected Trabalhador of the "trabalhadorEditMB" view bean, so this
     * bean edits that same object.
     */
    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean(
                    "trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public HistoricoTrabalhadorCargo getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(HistoricoTrabalhadorCargo selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<Cargo> getCargoList() {
        return cargoList;
    }

    public void setCargoList(List<Cargo> cargoList) {
        this.cargoList = cargoList;
    }  

    public TipoHistoricoCargo[] getTipoHistorico() {
        return tipoHistorico;
    }

    public void setTipoHistorico(TipoHistoricoCargo[] tipoHistorico) {
        this.tipoHistorico = tipoHistorico;
    }

    public TipoExercicioAtividadeCargoAudesp[] getTipoExercicio() {
        return tipoExercicio;
    }

    public void setTipoExercicio(TipoExercicioAtividadeCargoAudesp[] tipoExercicio) {
        this.tipoExercicio = tipoExercicio;
    }

    public FormaProvimentoCargoAudesp[] getFormaProvimento() {
        return formaProvimento;
    }

    public void setFormaProvimento(FormaProvimentoCargoAudesp[] formaProvimento) {
        this.formaProvimento = formaProvimento;
    }

}
