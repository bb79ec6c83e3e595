/*
 * Validates the validity-extension data of a public selection process before an Audesp export,
 * recording a BusinessException for each broken rule instead of throwing. The list method passes
 * each record to the single-record check. That check runs independent tests on number and year,
 * validity dates, extension date, date order and selection type, so one record can produce several
 * errors.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;

import java.util.List;

public class PrazoProrrogacaoAudespValidator extends AudespValidator<ConcursoPublicoAudespVO> {

    @Override
    public void validate(List<ConcursoPublicoAudespVO> voList) {
        for (ConcursoPublicoAudespVO vo : voList) {
            validate(vo);
        }
    }

    @Override
    public void validate(ConcursoPublicoAudespVO vo) {
        // Null records are skipped silently, so null entries in the list raise no error.
        if (vo != null) {
            // A year of 0 counts as missing, just like null. With a null ano, String.format with
            // %d prints null, so the context reads "Ano: null" instead of failing.
            if (vo.getNumero() == null || vo.getNumero().isEmpty() || vo.getAno() == null || vo.getAno().intValue() == 0) {
                BusinessException e = new BusinessException("[57] Número/Ano do Concurso inválido ou não informado.")
                        .addContextValue("Contexto: ", "Prazo de Prorrogação")
                        .addContextValue("Número: ", String.format("%s", vo.getNumero()))
                        .addContextValue("Ano: ", String.format("%d", vo.getAno()));

                addBusinessExceptionIfNotContains(e);
            }

            if (vo.getValidadeInicial() == null || vo.getValidadeFinal() == null) {
                BusinessException e = new BusinessException("[59] Prazo de validade inicial/final inválido ou não preenchido.")
                        .addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));

                addBusinessExceptionIfNotContains(e);
            }

            if (vo.getValidadeProrrogada() == null) {
                BusinessException e = new BusinessException("[73] Data de prorrogação inválida ou não preenchida.")
                        .addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));

                addBusinessExceptionIfNotContains(e);
            }

            // The order check runs only when both dates exist, which leaves missing dates to
            // errors 59 and 73. before is strict, so an extension equal to the final date passes,
            // while one a day earlier fails.
            if (vo.getValidadeFinal() != null && vo.getValidadeProrrogada() != null) {
                if (vo.getValidadeProrrogada().before(vo.getValidadeFinal())) {
                    BusinessException e = new BusinessException("[75] A Data de Prorrogação não pode ser menor que a Data Final da validade.")
                            .addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));

                    addBusinessExceptionIfNotContains(e);
                }
            }
            // A missing selection type is reported with number and year as context, the same way
            // as error 57.
            if (vo.getTipoProcessoSelecao() == null) {
                BusinessException e = new BusinessException("[83] Modalidade do concurso inválida ou não informada.")
                        .addContextValue("Contexto: ", "Prazo de Prorrogação")
                        .addContextValue("Número: ", String.format("%s", vo.getNumero()))
                        .addContextValue("Ano: ", String.format("%d", vo.getAno()));

                addBusinessExceptionIfNotContains(e);
            }
        }
    }

}
