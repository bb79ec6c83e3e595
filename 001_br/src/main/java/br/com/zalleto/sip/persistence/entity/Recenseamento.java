/*
 * JPA entity for the RECENSEAMENTO table, keyed by a single integer IDRECENSEAMENTO. It holds a
 * number, a date range, a name column and a required link to one Entidade through EMPRESA. It also
 * owns a lazily loaded list of RecenseamentoRegistros, and every entity operation on it cascades
 * to that list. The child side owns the relationship, so each child's stored link comes from the
 * child's key rather than from this list.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "RECENSEAMENTO")
@Audited // auditoria (registro de auditoria)
public class Recenseamento implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDRECENSEAMENTO")
    private Integer idrecenseamento;
    /**
     * Bean Validation bounds: numero must be 1 to 16 characters and nomeentidade 1 to 60.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 16)

    @Column(name = "NUMERO")
    private String numero;
    @Basic(optional = false)
    @NotNull

    @Column(name = "DATAINICIAL")
    @Temporal(TemporalType.DATE)
    private Date datainicial;
    @Basic(optional = false)
    @NotNull

    @Column(name = "DATAFINAL")
    @Temporal(TemporalType.DATE)
    private Date datafinal;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 60)

    @Column(name = "NOMEEMPRESA")
    private String nomeentidade;
    /**
     * mappedBy makes RecenseamentoRegistros.recenseamento the owning side, so adding an element
     * here without giving it a key with this idrecenseamento does not link it in the database.
     * Removing this entity also removes every element in the list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "recenseamento", fetch = FetchType.LAZY)
    private List<RecenseamentoRegistros> recenseamentoRegistrosList;
    /**
     * optional=false means a Recenseamento needs an Entidade before it is persisted; no
     * constructor sets it, so callers must call setEntidade.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    /**
     * No-argument constructor required by JPA for loading rows.
     */
    public Recenseamento() {
    }

    public Recenseamento(Integer idrecenseamento) {
        this.idrecenseamento = idrecenseamento;
    }

    public Recenseamento(Integer idrecenseamento, String numero, Date datainicial, Date datafinal, String nomeentidade) {
        this.idrecenseamento = idrecenseamento;
        this.numero = numero;
        this.datainicial = datainicial;
        this.datafinal = datafinal;
        this.nomeentidade = nomeentidade;
    }

    public Integer getIdrecenseamento() {
        return idrecenseamento;
    }

    public void setIdrecenseamento(Integer idrecenseamento) {
        this.idrecenseamento = idrecenseamento;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Date getDatainicial() {
        return datainicial;
    }

    public void setDatainicial(Date datainicial) {
        this.datainicial = datainicial;
    }

    public Date getDatafinal() {
        return datafinal;
    }

    public void setDatafinal(Date datafinal) {
        this.datafinal = datafinal;
    }

    public String getNomeentidade() {
        return nomeentidade;
    }

    public void setNomeentidade(String nomeentidade) {
        this.nomeentidade = nomeentidade;
    }

    public List<RecenseamentoRegistros> getRecenseamentoRegistrosList() {
        return recenseamentoRegistrosList;
    }

    public void setRecenseamentoRegistrosList(List<RecenseamentoRegistros> recenseamentoRegistrosList) {
        this.recenseamentoRegistrosList = recenseamentoRegistrosList;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    /**
     * The hash is the id's hash, or 0 while the id is null, so assigning the id later changes the
     * hash of an instance already held in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idrecenseamento != null ? idrecenseamento.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances are equal when both ids are null or the ids are equal; a null argument fails
     * instanceof and gives false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Recenseamento)) {
            return false;
        }
        Recenseamento other = (Recenseamento) object;
        if ((this.idrecenseamento == null && other.idrecenseamento != null) || (this.idrecenseamento != null && !this.idrecenseamento.equals(other.idrecenseamento))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Recenseamento[ idrecenseamento=" + idrecenseamento + " ]";
    }
    
}
