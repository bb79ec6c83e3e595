/*
 * Read-only view of one vacation acquisition period. It holds the acquisition dates, expired and
 * paid flags, remaining days, and the enjoyment start and end dates. Equality is by codigo alone,
 * and the only computed value is the number of days enjoyed between the two enjoyment dates.
 */
package br.com.zalleto.sipweb.vo;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SolicitacaoFeriasPeriodoVo {

    private final int codigo;
    private final Date aquisitivoInicio;
    private final Date aquisitivoFim;
    private final Boolean vencido;
    private final Boolean pago;
    private final Short diasgozorestante;
    private final Date gozoInicio;
    private final Date gozoFim;
    private final Short diasPagtoRestante;

    public SolicitacaoFeriasPeriodoVo(int codigo, Date aquisitivoInicio, Date aquisitivoFim, Boolean vencido, Boolean pago,
                                      Short diasgozorestante, Date gozoInicio, Date gozoFim, Short diasPagtoRestante) {
        this.codigo = codigo;
        this.aquisitivoInicio = aquisitivoInicio;
        this.aquisitivoFim = aquisitivoFim;
        this.vencido = vencido;
        this.pago = pago;
        this.diasgozorestante = diasgozorestante;
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
        this.diasPagtoRestante = diasPagtoRestante;
    }

    /**
     * Takes the absolute millisecond gap in local wall-clock time, so the date order does not matter, and truncates it to
     * whole days. It then adds one to count both ends. Example: midnight 1st to midnight 10th is 9
     * days, giving 10. Identical dates give 0, not 1. If either date is null it returns null.
     */
    public Integer getDiasGozados() {
        if (gozoInicio != null && gozoFim != null) {
            TimeZone tz = TimeZone.getDefault();
            long difMill = Math.abs((gozoFim.getTime() + tz.getOffset(gozoFim.getTime()))
                    - (gozoInicio.getTime() + tz.getOffset(gozoInicio.getTime())));
            int dif = (int) TimeUnit.DAYS.convert(difMill, TimeUnit.MILLISECONDS);

            return dif > 0 ? dif + 1 : dif;
        }

        return null;
    }

    public int getCodigo() {
        return codigo;
    }

    public Date getAquisitivoInicio() {
        return aquisitivoInicio;
    }

    public Date getAquisitivoFim() {
        return aquisitivoFim;
    }

    public Boolean getVencido() {
        return vencido;
    }

    public Boolean getPago() {
        return pago;
    }

    public Short getDiasgozorestante() {
        return diasgozorestante;
    }

    public Date getGozoInicio() {
        return gozoInicio;
    }

    public Date getGozoFim() {
        return gozoFim;
    }

    public Short getDiasPagtoRestante() {
        return diasPagtoRestante;
    }

    /**
     * Only codigo takes part in hashing and equality, so two periods with the same codigo are
     * interchangeable in sets and maps regardless of their dates or flags.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + codigo;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SolicitacaoFeriasPeriodoVo other = (SolicitacaoFeriasPeriodoVo) obj;
        if (codigo != other.codigo) {
            return false;
        }
        return true;
    }

    /**
     * Shows only codigo and the acquisition dates. Flags, remaining days and enjoyment dates are
     * left out.
     */
    @Override
    public String toString() {
        return "SolicitacaoFeriasPeriodoVo [codigo=" + codigo + ", aquisitivoInicio=" + aquisitivoInicio + ", aquisitivoFim="
                + aquisitivoFim + "]";
    }

}
