/*
 * Loads a Usuario by Integer id from the default persistence unit. NEVER makes the container
 * refuse a call made inside an active transaction, and an unknown id yields null.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.Usuario;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NEVER)
public class UsuarioService {

	@PersistenceContext
	private EntityManager em;

	public Usuario findBy(Integer id) {
		return em.find(Usuario.class, id);
	}
}
