package br.com.zalleto.sipweb.api.ws;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sipweb.vo.ws.HoleriteWsVo;

import java.util.List;

import javax.ejb.Local;

/**
 * Payslip data of an entity's reference for the PRESSEM integration, one page of workers at a
 * time.
 */
@Local
public interface PressemService {

    List<HoleriteWsVo> getListBy(String entidade, String mes, String ano, ReferenciaTipo referenciaTipo, int startPosition, int maxResult) throws BusinessException;
}
