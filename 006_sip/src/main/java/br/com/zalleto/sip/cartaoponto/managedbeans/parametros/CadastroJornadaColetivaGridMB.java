/*
 * Holds the grid-side state for JornadaColetiva records: the chosen record, a Crud state shared
 * with the edit form, and a filter controller for the searchable list. onInsert and onEdit put
 * Crud into create or update state, which the edit bean reads to decide how to set up its form.
 * onRemove deletes the chosen record by its code through the service. The filter controller is
 * built once after injection and fixed to the session user, a saved-filter id and the selected
 * entity code.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.JornadaColetiva;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadJornadaColetivaGridMB")
public class CadastroJornadaColetivaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read and changed by CadastroJornadaColetivaEditMB through getCrud. Its create flag tells
     * that bean whether to stamp a new record or load an existing one.
     */
    private Crud crud = new Crud();
    /**
     * The current row. The edit bean takes this exact reference, so changes made in the form
     * change this object.
     */
    private JornadaColetiva jornadaColetiva;

    private FilterController<JornadaColetiva> controller;

    @EJB
    private CartaoDePontoService service;
    @EJB
    private FilterService filterService;
    /**
     * Resolved once, when the bean is created, and then used as the filter's default
     * entidadeCodigo parameter.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    /**
     * The injected entity code and user code are already set when this runs. The saved-filter slot
     * is chosen by the id of JORNADA_COLETIVA.
     */
    @PostConstruct
    private void init() throws Exception {
        this.controller = new FilterControllerEntity<>(JornadaColetiva.class, this.filterService, this.codigoUsuarioLogado, Integer.valueOf(FiltroWebSaveLoadEnum.JORNADA_COLETIVA.getId()),
                new DefaultParam.Builder("entidadeCodigo", entidadeCod).build());
    }

    /**
     * A new empty record replaces any chosen row. Because the state is create, the edit bean's
     * init stamps the user, entity and date on it.
     */
    public void onInsert() {
        this.jornadaColetiva = new JornadaColetiva();
        this.crud.setCreateState();
    }

    public void onEdit() {
        if (this.jornadaColetiva != null) {
            this.crud.setUpdateState();
        } else {
            this.messages.addErrorNoEntity();
        }
    }

    /**
     * With no row chosen, only an error message is shown. Any exception from the service is caught
     * and shown as a message rather than passed on.
     */
    public void onRemove() throws BusinessException {
        if (jornadaColetiva == null) {
            this.messages.addErrorNoEntity();
        } else {
            try {
                this.service.deleteJornadaColetiva(jornadaColetiva.getCodigo());
                this.messages.addSuccessRemove();
            } catch (Exception e) {
                this.messages.addError(e);
            }
        }
    }

    /**
     * Clears the chosen row. onEdit and onRemove then report that there is no entity until another
     * row is chosen.
     */
    public void onClear() {
        this.jornadaColetiva = null;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterController<JornadaColetiva> getController() {
        return controller;
    }

    public JornadaColetiva getJornadaColetiva() {
        return jornadaColetiva;
    }

    public void setJornadaColetiva(JornadaColetiva jornadaColetiva) {
        this.jornadaColetiva = jornadaColetiva;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
