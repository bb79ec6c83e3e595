/*
 * JPA entity linking one Ponto to one TipoOcorrencia, with a flag telling whether the link was
 * inserted by hand. The integer columns pontoId and tipoOcorrenciaId are the ones written to
 * PONTO_TIPO_OCORRENCIA. The ponto and tipoOcorrencia associations read the same columns, and the
 * setters and the Builder keep both sides in step. FIND_BY_TIPO_PONTO looks a link up by its two
 * associations.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PONTO_TIPO_OCORRENCIA")
@SequenceGenerator(name = "GEN_PONTO_TIPO_OCORRENCIA", sequenceName = "GEN_PONTO_TIPO_OCORRENCIA", allocationSize = 1)
@FilterConfigType(autoFilter = true)
@Audited
public class PontoTipoOcorrencia implements Serializable {

    private static final long serialVersionUID = -212950756853322722L;

    /**
     * JPQL query whose named parameters :ponto and :tipoOcorrencia are compared with the
     * associations, so they take entity instances rather than ids.
     */
    public static final String FIND_BY_TIPO_PONTO = "SELECT pto FROM PontoTipoOcorrencia pto WHERE pto.ponto = :ponto and pto.tipoOcorrencia = :tipoOcorrencia";

    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_PONTO_TIPO_OCORRENCIA", strategy = GenerationType.AUTO)
    private Integer id;

    @Column(name = "PONTO_ID")
    private Integer pontoId;

    @Column(name = "TIPO_OCORRENCIA_ID")
    private Integer tipoOcorrenciaId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPO_OCORRENCIA_ID", referencedColumnName = "ID", insertable = false, updatable = false)
    private TipoOcorrencia tipoOcorrencia;

    /**
     * Used as an inner join when filtering, so only links whose PONTO_ID matches a Ponto CODIGO
     * can appear.
     */
    @FilterConfigJoin(fetch = true, type = FilterJoinType.INNER)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PONTO_ID", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Ponto ponto;

    /**
     * Read and written through the Hibernate type registered as BooleanTypeSip.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "INSERIDO_MANUAL")
    private Boolean inseridoManual;

    /**
     * Goes through the setters, so pontoId and tipoOcorrenciaId are derived from the builder's
     * associations, and null associations leave them null. The id stays null for the sequence to
     * fill on persist.
     */
    public PontoTipoOcorrencia(Builder builder) {
        this.setTipoOcorrencia(builder.tipoOcorrencia);
        this.setPonto(builder.ponto);
        this.setInseridoManual(builder.inseridoManualmente);
    }

    public Integer getPontoId() {
        return pontoId;
    }

    public void setPontoId(Integer pontoId) {
        this.pontoId = pontoId;
    }

    public Integer getTipoOcorrenciaId() {
        return tipoOcorrenciaId;
    }

    public void setTipoOcorrenciaId(Integer tipoOcorrenciaId) {
        this.tipoOcorrenciaId = tipoOcorrenciaId;
    }

    public TipoOcorrencia getTipoOcorrencia() {
        return tipoOcorrencia;
    }

    /**
     * Keeps tipoOcorrenciaId matching the association's id, since only the id column is
     * insertable.
     */
    public void setTipoOcorrencia(TipoOcorrencia tipoOcorrencia) {
        if (tipoOcorrencia == null) {
            this.tipoOcorrenciaId = null;
        } else {
            this.tipoOcorrenciaId = tipoOcorrencia.getId();
        }

        this.tipoOcorrencia = tipoOcorrencia;

    }

    public Ponto getPonto() {
        return ponto;
    }

    public void setPonto(Ponto ponto) {
        if (ponto == null) {
            this.pontoId = null;
        } else {
            this.pontoId = ponto.getCodigo();
        }

        this.ponto = ponto;
    }

    public Boolean getInseridoManual() {
        return inseridoManual;
    }

    public void setInseridoManual(Boolean inseridoManual) {
        this.inseridoManual = inseridoManual;
    }

    /**
     * Hashes id, pontoId and tipoOcorrenciaId with the usual 31 multiplier, a null counting as 0.
     * For example, null, 5 and 2 give ((31 + 0) * 31 + 5) * 31 + 2 = 29948.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((pontoId == null) ? 0 : pontoId.hashCode());
        result = prime * result + ((tipoOcorrenciaId == null) ? 0 : tipoOcorrenciaId.hashCode());
        return result;
    }

    /**
     * Two instances are equal when id and both key columns match, with null matching null. The
     * associations and inseridoManual are ignored.
     */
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
        PontoTipoOcorrencia other = (PontoTipoOcorrencia) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        if (pontoId == null) {
            if (other.pontoId != null) {
                return false;
            }
        } else if (!pontoId.equals(other.pontoId)) {
            return false;
        }
        if (tipoOcorrenciaId == null) {
            if (other.tipoOcorrenciaId != null) {
                return false;
            }
        } else if (!tipoOcorrenciaId.equals(other.tipoOcorrenciaId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PontoTipoOcorrencia [id=" + id + ", pontoId=" + pontoId + ", tipoOcorrenciaId=" + tipoOcorrenciaId + "]";
    }

    /**
     * Assigns every field exactly as given, without deriving the ids from the associations. The
     * caller must make pontoId and tipoOcorrenciaId agree with ponto and tipoOcorrencia.
     */
    public PontoTipoOcorrencia(Integer id, Integer pontoId, Integer tipoOcorrenciaId, TipoOcorrencia tipoOcorrencia, Ponto ponto, Boolean inseridoManual) {
        this.id = id;
        this.pontoId = pontoId;
        this.tipoOcorrenciaId = tipoOcorrenciaId;
        this.tipoOcorrencia = tipoOcorrencia;
        this.ponto = ponto;
        this.inseridoManual = inseridoManual;
    }

    /**
     * No-argument constructor that JPA needs to instantiate the entity.
     */
    public PontoTipoOcorrencia() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Fluent construction for new links. inseridoManualmente starts true, so a link counts as
     * manual unless isInsertedAutomatilly is called.
     */
    public static class Builder {

        private TipoOcorrencia tipoOcorrencia;
        private Ponto ponto;
        private boolean inseridoManualmente;

        public Builder() {
            this.inseridoManualmente = true;
        }

        /**
         * Each call creates a fresh entity from the builder's current state, so one builder can
         * produce several links.
         */
        public PontoTipoOcorrencia build() {
            return new PontoTipoOcorrencia(this);
        }

        public Builder withTipoOcorrencia(TipoOcorrencia tipoOcorrencia) {
            this.tipoOcorrencia = tipoOcorrencia;
            return this;
        }

        public Builder withPonto(Ponto ponto) {
            this.ponto = ponto;
            return this;
        }

        public Builder isInsertedAutomatilly() {
            this.inseridoManualmente = false;
            return this;
        }
    }

}
