/*
 * Lists the profiles a user belongs to, running outside any container transaction.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED )
public class PerfilUsuarioService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

	/**
	 * The join through usuarios restricts the result to profiles linked to that user code. The
	 * left join on trabalhador does not filter, and DISTINCT removes any duplicate profiles the
	 * joins produce.
	 */
	public List<PerfilUsuarios> getListBy(int codUsuario) {

		return em
			.createQuery("SELECT DISTINCT pu "
				+ "FROM PerfilUsuarios pu "
				+ "JOIN pu.usuarios us "
				+ "LEFT JOIN us.trabalhador "
				+ "WHERE us.codigo = :usuarioId")
			.setParameter("usuarioId", codUsuario).getResultList();
    }
    
    
}
