/*
 * JPA entity for the HISTTRAB_SALARIO_INICIAL table, with the same columns and associations as
 * HistoricoTrabalhadorSalario. Here the setters are plain assignments. Setting an association
 * never writes its code or key column, so the embedded key and tipoLegalCodigo must be filled in
 * explicitly. The key starts out null, and equality and hashing rest entirely on it. The Documento
 * methods read numeroDocumento and dataDocumento directly.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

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

@Table(name = "HISTTRAB_SALARIO_INICIAL")
@Entity
@Audited
public class HistoricoTrabalhadorSalarioInicial implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Same projection as in HistoricoTrabalhadorSalario, over this table. The implicit inner join
     * through h.tipoLegal leaves out rows without a legal type.
     */
    public static final String FIND_BY_TRABALHADOR_TO_WS = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSalarioWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, "
            + "h.numeroDocumento, "
            + "h.dataDocumento, "
            + "h.observacao, "
            + "h.salario.salarioPK.codigo, "
            + "h.salario.nome, "
            + "h.salario.valor) "
            + "FROM HistoricoTrabalhadorSalarioInicial h "
            + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorSalarioInicialPK.item";
    /**
     * Null until set, since the no-argument constructor does not create it.
     */
    @EmbeddedId
    protected HistoricoTrabalhadorSalarioInicialPK historicoTrabalhadorSalarioInicialPK;
    @Column(name = "DHTRANSF")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraTransferencia;
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;

    /**
     * Read-only, so TIPOLEGAL is written only through tipoLegalCodigo.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;

    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;
    @Column(name = "DHINCLUSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraInclusao;
    @Column(name = "DHALTERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraAlteracao;
    @Lob
    @Size(max = 2147483647)
    @Column(name = "OBS")
    private String observacao;
    /**
     * Writable mapping of ANTERIOR, which the salarioAnterior association only reads.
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
     * REFSAL and REGISTRO below are read-only here, so the key has to carry those values for them
     * to be stored.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REFSAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Salario salario;
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    @JoinColumn(name = "USUARIO_INCLUSAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioInclusao;
    @JoinColumn(name = "USUARIO_ALTERACAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioAlteracao;

    /**
     * Leaves the key null; a caller must set it before persisting or comparing by key.
     */
    public HistoricoTrabalhadorSalarioInicial() {
    }

    public HistoricoTrabalhadorSalarioInicialPK getHistoricoTrabalhadorSalarioInicialPK() {
        return historicoTrabalhadorSalarioInicialPK;
    }

    public void setHistoricoTrabalhadorSalarioInicialPK(HistoricoTrabalhadorSalarioInicialPK histtrabSalarioInicialPK) {
        this.historicoTrabalhadorSalarioInicialPK = histtrabSalarioInicialPK;
    }

    public Date getDataHoraTransferencia() {
        return dataHoraTransferencia;
    }

    public void setDataHoraTransferencia(Date dataHoraTransferencia) {
        this.dataHoraTransferencia = dataHoraTransferencia;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    /**
     * The only way to write the TIPOLEGAL column; setTipoLegal does not touch it.
     */
    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    public Date getDataHoraInclusao() {
        return dataHoraInclusao;
    }

    public void setDataHoraInclusao(Date dataHoraInclusao) {
        this.dataHoraInclusao = dataHoraInclusao;
    }

    public Date getDataHoraAlteracao() {
        return dataHoraAlteracao;
    }

    public void setDataHoraAlteracao(Date dataHoraAlteracao) {
        this.dataHoraAlteracao = dataHoraAlteracao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getSalarioAnteriorCodigo() {
        return salarioAnteriorCodigo;
    }

    public void setSalarioAnteriorCodigo(String salarioAnteriorCodigo) {
        this.salarioAnteriorCodigo = salarioAnteriorCodigo;
    }

    public Salario getSalarioAnterior() {
        return salarioAnterior;
    }

    /**
     * Does not update salarioAnteriorCodigo, so the stored ANTERIOR changes only through
     * setSalarioAnteriorCodigo.
     */
    public void setSalarioAnterior(Salario salarioAnterior) {
        this.salarioAnterior = salarioAnterior;
    }

    public Salario getSalario() {
        return salario;
    }

    /**
     * Does not copy the salary code into the key's refsal.
     */
    public void setSalario(Salario salario) {
        this.salario = salario;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Does not copy registro or entidade into the key.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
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

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return this.tipoLegal;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        // Assigns only the association; tipoLegalCodigo keeps its earlier value.
        this.tipoLegal = value;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        // Returns the stored column field, not the association's code, so the two can differ after
        // setTipoLegal.
        return this.tipoLegalCodigo;
    }

    @Override
    public String getNumeroDocumento() {
        return this.numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String value) {
        this.numeroDocumento = value;
    }

    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(this.numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(this.numeroDocumento);
    }

    /**
     * The generic Documento date maps to dataDocumento in both directions.
     */
    @Override
    public Date getData() {
        return dataDocumento;
    }

    @Override
    public void setData(Date value) {
        this.dataDocumento = value;
    }

    /**
     * Requires the exact same class, so an instance of a subclass never equals one of this class.
     * Otherwise equality is by key, and two null keys are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HistoricoTrabalhadorSalarioInicial that = (HistoricoTrabalhadorSalarioInicial) o;
        return Objects.equals(historicoTrabalhadorSalarioInicialPK, that.historicoTrabalhadorSalarioInicialPK);
    }

    /**
     * With a null key, Objects.hash gives 31 (31 * 1 + 0), so all key-less instances share one
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(historicoTrabalhadorSalarioInicialPK);
    }
}
