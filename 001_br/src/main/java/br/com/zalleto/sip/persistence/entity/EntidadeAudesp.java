/*
 * Holds a numeric entity code and a four-character municipality code, stored as two columns of the
 * owning entity. The class is embeddable and offers a no-argument constructor plus one that sets
 * both codes at once. It adds a check for one fixed municipality code and compares instances by
 * both values.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

@Embeddable
public class EntidadeAudesp{

    private static final long serialVersionUID = 1L;

    @Column(name = "ENTIDADE_AUDESP")
    private Integer codigoEntidade;

    @Column(name = "MUNICIPIO_AUDESP")
    @Size(min = 4, max = 4, message = "Código do Município AUDESP Inválido")
    private String codigoMunicipio;

    public EntidadeAudesp() {
    }

    public EntidadeAudesp(Integer codigoEntidade, String codigoMunicipio) {
        this.codigoEntidade = codigoEntidade;
        this.codigoMunicipio = codigoMunicipio;
    }

    public final Integer getCodigoEntidade() {
        return codigoEntidade;
    }

    public final void setCodigoEntidade(Integer codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }

    public final String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public final void setCodigoMunicipio(String codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public boolean isBotucatu() {
        // Null-safe, exact string match with no trimming: " 6249" or a null code gives false.
        return this.codigoMunicipio != null && this.codigoMunicipio.equals("6249");
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses both codes; a null code equals only another null code.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntidadeAudesp that = (EntidadeAudesp) o;
        return Objects.equals(codigoEntidade, that.codigoEntidade) && Objects.equals(codigoMunicipio, that.codigoMunicipio);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances share a hash.
        return Objects.hash( codigoEntidade, codigoMunicipio);
    }

    @Override
    public String toString() {
        return "EntidadeAudesp [codigoEntidade=" + codigoEntidade + ", codigoMunicipio=" + codigoMunicipio + "]";
    }

}
