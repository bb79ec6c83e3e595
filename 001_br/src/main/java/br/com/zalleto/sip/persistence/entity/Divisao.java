/*
 * Entity for table DIVISAO, keyed by DivisaoPK (entidade plus codigo), which also works as a
 * filterable, selectable item. The FilterConfig annotations drive an automatic filter over nome
 * and responsavel. getItemId and getItemLabel supply codigo and nome for selection lists. The
 * responsavel, entidade and tcmgo associations reuse EMPRESA, REGISTRO and CODIGO as read-only
 * join columns. Their stored values therefore come from divisaoPK and responsavelRegistro, and
 * setResponsavel keeps the latter in step. The JPQL constants hold the query text for lookups by
 * entidade, code and name.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "DIVISAO")
@Audited
public class Divisao implements Serializable, Filterable, GenericEntity {

  private static final long serialVersionUID = 1L;

  /**
   * Matches when codigo followed by nome contains :param, ignoring case. For codigo '01' and nome
   * 'Obras', :param 'bras' is found in '01OBRAS'. Results are limited to :entidadeCodigo.
   */
  public static final String FIND_FOR_FILTER = "SELECT d FROM Divisao d "
          + "WHERE UPPER(concat(d.divisaoPK.codigo, d.nome))"
          + " LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo";

  /**
   * Passing '000' as :entidadeId makes the first condition true for every row, so the search spans
   * all entidades. :nome is used exactly as given, so the caller must add any % wildcards.
   */
  public static final String FIND_BY_ENTIDADE_NOME = "SELECT d FROM Divisao d WHERE "
          + "(d.divisaoPK.entidade = :entidadeId OR :entidadeId = '000') AND d.nome LIKE :nome";

  /**
   * Compares the whole embedded key, so both entidade and codigo must be set on :divisaoPK.
   */
  public static final String FIND_RESPONSAVEL = "SELECT d.responsavel FROM Divisao d WHERE d.divisaoPK = :divisaoPK";
  
  /**
   * Filters on codigo only, so it can return one row for each entidade that uses the same code.
   */
  public static final String FIND_BY_CODIGO = "SELECT d FROM Divisao d WHERE d.divisaoPK.codigo = :codigo";

  /**
   * Follows the same '000' rule as FIND_BY_ENTIDADE_NOME: that value lifts the entidade
   * restriction and keeps only the codigo match.
   */
  public static final String FIND_BY_ENTIDADE_CODIGO = "SELECT d FROM Divisao d WHERE (d"
          + ".divisaoPK.entidade = :entidadeId OR :entidadeId = '000') AND d.divisaoPK.codigo = :codigo";

  /**
   * Initialized here and again in the no-arg constructor. The other constructors replace it with
   * the given or newly built key.
   */
  @EmbeddedId
  protected DivisaoPK divisaoPK = new DivisaoPK();
  @FilterConfig(label = "Nome", order = 2)
  @Size(max = 60)
  @Column(name = "NOME")
  private String nome;
  @Embedded
  private Endereco endereco;
  @Column(name = "TIPOID")
  private String tipoIdentificador;
  @Size(max = 18)
  @Column(name = "IDENTIFICADOR")
  private String identificador;
  /**
   * The only writer of REGISTRO. The responsavel association reads that column but never writes
   * it.
   */
  @Size(min = 1, max = 6)
  @Column(name = "REGISTRO")
  private String responsavelRegistro;

  /**
   * Read-only copy of CODIGO filled on load. getCodigo overwrites it from divisaoPK whenever the
   * key is present.
   */
  @Column(name = "CODIGO", insertable = false, updatable = false)
  private String codigo;

  /**
   * Candidates are workers whose matricula, registro and lowercased nome, joined together, contain
   * the lowercased :param, with situacao '1' and the current entidade.
   */
  @FilterConfig(label = "Responsável", inputType = FilterInputType.AUTO_COMPLETE, order = 3)
  @FilterConfigSelect(query = "SELECT t FROM "
          + "Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) "
          + "LIKE lower('%'||:param||'%') "
          + "AND t.situacao = '1' "
          + "AND t.trabalhadorPK.entidade = :entidadeCodigo")
  @JoinColumns({
    @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
    @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private Trabalhador responsavel;

  @Column(name = "SMA_ENTIDADE_AUDESP")
  private Integer codigoEntidadeAudesp;

  @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private Entidade entidade;

  /**
   * Cascade ALL: persisting, merging or removing a Divisao does the same to the
   * PermissoesPerfilDivisoes rows, which own the relation through their divisao field.
   */
  @OneToMany(cascade = CascadeType.ALL, mappedBy = "divisao", fetch = FetchType.LAZY)
  private List<PermissoesPerfilDivisoes> permissoesPerfilDivisaoList;
  
  /**
   * Joins this row's EMPRESA and CODIGO to DivisaoTcmgo's EMPRESA and DIVISAO columns without
   * writing either, loaded lazily.
   */
  @JoinColumns({
    @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
    @JoinColumn(name = "CODIGO", referencedColumnName = "DIVISAO", insertable = false, updatable = false)})
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private DivisaoTcmgo tcmgo;

  @Temporal(TemporalType.DATE)
  @Column(name = "DTCRIACAO")
  private Date dataCriacao;

  @Temporal(TemporalType.DATE)
  @Column(name = "DTEXTINCAO")
  private Date dataExtincao;

  /**
   * Calls postLoad so a new Divisao starts with an empty Endereco. The key and two-argument
   * constructors skip this, leaving endereco null until a load or setEndereco.
   */
  public Divisao() {
    this.divisaoPK = new DivisaoPK();
    postLoad();
  }

  @PostLoad
  public void postLoad() {
    if (endereco == null) {
      this.endereco = new Endereco();
    }
  }

  public Divisao(DivisaoPK divisaoPK) {
    this.divisaoPK = divisaoPK;
  }

  public Divisao(String entidade, String codigo) {
    this.divisaoPK = new DivisaoPK(entidade, codigo);
  }

  public DivisaoPK getDivisaoPK() {
    return divisaoPK;
  }

  public void setDivisaoPK(DivisaoPK divisaoPK) {
    this.divisaoPK = divisaoPK;
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public Endereco getEndereco() {
    return endereco;
  }

  public void setEndereco(Endereco endereco) {
    this.endereco = endereco;
  }

  public IdentificadorTipo getTipoIdentificador() {
    // Converts the stored code through IdentificadorTipo.get. What that returns for a null or
    // unknown code depends on that method.
    return IdentificadorTipo.get(tipoIdentificador);
  }

  public void setTipoIdentificador(IdentificadorTipo identificadorTipo) {
    // Dereferences the argument, so passing null throws NullPointerException. This setter cannot
    // clear the column.
    this.tipoIdentificador = identificadorTipo.getCodigo();
  }

  public String getIdentificador() {
    return identificador;
  }

  public void setIdentificador(String identificador) {
    this.identificador = identificador;
  }

  public Trabalhador getResponsavel() {
    return responsavel;
  }

  public void setResponsavel(Trabalhador responsavel) {
    // Copies only registro from the worker's key. EMPRESA still comes from divisaoPK, so the
    // worker is expected to share this division's entidade.
    if (responsavel != null) {
      this.responsavelRegistro = responsavel.getTrabalhadorPK().getRegistro();
    } else {
      this.responsavelRegistro = null;
    }
    this.responsavel = responsavel;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    // Only the key contributes, matching equals, so two Divisao objects with equal keys hash the
    // same whatever their other fields hold.
    hash += (divisaoPK != null ? divisaoPK.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof Divisao)) {
      return false;
    }
    Divisao other = (Divisao) object;
    if ((this.divisaoPK == null && other.divisaoPK != null) || (this.divisaoPK != null && !this.divisaoPK.equals(other.divisaoPK))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "entity.Divisao[ divisaoPK=" + divisaoPK + " ]";
  }

  public String getResponsavelRegistro() {
    return responsavelRegistro;
  }

  public void setResponsavelRegistro(String responsavelRegistro) {
    this.responsavelRegistro = responsavelRegistro;
  }

  public String getItemId() {
    // Throws NullPointerException if setDivisaoPK was given null.
    return this.divisaoPK.getCodigo();
  }

  public String getItemLabel() {
    return this.nome;
  }

  @Override
  public String getHashId() {
    // The key-based hash as a decimal string. Two different divisions can produce the same value.
    return String.valueOf(hashCode());
  }

  public Integer getCodigoEntidadeAudesp() {
    return codigoEntidadeAudesp;
  }

  public void setCodigoEntidadeAudesp(Integer codigoEntidadeAudesp) {
    this.codigoEntidadeAudesp = codigoEntidadeAudesp;
  }

  public Entidade getEntidade() {
    return entidade;
  }

  public void setEntidade(Entidade entidade) {
    this.entidade = entidade;
  }

  public List<PermissoesPerfilDivisoes> getPermissoesPerfilDivisaoList() {
    return permissoesPerfilDivisaoList;
  }

  public void setPermissoesPerfilDivisaoList(List<PermissoesPerfilDivisoes> permissoesPerfilDivisaoList) {
    this.permissoesPerfilDivisaoList = permissoesPerfilDivisaoList;
  }

  public String getCodigo() {
    // Refreshes the cached field from the key on every call, so after a key change it returns the
    // new code before any save. With a null key it returns whatever was last loaded or set.
    if (this.divisaoPK != null) {
      codigo = divisaoPK.getCodigo();
    }
    return codigo;
  }

  public void setCodigo(String codigo) {
    this.codigo = codigo;
  }
  
  
}
