/*
 * Maps BASES_FERIAS_GOZO, where each row links a current entity, registro and referencia triple to
 * a later one. All six columns together form the key. BaseFeriasGozoPK stands in for that key
 * wherever JPA needs a single identifier object, so it must keep the same field names and types as
 * the @Id fields here. equals, hashCode and toString all work over the same six fields in the same
 * order.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

@Entity
@Table(name = "BASES_FERIAS_GOZO")
@IdClass(BaseFeriasGozoPK.class)
@Audited
public class BaseFeriasGozo {
    /**
     * This and the next two fields describe the current side of the link.
     */
    @Id
    @Column(name = "EMPRESA_ATUAL")
    private String entidadeCodigoAtual;
    @Id
    @Column(name = "REGISTRO_ATUAL")
    private String registroAtual;
    @Id
    @Column(name = "REFERENCIA_ATUAL")
    private Integer referenciaAtual;
    /**
     * This and the next two fields describe the posterior side of the link. Since all six fields
     * are part of the key, changing any of them on a managed entity means changing its identity.
     */
    @Id
    @Column(name = "EMPRESA_POSTERIOR")
    private String entidadeCodigoPosterior;
    @Id
    @Column(name = "REGISTRO_POSTERIOR")
    private String registroPosterior;
    @Id
    @Column(name = "REFERENCIA_POSTERIOR")
    private Integer referenciaPosterior;
    
    public String getEntidadeCodigoAtual() {
        return this.entidadeCodigoAtual;
    }

    public String getRegistroAtual() {
        return this.registroAtual;
    }

    public Integer getReferenciaAtual() {
        return this.referenciaAtual;
    }

    public String getEntidadeCodigoPosterior() {
        return this.entidadeCodigoPosterior;
    }

    public String getRegistroPosterior() {
        return this.registroPosterior;
    }

    public Integer getReferenciaPosterior() {
        return this.referenciaPosterior;
    }

    public void setEntidadeCodigoAtual(String entidadeCodigoAtual) {
        this.entidadeCodigoAtual = entidadeCodigoAtual;
    }

    public void setRegistroAtual(String registroAtual) {
        this.registroAtual = registroAtual;
    }

    public void setReferenciaAtual(Integer referenciaAtual) {
        this.referenciaAtual = referenciaAtual;
    }

    public void setEntidadeCodigoPosterior(String entidadeCodigoPosterior) {
        this.entidadeCodigoPosterior = entidadeCodigoPosterior;
    }

    public void setRegistroPosterior(String registroPosterior) {
        this.registroPosterior = registroPosterior;
    }

    public void setReferenciaPosterior(Integer referenciaPosterior) {
        this.referenciaPosterior = referenciaPosterior;
    }

    /**
     * Compares the six key fields one after another with null-safe checks: two nulls match, and a
     * null against a non-null does not. The first mismatch falls through to the final return
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BaseFeriasGozo)) {
            return false;
        } else {
            BaseFeriasGozo other = (BaseFeriasGozo) o;
            // Asking the other object whether it accepts this one keeps equality symmetric when a
            // subclass overrides canEqual to refuse plain instances.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object thisEntidadeCodigoAtual = this.getEntidadeCodigoAtual();
                Object otherEntidadeCodigoAtual = other.getEntidadeCodigoAtual();
                if (thisEntidadeCodigoAtual == null ? otherEntidadeCodigoAtual == null : thisEntidadeCodigoAtual.equals(otherEntidadeCodigoAtual)) {
                    Object thisRegistroAtual = this.getRegistroAtual();
                    Object otherRegistroAtual = other.getRegistroAtual();
                    if (thisRegistroAtual == null ? otherRegistroAtual == null : thisRegistroAtual.equals(otherRegistroAtual)) {
                        Object thisReferenciaAtual = this.getReferenciaAtual();
                        Object otherReferenciaAtual = other.getReferenciaAtual();
                        if (thisReferenciaAtual == null ? otherReferenciaAtual == null : thisReferenciaAtual.equals(otherReferenciaAtual)) {
                            Object thisEntidadeCodigoPosterior = this.getEntidadeCodigoPosterior();
                            Object otherEntidadeCodigoPosterior = other.getEntidadeCodigoPosterior();
                            if (thisEntidadeCodigoPosterior == null ? otherEntidadeCodigoPosterior == null : thisEntidadeCodigoPosterior.equals(otherEntidadeCodigoPosterior)) {
                                Object thisRegistroPosterior = this.getRegistroPosterior();
                                Object otherRegistroPosterior = other.getRegistroPosterior();
                                if (thisRegistroPosterior == null ? otherRegistroPosterior == null : thisRegistroPosterior.equals(otherRegistroPosterior)) {
                                    Object thisReferenciaPosterior = this.getReferenciaPosterior();
                                    Object otherReferenciaPosterior = other.getReferenciaPosterior();
                                    if (thisReferenciaPosterior == null ? otherReferenciaPosterior == null : thisReferenciaPosterior.equals(otherReferenciaPosterior)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }

                return false;
            }
        }
    }

    /**
     * A subclass that adds state can override this to accept only its own type, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BaseFeriasGozo;
    }

    /**
     * Uses the multiplier 59 and puts 43 in place of each null field, applied in the same order as
     * equals, so equal objects hash alike. With all six fields null, the first steps go 1 → 102 →
     * 6061 → 357642, and later steps wrap around in int arithmetic.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object entidadeCodigoAtualValue = this.getEntidadeCodigoAtual();
        result = result * 59 + (entidadeCodigoAtualValue == null ? 43 : entidadeCodigoAtualValue.hashCode());
        Object registroAtualValue = this.getRegistroAtual();
        result = result * 59 + (registroAtualValue == null ? 43 : registroAtualValue.hashCode());
        Object referenciaAtualValue = this.getReferenciaAtual();
        result = result * 59 + (referenciaAtualValue == null ? 43 : referenciaAtualValue.hashCode());
        Object entidadeCodigoPosteriorValue = this.getEntidadeCodigoPosterior();
        result = result * 59 + (entidadeCodigoPosteriorValue == null ? 43 : entidadeCodigoPosteriorValue.hashCode());
        Object registroPosteriorValue = this.getRegistroPosterior();
        result = result * 59 + (registroPosteriorValue == null ? 43 : registroPosteriorValue.hashCode());
        Object referenciaPosteriorValue = this.getReferenciaPosterior();
        result = result * 59 + (referenciaPosteriorValue == null ? 43 : referenciaPosteriorValue.hashCode());
        return result;
    }

    /**
     * Lists all six key values; null fields print as null.
     */
    @Override
    public String toString() {
        return "BaseFeriasGozo(entidadeCodigoAtual=" + this.getEntidadeCodigoAtual() + ", registroAtual=" + this.getRegistroAtual() + ", referenciaAtual=" + this.getReferenciaAtual() + ", entidadeCodigoPosterior=" + this.getEntidadeCodigoPosterior() + ", registroPosterior=" + this.getRegistroPosterior() + ", referenciaPosterior=" + this.getReferenciaPosterior() + ")";
    }
}
