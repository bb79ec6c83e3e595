/*
 * Voter registration of a worker, embedded in TrabalhadorDocumentosPessoais: number, zone,
 * section and state.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.validation.constraints.Size;

/**
 * A value object in the owner's row; equality covers number, zone, section and state.
 */
@Embeddable
public class TrabalhadorDocumentoTituloEleitoral implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Up to 15 characters, held as text so leading zeros are kept.
     */
    @Size(max = 15)
    @Column(name = "ELEITOR")
    private String numero;

    /**
     * Zone as text of up to three characters, so "005" and "5" are different values.
     */
    @Size(max = 3)
    @Column(name = "ZONAELEITORAL")
    private String zona;

    /**
     * Section as text of up to five characters; like the zone it is not normalised here.
     */
    @Size(max = 5)
    @Column(name = "SECAOELEITORAL")
    private String secao;

    /**
     * Stored by constant name, so renaming a UF constant breaks stored rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "UFELEITOR")
    private UF uf;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getZona() {
        return zona;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }

    public String getSecao() {
        return secao;
    }

    public void setSecao(String secao) {
        this.secao = secao;
    }

    public UF getUf() {
        return uf;
    }

    public void setUf(UF uf) {
        this.uf = uf;
    }

    /**
     * getClass is compared, so subclasses never match; all four fields must be equal, and nulls
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrabalhadorDocumentoTituloEleitoral that = (TrabalhadorDocumentoTituloEleitoral) o;
        return Objects.equals(numero, that.numero)
                && Objects.equals(zona, that.zona)
                && Objects.equals(secao, that.secao)
                && Objects.equals(uf, that.uf);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Objects.hash(numero, zona, secao, uf);
    }
}
