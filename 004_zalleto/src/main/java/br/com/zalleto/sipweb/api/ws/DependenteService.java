/*
 * Local EJB view listing the dependents of one worker, as web-service value objects.
 */
package br.com.zalleto.sipweb.api.ws;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.vo.ws.DependenteWsVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DependenteService {

    List<DependenteWsVo> findListWsBy(TrabalhadorPK trabalhadorPK);
}
