/*
 * Carries one overtime time-card event for display and approval: its date, event code and name,
 * status, hour quantity and any attached document, plus an optional payment reference, destination
 * and hour-bank validity. The constructors are fed by the JPQL constructor expressions in
 * PontoEventoVoSql, so each query's select list must match one constructor's parameter order. The
 * seven- and ten-argument constructors derive an hours:minutes text, the approved flag and the
 * approved duration from the status. The four-argument constructor only stores a millisecond
 * count, which getQuantidadeInHours reads. setAprovado keeps the flag and the status in step.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.BancoHorasParametros;
import br.com.zalleto.sip.persistence.entity.PontoEventoTipo;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;

import java.util.Date;

import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class PontoEventoVO {

    private Date data;
    private String codEvento;
    private String nomeEvento;
    private StatusEventosPonto status;
    private Integer codPonto;
    /**
     * Event duration. The four-argument constructor leaves it null, and then quantidadeString and
     * horasAprovadas stay null as well.
     */
    private Duration quantidade;
    /**
     * Set only by the four-argument constructor or its setter; the other constructors leave it
     * null.
     */
    private Long quantidadeMillis;
    private String quantidadeString;
    /**
     * Matches status == APROVADO at construction and through setAprovado. setStatus alone updates
     * neither this flag nor horasAprovadas.
     */
    private boolean aprovado;
    private Integer codDocumentoDigital;
    /**
     * Equals quantidade when the status is approved, otherwise a zero duration.
     */
    private Duration horasAprovadas;
    private ReferenciaMinVo referenciaPagto;
    private Short destino;
    private RelacaoVigenciasVo bancoHorasVigencia;

    public PontoEventoVO(Date data, String codEvento, String nomeEvento, String status, Integer codPonto, Duration quantidade, Integer codDocumentoDigital) {
        this.data = data;
        this.codEvento = codEvento;
        this.nomeEvento = nomeEvento;
        // The result is compared with APROVADO just below to derive the flag and the approved
        // hours.
        this.status = StatusEventosPonto.getBy(status);
        this.codPonto = codPonto;
        this.quantidade = quantidade;
        // quantidade must be non-null here. Duration.toPeriod fills only the time fields, so long
        // spans stay in hours instead of rolling into days.
        Period period = quantidade.toPeriod();
        // Prints hours, then minutes, each padded to two digits even when zero; seconds are
        // dropped. For example, 90 minutes gives "01:30", 26 hours gives "26:00" and 45 seconds
        // gives "00:00".
        PeriodFormatter quantidadeFormatada = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendSeparator(":")
                .appendMinutes()
                .toFormatter();
        this.quantidadeString = quantidadeFormatada.print(period);
        this.aprovado = this.status == StatusEventosPonto.APROVADO;
        this.codDocumentoDigital = codDocumentoDigital;
        // The conditional mixes a Duration with a long, so it resolves to Joda's Duration(Object)
        // constructor, which accepts either the Duration or the boxed 0L.
        this.horasAprovadas = new Duration(
                (this.status == StatusEventosPonto.APROVADO) ? quantidade : 0L
        );
    }

    /**
     * Used by FIND_BY_ENTIDADE_REGISTRO_EVENTOS. Only the date, code, name and milliseconds are
     * set; status, quantidade and horasAprovadas stay null and aprovado stays false.
     */
    public PontoEventoVO(Date data, String codEvento, String nomeEvento, Long quantidadeMillis) {
        this.data = data;
        this.codEvento = codEvento;
        this.nomeEvento = nomeEvento;
        this.quantidadeMillis = quantidadeMillis;
    }

    /**
     * Makes the same derivations as the seven-argument constructor and adds the payment reference,
     * destination and hour-bank validity. It matches QUERY_WITH_REFERENCIA_AND_DESTINO argument
     * for argument.
     */
    public PontoEventoVO(Date data, String codEvento, String nomeEvento, String status, Integer codPonto, Duration quantidade, Integer codDocumentoDigital, Referencia referencia, Short destino, BancoHorasParametros bancoHorasVigencia) {
        this.data = data;
        this.codEvento = codEvento;
        this.nomeEvento = nomeEvento;
        this.status = StatusEventosPonto.getBy(status);
        this.codPonto = codPonto;
        this.quantidade = quantidade;
        Period period = quantidade.toPeriod();
        PeriodFormatter quantidadeFormatada = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendSeparator(":")
                .appendMinutes()
                .toFormatter();
        this.quantidadeString = quantidadeFormatada.print(period);
        this.aprovado = this.status == StatusEventosPonto.APROVADO;
        this.codDocumentoDigital = codDocumentoDigital;
        this.horasAprovadas = new Duration(
                (this.status == StatusEventosPonto.APROVADO) ? quantidade : 0L
        );
        // Receives COALESCE(rp, r) from the query: the payment reference when one exists,
        // otherwise the event's own reference.
        this.referenciaPagto = ReferenciaMinVo.create(referencia);
        this.destino = destino;
        // bh comes from a LEFT JOIN and may be null. Only its code and its start and end dates are
        // copied.
        if(bancoHorasVigencia != null) {
            this.bancoHorasVigencia = new RelacaoVigenciasVo(bancoHorasVigencia.getCodigo(),
                    bancoHorasVigencia.getDataVigenciaInicio(),
                    bancoHorasVigencia.getDataVigenciaTermino());
        } else {
            this.bancoHorasVigencia = null;
        }
    }

    public boolean isAnexadoDocumento() {
        // A document counts as attached only when its id is positive; null, 0 or a negative id
        // means none.
        return codDocumentoDigital != null && codDocumentoDigital > 0;
    }

    public void setAprovado(boolean aprovado) {
        this.aprovado = aprovado;
        // false maps to REPROVADO. horasAprovadas is not recomputed here.
        this.status = this.aprovado ? StatusEventosPonto.APROVADO : StatusEventosPonto.REPROVADO;
    }

    public String getQuantidadeInHours() {
        Duration duration = Duration.ZERO;
        // quantidadeMillis is unboxed to a primitive long, so a null value throws
        // NullPointerException. Only objects from the four-argument constructor or
        // setQuantidadeMillis have it set.
        duration = duration.plus(this.quantidadeMillis);
        return TimeUtils.durationToString(duration);
    }

    public Double getHorasAprovadasInDecimal() throws ClassCastException {
        Double qtdeDecimal = Double.NaN;
        // Null or zero approved time leaves the value at NaN, which is turned into a
        // ClassCastException below instead of being returned.
        if(horasAprovadas != null && !horasAprovadas.isEqual(Duration.ZERO)) {
            // toStandardMinutes drops leftover seconds before dividing. 90 minutes gives 1.5 and
            // 45 minutes gives 0.75. 30 seconds gives 0.0 with no exception, because that duration
            // is not zero.
            qtdeDecimal = horasAprovadas.toStandardMinutes().getMinutes() / 60.0;
        }
        if(qtdeDecimal.isNaN()) {
            throw new ClassCastException(String.format("Quantidade de Horas Aprovadas inválida: %s", qtdeDecimal));
        }
        return qtdeDecimal;
    }

    public Date getData() {
        return data;
    }

    public String getCodEvento() {
        return codEvento;
    }

    public String getNomeEvento() {
        return nomeEvento;
    }

    public StatusEventosPonto getStatus() {
        return status;
    }

    public Integer getCodPonto() {
        return codPonto;
    }

    public Duration getQuantidade() {
        return quantidade;
    }

    public Long getQuantidadeMillis() {
        return quantidadeMillis;
    }

    public String getQuantidadeString() {
        return quantidadeString;
    }

    public boolean isAprovado() {
        return aprovado;
    }

    public Integer getCodDocumentoDigital() {
        return codDocumentoDigital;
    }

    public Duration getHorasAprovadas() {
        return horasAprovadas;
    }

    public ReferenciaMinVo getReferenciaPagto() {
        return referenciaPagto;
    }

    public Short getDestino() {
        return destino;
    }

    public RelacaoVigenciasVo getBancoHorasVigencia() {
        return bancoHorasVigencia;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setCodEvento(String codEvento) {
        this.codEvento = codEvento;
    }

    public void setNomeEvento(String nomeEvento) {
        this.nomeEvento = nomeEvento;
    }

    /**
     * Replaces only the status; aprovado and horasAprovadas keep their earlier values.
     */
    public void setStatus(StatusEventosPonto status) {
        this.status = status;
    }

    public void setCodPonto(Integer codPonto) {
        this.codPonto = codPonto;
    }

    public void setQuantidade(Duration quantidade) {
        this.quantidade = quantidade;
    }

    public void setQuantidadeMillis(Long quantidadeMillis) {
        this.quantidadeMillis = quantidadeMillis;
    }

    public void setQuantidadeString(String quantidadeString) {
        this.quantidadeString = quantidadeString;
    }

    public void setCodDocumentoDigital(Integer codDocumentoDigital) {
        this.codDocumentoDigital = codDocumentoDigital;
    }

    public void setHorasAprovadas(Duration horasAprovadas) {
        this.horasAprovadas = horasAprovadas;
    }

    public void setReferenciaPagto(ReferenciaMinVo referenciaPagto) {
        this.referenciaPagto = referenciaPagto;
    }

    public void setDestino(Short destino) {
        this.destino = destino;
    }

    public void setBancoHorasVigencia(RelacaoVigenciasVo bancoHorasVigencia) {
        this.bancoHorasVigencia = bancoHorasVigencia;
    }

    public PontoEventoVO() {
    }

    /**
     * Each JPQL "new PontoEventoVO(...)" select list binds to a constructor of this class by
     * position. Reordering a constructor's parameters requires reordering the matching select
     * list.
     */
    public static class PontoEventoVoSql {
        /**
         * Its seven arguments match the first constructor. It filters by entity, a list of
         * statuses, reference code and worker registration, limited to the overtime type, whose id
         * is spliced in as a quoted literal.
         */
        public static final String QUERY = " SELECT new " + PontoEventoVO.class.getName() +
                " (p.data, e.eventoPK.codigo, e.nome, pe.status, pe.pontoEventoPK.ponto, pe.quantidade, pe.idDocDigital) " +
                " FROM PontoEvento pe " +
                " INNER JOIN pe.trabalhador t " +
                " INNER JOIN pe.evento e " +
                " INNER JOIN pe.ponto p " +
                " WHERE pe.entidadeCodigo = :entidadeCodigo " +
                " AND pe.status in :status " +
                " AND pe.referenciaCodigo = :referencia " +
                " AND t.trabalhadorPK.registro = :registro " +
                " AND pe.tipo = '" + PontoEventoTipo.HORA_EXTRA.getId() + "' ";

        /**
         * rp and bh are LEFT JOINs, so events with no payment reference or hour-bank validity are
         * kept, with nulls in those columns. The reference filter goes through the joined r, not
         * pe.referenciaCodigo.
         */
        public static final String QUERY_WITH_REFERENCIA_AND_DESTINO = " SELECT new " + PontoEventoVO.class.getName() + " (p.data, " +
                " e.eventoPK.codigo, " +
                " e.nome, " +
                " pe.status, " +
                " pe.pontoEventoPK.ponto, " +
                " pe.quantidade, " +
                " pe.idDocDigital, " +
                " COALESCE(rp, r)," +
                " pe.destino," +
                " bh) " +
                " FROM PontoEvento pe " +
                " INNER JOIN pe.trabalhador t " +
                " INNER JOIN pe.evento e " +
                " INNER JOIN pe.ponto p " +
                " INNER JOIN pe.referencia r " +
                " LEFT JOIN pe.referenciaPagto rp " +
                " LEFT JOIN pe.bancoHorasVigencia bh " +
                " WHERE pe.entidadeCodigo = :entidadeCodigo " +
                " AND pe.status in :status " +
                " AND r.codigo = :referencia " +
                " AND t.trabalhadorPK.registro = :registro " +
                " AND pe.tipo = '" + PontoEventoTipo.HORA_EXTRA.getId() + "' ";

        /**
         * Compares against a single status, not a list. Each $P{[id],[path],[:param]} marker pairs
         * a filter id with an entity path and a parameter name; the string is not valid JPQL until
         * those markers are replaced.
         */
        public static final String ROW_COUNT = " SELECT COUNT(pe.pontoEventoPK.ponto) " +
                " FROM PontoEvento pe " +
                " INNER JOIN pe.trabalhador t " +
                " INNER JOIN pe.evento e " +
                " WHERE pe.entidadeCodigo = :entidadeCodigo " +
                " AND pe.status = :status " +
                " AND pe.referenciaCodigo = :referencia " +
                " AND pe.tipo = '" + PontoEventoTipo.HORA_EXTRA.getId() + "' AND " +
                " $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND " +
                " $P{[matricula],[t.matricula],[:matricula]} AND " +
                " $P{[contrato],[t.contrato],[:contrato]} ";

        public static final String GET_BY_ENTIDADE_PONTO = " SELECT new " + PontoEventoVO.class.getName() +
                " (p.data, e.eventoPK.codigo, e.nome, pe.status, pe.pontoEventoPK.ponto, pe.quantidade, pe.idDocDigital) " +
                " FROM PontoEvento pe " +
                " INNER JOIN pe.trabalhador t " +
                " INNER JOIN pe.evento e " +
                " INNER JOIN pe.ponto p " +
                " WHERE pe.entidadeCodigo = :entidadeCodigo " +
                " AND pe.pontoEventoPK.ponto = :codPonto " +
                " AND pe.tipo = '" + PontoEventoTipo.HORA_EXTRA.getId() + "' ";

        /**
         * Uses the four-argument constructor. Only events with status 'A' dated on or before
         * :dataLimite are returned, ordered by date and then by event code.
         */
        public static final String FIND_BY_ENTIDADE_REGISTRO_EVENTOS =
                "SELECT new " + PontoEventoVO.class.getName() + "(p.data, e.eventoPK.codigo, e.nome, pe.quantidadeMillis) " +
                "FROM PontoEvento pe " +
                "INNER JOIN pe.ponto p " +
                "INNER JOIN pe.evento e " +
                "WHERE pe.entidadeCodigo = :entidadeCodigo AND pe.registro = :registro AND pe.evento IN (:eventos) AND pe.status = 'A' AND p.data <= :dataLimite " +
                "ORDER BY p.data, e.eventoPK.codigo ASC ";
    }
}
