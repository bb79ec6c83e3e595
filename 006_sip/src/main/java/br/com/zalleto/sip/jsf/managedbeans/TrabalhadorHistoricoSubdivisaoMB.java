/*
 * Backs the subdivisao-history tab of a worker edit view. It lazily takes the worker from the view
 * bean trabalhadorEditMB and that worker's history rows from the history service, and edits the
 * rows in memory. After each change it sets the list back on the worker. Crud tracks whether the
 * form is creating, updating or only showing a row. Rows are numbered by item, and only the row
 * with the highest item changes the worker's subdivisao or may be removed. clearState drops the
 * cached worker, list and selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSubdivisao;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSubdivisaoPK;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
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
@ManagedBean(name = TrabalhadorHistoricoSubdivisaoMB.MB_NAME)
public class TrabalhadorHistoricoSubdivisaoMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorHistoricoSubdivisaoMB";
    @EJB
    private CadastroHistoricoTrabalhadorService service;
    @EJB
    private CadastroLotacaoService lotacaoService;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    
    /**
     * Edit mode read by the page: create after onInsert, update after onEdit, read after onSave,
     * onCancel or clearState.
     */
    private Crud crud = new Crud();
    
    private Trabalhador trabalhador;
    private HistoricoTrabalhadorSubdivisao selectedItem;
    
    /**
     * Null until getList loads it, and reset to null by clearState.
     */
    private List<HistoricoTrabalhadorSubdivisao> list;
    private List<Subdivisao> subdivisaoList = new ArrayList<>();

    public TrabalhadorHistoricoSubdivisaoMB() {
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onInsert() {
        // A new row gets the next item number, the current time and the session user; it joins the
        // list only when onSave runs.
        selectedItem = new HistoricoTrabalhadorSubdivisao(new HistoricoTrabalhadorSubdivisaoPK());
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.getHistoricoTrabalhadorSubdivisaoPK().setItem(getNewItem());
        selectedItem.setDataHoraTransferencia(new Date());
        selectedItem.setUsuarioInclusao(sessionSip.getUsuarioSip());
        crud.setCreateState();
    }
    
    /**
     * Highest item in list plus one, or 1 for an empty list; items 1, 2 and 5 give 6. It reads the
     * field directly, so getList must have run first.
     */
    private short getNewItem() {
        int i = 0;
        for (HistoricoTrabalhadorSubdivisao item : list) {
            if (i < item.getHistoricoTrabalhadorSubdivisaoPK().getItem()) {
                i = item.getHistoricoTrabalhadorSubdivisaoPK().getItem();
            }
        }
        return (short) (i + 1);
    }

    public void onSave() {
        // Without tipoLegal the save stops at an error message, and the row and the form state
        // stay as they are.
        if (getSelectedItem().getTipoLegal() == null) {
            messages.addError("Usuário:", "Tipo de Documento é de preenchimento obrigatório.");
        } else {
            // A row that contains finds, through the entity's equals, is an edit and is not added
            // again.
            boolean novo = !getList().contains(selectedItem);
            if (novo) {
                getList().add(selectedItem);
            }
            getTrabalhador().setHistoricoSubdivisao(getList());
            
            // After the add, getNewItem minus one is the highest item. Only that row sets the
            // worker's subdivisao, and a new row first stores the worker's former subdivisao as
            // subdivisaoAnterior so onRemove can restore it. With items 1 to 3 and a new item 4,
            // getNewItem gives 5, so item 4 qualifies, while editing item 2 leaves the worker
            // unchanged.
            if (getSelectedItem().getHistoricoTrabalhadorSubdivisaoPK().getItem() == getNewItem() - 1) {
                if (novo) {
                    getSelectedItem().setSubdivisaoAnterior(getTrabalhador().getSubdivisao());
                }
                getTrabalhador().setSubdivisao(getSelectedItem().getSubdivisao());
            }
            onCancel();
        }
    }
    
    public void onCancel() {
        crud.setReadState();        
    }
    
    public void onRemove() {
        // Only the highest item passes this check. Removing it puts subdivisaoAnterior back on the
        // worker, drops the row from the list and detaches it from the worker.
        if (getSelectedItem().getHistoricoTrabalhadorSubdivisaoPK().getItem() != getNewItem() - 1) {
            messages.addWarning("Validação", "Apenas o último item pode ser excluído");
        } else {
            getTrabalhador().setSubdivisao(getSelectedItem().getSubdivisaoAnterior());
            getList().remove(getSelectedItem());
            getSelectedItem().setTrabalhador(null);
            getTrabalhador().setHistoricoSubdivisao(getList());
        }
    }
    
    // AUTO COMPLETE

    public List<Subdivisao> onFindSubdivisao(String codigoOrNome) {
        // Search is limited to the worker's entidade.
        subdivisaoList = lotacaoService.getSubdivisaoByCodigoNome(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return subdivisaoList;
    }
           
    // ACTIONS

    public void getRowSelected(SelectEvent eventSelected) {
        // The chosen table row becomes the target of onEdit, onSave and onRemove.
        selectedItem = (HistoricoTrabalhadorSubdivisao) eventSelected.getObject();
    }
    
    //GETERS AND SETERS

    @Override
    public void clearState() {
        // The next getTrabalhador and getList calls then fetch the worker and rows again.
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

    public List<HistoricoTrabalhadorSubdivisao> getList() {
        if (list == null) {
            // Loaded once until clearState, keyed by the worker's primary key.
            list = service.getHistoricoTrabalhadorSubdivisao(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<HistoricoTrabalhadorSubdivisao> list) {
        this.list = list;
    }

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            // The worker is the selected item of the view bean trabalhadorEditMB, kept until
            // clearState.
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public HistoricoTrabalhadorSubdivisao getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(HistoricoTrabalhadorSubdivisao selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<Subdivisao> getSubdivisaoList() {
        return subdivisaoList;
    }

    public void setSubdivisaoList(List<Subdivisao> subdivisaoList) {
        this.subdivisaoList = subdivisaoList;
    }
}
