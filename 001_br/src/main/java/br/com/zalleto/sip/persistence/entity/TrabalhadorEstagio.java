/*
 * Maps one internship record to table SIPTRABESTAGIARIO. The record is keyed by the entidade and
 * registro pair in TrabalhadorEstagioPK, and it holds course, insurance, grant and publication
 * details. Nature and level are stored through the two enums by ordinal position, not by their
 * eSocial codes. The accessors copy values in and out with no checks or conversion.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "SIPTRABESTAGIARIO")
@Audited
public class TrabalhadorEstagio implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Composite key embedded as the id; it must be set before persisting, because nothing here
   * generates it.
   */
  @EmbeddedId
  private TrabalhadorEstagioPK pk;

  @Column(name = "AREA_FORMACAO", length = 80)
  private String areaFormacao;

  @Column(name = "BILHETE_SEGURO", length = 30)
  private String bilheteSeguro;

  /**
   * DATE temporal type keeps only the calendar day, so any time of day set on the Date is lost on
   * save.
   */
  @Temporal(TemporalType.DATE)
  @Column(name = "DATA_PUBLICACAO")
  private Date dataPublicacao;

  /**
   * Primitive int, so an unset value is saved as 0 instead of NULL; the same holds for
   * instituicaoEnsinoId and veiculoPublicacao.
   */
  @Column(name = "FOLHA_PUBLICACAO")
  private int folhaPublicacao;

  @Column(name = "INSTITUICAO_ENSINO_ID")
  private int instituicaoEnsinoId;

  @Enumerated
  @Column(name = "NATUREZA")
  private TrabalhadorEstagioNatureza natureza;

  /**
   * Also stored by ordinal, so FUNDAMENTAL is saved as 0 even though its eSocial code is 1; each
   * stored value is one less than the code.
   */
  @Enumerated
  @Column(name = "NIVEL")
  private TrabalhadorEstagioNivel nivel;

  @Column(name = "NUMERO_BOLSA", length = 30)
  private String numeroBolsa;

  @Column(name = "OBJETIVO_BOLSA", length = 128)
  private String objetivoBolsa;

  @Column(name = "VEICULO_PUBLICACAO")
  private int veiculoPublicacao;

  public TrabalhadorEstagioPK getPk() {
    return pk;
  }

  /**
   * The parameter is named id but replaces the whole composite key.
   */
  public void setPk(TrabalhadorEstagioPK id) {
    this.pk = id;
  }

  public String getAreaFormacao() {
    return areaFormacao;
  }

  public void setAreaFormacao(String areaFormacao) {
    this.areaFormacao = areaFormacao;
  }

  public String getBilheteSeguro() {
    return bilheteSeguro;
  }

  public void setBilheteSeguro(String bilheteSeguro) {
    this.bilheteSeguro = bilheteSeguro;
  }

  public Date getDataPublicacao() {
    return dataPublicacao;
  }

  public void setDataPublicacao(Date dataPublicacao) {
    this.dataPublicacao = dataPublicacao;
  }

  public int getFolhaPublicacao() {
    return folhaPublicacao;
  }

  public void setFolhaPublicacao(int folhaPublicacao) {
    this.folhaPublicacao = folhaPublicacao;
  }

  public int getInstituicaoEnsinoId() {
    return instituicaoEnsinoId;
  }

  public void setInstituicaoEnsinoId(int instituicaoEnsinoId) {
    this.instituicaoEnsinoId = instituicaoEnsinoId;
  }

  public TrabalhadorEstagioNatureza getNatureza() {
    return natureza;
  }

  public void setNatureza(TrabalhadorEstagioNatureza natureza) {
    this.natureza = natureza;
  }

  public TrabalhadorEstagioNivel getNivel() {
    return nivel;
  }

  public void setNivel(TrabalhadorEstagioNivel nivel) {
    this.nivel = nivel;
  }

  public String getNumeroBolsa() {
    return numeroBolsa;
  }

  public void setNumeroBolsa(String numeroBolsa) {
    this.numeroBolsa = numeroBolsa;
  }

  public String getObjetivoBolsa() {
    return objetivoBolsa;
  }

  public void setObjetivoBolsa(String objetivoBolsa) {
    this.objetivoBolsa = objetivoBolsa;
  }

  public int getVeiculoPublicacao() {
    return veiculoPublicacao;
  }

  public void setVeiculoPublicacao(int veiculoPublicacao) {
    this.veiculoPublicacao = veiculoPublicacao;
  }

  @Override
  public String toString() {
    // Includes the key through TrabalhadorEstagioPK.toString and quotes only the string fields.
    return "TrabalhadorEstagio{"
      + "pk=" + pk
      + ", areaFormacao='" + areaFormacao + '\''
      + ", bilheteSeguro='" + bilheteSeguro + '\''
      + ", dataPublicacao=" + dataPublicacao
      + ", folhaPublicacao=" + folhaPublicacao
      + ", instituicaoEnsinoId=" + instituicaoEnsinoId
      + ", natureza=" + natureza
      + ", nivel=" + nivel
      + ", numeroBolsa='" + numeroBolsa + '\''
      + ", objetivoBolsa='" + objetivoBolsa + '\''
      + ", veiculoPublicacao=" + veiculoPublicacao
      + '}';
  }
}
