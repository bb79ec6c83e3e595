/*
 * Validates the current assignment (lotação) of public agents for AUDESP. The list method itself
 * checks each record's provisioning form, budget unit, government function, dates and exercise
 * type, and reports problems as BusinessExceptions through addBusinessExceptionIfNotContains.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;

import java.util.List;

public class LotacaoAgentePublicoAudespValidator extends AudespValidator<LotacaoAgentePublicoAudespVO> {

    @Override
    public void validate(List<LotacaoAgentePublicoAudespVO> voList) {
        for (LotacaoAgentePublicoAudespVO vo : voList) {
            if (vo.getFormaProvimento() == null) {
                BusinessException e = new BusinessException("[06] Forma de provimento não informada.");
                e.addContextValue("Cargo", vo.getCodigoCargo());
                this.addBusinessExceptionIfNotContains(e);
            }

            // The government function is checked only when the unit is present, so a record
            // without a unit raises [12] but never [30].
            if (vo.getUnidade() == null) {
                BusinessException e = new BusinessException("[12] Unidade Orçamentária não está preenchida.");
                e.addContextValue("CPF", vo.getCpf());
                this.addBusinessExceptionIfNotContains(e);
            } else if (vo.getFuncaoGoverno() == null) {
                BusinessException e = new BusinessException("[30] Função de governo da unidade orçamentária não informada.");
                e.addContextValue("Unidade", vo.getUnidade());
                this.addBusinessExceptionIfNotContains(e);
            }

            // Date.after is strict, so equal dates pass. For example, an exercise date of 10 March
            // with an assignment date of 1 March raises [36].
            if (vo.getDataExercicio() != null && vo.getDataLotacao() != null
                    && vo.getDataExercicio().after(vo.getDataLotacao())) {
                this.addBusinessExceptionIfNotContains(new BusinessException(("[36] A data de exercício está maior que a data de lotação.")).addContextValue("CPF", vo.getCpf()));
            }
            
            // The message and context point to the position history as the place to fill in the
            // exercise type.
            if (vo.getTipoExercicioAtividade() == null){
                this.addBusinessExceptionIfNotContains(new BusinessException("[43] O Tipo de Exercício está vazio, verifique o histórico de cargo.").addContextValue("CPF", vo.getCpf()).addContextValue("CARGO", vo.getCodigoCargo()));
            }
            
            
        }
    }

    @Override
    public void validate(LotacaoAgentePublicoAudespVO object) {

    }
}
