/*
 * Maps table SIPESTPROB_AVINDIVIDUAL_ITENS as an audited JPA entity holding a Boolean RESPOSTA and
 * a Double NOTA for one pairing of an EstagioProbatorioPerguntaItem with a SipestprobAvindividual.
 * Both links are required and are fetched lazily, only on first access. Identity rests on the
 * assigned CODIGO alone, which has no generation annotation.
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

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPESTPROB_AVINDIVIDUAL_ITENS")
@Audited
public class SipestprobAvindividualItens implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Read and written through the Hibernate type named BooleanTypeSip instead of the default
     * Boolean mapping, so that type defines the column's stored form. The wrapper Boolean lets the
     * value stay null.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "RESPOSTA")
    private Boolean resposta;

    /**
     * A Double wrapper, so an absent value stays null instead of becoming 0.0.
     */
    @Column(name = "NOTA")
    private Double nota;
    
    /**
     * Joined on ITEM_PERGUNTAS to the question item's CODIGO, and declared mandatory by optional =
     * false.
     */
    @JoinColumn(name = "ITEM_PERGUNTAS", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private EstagioProbatorioPerguntaItem itemPerguntas;
    
    /**
     * Joined on ITEM_AVALIACAO to the parent's CODIGO. optional = false declares that every item
     * has a parent, which is loaded only on first access.
     */
    @JoinColumn(name = "ITEM_AVALIACAO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipestprobAvindividual itemAvaliacao;

    public SipestprobAvindividualItens() {
    }

    public SipestprobAvindividualItens(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Boolean getResposta() {
        return resposta;
    }

    public void setResposta(Boolean resposta) {
        this.resposta = resposta;
    }

    public Double getNota() {
        return nota;
    }

    public void setNota(Double nota) {
        this.nota = nota;
    }
    
    public EstagioProbatorioPerguntaItem getItemPerguntas() {
        return itemPerguntas;
    }

    public void setItemPerguntas(EstagioProbatorioPerguntaItem itemPerguntas) {
        this.itemPerguntas = itemPerguntas;
    }

    public SipestprobAvindividual getItemAvaliacao() {
        return itemAvaliacao;
    }

    public void setItemAvaliacao(SipestprobAvindividual itemAvaliacao) {
        this.itemAvaliacao = itemAvaliacao;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipestprobAvindividualItens)) {
            return false;
        }
        SipestprobAvindividualItens other = (SipestprobAvindividualItens) object;
        // Null-safe id comparison: codigo 12 matches 12 but not 13 or null.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipestprobAvindividualItens[ codigo=" + codigo + " ]";
    }

}
