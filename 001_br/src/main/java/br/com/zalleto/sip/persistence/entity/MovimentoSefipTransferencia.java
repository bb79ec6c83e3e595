/*
 * Maps one row of MOVTOSEFIP_TRANSF, holding the name and identification of a receiving entity for
 * the MovimentoSefip row with the same ITEM. The ITEM column is both this row's key and the join
 * to MovimentoSefip, so the two share a primary key. The link is written only through item, while
 * movtosefip is read-only and lazily loaded. Equality and hashing rest on item alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "MOVTOSEFIP_TRANSF")
@Audited
public class MovimentoSefipTransferencia implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key and also the value that selects the related MovimentoSefip; no generation
     * strategy is declared, so the caller must set it.
     */
    @Id
    @NotNull
    @Column(name = "ITEM")
    private Integer item;

    /**
     * Required and limited to 1 to 60 characters by bean validation, so an empty name fails
     * validation before the row is written.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 60)
    @Column(name = "NOME_EMPRESA_TRANSF")
    private String nomeEntidadeCessionaria;

    @Embedded
    private EntidadeAudesp entidadeAudesp;

    /**
     * Stored as the constant's name text, so renaming an IdentificadorTipo constant changes what
     * is written and stops existing rows from reading back.
     */
    @Column(name = "TIPOID")
    @Enumerated(EnumType.STRING)
    private IdentificadorTipo identificadorTipo;

    /**
     * Holds at most 18 characters; nothing here checks it against identificadorTipo.
     */
    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;

    /**
     * Read-only view of the ITEM column: assigning movtosefip never changes the stored key, so
     * item must be set to match.
     */
    @JoinColumn(name = "ITEM", referencedColumnName = "ITEM", insertable = false, updatable = false)
    @OneToOne(fetch = FetchType.LAZY)
    private MovimentoSefip movtosefip;

    @Basic
    /**
     * Código estadual para identificar o órgão/entidade na base de dados do TCE/PR.
     */
    @Column(name = "CODIGO_TCEPR")
    private String codigoTcepr;

    public MovimentoSefipTransferencia() {
    }

    public MovimentoSefipTransferencia(Integer item) {
        this.item = item;
    }

    /**
     * The second argument fills nomeEntidadeCessionaria; every other field stays null.
     */
    public MovimentoSefipTransferencia(Integer item, String nomeEntidadeTransf) {
        this.item = item;
        this.nomeEntidadeCessionaria = nomeEntidadeTransf;
    }

    public Integer getItem() {
        return item;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    public String getNomeEntidadeCessionaria() {
        return nomeEntidadeCessionaria;
    }

    public void setNomeEntidadeCessionaria(String nomeEntidadeTransf) {
        this.nomeEntidadeCessionaria = nomeEntidadeTransf;
    }

    public MovimentoSefip getMovtosefip() {
        return movtosefip;
    }

    public void setMovtosefip(MovimentoSefip movtosefip) {
        this.movtosefip = movtosefip;
    }

    public EntidadeAudesp getEntidadeAudesp() {
        return entidadeAudesp;
    }

    public void setEntidadeAudesp(EntidadeAudesp entidadeAudesp) {
        this.entidadeAudesp = entidadeAudesp;
    }

    public IdentificadorTipo getIdentificadorTipo() {
        return identificadorTipo;
    }

    public void setIdentificadorTipo(IdentificadorTipo identificadorTipo) {
        this.identificadorTipo = identificadorTipo;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (item != null ? item.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MovimentoSefipTransferencia)) {
            return false;
        }
        MovimentoSefipTransferencia other = (MovimentoSefipTransferencia) object;
        // Two instances whose item is null compare equal, which matches the 0 that hashCode
        // returns for both of them.
        if ((this.item == null && other.item != null) || (this.item != null && !this.item.equals(other.item))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.MovtosefipTransf[ item=" + item + " ]";
    }

}
