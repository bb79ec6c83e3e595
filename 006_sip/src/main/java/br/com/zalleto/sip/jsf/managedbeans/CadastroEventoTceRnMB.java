/*
 * Holds every CodigoEventoTceRn constant in one array for JSF views to read, filled in the
 * constructor and kept per view.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.CodigoEventoTceRn;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "eventoTceRnMB")
public class CadastroEventoTceRnMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private CodigoEventoTceRn[] codigoEventoTceRn;

    public CadastroEventoTceRnMB() {
        // values() returns a new array each time, so this copy belongs to this bean.
        codigoEventoTceRn = CodigoEventoTceRn.values();
    }

    public CodigoEventoTceRn[] getCodigoEventoTceRn() {
        return codigoEventoTceRn;
    }

    public void setCodigoEventoTceRn(CodigoEventoTceRn[] codigoEventoTceRn) {
        this.codigoEventoTceRn = codigoEventoTceRn;
    }
}
