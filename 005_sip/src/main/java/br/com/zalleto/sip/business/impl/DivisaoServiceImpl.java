/*
 * Serves Divisao lookups: by composite key, by code or name within an entidade through the shared
 * AutoCompleteService, and a check of whether a worker is the responsible person of any divisao in
 * the worker's own entidade.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.DivisaoService;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class DivisaoServiceImpl implements DivisaoService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@EJB
	private AutoCompleteService autoCompleteService;

	@Override
	public Divisao findBy(DivisaoPK pk) {
		return em.find(Divisao.class, pk);
	}

	@Override
	public List<Divisao> getDivisaoByCodigoNome(String entidade, String codigoOrNome) {
		// Codes of up to 6 digits match as a prefix of divisaoPK.codigo, longer or non-digit text
		// matches as a name prefix, and a non-blank entidade restricts the results.
		return autoCompleteService.getForAutocomplete(Divisao.class, entidade, codigoOrNome, 6);
	}

	@Override
	public boolean isReponsavelAlgumaDivisaoBy(TrabalhadorPK trabalhadorPK) {
		// Counts divisoes in the worker's entidade whose responsavelRegistro equals the worker's
		// registro.
		String jpql = " select count(d.divisaoPK.entidade) from Divisao d "
				+ "where d.divisaoPK.entidade = :entidadeCodigo and d.responsavelRegistro = :registroTrabalhador ";

		Long qtd = em.createQuery(jpql, Long.class).setParameter("entidadeCodigo", trabalhadorPK.getEntidade())
				.setParameter("registroTrabalhador", trabalhadorPK.getRegistro()).getSingleResult();

		// True when at least one divisao has this worker as responsible.
		return qtd != null && qtd > 0;
	}
}
