/*
 * Checks staffing-table rows, giving vacancy counts per cargo, before an Audesp export, and
 * records a BusinessException for each row that breaks a vacancy rule. Only the list method does
 * any work; the single-record validate is empty, so calling it records nothing.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;

import java.util.List;

public class QuadroPessoalAudespValidator extends AudespValidator<QuadroPessoalVO> {

    @Override
    public void validate(List<QuadroPessoalVO> voList) {
        for (QuadroPessoalVO vo : voList) {
            /* 28-Quantidade de vagas do cargo é inválida. Informe um valor maior que zero. (menu 1.9) */
            if (vo.getQuantidadeTotalVagas() < 1L && vo.getQuantidadeVagasProvidas().intValue() > 0L && vo.getQuantidadeTotalVagasContratoTemporario() < 1L) {
                BusinessException e = new BusinessException("[28] Quantidade de vagas do cargo é inválido, informe um valor maior que zero, menu 1.9")
                        .addContextValue("Cargo", vo.getCodigoCargo())
                        .addContextValue("Valor", vo.getQuantidadeTotalVagas());

                addBusinessExceptionIfNotContains(e);
            }
            //-29-Quantidade de vagas não providas do cargo é inválido. Quantidade de vagas providas é maior que a quantidade total de Vagas.
            if (vo.getQuantidadeVagasNaoProvidas() < 0L) {
                BusinessException e = new BusinessException("[29] Quantidade de vagas não providas do cargo é inválido. Quantidade de vagas providas é maior que a quantidade total de Vagas.")
                        .addContextValue("Cargo", vo.getCodigoCargo())
                        .addContextValue("Valor", vo.getQuantidadeVagasNaoProvidas());

                addBusinessExceptionIfNotContains(e);
            }

        }
    }

    @Override
    public void validate(QuadroPessoalVO object) {
    }

}
