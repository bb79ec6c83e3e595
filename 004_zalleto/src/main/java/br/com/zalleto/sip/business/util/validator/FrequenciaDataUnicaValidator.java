/*
 * Checks one attendance day, held in data, against the worker's records and gathers every conflict
 * before failing. The entity manager, the worker's key and the on/off switches for each check come
 * from FrequenciaValidator. validate runs five checks in a fixed order; each one queries the
 * database and appends its conflicts to the shared exceptions list. Callers must call setData
 * before validate, because validateDatas dereferences data directly. The list is only ever
 * appended to, so one instance keeps the conflicts of every validate call made on it.
 */
package br.com.zalleto.sip.business.util.validator;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.exception.FrequenciaAfastamentosException;
import br.com.zalleto.sip.business.util.exception.FrequenciaDataAdmissaoException;
import br.com.zalleto.sip.business.util.exception.FrequenciaDataDemissaoException;
import br.com.zalleto.sip.business.util.exception.FrequenciaFaltasInjustificadasExcpetion;
import br.com.zalleto.sip.business.util.exception.FrequenciaFeriasExcpetion;
import br.com.zalleto.sip.business.util.exception.FrequenciaImplantacaoPontoException;
import br.com.zalleto.sip.business.util.exception.FrequenciaLicencaPremioException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.CancelaLicencaPremio;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.TipoGozo;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.Tuple;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Checks one day of a worker's attendance against admission, dismissal, time-card start, absences,
 * vacations, premium leave and leaves of absence, the same checks FrequenciaPeriodoValidator runs
 * for a period. Every conflict is collected and thrown together.
 */
public class FrequenciaDataUnicaValidator extends FrequenciaValidator {

    /**
     * The day being validated. Each query binds it as the :data parameter, and the Java date
     * comparisons use it too.
     */
    private Date data;

    /**
     * The conflicts in the order the checks find them. A LinkedList is used because it is only
     * appended to and then handed to BusinessExceptionList as a whole.
     */
    private final List<BusinessException> exceptions = new LinkedList<>();

