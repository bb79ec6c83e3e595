/*
 * Checks concurso or processo seletivo records before they are reported. Each missing or
 * inconsistent field becomes a BusinessException with a coded message and context values, and each
 * one is passed to addBusinessExceptionIfNotContains from AudespValidator rather than stopping at
 * the first problem. The list overload feeds each record to the single-record validate. That
 * method checks the header fields, scans the editais to pick the abertura and homologação ones,
 * walks cargos and their classificados, and ends with the abertura edital checks. The
 * isSimplificado flag, fixed at construction, skips the vacancy-rounding and special-vacancy
 * checks, and through getTipoConcurso it swaps "Concurso" for "Processo Seletivo" in most messages
 * and context labels.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ClassificadoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;

import java.util.List;

public class ConcursoPublicoAudespValidator extends AudespValidator<ConcursoPublicoAudespVO> {

    /**
     * When true, the record is a processo seletivo: rules [58] and [68] are not applied, and any
     * text routed through getTipoConcurso is reworded.
     */
    private final boolean isSimplificado;
    
    public ConcursoPublicoAudespValidator(boolean isSimplificado) {
        this.isSimplificado = isSimplificado;
    }

    /**
     * Records are validated in list order and errors accumulate across the whole list. Nothing is
     * returned; the outcome exists only as the exceptions handed to
     * addBusinessExceptionIfNotContains.
     */
    @Override
    public void validate(List<ConcursoPublicoAudespVO> voList) {
        for (ConcursoPublicoAudespVO vo : voList) {
            this.validate(vo);
        }
    }

    /**
     * A null record is skipped without error. Each check below runs independently, so one record
     * can yield several messages, each naming the concurso as "numero/ano" in its context.
     */
    @Override
    public void validate(ConcursoPublicoAudespVO vo) {
        if (vo != null) {
            // An empty numero and an ano of zero count as missing, just like null. String.format
            // with %d prints "null" for a null ano, so the context still builds when ano is
            // absent.
            if (vo.getNumero() == null || vo.getNumero().isEmpty() || vo.getAno() == null || vo.getAno() == 0) {
                BusinessException e = new BusinessException(getTipoConcurso("[57] Número/Ano do Concurso inválido ou não informado."))
                        .addContextValue("Número: ", String.format("%s", vo.getNumero()))
                        .addContextValue("Ano: ", String.format("%d", vo.getAno()));
                this.addBusinessExceptionIfNotContains(e);
            }

            // Only full concursos need the rounding factor and the reserved-vacancy percentages.
            if (!isSimplificado) {
                // Zero is treated the same as not filled.
                if (vo.getFatorArredondamentoVagas() == null || vo.getFatorArredondamentoVagas() == 0) {
                    BusinessException e = new BusinessException("[58] Fator de arredondamento de vagas inválido ou não preenchido.")
                            .addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                    this.addBusinessExceptionIfNotContains(e);
                }

                // If either percentage is missing, one combined message is raised. A value of zero
                // is accepted here.
                if (vo.getPercentualVagaAfrodescendente() == null || vo.getPercentualVagaDeficiente() == null) {
                    BusinessException e = new BusinessException("[68] Percentual das Vagas Especiais para Afrodescendentes/Deficientes não preenchido.")
                            .addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                    this.addBusinessExceptionIfNotContains(e);
                }
            }

            if (vo.getValidadeInicial() == null || vo.getValidadeFinal() == null) {
                BusinessException e = new BusinessException("[59] Prazo de validade inicial/final inválido ou não preenchido.")
                        .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                this.addBusinessExceptionIfNotContains(e);
            }

            // The prorrogation forecast is required only when the validity is marked as
            // extendable.
            if (vo.getValidadePorrogavel() && vo.getPrevisaoProrrogacao() == null) {
                BusinessException e = new BusinessException("[60] Data prevista para prorrogação inválida ou não preenchida.")
                        .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                this.addBusinessExceptionIfNotContains(e);
            }

            // Both ordering rules, [85] and [86], need validadeFinal and are skipped without it,
            // because [59] already reports its absence.
            if (vo.getValidadeFinal() != null) {
                // Because the test is compareTo <= 0, an equal date also fails. A forecast on the
                // same day as validadeFinal produces [85]; only a strictly later date passes.
                if (vo.getPrevisaoProrrogacao() != null && vo.getPrevisaoProrrogacao().compareTo(vo.getValidadeFinal()) <= 0) {
                    BusinessException e = new BusinessException("[85] Data prevista para prorrogação deve ser maior que a validade final do concurso.")
                            .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                    this.addBusinessExceptionIfNotContains(e);
                }

                if (vo.getValidadeProrrogada() != null && vo.getValidadeProrrogada().compareTo(vo.getValidadeFinal()) <= 0) {
                    BusinessException e = new BusinessException("[86] Data de prorrogação deve ser maior que a validade final do concurso.")
                            .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                    this.addBusinessExceptionIfNotContains(e);
                }
            }

            // A null list and an empty list are both reported as [61].
            if (vo.getCargos() == null || vo.getCargos().isEmpty()) {
                BusinessException e = new BusinessException(getTipoConcurso("[61] Lista de Cargos/Funções do Concurso não preenchida."))
                        .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                this.addBusinessExceptionIfNotContains(e);

            }

            // When several editais share a type, the last one in the list is kept, because each
            // match overwrites the variable. Editais with no type or with any other type are
            // ignored.
            EditalConcursoAudespVO editalInicialVO = null;
            EditalConcursoAudespVO editalHomologacaoVO = null;
            for (EditalConcursoAudespVO editalVO : vo.getEditais()) {
                if (editalVO.getTipoEdital() != null) {
                    switch (editalVO.getTipoEdital()) {
                        case ABERTURA:
                            editalInicialVO = editalVO;
                            break;
                        case HOMOLOGACAO:
                            editalHomologacaoVO = editalVO;
                            break;
                    }
                }
            }

            for (CargoConcursoAudespVO cargoVO : vo.getCargos()) {
                // Only null and zero count as missing. When the number is absent, the %d context
                // value shows "null".
                if (cargoVO.getNumeroVagas() == null || cargoVO.getNumeroVagas() == 0) {
                    BusinessException e = new BusinessException("[62] Número de Vagas inválido ou não preenchido.")
                            .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()))
                            .addContextValue("Cargo: ", String.format("%s", cargoVO.getCodigo()))
                            .addContextValue("Número de Vagas: ", String.format("%d", cargoVO.getNumeroVagas()));
                    this.addBusinessExceptionIfNotContains(e);
                }

                // The homologação edital is required only once a cargo has classificados, so a
                // concurso with no classificados in any cargo passes without one. These checks run
                // again for every such cargo and build an identical message each time.
                if (!cargoVO.getClassificados().isEmpty()) {

                    if (editalHomologacaoVO == null) {
                        BusinessException e = new BusinessException(getTipoConcurso("[63] Edital de Homologação do Concurso não informado."))
                                .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                        this.addBusinessExceptionIfNotContains(e);
                    } else {
                        if (editalHomologacaoVO.getCpfResponsavel() == null || editalHomologacaoVO.getCpfResponsavel().isEmpty()) {
                            BusinessException e = new BusinessException(getTipoConcurso("[64] Responsável pela Homologação do Concurso não preenchido."))
                                    .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                            this.addBusinessExceptionIfNotContains(e);
                        }

                        // Either the cargo or the função of the responsável is enough; the error
                        // appears only when both are null.
                        if (editalHomologacaoVO.getCargoResponsavel() == null && editalHomologacaoVO.getFuncaoResponsavel() == null) {
                            BusinessException e = new BusinessException(getTipoConcurso("[74] Cargo/Função do Responsável pela Homologação do Concurso não preenchido."))
                                    .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                            this.addBusinessExceptionIfNotContains(e);
                        }

                        if (editalHomologacaoVO.getDataEdital() == null) {
                            BusinessException e = new BusinessException(getTipoConcurso("[69] Data do Edital de Homologação do Concurso não informada."))
                                    .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                            this.addBusinessExceptionIfNotContains(e);
                        }
                    }

                    // Each classificado must have a CPF accepted by SIPUtil.isValidCpf and a
                    // positive classification order. The context marks the record as
                    // "Classificado" and uses the "Concurso/Processo" label, which does not pass
                    // through getTipoConcurso.
                    for (ClassificadoConcursoAudespVO classificadoVO : cargoVO.getClassificados()) {
                        if (!SIPUtil.isValidCpf(classificadoVO.getCpf())) {
                            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                                    .addContextValue("Registro: ", "Classificado")
                                    .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumero(), vo.getAno()))
                                    .addContextValue("Nome: ", classificadoVO.getNome())
                                    .addContextValue("CPF: ", classificadoVO.getCpf());
                            this.addBusinessExceptionIfNotContains(e);
                        }

                        // Zero and negative orders are both rejected, so positions start at 1.
                        if (classificadoVO.getOrdemClassificacao() == null || classificadoVO.getOrdemClassificacao() <= 0) {
                            BusinessException e = new BusinessException("[81] Ordem da Classificação inválida ou não informada.")
                                    .addContextValue("Registro: ", "Classificado")
                                    .addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumero(), vo.getAno()))
                                    .addContextValue("Nome: ", classificadoVO.getNome())
                                    .addContextValue("CPF: ", classificadoVO.getCpf())
                                    .addContextValue("Ordem Classificação: ", classificadoVO.getOrdemClassificacao());
                            this.addBusinessExceptionIfNotContains(e);
                        }

                    }
                }
            }

            // The abertura edital is required for every record, whether or not any cargo has
            // classificados. Its three field checks run only when it exists, and each adds its
            // numeroEdital to the context.
            if (editalInicialVO == null) {
                BusinessException e = new BusinessException(getTipoConcurso("[65] Edital de Abertura do Concurso não informado."))
                        .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                this.addBusinessExceptionIfNotContains(e);
            } else {
                if (editalInicialVO.getDataPublicacaoEdital() == null) {
                    BusinessException e = new BusinessException(getTipoConcurso("[66] Data de Publicação do Edital de Abertura do Concurso não informada."))
                            .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()))
                            .addContextValue("Edital: ", editalInicialVO.getNumeroEdital());
                    this.addBusinessExceptionIfNotContains(e);

                }

                if (editalInicialVO.getVeiculoPublicacao() == null) {
                    BusinessException e = new BusinessException(getTipoConcurso("[67] Veículo de Publicação do Edital de Abertura do Concurso não informado."))
                            .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()))
                            .addContextValue("Edital: ", editalInicialVO.getNumeroEdital());
                    this.addBusinessExceptionIfNotContains(e);
                }

                if (editalInicialVO.getPdf() == null) {
                    BusinessException e = new BusinessException(getTipoConcurso("[84] Arquivo PDF do edital de Abertura não informado."))
                            .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()))
                            .addContextValue("Edital: ", editalInicialVO.getNumeroEdital());
                    this.addBusinessExceptionIfNotContains(e);
                }
            }
        }
    }

    // For a simplified selection process, messages refer to "Processo Seletivo" instead of "Concurso".
    private String getTipoConcurso(String text) {
        // Null or empty text is returned unchanged. With isSimplificado true, "[61] Lista de
        // Cargos/Funções do Concurso não preenchida." becomes "[61] Lista de Cargos/Funções do
        // Processo Seletivo não preenchida.", and the label "Concurso: " becomes "Processo
        // Seletivo: ". String.replace changes every occurrence, not just the first.
        if (text != null && !text.isEmpty()) {
            if (isSimplificado) {
                return text.replace("Concurso", "Processo Seletivo");
            }
        }
        return text;

    }
}
