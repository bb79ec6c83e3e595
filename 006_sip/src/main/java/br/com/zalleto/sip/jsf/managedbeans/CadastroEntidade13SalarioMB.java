/*
 * Supplies the constants of the Entidade13SalarioTipoMedia, EntidadeComplemento13SalarioTipo and
 * EntidadeComplemento13SalarioTipoDemonstracao enums as arrays for the page's selection lists.
 * Each array is filled once in the constructor, so every getter call during the view returns the
 * same array.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.Entidade13SalarioTipoMedia;
import br.com.zalleto.sip.persistence.entity.EntidadeComplemento13SalarioTipo;
import br.com.zalleto.sip.persistence.entity.EntidadeComplemento13SalarioTipoDemonstracao;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entidade13SalarioMB")
public class CadastroEntidade13SalarioMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Entidade13SalarioTipoMedia[] salarioTipoMedias;
    
    private EntidadeComplemento13SalarioTipo[] complemento13SalarioTipos;
    
    private EntidadeComplemento13SalarioTipoDemonstracao[] tipoDemonstracoes;

    public CadastroEntidade13SalarioMB() {
        // values() returns a new copy on each call. Holding it in a field avoids a copy per page
        // lookup. Because the getters hand out this same array, a caller that writes into it
        // changes what later renders.
        salarioTipoMedias = Entidade13SalarioTipoMedia.values();
        complemento13SalarioTipos = EntidadeComplemento13SalarioTipo.values();
        tipoDemonstracoes = EntidadeComplemento13SalarioTipoDemonstracao.values();
    }

    public Entidade13SalarioTipoMedia[] getSalarioTipoMedias() {
        return salarioTipoMedias;
    }

    public EntidadeComplemento13SalarioTipo[] getComplemento13SalarioTipos() {
        return complemento13SalarioTipos;
    }

    public EntidadeComplemento13SalarioTipoDemonstracao[] getTipoDemonstracoes() {
        return tipoDemonstracoes;
    }
    
}
