/*
 * Records the call-up state of one contest registrant in CONCURSO_CONVOCADO, keyed by the
 * registrant's own INSCRITO code. That same column links one-to-one to ConcursoInscrito as a
 * read-only association, so the inscrito field alone decides which registrant is written. The
 * current situation is kept as an integer code and converted through
 * ConcursoConvocadoSituacaoEnum. The situacoes list holds the ConcursoConvocadoSituacao rows that
 * point back here through their convocado field.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "CONCURSO_CONVOCADO")
@Audited
public class ConcursoConvocado implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "INSCRITO")
    private Integer inscrito;

    /**
     * Read and written through the custom Hibernate type registered as BooleanTypeSip.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "SUBJUDICE")
    private Boolean subjudice;

    @Size(max = 150)
    @Column(name = "JUSTIFICATIVA")
    private String justificativa;

    /**
     * Read-only: assigning concursoInscrito does not change the key or the stored link; set
     * inscrito for that.
     */
    @JoinColumn(name = "INSCRITO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private ConcursoInscrito concursoInscrito;

    @Column(name = "DATAHOMOLOGACAO")
    @Temporal(TemporalType.DATE)
    private Date dataHomologacao;

    /**
     * Raw integer code; getSituacao and setSituacao convert it to and from enum constants.
     */
    @Column(name = "SITUACAO")
    private Integer situacao;

    /**
     * Loaded eagerly with the entity. The owning side is ConcursoConvocadoSituacao.convocado, so
     * adding to this list alone writes nothing.
     */
    @OneToMany(mappedBy = "convocado", fetch = FetchType.EAGER)
    private List<ConcursoConvocadoSituacao> situacoes;

    public ConcursoConvocado() {
    }

    public ConcursoConvocado(Integer inscrito) {
        this.inscrito = inscrito;
    }

    public Integer getInscrito() {
        return inscrito;
    }

    public void setInscrito(Integer inscrito) {
        this.inscrito = inscrito;
    }

    public Boolean getSubjudice() {
        return subjudice;
    }

    public void setSubjudice(Boolean subjudice) {
        this.subjudice = subjudice;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public ConcursoInscrito getConcursoInscrito() {
        return concursoInscrito;
    }

    public void setConcursoInscrito(ConcursoInscrito concursoInscrito) {
        this.concursoInscrito = concursoInscrito;
    }

    public Date getDataHomologacao() {
        return dataHomologacao;
    }

    public void setDataHomologacao(Date dataHomologacao) {
        this.dataHomologacao = dataHomologacao;
    }

    public ConcursoConvocadoSituacaoEnum getSituacao() {
        // Returns null when the column is null or holds a code the enum does not define.
        return ConcursoConvocadoSituacaoEnum.getBy(situacao);
    }

    public void setSituacao(ConcursoConvocadoSituacaoEnum situacao) {
        // A null argument stores null in the column.
        this.situacao = situacao != null ? situacao.getCodigo() : null;
    }

    public List<ConcursoConvocadoSituacao> getSituacoes() {
        return situacoes;
    }

    public void setSituacoes(List<ConcursoConvocadoSituacao> situacoes) {
        this.situacoes = situacoes;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (inscrito != null ? inscrito.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Uses instanceof, so null gives false and subclasses compare by inscrito. Two instances
        // with null inscrito are equal, and hashCode gives both 0.
        if (!(object instanceof ConcursoConvocado)) {
            return false;
        }
        ConcursoConvocado other = (ConcursoConvocado) object;
        if ((this.inscrito == null && other.inscrito != null) || (this.inscrito != null && !this.inscrito.equals(other.inscrito))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ConcursoConvocado[ inscrito=" + inscrito + " ]";
    }

}
