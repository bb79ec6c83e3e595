/*
 * Embeddable composite key made of three required strings of one to three characters, mapped to
 * EMPRESA, EVENTOPRINCIPAL and EVENTOCOMPL. Identity rests on all three values. equals, canEqual
 * and hashCode read the same fields through the getters, so two keys stand for the same row only
 * when every field matches. Only the implicit no-argument constructor exists, so the fields are
 * filled through the setters.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class BasesComplEventoPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EVENTOPRINCIPAL")
    private String eventoPrincipal;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EVENTOCOMPL")
    private String eventoCompl;

    @Override
    public String toString() {
        return "BasesComplEventoPK{" + "entidade='" + entidade + '\'' + ", eventoPrincipal='" + eventoPrincipal + '\'' + ", eventoCompl='" + eventoCompl + '\'' + '}';
    }

    public String getEntidade() {
        return entidade;
    }

    public String getEventoPrincipal() {
        return eventoPrincipal;
    }

    public String getEventoCompl() {
        return eventoCompl;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public void setEventoPrincipal(String eventoPrincipal) {
        this.eventoPrincipal = eventoPrincipal;
    }

    public void setEventoCompl(String eventoCompl) {
        this.eventoCompl = eventoCompl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasesComplEventoPK)) {
            return false;
        }
        BasesComplEventoPK other = (BasesComplEventoPK) o;
        // Asking the other object whether it accepts this one keeps equality symmetric. If a
        // subclass overrides canEqual to demand its own type, a plain key and that subclass
        // compare unequal in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisEntidade = getEntidade();
        Object otherEntidade = other.getEntidade();
        // This is a null-aware comparison: two nulls count as equal, but a null and a non-null
        // value do not. The same pattern repeats for the other two fields.
        if (thisEntidade == null ? otherEntidade != null : !thisEntidade.equals(otherEntidade)) {
            return false;
        }
        Object thisEventoPrincipal = getEventoPrincipal();
        Object otherEventoPrincipal = other.getEventoPrincipal();
        if (thisEventoPrincipal == null ? otherEventoPrincipal != null : !thisEventoPrincipal.equals(otherEventoPrincipal)) {
            return false;
        }
        Object thisEventoCompl = getEventoCompl();
        Object otherEventoCompl = other.getEventoCompl();
        if (thisEventoCompl == null ? otherEventoCompl != null : !thisEventoCompl.equals(otherEventoCompl)) {
            return false;
        }
        return true;
    }

    /**
     * equals calls this overridable hook. A subclass that adds fields can narrow it so that plain
     * instances of this class never equal it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BasesComplEventoPK;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result*59 plus its hash, and a null field adds 43 instead.
        // With all three fields null the steps are 1*59+43=102, then 102*59+43=6061, then
        // 6061*59+43=357642.
        final int prime = 59;
        int result = 1;
        Object entidadeValue = getEntidade();
        result = result * prime + (entidadeValue == null ? 43 : entidadeValue.hashCode());
        Object eventoPrincipalValue = getEventoPrincipal();
        result = result * prime + (eventoPrincipalValue == null ? 43 : eventoPrincipalValue.hashCode());
        Object eventoComplValue = getEventoCompl();
        result = result * prime + (eventoComplValue == null ? 43 : eventoComplValue.hashCode());
        return result;
    }
}
