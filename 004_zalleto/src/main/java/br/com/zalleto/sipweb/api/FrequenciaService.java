package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.Periodo;
import br.com.zalleto.sipweb.vo.FaltaVo;
import br.com.zalleto.sipweb.vo.FrequenciaVO;
import br.com.zalleto.sipweb.vo.MovimentoSefipVo;
import br.com.zalleto.sipweb.vo.TipoAusencia;
import br.com.zalleto.sipweb.vo.ws.FaltaWsVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import org.joda.time.Interval;

/**
 * Absences of the workers (holidays, leaves of absence, absences and premium leaves) for the web
 * service and the portal. The *WS lists are paged by startPosition and maxResult over the absences
 * in start date order.
 */
@Local
public interface FrequenciaService {

    /**
     * Absences whose log records an inclusion in the interval. An empty page is a
     * BusinessException, which the web service answers with 404.
     */
    List<FrequenciaVO> getFrequenciasIncluidosWS(String entidade, Interval periodo, int startPosition, int maxResult) throws BusinessException;

    List<FrequenciaVO> getFrequenciasAlteradosWS(String entidade, Interval periodo, int startPosition, int maxResult) throws BusinessException;

    List<FrequenciaVO> getFrequenciasExcluidosWS(String entidade, Interval periodo, int startPosition, int maxResult) throws BusinessException;

    List<FrequenciaVO> getFrequenciasWS(String entidade, Date dataInicial, Date dataFinal, int startPosition, int maxResult);

    List<FrequenciaVO> getFrequenciasWS(Date dataInicial, Date dataFinal, int startPosition, int maxResult);

    List<FrequenciaVO> getFrequenciasWS(String entidade, Date dataInicial, Date dataFinal, TipoAusencia tipo, int startPosition, int maxResult);

    List<FrequenciaVO> getFrequenciasByRegistroWS(String entidade, String registro, Date dataInicial, Date dataFinal, int startPosition, int maxResult);

    List<FrequenciaVO> getFrequenciasByMatriculaContratoWS(String entidade, Integer matricula, Integer contrato, Date dataInicial, Date dataFinal, int startPosition, int maxResult);

    List<FaltaWsVo> getFaltasWS(String entidade, Integer matricula, Short contrato);

    /**
     * Absences in the period of every contract of the CPF.
     */
    List<FaltaVo> getFaltasSipweb(String cpf, Periodo periodo);

    /**
     * Leaves of absence in the period of every contract of the CPF.
     */
    List<MovimentoSefipVo> getAfastamentosSipweb(String cpf, Periodo periodo);
}
