/*
 * Checks a deceased public agent's pension record and each of the agent's pensioners for missing
 * or invalid fields. No failure is thrown here: each one builds a BusinessException with a
 * bracketed code and context values, then hands it to the inherited
 * addBusinessExceptionIfNotContains. The list entry point walks the agents in order, and each
 * agent's checks end by walking that agent's pensioners. Agent-level checks run first: CPF,
 * PIS/PASEP, then date of death. Pensioner checks cover the document number, the qualification,
 * and, when linked, the agent's legal basis and the CPF of the person responsible for it.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PensionistaAudespVO;
import br.gov.sp.tce.persistence.entity.QualificacaoPensionistaAudesp;
import br.gov.sp.tce.persistence.entity.TipoDocumentoPessoalAudesp;

import java.util.List;

/**
 * Binds the AudespValidator base to agent-pensioner records, so both validate overloads take that
 * type.
 */
public class PensaoValidator extends AudespValidator<AgentePublicoPensionistaAudespVO> {

    @Override
    public void validate(List<AgentePublicoPensionistaAudespVO> voList) {
        // Agents are checked one by one in list order, and a null list throws NullPointerException
        // in the for-each.
        for (AgentePublicoPensionistaAudespVO vo : voList) {
            validate(vo);
        }
    }

    @Override
    public void validate(AgentePublicoPensionistaAudespVO vo) {
        // validação do CPF do agente público
        if (!SIPUtil.isValidCpf(vo.getCpf())) {
            // The agent's name and CPF go into the context so the reported record can be found.
            BusinessException e = new BusinessException("[21] CPF inválido. ")
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("CPF", vo.getCpf());
            addBusinessExceptionIfNotContains(e);
        }

        // validação do Número PIS/PASEP
        if (!SIPUtil.isValidPisPasep(vo.getPisPasep())) {
            // The CPF is added to the context so a bad PIS/PASEP can be tied to a specific agent.
            BusinessException e = new BusinessException("[17] PIS/PASESP inválido.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPisPasep());
            addBusinessExceptionIfNotContains(e);
        }

        // validação da data de óbito
        if (vo.getDataObito() == null) {
            // Only presence is checked; any non-null date passes.
            BusinessException e = new BusinessException("[50] Data de Óbito do Agente Público causador da pensão não preenchida.")
                    .addContextValue("CPF", vo.getCpf())
                    .addContextValue("Nome: ", vo.getNome())
                    .addContextValue("PIS", vo.getPisPasep());
            addBusinessExceptionIfNotContains(e);
        }

        // Pensioners are checked only after the agent's own fields, and a null pensioner list
        // throws NullPointerException in the loop.
        validatePensionistas(vo.getPensionistas());
    }

    private void validatePensionistas(List<PensionistaAudespVO> voList) {
        for (PensionistaAudespVO vo : voList) {
            // getBy can return null for an unrecognised code, which skips the number check below
            // but not the later checks.
            TipoDocumentoPessoalAudesp tipoDocumento = TipoDocumentoPessoalAudesp.getBy(vo.getTipoDocumento());
            if (tipoDocumento != null) {
                switch (tipoDocumento) {
                    case CPF:
                        if (!SIPUtil.isValidCpf(vo.getNumero())) {
                            BusinessException e = new BusinessException("[21] CPF inválido. ")
                                    .addContextValue("Pensionista: ", vo.getNome())
                                    .addContextValue(tipoDocumento.getDescricao(), vo.getNumero());
                            addBusinessExceptionIfNotContains(e);
                        }
                        break;
                    case PIS_PASEP:
                        // validação do Número PIS/PASEP
                        if (!SIPUtil.isValidPisPasep(vo.getNumero())) {
                            BusinessException e = new BusinessException("[17] PIS/PASESP inválido.")
                                    .addContextValue("Pensionista: ", vo.getNome())
                                    .addContextValue(tipoDocumento.getDescricao(), vo.getNumero());
                            addBusinessExceptionIfNotContains(e);
                        }
                        break;
                    // Document types other than CPF and PIS/PASEP get no number validation.
                    default:
                        break;
                }
            }

            // tipo de documento desconhecido não deve interromper a validação
            String descricaoDocumento = tipoDocumento != null ? tipoDocumento.getDescricao() : "Documento";

            // The null test comes first so getBy is never called with null. Both a missing code
            // and an unrecognised code produce error [54].
            if (vo.getQualificacaoPensionista() == null ||
                    QualificacaoPensionistaAudesp.getBy(vo.getQualificacaoPensionista()) == null) {
                BusinessException e = new BusinessException("[54] Qualificação do Pensionista inválida.")
                        .addContextValue("Pensionista: ", vo.getNome())
                        .addContextValue(descricaoDocumento, vo.getNumero());
                addBusinessExceptionIfNotContains(e);
            } else if (QualificacaoPensionistaAudesp.getBy(vo.getQualificacaoPensionista()).equals(QualificacaoPensionistaAudesp.OUTROS) &&
                    (vo.getOutraQualificacao() == null || vo.getOutraQualificacao().isEmpty())){
                // Reached only when the qualification resolves to OUTROS and the free-text field
                // is null or empty. For example, OUTROS with "" gives [55], while OUTROS with any
                // non-empty text passes.
                BusinessException e = new BusinessException("[55] Outra Qualificação do Pensionista não preenchida.")
                        .addContextValue("Pensionista: ", vo.getNome())
                        .addContextValue(descricaoDocumento, vo.getNumero());
                addBusinessExceptionIfNotContains(e);
            }

            // The linked agent's legal-basis checks run once for every pensioner that carries a
            // non-null agent, with the pensioner's name added to each error.
            if (vo.getAgentePublico() != null) {

                // A null or empty legal basis gives [51]. Whitespace-only text is not empty, so it
                // passes.
                if (vo.getAgentePublico().getFundamentoLegal() == null ||
                            vo.getAgentePublico().getFundamentoLegal().isEmpty()) {
                    BusinessException e = new BusinessException("[51] Fundamento legal da Aposentadoria/Pensão não preenchido.")
                            .addContextValue("Agente Público: ", vo.getAgentePublico().getNome())
                            .addContextValue("Pensionista: ", vo.getNome());
                    addBusinessExceptionIfNotContains(e);
                }

                // A missing responsible CPF reports only [56]. The CPF format check in the else
                // branch runs only on a non-empty value, so the same field never raises both [56]
                // and [21].
                if (vo.getAgentePublico().getCpfResponsavelAto() == null ||
                        vo.getAgentePublico().getCpfResponsavelAto().isEmpty()){
                    BusinessException e = new BusinessException("[56] Responsável pelo fundamento legal da Aposentadoria/Pensão não preenchido.")
                            .addContextValue("Agente Público: ", vo.getAgentePublico().getNome())
                            .addContextValue("Pensionista: ", vo.getNome())
                            .addContextValue("Responsável: ", vo.getAgentePublico().getNomeResponsavelAto())
                            .addContextValue("CPF", vo.getAgentePublico().getCpfResponsavelAto());
                    addBusinessExceptionIfNotContains(e);

                } else {
                    // Uses the same CPF rule as the agent's own CPF, but the context names the
                    // responsible person alongside the agent and pensioner.
                    if (!SIPUtil.isValidCpf(vo.getAgentePublico().getCpfResponsavelAto())) {
                        BusinessException e = new BusinessException("[21] CPF inválido. ")
                                .addContextValue("Agente Público: ", vo.getAgentePublico().getNome())
                                .addContextValue("Pensionista: ", vo.getNome())
                                .addContextValue("Responsável: ", vo.getAgentePublico().getNomeResponsavelAto())
                                .addContextValue("CPF", vo.getAgentePublico().getCpfResponsavelAto());
                        addBusinessExceptionIfNotContains(e);
                    }
                }
            }

        }
    }
}
