/*
 * View-scoped editor for the payment ranges of the afastamento code that the bean
 * "afastamentoReduzidoEditMB" is editing. The afastamento is taken lazily from that bean, and its
 * range list is loaded lazily from the service once the afastamento has a code. Insert, save and
 * remove change only the in-memory list and write it back onto the afastamento; no service call
 * persists anything here. clearState drops the afastamento and the list, so the next access
 * fetches both again.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.FaixaPagamentoBeneficio;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "cadastroAfastamentoFaixasMB")
@ViewScoped
public class CadastroAfastamentoFaixasMB implements Serializable {

    private static final long serialVersionUID = 1l;

    @EJB
    private CadastroAfastamentoService service;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private CodigoAfastamento codigoAfastamento;
    private FaixaPagamentoBeneficio selectedItem;
    private Crud crud = new Crud();

    private List<FaixaPagamentoBeneficio> list;

    /**
     * Afastamento code captured by onClickCodigo; it stays null until the afastamento has a code,
     * and clearState does not reset it.
     */
    private Integer codigo = null;

    /**
     * Fills the new range's key with the afastamento code and entity. If codigo is null,
     * onClickCodigo tries to capture it first; when the afastamento still has no code, a warning
     * is shown and create state is not entered.
     */
    public void onInsert() {
        selectedItem = new FaixaPagamentoBeneficio();

        if (codigo == null) {
            onClickCodigo();
            selectedItem.getFaixaPagamentoBeneficioPK().setCodigoAfastamento(codigo);
        } else {
            // Once codigo is set, the code is read again from the afastamento, not from the cached
            // field.
            selectedItem.getFaixaPagamentoBeneficioPK().setCodigoAfastamento(getCodigoAfastamento().getSefipReduzidoPK().getCodigo());
        }

        if (selectedItem.getFaixaPagamentoBeneficioPK().getCodigoAfastamento() != null) {
            selectedItem.setAfastamento(getCodigoAfastamento());
            selectedItem.getFaixaPagamentoBeneficioPK().setEntidade(getCodigoAfastamento().getSefipReduzidoPK().getEntidade());
            crud.setCreateState();
        }

    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onClickCodigo() {
        if (this.getCodigoAfastamento().getSefipReduzidoPK().getCodigo() == null) {
            messages.addWarning("Atenção: ", "O campo Código do cadastro de Afastamento não está preenchido.");
        } else {
            codigo = getCodigoAfastamento().getSefipReduzidoPK().getCodigo();
        }
    }

    public void onSave() {
        try {
            // contains and remove match by equals, so an edited range replaces its equal entry and
            // moves to the end of the list, and a new range is appended.
            if (getList().contains(selectedItem)) {
                getList().remove(selectedItem);
                getList().add(selectedItem);
            } else {
                getList().add(selectedItem);
            }
            // Writes the list back onto the afastamento object shared with the edit bean.
            getCodigoAfastamento().setFaixaPagamentoBeneficioList(getList());
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onRemove() {
        getList().remove(getSelectedItem());
        // Clears the back-reference after removal, so the removed range no longer points at the
        // afastamento.
        getSelectedItem().setAfastamento(null);
        getCodigoAfastamento().setFaixaPagamentoBeneficioList(getList());
    }

    public void onCancel() {
        crud.setReadState();
    }

    public boolean isCreateState() {
        // crud is null only after setCrud(null), and that case reads as create state.
        if (crud != null) {
            return CrudState.CREATE.equals(crud.getCrudState());
        } else {
            return true;
        }
    }

    public void getRowSelected(SelectEvent eventSelected) {
        this.selectedItem = (FaixaPagamentoBeneficio) eventSelected.getObject();
    }

    public void clearState() {
        codigoAfastamento = null;
        selectedItem = null;
        list = null;
        crud.setReadState();
    }

    /*
        Getters and Setters
     */
    public List<FaixaPagamentoBeneficio> getList() {
        // Loads only when no list is cached and the afastamento has a code; otherwise the cached
        // list, or null, is returned.
        if (list == null && this.getCodigoAfastamento().getSefipReduzidoPK().getCodigo() != null) {
            codigoAfastamento.getSefipReduzidoPK().setCodigo(getCodigoAfastamento().getSefipReduzidoPK().getCodigo());
            list = service.getFaixaPagamentoByAfastamento(codigoAfastamento);
        }
        return list;
    }

    public void setList(List<FaixaPagamentoBeneficio> list) {
        this.list = list;
    }

    public CodigoAfastamento getCodigoAfastamento() {
        if (codigoAfastamento == null) {
            // Requires the edit bean to be present in the current view; its afastamento object is
            // used directly, so changes made here show up there.
            CadastroAfastamentoReduzidoEditMB editMB = UtilMB.getInstance().findViewManagedBean("afastamentoReduzidoEditMB");
            codigoAfastamento = editMB.getSefipReduzido();
        }
        return codigoAfastamento;
    }

    public void setCodigoAfastamento(CodigoAfastamento codigoAfastamento) {
        this.codigoAfastamento = codigoAfastamento;
    }

    public FaixaPagamentoBeneficio getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(FaixaPagamentoBeneficio selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

}
