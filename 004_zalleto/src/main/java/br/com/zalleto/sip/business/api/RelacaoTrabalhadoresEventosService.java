/*
 * Local EJB contract offering a worker-events report as bytes and a list of
 * TrabalhadorWebserviceMiniVo entries for web-service use.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresEventosParameters;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorWebserviceMiniVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RelacaoTrabalhadoresEventosService {

    public byte[] getRelacaoTrabalhadorEventos(RelacaoTrabalhadoresEventosParameters param) throws BusinessException;

    /**
     * Filters arrive as plain strings, and no checked exception is declared, unlike the report
     * method.
     */
    public List<TrabalhadorWebserviceMiniVo> getTrabalhadoresPorEventoWs(String entidade, String evento, String ano, int inicio, int limite);

}
