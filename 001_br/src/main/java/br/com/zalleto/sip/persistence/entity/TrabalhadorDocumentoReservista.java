/*
 * Military service certificate of a worker, embedded in TrabalhadorDocumentosPessoais: number
 * and category.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

/**
 * A value object in the owner's row; equality covers its two fields.
 */
@Embeddable
public class TrabalhadorDocumentoReservista implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Up to 15 characters, held as text.
     */
    @Size(max = 15)
    @Column(name = "RESERVISTA")
    private String numero;

    /**
     * Category text of up to six characters, with no set of allowed values enforced here.
     */
    @Size(max = 6)
    @Column(name = "CATEGORIA_RESERVISTA")
    private String categoria;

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

    /**
     * Same exact class and both fields equal; two instances whose fields are all null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrabalhadorDocumentoReservista that = (TrabalhadorDocumentoReservista) o;
        return Objects.equals(numero, that.numero)
                && Objects.equals(categoria, that.categoria);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(numero, categoria);
    }
}
