/*
 * Edit form for a ParametroValeAlimentacao, built from the grid bean that is injected into it. It
 * takes the grid's selected or new entity as its own. It exposes a one-item classification list
 * holding the VALE_ALIMENTACAO id. Both the create flag and the read state go through the grid's
 * shared Crud.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.ParametroValeAlimentacao;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadParametroValeAlimentacaoEditMB")
public class CadastroParametroValeAlimentacaoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set once in init and unchanged for the life of the view.
     */
    private List<String> classificacoes;
    private ParametroValeAlimentacao parametroValeAlimentacao;
    @EJB
    private CartaoDePontoService service;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @ManagedProperty(value = "#{cadParametroValeAlimentacaoGridMB}")
    private CadastroParametroValeAlimentacaoGridMB gridMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        // Requires the grid to already hold an entity, set by its onInsert or a row selection. The
        // same reference is edited here.
        parametroValeAlimentacao = gridMB.getParametroValeAlimentacao();
        classificacoes = Arrays.asList(EventoClassificacao.VALE_ALIMENTACAO.getId());
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // The session's entity code is stamped before each save. On a BusinessException the
            // mode is left unchanged, so the form stays open and the message carries the error.
            this.parametroValeAlimentacao.setEntidadeCodigo(entidadeCodigo);
            service.save(parametroValeAlimentacao);
            setReadState();
            messages.addSuccessSave();
        } catch (BusinessException ex) {
            messages.addError(ex);
        }
    }

    public void setReadState() {
        gridMB.getCrud().setReadState();
    }

    /**
     * Reads the mode from the grid, so it reflects whatever onInsert or onEdit there last set.
     */
    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public void setEntidadeCodigo(String entidadeCod) {
        entidadeCodigo = entidadeCod;
    }

    public ParametroValeAlimentacao getParametroValeAlimentacao() {
        return parametroValeAlimentacao;
    }

    public void setParametroValeAlimentacao(ParametroValeAlimentacao selectedItem) {
        this.parametroValeAlimentacao = selectedItem;
    }

    public List<String> getClassificacoes() {
        return classificacoes;
    }

    public void setGridMB(CadastroParametroValeAlimentacaoGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
