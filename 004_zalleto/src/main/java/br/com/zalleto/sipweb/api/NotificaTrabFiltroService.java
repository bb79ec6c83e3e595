package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.persistence.entity.FiltroNotifcaTrabalhador;
import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhadorFiltro;
import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhadorPK;

import java.util.List;

import javax.ejb.Local;

/**
 * Filters that narrow a worker notification down to some workers, work places, divisions, posts
 * or bonds.
 */
@Local
public interface NotificaTrabFiltroService {

    List<SipWebNotificaTrabalhadorFiltro> getListBy(SipWebNotificaTrabalhadorPK notificacaoPK);

    /**
     * A new, unsaved filter of the type for the notification; the caller sets its value.
     */
    SipWebNotificaTrabalhadorFiltro makeNewBy(SipWebNotificaTrabalhadorPK notificacaoPK, FiltroNotifcaTrabalhador tipo);

    void salvar(SipWebNotificaTrabalhadorFiltro filtro);

    void excluir(SipWebNotificaTrabalhadorFiltro filtro);
}
