/*
 * JPA entity for the CONTAS table, audited, describing a bank account keyed by ContaPK (entity,
 * bank, agency item, account item). It stores the account number, check digit, type and file name
 * and extension columns. It links read-only to its Agencia through three of the key's columns, and
 * setAgencia rewrites those key fields so the link and the key stay aligned. The filter's Banco
 * is an auto-complete that matches banks by name prefix or by exact code with the same :param, and
 * compares the agency's bank.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@FilterConfigParameters(@FilterConfigParameter(id = "banco", label = "Banco", fieldClass = Banco.class, inputType = FilterInputType.AUTO_COMPLETE,
        fieldPath = "agencia.", query = "SELECT b FROM Banco b WHERE (b.nome LIKE :param||'%') OR (b.codigo = CAST(:param AS string))"))
@Entity
@Table(name = "CONTAS")
@Audited
public class Conta implements Serializable {

    private static final long serialVersionUID = -630854801135113063L;
    /**
     * Loads one entity's accounts with agency and bank fetched in the same query. The single
     * :valor parameter matches either the bank name by LIKE or the account number exactly, and
     * results are sorted by bank name.
     */
    public static final String FIND_BY_NUMERO_BANCO =
            "SELECT c FROM Conta c " +
                    "LEFT JOIN FETCH c.agencia ag " +
                    "LEFT JOIN FETCH ag.banco ba " +
                    "WHERE c.contaPK.entidade = :entidadeCodigo " +
                    "AND (ba.nome LIKE :valor OR c.numeroConta = :valor) ORDER BY ba.nome";
    @EmbeddedId
    protected ContaPK contaPK;
    @Size(max = 15)
    @Column(name = "CONTA")
    private String numeroConta;
    @Size(max = 2)
    @Column(name = "DVCONTA")
    private String dvconta;
    @Size(max = 2)
    @Column(name = "TIPO")
    private String tipo;
    @Size(max = 12)
    @Column(name = "NOMEARQ")
    private String nomeArquivo;
    @Size(max = 3)
    @Column(name = "EXTENSAO")
    private String extensao;

    /**
     * All three join columns are read-only here, so the key fields alone decide which agency a
     * saved row points to.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "BANCO", referencedColumnName = "BANCO", insertable = false, updatable = false),
            @JoinColumn(name = "ITEMAGENCIA", referencedColumnName = "ITEM", insertable = false, updatable = false)})
    private Agencia agencia;

    public Conta() {
    }

    public Conta(ContaPK contaPK) {
        this.contaPK = contaPK;
    }

    /**
     * Arguments go straight into a new key in the order entity, bank, agency item, account item.
     */
    public Conta(String entidade, String banco, short itemagencia, short item) {
        this.contaPK = new ContaPK(entidade, banco, itemagencia, item);
    }

    public ContaPK getContaPK() {
        return contaPK;
    }

    public void setContaPK(ContaPK contaPK) {
        this.contaPK = contaPK;
    }

    public String getNumeroConta() {
        return numeroConta;
    }

    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }

    public String getDvconta() {
        return dvconta;
    }

    public void setDvconta(String dvconta) {
        this.dvconta = dvconta;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public String getExtensao() {
        return extensao;
    }

    public void setExtensao(String extensao) {
        this.extensao = extensao;
    }

    public Agencia getAgencia() {
        return agencia;
    }

    /**
     * Copies the agency's bank, entity and item into the key so the stored columns point at that
     * agency. A null agency clears bank and entity and sets the agency item to 0. contaPK must
     * already exist, since both branches dereference it.
     */
    public void setAgencia(Agencia agencia) {
        if (agencia != null) {
            contaPK.setBanco(agencia.getAgenciaPK().getBanco());
            contaPK.setEntidade(agencia.getAgenciaPK().getEntidade());
            contaPK.setAgencia(agencia.getAgenciaPK().getItem());
        } else {
            contaPK.setBanco(null);
            contaPK.setEntidade(null);
            contaPK.setAgencia((short) 0);
        }
        this.agencia = agencia;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the key's hash, or 0 when there is no key, consistent with equals.
        hash += (contaPK != null ? contaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Conta)) {
            return false;
        }
        Conta other = (Conta) object;
        // Two accounts are equal when their keys are equal, or when both have no key.
        if ((this.contaPK == null && other.contaPK != null) || (this.contaPK != null && !this.contaPK.equals(other.contaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Contas[ contasPK=" + contaPK + " ]";
    }
}
