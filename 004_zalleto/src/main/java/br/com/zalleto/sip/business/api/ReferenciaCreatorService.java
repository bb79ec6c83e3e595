/*
 * Local EJB contract that builds a Referencia entity from a ReferenciaMinVo value object.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import javax.ejb.Local;

@Local
public interface ReferenciaCreatorService {

    Referencia create(ReferenciaMinVo referenciaMinVo);

}
