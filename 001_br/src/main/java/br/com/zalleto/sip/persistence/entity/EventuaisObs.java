/*
 * Free-text note of an Eventuais entry, keyed by the entry's own code. The eventuais link reads
 * that key; the eventuais service copies the code in before saving.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "EVENTUAIS_OBS")
@Audited
public class EventuaisObs implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This value is the primary key here and also the CODIGO looked up for the linked entry, so
     * the same number identifies both.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Lob
    @Column(name = "OBS")
    private String obs;

    /**
     * Read-only over the key column, so the linked entry is found only through codigo. The link
     * itself never sets CODIGO.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CODIGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Eventuais eventuais;

    public EventuaisObs() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Eventuais getEventuais() {
        return eventuais;
    }

    /**
     * codigo is left unchanged, so after this call the row still keys on its earlier code even if
     * that points to a different entry.
     */
    public void setEventuais(Eventuais eventuais) {
        this.eventuais = eventuais;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventuaisObs)) {
            return false;
        }
        // Two unsaved notes with a null codigo compare equal.
        return Objects.equals(codigo, ((EventuaisObs) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "EventuaisObs[ codigo=" + codigo + " ]";
    }
}
