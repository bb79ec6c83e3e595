/*
 * Gathers the data for a detailed time-card report for one entity. Each constructor loads the
 * entity's column parameters at once. Then, for each worker registro, the code fits the date range
 * to the worker's vinculo and reads the extra-column values, occurrences, warnings and hour-bank
 * balances. The dataInicio and dataFim fields are shared mutable state: setPeriodoByVinculo
 * rewrites them, and most registro-based methods call it before they query. with(registro) must
 * run before getColunaLigadaQuantidade, because only loadColunasLigadas fills colunasLigadas.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.PontoColunaExtra;
import br.com.zalleto.sip.persistence.entity.PontoManutencaoParam;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.enums.TipoFiltroRelatorio;
import br.com.zalleto.sip.persistence.enums.VinculoPeriodoPonto;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.Duration;

public class EspelhoDetalhadoData {

  private EntityManager entityManager;
  private String entidadeCodigo;
  /**
   * These are the period bounds that every dated query binds. The constructors seed them, and
   * setPeriodoByVinculo may overwrite them for each worker, so they hold the range of the last
   * registro resolved.
   */
  private Date dataInicio;
  private Date dataFim;
  private List<PontoManutencaoParam> colunaLigadaParametros;
  private List<PontoColunaExtra> colunasLigadas;
  private ReferenciaMinVo referencia;
  /**
   * Caches the period type by vinculo code. Entries are stored under the code read from the
   * worker's row, but lookups use the vinculo argument the caller passes.
   */
  Map<String, VinculoPeriodoPonto> vinculoPeriodoPontoMap = new HashMap<>();
  private TipoFiltroRelatorio tipoFiltroRelatorio;

  public EspelhoDetalhadoData(EntityManager em, String entidadeCodigo, Date dataInicio, Date dataFim, TipoFiltroRelatorio tipoFiltroRelatorio) {
    this.entityManager = em;
    this.entidadeCodigo = entidadeCodigo;
    this.dataInicio = dataInicio;
    this.dataFim = dataFim;
    this.tipoFiltroRelatorio = tipoFiltroRelatorio;
    loadColunaLigadaParametros();
  }

  public EspelhoDetalhadoData(EntityManager em, String entidadeCodigo, ReferenciaMinVo referencia, Date dataInicio, Date dataFim, TipoFiltroRelatorio tipoFiltroRelatorio) {
    this.entityManager = em;
    this.entidadeCodigo = entidadeCodigo;
    this.referencia = referencia;
    this.dataInicio = dataInicio;
    this.dataFim = dataFim;
    this.tipoFiltroRelatorio = tipoFiltroRelatorio;
    loadColunaLigadaParametros();
  }

  /**
   * With a null referencia both dates stay null, and nothing later sets them, because
   * setPeriodoByVinculo only rewrites them when a referencia is present.
   */
  public EspelhoDetalhadoData(EntityManager em, String entidadeCodigo, ReferenciaMinVo referencia, TipoFiltroRelatorio tipoFiltroRelatorio) {
    this.entityManager = em;
    this.entidadeCodigo = entidadeCodigo;
    if (referencia != null) {
      this.referencia = referencia;
      this.dataInicio = referencia.getPrimeiroDiaFrequencia();
      this.dataFim = referencia.getUltimoDiaFrequencia();
    }
    this.tipoFiltroRelatorio = tipoFiltroRelatorio;
    loadColunaLigadaParametros();
  }

  /**
   * Runs from every constructor, so getColunaLigadaParametros and getCountColunasLigadas work
   * before any registro is given.
   */
  private void loadColunaLigadaParametros() {
    String ql = "select p from PontoManutencaoParam p "
            + "where p.entidadeCodigo = :entidadeCodigo "
            + "order by p.ordem ";

    this.colunaLigadaParametros = this.entityManager
            .createQuery(ql, PontoManutencaoParam.class)
            .setParameter("entidadeCodigo", this.entidadeCodigo)
            .getResultList();

  }

  /**
   * Fits the period to the worker's vinculo first, then loads that worker's extra-column values
   * for pontos dated inside the period. The values come ordered by the configuration's ordem.
   */
  public void loadColunasLigadas(String registro) {
    String ql = "select c from PontoColunaExtra c "
            + "left join c.ponto p "
            + "where c.entidadeCodigo = :entidadeCodigo and p.data between :dataInicio and :dataFim "
            + "and p.registro = :registro "
            + "order by c.configuracao.ordem ";

    setPeriodoByVinculo(registro, "");

    this.colunasLigadas = this.entityManager
            .createQuery(ql, PontoColunaExtra.class)
            .setParameter("entidadeCodigo", this.entidadeCodigo)
            .setParameter("dataInicio", this.dataInicio)
            .setParameter("dataFim", this.dataFim)
            .setParameter("registro", registro)
            .getResultList();
  }

  /**
   * For the PERIODO filter this does nothing, so dates passed explicitly to a constructor are
   * kept. Otherwise it resolves the worker's period type and, when there is a referencia, switches
   * the bounds to either the frequency window or the calendar window of that referencia. Any
   * failure, including getSingleResult finding no worker or several, is rethrown as
   * IllegalStateException naming the registro.
   */
  private void setPeriodoByVinculo(String registro, String vinculo) {
    if (tipoFiltroRelatorio != TipoFiltroRelatorio.PERIODO) {
      try {
        VinculoPeriodoPonto vinculoPeriodoPonto;
        if (vinculoPeriodoPontoMap.containsKey(vinculo)) {
          vinculoPeriodoPonto = vinculoPeriodoPontoMap.get(vinculo);
        } else {
          // The LEFT JOIN keeps the worker's row even without a vinculo, so the tuple carries
          // nulls instead of the query returning nothing.
          String jpql = "SELECT v.vinculoPK.codigo as vinculo, v.periodoPonto as periodoPonto FROM Trabalhador t LEFT JOIN t.vinculo v "
                  + "WHERE t.trabalhadorPK.entidade = :entidade AND t.trabalhadorPK.registro = :registro ";

          TypedQuery<Tuple> query = entityManager.createQuery(jpql, Tuple.class);
          Tuple tuple = query.setParameter("entidade", entidadeCodigo)
                  .setParameter("registro", registro)
                  .getSingleResult();

          vinculo = tuple.get("vinculo", String.class);

          // A worker without a vinculo gives a null periodoPonto, which getBy takes as FREQUENCIA.
          Short periodoPonto = tuple.get("periodoPonto", Short.class);

          vinculoPeriodoPonto = VinculoPeriodoPonto.getBy(periodoPonto);

          // The key may be null for a worker without a vinculo, which HashMap accepts.
          vinculoPeriodoPontoMap.put(vinculo, vinculoPeriodoPonto);
        }
        if (this.referencia != null) {
          if (vinculoPeriodoPonto.isFrequencia()) {
            this.dataInicio = this.referencia.getPrimeiroDiaFrequencia();
            this.dataFim = this.referencia.getUltimoDiaFrequencia();
          } else {

            this.dataInicio = this.referencia.getPrimeiroDia();
            this.dataFim = this.referencia.getUltimoDia();
          }
        }
      } catch (Exception e) {
        throw new IllegalStateException("Periodo do vinculo nao resolvido para o registro " + registro, e);
      }
    }
  }

  public List<PontoManutencaoParam> getColunaLigadaParametros() {
    return colunaLigadaParametros;
  }

  /**
   * Counts the configured parameters, not the values loaded for a worker.
   */
  public int getCountColunasLigadas() {
    return colunaLigadaParametros.size();
  }

  /**
   * Scans linearly for the first value that matches both the ponto and the evento, and returns an
   * empty string when none matches.
   */
  public String getColunaLigadaQuantidade(Integer pontoCodigo, String eventoCodigo) {
    for (PontoColunaExtra colunasLigada : this.colunasLigadas) {
      if (colunasLigada.getPontoId().equals(pontoCodigo)
              && colunasLigada.getEventoCodigo().equals(eventoCodigo)) {
        return colunasLigada.getQuantidade();
      }
    }

    return "";
  }

  /**
   * Adds up one evento's quantities across all loaded pontos in millis. A null quantity counts as
   * 00:00, and a null Duration from toDuration counts as zero. If TimeUtils reads these as hours
   * and minutes, 01:30 plus 00:45 gives 8,100,000 ms before formatting.
   */
  public String getColunaLigadaQuantidadeTotal(String eventoCodigo) {

    long totalMillis = 0;

    if (this.colunasLigadas != null) {

      for (PontoColunaExtra colunasLigada : this.colunasLigadas) {
        if (colunasLigada.getEventoCodigo().equals(eventoCodigo)) {

          Duration duration = TimeUtils.toDuration(StringUtils.defaultString(colunasLigada.getQuantidade(), "00:00"));

          totalMillis += duration != null ? duration.getMillis() : 0;
        }
      }
    }

    return TimeUtils.millisToString(totalMillis);

  }

  /**
   * Loads one worker's extra columns and returns this same instance, so the object keeps the state
   * of the last registro passed.
   */
  public EspelhoDetalhadoData with(String registro) {
    loadColunasLigadas(registro);
    return this;
  }

  /**
   * getSingleResult throws when the codigo matches no Entidade or several.
   */
  public String getCnpj() {
    return entityManager.createQuery("select e.identificador from Entidade e "
            + "where e.codigo = :codigo",
            String.class)
            .setParameter("codigo", this.entidadeCodigo)
            .getSingleResult();
  }

  /**
   * Returns the worker's hour-bank balance up to dataFim as text, taken from one of two sources.
   * When dataFim falls before a fixed cutoff and codigoVigencia is 1, it nets PontoEvento sums
   * against Falta hours. Otherwise it adds up the stored SIPBH_SALDO rows for that vigencia.
   * codigoVigencia must not be null, because the comparison with 1 unboxes it.
   */
  public String getTotalHorasEmHaver(String registro, String eventoDeHoraExtra, String eventoDeHoraPaga, Integer codigoVigencia) {

    Date dataBase;
    try {
      dataBase = new SimpleDateFormat("dd/MM/yyyy").parse("31/03/2023");
    } catch (ParseException e) {
      dataBase = null;
    }

    // Must come before the branch test, because both the choice of branch and the queries read the
    // adjusted dataFim.
    setPeriodoByVinculo(registro, "");

    if (dataBase != null && this.dataFim.compareTo(dataBase) < 0 && codigoVigencia == 1) {
      // The hour-extra event counts as positive, and the paid-hour event and four fixed codes are
      // subtracted, over active events up to dataFim. Each coalesce turns an empty sum into 0, so
      // the total is never null.
      String ql = "select coalesce(sum ("
              + "	case when pe.eventoCodigo = :eventoDeHoraExtra then pe.quantidadeMillis else 0 end), 0)-"
              + "coalesce(sum ("
              + "	case when pe.eventoCodigo = :eventoDeHoraPaga then pe.quantidadeMillis else 0 end), 0)- "
              + "coalesce(sum ("
              + "	case when pe.eventoCodigo = '717' then pe.quantidadeMillis else 0 end), 0) - "
              + "coalesce(sum ("
              + "	case when pe.eventoCodigo = '755' then pe.quantidadeMillis else 0 end), 0) -"
              + "coalesce(sum ("
              + "	case when pe.eventoCodigo = '021' then pe.quantidadeMillis else 0 end), 0) -"
              + "coalesce(sum ("
              + "	case when pe.eventoCodigo = '708' then pe.quantidadeMillis else 0 end), 0)"
              + " from PontoEvento pe "
              + "left join pe.ponto pt "
              + "where pe.entidadeCodigo = :entidadeCodigo "
              + "and pe.registro = :registro "
              + "and pe.status =  'A' "
              + "and pt.data <= :ultimoDiaFreq ";

      Long total = entityManager.createQuery(ql, Long.class)
              .setParameter("entidadeCodigo", this.entidadeCodigo)
              .setParameter("registro", registro)
              .setParameter("eventoDeHoraExtra", eventoDeHoraExtra)
              .setParameter("eventoDeHoraPaga", eventoDeHoraPaga)
              .setParameter("ultimoDiaFreq", this.dataFim)
              .getSingleResult();

      // Selects event 717 faltas from the card start date on, or any dated falta when the worker
      // has no start date, up to dataFim. Their hours are subtracted from the event total.
      String qlFalta = "select f.horasLancamento from Falta f "
              + "   INNER JOIN f.trabalhador t "
              + "	where f.entidadeCodigo = :entidadeCodigo "
              + "	and f.registro = :registro "
              + "	and f.eventoCodigo = '717' "
              + "	and ((t.ponto.dataImplantacaoCartao is not null and f.data >= t.ponto.dataImplantacaoCartao) "
              + "or (t.ponto.dataImplantacaoCartao is null and f.data is not null)) "
              + "	and f.data <= :ultimoDiaFreq ";

      List<Double> faltas = entityManager.createQuery(qlFalta, Double.class)
              .setParameter("entidadeCodigo", this.entidadeCodigo)
              .setParameter("registro", registro)
              .setParameter("ultimoDiaFreq", this.dataFim)
              .getResultList();

      // Accumulated as a long in millis.
      long totalFaltas = 0;

      for (Double falta : faltas) {
        totalFaltas = totalFaltas + TimeUtils.toMillis(falta);
      }

      // For example, a total of 36,000,000 ms and two faltas of 3,600,000 ms each leave 28,800,000
      // ms to format.
      return TimeUtils.millisToString(((long) total) - ((long) totalFaltas));
    } else {
      // Native SQL that rounds each row's HORAS to three decimals and returns the rows one by one,
      // so the sum is done in Java.
      String sql = "SELECT CAST(ROUND(COALESCE(S.HORAS, 0), 3) AS NUMERIC(10,3)) FROM SIPBH_SALDO S "
              + "WHERE S.EMPRESA = :entidadeCodigo "
              + "   AND S.REGISTRO = :registro "
              + "   AND S.VIGENCIA = :codigoVigencia "
              + "   AND S.DATA <= :ultimoDiaFreq ";

      List<BigDecimal> horasList = entityManager.createNativeQuery(sql)
              .setParameter("entidadeCodigo", this.entidadeCodigo)
              .setParameter("registro", registro)
              .setParameter("codigoVigencia", codigoVigencia)
              .setParameter("ultimoDiaFreq", this.dataFim)
              .getResultList();

      Duration totalSaldo = Duration.ZERO;

      if (horasList != null && !horasList.isEmpty()) {
        double horasDecimal;
        for (BigDecimal horas : horasList) {

          try {
            // A NumberFormatException prints its trace and counts that row as zero instead of
            // aborting the total.
            horasDecimal = Double.parseDouble(horas.toPlainString());
          } catch (NumberFormatException e) {
            e.printStackTrace();
            horasDecimal = 0.0;
          }

          // Each decimal-hour value becomes a Duration and is added to the total, so an empty
          // result formats Duration.ZERO.
          totalSaldo = totalSaldo.plus(TimeUtils.toDurationFromDecimalValue(BigDecimal.valueOf(horasDecimal)));
        }
      }
      return TimeUtils.durationToString(totalSaldo);
    }
  }

  /**
   * Returns net millis of active events: codes in eventosSaldo add and codes in eventosDesconto
   * subtract, and each list is split on commas without trimming. It does not call
   * setPeriodoByVinculo, so it uses whatever period is current. somenteNoPeriodo limits the range
   * to dataInicio..dataFim instead of everything up to dataFim. Any exception is printed and gives
   * 0.
   */
  public Long getSaldoHoraPorEvento(String registro, String eventosSaldo, String eventosDesconto, boolean somenteNoPeriodo) {
    try {
      String ql = "select coalesce(sum ("
              + "	case when pe.eventoCodigo in :eventosSaldo then pe.quantidadeMillis else 0 end), 0)-"
              + "coalesce(sum ("
              + "	case when pe.eventoCodigo in :eventosDesconto then pe.quantidadeMillis else 0 end), 0) "
              + "from PontoEvento pe "
              + "left join pe.ponto pt "
              + "where pe.entidadeCodigo = :entidadeCodigo "
              + "   and pe.registro = :registro "
              + "   and pe.status =  'A' "
              + "   and " + (somenteNoPeriodo ? " pt.data between :dataInicio and :dataFim " : " pt.data <= :dataFim ");

      TypedQuery<Long> query = entityManager
              .createQuery(ql, Long.class)
              .setParameter("entidadeCodigo", this.entidadeCodigo)
              .setParameter("registro", registro)
              .setParameter("eventosSaldo", Arrays.asList(eventosSaldo.split(",")))
              .setParameter("eventosDesconto", Arrays.asList(eventosDesconto.split(",")))
              .setParameter("dataFim", this.dataFim);

      // dataInicio is bound only when the query text names it, since binding a parameter the query
      // lacks would throw.
      if (somenteNoPeriodo) {
        query.setParameter("dataInicio", this.dataInicio);
      }

      return query
              .getSingleResult();

    } catch (Exception e) {
      e.printStackTrace();
      return 0L;
    }
  }

  /**
   * Grouping by pontoId gives one map entry per ponto, and the list aggregate joins that ponto's
   * occurrence names into one string.
   */
  public Map<Integer, String> mappingOcorrencias(String registro, String vinculo) {
    setPeriodoByVinculo(registro, vinculo);
    String ql = "select po.pontoId as ponto, list(oc.nome) as ocorrencia from PontoTipoOcorrencia po"
            + " left join po.tipoOcorrencia oc "
            + "left join po.ponto pt "
            + "where pt.entidadeCodigo = :entidade and pt.registro = :registro and pt.data between :dataInicio and :dataFim "
            + "group by po.pontoId";

    List<Tuple> resultList = entityManager
            .createQuery(ql, Tuple.class)
            .setParameter("entidade", this.entidadeCodigo)
            .setParameter("dataInicio", this.dataInicio)
            .setParameter("dataFim", this.dataFim)
            .setParameter("registro", registro)
            .getResultList();

    Map<Integer, String> ocorrenciasMap = new HashMap<>();

    for (Tuple tuple : resultList) {
      ocorrenciasMap.put(tuple.get("ponto", Integer.class), tuple.get("ocorrencia", String.class));
    }

    return ocorrenciasMap;
  }

  public Map<Integer, String> mappingOcorrencias(String registro) {
    return mappingOcorrencias(registro, "");
  }

  /**
   * Returns only pontos whose situacao is AFASTAMENTOS. min(a.aviso) keeps one aviso per ponto,
   * and the left join yields null for a ponto that has none.
   */
  public Map<Integer, String> mappingPontoAviso(String registro, String vinculo) {

    setPeriodoByVinculo(registro, vinculo);

    String ql = "select p.id as ponto, min(a.aviso) as avisos from Ponto p "
            + "left join p.avisos a "
            + "where p.entidadeCodigo = :entidade and p.registro = :registro and p.situacao = :situacao and p.data between :dataInicio and :dataFim "
            + "group by 1 ";

    List<Tuple> resultList = entityManager
            .createQuery(ql, Tuple.class)
            .setParameter("entidade", this.entidadeCodigo)
            .setParameter("dataInicio", this.dataInicio)
            .setParameter("dataFim", this.dataFim)
            .setParameter("registro", registro)
            .setParameter("situacao", Short.valueOf(PontoSituacao.AFASTAMENTOS.getCodigo()))
            .getResultList();

    Map<Integer, String> avisosMap = new HashMap<>();

    for (Tuple tuple : resultList) {
      avisosMap.put(tuple.get("ponto", Integer.class), tuple.get("avisos", String.class));
    }

    return avisosMap;
  }

  public Map<Integer, String> mappingPontoAviso(String registro) {
    return mappingPontoAviso(registro, "");
  }

  /**
   * Uses its own entidadeCodigo argument rather than the field. It returns null when the division
   * has no responsavel or when the lookup throws, for example when no division matches.
   */
  public String getResponsavelDivisao(String entidadeCodigo, String divisaoCodigo) {
    try {
      Trabalhador responsavel = entityManager.createQuery(
              "SELECT d.responsavel FROM Divisao d WHERE d.divisaoPK = :divisaoPK", Trabalhador.class)
              .setParameter("divisaoPK", new DivisaoPK(entidadeCodigo, divisaoCodigo))
              .getSingleResult();
      return responsavel != null ? responsavel.getNome() : null;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Resolves the worker's period first, so it returns the bound that the next query for that
   * registro would use.
   */
  public Date getDataInicio(String registro, String vinculo) {
    setPeriodoByVinculo(registro, vinculo);
    return dataInicio;
  }

  public Date getDataFim(String registro, String vinculo) {
    setPeriodoByVinculo(registro, vinculo);
    return dataFim;
  }
  
  public TipoFiltroRelatorio getTipoFiltroRelatorio() {
    return tipoFiltroRelatorio;
  }
}
