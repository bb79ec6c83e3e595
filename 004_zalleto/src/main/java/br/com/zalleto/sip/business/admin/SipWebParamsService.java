/*
 * Reads configuration values from the SipwebParam table, where each setting is identified by a
 * fixed numeric id. It exposes them as booleans, as an integer session limit, or as the list of
 * params tied to a form. Every flag method passes its id to getBooleanValueBy, which calls
 * getValueBy and treats only the text "true" as enabled. The bean does not support container
 * transactions, so each query runs outside one.
 */
package br.com.zalleto.sip.business.admin;

import br.com.zalleto.sip.persistence.entity.SipwebParam;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class SipWebParamsService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    // id 76: Permitir apenas lançamento de eventos referentes ao seu perfil
    public boolean permitirApenasEventosDoPerfilNoLancamentoDeFaltas() {
        return getBooleanValueBy(76);
    }

    // id 77: Considerar batidas ímpares como falta
    public boolean defirnirBatidasImparesComoFalta() {
        return getBooleanValueBy(77);
    }

    // id 78: Validar valor dos eventuais
    public boolean validarValorEventuaisWs() {
        return getBooleanValueBy(78);
    }

    public boolean permitirLancamentoEventuaisWsReferenciaEncerrada() {
        return getBooleanValueBy(98);
    }

    // id 106: Exibir o carimbo da assinatura digital
    public boolean exibirCarimboAssinaturaDigital() {
        return getBooleanValueBy(106);
    }

    // id 107: Permitir assinatura digital pelo usuário
    public boolean permitirAssinaturaDigitalUsuario() {
        return getBooleanValueBy(107);
    }

    // id 80: Permitir manutenção do ponto no sipweb
    public boolean permitirManutencaoPontoSipweb() {
        return getBooleanValueBy(80);
    }

    public boolean permitirManutencaoPontoReferenciaEncerradaSipweb() {
        return getBooleanValueBy(104);
    }

    public boolean permirtirAssinaturaDigitalUsuarioEspelhoPonto() {
        return getBooleanValueBy(111);
    }

    /**
     * The query uses getSingleResult, so an id with no row throws NoResultException instead of
     * returning null. A null here only comes from a row whose keyvalue column is null.
     */
    public String getValueBy(int id) {
        return em.createQuery("SELECT s.keyvalue FROM SipwebParam s WHERE s.id = :id ", String.class)
                .setParameter("id", id)
                .getSingleResult();
    }

    private boolean getBooleanValueBy(int id) {
        String value = getValueBy(id);
        // Case is ignored, so "TRUE" or "True" enable the flag, while "1", "S", an empty value or
        // null all give false.
        return value != null && "true".equalsIgnoreCase(value);
    }

    /**
     * Reads param 81 as an integer. "30" gives 30. A null, an empty value or non-numeric text such
     * as "abc" give 0, because NumberFormatException is a RuntimeException.
     */
    public Integer findTempoLimiteSessao() {
        final int ID = 81;//id param
        String value = getValueBy(ID);
        if(value != null && !value.isEmpty()) {
            try {
                return Integer.parseInt(value);
            } catch(RuntimeException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Only params whose form is not null are returned. Any query failure is printed and passed on
     * to the caller.
     */
    public List<SipwebParam> findParamsForPages() {
        List<SipwebParam> params = new ArrayList<>();
        try {
            params = em.createQuery("SELECT s FROM SipwebParam s WHERE not s.form is null", SipwebParam.class)
                    .getResultList();
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
        return params;
    }
}
