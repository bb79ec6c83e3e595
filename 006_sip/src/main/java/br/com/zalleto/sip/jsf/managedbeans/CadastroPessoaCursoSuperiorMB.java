/*
 * Manages the higher-education entries of the person open in pessoaEditMB. It follows the same
 * pattern as the extracurricular bean. Insert creates an entry tied to the person's CPF with an id
 * from the service. Save adds the entry to the in-memory Pessoa only. Remove deletes through
 * trabalhadorService and then drops the entry from the person. It also holds lookup lists for the
 * form. instrucoes and paises are loaded from the service on insert and on edit, and situacoes
 * holds every SituacaoEnsinoSuperior constant. onCancel ends each flow by clearing the selection
 * and setting the Crud state to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.Pais;
import br.com.zalleto.sip.persistence.entity.SituacaoEnsinoSuperior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = CadastroPessoaCursoSuperiorMB.MB_NAME)
@ViewScoped
public class CadastroPessoaCursoSuperiorMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * CadastroPessoaEditMB.setReadState removes this name from view scope, so the bean and its
     * loaded lists are rebuilt for the next person.
     */
    public static final String MB_NAME = "pessoaCursoSuperiorMB";

    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private CadastroPessoaService service;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    private EnsinoSuperior selectedItem;
    /**
     * The instance created here is not the view's bean. Each action that uses it first replaces it
     * with the pessoaEditMB found in the view.
     */
    private CadastroPessoaEditMB pessoasEditMB = new CadastroPessoaEditMB();
    private SituacaoEnsinoSuperior[] situacoes = SituacaoEnsinoSuperior.values();
    private Crud crudMB = new Crud();
    private List<Instrucao> instrucoes = new ArrayList<>();
    private List<Pais> paises = new ArrayList<>();

    public CadastroPessoaCursoSuperiorMB() {

    }

    public void onInsert() {
        pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
        selectedItem = new EnsinoSuperior();
        selectedItem.setCpf(pessoasEditMB.getSelectedItem().getCpf());
        // The id is taken from the service before the entry is stored, so it is set while the
        // entry is only in memory.
        selectedItem.setId(service.getIdForEnsinoSuperior());
        // The lists stay empty until insert or edit loads them. Before that, the form's select
        // menus have no options apart from situacoes.
        instrucoes = service.getInstrucao();
        paises = service.getPaises();
        crudMB.setCreateState();
    }

    public void onRemove() {
        try {
            trabalhadorService.deleteEnsinoSuperior(selectedItem.getId());
            pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
            // This runs only after the delete succeeds. If the delete throws, the success message
            // and onCancel are skipped and the selection stays.
            pessoasEditMB.getSelectedItem().removeEnsinoSuperior(selectedItem);
            messages.addSuccessRemove();
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onCancel() {
        selectedItem = null;
        getCrudMB().setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
        // The lists are reloaded here too, because a row selected from the grid arrives without
        // going through onInsert.
        instrucoes = service.getInstrucao();
        paises = service.getPaises();
    }

    public void onSave() {
        pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
        // This is used for both new and edited entries. No service call happens here, and the
        // entry reaches the service only when pessoaEditMB passes its person to savePessoa.
        pessoasEditMB.getSelectedItem().addEnsinoSuperior(selectedItem);
        onCancel();
    }

    /**
     * Despite the get prefix, this is a row-select listener. It casts the event's object to
     * EnsinoSuperior and makes it the selection.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (EnsinoSuperior) eventSelected.getObject();
    }

    public EnsinoSuperior getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EnsinoSuperior selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public SituacaoEnsinoSuperior[] getSituacoes() {
        return situacoes;
    }

    public void setSituacoes(SituacaoEnsinoSuperior[] situacoes) {
        this.situacoes = situacoes;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public List<Instrucao> getInstrucoes() {
        return instrucoes;
    }

    public void setInstrucoes(List<Instrucao> instrucoes) {
        this.instrucoes = instrucoes;
    }

    public List<Pais> getPaises() {
        return paises;
    }

    public void setPaises(List<Pais> paises) {
        this.paises = paises;
    }

}
