/*
 * Maps one row of REPREENSAO: a dated text linked to two workers, the one who issues it and the
 * one who receives it. Each worker is identified by an entity code and a registration. Each worker
 * is stored twice: once as writable string columns, and once as a lazy, read-only ManyToOne link
 * over the same columns, so the strings are what gets persisted. The Trabalhador setters copy the
 * given worker's key into the strings to keep both views in step, but the string setters leave the
 * links untouched. Identity rests on codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "REPREENSAO")
@Audited
public class Repreensao implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public static final String GENERATOR = "GEN_REPREENSAO";
    
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Temporal DATE keeps only the calendar day; any time of day held in the Date is dropped when
     * stored.
     */
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;
    /**
     * Required text of 1 to 1024 characters; of the constructors, only the two-argument one sets
     * it.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 1024)
    @Column(name = "REPREENSAO")
    private String repreensao;
    /**
     * Writable copy of EMPRESAREPREENSOR, 1 to 3 characters. The association below reads the same
     * column but never writes it, so this field decides what is stored.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESAREPREENSOR")
    private String entidadeRepreensor;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTROREPREENSOR")
    private String registroRepreensor;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeRepreendido;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registroRepreendido;
    /**
     * Both join columns have insertable and updatable set to false. JPA therefore loads this
     * worker from the string columns and ignores changes made only to the reference;
     * setTrabalhadorRepreensor keeps the two aligned.
     */
    @Basic(optional = false)
    @NotNull
    @JoinColumns({
        @JoinColumn(name = "EMPRESAREPREENSOR", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTROREPREENSOR", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhadorRepreensor;
    /**
     * Same arrangement as the issuer link, over EMPRESA and REGISTRO.
     */
    @Basic(optional = false)
    @NotNull
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhadorRepreendido;

    public Repreensao() {
    }

    public String getEntidadeRepreensor() {
        return entidadeRepreensor;
    }

    public void setEntidadeRepreensor(String entidadeRepreensor) {
        this.entidadeRepreensor = entidadeRepreensor;
    }

    public String getRegistroRepreensor() {
        return registroRepreensor;
    }

    public void setRegistroRepreensor(String registroRepreensor) {
        this.registroRepreensor = registroRepreensor;
    }

    public String getEntidadeRepreendido() {
        return entidadeRepreendido;
    }

    public void setEntidadeRepreendido(String entidadeRepreendido) {
        this.entidadeRepreendido = entidadeRepreendido;
    }

    public String getRegistroRepreendido() {
        return registroRepreendido;
    }

    public void setRegistroRepreendido(String registroRepreendido) {
        this.registroRepreendido = registroRepreendido;
    }

    public Repreensao(Integer codigo) {
        this.codigo = codigo;
    }

    public Repreensao(Integer codigo, String repreensao) {
        this.codigo = codigo;
        this.repreensao = repreensao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getRepreensao() {
        return repreensao;
    }

    public void setRepreensao(String repreensao) {
        this.repreensao = repreensao;
    }

    public Trabalhador getTrabalhadorRepreensor() {
        return trabalhadorRepreensor;
    }

    public void setTrabalhadorRepreensor(Trabalhador trabalhador) {
        this.trabalhadorRepreensor = trabalhador;
        if (trabalhador != null) {
            this.entidadeRepreensor = trabalhador.getTrabalhadorPK().getEntidade();
            this.registroRepreensor = trabalhador.getTrabalhadorPK().getRegistro();
        } else {
            this.entidadeRepreensor = null;
            this.registroRepreensor = null;
        }
    }

    public Trabalhador getTrabalhadorRepreendido() {
        return trabalhadorRepreendido;
    }

    /**
     * Mirror of setTrabalhadorRepreensor for the recipient, filling EMPRESA and REGISTRO.
     */
    public void setTrabalhadorRepreendido(Trabalhador trabalhador) {
        this.trabalhadorRepreendido = trabalhador;
        if (trabalhador != null) {
            this.entidadeRepreendido = trabalhador.getTrabalhadorPK().getEntidade();
            this.registroRepreendido = trabalhador.getTrabalhadorPK().getRegistro();
        } else {
            this.entidadeRepreendido = null;
            this.registroRepreendido = null;
        }
    }

    @Override
    public int hashCode() {
        // Starting the sum at zero gives codigo's own hash (42 for codigo 42), or 0 when codigo is
        // null, which matches equals.
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Repreensao)) {
            return false;
        }
        Repreensao other = (Repreensao) object;
        // Two instances whose codigo is null compare equal, as do any two with the same codigo
        // whatever their other fields hold.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Repreensao[ codigo=" + codigo + " ]";
    }

}
