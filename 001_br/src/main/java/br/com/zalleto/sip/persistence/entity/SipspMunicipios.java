/*
 * Municipality as coded by Audesp (SIPSP_MUNICIPIOS), referenced through MUNICIPIO_AUDESP by the
 * SIPSP remuneration records.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Entity keyed by a text code that is assigned, not generated, carrying only a name besides the
 * key.
 */
@Entity
@Table(name = "SIPSP_MUNICIPIOS")
@Audited
public class SipspMunicipios implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The code is required and holds up to ten characters. Because it is a String, "0123" and
     * "123" are different keys.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(max = 10)
    @Column(name = "CODIGO")
    private String codigo;

    /**
     * The name is optional, with up to 60 characters.
     */
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    public SipspMunicipios() {
    }

    /**
     * This constructor sets only the key, which is enough to reference a municipality by its code
     * while nome stays null.
     */
    public SipspMunicipios(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        // Hash and equality use the code alone. Instances with null codes compare equal and hash
        // to 0.
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipspMunicipios)) {
            return false;
        }
        return Objects.equals(this.codigo, ((SipspMunicipios) object).codigo);
    }

    @Override
    public String toString() {
        // Shows only the code.
        return "entity.SipspMunicipios[ codigo=" + codigo + " ]";
    }
}
