/*
 * Answer (SIPESTPROB_AVCOMISSAO_ITENS) to one EstagioProbatorioPerguntaItem in a committee
 * probationary evaluation (SipestprobAvcomissao): a yes/no reply and a score, like
 * SipestprobAvindividualItens.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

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

/**
 * JPA entity for one committee answer row, keyed only by codigo and tied by two required, lazily
 * loaded many-to-one links: one to the question item it answers and one to the committee
 * evaluation it belongs to. Callers set codigo and both links before persisting, and may also set
 * resposta and nota. Equality and hash use codigo alone, so rows with equal codes compare equal
 * whatever their answers. Two unsaved rows whose codes are both null are also equal.
 */
@Entity
@Table(name = "SIPESTPROB_AVCOMISSAO_ITENS")
@Audited
public class SipestprobAvcomissaoItens implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Read and written through the Hibernate type registered as BooleanTypeSip instead of the
     * default Boolean mapping. The wrapper type allows an unset reply.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "RESPOSTA")
    private Boolean resposta;

    /**
     * Wrapper Double, so a score can be absent (null) rather than zero.
     */
    @Column(name = "NOTA")
    private Double nota;

    /**
     * Lazy, so the getter can hand back an uninitialised proxy. Read its fields while the
     * persistence context is still open.
     */
    @JoinColumn(name = "ITEM_PERGUNTAS", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private EstagioProbatorioPerguntaItem itemPerguntas;

    /**
     * Required link to the owning committee evaluation, stored in ITEM_AVALIACAO and matched
     * against that evaluation's CODIGO.
     */
    @JoinColumn(name = "ITEM_AVALIACAO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipestprobAvcomissao itemAvaliacao;

    public SipestprobAvcomissaoItens() {
    }

    public SipestprobAvcomissaoItens(Integer codigo) {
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

    public SipestprobAvcomissao getItemAvaliacao() {
        return itemAvaliacao;
    }

    public void setItemAvaliacao(SipestprobAvcomissao itemAvaliacao) {
        this.itemAvaliacao = itemAvaliacao;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    /**
     * instanceof accepts subclasses, and a null argument fails the test and returns false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipestprobAvcomissaoItens)) {
            return false;
        }
        return Objects.equals(this.codigo, ((SipestprobAvcomissaoItens) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.SipestprobAvcomissaoItens[ codigo=" + codigo + " ]";
    }
}
