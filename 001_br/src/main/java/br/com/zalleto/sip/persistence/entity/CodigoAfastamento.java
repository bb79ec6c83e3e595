/*
 * JPA entity for the SEFIPREDUZIDO table, identified by a composite SefipReduzidoPK built from an
 * entidade and a numeric codigo. Besides name and SEFIP entry/exit codes it holds day limits,
 * Boolean abatement and control flags, codes for several reporting schemes, and an owned list of
 * FaixaPagamentoBeneficio rows. Two column pairs are mapped twice: CAUSA and
 * TIPO_MOVIMENTO_ESOCIAL are written only through the scalar field, and their association reads
 * the same column read-only. Equality, hashing and getHashId all come from the key, so the key
 * should be fixed before instances enter hash-based collections.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;

import java.io.Serializable;
import java.util.List;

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
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SEFIPREDUZIDO")
@Audited
public class CodigoAfastamento implements Serializable, GenericEntity {

    /**
     * Lists every code of one entidade by comparing the key's entidade component with :entidadeId.
     */
    public static final String QUERY_FIND_POR_ENTIDADE = "SELECT r FROM CodigoAfastamento r WHERE r.sefipReduzidoPK.entidade = :entidadeId";

    public static final String QUERY_FIND_ALL = "SELECT r FROM CodigoAfastamento r ";

    /**
     * Matches nome anywhere in the text, since :nome is wrapped in % on both sides. The coalesce
     * makes a null :entidadeId compare the column with itself, so the search then spans all
     * entidades; e.g. nome LIC with entidadeId null returns every row whose name contains LIC.
     */
    public static final String FIND_BY_NOME_ENTIDADE = "SELECT r FROM CodigoAfastamento r WHERE r.nome LIKE '%' || :nome || '%' AND "
            + " r.sefipReduzidoPK.entidade = coalesce(:entidadeId, r.sefipReduzidoPK.entidade)";

    private static final long serialVersionUID = 1L;

    /**
     * Its value drives hashCode, equals, getHashId and the DOES_EXIST_BY_PK query.
     */
    @EmbeddedId
    protected SefipReduzidoPK sefipReduzidoPK;

    /**
     * Exposed to the filter framework under the label Nome with the COMECE condition; Bean
     * Validation rejects names over 60 characters before writing.
     */
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    @Size(max = 2)
    @Column(name = "SEFIPENT")
    private String sefipEntrada;

    @Size(max = 2)
    @Column(name = "SEFIPSAI")
    private String sefipSaida;

    @Column(name = "DIAS")
    private Short dias;

    @Column(name = "DIAS_LIMITE")
    private Short diasLimite; //limite em dias para lançar dias afastados

    @Enumerated
    @Column(name = "TIPO_LIMITE")
    private SefipReduzidoTipoLimite tipoLimite; //tipo do motivo que o limite do dias afastados

    /**
     * This and the other Boolean flags are converted by the custom Hibernate type BooleanTypeSip
     * instead of the default boolean mapping.
     */
    @Column(name = "ABATE_TEMPOSERVICO")
    @Type(type = "BooleanTypeSip")
    private Boolean abateTempoServico;//abate para contagem de tempo de serviço

    @Column(name = "ABATE_LICENCAPREMIO")
    @Type(type = "BooleanTypeSip")
    private Boolean abateLicencaPremio;//abate para contagem de licenca premio

    @Column(name = "ABATE_FERIAS")
    @Type(type = "BooleanTypeSip")
    private Boolean abateFerias;//abate para contagem de férias

    /**
     * Writable side of the CAUSA column; the causa association reads the same column but is
     * excluded from inserts and updates, so only this code reaches the database.
     */
    @Column(name = "CAUSA", length = 2)
    private String causaCodigo;

    /**
     * Also stored by ordinal, so the order of SituacaoLotacaoAudesp constants is part of the
     * stored data.
     */
    @Column(name = "CODIGO_AUDESP")
    @Enumerated
    private SituacaoLotacaoAudesp codigoAudesp;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SITUACAO_TCMGO", referencedColumnName = "ID")
    private CodigoAfastamentoSituacaoTcmgo situacaoTcmgo;

    /**
     * Loaded eagerly with every CodigoAfastamento. setCausa keeps causaCodigo in step; assigning
     * causaCodigo directly leaves this object as it was until the entity is reloaded.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "CAUSA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Causa causa;

    /**
     * The stored TIPO_MOVIMENTO_ESOCIAL value comes from this id, because the association below
     * maps the same column read-only; to change it, set this field.
     */
    @Column(name = "TIPO_MOVIMENTO_ESOCIAL")
    private Integer tipoMovimentoESocialId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPO_MOVIMENTO_ESOCIAL", referencedColumnName = "ID", insertable = false, updatable = false)
    private TipoMovimentoESocial tipoMovimentoESocial;

    @Column(name = "TIPO_ONUS_CESSAO")
    private Integer tipoOnusCessao;

    @Column(name = "FAIXAS_PAGAMENTO_BENEFICIO")
    @Type(type = "BooleanTypeSip")
    private Boolean faixasPagamentoBeneficio;

    @Column(name = "GATILHO_GRADE_SUBSTITUICAO")
    @Type(type = "BooleanTypeSip")
    private Boolean gatilhogradeSubstituicao;

    @Column(name = "VERIFICA_FREQUENCIA")
    @Type(type = "BooleanTypeSip")
    private Boolean verificaFrequencia;

    /**
     * Holds only the code of a TipoAfastamentoTceMg; the typed value is rebuilt in
     * getTipoAfastamentoTceMgBy.
     */
    @Size(max = 2)
    @Column(name = "TIPO_TCEMG")
    private String tipoAfastamentoTceMg;

    /**
     * Owned by the afastamento field of FaixaPagamentoBeneficio; every operation cascades to the
     * list, and elements removed from it are deleted as orphans.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "afastamento", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<FaixaPagamentoBeneficio> faixaPagamentoBeneficioList;

    /**
     * Starts with an empty key so its fields can be filled through getSefipReduzidoPK() without a
     * null check.
     */
    public CodigoAfastamento() {
        this.sefipReduzidoPK = new SefipReduzidoPK();
    }

    public CodigoAfastamento(SefipReduzidoPK sefipReduzidoPK) {
        this.sefipReduzidoPK = sefipReduzidoPK;
    }

    /**
     * Builds the key from entidade and the numeric codigo.
     */
    public CodigoAfastamento(String entidade, int codigo) {
        this.sefipReduzidoPK = new SefipReduzidoPK(entidade, codigo);
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSefipSaida() {
        return sefipSaida;
    }

    public void setSefipSaida(String sefipsai) {
        this.sefipSaida = sefipsai;
    }

    public String getSefipEntrada() {
        return sefipEntrada;
    }

    public void setSefipEntrada(String sefipent) {
        this.sefipEntrada = sefipent;
    }

    public Short getDias() {
        return dias;
    }

    public void setDias(Short dias) {
        this.dias = dias;
    }

    public SefipReduzidoPK getSefipReduzidoPK() {
        return sefipReduzidoPK;
    }

    public void setSefipReduzidoPK(SefipReduzidoPK sefipReduzidoPK) {
        this.sefipReduzidoPK = sefipReduzidoPK;
    }

    public Short getDiasLimite() {
        return diasLimite;
    }

    public void setDiasLimite(Short diasLimite) {
        this.diasLimite = diasLimite;
    }

    public SefipReduzidoTipoLimite getTipoLimite() {
        return tipoLimite;
    }

    public void setTipoLimite(SefipReduzidoTipoLimite tipoLimite) {
        this.tipoLimite = tipoLimite;
    }

    public Boolean getAbateTempoServico() {
        return abateTempoServico;
    }

    public void setAbateTempoServico(Boolean abateTempoServico) {
        this.abateTempoServico = abateTempoServico;
    }

    public Boolean getAbateLicencaPremio() {
        return abateLicencaPremio;
    }

    public void setAbateLicencaPremio(Boolean abateLicencaPremio) {
        this.abateLicencaPremio = abateLicencaPremio;
    }

    public Boolean getAbateFerias() {
        return abateFerias;
    }

    public void setAbateFerias(Boolean abateFerias) {
        this.abateFerias = abateFerias;
    }

    public List<FaixaPagamentoBeneficio> getFaixaPagamentoBeneficioList() {
        return faixaPagamentoBeneficioList;
    }

    public void setFaixaPagamentoBeneficioList(List<FaixaPagamentoBeneficio> faixaPagamentoBeneficioList) {
        this.faixaPagamentoBeneficioList = faixaPagamentoBeneficioList;
    }

    /**
     * Hash is the key's hash, or 0 when the key is null; replacing the key changes it, which
     * strands an instance already stored in a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sefipReduzidoPK != null ? sefipReduzidoPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances are equal when their keys are equal or both keys are null; a null or
     * non-CodigoAfastamento argument fails the instanceof test.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CodigoAfastamento)) {
            return false;
        }
        CodigoAfastamento other = (CodigoAfastamento) object;
        if ((this.sefipReduzidoPK == null && other.sefipReduzidoPK != null) || (this.sefipReduzidoPK != null && !this.sefipReduzidoPK.equals(other.sefipReduzidoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sefipreduzido[ sefipreduzidoPK=" + sefipReduzidoPK + " ]";
    }

    public String getCausaCodigo() {
        return causaCodigo;
    }

    public void setCausaCodigo(String causaCodigo) {
        this.causaCodigo = causaCodigo;
    }

    public Causa getCausa() {
        return causa;
    }

    /**
     * Copies the causa's codigo into causaCodigo, or clears it for null, because only causaCodigo
     * is written to CAUSA.
     */
    public void setCausa(Causa causa) {
        if (causa != null) {
            this.causaCodigo = causa.getCodigo();
        } else {
            this.causaCodigo = null;
        }
        this.causa = causa;
    }

    /**
     * Decimal form of hashCode: a key hashing to 42 gives "42", a null key gives "0"; distinct
     * keys with equal hashes share a HashId.
     */
    @Override
    public String getHashId() {
        return String.valueOf(this.hashCode());
    }

    public SituacaoLotacaoAudesp getCodigoAudesp() {
        return codigoAudesp;
    }

    public void setCodigoAudesp(SituacaoLotacaoAudesp codigoAudesp) {
        this.codigoAudesp = codigoAudesp;
    }

    public Integer getTipoMovimentoESocialId() {
        return tipoMovimentoESocialId;
    }

    public void setTipoMovimentoESocialId(Integer tipoMovimentoESocialId) {
        this.tipoMovimentoESocialId = tipoMovimentoESocialId;
    }

    public TipoMovimentoESocial getTipoMovimentoESocial() {
        return tipoMovimentoESocial;
    }

    public void setTipoMovimentoESocial(TipoMovimentoESocial tipoMovimentoESocial) {
        this.tipoMovimentoESocial = tipoMovimentoESocial;
    }

    public Integer getTipoOnusCessao() {
        return tipoOnusCessao;
    }

    public void setTipoOnusCessao(Integer tipoOnusCessao) {
        this.tipoOnusCessao = tipoOnusCessao;
    }

    public Boolean getFaixasPagamentoBeneficio() {
        return faixasPagamentoBeneficio;
    }

    public void setFaixasPagamentoBeneficio(Boolean faixasPagamentoBeneficio) {
        this.faixasPagamentoBeneficio = faixasPagamentoBeneficio;
    }

    public Boolean getGatilhogradeSubstituicao() {
        return gatilhogradeSubstituicao;
    }

    public void setGatilhogradeSubstituicao(Boolean gatilhogradeSubstituicao) {
        this.gatilhogradeSubstituicao = gatilhogradeSubstituicao;
    }

    public Boolean getVerificaFrequencia() {
        return verificaFrequencia;
    }

    public void setVerificaFrequencia(Boolean verificaFrequencia) {
        this.verificaFrequencia = verificaFrequencia;
    }

    /**
     * The stored code and ano are both handed to TipoAfastamentoTceMg.of, which builds the typed
     * value.
     */
    public TipoAfastamentoTceMg getTipoAfastamentoTceMgBy(Integer ano) {
        return TipoAfastamentoTceMg.of(this.tipoAfastamentoTceMg, ano);
    }

    /**
     * Stores the constant's code; null clears the column.
     */
    public void setTipoAfastamentoTceMg(TipoAfastamentoTceMg tipoAfastamentoTceMg) {
        if (tipoAfastamentoTceMg == null) {
            this.tipoAfastamentoTceMg = null;
        } else {
            this.tipoAfastamentoTceMg = tipoAfastamentoTceMg.getCodigo();
        }

    }

    public static class CodigoAfastamentoSql {

        /**
         * Counts rows whose whole embedded key equals :pk; as that is the primary key, the result
         * is 0 or 1 and serves as an existence test.
         */
        public static final String DOES_EXIST_BY_PK
                = " SELECT COUNT(c.sefipReduzidoPK.entidade) "
                + " FROM CodigoAfastamento c "
                + " WHERE c.sefipReduzidoPK = :pk ";

    }

}
