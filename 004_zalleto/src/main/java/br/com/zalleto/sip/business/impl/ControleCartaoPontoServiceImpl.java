package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.ControleCartaoPontoService;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Classe de serviços. Utilize para armazenar toda a regra de negócio de sua aplicação.
 * 
 * Salve, delete, altere ou crie entidades nesta classe. É permitido ter mais que uma classe de serviço. Ou seja, criar mais de uma classe serviço, desde
 * que isso seja necessário para organização de sua aplicação. Tome cuidado para que se tenha uma solução simples, ao invés de muitas classes de serviço
 * para simples crud de entidades.
 * 
 */
@Stateless
public class ControleCartaoPontoServiceImpl implements ControleCartaoPontoService {

	/**
	 * Injeção da interface de sistemas de persistência. A classe EntityManager trata-se de uma interface Application. Não é possível usá-la fora de um
	 * container, desta forma o container vai injetar a interface para que possamos usá-la.
	 * 
	 * A anotação @PersistenceContext informa o container qual é a unidade de persistência que ele deve conectar.
	 * 
	 */
	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@Override
	public String sayHello() {
		// setMaxResults(1) makes the query return at most one row, so getSingleResult never sees
		// several. With no Usuario rows, getSingleResult throws NoResultException.
		return (String) em.createQuery("select u.nome from Usuario u").setMaxResults(1).getSingleResult();
	}

}
