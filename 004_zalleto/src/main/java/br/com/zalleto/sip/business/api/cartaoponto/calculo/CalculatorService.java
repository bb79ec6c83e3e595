/*
 * Declares a local EJB contract for reading, saving and deleting the records tied to Ponto days:
 * PontoEvento, PontoAviso, PontoMotivo, PontoTipoOcorrencia, extra columns and banco de horas
 * entries. Most operations select rows by matricula plus either an integer entity id or a string
 * entity code. The period is given as a mesAno string, a ReferenciaMinVo, a start Date or a Date
 * range.
 */
package br.com.zalleto.sip.business.api.cartaoponto.calculo;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.business.impl.cartaoponto.calculo.CalculateUserParam;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoMotivo;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.PontoColunaExtraDecorator;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface CalculatorService {

    List<Ponto> getPontos(String matricula, Integer idEntidade, String mesAno);

    Ponto getPontoByData(String matricula, Integer idEntidade, String mesAno, Date data);

    void updatePontos(List<Ponto> pontos);

    /**
     * Unlike updatePontos, this variant hands back a list of PontoMotivo after the update.
     */
    List<PontoMotivo> updatePontosAndPontoMotivo(List<Ponto> pontos);

    void deletePontoEvento(PontoEvento pontoEvento);

    List<PontoAviso> findAvisosOfPonto(Integer idPonto);

    void deletePontoMes(String matricula, Integer idEntidade, String mesAno);

    /**
     * This overload selects through a FilterEntity, while the one below takes a single matricula;
     * both take mesAno as an int, where other methods take it as a String.
     */
    void disponibilizarParaFolhaPagamento(String codigoEntidade, FilterEntity filter, int mesAno, boolean emFerias, Integer idCompetencia) throws BusinessException;

    void deleteAllPontoMotivos(String matricula, String codigoEntidade, ReferenciaMinVo referencia);

    void deleteEventos(String codigoEntidade, String matricula, ReferenciaMinVo referencia);

    /**
     * The three deleteEventos overloads differ only in how the period is chosen: a
     * ReferenciaMinVo, a start Date, or the bundled CalculateUserParam.
     */
    void deleteEventos(String codigoEntidade, String matricula, Date inicio);

    void deleteAllPontoAvisos(String matricula, String codigoEntidade, ReferenciaMinVo referencia);

    void disponibilizarParaFolhaPagamento(String matricula, String codigoEntidade, int mesAno, boolean emFerias, Integer idCompetencia) throws BusinessException;

    List<PontoEvento> getPontoEventos(Integer idEntidade, String matricula, String mesAno);

    /**
     * This overload narrows by a list of event ids and a string entity code, where the one above
     * uses an integer entity id and mesAno.
     */
    List<PontoEvento> getPontoEventos(String codigoEntidade, String matricula, List<Integer> idsEvento);

    List<PontoAviso> getPontoAvisos(Integer idEntidade, String matricula, String mesAno);

    void savePontoEvento(PontoEvento pontoEvento, boolean manual, Usuario usuario, StatusEventosPonto etapa);

    List<PontoTipoOcorrencia> getPontoTipoOcorrencias(Integer idEntidade, String matricula, String mesAno);

    List<TipoOcorrencia> getTipoOcorrenciaByCodigoOrNome(String filtro);

    List<PontoMotivo> getPontoMotivoByCodigoOrNome(String filtro);

    TipoOcorrencia getTipoOcorrenciaByNome(String name);

    void savePontoTipoOcorrencia(PontoTipoOcorrencia pontoTipoOcorrencia);

    /**
     * This is the only delete here that declares BusinessException, so callers must catch or
     * propagate it, unlike with savePontoTipoOcorrencia.
     */
    void deletePontoTipoOcorrencia(PontoTipoOcorrencia pontoTipoOcorrencia) throws BusinessException;

    void deleteEventos(CalculateUserParam params);

    void deleteAllPontoEvento(String matricula, String codigoEntidade, ReferenciaMinVo referencia);

    /**
     * The deletePontoAvisosOfCalcule family selects by ReferenciaMinVo here, by CalculateUserParam
     * further down, and by a single dataPonto in the ByDate variant.
     */
    public void deletePontoAvisosOfCalcule(String matricula, String codigoEntidade, ReferenciaMinVo referencia);

    void deletePontoAvisosOfCalculeByDate(String matricula, String codigoEntidade, Date dataPonto);

    TipoOcorrencia getTipoOcorrenciaByCodigo(Integer codigo);

    List<PontoColunaExtraDecorator> getPontoColunasExtras(Integer idEntidade, String matricula, String mesAno);

    void saveColunasExtras(List<PontoColunaExtraDecorator> withValues);

    /**
     * Takes the same decorator list type that saveColunasExtras and getPontoColunasExtras use.
     */
    void saveBancoDeHorasByColunaLigadas(List<PontoColunaExtraDecorator> pontoColunasExtras);

    void deletePontoAvisosOfCalcule(CalculateUserParam params);

    void save(List<PontoAviso> avisos);

    Map<String, String> getRegistrosDoPonto(FilterEntity filter, String codigoEntidade, ReferenciaMinVo referencia);

    void deleteAllOcorrencias(String matricula, String codigoEntidade, ReferenciaMinVo referencia);

    /**
     * Takes an explicit inicio and fim Date pair, unlike the other deleteAll methods, which take a
     * ReferenciaMinVo.
     */
    public void deleteAllBancoHorasLancamento(String matricula, String codigoEntidade, Date inicio, Date fim);

    /**
     * Here the parameter named inicio is a ReferenciaMinVo, not a Date as in the other methods
     * that take an inicio.
     */
    public void revertDataReferenciaPontoWeb(String matricula, String codigoEntidade, ReferenciaMinVo inicio);
}
