/*
 * Backs a list screen of PontoFacultativo records. init builds a Crud state holder and a
 * FilterController for the entity, and the row the page selects is kept in pontoFacultativo
 * through its setter. onInsert, onEdit and onClear change the Crud state or the selection, and
 * both are exposed through getCrud and getPontoFacultativo. onRemove deletes the selected row by
 * its key through CartaoDePontoService and reports the result through MessagesMB. Every action
 * that needs a selection reports addErrorNoEntity when none is held.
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
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;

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
@ManagedBean(name = "cadPontoFacultativoGridMB")
public class CadastroPontoFacultativoGridMB implements Serializable {

    /**
     * Used only to log the unexpected failures in onRemove.
     */
    private static final Logger logger = Logger.getLogger(CadastroPontoFacultativoGridMB.class.getName());

    private static final long serialVersionUID = 1L;

    private Crud crud;
    private PontoFacultativo pontoFacultativo;
    private FilterController<PontoFacultativo> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    @EJB
    private CartaoDePontoService service;

    @EJB
    private FilterService filterService;

    /**
     * Runs after the EJB and managed-property injections, so filterService and codigoUsuarioLogado
     * are already set when the controller is bound to the logged user and the PONTOS_FACULTATIVOS
     * filter id.
     */
    @PostConstruct
    private void init() {
        this.crud = new Crud();
        this.controller = new FilterControllerEntity<>(PontoFacultativo.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.PONTOS_FACULTATIVOS.getId());
    }

    public void onInsert() {
        crud.setCreateState();
        // A fresh entity replaces any selection, so the create form starts empty.
        pontoFacultativo = new PontoFacultativo();
    }

    public void onEdit() {
        // Update mode needs a selected row; without one the Crud state is left unchanged.
        if (pontoFacultativo != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        pontoFacultativo = null;
    }

    public void onRemove() {
        if (pontoFacultativo != null) {
            try {
                service.deletePontoFacultativo(pontoFacultativo.getPontofacultativoPK());
                // The selection is cleared only after the delete succeeds; on any failure the row
                // stays selected.
                pontoFacultativo = null;
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            } catch (Exception e) {
                // Looks two causes deep for a PersistenceException. The null check on the first
                // cause avoids a NullPointerException, and a null second cause simply fails
                // instanceof. A match is reported as the row still being referenced by a nominal
                // record.
                if (e.getCause() != null && e.getCause().getCause() instanceof PersistenceException) {
                    messages.addError("Não é possivel excluir o ponto facultativo selecionado, o mesmo está sendo utilizado em algum cadastro de ponto facultativo nominal.");
                } else {
                    // Any other failure gets a generic message and is logged at SEVERE with its
                    // stack trace.
                    messages.addError("Ocorreu um erro desconhecido, por favor entre em contato com o administrador dos sistemas.");
                    logger.log(Level.SEVERE, e.toString(), e);
                }
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public FilterController<PontoFacultativo> getController() throws Exception {
        return controller;
    }

    public Crud getCrud() {
        return crud;
    }

    public PontoFacultativo getPontoFacultativo() {
        return pontoFacultativo;
    }

    public void setPontoFacultativo(PontoFacultativo pontoFacultativo) {
        this.pontoFacultativo = pontoFacultativo;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    /**
     * The setter lets JSF inject the value. Calling it after init does not change the controller,
     * which already received the earlier value.
     */
    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }
}
