/*
 * Local EJB contract for notification reading: one method records a PainelNotificacaoControle as
 * read, and the other maps a PainelNotificacoes list to the list to be shown.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.PainelNotificacaoControle;
import br.com.zalleto.sip.persistence.entity.PainelNotificacoes;

import java.util.List;

import javax.ejb.Local;

@Local
public interface PainelNotificacaoLeituraService {

    void setNotificacaoLida(PainelNotificacaoControle painelNotificacaoControle);

    List<PainelNotificacoes> getNotificacoesExibidas(List<PainelNotificacoes> painelNotificacoes);

}
