/*
 * JPA entity for RECENSEAMENTO_REGISTROS that links one Trabalhador to one Recenseamento under a
 * three-part key of IDRECENSEAMENTO, EMPRESA and REGISTRO, plus a timestamp. Both links are
 * read-only views over the key columns, so the key decides which rows are referenced, and both
 * load lazily. FIND_BY_TRABALHADOR returns the links of one Trabalhador with both sides already
 * loaded.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "RECENSEAMENTO_REGISTROS")
@Audited // auditoria (registro de auditoria)
public class RecenseamentoRegistros implements Serializable {

    /**
     * JPQL query whose parameter trabalhadorPK is bound to a Trabalhador key. The inner JOIN FETCH
     * drops rows with no matching Trabalhador, while LEFT JOIN FETCH keeps rows that have no
     * Recenseamento; fetching both avoids lazy loads later.
     */
    public static final String FIND_BY_TRABALHADOR =
            "SELECT r FROM RecenseamentoRegistros r JOIN FETCH r.trabalhador LEFT JOIN FETCH r.recenseamento WHERE r.trabalhador.trabalhadorPK = :trabalhadorPK";

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected RecenseamentoRegistrosPK recenseamentoRegistrosPK;
    /**
     * TIMESTAMP keeps the time of day as well as the date, unlike the DATE columns of
     * Recenseamento.
     */
    @Column(name = "DATAHORA")

    @Temporal(TemporalType.TIMESTAMP)
    private Date datahora;
    /**
     * EMPRESA and REGISTRO are written through the embedded key, so this join is read-only, and
     * setTrabalhador alone never changes the stored columns.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * IDRECENSEAMENTO works the same way: this is the owning side of Recenseamento's list, yet its
     * column is written only from the key.
     */
    @JoinColumn(name = "IDRECENSEAMENTO", referencedColumnName = "IDRECENSEAMENTO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Recenseamento recenseamento;

    public RecenseamentoRegistros() {
    }

    public RecenseamentoRegistros(RecenseamentoRegistrosPK recenseamentoRegistrosPK) {
        this.recenseamentoRegistrosPK = recenseamentoRegistrosPK;
    }

    /**
     * Builds the key from the three values; trabalhador and recenseamento stay null until they are
     * set or loaded.
     */
    public RecenseamentoRegistros(int idrecenseamento, String entidade, String registro) {
        this.recenseamentoRegistrosPK = new RecenseamentoRegistrosPK(idrecenseamento, entidade, registro);
    }

    public RecenseamentoRegistrosPK getRecenseamentoRegistrosPK() {
        return recenseamentoRegistrosPK;
    }

    public void setRecenseamentoRegistrosPK(RecenseamentoRegistrosPK recenseamentoRegistrosPK) {
        this.recenseamentoRegistrosPK = recenseamentoRegistrosPK;
    }

    public Date getDatahora() {
        return datahora;
    }

    public void setDatahora(Date datahora) {
        this.datahora = datahora;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Recenseamento getRecenseamento() {
        return recenseamento;
    }

    public void setRecenseamento(Recenseamento recenseamento) {
        this.recenseamento = recenseamento;
    }

    /**
     * Hash and equality follow the key only, so two instances with null keys are equal and both
     * hash to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (recenseamentoRegistrosPK != null ? recenseamentoRegistrosPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RecenseamentoRegistros)) {
            return false;
        }
        RecenseamentoRegistros other = (RecenseamentoRegistros) object;
        if ((this.recenseamentoRegistrosPK == null && other.recenseamentoRegistrosPK != null) || (this.recenseamentoRegistrosPK != null && !this.recenseamentoRegistrosPK.equals(other.recenseamentoRegistrosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.RecenseamentoRegistros[ recenseamentoRegistrosPK=" + recenseamentoRegistrosPK + " ]";
    }
    
}
