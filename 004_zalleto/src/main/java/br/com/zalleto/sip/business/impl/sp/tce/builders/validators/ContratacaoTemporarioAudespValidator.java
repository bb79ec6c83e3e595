/*
 * Checks temporary hiring records one by one and collects a coded BusinessException for each
 * missing or invalid field, naming the hired person by nome and CPF in the context. The list
 * overload feeds each record to the single-record validate in order. The processoSeletivo flag
 * given at construction decides whether the concurso number and year are required.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.ContratacaoTemporarioAudespVO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContratacaoTemporarioAudespValidator extends AudespValidator<ContratacaoTemporarioAudespVO> {

    /**
     * Turns on rule [57]: when true, each contract must point to a concurso by numero and ano.
     */
    private final Boolean processoSeletivo;

    public ContratacaoTemporarioAudespValidator(Boolean processoSeletivo) {
        this.processoSeletivo = processoSeletivo;
    }

    @Override
    public void validate(List<ContratacaoTemporarioAudespVO> list) {
        for (ContratacaoTemporarioAudespVO vo : list) {
            this.validate(vo);
        }
    }

    @Override
    public void validate(ContratacaoTemporarioAudespVO vo) {
        // A null record is skipped. The checks are independent, so one record can produce several
        // errors.
        if (vo != null) {
            // The hired person's own CPF is checked with SIPUtil.isValidCpf. The same code [21] is
            // reused below for the responsável's CPF, told apart by the extra "CPF Responsável"
            // context value.
            if (!SIPUtil.isValidCpf(vo.getCpf())) {
                BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                        .addContextValue("Nome: ", vo.getNome())
                        .addContextValue("CPF: ", vo.getCpf());
                this.addBusinessExceptionIfNotContains(e);
            }

            // An empty numero and an ano of zero count as missing, alongside null. A null ano is
            // printed as "null" by %d.
            if (processoSeletivo && (vo.getConcursoNumero() == null || vo.getConcursoNumero().isEmpty() || vo.getConcursoAno() == null || vo.getConcursoAno() == 0)) {
                BusinessException e = new BusinessException("[57] Número/Ano do Concurso inválido ou não informado.")
                        .addContextValue("Nome: ", vo.getNome())
                        .addContextValue("CPF: ", vo.getCpf())
                        .addContextValue("Número: ", String.format("%s", vo.getConcursoNumero()))
                        .addContextValue("Ano: ", String.format("%d", vo.getConcursoAno()));
                this.addBusinessExceptionIfNotContains(e);
            }

            // A prazo of zero is treated as not informed, the same as null.
            if (vo.getPrazoMaximoContratacao() == null || vo.getPrazoMaximoContratacao() == 0) {
                BusinessException e = new BusinessException("[77] Prazo máximo para Contratação não informado.")
                        .addContextValue("Nome: ", vo.getNome())
                        .addContextValue("CPF: ", vo.getCpf())
                        .addContextValue("Prazo Máximo: ", vo.getPrazoMaximoContratacao());
                this.addBusinessExceptionIfNotContains(e);
            }

            if (vo.getFundamentoLegal() == null || vo.getFundamentoLegal().isEmpty()) {
                BusinessException e = new BusinessException("[78] Fundamento Legal para Contratação não informado.")
                        .addContextValue("Nome: ", vo.getNome())
                        .addContextValue("CPF: ", vo.getCpf())
                        .addContextValue("Fundamento Legal: ", vo.getFundamentoLegal());
                this.addBusinessExceptionIfNotContains(e);
            }

            // StringUtils.isBlank treats null, empty and whitespace-only CPFs alike. A blank value
            // gives [76], reworded to "[76] Responsável pelo fundamento legal da Contratação não
            // preenchido.". A non-blank value is then checked with SIPUtil.isValidCpf and reported
            // as [21], so at most one of the two errors appears per record.
            if (StringUtils.isBlank(vo.getCpfReponsavelContratacao())) {
                BusinessException e = new BusinessException("[76] Responsável pelo fundamento legal da Admissão não preenchido.".replace("Admissão", "Contratação"))
                        .addContextValue("Nome: ", vo.getNome())
                        .addContextValue("CPF ", vo.getCpf())
                        .addContextValue("CPF Responsável", vo.getCpfReponsavelContratacao());
                this.addBusinessExceptionIfNotContains(e);
            } else if (!SIPUtil.isValidCpf(vo.getCpfReponsavelContratacao())) {
                BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                        .addContextValue("Nome: ", vo.getNome())
                        .addContextValue("CPF: ", vo.getCpf())
                        .addContextValue("CPF Responsável", vo.getCpfReponsavelContratacao());
                this.addBusinessExceptionIfNotContains(e);
            }

            if (vo.getDataTermino() == null) {
                BusinessException e = new BusinessException("[79] Término previsto para o Contrato não informado.")
                        .addContextValue("Nome: ", vo.getNome())
                        .addContextValue("CPF: ", vo.getCpf())
                        .addContextValue("Término: ", vo.getDataTermino());
                this.addBusinessExceptionIfNotContains(e);
            }
        }
    }

}
