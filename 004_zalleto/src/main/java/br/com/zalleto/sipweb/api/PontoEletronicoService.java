package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.vo.PontoOfTrabalhadorVo;
import br.com.zalleto.sipweb.vo.PontosOfTrabalhadorVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Electronic time clock of the portal: punches registered by card number (PONTO_WEB), their
 * history and the supervisor's view.
 */
@Local
public interface PontoEletronicoService {

    /**
     * Registers a punch for the active worker holding the card, who must be authorised for the
     * alternative time clock. tipo is the PontoWebTipo id.
     */
    void registrarPontoWeb(Date dataHora, String numeroCartao, Double latitude, Double longitude, String ip, Integer tipo) throws BusinessException;

    /**
     * Punches whose reference date falls in the month or in the attendance period of the
     * reference.
     */
    List<PontoWeb> getRegistrosPontoWeb(TrabalhadorPK trabalhadorPK, ReferenciaMinVo referencia);

    /**
     * Punches of the last dias days, grouped by worker: of the given worker, or else of every
     * worker of the subdivisions.
     */
    List<PontosOfTrabalhadorVo> findBatidasWithPontoEletronico(List<Subdivisao> subdivisoes, Trabalhador trabalhador, int dias);

    List<PontoOfTrabalhadorVo> findBatidasOfTrabalhadorWithPontoEletronico(String entidadeCodigo, String registro, Date periodoInicio, Date periodoFim);

    /**
     * PDF of the punch history.
     */
    byte[] buildReportHistoricoOfBatida(String entidadeCodigo, String registro, Date periodoInicio, Date periodoFim, List<PontoOfTrabalhadorVo> batidas) throws BusinessException;
}
