/*
 * JPA entity for the HISTTRAB_SALARIO table, keyed by a composite of company, registration, salary
 * reference and item. The key columns are shared with read-only join columns for the worker and
 * the salary. Because of that, setTrabalhador and setSalario copy the related entities' codes into
 * the embedded key, and the other association setters copy codes into writable columns. The JPQL
 * constants load, project, number and select rows by worker or by expired validity. The Documento
 * methods work off numeroDocumento and dataDocumento.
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

import org.hibernate.annotations.Type;

@Entity
@Table(name = "HISTTRAB_SALARIO")
@Audited
public class HistoricoTrabalhadorSalario implements Serializable, Documento {

    private static final long serialVersionUID = 1L;
    /**
     * Inner fetch joins on trabalhador and salario drop rows that lack either one, while the
     * optional associations use left joins. All the lazy associations come back loaded in one
     * query, newest inclusion first.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT h "
            + "FROM HistoricoTrabalhadorSalario h "
            + "JOIN FETCH h.trabalhador "
            + "JOIN FETCH h.salario "
            + "LEFT JOIN FETCH h.tipoLegal "
            + "LEFT JOIN FETCH h.evento "
            + "LEFT JOIN FETCH h.salarioAnterior "
            + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "order by h.dataHoraInclusao desc";

    /**
     * Selecting paths through h.tipoLegal and h.salario makes implicit inner joins under JPQL
     * rules, so rows with no legal document type are left out of this projection. Rows come oldest
     * first, with ties ordered by item.
     */
    public static final String FIND_BY_TRABALHADOR_TO_WS = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSalarioWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, "
            + "h.numeroDocumento, "
            + "h.dataDocumento, "
            + "h.observacao, "
            + "h.salario.salarioPK.codigo, "
            + "h.salario.nome, "
            + "h.salario.valor) "
            + "FROM HistoricoTrabalhadorSalario h "
            + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorSalarioPK.item";
    /**
     * Returns one more than the worker's highest item, and coalesce makes it 1 when the worker has
     * no rows. For example, existing items 1, 2 and 5 give 6.
     */
    public static final String GET_NEXT_ITEM = "select coalesce(max(h.historicoTrabalhadorSalarioPK.item), 0) + 1"
            + " from HistoricoTrabalhadorSalario h"
            + " where h.trabalhador.trabalhadorPK = :trabalhadorPK ";
    /**
     * Returns only the keys, newest inclusion first, so a caller wanting the latest row reads the
     * first result.
     */
    public static final String FIND_LAST_BY_TRABALHADOR = "select h.historicoTrabalhadorSalarioPK "
            + "from HistoricoTrabalhadorSalario h "
            + "where h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "order by h.dataHoraInclusao desc";

    /**
     * The explicit null test is needed because in SQL a null flag compared with false is unknown,
     * not true. With only "= false", rows whose flag was never set would be skipped.
     */
    public static final String FIND_BY_DATA_TERMINO = "SELECT h FROM HistoricoTrabalhadorSalario h "
            + "where h.dataFinalVigencia < :hoje "
            + "and ("
            + "(h.retornoAutomaticoExecutado = false) "
            + "or "
            + "(h.retornoAutomaticoExecutado is null)"
            + ")";

    /**
     * EMPRESA, REGISTRO and REFSAL in this key are the same columns the read-only join columns
     * below use, so the key is the only path by which they are written.
     */
    @EmbeddedId
    protected HistoricoTrabalhadorSalarioPK historicoTrabalhadorSalarioPK;
    @Column(name = "DHTRANSF")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraTransferencia;
    /**
     * Mapped as DATE, so any time part of the value is not kept, unlike the TIMESTAMP fields.
     */
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;
    @Column(name = "DHINCLUSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraInclusao;
    @Column(name = "DHALTERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraAlteracao;
    @Column(name = "DATAINICIO_VIGENCIA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataInicioVigencia;
    /**
     * FIND_BY_DATA_TERMINO compares this value against its :hoje parameter.
     */
    @Column(name = "DATAFINAL_VIGENCIA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataFinalVigencia;
    @Lob
    @Size(max = 2147483647)
    @Column(name = "OBS")
    private String observacao;
    @JoinColumn(name = "USUARIO_INCLUSAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioInclusao;
    @JoinColumn(name = "USUARIO_ALTERACAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioAlteracao;
    /**
     * Read-only join, so REGISTRO and EMPRESA are written only through the key. setTrabalhador
     * keeps the two in step.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * Read-only view of TIPOLEGAL; tipoLegalCodigo below is the writable mapping of the same
     * column, and setTipoLegal updates both.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;
    /**
     * Writable mapping of ANTERIOR. The salarioAnterior association reads the same column,
     * together with EMPRESA from the key.
     */
    @Size(min = 1, max = 10)
    @Column(name = "ANTERIOR")
    private String salarioAnteriorCodigo;
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "ANTERIOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Salario salarioAnterior;
    /**
     * REFSAL is part of the key, so changing the salary changes this row's identity (see
     * setSalario).
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REFSAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Salario salario;

    /**
     * A null value is treated as not yet executed by FIND_BY_DATA_TERMINO.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "RETORNO_AUTOMATICO_EXECUTADO")
    private Boolean retornoAutomaticoExecutado;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    /**
     * Writable mapping of EVENTO, which the evento association reads without writing.
     */
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    /**
     * Starts with an empty key so setTrabalhador and setSalario can write into it without a null
     * check.
     */
    public HistoricoTrabalhadorSalario() {
        this.historicoTrabalhadorSalarioPK = new HistoricoTrabalhadorSalarioPK();
    }

    /**
     * The key is taken as given. setTrabalhador and setSalario dereference it, so passing null
     * makes them throw.
     */
    public HistoricoTrabalhadorSalario(HistoricoTrabalhadorSalarioPK histtrabSalarioPK) {
        this.historicoTrabalhadorSalarioPK = histtrabSalarioPK;
    }

    public HistoricoTrabalhadorSalario(String entidade, String registro, String refsal, short item) {
        this.historicoTrabalhadorSalarioPK = new HistoricoTrabalhadorSalarioPK(entidade, registro, refsal, item);
    }

    public HistoricoTrabalhadorSalarioPK getHistoricoTrabalhadorSalarioPK() {
        return historicoTrabalhadorSalarioPK;
    }

    public void setHistoricoTrabalhadorSalarioPK(HistoricoTrabalhadorSalarioPK histtrabSalarioPK) {
        this.historicoTrabalhadorSalarioPK = histtrabSalarioPK;
    }

    public Date getDataHoraTransferencia() {
        return dataHoraTransferencia;
    }

    public void setDataHoraTransferencia(Date dhtransf) {
        this.dataHoraTransferencia = dhtransf;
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

    public Date getDataHoraInclusao() {
        return dataHoraInclusao;
    }

    public void setDataHoraInclusao(Date dhinclusao) {
        this.dataHoraInclusao = dhinclusao;
    }

    public Date getDataHoraAlteracao() {
        return dataHoraAlteracao;
    }

    public void setDataHoraAlteracao(Date dhalteracao) {
        this.dataHoraAlteracao = dhalteracao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Usuario getUsuarioInclusao() {
        return usuarioInclusao;
    }

    public void setUsuarioInclusao(Usuario usuarioInclusao) {
        this.usuarioInclusao = usuarioInclusao;
    }

    public Usuario getUsuarioAlteracao() {
        return usuarioAlteracao;
    }

    public void setUsuarioAlteracao(Usuario usuarioAlteracao) {
        this.usuarioAlteracao = usuarioAlteracao;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies registro and entidade from the worker's key into this row's key, or clears both when
     * the worker is null. Because entidade is the EMPRESA column, this also decides which company
     * the salary, previous salary and event joins resolve in.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (trabalhador == null) {
            this.historicoTrabalhadorSalarioPK.setRegistro(null);
            this.historicoTrabalhadorSalarioPK.setEntidade(null);
        } else {
            this.historicoTrabalhadorSalarioPK.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
            this.historicoTrabalhadorSalarioPK.setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
        }
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Sets the writable code column from the association first, so the stored TIPOLEGAL matches
     * the object, or is null when the type is cleared.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        if (tipoLegal != null) {
            this.tipoLegalCodigo = tipoLegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipoLegal = tipoLegal;
    }

    public Salario getSalario() {
        return salario;
    }

    /**
     * Writes the salary code into the key's refsal. The hash code derives from the key, so do not
     * call this while the entity sits in a hashed collection.
     */
    public void setSalario(Salario salario) {
        this.salario = salario;
        if (salario == null) {
            this.historicoTrabalhadorSalarioPK.setRefsal(null);
        } else {
            this.historicoTrabalhadorSalarioPK.setRefsal(salario.getSalarioPK().getCodigo());
        }
    }

    public Salario getSalarioAnterior() {
        return salarioAnterior;
    }

    /**
     * Keeps salarioAnteriorCodigo, the column actually written, in step with the association; null
     * clears it.
     */
    public void setSalarioAnterior(Salario salarioAnterior) {
        this.salarioAnterior = salarioAnterior;
        if (salarioAnterior == null) {
            this.salarioAnteriorCodigo = null;
        } else {
            this.salarioAnteriorCodigo = salarioAnterior.getSalarioPK().getCodigo();
        }
    }

    /**
     * Derived from the key alone, and 0 when the key is null.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (historicoTrabalhadorSalarioPK != null ? historicoTrabalhadorSalarioPK.hashCode() : 0);
        return hash;
    }

    /**
     * Uses instanceof, so subclass instances compare by key as well.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HistoricoTrabalhadorSalario)) {
            return false;
        }
        HistoricoTrabalhadorSalario other = (HistoricoTrabalhadorSalario) object;
        // Unequal when exactly this key is null or the keys differ. Two entities whose keys are
        // both null count as equal.
        if ((this.historicoTrabalhadorSalarioPK == null && other.historicoTrabalhadorSalarioPK != null) || (this.historicoTrabalhadorSalarioPK != null && !this.historicoTrabalhadorSalarioPK.equals(other.historicoTrabalhadorSalarioPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.HisttrabSalario[ histtrabSalarioPK=" + historicoTrabalhadorSalarioPK + " ]";
    }

    public String getSalarioAnteriorCodigo() {
        return salarioAnteriorCodigo;
    }

    /**
     * Writes the code column only. A salarioAnterior already loaded keeps pointing at the old
     * salary until it is reloaded.
     */
    public void setSalarioAnteriorCodigo(String salarioAnteriorCodigo) {
        this.salarioAnteriorCodigo = salarioAnteriorCodigo;
    }

    public Date getDataInicioVigencia() {
        return dataInicioVigencia;
    }

    public void setDataInicioVigencia(Date dataInicioVigencia) {
        this.dataInicioVigencia = dataInicioVigencia;
    }

    public Date getDataFinalVigencia() {
        return dataFinalVigencia;
    }

    public void setDataFinalVigencia(Date dataTerminoVigencia) {
        this.dataFinalVigencia = dataTerminoVigencia;
    }

    public Boolean getRetornoAutomaticoExecutado() {
        return retornoAutomaticoExecutado;
    }

    public void setRetornoAutomaticoExecutado(Boolean retornoAutomaticoExecutado) {
        this.retornoAutomaticoExecutado = retornoAutomaticoExecutado;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Sets the writable EVENTO code from the event's key before the association, and clears it for
     * null.
     */
    public void setEvento(Evento evento) {
        if (evento != null) {
            this.eventoCodigo = evento.getEventoPK().getCodigo();
        } else {
            this.eventoCodigo = null;
        }
        this.evento = evento;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    /**
     * Changes the column only, not an already loaded evento.
     */
    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    /**
     * Reads the code through the association, not the tipoLegalCodigo field. It returns null
     * whenever tipoLegal is unset, and may initialise a lazy proxy.
     */
    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegal != null ? tipoLegal.getCodigo() : null;
    }

    /**
     * The year is extracted from numeroDocumento by SIPUtil, as is the number without the year
     * below.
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
     * The generic Documento date is the document date, in both directions.
     */
    @Override
    public Date getData() {
        return getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        setDataDocumento(value);
    }

}
