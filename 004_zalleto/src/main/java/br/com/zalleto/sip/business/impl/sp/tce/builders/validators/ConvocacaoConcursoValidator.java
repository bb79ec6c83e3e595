/*
 * Validates convocation records for an exam or selection process. The exam number and year are
 * checked once per record, then every convoked candidate under every job is checked for CPF,
 * situation date, call order and situation. Each failure becomes a BusinessException tagged with
 * its rule code and the exam number and year. It is passed to addBusinessExceptionIfNotContains
 * without interrupting the remaining checks.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocadoConcursoAudespVO;

import java.util.List;

public class ConvocacaoConcursoValidator extends AudespValidator<ConvocacaoConcursoAudespVO> {

    @Override
    public void validate(List<ConvocacaoConcursoAudespVO> list) {
        for (ConvocacaoConcursoAudespVO vo : list) {
            // Records are checked in list order, and the list must not be null because it is
            // iterated directly.
            validate(vo);
        }
    } 
    
    @Override
    public void validate(ConvocacaoConcursoAudespVO vo) {
        
        // 57
        if (vo.getNumeroConcurso() == null || vo.getNumeroConcurso().isEmpty() 
                || vo.getAnoConcurso() == null || vo.getAnoConcurso() == 0) {
            // The "Arquivo" context marks this rule 57 as coming from the convocation data,
            // separating it from the same code raised for the exam record itself.
            var e = new BusinessException("[57] Número/Ano do Concurso inválido.")
                    .addContextValue("Arquivo: ", "Convocação")
                    .addContextValue("Número: ", String.format("%s", vo.getNumeroConcurso()))
                    .addContextValue("Ano: ", String.format("%d", vo.getAnoConcurso()));
            addBusinessExceptionIfNotContains(e);
        }
        
        // getCargosConcurso and each getConvocados list are iterated directly, so both must be
        // non-null; an empty list just means no candidate checks.
        for (CargoConcursoAudespVO cargoVO : vo.getCargosConcurso()) {
            for (ConvocadoConcursoAudespVO convocadoVO : cargoVO.getConvocados()) {
                
                // 21
                if (!SIPUtil.isValidCpf(convocadoVO.getCpf())) {
                    // The "Registro" context marks this CPF error as belonging to a convoked
                    // candidate. The exam reference is formatted as number/year, for example
                    // "12/3", or "null/null" when both are missing.
                    var e = new BusinessException("[21] CPF inválido. ")
                            .addContextValue("Registro: ", "Convocado")
                            .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumeroConcurso(), vo.getAnoConcurso()))
                            .addContextValue("CPF: ", convocadoVO.getCpf());
                    addBusinessExceptionIfNotContains(e);
                }

                // 70
                if (convocadoVO.getDataSituacao() == null) {
                    var e = new BusinessException("[70] Data da Situação da Convocação não informada.")
                            .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumeroConcurso(), vo.getAnoConcurso()))
                            .addContextValue("CPF: ", convocadoVO.getCpf());
                    addBusinessExceptionIfNotContains(e);
                }

                // 71
                if (convocadoVO.getOrdemConvocacao() == null || convocadoVO.getOrdemConvocacao() == 0) {
                    var e = new BusinessException("[71] Ordem da Convocação inválida ou não informada.")
                            .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumeroConcurso(), vo.getAnoConcurso()))
                            .addContextValue("CPF: ", convocadoVO.getCpf());
                    addBusinessExceptionIfNotContains(e);
                }

                // 72
                if (convocadoVO.getSituacao() == null) {
                    var e = new BusinessException("[72] Situação da Convocação não informada.")
                            .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumeroConcurso(), vo.getAnoConcurso()))
                            .addContextValue("CPF: ", convocadoVO.getCpf());
                    addBusinessExceptionIfNotContains(e);
                }
                
            }
        }
        
    }
    
}