    @Override
    public void validate() throws BusinessExceptionList {

        // Each check adds to the list instead of throwing. A conflict found here therefore does
        // not stop the later checks, and the list order follows this call order.
        validateDatas();
        validateFaltasInjustificadas();
        validateFerias();
        validateLicencasPremios();
        validateAfastamentos();

        // When no check finds a conflict, validate returns normally.
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * A day before admission, from the dismissal day on, or before the time-card start (when that
     * check is on) is rejected.
     */
    private void validateDatas() {
        // getSingleResult expects exactly one Trabalhador row for the key. Under JPA, no row or
        // several rows make it throw instead of adding a conflict.
        Tuple tuple = this.getEntityManager().createQuery("select t.dataAdmissao as dataAdmissao, t.dataDemissao as dataDemissao, "
                + " t.ponto.dataImplantacaoCartao as dataImplantacaoCartao from Trabalhador t where t.trabalhadorPK = :pk", Tuple.class)
                .setParameter("pk", this.getTrabalhadorPK())
                .getSingleResult();

        Date dataAdmissao = tuple.get("dataAdmissao", Date.class);
        Date dataDemissao = tuple.get("dataDemissao", Date.class);
        Date dataImplantacaoCartao = tuple.get("dataImplantacaoCartao", Date.class);

        if (dataAdmissao != null && this.data.before(dataAdmissao)) {
            this.exceptions.add(new FrequenciaDataAdmissaoException(dataAdmissao, this.data));
        }
        // The dismissal day itself is rejected because the test is "not before". With dismissal on
        // 10/03, the day 10/03 fails and 09/03 passes.
        if (dataDemissao != null && !this.data.before(dataDemissao)) {
            this.exceptions.add(new FrequenciaDataDemissaoException(dataDemissao, this.data));
        }
        // The time-card start only counts when isImplantacaoPonto is on and the worker's ponto has
        // a start date.
        if (isImplantacaoPonto() && dataImplantacaoCartao != null && this.data.before(dataImplantacaoCartao)) {
            this.exceptions.add(new FrequenciaImplantacaoPontoException(this.data));
        }
    }

    private void validateFaltasInjustificadas() {
        if (isFaltas()) {
            // An absence covers fa.data through fa.data + dias - 1. For example, dias 3 from 01/03
            // covers 01/03 to 03/03. A null dias becomes 0 and covers only fa.data. Because of
            // distinct, each event yields one row.
            List<Tuple> faltas = this.getEntityManager().createQuery(
                    "select distinct fa.eventoCodigo as eventoCodigo, ev.nome as eventoNome from Falta fa left join fa.evento ev "
                    + "where fa.entidadeCodigo = :entidade and fa.registro = :registro and ev.classificacao IN (:classificacoes) "
                    + "and fa.data <= :data and fa.data + trunc(coalesce(fa.dias - 1, 0)) >= :data", Tuple.class)
                    .setParameter("entidade", this.getTrabalhadorPK().getEntidade())
                    .setParameter("registro", this.getTrabalhadorPK().getRegistro())
                    .setParameter("classificacoes", EventoClassificacao.ofFaltasJustificadas())
                    .setParameter("data", this.data)
                    .getResultList();

            // Each matching event becomes its own exception. The message names the day and the
            // event code and name.
            for (Tuple falta : faltas) {
                this.exceptions.add(new FrequenciaFaltasInjustificadasExcpetion(new StringBuilder("Já existe lançamento(s) de Falta(s) para a data ")
                        .append(SIPDateUtil.toString(this.data))
                        .append(" Evento(s): [ ")
                        .append(falta.get("eventoCodigo"))
                        .append(" - ")
                        .append(falta.get("eventoNome"))
                        .append(" ]").toString()));
            }
        }
    }

    /**
     * With a CONVOCADO return the return day is worked, so the vacation ends the day before it.
     */
    private void validateFerias() {
        if (isFerias()) {
            // The left join gives one row per cancellation, plus one row for a vacation with none.
            // Cancellations of types 1 and 3 are excluded. When there is a return date, it
            // replaces gozoFim.
            List<Tuple> listFerias = this.getEntityManager().createQuery(
                    "select m.gozoInicio as gozoInicio, coalesce(c.dataRetorno, m.gozoFim) as gozoFim, coalesce(c.tipoGozo, 'NORMAL') as tipoGozo "
                    + "from FeriasMovimento m "
                    + "left join m.cancelaFeriasList c "
                    + "where m.trabalhador.trabalhadorPK = :trabalhadorPK "
                    + "and not coalesce(c.tipo, 0) in (3, 1) "
                    + "and m.gozoInicio <= :data and m.gozoFim >= :data "
                    + "and ((c.dataRetorno = :data) or (c.dataRetorno is null) or (c.dataRetorno > :data and c.diasRestantes <> '0'))", Tuple.class)
                    .setParameter("trabalhadorPK", this.getTrabalhadorPK())
                    .setParameter("data", this.data)
                    .getResultList();

            for (Tuple ferias : listFerias) {
                Date gozoInicio = ferias.get("gozoInicio", Date.class);
                Date gozoFim = ferias.get("gozoFim", Date.class);
                if (ferias.get("tipoGozo", TipoGozo.class) == TipoGozo.CONVOCADO) {
                    // Example: a CONVOCADO return on 15/07 gives an end of 14/07. The day 14/07 is
                    // then flagged and 15/07 is not.
                    gozoFim = DateUtils.addDays(gozoFim, -1);
                }
                // This Java test narrows the query's date range. It is needed because gozoFim may
                // have been moved back a day just above.
                if (!this.data.after(gozoFim)) {
                    this.exceptions.add(new FrequenciaFeriasExcpetion(this.data, gozoInicio, gozoFim));
                }
            }
        }
    }

    /**
     * A cancellation that is not CONVOCADO drops the leave; a CONVOCADO one ends it the day before
     * the return, or before the validated day when there is no return date.
     */
    private void validateLicencasPremios() {
        if (isLicencasPremios()) {
            // Rows are kept when the cancellation has no return date or has the earliest return
            // date of its leave. A leave with no cancellation comes back with a null
            // cancelaLicencaPremio.
            List<Tuple> licencas = this.getEntityManager().createQuery(
                    "select m.gozoInicio AS gozoInicio, m.gozoFim AS gozoFim, c as cancelaLicencaPremio from LicencaPremioMovimento m "
                    + "left join m.trabalhador tr left join m.cancelaLicencaPremioList c "
                    + "where tr.trabalhadorPK = :trabalhadorPK and m.gozoInicio <= :data and m.gozoFim >= :data and ( "
                    + "   c.dtretorno is null "
                    + "   or (c.dtretorno = "
                    + "       (select min(c2.dtretorno) from CancelaLicencaPremio c2 where c2.movtolicencapremio = m)"
                    + "  ) "
                    + ")", Tuple.class)
                    .setParameter("trabalhadorPK", this.getTrabalhadorPK())
                    .setParameter("data", this.data)
                    .getResultList();

            for (Tuple t : licencas) {
                Date gozoInicio = t.get("gozoInicio", Date.class);
                Date gozoFim = t.get("gozoFim", Date.class);
                CancelaLicencaPremio cancelaLicencaPremio = t.get("cancelaLicencaPremio", CancelaLicencaPremio.class);

                // A leave with no cancellation is flagged over its whole stored range.
                if (cancelaLicencaPremio != null) {
                    if (!TipoGozo.CONVOCADO.equals(cancelaLicencaPremio.getTipo())) {
                        continue;
                    }
                    // Example: a return on 20/05 gives an end of 19/05, so 19/05 is flagged and
                    // 20/05 is skipped. With no return date the end becomes the day before data.
                    // data is then always after it, so such a row is always skipped.
                    gozoFim = DateUtils.addDays(cancelaLicencaPremio.getDtretorno() != null ? cancelaLicencaPremio.getDtretorno() : this.data, -1);
                    if (this.data.after(gozoFim)) {
                        continue;
                    }
                }
                this.exceptions.add(new FrequenciaLicencaPremioException(String.format("Licença Prêmio de %s à %s.",
                        SIPDateUtil.toString(gozoInicio), SIPDateUtil.toString(gozoFim))));
            }
        }
    }

    /**
     * Situation 3 matches leaves that cover the day, situations 2, 4 and 5 only leaves starting on
     * it. A leave's end is dataAlta or, when that is null, the day before dataFim.
     */
    private void validateAfastamentos() {
        if (isAfastamentos()) {
            // Only movements of kinds whose verificaFrequencia is true are considered. The ORDER
            // BY makes the messages come out in start-date order. The end is dataAlta, otherwise
            // the day before dataFim, and null when both are null.
            List<Tuple> afastamentos = this.getEntityManager().createQuery(
                    "SELECT concat(m.codigoAfastamentoId, ' - ', m.codigoAfastamento.nome) AS causa, "
                    + "m.dataInicio AS gozoInicio, coalesce(m.dataAlta, m.dataFim-1) AS gozoFim "
                    + "FROM MovimentoSefip m "
                    + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK AND ((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) "
                    + "AND (((m.situacao IN ('3')) AND ((m.dataInicio = :data) OR ((m.dataFim IS NULL) AND (m.dataInicio < :data)) "
                    + "OR ((m.dataFim > :data) AND (m.dataInicio <= :data)))) "
                    + "OR ((m.situacao IN ('2','4','5')) AND (m.dataInicio = :data))) "
                    + "AND m.codigoAfastamento.verificaFrequencia = true ORDER BY m.dataInicio, m.dataFim", Tuple.class)
                    .setParameter("trabalhadorPK", this.getTrabalhadorPK())
                    .setParameter("data", this.data)
                    .getResultList();

            for (Tuple t : afastamentos) {
                Date gozoInicio = (Date) t.get("gozoInicio");
                Date gozoFim = (Date) t.get("gozoFim");
                String causa = t.get("causa", String.class);

                // When the leave has no end, the message omits the range and the exception gets a
                // null end.
                if (gozoFim == null) {
                    this.exceptions.add(new FrequenciaAfastamentosException(String.format("Afastamento: %s.", causa), gozoInicio, null));
                } else {
                    this.exceptions.add(new FrequenciaAfastamentosException(String.format("Afastamento: %s de %s à %s.",
                            causa, SIPDateUtil.toString(gozoInicio), SIPDateUtil.toString(gozoFim)), gozoInicio, gozoFim));
                }
            }
        }
    }

    public Date getData() {
        return data;
    }

    /**
     * Must be called before validate. A null here makes validateDatas fail on this.data.before.
     */
    public void setData(Date data) {
        this.data = data;
    }
}
