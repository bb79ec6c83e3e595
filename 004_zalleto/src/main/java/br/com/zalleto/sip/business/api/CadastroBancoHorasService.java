/*
 * Local EJB contract for the hour bank. It covers parameter setup and deletion, recording entries,
 * and checking overtime before it is stored. It also produces analytic and synthetic reports
 * returned as files, vigencia periods per worker, and balance value objects for the web service
 * layer. Almost every operation declares BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.BancoHorasLancamento;
import br.com.zalleto.sip.persistence.entity.BancoHorasParametros;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBancoHorasParameters;
import br.com.zalleto.sipweb.vo.ws.BancoHorasAnaliticoWsVo;
import br.com.zalleto.sipweb.vo.ws.BancoHorasSaldoWsVo;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroBancoHorasService {

    void saveParametros(BancoHorasParametros parametros) throws BusinessException;

    void delete(Integer id) throws BusinessException;

    /**
     * The three validarHorasExtras overloads return void, so a rejected overtime total is
     * signalled only by throwing BusinessException. They take the worker, event, total and date
     * separately, the same plus an id, or a whole Eventuais.
     */
    void validarHorasExtras(Trabalhador trabalhador, Evento evento, Double total, Date data) throws BusinessException;

    void validarHorasExtras(Trabalhador trabalhador, Evento evento, Double total, Date data, Integer id) throws BusinessException;

    void validarHorasExtras(Eventuais eventual) throws BusinessException;

    /**
     * Both report methods also declare plain Exception, so callers must handle any checked
     * failure.
     */
    File getRelacaoBancoHorasAnalitico(RelacaoBancoHorasParameters parameters) throws BusinessException, Exception;

    File getRelacaoBancoHorasSintetico(RelacaoBancoHorasParameters parameters) throws BusinessException, Exception;

    /**
     * The entidade is identified by a String code here, while the balance methods take a TrabalhadorPK.
     */
    List<RelacaoVigenciasVo> getVigencias(String entidadeCodigo) throws BusinessException;

    void saveLancamento(BancoHorasLancamento lancamento) throws BusinessException;

    /**
     * The balance is computed for the given worker at the given date.
     */
    BancoHorasSaldoWsVo getSaldoBancoHorasWsVo(TrabalhadorPK trabalhadorPK, Date data) throws BusinessException;

    BancoHorasAnaliticoWsVo getSaldoAnaliticoBancoHorasWsVo(TrabalhadorPK trabalhadorPK, Date data) throws BusinessException;

}
