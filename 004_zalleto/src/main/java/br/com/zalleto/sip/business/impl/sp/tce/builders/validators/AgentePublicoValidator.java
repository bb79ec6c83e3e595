/*
 * Checks each public agent record for a valid CPF, a known schooling level, a higher-education
 * area when that level needs one, nationality, a valid PIS/PASEP number and sex. Each failed check
 * builds a BusinessException carrying the bracketed rule code and identifying context, and passes
 * it to the inherited addBusinessExceptionIfNotContains. No check returns early, so one record can
 * produce several errors in a single pass.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.gov.sp.tce.persistence.entity.Escolaridade;

import java.util.List;

public class AgentePublicoValidator extends AudespValidator<TrabalhadorAudespVO> {

    @Override
    public void validate(List<TrabalhadorAudespVO> voList) {
        for (TrabalhadorAudespVO vo : voList) {
            // Records are checked in list order, and voList must not be null because it is
            // iterated directly.
            validate(vo);
        }
    } 
    
    @Override
    public void validate(TrabalhadorAudespVO vo) {
        
        if (!SIPUtil.isValidCpf(vo.getCpf())) {
            var e = new BusinessException("[21] CPF inválido. ")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF", vo.getCpf());
            addBusinessExceptionIfNotContains(e);
        }
        
        // A null from Escolaridade.of means the stored code maps to no level, so a missing value
        // and an unknown value are both reported as rule 11.
        var escolaridade = Escolaridade.of(vo.getEscolaridade());
        if (escolaridade == null) {
            var e = new BusinessException("[11] Grau de instrução não preenchido ou indefinido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome()); 
            addBusinessExceptionIfNotContains(e);
        } else if (escolaridade.ordinal() >= Escolaridade.ENSINO_SUPERIOR.ordinal()) {
            // Only the presence of the area is tested here; its content is not inspected.
            if (vo.getEspecialidade() == null) {
                var e = new BusinessException("[24] Área não preenchida na formação profissional de ensino superior, menu 2.1.")
                        .addContextValue("CPF", vo.getCpf());
                addBusinessExceptionIfNotContains(e);
            }
        }
        
        if (vo.getNacionalidade() == null) {
            var e = new BusinessException("[13] Nacionalidade não preenchida.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome());
            addBusinessExceptionIfNotContains(e);
        }
        
        if (!SIPUtil.isValidPisPasep(vo.getPis())) {
            var e = new BusinessException("[17] PIS/PASESP inválido.")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
            addBusinessExceptionIfNotContains(e);
        }
        
        if (vo.getSexo() == null) {
            var e = new BusinessException("[14] Sexo não preenchido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome());
            addBusinessExceptionIfNotContains(e);
        }
            
    }
    
}
