/*
 * Validates ordinary payroll payment records for AUDESP. Its only check is the worker's CPF, which
 * is reported with name and CPF as a BusinessException through addBusinessExceptionIfNotContains.
 * The list method runs the single-record method for each payment.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.PagamentoFolhaOrdinariaAudespVO;

import java.util.List;

public class PagamentoAudespValidator extends AudespValidator<PagamentoFolhaOrdinariaAudespVO> {

    @Override
    public void validate(List<PagamentoFolhaOrdinariaAudespVO> voList) {
        for (PagamentoFolhaOrdinariaAudespVO vo : voList) {
            this.validate(vo);
        }
    }

    @Override
    public void validate(PagamentoFolhaOrdinariaAudespVO pg) {
        // Validar CPF do trabalhador
        if (!SIPUtil.isValidCpf(pg.getIdentificacaoTrabalhador().getCpf())) {
            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ");
            e.addContextValue("Nome: ", pg.getIdentificacaoTrabalhador().getNome());
            e.addContextValue("CPF", pg.getIdentificacaoTrabalhador().getCpf());
            this.addBusinessExceptionIfNotContains(e);
        }
    }

}
