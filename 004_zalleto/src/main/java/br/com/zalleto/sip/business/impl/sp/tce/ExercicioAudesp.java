/*
 * An immutable year-and-month pair identifying an AUDESP reference period, with an optional date
 * range. equals and hashCode use only year and month, so instances with different ranges still
 * count as equal and fall in the same hash bucket.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.gov.sp.tce.api.DescritorQuadrimestre;

import java.util.Date;
import java.util.Objects;

public class ExercicioAudesp {

    private final Integer ano;
    private final Integer mes;

    private final Date dataInicio;
    private final Date dataFim;

    public ExercicioAudesp(Integer ano, Integer mes) {
        this.ano = ano;
        this.mes = mes;
        this.dataInicio = null;
        this.dataFim = null;
    }

    /**
     * Integer.valueOf throws NumberFormatException for text that is not a number. The date range
     * is left null.
     */
    public ExercicioAudesp(String ano, String mes) {
        this.ano = Integer.valueOf(ano);
        this.mes = Integer.valueOf(mes);
        this.dataInicio = null;
        this.dataFim = null;
    }

    public ExercicioAudesp(String ano, String mes, Date dataInicio, Date dataFim) {
        this.ano = Integer.valueOf(ano);
        this.mes = Integer.valueOf(mes);
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
    }

    public Integer getAno() {
        return ano;
    }

    public Integer getMes() {
        return mes;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public static ExercicioAudesp withUserOptions(AudespUserOptions options) {
        // Year and month arrive as strings and are parsed back to Integer. The start date already
        // includes the 1900 override for the August 2016 initial load.
        return new ExercicioAudesp(options.getAnoExercicio(), options.getMesExercicio(), options.getPrimeiroDiaMes(), options.getUltimoDiaMes());
    }

    public boolean isSameExercicio(DescritorQuadrimestre descritor) {
        // The year is compared as an int, and the month through equals on the descriptor's month
        // value.
        return descritor.getAnoExercicio() == this.ano.intValue() && descritor.getMesExercicio().equals(this.mes);
    }

    @Override
    public boolean equals(Object o) {
        // The exact class must match, so no subclass instance is ever equal to an ExercicioAudesp.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExercicioAudesp that = (ExercicioAudesp) o;
        return Objects.equals(this.ano, that.ano)
                && Objects.equals(this.mes, that.mes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ano, mes);
    }

}
