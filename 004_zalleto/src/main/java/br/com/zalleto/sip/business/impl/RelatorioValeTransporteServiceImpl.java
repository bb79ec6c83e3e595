/*
 * Builds the monthly transport-voucher report as a PDF. getRelatorioValeTransporte turns the
 * chosen year and month into first and last dates and builds an ORDER BY tail from the group-by
 * and order-by options. It runs the filter query with the entity code and those dates, then gives
 * each row that has no pass count a count worked out for the month. getQuantidadePassesMes does
 * that count, checking every weekday through isFeriadoOrPontoFacultativo against the holidays and
 * optional days loaded by the two find methods.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioValeTransporteService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioValeTransporteParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioValeTransporteVo;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;

@Stateless
public class RelatorioValeTransporteServiceImpl implements RelatorioValeTransporteService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public byte[] getRelatorioValeTransporte(RelatorioValeTransporteParameters parameters) throws BusinessException {
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();
        // These two dates bound both the filter query and the pass count, so a computed count
        // covers the same month as the report rows.
        Date primeiroDia = SIPDateUtil.getFirstDateOfMonth(ano, mes);
        Date ultimoDia = SIPDateUtil.getLastDateOfMonth(ano, mes);

        StringBuilder sb = new StringBuilder();
        // Each branch below appends a field right after this prefix; a null or unmatched order-by
        // leaves a trailing comma or a bare " ORDER BY ", trimmed below.
        sb.append(" ORDER BY ");

        // Columns follow the order of the options array. For example, DIVISAO then VINCULO with
        // order-by MATRICULA gives " ORDER BY t.divisaoCodigo, t.vinculoCodigo, t.matricula".
        if (ArrayUtils.isNotEmpty(parameters.getGroupBy())) {
            for (ReportOptions r : parameters.getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        // Group-by fields are written first, each with a trailing comma, so
                        // the order-by field follows (or the last comma is trimmed below).
                        sb.append("t.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("t.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        sb.append("u.departamentoDespesa, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("t.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("t.vinculoCodigo, ");
                        break;
                }
            }
        }

        if (parameters.getOrderBy() != null) {
            switch (parameters.getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro");
                    break;
                case MATRICULA:
                    sb.append("t.matricula");
                    break;
                case ALFABETICA:
                    sb.append("t.nome");
                    break;
            }
        }
        // Without an order column the last group column's ", " is trimmed, and with no column at
        // all the ORDER BY itself is dropped.
        if (sb.toString().endsWith(", ")) {
            sb.setLength(sb.length() - 2);
        }
        if (sb.toString().endsWith(" ORDER BY ")) {
            sb.setLength(sb.length() - " ORDER BY ".length());
        }

        // The tail string goes to FilterQueryBuilder as built, so the query made for the filter
        // entity has to declare the aliases t and u that its columns name.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("primeiroDia", primeiroDia)
                .addParameter("ultimoDia", ultimoDia)
                .tailQuery(sb.toString())
                .build();

        List<RelatorioValeTransporteVo> resultList = query.getResultList();
        for (RelatorioValeTransporteVo vo : resultList) {
            // Rows with a count keep it. Each row without one triggers a full recount, because
            // getQuantidadePassesMes depends only on the month bounds.
            if (vo.getQuantidadePasses() == null) {
                Short totalPasses = getQuantidadePassesMes(primeiroDia, ultimoDia);
                vo.setQuantidadePasses(totalPasses);
            }
        }

        // nullToEmpty turns a missing group-by array into an empty list, so GROUP_BY is never null
        // for the report.
        return new ReportBuilder("reports/relatorio-vale-transporte")
                .beans(resultList)
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("ANO", ano)
                .addParameter("MES", mes)
                .addParameter("GROUP_BY", Arrays.asList(ArrayUtils.nullToEmpty(parameters.getGroupBy(), ReportOptions[].class)))
                .build()
                .exportToPdf();
    }

    /**
     * The loop sets day numbers 1 to totalDias on a calendar placed in primeiroDia's month, so
     * both dates must lie in one month. For example, 22 weekdays with one holiday among them give
     * 21 × 2 = 42. The most possible is 31 × 2 = 62, which fits in a short.
     */
    public Short getQuantidadePassesMes(Date primeiroDia, Date ultimoDia) throws BusinessException {

        DateTime primeiroDiaMes = new DateTime(primeiroDia);
        DateTime ultimoDiaMes = new DateTime(ultimoDia);
        // From the 1st to the 31st, daysBetween gives 30, and adding one counts both ends, giving
        // 31 days.
        Integer totalDias = Days.daysBetween(primeiroDiaMes, ultimoDiaMes).getDays() + 1;
        Short quantidadePasses = 0;
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(primeiroDia);

        for (int i = 1; i <= totalDias; i++) {
            calendario.set(Calendar.DAY_OF_MONTH, i);

            if ((calendario.get(Calendar.DAY_OF_WEEK)) != Calendar.SATURDAY
                    && calendario.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                // Each call reloads both lists for the whole period, which means two queries per
                // weekday.
                if (!isFeriadoOrPontoFacultativo(i, primeiroDia, ultimoDia)) {
                    // two passes per working day
                    quantidadePasses = (short) (quantidadePasses + 2);
                }
            }
        }

        return quantidadePasses;
    }

    /**
     * Holidays are matched by their day string and optional days by the day of their full date.
     * Matching on the day alone works only because both lists are limited to the given period;
     * across two months, day 5 of either month would match.
     */
    public boolean isFeriadoOrPontoFacultativo(int diaMes, Date dataInicial, Date dataFinal) {
        String diaAsString;
        // Pads to two digits, so day 5 is compared as "05". The Feriado day and SIPDateUtil.getDay
        // values must have that form to match.
        if (diaMes < 10) {
            diaAsString = "0" + Integer.toString(diaMes);
        } else {
            diaAsString = Integer.toString(diaMes);
        }
        List<Feriado> listaFeriados = findFeriadosByPeriod(dataInicial, dataFinal);
        List<PontoFacultativo> listaPFs = findPontosFacultativosByPeriod(dataInicial, dataFinal);

        for (Feriado query : listaFeriados) {
            if (query.getDia().equals(diaAsString)) {
                return true;
            }
        }

        for (PontoFacultativo query : listaPFs) {
            if (SIPDateUtil.getDay(query.getPontofacultativoPK().getData()).equals(diaAsString)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holidays carry a month and day but no year, so the period is tested on the (mes, dia) pair,
     * inclusive at both ends. For a March period, only rows with March's month value and a day
     * from the first date's day through the last date's day pass.
     */
    public List<Feriado> findFeriadosByPeriod(Date dataInicial, Date dataFinal) {
        return em.createQuery("SELECT f FROM Feriado f "
                + "WHERE (f.mes > :mesInicial OR (f.mes = :mesInicial AND f.dia >= :diaInicial)) "
                + "AND (f.mes < :mesFinal OR (f.mes = :mesFinal AND f.dia <= :diaFinal)) "
                + "ORDER BY f.mes, f.dia", Feriado.class)
                .setParameter("mesInicial", SIPDateUtil.getMonth(dataInicial))
                .setParameter("diaInicial", SIPDateUtil.getDay(dataInicial))
                .setParameter("mesFinal", SIPDateUtil.getMonth(dataFinal))
                .setParameter("diaFinal", SIPDateUtil.getDay(dataFinal))
                .getResultList();
    }

    /**
     * BETWEEN includes both bounds, so optional days falling on the first or last date are
     * returned.
     */
    public List<PontoFacultativo> findPontosFacultativosByPeriod(Date dataInicial, Date dataFinal) {
        return em.createQuery("SELECT p FROM PontoFacultativo p "
                + "WHERE p.pontofacultativoPK.data BETWEEN :periodoInicio AND :periodoFim",
                PontoFacultativo.class)
                .setParameter("periodoInicio", dataInicial)
                .setParameter("periodoFim", dataFinal)
                .getResultList();
    }

}
