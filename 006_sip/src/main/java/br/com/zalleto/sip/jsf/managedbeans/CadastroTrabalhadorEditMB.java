/*
 * Holds the worker being edited and is the source that every detail bean reads it from, so it has
 * to be built before them. On creation it looks at the grid bean's Crud state. In update it
 * fetches the full worker by registration and entity; in create it builds a new worker for the
 * session's selected entity. In any other state selectedItem stays null, and the personal-data
 * bean then refuses to start. Save persists the worker with the state of the session entity's
 * address, then returns the grid to read state and resets all detail beans; cancel does the same
 * reset without saving.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "trabalhadorEditMB")
@ViewScoped
public class CadastroTrabalhadorEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorEditMB";
    @EJB
    private CadastroTrabalhadorService service;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    /**
     * Looked up by its literal view name; its Crud state and selected row decide what init loads.
     */
    private CadastroTrabalhadorGridMB trabalhadorGrid;
    private Trabalhador selectedItem;
    private CadastroTrabalhadorDadosCadastraisController dadosCadastraisController;

    @PostConstruct
    private void init() {
        trabalhadorGrid = UtilMB.getInstance().findViewManagedBean("trabalhadorGridMB");
        if (trabalhadorGrid.getCrudMB().isUpdate()) {
            // The grid row supplies only the key; the service call returns the worker used for
            // editing.
            selectedItem = service.getTrabalhadorFetched(trabalhadorGrid.getSelectedItem().getTrabalhadorPK().getRegistro(),
                    trabalhadorGrid.getSelectedItem().getTrabalhadorPK().getEntidade());
        } else if (trabalhadorGrid.getCrudMB().isCreate()) {
            selectedItem = Trabalhador.createInitialized(sessionSip.getEntidadeSelecionada().getCodigo());
        }
        dadosCadastraisController = new CadastroTrabalhadorDadosCadastraisController();

    }

    /**
     * Resets every detail bean in the view so none of them keeps a list tied to the worker just
     * saved or discarded, and removes this bean so the next opening fetches the chosen worker.
     */
    private void clearState() {
        // Removing this bean makes the next opening run init again against the grid's new
        // selection and state.
        ViewScopeUtils.removeAttribute(MB_NAME);
        // Every view bean implementing the detail interface is reset, so none keeps a list tied to
        // the previous worker.
        final List<CadastroTrabalhadorDetalheMB> mbs = UtilMB.getInstance().getViewManagedBeans(CadastroTrabalhadorDetalheMB.class);
        for (CadastroTrabalhadorDetalheMB mb : mbs) {
            mb.clearState();
        }
    }

    public void onCancel() {
        trabalhadorGrid.getCrudMB().setReadState();
        clearState();
    }

    public void onSave() {
        try {
            // The whole worker, including the lists the detail beans wrote back onto it, is saved
            // in this one service call.
            service.saveTrabalhador(selectedItem, sessionSip.getEntidadeSelecionada().getEndereco().getUf());

            messages.addSuccessSave();
            // Reached only when the save succeeds; on failure the grid state and the detail beans
            // stay as they were, so the user can correct the data and retry.
            trabalhadorGrid.getCrudMB().setReadState();
            clearState();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Trabalhador getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Trabalhador selectedItem) {
        this.selectedItem = selectedItem;
    }

    public CadastroTrabalhadorDadosCadastraisController getDadosCadastraisController() {
        return dadosCadastraisController;
    }

    public void setDadosCadastraisController(CadastroTrabalhadorDadosCadastraisController dadosCadastraisController) {
        this.dadosCadastraisController = dadosCadastraisController;
    }

    public SipUserSessionMB getSessionSip() {
        return sessionSip;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public CadastroTrabalhadorGridMB getTrabalhadorGrid() {
        return trabalhadorGrid;
    }

    public void setTrabalhadorGrid(CadastroTrabalhadorGridMB trabalhadorGrid) {
        this.trabalhadorGrid = trabalhadorGrid;
    }
}
