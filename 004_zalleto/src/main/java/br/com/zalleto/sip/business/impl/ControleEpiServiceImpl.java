package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.ControleEpiService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.Epi;
import br.com.zalleto.sip.persistence.entity.RegistroControleEpi;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe de serviços. Utilize para armazenar toda a regra de negócio de sua aplicação.
 * 
 * Salve, delete, altere ou crie entidades nesta classe. É permitido ter mais que uma classe de serviço. Ou seja, criar mais de uma classe serviço, desde
 * que isso seja necessário para organização de sua aplicação. Tome cuidado para que se tenha uma solução simples, ao invés de muitas classes de serviço
 * para simples crud de entidades.
 * 
 */
@Stateless
public class ControleEpiServiceImpl implements ControleEpiService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@EJB
	private GenIdService genIdService;
	
	/**
	 * Lê o item com o id.
	 */
	@Override
	public RegistroControleEpi readItem(Integer id) {
		return em.find(RegistroControleEpi.class, id);
	}

	@Override
	public void saveControleEpi(RegistroControleEpi controleEpi) throws BusinessException {
		if (controleEpi != null) {
			// A null codigo marks a new record. It gets a GEN_CONTROLEEPI id and is persisted; any
			// other codigo is merged.
			if (controleEpi.getCodigo() == null) {
				controleEpi.setCodigo(genIdService.getNext("GEN_CONTROLEEPI").intValue());
				em.persist(controleEpi);
			} else {
				em.merge(controleEpi);
			}
		} else {
			throw new NullEntityException();
		}
	}

	@Override
	public void deleteControleEpi(int codigo) throws BusinessException {
		if (StringUtils.isNotBlank(String.valueOf(codigo))) {
			RegistroControleEpi controleEpi = em.find(RegistroControleEpi.class, codigo);
			if (controleEpi != null) {
				em.remove(controleEpi);
			} else {
				throw new EntityNotFoundException();
			}
		} else {
			throw new NullPointerException();
		}
	}
	
	/**
	 * Runs outside a transaction. Returns null when the trabalhador has no RegistroControleEpi, so
	 * a trabalhador without records is not found here.
	 */
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Override
	public Trabalhador getTrabalhadorByRegistro(TrabalhadorPK trabalhadorPK) {
		TypedQuery<RegistroControleEpi> query = em.createQuery("SELECT DISTINCT c FROM RegistroControleEpi c "
				+ "JOIN FETCH c.trabalhador WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK", RegistroControleEpi.class);
		query.setParameter("trabalhadorPK", trabalhadorPK);
		query.setMaxResults(1);
		try {
			return query.getSingleResult().getTrabalhador();
		} catch (NoResultException nre) {
			return null;
		}
	}
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Override
	public List<Epi> getEpiAll() {
		TypedQuery<Epi> query = em.createQuery("SELECT e FROM Epi e", Epi.class);
		return query.getResultList();
	}

	@Override
	public RegistroControleEpi getRegistroControleEpiFetched(Integer codigo) {
		String jpql = "SELECT c FROM RegistroControleEpi c"
				+ " LEFT JOIN FETCH c.trabalhador"
				+ " LEFT JOIN FETCH c.epi"
				+ " WHERE c.codigo = :codigo";
		TypedQuery<RegistroControleEpi> query = em.createQuery(jpql, RegistroControleEpi.class);
		query.setParameter("codigo", codigo);
		return query.getSingleResult();
	}

}
