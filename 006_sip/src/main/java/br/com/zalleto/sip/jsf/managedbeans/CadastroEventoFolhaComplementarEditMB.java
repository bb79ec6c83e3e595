/*
 * Backs the edit form for one supplementary-payroll event entry, which is opened from the grid
 * bean of the same view. When the grid is not in create state, init takes the grid's selected item
 * and loads the worker and the event it names, so the form's autocompletes show them. Whether the
 * form is creating or updating is read from the grid's Crud state on each call, and that flag is
 * passed to the service on save. Closing the form, by a successful save or by cancel, removes this
 * bean from the view scope and puts the grid back in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEventoFolhaComplementarService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.converter.EventoConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoFolhaComplementar;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventoFolhaComplementarEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroEventoFolhaComplementarService eventoFolhaComplementarService;
    @EJB
    private CadastroTrabalhadorService trabService;
    @EJB
    private EventoService eventoService;

    /**
     * The selected entity's code, which scopes both the worker and the event autocompletes.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    private EventoConverter eventoConverter = new EventoConverter();

    /**
     * The item under edit: the grid's selected item, taken in init.
     */
    @ManagedProperty("#{viewScope['EVENTOFOLHACOMPLEMENTAR']}")
    private EventoFolhaComplementar selectedItem;

    /**
     * The worker status passed to the worker search. It starts as "A" and the form can change it.
     */
    private String trabalhadorSituacao = "A";
    // Auto Complete Elementos
    private List<Evento> eventoList;
    /**
     * The latest worker suggestions, overwritten on each search.
     */
    private List<Trabalhador> trabalhadores;
    private CadastroEventoFolhaComplementarGridMB gridMB;

    @PostConstruct
    private void init() {
        // With no grid bean, selectedItem keeps its injected value and isCreateState returns true,
        // so the lookups below are skipped.
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroEventoFolhaComplementarGridMB");
        if (gridMB != null) {
            selectedItem = gridMB.getSelectedItem();
        }
        if (!isCreateState()) {
            String entidade = selectedItem.getEntidade();
            String registro = selectedItem.getRegistro();
            TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
            Trabalhador trabalhador;
            try {
                // A failed lookup leaves the worker null on the item instead of stopping init, and
                // the event lookup below behaves the same way.
                trabalhador = trabService.getTrabalhadorByPk(pk);
            } catch (Exception e) {
                trabalhador = null;
            }
            selectedItem.setTrabalhador(trabalhador);

            String eventoCodigo = selectedItem.getEventoCodigo();
            // The event key reuses the item's entity, so the event is looked up in the same entity
            // as the worker.
            EventoPK eventoPK = new EventoPK(entidade, eventoCodigo);
            Evento evento;
            try {
                evento = eventoService.getEventoByPK(eventoPK);
            } catch (Exception e) {
                evento = null;
            }
            selectedItem.setEvento(evento);
        }
    }

    public void setReadState() {
        // Removing this bean from the view scope means the next reference creates a new instance,
        // so init runs again for the next selection.
        ViewScopeUtils.removeAttribute("cadastroEventoFolhaComplementarEditMB");
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // On failure the read state is not restored, so the form stays open with the error
            // shown and the user's input kept.
            eventoFolhaComplementarService.saveEventoFolhaComplementar(selectedItem, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * With no grid bean present, the form treats itself as being in create mode.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        }
        return true;
    }

    /**
     * Searches the entity's workers by registry or name, filtered by the chosen status.
     */
    public List<Trabalhador> onTrabalhadorCompleteMethod(String value) {
        this.trabalhadores = this.trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, value);
        return this.trabalhadores;
    }

    public List<Evento> onEventoCompleteMethod(String value) {
        this.eventoList = this.eventoService.getEventosByCodigoNome(entidadeCod, value);
        return this.eventoList;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

    public EventoConverter getEventoConverter() {
        return eventoConverter;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public EventoFolhaComplementar getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EventoFolhaComplementar selectedItem) {
        this.selectedItem = selectedItem;
    }
}
