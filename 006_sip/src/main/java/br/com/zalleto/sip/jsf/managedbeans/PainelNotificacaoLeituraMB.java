/*
 * Loads the notification panel for the logged-in user and selected entity, lets the user tick
 * notifications as read, and records each ticked one through the read service. Initialisation
 * fetches the notifications, narrows them through the read service, keeps their count for the
 * count and animation getters, and clears every read flag so the panel starts unticked. The read
 * flags on the notificacoes list are the state shared between init, the tick-all and untick-all
 * actions and onSave.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.PainelNotificacaoLeituraService;
import br.com.zalleto.sip.business.impl.NotificacoesService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.PainelNotificacaoControle;
import br.com.zalleto.sip.persistence.entity.PainelNotificacaoControlePK;
import br.com.zalleto.sip.persistence.entity.PainelNotificacoes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class PainelNotificacaoLeituraMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private PainelNotificacaoLeituraService notificacoesLeituraService;

    @EJB
    private NotificacoesService notificacoesService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    private List<PainelNotificacoes> notificacoes;
    
    /**
     * Set once in init from the narrowed list; stays 0 if loading fails before that point, which
     * also leaves the animation off.
     */
    private int notificacoesExibirSize;

    private PainelNotificacoes notificacaoSelecionada;

    @PostConstruct
    private void init() throws BusinessException {
        try {
	    	notificacoes = notificacoesService.getNotificacoes(userSession.getUsuarioSip(), userSession.getEntidadeSelecionada().getCodigo());
	    	
	    	// Replaces the fetched list with the subset returned by the read service, so the count
	    	// below reflects only that subset.
	    	notificacoes = notificacoesLeituraService.getNotificacoesExibidas(notificacoes);
	    	notificacoesExibirSize = notificacoes.size();
	    
	        setNenhumComoLido();
        
        } catch (Exception e) {
        	// Keeps the list non-null after a failure so the loop methods and the view can iterate
        	// it; a list already assigned is kept.
        	if (notificacoes == null) {
        		notificacoes = new ArrayList<PainelNotificacoes>();
        	}
        	userSession.getMessages().addError(new BusinessException("Não foi possivel recuperar o painel de notificações, erro ao realizar consulta de notificação "));		
		}
    }

    public void setTodosComoLidos() {
        for (PainelNotificacoes notificacao : notificacoes) {
            notificacao.setLida(true);
        }
    }

    public void setNenhumComoLido() {
        for (PainelNotificacoes notificacao : notificacoes) {
            notificacao.setLida(false);
        }
    }

    /**
     * Writes one control record per notification whose flag is true, keyed by notification id and
     * user code and stamped with the current time; unticked ones produce no call.
     */
    public void onSave() {
	    for (PainelNotificacoes notificacao : notificacoes) {
	
	    	if(notificacao.getLida()){
		        PainelNotificacaoControlePK controleNotificacaoPK = new PainelNotificacaoControlePK(notificacao.getId(), userSession.getUsuarioSip().getCodigo());
		        PainelNotificacaoControle controleNotificacao = new PainelNotificacaoControle();
		        controleNotificacao.setPainelNotificacaoControlePK(controleNotificacaoPK);
		        controleNotificacao.setTimeStamp(new Date());
		        notificacoesLeituraService.setNotificacaoLida(controleNotificacao);
	    	}
	    }
    }

    public String getNotificacoesAnimation() {
        // A count of 3 gives the swing classes; a count of 0 gives an empty string.
        return getNotificacoesExibirSize() > 0 ? "animated swing" : "";
    }

    public List<PainelNotificacoes> getNotificacoes() {
        return notificacoes;
    }
    
	public int getNotificacoesExibirSize() {
		return notificacoesExibirSize;
	}

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public PainelNotificacoes getNotificacaoSelecionada() {
        return notificacaoSelecionada;
    }

    public void setNotificacaoSelecionada(PainelNotificacoes notificacaoSelecionada) {
        this.notificacaoSelecionada = notificacaoSelecionada;
    }
}
