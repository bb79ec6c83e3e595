/*
 * Grid bean for ParametroHoraExtra rows. A filter controller keyed to the HORAS_EXTRAS saved
 * filter lists them. The selected row and a Crud mode object are shared with
 * CadastroParametroHoraExtraEditMB, which has this bean injected. Insert creates a blank entity
 * and switches to create mode, and edit switches to update mode for the selected row. Remove and
 * replicate go through CartaoDePontoService, and their results are reported as messages.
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
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadParametroHoraExtraGridMB")
public class CadastroParametroHoraExtraGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Crud crud = new Crud();
    /**
     * Holds the selected row, or the blank entity from onInsert. The edit bean reads this
     * reference when it is built, so it must be set before the edit form opens.
     */
    private ParametroHoraExtra parametroHoraExtra;
    private FilterController<ParametroHoraExtra> controller;
    @EJB
    private FilterService filterService;
    @EJB
    private CartaoDePontoService service;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() throws Exception {
        // Built after injection because the controller needs filterService and the logged user's
        // code, keyed to the HORAS_EXTRAS saved-filter id; the rows keep to the selected body.
        this.controller = new FilterControllerEntity(ParametroHoraExtra.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.HORAS_EXTRAS.getId(),
                new DefaultParam.Builder("entidadeCodigo", entidadeCodigo).build());
    }

    public void onInsert() {
        this.crud.setCreateState();
        parametroHoraExtra = new ParametroHoraExtra();
    }

    /**
     * Only switches the mode, and the edit bean picks up the selected object itself. Without a
     * selection, an error message is shown and the mode stays unchanged.
     */
    public void onEdit() {
        if (parametroHoraExtra != null) {
            this.crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() {
        if (parametroHoraExtra != null) {
            try {
                // Only the code reaches the service. The selection stays set after the call
                // whether it succeeds or fails, and a BusinessException becomes a user message.
                service.deleteParametroHoraExtra(parametroHoraExtra.getCodigo());
                messages.addSuccessRemove();
            } catch (BusinessException ex) {
                messages.addError(ex);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * After this, edit, remove and replicate report the no-selection message until a row is chosen
     * again.
     */
    public void onClear() {
        parametroHoraExtra = null;
    }

    public void onReplicate() {
        // Replication runs only for a selected row that has a jornada. Otherwise the user gets an
        // error message and nothing is sent to the service.
        if (parametroHoraExtra != null && parametroHoraExtra.getJornada() != null) {
            this.service.replicarParametroHoraExtra(parametroHoraExtra);
            this.messages.addInfo("Sucesso", "Replicação Concluída com Sucesso");
        } else {
            this.messages.addError("Erro", "Selecione um registro coma uma jornada cadastrada");
        }
    }

    public FilterController<ParametroHoraExtra> getController() throws Exception {
        return controller;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public ParametroHoraExtra getParametroHoraExtra() {
        return parametroHoraExtra;
    }

    public void setParametroHoraExtra(ParametroHoraExtra selectedItem) {
        this.parametroHoraExtra = selectedItem;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
