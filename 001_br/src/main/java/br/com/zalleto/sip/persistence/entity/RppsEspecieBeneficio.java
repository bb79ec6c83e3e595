/*
 * Maps a row of RPPS_ESPECIE_BENEFICIO: a benefit type with a name and two optional 150-character
 * text fields, linked to TipoDocumento rows and to RppsProcesso records. The document link is
 * owned here through a join table, while the process link is the inverse side of
 * RppsProcesso.especiebeneficio. Identity depends only on codigo, which the caller assigns.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "RPPS_ESPECIE_BENEFICIO")
@Audited
public class RppsEspecieBeneficio implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Nullable, unlike codigo; the Size bound limits length only and allows null.
     */
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 150)
    @Column(name = "INDEFERIMENTO_LEGAL")
    private String indeferimentoLegal;
    @Size(max = 150)
    @Column(name = "INDEFERIMENTO_MOTIVO")
    private String indeferimentoMotivo;
    /**
     * This side owns the join table: its rows pair CODIGO_ESPECIE with CODIGO_TIPODOC and are
     * rewritten from this list when the entity is saved. No cascade is set, so the listed
     * TipoDocumento entities must already be persisted.
     */
    @JoinTable(name = "RPPS_ESPECIE_BENEFICIO_DOCS", joinColumns = {
        @JoinColumn(name = "CODIGO_ESPECIE", referencedColumnName = "CODIGO")}, inverseJoinColumns = {
        @JoinColumn(name = "CODIGO_TIPODOC", referencedColumnName = "CODIGO")})
    @ManyToMany(fetch = FetchType.LAZY)
    private List<TipoDocumento> tipodocumentoList;
    /**
     * Inverse side: the foreign key is written from each RppsProcesso's especiebeneficio field, so
     * adding to this list alone stores no link. CascadeType.ALL passes persist, merge and remove
     * on to the listed processes, so removing a benefit type also removes them.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "especiebeneficio", fetch = FetchType.LAZY)
    private List<RppsProcesso> rppsProcessoList;

    /**
     * Both lists start as null, not empty, until they are set or loaded.
     */
    public RppsEspecieBeneficio() {
    }

    public RppsEspecieBeneficio(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getIndeferimentoLegal() {
        return indeferimentoLegal;
    }

    public void setIndeferimentoLegal(String indeferimentoLegal) {
        this.indeferimentoLegal = indeferimentoLegal;
    }

    public String getIndeferimentoMotivo() {
        return indeferimentoMotivo;
    }

    public void setIndeferimentoMotivo(String indeferimentoMotivo) {
        this.indeferimentoMotivo = indeferimentoMotivo;
    }

    public List<TipoDocumento> getTipodocumentoList() {
        return tipodocumentoList;
    }

    public void setTipodocumentoList(List<TipoDocumento> tipodocumentoList) {
        this.tipodocumentoList = tipodocumentoList;
    }

    public List<RppsProcesso> getRppsProcessoList() {
        return rppsProcessoList;
    }

    public void setRppsProcessoList(List<RppsProcesso> rppsProcessoList) {
        this.rppsProcessoList = rppsProcessoList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RppsEspecieBeneficio)) {
            return false;
        }
        RppsEspecieBeneficio other = (RppsEspecieBeneficio) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.RppsEspecieBeneficio[ codigo=" + codigo + " ]";
    }

}
