/*
 * Id class for PontoColunaExtra: JPA fills it from the entity's three @Id fields, matched by
 * property name, to look up rows by that triple. It has only the implicit no-argument constructor,
 * so callers fill it through its setters. equals and hashCode compare the same three fields,
 * allowing nulls, with the entity's own 31-based formula, so a key and the entity it describes
 * produce the same hash.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

public class PontoColunaExtraPK implements Serializable {

    private static final long serialVersionUID = 3921202670348297848L;

    private Integer pontoId;

    private String entidadeCodigo;

    private String eventoCodigo;

    public Integer getPontoId() {
        return pontoId;
    }

    public void setPontoId(Integer pontoId) {
        this.pontoId = pontoId;
    }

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

    @Override
    public String toString() {
        return "PontoColunaPK [pontoId=" + pontoId + ", entidadeCodigo=" + entidadeCodigo + ", eventoCodigo=" + eventoCodigo + "]";
    }

    @Override
    public int hashCode() {
        // With every field null the result is 31*(31*(31*1+0)+0)+0 = 29791.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
        result = prime * result + ((pontoId == null) ? 0 : pontoId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so an instance of a subclass never equals a plain key.
        if (getClass() != obj.getClass())
            return false;
        PontoColunaExtraPK other = (PontoColunaExtraPK) obj;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null)
                return false;
        } else if (!entidadeCodigo.equals(other.entidadeCodigo))
            return false;
        if (eventoCodigo == null) {
            if (other.eventoCodigo != null)
                return false;
        } else if (!eventoCodigo.equals(other.eventoCodigo))
            return false;
        if (pontoId == null) {
            if (other.pontoId != null)
                return false;
        } else if (!pontoId.equals(other.pontoId))
            return false;
        return true;
    }

}
