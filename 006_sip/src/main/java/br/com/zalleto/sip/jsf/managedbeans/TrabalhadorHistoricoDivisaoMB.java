/*
 * Backs a view-scoped JSF screen for the division (Divisao) history of the Trabalhador selected in
 * the "trabalhadorEditMB" view bean. It caches that worker and its history list, edits the list in
 * memory, and keeps the worker's current division in step with the newest row. The Crud field
 * tracks the create, update or read mode. Each row's number lives in its primary key; only the
 * highest number counts as current and only that row can be removed. clearState empties the caches
 * for the next use.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.DivisaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorDivisao;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorDivisaoPK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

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
@ManagedBean(name = TrabalhadorHistoricoDivisaoMB.MB_NAME)
public class TrabalhadorHistoricoDivisaoMB implements Serializable, CadastroTrabalhadorDetalheMB{

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "trabalhadorHistoricoDivisaoMB";

    @EJB
    private CadastroHistoricoTrabalhadorService service;

    @EJB
    private DivisaoService divisaoService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private Crud crud = new Crud();

    private Trabalhador trabalhador;
    private HistoricoTrabalhadorDivisao selectedItem;
    
    private List<HistoricoTrabalhadorDivisao> list;

    private List<Divisao> divisaoList = new ArrayList<>();

    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * The row gets an empty key whose item is set one past the current maximum. getNewItem reads
     * the list field directly, so getList must already have loaded it.
     */
    public void onInsert() {
        selectedItem = new HistoricoTrabalhadorDivisao(new HistoricoTrabalhadorDivisaoPK());
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.getHistoricoTrabalhadorDivisaoPK().setItem(getNewItem());
        selectedItem.setDataHoraTransferencia(new Date());
        selectedItem.setUsuarioInclusao(sessionSip.getUsuarioSip());
        crud.setCreateState();
    }

    /**
     * Highest key item plus one; an empty list gives 1, and items 2 and 5 give 6. The result is
     * cast to short.
     */
    private short getNewItem() {
        int i = 0;
        for (HistoricoTrabalhadorDivisao item : list) {
            if (i < item.getHistoricoTrabalhadorDivisaoPK().getItem()) {
                i = item.getHistoricoTrabalhadorDivisaoPK().getItem();
            }
        }
        return (short) (i + 1);
    }

    public void onSave() {
        if (getSelectedItem().getTipoLegal() == null) {
            messages.addError("Usuário:", "Tipo de Documento é de preenchimento obrigatório.");
        } else {
            // List.contains compares with the entity's equals, so whether an edited row counts as
            // new depends on how HistoricoTrabalhadorDivisao defines equality.
            boolean novo = !getList().contains(selectedItem);
            if (novo) {
                getList().add(selectedItem);
            }
            getTrabalhador().setHistoricoDivisao(getList());
            // Once the row is in the list, getNewItem() - 1 is the maximum item, so only the
            // newest row updates the worker's division.
            if (getSelectedItem().getHistoricoTrabalhadorDivisaoPK().getItem() == (getNewItem() - 1)) {
                // On first save the replaced division is saved on the record so a later removal can put it back.
                if (novo) {
                    getSelectedItem().setDivisaoAnterior(getTrabalhador().getDivisao());
                }
                getTrabalhador().setDivisao(getSelectedItem().getDivisao());
            }
            onCancel(); 
        }
    }

    public void onCancel() {
        crud.setReadState();
    }

    /**
     * Removing anything but the newest row only warns. Otherwise the worker's division returns to
     * the one stored on the row, and the row is dropped and detached from the worker.
     */
    public void onRemove() {
        if (getSelectedItem().getHistoricoTrabalhadorDivisaoPK().getItem() != (getNewItem() - 1)) {
            messages.addWarning("Validação", "Apenas o último item pode ser excluído");
        } else {
            getTrabalhador().setDivisao(getSelectedItem().getDivisaoAnterior());

            getList().remove(getSelectedItem());
            getSelectedItem().setTrabalhador(null);
            getTrabalhador().setHistoricoDivisao(getList());
        }
    }

    /**
     * Looks up divisions of the worker's entity matching the typed code or name and keeps them in
     * divisaoList.
     */
    public List<Divisao> onFindDivisao(String codigoOrNome) {
        divisaoList = divisaoService.getDivisaoByCodigoNome(
            getTrabalhador().getTrabalhadorPK().getEntidade(),
            codigoOrNome
        );
        return divisaoList;
    }

    /**
     * Makes the row picked in the PrimeFaces table the current item.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (HistoricoTrabalhadorDivisao) eventSelected.getObject();
    }

    /**
     * Resets cached data and the mode so the next getters reload from the edit bean and the
     * service.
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
     * Fetched once by the worker's key; later calls return the same list that onSave and onRemove
     * change.
     */
    public List<HistoricoTrabalhadorDivisao> getList() {
        if (list == null) {
            list = service.getHistoricoTrabalhadorDivisao(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<HistoricoTrabalhadorDivisao> list) {
        this.list = list;
    }

    /**
     * Caches the Trabalhador selected in the "trabalhadorEditMB" view bean, so changes here land
     * on that shared object.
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

    public HistoricoTrabalhadorDivisao getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(HistoricoTrabalhadorDivisao selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<Divisao> getDivisaoList() {
        return divisaoList;
    }

    public void setDivisaoList(List<Divisao> divisaoList) {
        this.divisaoList = divisaoList;
    }

}
