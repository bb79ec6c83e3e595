/*
 * Local EJB interface for Sipcamposusuario lookups. It looks fields up by id or by column name
 * within an entidade code, or lists those for the trabalhador.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Sipcamposusuario;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface CampoUsuarioService {

    List<String> getCamposUsuario(String id, String entidadeCodigo);

    Map<String, String> findCamposUsuario(String nomeColuna, String entidadeCodigo);

    List<Sipcamposusuario> getCamposUsuarioTrabalhador();
    
}
