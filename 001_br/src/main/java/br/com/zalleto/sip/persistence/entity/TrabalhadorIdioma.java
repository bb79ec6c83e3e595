/*
 * Maps one language entry of a person's curriculum to table TRABCURRICULO_IDIOMA, linked to Pessoa
 * by CPF. The language is kept as an integer code and turned into an Idioma on read, and four
 * BooleanTypeSip flags record the understand, write, speak and read skills. Identity rests only on
 * the numeric id.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "TRABCURRICULO_IDIOMA")
@Audited
public class TrabalhadorIdioma implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * JPQL that returns every language row for one CPF and binds the parameter cpf.
   */
  public static final String FIND_BY_CPF = "SELECT i FROM TrabalhadorIdioma i WHERE i.cpf = :cpf";
  public static final String GENERATOR = "GEN_TRABCURRICULOIDIOMA";

  /**
   * Has no generation annotation, so the id must be assigned before persisting; until then it
   * stays 0.
   */
  @Id
  private int id;

  /**
   * The same CPF column also backs the pessoa join below, and only this field writes it.
   */
  @Size(max = 11)
  @Column(name = "CPF")
  private String cpf;

  /**
   * Kept as the raw code, so getIdioma and setIdioma do the conversion to and from Idioma.
   */
  @Column(name = "IDIOMA")
  private Integer idioma;

  /**
   * BooleanTypeSip is a custom Hibernate type that decides how each flag is written to its column.
   */
  @Type(type = "BooleanTypeSip")
  @Column(name = "ENTENDE")
  private Boolean entende;

  @Type(type = "BooleanTypeSip")
  @Column(name = "ESCREVE")
  private Boolean escreve;

  @Type(type = "BooleanTypeSip")
  @Column(name = "FALA")
  private Boolean fala;

  @Type(type = "BooleanTypeSip")
  @Column(name = "LE")
  private Boolean leIdioma;

  /**
   * Read-only join on CPF, marked insertable and updatable false, so setPessoa never changes the
   * stored CPF; call setCpf for that.
   */
  @JoinColumn(name = "CPF", referencedColumnName = "CPF", insertable = false, updatable = false)
  @ManyToOne(fetch = FetchType.LAZY)
  private Pessoa pessoa;

  public Boolean getEntende() {
    return entende;
  }

  public void setEntende(Boolean entende) {
    this.entende = entende;
  }

  public Boolean getEscreve() {
    return escreve;
  }

  public void setEscreve(Boolean escreve) {
    this.escreve = escreve;
  }

  public Boolean getFala() {
    return fala;
  }

  public void setFala(Boolean fala) {
    this.fala = fala;
  }

  public Boolean getLeIdioma() {
    return leIdioma;
  }

  public void setLeIdioma(Boolean leIdioma) {
    this.leIdioma = leIdioma;
  }

  public Idioma getIdioma() {
    // Converts on every call through Idioma.get, passing the stored code, which may be null.
    return Idioma.get(this.idioma);
  }

  public void setIdioma(Idioma idioma) {
    // A null argument clears the code, so the column is written as NULL.
    if (null != idioma) {
      this.idioma = idioma.getCodigo();
    } else {
      this.idioma = null;
    }
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getCpf() {
    return cpf;
  }

  public void setCpf(String cpf) {
    this.cpf = cpf;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Hashes only id, so every unsaved entry with id 0 gets the same hash, 31 * 1 + 0 = 31.
    result = prime * result + id;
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
    // Uses an exact class match, so a subclass or proxy of another class never equals this entity.
    if (getClass() != obj.getClass()) {
      return false;
    }
    TrabalhadorIdioma other = (TrabalhadorIdioma) obj;
    if (id != other.id) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "TrabalhadorIdioma [id=" + id + "]";
  }

    /**
     * @return the pessoa
     */
    public Pessoa getPessoa() {
        return pessoa;
    }

    /**
     * @param pessoa the pessoa to set
     */
    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

}
