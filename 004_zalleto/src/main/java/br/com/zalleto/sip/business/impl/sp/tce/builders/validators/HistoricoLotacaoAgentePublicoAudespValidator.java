/*
 * Validates a worker's assignment history entries for AUDESP. It checks that each entry has an
 * absence code and an AUDESP status, and that cessions name the other entity. Problems are
 * gathered as BusinessExceptions through addBusinessExceptionIfNotContains, and the list method
 * simply runs the single-entry method for each item.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;

import java.util.List;

public class HistoricoLotacaoAgentePublicoAudespValidator extends AudespValidator<HistoricoLotacaoAgentePublicoAudespVO> {

    @Override
    public void validate(List<HistoricoLotacaoAgentePublicoAudespVO> voList) {
        for (HistoricoLotacaoAgentePublicoAudespVO vo : voList) {
            this.validate(vo);
        }
    }

    @Override
    public void validate(HistoricoLotacaoAgentePublicoAudespVO item) {

        // [39] is raised only when the absence code is missing and the id is not 0; an entry with
        // id 0 and no code goes on to the [18] check.
        if (item.getCodigoAfastamentoId() == null && item.getId() != 0) {
            BusinessException e = new BusinessException(
                    "[39] O Código Reduzido não foi preenchido no Movimento de Afastamento/Desligamento do trabalhador.");
            e.addContextValue("CPF", item.getCpf());
            this.addBusinessExceptionIfNotContains(e);
        } else if (item.getSituacaoAudesp() == null) {
            BusinessException e = new BusinessException(
                    "[18] Situação AUDESP não preenchida no cadastro de códigos de afastamento, menu 1.13.1.");
            e.addContextValue("Código do Afastamento", item.getCodigoAfastamentoId());
            this.addBusinessExceptionIfNotContains(e);
        }

        // This runs regardless of the checks above. Only the CEDIDO_PARA and CEDIDO_DE statuses
        // require an entity; any other status, or a null one, never raises [16].
        if ((SituacaoLotacaoAudesp.CEDIDO_PARA == item.getSituacaoAudesp()
                || SituacaoLotacaoAudesp.CEDIDO_DE == item.getSituacaoAudesp())
                && item.getEntidadeAudesp() == null) {
            BusinessException e = new BusinessException(
                    "[16] Código da Entidade e/ou Código do Município não informados na cessão.");
            e.addContextValue("CPF", item.getCpf());
            this.addBusinessExceptionIfNotContains(e);
        }
    }

}
