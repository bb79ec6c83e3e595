/*
 * Exposes the worker edited in "trabalhadorEditMB" to the TCE-MS form, along with the
 * TipoAdmissaoTceMs values as admission-type choices. On the first fetch it attaches an empty
 * TrabalhadorTceMs when the worker has none, so bindings through getTrabalhadorTceMs() have a
 * target. clearState drops the cached worker so the next access fetches it again.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.TipoAdmissaoTceMs;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTceMs;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "trabalhadorTceMsMB")
@ViewScoped
public class CadastroTrabalhadorTceMsMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorTceMsMB";
    private Trabalhador trabalhador;
    private TipoAdmissaoTceMs[] tipoAdmissaoTceMs = TipoAdmissaoTceMs.values();

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
            // The check runs only on a fresh fetch and changes the shared worker object. A worker
            // given through setTrabalhador is not checked.
            if (trabalhador.getTrabalhadorTceMs() == null) {
                trabalhador.setTrabalhadorTceMs(new TrabalhadorTceMs());
            }
        }
        return trabalhador;
    }

    @Override
    public void clearState() {
        trabalhador = null;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public TipoAdmissaoTceMs[] getTipoAdmissaoTceMs() {
        return tipoAdmissaoTceMs;
    }

    public void setTipoAdmissaoTceMs(TipoAdmissaoTceMs[] tipoAdmissaoTceMs) {
        this.tipoAdmissaoTceMs = tipoAdmissaoTceMs;
    }
}
