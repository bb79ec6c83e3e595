/*
 * Declares the local EJB contract for user and profile administration: saving, deleting and
 * loading users and permission profiles, and listing the screens, divisions, events and
 * notification panels a profile may grant. For each category, one method lists everything
 * available and a sibling lists what a given profile key already holds.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Form;
import br.com.zalleto.sip.persistence.entity.PainelNotificacoes;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.PerfilEventosVo;
import br.com.zalleto.sip.persistence.vo.PerfilPermissaoAndFormVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroUsuarioService {

    /**
     * The delete takes an Integer code, and the save takes the full Usuario. Both declare
     * BusinessException.
     */
    void deleteUsuario(Integer codigo) throws BusinessException;

    void saveUsuario(Usuario usuario) throws BusinessException;

    List<PerfilUsuarios> getPerfilUsuariosByUsuario(Integer codigoUsuario);

    Usuario getUsuarioCompleto(Integer codigo);

    List<Usuario> getAllUsuarios();

    List<PerfilUsuarios> getAllPerfilUsuario();

    void savePerfilUsuario(PerfilUsuarios perfilUsuario) throws BusinessException;

    void deletePerfilUsuario(Integer perfilUsuariosCodigo) throws BusinessException;

    PerfilUsuarios getPerfilUsuarioCompleto(Integer codigo);

    List<PerfilPermissaoAndFormVo> getTelasCalculo();

    /**
     * Takes the profile key. The input and calculation variants below follow the same pattern,
     * each paired with a no-argument method that lists all screens.
     */
    List<PerfilPermissaoAndFormVo> getPermissoesPerfilTelasEntrada(Integer pkPerfil);

    List<PerfilPermissaoAndFormVo> getPermissoesPerfilTelasCalculo(Integer pkPerfil);

    List<PerfilPermissaoAndFormVo> getTelasSaida();

    List<PerfilPermissaoAndFormVo> getPermissoesPerfilTelasSaida(Integer pkPerfil);

    List<Form> getOutrasTelas(Integer codigo);

    List<Form> getPermissoesPerfilOutrasTelas(Integer pkPerfil);

    List<Form> getTelasSipWeb(Integer pkPerfil);

    List<Form> getPermissoesPerfilSipWeb(Integer pkPerfil);

    /**
     * entidadeCodigo is the String code of the entidade whose divisions are listed.
     */
    List<Divisao> getDivisoes(String entidadeCodigo);

    List<Divisao> getPermissoesPerfilDivisoes(Integer pkPerfil);

    List<PerfilEventosVo> getEventos(String entidadeCodigo);

    List<PerfilEventosVo> getPermissoesPerfilEventos(Integer pkPerfil);

    List<PainelNotificacoes> getPermissoesPerfilPainelNotificacoes(Integer pkPerfil);

    List<PainelNotificacoes> getPainelNotificacoes();

    List<PerfilPermissaoAndFormVo> getTelasEntrada();
    
    List<PerfilEventosVo> getPerfilEventosVoByCodigoNome(String entidadeCodigo, String valor);
    
    /**
     * Takes the entidade first and the codigo second, like the method above it.
     */
    List<PerfilEventosVo> getPerfilEventosVoByCodigo(String entidade, String codigo);    
}
