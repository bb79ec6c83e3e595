/*
 * Backs the form that creates or edits a union record together with its list of linked events. It
 * reads the create-or-edit mode from the grid bean found in view scope. On a successful save or on
 * cancel, it removes itself from the view scope and puts the grid back into read mode. Events are
 * picked through an autocomplete limited to the session's selected entity and staged in a single
 * SindicatoEvento. That staged event is then added to or removed from the union's event
 * collection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.Sindicato;
import br.com.zalleto.sip.persistence.entity.SindicatoEvento;
import br.com.zalleto.sip.persistence.entity.SindicatoTipo;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "sindicatoEditMB")
@ViewScoped
public class CadastroSindicatoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "sindicatoEditMB";

    private CadastroSindicatoGridMB sindicatoGridMB;
    /**
     * Holds one entry, CNPJ, as the only identifier type offered to the form.
     */
    private final IdentificadorTipo[] identificadores = new IdentificadorTipo[]{IdentificadorTipo.CNPJ};
    /**
     * Event being staged: onIncluirEvento creates it, onAddEvento or onRemoveEvento use it, and
     * onCancelEvento sets it back to null.
     */
    private SindicatoEvento sindicatoEvento;

    public List<SindicatoTipo> tipoSindicato;
    /**
     * Last autocomplete result, kept so getEventoList returns what onEventoCompleteMethod found
     * most recently.
     */
    private List<Evento> eventoList;

    @EJB
    private CadastroParametroService parametrosService;
    @EJB
    private EventoService eventoService;

    /**
     * Injected from the view-scope entry named SINDICATO when the bean is built; in edit mode init
     * replaces it with a fetched copy.
     */
    @ManagedProperty("#{viewScope['SINDICATO']}")
    private Sindicato sindicato;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        // Looked up once; every later mode check and the return to read mode go through this
        // reference, which may be null.
        sindicatoGridMB = UtilMB.getInstance().findViewManagedBean("sindicatoGridMB");
        // Offers every SindicatoTipo constant, in declaration order, as the union type choices.
        setTipoSindicato(Arrays.asList(SindicatoTipo.values()));
        // An edit works on the union fetched with its events; a new one is the grid's fresh instance.
        if (!isCreateState()) {
            sindicato = parametrosService.getSindicatoFetched(sindicato.getCodigo());
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // The create flag tells the service whether to insert or update; if it throws, the
            // state change below is skipped and the form stays open with the error message.
            parametrosService.saveSindicato(sindicato, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public boolean isCreateState() {
        if (sindicatoGridMB != null) {
            // Create only when the grid's shared Crud is in CREATE; with no grid bean found the
            // method answers true, so a save then inserts.
            return CrudState.CREATE.equals(sindicatoGridMB.getCrud().getCrudState());
        }
        return true;
    }

    private void setReadState() {
        // Removes the view-scope entry under this bean's name before the grid returns to read
        // mode.
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (sindicatoGridMB != null) {
            sindicatoGridMB.getCrud().setReadState();
        }
    }

    /**
     * Searches the events of the selected body.
     */
    public List<Evento> onEventoCompleteMethod(String value) {
        // Searches with the session entity's code plus the typed text, so only that entity's
        // events come back.
        eventoList = eventoService.getEventosByCodigoNome(entidadeCodigo, value);
        return eventoList;
    }

    public void onIncluirEvento() {
        sindicatoEvento = new SindicatoEvento();

    }

    public void onRemoveEvento() {
        sindicato.removeEvento(sindicatoEvento);
    }

    public void onAddEvento() {
        if (sindicato.getEventos() != null) {
            for (SindicatoEvento se : sindicato.getEventos()) {
                // Duplicates are matched on the Evento alone, using its equals; a match shows an
                // error and returns without adding.
                if (se.getEvento().equals(sindicatoEvento.getEvento())) {
                    UtilMB.getInstance().addMessageError("Aten\u00e7\u00e2o", "Este evento já foi adicionado neste Sindicato");
                    return;
                }
            }
        }
        sindicato.addEvento(sindicatoEvento);

    }

    public void onCancelEvento() {
        sindicatoEvento = null;
    }

    public Sindicato getSindicato() {
        // Builds an empty union on first access when nothing was injected, so the form always has
        // an object to bind to.
        if (sindicato == null) {
            sindicato = new Sindicato();
        }

        // Loads the events by the union's code only while the collection is null; once set, even
        // an empty list is kept and not reloaded.
        if (sindicato.getEventos() == null) {
            sindicato.setEventos(parametrosService.getEventoBySindicato(sindicato.getCodigo()));
        }
        return sindicato;
    }

    public void setSindicato(Sindicato sindicato) {
        this.sindicato = sindicato;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public IdentificadorTipo[] getIdentificadores() {
        return identificadores;
    }

    public List<SindicatoTipo> getTipoSindicato() {
        return tipoSindicato;
    }

    public void setTipoSindicato(List<SindicatoTipo> tipoSindicato) {
        this.tipoSindicato = tipoSindicato;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public SindicatoEvento getSindicatoEvento() {
        return sindicatoEvento;
    }

    public void setSindicatoEvento(SindicatoEvento sindicatoEvento) {
        this.sindicatoEvento = sindicatoEvento;
    }

}
