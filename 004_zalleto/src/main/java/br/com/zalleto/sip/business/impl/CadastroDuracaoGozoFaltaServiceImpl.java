/*
 * Reads and saves DuracaoFeriasParamFaltas rows with their DuracaoFeriasFaixa bands per rais
 * value, and DuracaoLicencaPremio rows split by DuracaoLicencaPremioTipo. Readers run without a
 * transaction. The savers walk lists the caller has marked for removal or change: they remove
 * rows, merge known ones, and number new ones as one more than the highest item stored for the
 * same key. The DuracaoFeriasParamFaltas returned when none exists is unsaved, and
 * saveDuracaoFerias later chooses persist or merge by looking it up.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroDuracaoGozoFaltaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasFaixa;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasParamFaltas;
import br.com.zalleto.sip.persistence.entity.DuracaoLicencaPremio;
import br.com.zalleto.sip.persistence.entity.DuracaoLicencaPremioTipo;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class CadastroDuracaoGozoFaltaServiceImpl implements CadastroDuracaoGozoFaltaService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public DuracaoFeriasParamFaltas getDuracaoFeriasParamFalta(String vinculoRais) {
		final TypedQuery<DuracaoFeriasParamFaltas> q = em.createQuery("SELECT d FROM DuracaoFeriasParamFaltas d WHERE d.rais = :vinculoRais",
				DuracaoFeriasParamFaltas.class);

		q.setParameter("vinculoRais", vinculoRais);

		try {
			return q.getSingleResult();
		} catch (NoResultException nre) {
			// With no stored row the caller still gets an object, new and unsaved and carrying
			// only the rais value; it is stored once passed to saveDuracaoFerias.
			DuracaoFeriasParamFaltas duracaoFeriasParamFaltas = new DuracaoFeriasParamFaltas();
			duracaoFeriasParamFaltas.setRais(vinculoRais);
			return duracaoFeriasParamFaltas;
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<DuracaoFeriasFaixa> getDuracaoFeriasFaixas(String vinculoRais) {
		final TypedQuery<DuracaoFeriasFaixa> q = em.createQuery("SELECT d FROM DuracaoFeriasFaixa d WHERE d.pk.rais = :vinculoRais ORDER BY d.pk.item",
				DuracaoFeriasFaixa.class);
		q.setParameter("vinculoRais", vinculoRais);

		return q.getResultList();
	}

	@Override
	public void saveDuracaoFerias(DuracaoFeriasParamFaltas duracaoFerias) throws BusinessException {
		// In each band, item 0 means not yet stored. Such a band marked for removal is simply
		// skipped, while an unmarked one is inserted with a new item number.
		for (DuracaoFeriasFaixa faixa : duracaoFerias.getFaixaList()) {
			if (faixa.isRemover()) {
				if (faixa.getPk().getItem() != 0) {
					DuracaoFeriasFaixa duracaoFeriasFaixaRemovida = em.find(DuracaoFeriasFaixa.class, faixa.getPk());
					em.remove(duracaoFeriasFaixaRemovida);
				}
			} else {
				if (faixa.getPk().getItem() == 0) {
					// The next item is the highest for the same rais plus one. Stored items 1 and
					// 2 give 3; with no rows, COALESCE gives 0, plus 1, so 1.
					final TypedQuery<Integer> q = em.createQuery("SELECT COALESCE(MAX(d.pk.item), 0) + 1 FROM DuracaoFeriasFaixa d WHERE d.pk.rais = :vinculoRais",
							Integer.class);

					q.setParameter("vinculoRais", faixa.getPk().getRais());

					Integer nextItem = q.getSingleResult();

					// The value is narrowed to short, so numbers past 32767 wrap to negatives.
					faixa.getPk().setItem((short) nextItem.intValue());

					em.persist(faixa);
				} else {
					em.merge(faixa);
				}
			}
		}

		// The parameter row is saved after its bands, and is persisted or merged depending on
		// whether a row with its rais already exists.
		if (em.find(DuracaoFeriasParamFaltas.class, duracaoFerias.getRais()) == null) {
			em.persist(duracaoFerias);
		} else {
			em.merge(duracaoFerias);
		}
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Override
	public List<DuracaoLicencaPremio> getDuracaoLicencaPremioFaltasInjustificadas(String entidade, String vinculoRais) {
		return getDuracaoLicencaPremioBy(entidade, vinculoRais, DuracaoLicencaPremioTipo.FALTA_INJUSTIFICADA);
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Override
	public List<DuracaoLicencaPremio> getDuracaoLicencaPremioFaltasJustificadas(String entidade, String vinculoRais) {
		return getDuracaoLicencaPremioBy(entidade, vinculoRais, DuracaoLicencaPremioTipo.FALTA_JUSTIFICADA);
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Override
	public List<DuracaoLicencaPremio> getDuracaoLicencaPremioFaltasAbonada(String entidade, String vinculoRais) {
		return getDuracaoLicencaPremioBy(entidade, vinculoRais, DuracaoLicencaPremioTipo.FALTA_ABONADA);
	}

	/**
	 * Shared by the three readers above, which differ only in the DuracaoLicencaPremioTipo passed.
	 * Rows match on entity, rais and the type's code, ordered by item.
	 */
	private List<DuracaoLicencaPremio> getDuracaoLicencaPremioBy(String entidade, String vinculoRais, DuracaoLicencaPremioTipo tipo) {
		final TypedQuery<DuracaoLicencaPremio> query = em.createQuery(
				"SELECT d FROM DuracaoLicencaPremio d "
				+ "WHERE d.duracaoLicencaPremioPK.entidade = :entidadeCodigo "
				+ "AND d.duracaoLicencaPremioPK.rais = :vinculoRais "
				+ "AND d.duracaoLicencaPremioPK.tipoFalta = :tipo "
				+ "ORDER BY d.duracaoLicencaPremioPK.item",
				DuracaoLicencaPremio.class);

		query.setParameter("entidadeCodigo", entidade);
		query.setParameter("vinculoRais", vinculoRais);
		query.setParameter("tipo", tipo.getCodigo());

		return query.getResultList();
	}

	@Override
	public void saveDuracaoLicencaPremio(List<DuracaoLicencaPremio> faltaInjustificadaList,
										 List<DuracaoLicencaPremio> faltaJustificadaList,
										 List<DuracaoLicencaPremio> faltaAbonadaList) throws BusinessException {
		// All three lists must be non-null (empty is fine), since addAll rejects null. They are
		// then handled alike, because each row's key carries its own type.
		List<DuracaoLicencaPremio> allLists = new ArrayList<DuracaoLicencaPremio>();
		allLists.addAll(faltaInjustificadaList);
		allLists.addAll(faltaJustificadaList);
		allLists.addAll(faltaAbonadaList);

		for (DuracaoLicencaPremio d : allLists) {
			if (d.isRemover()) {
				// Here a null item, not 0, marks an unsaved row; a row marked for removal that was
				// never stored is skipped.
				if (d.getDuracaoLicencaPremioPK().getItem() != null) {
					DuracaoLicencaPremio removido = em.find(DuracaoLicencaPremio.class, d.getDuracaoLicencaPremioPK());
					em.remove(removido);
				}
			} else {
				if (d.getDuracaoLicencaPremioPK().getItem() == null) {
					// Items are numbered per entity, rais and type together, so each type's rows
					// count from 1 on their own. For example, a new row beside stored items 1 to 3
					// of the same key gets 4, whatever the other types hold.
					TypedQuery<Integer> q = em.createQuery(
							"SELECT COALESCE(MAX(d.duracaoLicencaPremioPK.item), 0) + 1 "
							+ "FROM DuracaoLicencaPremio d "
							+ "WHERE d.duracaoLicencaPremioPK.entidade = :entidadeCodigo "
							+ "AND d.duracaoLicencaPremioPK.rais = :vinculoRais "
							+ "AND d.duracaoLicencaPremioPK.tipoFalta = :tipoFalta", Integer.class);
					q.setParameter("entidadeCodigo", d.getDuracaoLicencaPremioPK().getEntidade());
					q.setParameter("vinculoRais", d.getDuracaoLicencaPremioPK().getRais());
					q.setParameter("tipoFalta", d.getDuracaoLicencaPremioPK().getTipoFalta().getCodigo());

					Integer nextItem = q.getSingleResult();

					// The same narrowing to short applies as for the bands.
					d.getDuracaoLicencaPremioPK().setItem((short) nextItem.intValue());
					em.persist(d);
				} else {
					em.merge(d);
				}
			}
		}
	}
}
