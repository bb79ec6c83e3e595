/*
 * Key of SipGrid: the user code (USUARIO) and the grid component name (COMPONENTE).
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

/**
 * One key exists per user and component pair. Changing either field while the key sits in a hash
 * set or map leaves it filed under its old hash.
 */
@Embeddable
public class SipGridPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Required user code with no length limit declared.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "USUARIO")
    private String usuario;
    /**
     * Required name of the grid component.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "COMPONENTE")
    private String componente;

    public SipGridPK() {
    }

    public SipGridPK(String usuario, String componente) {
        this.usuario = usuario;
        this.componente = componente;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getComponente() {
        return componente;
    }

    public void setComponente(String componente) {
        this.componente = componente;
    }

    /**
     * Matches only the exact class, comparing user then component with Objects.equals, so null
     * fields match only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SipGridPK that = (SipGridPK) o;
        return Objects.equals(usuario, that.usuario)
                && Objects.equals(componente, that.componente);
    }

    /**
     * Derived from the same two fields as equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(usuario, componente);
    }

    /**
     * For example, user "ana" and component "tabela" give SipGridPK{usuario='ana',
     * componente='tabela'}.
     */
    @Override
    public String toString() {
        return "SipGridPK{usuario='" + usuario + '\'' + ", componente='" + componente + '\'' + '}';
    }
}
