/*
 * Finds publication vehicles whose name contains the given text, ignoring case, and returns at
 * most ten of them sorted by name.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.VeiculoPublicacaoService;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class VeiculoPublicacaoServiceImpl implements VeiculoPublicacaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<VeiculoPublicacao> getVeiculoPublicacao(String nome) {
        TypedQuery<VeiculoPublicacao> query = em.createQuery("SELECT v FROM VeiculoPublicacao v "
                + "WHERE lower(v.nome) LIKE lower('%'||:param||'%') ORDER BY v.nome", VeiculoPublicacao.class);

        query.setParameter("param", nome);
        // Only the first ten names in alphabetical order come back.
        query.setMaxResults(10);
        return query.getResultList();
    }

}
