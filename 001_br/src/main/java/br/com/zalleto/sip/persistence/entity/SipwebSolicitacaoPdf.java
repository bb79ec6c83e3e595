/*
 * Persists a named PDF as a byte-array large object and links it to an absence request or an
 * excused-absence request through the protocol string in PROTOCOLO_AFASTAMENTO or
 * PROTOCOLO_FALTA_ABONADA. Each protocol column is mapped twice: once as a writable String field
 * and once as a read-only one-to-one association joined on the target's PROTOCOLO column. The link
 * is therefore changed through the String setters, and the association shows the change only after
 * the entity is loaded again. Equality and hashing depend on protocoloAfastamento and
 * protocoloFaltaAbonada.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPWEBSOLICITACAO_PDF")
public class SipwebSolicitacaoPdf implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_SIPWEB_SOLICITACAO_PDF";

    /**
     * The id has no generation annotation, so a value must be set before the entity is persisted.
     */
    @Id
    @Column(name = "ID")
    private Integer id;

    @Column(name = "NOME_PDF")
    private String nome;

    @Lob
    @Column(name = "PDF")
    private byte[] pdf;

    @Column(name = "PROTOCOLO_AFASTAMENTO")
    private String protocoloAfastamento;
    
    @Column(name = "PROTOCOLO_FALTA_ABONADA")
    private String protocoloFaltaAbonada;

    /**
     * Insertable and updatable are false, so setSolicitacaoAfastamento never writes
     * PROTOCOLO_AFASTAMENTO; the String field must be set as well, and the same holds for the
     * excused-absence link below.
     */
    @OneToOne
    @JoinColumn(name = "PROTOCOLO_AFASTAMENTO", referencedColumnName = "PROTOCOLO",
            insertable = false, updatable = false)
    private SipwebSolicitacaoAfastamento solicitacaoAfastamento;
    
    @OneToOne
    @JoinColumn(name = "PROTOCOLO_FALTA_ABONADA", referencedColumnName = "PROTOCOLO",
            insertable = false, updatable = false)
    private SipwebSolicitacaoFaltaAbonada solicitacaoFaltaAbonada;
    
    public SipwebSolicitacaoPdf() {
    }
    
    /**
     * Leaves id and both protocols null; set them before the entity is saved or linked.
     */
    public SipwebSolicitacaoPdf(String nome, byte[] pdf) {
        this.nome = nome;
        this.pdf = pdf;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProtocoloAfastamento() {
        return protocoloAfastamento;
    }

    public void setProtocoloAfastamento(String protocolo) {
        this.protocoloAfastamento = protocolo;
    }
    
    public String getProtocoloFaltaAbonada() {
        return protocoloFaltaAbonada;
    }

    public void setProtocoloFaltaAbonada(String protocoloFaltaAbonada) {
        this.protocoloFaltaAbonada = protocoloFaltaAbonada;
    }
    
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public byte[] getPdf() {
        return pdf;
    }

    public void setPdf(byte[] pdf) {
        this.pdf = pdf;
    }

    public SipwebSolicitacaoAfastamento getSolicitacaoAfastamento() {
        return solicitacaoAfastamento;
    }

    public void setSolicitacaoAfastamento(SipwebSolicitacaoAfastamento solicitacaoAfastamento) {
        this.solicitacaoAfastamento = solicitacaoAfastamento;
    }

    public SipwebSolicitacaoFaltaAbonada getSolicitacaoFaltaAbonada() {
        return solicitacaoFaltaAbonada;
    }

    public void setSolicitacaoFaltaAbonada(SipwebSolicitacaoFaltaAbonada solicitacaoFaltaAbonada) {
        this.solicitacaoFaltaAbonada = solicitacaoFaltaAbonada;
    }

    /**
     * Only protocoloAfastamento and protocoloFaltaAbonada are compared. Two PDFs with different ids,
     * names or content but the same protocols are equal, and so are two whose protocols are both
     * null. hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SipwebSolicitacaoPdf that = (SipwebSolicitacaoPdf) o;
        return Objects.equals(protocoloAfastamento, that.protocoloAfastamento)
                && Objects.equals(protocoloFaltaAbonada, that.protocoloFaltaAbonada);
    }

    @Override
    public int hashCode() {
        return Objects.hash(protocoloAfastamento, protocoloFaltaAbonada);
    }
}
