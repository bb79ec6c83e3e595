/*
 * Maps a bank agreement (CONVENIOS) that belongs to one account of an entity's bank agency. It
 * also provides named queries, including the next item number, and a filter query with an
 * auto-complete bank field. The five-part ConvenioPK holds identity: setConta copies entity, bank,
 * agency item and account item from the account's key into it, and item is set separately. All
 * associations are read-only, so the key columns are the only way they are persisted. Equality,
 * hashing and the hash id all come from that key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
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

import org.hibernate.annotations.Type;

@FilterConfigType(query = Convenio.FQL, rootEntityAlias = "c")
@Entity
@Table(name = "CONVENIOS")
@Audited
public class Convenio implements Serializable, GenericEntity, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * Fetch-joins banco so callers can read the bank after the session closes without a lazy load.
     */
    public static final String FIND_BY_ENTIDADE = "SELECT c FROM Convenio c JOIN FETCH c.banco WHERE c.convenioPK.entidade = :entidadeCodigo";
    /**
     * Compares the SIP web flag column with 'S'.
     */
    public static final String FIND_BY_ENTIDADE_DISPONIVEL_SIPWEB = "SELECT c FROM Convenio c JOIN FETCH c.banco WHERE c.convenioPK.entidade = :entidadeId AND c.disponivelSipweb = 'S'";
    /**
     * Next item number within one account: COALESCE turns an empty result into 0, so the first
     * agreement gets 1, and an account whose highest item is 3 gets 4.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(c.convenioPK.item), 0) + 1 FROM Convenio c WHERE c.conta.contaPK = :contaPK";
    public static final String FQL = "SELECT $R{[c.nome], [c]} FROM Convenio c LEFT JOIN FETCH c.conta ct LEFT JOIN FETCH ct.agencia ag LEFT JOIN FETCH ag.banco bab WHERE $P{[banco],[c.banco],[:banco]}";
    /**
     * DISTINCT so that a bank with several agreements for the entity is returned only once.
     */
    public static final String FIND_BANCOS_BY_ENTIDADE = "SELECT DISTINCT b FROM Convenio c JOIN c.banco b WHERE c.convenioPK.entidade = :entidadeCodigo";

    @EmbeddedId
    protected ConvenioPK convenioPK;

    @Size(max = 30)
    @Column(name = "CODCONVENIO")
    private String codconvenio;

    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    @Column(name = "SEQUENCIAL")
    private Short sequencial;

    @Size(max = 31)
    @Column(name = "NUM_CONVENIO_EDO")
    private String numConvenioEdo;

    @Size(max = 18)
    @Column(name = "CNPJ")
    private String cnpj;

    /**
     * Read and written through the custom Hibernate type BooleanTypeSip rather than the default
     * boolean mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "MARGEM_CONSIGNAVEL_SIPWEB")
    private Boolean disponivelSipweb;

    /**
     * All four join columns are also key columns, so the link to Conta is saved through
     * convenioPK; setConta keeps the two in step.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "BANCO", referencedColumnName = "BANCO", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMAGENCIA", referencedColumnName = "ITEMAGENCIA", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMCONTA", referencedColumnName = "ITEM", insertable = false, updatable = false)
    })
    private Conta conta;

    /**
     * Read-only view of the BANCO key column; it is set when the row is loaded and is what
     * getItemId returns.
     */
    @Column(name = "BANCO", insertable = false, updatable = false)
    private String codigoBanco;

    /**
     * Read-only bank mapping over BANCO. blockCondition and the auto-complete query drive the
     * filter, and the query matches a name prefix or an exact code.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "BANCO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @FilterConfig(blockCondition = true,
            inputType = FilterInputType.AUTO_COMPLETE,
            label = "Banco")
    @FilterConfigSelect(itemLabel = "nome",
            query = "SELECT b FROM Banco b WHERE (b.nome LIKE :param||'%') OR (b.codigo = CAST(:param AS string))")
    private Banco banco;

    /**
     * Starts with an empty key so that setConta can write into it at once.
     */
    public Convenio() {
        convenioPK = new ConvenioPK();
    }

    /**
     * The key is stored as given. A null key makes setConta fail, and the key is shared, not
     * copied.
     */
    public Convenio(ConvenioPK convenioPK) {
        this.convenioPK = convenioPK;
    }

    /**
     * The short arguments are boxed into the key's Short fields.
     */
    public Convenio(String entidade, String banco, short itemagencia, short itemconta, short item) {
        this.convenioPK = new ConvenioPK(entidade, banco, itemagencia, itemconta, item);
    }

    public ConvenioPK getConvenioPK() {
        return convenioPK;
    }

    public void setConvenioPK(ConvenioPK convenioPK) {
        this.convenioPK = convenioPK;
    }

    public String getCodconvenio() {
        return codconvenio;
    }

    public void setCodconvenio(String codconvenio) {
        this.codconvenio = codconvenio;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Short getSequencial() {
        return sequencial;
    }

    public void setSequencial(Short sequencial) {
        this.sequencial = sequencial;
    }

    public String getNumConvenioEdo() {
        return numConvenioEdo;
    }

    public void setNumConvenioEdo(String numConvenioEdo) {
        this.numConvenioEdo = numConvenioEdo;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public Boolean getDisponivelSipweb() {
        return disponivelSipweb;
    }

    public void setDisponivelSipweb(Boolean disponivelSipweb) {
        this.disponivelSipweb = disponivelSipweb;
    }

    public Conta getConta() {
        return conta;
    }

    /**
     * Copies entity, bank, agency item and account item from the account's key into this
     * agreement's key before keeping the reference, so a save writes the matching join columns.
     * Passing null clears those four parts but leaves item. convenioPK must not be null.
     */
    public void setConta(Conta conta) {
        if (conta != null) {
            this.convenioPK.setBanco(conta.getContaPK().getBanco());
            this.convenioPK.setEntidade(conta.getContaPK().getEntidade());
            this.convenioPK.setItemAgencia(conta.getContaPK().getAgencia());
            this.convenioPK.setItemConta(conta.getContaPK().getItem());
        } else {
            this.convenioPK.setBanco(null);
            this.convenioPK.setEntidade(null);
            this.convenioPK.setItemAgencia(null);
            this.convenioPK.setItemConta(null);
        }
        this.conta = conta;
    }

    /**
     * Delegates to the key; a null key hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (convenioPK != null ? convenioPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two agreements are equal when both keys are null or the keys are equal; anything that is not
     * a Convenio is unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Convenio)) {
            return false;
        }
        Convenio other = (Convenio) object;
        if ((this.convenioPK == null && other.convenioPK != null) || (this.convenioPK != null && !this.convenioPK.equals(other.convenioPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Convenio[ conveniosPK=" + convenioPK + " ]";
    }

    public Banco getBanco() {
        return banco;
    }

    public void setBanco(Banco banco) {
        this.banco = banco;
    }

    /**
     * The decimal string of hashCode, so it changes whenever a key part changes.
     */
    @Override
    public String getHashId() {
        return String.valueOf(this.hashCode());
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    /**
     * Returns the bank code, not the agreement key, so every agreement with the same bank gives
     * the same item id.
     */
    public String getItemId() {
        return codigoBanco;
    }

    public String getItemLabel() {
        return nome;
    }

}
