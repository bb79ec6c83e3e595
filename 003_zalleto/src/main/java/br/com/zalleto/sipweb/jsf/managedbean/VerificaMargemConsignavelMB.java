/*
 * Checks an authentication code for a payroll-deductible margin record and records that the check
 * happened, reporting each outcome as a global Faces message. verificar fetches the record by code
 * and the client IP. Only when a record is found does it call registrarVerificacao, which either
 * refuses a repeat check or registers this one. The bean is request-scoped, so codigo and dados
 * live for one request only.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.CtrlMargemConsignavel;
import br.com.zalleto.sipweb.api.MargemConsignavelService;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

@ManagedBean(name = "verMargemMB")
@RequestScoped
public class VerificaMargemConsignavelMB implements Serializable {

    private static final long serialVersionUID = -8685906243325951416L;

    @EJB
    MargemConsignavelService margemconsignavelejb;

    @ManagedProperty(value = "#{appMB}")
    private AppMB appMB;
    
    private String codigo;
    /**
     * Reset to null when a repeat check is refused, so the view no longer has the record to show.
     */
    private CtrlMargemConsignavel dados = null;

    public void verificar() {
        dados = margemconsignavelejb.getMargemConsignavel(getCodigo(), UtilMB.getInstance().getIP());
        if (dados == null) {
            FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, "", "Código de autenticação inválido."));
        } else {
            registrarVerificacao();
        }
    }

    /**
     * Expects dados to be set, as verificar does before calling it.
     */
    public void registrarVerificacao() {
        try {
            // A repeat is refused only when the application parameter limits checks and the record
            // is already marked verified; in every other case the check is registered again.
            if (appMB.getParams().getLimitarVerificacaoMargemConsignavel() && dados.getVerificada()) {
                dados = null;
                FacesContext.getCurrentInstance().addMessage(null,
                        new FacesMessage(FacesMessage.SEVERITY_WARN, "", "Margem consignável já verificada anteriormente. Favor entre em contato com o RH para uma nova emissão."));
            } else {
                // Registration uses the record's own authentication value, not the typed code.
                margemconsignavelejb.registerMargemConsignavel(dados.getAutenticacao());
                FacesContext.getCurrentInstance().addMessage(null,
                        new FacesMessage(FacesMessage.SEVERITY_INFO, "", "Margem verificada."));
            }
        } catch (BusinessException b) {
            FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(FacesMessage.SEVERITY_ERROR, "", b.getMessage()));
        }
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public CtrlMargemConsignavel getDados() {
        return dados;
    }

    public void setDados(CtrlMargemConsignavel dados) {
        this.dados = dados;
    }

    public void setAppMB(AppMB appMB) {
        this.appMB = appMB;
    }
    
    

}
