/*
 * Composite key of FeriasMovimentoColetivoItens: the collective header (ID_COLETIVO) and the
 * individual vacation movement it created (EMPRESA, REGISTRO, ITEM_FERIAS, ITEM_MOVTO).
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class FeriasMovimentoColetivoItensPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the collective vacation header. It is the first of the five key parts and must
     * not be null.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID_COLETIVO")
    private Integer idColetivo;

    /**
     * Maps EMPRESA. Bean Validation requires 1 to 3 characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Maps REGISTRO. Bean Validation requires 1 to 6 characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Short, mapped to ITEM_FERIAS. It must not be null.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM_FERIAS")
    private Short itemFerias;

    /**
     * Short, mapped to ITEM_MOVTO. It must not be null.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM_MOVTO")
    private Short itemMovto;

    /**
     * JPA needs this constructor to build the key when it loads rows.
     */
    public FeriasMovimentoColetivoItensPK() {
    }

    /**
     * The parameters follow the field order: header, entity, registration, vacation item, movement
     * item. None are checked here.
     */
    public FeriasMovimentoColetivoItensPK(Integer idColetivo, String entidade, String registro, Short itemFerias, Short itemMovto) {
        this.idColetivo = idColetivo;
        this.entidade = entidade;
        this.registro = registro;
        this.itemFerias = itemFerias;
        this.itemMovto = itemMovto;
    }

    public Integer getIdColetivo() {
        return idColetivo;
    }

    public void setIdColetivo(Integer idColetivo) {
        this.idColetivo = idColetivo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Short getItemFerias() {
        return itemFerias;
    }

    public void setItemFerias(Short itemFerias) {
        this.itemFerias = itemFerias;
    }

    public Short getItemMovto() {
        return itemMovto;
    }

    public void setItemMovto(Short itemMovto) {
        this.itemMovto = itemMovto;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class is compared, so a subclass instance never equals this key.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FeriasMovimentoColetivoItensPK other = (FeriasMovimentoColetivoItensPK) o;
        // All five parts must match. For example, keys (7, "001", "000123", 1, 2) and (7, "001",
        // "000123", 1, 3) differ only in itemMovto and are unequal.
        return Objects.equals(idColetivo, other.idColetivo)
                && Objects.equals(entidade, other.entidade)
                && Objects.equals(registro, other.registro)
                && Objects.equals(itemFerias, other.itemFerias)
                && Objects.equals(itemMovto, other.itemMovto);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields in the same order that equals compares them, so equal keys
        // always share a hash.
        return Objects.hash(idColetivo, entidade, registro, itemFerias, itemMovto);
    }

    @Override
    public String toString() {
        return "FeriasMovimentoColetivoItensPK{idColetivo=" + idColetivo + ", entidade=" + entidade + ", registro=" + registro + ", itemFerias=" + itemFerias + ", itemMovto=" + itemMovto + "}";
    }
}
