/*
 * JPA entity for table AGENCIAS, keyed by AgenciaPK (entidade, banco, item) and holding agency
 * number, check digit, name and contact fields. Its lazy many-to-one Banco uses a read-only BANCO
 * join column, so setBanco writes the bank code into the key instead. Both queries fetch the bank
 * together with the agency. Identity and hashing rest only on the key. The filter annotations
 * label the agency number and offer the bank through an autocomplete lookup.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "AGENCIAS")
@Audited
public class Agencia implements Serializable {

    private static final long serialVersionUID = 3397085869236658768L;
    /**
     * Restricted to one entidade, this matches :valor against the agency number or the lowercased
     * bank name with LIKE. The query adds no wildcards or case folding to the value, so partial or
     * case-insensitive matches depend on what the caller passes. Results are ordered by bank name.
     */
    public static final String FIND_BY_NUMERO_BANCO = "SELECT ag FROM Agencia ag"
            + " LEFT JOIN FETCH ag.banco ba"
            + " WHERE ag.agenciaPK.entidade = :entidadeCodigo"
            + " AND (ag.agencia LIKE :valor OR LOWER(ba.nome) LIKE :valor)"
            + " ORDER BY ba.nome";
    /**
     * Loads one agency by its full key, with the bank fetched eagerly despite the lazy mapping.
     */
    public static final String FIND_BY_PK = "SELECT ag FROM Agencia ag"
            + " LEFT JOIN FETCH ag.banco ba"
            + " WHERE ag.agenciaPK = :pk";
    @EmbeddedId
    protected AgenciaPK agenciaPK;
    @Size(max = 6)
    @Column(name = "AGENCIA")
    @FilterConfig(label = "Agência")
    private String agencia;
    @Column(name = "DVAGENCIA")
    private Character digitoVerificador;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 60)
    @Column(name = "CONTATO")
    private String contato;
    @Size(max = 60)
    @Column(name = "GERENTE")
    private String gerente;
    @Size(max = 11)
    @Column(name = "TELEFONE")
    private String telefone;
    @Size(max = 11)
    @Column(name = "FAX")
    private String fax;
    /**
     * The join column overlaps the key's BANCO column, hence insertable and updatable false. The
     * lookup query matches banks whose name starts with the typed text or whose code equals it
     * (compared as text, as a name is longer than the code's column).
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumn(name = "BANCO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @FilterConfig(label = "Banco", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT b FROM Banco b WHERE (b.nome LIKE :param||'%') OR (b.codigo = CAST(:param AS string))")
    private Banco banco;

    /**
     * Starts with an empty key so setBanco can write into it at once. The single-argument
     * constructor instead keeps whatever key it is given, null included.
     */
    public Agencia() {
        this.agenciaPK = new AgenciaPK();
    }

    public Agencia(AgenciaPK agenciaPK) {
        this.agenciaPK = agenciaPK;
    }

    public Agencia(String entidade, String banco, short item) {
        this.agenciaPK = new AgenciaPK(entidade, banco, item);
    }

    public AgenciaPK getAgenciaPK() {
        return agenciaPK;
    }

    public void setAgenciaPK(AgenciaPK agenciaPK) {
        this.agenciaPK = agenciaPK;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public Character getDigitoVerificador() {
        return digitoVerificador;
    }

    public void setDigitoVerificador(Character dvagencia) {
        this.digitoVerificador = dvagencia;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String nome) {
        this.contato = nome;
    }

    public String getGerente() {
        return gerente;
    }

    public void setGerente(String nome) {
        this.gerente = nome;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public Banco getBanco() {
        return banco;
    }

    /**
     * Copies the bank's codigo into the key before storing the relation, and null clears that
     * part. It dereferences agenciaPK directly, so a key must already exist.
     */
    public void setBanco(Banco banco) {
        if (banco != null) {
            agenciaPK.setBanco(banco.getCodigo());
        } else {
            agenciaPK.setBanco(null);
        }
        this.banco = banco;
    }

    /**
     * Sums only the key's hash, or 0 with no key, in line with equals, which ignores every non-key
     * field.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (agenciaPK != null ? agenciaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Agencia)) {
            return false;
        }
        Agencia other = (Agencia) object;
        if ((this.agenciaPK == null && other.agenciaPK != null) || (this.agenciaPK != null && !this.agenciaPK.equals(other.agenciaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Agencia[ agenciaPK=" + agenciaPK + " ]";
    }

}
