/*
 * Checks a worker's attendance over a date period against admission and dismissal dates, the
 * time-card implantation date and recorded absences, vacations, premium leaves and leaves of
 * absence. validate first loads the worker's dates and then runs each check in a fixed order.
 * Every check appends FrequenciaBusinessException entries to one shared list instead of throwing,
 * so all findings are reported together as a single BusinessExceptionList. The checks after the
 * admission/dismissal pair run only when the matching flag inherited from FrequenciaValidator is
 * set. Most of them clamp each record's range to the period and raise one exception per day
 * through broadcastException.
 */
package br.com.zalleto.sip.business.util.validator;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.exception.FrequenciaBusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.CancelaLicencaPremio;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;
import br.com.zalleto.sip.persistence.entity.TipoGozo;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.Tuple;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;

public class FrequenciaPeriodoValidator extends FrequenciaValidator {

    /**
     * Period bounds set by setDataInicial and setDataFinal before validate. They are stored as
     * given, with no truncation to the start of the day, and are used both in Java date
     * comparisons and as query parameters.
     */
    private Date periodoInicio;

    private Date periodoFim;

    /**
     * Findings of every check. validate does not clear this list, so a second call on the same
     * instance also carries the first call's entries.
     */
    private List<BusinessException> exceptions = new LinkedList<>();

    /**
     * Filled by findDatas from the worker record. Any of them may be null, and a null date makes
     * the check that reads it do nothing.
     */
    private Date dataAdmissao;
    private Date dataDemissao;
    private Date dataImplantacaoCartao;

