/*
 * Maps CAUSAS rows: a two-character codigo identifies each cause, which has a nome and an optional
 * link to a CodigoSaque through the CODSAQUE column. That column is mapped twice, as the writable
 * String codigoSaque and as the read-only saque association, so setSaque copies the related code
 * into codigoSaque to keep the two in step. CausaSituacao and MotivoAposentadoria point back here
 * through their causa field and load lazily. Equality and getHashId depend only on codigo, and
 * CausaSql holds a JPQL count used to test whether a code exists.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "CAUSAS")
@Audited
public class Causa implements Serializable, GenericEntity {

    private static final long serialVersionUID = 1L;
    
    /**
     * Matches nome as a case-sensitive substring and applies no ordering.
     */
    public static final String FIND_FOR_FILTER = "SELECT c FROM Causa c WHERE c.nome LIKE '%'||:param||'%'";

    @FilterConfig(label = "Código")
    @Id
    @Column(unique = true, nullable = false, length = 2)
    private String codigo;

    @FilterConfig(label = "Nome", 
                  condition = FilterCondition.COMECE)
    @Column(length = 201)
    private String nome;

    /**
     * This is the only writable mapping of CODSAQUE; the saque association shares the column with
     * insertable and updatable false, so changes persist only through this field.
     */
    @FilterConfig(label = "Código Saque")
    @Column(name = "CODSAQUE", length = 2)
    private String codigoSaque;

    // Relationships

    @ManyToOne
    @JoinColumn(name = "CODSAQUE", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private CodigoSaque saque;

    /**
     * Inverse side, mapped by the causa field of CausaSituacao and loaded lazily; this entity does
     * not own the list, so adding to it writes nothing.
     */
    @OneToMany(mappedBy = "causa", fetch = FetchType.LAZY)
    private List<CausaSituacao> causaSituacaoList;

    @OneToMany(mappedBy = "causa", fetch = FetchType.LAZY)
    private List<MotivoAposentadoria> motivoAposentadoriaList;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoSaque() {
        return codigoSaque;
    }

    /**
     * Changes only the code string; a saque object that is already set is not replaced, so the two
     * are not kept in step by this setter.
     */
    public void setCodigoSaque(String codsaque) {
        this.codigoSaque = codsaque;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<CausaSituacao> getCausaSituacaoList() {
        return causaSituacaoList;
    }

    public void setCausaSituacaoList(List<CausaSituacao> causaSituacaoList) {
        this.causaSituacaoList = causaSituacaoList;
    }

    public List<MotivoAposentadoria> getMotivoAposentadoriaList() {
        return motivoAposentadoriaList;
    }

    public void setMotivoAposentadoriaList(List<MotivoAposentadoria> motivoAposentadoriaList) {
        this.motivoAposentadoriaList = motivoAposentadoriaList;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Computes 31 * 1 plus the hash of the code, so codigo "01" gives 31 + (48*31+49) = 31 +
        // 1537 = 1568.
        result = prime * result + ((codigo == null) ? 0 : codigo.hashCode());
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
        // Requires the exact runtime class, so an instance of a subclass never equals a plain
        // Causa, even with the same codigo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Causa other = (Causa) obj;
        if (codigo == null) {
            if (other.codigo != null) {
                return false;
            }
        } else if (!codigo.equals(other.codigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Causa [codigo=" + codigo + ", nome=" + nome + ", codsaque=" + codigoSaque + "]";
    }

    public CodigoSaque getSaque() {
        return saque;
    }

    public void setSaque(CodigoSaque saque) {
        // Copies the related code so that the CODSAQUE value written through codigoSaque follows
        // the association; passing null clears both.
        if (saque != null) {
            this.codigoSaque = saque.getCodigo();
        } else {
            this.codigoSaque = null;

        }
        this.saque = saque;
    }

    @Override
    public String getHashId() {
        // Returns the raw code rather than a hash, so a Causa without a codigo gives null.
        return codigo;
    }
    
    public static class CausaSql {
        /**
         * Counts the Causa rows with the given :codigo; because codigo is the id, the count is
         * always 0 or 1.
         */
        public static final String DOES_EXIST_BY_CODIGO = 
                   " SELECT COUNT(c.codigo) "
                 + " FROM Causa c "
                 + " WHERE c.codigo = :codigo ";
    }

}
