/*
 * Maps one PPP_LOTACAO row: a dated record with sector, cargo, funcao, CBO and GFIP occurrence
 * fields attached to a PppPrincipal. Its composite key repeats the parent's EMPRESA and REGISTRO
 * columns and adds an ITEM number, so the rows of one parent differ only by ITEM. GET_NEXT_ITEM
 * supplies the next free number for a parent before a new row is keyed. Identity, equality and
 * hashing rest on that key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PPP_LOTACAO")
@Audited
public class PppLotacao implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Returns one above the highest ITEM already stored for the parent key bound to
     * :pppPrincipalPK. A parent with no rows gives 1, because COALESCE turns the empty MAX into 0.
     * Items 1, 2 and 5 give 6, so gaps are never reused. Nothing reserves the number: it stays
     * free only until a row carrying it is inserted.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(l.pppLotacaoPK.item), 0) + 1 "
            + "FROM PppLotacao l "
            + "WHERE l.pppPrincipal.pppPrincipalPK = :pppPrincipalPK";
    
    /**
     * Holds EMPRESA, REGISTRO and ITEM. It alone decides which parent this row belongs to, because
     * the association below maps the same two columns as read-only.
     */
    @EmbeddedId
    protected PppLotacaoPK pppLotacaoPK;
    @Temporal(TemporalType.DATE)
    @Column(name = "DTINI")
    private Date dataInicio;
    @Temporal(TemporalType.DATE)
    @Column(name = "DTFIM")
    private Date dataFim;
    @Size(max = 4)
    @Column(name = "TIPOID")
    private String tipoIdentificador;
    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;
    @Size(max = 15)
    @Column(name = "SETOR")
    private String setor;
    @Size(max = 30)
    @Column(name = "CARGO")
    private String cargo;
    @Size(max = 30)
    @Column(name = "FUNCAO")
    private String funcao;
    @Size(max = 6)
    @Column(name = "CBO")
    private String cbo;
    /**
     * Kept as the raw two-character code. The accessors convert it to and from
     * SefipTipoOcorrencia, so callers never handle the string.
     */
    @Size(max = 2)
    @Column(name = "CODGFIP")
    private String ocorrenciaGfip;
    /**
     * The embedded key already writes EMPRESA and REGISTRO, so this second mapping of the same
     * columns must be read-only. Setting pppPrincipal therefore never moves the row to another
     * parent; only changing the key does. optional = false marks the parent as required.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PppPrincipal pppPrincipal;

    public PppLotacao() {
    }

    public PppLotacao(PppLotacaoPK pppLotacaoPK) {
        this.pppLotacaoPK = pppLotacaoPK;
    }

    /**
     * Builds the key in place. entidade goes into the EMPRESA column.
     */
    public PppLotacao(String entidade, String registro, short item) {
        this.pppLotacaoPK = new PppLotacaoPK(entidade, registro, item);
    }

    public PppLotacaoPK getPppLotacaoPK() {
        return pppLotacaoPK;
    }

    public void setPppLotacaoPK(PppLotacaoPK pppLotacaoPK) {
        this.pppLotacaoPK = pppLotacaoPK;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dtini) {
        this.dataInicio = dtini;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public String getTipoIdentificador() {
        return tipoIdentificador;
    }

    public void setTipoIdentificador(String tipoid) {
        this.tipoIdentificador = tipoid;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getSetor() {
        return setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getFuncao() {
        return funcao;
    }

    public void setFuncao(String funcao) {
        this.funcao = funcao;
    }

    public String getCbo() {
        return cbo;
    }

    public void setCbo(String cbo) {
        this.cbo = cbo;
    }

    public SefipTipoOcorrencia getOcorrenciaGfip() {
        // Converts the stored code through SefipTipoOcorrencia.get. What comes back for a null or
        // unknown code depends on that method.
        return SefipTipoOcorrencia.get(this.ocorrenciaGfip);
    }

    public void setOcorrenciaGfip(SefipTipoOcorrencia codgfip) {
        // Stores only the enum's code. A null argument throws NullPointerException here, because
        // getCodigo is called on it.
        this.ocorrenciaGfip = codgfip.getCodigo();
    }

    public PppPrincipal getPppPrincipal() {
        return pppPrincipal;
    }

    public void setPppPrincipal(PppPrincipal pppPrincipal) {
        this.pppPrincipal = pppPrincipal;
    }

    @Override
    public int hashCode() {
        // Uses only the key's hash, or 0 when there is no key, so hashing agrees with equals.
        // Changing the key after the entity is placed in a hash-based set leaves it under the
        // wrong bucket.
        int hash = 0;
        hash += (pppLotacaoPK != null ? pppLotacaoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppLotacao)) {
            return false;
        }
        PppLotacao other = (PppLotacao) object;
        // Rejects a key mismatch in either direction. When both keys are null, the two entities
        // count as equal.
        if ((this.pppLotacaoPK == null && other.pppLotacaoPK != null) || (this.pppLotacaoPK != null && !this.pppLotacaoPK.equals(other.pppLotacaoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PppLotacao[ pppLotacaoPK=" + pppLotacaoPK + " ]";
    }
    
}
