/*
 * Declares a local EJB contract for reading, saving and deleting the records tied to Ponto days:
 * PontoEvento, PontoAviso, PontoMotivo, PontoTipoOcorrencia, extra columns and banco de horas
 * entries. Most operations select rows by registro plus a string entity code. The period is given
 * as an integer referencia code, a ReferenciaMinVo, a start Date or a Date range.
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

    List<Ponto> getPontos(String entidadeCodigo, Integer referenciaCodigo, String registro);

    Ponto getPontoByData(String entidadeCodigo, Integer referenciaCodigo, String registro, Date data);

    void updatePontos(List<Ponto> pontos);

    /**
     * Unlike updatePontos, this variant hands back a list of PontoMotivo after the update.
     */
    List<PontoMotivo> updatePontosAndPontoMotivo(List<Ponto> pontos);

    void deletePontoEvento(PontoEvento pontoEvento);

    List<PontoAviso> findAvisosOfPonto(Integer idPonto);

    void deletePontoMes(String entidadeCodigo, Integer referenciaCodigo, String registro);

    /**
     * This overload selects through a FilterEntity, while the one below takes a single registro;
     * both take the referencia as an int.
     */
    void disponibilizarParaFolhaPagamento(String codigoEntidade, FilterEntity filter, int referencia, boolean disponibilizar, Integer usuarioLogado) throws BusinessException;

    void deleteAllPontoMotivos(String entidadeCodigo, String registro, ReferenciaMinVo referencia);

    void deleteEventos(String codigoEntidade, String matricula, ReferenciaMinVo referencia);

    /**
     * The three deleteEventos overloads differ only in how the period is chosen: a
     * ReferenciaMinVo, a start Date, or the bundled CalculateUserParam.
     */
    void deleteEventos(String codigoEntidade, String matricula, Date inicio);

    void deleteAllPontoAvisos(String entidadeCodigo, String registro, ReferenciaMinVo referencia);

    void disponibilizarParaFolhaPagamento(String entidadeCodigo, String registro, int referencia, boolean disponibilizar, Integer usuarioLogado) throws BusinessException;

    List<PontoEvento> getPontoEventos(Integer referenciaCodigo, String entidadeCodigo, String registro);

    /**
     * This overload narrows by a list of ponto ids, where the one above uses the integer
     * referenciaCodigo.
     */
    List<PontoEvento> getPontoEventos(String codigoEntidade, String matricula, List<Integer> idsPonto);

    List<PontoAviso> getPontoAvisos(Integer referenciaCodigo, String entidadeCodigo, String registro);

    void savePontoEvento(PontoEvento pontoEvento, boolean isNovoPontoEvento, Usuario usuario, StatusEventosPonto etapa);

    List<PontoTipoOcorrencia> getPontoTipoOcorrencias(Integer referenciaCodigo, String entidadeCodigo, String registro);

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

    void deleteAllPontoEvento(String entidadeCodigo, String registro, ReferenciaMinVo referencia);

    /**
     * The deletePontoAvisosOfCalcule family selects by ReferenciaMinVo here, by CalculateUserParam
     * further down, and by a single dataPonto in the ByDate variant.
     */
    public void deletePontoAvisosOfCalcule(String entidadeCodigo, String registro, ReferenciaMinVo referencia);

    void deletePontoAvisosOfCalculeByDate(String entidadeCodigo, String registro, Date dataPonto);

    TipoOcorrencia getTipoOcorrenciaByCodigo(Integer codigo);

    List<PontoColunaExtraDecorator> getPontoColunasExtras(Integer referencia, String entidade, String registro);

    void saveColunasExtras(List<PontoColunaExtraDecorator> withValues);

    /**
     * Takes the same decorator list type that saveColunasExtras and getPontoColunasExtras use.
     */
    void saveBancoDeHorasByColunaLigadas(List<PontoColunaExtraDecorator> pontoColunasExtras);

    void deletePontoAvisosOfCalcule(CalculateUserParam params);

    void save(List<PontoAviso> avisos);

    Map<String, String> getRegistrosDoPonto(FilterEntity filter, String codigoEntidade, ReferenciaMinVo referencia);

    void deleteAllOcorrencias(String entidadeCodigo, String registro, ReferenciaMinVo referencia);

    /**
     * Takes an explicit inicio and fim Date pair, unlike the other deleteAll methods, which take a
     * ReferenciaMinVo.
     */
    public void deleteAllBancoHorasLancamento(String entidadeCodigo, String registro, Date inicio, Date fim);

    public void revertDataReferenciaPontoWeb(String entidadeCodigo, String registro, ReferenciaMinVo referencia);
}
