/*
 * Kind of retirement pay a RegraAposentadoria grants (its especieProventos code). Audesp knows only
 * integral and proportional pay: the retiree export sends MEDIA as PROPORCIONAL, and getToAudesp
 * lists the kinds that may reach the file.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum RegraAposentadoriaProventos {

    INTEGRAL(1, "Integral"),
    PROPORCIONAL(2, "Proporcional"),
    MEDIA(3, "Média das remunerações");

    private final Short codigo;
    private final String descricao;

    private RegraAposentadoriaProventos(Integer codigo, String descricao) {
        this.codigo = codigo.shortValue();
        this.descricao = descricao;
    }

    public Short getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Null or an unknown code gives null.
     */
    public static RegraAposentadoriaProventos getBy(Number codigo) {
        if (codigo != null) {
            for (RegraAposentadoriaProventos p : values()) {
                if (p.codigo.intValue() == codigo.intValue()) {
                    return p;
                }
            }
        }
        return null;
    }

    public static List<RegraAposentadoriaProventos> getToAudesp() {
        return Arrays.asList(INTEGRAL, PROPORCIONAL);
    }
}
