/*
 * Manages a worker's previous employments for one view, backing a create/edit/remove form. The
 * worker is taken lazily from the "trabalhadorEditMB" view bean, and its CPF both stamps new
 * records and keys the list lookup. Each action moves the Crud helper between create, update and
 * read states. onInsert or a row selection sets selectedItem; onSave and onRemove then write
 * through the worker service at once and reset through onCancel. Unlike the two event beans,
 * changes here are persisted immediately instead of being gathered onto the Trabalhador.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.CaracteristicasEspeciais;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.TipoServico;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = CadastroTrabalhadorEmpregoAnteriorMB.MB_NAME)
@ViewScoped
public class CadastroTrabalhadorEmpregoAnteriorMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "trabalhadorEmpregoAnteriorMB";

    @EJB
    private CadastroPessoaService service;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    private List<EmpregoAnterior> empregosAnteriores = new ArrayList<>();
    
    private EmpregoAnterior selectedItem;

    /**
     * Only CNPJ and CEI are offered as employer identifier types, while the two arrays below
     * expose every constant of their enums.
     */
    private IdentificadorTipo[] tipoIdentificador = {IdentificadorTipo.CNPJ, IdentificadorTipo.CEI};
    private CaracteristicasEspeciais[] caracteristicasEspeciais = CaracteristicasEspeciais.values();
    private TipoServico[] tipoServico = TipoServico.values();

    private Crud crudMB = new Crud();

    private Trabalhador trabalhador;

    /**
     * Pre-fills the worker's CPF, which is the same key getEmpregosAnteriores queries by, so a
     * saved record shows up in that list.
     */
    public void onInsert() {
        this.selectedItem = new EmpregoAnterior();
        this.selectedItem.setCpf(getTrabalhador().getDocumentosPessoais().getCpf());
        this.crudMB.setCreateState();
    }

    public void onRemove() {
        try {
            // Deletes by id first; the local removal and the success message follow only if the
            // delete does not throw. In both cases onCancel then clears the selection.
            this.trabalhadorService.deleteEmpregoAnterior(this.selectedItem.getId());
            this.empregosAnteriores.remove(this.selectedItem);
            this.messages.addSuccessRemove();
        } catch (Exception e) {
            this.messages.addError(e);
        }
        this.onCancel();
    }

    public void onCancel() {
        this.selectedItem = null;
        this.getCrudMB().setReadState();
    }

    public void onEdit() {
        this.crudMB.setUpdateState();
    }

    public void onSave() {
        try {
            this.trabalhadorService.saveEmpregoAnterior(this.selectedItem);
            // contains and remove rely on EmpregoAnterior's equals; an existing entry is removed
            // and re-added, so an edited item moves to the end instead of appearing twice.
            if (this.empregosAnteriores.contains(this.selectedItem)) {
                this.empregosAnteriores.remove(this.selectedItem);
                this.empregosAnteriores.add(this.selectedItem);
            } else {
                this.empregosAnteriores.add(this.selectedItem);
            }
        } catch (Exception e) {
            this.messages.addError(e);
            return;
        }
        // Only reached after a successful save; a failed save keeps the selection and the user's
        // input so it can be corrected.
        this.onCancel();

    }

    public void getRowSelected(SelectEvent eventSelected) {
        this.selectedItem = (EmpregoAnterior) eventSelected.getObject();
    }

    public EmpregoAnterior getSelectedItem() {
        return this.selectedItem;
    }

    public void setSelectedItem(EmpregoAnterior selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public IdentificadorTipo[] getTipoIdentificador() {
        return tipoIdentificador;
    }

    public void setTipoIdentificador(IdentificadorTipo[] tipoIdentificador) {
        this.tipoIdentificador = tipoIdentificador;
    }

    public CaracteristicasEspeciais[] getCaracteristicasEspeciais() {
        return caracteristicasEspeciais;
    }

    public void setCaracteristicasEspeciais(CaracteristicasEspeciais[] caracteristicasEspeciais) {
        this.caracteristicasEspeciais = caracteristicasEspeciais;
    }

    public TipoServico[] getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(TipoServico[] tipoServico) {
        this.tipoServico = tipoServico;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    /**
     * Queries the service by the worker's CPF on every call and replaces the field, so the local
     * list edits made by onSave and onRemove last only until the view reads the list again.
     */
    public List<EmpregoAnterior> getEmpregosAnteriores() {
        this.empregosAnteriores = this.service.getEmpregoAnteriorByCpf(getTrabalhador().getDocumentosPessoais().getCpf());
        return empregosAnteriores;
    }

    public void setEmpregosAnteriores(List<EmpregoAnterior> empregosAnteriores) {
        this.empregosAnteriores = empregosAnteriores;
    }

    /**
     * Fetched once from the edit bean and cached; clearState sets it back to null so the next call
     * fetches it again.
     */
    public Trabalhador getTrabalhador() {
        if (this.trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public void clearState() {
        this.selectedItem = null;
        this.trabalhador = null;
        this.empregosAnteriores = null;
        this.crudMB.setReadState();
    }
}
