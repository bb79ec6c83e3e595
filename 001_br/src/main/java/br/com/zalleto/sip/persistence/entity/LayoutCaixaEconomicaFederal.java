/*
 * Maps each row of LAYOUTCAIXAFED to a JPA entity, one per three-character EMPRESA value, and
 * implements LayoutBancario through the entidade accessors. It keeps the settings the other layout
 * entities also map (AVISAFAVO, CAMARACOMP, MSGAVISO, VERSAOLAYOUT, NUMSEQ). On top of those it
 * carries a larger set of short text codes, four flags converted through the custom Hibernate type
 * BooleanTypeSip, and one Integer. Several Java names differ from their column names, so the
 * @Column name, not the field name, decides which column is used; versaoLote has no explicit name
 * and follows its field.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.LayoutBancario;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "LAYOUTCAIXAFED")
@Audited
public class LayoutCaixaEconomicaFederal implements Serializable, LayoutBancario {

    /**
     * Kept constant so that serialized instances stay compatible across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Assigned key with no generator: a caller must set entidade before persisting, and the
     * unique, non-null three-character column allows one row per value.
     */
    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;
    /**
     * Named avisaFavorecido here but avisaFavo in LayoutBrasil, so code reading this flag from
     * several layouts cannot rely on a single getter name.
     */
    @Column(name = "AVISAFAVO")
    @Type(type = "BooleanTypeSip")
    private Boolean avisaFavorecido;
    @Column(name = "CAMARACOMP", length = 3)
    private String camaraCompensacao;
    @Column(name = "MSGAVISO", length = 40)
    private String msgAviso;
    @Column(name = "VERSAOLAYOUT", length = 3)
    private String versaoLayout;
    @Column(name = "NUMSEQ", length = 6)
    private String numeroSequencia;
    /**
     * The field is idServico while the column is IDSERVIDO; renaming the field is harmless, but
     * editing the column name would bind the mapping to a different column.
     */
    @Column(name = "IDSERVIDO", length = 15)
    private String idServico;
    @Column(name = "PAR_TRANSMISSAO", length = 2)
    private String parametroTransmissao;
    /**
     * One-character codes stored as any string; which characters are valid is decided by the code
     * that reads them, not here.
     */
    @Column(name = "TIPO_LAYOUT", length = 1)
    private String tipoLayout;
    @Column(name = "TIPO_ARQUIVO", length = 1)
    private String tipoArquivo;
    /**
     * The entity enforces no relation between these SIEMD columns and the gerarSiemd flag; each
     * one is set and stored independently.
     */
    @Column(name = "SEQ_SIEMD", length = 2)
    private String sequenciaSiemd;
    @Column(name = "TIPO_COMPROMISSO", length = 2)
    private String tipoCompromisso;
    @Column(name = "COD_COMPROMISSO", length = 4)
    private String codigoCompromisso;
    /**
     * Plain six-character text; the entity does no parsing, so its format rests entirely on
     * callers.
     */
    @Column(name = "MESANO_SIEMD", length = 6)
    private String mesAnoSiemd;
    /**
     * Converted through BooleanTypeSip and held as a wrapper, so null must be checked before
     * unboxing.
     */
    @Column(name = "ANALISADOR_INTERMEDIARIO")
    @Type(type = "BooleanTypeSip")
    private Boolean analisadorIntermediario;
    @Column(name = "TIPO_MOVIM", length = 1)
    private String tipoMovimento;
    @Column(name = "NOME_COM_SEQUENCIAL")
    @Type(type = "BooleanTypeSip")
    private Boolean nomeComSequencial;
    @Column(name = "GERAR_SIEMD")
    @Type(type = "BooleanTypeSip")
    private Boolean gerarSiemd;
    /**
     * Unlike the other settings this is an Integer with no length; the wrapper type lets it stay
     * null when unset.
     */
    @Column(name = "MODELOLAYOUT_240")
    private Integer modeloLayout240;
    /**
     * No name attribute, so the column name is derived from the field name; renaming versaoLote
     * would point it at a different column.
     */
    @Column(length = 3)
    private String versaoLote;


    public String getCodigoCompromisso() {
        return codigoCompromisso;
    }

    /**
     * @param codCompromisso the codCompromisso to set
     */
    public void setCodigoCompromisso(String codCompromisso) {
        this.codigoCompromisso = codCompromisso;
    }

    /**
     * Returns the value mapped to column IDSERVIDO.
     */
    public String getIdServico() {
        return idServico;
    }

    /**
     * @param idservido the idservido to set
     */
    public void setIdServico(String idservido) {
        this.idServico = idservido;
    }

    public String getMesAnoSiemd() {
        return mesAnoSiemd;
    }

    /**
     * @param mesanoSiemd the mesanoSiemd to set
     */
    public void setMesAnoSiemd(String mesanoSiemd) {
        this.mesAnoSiemd = mesanoSiemd;
    }

    public Integer getModeloLayout240() {
        return modeloLayout240;
    }

    /**
     * @param modelolayout240 the modelolayout240 to set
     */
    public void setModeloLayout240(Integer modelolayout240) {
        this.modeloLayout240 = modelolayout240;
    }

    public String getParametroTransmissao() {
        return parametroTransmissao;
    }

    /**
     * @param parTransmissao the parTransmissao to set
     */
    public void setParametroTransmissao(String parTransmissao) {
        this.parametroTransmissao = parTransmissao;
    }

    public String getSequenciaSiemd() {
        return sequenciaSiemd;
    }

    /**
     * @param seqSiemd the seqSiemd to set
     */
    public void setSequenciaSiemd(String seqSiemd) {
        this.sequenciaSiemd = seqSiemd;
    }

    /**
     * @return the tipoArquivo
     */
    public String getTipoArquivo() {
        return tipoArquivo;
    }

    /**
     * @param tipoArquivo the tipoArquivo to set
     */
    public void setTipoArquivo(String tipoArquivo) {
        this.tipoArquivo = tipoArquivo;
    }

    /**
     * @return the tipoCompromisso
     */
    public String getTipoCompromisso() {
        return tipoCompromisso;
    }

    /**
     * @param tipoCompromisso the tipoCompromisso to set
     */
    public void setTipoCompromisso(String tipoCompromisso) {
        this.tipoCompromisso = tipoCompromisso;
    }

    /**
     * @return the tipoLayout
     */
    public String getTipoLayout() {
        return tipoLayout;
    }

    /**
     * @param tipoLayout the tipoLayout to set
     */
    public void setTipoLayout(String tipoLayout) {
        this.tipoLayout = tipoLayout;
    }

    /**
     * Returns the value stored in column TIPO_MOVIM.
     */
    public String getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(String tipoMovim) {
        this.tipoMovimento = tipoMovim;
    }

    public String getVersaoLote() {
        return versaoLote;
    }

    public void setVersaoLote(String versaolote) {
        this.versaoLote = versaolote;
    }

    /**
     * Satisfies LayoutBancario by returning the primary-key field, so generic code can find this
     * layout's row by entidade.
     */
    @Override
    public String getEntidade() {
        return entidade;
    }

    /**
     * Altering the identifier of an instance Hibernate already manages is rejected at flush, so
     * assign it only on instances that are not yet persisted.
     */
    @Override
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Boolean getAvisaFavorecido() {
        return avisaFavorecido;
    }

    public void setAvisaFavorecido(Boolean avisaFavo) {
        this.avisaFavorecido = avisaFavo;
    }

    public String getCamaraCompensacao() {
        return camaraCompensacao;
    }

    public void setCamaraCompensacao(String camaraCompensacao) {
        this.camaraCompensacao = camaraCompensacao;
    }

    public String getMsgAviso() {
        return msgAviso;
    }

    public void setMsgAviso(String msgAviso) {
        this.msgAviso = msgAviso;
    }

    public String getNumeroSequencia() {
        return numeroSequencia;
    }

    public void setNumeroSequencia(String numeroSequencia) {
        this.numeroSequencia = numeroSequencia;
    }

    public String getVersaoLayout() {
        return versaoLayout;
    }

    public void setVersaoLayout(String versaoLayout) {
        this.versaoLayout = versaoLayout;
    }

    /**
     * Returns the wrapper exactly as stored, so a null value passes through unchanged.
     */
    public Boolean getAnalisadorIntermediario() {
        return analisadorIntermediario;
    }

    public void setAnalisadorIntermediario(Boolean analisadorIntermediario) {
        this.analisadorIntermediario = analisadorIntermediario;
    }

    public Boolean getGerarSiemd() {
        return gerarSiemd;
    }

    public void setGerarSiemd(Boolean gerarSiemd) {
        this.gerarSiemd = gerarSiemd;
    }

    public Boolean getNomeComSequencial() {
        return nomeComSequencial;
    }

    public void setNomeComSequencial(Boolean nomeComSequencial) {
        this.nomeComSequencial = nomeComSequencial;
    }
}
