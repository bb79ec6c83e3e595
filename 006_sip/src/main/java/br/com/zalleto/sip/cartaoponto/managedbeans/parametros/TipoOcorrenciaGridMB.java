/*
 * Backs a view-scoped grid of TipoOcorrencia records: init creates the Crud mode holder and a
 * filter controller saved under the TIPO_OCORRENCIAS id for the logged-in user. The selected row
 * is kept here, and TipoOcorrenciaEditMB reads both it and the Crud mode from this bean. onInsert
 * and onEdit put the form in create or update mode. onRemove deletes the selection through
 * CartaoDePontoService and turns each failure into a user message.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.persistence.PersistenceException;

@ViewScoped
@ManagedBean
public class TipoOcorrenciaGridMB implements Serializable {

    private static final Logger logger = Logger.getLogger(TipoOcorrenciaGridMB.class.getName());
    private static final long serialVersionUID = 1L;

    /**
     * Created in init; the edit bean reads it through getCrud on each call, so it sees whichever
     * mode this bean last set.
     */
    private Crud crud;
    private TipoOcorrencia tipoOcorrencia;
    private FilterController<TipoOcorrencia> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    @EJB
    private CartaoDePontoService service;
    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() {
        crud = new Crud();
        // Runs after injection, so codigoUsuarioLogado and filterService are already set; no
        // default parameters are passed.
        controller = new FilterControllerEntity<>(TipoOcorrencia.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.TIPO_OCORRENCIAS.getId());
    }

    public void onInsert() {
        crud.setCreateState();
        // The new record starts empty, and the edit bean saves whatever the form puts into it.
        tipoOcorrencia = new TipoOcorrencia();
    }

    public void onEdit() {
        if (tipoOcorrencia != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        tipoOcorrencia = null;
    }

    public void onRemove() {

        if (tipoOcorrencia != null) {
            try {
                service.deleteTipoOcorrencia(tipoOcorrencia.getId());
                // Cleared only after the delete returns, so a failed delete keeps the row
                // selected.
                tipoOcorrencia = null;
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            }  
            catch (Exception e) {
                // Other exceptions are checked two causes deep. A PersistenceException there is
                // reported as the record being used in another register. Anything else gets a
                // generic message and is logged at SEVERE with its stack trace.
                if (e.getCause() != null && e.getCause().getCause() instanceof PersistenceException) {
                    messages.addError("Não foi possível excluir o registro. O registro pode estar sendo utilizado em outro cadastro");
                } else {
                    messages.addError("Ocorreu um erro desconhecido, por favor entre em contato com o administrador dos sistemas.");
                    logger.log(Level.SEVERE, e.toString(), e);
                }
            }
        } else {
            messages.addErrorNoEntity();
        }

    }

    public FilterController<TipoOcorrencia> getController() throws Exception {
        return controller;
    }

    public Crud getCrud() {
        return crud;
    }

    public TipoOcorrencia getTipoOcorrencia() {
        return tipoOcorrencia;
    }

    public void setTipoOcorrencia(TipoOcorrencia tipoOcorrencia) {
        this.tipoOcorrencia = tipoOcorrencia;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

}
