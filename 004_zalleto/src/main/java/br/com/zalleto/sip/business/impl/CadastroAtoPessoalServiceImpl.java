/*
 * Looks up personnel acts by a partial document number. The same query also fetches each act's
 * legal type and publication place, and the list is capped at ten rows.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroAtoPessoalService;
import br.com.zalleto.sip.persistence.entity.AtoPessoal;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class CadastroAtoPessoalServiceImpl implements CadastroAtoPessoalService {
    
     @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<AtoPessoal> getAtosPessoalByNumero(String numeroDocumento) {
        TypedQuery<AtoPessoal> q = em.createQuery("SELECT a FROM AtoPessoal a "
                + "LEFT JOIN FETCH a.tipoLegal "
                + "LEFT JOIN FETCH a.localPublicacao "
                + "WHERE a.numeroDocumento like :numeroDocumento", AtoPessoal.class);
        // Surrounding the input with % gives a substring match. For example, "12" matches "A-123".
        q.setParameter("numeroDocumento", "%" + numeroDocumento + "%");
        q.setMaxResults(10);
        return q.getResultList();
    }
}
