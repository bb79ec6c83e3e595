/*
 * Maps one row of table SUBSTITUICAO, which pairs a substituted Trabalhador and Cargo with a
 * substitute Trabalhador and Cargo over a period and carries the legal-document data required by
 * Documento. Each reference is mapped twice: a lazy read-only @ManyToOne association and a plain
 * column field that shares its join column and is the one JPA actually writes. The association
 * setters copy keys into those column fields, so the stored foreign keys change only through the
 * column fields or those setters. The Filter annotations on fields configure the search filter
 * built for this type, and the JPQL constants are the lookups for this entity.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The field-level FilterConfig, FilterConfigSelect and FilterConfigJoin annotations below are the
 * settings this filter configuration reads for this root type.
 */
@FilterConfigType(rootQueryType = Substituicao.class, autoFilter = true)
@Entity
@Table(name = "SUBSTITUICAO")
@Audited
public class Substituicao implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_SUBSTITUICAO";

    /**
     * JOIN FETCH loads the lazy trabalhadorSubstituto in the same query, and DISTINCT keeps the
     * fetch join from repeating a Substituicao; both :entidade and :registro must be bound because
     * they form the Trabalhador composite key.
     */
    public static final String FIND_BY_TRABALHADOR_SUBSTITUTO = "SELECT DISTINCT su FROM Substituicao su "
            + "JOIN FETCH su.trabalhadorSubstituto "
            + "WHERE su.trabalhadorSubstituto.trabalhadorPK.entidade = :entidade AND su.trabalhadorSubstituto.trabalhadorPK.registro = :registro";

    /**
     * Same lookup as FIND_BY_TRABALHADOR_SUBSTITUTO, but it matches and fetches
     * trabalhadorSubstituido.
     */
    public static final String FIND_BY_TRABALHADOR_SUBSTITUIDO = "SELECT DISTINCT su FROM Substituicao su "
            + "JOIN FETCH su.trabalhadorSubstituido "
            + "WHERE su.trabalhadorSubstituido.trabalhadorPK.entidade = :entidade AND su.trabalhadorSubstituido.trabalhadorPK.registro = :registro";

    /**
     * Returns a boolean that is true when at least one row has ID_EVENTUAIS equal to
     * :eventualCodigo; with no matching rows COUNT is 0, so the result is false.
     */
    public static final String EXISTS_EVENTUAIS = "SELECT CASE WHEN COALESCE(COUNT(su.eventualCodigo), 0) > 0 "
            + "THEN true ELSE false END FROM Substituicao su "
            + "WHERE su.eventualCodigo = :eventualCodigo";

    @NotNull
    @Basic(optional = false)
    @Id
    @Column(name = "ID")
    private Integer id;

    /**
     * Read-only association: insertable and updatable are false, so the EMPRESA_CARGO_SUBSTITUIDO
     * and CODIGO_CARGO_SUBSTITUIDO values come from the two column fields below, not from this
     * object.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_CARGO_SUBSTITUIDO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO_CARGO_SUBSTITUIDO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargoSubstituido;

    /**
     * Writable copy of CODIGO_CARGO_SUBSTITUIDO; setCargoSubstituido and setTrabalhadorSubstituido
     * both overwrite it.
     */
    @FilterConfig(label = "Cargo Substituído", condition = FilterCondition.COMECE)
    @NotNull
    @Column(name = "CODIGO_CARGO_SUBSTITUIDO")
    private String codigoCargoSubstituido;

    /**
     * No association setter copies this column, so it changes only through
     * setEntidadeCargoSubstituido.
     */
    @NotNull
    @Column(name = "EMPRESA_CARGO_SUBSTITUIDO")
    private String entidadeCargoSubstituido;

    /**
     * Read-only counterpart of cargoSubstituido for the substitute side; the stored keys live in
     * codigoCargoSubstituto and entidadeCargoSubstituto.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_CARGO_SUBSTITUTO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO_CARGO_SUBSTITUTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargoSubstituto;

    @FilterConfig(label = "Cargo Substituto", condition = FilterCondition.COMECE)
    @NotNull
    @Column(name = "CODIGO_CARGO_SUBSTITUTO")
    private String codigoCargoSubstituto;

    @NotNull
    @Column(name = "EMPRESA_CARGO_SUBSTITUTO")
    private String entidadeCargoSubstituto;

    /**
     * The auto-complete finds Trabalhador rows whose matricula, registro and lowercased nome,
     * concatenated, contain the typed text, limited to situacao '1' and to the :entidadeCodigo
     * entity; order 2 places it after the registro filter.
     */
    @FilterConfig(label = "Trabalhador Substituído", condition = FilterCondition.IGUAL, blockCondition = true, inputType = FilterInputType.AUTO_COMPLETE, order = 2)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t "
            + "WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) "
            + "LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_TRAB_SUBSTITUIDO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_TRAB_SUBSTITUIDO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhadorSubstituido;

    /**
     * Writable copy of REGISTRO_TRAB_SUBSTITUIDO, filled by setTrabalhadorSubstituido or by its
     * own setter.
     */
    @FilterConfig(label = "Registro Substituído", condition = FilterCondition.COMECE, order = 1)
    @NotNull
    @Column(name = "REGISTRO_TRAB_SUBSTITUIDO")
    private String registroTrabalhadorSubstituido;

    /**
     * setTrabalhadorSubstituido copies only the registro, so this entity column must be set
     * separately.
     */
    @NotNull
    @Column(name = "EMPRESA_TRAB_SUBSTITUIDO")
    private String entidadeTrabalhadorSubstituido;

    /**
     * Same auto-complete as the substituted worker, for the substitute side; order 4 puts it after
     * Registro Substituto at order 3.
     */
    @FilterConfig(label = "Trabalhador Substituto", condition = FilterCondition.IGUAL, blockCondition = true, inputType = FilterInputType.AUTO_COMPLETE, order = 4)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t "
            + "WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) "
            + "LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_TRAB_SUBSTITUTO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_TRAB_SUBSTITUTO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhadorSubstituto;

    @FilterConfig(label = "Registro Substituto", condition = FilterCondition.COMECE, order = 3)
    @NotNull
    @Column(name = "REGISTRO_TRAB_SUBSTITUTO")
    private String registroTrabalhadorSubstituto;

    @NotNull
    @Column(name = "EMPRESA_TRAB_SUBSTITUTO")
    private String entidadeTrabalhadorSubstituto;

    /**
     * Read-only association; TIPOLEGAL is written through tipoLegalCodigo, which has no setter of
     * its own and changes only through setTipoLegal.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;

    /**
     * Writable ID_EVENTUAIS value that EXISTS_EVENTUAIS counts; setEventual keeps it aligned with
     * eventual.
     */
    @Column(name = "ID_EVENTUAIS")
    private Integer eventualCodigo;

    @JoinColumn(name = "ID_EVENTUAIS", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Eventuais eventual;

    /**
     * Read-only association; ID_HISTTRABCARGO is written only through
     * codigoHistoricoTrabalhadorCargo.
     */
    @JoinColumn(name = "ID_HISTTRABCARGO", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private HistoricoTrabalhadorCargo historicoTrabalhadorCargo;

    @Column(name = "ID_HISTTRABCARGO")
    private Integer codigoHistoricoTrabalhadorCargo;

    /**
     * Holds the document number from which getAnoDocumento and getNumDocSemAno derive their
     * values; the column allows 16 characters.
     */
    @Basic(optional = false)
    @Column(name = "NUMDOC", length = 16)
    private String numeroDocumento;

    @Basic(optional = false)
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;

    /**
     * The filter compares this date by equality, so it matches only substitutions starting on
     * exactly the chosen day.
     */
    @FilterConfig(label = "Período Início", condition = FilterCondition.IGUAL, inputType = FilterInputType.CALENDAR)
    @NotNull
    @Basic(optional = false)
    @Temporal(TemporalType.DATE)
    @Column(name = "PERIODO_INICIO")
    private Date periodoInicio;

    @FilterConfig(label = "Período Término", condition = FilterCondition.IGUAL, inputType = FilterInputType.CALENDAR)
    @NotNull
    @Basic(optional = false)
    @Temporal(TemporalType.DATE)
    @Column(name = "PERIODO_TERMINO")
    private Date periodoTermino;

    /**
     * Bean Validation rejects a motivo longer than 250 characters before it reaches the column.
     */
    @Size(max = 250)
    @Column(name = "MOTIVO")
    private String motivo;

    /**
     * No-argument constructor that JPA needs to instantiate the entity.
     */
    public Substituicao() {
    }

    public Substituicao(Integer id) {
        this.id = id;
    }

    public Substituicao(Integer id, String numeroDocumento, Date dataDocumento,
            Date periodoInicio, Date periodoTermino) {
        this.id = id;
        this.numeroDocumento = numeroDocumento;
        this.dataDocumento = dataDocumento;
        this.periodoInicio = periodoInicio;
        this.periodoTermino = periodoTermino;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getPeriodoInicio() {
        return periodoInicio;
    }

    public void setPeriodoInicio(Date periodoInicio) {
        this.periodoInicio = periodoInicio;
    }

    public Date getPeriodoTermino() {
        return periodoTermino;
    }

    public void setPeriodoTermino(Date periodoTermino) {
        this.periodoTermino = periodoTermino;
    }

    public Cargo getCargoSubstituido() {
        return cargoSubstituido;
    }

    /**
     * Copies the cargo's codigo into the stored column, and null clears it.
     * setTrabalhadorSubstituido also writes this column, so whichever of the two runs last decides
     * the stored code. Neither copies the cargo's EMPRESA.
     */
    public void setCargoSubstituido(Cargo cargoSubstituido) {
        if (cargoSubstituido != null) {
            this.codigoCargoSubstituido = cargoSubstituido.getCargoPK().getCodigo();
        } else {
            this.codigoCargoSubstituido = null;
        }
        this.cargoSubstituido = cargoSubstituido;
    }

    public Cargo getCargoSubstituto() {
        return cargoSubstituto;
    }

    /**
     * Same key copying as setCargoSubstituido, for the substitute cargo column.
     */
    public void setCargoSubstituto(Cargo cargoSubstituto) {
        if (cargoSubstituto != null) {
            this.codigoCargoSubstituto = cargoSubstituto.getCargoPK().getCodigo();
        } else {
            this.codigoCargoSubstituto = null;
        }
        this.cargoSubstituto = cargoSubstituto;
    }

    public Trabalhador getTrabalhadorSubstituido() {
        return trabalhadorSubstituido;
    }

    /**
     * Copies the worker's registro and current cargo code, so assigning a worker also replaces any
     * cargo code set earlier. The cargoSubstituido object is not changed, so it can disagree with
     * the column until it is reloaded. Null clears both columns.
     */
    public void setTrabalhadorSubstituido(Trabalhador trabalhadorSubstituido) {
        if (trabalhadorSubstituido != null) {
            this.registroTrabalhadorSubstituido = trabalhadorSubstituido.getTrabalhadorPK().getRegistro();
            this.codigoCargoSubstituido = trabalhadorSubstituido.getCargoAtualCodigo();
        } else {
            this.registroTrabalhadorSubstituido = null;
            this.codigoCargoSubstituido = null;
        }

        this.trabalhadorSubstituido = trabalhadorSubstituido;
    }

    public Trabalhador getTrabalhadorSubstituto() {
        return trabalhadorSubstituto;
    }

    /**
     * Mirrors setTrabalhadorSubstituido for the substitute side, writing
     * registroTrabalhadorSubstituto and codigoCargoSubstituto.
     */
    public void setTrabalhadorSubstituto(Trabalhador trabalhadorSubstituto) {
        if (trabalhadorSubstituto != null) {
            this.registroTrabalhadorSubstituto = trabalhadorSubstituto.getTrabalhadorPK().getRegistro();
            this.codigoCargoSubstituto = trabalhadorSubstituto.getCargoAtualCodigo();
        } else {
            this.registroTrabalhadorSubstituto = null;
            this.codigoCargoSubstituto = null;
        }

        this.trabalhadorSubstituto = trabalhadorSubstituto;
    }

    /**
     * Never returns null: when no association is loaded it stores and returns an empty Eventuais.
     * That placeholder leaves eventualCodigo untouched, and because the join column is read-only
     * it does not change ID_EVENTUAIS. Check getEventualCodigo to tell whether a value is really
     * linked.
     */
    public Eventuais getEventual() {
        if (this.eventual == null) {
            this.eventual = new Eventuais();
        }
        return this.eventual;
    }

    /**
     * Para definir o atributo eventual pela tela, devemos usar este método para
     * que o atributo relacionado eventualCodigo seja setado também.
     *
     * @param eventualId
     */
    public void setEventual(Eventuais eventualId) {
        // Null also clears eventualCodigo, so the stored ID_EVENTUAIS becomes null.
        if (eventualId != null) {
            this.eventualCodigo = eventualId.getCodigo();
        } else {
            this.eventualCodigo = null;
        }
        this.eventual = eventualId;
    }

    /**
     * Like getEventual, this returns an empty placeholder instead of null and leaves
     * codigoHistoricoTrabalhadorCargo unchanged.
     */
    public HistoricoTrabalhadorCargo getHistoricoTrabalhadorCargo() {
        if (this.historicoTrabalhadorCargo == null) {
            this.historicoTrabalhadorCargo = new HistoricoTrabalhadorCargo();
        }

        return this.historicoTrabalhadorCargo;
    }

    /**
     * Unlike the other association setters, this one does not copy the id into
     * codigoHistoricoTrabalhadorCargo, so call setCodigoHistoricoTrabalhadorCargo to change the
     * stored column.
     */
    public void setHistoricoTrabalhadorCargo(HistoricoTrabalhadorCargo historicoItem) {
        this.historicoTrabalhadorCargo = historicoItem;
    }

    /**
     * The hash depends only on id: null gives 31*1+0 = 31, and id 5 gives 31+5 = 36. Setting the
     * id after the object is put in a hash-based collection leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    /**
     * Identity is the id alone; instanceof accepts subclasses, and two instances that both have a
     * null id compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Substituicao)) {
            return false;
        }
        Substituicao other = (Substituicao) obj;
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so it never touches the lazy associations.
        return "Substituicao [id=" + this.id + "]";
    }

    public Integer getEventualCodigo() {
        return eventualCodigo;
    }

    /**
     * Writes ID_EVENTUAIS directly without updating the eventual object, which keeps its old value
     * until it is reloaded.
     */
    public void setEventualCodigo(Integer eventualCodigo) {
        this.eventualCodigo = eventualCodigo;
    }

    public String getRegistroTrabalhadorSubstituido() {
        return registroTrabalhadorSubstituido;
    }

    /**
     * Column-only setter; trabalhadorSubstituido is not updated.
     */
    public void setRegistroTrabalhadorSubstituido(String registroTrabalhadorSubstituido) {
        this.registroTrabalhadorSubstituido = registroTrabalhadorSubstituido;
    }

    public String getRegistroTrabalhadorSubstituto() {
        return registroTrabalhadorSubstituto;
    }

    public void setRegistroTrabalhadorSubstituto(String registroTrabalhadorSubstituto) {
        this.registroTrabalhadorSubstituto = registroTrabalhadorSubstituto;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Copies the type's codigo into tipoLegalCodigo, which is the only way that column is written;
     * null clears it.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        if (value != null) {
            this.tipoLegalCodigo = value.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipoLegal = value;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String value) {
        this.numeroDocumento = value;
    }

    /**
     * Derived on every call from numeroDocumento by SIPUtil and never stored.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(this.numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(this.numeroDocumento);
    }

    /**
     * Documento's data maps to DATADOC through dataDocumento.
     */
    @Override
    public Date getData() {
        return dataDocumento;
    }

    @Override
    public void setData(Date value) {
        this.dataDocumento = value;
    }

    public String getEntidadeTrabalhadorSubstituto() {
        return entidadeTrabalhadorSubstituto;
    }

    public void setEntidadeTrabalhadorSubstituto(String entidadeTrabalhadorSubstituto) {
        this.entidadeTrabalhadorSubstituto = entidadeTrabalhadorSubstituto;
    }

    public String getCodigoCargoSubstituido() {
        return codigoCargoSubstituido;
    }

    /**
     * Column-only setter; a later setCargoSubstituido or setTrabalhadorSubstituido call overwrites
     * it.
     */
    public void setCodigoCargoSubstituido(String codigoCargoSubstituido) {
        this.codigoCargoSubstituido = codigoCargoSubstituido;
    }

    public String getCodigoCargoSubstituto() {
        return codigoCargoSubstituto;
    }

    public void setCodigoCargoSubstituto(String codigoCargoSubstituto) {
        this.codigoCargoSubstituto = codigoCargoSubstituto;
    }

    public String getEntidadeCargoSubstituido() {
        return entidadeCargoSubstituido;
    }

    public void setEntidadeCargoSubstituido(String entidadeCargoSubstituido) {
        this.entidadeCargoSubstituido = entidadeCargoSubstituido;
    }

    public String getEntidadeCargoSubstituto() {
        return entidadeCargoSubstituto;
    }

    public void setEntidadeCargoSubstituto(String entidadeCargoSubstituto) {
        this.entidadeCargoSubstituto = entidadeCargoSubstituto;
    }

    public String getEntidadeTrabalhadorSubstituido() {
        return entidadeTrabalhadorSubstituido;
    }

    public void setEntidadeTrabalhadorSubstituido(String entidadeTrabalhadorSubstituido) {
        this.entidadeTrabalhadorSubstituido = entidadeTrabalhadorSubstituido;
    }

    public Integer getCodigoHistoricoTrabalhadorCargo() {
        return codigoHistoricoTrabalhadorCargo;
    }

    /**
     * This is the only way the stored ID_HISTTRABCARGO changes.
     */
    public void setCodigoHistoricoTrabalhadorCargo(Integer codigoHistoricoTrabalhadorCargo) {
        this.codigoHistoricoTrabalhadorCargo = codigoHistoricoTrabalhadorCargo;
    }

}
