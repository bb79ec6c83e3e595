/*
 * Lends view code the worker selected in the view-scoped "trabalhadorEditMB" bean, and first gives
 * it an empty SipmtTrabalhador when its TceMt detail is null. It also exposes every constant of
 * TipoContratacaoTCEMT and OrigemTceMt, and it keeps the worker cached until clearState empties
 * it.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.OrigemTceMt;
import br.com.zalleto.sip.persistence.entity.SipmtTrabalhador;
import br.com.zalleto.sip.persistence.entity.TipoContratacaoTCEMT;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTrabalhadorTceMtMB.MB_NAME)
@ViewScoped
public class CadastroTrabalhadorTceMtMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorTceMtMB";

    private Trabalhador trabalhador;

    /**
     * Filled once per bean instance from values(), so it holds every constant in declaration
     * order; the setter can replace it.
     */
    private TipoContratacaoTCEMT[] tipoContratacao = TipoContratacaoTCEMT.values();

    private OrigemTceMt[] origemTceMt = OrigemTceMt.values();

    public CadastroTrabalhadorTceMtMB() {
    }

    public Trabalhador getTrabalhador() {
        // This lazy lookup needs the edit bean to be in the current view and to have a selected
        // item, because both are dereferenced without a check.
        if (this.trabalhador == null) {
            final CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
            // Only a null detail is replaced, and the change is made on the object the edit bean
            // returned.
            if (this.trabalhador.getTceMt() == null) {
                this.trabalhador.setTceMt(new SipmtTrabalhador());
            }
        }
        return trabalhador;
    }

    /**
     * Forgets the cached worker, so the next getTrabalhador call reads the edit bean's selection
     * again.
     */
    public void clearState() {
        this.trabalhador = null;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public TipoContratacaoTCEMT[] getTipoContratacao() {
        return tipoContratacao;
    }

    public void setTipoContratacao(TipoContratacaoTCEMT[] tipoContratacao) {
        this.tipoContratacao = tipoContratacao;
    }

    public OrigemTceMt[] getOrigemTceMt() {
        return origemTceMt;
    }

    public void setOrigemTceMt(OrigemTceMt[] origemTceMt) {
        this.origemTceMt = origemTceMt;
    }
}
