/*
 * Backs a list screen of PontoTrocaTurno records for the entity selected in the session. init
 * builds a Crud state holder and a FilterController bound to the logged user, the
 * JORNADA_TROCA_TRUNO filter id and a default entidadeCodigo parameter. onInsert, onEdit and
 * onClear set the Crud state or the selection that the edit bean reads through getCrud and
 * getTrocaTurno. onRemove deletes the selected row by id through CartaoDePontoService.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadTrocaTurnoGridMB")
public class CadastroTrocaTurnoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Crud crud;
    private PontoTrocaTurno trocaTurno;
    private FilterController<PontoTrocaTurno> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    @EJB
    private CartaoDePontoService service;

    @EJB
    private FilterService filterService;
    /**
     * Injected before init, so the controller's default parameter receives the session's entity
     * code.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    @PostConstruct
    private void init() {
        this.crud = new Crud();
        this.controller = new FilterControllerEntity<>(PontoTrocaTurno.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.JORNADA_TROCA_TRUNO.getId(),
                new DefaultParam.Builder("entidadeCodigo", entidadeCod).build());
    }

    public void onInsert() {
        crud.setCreateState();
        // Replaces any selection with an empty record that the edit bean then completes.
        trocaTurno = new PontoTrocaTurno();
    }

    public void onEdit() {
        if (trocaTurno != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        trocaTurno = null;
    }

    public void onRemove() {
        if (trocaTurno != null) {
            try {
                // Deletes by id. Any exception is handed to addError and leaves the row selected.
                service.deletePontoTrocaTurno(trocaTurno.getId());
                trocaTurno = null;
                messages.addSuccessRemove();
            } catch (Exception e) {
                messages.addError(e);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public FilterController<PontoTrocaTurno> getController() throws Exception {
        return controller;
    }

    public Crud getCrud() {
        return crud;
    }

    public PontoTrocaTurno getTrocaTurno() {
        return trocaTurno;
    }

    public void setTrocaTurno(PontoTrocaTurno trocaTurno) {
        this.trocaTurno = trocaTurno;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

    /**
     * Calling this setter after init leaves the controller with the value it was built from.
     */
    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
