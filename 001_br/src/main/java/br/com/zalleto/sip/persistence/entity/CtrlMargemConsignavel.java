/*
 * Persists one consignable-margin record per authentication code: a calculation base, a
 * percentage, a margin, the total already consigned and the available amount for a worker, user
 * and reference. Foreign-key columns are written through plain code fields, while the matching
 * @ManyToOne associations are read-only views of those same columns. The association setters copy
 * the keys into the code fields so the two stay consistent. A transient personalised discount is
 * applied only when the available amount is read, and marking the record verified stamps the
 * verification time.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "CTRL_MARGEM_CONSIGNAVEL")
@Audited
public class CtrlMargemConsignavel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Binds :codigoAutenticacao; autenticacao is the primary key, so this matches at most one row.
     */
    public final static String FIND_BY_AUTENTICACAO = "SELECT m FROM CtrlMargemConsignavel m WHERE m.autenticacao = :codigoAutenticacao";
    /**
     * Bind :trabalhador as a Trabalhador entity and :referenciaCodigo as the Integer code. Rows
     * come newest first by datahora, so the first result is the latest record for that worker and
     * reference.
     */
    public final static String FIND_BY_TRABALHADOR_REFERENCIA = "SELECT m FROM CtrlMargemConsignavel m WHERE m.trabalhador = :trabalhador AND m.referenciaCodigo = :referenciaCodigo ORDER BY m.datahora DESC";
    /**
     * Primary key, 1 to 16 characters. equals and hashCode use it alone, so changing it after the
     * instance is in a hash-based collection makes it unfindable there.
     */
    @FilterConfig(label = "Autenticação")
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 16)
    @Column(name = "AUTENTICACAO")
    private String autenticacao;
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATAHORA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date datahora;
    /**
     * These money amounts are stored as given; no method here derives one from another.
     */
    @Column(name = "BASECALCULO")
    private Double basecalculo;
    @Column(name = "PORCENTAGEM")
    private Double porcentagem;
    @Column(name = "MARGEM_CONSIGNAVEL")
    private Double margemConsignavel;
    @Column(name = "TOTAL_CONSIGNADO")
    private Double totalConsignado;
    @Column(name = "DISPONIVEL")
    private Double disponivel;
    /**
     * Writable USUARIO column. JPA writes this field, not the usuario association, which reads the
     * same column with insertable and updatable false.
     */
    @NotNull
    @Column(name = "USUARIO")
    private Integer usuarioCodigo;
    @ManyToOne
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Usuario usuario;
    @Type(type = "BooleanTypeSip")
    @Column(name = "VERIFICADA")
    private Boolean verificada;
    /**
     * Has no setter of its own and changes only through setVerificada. With annotations on fields
     * JPA uses field access, so loading a row fills it directly without restamping.
     */
    @Column(name = "DATAHORA_VERIFICACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraVerificacao;
    /**
     * EMPRESA and REGISTRO together form the worker key. These strings are what gets written, and
     * setTrabalhador keeps them in step with the association.
     */
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    /**
     * Read-only view of EMPRESA and REGISTRO. The select query matches :param against matricula,
     * registro and lowercased nome, keeping only situacao '1' workers of :entidadeCodigo.
     */
    @FilterConfig(label = "Trabalhador", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @ManyToOne
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador trabalhador;
    /**
     * setReferenciaCodigo changes only this code and leaves the referencia field as it was.
     */
    @NotNull
    @Column(name = "REFERENCIA")
    private Integer referenciaCodigo;
    @ManyToOne
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Referencia referencia;
    /**
     * Never read from or written to the table, so it must be set again on each loaded instance
     * before getDisponivel is read.
     */
    @Transient
    private Double descontoPersonalizado;

    public CtrlMargemConsignavel() {
    }

    public String getAutenticacao() {
        return autenticacao;
    }

    public void setAutenticacao(String autenticacao) {
        this.autenticacao = autenticacao;
    }

    public Date getDatahora() {
        return datahora;
    }

    public void setDatahora(Date datahora) {
        this.datahora = datahora;
    }

    public Double getBasecalculo() {
        return basecalculo;
    }

    public void setBasecalculo(Double basecalculo) {
        this.basecalculo = basecalculo;
    }

    public Double getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(Double porcentagem) {
        this.porcentagem = porcentagem;
    }

    public Double getMargemConsignavel() {
        return margemConsignavel;
    }

    public void setMargemConsignavel(Double margemConsignavel) {
        this.margemConsignavel = margemConsignavel;
    }

    public Double getTotalConsignado() {
        return totalConsignado;
    }

    public void setTotalConsignado(Double totalConsignado) {
        this.totalConsignado = totalConsignado;
    }

    /**
     * With no discount, returns the stored amount. Otherwise it subtracts the discount and floors
     * the result at zero: disponivel 500 with discount 120 gives 380.0, while discount 500 or 600
     * gives 0.0 because the test is strictly greater. The stored field itself is never changed.
     */
    public Double getDisponivel() {
        if (descontoPersonalizado == null) {
            return disponivel;
        } else {
            return disponivel > descontoPersonalizado ? disponivel - descontoPersonalizado : 0;
        }
    }

    public void setDisponivel(Double disponivel) {
        this.disponivel = disponivel;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        // Only usuarioCodigo is written, so the user's code is copied there; null clears both
        // fields.
        if (usuario != null) {
            this.usuarioCodigo = usuario.getCodigo();
        } else {
            this.usuarioCodigo = null;
        }
        this.usuario = usuario;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        // Takes registro and entidade from the worker's composite key so the written columns match
        // the association; null clears both.
        if (trabalhador != null) {
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
            this.entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
        } else {
            this.registro = null;
            this.entidadeCodigo = null;
        }
        this.trabalhador = trabalhador;
    }

    public final Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public final void setReferenciaCodigo(Integer referenciaCodigo) {
        this.referenciaCodigo = referenciaCodigo;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        if (referencia != null) {
            this.referenciaCodigo = referencia.getCodigo();
        } else {
            this.referenciaCodigo = null;
        }
        this.referencia = referencia;
    }

    public Boolean getVerificada() {
        return verificada;
    }

    public void setVerificada(Boolean verificada) {
        // true stamps the current time as a java.sql.Timestamp and false clears it. Each true call
        // restamps, so the time moves forward.
        this.verificada = verificada;
        this.dataHoraVerificacao = verificada ? new Timestamp(GregorianCalendar.getInstance().getTime().getTime()) : null;
    }

    public Date getDataHoraVerificacao() {
        return dataHoraVerificacao;
    }

    public void setDescontoPersonalizado(Double descontoPersonalizado) {
        this.descontoPersonalizado = descontoPersonalizado;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (autenticacao != null ? autenticacao.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two records whose autenticacao are both null compare equal.
        if (!(object instanceof CtrlMargemConsignavel)) {
            return false;
        }
        CtrlMargemConsignavel other = (CtrlMargemConsignavel) object;
        if ((this.autenticacao == null && other.autenticacao != null) || (this.autenticacao != null && !this.autenticacao.equals(other.autenticacao))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CtrlMargemConsignavel[ autenticacao=" + autenticacao + " ]";
    }
}
