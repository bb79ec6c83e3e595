/*
 * Maps a row of PONTO_AVISOS: a message tied to one ponto record, identified by entidade, registro
 * and data, with an optional phase. New instances are assembled through the nested Builder, which
 * copies entidade, registro, data, the text form of data and the ponto code from a Ponto.
 * entidade, registro and data have no setters here, so the builder and the persistence provider
 * are their only writers. The ponto association is read-only, so the CODPONTO column is written
 * through pontoCodigo, which setPonto keeps in step with the associated object.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.Validate;
import org.hibernate.Hibernate;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "PONTO_AVISOS")
public class PontoAviso implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_PONTO_AVISOS";

    /**
     * The id is assigned by the caller, through setId or Builder.id, because no generation
     * strategy is declared on this field.
     */
    @Id
    @Column(name = "ID")
    private Integer id;

    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Size(max = 200)
    @Column(name = "AVISO")
    private String aviso;

    /**
     * Stored through the custom Hibernate type registered as BooleanTypeSip, so the column holds
     * whatever representation that type defines instead of the default boolean mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "USUARIO")
    private Boolean usuario;

    /**
     * The builder fills this from data, but setDataString replaces it without touching data, so
     * the two only agree while they are set together.
     */
    @Size(max = 10)
    @Column(name = "DATASTR")
    private String dataString;

    /**
     * Read-only view of CODPONTO: insertable and updatable are false, so assigning this reference
     * alone writes nothing and the column value comes from pontoCodigo.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CODPONTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Ponto ponto;

    @Column(name = "CODPONTO")
    private Integer pontoCodigo;

    /**
     * Ordinal mapping: the column stores the constant's position in PontoAvisoFase, so reordering
     * or inserting constants there changes the meaning of stored rows.
     */
    @Enumerated
    @Column(name = "FASE")
    private PontoAvisoFase fase;

    public PontoAviso() {
    }

    /**
     * Copies every builder value but never a Ponto reference, so the ponto association stays null
     * until setPonto is called or the row is loaded, and only pontoCodigo links a new row to its
     * ponto.
     */
    public PontoAviso(Builder builder) {
        this.id = builder.id;
        this.data = builder.data;
        this.entidade = builder.entidade;
        this.registro = builder.registro;
        this.aviso = builder.msg;
        this.dataString = builder.dataString;
        this.usuario = builder.usuario;
        this.pontoCodigo = builder.pontoCodigo;
        this.fase = builder.fase;
    }

    public static class Builder {
        private Integer id;
        private final String entidade;
        private final String registro;
        private final Date data;
        private final String dataString;
        final Integer pontoCodigo;

        /**
         * These defaults hold when the matching builder method is never called: usuario ends up
         * false and fase null.
         */
        private String msg = "";
        private Boolean usuario = false;
        private PontoAvisoFase fase = null;

        /**
         * The Ponto must not be null, because Validate.notNull throws otherwise. Its values are
         * read once here, so later changes to that Ponto are not seen by the builder.
         */
        public Builder(Ponto ponto) {
            Validate.notNull(ponto);
            this.entidade = ponto.getEntidadeCodigo();
            this.registro = ponto.getRegistro();
            this.data = ponto.getData();
            // Derived from the date just copied, so data and dataString start out consistent.
            this.dataString = SIPDateUtil.toString(this.data);
            this.pontoCodigo = ponto.getCodigo();
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder usuario(Boolean usuario) {
            this.usuario = usuario;
            return this;
        }

        public Builder fase(PontoAvisoFase fase) {
            this.fase = fase;
            return this;
        }

        /**
         * Optional: without it the built entity has a null id.
         */
        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public PontoAviso build() {
            return new PontoAviso(this);
        }
    }

    public String getAviso() {
        return aviso;
    }

    public void setAviso(String aviso) {
        this.aviso = aviso;
    }

    public Boolean getUsuario() {
        return usuario;
    }

    public void setUsuario(Boolean usuario) {
        this.usuario = usuario;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String datastr) {
        this.dataString = datastr;
    }

    public Ponto getPonto() {
        return ponto;
    }

    /**
     * The association itself is never written, so the code is copied from the object.
     * setPonto(null) clears both the reference and pontoCodigo.
     */
    public void setPonto(Ponto ponto) {
        this.ponto = ponto;
        if (ponto == null) {
            this.pontoCodigo = null;
        } else {
            this.pontoCodigo = ponto.getCodigo();
        }
    }

    public Integer getPontoCodigo() {
        return pontoCodigo;
    }

    /**
     * Changes only the column value; a ponto set earlier can disagree with this code until the
     * entity is reloaded.
     */
    public void setPontoCodigo(Integer pontoCodigo) {
        this.pontoCodigo = pontoCodigo;
    }

    public PontoAvisoFase getFase() {
        return fase;
    }

    public void setFase(PontoAvisoFase tipo) {
        this.fase = tipo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Compares every field, including aviso, usuario and the ponto reference, so two instances
     * with the same id but different message text are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PontoAviso that = (PontoAviso) o;
        return Objects.equals(id, that.id) && Objects.equals(entidade, that.entidade) && Objects.equals(registro, that.registro) && Objects.equals(data, that.data) && Objects.equals(aviso, that.aviso) && Objects.equals(usuario, that.usuario) && Objects.equals(dataString, that.dataString) && Objects.equals(ponto, that.ponto) && Objects.equals(pontoCodigo, that.pontoCodigo) && fase == that.fase;
    }

    /**
     * Uses the same fields as equals, so a change such as setAviso alters the hash of an instance
     * already held in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, entidade, registro, data, aviso, usuario, dataString, ponto, pontoCodigo, fase);
    }

    @Override
    public String toString() {
        return "PontoAviso{" +
                "id=" + id +
                ", entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", data=" + data +
                ", aviso='" + aviso + '\'' +
                ", usuario=" + usuario +
                ", dataString='" + dataString + '\'' +
                ", ponto=" + (Hibernate.isInitialized(ponto) ? ponto : "<not loaded>") +
                ", pontoCodigo=" + pontoCodigo +
                ", fase=" + fase +
                '}';
    }
}
