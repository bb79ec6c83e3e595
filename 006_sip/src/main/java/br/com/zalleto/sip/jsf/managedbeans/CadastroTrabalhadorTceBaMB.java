/*
 * Exposes the worker edited in "trabalhadorEditMB" to the TCE-BA form, along with the
 * FuncaoServidorTceBa values as choices. On the first fetch it attaches an empty SipbaTrabalhador
 * when the worker has none, so bindings through getTceBa() always have a target. clearState drops
 * the cached worker, and the next access fetches it again.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.FuncaoServidorTceBa;
import br.com.zalleto.sip.persistence.entity.SipbaTrabalhador;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "trabalhadorTceBaMB")
@ViewScoped
public class CadastroTrabalhadorTceBaMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorTceBaMB";
    private Trabalhador trabalhador;
    private FuncaoServidorTceBa[] funcaoServidorTceBa = FuncaoServidorTceBa.values();

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
            // The check runs only on a fresh fetch and changes the shared worker object itself. A
            // worker given through setTrabalhador is not checked.
            if (trabalhador.getTceBa() == null) {
                trabalhador.setTceBa(new SipbaTrabalhador());
            }
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public void clearState() {
        trabalhador = null;
    }

    public FuncaoServidorTceBa[] getFuncaoServidorTceBa() {
        return funcaoServidorTceBa;
    }

    public void setFuncaoServidorTceBa(FuncaoServidorTceBa[] funcaoServidorTceBa) {
        this.funcaoServidorTceBa = funcaoServidorTceBa;
    }
}
