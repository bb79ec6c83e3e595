/*
 * Holds the creation record of a Cargo as an embedded value stored in columns of the owning
 * entity's table: a date, a document number, a note, and the codes of the legal document type and
 * the publication vehicle. Each reference is mapped twice on one column: as a writable Integer
 * code and as a read-only lazy association. The object setters keep the two in step. Parsing of
 * the document number is delegated to SIPUtil. getVagasTotalParaAudesp reads data through the
 * parent Cargo, so the parent must be set before it is called.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Parent;

@Embeddable
public class CargoCriacao implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Hibernate fills this with the owning entity when the embeddable is loaded. For objects built
     * in code, the one-argument constructor or setCargo sets it.
     */
    @Parent
    private Cargo cargo;

    @Column(name = "DTCRIACAO")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Size(max = 16)
    @Column(name = "NUMDOC_CRIACAO")
    private String numeroDocumento;

    @Size(max = 512)
    @Column(name = "OBS_CRIACAO")
    private String observacao;

    @Column(name = "VEICULO_PUBLICACAO_CRIACAO")
    private Integer veiculoPublicacaoCodigo;

    /**
     * Read-only view of VEICULO_PUBLICACAO_CRIACAO. Only veiculoPublicacaoCodigo writes that
     * column, so assigning this field alone never changes what is stored.
     */
    @JoinColumn(name = "VEICULO_PUBLICACAO_CRIACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private VeiculoPublicacao veiculoPublicacao;

    @Column(name = "TIPOLEGAL_CRIACAO")
    private Integer tipoLegalCodigo;

    @JoinColumn(name = "TIPOLEGAL_CRIACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    @Override
    public Date getData() {
        return data;
    }

    @Override
    public void setData(Date dtcriacao) {
        this.data = dtcriacao;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    @Override
    public void setNumeroDocumento(String numdocCriacao) {
        this.numeroDocumento = numdocCriacao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String obsCriacao) {
        this.observacao = obsCriacao;
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    /**
     * Copies the vehicle's codigo into the writable field, or clears it on null, so the saved
     * column follows the object passed in.
     */
    public void setVeiculoPublicacao(VeiculoPublicacao veiculoPublicacaoCriacao) {
        this.veiculoPublicacao = veiculoPublicacaoCriacao;
        if (veiculoPublicacaoCriacao != null) {
            this.veiculoPublicacaoCodigo = veiculoPublicacaoCriacao.getCodigo();
        } else {
            this.veiculoPublicacaoCodigo = null;
        }
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal tipoLegalCriacao) {
        this.tipoLegal = tipoLegalCriacao;
        if (tipoLegalCriacao != null) {
            this.tipoLegalCodigo = tipoLegalCriacao.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    /**
     * Sets only the stored code. The tipoLegal association keeps its previous object, so the two
     * can disagree.
     */
    public void setTipoLegalCodigo(Integer tipoLegalCriacaoCodigo) {
        this.tipoLegalCodigo = tipoLegalCriacaoCodigo;
    }

    public Integer getVeiculoPublicacaoCodigo() {
        return veiculoPublicacaoCodigo;
    }

    public void setVeiculoPublicacaoCodigo(Integer veiculoPublicacaoCriacaoCodigo) {
        this.veiculoPublicacaoCodigo = veiculoPublicacaoCriacaoCodigo;
    }

    public CargoCriacao() {
    }

    public CargoCriacao(Cargo cargo) {
        this.cargo = cargo;
    }

    /**
     * True only when all five stored columns are unset, with the text fields judged by
     * SIPUtil.isEmptyWithSpace. The lazy associations are not consulted.
     */
    public boolean isEmpty() {
        return data == null && SIPUtil.isEmptyWithSpace(numeroDocumento) && SIPUtil.isEmptyWithSpace(observacao) && tipoLegalCodigo == null
                && veiculoPublicacaoCodigo == null;
    }

    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    /**
     * Starts from the parent's Audesp vacancy total and handles every alteration whose type counts
     * for Audesp. A positive signum is replaced by -1, and a negative quantity already has signum
     * -1, so each nonzero quantity q ends up as saldo - q. Example: a total of 10 with alterations
     * +3 and -2 gives 10 - 3 + 2 = 9. A zero quantity has signum 0 and adds nothing.
     */
    public Integer getVagasTotalParaAudesp() {
        Integer saldo = cargo.getVagaTotalCargoAudesp();

        // A null alteration list leaves the starting total unchanged.
        if (cargo.getAlteracoes() != null) {
            for (CargoAlteracao alteracao : cargo.getAlteracoes()) {
                if (alteracao.getTipo().isVagaParaAudesp()) {
                    Integer sinal = alteracao.getQuantidade().signum();
                    if (sinal.intValue() == 1) { //quantidades positivas e negativas são sempre subtraídas do saldo
                        sinal = -1;
                    }
                    saldo += (alteracao.getQuantidade().intValue() * sinal);
                }
            }
        }

        return saldo;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    @Override
    public String toString() {
        return "Tipo: " + tipoLegalCodigo + ", número: " + numeroDocumento + ", data: " + data;
    }
}
