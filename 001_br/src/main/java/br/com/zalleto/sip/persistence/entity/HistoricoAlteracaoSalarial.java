/*
 * Maps one salary change in HISTSAL and applies it to a current amount. calculaNovoValor reads the
 * operation, the operation type, valor, criterioResultado, casasDecimais and arredondarDezena. It
 * applies a percentage or an absolute change, then rounds or truncates to casasDecimais, then
 * optionally raises any fraction to the next whole number. The document fields feed
 * getDocumentoDescricao and the Documento accessors. setTipoLegal and setLocalPublicacao keep the
 * writable code columns in step with the read-only associations. Equality and hashing use only the
 * embedded key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "HISTSAL")
@Audited
public class HistoricoAlteracaoSalarial implements Serializable, Documento {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_HISTSAL";
    /**
     * Composite primary key; equals and hashCode depend on it alone, and the String/int
     * constructor builds it from entidade and codhistsal.
     */
    @EmbeddedId
    protected HistsalPK histsalPK;
    /**
     * Stored as text of 1 to 4 characters, not as a number; mes below allows 1 to 2.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    private String mes;
    /**
     * Raw code that getOperacaoType resolves on every call through OperacaoAlteracaoSalarial.get;
     * calculaNovoValor acts on PARA_MAIS, PARA_MENOS and IGUAL.
     */
    @Size(max = 10)
    @Column(name = "OPERACAO")
    private String operacao;
    /**
     * Resolved through TipoOperacaoAlteracaoSalarial.get; calculaNovoValor only tests for
     * PORCENTAGEM, and every other type is applied as an absolute amount.
     */
    @Column(name = "TOPERACAO")
    private Character tipoOperacao;
    /**
     * Read as percentage points when the type is PORCENTAGEM (10 means 10%), otherwise as an
     * amount added, subtracted or used as the new value.
     */
    @Column(name = "VLRHISTSAL")
    private BigDecimal valor;
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;
    @Column(name = "HORA")
    @Temporal(TemporalType.TIME)
    private Date hora;
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;
    @Column(name = "DATAHORADESFEZ")
    @Temporal(TemporalType.TIMESTAMP)
    private Date datahoradesfez;
    /**
     * @see CriterioResultado
     */
    @Column(name = "CRITERIO_RESULTADO")
    private Short criterioResultado;
    /**
     * Scale passed to SIPNumberUtil.round or truncate in calculaNovoValor.
     */
    @Column(name = "CASAS_DECIMAIS")
    private Short casasDecimais;
    /**
     * calculaNovoValor raises the fraction only when this is true; a null column counts as false.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ARREDONDAR_DEZENA")
    private Boolean arredondarDezena;
    @Column(name = "TIPOATO")
    @Enumerated
    private TipoAtoAlteracaoSalarial tipoAto;
    @Size(max = 256)
    @Column(name = "OBS")
    private String obs;
    @Column(name = "DTVIGENCIADOC")
    @Temporal(TemporalType.DATE)
    private Date dtvigenciadoc;
    @Column(name = "ID_ATO_PESSOAL")
    private Integer idAtoPessoal;
    @JoinColumn(name = "USUARIODESFEZ", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuariodesfez;
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario usuario;
    /**
     * TIPOLEGAL is mapped twice: this field writes the column and tipoLegal only reads it.
     * setTipoLegalCodigo changes the column value but not the tipoLegal object already held.
     */
    @Column(name = "TIPOLEGAL", nullable = false)
    private Integer tipoLegalCodigo;
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;
    /**
     * Same double mapping as TIPOLEGAL; setLocalPublicacao copies the code here, while
     * setLocalPublicacaoCodigo leaves localPublicacao untouched.
     */
    @Column(name = "LOCAL_PUBLICACAO")
    private Integer localPublicacaoCodigo;
    @JoinColumn(name = "LOCAL_PUBLICACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private LocalPublicacao localPublicacao;
    /**
     * CascadeType.ALL carries persist, merge and remove from this record to its SalarioAlterado
     * rows; the owning side is their historicoAlteracaoSalarial field.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "historicoAlteracaoSalarial", fetch = FetchType.LAZY)
    private List<SalarioAlterado> histsalSalsList;

    public HistoricoAlteracaoSalarial() {
    }

    public HistoricoAlteracaoSalarial(HistsalPK histsalPK) {
        this.histsalPK = histsalPK;
    }

    public HistoricoAlteracaoSalarial(HistsalPK histsalPK, String ano, String mes) {
        this.histsalPK = histsalPK;
        this.ano = ano;
        this.mes = mes;
    }

    public HistoricoAlteracaoSalarial(String entidade, int codhistsal) {
        this.histsalPK = new HistsalPK(entidade, codhistsal);
    }

    public HistsalPK getHistsalPK() {
        return histsalPK;
    }

    public void setHistsalPK(HistsalPK histsalPK) {
        this.histsalPK = histsalPK;
    }

    /**
     * Example: valor 10, PORCENTAGEM, PARA_MAIS, valorAtual 1500 gives 1500 × 1.1 = 1650.0, then
     * 1650.00 at two decimals. An absolute PARA_MENOS of 200 gives 1300. A percentage with any
     * other operation throws Exception.
     */
    public BigDecimal calculaNovoValor(BigDecimal valorAtual) throws Exception {
        BigDecimal value = null;

        if (TipoOperacaoAlteracaoSalarial.PORCENTAGEM.equals(getTipoOperacaoType())) {
            // BigDecimal.divide without a MathContext throws ArithmeticException when the quotient
            // has no exact decimal form; dividing by NUMERO_100 turns 10 into 0.1.
            BigDecimal porcentagem = getValor().divide(SIPNumberUtil.NUMERO_100);
            if (OperacaoAlteracaoSalarial.PARA_MAIS.equals(getOperacaoType())) {
                value = valorAtual.multiply(porcentagem.add(BigDecimal.ONE));
            } else if (OperacaoAlteracaoSalarial.PARA_MENOS.equals(getOperacaoType())) {
                value = valorAtual.multiply(BigDecimal.ONE.subtract(porcentagem));
            } else {
                throw new Exception("Operação não suportada: Porcentagem/Igual");
            }
        } else {
            // Switching on a null from getOperacaoType throws NullPointerException.
            switch (getOperacaoType()) {
                case PARA_MAIS:
                    value = valorAtual.add(getValor());
                    break;
                case PARA_MENOS:
                    value = valorAtual.subtract(getValor());
                    break;
                case IGUAL:
                    // The stored decimal is used as is; the rounding or truncation below trims it
                    // to casasDecimais.
                    value = getValor();
                    break;
            }
        }

        // Only ARREDONDAMENTO rounds; any other result of getCriterioResultadoType, including no
        // match, truncates.
        if (CriterioResultado.ARREDONDAMENTO.equals(getCriterioResultadoType())) {
            value = SIPNumberUtil.round(value, getCasasDecimais());

        } else {
            value = SIPNumberUtil.truncate(value, getCasasDecimais());
        }

        if (Boolean.TRUE.equals(getArredondarDezena())) {
            value = arredondaDezena(value);
        }

        return value;
    }

    /**
     * Raises any positive fraction to the next whole number, e.g. 1650.25 → int 1650, fraction
     * 0.25, result 1651.00. Whole values come back unchanged. For -2.5, intValue truncates toward
     * zero to -2, which is greater than -2.5, so the value is returned as is.
     */
    private BigDecimal arredondaDezena(BigDecimal value) {
        final BigDecimal intValue = new BigDecimal(value.intValue());
        final BigDecimal fractionValue = value.subtract(intValue);
        if (SIPNumberUtil.isLeftGreaterThenRight(value, intValue)) {
            return value.subtract(fractionValue).add(BigDecimal.ONE);
        }
        return value;
    }

    /**
     * Builds the description from the lazily mapped tipoLegal plus number and date through
     * DocumentoDescricao.
     */
    public String getDocumentoDescricao() {
        return new DocumentoDescricao(getTipoLegal(), getNumeroDocumento(), getDataDocumento()).getDescricao();
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getOperacao() {
        return operacao;
    }

    public OperacaoAlteracaoSalarial getOperacaoType() {
        return OperacaoAlteracaoSalarial.get(operacao);
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public Character getTipoOperacao() {
        return tipoOperacao;
    }

    public TipoOperacaoAlteracaoSalarial getTipoOperacaoType() {
        return TipoOperacaoAlteracaoSalarial.get(getTipoOperacao());
    }

    public void setTipoOperacao(Character toperacao) {
        this.tipoOperacao = toperacao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal value) {
        this.valor = value;
    }

    @Override
    public Date getData() {
        return data;
    }

    @Override
    public void setData(Date data) {
        this.data = data;
    }

    public Date getHora() {
        return hora;
    }

    public void setHora(Date hora) {
        this.hora = hora;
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

    public Date getDatahoradesfez() {
        return datahoradesfez;
    }

    public void setDatahoradesfez(Date datahoradesfez) {
        this.datahoradesfez = datahoradesfez;
    }

    public Short getCriterioResultado() {
        return criterioResultado;
    }

    public CriterioResultado getCriterioResultadoType() {
        return CriterioResultado.toEntity(criterioResultado);
    }

    public void setCriterioResultado(Short criterioResultado) {
        this.criterioResultado = criterioResultado;
    }

    public TipoAtoAlteracaoSalarial getTipoAto() {
        return tipoAto;
    }

    public void setTipoAto(TipoAtoAlteracaoSalarial tipoAto) {
        this.tipoAto = tipoAto;
    }

    public Short getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(Short casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

    public Boolean getArredondarDezena() {
        return arredondarDezena;
    }

    public void setArredondarDezena(Boolean arredondarDezena) {
        this.arredondarDezena = arredondarDezena;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Date getDtvigenciadoc() {
        return dtvigenciadoc;
    }

    public void setDtvigenciadoc(Date dtvigenciadoc) {
        this.dtvigenciadoc = dtvigenciadoc;
    }

    public Integer getIdAtoPessoal() {
        return idAtoPessoal;
    }

    public void setIdAtoPessoal(Integer idAtoPessoal) {
        this.idAtoPessoal = idAtoPessoal;
    }

    public Usuario getUsuariodesfez() {
        return usuariodesfez;
    }

    public void setUsuariodesfez(Usuario usuariodesfez) {
        this.usuariodesfez = usuariodesfez;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Keeps tipoLegalCodigo in step, since the association itself is neither inserted nor updated;
     * null clears the code.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal tipolegal) {
        this.tipoLegal = tipolegal;
        if (tipolegal != null) {
            this.tipoLegalCodigo = tipolegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
    }

    public Integer getLocalPublicacaoCodigo() {
        return localPublicacaoCodigo;
    }

    public void setLocalPublicacaoCodigo(Integer localPublicacaoCodigo) {
        this.localPublicacaoCodigo = localPublicacaoCodigo;
    }

    public LocalPublicacao getLocalPublicacao() {
        return localPublicacao;
    }

    public void setLocalPublicacao(LocalPublicacao localPublicacao) {
        this.localPublicacao = localPublicacao;
        if (localPublicacao != null) {
            this.localPublicacaoCodigo = localPublicacao.getCodigo();
        } else {
            this.localPublicacaoCodigo = null;
        }
    }

    public List<SalarioAlterado> getHistsalSalsList() {
        return histsalSalsList;
    }

    public void setHistsalSalsList(List<SalarioAlterado> histsalSalsList) {
        this.histsalSalsList = histsalSalsList;
    }

    /**
     * Hash comes only from the key, so an instance without a key hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (histsalPK != null ? histsalPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances that both lack a key compare equal. instanceof also accepts subclasses of this
     * entity.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HistoricoAlteracaoSalarial)) {
            return false;
        }
        HistoricoAlteracaoSalarial other = (HistoricoAlteracaoSalarial) object;
        if ((this.histsalPK == null && other.histsalPK != null) || (this.histsalPK != null && !this.histsalPK.equals(other.histsalPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Histsal[ histsalPK=" + histsalPK + " ]";
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    /**
     * Year and number without year are both derived from numeroDocumento by SIPUtil rather than
     * stored.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }
}
