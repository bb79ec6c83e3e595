/*
 * Maps one row of SIPCURRICULO_IDIOMAS as a JPA entity: a curriculum's skill in one language, with
 * four read, write, speak and understand flags. The language is stored as a plain integer code and
 * is only seen outside as an Idioma value, turned back and forth by Idioma.get and getCodigo. The
 * CPF column is mapped twice: as the writable cpf string and as a read-only lazy link to
 * Curriculo. Identity depends only on codigo.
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
@Table(name = "SIPCURRICULO_IDIOMAS")
@Audited
public class CurriculoIdioma implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * JPQL that gives the next free codigo as the highest codigo plus one, or 1 when the table is
     * empty because COALESCE turns the null MAX into 0; with a highest codigo of 7 it gives 8. The
     * key has no generator, so codigo must be set before persisting.
     */
    public static final String GET_NEXT_CODIGO = "SELECT COALESCE(MAX(c.codigo), 0) + 1 FROM CurriculoIdioma c";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * All four flags use the custom BooleanTypeSip Hibernate type instead of the default boolean
     * mapping, and stay null when never set.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "LE")
    private Boolean le;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ESCREVE")
    private Boolean escreve;

    @Type(type = "BooleanTypeSip")
    @Column(name ="FALA")
    private Boolean fala;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ENTENDE")
    private Boolean entende;

    @Column(name = "IDIOMA")
    private Integer idioma;
    
    @Column(name = "CPF")
    private String cpf;

    /**
     * Because the join is not insertable or updatable, this link only reads the CPF column; the
     * stored CPF changes only through setCpf, never through setCurriculo.
     */
    @JoinColumn(name = "CPF", referencedColumnName = "CPF", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Curriculo curriculo;

    public CurriculoIdioma()
    {
    }

    public CurriculoIdioma(Integer codigo)
    {
        this.codigo = codigo;
    }

    public Integer getCodigo()
    {
        return codigo;
    }

    public void setCodigo(Integer codigo)
    {
        this.codigo = codigo;
    }

    public Boolean getLe()
    {
        return le;
    }

    public void setLe(Boolean le)
    {
        this.le = le;
    }

    public Boolean getEscreve()
    {
        return escreve;
    }

    public void setEscreve(Boolean escreve)
    {
        this.escreve = escreve;
    }

    public Boolean getFala()
    {
        return fala;
    }

    public void setFala(Boolean fala)
    {
        this.fala = fala;
    }

    public Boolean getEntende()
    {
        return entende;
    }

    public void setEntende(Boolean entende)
    {
        this.entende = entende;
    }

    public Idioma getIdioma()
    {
        return Idioma.get(idioma);
    }

    /**
     * A null language clears the stored code instead of throwing, so the column is written as
     * null.
     */
    public void setIdioma(Idioma idioma)
    {
        if (idioma != null)
        {
            this.idioma = idioma.getCodigo();
        }
        else
        {
            this.idioma = null;
        }
    }

    public Curriculo getCurriculo()
    {
        return curriculo;
    }

    /**
     * Assigning it leaves the cpf field and the column unchanged.
     */
    public void setCurriculo(Curriculo curriculo)
    {
        this.curriculo = curriculo;
    }

    public String getCpf()
    {
        return cpf;
    }

    public void setCpf(String cpf)
    {
        this.cpf = cpf;
    }

    /**
     * Uses only codigo, so a null key hashes to 0 and changing codigo while the object is in a
     * hash set makes it impossible to find.
     */
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof CurriculoIdioma))
        {
            return false;
        }
        CurriculoIdioma other = (CurriculoIdioma) object;
        // Two instances that both have a null codigo count as equal, and instanceof lets
        // subclasses match.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "entity.CurriculoIdiomas[ codigo=" + codigo + " ]";
    }

}
