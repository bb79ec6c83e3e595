/*
 * Grid bean for ParametroValeAlimentacao rows, keyed to the VALE_ALIMENTACAO saved filter for the
 * logged-in user. It keeps the selected row and a Crud mode object, which
 * CadastroParametroValeAlimentacaoEditMB reads through the getters. Remove and replicate are
 * routed to CartaoDePontoService, and their outcomes are turned into messages.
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
import br.com.zalleto.sip.persistence.entity.ParametroValeAlimentacao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadParametroValeAlimentacaoGridMB")
public class CadastroParametroValeAlimentacaoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Crud crud = new Crud();
    private ParametroValeAlimentacao parametroValeAlimentacao;
    private FilterController<ParametroValeAlimentacao> controller;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;
    @EJB
    private CartaoDePontoService service;
    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() throws Exception {
        // Built after injection, because filterService and the user code are only set then. This
        // call passes no default parameter, so no entity code is given to the controller.
        this.controller = new FilterControllerEntity(ParametroValeAlimentacao.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.VALE_ALIMENTACAO.getId());
    }

    /**
     * Creates a blank entity and switches to create mode. The edit bean built afterwards edits
     * that blank entity.
     */
    public void onInsert() {
        crud.setCreateState();
        parametroValeAlimentacao = new ParametroValeAlimentacao();
    }

    public void onEdit() {
        // Update mode is entered only when a row is selected. Otherwise the mode stays as it was
        // and an error message is shown.
        if (parametroValeAlimentacao != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() throws Exception {
        if (parametroValeAlimentacao != null) {
            try {
                // Only the code goes to the service. The selection stays set after the call, and a
                // BusinessException becomes a user message instead of leaving the method.
                service.deleteParametroValeAlimentacao(parametroValeAlimentacao.getCodigo());
                messages.addSuccessRemove();
            } catch (BusinessException ex) {
                messages.addError(ex);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        parametroValeAlimentacao = null;
    }

    public void onReplicate() {
        // Replication needs a selected row that has a jornada. Without one, the service is not
        // called and an error message is shown.
        if (parametroValeAlimentacao != null && parametroValeAlimentacao.getJornada() != null) {
            this.service.replicarParametroValeAlimentacao(parametroValeAlimentacao);
            this.messages.addInfo("Sucesso", "Replicação Concluída com Sucesso");
        } else {
            this.messages.addError("Erro", "Selecione um registro coma uma jornada cadastrada");
        }
    }

    public Crud getCrud() {
        return crud;
    }

    public ParametroValeAlimentacao getParametroValeAlimentacao() {
        return parametroValeAlimentacao;
    }

    public void setParametroValeAlimentacao(ParametroValeAlimentacao selectedItem) {
        this.parametroValeAlimentacao = selectedItem;
    }

    public FilterController<ParametroValeAlimentacao> getController() throws Exception {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }
}
