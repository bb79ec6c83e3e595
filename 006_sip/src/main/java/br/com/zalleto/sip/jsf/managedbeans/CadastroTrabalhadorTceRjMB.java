/*
 * Gives view code the worker selected in the view-scoped "trabalhadorEditMB" bean and makes sure
 * it has a SiprjTrabalhador as its TceRj detail. The worker stays cached until clearState or
 * setTrabalhador replaces it.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiprjTrabalhador;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTrabalhadorTceRjMB.MB_NAME)
@ViewScoped
public class CadastroTrabalhadorTceRjMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorTceRjMB";
    private Trabalhador trabalhador;

    public Trabalhador getTrabalhador() {
        if (this.trabalhador == null) {
            final CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
            // Only a null TceRj is replaced; an existing one is kept as loaded.
            if (this.trabalhador.getTceRj() == null) {
                this.trabalhador.setTceRj(new SiprjTrabalhador());
            }
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Clears the cache, so the next getTrabalhador call looks the selection up again.
     */
    @Override
    public void clearState() {
        this.trabalhador = null;
    }
}
