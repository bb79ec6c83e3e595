/*
 * Maps one leave request row, keyed by its protocolo, to a worker identified by the entidade and
 * registro columns. It owns an optional PDF child that is saved and deleted along with it. New
 * instances start as PENDENTE, with the request time set when the object is created, and the RH
 * answer fields stay null until filled in. The return date is worked out from the leave start and
 * the day count rather than stored. Equality and hashing use only protocolo, so assign it before
 * the object enters a hash-based collection and do not change it while it is there.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.time.DateUtils;

@Audited
@Entity
@Table(name = "SIPWEBSOLICITACAOAFASTAMENTO")
public class SipwebSolicitacaoAfastamento implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "PROTOCOLO")
    @NotNull
    private String protocolo;

    @Column(name = "EMPRESA")
    @NotNull
    private String entidade;

    @Column(name = "REGISTRO")
    @NotNull
    private String registro;

    /**
     * Stored as a date only, so any time of day is dropped on save; getDataRetorno counts days
     * from this value.
     */
    @Column(name = "DATA_AFASTAMENTO")
    @Temporal(TemporalType.DATE)
    @NotNull
    private Date dataAfastamento;

    @Column(name = "DIAS")
    @NotNull
    private Short dias;

    @Column(name = "DATA_SOLICITACAO")
    @Temporal(TemporalType.TIMESTAMP)
    @NotNull
    private Date dataSolicitacao = new Date();

    /**
     * Stored by ordinal, so reordering the enum constants changes the meaning of existing rows.
     */
    @Enumerated
    @Column(name = "SITUACAO_RH")
    private SipwebSolicitacaoSituacao situacaoRh = SipwebSolicitacaoSituacao.PENDENTE;

    @Column(name = "DATA_RESPOSTA_RH")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataRespostaRh;

    @Column(name = "RESPOSTA_RH", length = 100)
    private String respostaRh;

    @Column(length=32)
    private String hash;

    /**
     * Read-only view of the worker: EMPRESA and REGISTRO are written only from entidade and
     * registro, so setting this association alone does not change which worker the row points to.
     */
    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;

    /**
     * The PDF side owns the link; cascade ALL with orphan removal persists and removes the PDF
     * together with this request, and replacing it with null deletes the old PDF row.
     */
    @OneToOne(mappedBy = "solicitacaoAfastamento", cascade = CascadeType.ALL, orphanRemoval = true)
    private SipwebSolicitacaoPdf solicitacaoPdf;

    public String getProtocolo() {
        return protocolo;
    }

    /**
     * Also copies the new protocolo into an already attached PDF and points that PDF back at this
     * request. A PDF attached later through setSolicitacaoPdf is not synced, so attach it first
     * when both are set.
     */
    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
        if (this.solicitacaoPdf != null) {
            this.solicitacaoPdf.setProtocoloAfastamento(protocolo);
            this.solicitacaoPdf.setSolicitacaoAfastamento(this);
        }
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Date getDataAfastamento() {
        return dataAfastamento;
    }

    public void setDataAfastamento(Date dataAfastamento) {
        this.dataAfastamento = dataAfastamento;
    }

    public Short getDias() {
        return dias;
    }

    public void setDias(Short dias) {
        this.dias = dias;
    }

    public Date getDataSolicitacao() {
        return dataSolicitacao;
    }

    public void setDataSolicitacao(Date dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public SipwebSolicitacaoSituacao getSituacaoRh() {
        return situacaoRh;
    }

    public void setSituacaoRh(SipwebSolicitacaoSituacao situacaoRh) {
        this.situacaoRh = situacaoRh;
    }

    public Date getDataRespostaRh() {
        return dataRespostaRh;
    }

    public void setDataRespostaRh(Date dataRespostaRh) {
        this.dataRespostaRh = dataRespostaRh;
    }

    public String getRespostaRh() {
        return respostaRh;
    }

    public void setRespostaRh(String respostaRh) {
        this.respostaRh = respostaRh;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public SipwebSolicitacaoPdf getSolicitacaoPdf() {
        return solicitacaoPdf;
    }

    public void setSolicitacaoPdf(SipwebSolicitacaoPdf solicitacaoPdf) {
        this.solicitacaoPdf = solicitacaoPdf;
    }

    /**
     * Adds dias to dataAfastamento in a new Date and leaves the field unchanged: a leave starting
     * on the 10th with dias 3 returns the 13th. Null dias, dias of zero or less, or a null start
     * all give null.
     */
    public Date getDataRetorno() {
        return this.dias != null && this.dias > 0 && this.dataAfastamento != null
                ? DateUtils.addDays(this.dataAfastamento, this.dias)
                : null;
    }

    /**
     * Shallow copy: the clone shares the same Date, Trabalhador and PDF objects as the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Two requests with null protocolo compare equal, because Objects.equals treats two nulls as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SipwebSolicitacaoAfastamento that = (SipwebSolicitacaoAfastamento) o;
        return Objects.equals(this.protocolo, that.protocolo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(protocolo);
    }
}
