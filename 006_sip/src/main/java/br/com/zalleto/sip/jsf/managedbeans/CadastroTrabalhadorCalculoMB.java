/*
 * Holds the option arrays for the worker's calculation selects, plus two flags, ativarCarencia and
 * ativarMeses. The flags are derived from the worker's getAdiantamento13SalarioAutomaticoMensal
 * and getCarenciaAdiantamento13Salario values. The worker is read lazily from the view bean
 * "trabalhadorEditMB". At construction, init runs disableCarencia and then disableMeses for
 * whichever value is non-null, so when both are set the second decides ativarMeses. Both methods
 * are public and can be run again after a value changes.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Adiantamento13SalarioAutomaticoNoMensal;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorCalculoIRRF;
import br.com.zalleto.sip.persistence.entity.TrabalhadorCarenciaAdiantamento13Salario;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPrevidenciaConforme;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroTrabalhadorCalculoMB.MB_NAME)
public class CadastroTrabalhadorCalculoMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorCalculoMB";

    /**
     * Every constant of each enum, built once per bean and offered as choices in the view.
     */
    private TrabalhadorPrevidenciaConforme[] previdenciaConforme = TrabalhadorPrevidenciaConforme.values();
    private TrabalhadorCalculoIRRF[] calculoIRRF = TrabalhadorCalculoIRRF.values();
    private Adiantamento13SalarioAutomaticoNoMensal[] adiantamento13SalarioAutomatico = Adiantamento13SalarioAutomaticoNoMensal.values();
    private TrabalhadorCarenciaAdiantamento13Salario[] carenciaAdiantamento13Salario = TrabalhadorCarenciaAdiantamento13Salario.values();

    private Trabalhador trabalhador;
    /**
     * Both flags start true and keep that value when the worker has neither value set.
     */
    private Boolean ativarCarencia = true;
    private Boolean ativarMeses = true;

    @PostConstruct
    private void init() {
        // These null checks guard the two methods, which call equals on the worker's values
        // without checking them first.
        if (getTrabalhador().getAdiantamento13SalarioAutomaticoMensal() != null) {
            disableCarencia();
        }
        if (getTrabalhador().getCarenciaAdiantamento13Salario() != null) {
            disableMeses();
        }
    }

    public void disableCarencia() {
        // Both flags become true when the worker's value equals the code of NOVEMBRO,
        // MES_DO_ANIVERSARIO, MES_ANTERIOR_AO_ANIVERSARIO, MES_POSTERIOR_AO_ANIVERSARIO or
        // NAO_CALCULAR_AUTOMATICO. Any other value makes both false.
        if (getTrabalhador().getAdiantamento13SalarioAutomaticoMensal().equals(Adiantamento13SalarioAutomaticoNoMensal.NOVEMBRO.getCodigo())
                || getTrabalhador().getAdiantamento13SalarioAutomaticoMensal().equals(Adiantamento13SalarioAutomaticoNoMensal.MES_DO_ANIVERSARIO.getCodigo())
                || getTrabalhador().getAdiantamento13SalarioAutomaticoMensal().equals(Adiantamento13SalarioAutomaticoNoMensal.MES_ANTERIOR_AO_ANIVERSARIO.getCodigo())
                || getTrabalhador().getAdiantamento13SalarioAutomaticoMensal().equals(Adiantamento13SalarioAutomaticoNoMensal.MES_POSTERIOR_AO_ANIVERSARIO.getCodigo())
                || getTrabalhador().getAdiantamento13SalarioAutomaticoMensal().equals(Adiantamento13SalarioAutomaticoNoMensal.NAO_CALCULAR_AUTOMATICO.getCodigo())) {
            setAtivarCarencia(true);
            setAtivarMeses(true);
        } else {
            setAtivarCarencia(false);
            setAtivarMeses(false);
        }
    }

    public void disableMeses() {
        // Only the QUANTIDADE_MES_APOS_ADMISSAO code sets ativarMeses true; any other value sets
        // it false, and ativarCarencia is left as it was. For example, with NOVEMBRO and a
        // different carencia code, init first makes both flags true and then sets ativarMeses
        // false.
        if (getTrabalhador().getCarenciaAdiantamento13Salario().equals(TrabalhadorCarenciaAdiantamento13Salario.QUANTIDADE_MES_APOS_ADMISSAO.getCodigo())) {
            setAtivarMeses(true);
        } else {
            setAtivarMeses(false);
        }
    }

    public TrabalhadorPrevidenciaConforme[] getPrevidenciaConforme() {
        return previdenciaConforme;
    }

    public void setPrevidenciaConforme(TrabalhadorPrevidenciaConforme[] previdenciaConforme) {
        this.previdenciaConforme = previdenciaConforme;
    }

    public TrabalhadorCalculoIRRF[] getCalculoIRRF() {
        return calculoIRRF;
    }

    public void setCalculoIRRF(TrabalhadorCalculoIRRF[] calculoIRRF) {
        this.calculoIRRF = calculoIRRF;
    }

    public Adiantamento13SalarioAutomaticoNoMensal[] getAdiantamento13SalarioAutomatico() {
        return adiantamento13SalarioAutomatico;
    }

    public void setAdiantamento13SalarioAutomatico(Adiantamento13SalarioAutomaticoNoMensal[] adiantamento13SalarioAutomatico) {
        this.adiantamento13SalarioAutomatico = adiantamento13SalarioAutomatico;
    }

    public TrabalhadorCarenciaAdiantamento13Salario[] getCarenciaAdiantamento13Salario() {
        return carenciaAdiantamento13Salario;
    }

    public void setCarenciaAdiantamento13Salario(TrabalhadorCarenciaAdiantamento13Salario[] carenciaAdiantamento13Salario) {
        this.carenciaAdiantamento13Salario = carenciaAdiantamento13Salario;
    }

    public Boolean getAtivarCarencia() {
        return ativarCarencia;
    }

    public void setAtivarCarencia(Boolean ativarCarencia) {
        this.ativarCarencia = ativarCarencia;
    }

    public Boolean getAtivarMeses() {
        return ativarMeses;
    }

    public void setAtivarMeses(Boolean ativarMeses) {
        this.ativarMeses = ativarMeses;
    }

    public Trabalhador getTrabalhador() {
        // Takes the worker from "trabalhadorEditMB" on first call and keeps it until
        // setTrabalhador replaces it.
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

}
