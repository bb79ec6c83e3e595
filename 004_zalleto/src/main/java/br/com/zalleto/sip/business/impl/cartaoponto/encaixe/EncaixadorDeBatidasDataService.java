/*
 * Loads, for one worker and one reference, the data needed to place punches on days: punches from
 * AFD records, web punches and gate visits, holidays, optional days, stored daily records,
 * schedules, the monthly record and frequency validation errors. scope must run first, because it
 * stores the entity, registration and reference and derives the inclusive period that the
 * date-bounded queries read. The punch loaders return a TreeMap with an empty list for each day
 * from one day before to one day after that period. They fill it after collapsing duplicates in
 * distinctBatidas and placing each row by calendar day through getOnMap. The instance keeps this
 * per-worker state, so one scope applies to every call until scope is called again.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.encaixe;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.exception.FrequenciaBusinessException;
import br.com.zalleto.sip.business.util.validator.FrequenciaValidatorBuilder;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaAlternada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoMes;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.enums.VinculoPeriodoPonto;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;

public class EncaixadorDeBatidasDataService {

    private EntityManager em;
    /**
     * Entity code and worker registration set by scope; every query filters on at least the
     * entity, and both are null until scope runs.
     */
    private String entidade;
    private String registro;
    private ReferenciaMinVo referencia;

    /**
     * Inclusive period used by the date-bounded queries; only setPeriodoByVinculo assigns it, so
     * these stay null before scope.
     */
    private Date dataInicialVinculo;
    private Date dataFinalVinculo;

    public EncaixadorDeBatidasDataService(EntityManager em) {
        this.em = em;
    }

    /**
     * Must be called before any other method; calling it again rebinds the same instance to
     * another worker or reference and recomputes the period.
     */
    public void scope(String entidade, String registro, ReferenciaMinVo referencia) {
        this.entidade = entidade;
        this.registro = registro;
        this.referencia = referencia;
        this.setPeriodoByVinculo();
    }

    /**
     * Starts from the reference's frequency days and switches to its first and last calendar days
     * only when the worker's link has a periodoPonto that VinculoPeriodoPonto reports as not
     * frequency-based. A null periodoPonto, no matching worker or any other failure of the lookup
     * leaves the frequency days in place, because the exception is only printed.
     */
    private void setPeriodoByVinculo() {
        this.dataInicialVinculo = referencia.getPrimeiroDiaFrequencia();
        this.dataFinalVinculo = referencia.getUltimoDiaFrequencia();
        try {
            String jpql = "SELECT v.periodoPonto FROM Trabalhador t "
                    + "JOIN t.vinculo v "
                    + "WHERE t.trabalhadorPK.entidade = :entidade AND t.trabalhadorPK.registro = :registro ";

            Short periodoPonto = em.createQuery(jpql, Short.class)
                    .setParameter("entidade", this.entidade)
                    .setParameter("registro", this.registro)
                    .getSingleResult();

            if (periodoPonto != null && !VinculoPeriodoPonto.getBy(periodoPonto).isFrequencia()) {
                this.dataInicialVinculo = referencia.getPrimeiroDia();
                this.dataFinalVinculo = referencia.getUltimoDia();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a PontoMes from the worker's current cargo, jornada, division, unit and other codes.
     * incorporarCalculoFolha is the max over existing rows for this reference, or false when there
     * are none; isNewPontoMes is true exactly when no PontoMes row exists for the worker and
     * reference code. getSingleResult throws when the worker is not found.
     */
    public PontoMes getPontoMes() {
        String jpql = "SELECT "
                + "tr.cargoAtualCodigo as cargoAtualCodigo, "
                + "tr.jornadaCodigo as jornadaCodigo, "
                + "tr.divisaoCodigo as divisaoCodigo, "
                + "tr.subdivisaoCodigo as subdivisaoCodigo, "
                + "tr.vinculoCodigo as vinculoCodigo, "
                + "tr.unidadeCodigo as unidadeCodigo, "
                + "tr.localTrabalhoCodigo as localTrabalhoCodigo,"
                + "coalesce(("
                + "	select max(pm.incorporarCalculoFolha) from PontoMes pm "
                + "	where pm.trabalhador = tr and pm.pontoMesPK.referencia = :referencia "
                + "), false) as incorporarCalculoFolha, "
                + "("
                + "   select "
                + "       case when coalesce(count(pm.pontoMesPK.registro), 0) > 0 then "
                + "           false "
                + "       else "
                + "           true "
                + "       end "
                + "   from PontoMes pm "
                + "   where pm.trabalhador = tr "
                + "   and pm.pontoMesPK.referencia = :referencia "
                + ") as isNewPontoMes, "
                + "tr.grupoPontoCodigo as grupoPontoCodigo "
                + "FROM Trabalhador tr "
                + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo AND tr.trabalhadorPK.registro = :registro ";

        Tuple result = em.createQuery(jpql, Tuple.class)
                .setParameter("entidadeCodigo", this.entidade)
                .setParameter("registro", this.registro)
                .setParameter("referencia", this.referencia.getCodigo())
                .getSingleResult();

        return new PontoMes.Builder()
                .entidade(this.entidade)
                .registro(this.registro)
                .referencia(this.referencia.getCodigo())
                .cargo(result.get("cargoAtualCodigo", String.class))
                .jornada(result.get("jornadaCodigo", Short.class))
                .divisao(result.get("divisaoCodigo", String.class))
                .subdivisao(result.get("subdivisaoCodigo", String.class))
                .vinculo(result.get("vinculoCodigo", String.class))
                .unidade(result.get("unidadeCodigo", Integer.class))
                .localTrabalho(result.get("localTrabalhoCodigo", String.class))
                .incorporarCalculoFolha(result.get("incorporarCalculoFolha", Boolean.class))
                .grupoPonto(result.get("grupoPontoCodigo", Short.class))
                .newPontoMes(result.get("isNewPontoMes", Boolean.class))
                .build();
    }

    /**
     * The query and the day slots reach one day past each end of the period, so punches on the
     * neighbouring days are loaded too.
     */
    public Map<Date, List<PontoAfdBatidas>> getBatidas() {
        // Rows are grouped on nsr, hora, shora, entidadeCodigo, registro, indicador and
        // numeroFabricacaoRep (positions 2, 4, 5, 6, 7, 9, 11), taking the max of the other
        // columns, and ordered by dataHora (position 10). Within a day list the AFD punches
        // therefore come in that order, followed by any gate punches appended later.
        String ql = "select "
                + " max(b.cabecalhoId) as cabecalho, "
                + " b.nsr as nsr, "
                + " max(b.data) as data,"
                + " b.hora as hora,"
                + " b.shora as shora,"
                + " b.entidadeCodigo as entidadeCodigo,"
                + " b.registro as registro,"
                + " max(b.pontoCodigo) as pontoCodigo,"
                + " b.indicador as indicador,"
                + " max(b.dataHora)  as dataHora,"
                + " c.numeroFabricacaoREP as numeroFabricacaoRep"
                + " from PontoAfdBatidas b "
                + " left join b.cabecalho c"
                + " where b.entidadeCodigo = :entidadeCodigo "
                + "and b.registro = :registro "
                + "and b.data between :dataInicial and :dataFinal "
                + "group by 2,4,5,6,7,9,11 "
                + "order by 10 ";

        // The lower bound is the later of the admission date and the day before the period. For
        // example, admission on the 10th with a period starting on the 1st queries from the 10th,
        // while the slots still start on the day before the 1st and stay empty until the 10th.
        Date dataAdmissao = findBatidasIntoContrato(registro);
        Date dataInicialMenosUmDia = DateUtils.addDays(this.dataInicialVinculo, -1);
        Date dataFinalMaisUmDia = DateUtils.addDays(this.dataFinalVinculo, 1);

        List<Tuple> resultList = em.createQuery(ql, Tuple.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("registro", registro)
                .setParameter("dataInicial", dataAdmissao.after(dataInicialMenosUmDia) ? dataAdmissao : dataInicialMenosUmDia)
                .setParameter("dataFinal", dataFinalMaisUmDia)
                .getResultList();

        Map<Date, List<PontoAfdBatidas>> batidasMap = new TreeMap<>();

        for (Date date : SIPDateUtil.getDatesBetween(dataInicialMenosUmDia, dataFinalMaisUmDia)) {
            // Each key is set to midnight. getOnMap finds it through isSameDay, not by exact
            // equality.
            batidasMap.put(SIPDateUtil.withFirstTimeOfDay(date), new ArrayList<>());
        }
        resultList = distinctBatidas(resultList);

        for (Tuple result : resultList) {
            PontoAfdBatidas batida = new PontoAfdBatidas();

            batida.setCabecalhoId(result.get("cabecalho", Integer.class));
            batida.setNsr(result.get("nsr", Integer.class));
            batida.setData(result.get("data", Date.class));
            batida.setHora(result.get("hora", Date.class));
            batida.setShora(result.get("shora", String.class));
            batida.setEntidadeCodigo(result.get("entidadeCodigo", String.class));
            batida.setRegistro(result.get("registro", String.class));
            batida.setPontoCodigo(result.get("pontoCodigo", Integer.class));
            batida.setIndicador(result.get("indicador", String.class));
            batida.setDataHora(result.get("dataHora", Date.class));
            // Placed by the grouped max(data); numeroFabricacaoRep is read only by distinctBatidas
            // and is not copied onto the entity.
            getOnMap(batidasMap, result.get("data", Date.class)).add(batida);
        }

        // Gate punches are not passed through distinctBatidas. The query returns visits of every
        // worker of the entity, so the registro check keeps only this worker's.
        for (PontoAfdBatidas batidaDaPortaria : getBatidasDaPortaria(dataInicialMenosUmDia, dataFinalMaisUmDia)) {
            if (batidaDaPortaria != null && this.registro.equals(batidaDaPortaria.getRegistro())) {
                List<PontoAfdBatidas> batidasDoDia = getOnMap(batidasMap, batidaDaPortaria.getData());
                // A visit selected by only one of its times can have the other time outside the
                // slots; getOnMap then returns null and that punch is dropped.
                if (batidasDoDia != null) {
                    batidasDoDia.add(batidaDaPortaria);
                }
            }
        }

        return batidasMap;
    }

    /**
     * Returns the worker's admission date; getSingleResult throws when no worker matches.
     */
    private Date findBatidasIntoContrato(String registro) {
        return em.createQuery("select t.dataAdmissao from Trabalhador t where t.entidade.codigo = :entidade and t.trabalhadorPK.registro = :registro ", Date.class)
                .setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .getSingleResult();
    }

    /**
     * Same day-slot layout as getBatidas, but for PontoWeb records. Rows are placed by the "data"
     * alias, the punch's reference day.
     */
    public Map<Date, List<PontoWeb>> getBatidasSma() {
        // Grouped by nsr, entidadeCodigo and registro, taking the latest dataReferencia and
        // dataHora, and ordered by dataHora. shora takes five characters from position 12 of the
        // text form of dataHora, which for a yyyy-MM-dd HH:mm:ss rendering is the HH:mm part.
        String jpql = "select "
                + " pw.nsr as nsr, "
                + " max(pw.dataReferencia) as data,"
                + " pw.entidadeCodigo as entidadeCodigo,"
                + " pw.registro as registro,"
                + " max(pw.dataHora)  as dataHora,"
                + " substring(cast(max(pw.dataHora) as string), 12, 5) as shora,"
                + " '' as numeroFabricacaoRep"
                + " from PontoWeb pw "
                + " where pw.entidadeCodigo = :entidadeCodigo "
                + "and pw.registro = :registro "
                + "and pw.dataReferencia between :dataInicial and :dataFinal "
                + "group by 1,3,4 "
                + "order by 5 ";

        // Unlike getBatidas, the lower bound is not raised to the admission date, and no gate
        // visits are added.
        Date dataInicialMenosUmDia = DateUtils.addDays(this.dataInicialVinculo, -1);
        Date dataFinalMaisUmDia = DateUtils.addDays(this.dataFinalVinculo, 1);

        List<Tuple> resultList = em.createQuery(jpql, Tuple.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("registro", registro)
                .setParameter("dataInicial", dataInicialMenosUmDia)
                .setParameter("dataFinal", dataFinalMaisUmDia)
                .getResultList();

        Map<Date, List<PontoWeb>> batidasMap = new TreeMap<>();

        for (Date date : SIPDateUtil.getDatesBetween(dataInicialMenosUmDia, dataFinalMaisUmDia)) {
            batidasMap.put(SIPDateUtil.withFirstTimeOfDay(date), new ArrayList<>());
        }
        // distinctBatidas reads the "data", "shora" and "numeroFabricacaoRep" aliases. A web punch
        // has no REP, so its numeroFabricacaoRep is empty and the later of two punches in the same
        // minute is kept.
        resultList = distinctBatidas(resultList);

        for (Tuple result : resultList) {
            PontoWeb batida = new PontoWeb();

            batida.setNsr(result.get("nsr", Integer.class));
            batida.setDataReferencia(result.get("data", Date.class));
            batida.setEntidadeCodigo(result.get("entidadeCodigo", String.class));
            batida.setRegistro(result.get("registro", String.class));
            batida.setDataHora(result.get("dataHora", Date.class));
            getOnMap(batidasMap, result.get("data", Date.class)).add(batida);
        }

        return batidasMap;
    }

    /**
     * Turns each gate visit of the entity whose entry or exit falls in the range into two punches:
     * an "E" at the entry time and an "S" at the exit time. nsr is a local counter that starts at
     * 1 on each call and advances once per visit, so both punches of a visit share it.
     */
    private List<PontoAfdBatidas> getBatidasDaPortaria(Date dataInicio, Date dataFim) {
        String ql = "select v.entrada as entrada, "
                + "v.saida as saida, "
                + "t.trabalhadorPK.entidade as entidade, "
                + "t.trabalhadorPK.registro as registro,"
                + "t.documentosPessoais.pis as pis "
                + "from VisitaPortaria v "
                + "join v.pessoaPortaria p "
                + "join p.trabalhador t "
                + "where t.trabalhadorPK.entidade = :entidade "
                + "and ("
                + "	v.entrada between :dataInicio and :dataFim "
                + "	or "
                + "	v.saida between :dataInicio and :dataFim "
                + ") ";

        List<Tuple> resultList = em.createQuery(ql, Tuple.class)
                .setParameter("entidade", this.entidade)
                .setParameter("dataInicio", dataInicio)
                .setParameter("dataFim", dataFim)
                .getResultList();

        List<PontoAfdBatidas> batidasDaPortaria = new LinkedList<>();
        int nsr = 1;
        for (Tuple r : resultList) {
            // The builder is reused for the exit punch, so it keeps entidade, registro, nsr and
            // pis from the entry, and only the fields set again change.
            PontoAfdBatidas.PontoAfdBatidasBuilder builder
                    = PontoAfdBatidas
                    .builder()
                    .entidadeCodigo(r.get("entidade", String.class))
                    .registro(r.get("registro", String.class))
                    .nsr(nsr++)
                    .pis(r.get("pis", String.class));

            // The same instant fills dataHora, data and hora, and shora holds its time text.
            Date entrada = r.get("entrada", Date.class);
            batidasDaPortaria.add(
                    builder.indicador("E")
                            .dataHora(entrada)
                            .data(entrada)
                            .hora(entrada)
                            .shora(SIPDateUtil.toStringOnlyTime(entrada)).build()
            );

            Date saida = r.get("saida", Date.class);
            batidasDaPortaria.add(
                    builder.indicador("S")
                            .dataHora(saida)
                            .data(saida)
                            .hora(saida)
                            .shora(SIPDateUtil.toStringOnlyTime(saida)).build()
            );
        }

        return batidasDaPortaria;
    }

    /**
     * Deduplicates in two passes. Each pass keeps the row seen last for a key, at the position
     * where the key first appeared, because a LinkedHashMap keeps insertion order when a value is
     * replaced. The first pass keys on the DateTime built from data and shora. For example, two
     * rows on the same day with shora 08:00 collapse to the one later in the list.
     */
    private List<Tuple> distinctBatidas(List<Tuple> batidas) {
        Map<DateTime, Tuple> distinct = new LinkedHashMap<>();
        for (Tuple batida : batidas) {
            distinct.put(
                    TimeUtils.toDateTime(
                            batida.get("data", Date.class),
                            batida.get("shora", String.class)
                    ),
                    batida
            );
        }

        batidas = new ArrayList<>(distinct.values());

        // The second pass keys on the formatted date-time text rather than the DateTime object.
        // When two punches render to the same text, a punch whose numeroFabricacaoRep differs from
        // the all-zeros value is preferred over one that carries it. If both differ, the later one
        // wins. If a row has no header, numeroFabricacaoRep is null and counts as differing.
        Map<String, Tuple> distinctNoMte1510 = new LinkedHashMap<>();
        for (Tuple batida : batidas) {
            DateTime dateTime = TimeUtils.toDateTime(
                    batida.get("data", Date.class),
                    batida.get("shora", String.class)
            );
            String dateLiteral = SIPDateUtil.toStringWithTime(dateTime.toDate());
            // Traced through the branches below, a later row replaces the stored one in every case
            // except when both carry the all-zeros value; in that case the earlier row stays.
            if (distinctNoMte1510.containsKey(dateLiteral)) {
                // The "00000000000000000" constant is compared literally. A row with no
                // left-joined cabecalho reaches here with a null value, which counts as differing.
                if (!"00000000000000000".equals(batida.get("numeroFabricacaoRep", String.class))) {
                    distinctNoMte1510.put(dateLiteral, batida);
                } else if (!"00000000000000000".equals(distinctNoMte1510.get(dateLiteral).get("numeroFabricacaoRep", String.class))) {
                    distinctNoMte1510.put(dateLiteral, batida);
                }
            } else {
                distinctNoMte1510.put(dateLiteral, batida);
            }
        }

        return new ArrayList<>(distinctNoMte1510.values());
    }

    /**
     * Linear scan that returns the value of the first key on the same calendar day as date, or
     * null when none matches, so keys with a time part still match. DateUtils.isSameDay throws
     * IllegalArgumentException when date is null and the map is not empty.
     */
    private <T> T getOnMap(Map<Date, T> map, Date date) {
        for (Map.Entry<Date, T> entry : map.entrySet()) {
            if (DateUtils.isSameDay(entry.getKey(), date)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Holidays are matched by month and day only. For 16 Dec to 15 Jan, month 12 is greater than
     * 1, so OR selects 16–31 Dec or 1–15 Jan; for 1 to 31 Mar, AND selects 1–31 Mar. Sorting by
     * month then day puts January holidays first in the year-crossing case.
     */
    public List<Feriado> getFeriados() {
        Date dataInicial = this.dataInicialVinculo;
        Date dataFinal = this.dataFinalVinculo;
        // When the period crosses the turn of the year, a holiday may match either bound.
        String conector = SIPDateUtil.getMonth(dataInicial).compareTo(SIPDateUtil.getMonth(dataFinal)) > 0 ? "OR " : "AND ";
        return em.createQuery(
                "SELECT f FROM Feriado f "
                + "WHERE (f.mes > :mesInicial OR (f.mes = :mesInicial AND f.dia >= :diaInicial)) "
                + conector
                + "(f.mes < :mesFinal OR (f.mes = :mesFinal AND f.dia <= :diaFinal)) "
                + "ORDER BY f.mes, f.dia",
                Feriado.class
        )
                .setParameter("mesInicial", SIPDateUtil.getMonth(dataInicial))
                .setParameter("diaInicial", SIPDateUtil.getDay(dataInicial))
                .setParameter("mesFinal", SIPDateUtil.getMonth(dataFinal))
                .setParameter("diaFinal", SIPDateUtil.getDay(dataFinal))
                .getResultList();
    }

    /**
     * Optional days on which this worker has a nominal row in the period. The constructor
     * expression takes the nominal row's periodoInicial and periodoFinal when they are not null,
     * and the day's own values otherwise.
     */
    public List<PontoFacultativo> getPontosFacultativosComNominais() {
        String className = PontoFacultativo.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(p.pontofacultativoPK, ")
                .append("p.motivo, ")
                .append("coalesce(pn.periodoInicial, p.periodoInicial), ")
                .append("coalesce(pn.periodoFinal, p.periodoFinal), ")
                .append("p.dataDocumento, ")
                .append("p.tipoLegalCodigo, ")
                .append("p.numeroDocumento, ")
                .append("p.eventoCodigo,")
                .append("p.pagarHorasNormais)")
                .append("from PontoFacultativoNominal pn ")
                .append("left join pn.pontoFacultativo p ")
                .append("where p.pontofacultativoPK.entidade = :entidadeCodigo ")
                .append("and p.pontofacultativoPK.data between :dataInicio and :dataFim ")
                .append("and pn.registro = :registro ")
                .toString();

        return em.createQuery(ql, PontoFacultativo.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("registro", registro)
                .setParameter("dataInicio", dataInicialVinculo)
                .setParameter("dataFim", dataFinalVinculo)
                .getResultList();
    }

    /**
     * Complement of getPontosFacultativosComNominais: days in the period that are not limited to
     * nominal workers (apenasNominais false or null) and have no nominal row for this worker on
     * that date. A day marked apenasNominais without a nominal row for the worker appears in
     * neither list.
     */
    public List<PontoFacultativo> getPontosFacultativosSemNominais() {
        String ql = "select distinct p from PontoFacultativo p "
                + "where p.pontofacultativoPK.entidade = :entidadeCodigo "
                + "and p.pontofacultativoPK.data between :dataInicio and :dataFim "
                + "and (p.apenasNominais = false or p.apenasNominais is null)"
                + "and not exists ("
                + "	select distinct 'S' from PontoFacultativoNominal pn "
                + "	where pn.entidadeCodigo = p.pontofacultativoPK.entidade "
                + "	and p.pontofacultativoPK.data = pn.data "
                + "	and pn.registro = :registro "
                + ") ";

        return em.createQuery(ql, PontoFacultativo.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("registro", registro)
                .setParameter("dataInicio", dataInicialVinculo)
                .setParameter("dataFim", dataFinalVinculo)
                .getResultList();
    }

    /**
     * Keys are the SIPDateUtil.toString text of each date. Stored records go in first, in date
     * order. Then, for each period day without a stored record, a new Ponto at midnight with both
     * freeze flags false is appended. Iteration order is therefore not always chronological: a
     * stored record on the 5th alone yields 5, 1, 2, 3, 4 and so on. Two stored records with the
     * same text key keep only the later one.
     */
    public Map<String, Ponto> getPontosMap() {
        Map<String, Ponto> pontosMap = new LinkedHashMap<>();
        for (Ponto ponto : getPontos()) {
            pontosMap.put(toLiteral(ponto.getData()), ponto);
        }

        Date start = this.dataInicialVinculo;
        Date end = this.dataFinalVinculo;
        for (Date date : SIPDateUtil.getDatesBetween(start, end)) {
            String dateLiteral = toLiteral(date);
            if (!pontosMap.containsKey(dateLiteral)) {
                date = SIPDateUtil.withFirstTimeOfDay(date);

                Ponto ponto = new Ponto();
                ponto.setEntidadeCodigo(this.entidade);
                ponto.setRegistro(this.registro);
                ponto.setReferenciaCodigo(referencia.getCodigo());
                ponto.setData(date);
                ponto.setCongelar(Boolean.FALSE);
                ponto.setCongelarCalculo(Boolean.FALSE);

                pontosMap.put(dateLiteral, ponto);
            }
        }

        return pontosMap;
    }

    /**
     * Only records under the scoped reference code are returned, so records for the same dates
     * under another reference are left out and their days get a new Ponto in getPontosMap.
     */
    private List<Ponto> getPontos() {
        Date dataInicial = this.dataInicialVinculo;
        Date dataFinal = this.dataFinalVinculo;
        return em.createQuery(
                "SELECT DISTINCT pt FROM Ponto pt "
                + "WHERE pt.entidadeCodigo = :entidadeCodigo "
                + "AND pt.registro = :registro "
                + "AND pt.data BETWEEN :dataInicial AND :dataFinal "
                + "AND pt.referencia.codigo = :referencia "
                + "ORDER BY pt.data",
                Ponto.class
        )
                .setParameter("entidadeCodigo", this.entidade)
                .setParameter("registro", this.registro)
                .setParameter("dataInicial", dataInicial)
                .setParameter("dataFinal", dataFinal)
                .setParameter("referencia", this.referencia.getCodigo())
                .getResultList();

    }

    private String toLiteral(Date data) {
        return SIPDateUtil.toString(data);
    }

    /**
     * All day rows of the given schedule code within the scoped entity, with no date filter.
     */
    public List<JornadaDia> getJornadasDias(Short jornadaCodigo) {
        return em.createQuery("select jd from JornadaDia jd "
                + "where jd.jornadaDiaPK.entidade = :entidade "
                + "and jd.jornadaDiaPK.jornada = :jornadaCodigo", JornadaDia.class)
                .setParameter("entidade", this.entidade)
                .setParameter("jornadaCodigo", jornadaCodigo)
                .getResultList();
    }

    /**
     * Looks up by the composite key of the scoped entity and the code; em.find returns null when
     * no row exists.
     */
    public Jornada getJornada(Short jornadaCodigo) {
        return em.find(Jornada.class, new JornadaPK(entidade, jornadaCodigo));
    }

    /**
     * Every alternating schedule of the worker, with no date filter.
     */
    public List<JornadaAlternada> getJornadasAlternadas() {
        String ql = "select ja from JornadaAlternada ja "
                + "where ja.entidadeCodigo = :entidade and ja.registro = :registro";

        return em.createQuery(ql, JornadaAlternada.class)
                .setParameter("entidade", this.entidade)
                .setParameter("registro", this.registro)
                .getResultList();
    }

    /**
     * Overlap test against the period: an entry qualifies if it is running at the start, or starts
     * or ends inside the period. For 1–28 Feb, an entry spanning 20 Jan–10 Feb matches the first
     * clause and one of 15–20 Feb matches the second.
     */
    public List<JornadaEventual> getJornadasEventuais() {
        String ql = "select je from JornadaEventual je "
                + "where je.entidadeCodigo = :entidade and je.registro = :registro and ("
                + "       je.dataHoraInicio <= :inicio and je.dataHoraTermino >= :inicio "
                + "		or je.dataHoraInicio between :inicio and :fim "
                + "       or je.dataHoraTermino between :inicio and :fim "
                + ")";

        return em.createQuery(ql, JornadaEventual.class)
                .setParameter("entidade", this.entidade)
                .setParameter("registro", this.registro)
                .setParameter("inicio", this.dataInicialVinculo)
                .setParameter("fim", this.dataFinalVinculo)
                .getResultList();
    }

    /**
     * Single-row flags read by alias from the Tuple. hasJornadasEventuais uses the same overlap
     * test as getJornadasEventuais, and hasJornadasAlternadas ignores dates. hasPontoFacultativo
     * counts any optional day of the entity in the period, regardless of worker or apenasNominais,
     * while hasPontoFacultativoNominal counts only this worker's nominal rows.
     */
    public Tuple getBasicInformation() {
        String ql
                = "select tr.jornadaCodigo as jornadaCodigo,"
                + "("
                + "	select case when coalesce(count(je.id), 0) > 0 then true else false end"
                + "	from JornadaEventual je "
                + "	where je.trabalhador = tr "
                + "	and ("
                + "		je.dataHoraInicio <= :inicio and je.dataHoraTermino >= :inicio "
                + "		or je.dataHoraInicio between :inicio and :fim "
                + "       or je.dataHoraTermino between :inicio and :fim "
                + "	) "
                + ") as hasJornadasEventuais, "
                + "("
                + "	select case when coalesce(count(ja.id), 0) > 0 then true else false end "
                + "	from JornadaAlternada ja where ja.trabalhador = tr "
                + ") as hasJornadasAlternadas,"
                + "("
                + "	select "
                + "		case when coalesce(count(pf.id.entidade), 0) > 0 then "
                + "			true "
                + "		else "
                + "			false "
                + "		end "
                + "	from PontoFacultativo  pf "
                + "	where pf.entidadeCodigo = :entidade "
                + "	and pf.id.data between :inicio and :fim "
                + ") as hasPontoFacultativo, "
                + "("
                + "	select "
                + "		case when coalesce(count(pf.id.entidadeCodigo), 0) > 0 then "
                + "			true "
                + "		else "
                + "			false "
                + "		end "
                + "	from PontoFacultativoNominal  pf "
                + "	where pf.entidadeCodigo = :entidade "
                + "	and pf.registro = :registro "
                + "	and pf.id.data between :inicio and :fim "
                + ") as hasPontoFacultativoNominal "
                + "from Trabalhador tr "
                + "where tr.trabalhadorPK.entidade = :entidade and tr.trabalhadorPK.registro = :registro ";

        return em.createQuery(ql, Tuple.class)
                .setParameter("entidade", this.entidade)
                .setParameter("registro", this.registro)
                .setParameter("inicio", this.dataInicialVinculo)
                .setParameter("fim", this.dataFinalVinculo)
                .getSingleResult();
    }

    /**
     * Runs the frequency validator over the period with five checks enabled and turns its
     * BusinessExceptionList into a mutable list. A passing validation returns the immutable empty
     * list. Each collected exception is cast to FrequenciaBusinessException, so any other subtype
     * in the list raises ClassCastException.
     */
    public List<FrequenciaBusinessException> getFrequenciaExceptions() {
        try {

            new FrequenciaValidatorBuilder(em, this.entidade, this.registro)
                    .implantacaoPonto(true)
                    .faltas(true)
                    .ferias(true)
                    .licencasPremios(true)
                    .afastamentos(true)
                    .build(this.dataInicialVinculo, this.dataFinalVinculo)
                    .validate();
        } catch (BusinessExceptionList beList) {
            List<FrequenciaBusinessException> exceptions = new LinkedList<>();
            for (BusinessException businessException : beList.getExceptions()) {
                exceptions.add((FrequenciaBusinessException) businessException);
            }
            return exceptions;
        }
        return Collections.emptyList();
    }

    /**
     * Period derived by scope; both getters return null before scope has run.
     */
    public Date getDataInicialVinculo() {
        return dataInicialVinculo;
    }

    public Date getDataFinalVinculo() {
        return dataFinalVinculo;
    }
}
