/*
 * Person registered at the gate (CADPORTARIA): a visitor or a self-employed worker, with name, CPF,
 * type and address. The id comes from GEN_CADPORTARIA_ID. Workers, self-employed records, photos,
 * biometrics and visits point at it through IDCADPORTARIA; the trabalhador list is the inverse of
 * Trabalhador.pessoaPortaria. Listed by the filter framework on the visitor screen.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.portaria.TipoPessoaEnum;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@FilterConfigType(rootQueryType = PessoaPortaria.class)
@Entity
@Table(name = "CADPORTARIA")
@Audited
public class PessoaPortaria implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared here, so the id must be assigned before persisting.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Basic(optional = false)
    @Column(name = "IDCADPORTARIA")
    private Integer id;

    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    @FilterConfig(label = "CPF", condition = FilterCondition.COMECE)
    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;

    /**
     * Stored as the ordinal, which equals TipoPessoaEnum's id (0 visitor, 1 self-employed).
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "TIPO_PESSOA")
    private TipoPessoaEnum tipoPessoa;

    /**
     * The address columns are embedded in CADPORTARIA itself, not kept in a separate table.
     */
    @Embedded
    private Endereco endereco;

    /**
     * This is the inverse side, so adding to or removing from this list writes nothing. A link is
     * stored only by setting pessoaPortaria on the Trabalhador.
     */
    @OneToMany(mappedBy = "pessoaPortaria", fetch = FetchType.LAZY)
    private List<Trabalhador> trabalhador;

    public PessoaPortaria() {
    }

    public PessoaPortaria(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public TipoPessoaEnum getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(TipoPessoaEnum tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public List<Trabalhador> getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(List<Trabalhador> trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof accepts subclass instances, such as lazy proxies, and rejects null.
        if (!(o instanceof PessoaPortaria)) {
            return false;
        }
        // Two unsaved instances with null ids compare equal here.
        return Objects.equals(id, ((PessoaPortaria) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "entity.PessoaPortaria[ id=" + id + " ]";
    }

    /**
     * The id is an Integer, so String.valueOf takes the Object overload. A null id gives the text
     * "null" rather than throwing.
     */
    public String getItemId() {
        return String.valueOf(id);
    }

    /**
     * May be null when no name was set.
     */
    public String getItemLabel() {
        return nome;
    }
}
