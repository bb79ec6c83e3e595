/*
 * Composite primary key of PA_EVENTOS_GRATIFICACAO, made of EMPRESA (one to three characters) and
 * EVENTO (one to four), and embedded in PaEventosGratificacao. equals and hashCode combine both
 * parts, as JPA needs for an embedded id, and Serializable is required for the same reason. The
 * key classes for these event tables are distinct, so a key of this class never equals a
 * PaEventosOutrasPK with identical strings.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Entidade modelada pela tabela "PA_EVENTOS_GRATIFICACAO".
 * Chave primária.
 *
 */
@Embeddable
public class PaEventosGratificacaoPK implements Serializable {

    private static final long serialVersionUID = -7699695591105378348L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    /**
     * The persistence provider calls this and then sets both fields; until then both are null.
     */
    public PaEventosGratificacaoPK() {
    }

    public PaEventosGratificacaoPK(String entidade, String evento) {
        this.entidade = entidade;
        this.evento = evento;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The sum is symmetric: entidade "A" (65) with evento "B" (66) gives 131, the same as the
        // reverse pairing, so the two keys share a bucket while equals still separates them.
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaEventosGratificacaoPK)) {
            return false;
        }
        PaEventosGratificacaoPK other = (PaEventosGratificacaoPK) object;
        // Null matches only null, and the first differing field returns false.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PaEventosGratificacaoPK{" +
                "entidade='" + entidade + '\'' +
                ", evento='" + evento + '\'' +
                '}';
    }
    
}
