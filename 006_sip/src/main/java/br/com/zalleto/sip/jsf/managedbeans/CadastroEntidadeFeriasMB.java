/*
 * View-scoped holder of the option arrays FeriasTipoPagamento, FeriasTipoMedia,
 * FeriasInteracaoAbonoComUmTerco and FeriasIRRFSeparadoBase for the vacation part of the entity
 * form. It has no logic and no service. Each array is taken from its enum's values() once, when
 * the bean is created, and its getter returns that same array.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.FeriasIRRFSeparadoBase;
import br.com.zalleto.sip.persistence.entity.FeriasInteracaoAbonoComUmTerco;
import br.com.zalleto.sip.persistence.entity.FeriasTipoMedia;
import br.com.zalleto.sip.persistence.entity.FeriasTipoPagamento;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "entidadeFeriasMB")
@ViewScoped
public class CadastroEntidadeFeriasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /*FERIAS*/
    private FeriasTipoPagamento[] tiposPagamento = FeriasTipoPagamento.values();
    /**
     * The arrays are handed out without copying, so a caller that writes into one changes what
     * later renders in this view.
     */
    private FeriasTipoMedia[] tiposMedia = FeriasTipoMedia.values();
    private FeriasInteracaoAbonoComUmTerco[] interacoesAbonoComUmTerco = FeriasInteracaoAbonoComUmTerco.values();
    private FeriasIRRFSeparadoBase[] irrfSeparadoBases = FeriasIRRFSeparadoBase.values();

    /**
     * Public no-argument constructor, which JSF needs in order to instantiate the managed bean.
     */
    public CadastroEntidadeFeriasMB() {
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public FeriasTipoPagamento[] getTiposPagamento() {
        return tiposPagamento;
    }

    public FeriasTipoMedia[] getTiposMedia() {
        return tiposMedia;
    }

    public FeriasInteracaoAbonoComUmTerco[] getInteracoesAbonoComUmTerco() {
        return interacoesAbonoComUmTerco;
    }

    public FeriasIRRFSeparadoBase[] getIrrfSeparadoBases() {
        return irrfSeparadoBases;
    }
    // </editor-fold>

}
