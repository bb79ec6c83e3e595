/*
 * Validates each public-agent record for CPF, education level, area of training at higher levels,
 * nationality and sex. It adds one coded business error for each failed rule to the collector
 * inherited from AudespValidator.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.gov.sp.tce.persistence.entity.Escolaridade;

import java.util.List;

public class AgentePublicoAudespValidator extends AudespValidator<TrabalhadorAudespVO> {

    @Override
    public void validate(List<TrabalhadorAudespVO> voList) {
        for (TrabalhadorAudespVO vo : voList) {
            validate(vo);
        }
    }

    @Override
    public void validate(TrabalhadorAudespVO vo) {

        if (!SIPUtil.isValidCpf(vo.getCpf())) {
            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF", vo.getCpf());
            addBusinessExceptionIfNotContains(e);
        }

        // Escolaridade.of turns the stored code into the enum, and a null result is reported as
        // code 11.
        Escolaridade escolaridade = Escolaridade.of(vo.getEscolaridade());
        if (escolaridade == null) {
            BusinessException e = new BusinessException("[11] Grau de instrução não preenchido ou indefinido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome());
            addBusinessExceptionIfNotContains(e);
        } else {
            // The comparison follows enum declaration order, so ENSINO_SUPERIOR and every constant
            // declared after it require an especialidade. Reordering the enum constants changes
            // which records get this check.
            if (escolaridade.ordinal() >= Escolaridade.ENSINO_SUPERIOR.ordinal()
                    && vo.getEspecialidade() == null) {
                BusinessException e = new BusinessException("[24] Área não preenchida na formação profissional de ensino superior, menu 2.1.")
                        .addContextValue("CPF", vo.getCpf());
                addBusinessExceptionIfNotContains(e);
            }
        }

        // Nationality and sex are checked only for presence, not for their values.
        if (vo.getNacionalidade() == null) {
            BusinessException e = new BusinessException("[13] Nacionalidade não preenchida.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome());
            addBusinessExceptionIfNotContains(e);
        }

        if (vo.getSexo() == null) {
            BusinessException e = new BusinessException("[14] Sexo não preenchido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome());
            addBusinessExceptionIfNotContains(e);
        }

    }

}
