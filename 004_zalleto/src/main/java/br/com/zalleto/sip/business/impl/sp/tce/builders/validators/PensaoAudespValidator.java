/*
 * Checks pension records before an Audesp export and collects a BusinessException for each rule a
 * record breaks, without throwing any. The list method passes each deceased agent to the
 * single-record check. That check tests the agent's CPF and death date, then walks the agent's
 * pensioners. For each pensioner it checks the document number by its type, the qualification
 * code, and the legal-basis and responsible-person data of the agent the pensioner references.
 * Every error goes to addBusinessExceptionIfNotContains with a bracketed code and context values
 * that identify the record.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PensionistaAudespVO;
import br.gov.sp.tce.persistence.entity.QualificacaoPensionistaAudesp;
import br.gov.sp.tce.persistence.entity.TipoDocumentoPessoalAudesp;

import java.util.List;

public class PensaoAudespValidator extends AudespValidator<AgentePublicoPensionistaAudespVO> {

    /**
     * A null list throws NullPointerException in the for-each, and an empty list records nothing.
     * Records are checked independently, so one bad record does not stop the rest.
     */
    @Override
    public void validate(List<AgentePublicoPensionistaAudespVO> voList) {
        for (AgentePublicoPensionistaAudespVO vo : voList) {
            validate(vo);
        }
    }

    /**
     * The checks are independent, so one agent can yield the CPF error, the death-date error and
     * pensioner errors in a single pass. getPensionistas() must be non-null because
     * validatePensionistas iterates it directly.
     */
    @Override
    public void validate(AgentePublicoPensionistaAudespVO vo) {
        if (!SIPUtil.isValidCpf(vo.getCpf())) {
            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                    .addContextValue("Nome do Agente Público: ", vo.getNome())
                    .addContextValue("CPF do Agente Público: ", vo.getCpf());

            addBusinessExceptionIfNotContains(e);
        }

        if (vo.getDataObito() == null) {
            BusinessException e = new BusinessException("[50] Data de Óbito do Agente Público causador da pensão não preenchida.")
                    .addContextValue("Nome do Agente Público: ", vo.getNome())
                    .addContextValue("CPF do Agente Público: ", vo.getCpf())
                    .addContextValue("PIS do Agente Público: ", vo.getPisPasep());

            addBusinessExceptionIfNotContains(e);
        }

        validatePensionistas(vo.getPensionistas());

    }

    /**
     * Every rule runs for every pensioner, so a pensioner with a bad CPF and no qualification
     * produces two separate errors.
     */
    private void validatePensionistas(List<PensionistaAudespVO> voList) {
        for (PensionistaAudespVO vo : voList) {
            // getBy maps the stored type code to the enum; an unrecognised code gives null, and
            // the number then goes unchecked.
            TipoDocumentoPessoalAudesp tipoDocumento = TipoDocumentoPessoalAudesp.getBy(vo.getTipoDocumento());
            // The guard is needed because a switch on a null enum reference throws
            // NullPointerException.
            if (tipoDocumento != null) {
                switch (tipoDocumento) {
                    case CPF:
                        if (!SIPUtil.isValidCpf(vo.getNumero())) {
                            BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
                                    .addContextValue("Pensionista: ", vo.getNome())
                                    .addContextValue(tipoDocumento.getDescricao(), vo.getNumero());

                            addBusinessExceptionIfNotContains(e);
                        }
                        break;
                    case PIS_PASEP:
                        if (!SIPUtil.isValidPisPasep(vo.getNumero(), true)) {
                            BusinessException e = new BusinessException("[17] PIS/PASESP inválido.")
                                    .addContextValue("Pensionista: ", vo.getNome())
                                    .addContextValue(tipoDocumento.getDescricao(), vo.getNumero());

                            addBusinessExceptionIfNotContains(e);
                        }
                        break;
                    // Any other recognised document type is accepted without checking its number.
                    default:
                        break;
                }
            }

            // Unknown document types have no description of their own
            String descricaoDocumento = tipoDocumento != null ? tipoDocumento.getDescricao() : "Documento: ";

            // A missing code and a code that getBy cannot resolve both give error 54; only a
            // resolvable code reaches the OUTROS check.
            if (vo.getQualificacaoPensionista() == null || QualificacaoPensionistaAudesp.getBy(vo.getQualificacaoPensionista()) == null) {
                BusinessException e = new BusinessException("[54] Qualificação do Pensionista inválida.")
                        .addContextValue("Pensionista: ", vo.getNome())
                        .addContextValue(descricaoDocumento, vo.getNumero());

                addBusinessExceptionIfNotContains(e);
            } else {
                // For OUTROS the free-text outraQualificacao must be non-null and non-empty; a
                // string of spaces passes, since only isEmpty is tested.
                if (QualificacaoPensionistaAudesp.getBy(vo.getQualificacaoPensionista()).equals(QualificacaoPensionistaAudesp.OUTROS)
                        && (vo.getOutraQualificacao() == null || vo.getOutraQualificacao().isEmpty())) {
                    BusinessException e = new BusinessException("[55] Outra Qualificação do Pensionista não preenchida.")
                            .addContextValue("Pensionista: ", vo.getNome())
                            .addContextValue(descricaoDocumento, vo.getNumero());

                    addBusinessExceptionIfNotContains(e);
                }
            }

            // This is the agent the pensioner references, not the record passed to validate; a
            // pensioner without one skips these checks. Because they sit inside the pensioner
            // loop, an agent with three pensioners is tested three times.
            if (vo.getAgentePublico() != null) {
                if (vo.getAgentePublico().getFundamentoLegal() == null || vo.getAgentePublico().getFundamentoLegal().isEmpty()) {
                    BusinessException e = new BusinessException("[51] Fundamento legal da Aposentadoria/Pensão não preenchido.")
                            .addContextValue("Agente Público: ", vo.getAgentePublico().getNome())
                            .addContextValue("CPF:", vo.getAgentePublico().getCpf())
                            .addContextValue("Pensionista: ", vo.getNome())
                            .addContextValue("Documento: ", vo.getNumero());

                    addBusinessExceptionIfNotContains(e);
                }

                // The responsible person's CPF must first be present (error 56) and only then is
                // checked for validity (error 21), so an absent CPF never yields both errors.
                if (vo.getAgentePublico().getCpfResponsavelAto() == null || vo.getAgentePublico().getCpfResponsavelAto().isEmpty()) {
                    BusinessException e = new BusinessException("[56] Responsável pelo fundamento legal da Aposentadoria/Pensão não preenchido.")
                            .addContextValue("Agente Público: ", vo.getAgentePublico().getNome())
                            .addContextValue("CPF:", vo.getAgentePublico().getCpf())
                            .addContextValue("Pensionista: ", vo.getNome())
                            .addContextValue("Documento: ", vo.getNumero())
                            .addContextValue("Responsável: ", vo.getAgentePublico().getNomeResponsavelAto())
                            .addContextValue("CPF", vo.getAgentePublico().getCpfResponsavelAto());

                    addBusinessExceptionIfNotContains(e);
                } else if (!SIPUtil.isValidCpf(vo.getAgentePublico().getCpfResponsavelAto())) {
                    BusinessException e = new BusinessException("[21] CPF inválido ou não informado. ")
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
