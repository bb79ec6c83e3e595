/*
 * Audited JPA entity holding rows of SIPESTPROB_PARAMETROS, each keyed by an integer CODIGO and
 * tied to an EMPRESA code, with two nullable Double columns and one flag column. Identity for
 * equals, hashCode and toString rests on codigo alone. The FIND_POR_ENTIDADE query loads rows by
 * entidadeCodigo, and the caller must bind :entidadeCodigo to a one-to-three character code
 * matching the @Size rule on that field.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPESTPROB_PARAMETROS")
@Audited
public class EstagioProbatorioParametro implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_ESTPROB_PARAMETROS";

    //FIND
    public static final String FIND_POR_ENTIDADE = "SELECT s FROM EstagioProbatorioParametro s"
            + " where s.entidadeCodigo = :entidadeCodigo";
          
    /**
     * Primitive int, so a new instance carries 0 until set; since it is the only identity field,
     * two unsaved instances both at 0 compare equal.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private int codigo;

    /**
     * The field FIND_POR_ENTIDADE filters on; validation rejects null, empty and anything over
     * three characters.
     */
    @NotNull
    @Basic(optional = false)
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Column(name = "NOTA_DE")
    private Double notaDe;

    @Column(name = "NOTA_ATE")
    private Double notaAte;
    
    /**
     * Read and written through the Hibernate type registered as BooleanTypeSip instead of the
     * default Boolean column mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "AVALIACAO_COMISSAO")
    private Boolean avaliacaoComissao;

    public EstagioProbatorioParametro() {
    }

    public EstagioProbatorioParametro(Integer codigo) {
        this.codigo = codigo;
    }

    
    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Double getNotaDe() {
        return notaDe;
    }

    public void setNotaDe(Double notaDe) {
        this.notaDe = notaDe;
    }

    public Double getNotaAte() {
        return notaAte;
    }

    public void setNotaAte(Double notaAte) {
        this.notaAte = notaAte;
    }

    public Boolean getAvaliacaoComissao() {
        return avaliacaoComissao;
    }

    public void setAvaliacaoComissao(Boolean avaliacaoComissao) {
        this.avaliacaoComissao = avaliacaoComissao;
    }
    
    /**
     * Mixes only codigo, so codigo 7 gives 31 * 1 + 7 = 38; this stays consistent with equals,
     * which also compares codigo alone.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + this.codigo;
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
        // Requires the exact same runtime class, so a subclass instance never equals a base-class
        // instance even with the same codigo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EstagioProbatorioParametro other = (EstagioProbatorioParametro) obj;
        if (this.codigo != other.codigo) {
            return false;
        }       
        
        return true;
    }

    @Override
    public String toString() {
        return "EstagioProbatorioParametro [codigo=" + this.codigo + "]";
    }

}
