/*
 * Keeps the grid-side state for JornadaEventual records: the chosen row, the Crud state that the
 * edit form reads, and a filter controller created once after injection. onInsert starts create
 * state on a new empty record. onEdit and onRemove need a chosen row and otherwise show a
 * no-entity error. Removal goes through the service by the record's id, and any exception is
 * turned into a message.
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
import br.com.zalleto.sip.persistence.entity.JornadaEventual;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadJornadaEventualGridMB")
public class CadastroJornadaEventualGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shared with CadastroJornadaEventualEditMB, whose save and cancel set it back to read state.
     */
    private Crud crud = new Crud();
    /**
     * The edit bean returns this on every access, so whatever is set here is what that form edits
     * and saves.
     */
    private JornadaEventual jornadaEventual;

    /**
     * Bound to the session user, the saved-filter id of JORNADA_EVENTUAL and a default
     * entidadeCodigo parameter, all fixed when the bean is created.
     */
    private FilterController<JornadaEventual> controller;

    @EJB
    private CartaoDePontoService service;
    @EJB
    private FilterService filterService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() throws Exception {
        this.controller = new FilterControllerEntity<JornadaEventual>(JornadaEventual.class, this.filterService, codigoUsuarioLogado, Integer.valueOf(FiltroWebSaveLoadEnum.JORNADA_EVENTUAL.getId()),
                new DefaultParam.Builder("entidadeCodigo", entidadeCodigo).build());
    }

    public void onInsert() {
        this.jornadaEventual = new JornadaEventual();
        this.crud.setCreateState();
    }

    public void onEdit() {
        if (this.jornadaEventual != null) {
            this.crud.setUpdateState();
        } else {
            this.messages.addErrorNoEntity();
        }
    }

    /**
     * Deletion uses getId, while the JornadaColetiva grid deletes by getCodigo.
     */
    public void onRemove() throws BusinessException {
        if (jornadaEventual == null) {
            this.messages.addErrorNoEntity();
        } else {
            try {
                this.service.deleteJornadaEventual(jornadaEventual.getId());
                this.messages.addSuccessRemove();
            } catch (Exception e) {
                this.messages.addError(e);
            }
        }
    }

    /**
     * After this, onEdit and onRemove report that there is no entity until a row is chosen again.
     */
    public void onClear() {
        this.jornadaEventual = null;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterController<JornadaEventual> getController() {
        return controller;
    }

    public JornadaEventual getJornadaEventual() {
        return jornadaEventual;
    }

    public void setJornadaEventual(JornadaEventual jornada) {
        this.jornadaEventual = jornada;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
