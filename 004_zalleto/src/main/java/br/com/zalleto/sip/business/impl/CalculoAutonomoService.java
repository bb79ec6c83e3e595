/*
 * Declares the lookups that CalculoAutonomo needs: the IRRF bracket for a base, the entity's
 * small-IRRF retention flag, the national INSS ceiling, and the bases and amounts of a CPF's
 * earlier payments in a month.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.AliquotaIRRF;
import br.com.zalleto.sip.persistence.vo.BasesPrevidenciaAutonomoCpfVo;

import java.math.BigDecimal;

public interface CalculoAutonomoService {

    AliquotaIRRF getAliquotaIrrf(String ano, String mes, BigDecimal base);

    boolean isReterIRRFIgualOuInferiorA10Reais(String codigoEntidade);

    BigDecimal getTetoPrevidenciaNacional();

    BigDecimal getBaseIrrfAnteriorCpf(String ano, String mes, String cpf, int codigo);

    BasesPrevidenciaAutonomoCpfVo getValoresAnterioresCpf(String ano, String mes, String cpf, int codigo);

}
