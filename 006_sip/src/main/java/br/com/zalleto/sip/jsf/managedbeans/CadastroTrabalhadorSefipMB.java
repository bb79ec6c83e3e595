/*
 * Exposes the SefipTipoOcorrencia values as choices for the worker's SEFIP occurrence type field;
 * it holds no other state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.SefipTipoOcorrencia;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "trabalhadorSefipMB")
@ViewScoped
public class CadastroTrabalhadorSefipMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorSefipMB";
    /**
     * Filled once per bean instance from the enum.
     */
    private SefipTipoOcorrencia[] tipoOcorrenciaSefip = SefipTipoOcorrencia.values();

    public SefipTipoOcorrencia[] getTipoOcorrenciaSefip() {
        return tipoOcorrenciaSefip;
    }

    public void setTipoOcorrenciaSefip(SefipTipoOcorrencia[] tipoOcorrenciaSefip) {
        this.tipoOcorrenciaSefip = tipoOcorrenciaSefip;
    }
}
