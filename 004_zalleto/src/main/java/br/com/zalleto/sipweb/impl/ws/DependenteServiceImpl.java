/*
 * Reads one worker's dependents for the web service. A single JPQL constructor query builds each
 * DependenteWsVo straight from five columns, ordered by the dependent's item number. The bean runs
 * with no container transaction because it only reads.
 */
package br.com.zalleto.sipweb.impl.ws;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.ws.DependenteService;
import br.com.zalleto.sipweb.vo.ws.DependenteWsVo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class DependenteServiceImpl implements DependenteService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<DependenteWsVo> findListWsBy(TrabalhadorPK trabalhadorPK) {
        // A worker key with no dependents gives an empty list, not an exception.
        return em.createQuery("SELECT NEW " + DependenteWsVo.class.getName() + "(d.nome, d.cpf, d.dataNascimento, d.sexo, d.parentesco) "
                + "FROM Dependente d WHERE d.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY d.dependentePK.item", DependenteWsVo.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .getResultList();
    }
}
