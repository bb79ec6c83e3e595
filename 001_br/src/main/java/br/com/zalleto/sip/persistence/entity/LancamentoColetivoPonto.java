/*
 * Header of a collective time-entry posting, holding a creation date, a type, a reason and an
 * owned list of LancamentoColetivoPontoItens. Items should be attached through addItem, which sets
 * both the item's back-reference and its COD_LANCAMENTO column. The cascade saves, merges and
 * deletes items together with the header, and orphan removal deletes an item once it is dropped
 * from the list.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "LANCAMENTO_COLETIVO_PONTO")
public class LancamentoColetivoPonto implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_LANC_COLETIVO_PONTO_ID";

    @Id
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Temporal DATE keeps only the day, so any time part of the assigned Date is not stored.
     */
    @Column(name = "DATA_CRIACAO")
    @Temporal(TemporalType.DATE)
    private Date dataCriacao;

    @Enumerated
    @Column(name = "TIPO")
    private TipoLancamentoColetivo tipo;

    @Column(name = "MOTIVO")
    private String motivo;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "lancamentoColetivoPonto", orphanRemoval = true, cascade = CascadeType.ALL)
    private List<LancamentoColetivoPontoItens> itens = new ArrayList<>();

    public void addItem(LancamentoColetivoPontoItens item) {
        item.setLancamentoColetivoPonto(this);
        item.setCodLancamento(id);
        itens.add(item);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(Date dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    public TipoLancamentoColetivo getTipo() {
        return tipo;
    }

    public void setTipo(TipoLancamentoColetivo tipo) {
        this.tipo = tipo;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public List<LancamentoColetivoPontoItens> getItens() {
        return itens;
    }

    /**
     * Replaces the list reference without relinking its items, so each item's back-reference and
     * codLancamento must already be set.
     */
    public void setItens(List<LancamentoColetivoPontoItens> itens) {
        this.itens = itens;
    }
}
