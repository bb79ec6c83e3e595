/*
 * One line of a collective posting, which points to a PontoTipoOcorrencia or a PontoMotivo; each
 * constructor fills exactly one of the two. The parent link is held twice. codLancamento is the
 * written column, and lancamentoColetivoPonto is a read-only, eagerly loaded view of the same
 * COD_LANCAMENTO. Both must therefore be set, as LancamentoColetivoPonto.addItem does, before the
 * item is saved.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "LANCAMENTO_COLETIVO_PONTO_ITENS")
public class LancamentoColetivoPontoItens implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_LANC_CPONTO_ITENS_ID";

    @Id
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * This is the written form of the parent link. The lancamentoColetivoPonto relation below
     * cannot insert or update this column.
     */
    @NotNull
    @Column(name = "COD_LANCAMENTO")
    private Integer codLancamento;

    /**
     * Cascade REMOVE on a many-to-one means that deleting this item also deletes the referenced
     * PontoTipoOcorrencia. pontoMotivo below behaves the same way.
     */
    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @JoinColumn(name = "COD_PONTO_TIPO_OCORRENCIA", referencedColumnName = "ID")
    private PontoTipoOcorrencia pontoTipoOcorrencia;

    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @JoinColumn(name = "COD_PONTO_MOTIVO", referencedColumnName = "ID")
    private PontoMotivo pontoMotivo;

    /**
     * Eager loading means every item read also loads its header. Because the relation is
     * insertable=false and updatable=false, setting it alone never changes COD_LANCAMENTO.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "COD_LANCAMENTO", referencedColumnName = "id", insertable = false, updatable = false)
    private LancamentoColetivoPonto lancamentoColetivoPonto;

    /**
     * JPA needs this no-argument constructor to create instances when loading rows.
     */
    public LancamentoColetivoPontoItens() {
    }

    /**
     * Both constructors leave codLancamento and the parent unset, so the item needs adding through
     * a header before it can be saved.
     */
    public LancamentoColetivoPontoItens(Integer id, PontoTipoOcorrencia pontoTipoOcorrencia) {
        this.id = id;
        this.pontoTipoOcorrencia = pontoTipoOcorrencia;
    }

    public LancamentoColetivoPontoItens(Integer id, PontoMotivo pontoMotivo) {
        this.id = id;
        this.pontoMotivo = pontoMotivo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCodLancamento() {
        return codLancamento;
    }

    public void setCodLancamento(Integer codLancamento) {
        this.codLancamento = codLancamento;
    }

    public PontoTipoOcorrencia getPontoTipoOcorrencia() {
        return pontoTipoOcorrencia;
    }

    public void setPontoTipoOcorrencia(PontoTipoOcorrencia pontoTipoOcorrencia) {
        this.pontoTipoOcorrencia = pontoTipoOcorrencia;
    }

    public PontoMotivo getPontoMotivo() {
        return pontoMotivo;
    }

    public void setPontoMotivo(PontoMotivo pontoMotivo) {
        this.pontoMotivo = pontoMotivo;
    }

    public LancamentoColetivoPonto getLancamentoColetivoPonto() {
        return lancamentoColetivoPonto;
    }

    public void setLancamentoColetivoPonto(LancamentoColetivoPonto lancamentoColetivoPonto) {
        this.lancamentoColetivoPonto = lancamentoColetivoPonto;
    }

    @Override
    public String toString() {
        return "LancamentoColetivoPontoItens{" +
                "id=" + id +
                ", codLancamento=" + codLancamento +
                ", pontoTipoOcorrencia=" + pontoTipoOcorrencia +
                ", pontoMotivo=" + pontoMotivo +
                ", lancamentoColetivoPonto=" + (lancamentoColetivoPonto == null ? null : lancamentoColetivoPonto.getId()) +
                '}';
    }
}
