/*
 * Maps SIOPE_TRABALHADOR rows, which link a Trabalhador, keyed by the same TrabalhadorPK, to a
 * SiopeCategoria and a SiopeLocalExercicio. Every association is read-only over its columns, so
 * the values written are the key and the plain categoriaCodigo and localExercicioCodigo fields.
 * The association setters copy the related entity's identifiers into those fields so both views
 * agree. equals and hashCode use only the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIOPE_TRABALHADOR")
@Audited
public class SiopeTrabalhador implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected TrabalhadorPK siopeTrabalhadorPK;
    /**
     * EMPRESA and REGISTRO are also key columns. The key writes them, so this association is
     * marked non-insertable and non-updatable.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * CATEGORIA is mapped twice: this read-only association loads the entity, and categoriaCodigo
     * is the copy that gets written.
     */
    @JoinColumn(name = "CATEGORIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SiopeCategoria categoria;
    @Column(name = "CATEGORIA")
    private Integer categoriaCodigo;
    /**
     * EMPRESA is both part of this row's key and the first join column, so the SiopeLocalExercicio
     * is always looked up within the worker's own empresa. LOCAL_EXERCICIO matches that row's
     * CODIGO.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "LOCAL_EXERCICIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SiopeLocalExercicio localExercicio;
    @Column(name = "LOCAL_EXERCICIO")
    private String localExercicioCodigo;

    public SiopeTrabalhador() {
    }

    public SiopeTrabalhador(TrabalhadorPK siopeTrabalhadorPK) {
        this.siopeTrabalhadorPK = siopeTrabalhadorPK;
    }

    public SiopeTrabalhador(String entidade, String registro) {
        // Passes entidade and registro to TrabalhadorPK in that order.
        this.siopeTrabalhadorPK = new TrabalhadorPK(entidade, registro);
    }

    /**
     * Creates the key on demand so the association setters can write into it.
     */
    public TrabalhadorPK getSiopeTrabalhadorPK() {
        if (siopeTrabalhadorPK == null) {
            siopeTrabalhadorPK = new TrabalhadorPK();
        }
        return siopeTrabalhadorPK;
    }

    public void setSiopeTrabalhadorPK(TrabalhadorPK siopeTrabalhadorPK) {
        this.siopeTrabalhadorPK = siopeTrabalhadorPK;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies entidade and registro from the worker's key into this key's object. Passing null
     * clears both parts but keeps the object. Since the key is changed in place, hashCode changes
     * for an instance already held in a hash set.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (trabalhador != null) {
            getSiopeTrabalhadorPK().setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            getSiopeTrabalhadorPK().setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
        } else {
            getSiopeTrabalhadorPK().setEntidade(null);
            getSiopeTrabalhadorPK().setRegistro(null);
        }
    }

    public SiopeCategoria getCategoria() {
        return categoria;
    }

    /**
     * For example, a category with codigo 3 sets categoriaCodigo to 3; a null category sets it to
     * null.
     */
    public void setCategoria(SiopeCategoria categoria) {
        this.categoria = categoria;
        if (categoria != null) {
            this.categoriaCodigo = categoria.getCodigo();
        } else {
            this.categoriaCodigo = null;
        }
    }

    public Integer getCategoriaCodigo() {
        return categoriaCodigo;
    }

    /**
     * Sets only the written code. The loaded categoria is not changed, so the two can disagree
     * until the entity is reloaded.
     */
    public void setCategoriaCodigo(Integer categoriaCodigo) {
        this.categoriaCodigo = categoriaCodigo;
    }

    public SiopeLocalExercicio getLocalExercicio() {
        return localExercicio;
    }

    /**
     * Copies only the codigo part of the local's key. The local's empresa must equal this key's
     * entidade, because EMPRESA is shared with the join.
     */
    public void setLocalExercicio(SiopeLocalExercicio localExercicio) {
        this.localExercicio = localExercicio;
        if (localExercicio != null) {
            this.localExercicioCodigo = localExercicio.getSiopeLocalExercicioPK().getCodigo();
        } else {
            this.localExercicioCodigo = null;
        }
    }

    public String getLocalExercicioCodigo() {
        return localExercicioCodigo;
    }

    /**
     * Like setCategoriaCodigo, this leaves the loaded localExercicio unchanged.
     */
    public void setLocalExercicioCodigo(String localExercicioCodigo) {
        this.localExercicioCodigo = localExercicioCodigo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Gives 31 when there is no key, and otherwise 31 plus the key's hash.
        result = prime * result + ((siopeTrabalhadorPK == null) ? 0 : siopeTrabalhadorPK.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SiopeTrabalhador other = (SiopeTrabalhador) obj;
        if (siopeTrabalhadorPK == null) {
            if (other.siopeTrabalhadorPK != null) {
                return false;
            }
        } else if (!siopeTrabalhadorPK.equals(other.siopeTrabalhadorPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SiopeTrabalhador [siopeTrabalhadorPK=" + siopeTrabalhadorPK + "]";
    }
}
