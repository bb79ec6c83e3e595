/*
 * Edit form for absence parameters (ParametroFalta) that works on the record and Crud mode held by
 * CadastroParametroFaltaGridMB. onSave stamps the session's entity code onto the record, saves it
 * through CartaoDePontoService and returns the grid to read state. A BusinessException is shown as
 * a message and leaves the form open.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.ParametroFalta;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadParametroFaltaEditMB")
public class CadastroParametroFaltaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Ids of the four absence classifications offered in the form, fixed at construction.
     */
    private List<String> classificacoes;
    @EJB
    private CartaoDePontoService service;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @ManagedProperty("#{cadParametroFaltaGridMB}")
    private CadastroParametroFaltaGridMB gridMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        // Arrays.asList returns a fixed-size list, so adding or removing entries later throws
        // UnsupportedOperationException.
        this.classificacoes = Arrays.asList(new String[]{EventoClassificacao.FALTA_ABONADA.getId(), EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO.getId(),EventoClassificacao.FALTA_JUSTIFICADA.getId(),EventoClassificacao.FALTA_INJUSTIFICADA.getId()});
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            ParametroFalta parametroFalta = getParametroFalta();
            // The entity code always comes from the user session and overwrites any value already
            // on the record.
            parametroFalta.setEntidadeCodigo(this.entidadeCodigo);
            this.service.save(parametroFalta);
            setReadState();
            this.messages.addSuccessSave();
        } catch (BusinessException e) {
            this.messages.addError(e);
        }
    }

    public void setReadState() {
        this.gridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        return this.gridMB.getCrud().isCreate();
    }

    public void setEntidadeCodigo(String entidadeCod) {
        this.entidadeCodigo = entidadeCod;
    }

    public ParametroFalta getParametroFalta() {
        // Reads the record from the grid bean on every call rather than holding its own field.
        return this.gridMB.getParametroFalta();
    }

    public List<String> getClassificacoes() {
        return this.classificacoes;
    }


    public void setGridMB(final CadastroParametroFaltaGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(final MessagesMB messages) {
        this.messages = messages;
    }

}
