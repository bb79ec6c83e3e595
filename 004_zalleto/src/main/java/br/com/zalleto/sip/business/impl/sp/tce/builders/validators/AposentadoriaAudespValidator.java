/*
 * Validates retirement records for AUDESP: the retiree's CPF, the responsible person's CPF, the
 * legal basis, the retirement type, the proceeds rule and the retirement date. Each failed rule
 * builds a BusinessException with a code prefix and context values and passes it to the inherited
 * collector. That collector keeps only the first error for each message text.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.RegraAposentadoriaProventos;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.gov.sp.tce.persistence.entity.TipoAposentadoriaAudesp;

import java.util.List;

public class AposentadoriaAudespValidator extends AudespValidator<AposentadoAudespVO> {

    @Override
    public void validate(List<AposentadoAudespVO> voList) {
        for (AposentadoAudespVO vo : voList) {
            validate(vo);
        }
    }

    @Override
    public void validate(AposentadoAudespVO vo) {

        if (!SIPUtil.isValidCpf(vo.getCpf())) {
            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF", vo.getCpf());
            addBusinessExceptionIfNotContains(e);
        }

        // A null or empty responsible CPF gives code 56, while a filled but invalid one gives code
        // 21. Code 21 shares its message with the retiree CPF check, so across a run only the
        // first code-21 error is kept, whichever CPF it concerned.
        if (vo.getCpfResponsavel() == null || vo.getCpfResponsavel().isEmpty()) {

            BusinessException e = new BusinessException("[56] Responsável pelo fundamento legal da Aposentadoria/Pensão não preenchido.")
                    .addContextValue("Aposentado: ", vo.getNome())
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Responsável: ", vo.getNomeResponsavel())
                    .addContextValue("CPF", vo.getCpfResponsavel());
            addBusinessExceptionIfNotContains(e);
        } else if (!SIPUtil.isValidCpf(vo.getCpfResponsavel())) {
            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                    .addContextValue("Aposentado: ", vo.getNome())
                    .addContextValue("Responsável: ", vo.getNomeResponsavel())
                    .addContextValue("CPF", vo.getCpfResponsavel());
            addBusinessExceptionIfNotContains(e);
        }

        // The legal basis is only checked for null or empty text; its content is not inspected.
        if (vo.getFundamentoLegal() == null || vo.getFundamentoLegal().isEmpty()) {
            BusinessException e = new BusinessException("[51] Fundamento legal da Aposentadoria/Pensão não preenchido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
            addBusinessExceptionIfNotContains(e);
        }

        // The type fails both when it is missing and when TipoAposentadoriaAudesp.getBy finds no
        // type for the stored code.
        if (vo.getTipoAposentadoria() == null
                || TipoAposentadoriaAudesp.getBy(vo.getTipoAposentadoria()) == null) {
            BusinessException e = new BusinessException("[52] Tipo de Aposentadoria inválido ou não preenchido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
            addBusinessExceptionIfNotContains(e);
        }

        // The proceeds code must resolve to a RegraAposentadoriaProventos, and that rule must be
        // in the getToAudesp collection. A rule that resolves but lies outside that collection
        // still fails with code 53.
        if (vo.getTipoProventos() == null
                || RegraAposentadoriaProventos.getBy(vo.getTipoProventos()) == null
                || !RegraAposentadoriaProventos.getToAudesp().contains(RegraAposentadoriaProventos.getBy(vo.getTipoProventos()))) {
            BusinessException e = new BusinessException("[53] Tipo de Proventos de Aposentadoria inválido ou não preenchido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
            addBusinessExceptionIfNotContains(e);
        }

        // Code 82 is raised only when the retirement date is null; the date's value is not
        // checked.
        if (vo.getDataAposentadoria() == null) {
            BusinessException e = new BusinessException("[82] Data de concessão da aposentadoria inválida ou não informada.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPis());
            addBusinessExceptionIfNotContains(e);
        }

    }

}
