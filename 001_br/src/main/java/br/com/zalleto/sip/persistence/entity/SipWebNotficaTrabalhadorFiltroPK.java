/*
 * Embeddable composite key for a notification's worker filter, made up of a company code, a filter
 * type, a notification id and a filter value. Lombok generates accessors, equals, hashCode and
 * both constructors over all four fields. The hand-written toString takes the place of the one
 * Lombok would generate.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes the fields in declaration order (empresa, tipo,
 * idNotificacao, valor), and the static serialVersionUID is excluded.
 */
@Embeddable
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SipWebNotficaTrabalhadorFiltroPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 3, max = 3)
    @Column(name = "EMPRESA")
    private String empresa;

    @Basic(optional = false)
    @NotNull
    @Column(name = "TIPO")
    private Integer tipo;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ID_NOTIFICACAO")
    private Integer idNotificacao;

    /**
     * The filter value is part of the key, so the same notification and type can hold several rows
     * that differ only by this value, each up to 100 characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "VALOR")
    private String valor;

    @Override
    public String toString() {
        return "SipWebNotficaTrabalhadorFiltroPK{" + "empresa='" + empresa + '\'' + ", tipo=" + tipo + ", idNotificacao=" + idNotificacao + ", valor='" + valor + '\'' + '}';
    }
}