    @Override
    public void validate() throws BusinessExceptionList {

        // Must run first, because the admission, dismissal and implantation checks read the fields
        // it fills.
        findDatas();

        validateDataAdmissaoAndDataDemissao();
        validateImplantacaoPonto();
        validateFaltasInjustificadas();
        validadeFerias();
        validadeLicencasPremios();
        validadeAfastamentos();

        // Throws only when something was found; a period with no findings returns normally.
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }

    }

    /**
     * Loads the three dates in one projection query keyed by the worker key. getSingleResult
     * throws if no worker matches, or if several do.
     */
    private void findDatas() {

        String ql = "select t.dataAdmissao as dataAdmissao, t.dataDemissao as dataDemissao, "
                + " t.ponto.dataImplantacaoCartao as dataImplantacaoCartao from Trabalhador t where t.trabalhadorPK = :pk";

        Tuple tuple = this.getEntityManager().createQuery(ql, Tuple.class)
                .setParameter("pk", this.getTrabalhadorPK())
                .getSingleResult();

        this.dataAdmissao = tuple.get("dataAdmissao", Date.class);
        this.dataDemissao = tuple.get("dataDemissao", Date.class);
        this.dataImplantacaoCartao = tuple.get("dataImplantacaoCartao", Date.class);
    }

    private void validateDataAdmissaoAndDataDemissao() {
        validateDataAdmissao();
        validateDataDemissao();
    }

    private void validateDataAdmissao() {

        if (this.dataAdmissao != null) {
            String msgTemplate = "Período de %s à %s ocorreu antes da data de admissão %s.";

            String periodoInicioLiteral = SIPDateUtil.toString(this.periodoInicio);
            String dataAdmissaoLiteral = SIPDateUtil.toString(this.dataAdmissao);
            // Reports the part of the period before admission as one exception covering a range,
            // not one per day. With a period of 01/03–31/03 and admission on 10/03, the period
            // straddles admission and 01/03–09/03 is reported. With admission on 10/04, the else
            // branch reports the whole period. A period starting on or after admission reports
            // nothing.
            if ((this.periodoInicio.before(dataAdmissao)) && (periodoFim.compareTo(dataAdmissao) >= 0)) {
                Calendar dataFim = Calendar.getInstance();
                dataFim.setTime(dataAdmissao);
                dataFim.add(Calendar.DATE, -1);
                String msg = String.format(msgTemplate, periodoInicioLiteral, SIPDateUtil.toString(dataFim.getTime()), dataAdmissaoLiteral);
                this.exceptions.add(new FrequenciaBusinessException(msg, PontoSituacao.ADMISSAO, this.periodoInicio, dataFim.getTime()));
            } else if (this.periodoFim.before(this.dataAdmissao)) {
                String periodoFimLiteral = SIPDateUtil.toString(this.periodoFim);
                String msg = String.format(msgTemplate, periodoInicioLiteral, periodoFimLiteral, dataAdmissaoLiteral);
                this.exceptions.add(new FrequenciaBusinessException(msg, PontoSituacao.ADMISSAO, this.periodoInicio, this.periodoFim));
            }

        }

    }

    /**
     * Reports a single exception dated on the dismissal day. This happens when dismissal falls
     * inside the period, as SIPDateUtil.isBetween decides, or before the period starts. A
     * dismissal after the period end reports nothing.
     */
    private void validateDataDemissao() {
        if (this.dataDemissao != null) {

            String msgTemplate = "Período de %s à %s ocorreu após a data de demissão %s.";

            if (SIPDateUtil.isBetween(this.dataDemissao, this.periodoInicio, this.periodoFim)) {
                String msg = String.format(msgTemplate, SIPDateUtil.toString(this.dataDemissao), SIPDateUtil.toString(this.periodoFim), SIPDateUtil.toString(this.dataDemissao));
                this.exceptions.add(new FrequenciaBusinessException(msg, PontoSituacao.DEMISSAO, this.dataDemissao));
            } else if (this.dataDemissao.before(this.periodoInicio)) {
                String msg = String.format(msgTemplate, SIPDateUtil.toString(this.periodoInicio), SIPDateUtil.toString(this.periodoFim), SIPDateUtil.toString(this.dataDemissao));
                this.exceptions.add(new FrequenciaBusinessException(msg, PontoSituacao.DEMISSAO, this.dataDemissao));
            }

        }

    }

    private void validateImplantacaoPonto() {
        if (isImplantacaoPonto()) {
            if (this.dataImplantacaoCartao != null) {
                String msg = "Data inferior a Implantação do Cartão de Ponto.";

                // Last day before implantation. An implantation on 15/03 gives 14/03, so a
                // 01/03–31/03 period flags each date from 01/03 to 14/03. An implantation after
                // the period end flags the whole period, and one on or before the period start
                // flags nothing.
                Date dataFim = DateUtils.addDays(this.dataImplantacaoCartao, -1);
                if (SIPDateUtil.isBetween(dataFim, this.periodoInicio, this.periodoFim)) {
                    this.exceptions.addAll(this.broadcastException(msg, PontoSituacao.IMPLANTACAO, this.periodoInicio, dataFim));
                } else if (dataFim.after(this.periodoFim)) {
                    this.exceptions.addAll(this.broadcastException(msg, PontoSituacao.IMPLANTACAO, this.periodoInicio, this.periodoFim));
                }
            }

        }

    }

    /**
     * Expands a range into one exception per date returned by SIPDateUtil.getDatesBetween, all
     * sharing the same message and situation. The caller adds them to the shared list.
     */
    private List<FrequenciaBusinessException> broadcastException(String msg, PontoSituacao situacao, Date dataInicio, Date dataFim) {
        List<FrequenciaBusinessException> es = new LinkedList<>();
        List<Date> ds = SIPDateUtil.getDatesBetween(dataInicio, dataFim);
        for (Date data : ds) {
            es.add(new FrequenciaBusinessException(msg, situacao, data));
        }
        return es;
    }

    /**
     * For each absence from getFaltas, flags every day of its range that overlaps the period, with
     * the event code and name in each message.
     */
    private void validateFaltasInjustificadas() {
        if (isFaltas()) {

            List<Tuple> faltas = getFaltas();

            for (Tuple falta : faltas) {

                Date dataDaFalta = falta.get("data", Date.class);
                Date dataFinalDaFalta = falta.get("dataFinal", Date.class);

                // Clamps the absence to the period so only overlapping days are flagged. An
                // absence from 28/02 lasting 5 days ends on 04/03; with a period starting 01/03,
                // it yields the four days 01/03 to 04/03.
                dataDaFalta = (dataDaFalta.before(this.periodoInicio)) ? this.periodoInicio : dataDaFalta;
                dataFinalDaFalta = (dataFinalDaFalta.after(this.periodoFim)) ? this.periodoFim : dataFinalDaFalta;

                while (dataDaFalta.compareTo(dataFinalDaFalta) <= 0) {
                    String msg = new StringBuilder("Já existe lançamento(s) de Falta(s) para a data ")
                            .append(SIPDateUtil.toString(dataDaFalta))
                            .append(" Evento(s): ")
                            .append("[ ")
                            .append(falta.get("eventoCodigo"))
                            .append(" - ")
                            .append(falta.get("eventoNome"))
                            .append(" ]").toString();
                    this.exceptions.add(new FrequenciaBusinessException(msg, PontoSituacao.FALTAS, dataDaFalta));
                    // addDays returns a new Date instead of changing the current one, so the loop
                    // variable advances while exceptions already added keep their own dates.
                    dataDaFalta = DateUtils.addDays(dataDaFalta, 1);
                }

            }
        }

    }

    /**
     * Returns absences that start in the period, end in it, or span it entirely. The end is data
     * plus dias minus one, and a null dias counts as a one-day absence. Only events with a
     * classification in EventoClassificacao.ofFaltasJustificadas() are kept, and distinct removes
     * repeated rows.
     */
    private List<Tuple> getFaltas() {
        return this.getEntityManager().createQuery(
                "select distinct fa.eventoCodigo as eventoCodigo, ev.nome as eventoNome, fa.data as data, "
                + "fa.data + trunc(coalesce(fa.dias - 1, 0)) as dataFinal from Falta fa left join fa.evento ev "
                + "where fa.entidadeCodigo = :entidade and fa.registro = :registro  and ev.classificacao IN (:classificacoes) and ("
                + "  (fa.data between :dataInicial and :dataFinal) "
                + "  or (fa.data + trunc(coalesce(fa.dias - 1, 0)) between :dataInicial and :dataFinal) "
                + "  or ((fa.data < :dataInicial) and (fa.data + trunc(coalesce(fa.dias - 1, 0)) > :dataFinal))"
                + ") ",
                Tuple.class)
                .setParameter("entidade", this.getTrabalhadorPK().getEntidade())
                .setParameter("registro", this.getTrabalhadorPK().getRegistro())
                .setParameter("dataInicial", this.periodoInicio)
                .setParameter("dataFinal", this.periodoFim)
                .setParameter("classificacoes", EventoClassificacao.ofFaltasJustificadas())
                .getResultList();
    }

    /**
     * Flags each vacation day inside the period, one exception per day, for every row from
     * getFerias.
     */
    private void validadeFerias() {

        if (super.isFerias()) {

            getFerias();
            List<Tuple> listFerias = getFerias();

            for (Tuple ferias : listFerias) {

                Date gozoInicio = ferias.get("gozoInicio", Date.class);
                Date gozoFim = ferias.get("gozoFim", Date.class);
                TipoGozo tipoGozo = ferias.get("tipoGozo", TipoGozo.class);

                Date dataInicio;
                // Dates outside the period are replaced by the period's bounds, so a vacation
                // spanning the whole period flags every day of it.
                if (SIPDateUtil.isBetween(gozoInicio, this.periodoInicio, this.periodoFim)) {
                    dataInicio = gozoInicio;
                } else {
                    dataInicio = this.periodoInicio;
                }

                Date dataFim;
                if (SIPDateUtil.isBetween(gozoFim, this.periodoInicio, this.periodoFim)) {
                    // The CONVOCADO one-day cut applies only when the return falls inside the
                    // period; a clamped end stays at the period end.
                    if (tipoGozo == TipoGozo.CONVOCADO) {
                        DateTime gozoFimTmp = new DateTime(gozoFim);
                        gozoFim = gozoFimTmp.minusDays(1).toDate();
                    }
                    dataFim = gozoFim;
                } else {
                    dataFim = this.periodoFim;
                }

                // Skips the row when the cut end lands before the start. For example, a single-day
                // CONVOCADO vacation on 10/03 ends on 09/03 and flags nothing.
                if ((dataFim.after(dataInicio)) || (dataInicio.equals(dataFim))) {
                    this.exceptions.addAll(broadcastException("Férias", PontoSituacao.FERIAS, dataInicio, dataFim));
                }

            }
        }

    }

    /**
     * Joins each vacation with its cancellations. When a cancellation exists, its return date
     * replaces gozoFim and its tipoGozo is used; otherwise tipoGozo is 'NORMAL'. Rows whose
     * cancellation type is in the fixed excluded set are dropped, while rows without a
     * cancellation count as type 0 and stay. A cancellation must have no return date, return
     * within the period, or return after it with remaining days other than '0'.
     */
    private List<Tuple> getFerias() {
        String query = "select m.gozoInicio as gozoInicio, coalesce(c.dataRetorno, m.gozoFim) as gozoFim, coalesce(c.tipoGozo, 'NORMAL') as tipoGozo "
                + "from FeriasMovimento m "
                + "left join m.cancelaFeriasList c "
                + "where m.trabalhador.trabalhadorPK = :trabalhadorPK "
                + "and not coalesce(c.tipo, 0) in (3, 1) "
                + "and ((m.gozoInicio between :primeiro_dia and :ultimo_dia) or (m.gozoFim between :primeiro_dia and :ultimo_dia) "
                + "or (m.gozoInicio < :primeiro_dia and m.gozoFim > :ultimo_dia)) "
                + "and ((c.dataRetorno between :primeiro_dia and :ultimo_dia) or (c.dataRetorno is null) "
                + "or (c.dataRetorno > :ultimo_dia and c.diasRestantes <> '0'))";

        List<Tuple> lista = super.getEntityManager().createQuery(query, Tuple.class)
                .setParameter("trabalhadorPK", super.getTrabalhadorPK())
                .setParameter("primeiro_dia", this.periodoInicio)
                .setParameter("ultimo_dia", this.periodoFim)
                .getResultList();
        return lista;
    }

    /**
     * Flags each premium-leave day in the period. A leave whose cancellation is not CONVOCADO is
     * skipped entirely, and a CONVOCADO cancellation can cut the leave short.
     */
    private void validadeLicencasPremios() {
        if (super.isLicencasPremios()) {
            List<Tuple> lic = getLicencasPremio();

            if (!lic.isEmpty()) {

                for (Tuple t : getLicencasPremio()) {
                    Date gozoInicio = t.get("gozoInicio", Date.class);
                    Date gozoFim = t.get("gozoFim", Date.class);

                    CancelaLicencaPremio cancelaLicencaPremio = t.get("cancelaLicencaPremio", CancelaLicencaPremio.class);

                    Date dataInicio;
                    if (SIPDateUtil.isBetween(gozoInicio, this.periodoInicio, this.periodoFim)) {
                        dataInicio = gozoInicio;
                    } else {
                        dataInicio = this.periodoInicio;
                    }

                    Date dataFim;
                    if (SIPDateUtil.isBetween(gozoFim, this.periodoInicio, this.periodoFim)) {
                        dataFim = gozoFim;
                    } else {
                        dataFim = this.periodoFim;
                    }

                    if (cancelaLicencaPremio != null) {
                        if (cancelaLicencaPremio.getTipo().equals(TipoGozo.CONVOCADO)) {

                            Calendar dataCancelamento = Calendar.getInstance();

                            // The cancellation day is the day before the return date, or the day
                            // before the clamped end when there is no return date. A leave from
                            // 01/03 to 31/03 with a return on 10/03 gives 09/03, so 01/03 to 09/03
                            // is flagged.
                            dataCancelamento.setTime(cancelaLicencaPremio.getDtretorno() != null ? cancelaLicencaPremio.getDtretorno() : dataFim);
                            dataCancelamento.add(Calendar.DATE, -1);

                            if (SIPDateUtil.isBetween(dataCancelamento.getTime(), dataInicio, dataFim)) {
                                dataFim = dataCancelamento.getTime();
                            } else if (dataCancelamento.getTime().compareTo(dataInicio) <= 0) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }

                    this.exceptions.addAll(broadcastException("Licença Prêmio", PontoSituacao.LICENCA_PREMIO, dataInicio, dataFim));
                }
            }

        }

    }

    /**
     * Finds premium leaves overlapping the period, each joined with its cancellations. A row is
     * kept only if its cancellation has no return date, or has the earliest return date among that
     * leave's cancellations. Leaves with no cancellation come back with a null
     * cancelaLicencaPremio.
     */
    private List<Tuple> getLicencasPremio() {

        return super.getEntityManager().createQuery(
                "select m.gozoInicio AS gozoInicio, m.gozoFim AS gozoFim, c as cancelaLicencaPremio from LicencaPremioMovimento m "
                + "left join m.trabalhador tr left join m.cancelaLicencaPremioList c "
                + "where tr.trabalhadorPK = :trabalhadorPK and ("
                + "	(m.gozoInicio between :primeiro_dia and :ultimo_dia) "
                + "	or (m.gozoFim between :primeiro_dia and :ultimo_dia) "
                + "	or (m.gozoInicio < :primeiro_dia and m.gozoFim > :ultimo_dia)) and ( "
                + "   c.dtretorno is null "
                + "   or (c.dtretorno = "
                + "       (select min(c2.dtretorno) from CancelaLicencaPremio c2 where c2.movtolicencapremio = m)"
                + "  ) "
                + ")", Tuple.class)
                .setParameter("trabalhadorPK", this.getTrabalhadorPK())
                .setParameter("primeiro_dia", this.periodoInicio)
                .setParameter("ultimo_dia", this.periodoFim)
                .getResultList();
    }

    /**
     * Flags each day of every leave of absence from getAfastamentos that falls inside the period.
     */
    private void validadeAfastamentos() {
        if (super.isAfastamentos()) {
            List<Tuple> afastamentos = this.getAfastamentos();

            for (Tuple t : afastamentos) {

                Date gozoInicio = (Date) t.get("gozoInicio");
                Date gozoFim = (Date) t.get("gozoFim");

                Date dataInicio;
                if (SIPDateUtil.isBetween(gozoInicio, this.periodoInicio, this.periodoFim)) {
                    dataInicio = gozoInicio;
                } else {
                    dataInicio = this.periodoInicio;
                }

                // A null end means an open leave, so it is flagged up to the period end and the
                // message gives only the cause.
                if (gozoFim == null) {

                    String template = "Afastamento: %s.";
                    String causa = t.get("causa", String.class);
                    String msg = String.format(template, causa);
                    this.exceptions.addAll(broadcastException(msg, PontoSituacao.AFASTAMENTOS, dataInicio, this.periodoFim));

                } else {

                    String template = "Afastamento: %s de %s à %s.";

                    Date dataFim;
                    if (SIPDateUtil.isBetween(gozoFim, this.periodoInicio, this.periodoFim)) {
                        dataFim = gozoFim;
                    } else {
                        dataFim = this.periodoFim;
                    }

                    String causa = t.get("causa", String.class);
                    // The message shows the leave's unclamped start and end, while the flagged
                    // days are clamped to the period.
                    String msg = String.format(template, causa, SIPDateUtil.toString(gozoInicio), SIPDateUtil.toString(gozoFim));
                    this.exceptions.addAll(broadcastException(msg, PontoSituacao.AFASTAMENTOS, dataInicio, dataFim));
                }

            }
        }
    }

    /**
     * Selects the worker's leave movements, ordered by start and end, whose absence code has
     * verificaFrequencia set and that have an exit movement code or a cause in a fixed set.
     * gozoFim is dataAlta, or else the day before dataFim, and is null when both are null.
     * Situation '3' rows match when they are open and start before the period end, or when they
     * overlap the period. Situations '2', '4' and '5' match only when they start inside the
     * period.
     */
    private List<Tuple> getAfastamentos() {
        return super.getEntityManager()
                .createQuery(
                        "SELECT concat(m.codigoAfastamentoId, ' - ', m.codigoAfastamento.nome) AS causa, "
                        + "m.dataInicio AS gozoInicio, coalesce(m.dataAlta, m.dataFim-1) AS gozoFim "
                        + "FROM MovimentoSefip m "
                        + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK AND ((m.codigoMovimentoSefipSaida IS NOT NULL) OR (m.causaCodigo IN ('97','99'))) and ("
                        + "((m.situacao IN ('3')) AND ( "
                        + "((m.dataFim IS NULL) AND (m.dataInicio < :periodoFim)) "
                        + "OR (m.dataInicio BETWEEN :periodoInicio AND :periodoFim) "
                        + "OR ((m.dataFim > :periodoInicio) AND (m.dataInicio <= :periodoFim))"
                        + " OR ((m.dataFim > :periodoFim) AND (m.dataInicio <= :periodoFim)))) "
                        + "OR ((m.situacao IN ('2','4','5')) AND (m.dataInicio BETWEEN :periodoInicio AND :periodoFim))"
                        + ") AND m.codigoAfastamento.verificaFrequencia = true  ORDER BY m.dataInicio, m.dataFim "
                        ,
                        Tuple.class)
                .setParameter("trabalhadorPK", this.getTrabalhadorPK())
                .setParameter("periodoInicio", this.periodoInicio)
                .setParameter("periodoFim", this.periodoFim)
                .getResultList();
    }

    public Date getDataInicial() {
        return this.periodoInicio;
    }

    /**
     * Stored without truncation; the builder passes the caller's dates through unchanged.
     */
    public void setDataInicial(Date dataInicial) {
        this.periodoInicio = dataInicial;
    }

    public Date getDataFinal() {
        return this.periodoFim;
    }

    public void setDataFinal(Date dataFinal) {
        this.periodoFim = dataFinal;
    }

}
