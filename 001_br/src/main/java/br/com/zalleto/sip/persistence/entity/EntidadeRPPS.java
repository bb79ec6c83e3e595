/*
 * Holds an RPPS start date, a due day and a minimum public-service time as an embeddable value
 * mapped onto the embedding entity's columns. The accessors pass values straight through with no
 * conversion or range check, and equals, hashCode and toString use all three fields.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Embeddable
public class EntidadeRPPS {

    private static final long serialVersionUID = 1L;

    /**
     * TemporalType.DATE keeps only the calendar date in the column, so any time of day set on the
     * Date is not persisted.
     */
    @Column(name = "DTRPPSINI")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;

    @Column(name = "RPPS_DIA_VENCTO")
    private Integer diaVencimento;

    /**
     * Stored as a Short, so values are limited to the range -32768 to 32767; no narrower range is
     * checked here.
     */
    @Column(name = "RPPS_TEMPO_MIN_SERVICO_PUBLICO")
    private Short tempoMinimoServicoPublico;

    /**
     * Returns the same mutable Date instance the field holds, so changing it through the returned
     * reference changes this object.
     */
    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date rppsDataInicio) {
        this.dataInicio = rppsDataInicio;
    }

    public Integer getDiaVencimento() {
        return diaVencimento;
    }

    public void setDiaVencimento(Integer rppsDiaVencimento) {
        this.diaVencimento = rppsDiaVencimento;
    }

    public Short getTempoMinimoServicoPublico() {
        return tempoMinimoServicoPublico;
    }

    public void setTempoMinimoServicoPublico(Short rppsTempoMinimoServicoPublico) {
        this.tempoMinimoServicoPublico = rppsTempoMinimoServicoPublico;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntidadeRPPS that = (EntidadeRPPS) o;
        // Date.equals compares millisecond values, so two dates on the same day but with different
        // times of day are not equal.
        return Objects.equals(dataInicio, that.dataInicio) &&
                Objects.equals(diaVencimento, that.diaVencimento) &&
                Objects.equals(tempoMinimoServicoPublico, that.tempoMinimoServicoPublico);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataInicio, diaVencimento, tempoMinimoServicoPublico);
    }

    @Override
    public String toString() {
        return "EntidadeRPPS{" +
                "dataInicio=" + dataInicio +
                ", diaVencimento=" + diaVencimento +
                ", tempoMinimoServicoPublico=" + tempoMinimoServicoPublico +
                '}';
    }
}
