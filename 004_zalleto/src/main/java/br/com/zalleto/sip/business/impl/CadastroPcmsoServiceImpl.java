/*
 * Stores, removes and reads PCMSO records through the container-managed sipwebPU persistence
 * context. A record with no id gets one from the GEN_PCMSO generator and is persisted; a record
 * that already has an id is merged. The two read methods run outside any transaction. They use a
 * constructor projection or fetch joins, so the returned data is complete without later lazy
 * loading.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroPcmsoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.persistence.entity.Pcmso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.DadosCadastraisPcmsoVo;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class CadastroPcmsoServiceImpl implements CadastroPcmsoService {

	@PersistenceContext(unitName="sipwebPU")
	private EntityManager em;
        
        @EJB
        private GenIdService genid;

	@Override
	public void savePcmso(Pcmso pcmso){
		if(pcmso.getId() == null){
                        // The id is drawn only when it is absent, so a record built with its own
                        // id is merged instead of inserted.
                        pcmso.setId(genid.getNext("GEN_PCMSO").intValue());
			em.persist(pcmso);
		}else{
			em.merge(pcmso);
		}
	}
	
	@Override
	public void deletePcmso(int pk){
		Pcmso pcmso = em.find(Pcmso.class, pk);
		// An id with no stored record is ignored without raising an error.
		if(pcmso != null){
			em.remove(pcmso);
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public DadosCadastraisPcmsoVo getDadosCadastrais(Trabalhador trabalhador) {
		// The left joins keep the worker in the result when it has no job, division, subdivision,
		// work location or exam, and those fields are then null. Sorting by exam date descending
		// together with the one-row limit picks the most recent exam.
		String jpql = "select new br.com.zalleto.sip.persistence.vo.DadosCadastraisPcmsoVo("
				+ "t.trabalhadorPK.registro, p.dataExame, t.dataAdmissao, c.nome, d.nome, s.nome, l.nome"
				+ ") "
				
				+ "from Trabalhador t "
				+ "left join t.cargoAtual c "
				+ "left join t.divisao d "
				+ "left join t.subdivisao s "
				+ "left join t.localTrabalho l "
				+ "left join t.pcmsoList p "
				+ "where t.trabalhadorPK = :pk "
				+ "order by p.dataExame desc";
		
		TypedQuery<DadosCadastraisPcmsoVo> query = em.createQuery(jpql, DadosCadastraisPcmsoVo.class);
		query.setParameter("pk", trabalhador.getTrabalhadorPK());
		query.setMaxResults(1);
		
		// If no worker matches the key, getSingleResult throws NoResultException to the caller.
		return query.getSingleResult();
	}

	@Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Pcmso getPcmsoFetched(int pk) {
		// Fetching medico and trabalhador in the same query lets the caller read them after the
		// call, outside any transaction.
		TypedQuery<Pcmso> q = em.createQuery("SELECT p FROM Pcmso p "
				+ "LEFT JOIN FETCH p.medico "
				+ "LEFT JOIN FETCH p.trabalhador "
				+ "WHERE p.id = :id", Pcmso.class);
		q.setParameter("id", pk);
                try{
                   return q.getSingleResult();
                }catch(NoResultException nre){
                    return null;
                }
	}
}
