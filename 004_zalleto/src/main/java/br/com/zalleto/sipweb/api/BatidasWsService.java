package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.vo.ws.BatidaExternaWsVo;
import br.com.zalleto.sipweb.vo.ws.BatidaWsVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Punches (PontoWeb) sent by outside time-clock systems through the web service.
 */
@Local
public interface BatidasWsService {

    /**
     * Stores the punch of the worker given by entidadeCodigo and registro and returns its NSR.
     * Dates are "dd-MM-yyyy HH:mm" (dataHora) and "dd-MM-yyyy" (dataReferencia).
     */
    Integer save(BatidaWsVo batidaWsVo) throws BusinessException;

    /**
     * The punch with this NSR; ClassNotFoundException when there is none.
     */
    BatidaWsVo findBy(Integer id) throws ClassNotFoundException;

    /**
     * The last punches of the worker, most recent first.
     */
    List<BatidaWsVo> findLastsBy(TrabalhadorPK trabalhadorPK, int quantidadeRegistro);

    List<BatidaExternaWsVo> findBatidasOfTrabalhadorByPeriodo(String numeroCartao, Date dataInicial, Date dataFinal);
}
