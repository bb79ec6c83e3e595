/*
 * Checks each effective-admission record for a valid CPF, for a filled and valid CPF of the person
 * responsible for the admission, and for a contest number and year. Each failure goes to the
 * deduplicating collector inherited from AudespValidator. Nothing is thrown here; the caller reads
 * the collected errors afterwards.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.AdmissaoEfetivoAudespVO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AdmissaoEfetivoAudespValidator extends AudespValidator<AdmissaoEfetivoAudespVO> {

    @Override
    public void validate(List<AdmissaoEfetivoAudespVO> list) {
        for (AdmissaoEfetivoAudespVO admissao : list) {
            validate(admissao);
        }
    }

    @Override
    public void validate(AdmissaoEfetivoAudespVO vo) {
        // A null record is skipped without any error, so null entries in the list add nothing to
        // the collected errors.
        if (vo == null) {
            return;
        }
        // CPF
        if (!SIPUtil.isValidCpf(vo.getCpf())) {
            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF: ", vo.getCpf());
            addBusinessExceptionIfNotContains(e);
        }
        // Responsável pela admissão
        if (StringUtils.isBlank(vo.getCpfReponsavelAdmissao())) {
            BusinessException e = new BusinessException("[76] Responsável pelo fundamento legal da Admissão não preenchido.")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF ", vo.getCpf())
                    .addContextValue("CPF Responsável", vo.getCpfReponsavelAdmissao());
            addBusinessExceptionIfNotContains(e);
        } else if (!SIPUtil.isValidCpf(vo.getCpfReponsavelAdmissao())) {
            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF: ", vo.getCpf())
                    .addContextValue("CPF Responsável", vo.getCpfReponsavelAdmissao());
            addBusinessExceptionIfNotContains(e);
        }

        // Concurso
        if (vo.getConcursoNumero() == null || vo.getConcursoNumero().isEmpty()
                || vo.getConcursoAno() == null || vo.getConcursoAno() == 0) {
            BusinessException e = new BusinessException("[57] Número/Ano do Concurso inválido ou não informado.")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF: ", vo.getCpf())
                    .addContextValue("Número: ", String.format("%s", vo.getConcursoNumero()))
                    .addContextValue("Ano: ", String.format("%d", vo.getConcursoAno()));
            addBusinessExceptionIfNotContains(e);
        }
    }

}
