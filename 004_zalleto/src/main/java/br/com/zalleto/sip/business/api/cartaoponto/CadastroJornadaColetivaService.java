/*
 * Local EJB contract for saving a collective work schedule built from selection parameters and for
 * listing the workers those parameters' filters match.
 */
package br.com.zalleto.sip.business.api.cartaoponto;

import br.com.zalleto.sip.persistence.vo.CadastroJornadaColetivaParameters;
import br.com.zalleto.sip.persistence.vo.TrabalhadorJornadaColetivaVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroJornadaColetivaService {

    public void save(CadastroJornadaColetivaParameters parameters);

    public List<TrabalhadorJornadaColetivaVo> findTrabalhadores(String entidadeCodigo, CadastroJornadaColetivaParameters parameters);

}
