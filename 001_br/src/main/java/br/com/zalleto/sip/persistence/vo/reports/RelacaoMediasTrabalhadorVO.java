/*
 * Holds one row of a worker's averages listing as sixteen read-only Object values, set once by a
 * single constructor and read back through matching getters. A caller must cast each getter's
 * result to the type the query produced, and a change to a select's arithmetic can change that
 * type without any compile error here. The class is serializable, so the values placed in it must
 * also be serializable for a row to serialize.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import java.io.Serializable;

/**
 * A row of the worker's averages listing, built by the constructor expressions of
 * RelacaoMediasTrabalhadorServiceImpl (one argument per selected column, in the order selected).
 * The arguments are taken as Object: their Java types follow the arithmetic of each select.
 */
public class RelacaoMediasTrabalhadorVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object ano;
    private final Object mes;
    private final Object eventoCodigo;
    private final Object nomeEvento;
    private final Object matricula;
    private final Object contrato;
    private final Object nomeTrabalhador;
    private final Object dataAdmissao;
    private final Object tipoMedia;
    private final Object diasAvos;
    private final Object horaSalAtual;
    private final Object horaSalario;
    private final Object valorHora;
    private final Object total;
    private final Object formaAcumulacao;
    private final Object valorTotal;

    /**
     * A constructor expression matches this constructor by argument count and position, so adding,
     * removing or reordering a parameter needs the same change in every select that builds this
     * row.
     */
    public RelacaoMediasTrabalhadorVO(Object ano, Object mes, Object eventoCodigo, Object nomeEvento, Object matricula,
            Object contrato, Object nomeTrabalhador, Object dataAdmissao, Object tipoMedia, Object diasAvos,
            Object horaSalAtual, Object horaSalario, Object valorHora, Object total, Object formaAcumulacao,
            Object valorTotal) {
        this.ano = ano;
        this.mes = mes;
        this.eventoCodigo = eventoCodigo;
        this.nomeEvento = nomeEvento;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        this.tipoMedia = tipoMedia;
        this.diasAvos = diasAvos;
        this.horaSalAtual = horaSalAtual;
        this.horaSalario = horaSalario;
        this.valorHora = valorHora;
        this.total = total;
        this.formaAcumulacao = formaAcumulacao;
        this.valorTotal = valorTotal;
    }

    /**
     * Each getter returns the stored reference unchanged; any conversion or formatting for display
     * is left to the caller.
     */
    public Object getAno() {
        return ano;
    }

    public Object getMes() {
        return mes;
    }

    public Object getEventoCodigo() {
        return eventoCodigo;
    }

    public Object getNomeEvento() {
        return nomeEvento;
    }

    public Object getMatricula() {
        return matricula;
    }

    public Object getContrato() {
        return contrato;
    }

    public Object getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Object getDataAdmissao() {
        return dataAdmissao;
    }

    public Object getTipoMedia() {
        return tipoMedia;
    }

    public Object getDiasAvos() {
        return diasAvos;
    }

    public Object getHoraSalAtual() {
        return horaSalAtual;
    }

    public Object getHoraSalario() {
        return horaSalario;
    }

    public Object getValorHora() {
        return valorHora;
    }

    public Object getTotal() {
        return total;
    }

    public Object getFormaAcumulacao() {
        return formaAcumulacao;
    }

    public Object getValorTotal() {
        return valorTotal;
    }
}
