/*
 * Backs the editor for the service-time rows attached to an event: a view-scoped list of
 * Adicltemposervico is kept in memory and pushed back onto the event after each change. The event
 * is borrowed lazily from the eventoEditMB view bean, and the rows are loaded lazily from
 * EventoService by that event's key, so both exist only after the first getter call. onInsert,
 * onEdit, onSave, onCancel and onRemove move the Crud state between create, update and read while
 * working on adiclTempoServico, the row picked through getRowSelected. clearState drops the cached
 * event, row and list so the next access reloads them.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Adicltemposervico;
import br.com.zalleto.sip.persistence.entity.DataBaseCalculoTempoServico;
import br.com.zalleto.sip.persistence.entity.DemonstracaoFormulaTempoServico;
import br.com.zalleto.sip.persistence.entity.EntidadeDataControleTempoServico;
import br.com.zalleto.sip.persistence.entity.Evento;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = "eventoTempoServicoMB")
public class CadastroEventoTempoServicoMB implements Serializable, CadastroEventoDetalhesMB {

    private static final long serialVersionUID = 1L;
    @EJB
    private EventoService eventoService;
    private List<Adicltemposervico> tempoServicoList;
    private Crud crudMB = new Crud();
    /**
     * These three arrays hold every constant of their enum types and feed the page's selection
     * lists.
     */
    private DataBaseCalculoTempoServico[] baseCalculoTempoServico = DataBaseCalculoTempoServico.values();
    private EntidadeDataControleTempoServico[] dataControleTempoServico = EntidadeDataControleTempoServico.values();
    private DemonstracaoFormulaTempoServico[] demonstracaoFormulaTempoServico = DemonstracaoFormulaTempoServico.values();
    private Adicltemposervico adiclTempoServico;
    private Evento evento;

    public CadastroEventoTempoServicoMB() {
    }

    /**
     * The new row is tied to the current event and numbered one past the highest item already
     * listed, and only then does the form switch to create mode.
     */
    public void onInsert() {
        adiclTempoServico = new Adicltemposervico();
        adiclTempoServico.setEventos(getEvento());
        adiclTempoServico.getAdicltemposervicoPK().setItem(getNextItem());
        crudMB.setCreateState();
    }

    /**
     * Scans the field directly instead of calling the lazy getter, so a list that was never loaded
     * gives 1 without a query. Example: items 1, 3 and 2 give a maximum of 3 and return 4, and an
     * empty list returns 1. The sum is narrowed to short, so a maximum of 32767 would give -32768.
     */
    private Short getNextItem() {
        int i = 0;
        if (tempoServicoList != null) {
            for (Adicltemposervico item : getTempoServicoList()) {
                if (i < item.getAdicltemposervicoPK().getItem()) {
                    i = item.getAdicltemposervicoPK().getItem();
                }
            }
        }

        return (short) (i + 1);
    }

    /**
     * In update mode the edited row is removed and then appended, which moves it to the end of the
     * list. In either mode the event receives the whole list, so the parent edit bean sees the
     * change.
     */
    public void onSave() {
        if (crudMB.isCreate()) {
            getTempoServicoList().add(adiclTempoServico);
        } else {
            getTempoServicoList().remove(adiclTempoServico);
            getTempoServicoList().add(adiclTempoServico);
        }
        getEvento().setAdicTempoServico(getTempoServicoList());
        onCancel();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }
    
    public void onRemove() {
        // The row leaves the list while it still holds its key. After that the key is cleared and
        // the event gets the shortened list.
        getTempoServicoList().remove(adiclTempoServico);
        getAdiclTempoServico().setAdicltemposervicoPK(null);
        getEvento().setAdicTempoServico(getTempoServicoList());
    }

    public void onCancel() {
        crudMB.setReadState();
    }

    public void getRowSelected(SelectEvent eventSelected) {
        adiclTempoServico = ((Adicltemposervico) eventSelected.getObject());
    }

    public Adicltemposervico getAdiclTempoServico() {
        return adiclTempoServico;
    }

    public void setAdiclTempoServico(Adicltemposervico adiclTempoServico) {
        this.adiclTempoServico = adiclTempoServico;
    }

    public DataBaseCalculoTempoServico[] getBaseCalculoTempoServico() {
        return baseCalculoTempoServico;
    }

    public void setBaseCalculoTempoServico(DataBaseCalculoTempoServico[] baseCalculoTempoServico) {
        this.baseCalculoTempoServico = baseCalculoTempoServico;
    }

    public EntidadeDataControleTempoServico[] getDataControleTempoServico() {
        return dataControleTempoServico;
    }

    public void setDataControleTempoServico(EntidadeDataControleTempoServico[] dataControleTempoServico) {
        this.dataControleTempoServico = dataControleTempoServico;
    }

    public DemonstracaoFormulaTempoServico[] getDemonstracaoFormulaTempoServico() {
        return demonstracaoFormulaTempoServico;
    }

    public void setDemonstracaoFormulaTempoServico(DemonstracaoFormulaTempoServico[] demonstracaoFormulaTempoServico) {
        this.demonstracaoFormulaTempoServico = demonstracaoFormulaTempoServico;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    /**
     * Resolved once from the eventoEditMB view bean and cached until clearState or setEvento
     * replaces it.
     */
    public Evento getEvento() {
        if(evento == null){
            CadastroEventoEditMB editMB = UtilMB.getInstance().findViewManagedBean("eventoEditMB");
            evento = editMB.getEvento();
        }
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    @Override
    public void clearState() {
        evento = null;
        adiclTempoServico = null;
        tempoServicoList = null;
        // Returns the form to read mode along with the cleared data.
        crudMB.setReadState();
    }

    /**
     * @return the tempoServicoList
     */
    public List<Adicltemposervico> getTempoServicoList() {
        // Needs getEvento() to resolve, because the query uses the event's key. The result is
        // cached until clearState or setTempoServicoList changes it.
        if (tempoServicoList == null) {
            tempoServicoList = eventoService.getAdicTempoServicoByEventoPK(getEvento().getEventoPK());
        }
        return tempoServicoList;
    }

    /**
     * @param tempoServicoList the tempoServicoList to set
     */
    public void setTempoServicoList(List<Adicltemposervico> tempoServicoList) {
        this.tempoServicoList = tempoServicoList;
    }
}
