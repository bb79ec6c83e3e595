/*
 * Lists the possible situations of a called-up registrant, each with the integer code stored in
 * the SITUACAO columns, a label and the date from which it applies. Constants built with the
 * two-argument constructor share one fixed start date. The last two pass a year and start on
 * January 1 of that year. getBy maps stored codes back to constants.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Date;

import org.joda.time.DateTime;

public enum ConcursoConvocadoSituacaoEnum {

    ADMITIDO(1, "Admitido"),
    CLASSIFICADO(2, "Classificado"),
    CONVOCADO(3, "Convocado"),
    DESISTENTE(4, "Desistente"),
    NOMEADO(5, "Nomeado"),
    NAO_COMPARECIDO(6, "Não comparecido"),
    PRAZO_PRORROGADO_EXERCICIO(7, "Prazo prorrogado para exercício"),
    PRAZO_PRORROGADO_POSSE(8, "Prazo prorrogado para posse"),
    ADMITIDO_OUTRA_ENTIDADE(9, "Admitido para outra entidade"),
    CONVOCADO_OUTRA_ENTIDADE(10, "Convocado para outra entidade"),
    DESISTENTE_OUTRA_ENTIDADE(11, "Desistente para outra entidade"),
    NOMEADO_OUTRA_ENTIDADE(12, "Nomeado para outra entidade"),
    NAO_COMPARECIDO_OUTRA_ENTIDADE(13, "Não comparecido para outra entidade"),
    PRAZO_PRORROGADO_EXERCICIO_OUTRA_ENTIDADE(14, "Prazo prorrogado para exercício para outra entidade"),
    PRAZO_PRORROGADO_POSSE_OUTRA_ENTIDADE(15, "Prazo prorrogado para posse para outra entidade"),
    CONTRATADO_TEMPORARIO(16, "Contratado para temporário para própria entidade"),
    CONVOCADO_TEMPORARIO(17, "Convocado para temporário para própria entidade"),
    DESISTENTE_TEMPORARIO(18, "Desistente para temporário para própria entidade"),
    NAO_COMPARECIDO_TEMPORARIO(19, "Não comparecido para temporário para própria entidade"),
    CONTRATADO_TEMPORARIO_OUTRA_ENTIDADE(20, "Contratado para temporário para outra entidade"),
    CONVOCADO_TEMPORARIO_OUTRA_ENTIDADE(21, "Convocado para temporário para outra entidade"),
    DESISTENTE_TEMPORARIO_OUTRA_ENTIDADE(22, "Desistente temporário para outra entidade"),
    NAO_COMPARECIDO_TEMPORARIO_OUTRA_ENTIDADE(23, "Não comparecido para temporário para outra entidade"),
    INAPTO(24, "Inapto", 2026),
    REMANEJADO_FINAL_LISTA_CLASSIFICACAO(25, "Remanejado para o final da lista de classificação", 2026);

    private final Integer codigo;
    private final String descricao;
    /**
     * Computed once, when the enum class initializes, as midnight in the JVM's default time zone.
     */
    private final Date dataInicialValidade;

    ConcursoConvocadoSituacaoEnum(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
        // new DateTime() supplies the default zone. withDate replaces the day and
        // withMillisOfDay(0) drops the time, leaving a fixed date at local midnight.
        this.dataInicialValidade = new DateTime().withDate(2016, 8, 1).withMillisOfDay(0).toDate();
    }

    ConcursoConvocadoSituacaoEnum(Integer codigo, String descricao, Integer anoInicialValidade) {
        this.codigo = codigo;
        this.descricao = descricao;
        // Same construction, but starting on the first day of the given year.
        this.dataInicialValidade = new DateTime().withDate(anoInicialValidade, 1, 1).withMillisOfDay(0).toDate();
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public Date getDataInicialValidade() {
        return dataInicialValidade;
    }

    public static ConcursoConvocadoSituacaoEnum getBy(Integer codigo) {
        // Linear search over all constants. A null or unknown code returns null, since no
        // constant's code equals it: 24 gives INAPTO, 30 gives null.
        for (ConcursoConvocadoSituacaoEnum situacao : values()) {
            if (situacao.getCodigo().equals(codigo)) {
                return situacao;
            }
        }
        return null;
    }
}
