/*
 * Stateless EJB that searches evaluation questionnaires by a fragment of their code or name,
 * ignoring case and ordered by name.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.persistence.entity.AvaliacaoQuestionario;
import br.com.zalleto.sipweb.api.CadastroAvaliacaoService;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CadastroAvaliacaoServiceImpl implements CadastroAvaliacaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<AvaliacaoQuestionario> getAvaliacaoQuestionario(String codigoOrNome) {
        // Code and name are glued before matching. Code 12 with name "Clima" becomes "12clima", so
        // "2cli" matches it as well as "12" or "clima".
        String ql = "select q from AvaliacaoQuestionario q "
                + "where lower(concat(cast(q.codigo as string), q.nome)) like lower(concat('%', :codigoOrNome, '%')) "
                + "order by q.nome";
        return em.createQuery(ql, AvaliacaoQuestionario.class)
                .setParameter("codigoOrNome", codigoOrNome)
                .getResultList();
    }
}
