/*
 * Serves the constants of six enum types as arrays for views to bind to, each getter returning
 * values(), a new array in declaration order on every call. No state is kept, so instances are
 * interchangeable and callers may change their array freely.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.Adiantamento13SalarioAutomaticoNoMensal;
import br.com.zalleto.sip.persistence.entity.ClassificacaoManadVinculo;
import br.com.zalleto.sip.persistence.entity.DescontarDsrInjustificadaVinculo;
import br.com.zalleto.sip.persistence.entity.OpcaoMediaDe13SalarioAdmissaoDesligamento;
import br.com.zalleto.sip.persistence.entity.VinculoRais;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

public class SelectItemsVinculo {

	public VinculoRais[] getVinculoRais() {
		return VinculoRais.values();
	}
	
	public Adiantamento13SalarioAutomaticoNoMensal[] getAdiantamento13SalarioAutomaticoNoMensal() {
		return Adiantamento13SalarioAutomaticoNoMensal.values();
	}
	
	public ClassificacaoManadVinculo[]  getClassificacaoManadVinculo() {
		return ClassificacaoManadVinculo.values();
	}
	
	public DescontarDsrInjustificadaVinculo[] getDescontarDsrInjustificadaVinculo() {
		return DescontarDsrInjustificadaVinculo.values();
	}
	
	public OpcaoMediaDe13SalarioAdmissaoDesligamento[] getOpcaoMediaDe13SalarioAdmissaoDesligamento() {
		return OpcaoMediaDe13SalarioAdmissaoDesligamento.values();
	}
	
	/**
	 * The property name getVinculoPrevidenciaTabela swaps the word order of the enum
	 * VinculoTabelaPrevidencia; views must bind to the getter's name.
	 */
	public VinculoTabelaPrevidencia[] getVinculoPrevidenciaTabela() {
		return VinculoTabelaPrevidencia.values();
	}
}
