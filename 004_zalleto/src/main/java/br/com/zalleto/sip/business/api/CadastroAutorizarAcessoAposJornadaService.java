/*
 * Local EJB contract for saving and deleting PermissaoLimiteAcesso grants by id, and for finding
 * Usuario records by a code or login filter when a grant is being assigned.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.PermissaoLimiteAcesso;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroAutorizarAcessoAposJornadaService {

    public void save(PermissaoLimiteAcesso permissao) throws BusinessException;

    public void delete(int id) throws BusinessException;

    public List<Usuario> getUsuariosByCodigoLogin(String codigoLogin);

}
