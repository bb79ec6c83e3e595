/*
 * Work card (CTPS) of a worker, embedded in TrabalhadorDocumentosPessoais: number, series, state
 * and issue date.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

/**
 * A value object whose four columns live in the owner's row; equality covers all four fields.
 */
@Embeddable
public class TrabalhadorDocumentoCtps implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Text of up to seven characters, so leading zeros are kept.
     */
    @Size(max = 7)
    @Column(name = "CTPS")
    private String numero;

    @Size(max = 5)
    @Column(name = "SERIE")
    private String serie;

    /**
     * EnumType.STRING stores the constant's name. Renaming a UF constant breaks rows already
     * stored, while reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "UFCTPS")
    private UF uf;

    /**
     * TemporalType.DATE keeps only the day, so any time of day set here is lost on save.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DTEMISSAOCTPS")
    private Date dataEmissao;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public UF getUf() {
        return uf;
    }

    public void setUf(UF uf) {
        this.uf = uf;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    /**
     * Date equality is exact to the millisecond, so a date carrying a time of day never equals the
     * same day read back from the database.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrabalhadorDocumentoCtps that = (TrabalhadorDocumentoCtps) o;
        return Objects.equals(numero, that.numero)
                && Objects.equals(serie, that.serie)
                && Objects.equals(uf, that.uf)
                && Objects.equals(dataEmissao, that.dataEmissao);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, nulls included.
        return Objects.hash(numero, serie, uf, dataEmissao);
    }
}
