/*
 * Maps PERICIA_AFASTAMENTO with its own integer id, linking a PericiaResposta to a MovimentoSefip.
 * Each link is held twice: a Long field that JPA writes to the column, and a read-only association
 * over that same column that JPA loads from it. Setting only the association object leaves the
 * column unchanged, so periciaRespostaId and codigoAfastamentoId decide where the stored row
 * points. Identity in equals and hashCode rests on idPericiaAfastamento alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PERICIA_AFASTAMENTO")
@Audited
public class PericiaAfastamentoNovo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    /**
     * Primitive int, so an id that was never set reads as 0, and two such instances compare equal.
     */
    @Id
    @Column(unique = true,
            nullable = false)
    private int idPericiaAfastamento;
    @Column(name = "PERICIARESPOSTA",
            nullable = false)
    private Long periciaRespostaId;
    @ManyToOne
    @JoinColumn(name = "PERICIARESPOSTA",
            referencedColumnName = "IDPERICIARESPOSTA",
            insertable = false,
            updatable = false)
    private PericiaResposta periciaResposta;
    @Column(name = "AFASTAMENTO_ID",
            nullable = false)
    private Long codigoAfastamentoId;
    /**
     * Holds the MovimentoSefip whose ITEM equals AFASTAMENTO_ID; the raw column value is kept in
     * codigoAfastamentoId.
     */
    @ManyToOne
    @JoinColumn(name = "AFASTAMENTO_ID",
            referencedColumnName = "ITEM",
            insertable = false,
            updatable = false)
    private MovimentoSefip afastamentoId;

    public int getIdPericiaAfastamento() {
        return idPericiaAfastamento;
    }

    public void setIdPericiaAfastamento(int idPericiaAfastamento) {
        this.idPericiaAfastamento = idPericiaAfastamento;
    }

    public Long getPericiaRespostaId() {
        return periciaRespostaId;
    }

    public void setPericiaRespostaId(Long periciaRespostaId) {
        this.periciaRespostaId = periciaRespostaId;
    }

    public PericiaResposta getPericiaResposta() {
        return periciaResposta;
    }

    public void setPericiaResposta(PericiaResposta periciaResposta) {
        this.periciaResposta = periciaResposta;
    }

    public Long getCodigoAfastamentoId() {
        return codigoAfastamentoId;
    }

    /**
     * Writes the AFASTAMENTO_ID column; this call does not update the afastamentoId association in
     * memory.
     */
    public void setCodigoAfastamentoId(Long afastamentoId) {
        this.codigoAfastamentoId = afastamentoId;
    }

    public MovimentoSefip getAfastamentoId() {
        return afastamentoId;
    }

    public void setAfastamentoId(MovimentoSefip afastamentoId) {
        this.afastamentoId = afastamentoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PericiaAfastamentoNovo that = (PericiaAfastamentoNovo) o;
        return idPericiaAfastamento == that.idPericiaAfastamento;
    }

    @Override
    public int hashCode() {
        return Objects.hash(idPericiaAfastamento);
    }

    /**
     * Embeds the toString of both associations, so the output includes whatever PericiaResposta
     * and MovimentoSefip print.
     */
    @Override
    public String toString() {
        return "PericiaAfastamentoNovo{" +
                "idPericiaAfastamento=" + idPericiaAfastamento +
                ", periciaRespostaId=" + periciaRespostaId +
                ", periciaResposta=" + periciaResposta +
                ", codigoAfastamentoId=" + codigoAfastamentoId +
                ", afastamentoId=" + afastamentoId +
                '}';
    }
}
