/*
 * Exposes a payroll event's data in the forms an eSocial rubric record uses: a composed rubric
 * code, year-month validity bounds, a numeric nature, a type byte, a factor, and S/N flags for
 * 13th-salary and vacation incidence. The raw fields are set once in the constructor, and the
 * derived getters recompute their values from them on each call.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.EventoFormula;
import br.com.zalleto.sip.persistence.entity.EventoIncidencia;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class EventoESocialVo {

    private final String entidade;
    private final String codigo;
    private final String nome;
    private final Date dataCriacao;
    private final Date dataExtincao;
    private final Integer classificacaoESocialId;
    private final EventoFormula formula;
    private final EventoNatureza natureza;
    private final EventoIncidencia incidencia;

    public EventoESocialVo(String entidade, String codigo, String nome, Date dataCriacao, Date dataExtincao, 
            Integer classificacaoESocialId, EventoNatureza natureza, EventoIncidencia incidencia, EventoFormula formula) {
        this.entidade = entidade;
        this.codigo = codigo;
        this.nome = nome;
        this.dataCriacao = dataCriacao;
        this.dataExtincao = dataExtincao;
        this.classificacaoESocialId = classificacaoESocialId;
        this.natureza = natureza;
        this.incidencia = incidencia;
        this.formula = formula;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataCriacao() {
        return dataCriacao;
    }

    public Date getDataExtincao() {
        return dataExtincao;
    }

    public Integer getClassificacaoESocialId() {
        return classificacaoESocialId;
    }

    public EventoNatureza getNatureza() {
        return natureza;
    }

    public EventoIncidencia getIncidencia() {
        return incidencia;
    }

    /**
     * Joins entity and code with a dash, so "3" and "105" give "3-105".
     */
    public String getCodigoRubrica() {
        return entidade + "-" + codigo;
    }

    public String getIniValid() {
        return format(dataCriacao);
    }

    public String getFimValid() {
        return format(dataExtincao);
    }

    /**
     * Dates are rendered as four-digit year, dash, two-digit month; a null date yields null
     * instead of a formatted string.
     */
    private String format(Date date) {
        return SIPDateUtil.toString("yyyy-MM", date);
    }

    /**
     * Uses the enum constant's declaration position, so the first constant gives 0 and reordering
     * the EventoNatureza constants changes this value. A null natureza throws
     * NullPointerException.
     */
    public BigInteger getNatRubr() {
        return BigInteger.valueOf(natureza.ordinal());
    }

    /**
     * Narrows the classification id to a byte: 1 stays 1, but 300 wraps to 44. A null id throws
     * NullPointerException on unboxing.
     */
    public byte getTpRubr() {
        return classificacaoESocialId.byteValue();
    }

    public EventoFormula getFormula() {
        return formula;
    }

    /**
     * Returns null unless both a formula and its percentual exist. Otherwise the value passes
     * through double, and BigDecimal.valueOf uses that double's shortest decimal text.
     */
    public BigDecimal getFatorRubr() {
        if (formula != null && formula.getPercentual() != null) {
            return BigDecimal.valueOf(formula.getPercentual().doubleValue());
        } else {
            return null;
        }
    }

    /**
     * Gives "S" when the 13th-salary incidence is marked as incident and "N" otherwise. incidencia
     * must be non-null.
     */
    public String getRep13() {
        return incidencia.getSalario13().getIncide() ? "S" : "N";
    }

    public String getRepFerias() {
        return incidencia.getFerias().getIncide() ? "S" : "N";
    }
}
