/*
 * Maps one row of SIPIMPORTEVENTUAIS as a JPA entity that ties an Eventuais record, by that
 * record's own key, to a Sipimportcabecalho and a Sipimportacaocritica. The column ID_EVENTUAIS is
 * both the primary key and the join to Eventuais, so the Integer field writes it and the eventuais
 * association only reads it. Identity in equals and hashCode rests on idEventuais alone.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "SIPIMPORTEVENTUAIS")
@Audited
public class Sipimporteventuais implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID_EVENTUAIS")
    private Integer idEventuais;
    /**
     * This link is required, because optional=false means a row cannot be saved with it null. LAZY
     * means the header is loaded only when it is first accessed inside an open persistence
     * context.
     */
    @JoinColumn(name = "ID_IMPORTACAO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sipimportcabecalho idImportacao;
    @JoinColumn(name = "ID_CRITICA", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sipimportacaocritica idCritica;
    /**
     * Shares ID_EVENTUAIS with the key and is neither insertable nor updatable, so setEventuais
     * never changes what is stored; pointing the row at another record needs setIdEventuais.
     */
    @JoinColumn(name = "ID_EVENTUAIS", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Eventuais eventuais;

    public Sipimporteventuais() {
    }

    public Sipimporteventuais(Integer idEventuais) {
        this.idEventuais = idEventuais;
    }

    public Integer getIdEventuais() {
        return idEventuais;
    }

    public void setIdEventuais(Integer idEventuais) {
        this.idEventuais = idEventuais;
    }

    public Sipimportcabecalho getIdImportacao() {
        return idImportacao;
    }

    public void setIdImportacao(Sipimportcabecalho idImportacao) {
        this.idImportacao = idImportacao;
    }

    public Sipimportacaocritica getIdCritica() {
        return idCritica;
    }

    public void setIdCritica(Sipimportacaocritica idCritica) {
        this.idCritica = idCritica;
    }

    public Eventuais getEventuais() {
        return eventuais;
    }

    public void setEventuais(Eventuais eventuais) {
        this.eventuais = eventuais;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idEventuais != null ? idEventuais.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof check also rejects null. Two instances whose idEventuais are both null
        // compare equal, for example two new unsaved objects.
        if (!(object instanceof Sipimporteventuais)) {
            return false;
        }
        Sipimporteventuais other = (Sipimporteventuais) object;
        if ((this.idEventuais == null && other.idEventuais != null) || (this.idEventuais != null && !this.idEventuais.equals(other.idEventuais))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sipimporteventuais[ idEventuais=" + idEventuais + " ]";
    }
    
}
