/*
 * Declares the local contract for saving, deleting and loading Pcmso records by int code, and for
 * building DadosCadastraisPcmsoVo from a Trabalhador; no method declares a checked exception.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Pcmso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.DadosCadastraisPcmsoVo;

import javax.ejb.Local;

@Local
public interface CadastroPcmsoService {

    void savePcmso(Pcmso pcmso);

    void deletePcmso(int codPcmso);

    Pcmso getPcmsoFetched(int codPcmso);

    DadosCadastraisPcmsoVo getDadosCadastrais(Trabalhador trabalhador);

}
