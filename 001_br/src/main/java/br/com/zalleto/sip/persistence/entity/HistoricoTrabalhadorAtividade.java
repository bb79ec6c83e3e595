/*
 * Stores one change of a worker's atividade, together with its supporting legal document, under a
 * composite key of entidade, registro, atividade and item held in HistoricoTrabalhadorAtividadePK.
 * The Trabalhador, Atividade and TipoDocumentoLegal associations only read their columns. Their
 * setters copy the related keys into the embedded key, or into the writable tipoLegalCodigo and
 * atividadeAnteriorCodigo fields, so that what is saved matches the objects set. The Documento
 * contract is met by mapping getData and setData to dataDocumento and by deriving the year and
 * bare number from numeroDocumento on each call.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "HISTTRAB_ATIVIDADE")
@Audited
public class HistoricoTrabalhadorAtividade implements Serializable, Documento {

    private static final long serialVersionUID = 1L;
    /**
     * setTrabalhador and setAtividade write straight into this object, so it must be non-null
     * before they are called. The no-arg constructor ensures that, but the one-argument
     * constructor keeps whatever it is given, null included.
     */
    @EmbeddedId
    protected HistoricoTrabalhadorAtividadePK historicoTrabalhadorAtividadePK;
    @Column(name = "DHTRANSF")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraTransferencia;
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;
    /**
     * Validated to at most 16 characters; getAnoDocumento and getNumDocSemAno parse this value
     * each time they are called.
     */
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;
    @Column(name = "DHINCLUSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraInclusao;
    @Column(name = "DHALTERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraAlteracao;
    /**
     * The bound equals Integer.MAX_VALUE, the longest length a Java String can report, so the size
     * check never rejects a value; the text is mapped as a large object.
     */
    @Lob
    @Size(max = 2147483647)
    @Column(name = "OBS")
    private String observacao;
    @JoinColumn(name = "USUARIO_INCLUSAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioInclusao;
    @JoinColumn(name = "USUARIO_ALTERACAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioAlteracao;
    /**
     * EMPRESA and REGISTRO belong to the embedded key, so the worker is changed through
     * setTrabalhador, which rewrites those key parts.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA",
                insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO",
                insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * TIPOLEGAL is only read here and is written through tipoLegalCodigo; setTipoLegal keeps the
     * two in step.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;
    /**
     * EMPRESA is shared with the worker join, so the activity is looked up under the row's own
     * entidade. Only the code is taken from the Atividade passed to setAtividade, so it should
     * come from that same entidade.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA",
                insertable = false, updatable = false),
        @JoinColumn(name = "ATIVIDADE", referencedColumnName = "CODIGO",
                insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Atividade atividade;
    /**
     * Reads ANTERIOR, whose writable copy is atividadeAnteriorCodigo. setAtividadeAnterior updates
     * both, while setAtividadeAnteriorCodigo changes only the column value and leaves this object
     * as it was.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA",
                insertable = false, updatable = false),
        @JoinColumn(name = "ANTERIOR", referencedColumnName = "CODIGO",
                insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Atividade atividadeAnterior;
    @Column(name = "ANTERIOR")
    private Integer atividadeAnteriorCodigo;

    public HistoricoTrabalhadorAtividade() {
        historicoTrabalhadorAtividadePK = new HistoricoTrabalhadorAtividadePK();
    }

    public HistoricoTrabalhadorAtividade(HistoricoTrabalhadorAtividadePK historicoTrabalhadorAtividadePK) {
        this.historicoTrabalhadorAtividadePK = historicoTrabalhadorAtividadePK;
    }

    /**
     * Fills only the key; all associations stay null until they are set or loaded.
     */
    public HistoricoTrabalhadorAtividade(String entidade, String registro, Integer atividade, Short item) {
        this.historicoTrabalhadorAtividadePK = new HistoricoTrabalhadorAtividadePK(entidade, registro, atividade, item);
    }

    public HistoricoTrabalhadorAtividadePK getHistoricoTrabalhadorAtividadePK() {
        return historicoTrabalhadorAtividadePK;
    }

    public void setHistoricoTrabalhadorAtividadePK(HistoricoTrabalhadorAtividadePK historicoTrabalhadorAtividadePK) {
        this.historicoTrabalhadorAtividadePK = historicoTrabalhadorAtividadePK;
    }

    public Date getDataHoraTransferencia() {
        return dataHoraTransferencia;
    }

    public void setDataHoraTransferencia(Date dataHoraTransferencia) {
        this.dataHoraTransferencia = dataHoraTransferencia;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public Date getDataHoraInclusao() {
        return dataHoraInclusao;
    }

    public void setDataHoraInclusao(Date dataHoraInclusao) {
        this.dataHoraInclusao = dataHoraInclusao;
    }

    public Date getDataHoraAlteracao() {
        return dataHoraAlteracao;
    }

    public void setDataHoraAlteracao(Date dataHoraAlteracao) {
        this.dataHoraAlteracao = dataHoraAlteracao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Usuario getUsuarioInclusao() {
        return usuarioInclusao;
    }

    public void setUsuarioInclusao(Usuario usuarioInclusao) {
        this.usuarioInclusao = usuarioInclusao;
    }

    public Usuario getUsuarioAlteracao() {
        return usuarioAlteracao;
    }

    public void setUsuarioAlteracao(Usuario usuarioAlteracao) {
        this.usuarioAlteracao = usuarioAlteracao;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Null clears registro and entidade in the key rather than leaving stale values; otherwise
     * both are copied from the worker's own key.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (trabalhador == null) {
            this.historicoTrabalhadorAtividadePK.setRegistro(null);
            this.historicoTrabalhadorAtividadePK.setEntidade(null);
        } else {
            this.historicoTrabalhadorAtividadePK.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
            this.historicoTrabalhadorAtividadePK.setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
        }
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Null clears both the object and the code, so TIPOLEGAL is written as null.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        if (tipoLegal != null) {
            this.tipoLegalCodigo = tipoLegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipoLegal = tipoLegal;
    }

    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    public Atividade getAtividade() {
        return atividade;
    }

    /**
     * Copies only the activity code into the key, and null clears it; the Atividade's entidade is
     * not copied.
     */
    public void setAtividade(Atividade atividade) {
        this.atividade = atividade;
        if (atividade != null) {
            this.historicoTrabalhadorAtividadePK.setAtividade(this.atividade.getAtividadePK().getCodigo());
        } else {
            this.historicoTrabalhadorAtividadePK.setAtividade(null);
        }
    }
    
    public Atividade getAtividadeAnterior() {
        return atividadeAnterior;
    }

    public void setAtividadeAnterior(Atividade atividadeAnterior) {
        this.atividadeAnterior = atividadeAnterior;
        if (atividadeAnterior != null) {
            this.atividadeAnteriorCodigo = atividadeAnterior.getAtividadePK().getCodigo();
        } else {
            this.atividadeAnteriorCodigo = null;
        }
    }

    public Integer getAtividadeAnteriorCodigo() {
        return atividadeAnteriorCodigo;
    }

    public void setAtividadeAnteriorCodigo(Integer atividadeAnteriorCodigo) {
        this.atividadeAnteriorCodigo = atividadeAnteriorCodigo;
    }

    /**
     * The code is read from the tipoLegalCodigo field, the value that is saved, so a code set
     * through setTipoLegalCodigo or setTipoLegal is returned here at once.
     */
    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    /**
     * Computed from numeroDocumento on every call and never stored, so it reflects
     * setNumeroDocumento at once.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    /**
     * The Documento date and dataDocumento are one value, and setData writes through
     * setDataDocumento.
     */
    @Override
    public Date getData() {
        return getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        this.setDataDocumento(value);
    }

    /**
     * Depends only on the embedded key: 31 plus the key's hash, or 31 when the key is null.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((historicoTrabalhadorAtividadePK == null) ? 0
                : historicoTrabalhadorAtividadePK.hashCode());
        return result;
    }

    /**
     * Equality means an exact class match and equal keys; two rows whose keys are both null
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HistoricoTrabalhadorAtividade other = (HistoricoTrabalhadorAtividade) obj;
        if (historicoTrabalhadorAtividadePK == null) {
            if (other.historicoTrabalhadorAtividadePK != null) {
                return false;
            }
        } else if (!historicoTrabalhadorAtividadePK.equals(other.historicoTrabalhadorAtividadePK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HistoricoTrabalhadorAtividade [historicoAtividadeSalarioPK=" + historicoTrabalhadorAtividadePK + "]";
    }
}
