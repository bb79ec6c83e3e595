/*
 * Maps a row of SIPRJ_CONCURSO, keyed by a single integer codigo, to a Concurso and an optional
 * process number of up to 16 characters. Unlike the read-only joins in the neighbouring entities,
 * CODIGO_CONCURSO is written from the codigoConcurso reference, so setCodigoConcurso is how the
 * link is changed.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPRJ_CONCURSO")
@Audited
public class SiprjConcurso implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generation strategy is declared, so the caller must assign codigo before the entity is
     * persisted.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Size(max = 16)
    @Column(name = "PROCESSO_TCE")
    private String processoTce;

    /**
     * Marked optional = false, so every row is expected to reference a Concurso. The lazy fetch
     * loads it on first access.
     */
    @JoinColumn(name = "CODIGO_CONCURSO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Concurso codigoConcurso;

    public SiprjConcurso() {
    }

    public SiprjConcurso(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getProcessoTce() {
        return processoTce;
    }

    public void setProcessoTce(String processoTce) {
        this.processoTce = processoTce;
    }

    public Concurso getCodigoConcurso() {
        return codigoConcurso;
    }

    public void setCodigoConcurso(Concurso codigoConcurso) {
        this.codigoConcurso = codigoConcurso;
    }

    /**
     * Uses only codigo, so two unsaved instances with a null codigo are equal and both hash to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprjConcurso)) {
            return false;
        }
        SiprjConcurso other = (SiprjConcurso) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SiprjConcurso[ codigo=" + codigo + " ]";
    }
    
}
