/*
 * Maps SIPIMPORTFILEPARAMS, the parent record that groups one set of import settings under a code.
 * It holds scalar settings such as a name, a type and two Ini/Fim/Texto triples, and it owns three
 * lazily loaded child lists: field rows, exception rows and type-parameter rows. Every list
 * cascades all operations, so persisting, merging or removing this entity does the same to the
 * children currently in its lists. Identity in equals and hashCode is the codigo key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPIMPORTFILEPARAMS")
@Audited
public class Sipimportfileparams implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * No generation strategy is declared, so the key must be set before persisting. Children refer
     * to it through their FILEPARAMS column.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * The field is named entidade but maps to the EMPRESA column. It is required and must be 1 to
     * 3 characters long, so an empty string fails validation.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 3)
    @Column(name = "TIPO")
    private String tipo;
    /**
     * This Integer pair and the text that follows it (at most 10 characters) are all nullable, and
     * each is saved as set.
     */
    @Column(name = "CRITICA_RETORNO_INI")
    private Integer criticaRetornoIni;
    @Column(name = "CRITICA_RETORNO_FIM")
    private Integer criticaRetornoFim;
    @Size(max = 10)
    @Column(name = "CRITICA_RETORNO_TEXTO")
    private String criticaRetornoTexto;
    /**
     * A second pair with its text, mapped and validated the same way as the CRITICA_RETORNO
     * columns above.
     */
    @Column(name = "TIPO_REGISTRO_INI")
    private Integer tipoRegistroIni;
    @Column(name = "TIPO_REGISTRO_FIM")
    private Integer tipoRegistroFim;
    @Size(max = 10)
    @Column(name = "TIPO_REGISTRO_TEXTO")
    private String tipoRegistroTexto;
    /**
     * Inverse side, mapped by Sipimportfilefields.sipimportfileparams, which is itself read-only.
     * A child's stored parent comes from its key's fileparams, so adding a child to this list must
     * go with a key that holds this codigo.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sipimportfileparams", fetch = FetchType.LAZY)
    private List<Sipimportfilefields> sipimportfilefieldsList;
    /**
     * Mapped by Sipimportfileparamstypeparams.fileparams, which owns the FILEPARAMS column, so
     * each added child needs setFileparams(this) for the link to be written.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "fileparams", fetch = FetchType.LAZY)
    private List<Sipimportfileparamstypeparams> sipimportfileparamstypeparamsList;
    /**
     * As with the fields list, the exception rows take their parent from their key's fileparams.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sipimportfileparams", fetch = FetchType.LAZY)
    private List<Sipimportfileexceptions> sipimportfileexceptionsList;

    /**
     * On a new instance the lists start as null; they are filled only by a setter or by the
     * persistence provider on load.
     */
    public Sipimportfileparams() {
    }

    public Sipimportfileparams(Integer codigo) {
        this.codigo = codigo;
    }

    public Sipimportfileparams(Integer codigo, String entidade) {
        this.codigo = codigo;
        this.entidade = entidade;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getCriticaRetornoIni() {
        return criticaRetornoIni;
    }

    public void setCriticaRetornoIni(Integer criticaRetornoIni) {
        this.criticaRetornoIni = criticaRetornoIni;
    }

    public Integer getCriticaRetornoFim() {
        return criticaRetornoFim;
    }

    public void setCriticaRetornoFim(Integer criticaRetornoFim) {
        this.criticaRetornoFim = criticaRetornoFim;
    }

    public String getCriticaRetornoTexto() {
        return criticaRetornoTexto;
    }

    public void setCriticaRetornoTexto(String criticaRetornoTexto) {
        this.criticaRetornoTexto = criticaRetornoTexto;
    }

    public Integer getTipoRegistroIni() {
        return tipoRegistroIni;
    }

    public void setTipoRegistroIni(Integer tipoRegistroIni) {
        this.tipoRegistroIni = tipoRegistroIni;
    }

    public Integer getTipoRegistroFim() {
        return tipoRegistroFim;
    }

    public void setTipoRegistroFim(Integer tipoRegistroFim) {
        this.tipoRegistroFim = tipoRegistroFim;
    }

    public String getTipoRegistroTexto() {
        return tipoRegistroTexto;
    }

    public void setTipoRegistroTexto(String tipoRegistroTexto) {
        this.tipoRegistroTexto = tipoRegistroTexto;
    }

    public List<Sipimportfilefields> getSipimportfilefieldsList() {
        return sipimportfilefieldsList;
    }

    /**
     * Replaces the list reference. Because of cascade ALL, the children in the new list are
     * persisted or merged along with the parent.
     */
    public void setSipimportfilefieldsList(List<Sipimportfilefields> sipimportfilefieldsList) {
        this.sipimportfilefieldsList = sipimportfilefieldsList;
    }

    public List<Sipimportfileparamstypeparams> getSipimportfileparamstypeparamsList() {
        return sipimportfileparamstypeparamsList;
    }

    public void setSipimportfileparamstypeparamsList(List<Sipimportfileparamstypeparams> sipimportfileparamstypeparamsList) {
        this.sipimportfileparamstypeparamsList = sipimportfileparamstypeparamsList;
    }

    public List<Sipimportfileexceptions> getSipimportfileexceptionsList() {
        return sipimportfileexceptionsList;
    }

    public void setSipimportfileexceptionsList(List<Sipimportfileexceptions> sipimportfileexceptionsList) {
        this.sipimportfileexceptionsList = sipimportfileexceptionsList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Also returns false for null; two new instances with null codigo compare equal.
        if (!(object instanceof Sipimportfileparams)) {
            return false;
        }
        Sipimportfileparams other = (Sipimportfileparams) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sipimportfileparams[ codigo=" + codigo + " ]";
    }
    
}
