/*
 * JPA entity for the SIPGO_EVENTO table, which holds an event's Goiás reporting settings:
 * difference/refund kind, event type id and a send flag. Rows are keyed by entity and event code
 * through EventoTcmgoPK. tipoEventoId is the writable form of TIPO_EVENTO, while tipoEvento,
 * contabilizacao, entidade and evento are read-only associations over their columns. The class
 * defines no equals or hashCode, so instances compare by object identity.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPGO_EVENTO")
@IdClass(EventoTcmgoPK.class)
@Audited
public class EventoTcmgo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Id
    @Column(name = "EVENTO")
    private String eventoCodigo;

    /**
     * Stored as the enum's ordinal. Changing the order of DiferencaDevolucaoTcmgo constants
     * changes what stored values mean.
     */
    @Enumerated
    @Column(name = "DIFERENCA_DEVOLUCAO")
    private DiferencaDevolucaoTcmgo diferencaDevolucao;

    /**
     * This is the only writable mapping of TIPO_EVENTO. To change the type, set this id; the
     * tipoEvento association only reads the column.
     */
    @Column(name = "TIPO_EVENTO")
    private Integer tipoEventoId;

    /**
     * Converted by the BooleanTypeSip custom type.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENVIAR")
    private Boolean enviar;

    /**
     * Read-only and lazy. It reuses the EMPRESA key column to reach the entity row by its CODIGO.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPO_EVENTO", referencedColumnName = "ID", insertable = false, updatable = false)
    private TipoEventoTcmgo tipoEvento;

    /**
     * Read-only lazy link through CONTABILIZACAO. No field in this class writes that column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CONTABILIZACAO", referencedColumnName = "ID", insertable = false, updatable = false)
    private ContabilizacaoEventoTcmgo contabilizacao;

    /**
     * Read-only lazy link over both key columns to the event row, where EVENTO matches CODIGO.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento evento;

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public DiferencaDevolucaoTcmgo getDiferencaDevolucao() {
        return diferencaDevolucao;
    }

    public void setDiferencaDevolucao(DiferencaDevolucaoTcmgo diferencaDevolucao) {
        this.diferencaDevolucao = diferencaDevolucao;
    }

    public Integer getTipoEventoId() {
        return tipoEventoId;
    }

    public void setTipoEventoId(Integer tipoEventoId) {
        this.tipoEventoId = tipoEventoId;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

}
