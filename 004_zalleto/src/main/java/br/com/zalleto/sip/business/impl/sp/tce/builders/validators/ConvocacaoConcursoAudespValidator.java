/*
 * Checks the convocação records of a concurso and produces coded BusinessException messages for a
 * bad concurso identifier and a missing modality. For each convocado under each cargo, it also
 * checks CPF validity, the situation history and the call order. The list overload validates
 * records in order; the single-record validate reads the header, then walks cargos and convocados,
 * so all of a record's problems are gathered in one pass through
 * addBusinessExceptionIfNotContains. Every message carries "Convocação" or the concurso
 * "numero/ano", so errors from different records can be told apart.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ConcursoConvocadoSituacao;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocadoConcursoAudespVO;

import java.util.List;

public class ConvocacaoConcursoAudespValidator extends AudespValidator<ConvocacaoConcursoAudespVO> {

    @Override
    public void validate(List<ConvocacaoConcursoAudespVO> list) {
        for (ConvocacaoConcursoAudespVO vo : list) {
            this.validate(vo);
        }
    }

    @Override
    public void validate(ConvocacaoConcursoAudespVO vo) {
        // An empty numero and an ano of zero count as missing. The %d format prints "null" for a
        // null ano, so the context still builds.
        if (vo.getNumeroConcurso() == null || vo.getNumeroConcurso().isEmpty() || vo.getAnoConcurso() == null || vo.getAnoConcurso() == 0) {
            BusinessException e = new BusinessException("[57] Número/Ano do Concurso inválido ou não informado.")
                    .addContextValue("Arquivo: ", "Convocação")
                    .addContextValue("Número: ", String.format("%s", vo.getNumeroConcurso()))
                    .addContextValue("Ano: ", String.format("%d", vo.getAnoConcurso()));
            this.addBusinessExceptionIfNotContains(e);
        }

        // Uses the same file and numero/ano context as [57], so both header problems point at the
        // same record.
        if (vo.getTipoProcessoSelecao() == null) {
            BusinessException e = new BusinessException("[83] Modalidade do concurso inválida ou não informada.")
                    .addContextValue("Arquivo: ", "Convocação")
                    .addContextValue("Número: ", String.format("%s", vo.getNumeroConcurso()))
                    .addContextValue("Ano: ", String.format("%d", vo.getAnoConcurso()));
            this.addBusinessExceptionIfNotContains(e);
        }
        
        // Each convocado is checked independently for CPF, situations and order, so one person can
        // add three errors.
        for (CargoConcursoAudespVO cargoVO : vo.getCargosConcurso()) {
            for (ConvocadoConcursoAudespVO convocadoVO : cargoVO.getConvocados()) {
                if (!SIPUtil.isValidCpf(convocadoVO.getCpf())) {
                    BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                            .addContextValue("Registro: ", "Convocado")
                            .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumeroConcurso(), vo.getAnoConcurso()))
                            .addContextValue("CPF: ", convocadoVO.getCpf());
                    this.addBusinessExceptionIfNotContains(e);
                }

                // A null or empty situation list gives [72] and skips the per-situation checks
                // entirely.
                if (convocadoVO.getSituacoes() == null || convocadoVO.getSituacoes().isEmpty()) {
                    BusinessException e = new BusinessException("[72] Situação da Convocação não informada.")
                            .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumeroConcurso(), vo.getAnoConcurso()))
                            .addContextValue("CPF: ", convocadoVO.getCpf());
                    this.addBusinessExceptionIfNotContains(e);
                } else {
                    // Only the first invalid situation of each convocado is reported.
                    for (ConcursoConvocadoSituacao convocadoSituacao : convocadoVO.getSituacoes()) {
                        // The [70] context reads the descrição of the situation linked to the
                        // undated entry.
                        if (convocadoSituacao.getData() == null) {
                            BusinessException e = new BusinessException("[70] Data da Situação da Convocação não informada.")
                                    .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumeroConcurso(), vo.getAnoConcurso()))
                                    .addContextValue("CPF: ", convocadoVO.getCpf())
                                    .addContextValue("Situação: ", convocadoSituacao.getSituacao() != null ? convocadoSituacao.getSituacao().getDescricao() : null);
                            this.addBusinessExceptionIfNotContains(e);
                            break;
                        } else if (convocadoSituacao.getSituacao() != null && convocadoSituacao.getData().before(convocadoSituacao.getSituacao().getDataInicialValidade())) {
                            BusinessException e = new BusinessException("[87] Situação inválida para a data informada, verifique as opções disponíveis para preenchimento no layout do ano.")
                                    .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumeroConcurso(), vo.getAnoConcurso()))
                                    .addContextValue("CPF: ", convocadoVO.getCpf())
                                    .addContextValue("Situação: ", convocadoSituacao.getSituacao().getDescricao())
                                    .addContextValue("Data: ", SIPDateUtil.toString(convocadoSituacao.getData()))
                                    .addContextValue("Validade Inicial Situação: ", SIPDateUtil.toString(convocadoSituacao.getSituacao().getDataInicialValidade()));
                            this.addBusinessExceptionIfNotContains(e);
                            break;
                        }
                    }
                }

                // Null and zero are both rejected as a missing call order.
                if (convocadoVO.getOrdemConvocacao() == null || convocadoVO.getOrdemConvocacao() == 0) {
                    BusinessException e = new BusinessException("[71] Ordem da Convocação inválida ou não informada.")
                            .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumeroConcurso(), vo.getAnoConcurso()))
                            .addContextValue("CPF: ", convocadoVO.getCpf());
                    this.addBusinessExceptionIfNotContains(e);
                }
            }
        }
    }

}
