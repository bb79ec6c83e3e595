/*
 * Declares the local contract for Substituicao records, saved with a novo flag and deleted by int
 * code. It also finds workers by registro or name and derives an Eventuais and a
 * HistoricoTrabalhadorCargo from a substitution. Eventuais can then be saved on their own.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorCargo;
import br.com.zalleto.sip.persistence.entity.Substituicao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroSubstituicaoService {

    void saveSubstituicao(Substituicao substituicao, boolean novo) throws BusinessException;

    void deleteSubstituicao(int codigo) throws BusinessException;

    List<Trabalhador> getTrabalhadorByRegistroNome(String registroOuNome);

    Substituicao getRegistroSubstituicaoCompleto(Integer codigoSubstituicao);

    /**
     * Takes an instance of the target type together with the Substituicao and returns that type;
     * the next method follows the same pattern, so callers should use the returned object.
     */
    Eventuais getEventuaisFromSubstituicao(Eventuais eventuais, Substituicao substituicao);

    HistoricoTrabalhadorCargo getHistoricoTrabalhadorCargoFromSubstituicao(HistoricoTrabalhadorCargo historicoTrabalhadorCargo, Substituicao sub);

    void saveEventual(Eventuais eventuais) throws BusinessException;
    
}
