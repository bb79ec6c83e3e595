/*
 * Manages the languages of the worker open in the same view, writing each change through
 * CadastroTrabalhadorService at once and then mirroring it in idiomasList. The worker comes lazily
 * from the trabalhadorEditMB bean. The list is never loaded here: it starts empty and is replaced
 * only through setIdiomasList. onInsert and onEdit move the Crud state to create or update, and
 * onSave, onRemove and onCancel all end in read state with nothing selected.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Idioma;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = CadastroTrabalhadorIdiomaMB.MB_NAME)
@ViewScoped
public class CadastroTrabalhadorIdiomaMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorIdiomaMB";
    @EJB
    private CadastroPessoaService service;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    private List<TrabalhadorIdioma> idiomasList = new ArrayList<>();
    private TrabalhadorIdioma selectedItem;
    /**
     * All Idioma constants, offered to the page as the language choices.
     */
    private Idioma[] idiomas = Idioma.values();
    private Crud crudMB = new Crud();
    private Trabalhador trabalhador;

    public void onInsert() {
        selectedItem = new TrabalhadorIdioma();
        // A new entry is tied to the worker through the CPF in the worker's personal documents.
        selectedItem.setCpf(getTrabalhador().getDocumentosPessoais().getCpf());
        crudMB.setCreateState();
    }

    /**
     * onCancel runs even when the delete fails, so the selection is cleared either way. On failure
     * the list keeps the entry.
     */
    public void onRemove() {
        try {
            trabalhadorService.deleteIdioma(selectedItem.getId());
            idiomasList.remove(selectedItem);
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
        onCancel();
    }

    public void onCancel() {
        selectedItem = null;
        getCrudMB().setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onSave() {
        try {
            // If the save throws, the list is left unchanged, but the form still closes through
            // onCancel and the unsaved entry is discarded.
            trabalhadorService.saveIdioma(selectedItem);
            // Relies on TrabalhadorIdioma equality. An updated entry is removed and added again,
            // which moves it to the end.
            if (idiomasList.contains(selectedItem)) {
                idiomasList.remove(selectedItem);
                idiomasList.add(selectedItem);
            } else {
                idiomasList.add(selectedItem);
            }
        } catch (Exception e) {
            messages.addError(e);
        }
        onCancel();
    }

    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (TrabalhadorIdioma) eventSelected.getObject();
    }

    public List<TrabalhadorIdioma> getIdiomasList() {
        return idiomasList;
    }

    public void setIdiomasList(List<TrabalhadorIdioma> idiomasList) {
        this.idiomasList = idiomasList;
    }

    public TrabalhadorIdioma getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TrabalhadorIdioma selectedItem) {
        this.selectedItem = selectedItem;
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

    public void setIdiomas(Idioma[] idiomas) {
        this.idiomas = idiomas;
    }

    public Idioma[] getIdiomas() {
        return idiomas;
    }

    public Trabalhador getTrabalhador() {
        if (this.trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
        }
        return this.trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * After this, idiomasList is null until setIdiomasList supplies a new list.
     */
    @Override
    public void clearState() {
        selectedItem = null;
        trabalhador = null;
        idiomasList = null;
        crudMB.setReadState();
    }
}
