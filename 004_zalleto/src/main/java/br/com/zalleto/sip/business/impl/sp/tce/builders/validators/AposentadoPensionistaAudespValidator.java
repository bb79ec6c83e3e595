/*
 * Checks retired and pensioner records for a valid CPF and a filled concession date, adding coded
 * errors to the inherited collector. The list form runs the single-record check on each element in
 * order.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;

import java.util.List;

public class AposentadoPensionistaAudespValidator extends AudespValidator<AposentadoPensionistaAudespVO> {

    @Override
    public void validate(List<AposentadoPensionistaAudespVO> trabalhadores) {
        for (AposentadoPensionistaAudespVO trabalhador : trabalhadores) {
            validate(trabalhador);
        }
    }

    @Override
    public void validate(AposentadoPensionistaAudespVO trabalhador) {

        if (!SIPUtil.isValidCpf(trabalhador.getCpf())) {
            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                    .addContextValue("Nome: ", trabalhador.getNome())
                    .addContextValue("CPF", trabalhador.getCpf());
            addBusinessExceptionIfNotContains(e);
        }

        // Only a null concession date fails; its value is never compared with another date. Error
        // 34 carries only the CPF as context.
        if (trabalhador.getDataConcessao() == null) {
            BusinessException e = new BusinessException("[34] Data da Concessão da Aposentadoria não está preenchida.")
                    .addContextValue("CPF", trabalhador.getCpf());
            addBusinessExceptionIfNotContains(e);
        }
    }

}
