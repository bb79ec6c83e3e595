/*
 * Backs the unidade-history tab of a worker edit view. The worker comes lazily from the view bean
 * trabalhadorEditMB, and that worker's history rows come from the history service. Rows are edited
 * in memory and the list is set back on the worker after each change, while Crud tracks the
 * create, update or read state of the form. Only the row with the highest item changes the
 * worker's unidade, and only that row may be removed. The unidade lookup is scoped by the
 * session's selected entity and the current year. clearState drops the cached worker, list and
 * selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorUnidade;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorUnidadePK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;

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
@ManagedBean(name = TrabalhadorHistoricoUnidadeMB.MB_NAME)
public class TrabalhadorHistoricoUnidadeMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorHistoricoUnidadeMB";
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
    private HistoricoTrabalhadorUnidade selectedItem;
    
    /**
     * Null until getList loads it, and reset to null by clearState.
     */
    private List<HistoricoTrabalhadorUnidade> list;
    private List<Unidade> unidadeList = new ArrayList<>();

    public TrabalhadorHistoricoUnidadeMB() {
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onInsert() {
        // A new row gets the next item number, the current time and the session user; it joins the
        // list only in onSave.
        selectedItem = new HistoricoTrabalhadorUnidade(new HistoricoTrabalhadorUnidadePK());
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.getHistoricoTrabalhadorUnidadePK().setItem(getNewItem());
        selectedItem.setDataHoraTransferencia(new Date());
        selectedItem.setUsuarioInclusao(sessionSip.getUsuarioSip());
        crud.setCreateState();

    }
    
    /**
     * Highest item in list plus one, or 1 when empty; items 1 and 3 give 4. It reads the field and
     * not getList, so the rows must already be loaded.
     */
    private short getNewItem() {
        int i = 0;
        for (HistoricoTrabalhadorUnidade item : list) {
            if (i < item.getHistoricoTrabalhadorUnidadePK().getItem()) {
                i = item.getHistoricoTrabalhadorUnidadePK().getItem();
            }
        }
        return (short) (i + 1);
    }

    public void onSave() {
        // A missing tipoLegal only adds an error message; nothing is added and the form state is
        // kept.
        if (getSelectedItem().getTipoLegal() == null) {
            messages.addError("Usuário:", "Tipo de Documento é de preenchimento obrigatório.");
        } else {
            // An already listed row, found by contains through the entity's equals, is an edit and
            // is not added twice.
            boolean novo = !getList().contains(selectedItem);
            if (novo) {
                getList().add(selectedItem);
            }
            getTrabalhador().setHistoricoUnidade(getList());
            
            // After the add, getNewItem minus one is the highest item. Only that row sets the
            // worker's unidade; a new row keeps the former value as unidadeAnterior so removal can
            // put it back.
            if (getSelectedItem().getHistoricoTrabalhadorUnidadePK().getItem() == getNewItem() - 1) {
                if (novo) {
                    getSelectedItem().setUnidadeAnterior(getTrabalhador().getUnidade());
                }
                // The worker's unidade is taken from the row's unidadeAtual.
                getTrabalhador().setUnidade(getSelectedItem().getUnidadeAtual());
            }
            // Returns to read state, the same step onCancel takes.
            crud.setReadState();
        }
    }
    
    public void onCancel() {
        crud.setReadState();
    }
    
    public void onRemove() {
        // With items 1 to 4, getNewItem returns 5, so only item 4 passes. Removing it restores
        // unidadeAnterior on the worker, drops the row from the list and detaches it from the
        // worker.
        if (getSelectedItem().getHistoricoTrabalhadorUnidadePK().getItem() != getNewItem() - 1) {
            messages.addWarning("Validação", "Apenas o último item pode ser excluído");
        } else {
            getTrabalhador().setUnidade(getSelectedItem().getUnidadeAnterior());
            getList().remove(getSelectedItem());
            getSelectedItem().setTrabalhador(null);
            getTrabalhador().setHistoricoUnidade(getList());
        }
    }

    // AUTO COMPLETE

    public List<Unidade> onFindUnidade(String codigoOrNome) {
        // This search uses the session's selected entity and the current year, not the worker's
        // entidade.
        String anoAtual = SIPDateUtil.getCurrentYear().toString();
        unidadeList = lotacaoService.getUnidadeByCodigoNome(
                sessionSip.getEntidadeSelecionada().getCodigo(), anoAtual, codigoOrNome);
        return unidadeList;
    }
    
    // ACTIONS

    public void getRowSelected(SelectEvent eventSelected) {
        // The chosen table row becomes the target of onEdit, onSave and onRemove.
        selectedItem = (HistoricoTrabalhadorUnidade) eventSelected.getObject();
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

    public List<HistoricoTrabalhadorUnidade> getList() {
        if (list == null) {
            // Loaded once until clearState, keyed by the worker's primary key.
            list = service.getHistoricoTrabalhadorUnidade(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<HistoricoTrabalhadorUnidade> list) {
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

    public HistoricoTrabalhadorUnidade getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(HistoricoTrabalhadorUnidade selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<Unidade> getUnidadeList() {
        return unidadeList;
    }

    public void setUnidadeList(List<Unidade> unidadeList) {
        this.unidadeList = unidadeList;
    }
        
}
