/*
 * Two modes stored by ordinal, where FREQUENCIA is 0 and MES is 1.
 */
package br.com.zalleto.sip.persistence.enums;

public enum VinculoPeriodoPonto {
    FREQUENCIA,MES;
    
    public Boolean isFrequencia() {
        return this.equals(FREQUENCIA);
    }
    
    /**
     * Never returns null, because a null value or an unmatched one such as 5 falls back to
     * FREQUENCIA.
     */
    public static VinculoPeriodoPonto getBy(Short value) {
        if (value != null) {
            for (VinculoPeriodoPonto periodoPonto : values()) {
                if (periodoPonto.ordinal() == value) {
                    return periodoPonto;
                }
            }
        }
        return FREQUENCIA;
    }
    
}
