/*
 * Backs the bank-account tab of the worker form as a view-scoped JSF bean that edits the account
 * list in memory and does not write it to storage itself. The worker comes lazily from the
 * "trabalhadorEditMB" view bean, and the accounts come from trabalhadorService by that worker's
 * key. Insert, save and remove change the cached list and hand it back to the worker through
 * setContaList. The Crud object tracks read, create or update mode, and the two lookup methods
 * feed the convênio and bank pickers.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorConta;
import br.com.zalleto.sip.persistence.entity.TrabalhadorContaFormaCredito;
import br.com.zalleto.sip.persistence.entity.TrabalhadorContaPK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorContasMB")
@ViewScoped
public class CadastroTrabalhadorContasMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private CadastroContasBancariasService contasBancariasService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    /**
     * Null means not loaded yet; getList fills it on first access, and clearState sets it back to
     * null to force a fresh query.
     */
    private List<TrabalhadorConta> list;
    private List<Convenio> convenioList = new ArrayList<Convenio>();
    private List<Banco> bancoList = new ArrayList<Banco>();
    private TrabalhadorConta selectedItem;
    private Crud crudMB = new Crud();
    /**
     * Holds every constant of the enum so the page can offer the credit forms as choices.
     */
    private TrabalhadorContaFormaCredito[] formaCredito = TrabalhadorContaFormaCredito.values();
    private Trabalhador trabalhador;

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onInsert() {
        // Builds a fresh account for the current worker with a new composite key whose item number
        // is one above the highest already in the list.
        selectedItem = new TrabalhadorConta(new TrabalhadorContaPK());
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.getTrabalhadorContaPK().setItem(getNewItem());
        crudMB.setCreateState();
    }

    /**
     * Scans the field directly rather than calling getList, so the list must be loaded before
     * onInsert runs; for items 1, 3 and 2 it returns 4, and for an empty list it returns 1.
     */
    private short getNewItem() {
        int i = 0;
        for (TrabalhadorConta item : list) {
            if (i < item.getTrabalhadorContaPK().getItem()) {
                i = item.getTrabalhadorContaPK().getItem();
            }
        }
        return (short) (i + 1);
    }

    public void onSave() {
        if (selectedItem.getConvenio() == null) {
            messages.addError("Usuário:", "Convênio é de preenchimento obrigatório.");
        } else {
            // Relies on TrabalhadorConta equality: for an edited account the remove and add swap
            // in the edited instance and move it to the end, while a new account is just appended.
            if (getList().contains(selectedItem)) {
                getList().remove(selectedItem);
                getList().add(selectedItem);
            } else {
                getList().add(selectedItem);
            }
            // Hands the updated list to the worker, which carries the change from here on;
            // onCancel then returns to read mode but leaves selectedItem as it was.
            getTrabalhador().setContaList(getList());
            onCancel();
        }
    }

    public void onRemove() {
        getList().remove(getSelectedItem());
        // Clears the back-reference so the removed account no longer points at the worker; this
        // needs a selected row.
        getSelectedItem().setTrabalhador(null);
        getTrabalhador().setContaList(getList());
    }

    public void onCancel() {
        crudMB.setReadState();
    }

    public void getRowSelected(final SelectEvent eventSelected) {
        selectedItem = (TrabalhadorConta) eventSelected.getObject();
    }

    public List<Convenio> onFindConvenio(final String codigoOrNome) {
        // Searches convênios only within the worker's entidade and keeps the result, so
        // getConvenioList returns the latest matches.
        convenioList = contasBancariasService.getConvenioByCodigoNome(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return convenioList;
    }

    public List<Banco> onFindBanco(final String codigoOrNome) {
        bancoList = contasBancariasService.getBancoByCodigoNome(codigoOrNome);
        return bancoList;
    }

    @Override
    public void clearState() {
        list = null;
        trabalhador = null;
        selectedItem = null;
        crudMB.setReadState();
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(final Crud crudMB) {
        this.crudMB = crudMB;
    }

    public List<TrabalhadorConta> getList() {
        if (list == null) {
            list = trabalhadorService.getContaByTrabalhadorPK(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(final List<TrabalhadorConta> list) {
        this.list = list;
    }

    public TrabalhadorConta getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(final TrabalhadorConta selectedItem) {
        this.selectedItem = selectedItem;
        if (selectedItem != null) {
            // Seeds the picker lists with the chosen account's own convênio and bank so they can
            // be shown before any search; each list has exactly one element, which is null when
            // that value is missing.
            convenioList = Arrays.asList(selectedItem.getConvenio());
            bancoList = Arrays.asList(selectedItem.getOutroBanco());
        }
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Trabalhador getTrabalhador() {
        // Fetched once from the "trabalhadorEditMB" view bean and kept until clearState or
        // setTrabalhador replaces it.
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public List<Convenio> getConvenioList() {
        return convenioList;
    }

    public void setConvenioList(List<Convenio> convenioList) {
        this.convenioList = convenioList;
    }

    public List<Banco> getBancoList() {
        return bancoList;
    }

    public void setBancoList(List<Banco> bancoList) {
        this.bancoList = bancoList;
    }

    public TrabalhadorContaFormaCredito[] getFormaCredito() {
        return formaCredito;
    }

    public void setFormaCredito(TrabalhadorContaFormaCredito[] formaCredito) {
        this.formaCredito = formaCredito;
    }
}
