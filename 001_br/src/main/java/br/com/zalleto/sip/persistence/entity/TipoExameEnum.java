/*
 * Two exam kinds resolved from an integer by ordinal, PCMSO as 0 and Pericia as 1; null or any
 * other number gives PCMSO.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoExameEnum {
    PCMSO, Pericia;

    public static TipoExameEnum of(Integer codigo) {
        if (codigo != null) {
            for (TipoExameEnum tipoExame : values()) {
                if (tipoExame.ordinal() == codigo) {
                    return tipoExame;
                }
            }
        }
        return PCMSO; //Default
    }
}
