/*
 * Validates positions and their change history for AUDESP. The position checks cover CBO, legal
 * regime, provision form, nature, education and weekly hours. The history checks cover the act's
 * effective date, the legal document and the vacancy quantity for alterations. A separate public
 * method lets a caller record error 20 when the holder of a position cannot be determined. All
 * errors go to the inherited deduplicating collector, so one instance gathers results from both
 * lists.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class CargosAudespValidator extends AudespValidator<CargoAudespVO> {

    // <editor-fold defaultstate="collapsed" desc="Cargos Validate">
    @Override
    public void validate(List<CargoAudespVO> items) {
        for (CargoAudespVO cargo : items) {
            validate(cargo);
        }
    }

    @Override
    public void validate(CargoAudespVO cargo) {
        // The position code is the context carried by every position error here.
        String cargoCodigo = cargo.getCodigo();

        // NumberUtils.isNumber returns false for null or empty text, so a missing CBO is reported
        // as invalid. Text with a non-numeric character, such as a hyphen between digits, is also
        // reported as invalid.
        if (!NumberUtils.isNumber(cargo.getCbo())) {
            BusinessException e = new BusinessException("[04] CBO Inválido.")
                    .addContextValue("Cargo", cargoCodigo);
            addBusinessExceptionIfNotContains(e);
        }

        // Only CLT and EST pass; a null regime or any other constant raises code 05.
        if (cargo.getRegimeJuridico() != RegimeJuridico.CLT
                && cargo.getRegimeJuridico() != RegimeJuridico.EST) {
            BusinessException e = new BusinessException("[05] Regime jurídico não informado.")
                    .addContextValue("Cargo", cargoCodigo);
            addBusinessExceptionIfNotContains(e);
        }

        if (cargo.getFormaProvimento() == null) {
            BusinessException e = new BusinessException("[06] Forma de provimento não informada.")
                    .addContextValue("Cargo", cargoCodigo);
            addBusinessExceptionIfNotContains(e);
        }

        // The nature must belong to the set AudespUtil allows; a position with none is refused too.
        if (!AudespUtil.getNaturezasAudesp()
                .contains(cargo.getNatureza())) {
            BusinessException e = new BusinessException("[07] Natureza inválida para AUDESP.")
                    .addContextValue("Cargo", cargoCodigo)
                    .addContextValue("Natureza", cargo.getNatureza() == null ? null : cargo.getNatureza().getDescricao());
            addBusinessExceptionIfNotContains(e);
        }

        if (cargo.getEscolaridade() == null) {
            BusinessException e = new BusinessException("[08] Grau de instrução não preenchido.")
                    .addContextValue("Cargo", cargoCodigo);
            addBusinessExceptionIfNotContains(e);
        }

        // Education and weekly hours are checked only for presence, not for their values.
        if (cargo.getHorasSemanal() == null) {
            BusinessException e = new BusinessException("[10] Carga horária semanal não preenchida.")
                    .addContextValue("Cargo", cargoCodigo);
            addBusinessExceptionIfNotContains(e);
        }

    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Cargos Historico Validate">
    public void validateHistorico(List<CargoHistoricoAudespVO> voList) {
        // Overload resolution sends each element to the private history check, not to the
        // CargoAudespVO check, because the element type is CargoHistoricoAudespVO.
        for (CargoHistoricoAudespVO vo : voList) {
            validate(vo);
        }
    }

    private void validate(CargoHistoricoAudespVO vo) {
        // A missing effective date raises error 31. The document's type, number and date are added
        // as context so the user can locate the act.
        if (vo.getDataVigenciaAto() == null) {
            BusinessException e = new BusinessException("[31] Ato não encontrado.")
                    .addContextValue("Cargo", vo.getCargoCodigo())
                    .addContextValue("Documento", documentoToString(vo));
            addBusinessExceptionIfNotContains(e);
        }

        // The document check runs for every history entry, whatever the result of the
        // effective-date check.
        validateDocumento(vo);

        // Quantity is required only when getTipoAlteracao().isAlteracao() returns true.
        if (vo.getTipoAlteracao().isAlteracao() && vo.getQuantidade() == null) {
            BusinessException e = new BusinessException("[02] Alteração de vaga sem quantidade preenchida.")
                    .addContextValue("Cargo", vo.getCargoCodigo())
                    .addContextValue("Documento", documentoToString(vo));
            addBusinessExceptionIfNotContains(e);
        }
    }

    private void validateDocumento(CargoHistoricoAudespVO vo) {
        // The error is built when isDocumentoValido returns true. The message depends on the
        // change type: creation gives 01, extinction gives 03, and every other type gives 25.
        if (isDocumentoValido(vo)) {
            BusinessException e;
            switch (vo.getTipoAlteracao()) {
                case CRIACAO_CARGO:
                    e = new BusinessException("[01] Criação não preenchida corretamente. "
                            + "Informe tipo, número com ano e data do documento.");
                    break;

                case EXTINCAO_CARGO:
                    e = new BusinessException("[03] Extinção não preenchida corretamente. "
                            + "Informe tipo, número com ano e data do documento.");
                    break;

                default:
                    e = new BusinessException("[25] Alteração não preenchida corretamente. "
                            + "Informe o tipo com o código AUDESP preenchido, número com ano e data do documento.");
                    break;
            }
            e.addContextValue("Cargo", vo.getCargoCodigo());
            addBusinessExceptionIfNotContains(e);
        }
    }

    // Retorna true quando o documento está incompleto ou com número inválido
    private boolean isDocumentoValido(CargoHistoricoAudespVO vo) {
        // For example, an entry with type, number and date set but a null year returns true, as
        // does a complete entry whose number fails AudespUtil.isNumDocInvalido.
        return vo.getTipoLegalCodigo() == null || vo.getNumDocSemAno() == null || vo.getAnoDocumento() == null
                || vo.getDataDocumento() == null || AudespUtil.isNumDocInvalido(vo.getNumDocSemAno());
    }

    private String documentoToString(CargoHistoricoAudespVO vo) {
        // Null fields appear in the resulting string as the text null.
        return "Tipo: " + vo.getTipoLegalCodigo() + ", número: " + vo.getNumeroDocumento() + ", data: " + vo.getDataDocumento();
    }
    // </editor-fold>

    public void addExceptionDataAdmissaoResponsael(CargoAudespVO vo) {
        // The context reads getClassificacao().getDescricao(), so the position passed in needs a
        // classification set.
        BusinessException e = new BusinessException("[20] Não foi possível determinar o ocupante do cargo de responsável pela entidade. ")
                .addContextValue("Cargo", vo.getCodigo())
                .addContextValue("Classificação Agente Político", vo.getClassificacao().getDescricao());
        addBusinessExceptionIfNotContains(e);
    }

}
