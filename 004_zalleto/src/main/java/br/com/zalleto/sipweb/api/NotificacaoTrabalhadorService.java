package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.persistence.entity.SipWebNotificaTrabalhador;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.List;

import javax.ejb.Local;

/**
 * Notices that HR publishes to the workers in the portal.
 */
@Local
public interface NotificacaoTrabalhadorService {

    /**
     * A new active notification of the entity, not yet saved.
     */
    SipWebNotificaTrabalhador makeNew(String empresa);

    /**
     * A new notification gets its id here, set on the object passed.
     */
    void salvar(SipWebNotificaTrabalhador notificacao);

    /**
     * Removes the notification together with its filters.
     */
    void excluir(SipWebNotificaTrabalhador notificacao);

    /**
     * Active, unexpired notifications meant for the worker: those without filters and those with a
     * filter that matches the worker's registration, work place, division, post or bond.
     */
    List<SipWebNotificaTrabalhador> getAllListOfTrabalhador(Trabalhador trabalhador);
}
