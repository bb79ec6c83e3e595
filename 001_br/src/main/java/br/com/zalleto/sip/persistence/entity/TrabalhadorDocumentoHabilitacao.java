/*
 * Driving licence of a worker, embedded in TrabalhadorDocumentosPessoais: number, category and
 * expiry date.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

/**
 * A value object in the owner's row; its equality covers number, category and expiry date.
 */
@Embeddable
public class TrabalhadorDocumentoHabilitacao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Up to 14 characters, held as text.
     */
    @Size(max = 14)
    @Column(name = "CNH_NUMERO")
    private String numero;

    /**
     * Up to five characters of category text; nothing here limits which letters are allowed.
     */
    @Size(max = 5)
    @Column(name = "CNH_CATEGORIA")
    private String categoria;

    /**
     * Only the day is kept; a time of day set here is dropped on save.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "CNH_DTVALIDADE")
    private Date dataValidade;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(Date dataValidade) {
        this.dataValidade = dataValidade;
    }

    /**
     * Compares exact class and all three fields. A Date with a time part does not equal the same
     * day loaded back.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrabalhadorDocumentoHabilitacao that = (TrabalhadorDocumentoHabilitacao) o;
        return Objects.equals(numero, that.numero)
                && Objects.equals(categoria, that.categoria)
                && Objects.equals(dataValidade, that.dataValidade);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(numero, categoria, dataValidade);
    }
}
