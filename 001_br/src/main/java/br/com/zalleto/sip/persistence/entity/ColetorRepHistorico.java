/*
 * Persistent record of one collection run against a REP configuration: when it ran, whether data
 * was collected and imported, an error message, the last NSR reached and the inconsistencies
 * found. Records are normally assembled through the nested Builder, whose build() passes every
 * value to the entity constructor, which points each inconsistency back at the new record.
 * Persisting the record cascades to new inconsistencies, and ColetorRepHistoricoSql reads a
 * configuration's records with those inconsistencies loaded.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "COLETOR_REP_HIST")
@SequenceGenerator(name = "INC_COLETOR_REP_HISTORICO", sequenceName = "GEN_COLETOR_REP_HIST", allocationSize = 1)
@Audited
public class ColetorRepHistorico implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Ids come from sequence GEN_COLETOR_REP_HIST with allocationSize 1, so each insert takes the
   * next sequence value with no preallocated block.
   */
  @Id
  @Basic(optional = false)
  @NotNull
  @Column(name = "ID")
  @GeneratedValue(generator = "INC_COLETOR_REP_HISTORICO", strategy = GenerationType.AUTO)
  private Integer id;
  @NotNull
  @Column(name = "REP_CONFIG_ID")
  private Integer repConfigId;
  @NotNull
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "DH_COLETA")
  private Date dataColeta;
  @Type(type = "BooleanTypeSip")
  @Column(name = "COLETADO")
  private Boolean coletado;
  @Type(type = "BooleanTypeSip")
  @Column(name = "IMPORTADO")
  private Boolean importado;
  @Column(name = "MSG_ERRO")
  @Size(max = 256)
  private String msgErro;
  @Column(name = "LAST_NSR")
  private Integer lastNsr;
  /**
   * mappedBy puts the foreign key on the inconsistency side, so each item needs
   * coletorRepHistorico set or it is saved without the link. PERSIST cascades only the insert of
   * new items.
   */
  @OneToMany(mappedBy = "coletorRepHistorico", cascade = CascadeType.PERSIST)
  private List<ColetorREPHistoricoIncosistencia> inconsistencia;

  public ColetorRepHistorico() {
  }

  /**
   * Keeps the builder's own list rather than a copy, then sets the back-reference on every item.
   * The Builder always starts with an empty ArrayList, so this list is non-null when built from
   * it.
   */
  public ColetorRepHistorico(Builder b) {
    this.repConfigId = b.repConfigId;
    this.dataColeta = b.dataColeta;
    this.coletado = b.coletado;
    this.importado = b.importado;
    this.msgErro = b.msgErro;
    this.inconsistencia = b.inconsistencias;
    this.lastNsr = b.lastNsr;

    if (inconsistencia != null) {
      for (ColetorREPHistoricoIncosistencia item : inconsistencia) {
        item.setColetorRepHistorico(this);
      }
    }
  }
  
  public static class Builder {

    private Integer repConfigId;
    private Date dataColeta;
    /**
     * Primitive defaults of false are boxed into the entity's Boolean fields on build, so a built
     * record never has a null coletado or importado.
     */
    private boolean coletado = false;
    private boolean importado = false;
    private String msgErro;
    private List<ColetorREPHistoricoIncosistencia> inconsistencias = new ArrayList<>();
    private Integer lastNsr = null;

    public ColetorRepHistorico build() {
      return new ColetorRepHistorico(this);
    }

    public Builder(Integer repConfigId, Date dataColeta) {
      this.repConfigId = repConfigId;
      this.dataColeta = dataColeta;
    }

    public Builder coletado(boolean coletado) {
      this.coletado = coletado;
      return this;
    }

    /**
     * Reads the flag back without building the record.
     */
    public boolean coletado() {
      return this.coletado;
    }

    public Builder importado(boolean importado) {
      this.importado = importado;
      return this;
    }

    public Builder msgErro(String msgErro) {
      this.msgErro = msgErro;
      return this;
    }

    /**
     * Replaces any earlier message; for example, 3 gives "Foram encontradas 3 inconsistências".
     */
    public Builder defaultMessage(int totalOfExceptions) {
      this.msgErro = String.format("Foram encontradas %d inconsistências", totalOfExceptions);
      return this;
    }

    public Builder addInconsistencia(ColetorREPHistoricoIncosistencia inconsistencia) {
      this.inconsistencias.add(inconsistencia);
      return this;
    }

    /**
     * Overrides the date given to the Builder constructor.
     */
    public Builder data(Date data) {
      this.dataColeta = data;
      return this;
    }

    public Builder lastNsr(Integer lastNsrImportado) {
      this.lastNsr = lastNsrImportado;
      return this;
    }

  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Integer getRepConfigId() {
    return repConfigId;
  }

  public void setRepConfigId(Integer repConfigId) {
    this.repConfigId = repConfigId;
  }

  public Date getDataColeta() {
    return dataColeta;
  }

  public void setDataColeta(Date dataColeta) {
    this.dataColeta = dataColeta;
  }

  public Boolean getColetado() {
    return coletado;
  }

  public void setColetado(Boolean coletado) {
    this.coletado = coletado;
  }

  public Boolean getImportado() {
    return importado;
  }

  public void setImportado(Boolean importado) {
    this.importado = importado;
  }

  public String getMsgErro() {
    return msgErro;
  }

  public void setMsgErro(String msgErro) {
    this.msgErro = msgErro;
  }

  public List<ColetorREPHistoricoIncosistencia> getInconsistencia() {
    return inconsistencia;
  }

  public Integer getLastNsr() {
    return lastNsr;
  }

  /**
   * Needs a non-null list. On an instance from the no-arg constructor the list stays null until
   * the persistence provider fills it, and this call then throws NullPointerException. The
   * back-reference is set here so the cascade saves the link.
   */
  public void addInconsistencia(ColetorREPHistoricoIncosistencia incosistencia) {
    this.getInconsistencia().add(incosistencia);
    incosistencia.setColetorRepHistorico(this);
  }

  @Override
  public String toString() {
    return "ColetorRepHistorico [id=" + id + "]";
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (id == null ? 0 : id.hashCode());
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
    // The getClass comparison rejects any other runtime class, including subclasses. Two records
    // whose ids are both null compare equal.
    if (getClass() != obj.getClass()) {
      return false;
    }
    ColetorRepHistorico other = (ColetorRepHistorico) obj;
    if (id == null) {
      if (other.id != null) {
        return false;
      }
    } else if (!id.equals(other.id)) {
      return false;
    }
    return true;
  }

  public static class ColetorRepHistoricoSql {

    /**
     * Despite its name, binds :id to repConfigId and returns every record of that configuration,
     * newest first. The fetch join loads the inconsistencies in the same query, and a record with
     * several of them can appear once per item in the result list.
     */
    public static final String GET_BY_ID = "SELECT c FROM ColetorRepHistorico c "
        + " LEFT JOIN FETCH c.inconsistencia "
        + " WHERE c.repConfigId = :id ORDER BY c.dataColeta desc ";
  }
}
