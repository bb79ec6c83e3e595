/*
 * Local contract for maintaining time-card configuration. It covers Jornada schedules and their
 * days, hour-extra, falta and vale-alimentação parameters, occurrence types, feriados, pontos
 * facultativos (including nominal ones), hour compensation, eventual, alternate and collective
 * schedules, shift swaps, schedule bookings, punches and change reasons. Most entities share an
 * overloaded save, which the compiler resolves from the static type of the argument. Deletes are
 * mostly named per entity and keyed by an Integer codigo or a composite key. The business
 * exception types each method declares differ from method to method.
 */
package br.com.zalleto.sip.business.api.cartaoponto;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.BusinessRuntimeException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.AgendamentoDeJornada;
import br.com.zalleto.sip.persistence.entity.CompensacaoHoras;
import br.com.zalleto.sip.persistence.entity.CompensacaoHorasPK;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaAlternada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaPK;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;
import br.com.zalleto.sip.persistence.entity.ParametroFalta;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;
import br.com.zalleto.sip.persistence.entity.ParametroValeAlimentacao;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoFacultativoNominal;
import br.com.zalleto.sip.persistence.entity.PontoFacultativoPK;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.vo.CadastroJornadaColetivaParameters;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.TrabalhadorJornadaColetivaVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.BatidaSipwebVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoMotivoAlteracaoVo;
import br.com.zalleto.sipweb.vo.PontoHorasExtrasVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface CartaoDePontoService {

    void save(Jornada jornada, boolean salvarEmpresasDoGrupo) throws BusinessExceptionRollbackEJB;

    /**
     * Every delete overload takes a single reference-type argument, so delete(null) does not
     * compile without a cast; the same holds for getFetched(null).
     */
    void delete(Jornada jornada) throws BusinessExceptionRollbackEJB;

    void delete(JornadaDiaPK jornadaDiaPK) throws BusinessExceptionRollbackEJB;

    void verificaJornadaDiaExclusao(JornadaDiaPK jornadaDiaPK) throws BusinessExceptionRollbackEJB;

    /**
     * Jornada codes are Short throughout, the same type findNextCodigoJornada returns.
     */
    Jornada getJornada(String entidadeCodigo, Short codigo);

    void save(ParametroHoraExtra parametro) throws BusinessExceptionRollbackEJB;

    void deleteParametroHoraExtra(Integer codigo) throws BusinessExceptionRollbackEJB;

    void replicarParametroHoraExtra(ParametroHoraExtra parametro);

    void save(ParametroFalta parametro) throws BusinessException;

    void deleteParametroFalta(Integer codigo) throws BusinessException;

    void replicarParametroFalta(ParametroFalta parametro);

    void deleteTipoOcorrencia(Integer codigo) throws BusinessException;

    void save(TipoOcorrencia tipoOcorrencia) throws NullEntityException, BusinessException;

    List<Feriado> getFeriados();

    void save(Feriado feriado) throws BusinessException;

    void deleteFeriado(Integer codigo) throws BusinessException;

    /**
     * The two ponto facultativo saves differ in their boolean flag and in what they declare:
     * BusinessException here, NullEntityException for the nominal variant.
     */
    void save(PontoFacultativo pontoFacultativo, boolean replicarNasEmpresasDoGrupo) throws BusinessException;

    void deletePontoFacultativo(PontoFacultativoPK pontoFacultativoPK) throws BusinessException;

    PontoFacultativo getFetched(PontoFacultativoPK pontoFacultativoPK);

    List<PontoFacultativo> getPontosFacultativos(Date dataInicial, Date dataFinal);

    /**
     * mesInicial and mesFinal are both Date, so swapping them compiles without error; the same
     * holds for the date pairs of the period lookups and findBatidas.
     */
    PontoHorasExtrasVo getPontoHorasExtrasVoByPeriodoMatricula(String entidadeCodigo, Date mesInicial, Date mesFinal, Integer matricula);

    void save(CompensacaoHoras compensacaoHoras) throws BusinessException;

    void deleteCompensacaoHoras(CompensacaoHorasPK compensacaoHorasPK) throws BusinessException;

    CompensacaoHoras getFetched(CompensacaoHorasPK compensacaoHorasPK);

    Jornada getJornadaAndDias(String entidadeCodigo, Short codigo);

    List<Feriado> getFeriadosByPeriodo(Date dataInicial, Date dataFinal);

    List<Jornada> findAllJornadas(String entidadeCodigo);

    /**
     * save declares BusinessException, while deleteJornadaEventual declares no exception.
     */
    void save(JornadaEventual jornadaEventual) throws BusinessException;

    void deleteJornadaEventual(Integer codigo);

    void save(JornadaAlternada jornadaAlternada);

    void delete(Integer codigo);

    void delete(PontoFacultativoNominal pontoFacultativoNominal) throws BusinessException;

    void save(PontoFacultativoNominal pontoFacultativoNominal, boolean salvarEmpresasDoGrupo) throws NullEntityException;

    /**
     * The six replicar and six deletar methods below share one argument type, so the method
     * chosen, not the argument, selects the grouping. The groupings are cargo, jornada, divisão,
     * subdivisão, unidade and local de trabalho, the same dimensions the collective schedule
     * filter offers.
     */
    void replicarPontoFacultativoNominalPorCargo(PontoFacultativoNominal pontoFacultativoNominal);

    void replicarPontoFacultativoNominalPorJornada(PontoFacultativoNominal pontoFacultativoNominal);

    void replicarPontoFacultativoNominalPorDivisao(PontoFacultativoNominal pontoFacultativoNominal);

    void replicarPontoFacultativoNominalPorSubdivisao(PontoFacultativoNominal pontoFacultativoNominal);

    void replicarPontoFacultativoNominalPorUnidade(PontoFacultativoNominal pontoFacultativoNominal);

    void replicarPontoFacultativoNominalPorLocalTrabalho(PontoFacultativoNominal pontoFacultativoNominal);

    void deletarPontoFacultativoNominalPorCargo(PontoFacultativoNominal pontoFacultativoNominal);

    void deletarPontoFacultativoNominalPorJornada(PontoFacultativoNominal pontoFacultativoNominal);

    void deletarPontoFacultativoNominalPorDivisao(PontoFacultativoNominal pontoFacultativoNominal);

    void deletarPontoFacultativoNominalPorSubdivisao(PontoFacultativoNominal pontoFacultativoNominal);

    void deletarPontoFacultativoNominalPorUnidade(PontoFacultativoNominal pontoFacultativoNominal);

    void deletarPontoFacultativoNominalPorLocalTrabalho(PontoFacultativoNominal pontoFacultativoNominal);

    List<PontoTrocaTurno> getTrocasDeTurno(String entidadeCodigo, String registro);

    void deletePontoTrocaTurno(Integer codigo) throws BusinessExceptionRollbackEJB;

    void save(PontoTrocaTurno pontoTrocaTurno) throws NullEntityException;

    List<Feriado> getFeriadosByReferencia(ReferenciaMinVo referencia);

    /**
     * value and entidadeCodigo are both String, so the compiler does not check their order.
     */
    List<Jornada> getJornadasByCodigoOrNome(String value, String entidadeCodigo);

    JornadaDia getJornadaDiaByData(String entidadeCodigo, Jornada jornada, Date data);

    AgendamentoDeJornada findAgendamentoDeJornada(Integer codigo);

    /**
     * The registro, ano and mes arguments are all String, so only their position tells them apart.
     * This is the one method here that declares BusinessRuntimeException.
     */
    AgendamentoDeJornada createAgendamentoDeJornada(String entidadeCodigo, String registro, String ano, String mes) throws BusinessRuntimeException;

    void deleteAgendamento(Integer codigo);

    void save(AgendamentoDeJornada agendamento);

    /**
     * These two signatures repeat those of CadastroJornadaColetivaService, with the entity code
     * passed first.
     */
    List<TrabalhadorJornadaColetivaVo> getTrabalhadoresForJornadaColetiva(String entidade, CadastroJornadaColetivaParameters parameters);

    void save(CadastroJornadaColetivaParameters parameters);

    void deleteJornadaColetiva(Integer codigo) throws NullEntityException;

    List<TrabalhadorJornadaColetivaVo> getTrabalhadoresByJornadaEventual(CadastroJornadaColetivaParameters parameters);

    List<BatidaSipwebVo> findBatidas(String entidadeCodigo, String pis, Date dataInicial, Date dataFinal);

    /**
     * Unlike the other saves, this one returns the JornadaDia. Its second argument,
     * jornadaAlternada, is typed Jornada, not JornadaAlternada.
     */
    JornadaDia save(JornadaDia jornadaDia, Jornada jornadaAlternada, JornadaDiaSemana jornadaDiaSemana);

    void save(ParametroValeAlimentacao parametro) throws BusinessException;

    void deleteParametroValeAlimentacao(Integer codigo) throws BusinessException;

    void replicarParametroValeAlimentacao(ParametroValeAlimentacao parametroValeAlimentacao);

    /**
     * Reports existence as a boolean, whereas save(Feriado) declares BusinessException.
     */
    boolean checkIfFeriadoExists(Feriado feriado);

    List<PontoMotivoAlteracaoVo> findMotivosAlteracao();

    Short findNextCodigoJornada(String entidadeCodigo);
    
}
