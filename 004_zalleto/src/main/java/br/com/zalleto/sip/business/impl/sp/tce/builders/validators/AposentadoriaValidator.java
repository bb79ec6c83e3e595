/*
 * Validates each retirement record: the retiree's CPF and PIS/PASEP, the presence and CPF of the
 * person responsible for the legal basis, the legal basis text, and whether the retirement type
 * and benefit type codes resolve to accepted values. Each failure becomes a BusinessException
 * tagged with its bracketed rule code and handed to addBusinessExceptionIfNotContains. Every check
 * runs whatever the earlier ones found, so one record can yield several errors.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.RegraAposentadoriaProventos;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.gov.sp.tce.persistence.entity.TipoAposentadoriaAudesp;

import java.util.List;

public class AposentadoriaValidator extends AudespValidator<AposentadoAudespVO> {
    
    @Override
    public void validate(List<AposentadoAudespVO> voList) {
        for (AposentadoAudespVO vo : voList) {
            // Records are checked in list order, and voList must not be null because it is
            // iterated directly.
            validate(vo);
        }
    }

    @Override
    public void validate(AposentadoAudespVO vo) {
        
        // 21
        if (!SIPUtil.isValidCpf(vo.getCpf())) {
            var e = new BusinessException("[21] CPF inválido. ")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF", vo.getCpf());
            addBusinessExceptionIfNotContains(e);
        }
        
        // 17
        if (!SIPUtil.isValidPisPasep(vo.getPis())) {
            var e = new BusinessException("[17] PIS/PASESP inválido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
            addBusinessExceptionIfNotContains(e);
        }
        
        // 56
        if (vo.getCpfResponsavel() == null || vo.getCpfResponsavel().isEmpty()) {
            var e = new BusinessException("[56] Responsável pelo fundamento legal da Aposentadoria/Pensão não preenchido.")
                    .addContextValue("Aposentado: ", vo.getNome())
                    .addContextValue("Responsável: ", vo.getNomeResponsavel())
                    .addContextValue("CPF", vo.getCpfResponsavel());
            addBusinessExceptionIfNotContains(e);
        } else {
            // 21
            if (!SIPUtil.isValidCpf(vo.getCpfResponsavel())) {
                var e = new BusinessException("[21] CPF inválido. ")
                        .addContextValue("Aposentado: ", vo.getNome())
                        .addContextValue("Responsável: ", vo.getNomeResponsavel())
                        .addContextValue("CPF", vo.getCpfResponsavel());
                addBusinessExceptionIfNotContains(e);
            }
        }
        
        // 51
        if (vo.getFundamentoLegal() == null || vo.getFundamentoLegal().isEmpty()) {
            var e = new BusinessException("[51] Fundamento legal da Aposentadoria/Pensão não preenchido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
            addBusinessExceptionIfNotContains(e);
        }
        
        // 52
        if (vo.getTipoAposentadoria() == null || 
                TipoAposentadoriaAudesp.getBy(vo.getTipoAposentadoria()) == null) {
            var e = new BusinessException("[52] Tipo de Aposentadoria inválido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
            addBusinessExceptionIfNotContains(e);
        }
        
        // 53
        if (vo.getTipoProventos() == null || 
                RegraAposentadoriaProventos.getBy(vo.getTipoProventos()) == null ||
                !RegraAposentadoriaProventos.getToAudesp().contains(RegraAposentadoriaProventos.getBy(vo.getTipoProventos()))) {
            var e = new BusinessException("[53] Tipo de Proventos de Aposentadoria inválido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
            addBusinessExceptionIfNotContains(e);
        }
        
    }
    
}
