/*
 * JPA entity for one requested field change: a column name and its new value, stored against a
 * SolicitacaoAlteracaoCadastral. Many transient fields carry form data only in memory, such as the
 * current value, input type and size, labels and an option list. Only id, coluna, valor and
 * solicitacao reach the database. Equality and hash code use the id alone. getValorAtualSimNao and
 * getValorAtualFormatadoData turn the current value into display text.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.geral.SimNao;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "SOLICITACAO_ALT_CAD_REG")
@Audited
public class SolicitacaoAlteracaoCadastralRegistro implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL that loads every record of one request, with the request id bound to :id.
     */
    public static final String FIND_BY_SOLICITACAO = "SELECT s FROM SolicitacaoAlteracaoCadastralRegistro s WHERE s.solicitacao.id = :id";

    @Id
    @Column(unique = true, nullable = false)
    private int id;

    @Column(name = "COLUNA")
    private String coluna;

    /**
     * The new value is required, and the column caps it at 100 characters.
     */
    @Column(nullable = false, length = 100)
    private String valor;

    @ManyToOne
    @JoinColumn(name = "SOLICITACAO_ID", nullable = false)
    private SolicitacaoAlteracaoCadastral solicitacao;

    /**
     * From here down every field is transient: none is saved, and each is at its default after a
     * load until a caller fills it.
     */
    @Transient
    private FilterInputType inputType;

    @Transient
    private int inputSize;

    @Transient
    private boolean limparValorAtual = false;

    @Transient
    private String valorAtual;

    @Transient
    private Object objetoValor;

    @Transient
    private int formularioId;

    @Transient
    private String label;

    @Transient
    private String valueLabel;

    @Transient
    private String valueID;

    @Transient
    private List<?> values;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColuna() {
        return coluna;
    }

    public void setColuna(String coluna) {
        this.coluna = coluna;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public SolicitacaoAlteracaoCadastral getSolicitacao() {
        return solicitacao;
    }

    public void setSolicitacao(SolicitacaoAlteracaoCadastral solicitacaoAltCad) {
        this.solicitacao = solicitacaoAltCad;
    }

    /**
     * The hash uses only id, matching equals. Two records with the same id, including the default
     * 0 of records not yet given one, share a hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a plain one. After that
     * only id is compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SolicitacaoAlteracaoCadastralRegistro other = (SolicitacaoAlteracaoCadastralRegistro) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    public String getValorAtual() {
        return valorAtual;
    }

    /**
     * Returns the SIM description only when valorAtual equals SIM's id. Any other value, including
     * null, yields the NAO description.
     */
    public String getValorAtualSimNao() {
        return SimNao.SIM.getId().equals(valorAtual) ? SimNao.SIM.getDescricao() : SimNao.NAO.getDescricao();
    }

    /**
     * Rewrites a yyyy-MM-dd value as dd/MM/yyyy. A null value gives an empty string.
     */
    public String getValorAtualFormatadoData() {
        if (valorAtual == null) {
            return "";
        }
        try {
            // Both formatters are created on every call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat br = new SimpleDateFormat("dd/MM/yyyy");
            Date data = iso.parse(valorAtual);
            return br.format(data);
        } catch (Exception e) {
            return valorAtual;
        }
    }

    public void setValorAtual(String valorAtual) {
        this.valorAtual = valorAtual;
    }

    public Object getObjetoValor() {
        return objetoValor;
    }

    public void setObjetoValor(Object objetoValor) {
        this.objetoValor = objetoValor;
    }

    public int getInputSize() {
        return inputSize;
    }

    public void setInputSize(int inputSize) {
        this.inputSize = inputSize;
    }

    public boolean isLimparValorAtual() {
        return limparValorAtual;
    }

    public void setLimparValorAtual(boolean limparValorAtual) {
        this.limparValorAtual = limparValorAtual;
    }

    public int getFormularioId() {
        return formularioId;
    }

    public void setFormularioId(int formularioId) {
        this.formularioId = formularioId;
    }

    public FilterInputType getInputType() {
        return inputType;
    }

    public void setInputType(FilterInputType inputType) {
        this.inputType = inputType;
    }

    public List<?> getValues() {
        return values;
    }

    public void setValues(List<?> values) {
        this.values = values;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public void setValueLabel(String valueLabel) {
        this.valueLabel = valueLabel;
    }

    public String getValueID() {
        return valueID;
    }

    public void setValueID(String valueID) {
        this.valueID = valueID;
    }

}
