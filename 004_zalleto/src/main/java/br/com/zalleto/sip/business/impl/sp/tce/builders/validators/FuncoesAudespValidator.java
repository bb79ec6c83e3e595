/*
 * Validates job positions (Cargo) for AUDESP: for each position it checks CBO, legal regime,
 * provisioning form, nature, required education and weekly hours. Each failure is reported as a
 * BusinessException that carries the position code, through addBusinessExceptionIfNotContains. All
 * checks are independent, so one position can report several errors.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class FuncoesAudespValidator extends AudespValidator<Cargo> {

    @Override
    public void validate(List<Cargo> funcoes) {
        for (Cargo funcao : funcoes) {
            this.validate(funcao);
        }
    }

    @Override
    public void validate(Cargo cargo) {
        // Read once so every error from this position can carry the same code as context.
        String cargoCodigo = cargo.getCargoPK().getCodigo();

        // 04 - CBO Inválido
        if (!NumberUtils.isNumber(cargo.getCbo())) {
            BusinessException e = new BusinessException("[04] CBO Inválido.").addContextValue("Cargo", cargoCodigo);
            this.addBusinessExceptionIfNotContains(e);
        }
        // 05 - Regime Jurídico Inválido
        if (cargo.getRegimeJuridico() != RegimeJuridico.CLT && cargo.getRegimeJuridico() != RegimeJuridico.EST) {
            BusinessException e = new BusinessException("[05] Regime jurídico não informado.").addContextValue("Cargo", cargoCodigo);
            this.addBusinessExceptionIfNotContains(e);
        }
        // 06 - Forma de Provimento inválido
        if (cargo.getFormaProvimento() == null) {
            BusinessException e = new BusinessException("[06] Forma de provimento não informada.").addContextValue("Cargo", cargoCodigo);
            this.addBusinessExceptionIfNotContains(e);
        }
        // 07 - Natureza do Cargo inválida
        if (!AudespUtil.getNaturezasAudesp().contains(cargo.getNatureza())) {
            BusinessException e = new BusinessException("[07] Natureza inválida para AUDESP.");
            e.addContextValue("Cargo", cargoCodigo);
            e.addContextValue("Natureza", cargo.getNatureza() != null ? cargo.getNatureza().getDescricao() : null);
            this.addBusinessExceptionIfNotContains(e);
        }
        // 08 - Grau de instrução não está preenchido.
        if (cargo.getInstrucaoExigida() == null) {
            BusinessException e = new BusinessException("[08] Grau de instrução não preenchido.").addContextValue("Cargo", cargoCodigo);
            this.addBusinessExceptionIfNotContains(e);
        }
        // 10 - Carga horária semanal não informada.
        if (cargo.getHorasSemanal() == null) {
            BusinessException e = new BusinessException("[10] Carga horária semanal não preenchida.").addContextValue("Cargo", cargoCodigo);
            this.addBusinessExceptionIfNotContains(e);
        }
    }

}
