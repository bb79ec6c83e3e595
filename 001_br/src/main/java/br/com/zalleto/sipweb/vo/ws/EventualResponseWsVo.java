/*
 * Carries one payroll occurrence row for a worker, either an eventual entry or an absence, out to
 * XML as the element eventual. Rows are built by JPQL constructor expressions held in the nested
 * query class. Eventuais queries feed the eleven-argument constructor and Falta queries feed the
 * eight-argument one. Each query is filtered by entity and an inclusive date range, plus
 * optionally the worker's register or matricula and contract. Only getters exist, so the values
 * chosen by the query are the ones exposed.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * FIELD access makes JAXB marshal the private fields directly, which is how the values reach the
 * XML although the class offers getters only and no setters.
 */
@XmlRootElement(name = "eventual")
@XmlAccessorType(XmlAccessType.FIELD)
public class EventualResponseWsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entidade;

    private String registroTrabalhador;

    private Integer matriculaTrabalhador;

    /**
     * Both constructors accept the contract as a Short and widen it into this Integer.
     */
    private Integer contratoTrabalhador;

    private String codigoEvento;

    private String nomeEvento;

    private Date dataLancamento;

    private Double quantidade;

    private Double valorUnitario;

    private Double percentual;

    private Double quantidadeHoras;

    public EventualResponseWsVo() {
    }

    /**
     * Target of the Eventuais constructor expressions: the JPQL select list must supply its eleven
     * values in exactly this order and with compatible types, because the provider matches the
     * constructor by position.
     */
    public EventualResponseWsVo(String entidade, String registroTrabalhador, Integer matriculaTrabalhador,
            Short contratoTrabalhador, String codigoEvento, String nomeEvento,
            Date dataLancamento, Double quantidade, Double valorUnitario, Double percentual,
            Double quantidadeHoras) {
        this.entidade = entidade;
        this.registroTrabalhador = registroTrabalhador;
        this.matriculaTrabalhador = matriculaTrabalhador;
        // The cast unboxes the Short, so a null contract throws NullPointerException here; callers
        // must pass a non-null value.
        this.contratoTrabalhador = (int) contratoTrabalhador;
        this.codigoEvento = codigoEvento;
        this.nomeEvento = nomeEvento;
        this.dataLancamento = dataLancamento;
        this.quantidade = quantidade;
        this.valorUnitario = valorUnitario;
        this.percentual = percentual;
        this.quantidadeHoras = quantidadeHoras;
    }

    /**
     * Target of the Falta constructor expressions, which select only eight values. quantidade,
     * valorUnitario and percentual stay null, so absence rows carry hours but no quantity, unit
     * value or percentage.
     */
    public EventualResponseWsVo(String entidade, String registroTrabalhador, Integer matriculaTrabalhador, Short contratoTrabalhador, String codigoEvento, String nomeEvento, Date data, Double quantidadeHoras) {
        this.entidade = entidade;
        this.registroTrabalhador = registroTrabalhador;
        this.matriculaTrabalhador = matriculaTrabalhador;
        // Same unboxing rule as the other constructor: a null contract fails here.
        this.contratoTrabalhador = (int) contratoTrabalhador;
        this.codigoEvento = codigoEvento;
        this.nomeEvento = nomeEvento;
        this.dataLancamento = data;
        this.quantidadeHoras = quantidadeHoras;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistroTrabalhador() {
        return registroTrabalhador;
    }

    public Integer getMatriculaTrabalhador() {
        return matriculaTrabalhador;
    }

    public Integer getContratoTrabalhador() {
        return contratoTrabalhador;
    }

    public String getCodigoEvento() {
        return codigoEvento;
    }

    public String getNomeEvento() {
        return nomeEvento;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public Double getValorUnitario() {
        return valorUnitario;
    }

    public Double getPercentual() {
        return percentual;
    }

    public Double getQuantidadeHoras() {
        return quantidadeHoras;
    }

    /**
     * Holds the JPQL texts that build this class. Each uses the fully qualified name from getName,
     * as JPQL constructor expressions require, and each binds :entidade, :dataInicial and
     * :dataFinal, where BETWEEN includes both bounds.
     */
    public static class EventualResponseWsVoSql {

        /**
         * Returns all eventual entries of one entity whose start date falls in the period; the
         * inner joins drop entries lacking a worker or an event.
         */
        public static final String GET_BY_ENTIDADE_PERIODO = new StringBuilder()
                .append(" SELECT new " + EventualResponseWsVo.class.getName())
                .append(" (e.entidade, e.registro, t.matricula, t.contrato, e.eventoCodigo, ev.nome, e.dataInicial, e.quantidade, e.valorUnitario, ")
                .append("e.percentual, e.quantidadeHoras) ")
                .append(" FROM Eventuais e ")
                .append(" INNER JOIN e.trabalhador t ")
                .append(" INNER JOIN e.evento ev ")
                .append(" WHERE e.entidade = :entidade ")
                .append(" AND e.dataInicial BETWEEN :dataInicial AND :dataFinal ")
                .toString();
        
        /**
         * Absence counterpart of the entity-and-period query: it matches on the absence's own
         * entity code and date and reads the event code from the event's composite key.
         */
        public static final String GET_FALTA_BY_ENTIDADE_PERIODO = new StringBuilder()
                .append(" SELECT new ").append(EventualResponseWsVo.class.getName())
                .append(" (").append("f.entidadeCodigo, f.registro, t.matricula, t.contrato, e.eventoPK.codigo, e.nome, f.data, f.quantidadeHoras) ")
                .append(" FROM Falta f ")
                .append(" INNER JOIN f.trabalhador t ")
                .append(" INNER JOIN f.evento e ")
                .append(" WHERE f.entidadeCodigo = :entidade ")
                .append(" AND f.data BETWEEN :dataInicial AND :dataFinal ")
                .toString();

        /**
         * Narrows the eventual query to one worker through the extra :registroTrabalhador
         * parameter, compared against the entry's register.
         */
        public static final String GET_BY_PKTRABALHADOR_PERIODO = new StringBuilder()
                .append(" SELECT new " + EventualResponseWsVo.class.getName())
                .append(" (e.entidade, e.registro, t.matricula, t.contrato, e.eventoCodigo, ev.nome, e.dataInicial, e.quantidade, e.valorUnitario, ")
                .append("e.percentual, e.quantidadeHoras) ")
                .append(" FROM Eventuais e ")
                .append(" INNER JOIN e.trabalhador t ")
                .append(" INNER JOIN e.evento ev ")
                .append(" WHERE e.entidade = :entidade ")
                .append(" AND e.registro = :registroTrabalhador ")
                .append(" AND e.dataInicial BETWEEN :dataInicial AND :dataFinal ")
                .toString();
        
        public static final String GET_FALTA_BY_PKTRABALHADOR_PERIODO = new StringBuilder()
                .append(" SELECT new ").append(EventualResponseWsVo.class.getName())
                .append(" (").append("f.entidadeCodigo, f.registro, t.matricula, t.contrato, e.eventoPK.codigo, e.nome, f.data, f.quantidadeHoras) ")
                .append(" FROM Falta f ")
                .append(" INNER JOIN f.trabalhador t ")
                .append(" INNER JOIN f.evento e ")
                .append(" WHERE f.entidadeCodigo = :entidade ")
                .append(" AND f.registro = :registroTrabalhador ")
                .append(" AND f.data BETWEEN :dataInicial AND :dataFinal ")
                .toString();

        /**
         * Selects by matricula and contract instead of register. The same :entidade value is
         * compared with both the entry and the worker key, so a worker of another entity with the
         * same matricula is excluded.
         */
        public static final String GET_BY_MATRICULA_AND_CONTRATO_PERIODO = new StringBuilder()
                .append(" SELECT new " + EventualResponseWsVo.class.getName())
                .append(" (e.entidade, e.registro, t.matricula, t.contrato, e.eventoCodigo, ev.nome, e.dataInicial, e.quantidade, e.valorUnitario, ")
                .append("e.percentual, e.quantidadeHoras) ")
                .append(" FROM Eventuais e ")
                .append(" INNER JOIN e.trabalhador t ")
                .append(" INNER JOIN e.evento ev ")
                .append(" WHERE e.entidade = :entidade ")
                .append(" AND t.trabalhadorPK.entidade = :entidade ")
                .append(" AND t.matricula = :matricula ")
                .append(" AND t.contrato = :contrato ")
                .append(" AND e.dataInicial BETWEEN :dataInicial AND :dataFinal ")
                .toString();
        
        /**
         * Absence form of the matricula-and-contract query, with the same double entity check on
         * the absence and the worker key.
         */
        public static final String GET_FALTA_BY_MATRICULA_AND_CONTRATO_PERIODO = new StringBuilder()
                .append(" SELECT new ").append(EventualResponseWsVo.class.getName())
                .append(" (f.entidadeCodigo, f.registro, t.matricula, t.contrato, e.eventoPK.codigo, e.nome, f.data, f.quantidadeHoras) ")
                .append(" FROM Falta f ")
                .append(" INNER JOIN f.trabalhador t ")
                .append(" INNER JOIN f.evento e ")
                .append(" WHERE f.entidadeCodigo = :entidade ")
                .append(" AND t.trabalhadorPK.entidade = :entidade ")
                .append(" AND t.matricula = :matricula ")
                .append(" AND t.contrato = :contrato ")
                .append(" AND f.data BETWEEN :dataInicial AND :dataFinal ")
                .toString();
    }

}
