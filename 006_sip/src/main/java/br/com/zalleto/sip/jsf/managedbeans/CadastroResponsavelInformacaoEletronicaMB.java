/*
 * Backs a view-scoped JSF page that edits the one responsible-party record for the entity selected
 * in the user's session. When the bean is created it asks CadastroParametroService for that record
 * by entity code, and the page binds to it through getResponsavel. Save and remove pass the same
 * object back to the service and report the result through the injected MessagesMB. Cancel reloads
 * the record from the service, which throws away unsaved edits.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.Responsavel;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "responsavelInformacaoEletronicaMB")
public class CadastroResponsavelInformacaoEletronicaMB implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private Responsavel responsavel;
    /**
     * Only these two identifier types are offered to the page, and getIdentificadores returns this
     * same array.
     */
    private final IdentificadorTipo[] identificadores = {IdentificadorTipo.CNPJ, IdentificadorTipo.CEI};
    
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @EJB
    private CadastroParametroService service;
    
    @PostConstruct
    private void init(){
        responsavel = service.getResponsavelInformacaoEletronica(entidadeCodigo);
    }
    
    /**
     * Reloading replaces the bound object, so the page drops any edits that were not saved.
     */
    public void onCancel(){
        init();
    }
    
    public void onSave(){
        try {
            service.saveResponsavel(responsavel);
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }
    
    public void onRemove(){
        try {
            service.deleteResponsavel(responsavel);
            messages.addSuccessRemove();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }
    
    /**
     * Clears the identifier whenever the type changes, so a value typed for one type is not kept
     * under the other.
     */
    public void onSelectTipoIdentificadorListener(){
        responsavel.setIdentificador(null);
    }

    public Responsavel getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(Responsavel responsavel) {
        this.responsavel = responsavel;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public IdentificadorTipo[] getIdentificadores() {
        return identificadores;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
    
}
