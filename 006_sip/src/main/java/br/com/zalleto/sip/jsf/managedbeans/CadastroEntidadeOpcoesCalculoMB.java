/*
 * View-scoped holder of three enum option arrays for the calculation-options part of the entity
 * form: EntidadeDataControleDSR, EntidadeDataControleTempoServico and
 * EntidadeControleConvenioMedio. Each array is taken from values() once per bean instance, and its
 * getter returns it directly. The bean has no service and no logic.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.EntidadeControleConvenioMedio;
import br.com.zalleto.sip.persistence.entity.EntidadeDataControleDSR;
import br.com.zalleto.sip.persistence.entity.EntidadeDataControleTempoServico;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "entiadeOpcoesCalculo")
public class CadastroEntidadeOpcoesCalculoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private EntidadeDataControleDSR[] dataControleDSRs = EntidadeDataControleDSR.values();
    private EntidadeDataControleTempoServico[] dataControleTempoServicos
            = EntidadeDataControleTempoServico.values();
    private EntidadeControleConvenioMedio[] controleConvenioMedios
            = EntidadeControleConvenioMedio.values();

    /**
     * Public no-argument constructor needed for JSF to create the bean.
     */
    public CadastroEntidadeOpcoesCalculoMB() {
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public EntidadeDataControleDSR[] getDataControleDSRs() {
        return dataControleDSRs;
    }

    public EntidadeDataControleTempoServico[] getDataControleTempoServicos() {
        return dataControleTempoServicos;
    }

    public EntidadeControleConvenioMedio[] getControleConvenioMedios() {
        return controleConvenioMedios;
    }
    // </editor-fold>
}
