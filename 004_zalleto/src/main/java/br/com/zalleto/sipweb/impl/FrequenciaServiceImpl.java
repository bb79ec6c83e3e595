/*
 * Serves absence data to web service and portal callers. Period queries return holidays, leaves,
 * absences and premium leaves merged into FrequenciaVO lists, and log queries rebuild FrequenciaVO
 * entries for items included, changed or deleted in a period. Each period query runs one JPQL per
 * absence kind, picked from CONSULTAS by the kind and by the index POR_ENTIDADE, TODAS_ENTIDADES
 * or POR_MATRICULA_CONTRATO. It binds the same parameter map to all of them, then sorts and pages
 * the combined list in memory. getFaltasWS, getFaltasSipweb and getAfastamentosSipweb are single
 * queries by worker that skip this merge.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.SipLogService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.Periodo;
import br.com.zalleto.sip.persistence.entity.CidMovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.FeriasMovimentoColetivoItens;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimento;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.enums.TipoLog;
import br.com.zalleto.sipweb.api.FrequenciaService;
import br.com.zalleto.sipweb.vo.FaltaVo;
import br.com.zalleto.sipweb.vo.FrequenciaVO;
import br.com.zalleto.sipweb.vo.MovimentoSefipVo;
import br.com.zalleto.sipweb.vo.TipoAusencia;
import br.com.zalleto.sipweb.vo.ws.FaltaWsVo;
import br.com.zalleto.sipweb.vo.ws.FrequenciaRegistrosWsVO;
import br.com.zalleto.sipweb.vo.ws.afastamento.CidWsVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.joda.time.Interval;

/**
 * Gathers the absences from the tables of each kind (MOVTOFERIAS, MOVTOSEFIP, FALTAS,
 * MOVTOLICENCAPREMIO) with the web service queries kept in their entities, and the changes to
 * them from the audit log (SIPLOG).
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class FrequenciaServiceImpl implements FrequenciaService {

    /**
     * The "all workers" value of the :registro parameter of the entity queries.
     */
    private static final String TODOS_REGISTROS = "000000";

    /**
     * Indexes into the three-query arrays of CONSULTAS; the order inside each array must follow
     * these values.
     */
    private static final int POR_ENTIDADE = 0;
    private static final int TODAS_ENTIDADES = 1;
    private static final int POR_MATRICULA_CONTRATO = 2;

    /**
     * Holds entries for FERIAS, AFASTAMENTO, FALTA and LICENCA_PREMIO. getFrequencias looks up
     * each kind it is given, so every kind passed there needs an entry here.
     */
    private static final Map<TipoAusencia, String[]> CONSULTAS = new EnumMap<>(TipoAusencia.class);

    static {
        CONSULTAS.put(TipoAusencia.FERIAS, new String[]{FeriasMovimento.FeriasMovimentoSql.FIND_BY_ENTIDADE_PERIODO_WS,
            FeriasMovimento.FeriasMovimentoSql.FIND_BY_PERIODO_WS, FeriasMovimento.FeriasMovimentoSql.FIND_BY_ENTIDADE_MATRICULA_CONTRATO_PERIODO_WS});
        CONSULTAS.put(TipoAusencia.AFASTAMENTO, new String[]{MovimentoSefip.MovimentoSefipSql.FIND_BY_ENTIDADE_PERIODO_WS,
            MovimentoSefip.MovimentoSefipSql.FIND_BY_PERIODO_WS, MovimentoSefip.MovimentoSefipSql.FIND_BY_ENTIDADE_MATRICULA_CONTRATO_PERIODO_WS});
        CONSULTAS.put(TipoAusencia.FALTA, new String[]{Falta.FaltaSql.FIND_BY_ENTIDADE_PERIODO_WS,
            Falta.FaltaSql.FIND_BY_PERIODO_WS, Falta.FaltaSql.FIND_BY_ENTIDADE_MATRICULA_CONTRATO_PERIODO_WS});
        CONSULTAS.put(TipoAusencia.LICENCA_PREMIO, new String[]{LicencaPremioMovimento.LicencaPremioMovimentoSql.FIND_BY_ENTIDADE_PERIODO_WS,
            LicencaPremioMovimento.LicencaPremioMovimentoSql.FIND_BY_PERIODO_WS, LicencaPremioMovimento.LicencaPremioMovimentoSql.FIND_BY_ENTIDADE_MATRICULA_CONTRATO_PERIODO_WS});
    }

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SipLogService sipLogService;

    /**
     * The three log queries differ only in the logged action, and only inclusions also add
     * collective holiday items.
     */
    @Override
    public List<FrequenciaVO> getFrequenciasIncluidosWS(String entidade, Interval periodo, int startPosition, int maxResult) throws BusinessException {
        return getFrequenciasLogWS(entidade, periodo, SiplogAction.INCLUIU, true, startPosition, maxResult);
    }

    @Override
    public List<FrequenciaVO> getFrequenciasAlteradosWS(String entidade, Interval periodo, int startPosition, int maxResult) throws BusinessException {
        return getFrequenciasLogWS(entidade, periodo, SiplogAction.ALTEROU, false, startPosition, maxResult);
    }

    @Override
    public List<FrequenciaVO> getFrequenciasExcluidosWS(String entidade, Interval periodo, int startPosition, int maxResult) throws BusinessException {
        return getFrequenciasLogWS(entidade, periodo, SiplogAction.EXCLUIU, false, startPosition, maxResult);
    }

    @Override
    public List<FrequenciaVO> getFrequenciasWS(String entidade, Date dataInicial, Date dataFinal, int startPosition, int maxResult) {
        return getFrequencias(POR_ENTIDADE, Arrays.asList(TipoAusencia.values()), parametros(entidade, TODOS_REGISTROS, dataInicial, dataFinal), startPosition, maxResult);
    }

    @Override
    public List<FrequenciaVO> getFrequenciasWS(Date dataInicial, Date dataFinal, int startPosition, int maxResult) {
        // A null entity leaves :entidadeCodigo out of the map, to match the all-entities queries.
        return getFrequencias(TODAS_ENTIDADES, Arrays.asList(TipoAusencia.values()), parametros(null, TODOS_REGISTROS, dataInicial, dataFinal), startPosition, maxResult);
    }

    @Override
    public List<FrequenciaVO> getFrequenciasWS(String entidade, Date dataInicial, Date dataFinal, TipoAusencia tipo, int startPosition, int maxResult) {
        return getFrequencias(POR_ENTIDADE, Collections.singletonList(tipo), parametros(entidade, TODOS_REGISTROS, dataInicial, dataFinal), startPosition, maxResult);
    }

    @Override
    public List<FrequenciaVO> getFrequenciasByRegistroWS(String entidade, String registro, Date dataInicial, Date dataFinal, int startPosition, int maxResult) {
        return getFrequencias(POR_ENTIDADE, Arrays.asList(TipoAusencia.values()), parametros(entidade, registro, dataInicial, dataFinal), startPosition, maxResult);
    }

    @Override
    public List<FrequenciaVO> getFrequenciasByMatriculaContratoWS(String entidade, Integer matricula, Integer contrato, Date dataInicial, Date dataFinal, int startPosition, int maxResult) {
        // No registro is passed, so the map holds only the entity, period, matricula and contrato.
        // contrato must not be null because it is narrowed to a Short, the same type getFaltasWS
        // binds for t.contrato.
        Map<String, Object> parametros = parametros(entidade, null, dataInicial, dataFinal);
        parametros.put("matricula", matricula);
        parametros.put("contrato", contrato.shortValue());
        return getFrequencias(POR_MATRICULA_CONTRATO, Arrays.asList(TipoAusencia.values()), parametros, startPosition, maxResult);
    }

    @Override
    public List<FaltaWsVo> getFaltasWS(String entidade, Integer matricula, Short contrato) {
        // Returns only events whose classification is one of the five listed codes, ordered by
        // date, with no period limit.
        return em.createQuery("SELECT NEW " + FaltaWsVo.class.getName() + "(t.matricula, t.contrato, ev.eventoPK.codigo, ev.nome, fa.dias, fa.data) "
                + "FROM Falta fa JOIN fa.evento ev JOIN fa.trabalhador t "
                + "WHERE fa.entidadeCodigo = :entidade AND t.matricula = :matricula AND t.contrato = :contrato "
                + "AND ev.classificacao IN ('05','06','07','23','47') ORDER BY fa.data", FaltaWsVo.class)
                .setParameter("entidade", entidade)
                .setParameter("matricula", matricula)
                .setParameter("contrato", contrato)
                .getResultList();
    }

    @Override
    public List<FaltaVo> getFaltasSipweb(String cpf, Periodo periodo) {
        // Matches the worker by CPF across every entity and contract, within the period, inclusive
        // at both ends as BETWEEN defines.
        return em.createQuery("SELECT NEW " + FaltaVo.class.getName() + "(t.matricula, t.contrato, ev.nome, fa.dias, fa.data) "
                + "FROM Falta fa JOIN fa.evento ev JOIN fa.trabalhador t "
                + "WHERE t.documentosPessoais.cpf = :cpf AND fa.data BETWEEN :inicio AND :fim ORDER BY fa.data", FaltaVo.class)
                .setParameter("cpf", cpf)
                .setParameter("inicio", periodo.getInicio())
                .setParameter("fim", periodo.getFim())
                .getResultList();
    }

    @Override
    public List<MovimentoSefipVo> getAfastamentosSipweb(String cpf, Periodo periodo) {
        // Builds the JPQL from the constructor expression and MovimentoSefip's shared period
        // clause and ordering; the period clause uses :periodoInicio and :periodoFim.
        return em.createQuery(MovimentoSefipVo.JPQL_CONSTRUCTOR + "WHERE m.trabalhador.documentosPessoais.cpf = :cpf AND "
                + MovimentoSefip.MovimentoSefipSql.WHERE_FIND_PERIODO + MovimentoSefip.MovimentoSefipSql.ORDER_BY_PERIODO, MovimentoSefipVo.class)
                .setParameter("cpf", cpf)
                .setParameter("periodoInicio", periodo.getInicio())
                .setParameter("periodoFim", periodo.getFim())
                .getResultList();
    }

    /**
     * Every query in the loop receives every key of parametros, so each chosen query must declare
     * exactly those names; JPA rejects a parameter the query lacks. All rows of all kinds are read
     * before paging.
     */
    private List<FrequenciaVO> getFrequencias(int consulta, List<TipoAusencia> tipos, Map<String, Object> parametros, int startPosition, int maxResult) {
        List<FrequenciaVO> frequencias = new ArrayList<>();
        for (TipoAusencia tipo : tipos) {
            TypedQuery<FrequenciaVO> query = em.createQuery(CONSULTAS.get(tipo)[consulta], FrequenciaVO.class);
            parametros.forEach(query::setParameter);
            frequencias.addAll(query.getResultList());
        }
        // Paging comes after the merge because the rows come from several tables; rows are sorted
        // by start date.
        List<FrequenciaVO> pagina = pagina(frequencias, FrequenciaVO::getDataInicial, startPosition, maxResult);
        // Medical CIDs are loaded only for leave rows on the returned page, keyed by the row's
        // chave read as an integer, which limits the extra queries to the page size.
        for (FrequenciaVO frequencia : pagina) {
            if (frequencia.getTipoEnum() != null && frequencia.getTipoEnum().isAfastamento()) {
                frequencia.setCidsMedico(em.createQuery(CidMovimentoSefip.FIND_CID_BY_MOVIMENTO, CidWsVo.class)
                        .setParameter("id", Integer.valueOf(frequencia.getChave()))
                        .getResultList());
            }
        }
        return pagina;
    }

    /**
     * The log rows carry the key of the absence and the time of the change; the worker is read from
     * the REGISTRO= line of the logged text.
     */
    private List<FrequenciaVO> getFrequenciasLogWS(String entidade, Interval periodo, SiplogAction action, boolean incluirColetivas,
            int startPosition, int maxResult) throws BusinessException {
        // Runs one native query per absence kind. SipLogService supplies its text for the entity,
        // the TipoLog of the same name and the action. TipoLog.valueOf throws if a kind has no log
        // type of that name.
        Date inicio = periodo.getStart().toDate();
        Date fim = periodo.getEnd().toDate();
        List<FrequenciaVO> frequencias = new ArrayList<>();
        for (TipoAusencia tipo : TipoAusencia.values()) {
            String sql = sipLogService.getQueryNativeBy(entidade, TipoLog.valueOf(tipo.name()), action);
            for (Object linha : em.createNativeQuery(sql).setParameter("dataInicial", inicio).setParameter("dataFinal", fim).getResultList()) {
                // Each native row is an Object[] that FrequenciaRegistrosWsVO maps; entity, kind
                // and reason are set here from the arguments and the loop's kind.
                FrequenciaRegistrosWsVO registro = new FrequenciaRegistrosWsVO((Object[]) linha);
                FrequenciaVO frequencia = registro.toFrequenciaVO();
                frequencia.setEntidade(entidade);
                frequencia.setRegistro(sipLogService.getValorMantidoOfLog("REGISTRO", registro.getLogText(), null));
                frequencia.setTipo(tipo.getId());
                frequencia.setTipoEnum(tipo);
                frequencia.setMotivo(tipo.getDescricao());
                frequencias.add(frequencia);
            }
        }
        if (incluirColetivas) {
            // Collective holidays are stored without a log row per worker.
            for (Object linha : em.createNativeQuery(FeriasMovimentoColetivoItens.SQL_FIND_FREQUENCIA_VO_BY_PERIOD_NATIVE)
                    .setParameter("entidadeCodigo", entidade)
                    .setParameter("periodoInicio", inicio)
                    .setParameter("periodoFim", fim)
                    .getResultList()) {
                // Unlike the log rows, these mapped rows get no further fields set here.
                frequencias.add(new FrequenciaRegistrosWsVO((Object[]) linha).toFrequenciaVO());
            }
        }
        // Log results are ordered by change time, not by absence date. An empty page, one past the
        // end included, is reported as a BusinessException rather than an empty list.
        List<FrequenciaVO> pagina = pagina(frequencias, FrequenciaVO::getDataDaAlteracao, startPosition, maxResult);
        if (pagina.isEmpty()) {
            throw new BusinessException("Nenhuma ausência encontrada.");
        }
        return pagina;
    }

    /**
     * A null entity or registro is left out of the map rather than bound as null, so the query
     * variants without those parameters can take the same map.
     */
    private static Map<String, Object> parametros(String entidade, String registro, Date dataInicial, Date dataFinal) {
        Map<String, Object> parametros = new HashMap<>();
        if (entidade != null) {
            parametros.put("entidadeCodigo", entidade);
        }
        if (registro != null) {
            parametros.put("registro", registro);
        }
        parametros.put("periodoInicio", dataInicial);
        parametros.put("periodoFim", dataFinal);
        return parametros;
    }

    /**
     * Orders by the date and cuts the page; maxResult 0 takes every row from startPosition on.
     */
    private static List<FrequenciaVO> pagina(List<FrequenciaVO> frequencias, Function<FrequenciaVO, Date> data, int startPosition, int maxResult) {
        // Sorts the caller's list in place; rows with a null date go last.
        frequencias.sort(Comparator.comparing(data, Comparator.nullsLast(Comparator.naturalOrder())));
        if (startPosition >= frequencias.size()) {
            return new ArrayList<>();
        }
        // Example: 25 rows, startPosition 20 and maxResult 10 give fim = min(25, 30) = 25 and
        // return 5 rows. With startPosition 25 the method has already returned an empty list.
        int fim = maxResult > 0 ? Math.min(frequencias.size(), startPosition + maxResult) : frequencias.size();
        // The subList is copied so the page is no longer tied to the full list.
        return new ArrayList<>(frequencias.subList(startPosition, fim));
    }
}
