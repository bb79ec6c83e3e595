/*
 * Maintains document types and legal document types through JPA. A new row is first checked
 * against an existing primary key and rejected when the code is taken; edits are merged. Edits to
 * legal types carry one extra rule tied to the state of the user's selected entity. Removal uses
 * either find-then-remove or a bulk delete by code.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.UserSpace;
import br.com.zalleto.sip.business.util.exception.AudespBusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.TipoDocumento;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroDocumentoServiceImpl implements CadastroDocumentoService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@EJB
	private GenIdService genIdService;

	@Override
	public void deleteTipoDocumento(int codigo) throws BusinessException {
		if (StringUtils.isNotBlank(String.valueOf(codigo))) {
			// A code with no row raises EntityNotFoundException.
			TipoDocumento tipoDocumento = em.find(TipoDocumento.class, codigo);
			if (tipoDocumento != null) {
				em.remove(tipoDocumento);
			} else {
				throw new EntityNotFoundException();
			}
		} else {
			throw new NullPointerException();
		}
	}

	@Override
	public List<TipoDocumentoLegal> getTipoDocumentosLegais(String nome) {

		// Matches any part of the name, ignoring case, ordered by name and capped at ten rows.
		TypedQuery<TipoDocumentoLegal> query = em.createQuery(
				"SELECT t FROM TipoDocumentoLegal t WHERE lower(t.nome) LIKE lower('%'||:param||'%') ORDER BY t.nome",
				TipoDocumentoLegal.class);
		query.setParameter("param", nome);
		query.setMaxResults(10);
		return query.getResultList();
	}

	@Override
	public void saveTipoDocumentoLegal(TipoDocumentoLegal tipo, UserSpace userspace, boolean created, boolean overrideAudespValidation) throws BusinessException {
		if (created) {
			if (em.find(TipoDocumentoLegal.class, tipo.getCodigo()) != null) {
				throw new BusinessException("O código informado já está em uso");
			} else {
				em.persist(tipo);
			}
		} else {
			// Applies only when the selected entity's address state is SP. There, codes below 20
			// may be edited only when overrideAudespValidation is set. For example, code 5 without
			// the flag throws AudespBusinessExceptionRollbackEJB, while code 25 is merged.
			if (userspace.getEntidadeSelecionada().getEndereco().getUf().isSP()) {
				if (tipo.getCodigo() < 20 && !overrideAudespValidation) {
					throw new AudespBusinessExceptionRollbackEJB();
				}
			}
			em.merge(tipo);
		}
	}

	@Override
	public void delete(TipoDocumentoLegal tipo) {
		// A bulk JPQL delete goes straight to the database without loading the entity, so an
		// already managed instance is not updated. When no row matches, nothing is deleted and no
		// error is raised.
		em.createQuery("DELETE TipoDocumentoLegal t WHERE t.codigo = :codigo").setParameter("codigo", tipo.getCodigo()).executeUpdate();
	}

	@Override
	public void save(TipoDocumento tipo, boolean isNew) throws PrimaryKeyInUseException {
		if (isNew) {
			if (em.find(TipoDocumento.class, tipo.getCodigo()) != null) {
				throw new PrimaryKeyInUseException();
			}
			em.persist(tipo);
		} else {
			em.merge(tipo);
		}
	}

	@Override
	public List<TipoDocumentoLegal> getAllTipoDocumentoLegal() {
		try {
			TypedQuery<TipoDocumentoLegal> query = em.createQuery("SELECT t FROM TipoDocumentoLegal t", TipoDocumentoLegal.class);
			return query.getResultList();
		} catch (Exception e) {
			// Any failure is passed on to the caller instead of yielding a missing list.
			throw new IllegalStateException("Falha ao listar os tipos de documento legal", e);
		}
	}

}
