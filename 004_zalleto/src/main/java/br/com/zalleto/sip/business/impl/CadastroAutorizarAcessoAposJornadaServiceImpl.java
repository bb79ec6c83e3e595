/*
 * Saves and deletes PermissaoLimiteAcesso records and searches Usuario rows so a user can be
 * picked for them. A record with a null id gets one from the GEN_PERMISSAO_LIMITE_ACESSO generator
 * and is persisted, and any other record is merged. The user search matches either an exact
 * numeric code or a case-insensitive login prefix and returns at most ten users.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroAutorizarAcessoAposJornadaService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.persistence.entity.PermissaoLimiteAcesso;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Stateless
public class CadastroAutorizarAcessoAposJornadaServiceImpl implements CadastroAutorizarAcessoAposJornadaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private GenIdService genIdService;
    @EJB
    private AutoCompleteService autoCompleteService;

    @Override
    public void save(PermissaoLimiteAcesso permissaoLimiteAcesso) throws BusinessException {
        if (permissaoLimiteAcesso != null) {
            if (permissaoLimiteAcesso.getId() == null) {
                permissaoLimiteAcesso.setId(genIdService.getNext("GEN_PERMISSAO_LIMITE_ACESSO").intValue());
                em.persist(permissaoLimiteAcesso);
            } else {
                em.merge(permissaoLimiteAcesso);
            }
        } else {
            // A null record fails with NullPointerException instead of a BusinessException.
            throw new NullPointerException();
        }
    }

    @Override
    public void delete(int codigo) throws BusinessException {
        if (StringUtils.isNotBlank(String.valueOf(codigo))) {
            // An id with no stored record throws EntityNotFoundException, so a delete never passes
            // silently.
            PermissaoLimiteAcesso permissaoLimiteAcesso = em.find(PermissaoLimiteAcesso.class, codigo);
            if (permissaoLimiteAcesso != null) {
                em.remove(permissaoLimiteAcesso);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }

    }

    @Override
    public List<Usuario> getUsuariosByCodigoLogin(String valor) {
        Object valorParametro = null;

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT u FROM Usuario u WHERE 1=1 ");
        // Input made only of digits is parsed and compared exactly with the code, so "42" finds
        // only user 42. A digit string beyond the int range makes parseInt throw
        // NumberFormatException.
        if (NumberUtils.isDigits(valor)) {
            sql.append("AND u.codigo = :valor ");
            valorParametro = Integer.parseInt(valor);
        } else if (StringUtils.isNotBlank(valor)) {
            // Other non-blank input matches the start of the login regardless of case, so "ad"
            // finds "ADMIN".
            sql.append("AND UPPER(u.login) LIKE UPPER(:valor)||'%' ");
            valorParametro = valor;
        }

        sql.append("ORDER BY u.codigo ");

        TypedQuery<Usuario> query = em.createQuery(sql.toString(), Usuario.class);
        // Null or blank input binds no parameter and adds no filter, so the first ten users in
        // code order are returned.
        if (valorParametro != null) {
            query.setParameter("valor", valorParametro);
        }
        query.setMaxResults(10);
        return query.getResultList();
    }

}
