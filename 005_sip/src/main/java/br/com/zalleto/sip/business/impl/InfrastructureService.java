/*
 * Groups infrastructure lookups on one EntityManager: the last Sipdef script number, Form titles
 * and search, the flag stored in SipwebParam row 65 and its update, and a connection check that
 * counts Entidade rows. With no attribute declared, the container's default transaction applies,
 * which the update needs.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.Form;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class InfrastructureService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public Integer getUltimoScriptTabdef() {
        TypedQuery<Integer> query = em.createQuery("select s.ultimo from Sipdef s", Integer.class);
        return query.getSingleResult();
    }

    /**
     * Maps a URL to its page name (for example, /app/cadastro.xhtml becomes cadastro) and returns
     * that Form's toString. When no Form matches, it logs the name to stderr and returns an empty
     * string.
     */
    public String getScreenTitle(String url) {
        TypedQuery<Form> query = em.createQuery("select f from Form f where f.pageName = :pageName", Form.class);
        final String pageName = extractPageName(url);
        query.setParameter("pageName", pageName);
        try {
            Form form = query.getSingleResult();
            return form.toString();
        } catch (NoResultException e) {
            System.err.println("Nome da Tela não Encontrado: " + pageName);
            return "";
        }
    }

    public String extractPageName(String url) {
        // Only the segment after the last slash is kept, so a URL without slashes is used whole.
        String[] path = url.split("/");
        return path[path.length - 1].replace(".xhtml", "");
    }

    public List<Form> getScreens(String queryText) {
        TypedQuery<Form> query = em.createQuery("select f from Form f inner join fetch f.contexto c "
                    + "left join fetch c.contextoPai p where f.nome like :queryText "
                    + "or f.caption like :queryText "
                    + "or f.nomeAbreviado like :queryText "
                    + "or f.indent like :queryText", Form.class);
        // The text is wrapped in wildcards so it matches anywhere in nome, caption, nomeAbreviado
        // or indent. At most 10 Forms come back, each with its contexto and parent already
        // fetched.
        query.setParameter("queryText", "%" + queryText + "%");
        query.setMaxResults(10);
        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    public Boolean isUsuarioDoCartaoDePontoWeb() {
        // Yields true only when keyvalue is exactly the string 'true'; a null or any other text
        // gives false.
        String ql
                = " select coalesce("
                + " case "
                + "  when coalesce(p.keyvalue, 'false') = 'true' then "
                + "    true "
                + "  else "
                + "    false end, false) "
                + " from SipwebParam p where p.id = 65 ";
        return em.createQuery(ql, Boolean.class).getSingleResult();
    }

    public void updateUsuarioDoCartaoDePontoWebParam(Boolean newValue) {
        String ql
                = " update SipwebParam p set p.keyvalue = :newValueLiteral where p.id = 65";
        em.createQuery(ql)
                .setParameter("newValueLiteral", newValue.toString())
                .executeUpdate();
    }

	public boolean checkDatabaseConnection() {
        final String jpql =
			"select "
			+ "count(e.codigo) "
		+ "from Entidade e ";
        Long qtde = em.createQuery(jpql, Long.class).getSingleResult();
        // Returns false when the Entidade table is empty.
        return qtde > 0;
	}

}
