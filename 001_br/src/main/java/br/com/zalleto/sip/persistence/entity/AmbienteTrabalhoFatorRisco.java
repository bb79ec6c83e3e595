/*
 * JPA entity for one row of AMB_TRABALHO_FATOR_RISCO, linking a work environment to a risk factor
 * under a composite key, with an optional description and a list of EPI rows. The key columns are
 * written only through pk. The two ManyToOne associations read those same columns in read-only
 * mode, so they must agree with the key values to resolve to the right rows. Equality and hashing
 * rest on pk alone.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "AMB_TRABALHO_FATOR_RISCO")
public class AmbienteTrabalhoFatorRisco implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private AmbienteTrabalhoFatorRiscoPK pk;

    @Column(name = "DESCRICAO")
    @Size(max = 256)
    private String descricao;

    /**
     * EMPRESA and CODIGO_AT are also key columns; insertable and updatable false leave their
     * writes to pk, so setting this field alone changes nothing stored.
     */
    @ManyToOne
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO_AT", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private AmbienteTrabalho ambienteTrabalho;

    /**
     * FATOR_RISCO is the third key column; this association only loads the FatorRisco whose CODIGO
     * matches it.
     */
    @ManyToOne
    @JoinColumn(name = "FATOR_RISCO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private FatorRisco fatorRisco;

    /**
     * mappedBy means this list writes no columns itself; CascadeType.ALL carries persist, merge
     * and remove on to every child in it.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ambienteTrabalhoFatorRisco",cascade = CascadeType.ALL)
    private List<AmbienteTrabalhoFrEpi> epis;

    public AmbienteTrabalhoFatorRiscoPK getPk() {
        return pk;
    }

    public void setPk(AmbienteTrabalhoFatorRiscoPK pk) {
        this.pk = pk;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public AmbienteTrabalho getAmbienteTrabalho() {
        return ambienteTrabalho;
    }

    public void setAmbienteTrabalho(AmbienteTrabalho ambienteTrabalho) {
        this.ambienteTrabalho = ambienteTrabalho;
    }

    public FatorRisco getFatorRisco() {
        return fatorRisco;
    }

    public void setFatorRisco(FatorRisco fatorRisco) {
        this.fatorRisco = fatorRisco;
    }

    public List<AmbienteTrabalhoFrEpi> getEpis() {
        return epis;
    }

    public void setEpis(List<AmbienteTrabalhoFrEpi> epis) {
        this.epis = epis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality rejects subclasses; two instances with a null pk compare equal, since
        // Objects.equals(null, null) is true.
        if (o == null || getClass() != o.getClass()) return false;
        AmbienteTrabalhoFatorRisco that = (AmbienteTrabalhoFatorRisco) o;
        return Objects.equals(pk, that.pk);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pk);
    }
}
