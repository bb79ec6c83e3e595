/*
 * Professional registration document (council card and the like) embedded in the worker's
 * personal documents and in Autonomo: kind, number, issue and expiry dates and issuing state.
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
 * Every column carries the DOCPROF_ prefix, so the fields can sit beside other columns in an
 * entity that embeds this type. There is no explicit constructor, so the implicit no-argument one
 * serves JPA.
 */
@Embeddable
public class DocumentoProfissional implements Serializable {

    private static final long serialVersionUID = 1L;

    @Size(max = 20)
    @Column(name = "DOCPROF_TIPO")
    private String tipo;

    @Size(max = 20)
    @Column(name = "DOCPROF_NUMERO")
    private String numero;

    @Column(name = "DOCPROF_DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Column(name = "DOCPROF_VALIDADE")
    @Temporal(TemporalType.DATE)
    private Date dataValidade;

    @Enumerated(EnumType.STRING)
    @Column(name = "DOCPROF_UF")
    private UF uf;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(Date dataValidade) {
        this.dataValidade = dataValidade;
    }

    public UF getUf() {
        return uf;
    }

    public void setUf(UF uf) {
        this.uf = uf;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DocumentoProfissional)) {
            return false;
        }
        DocumentoProfissional other = (DocumentoProfissional) o;
        // Value equality over all five fields, with nulls treated as equal. Two documents that
        // differ only in expiry date are unequal.
        return Objects.equals(tipo, other.tipo)
                && Objects.equals(numero, other.numero)
                && Objects.equals(data, other.data)
                && Objects.equals(dataValidade, other.dataValidade)
                && Objects.equals(uf, other.uf);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, so equal documents always have equal hashes.
        return Objects.hash(tipo, numero, data, dataValidade, uf);
    }
}
