/*
 * Validates public exam records, or simplified selection processes when built with isSimplificado
 * set to true. For each record it checks number and year, validity dates, the extension date and
 * the job list. It then scans the editais to pick a homologation edital and an opening edital.
 * Homologation details are checked only for jobs that have classified candidates, while opening
 * details are checked once per record. The flag both skips rules 58 and 68 and, through
 * getTipoConcurso, rewrites "Concurso" in many messages and context keys; errors go to
 * addBusinessExceptionIfNotContains without stopping later checks.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;

import java.util.List;

public class ConcursoPublicoValidator extends AudespValidator<ConcursoPublicoAudespVO> {
    
    /**
     * Fixed at construction; true changes both the set of rules applied and the wording of the
     * errors.
     */
    private final boolean isSimplificado;

    public ConcursoPublicoValidator(boolean isSimplificado) {
        this.isSimplificado = isSimplificado;
    }

    @Override
    public void validate(List<ConcursoPublicoAudespVO> voList) {
        for (ConcursoPublicoAudespVO vo : voList) {
            // Records are checked in list order, and voList must not be null because it is
            // iterated directly.
            validate(vo);
        }
    } 
    
    @Override
    public void validate(ConcursoPublicoAudespVO vo) {
        // A null record is skipped and produces no error.
        if (vo == null) {
            return;
        }
        
        // 57
        if (vo.getNumero() == null || vo.getNumero().isEmpty() || vo.getAno() == null || vo.getAno() == 0) {
            var e = new BusinessException(getTipoConcurso("[57] Número/Ano do Concurso inválido."))
                    .addContextValue("Número: ", String.format("%s", vo.getNumero()))
                    .addContextValue("Ano: ", String.format("%d", vo.getAno()));
            addBusinessExceptionIfNotContains(e);
        }
        
        // Rules 58 and 68 apply only to full public exams, so simplified processes never report
        // them.
        if (!isSimplificado) {
            
            // 58
            if (vo.getFatorArredondamentoVagas() == null || vo.getFatorArredondamentoVagas() == 0) {
                var e = new BusinessException("[58] Fator de arredondamento de vagas inválido ou não preenchido.")
                        .addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                addBusinessExceptionIfNotContains(e);
            }

            // 68
            if (vo.getPercentualVagaAfrodescendente() == null || vo.getPercentualVagaDeficiente() == null) {
                var e = new BusinessException("[68] Percentual das Vagas Especiais para Afrodescendentes/Deficientes não preenchido.")
                        .addContextValue("Concurso: ", String.format("%s/%d", vo.getNumero(), vo.getAno()));
                addBusinessExceptionIfNotContains(e);
            }
        }
        
        // 59
        if (vo.getValidadeInicial() == null || vo.getValidadeFinal() == null) {
            var e = new BusinessException("[59] Prazo de validade inicial inválido ou não preenchido.")
                    .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
            addBusinessExceptionIfNotContains(e);
        }
        
        // 60
        if (vo.getValidadePorrogavel() && vo.getPrevisaoProrrogacao() == null) {
            var e = new BusinessException("[60] Data prevista para prorrogação inválida ou não preenchida.")
                    .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
            addBusinessExceptionIfNotContains(e);
        }
        
        // 61
        if (vo.getCargos() == null || vo.getCargos().isEmpty()) {
            var e = new BusinessException(getTipoConcurso("[61] Lista de Cargos/Funções do Concurso não preenchida."))
                    .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
            addBusinessExceptionIfNotContains(e);
        }
        
        // Both start as null so the checks below can tell when an edital is absent. When several
        // editais match the same role, the last one in getEditais order is kept.
        EditalConcursoAudespVO editalHomologacaoVO = null;
        EditalConcursoAudespVO editalInicialVO = null;
        // getEditais is iterated without a guard, so each record must supply a list; an empty list
        // leaves both editais null and triggers rule 65.
        for (EditalConcursoAudespVO editalVO : vo.getEditais()) {
            
            // Editais without a type skip the homologation match but can still be picked as the
            // opening edital, and one edital can fill both roles.
            if (editalVO.getTipoEdital() != null && 
                    editalVO.getTipoEdital().equals(ConcursoEditalTipo.HOMOLOGACAO)) {
                editalHomologacaoVO = editalVO;
            }
            
            if (editalVO.isInicial()) {
                editalInicialVO = editalVO;
            } 

        }
        
        // The guard is needed because rule 61 above only reports a missing job list and does not
        // stop the method.
        if (vo.getCargos() != null) {
            for (CargoConcursoAudespVO cargoVO : vo.getCargos()) {
                
                // 62
                if (cargoVO.getNumeroVagas() == null || cargoVO.getNumeroVagas() == 0) {
                    var e = new BusinessException("[62] Número de Vagas inválido ou não preenchido.")
                            .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()))
                            .addContextValue("Cargo: ", String.format("%s", cargoVO.getCodigo()))
                            .addContextValue("Número de Vagas: ", String.format("%d", cargoVO.getNumeroVagas()));
                    addBusinessExceptionIfNotContains(e);
                }
                
                // Registros de homologação
                if (!cargoVO.getClassificados().isEmpty()) {
                    
                    // 63
                    if (editalHomologacaoVO == null) {
                        var e = new BusinessException(getTipoConcurso("[63] Edital de Homologação do Concurso não informado."))
                                .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                        addBusinessExceptionIfNotContains(e);
                        // Skips the rest of this job's homologation checks, because each of them
                        // reads the missing edital. Every later job with candidates reaches rule
                        // 63 again.
                        continue;
                    }
                    
                    // 64
                    if (editalHomologacaoVO.getCpfResponsavel() == null || 
                            editalHomologacaoVO.getCpfResponsavel().isEmpty()) {
                        var e = new BusinessException(getTipoConcurso("[64] Responsável pela Homologação do Concurso não preenchido."))
                                .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                        addBusinessExceptionIfNotContains(e);
                    }
                    
                    // 74
                    if (editalHomologacaoVO.getCargoResponsavel() == null && editalHomologacaoVO.getFuncaoResponsavel() == null) {
                        var e = new BusinessException(getTipoConcurso("[74] Cargo/Função do Responsável pela Homologação do Concurso não preenchido."))
                                .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                        addBusinessExceptionIfNotContains(e);
                    }
                    
                    // 69
                    if (editalHomologacaoVO.getDataEdital() == null) {
                        var e = new BusinessException(getTipoConcurso("[69] Data do Edital de Homologação do Concurso não informada."))
                                .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
                        addBusinessExceptionIfNotContains(e);
                    }
                    
                }
                
            }
        }
        
        // Registros do edital inicial
        if (editalInicialVO == null) {
            
            // 65
            var e = new BusinessException(getTipoConcurso("[65] Edital de Abertura do Concurso não informado."))
                    .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()));
            addBusinessExceptionIfNotContains(e);
            
        } else {
            
            // 66
            if (editalInicialVO.getDataPublicacaoEdital() == null) {
                var e = new BusinessException(getTipoConcurso("[66] Data de Publicação do Edital de Abertura do Concurso não informada."))
                        .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()))
                        .addContextValue("Edital: ", editalInicialVO.getNumeroEdital());
                addBusinessExceptionIfNotContains(e);
            }
            
            // 67
            if (editalInicialVO.getVeiculoPublicacao() == null) {
                var e = new BusinessException(getTipoConcurso("[67] Veículo de Publicação do Edital de Abertura do Concurso não informado."))
                        .addContextValue(getTipoConcurso("Concurso: "), String.format("%s/%d", vo.getNumero(), vo.getAno()))
                        .addContextValue("Edital: ", editalInicialVO.getNumeroEdital());
                addBusinessExceptionIfNotContains(e);
            }
            
        }
        
    }
    
    /**
     * Rewrites the wording for simplified processes: with isSimplificado true, "[65] Edital de
     * Abertura do Concurso não informado." becomes "[65] Edital de Abertura do Processo Seletivo
     * não informado." and the key "Concurso: " becomes "Processo Seletivo: ". Null and empty input
     * are returned unchanged, so replace is never called on null.
     */
    private String getTipoConcurso(String string) {
        if (string == null || string.isEmpty()) {
            return string;
        }
        if (isSimplificado) {
            return string.replace("Concurso", "Processo Seletivo");
        }
        return string;
    }
    
}
