/*
 * Saves transport-voucher companies (ValeTransporteEmpresa) together with their lines, and lists
 * lines per company or all at once. A save assigns the company code if it is missing, then
 * persists or merges the company, then walks its lines: each line is removed, or given a code,
 * stamped with the company code and merged. New codes come from genIdService using one named
 * generator per entity. All methods share the container-injected EntityManager of the "sipwebPU"
 * unit.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroValeTransporteService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.ValeTransporteEmpresa;
import br.com.zalleto.sip.persistence.entity.ValeTransporteLinha;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class CadastroValeTransporteServiceImpl implements CadastroValeTransporteService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@EJB
	private GenIdService genIdService;

	@Override
	public void saveValeTransporteEmpresa(ValeTransporteEmpresa valeTransporte, boolean isCreating)
			throws BusinessException {
		if (valeTransporte == null) {
			throw new NullEntityException();
		}
		// The code is filled in before the duplicate check, so a freshly generated code is still
		// checked against existing rows.
		if (valeTransporte.getCodigo() == null) {
			int nextCodigo = getNextValeTransporteEmpresaCodigo();
			valeTransporte.setCodigo(nextCodigo);
		}
		// The existence check runs only when creating; an update goes straight to merge, which
		// also inserts if no row exists.
		if (isCreating && em.find(ValeTransporteEmpresa.class, valeTransporte.getCodigo()) != null) {
			throw new PrimaryKeyInUseException();
		}
		if (isCreating) {
			em.persist(valeTransporte);
		} else {
			em.merge(valeTransporte);
		}
		// Lines are handled after the company so they can carry its code. getLinhas() must not
		// return null, because the loop iterates it directly.
		saveValeTransporteLinhas(valeTransporte.getLinhas(), valeTransporte.getCodigo());
	}

	/**
	 * A null element throws NullEntityException partway through the list. Lines before it have
	 * already been merged or removed in the same persistence context and are rolled back only if
	 * the transaction is.
	 */
	private void saveValeTransporteLinhas(List<ValeTransporteLinha> linhas, int valeCodigo) throws BusinessException {
		for (ValeTransporteLinha l : linhas) {
			if (l == null) {
				throw new NullEntityException();
			}
			// Lines marked removed never get a new code, because they are deleted rather than
			// saved.
			if (l.getCodigo() == null && !l.isRemoved()) {
				int nextCodigo = getNextValeTransporteLinhaCodigo();
				l.setCodigo(nextCodigo);
			}
			if (l.isRemoved()) {
				// The line passed in is reloaded because remove needs a managed instance. A
				// removed line with no matching row is skipped without error.
				l = l.getCodigo() == null ? null : em.find(ValeTransporteLinha.class, l.getCodigo());
				if (l != null) {
					em.remove(l);
				}
				continue;
			}
			// The parent code is set on every kept line, so a line moved to this company is
			// re-pointed here when merged.
			l.setValeTransporteEmpresaCodigo(valeCodigo);
			em.merge(l);
		}
	}

	@Override
	public void deleteValeTransporteEmpresa(int codigo) throws BusinessException {
		ValeTransporteEmpresa valeTransporteEmpresa = em.find(ValeTransporteEmpresa.class, codigo);
		if (valeTransporteEmpresa != null) {
			em.remove(valeTransporteEmpresa);
		}else{
			throw new EntityNotFoundForRemove();
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public int getNextValeTransporteEmpresaCodigo() {
		// The generator returns a wider numeric value, and intValue() narrows it to int for the
		// integer code.
		return genIdService.getNext("GEN_VTEMPRESAS").intValue();
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public int getNextValeTransporteLinhaCodigo() {
		return genIdService.getNext("GEN_VTLINHAS").intValue();
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<ValeTransporteLinha> getTransporteLinhas(int valeTransporteEmpresaCodigo) {
		final String jpql = "SELECT v FROM ValeTransporteLinha v "
				+ "WHERE v.valeTransporteEmpresaCodigo = :valeTransporteEmpresaCodigo";
		final TypedQuery<ValeTransporteLinha> q = em.createQuery(jpql, ValeTransporteLinha.class);
		q.setParameter("valeTransporteEmpresaCodigo", valeTransporteEmpresaCodigo);
		return q.getResultList();
	}


	@Override
	public List<ValeTransporteLinha> getAllLinhas() {
		// LEFT JOIN FETCH loads each line's company in the same query and still returns lines that
		// have no company.
		final String jpql = "SELECT v FROM ValeTransporteLinha v LEFT JOIN FETCH v.valeTransporteEmpresa";
		final TypedQuery<ValeTransporteLinha> q = em.createQuery(jpql, ValeTransporteLinha.class);
		return q.getResultList();
	}
}
