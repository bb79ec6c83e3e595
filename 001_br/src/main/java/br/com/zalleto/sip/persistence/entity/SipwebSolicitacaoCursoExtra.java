/*
 * Maps a request for an extra course, keyed by protocolo, that collects two answers: one from a
 * responsible worker and one from RH, each with its own situation and timestamp. The worker and
 * the responsible person are read through two read-only associations that share the EMPRESA
 * column. The writable key columns are entidadeId, trabalhadorRegistro and responsavelRegistro,
 * which setTrabalhador and setResponsavel fill from the given entities. Two named JPQL strings
 * list a worker's requests and fetch a request by its hash. Equality and hashing use only
 * protocolo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Audited
@Entity
@Table(name = "SIPWEBSOLICITACAOCURSOEXTRA")
public class SipwebSolicitacaoCursoExtra implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * Lists a worker's requests newest first by dataSolicitacao; the trabalhadorPK parameter is
     * compared with the whole composite key.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT s FROM SipwebSolicitacaoCursoExtra s "
            + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY s.dataSolicitacao DESC";
    /**
     * Finds a request by hash only while situacaoResponsavel is stored as 0, which under ordinal
     * mapping is the enum's first constant; once it holds any other value, the query returns
     * nothing.
     */
    public static final String FIND_BY_HASH = "SELECT s FROM SipwebSolicitacaoCursoExtra s "
            + "WHERE s.hash = :hash AND s.situacaoResponsavel = '0'";

    @Id
    @Column(unique = true, nullable = false, length = 16)
    private String protocolo;
    
    /**
     * Writable source of the EMPRESA column, which both read-only associations also use as their
     * first join column.
     */
    @Column(name="EMPRESA", nullable = false, length=3)
    private String entidadeId;
    
    @Column(length=150)
    private String motivo;
    
    @Column(name="NOME_CURSO", length=150)
    private String nomeCurso;
    
    @Column(name="NOME_INSTITUICAO", length=150)
    private String nomeInstituicao;

    /**
     * Writable source of the REGISTRO column behind the trabalhador association.
     */
    @Column(name="REGISTRO", nullable = false, length = 6)
    private String trabalhadorRegistro;

    @Column(name="RESPONSAVEL", length = 6)
    private String responsavelRegistro;

    @Column(length=32)
    private String hash;

    /**
     * Both situations are stored by ordinal and start as null, since no default is assigned here.
     */
    @Enumerated
    @Column(name="SITUACAO_RESPONSAVEL")
    private SipwebSolicitacaoSituacao situacaoResponsavel;

    @Enumerated
    @Column(name="SITUACAO_RH")
    private SipwebSolicitacaoSituacao situacaoRh;

    /**
     * Course start and end are stored as dates only, so the time of day is dropped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "TIMESTAMP_INICIO_CURSO", nullable = false)
    private Date dataInicioCurso;

    @Column(name = "TIMESTAMP_RESP_RESPONSAVEL")
    private Date dataRespostaResponsavel;

    @Column(name = "TIMESTAMP_RESP_RH")
    private Date dataRespostaRh;

    @Column(length=100, name="RESPOSTA_RH")
    private String respostaRh;

    @Column(name = "TIMESTAMP_SOLICITACAO", nullable = false)
    private Date dataSolicitacao;

    @Temporal(TemporalType.DATE)
    @Column(name = "TIMESTAMP_TERMINO_CURSO", nullable = false)
    private Date dataTerminoCurso;

    @Column(name = "CARGA_HORARIA", nullable = false)
    private Integer cargaHoraria;

    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
        })
    private Trabalhador trabalhador;

    /**
     * Joins on EMPRESA plus RESPONSAVEL, so the responsible person is always looked up in the same
     * entidade as the requesting worker.
     */
    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "RESPONSAVEL", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
        })
    private Trabalhador responsavel;

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public String getEntidadeId() {
        return entidadeId;
    }

    public void setEntidadeId(String empresa) {
        this.entidadeId = empresa;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getNomeCurso() {
        return nomeCurso;
    }

    public void setNomeCurso(String nomeCurso) {
        this.nomeCurso = nomeCurso;
    }

    public String getNomeInstituicao() {
        return nomeInstituicao;
    }

    public void setNomeInstituicao(String nomeInstituicao) {
        this.nomeInstituicao = nomeInstituicao;
    }

    public String getTrabalhadorRegistro() {
        return trabalhadorRegistro;
    }

    public void setTrabalhadorRegistro(String registro) {
        this.trabalhadorRegistro = registro;
    }

    public String getResponsavelRegistro() {
        return responsavelRegistro;
    }

    public void setResponsavelRegistro(String responsavel) {
        this.responsavelRegistro = responsavel;
    }

    public Date getDataInicioCurso() {
        return dataInicioCurso;
    }

    public void setDataInicioCurso(Date dataInicioCurso) {
        this.dataInicioCurso = dataInicioCurso;
    }

    public Date getDataTerminoCurso() {
        return dataTerminoCurso;
    }

    public void setDataTerminoCurso(Date dataTerminoCurso) {
        this.dataTerminoCurso = dataTerminoCurso;
    }

    /**
     * Hashes only protocolo: 31 * 1 plus its hash code, or just 31 when protocolo is null.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((protocolo == null) ? 0 : protocolo.hashCode());
        return result;
    }

    /**
     * Requires the exact same class, then compares protocolo alone; two instances with null
     * protocolo are equal.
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
        SipwebSolicitacaoCursoExtra other = (SipwebSolicitacaoCursoExtra) obj;
        if (protocolo == null) {
            if (other.protocolo != null) {
                return false;
            }
        } else if (!protocolo.equals(other.protocolo)) {
            return false;
        }
        return true;
    }

    public SipwebSolicitacaoSituacao getSituacaoResponsavel() {
        return situacaoResponsavel;
    }

    public void setSituacaoResponsavel(SipwebSolicitacaoSituacao situacaoResponsavel) {
        this.situacaoResponsavel = situacaoResponsavel;
    }

    public SipwebSolicitacaoSituacao getSituacaoRh() {
        return situacaoRh;
    }

    public void setSituacaoRh(SipwebSolicitacaoSituacao situacaoRh) {
        this.situacaoRh = situacaoRh;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies the worker's entidade and registro from its composite key into the writable columns,
     * because the association itself is never inserted or updated. A null worker throws
     * NullPointerException before any field changes.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.entidadeId = trabalhador.getTrabalhadorPK().getEntidade();
        this.trabalhadorRegistro = trabalhador.getTrabalhadorPK().getRegistro();
        this.trabalhador = trabalhador;
    }

    public Trabalhador getResponsavel() {
        return responsavel;
    }

    /**
     * Copies only the registro, because the entidade comes from the shared EMPRESA column; a
     * responsible person from another entidade would therefore resolve to a different worker or
     * none. Passing null throws NullPointerException before any field changes.
     */
    public void setResponsavel(Trabalhador responsavel) {
        this.responsavelRegistro = responsavel.getTrabalhadorPK().getRegistro();
        this.responsavel = responsavel;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getRespostaRh() {
        return respostaRh;
    }

    public void setRespostaRh(String respostaRh) {
        this.respostaRh = respostaRh;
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

    /**
     * Shallow copy: the dates and both Trabalhador references are shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getCargaHoraria() {
        return cargaHoraria;
    }

    public void setCargaHoraria(Integer cargaHoraria) {
        this.cargaHoraria = cargaHoraria;
    }

}
