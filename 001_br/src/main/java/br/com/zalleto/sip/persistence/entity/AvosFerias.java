/*
 * Twelfths (avos) of vacation a worker has earned in one acquisition period, offered as choices
 * for Ferias.avos, which stores the number as a Short from 0 to 12.
 */
package br.com.zalleto.sip.persistence.entity;

public enum AvosFerias {

    ZERO((short) 0),
    UM((short) 1),
    DOIS((short) 2),
    TRES((short) 3),
    QUATRO((short) 4),
    CINCO((short) 5),
    SEIS((short) 6),
    SETE((short) 7),
    OITO((short) 8),
    NOVE((short) 9),
    DEZ((short) 10),
    ONZE((short) 11),
    DOZE((short) 12);

    private final Short codigo;

    AvosFerias(Short codigo) {
        this.codigo = codigo;
    }

    public Short getCodigo() {
        return codigo;
    }

    /**
     * Shown as a fraction of the year, e.g. "5/12".
     */
    public String getDescricao() {
        return codigo + "/12";
    }
}
