/*
 * Validates public exam (concurso) classification lists for AUDESP. For each exam it checks the
 * number, year, validity period and modality and that positions are listed. For every position
 * with classified candidates it checks the homologation notice and each candidate's CPF and rank.
 * Errors are gathered as BusinessExceptions through addBusinessExceptionIfNotContains, tagged with
 * the context "Lista de Classificação" and the exam as number/year.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ClassificadoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;

import java.util.List;

public class ListaClassificacaoAudespValidator extends AudespValidator<ConcursoPublicoAudespVO> {

    @Override
    public void validate(List<ConcursoPublicoAudespVO> voList) {
        for (ConcursoPublicoAudespVO vo : voList) {
            this.validate(vo);
        }
    }

    @Override
    public void validate(ConcursoPublicoAudespVO vo) {
        // A null exam is skipped without raising anything.
        if (vo != null) {

            // An empty number or a year of 0 counts as missing. The year check uses || after the
            // null test, so a null year is never unboxed.
            if (vo.getNumero() == null || vo.getNumero().isEmpty() || vo.getAno() == null || vo.getAno() == 0) {
                BusinessException e = new BusinessException("[57] Número/Ano do Concurso inválido ou não informado.");
                e.addContextValue("Contexto: ", "Lista de Classificação");
                // String.format writes null arguments as the text "null", so the context still
                // builds when number or year is missing. For example, number "12" with year 2020
                // gives "12/2020" in the messages below.
                e.addContextValue("Número: ", String.format("%s", vo.getNumero()));
                e.addContextValue("Ano: ", String.format("%d", vo.getAno()));
                this.addBusinessExceptionIfNotContains(e);
            }

            if (vo.getValidadeInicial() == null || vo.getValidadeFinal() == null) {
                BusinessException e
                        = new BusinessException("[59] Prazo de validade inicial/final inválido ou não preenchido.");
                e.addContextValue("Contexto: ", "Lista de Classificação");
                e.addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                this.addBusinessExceptionIfNotContains(e);
            }

            if (vo.getTipoProcessoSelecao() == null) {
                BusinessException e = new BusinessException("[83] Modalidade do concurso inválida ou não informada.");
                e.addContextValue("Contexto: ", "Lista de Classificação");
                e.addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                this.addBusinessExceptionIfNotContains(e);
            }

            // An empty list still raises [61] but lets validation go on, and the position loop
            // then does nothing. A null list raises [61] and returns at once, because the loop
            // below would fail on it.
            if (vo.getCargos() == null || vo.getCargos().isEmpty()) {
                BusinessException e = new BusinessException("[61] Lista de Cargos/Funções do Concurso não preenchida.");
                e.addContextValue("Contexto: ", "Lista de Classificação");
                e.addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                this.addBusinessExceptionIfNotContains(e);
                if (vo.getCargos() == null) {
                    return;
                }
            }

            // The first notice of type HOMOLOGACAO is used; later ones are ignored, and null stays
            // when none exists.
            EditalConcursoAudespVO editalHomologacaoVO = null;
            for (EditalConcursoAudespVO editalVO : vo.getEditais()) {
                if (editalVO.getTipoEdital() != null && editalVO.getTipoEdital().equals(ConcursoEditalTipo.HOMOLOGACAO)) {
                    editalHomologacaoVO = editalVO;
                    break;
                }
            }

            for (CargoConcursoAudespVO cargoVO : vo.getCargos()) {
                // Positions with no classified candidates are skipped, so an exam with no
                // candidates needs no homologation notice.
                if (!cargoVO.getClassificados().isEmpty()) {
                    // These notice checks repeat for every position that has candidates, so the
                    // same error is passed to addBusinessExceptionIfNotContains once per such
                    // position.
                    if (editalHomologacaoVO == null) {
                        BusinessException e = new BusinessException("[63] Edital de Homologação do Concurso não informado.");
                        e.addContextValue("Contexto: ", "Lista de Classificação");
                        e.addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                        this.addBusinessExceptionIfNotContains(e);
                    } else {
                        if (editalHomologacaoVO.getCpfResponsavel() == null || editalHomologacaoVO.getCpfResponsavel().isEmpty()) {
                            BusinessException e
                                    = new BusinessException("[64] Responsável pela Homologação do Concurso não preenchido.");
                            e.addContextValue("Contexto: ", "Lista de Classificação");
                            e.addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                            this.addBusinessExceptionIfNotContains(e);
                        }
                        // The responsible person needs a cargo or a função; [74] is raised only
                        // when both are null.
                        if (editalHomologacaoVO.getCargoResponsavel() == null && editalHomologacaoVO.getFuncaoResponsavel() == null) {
                            BusinessException e = new BusinessException(
                                    "[74] Cargo/Função do Responsável pela Homologação do Concurso não preenchido.");
                            e.addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                            this.addBusinessExceptionIfNotContains(e);
                        }
                        if (editalHomologacaoVO.getDataEdital() == null) {
                            BusinessException e
                                    = new BusinessException("[69] Data do Edital de Homologação do Concurso não informada.");
                            e.addContextValue("Contexto: ", "Lista de Classificação");
                            e.addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                            this.addBusinessExceptionIfNotContains(e);
                        }
                    }
                    for (ClassificadoConcursoAudespVO classificadoVO : cargoVO.getClassificados()) {
                        if (!SIPUtil.isValidCpf(classificadoVO.getCpf())) {
                            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ");
                            e.addContextValue("Registro: ", "Classificado");
                            e.addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                            e.addContextValue("Nome: ", classificadoVO.getNome());
                            e.addContextValue("CPF: ", classificadoVO.getCpf());
                            this.addBusinessExceptionIfNotContains(e);
                        }
                        // The rank must be positive; null, 0 and negative values all raise [81].
                        // For example, a rank of 0 is reported with "Ordem Classificação" set to
                        // 0.
                        if (classificadoVO.getOrdemClassificacao() == null || classificadoVO.getOrdemClassificacao() <= 0) {
                            BusinessException e = new BusinessException(
                                    "[81] Ordem da Classificação inválida ou não informada.");
                            e.addContextValue("Registro: ", "Classificado");
                            e.addContextValue("Concurso/Processo: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                            e.addContextValue("Nome: ", classificadoVO.getNome());
                            e.addContextValue("CPF: ", classificadoVO.getCpf());
                            e.addContextValue("Ordem Classificação: ", classificadoVO.getOrdemClassificacao());
                            this.addBusinessExceptionIfNotContains(e);
                        }
                    }
                }
            }
        }
    }

}
