/*
 * Gives JSF views the full constant lists of three enums as arrays, filled once in the
 * constructor, plus one EventoTCESP object created on first read. All four live as long as the
 * view, and setters can replace any of them.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.CalculoTetoConstitucionalTceSp;
import br.com.zalleto.sip.persistence.entity.ClassificacaoEventoAUDESP;
import br.com.zalleto.sip.persistence.entity.EventoTCESP;
import br.com.zalleto.sip.persistence.entity.NaturezaEventoAUDESP;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "eventoTceSpMB")
public class CadastroEventoTceSpMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private ClassificacaoEventoAUDESP[] classificacao;
    private NaturezaEventoAUDESP[] natureza;
    private CalculoTetoConstitucionalTceSp[] calculoTetoConstitucional;
    /**
     * Left null by the constructor; getTceSp creates it on demand, and setTceSp can replace it or
     * set it back to null.
     */
    private EventoTCESP tceSp;

    public CadastroEventoTceSpMB() {
        classificacao = ClassificacaoEventoAUDESP.values();
        natureza = NaturezaEventoAUDESP.values();
        calculoTetoConstitucional = CalculoTetoConstitucionalTceSp.values();
    }

    public ClassificacaoEventoAUDESP[] getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(ClassificacaoEventoAUDESP[] classificacao) {
        this.classificacao = classificacao;
    }

    public NaturezaEventoAUDESP[] getNatureza() {
        return natureza;
    }

    public void setNatureza(NaturezaEventoAUDESP[] natureza) {
        this.natureza = natureza;
    }

    public CalculoTetoConstitucionalTceSp[] getCalculoTetoConstitucional() {
        return calculoTetoConstitucional;
    }

    public void setCalculoTetoConstitucional(CalculoTetoConstitucionalTceSp[] calculoTetoConstitucional) {
        this.calculoTetoConstitucional = calculoTetoConstitucional;
    }

    /**
     * Creates an empty EventoTCESP the first time it is read, so views binding to its properties
     * never see null; after setTceSp(null) the next read creates a new one.
     */
    public EventoTCESP getTceSp() {
        if (tceSp == null) {
            tceSp = new EventoTCESP();
        }
        return tceSp;
    }

    public void setTceSp(EventoTCESP tceSp) {
        this.tceSp = tceSp;
    }
}
