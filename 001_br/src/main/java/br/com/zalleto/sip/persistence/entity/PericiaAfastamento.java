/*
 * Maps a row of PERICIA_AFASTAMENTO as a link between a Pericia and a MovimentoSefip, keyed by the
 * embedded pair of their ids. The key carries the column values, and the two associations read the
 * same columns but cannot write them.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PERICIA_AFASTAMENTO")
@Audited
public class PericiaAfastamento implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Both associations below reuse this key's columns with insertable and updatable false, so
     * changing pericia or movimentoSefip does not change the stored key.
     */
    @EmbeddedId
    private PericiaAfastamentoPK id;
    /**
     * Loaded lazily; persisting or merging this entity cascades to the Pericia.
     */
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumn(name = "PERICIA_ID",
                nullable = false,
                insertable = false,
                updatable = false)
    private Pericia pericia;
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumn(name = "AFASTAMENTO_ID",
                nullable = false,
                insertable = false,
                updatable = false)
    private MovimentoSefip movimentoSefip;

    public PericiaAfastamentoPK getId() {
        return id;
    }

    public void setId(PericiaAfastamentoPK id) {
        this.id = id;
    }

    public Pericia getPericia() {
        return pericia;
    }

    public void setPericia(Pericia pericia) {
        this.pericia = pericia;
    }

    public MovimentoSefip getMovimentoSefip() {
        return movimentoSefip;
    }

    public void setMovimentoSefip(MovimentoSefip movimentoSefip) {
        this.movimentoSefip = movimentoSefip;
    }

}
