/*
 * Backs the vacancy panel of a position form in one view. The position comes lazily from the view
 * bean registered as cargoEditMB, and its vacancies are queried once by the position's key. A row
 * selection puts a vacancy into the vaga field, onEdit switches crudMB to update, and onSave ties
 * the vacancy to the position, persists it and returns to read state. Expanding a row loads that
 * vacancy's history into one shared list. A separate autocomplete fills the extinction document
 * types.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.HistoricoVaga;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.Vaga;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.ToggleEvent;

@ViewScoped
@ManagedBean(name = "cargoVagasMB")
public class CadastroCargoVagaMB implements Serializable, CadastroCargoDetalhesMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroCargoService cargoService;
    @EJB
    private CadastroDocumentoService documentoService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private Vaga vaga;
    private Cargo cargo;
    /**
     * Form mode for the vacancy: onEdit sets update, and onCancel (also run after a successful
     * save) sets read.
     */
    private Crud crudMB = new Crud();

    private List<Vaga> vagas;

    /**
     * Starts empty so the history table has a list before any row is expanded; each expansion
     * replaces it with the expanded vacancy's history.
     */
    private List<HistoricoVaga> historicoVagas = new ArrayList<HistoricoVaga>();
    // The extinction's document types, apart from the creation's shared list, so a search for one
    // does not drop the other's pick.
    private List<TipoDocumentoLegal> tipoLegalExtincaoList;

    /**
     * Drops the cached position, vacancy and vacancy list so the next getter call re-reads them.
     */
    @Override
    public void clearState() {
        cargo = null;
        vaga = null;
        vagas = null;
        historicoVagas = null;
    }

    public void onSave() {
        try {
            // The position is set on the vacancy before saving; on first use getCargo reads it
            // from cargoEditMB.
            vaga.setCargo(getCargo());
            cargoService.saveAlteracaoVaga(vaga);
            // Runs only after a successful save; on a BusinessException the vacancy and update
            // mode stay so the user can correct the form.
            onCancel();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void onCancel() {
        vaga = null;
        crudMB.setReadState();
    }

    public void carregarHistoricoVagas(ToggleEvent e) {
        // The local variable shadows the field, so expanding a row does not change the selected
        // vacancy.
        Vaga vaga = (Vaga) e.getData();
        setHistoricoVagas(cargoService.getHistoricoVagas(vaga.getId()));
    }

    public void getRowSelected(SelectEvent eventSelected) {
        // Despite the getter-style name, this is a selection listener that makes the clicked row
        // the vacancy being edited.
        this.vaga = (Vaga) eventSelected.getObject();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public Vaga getVaga() {
        if (vaga == null) {
            // A blank vacancy gives the form a binding target and stays in the field until
            // onCancel, clearState or a new selection.
            vaga = new Vaga();
        }
        return vaga;
    }

    public void setVaga(Vaga vaga) {
        this.vaga = vaga;
    }

    public List<HistoricoVaga> getHistoricoVagas() {
        return historicoVagas;
    }

    public void setHistoricoVagas(List<HistoricoVaga> historicoVagas) {
        this.historicoVagas = historicoVagas;
    }

    public Cargo getCargo() {
        if (cargo == null) {
            // Read once and cached, so later changes to cargoEditMB's position are seen only after
            // clearState or setCargo.
            CadastroCargoEditMB editMB = UtilMB.getInstance().findViewManagedBean("cargoEditMB");
            cargo = editMB.getCargo();
        }
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    /**
     * Loaded once per position and not refreshed after a save; clearState or setVagas reloads it.
     */
    public List<Vaga> getVagas() {
        if (vagas == null) {
            // The query is keyed by the position's composite key, so getCargo must find a position
            // with its key set.
            vagas = cargoService.getVagasCargo(getCargo().getCargoPK());
        }
        return vagas;
    }

    public void setVagas(List<Vaga> vagas) {
        this.vagas = vagas;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<TipoDocumentoLegal> onTipoLegalExtincaoCompleteMethod(String value) {
        // Keeps the suggestions so getTipoLegalExtincaoList returns the last search made with this
        // autocomplete.
        tipoLegalExtincaoList = documentoService.getTipoDocumentosLegais(value);
        return tipoLegalExtincaoList;
    }

    public List<TipoDocumentoLegal> getTipoLegalExtincaoList() {
        return tipoLegalExtincaoList;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }
}
