/*
 * Holds every TipoRemuneracaoTceMg constant in one array for JSF views to read, filled in the
 * constructor and kept per view.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.gov.mg.tce.persistence.entity.TipoRemuneracaoTceMg;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "eventoTceMg")
public class CadastroEventoTceMgMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private TipoRemuneracaoTceMg[] tipoRenumeracaoTceMg;

    public CadastroEventoTceMgMB() {
        // values() returns a new array on each call, so each bean instance owns its own copy.
        tipoRenumeracaoTceMg = TipoRemuneracaoTceMg.values();
    }

    public TipoRemuneracaoTceMg[] getTipoRenumeracaoTceMg() {
        return tipoRenumeracaoTceMg;
    }

    public void setTipoRenumeracaoTceMg(TipoRemuneracaoTceMg[] tipoRenumeracaoTceMg) {
        this.tipoRenumeracaoTceMg = tipoRenumeracaoTceMg;
    }

}
