/*
 * Keeps a list of NaoOptanteIncidencia rows for the worker currently open in the trabalhadorEditMB
 * view bean. The user can add rows for chosen event codes or delete chosen rows. The worker is
 * fetched once and cached. Event choices come from usuarioService, scoped to the worker's
 * entidade, and saves and deletes go through trabalhadorService. An add runs onInsert to build the
 * template row, then onFind or onFindEvento to fill eventos, then a selection into
 * eventosSelecionados, then onSave; crudMB records whether the view is reading or creating.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroUsuarioService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.NaoOptanteIncidencia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.PerfilEventosVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroTrabalhadorEventosNaoOptanteRPPSMB.MB_NAME)
public class CadastroTrabalhadorEventosNaoOptanteRPPSMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorEventosNaoOptanteRppsMB";
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private CadastroUsuarioService usuarioService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Template row built by onInsert; onSave reuses this one object for every chosen event code.
     */
    private NaoOptanteIncidencia selectedItem;
    /**
     * Rows picked in the table, deleted one by one by onRemove.
     */
    private List<NaoOptanteIncidencia> eventosNaoOptantesSelecionados;
    /**
     * Last list fetched by getEventosNaoOptantes; onSave and onRemove edit it in place, but the
     * next getter call replaces it with a fresh query.
     */
    private List<NaoOptanteIncidencia> eventosNaoOptantes;
    private Crud crudMB;
    /**
     * Events the user ticked; onSave creates one incidence per entry, and select-all fills it with
     * everything in eventos.
     */
    private List<PerfilEventosVo> eventosSelecionados;
    private List<PerfilEventosVo> eventos;
    private PerfilEventosVo evento;
    private Trabalhador trabalhador;
    /**
     * Bound to the select-all checkbox; selecionarTodos and limparSelecao set it back to false, so
     * each tick acts once.
     */
    private boolean acessarTodos = false;

    public CadastroTrabalhadorEventosNaoOptanteRPPSMB() {
        crudMB = new Crud();
    }

    /**
     * The checkbox value is already written to acessarTodos when this runs, so true selects every
     * listed event and false clears the choice.
     */
    public void selecionarTodosCheckbox() {
        if (acessarTodos) {
            selecionarTodos();
        } else {
            limparSelecao();
        }
    }

    public void selecionarTodos() {
        // A new list is built rather than reusing eventos, so later changes to the selection leave
        // the search results untouched.
        eventosSelecionados = new ArrayList<PerfilEventosVo>(getEventos().size());
        eventosSelecionados.addAll(eventos);
        if(acessarTodos){
            acessarTodos = false;
        }
    }

    public void limparSelecao() {
        eventosSelecionados = new ArrayList<PerfilEventosVo>(0);
        if (acessarTodos) {
            acessarTodos = false;
        }
    }

    /**
     * Only the worker is set here; the event code is filled in for each chosen event by onSave.
     */
    public void onInsert() {
        selectedItem = new NaoOptanteIncidencia();
        selectedItem.setTrabalhador(getTrabalhador());
        crudMB.setCreateState();
    }

    /**
     * Each selected incidence is deleted by its id, and then dropped from the cached list; a failure partway leaves the earlier deletions done and skips onCancel.
     */
    public void onRemove() {
        try {
            for (NaoOptanteIncidencia selecionado : eventosNaoOptantesSelecionados) {
                trabalhadorService.deleteEventosNaoOptante(String.valueOf(selecionado.getId()));
                eventosNaoOptantes.remove(selecionado);
            }
            onCancel();
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Drops the template row and the ticked events; eventosNaoOptantesSelecionados is left as it
     * was.
     */
    public void onCancel() {
        selectedItem = null;
        eventosSelecionados = null;
        getCrudMB().setReadState();
    }

    public void onClean() {
        eventos = null;
        evento = null;
    }

    /**
     * Each ticked event, e.g. codes 10 and 20, is written onto the shared selectedItem, which is
     * then saved and appended to eventosNaoOptantes. Its id is cleared afterwards, so the next
     * pass hands the service a row with no id. An exception stops the loop but keeps the earlier
     * saves. onCancel and onClean run either way, so the form is reset even after an error.
     */
    public void onSave() {
        try {
            for (PerfilEventosVo vo : eventosSelecionados) {
                selectedItem.setEventoCodigo(vo.getCodigo());
                trabalhadorService.saveEventosNaoOptante(selectedItem);
                eventosNaoOptantes.add(selectedItem);
                selectedItem.setId(null);
            }
        } catch (Exception e) {
            messages.addError(e);
        }
        onCancel();
        onClean();
    }

    /**
     * Runs a code-or-name search within the worker's entidade and keeps the result as eventos, so
     * select-all works on what the search returned.
     */
    public List<PerfilEventosVo> onFindEvento(String codigoOrNome) {
        eventos = usuarioService.getPerfilEventosVoByCodigoNome(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return eventos;
    }

    /**
     * With an event chosen, lists only the matches for its code; otherwise lists every event of
     * the worker's entidade.
     */
    public void onFind() {
        if (evento != null) {
            eventos = usuarioService.getPerfilEventosVoByCodigo(getTrabalhador().getTrabalhadorPK().getEntidade(), evento.getCodigo());
        } else {
            eventos = usuarioService.getEventos(getTrabalhador().getTrabalhadorPK().getEntidade());
        }
    }

    public NaoOptanteIncidencia getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(NaoOptanteIncidencia selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<NaoOptanteIncidencia> getEventosNaoOptantesSelecionados() {
        return eventosNaoOptantesSelecionados;
    }

    public void setEventosNaoOptantesSelecionados(List<NaoOptanteIncidencia> eventosNaoOptantesSelecionados) {
        this.eventosNaoOptantesSelecionados = eventosNaoOptantesSelecionados;
    }

    public List<PerfilEventosVo> getEventos() {
        return eventos;
    }

    public List<PerfilEventosVo> getEventosSelecionados() {
        return eventosSelecionados;
    }

    public void setEventosSelecionados(List<PerfilEventosVo> eventosSelecionados) {
        this.eventosSelecionados = eventosSelecionados;
    }

    public void setEventos(List<PerfilEventosVo> eventos) {
        this.eventos = eventos;
    }

    /**
     * Queries trabalhadorService on every call, so the table shows stored rows and the cached
     * field is overwritten each time.
     */
    public List<NaoOptanteIncidencia> getEventosNaoOptantes() {
        eventosNaoOptantes = trabalhadorService.getEventosNaoOptantesRppsByTrabalhador(getTrabalhador().getTrabalhadorPK());
        return eventosNaoOptantes;
    }

    public void setEventosNaoOptantes(List<NaoOptanteIncidencia> eventosNaoOptantes) {
        this.eventosNaoOptantes = eventosNaoOptantes;
    }

    public boolean isAcessarTodos() {
        return acessarTodos;
    }

    public void setAcessarTodos(boolean acessarTodos) {
        this.acessarTodos = acessarTodos;
    }

    public PerfilEventosVo getEvento() {
        return evento;
    }

    public void setEvento(PerfilEventosVo evento) {
        this.evento = evento;
    }

    /**
     * Taken once from the trabalhadorEditMB view bean and cached until clearState or
     * setTrabalhador; every query in this bean uses its key.
     */
    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().
                    findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Resets the cached lists, the selection and the worker, so the next access reloads them from
     * the edit bean and the services; acessarTodos is left unchanged.
     */
    @Override
    public void clearState() {
        selectedItem = null;
        this.trabalhador = null;
        eventosNaoOptantesSelecionados = null;
        eventosNaoOptantes = null;
        evento = null;
        eventosSelecionados = null;
        eventos = null;
        crudMB.setReadState();
    }

}
