/*
 * Holds the six-part key of BaseFeriasGozo as one serializable value that JPA can use for lookups
 * and for identity. Its fields, equals and hashCode match the entity's field for field, so a key
 * built from an entity's values hashes the same as that entity. Because of the instanceof checks,
 * though, a key and an entity are never equal to each other.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

public class BaseFeriasGozoPK implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized keys readable across builds as long as the fields
     * do not change.
     */
    private static final long serialVersionUID = -5845370957870827386L;    
    private String entidadeCodigoAtual;    
    private String registroAtual;   
    private Integer referenciaAtual;   
    private String entidadeCodigoPosterior;    
    private String registroPosterior;    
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
     * Two keys are equal only when all six fields match, with a null matching only a null. The
     * checks run in the same order as the entity's.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BaseFeriasGozoPK)) {
            return false;
        } else {
            BaseFeriasGozoPK other = (BaseFeriasGozoPK) o;
            // Calling canEqual on the other object lets a subclass refuse equality, so that
            // a.equals(b) and b.equals(a) agree.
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
     * Subclasses that add fields can override this to compare only with their own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BaseFeriasGozoPK;
    }

    /**
     * Combines the fields as result * 59 + (hash of the field, or 43 for null). The order and
     * constants are the same as in BaseFeriasGozo.hashCode, so identical values give identical
     * hashes, and int overflow wraps silently. For example, two null fields in a row take the
     * result from 1 to 102 and then to 6061.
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
     * Prints every key component and labels the output with the PK class name, so it can be told
     * apart from the entity's output.
     */
    @Override
    public String toString() {
        return "BaseFeriasGozoPK(entidadeCodigoAtual=" + this.getEntidadeCodigoAtual() + ", registroAtual=" + this.getRegistroAtual() + ", referenciaAtual=" + this.getReferenciaAtual() + ", entidadeCodigoPosterior=" + this.getEntidadeCodigoPosterior() + ", registroPosterior=" + this.getRegistroPosterior() + ", referenciaPosterior=" + this.getReferenciaPosterior() + ")";
    }
}
