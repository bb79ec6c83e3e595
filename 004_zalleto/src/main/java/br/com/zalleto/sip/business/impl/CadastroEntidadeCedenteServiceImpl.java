/*
 * Saves and deletes EntidadeCedente rows. A new row, one with a null id, gets an id from the
 * GEN_ENTIDADE_CEDENTE generator and is persisted, while others are merged. Deletion looks the row
 * up by id before removing it.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroEntidadeCedenteService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.EntidadeCedente;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CadastroEntidadeCedenteServiceImpl implements CadastroEntidadeCedenteService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@EJB
	private CadastroReferenciaService referenciaService;

	@EJB
	private GenIdService genIdService;

	@Override
	public void saveCedente(EntidadeCedente cedente) throws NullEntityException, PrimaryKeyInUseException {

		if (cedente != null) {
			if (cedente.getId() == null) {
				cedente.setId(genIdService.getNext("GEN_ENTIDADE_CEDENTE").intValue());
				em.persist(cedente);
			} else {
				em.merge(cedente);
			}
		} else {
			// A null argument raises NullEntityException with the text "Entidade Cedente".
			throw new NullEntityException("Entidade Cedente");
		}
	}

	@Override
	public void deleteCedente(Integer id) throws EntityNotFoundException, NullPrimaryKeyException {
		// A null id raises NullPrimaryKeyException, and an id with no row raises
		// EntityNotFoundException.
		if (id != null) {
			EntidadeCedente cedente = em.find(EntidadeCedente.class, id);
			if (cedente != null) {
				em.remove(cedente);
			} else {
				throw new EntityNotFoundException();
			}
		} else {
			throw new NullPrimaryKeyException();
		}
	}
}
