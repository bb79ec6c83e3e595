/*
 * JPA entity for INSTRUCAO rows, keyed by a 1–2 character code with a display name. The
 * annotations and the getItemId/getItemLabel/getHashId methods expose it to search and filter
 * screens. Two columns are kept as raw values but read and written through enums: rais as an
 * InstrucaoRais code string and codigoAudesp as an Escolaridade id. It also owns a cascaded list
 * of AtividadeCargo rows.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.gov.sp.tce.persistence.entity.Escolaridade;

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
@Table(name = "INSTRUCAO")
@Audited
public class Instrucao implements Serializable, GenericEntity, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL with the named parameter "param": a case-insensitive "contains" match on nome, sorted
     * by nome. For example, param "sup" matches a name such as "Superior Completo".
     */
    public static final String FIND_FOR_FILTER = "SELECT i FROM Instrucao i WHERE UPPER(i.nome) LIKE UPPER('%'||:param||'%') ORDER BY i.nome";
    public static final String FIND_ALL = "SELECT i FROM Instrucao i ORDER BY i.nome";

    @SearchCodigo
    @FilterConfig(label = "Código",inputType = FilterInputType.NUMBER)
    @Id
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "CODIGO")
    private String codigo;
    @SearchNome
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 150)
    @Column(name = "NOME")
    private String nome;
    /**
     * Holds the raw InstrucaoRais code such as "09"; callers go through getRais/setRais, which
     * convert to and from the enum.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "RAIS")
    private String rais;
    @Column(name = "CODIGO_AUDESP")
    private Integer codigoAudesp;
    /**
     * Cascade ALL sends persist, merge and remove from Instrucao to its AtividadeCargo rows.
     * mappedBy means AtividadeCargo.instrucao owns the foreign key, so adding to this list without
     * setting that field writes no link.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "instrucao", fetch = FetchType.LAZY)
    private List<AtividadeCargo> atividadesCargo;

    public Instrucao() {
    }

    public Instrucao(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<AtividadeCargo> getAtividadesCargo() {
        return atividadesCargo;
    }

    public void setAtividadesCargo(List<AtividadeCargo> atividadesCargo) {
        this.atividadesCargo = atividadesCargo;
    }

    /**
     * The hash uses only codigo, matching equals, which also compares only codigo.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Instrucao)) {
            return false;
        }
        Instrucao other = (Instrucao) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Instrucao[ codigo=" + codigo + " ]";
    }

    /**
     * Returns the same code as getItemId, so both identifiers always agree.
     */
    @Override
    public String getHashId() {
        return this.codigo;
    }


    /**
     * Never returns null: InstrucaoRais.of falls back to ANALFABETO. So a stored "10" reads as
     * MESTRADO_COMPLETO, while an unknown code such as "99" reads as ANALFABETO.
     */
    public InstrucaoRais getRais() {
        return InstrucaoRais.of(rais);
    }

    public void setRais(InstrucaoRais rais) {
        if (rais != null) {
            this.rais = rais.getCodigo();
        } else {
            this.rais = null;
        }
    }

    public String getItemId() {
        return this.codigo;
    }

    public String getItemLabel() {
        return this.nome;
    }

    public Escolaridade getCodigoAudesp() {
        return Escolaridade.of(codigoAudesp);
    }

    /**
     * A null argument clears CODIGO_AUDESP. Otherwise getId() is cast to int to fit the Integer
     * column.
     */
    public void setCodigoAudesp(Escolaridade escolaridade) {
        if (escolaridade == null) {
            this.codigoAudesp = null;
        } else {
            this.codigoAudesp = (int) escolaridade.getId();
        }
    }
}
