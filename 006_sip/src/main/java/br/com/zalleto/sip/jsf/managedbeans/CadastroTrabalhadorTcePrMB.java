/*
 * Works like the TceMt bean, but for the TcePr detail. getTrabalhador fetches the worker selected
 * in the view-scoped "trabalhadorEditMB" bean once, gives it an empty SipprAtividadeTrabalhador
 * when getTcePr is null, and keeps it until clearState runs. The bean also exposes every constant
 * of TipoAtividadeTcePr and ClasseAtividadeTcePr.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ClasseAtividadeTcePr;
import br.com.zalleto.sip.persistence.entity.SipprAtividadeTrabalhador;
import br.com.zalleto.sip.persistence.entity.TipoAtividadeTcePr;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTrabalhadorTcePrMB.MB_NAME)
@ViewScoped
public class CadastroTrabalhadorTcePrMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "trabalhadorTcePrMB";
    private Trabalhador trabalhador;
    /**
     * Both arrays come from values() when the bean is built, so each holds every enum constant in
     * declaration order.
     */
    private TipoAtividadeTcePr[] tipoAtividadeTcePr = TipoAtividadeTcePr.values();
    private ClasseAtividadeTcePr[] classeAtividadeTcePr = ClasseAtividadeTcePr.values();

    public Trabalhador getTrabalhador() {
        // The edit bean and its selected item are both dereferenced here, so they must exist
        // whenever the field is still null.
        if (this.trabalhador == null) {
            final CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
            if (this.trabalhador.getTcePr() == null) {
                this.trabalhador.setTcePr(new SipprAtividadeTrabalhador());
            }
        }
        return trabalhador;
    }

    /**
     * Required by CadastroTrabalhadorDetalheMB; nulling the field makes the next getTrabalhador
     * re-read the edit bean's selection.
     */
    @Override
    public void clearState() {
        this.trabalhador = null;
    }

    public TipoAtividadeTcePr[] getTipoAtividadeTcePr() {
        return tipoAtividadeTcePr;
    }

    public void setTipoAtividadeTcePr(TipoAtividadeTcePr[] tipoAtividadeTcePr) {
        this.tipoAtividadeTcePr = tipoAtividadeTcePr;
    }

    public ClasseAtividadeTcePr[] getClasseAtividadeTcePr() {
        return classeAtividadeTcePr;
    }

    public void setClasseAtividadeTcePr(ClasseAtividadeTcePr[] classeAtividadeTcePr) {
        this.classeAtividadeTcePr = classeAtividadeTcePr;
    }

}
