/*
 * Holds every BeneficioTceMs constant and every TipoRemuneracaoTceMs constant in two arrays for
 * JSF views to read, both filled in the constructor and kept for the life of the view.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.BeneficioTceMs;
import br.com.zalleto.sip.persistence.entity.TipoRemuneracaoTceMs;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "eventoTceMsMB")
public class CadastroEventoTceMsMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private BeneficioTceMs[] beneficioTceMs;
    private TipoRemuneracaoTceMs[] tipoRemuneracaoTceMs;

    public CadastroEventoTceMsMB() {
        // Each values() call returns a new array, so replacing or changing one through its setter
        // does not touch the enum or other beans.
        beneficioTceMs = BeneficioTceMs.values();
        tipoRemuneracaoTceMs = TipoRemuneracaoTceMs.values();
    }

    public BeneficioTceMs[] getBeneficioTceMs() {
        return beneficioTceMs;
    }

    public void setBeneficioTceMs(BeneficioTceMs[] beneficioTceMs) {
        this.beneficioTceMs = beneficioTceMs;
    }

    public TipoRemuneracaoTceMs[] getTipoRemuneracaoTceMs() {
        return tipoRemuneracaoTceMs;
    }

    public void setTipoRemuneracaoTceMs(TipoRemuneracaoTceMs[] tipoRemuneracaoTceMs) {
        this.tipoRemuneracaoTceMs = tipoRemuneracaoTceMs;
    }
}
