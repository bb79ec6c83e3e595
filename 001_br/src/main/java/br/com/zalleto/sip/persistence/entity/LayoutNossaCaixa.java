/*
 * Maps each row of LAYOUTNOSSACAIXA to a JPA entity, one per three-character EMPRESA value,
 * implementing LayoutBancario via the entidade accessors. Besides the settings it shares in form
 * with the other layouts, it carries a two-character MODALICONTA code, five 46-character message
 * columns, and single-character TIPO_ARQUIVO and TIPO_MOVIM codes. Two flags are converted through
 * the custom Hibernate type BooleanTypeSip; every other value is text stored exactly as set.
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
@Table(name = "LAYOUTNOSSACAIXA")
@Audited
public class LayoutNossaCaixa implements Serializable, LayoutBancario {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned key with no generator; it must be set before persisting and left unchanged once the
     * instance is managed.
     */
    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;
    @Column(name = "AVISAFAVO")
    @Type(type = "BooleanTypeSip")
    private Boolean avisaFavorecido;
    @Column(name = "CAMARACOMP", length = 3)
    private String camaraCompensacao;
    @Column(name = "MSGAVISO", length = 40)
    private String msgAviso;
    @Column(name = "VERSAOLAYOUT", length = 3)
    private String versaoLayout;
    /**
     * The column here is GERAR_TERMINAL while LayoutBrasil maps GERA_TERMINAL; each entity reads
     * only its own table's spelling, so the two must not be unified unless the schema matches.
     */
    @Column(name = "GERAR_TERMINAL")
    @Type(type = "BooleanTypeSip")
    private Boolean gerarTerminal;
    /**
     * The field modalidadeConta binds to column MODALICONTA through this name attribute; the
     * setter's parameter name has no effect on the mapping.
     */
    @Column(name = "MODALICONTA", length = 2)
    private String modalidadeConta;
    /**
     * Five separate columns rather than a collection, so a sixth message would need a new column,
     * field and accessor pair; each holds up to 46 characters, while MSGAVISO holds 40.
     */
    @Column(name = "MENS_1", length = 46)
    private String mens1;
    @Column(name = "MENS_2", length = 46)
    private String mens2;
    @Column(name = "MENS_3", length = 46)
    private String mens3;
    @Column(name = "MENS_4", length = 46)
    private String mens4;
    @Column(name = "MENS_5", length = 46)
    private String mens5;
    @Column(name = "NUMSEQ", length = 6)
    private String numeroSequencia;
    /**
     * One-character codes; this class accepts any string, so which codes are valid is decided by
     * the code that reads them.
     */
    @Column(name = "TIPO_ARQUIVO", length = 1)
    private String tipoArquivo;
    @Column(name = "TIPO_MOVIM", length = 1)
    private String tipoMovimento;

    public String getMens1() {
        return mens1;
    }

    public void setMens1(String mens1) {
        this.mens1 = mens1;
    }

    public String getMens2() {
        return mens2;
    }

    public void setMens2(String mens2) {
        this.mens2 = mens2;
    }

    public String getMens3() {
        return mens3;
    }

    public void setMens3(String mens3) {
        this.mens3 = mens3;
    }

    public String getMens4() {
        return mens4;
    }

    public void setMens4(String mens4) {
        this.mens4 = mens4;
    }

    public String getMens5() {
        return mens5;
    }

    public void setMens5(String mens5) {
        this.mens5 = mens5;
    }

    public String getModalidadeConta() {
        return modalidadeConta;
    }

    /**
     * Stores the argument unchanged; a value longer than two characters is not rejected here and
     * reaches the database as it is.
     */
    public void setModalidadeConta(String modaliconta) {
        this.modalidadeConta = modaliconta;
    }

    public String getTipoArquivo() {
        return tipoArquivo;
    }

    public void setTipoArquivo(String tipoArquivo) {
        this.tipoArquivo = tipoArquivo;
    }

    public String getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(String tipoMovim) {
        this.tipoMovimento = tipoMovim;
    }

    @Override
    public String getEntidade() {
        return entidade;
    }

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

    /**
     * Returns the wrapper as stored, so a null must be checked before unboxing.
     */
    public Boolean getGerarTerminal() {
        return gerarTerminal;
    }

    public void setGerarTerminal(Boolean gerarTerminal) {
        this.gerarTerminal = gerarTerminal;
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

}
