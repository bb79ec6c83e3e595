/*
 * Maps each row of LAYOUTITAU to a JPA entity, one per three-character EMPRESA value, implementing
 * LayoutBancario through the entidade accessors. Unlike the HSBC and Caixa layouts it has no
 * MSGAVISO column, and it adds two flags, NOME_COM_SEQUENCIAL and FINALIDADE_DETALHE. All three
 * flags are converted through the custom Hibernate type BooleanTypeSip, and the remaining settings
 * are length-limited text.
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
@Table(name = "LAYOUTITAU")
@Audited
public class LayoutItau implements Serializable, LayoutBancario {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned key: no generator fills it, so persisting an instance with entidade unset fails.
     */
    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;
    @Type(type = "BooleanTypeSip")
    @Column(name = "AVISAFAVO")
    private Boolean avisaFavorecido;
    @Column(name = "CAMARACOMP", length = 3)
    private String camaraCompensacao;
    @Column(name = "VERSAOLAYOUT", length = 3)
    private String versaoLayout;
    /**
     * Six-character text with no numeric check; the setter stores any string, and only the
     * database limits its width.
     */
    @Column(name = "NUMSEQ", length = 6)
    private String numeroSequencia;
    @Type(type = "BooleanTypeSip")
    @Column(name = "NOME_COM_SEQUENCIAL")
    private Boolean nomeComSequencial;
    /**
     * Held as a Boolean wrapper, so it is null until set, and getFinalidadeDetalhe returns that
     * null rather than false.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "FINALIDADE_DETALHE")
    private Boolean finalidadeDetalhe;

    public Boolean getFinalidadeDetalhe() {
        return finalidadeDetalhe;
    }

    public void setFinalidadeDetalhe(Boolean finalidadeDetalhe) {
        this.finalidadeDetalhe = finalidadeDetalhe;
    }

    public Boolean getNomeComSequencial() {
        return nomeComSequencial;
    }

    public void setNomeComSequencial(Boolean nomeComSequencial) {
        this.nomeComSequencial = nomeComSequencial;
    }

    /**
     * Returns the primary-key field required by LayoutBancario.
     */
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
