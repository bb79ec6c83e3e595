/*
 * Composite key of company, functional category code and event code, compared by value. It has
 * only a no-arg constructor, so every part is set through setters. Its equals calls methods on
 * empresa and evento directly, so both must be set before the key is compared; hashCode takes a
 * null part as 0.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class EventosCategoriafuncionalPK implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String empresa;
    /**
     * A primitive int, so it is 0 until setCategoriaFuncionalCodigo is called.
     */
    @Column(name = "CATFUNCIONAL", nullable = false)
    private int categoriaFuncionalCodigo;
    @Column(name = "EVENTO",nullable = false, length = 3)
    private String evento;
    
    public EventosCategoriafuncionalPK() {
        
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public int getCategoriaFuncionalCodigo() {
        return categoriaFuncionalCodigo;
    }

    public void setCategoriaFuncionalCodigo(int categoriaFuncional) {
        this.categoriaFuncionalCodigo = categoriaFuncional;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }
    
    /**
     * After the same-instance shortcut, a null empresa or evento on this key throws
     * NullPointerException, while a null on the other key simply gives false through
     * String.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventosCategoriafuncionalPK)) {
            return false;
        }

        EventosCategoriafuncionalPK castOther = (EventosCategoriafuncionalPK) other;
        return this.empresa.equals(castOther.empresa) && this.categoriaFuncionalCodigo == castOther.categoriaFuncionalCodigo && this.evento.equals(castOther.evento);
    }

    /**
     * Order-sensitive 17/31 scheme computing ((17·31 + hash(empresa))·31 + categoria)·31 +
     * hash(evento) with int wrap-around. Swapping values between fields changes the result.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + (this.empresa == null ? 0 : this.empresa.hashCode());
        hash = hash * prime + this.categoriaFuncionalCodigo;
        hash = hash * prime + (this.evento == null ? 0 : this.evento.hashCode());

        return hash;
    }
    
    @Override
    public String toString() {
        return "EventosCategoriafuncionalPK{"
                + "empresa='" + empresa + '\''
                + ", categoriaFuncionalCodigo=" + categoriaFuncionalCodigo
                + ", evento='" + evento + '\''
                + '}';
    }
}
