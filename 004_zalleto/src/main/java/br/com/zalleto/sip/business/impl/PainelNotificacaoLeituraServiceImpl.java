/*
 * Records that a notification was read by persisting its control row, and narrows a notification
 * list to the ones flagged for display.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.PainelNotificacaoLeituraService;
import br.com.zalleto.sip.persistence.entity.PainelNotificacaoControle;
import br.com.zalleto.sip.persistence.entity.PainelNotificacoes;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class PainelNotificacaoLeituraServiceImpl implements PainelNotificacaoLeituraService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public void setNotificacaoLida(PainelNotificacaoControle controleNotificacao) {
        // A null control is ignored. A non-null one is always inserted, never merged.
        if (controleNotificacao != null){
            em.persist(controleNotificacao);
        }
    }

    @Override
    public List<PainelNotificacoes> getNotificacoesExibidas(List<PainelNotificacoes> notificacoes) {
        List<PainelNotificacoes> notificacoesExibidas = new ArrayList<>();
        for (PainelNotificacoes notificacao : notificacoes){
            if (notificacao.getExibir()){
                notificacoesExibidas.add(notificacao);
            }
        }
        return notificacoesExibidas;
    }
    
    
}
