/*
 * Maps a request to excuse an absence on a given day, keyed by protocolo and answered first by a
 * responsible worker and then by RH. It carries an optional PDF child that is saved and deleted
 * along with it. Named JPQL strings list a worker's requests, look one up by hash while the
 * responsible person has not answered, and count a worker's requests in a given RH situation per
 * year or per month. The worker and responsible associations are read-only and share the ENTIDADE
 * column, so the writable columns carry the keys, filled by setTrabalhador and setResponsavel.
 * Equality and hashing use protocolo only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.protocoloautenticacao.SipProtocoloAutenticacaoFactory;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Audited
@Entity
@Table(name = "SIPWEBSOLICITACAOFALTAABONADA")
public class SipwebSolicitacaoFaltaAbonada implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * Lists a worker's requests with the latest absence date first.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT s FROM SipwebSolicitacaoFaltaAbonada s "
            + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY s.dataAbono DESC";
    /**
     * Filters on the year of dataAbono, the day being excused, and on the RH situation.
     */
    public static final String FIND_BY_TRABALHADOR_AND_SITUACAO_AND_ANO = "SELECT s FROM SipwebSolicitacaoFaltaAbonada s "
            + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "\tAND extract(year from s.dataAbono) = :ano "
            + "\tAND s.situacaoRh = :situacao";
    /**
     * Matches by hash only while situacaoResponsavel is stored as 0, the ordinal of the enum's
     * first constant.
     */
    public static final String FIND_FOR_AVALIAR = "SELECT s FROM SipwebSolicitacaoFaltaAbonada s WHERE s.hash = :hash AND s.situacaoResponsavel = 0";
    /**
     * Unlike the list query above, both counts filter on the year, and in the next query also the
     * month, of dataSolicitacao, the request date, rather than dataAbono.
     */
    public static final String COUNT_BY_TRAB_AND_SITUACAO_AND_ANO = "SELECT COUNT(s) "
            + "FROM SipwebSolicitacaoFaltaAbonada s WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "AND s.situacaoRh = :situacao "
            + "AND YEAR(s.dataSolicitacao) = :ano";

    public static final String COUNT_BY_TRAB_AND_SITUACAO_AND_MES_AND_ANO = "SELECT COUNT(s) "
            + "FROM SipwebSolicitacaoFaltaAbonada s WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "AND s.situacaoRh = :situacao "
            + "AND MONTH(s.dataSolicitacao) = :mes "
            + "AND YEAR(s.dataSolicitacao) = :ano";

    @Id
    @Column(unique = true, nullable = false, length = 16)
    private String protocolo;

    @Column(name = "DATA_ABONO", nullable = false)
    private Date dataAbono;

    @Column(name = "DATA_SOLICITACAO", nullable = false)
    private Date dataSolicitacao;

    @Column(length = 100)
    private String motivo;

    @Column(name = "DATA_RESP_RESPONSAVEL")
    private Date dataRespostaResponsavel;

    @Column(name = "SITUACAO_RESPONSAVEL")
    @Enumerated
    private SipwebSolicitacaoSituacao situacaoResponsavel;

    @Column(name = "DATA_RESP_RH")
    private Date dataRespostaRh;

    @Column(name = "SITUACAO_RH")
    @Enumerated
    private SipwebSolicitacaoSituacao situacaoRh;

    @Column(length = 32)
    private String hash;

    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "ENTIDADE")
    private String entidadeId;

    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO_TRABALHADOR")
    private String trabalhadorRegistro;

    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO_RESPONSAVEL")
    private String responsavelRegistro;

    /**
     * Read-only: ENTIDADE and REGISTRO_TRABALHADOR are written only from entidadeId and
     * trabalhadorRegistro.
     */
    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "ENTIDADE", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO_TRABALHADOR", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;

    /**
     * Shares ENTIDADE with the worker, so the responsible person is always looked up in the
     * worker's entidade.
     */
    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "ENTIDADE", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO_RESPONSAVEL", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador responsavel;

    /**
     * Owned by the PDF side; cascade ALL with orphan removal persists and removes the PDF together
     * with this request and deletes it when it is replaced by null.
     */
    @OneToOne(mappedBy = "solicitacaoFaltaAbonada", cascade = CascadeType.ALL, orphanRemoval = true)
    private SipwebSolicitacaoPdf solicitacaoPdf;

    /**
     * No-argument constructor needed by JPA to build instances from rows.
     */
    public SipwebSolicitacaoFaltaAbonada() {
    }

    public SipwebSolicitacaoFaltaAbonada(Date dataAbono, Date dataLancamento, Trabalhador trabalhador) {
        this.dataAbono = dataAbono;
        this.dataSolicitacao = dataLancamento;
        setTrabalhador(trabalhador);
        this.situacaoRh = SipwebSolicitacaoSituacao.APROVADA;
        this.situacaoResponsavel = SipwebSolicitacaoSituacao.APROVADA;
        this.protocolo = SipProtocoloAutenticacaoFactory.getNewProtocoloAutenticacao().toString();

    }

    public String getProtocolo() {
        return protocolo;
    }

    /**
     * Also copies protocolo into an attached PDF and points that PDF back at this request; attach
     * the PDF before changing protocolo.
     */
    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
        if (this.solicitacaoPdf != null) {
            this.solicitacaoPdf.setProtocoloFaltaAbonada(protocolo);
            this.solicitacaoPdf.setSolicitacaoFaltaAbonada(this);
        }
    }

    public Date getDataAbono() {
        return dataAbono;
    }

    public void setDataAbono(Date dataAbono) {
        this.dataAbono = dataAbono;
    }

    public Date getDataRespostaResponsavel() {
        return dataRespostaResponsavel;
    }

    public void setDataRespostaResponsavel(Date dataRespostaResponsavel) {
        this.dataRespostaResponsavel = dataRespostaResponsavel;
    }

    public Date getDataRespostaRh() {
        return dataRespostaRh;
    }

    public void setDataRespostaRh(Date dataRespostaRh) {
        this.dataRespostaRh = dataRespostaRh;
    }

    public Date getDataSolicitacao() {
        return dataSolicitacao;
    }

    public void setDataSolicitacao(Date dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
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

    /**
     * Stores the worker, then copies registro and entidade from its composite key into the
     * writable columns. A null worker is stored and then throws NullPointerException, leaving the
     * old key values in place.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        this.trabalhadorRegistro = this.trabalhador.getTrabalhadorPK().getRegistro();
        this.entidadeId = this.trabalhador.getTrabalhadorPK().getEntidade();
    }

    public void setSituacaoResponsavel(SipwebSolicitacaoSituacao situacaoResponsavel) {
        this.situacaoResponsavel = situacaoResponsavel;
    }

    public void setSituacaoRh(SipwebSolicitacaoSituacao situacaoRh) {
        this.situacaoRh = situacaoRh;
    }

    public SipwebSolicitacaoSituacao getSituacaoResponsavel() {
        return situacaoResponsavel;
    }

    public SipwebSolicitacaoSituacao getSituacaoRh() {
        return situacaoRh;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String obs) {
        this.motivo = obs;
    }

    public Trabalhador getResponsavel() {
        return responsavel;
    }

    /**
     * Only the registro is copied, because the entidade column is shared with the worker. Null is
     * stored and then throws NullPointerException, leaving responsavelRegistro unchanged.
     */
    public void setResponsavel(Trabalhador responsavel) {
        this.responsavel = responsavel;
        this.responsavelRegistro = this.responsavel.getTrabalhadorPK().getRegistro();
    }

    public String getEntidadeId() {
        return entidadeId;
    }

    public void setEntidadeId(String entidadeId) {
        this.entidadeId = entidadeId;
    }

    public String getTrabalhadorRegistro() {
        return trabalhadorRegistro;
    }

    public void setTrabalhadorRegistro(String registroTrabalhador) {
        this.trabalhadorRegistro = registroTrabalhador;
    }

    public String getResponsavelRegistro() {
        return responsavelRegistro;
    }

    public void setResponsavelRegistro(String responsavelRegistro) {
        this.responsavelRegistro = responsavelRegistro;
    }

    public SipwebSolicitacaoPdf getSolicitacaoPdf() {
        return solicitacaoPdf;
    }

    public void setSolicitacaoPdf(SipwebSolicitacaoPdf solicitacaoPdf) {
        this.solicitacaoPdf = solicitacaoPdf;
    }

    /**
     * Shallow copy that shares the dates, the Trabalhador references and the PDF with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Gives 31 plus the protocolo hash code, or just 31 when protocolo is null, in line with
     * equals, which compares protocolo alone.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((protocolo == null) ? 0 : protocolo.hashCode());
        return result;
    }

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
        SipwebSolicitacaoFaltaAbonada other = (SipwebSolicitacaoFaltaAbonada) obj;
        if (protocolo == null) {
            if (other.protocolo != null) {
                return false;
            }
        } else if (!protocolo.equals(other.protocolo)) {
            return false;
        }
        return true;
    }
}
