/*
 * Maps PONTO_FACULTATIVO_NOMINAL, a per-worker entry for an optional-workday date with that
 * worker's own start and end times. Rows are keyed by company code, worker registration and date
 * through PontoFacultativoNominalPK. The key fields are the writable columns; the trabalhador and
 * pontoFacultativo associations reuse them read-only, and their setters copy registro or data from
 * the related entity. The class annotations configure a filter screen: a parameterized query over
 * worker fields and the date, plus parameter definitions whose auto-complete lists are scoped by
 * :entidadeCodigo. equals, hashCode, getPK and withRegistro are all built around the same three
 * key fields.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * In the filter query each $P clause ties a parameter id declared below to the worker or record
 * path it filters, after the selected body's rows (:entidadeCodigo). The selected root is
 * aliased pn as rootEntityAlias states.
 */
@Entity
@Table(name = "PONTO_FACULTATIVO_NOMINAL")
@IdClass(value = PontoFacultativoNominalPK.class)
@FilterConfigType(autoFilter = true,
        rootEntityAlias = "pn",
        query = "select $R{[pn.registro], [pn]} "
                + "from PontoFacultativoNominal pn "
                + "left join fetch pn.trabalhador tr "
                + "left join fetch pn.pontoFacultativo pf "
                + "where pn.entidadeCodigo = :entidadeCodigo "
                + "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
                + "AND $P{[matricula],[tr.matricula],[:matricula]} "
                + "AND $P{[contrato],[tr.contrato],[:contrato]} "
                + "AND $P{[nome],[tr.nome],[:nome]} "
                + "AND $P{[cargo],[tr.cargoAtual],[:cargo]} "
                + "AND $P{[jornada],[tr.jornada],[:jornada]} "
                + "AND $P{[divisao],[tr.divisao],[:divisao]}"
                + "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} "
                + "AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} "
                + "AND $P{[unidade],[tr.unidade],[:unidade]} "
                + "AND $P{[data], [pn.data], [:data]} ",
        displayField = 6)
@FilterConfigParameters(
        {
            // Auto-complete lists only return rows of :entidadeCodigo. Jornada matches by exact
            // code when the typed text has three characters or fewer, so 12 finds code 12. Longer
            // text matches code-plus-name containing it, or a nickname starting with it when it
            // begins with #, so #ABC finds a nickname starting with ABC. Cargo, Divisao,
            // Subdivisao and LocalTrabalho match code-plus-name anywhere, ignoring case, with
            // Cargo sorted by name. Unidade matches by name and only units whose ano is the
            // current year.
            @FilterConfigParameter(fieldClass = Date.class, id = "data", label = "Data",  inputType = FilterInputType.CALENDAR, order = 1),
            @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 2),
            @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 3),
            @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT, order = 4),
            @FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
                    + "\tand (("
                    + "\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
                    + "\t\tor ((length(cast(:param as text)) > 3) and "
                    + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
                    + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
                    + "\t\t))"),
            @FilterConfigParameter(fieldClass = Cargo.class, id = "cargo", label = "Cargo", inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT c FROM Cargo c "
                    + "WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
            @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT d FROM Divisao d "
                    + "WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
            @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT s FROM Subdivisao s "
                    + "WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
            @FilterConfigParameter(fieldClass = Unidade.class, id = "unidade", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, order = 5,
                    query = "SELECT u FROM Unidade u "
                    + "WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo "
                    + "AND YEAR(CURRENT_DATE) = u.ano"),
            @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, order = 6,
                    query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') "
                    + "AND l.localTrabalhoPK.entidade = :entidadeCodigo")
        }
)
@Audited
public class PontoFacultativoNominal implements Serializable {

    private static final long serialVersionUID = 1L;
    
    
    // Same text as the query in the FilterConfigType annotation; the two are separate strings, so
    // editing one leaves the other unchanged.
    public static final String QUERY = "select $R{[pn.registro], [pn]} "
            + "from PontoFacultativoNominal pn "
            + "left join fetch pn.trabalhador tr "
            + "left join fetch pn.pontoFacultativo pf "
            + "where 1=1 "
            + "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[tr.matricula],[:matricula]} "
            + "AND $P{[contrato],[tr.contrato],[:contrato]} "
            + "AND $P{[nome],[tr.nome],[:nome]} "
            + "AND $P{[cargo],[tr.cargoAtual],[:cargo]} "
            + "AND $P{[jornada],[tr.jornada],[:jornada]} "
            + "AND $P{[divisao],[tr.divisao],[:divisao]}"
            + "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} "
            + "AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} "
            + "AND $P{[unidade],[tr.unidade],[:unidade]} "
            + "AND $P{[data], [pn.data], [:data]} ";

