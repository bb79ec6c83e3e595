/*
 * Manages hour-bank ("banco de horas") parameter periods per entidade, checks overtime entries
 * against the limit of the period in force, records hour entries, builds the analytic and
 * synthetic PDF reports, and returns balances for web-service value objects. Every operation goes
 * through the injected EntityManager, and new keys come from the injected GenIdService. The
 * private lookup getBancoHorasVigente picks the period whose validity window contains a date. The
 * overtime check and both balance methods call it before anything else. The overtime check skips
 * its work when it finds no period, while the balance methods throw a BusinessException.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroBancoHorasService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.BancoHorasLancamento;
import br.com.zalleto.sip.persistence.entity.BancoHorasParametros;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.TipoLimiteHoraExtra;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBancoHorasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBancoHorasSinteticoVo;
import br.com.zalleto.sipweb.vo.ws.BancoHorasAnaliticoDetalheWsVo;
import br.com.zalleto.sipweb.vo.ws.BancoHorasAnaliticoWsVo;
import br.com.zalleto.sipweb.vo.ws.BancoHorasSaldoWsVo;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.joda.time.Duration;

@Stateless
public class CadastroBancoHorasServiceImpl implements CadastroBancoHorasService {

    /**
     * Container-managed persistence context for the sipwebPU unit. All JPQL, native SQL, persist,
     * merge and remove calls in this bean go through it.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Supplies the next value of a named generator. The two insert paths use it to assign primary
     * keys before persist.
     */
    @EJB
    private GenIdService genIdService;

    /**
     * A null or zero codigo marks a new parameter set, which gets a key from GEN_SIPBHPARAMETROS
     * and is persisted. Any other codigo is merged as an update. A null argument fails with
     * NullEntityException before any database access.
     */
    @Override
    public void saveParametros(BancoHorasParametros bh) throws BusinessExceptionRollbackEJB {
        if (bh == null) {
            throw new NullEntityException();
        }
        if (bh.getCodigo() == null || bh.getCodigo() == 0) {
            int newCodigo = genIdService.getNext("GEN_SIPBHPARAMETROS").intValue();
            bh.setCodigo(newCodigo);
            em.persist(bh);
        } else {
            em.merge(bh);
        }
    }

    /**
     * Loads the parameter set by primary key and removes that managed instance, since remove needs
     * an entity attached to the persistence context. A missing key ends in EntityNotFoundForRemove
     * and nothing is removed.
     */
    @Override
    public void delete(Integer codigo) throws BusinessException {
        // find returns null for a missing codigo, so it is reported through the null check.
        BancoHorasParametros bh = em.find(BancoHorasParametros.class, codigo);
        if (bh == null) {
            throw new EntityNotFoundForRemove();
        }
        em.remove(bh);
    }

    /**
     * Valida a inclusão de evento de horas extras em Ponto ou Eventuais.
     * <p/>
     * @param eventuais Objeto Eventuais
     * @throws BusinessException
     */
    @Override
    @javax.ejb.TransactionAttribute(javax.ejb.TransactionAttributeType.NOT_SUPPORTED)
    public void validarHorasExtras(Eventuais eventuais) throws BusinessException {
        // Unpacks the Eventuais record for the five-argument check. Passing its codigo keeps the
        // record's own stored quantity out of the existing-total sum, so editing a record is not
        // counted twice.
        Trabalhador trabalhador = eventuais.getTrabalhador();
        Evento evento = eventuais.getEvento();
        Double quantidade = eventuais.getQuantidade();
        Date dataInicial = eventuais.getDataInicial();
        Integer codigo = eventuais.getCodigo(); // para comparacao da quantidade ao alterar registro  

        validarHorasExtras(trabalhador, evento, quantidade, dataInicial, codigo);
    }

    @Override
    @javax.ejb.TransactionAttribute(javax.ejb.TransactionAttributeType.NOT_SUPPORTED)
    public void validarHorasExtras(Trabalhador trabalhador, Evento evento, Double quantidadeHorasExtras, Date data) throws BusinessException {
        // Passes -1 as codigo, so the exclusion filter eu.codigo <> -1 keeps every Eventuais row
        // whose codigo is not -1.
        validarHorasExtras(trabalhador, evento, quantidadeHorasExtras, data, -1);
    }

    /**
     * Runs with NOT_SUPPORTED, that is, outside any container transaction, and only reads. It
     * builds a date window from the limit type of the period in force, adds the new quantity to
     * the hours already recorded for the same worker and event in that window, and rejects the
     * entry when the sum passes the limit. If no period covers data, it returns without checking.
     */
    @Override
    @javax.ejb.TransactionAttribute(javax.ejb.TransactionAttributeType.NOT_SUPPORTED)
    public void validarHorasExtras(Trabalhador trabalhador, Evento evento, Double quantidadeHorasExtras, Date data, Integer codigo) throws BusinessException {
        Date dataInicio, dataFim;

        // buscar Banco Horas vigente de acordo com a data de Inclusao Eventuais  
        String entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();

        BancoHorasParametros bh = getBancoHorasVigente(entidadeCodigo, data);

        if (bh != null) {
            TipoLimiteHoraExtra t = bh.getLimiteHorasExtrasTipo();
            switch (t) {
                // DIARIO uses the single day as the window. SEMANAL and MENSAL widen it to the
                // bounds SIPDateUtil computes for the week or month containing data.
                case DIARIO:
                    dataInicio = data;
                    dataFim = data;
                    break;
                case SEMANAL:
                    dataInicio = SIPDateUtil.getFirstDateOfWeek(data);
                    dataFim = SIPDateUtil.getLastDateOfWeek(data);
                    break;
                case MENSAL:
                    dataInicio = SIPDateUtil.getFirstDateOfMonth(data);
                    dataFim = SIPDateUtil.getLastDateOfMonth(data);
                    break;
                // Any limit type without its own case stops the validation with a
                // BusinessException instead of using an undefined window.
                default:
                    throw new BusinessException("Tipo do Limite de Hora Extra não encontrado");
            }

            // Starting from the incoming quantity makes the check apply to the total after the new
            // entry. For example, with a limit of 10, an incoming 3, Eventuais summing 4 and
            // PontoEvento summing 2, the total is 9 and passes. An incoming 5 gives 11 and throws.
            Double totalQuantidade = quantidadeHorasExtras;
            // Both queries count only rows where the worker and the event are both flagged 'S' for
            // the hour bank. If either flag is not 'S', both sums are 0 and only the new quantity
            // is compared. COALESCE turns an empty sum into 0, so the += below never meets null.
            String[] queries = new String[]{
                /**
                 * Total eventuais event bh
                 */
                "SELECT COALESCE(SUM(eu.quantidade), 0) "
                + "FROM Eventuais eu "
                + "LEFT JOIN eu.trabalhador tr "
                + "LEFT JOIN eu.evento eo "
                + "WHERE tr = :trabalhador "
                + "AND eu.dataInicial BETWEEN :dataInicio AND :dataFim "
                + "AND eo = :evento "
                + "AND tr.bancoHorasTrabalhador = 'S' "
                + "AND eo.bancoHorasEvento = 'S' "
                + "AND eu.codigo <> :codigo",
                /**
                 * Total ponto event bh
                 */
                "SELECT COALESCE(SUM(pe.quantidade), 0) "
                + "FROM PontoEvento pe "
                + "LEFT JOIN pe.ponto po "
                + "LEFT JOIN po.trabalhador tr "
                + "LEFT JOIN pe.evento ev "
                + "WHERE tr = :trabalhador "
                + "AND po.data BETWEEN :dataInicio AND :dataFim "
                + "AND ev = :evento "
                + "AND tr.bancoHorasTrabalhador = 'S' "
                + "AND ev.bancoHorasEvento = 'S'"
            };

            Double quantidadeLimiteHorasExtras;
            TypedQuery<Double> q;

            // Each query gets a fresh TypedQuery with the four parameters that both queries share.
            // The two results are added into the same running total.
            for (String query : queries) {
                q = em.createQuery(query, Double.class);
                q.setParameter("trabalhador", trabalhador);
                q.setParameter("dataInicio", dataInicio);
                q.setParameter("dataFim", dataFim);
                q.setParameter("evento", evento);
                // Only the Eventuais query declares :codigo, and JPA rejects setting a parameter
                // that a query does not declare. This literal is how the loop tells the two
                // queries apart, so it must stay character-for-character equal to the first query
                // string. If they differ, :codigo is never bound.
                if (("SELECT COALESCE(SUM(eu.quantidade), 0) "
                        + "FROM Eventuais eu "
                        + "LEFT JOIN eu.trabalhador tr "
                        + "LEFT JOIN eu.evento eo "
                        + "WHERE tr = :trabalhador "
                        + "AND eu.dataInicial BETWEEN :dataInicio AND :dataFim "
                        + "AND eo = :evento "
                        + "AND tr.bancoHorasTrabalhador = 'S' "
                        + "AND eo.bancoHorasEvento = 'S' "
                        + "AND eu.codigo <> :codigo").equals(query)) {
                    // A null codigo is bound as -1, the same value the four-argument overload
                    // uses.
                    q.setParameter("codigo", codigo != null ? codigo : -1);
                }

                totalQuantidade += q.getSingleResult();
            }

            quantidadeLimiteHorasExtras = bh.getQuantidadeLimiteHorasExtras().doubleValue();

            // The comparison is strict, so a total exactly equal to the limit is accepted. The
            // message shows the limit with two decimals, followed by the limit type's description.
            if (totalQuantidade > quantidadeLimiteHorasExtras) {
                throw new BusinessException(String.format("Quantidade de Horas Extras Excede Limite de %.2f horas %s do Banco de Horas Vigente", quantidadeLimiteHorasExtras, t.getDescricao()));
            }
        }

    }

    /**
     * Finds the period for the entidade whose start is on or before data and whose end is on or
     * after data, or which has no end. Both bounds are inclusive. When several periods overlap,
     * the ORDER BY codigo DESC together with setMaxResults(1) picks the highest codigo.
     * NoResultException becomes null, and callers must handle that null.
     */
    private BancoHorasParametros getBancoHorasVigente(String entidadeCodigo, Date data) {
        String query = "SELECT b "
                + "FROM BancoHorasParametros b "
                + "WHERE b.entidadeCodigo = :entidadeCodigo "
                + "AND b.dataVigenciaInicio <= :data "
                + "AND (b.dataVigenciaTermino IS NULL OR :data <= b.dataVigenciaTermino) "
                + "ORDER BY b.codigo DESC";

        TypedQuery<BancoHorasParametros> q = em.createQuery(query, BancoHorasParametros.class);
        q.setParameter("entidadeCodigo", entidadeCodigo);
        q.setParameter("data", data);
        q.setMaxResults(1);

        try {
            return q.getSingleResult();

        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    @javax.ejb.TransactionAttribute(javax.ejb.TransactionAttributeType.NOT_SUPPORTED)
    public File getRelacaoBancoHorasAnalitico(RelacaoBancoHorasParameters parameters) throws Exception {
        // FilterQueryBuilder turns the filter entity into a query, with the entidade code and the
        // chosen period's codigo bound as named parameters.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .addParameter("vigencia", parameters.getVigencia().getCodigo())
                .build();

        // The query rows become the report beans. The EntityManager and this bean itself, under
        // SERVICE, are handed to the template, which gives it access to this bean's public
        // methods. The result is the PDF file that the export produces.
        return new ReportBuilder("reports/relacao-banco-horas-analitico")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("VIGENCIA", parameters.getVigencia().getCodigo())
                .addParameter("SERVICE", this)
                .build()
                .exportToPdfFile();
    }

    /**
     * Sums the worker's BancoHoraMovimento hours for one period strictly before dataBase, rounded
     * to two decimals, or 0.0 when no row matches. For example, movements of 1.5 and -0.25 before
     * the date give 1.25. A movement dated exactly on dataBase is excluded.
     */
    public Double getSaldoAnterior(String entidade, String registro, Integer vigencia, Date dataBase) {
        String ql
                = "select coalesce((round(sum(s.horas), 2)), 0.0) "
                + "from BancoHoraMovimento s "
                + "where s.pk.entidade = :entidade "
                + "and s.pk.registro = :registro "
                + "and s.pk.vigencia = :vigencia "
                + "and s.pk.data < :dataBase";

        return em.createQuery(ql, Double.class)
                .setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .setParameter("vigencia", vigencia)
                .setParameter("dataBase", dataBase)
                .getSingleResult();

    }

    /**
     * Runs the same kind of filtered query as the analytic report and then fills each row's text
     * columns before exporting the synthetic PDF. A row whose saldo is null keeps both debito and
     * credito unset.
     */
    @Override
    @javax.ejb.TransactionAttribute(javax.ejb.TransactionAttributeType.NOT_SUPPORTED)
    public File getRelacaoBancoHorasSintetico(RelacaoBancoHorasParameters parameters) throws BusinessException, Exception {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        Integer vigencia = parameters.getVigencia().getCodigo();

        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("vigencia", vigencia)
                .build();

        // The raw result list is treated as RelacaoBancoHorasSinteticoVo rows. A filter query that
        // yields another type would fail with a ClassCastException inside the loop.
        List<RelacaoBancoHorasSinteticoVo> resultList = query.getResultList();
        for (RelacaoBancoHorasSinteticoVo vo : resultList) {
            if (vo.getSaldo() != null) {
                // A zero saldo falls into the debit branch. Only the debit branch passes the extra
                // argument 2 to TimeUtils.toStringFromDecimal.
                if (vo.getSaldo() <= 0) {
                    // Removing every '-' from the formatted text leaves the magnitude, so a
                    // negative saldo shows as an unsigned amount in the debit column.
                    String horas = TimeUtils.toStringFromDecimal(vo.getSaldo(), 2).replace("-", "");
                    vo.setDebito(horas);
                } else {
                    String horas = TimeUtils.toStringFromDecimal(vo.getSaldo());
                    vo.setCredito(horas);
                }
            }

        }

        return new ReportBuilder("reports/relacao-banco-horas-sintetico")
                .beans(resultList)
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .build()
                .exportToPdfFile();
    }

    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.NOT_SUPPORTED)
    public List<RelacaoVigenciasVo> getVigencias(String entidadeCodigo) throws BusinessException {
        // A constructor expression builds one value object per parameter set of the entidade, with
        // the most recent start date first. An entidade with no periods gets an empty list.
        TypedQuery<RelacaoVigenciasVo> query = em.createQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo(b.codigo, b.dataVigenciaInicio, b.dataVigenciaTermino) "
                + "FROM BancoHorasParametros b WHERE b.entidadeCodigo = :entidadeCodigo ORDER BY b.dataVigenciaInicio DESC ", RelacaoVigenciasVo.class)
                .setParameter("entidadeCodigo", entidadeCodigo);

        return query.getResultList();
    }

    /**
     * An entry with the same entidade, registro, period, event, date, origin, month and year as an
     * existing row is added into that row instead of being stored separately. For example, an
     * existing 2.0 hours plus an incoming 1.5 is saved as 3.5. In that case the other fields of
     * the incoming object are not written.
     */
    @Override
    public void saveLancamento(BancoHorasLancamento bancoHorasLancamento) throws BusinessExceptionRollbackEJB {
        if (bancoHorasLancamento == null) {
            throw new NullEntityException();
        }
        BancoHorasLancamento bancoHorasLancamentoOld = null;
        try {
            // Catching Exception means any lookup failure counts as "no earlier entry": no match,
            // more than one match, or an error. The method then goes on to update by id or to
            // insert.
            bancoHorasLancamentoOld = em.createQuery("SELECT l FROM BancoHorasLancamento l "
                    + "WHERE l.entidadeCodigo = :entidadeCodigo "
                    + "AND l.registro = :registro "
                    + "AND l.vigencia = :vigencia "
                    + "AND l.eventoCodigo = :eventoCodigo "
                    + "AND l.dataLancto = :data "
                    + "AND l.origem = :origem "
                    + "AND l.mes = :mes "
                    + "AND l.ano = :ano ", BancoHorasLancamento.class)
                    .setParameter("entidadeCodigo", bancoHorasLancamento.getEntidadeCodigo())
                    .setParameter("registro", bancoHorasLancamento.getRegistro())
                    .setParameter("vigencia", bancoHorasLancamento.getVigencia())
                    .setParameter("eventoCodigo", bancoHorasLancamento.getEventoCodigo())
                    .setParameter("data", bancoHorasLancamento.getDataLancto())
                    .setParameter("origem", bancoHorasLancamento.getOrigem())
                    .setParameter("ano", bancoHorasLancamento.getAno())
                    .setParameter("mes", bancoHorasLancamento.getMes())
                    .getSingleResult();
        } catch (Exception e) {
            // sem lançamento anterior: segue como novo
            bancoHorasLancamentoOld = null;
        }

        // Because && binds tighter than ||, the condition reads as "(id is non-null and non-zero)
        // or an earlier entry was found".
        if (bancoHorasLancamento.getId() != null && !bancoHorasLancamento.getId().equals(0) || bancoHorasLancamentoOld != null) {
            if (bancoHorasLancamentoOld != null) {
                bancoHorasLancamentoOld.setHoras(bancoHorasLancamentoOld.getHoras() + bancoHorasLancamento.getHoras());
                em.merge(bancoHorasLancamentoOld);
            } else {
                em.merge(bancoHorasLancamento);
            }
        } else {

            // A new entry gets its id from GEN_SIPBHSALDOLANCAMENTO before persist.
            int newId = genIdService.getNext("GEN_SIPBHSALDOLANCAMENTO").intValue();
            bancoHorasLancamento.setId(newId);
            em.persist(bancoHorasLancamento);
        }
    }

    /**
     * Native SQL reads every SIPBH_SALDO row for the worker, where EMPRESA holds the entidade, for
     * the period in force at dataLimite, with dates up to and including dataLimite. It sums the
     * rows as Joda durations and returns the period bounds, the limit date and the formatted
     * total. With no period in force it throws a BusinessException naming the date.
     */
    @Override
    public BancoHorasSaldoWsVo getSaldoBancoHorasWsVo(TrabalhadorPK trabalhadorPK, Date dataLimite) throws BusinessException {
        BancoHorasParametros parametros = getBancoHorasVigente(trabalhadorPK.getEntidade(), dataLimite);
        if (parametros != null) {
            String sql = "SELECT CAST(ROUND(COALESCE(S.HORAS, 0), 3) AS NUMERIC(10,3)) "
                    + "FROM SIPBH_SALDO S "
                    + "WHERE S.EMPRESA = :entidade "
                    + "   AND S.REGISTRO = :registro "
                    + "   AND S.VIGENCIA = :vigencia "
                    + "   AND S.DATA <= :dataLimite ";
            // The CAST to NUMERIC(10,3) yields values that JDBC maps to BigDecimal, which the
            // element type of the list relies on. COALESCE keeps each value non-null for the
            // toPlainString call below.
            List<BigDecimal> horasList = em.createNativeQuery(sql)
                    .setParameter("entidade", trabalhadorPK.getEntidade())
                    .setParameter("registro", trabalhadorPK.getRegistro())
                    .setParameter("vigencia", parametros.getCodigo())
                    .setParameter("dataLimite", dataLimite)
                    .getResultList();

            Duration totalSaldo = Duration.ZERO;
            if (horasList != null && !horasList.isEmpty()) {
                double horasDecimal;
                for (BigDecimal horas : horasList) {
                    try {
                        // If the text cannot be parsed, the row counts as zero hours and the stack
                        // trace is printed, and the loop continues.
                        horasDecimal = Double.parseDouble(horas.toPlainString());
                    } catch (NumberFormatException e) {
                        horasDecimal = 0;
                        e.printStackTrace();
                    }

                    // Each row is converted to a Duration before it is added. The total therefore
                    // comes from TimeUtils' decimal-to-duration conversion per row, not from
                    // summing the decimals first.
                    totalSaldo = totalSaldo.plus(TimeUtils.toDurationFromDecimalValue(BigDecimal.valueOf(horasDecimal)));
                }

            }

            return new BancoHorasSaldoWsVo(parametros.getDataVigenciaInicio(), parametros.getDataVigenciaTermino(), dataLimite, TimeUtils.durationToString(totalSaldo));
        } else {
            throw new BusinessException(String.format("Nenhuma vigência de banco de horas encontrada para a data %s", SIPDateUtil.toString(dataLimite)));
        }
    }

    @Override
    public BancoHorasAnaliticoWsVo getSaldoAnaliticoBancoHorasWsVo(TrabalhadorPK trabalhadorPK, Date dataLimite) throws BusinessException {

        BancoHorasParametros parametros = getBancoHorasVigente(trabalhadorPK.getEntidade(), dataLimite);
        if (parametros != null) {
            // The left joins keep saldo rows that have no matching event or reference, with null
            // name, month and year. Since there is no ORDER BY, the order of the details is
            // whatever the database returns.
            String sql = "SELECT CAST(ROUND(COALESCE(S.HORAS, 0), 3) AS NUMERIC(10,3)), S.DATA, E.NOME, R.MES, R.ANO "
                    + " FROM SIPBH_SALDO S"
                    + " left join EVENTOS E ON E.CODIGO = S.EVENTO "
                    + " left join REFERENCIA R ON R.CODIGO = S.REFERENCIA "
                    + " WHERE S.EMPRESA = :entidade "
                    + " AND S.REGISTRO = :registro "
                    + " AND S.VIGENCIA = :vigencia "
                    + " AND S.DATA <= :dataLimite ";

            @SuppressWarnings("unchecked")
            List<Object[]> rows = em.createNativeQuery(sql)
                    .setParameter("entidade", trabalhadorPK.getEntidade())
                    .setParameter("registro", trabalhadorPK.getRegistro())
                    .setParameter("vigencia", parametros.getCodigo())
                    .setParameter("dataLimite", dataLimite)
                    .getResultList();

            Duration totalSaldo = Duration.ZERO;
            BancoHorasAnaliticoDetalheWsVo detalhe;
            List<BancoHorasAnaliticoDetalheWsVo> listResult = new ArrayList<BancoHorasAnaliticoDetalheWsVo>();
            if (rows != null) {
                for (Object[] r : rows) {
                    // The column positions fix the constructor arguments: the rounded hours, the
                    // date, the event name, the month and the year. MES and ANO must come back as
                    // strings, otherwise these casts fail.
                    detalhe = new BancoHorasAnaliticoDetalheWsVo((BigDecimal) r[0], (Date) r[1], (String) r[2], (String) r[3], (String) r[4]);

                    listResult.add(detalhe);
                    double horasDecimal;

                    try {
                        horasDecimal = Double.parseDouble(detalhe.getSaldo().toPlainString());
                    } catch (NumberFormatException e) {
                        horasDecimal = 0;
                        e.printStackTrace();
                    }

                    // The total is built from each detail's saldo with the same per-row Duration
                    // conversion as the summary method, so both methods give the same total for
                    // the same rows.
                    totalSaldo = totalSaldo.plus(TimeUtils.toDurationFromDecimalValue(BigDecimal.valueOf(horasDecimal)));
                }
            }

            BancoHorasAnaliticoWsVo bdAnalitico
                    = new BancoHorasAnaliticoWsVo(parametros.getDataVigenciaInicio(), parametros.getDataVigenciaTermino(), dataLimite, TimeUtils.durationToString(totalSaldo));

            // The detail rows are attached after construction, in the order the loop built them.
            bdAnalitico.setListaDetalhe(listResult);
            return bdAnalitico;
        } else {
            throw new BusinessException(String.format("Nenhuma vigência de banco de horas encontrada para a data %s", SIPDateUtil.toString(dataLimite)));
        }

    }

}
