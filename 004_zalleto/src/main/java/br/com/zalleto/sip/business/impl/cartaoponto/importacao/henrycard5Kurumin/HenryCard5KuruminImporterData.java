/*
 * Looks up which worker owns a time-clock card number and returns that worker's key and PIS. It
 * caches only the most recent card and its answer, so consecutive calls for the same card skip the
 * query. Calls grouped by card get the most benefit from this cache.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.henrycard5Kurumin;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;

public class HenryCard5KuruminImporterData {

    private EntityManager em;
    /**
     * Card number, worker key and PIS from the last lookup.
     */
    private Triple<String, TrabalhadorPK, String> lastNumeroDeCartao;

    public HenryCard5KuruminImporterData(EntityManager em) {
        this.em = em;
        lastNumeroDeCartao = Triple.of("", new TrabalhadorPK(), "");
    }

    public Pair<TrabalhadorPK, String> getRegistroAndPis(String numeroDoCartao) {
        if (isSameOfLastNumeroDoCartao(numeroDoCartao)) {
                return getLastPair();
        }

        Pair<TrabalhadorPK, String> pairFound;
        try {
            // When several workers share a card, the ordering picks one with situacao 1 first,
            // then the lowest ponto.tipo, then a non-retired one. setMaxResults(1) keeps
            // getSingleResult from failing when several rows match.
            final String ql = ""
                    + "select t.trabalhadorPK.entidade, t.trabalhadorPK.registro, t.documentosPessoais.pis "
                    + "from Trabalhador t "
                    + "where t.ponto.numeroCartao = :numeroDoCartao "
                    + "order by "
                    + "	case when t.situacao = '1' then 0 else 1 end, "
                    + "	t.ponto.tipo, "
                    + "	case when t.aposentado = true then 1 else 0 end ";
            Object[] result = em.createQuery(ql, Object[].class).setMaxResults(1).setParameter("numeroDoCartao", numeroDoCartao).getSingleResult();

            String entidade = (String) result[0];
            String registro = (String) result[1];
            String pis = (String) result[2];

            pairFound = Pair.of(new TrabalhadorPK(entidade, registro), pis);
        } catch (NoResultException e) {
            // No worker has this card, so the result is an empty key with the card number as PIS;
            // this miss is cached like a hit.
            pairFound = Pair.of(new TrabalhadorPK(), numeroDoCartao);
        }

        lastNumeroDeCartao = Triple.of(numeroDoCartao, pairFound.getLeft(), pairFound.getRight());
        return pairFound;
    }

    private Pair<TrabalhadorPK, String> getLastPair() {
        return Pair.of(lastNumeroDeCartao.getMiddle(), lastNumeroDeCartao.getRight());
    }

    private boolean isSameOfLastNumeroDoCartao(String numeroCartaoDePonto) {
        return lastNumeroDeCartao.getLeft().equals(numeroCartaoDePonto);
    }
}
