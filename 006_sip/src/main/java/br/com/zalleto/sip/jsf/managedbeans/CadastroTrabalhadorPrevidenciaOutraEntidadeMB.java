/*
 * Manages the worker's pension records at other entities, which are keyed by the CPF of the worker
 * taken from "trabalhadorEditMB". Unlike the pensioner list, saves and deletes go straight to
 * CadastroTrabalhadorService. The list getter queries CadastroPessoaService again by CPF on every
 * call. onSave and onRemove catch any exception and report it through messages, then always finish
 * with onCancel, which clears the selection and returns Crud to read state, even after a failure.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.PrevidenciaOutraEntidade;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = "trabalhadorPrevidenciaOutraEntidadeMB")
public class CadastroTrabalhadorPrevidenciaOutraEntidadeMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorPrevidenciaOutraEntidadeMB";
    @EJB
    private CadastroPessoaService service;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    /**
     * Holds only the last result. The getter overwrites it on each read, so local add and remove
     * last only until the next read.
     */
    private List<PrevidenciaOutraEntidade> previdenciaOutraEntidadeList = new ArrayList<>();
    private PrevidenciaOutraEntidade selectedItem;
    private Crud crudMB = new Crud();
    private Trabalhador trabalhador;

    public void onInsert() {
        selectedItem = new PrevidenciaOutraEntidade();
        // The new record is prefilled with the worker's CPF, the same key the list is queried by,
        // so a saved record shows up in that query.
        selectedItem.setCpf(getTrabalhador().getDocumentosPessoais().getCpf());
        crudMB.setCreateState();
    }

    public void onRemove() {
        try {
            // The delete runs before the list is touched; if it throws, the list keeps the row and
            // only the error is shown.
            trabalhadorService.deletePrevidenciaOutraEntidade(selectedItem.getId());
            previdenciaOutraEntidadeList.remove(selectedItem);
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
        // Runs on both success and failure, so the selection is dropped either way.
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
            // The save comes first, and the local list changes only if it does not throw.
            // Remove-then-add replaces an equal entry and moves it to the end.
            trabalhadorService.savePrevidenciaOutraEntidade(selectedItem);
            if (previdenciaOutraEntidadeList.contains(selectedItem)) {
                previdenciaOutraEntidadeList.remove(selectedItem);
                previdenciaOutraEntidadeList.add(selectedItem);
            } else {
                previdenciaOutraEntidadeList.add(selectedItem);
            }
        } catch (Exception e) {
            messages.addError(e);
        }
        onCancel();
    }

    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (PrevidenciaOutraEntidade) eventSelected.getObject();
    }

    public PrevidenciaOutraEntidade getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(PrevidenciaOutraEntidade selectedItem) {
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

    public List<PrevidenciaOutraEntidade> getPrevidenciaOutraEntidadeList() {
        // There is no caching: every render or call hits the service with the current worker's
        // CPF.
        previdenciaOutraEntidadeList = service.getPrevidenciaOutraEntidadeByCpf(getTrabalhador().getDocumentosPessoais().getCpf());
        return previdenciaOutraEntidadeList;
    }

    public void setPrevidenciaOutraEntidadeList(List<PrevidenciaOutraEntidade> previdenciaOutraEntidadeList) {
        this.previdenciaOutraEntidadeList = previdenciaOutraEntidadeList;
    }

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public void clearState() {
        selectedItem = null;
        // Nulling this is harmless because the getter reassigns it before returning.
        previdenciaOutraEntidadeList = null;
        trabalhador = null;
        crudMB.setReadState();
    }
}