    // One of the three @Id fields that must match PontoFacultativoNominalPK. It is also the shared
    // EMPRESA column of both associations, and neither association setter fills it, so it must be
    // set directly.
    @Id
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    // One to six characters; this field writes REGISTRO, while the trabalhador join over the same
    // column is read-only.
    @Id
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    // Kept at DATE precision; also the DATA column through which pontoFacultativo is joined.
    @Id
    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Size(max = 5)
    @Column(name = "PERIODOINICIAL")
    private String periodoInicial;

    @Size(max = 5)
    @Column(name = "PERIODOFINAL")
    private String periodoFinal;

    // Read-only join over EMPRESA and REGISTRO, so which worker is linked is decided by
    // entidadeCodigo and registro.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;
    
    // Read-only join over EMPRESA and DATA, and the target of PontoFacultativo's mappedBy list.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "DATA", referencedColumnName = "DATA", insertable = false, updatable = false)
    })
    private PontoFacultativo pontoFacultativo;

    // No-argument constructor, as JPA requires; all fields start null.
    public PontoFacultativoNominal() {
    }

    // Leaves both associations null; only the key fields and times are set.
    public PontoFacultativoNominal(String entidadeCodigo, String registro, Date data, String periodoInicial, String periodoFinal) {
        super();
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.data = data;
        this.periodoInicial = periodoInicial;
        this.periodoFinal = periodoFinal;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    // Copies the worker's registration into the key, and null clears it. entidadeCodigo is not
    // copied, so it must already match the worker's company.
    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador == null) {
            this.registro = null;
        } else {
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
        }
        this.trabalhador = trabalhador;
    }

    public PontoFacultativo getPontoFacultativo() {
        return pontoFacultativo;
    }

    // Copies the day's date into the key, and null clears it; as with the worker, entidadeCodigo
    // must already match.
    public void setPontoFacultativo(PontoFacultativo pontoFacultativo) {
        if (pontoFacultativo == null) {
            this.data = null;
        } else {
            this.data = pontoFacultativo.getPontofacultativoPK().getData();
        }
        this.pontoFacultativo = pontoFacultativo;
    }

    public String getPeriodoInicial() {
        return periodoInicial;
    }

    public void setPeriodoInicial(String periodoInicial) {
        this.periodoInicial = periodoInicial;
    }

    public String getPeriodoFinal() {
        return periodoFinal;
    }

    public void setPeriodoFinal(String periodoFinal) {
        this.periodoFinal = periodoFinal;
    }

    // Each step computes result = 31 * result + field hash, with null counting as 0. With all
    // three fields null this gives ((1*31)*31)*31 = 29791.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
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
        // Comparing getClass rejects subclass instances even when all key fields are equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PontoFacultativoNominal other = (PontoFacultativoNominal) obj;
        // Each key field is compared null-safely, so two instances with all three fields null are
        // equal.
        if (data == null) {
            if (other.data != null) {
                return false;
            }
        } else if (!data.equals(other.data)) {
            return false;
        }
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        if (registro == null) {
            if (other.registro != null) {
                return false;
            }
        } else if (!registro.equals(other.registro)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PontoFacultativoNominal [entidadeCodigo=" + entidadeCodigo + ", registro=" + registro + ", data=" + data + "]";
    }
    
    // Builds a new key object from the current field values on each call.
    public PontoFacultativoNominalPK getPK() {
        return new PontoFacultativoNominalPK(entidadeCodigo, registro, data);
    }

    // Returns a new instance with another registration, keeping company, date and both times.
    // Associations are not carried over, and the original is not changed.
    public PontoFacultativoNominal withRegistro(String registro) {
        return new PontoFacultativoNominal(this.entidadeCodigo, registro, this.data, periodoInicial, periodoFinal);
    }
}
