/*
 * JPA entity for one row of HISTTRAB_NOME, recording a worker's name change: new and previous
 * name, transfer time, a supporting legal document and the user. Its identity is the embedded
 * HistoricoTrabalhadorNomePK. EMPRESA and REGISTRO are written only through that key, so
 * setTrabalhador copies the worker's key parts into it. The Documento methods map the generic
 * document accessors onto the date, number and legal-type fields, deriving the year and bare
 * number from numeroDocumento through SIPUtil. equals and hashCode depend only on the key.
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
@Table(name = "HISTTRAB_NOME")
@Audited
public class HistoricoTrabalhadorNome implements Serializable, Documento {

  private static final long serialVersionUID = 1L;
  /**
   * Owned by the entity. The no-arg and three-argument constructors always create it, while the
   * single-argument constructor and the setter store whatever is passed.
   */
  @EmbeddedId
  protected HistoricoTrabalhadorNomePK historicoTrabalhadorNomePK;
  @Column(name = "DHTRANSF")
  @Temporal(TemporalType.TIMESTAMP)
  private Date dataHoraTransferencia;
  /**
   * Mapped to NOME_NOVO even though the field is named nomeAtual; queries must use the field name.
   */
  @Size(max = 60)
  @Column(name = "NOME_NOVO")
  private String nomeAtual;
  @Size(max = 60)
  @Column(name = "NOME_ANTERIOR")
  private String nomeAnterior;
  @Column(name = "DATADOC")
  @Temporal(TemporalType.DATE)
  private Date dataDocumento;
  @Size(max = 16)
  @Column(name = "NUMDOC")
  private String numeroDocumento;
  /**
   * The size cap is Integer.MAX_VALUE, so validation effectively allows any length of text.
   */
  @Lob
  @Size(max = 2147483647)
  @Column(name = "OBS")
  private String observacao;
  @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private Usuario usuario;
  /**
   * These columns are read-only here because the same columns belong to the embedded key. The key,
   * not this association, determines what is written to EMPRESA and REGISTRO.
   */
  @JoinColumns({
          @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
          @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private Trabalhador trabalhador;
  @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO")
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private TipoDocumentoLegal tipoLegal;

  /**
   * Creating an empty key here lets setTrabalhador write into it right away. Without it the first
   * setTrabalhador call would throw a NullPointerException.
   */
  public HistoricoTrabalhadorNome() {
    historicoTrabalhadorNomePK = new HistoricoTrabalhadorNomePK();
  }

  /**
   * The key is stored as given. If it is null, a later setTrabalhador call fails when it
   * dereferences the key.
   */
  public HistoricoTrabalhadorNome(HistoricoTrabalhadorNomePK historicoTrabalhadorNomePK) {
    this.historicoTrabalhadorNomePK = historicoTrabalhadorNomePK;
  }

  /**
   * Builds the key from its parts, leaving the associations empty until they are set.
   */
  public HistoricoTrabalhadorNome(String entidade, String registro, short item) {
    historicoTrabalhadorNomePK = new HistoricoTrabalhadorNomePK(entidade, registro, item);
  }

  public HistoricoTrabalhadorNomePK getHistoricoTrabalhadorNomePK() {
    return historicoTrabalhadorNomePK;
  }

  public void setHistoricoTrabalhadorNomePK(HistoricoTrabalhadorNomePK historicoTrabalhadorNomePK) {
    this.historicoTrabalhadorNomePK = historicoTrabalhadorNomePK;
  }

  public Date getDataHoraTransferencia() {
    return dataHoraTransferencia;
  }

  public void setDataHoraTransferencia(Date dhtransf) {
    this.dataHoraTransferencia = dhtransf;
  }

  public String getNomeAtual() {
    return nomeAtual;
  }

  public void setNomeAtual(String nomeNovo) {
    this.nomeAtual = nomeNovo;
  }

  public String getObservacao() {
    return observacao;
  }

  public void setObservacao(String obs) {
    this.observacao = obs;
  }

  public Date getDataDocumento() {
    return dataDocumento;
  }

  public void setDataDocumento(Date datadoc) {
    this.dataDocumento = datadoc;
  }

  @Override
  public String getNumeroDocumento() {
    return numeroDocumento;
  }

  @Override
  public void setNumeroDocumento(String numdoc) {
    this.numeroDocumento = numdoc;
  }

  public String getNomeAnterior() {
    return nomeAnterior;
  }

  public void setNomeAnterior(String nomeAnterior) {
    this.nomeAnterior = nomeAnterior;
  }

  public Usuario getUsuario() {
    return usuario;
  }

  public void setUsuario(Usuario usuario) {
    this.usuario = usuario;
  }

  public Trabalhador getTrabalhador() {
    return trabalhador;
  }

  public void setTrabalhador(Trabalhador trabalhador) {
    this.trabalhador = trabalhador;
    if (trabalhador != null) {
      getHistoricoTrabalhadorNomePK().setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
      getHistoricoTrabalhadorNomePK().setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
    } else {
      getHistoricoTrabalhadorNomePK().setEntidade(null);
      getHistoricoTrabalhadorNomePK().setRegistro(null);
    }
  }

  @Override
  public TipoDocumentoLegal getTipoLegal() {
    return tipoLegal;
  }

  @Override
  public void setTipoLegal(TipoDocumentoLegal tipolegal) {
    this.tipoLegal = tipolegal;
  }

  /**
   * Uses only the key, so the result changes when setTrabalhador or the key setters change key
   * parts. An entity with a null key hashes to 0.
   */
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (historicoTrabalhadorNomePK != null ? historicoTrabalhadorNomePK.hashCode() : 0);
    return hash;
  }

  /**
   * Equality is by key alone: two instances with equal keys are equal even if their names or
   * documents differ. Two instances with null keys are also equal.
   */
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof HistoricoTrabalhadorNome)) {
      return false;
    }
    HistoricoTrabalhadorNome other = (HistoricoTrabalhadorNome) object;
    if ((this.historicoTrabalhadorNomePK == null && other.historicoTrabalhadorNomePK != null) || (this.historicoTrabalhadorNomePK != null && !this.historicoTrabalhadorNomePK.equals(other.historicoTrabalhadorNomePK))) {
      return false;
    }
    return true;
  }

  /**
   * Leaves out usuario, trabalhador and tipoLegal, so printing does not touch the lazily loaded
   * associations.
   */
  @Override
  public String toString() {
    return "HistoricoTrabalhadorNome{" +
            "historicoTrabalhadorNomePK=" + historicoTrabalhadorNomePK +
            ", dataHoraTransferencia=" + dataHoraTransferencia +
            ", nomeAtual='" + nomeAtual + '\'' +
            ", nomeAnterior='" + nomeAnterior + '\'' +
            ", dataDocumento=" + dataDocumento +
            ", numeroDocumento='" + numeroDocumento + '\'' +
            ", observacao='" + observacao + '\'' +
            '}';
  }

  /**
   * Returns null when no legal type is set, instead of failing.
   */
  @Override
  public Integer getTipoLegalCodigo() {
    return tipoLegal != null ? tipoLegal.getCodigo() : null;
  }

  /**
   * The year is not stored; it is parsed from numeroDocumento by SIPUtil on every call.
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
   * getData and setData are aliases for dataDocumento, so the generic document date and DATADOC
   * are always the same value.
   */
  @Override
  public Date getData() {
    return getDataDocumento();
  }

  @Override
  public void setData(Date value) {
    this.setDataDocumento(value);
  }
}
