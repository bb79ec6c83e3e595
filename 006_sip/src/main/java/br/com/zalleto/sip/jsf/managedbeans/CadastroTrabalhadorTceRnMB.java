/*
 * Caches the worker selected in the view-scoped "trabalhadorEditMB" bean and attaches an empty
 * SiprnTrabalhador when its TceRn detail is null. It also lists every RegimeJuridicoTceRn
 * constant, and clearState drops the cached worker.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.RegimeJuridicoTceRn;
import br.com.zalleto.sip.persistence.entity.SiprnTrabalhador;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTrabalhadorTceRnMB.MB_NAME)
@ViewScoped
public class CadastroTrabalhadorTceRnMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorTceRnMB";
    private Trabalhador trabalhador;
    /**
     * Built once from values(), in declaration order; setRegimeJuridicoTceRn may replace it.
     */
    private RegimeJuridicoTceRn[] regimeJuridicoTceRn = RegimeJuridicoTceRn.values();

    public Trabalhador getTrabalhador() {
        // On the first call, or the first call after clearState, the edit bean and its selection
        // must be non-null.
        if (this.trabalhador == null) {
            final CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
            if (this.trabalhador.getTceRn() == null) {
                this.trabalhador.setTceRn(new SiprnTrabalhador());
            }
        }
        return trabalhador;
    }

    @Override
    public void clearState() {
        this.trabalhador = null;
    }

    /**
     * A worker set here is returned as is, because the TceRn default is applied only when the
     * getter finds the field null.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public RegimeJuridicoTceRn[] getRegimeJuridicoTceRn() {
        return regimeJuridicoTceRn;
    }

    public void setRegimeJuridicoTceRn(RegimeJuridicoTceRn[] regimeJuridicoTceRn) {
        this.regimeJuridicoTceRn = regimeJuridicoTceRn;
    }

}
