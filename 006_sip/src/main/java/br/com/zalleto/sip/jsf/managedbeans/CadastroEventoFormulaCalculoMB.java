/*
 * Decides which formula fields of the event form are active. It takes the Evento from the view
 * bean "eventoEditMB", reads the formula type id and the quantity id, and turns them into Boolean
 * flags that the page binds to through the getters. The flags are computed once after construction
 * and again each time the page calls carregarTipoFormula or carregarQuantidadeSalarioFamilia. The
 * enum arrays feed the select lists, and both loaders reach the Evento only through getEvento, so
 * neither needs a set-up call first.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.FormulaBaseCalculo;
import br.com.zalleto.sip.persistence.entity.FormulaOperacaoEvento;
import br.com.zalleto.sip.persistence.entity.FormulaOutraTabela;
import br.com.zalleto.sip.persistence.entity.FormulaQuantidadeConforme;
import br.com.zalleto.sip.persistence.entity.FormulaSistemaOpcao;
import br.com.zalleto.sip.persistence.entity.TipoFormulaEvento;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "eventoFormulaCalculoMB")
@ViewScoped
public class CadastroEventoFormulaCalculoMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * values() returns a new copy of the constants, made once per bean instance; the setters
     * replace the whole array and leave the enum itself untouched.
     */
    private TipoFormulaEvento[] tipoFormulaEvento = TipoFormulaEvento.values();
    private FormulaOutraTabela[] formulaOutraTabela = FormulaOutraTabela.values();
    private FormulaQuantidadeConforme[] formulaQuantidadeConforme = FormulaQuantidadeConforme.values();
    private FormulaOperacaoEvento[] formulaOperacaoEvento = FormulaOperacaoEvento.values();
    private FormulaSistemaOpcao[] formulaSistemaOpcao = FormulaSistemaOpcao.values();
    private Evento evento;
    /**
     * All flags start false and are overwritten by init, so the page sees values derived from the
     * loaded Evento.
     */
    private Boolean ativarPercentual = false;
    private Boolean ativarFormulaQuantidadeOperacao = false;
    private Boolean ativarComplementoSalarial = false;
    private Boolean ativarOutraTabela = false;
    private Boolean ativarFormulaSistema = false;
    private Boolean ativarQuantidadeSalarioFamilia = false;

    /**
     * Both loaders resolve the Evento through getEvento, so they can run in either order. Each
     * needs the event's formula, its type or quantity, and a non-null id, because equals is called
     * on that id.
     */
    @PostConstruct
    private void init() {
        carregarTipoFormula();
        carregarQuantidadeSalarioFamilia();
    }

    public void carregarQuantidadeSalarioFamilia() {
        // True only when the quantity id equals the id of DEPENDENTE_SALARIO_FAMILIA; any other id
        // clears the flag, so a second call after a change turns it back off.
        if (getEvento().getFormula().getFormulaQtde().getId().equals(FormulaQuantidadeConforme.DEPENDENTE_SALARIO_FAMILIA.getId())) {
            setAtivarQuantidadeSalarioFamilia(true);
        } else {
            setAtivarQuantidadeSalarioFamilia(false);
        }
    }

    /**
     * Each block compares the type id with one constant and sets that constant's flag. All four
     * blocks also write ativarFormulaQuantidadeOperacao, so only the last block's value remains.
     * For PERCENTUAL_FIXO, the first block sets it true, the second and third set it false, and
     * the fourth sets it true again. For SISTEMA it ends false.
     */
    public void carregarTipoFormula() {
        if (getEvento().getFormula().getTipoFormula().getId().equals(TipoFormulaEvento.PERCENTUAL_FIXO.getId())) {
            setAtivarPercentual(true);
            setAtivarFormulaQuantidadeOperacao(true);
        } else {
            setAtivarPercentual(false);
            setAtivarFormulaQuantidadeOperacao(false);
        }
        if (getEvento().getFormula().getTipoFormula().getId().equals(TipoFormulaEvento.COMPLEMENTO_SALARIAL.getId())) {
            setAtivarComplementoSalarial(true);
            setAtivarFormulaQuantidadeOperacao(true);
        } else {
            setAtivarComplementoSalarial(false);
            setAtivarFormulaQuantidadeOperacao(false);
        }
        if (getEvento().getFormula().getTipoFormula().getId().equals(TipoFormulaEvento.OUTRA_TABELA.getId())) {
            setAtivarOutraTabela(true);
            setAtivarFormulaQuantidadeOperacao(true);
        } else {
            setAtivarOutraTabela(false);
            setAtivarFormulaQuantidadeOperacao(false);
        }
        if (getEvento().getFormula().getTipoFormula().getId().equals(TipoFormulaEvento.SISTEMA.getId())) {
            setAtivarFormulaSistema(true);
            setAtivarFormulaQuantidadeOperacao(false);
        } else {
            setAtivarFormulaSistema(false);
            setAtivarFormulaQuantidadeOperacao(true);
        }
    }

    /**
     * Builds a new array on every call, holding the ten constants listed in the order written, so
     * a caller that changes it does not affect later calls.
     */
    public FormulaBaseCalculo[] getAllFormulaBaseCalculo() {
        FormulaBaseCalculo[] all = {
            FormulaBaseCalculo.BASE_SAL_MIN_NACIONAL,
            FormulaBaseCalculo.BASE_SAL_MIN_MUNICIPAL,
            FormulaBaseCalculo.BASE_OUTROS_EVENTOS,
            FormulaBaseCalculo.BASE_PREFEITO_VICE,
            FormulaBaseCalculo.BASE_VEREADOR,
            FormulaBaseCalculo.BASE_REF_SAL_INICIAL,
            FormulaBaseCalculo.BASE_INFORMADA,
            FormulaBaseCalculo.BASE_VANTAGEM_FIXA,
            FormulaBaseCalculo.BASE_MEDIA_APOSENTADO,
            FormulaBaseCalculo.BASE_VALE_TRANSPORTE
        };
        return all;
    }

    public TipoFormulaEvento[] getTipoFormulaEvento() {
        return tipoFormulaEvento;
    }

    public void setTipoFormulaEvento(TipoFormulaEvento[] tipoFormulaEvento) {
        this.tipoFormulaEvento = tipoFormulaEvento;
    }

    public FormulaOutraTabela[] getFormulaOutraTabela() {
        return formulaOutraTabela;
    }

    public void setFormulaOutraTabela(FormulaOutraTabela[] formulaOutraTabela) {
        this.formulaOutraTabela = formulaOutraTabela;
    }

    public FormulaQuantidadeConforme[] getFormulaQuantidadeConforme() {
        return formulaQuantidadeConforme;
    }

    public void setFormulaQuantidadeConforme(FormulaQuantidadeConforme[] formulaQuantidadeConforme) {
        this.formulaQuantidadeConforme = formulaQuantidadeConforme;
    }

    public FormulaOperacaoEvento[] getFormulaOperacaoEvento() {
        return formulaOperacaoEvento;
    }

    public void setFormulaOperacaoEvento(FormulaOperacaoEvento[] formulaOperacaoEvento) {
        this.formulaOperacaoEvento = formulaOperacaoEvento;
    }

    public FormulaSistemaOpcao[] getFormulaSistemaOpcao() {
        return formulaSistemaOpcao;
    }

    public void setFormulaSistemaOpcao(FormulaSistemaOpcao[] formulaSistemaOpcao) {
        this.formulaSistemaOpcao = formulaSistemaOpcao;
    }

    public Boolean getAtivarPercentual() {
        return ativarPercentual;
    }

    public void setAtivarPercentual(Boolean ativarPercentual) {
        this.ativarPercentual = ativarPercentual;
    }

    public Boolean getAtivarFormulaQuantidadeOperacao() {
        return ativarFormulaQuantidadeOperacao;
    }

    public void setAtivarFormulaQuantidadeOperacao(Boolean ativarFormulaQuantidadeOperacao) {
        this.ativarFormulaQuantidadeOperacao = ativarFormulaQuantidadeOperacao;
    }

    public Boolean getAtivarComplementoSalarial() {
        return ativarComplementoSalarial;
    }

    public void setAtivarComplementoSalarial(Boolean ativarComplementoSalarial) {
        this.ativarComplementoSalarial = ativarComplementoSalarial;
    }

    public Boolean getAtivarOutraTabela() {
        return ativarOutraTabela;
    }

    public void setAtivarOutraTabela(Boolean ativarOutraTabela) {
        this.ativarOutraTabela = ativarOutraTabela;
    }

    public Boolean getAtivarFormulaSistema() {
        return ativarFormulaSistema;
    }

    public void setAtivarFormulaSistema(Boolean ativarFormulaSistema) {
        this.ativarFormulaSistema = ativarFormulaSistema;
    }

    public Boolean getAtivarQuantidadeSalarioFamilia() {
        return ativarQuantidadeSalarioFamilia;
    }

    public void setAtivarQuantidadeSalarioFamilia(Boolean ativarQuantidadeSalarioFamilia) {
        this.ativarQuantidadeSalarioFamilia = ativarQuantidadeSalarioFamilia;
    }

    /**
     * Resolves the Evento lazily: the first call looks up the view-scoped bean named
     * "eventoEditMB" and keeps the reference it returns, and later calls reuse it. Calling
     * setEvento with null makes the next call look it up again.
     */
    public Evento getEvento() {
        if (this.evento == null) {
            CadastroEventoEditMB editMB = UtilMB.getInstance().findViewManagedBean("eventoEditMB");
            this.evento = editMB.getEvento();
        }
        return this.evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }
}
