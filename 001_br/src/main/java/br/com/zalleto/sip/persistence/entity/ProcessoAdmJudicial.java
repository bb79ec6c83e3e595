/*
 * Maps a PROCESSO_ADM_JUDICIAL row for JPA with auditing and exposes it to the filter component
 * and to generic selection lists. Filter annotations choose which fields appear as search inputs
 * and how each one compares, and FIND_ALL lists every record by id. Identity for equals and
 * hashCode comes only from the id, and the Filterable item methods turn that id and the process
 * number into strings.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PROCESSO_ADM_JUDICIAL")
@Audited
public class ProcessoAdmJudicial implements Serializable, Filterable, GenericEntity {
  
  private static final long serialVersionUID = 1L;  
  
  /**
   * Returns every record regardless of company, ordered by id.
   */
  public static final String FIND_ALL = "SELECT p FROM ProcessoAdmJudicial p ORDER BY p.id";

  /**
   * Assigned by the application, since no generator is mapped, so it must be set before
   * persisting.
   */
  @Id
  @NotNull
  @Column(name = "ID", unique = true)
  private Integer id;
  
  /**
   * Stored through the Hibernate type registered as BooleanTypeSip, which decides how true and
   * false appear in the column.
   */
  @FilterConfig(label = "Autoria Própria", inputType = FilterInputType.TEXT,  condition = FilterCondition.COMECE)
  @Type(type="BooleanTypeSip")
  @Column(name = "AUTORIA")
  private Boolean autoria;
  
  @FilterConfig(label = "Data Decisão", inputType = FilterInputType.CALENDAR,  condition = FilterCondition.IGUAL)
  @NotNull
  @Temporal(TemporalType.DATE)
  @Column(name = "DATA_DECISAO")
  private Date dataDecisao;
  
  /**
   * Matched from the start of the text, up to 512 characters.
   */
  @FilterConfig(label = "Decisão", inputType = FilterInputType.TEXT,  condition = FilterCondition.COMECE)
  @Size(max = 512)
  @Column(name = "DECISAO")
  private String decisao;
  
  @Type(type="BooleanTypeSip")
  @Column(name = "DEPOSITO_MONTANTE_INTEGRAL")
  private Boolean depositoMontanteIntegral;
  
  /**
   * Writable EMPRESA column; the entidade association reads the same column read-only, so set this
   * code to change the company.
   */
  @Size(max = 3)
  @NotNull
  @Column(name = "EMPRESA", length = 3)
  private String entidadeCodigo;
  
  /**
   * Kept as text of at most 7 characters, entered in the filter as a number and matched exactly.
   */
  @FilterConfig(label = "ID Município", inputType = FilterInputType.NUMBER,  condition = FilterCondition.IGUAL)
  @NotNull
  @Size(max = 7)
  @Column(name = "ID_MUNICIPIO")
  private String idMunicipio;
  
  @FilterConfig(label = "ID Vara", inputType = FilterInputType.NUMBER,  condition = FilterCondition.IGUAL)
  @NotNull
  @Size(max = 2)
  @Column(name = "ID_VARA")
  private String idVara;
  
  @NotNull
  @Column(name = "INDICATIVO_SUSPENSAO")
  private Integer indicativoSuspensao;
  
  @FilterConfig(label = "Número", inputType = FilterInputType.NUMBER,  condition = FilterCondition.IGUAL)
  @NotNull
  @Size(max = 20)
  @Column(name = "NUMERO")
  private String numero;
  
  /**
   * A primitive int, so an unset type is stored as 0 rather than null.
   */
  @NotNull
  @Column(name = "TIPO")
  private int tipo;
  
  @FilterConfig(label = "UF Vara", inputType = FilterInputType.TEXT,  condition = FilterCondition.IGUAL)
  @NotNull
  @Size(max = 2)
  @Column(name = "UF_VARA")
  private String ufVara;

  /**
   * Loaded lazily by joining EMPRESA to the CODIGO column of Entidade, and never written from
   * here.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
  private Entidade entidade;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Boolean getAutoria() {
    return autoria;
  }

  public void setAutoria(Boolean autoria) {
    this.autoria = autoria;
  }

  public Date getDataDecisao() {
    return dataDecisao;
  }

  public void setDataDecisao(Date dataDecisao) {
    this.dataDecisao = dataDecisao;
  }

  public String getDecisao() {
    return decisao;
  }

  public void setDecisao(String decisao) {
    this.decisao = decisao;
  }

  public Boolean getDepositoMontanteIntegral() {
    return depositoMontanteIntegral;
  }

  public void setDepositoMontanteIntegral(Boolean depositoMontanteIntegral) {
    this.depositoMontanteIntegral = depositoMontanteIntegral;
  }

  public String getEntidadeCodigo() {
    return entidadeCodigo;
  }

  public void setEntidadeCodigo(String empresa) {
    this.entidadeCodigo = empresa;
  }

  public String getIdMunicipio() {
    return idMunicipio;
  }

  public void setIdMunicipio(String idMunicipio) {
    this.idMunicipio = idMunicipio;
  }

  public String getIdVara() {
    return idVara;
  }

  public void setIdVara(String idVara) {
    this.idVara = idVara;
  }

  public String getNumero() {
    return numero;
  }

  public void setNumero(String numero) {
    this.numero = numero;
  }

  public int getTipo() {
    return tipo;
  }

  public void setTipo(int tipo) {
    this.tipo = tipo;
  }

  public String getUfVara() {
    return ufVara;
  }

  public void setUfVara(String ufVara) {
    this.ufVara = ufVara;
  }

  public Integer getIndicativoSuspensao() {
    return indicativoSuspensao;
  }

  public void setIndicativoSuspensao(Integer indicativoSuspensao) {
    this.indicativoSuspensao = indicativoSuspensao;
  }

  @Override
  public String getHashId() {
    // Returns the hashCode as text, so two instances with the same id give the same hash id; id 5
    // gives "36".
    return String.valueOf(this.hashCode());
  }

  public String getItemId() {
    // Uses String.valueOf on the Integer, so an unset id becomes the text "null".
    return String.valueOf(this.id);
  }

  /**
   * Shows the process number as the label in selection lists.
   */
  public String getItemLabel() {
    return this.numero;
  }

  @Override
  public int hashCode() {
    // Depends only on id as 31 * 1 + id, so id 5 gives 36.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((id == null) ? 0 : id.hashCode());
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
    // Compares exact runtime classes, so an instance never equals one of a subclass even when the
    // ids match.
    if (getClass() != obj.getClass()) {
      return false;
    }
    ProcessoAdmJudicial other = (ProcessoAdmJudicial) obj;
    // Two unset ids count as equal; otherwise the ids compare by Integer.equals.
    if (id == null ? other.id != null : !id.equals(other.id)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "ProcessoAdmJudicial [id=" + id + "]";
  }

}
