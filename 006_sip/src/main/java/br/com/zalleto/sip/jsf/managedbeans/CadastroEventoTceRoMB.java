/*
 * Holds every CodigoVerbaTceRo constant in one array for JSF views to read, filled in the
 * constructor and kept per view.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.CodigoVerbaTceRo;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "eventoTceRoMB")
public class CadastroEventoTceRoMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private CodigoVerbaTceRo[] codigoVerbaTceRo;

    public CadastroEventoTceRoMB() {
        // values() returns a new array each time, so this copy belongs to this bean.
        codigoVerbaTceRo = CodigoVerbaTceRo.values();
    }

    public CodigoVerbaTceRo[] getCodigoVerbaTceRo() {
        return codigoVerbaTceRo;
    }

    public void setCodigoVerbaTceRo(CodigoVerbaTceRo[] codigoVerbaTceRo) {
        this.codigoVerbaTceRo = codigoVerbaTceRo;
    }
}
