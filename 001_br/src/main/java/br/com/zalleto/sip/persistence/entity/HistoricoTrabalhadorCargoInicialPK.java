/*
 * Id class of HistoricoTrabalhadorCargoInicial: its four @Id fields entidadeCodigo (EMPRESA),
 * registro, cargoCodigo and item, under the same names and types.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

public class HistoricoTrabalhadorCargoInicialPK implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entidadeCodigo;

    private String registro;

    private String cargoCodigo;

    private Short item;

    /**
     * JPA needs this no-argument constructor to build the id object and then set its fields.
     */
    public HistoricoTrabalhadorCargoInicialPK() {
    }

    /**
     * Builds a complete key for lookups, with the arguments in the order entidade, registro,
     * cargo, item; none of them is checked.
     */
    public HistoricoTrabalhadorCargoInicialPK(String entidadeCodigo, String registro, String cargoCodigo, Short item) {
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.cargoCodigo = cargoCodigo;
        this.item = item;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public void setCargoCodigo(String cargoCodigo) {
        this.cargoCodigo = cargoCodigo;
    }

    public Short getItem() {
        return item;
    }

    public void setItem(Short item) {
        this.item = item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A getClass check, so a subclass instance is never equal to this key.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HistoricoTrabalhadorCargoInicialPK other = (HistoricoTrabalhadorCargoInicialPK) o;
        // Compares all four id fields in a null-safe way; if any one of them differs, the keys
        // differ.
        return Objects.equals(entidadeCodigo, other.entidadeCodigo)
                && Objects.equals(registro, other.registro)
                && Objects.equals(cargoCodigo, other.cargoCodigo)
                && Objects.equals(item, other.item);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals uses, which keeps keys consistent in hash-based
        // lookups.
        return Objects.hash(entidadeCodigo, registro, cargoCodigo, item);
    }

    @Override
    public String toString() {
        return "HistoricoTrabalhadorCargoInicialPK{entidadeCodigo=" + entidadeCodigo + ", registro=" + registro + ", cargoCodigo=" + cargoCodigo + ", item=" + item + "}";
    }
}
