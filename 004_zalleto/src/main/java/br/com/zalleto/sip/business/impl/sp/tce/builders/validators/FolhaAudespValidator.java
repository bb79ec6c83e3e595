/*
 * Validates payroll (folha) records before they are sent to AUDESP and gathers each problem as a
 * BusinessException through addBusinessExceptionIfNotContains instead of stopping at the first
 * one. For each record it checks the worker's CPF, then the nature, government function and legal
 * regime of workers who are not pensioners. It then checks every event line and collects each
 * line's tribunal classification code. Unless the payroll is supplementary, it uses those codes to
 * require a retirement or pension event for retirees and pensioners.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ClassificacaoEventoAUDESP;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaDetalhesAudespVO;

import java.util.ArrayList;
import java.util.List;

public class FolhaAudespValidator extends AudespValidator<FolhaAudespVO> {

    /**
     * Set once in the constructor; when true, the retirement and pension event checks at the end
     * of validate are skipped for every record this instance checks.
     */
    private final boolean isSuplementar;

    public FolhaAudespValidator(boolean isSuplementar) {
        this.isSuplementar = isSuplementar;
    }

    @Override
    public void validate(List<FolhaAudespVO> voList) {
        // Each record goes through the single-record validate, so errors from all records build up
        // in the same validator.
        for (FolhaAudespVO vo : voList) {
            this.validate(vo);
        }
    }

    @Override
    public void validate(FolhaAudespVO vo) {
        // Holds the classification code of every event line, repeats included, so the retirement
        // and pension checks below can test whether a given code occurs at least once.
        List<Integer> classificacaoTCEList = new ArrayList<>();

        // Validar CPF do trabalhador
        if (!SIPUtil.isValidCpf(vo.getIdentificacaoTrabalhador().getCpf())) {
            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ");
            e.addContextValue("Nome: ", vo.getIdentificacaoTrabalhador().getNome());
            e.addContextValue("CPF", vo.getIdentificacaoTrabalhador().getCpf());
            this.addBusinessExceptionIfNotContains(e);
        }

        // Pensioners skip the nature, government function and regime checks; only workers who are
        // not pensioners are held to them.
        if (!vo.getIdentificacaoTrabalhador().isPensionista()) {
            if (vo.getIdentificacaoTrabalhador().getNatureza() == null) {
                BusinessException e = new BusinessException("[07] Natureza inválida para AUDESP.");
                e.addContextValue("Cargo", vo.getIdentificacaoTrabalhador().getCargo());
                this.addBusinessExceptionIfNotContains(e);
            }

            if (vo.getIdentificacaoTrabalhador().getFuncaoGoverno() == null) {
                BusinessException e = new BusinessException("[30] Função de governo da unidade orçamentária não informada.");
                e.addContextValue("Unidade", vo.getUnidade());
                this.addBusinessExceptionIfNotContains(e);
            }

            // A worker who is not retired must have regime CLT or EST; null or any other regime
            // raises [05]. Retired workers are exempt.
            if (!vo.getIdentificacaoTrabalhador().isAposentado()
                    && (vo.getIdentificacaoTrabalhador().getRegimeJuridico() == null
                    || (vo.getIdentificacaoTrabalhador().getRegimeJuridico() != RegimeJuridico.CLT
                    && vo.getIdentificacaoTrabalhador().getRegimeJuridico() != RegimeJuridico.EST))) {
                BusinessException e = new BusinessException("[05] Regime jurídico não informado.");
                e.addContextValue("Cargo", vo.getIdentificacaoTrabalhador().getCargo());
                this.addBusinessExceptionIfNotContains(e);
            }
        }

        // The three checks below are independent, so one event line can raise [40], [41] and [48]
        // together.
        for (FolhaDetalhesAudespVO d : vo.getDetalhes()) {
            if (d.getNatureza() == null) {
                BusinessException evento = new BusinessException("[40] Natureza AUDESP do evento inválido.");
                evento.addContextValue("Evento", d.getEvento());
                this.addBusinessExceptionIfNotContains(evento);
            }

            // Only DESCONTO and PROVENTO pass; a null species or any other value raises [41].
            if (d.getEspecie() == null
                    || (d.getEspecie() != EventoNatureza.DESCONTO && d.getEspecie() != EventoNatureza.PROVENTO)) {
                BusinessException e = new BusinessException("[41] Natureza do evento inválido.");
                e.addContextValue("Evento", d.getEvento());
                this.addBusinessExceptionIfNotContains(e);
            }

            if (d.getTipoVerba() == null) {
                BusinessException e = new BusinessException("[48] O evento não possui uma classificação conforme o tribunal.");
                e.addContextValue("Evento", d.getEvento());
                this.addBusinessExceptionIfNotContains(e);
            }

            // The code is added whether or not the line passed the checks above, so a flagged line
            // can still satisfy the retirement or pension requirement.
            classificacaoTCEList.add(d.getClassificacaoTCE());
        }

        // These checks run only for ordinary payrolls; when isSuplementar is true they are
        // skipped.
        if (!isSuplementar) {
            // A worker who is both retired and a pensioner needs only one of the two codes. For
            // example, a list holding only PROVENTOS_PENSAO passes, and [49] is raised only when
            // neither code is present.
            if (vo.getIdentificacaoTrabalhador().isAposentado() && vo.getIdentificacaoTrabalhador().isPensionista()) {
                if (!classificacaoTCEList.contains(ClassificacaoEventoAUDESP.PROVENTOS_APOSENTADORIA.getCodigo())
                        && !classificacaoTCEList.contains(ClassificacaoEventoAUDESP.PROVENTOS_PENSAO.getCodigo())) {
                    BusinessException e = new BusinessException(
                            "[49] Trabalhador Aposentado/Pensionista não possui Evento com classificação do tribunal para Aposentado ou Pensionista.");
                    e.addContextValue("CPF:", vo.getIdentificacaoTrabalhador().getCpf());
                    this.addBusinessExceptionIfNotContains(e);
                }
            } else {
                // When the worker is not both, [45] and [46] are checked on their own; a worker
                // who is neither raises nothing here.
                if (vo.getIdentificacaoTrabalhador().isAposentado()
                        && !classificacaoTCEList.contains(ClassificacaoEventoAUDESP.PROVENTOS_APOSENTADORIA.getCodigo())) {
                    BusinessException e = new BusinessException(
                            "[45] Trabalhador Aposentado não possui Evento com classificação do tribunal para Aposentadoria.");
                    e.addContextValue("CPF:", vo.getIdentificacaoTrabalhador().getCpf());
                    this.addBusinessExceptionIfNotContains(e);
                }

                if (vo.getIdentificacaoTrabalhador().isPensionista()
                        && !classificacaoTCEList.contains(ClassificacaoEventoAUDESP.PROVENTOS_PENSAO.getCodigo())) {
                    BusinessException e = new BusinessException(
                            "[46] Trabalhador Pensionista não possui Evento com classificação do tribunal para Pensionista.");
                    e.addContextValue("CPF:", vo.getIdentificacaoTrabalhador().getCpf());
                    this.addBusinessExceptionIfNotContains(e);
                }
            }
        }
    }
}
