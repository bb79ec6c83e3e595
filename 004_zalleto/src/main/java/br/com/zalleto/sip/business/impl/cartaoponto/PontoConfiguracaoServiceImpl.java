/*
 * Reads and writes the PontoManutencaoParam rows of an entity, each with its linked evento.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.business.api.cartaoponto.PontoConfiguracaoService;
import br.com.zalleto.sip.persistence.entity.PontoManutencaoParam;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Local
@Stateless
public class PontoConfiguracaoServiceImpl implements Serializable, PontoConfiguracaoService {
	
	private static final long serialVersionUID = 1L;
	
	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;	

	@Override
	public List<PontoManutencaoParam> getConfiguracoesDeColunasLigadas(String entidadeCodigo) {
		// The fetch join loads each parameter's evento in the same query, so reading it later
		// needs no further lazy loading.
		final String ql = "select p from PontoManutencaoParam p left join fetch p.evento where p.entidadeCodigo = :entidadeCodigo";
		return em.createQuery(ql, PontoManutencaoParam.class)
				.setParameter("entidadeCodigo", entidadeCodigo)
				.getResultList();
	}

	@Override
	public void save(PontoManutencaoParam configuracaoColunaLigada) {
		// A lookup by primary key decides the action: persist when no row exists, merge when one
		// does. An existing row is fully replaced by the given state.
		if (em.find(PontoManutencaoParam.class, configuracaoColunaLigada.getPK()) == null) {
			em.persist(configuracaoColunaLigada);
		} else {
			em.merge(configuracaoColunaLigada);
		}		
	}

	@Override
	public void delete(PontoManutencaoParam configuracaoColunaLigada) {
		// remove needs a managed instance, so a detached parameter is merged first and the managed
		// copy is removed.
		em.remove(em.contains(configuracaoColunaLigada) ? configuracaoColunaLigada : em.merge(configuracaoColunaLigada));
		
	}
	

}
