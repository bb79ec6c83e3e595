/*
 * Persists one LAYOUTBRADESCO row per entity code. It holds the agreement code, file number,
 * sequence, the operacao and realteste codes, the layout version and two switches, tipoB and
 * geraTerminal. Entity access goes through LayoutBancario, and every other member is a direct
 * property accessor with no conversion or checks.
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
@Table(name = "LAYOUTBRADESCO")
@Audited
public class LayoutBradesco implements Serializable, LayoutBancario {

    /**
     * Three-character EMPRESA primary key, allowing one configuration per entity.
     */
    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;

    @Column(name = "CAMARACOMP", length = 3)
    private String camaraCompensacao;

    @Column(name = "COD_CONVENIO", length = 9)
    private String codConvenio;

    /**
     * Both Boolean columns, GERA_TERMINAL and TIPO_B, use the BooleanTypeSip Hibernate type, and
     * the wrappers may be null.
     */
    @Column(name = "GERA_TERMINAL")
    @Type(type = "BooleanTypeSip")
    private Boolean geraTerminal;

    /**
     * No column name is given, so the field name is used, with at most 15 characters.
     */
    @Column(length = 15)
    private String idextensots;

    /**
     * Short wrapper, so the file number can be null, unlike the primitive sequenciaPagamento in
     * LayoutBanpara, which defaults to 0.
     */
    @Column(name = "NARQUIVO")
    private Short numeroArquivo;

    /**
     * Sequence kept as up to six characters of text, separate from the numeric numeroArquivo.
     */
    @Column(name = "NUMSEQ", length = 6)
    private String numeroSequencia;

    /**
     * Single-character code with no enum mapping here; any text set is stored as given.
     */
    @Column(length = 1)
    private String operacao;

    /**
     * Also one character wide and stored without conversion.
     */
    @Column(length = 1)
    private String realteste;

    @Column(name = "TIPO_B")
    @Type(type = "BooleanTypeSip")
    private Boolean tipoB;

    /**
     * Only one character wide here, narrower than the version columns of the other layout tables.
     */
    @Column(name = "VERSAOLAYOUT", length = 1)
    private String versaoLayout;

    private static final long serialVersionUID = 1L;

    public String getCodConvenio() {
        return codConvenio;
    }

    public void setCodConvenio(String codConvenio) {
        this.codConvenio = codConvenio;
    }

    public Boolean getGeraTerminal() {
        return geraTerminal;
    }

    public void setGeraTerminal(Boolean geraTerminal) {
        this.geraTerminal = geraTerminal;
    }

    public String getIdextensots() {
        return idextensots;
    }

    public void setIdextensots(String idextensots) {
        this.idextensots = idextensots;
    }

    public Short getNumeroArquivo() {
        return numeroArquivo;
    }

    public void setNumeroArquivo(Short narquivo) {
        this.numeroArquivo = narquivo;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public String getRealteste() {
        return realteste;
    }

    public void setRealteste(String realteste) {
        this.realteste = realteste;
    }

    public Boolean getTipoB() {
        return tipoB;
    }

    public void setTipoB(Boolean tipoB) {
        this.tipoB = tipoB;
    }

    @Override
    public String getEntidade() {
        return entidade;
    }

    @Override
    public void setEntidade(String entidade) {
        this.entidade = entidade;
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
