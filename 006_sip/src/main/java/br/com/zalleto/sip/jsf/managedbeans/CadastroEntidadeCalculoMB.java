/*
 * Supplies the constants of the EntidadeDataControleDSR, EntidadeDataControleTempoServico and
 * EntidadeControleConvenioMedio enums as arrays for the page's selection lists. The arrays are
 * built once per bean and returned unchanged by the getters.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.EntidadeControleConvenioMedio;
import br.com.zalleto.sip.persistence.entity.EntidadeDataControleDSR;
import br.com.zalleto.sip.persistence.entity.EntidadeDataControleTempoServico;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entidadeCalculoMB")
public class CadastroEntidadeCalculoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private EntidadeDataControleDSR[] dataControleDSRs;

    private EntidadeDataControleTempoServico[] dataControleTempoServicos;

    private EntidadeControleConvenioMedio[] controleConvenioMedios;

    public CadastroEntidadeCalculoMB() {
        // Each values() call makes a fresh copy. Taking it once in the constructor means one copy
        // per bean, shared by every getter call for the life of the view.
        dataControleDSRs = EntidadeDataControleDSR.values();
        dataControleTempoServicos = EntidadeDataControleTempoServico.values();
        controleConvenioMedios = EntidadeControleConvenioMedio.values();
    }

    public EntidadeDataControleDSR[] getDataControleDSRs() {
        return dataControleDSRs;
    }

    public EntidadeDataControleTempoServico[] getDataControleTempoServicos() {
        return dataControleTempoServicos;
    }

    public EntidadeControleConvenioMedio[] getControleConvenioMedios() {
        return controleConvenioMedios;
    }

}
