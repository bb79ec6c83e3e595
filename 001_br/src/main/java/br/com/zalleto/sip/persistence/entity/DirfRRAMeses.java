/*
 * Entity for table DIRF_RRA_MESES that holds one mes/ano entry of Double amounts and a
 * quantidadeMeses count belonging to one DirfRRA. The parent link is split. idRRA writes the
 * ID_RRA column, while the dirfRRA association reads that same column read-only. Attaching a row
 * to its parent therefore means setting idRRA. The amounts are boxed, so an unset amount is null
 * rather than 0, and nothing here derives one value from another.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "DIRF_RRA_MESES")
@Audited
public class DirfRRAMeses implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int with no generator annotation, so the id must be assigned before persisting.
     * A new instance holds 0.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private int id;
    /**
     * The only writer of ID_RRA. A new instance holds 0 until setIdRRA is called, and that value
     * is persisted as is.
     */
    @Column(name = "ID_RRA")
    private int idRRA;
    /**
     * Read-only view of ID_RRA, resolved against DirfRRA.ID and loaded lazily on first access.
     */
    @JoinColumn(name = "ID_RRA", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private DirfRRA dirfRRA;
    /**
     * mes and ano are kept as strings bounded only by length, up to 2 and 4 characters. No numeric
     * month or year range is enforced here.
     */
    @Size(max = 2)
    @Column(name = "MES")
    private String mes;
    @Size(max = 4)
    @Column(name = "ANO")
    private String ano;
    @Column(name = "RENDIMENTO_TRIBUTAVEL")
    private Double rendimentoTributavel;
    @Column(name = "PREVIDENCIA_OFICIAL")
    private Double previdenciaOficial;

    @Column(name = "IMPOSTO_RETIDO")
    private Double impostoRetido;
    @Column(name = "PARCELA_ISENTA")
    private Double parcelaIsenta;
    @Column(name = "DESPESAS_ACAO_JUDICIAL")
    private Double despesasAcaoJudicial;
    /**
     * A boxed Integer that may be null. It is stored as entered and is not computed from any other
     * rows.
     */
    @Column(name = "QUANTIDADE_MESES")
    private Integer quantidadeMeses;

    @Column(name = "PENSAO_ALIMENTICIA")
    private Double pensaoAlimenticia;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdRRA() {
        return idRRA;
    }

    public void setIdRRA(int idRRA) {
        this.idRRA = idRRA;
    }

    public DirfRRA getDirfRRA() {
        return dirfRRA;
    }

    public void setDirfRRA(DirfRRA dirfRRA) {
        // Does not copy dirfRRA.getId() into idRRA. Call setIdRRA too, or the stored foreign key
        // keeps its old value.
        this.dirfRRA = dirfRRA;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public Double getRendimentoTributavel() {
        return rendimentoTributavel;
    }

    public void setRendimentoTributavel(Double rendimentoTributavel) {
        this.rendimentoTributavel = rendimentoTributavel;
    }

    public Double getPrevidenciaOficial() {
        return previdenciaOficial;
    }

    public void setPrevidenciaOficial(Double previdenciaOficial) {
        this.previdenciaOficial = previdenciaOficial;
    }

    public Double getImpostoRetido() {
        return impostoRetido;
    }

    public void setImpostoRetido(Double impostoRetido) {
        this.impostoRetido = impostoRetido;
    }

    public Double getParcelaIsenta() {
        return parcelaIsenta;
    }

    public void setParcelaIsenta(Double parcelaIsenta) {
        this.parcelaIsenta = parcelaIsenta;
    }

    public Double getDespesasAcaoJudicial() {
        return despesasAcaoJudicial;
    }

    public void setDespesasAcaoJudicial(Double despesasAcaoJudicial) {
        this.despesasAcaoJudicial = despesasAcaoJudicial;
    }

    /**
     * @return the quantidadeMeses
     */
    public Integer getQuantidadeMeses() {
        return quantidadeMeses;
    }

    /**
     * @param quantidadeMeses the quantidadeMeses to set
     */
    public void setQuantidadeMeses(Integer quantidadeMeses) {
        this.quantidadeMeses = quantidadeMeses;
    }

    public Double getPensaoAlimenticia() {
        return pensaoAlimenticia;
    }

    public void setPensaoAlimenticia(Double pensaoAlimenticia) {
        this.pensaoAlimenticia = pensaoAlimenticia;
    }

}
