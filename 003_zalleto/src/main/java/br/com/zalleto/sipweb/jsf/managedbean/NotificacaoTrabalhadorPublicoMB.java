/*
 * Loads, when the view is created, the notifications for the worker logged into the session and
 * exposes them with a flag saying whether there are any to show.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhador;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.NotificacaoTrabalhadorService;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class NotificacaoTrabalhadorPublicoMB implements Serializable {

    /**
     * Taken from the session bean's trabalhadorLogado; JSF injects it through setTrabalhador
     * before init runs.
     */
    @ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;
    
    @EJB
    private NotificacaoTrabalhadorService notificacaoService;

    private List<SipWebNotificaTrabalhador> notificacoes;
    private boolean mostrarNotificacoes;
    
    @PostConstruct
    public void init(){
        this.notificacoes = notificacaoService.getAllListOfTrabalhador(trabalhador);
        // The flag is true only for a non-null, non-empty list.
        this.mostrarNotificacoes = notificacoes !=null && notificacoes.size() > 0;
    }

    public List<SipWebNotificaTrabalhador> getNotificacoes() {
        return notificacoes;
    }

    public boolean isMostrarNotificacoes() {
        return mostrarNotificacoes;
    }
    
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }            

}
