/*
 * Checks pay items before an Audesp export and records a BusinessException for each item that
 * lacks its name or its ceiling-calculation flag. Only the list method does the work; the
 * single-record validate is empty.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.audesp.VerbaDeRemuneracaoAudespVO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VerbasRemuneratoriasAudespValidator extends AudespValidator<VerbaDeRemuneracaoAudespVO> {

    @Override
    public void validate(List<VerbaDeRemuneracaoAudespVO> voList) {
        for (VerbaDeRemuneracaoAudespVO vo : voList) {
            // StringUtils.isBlank treats null, empty and whitespace-only names alike, so a name
            // made only of spaces is reported as missing.
            if (StringUtils.isBlank(vo.getNome())) {
                /* 37 - O nome do Evento não está preenchido. */
                BusinessException exception = new BusinessException("[37] O nome do Evento não está preenchido.")
                        .addContextValue("Entidade", vo.getEntidade())
                        .addContextValue("Evento", vo.getEvento());

                addBusinessExceptionIfNotContains(exception);
            }

            // Only null is rejected; any value that is set is accepted, and one item can raise
            // both errors.
            if (vo.getEntraCalculoTeto() == null) {
                /* 38 - O evento não possui a informação de cálculo do teto constitucional.*/
                BusinessException exception = new BusinessException("[38] O evento não possui a informação de cálculo do teto constitucional.")
                        .addContextValue("Entidade", vo.getEntidade())
                        .addContextValue("Evento", vo.getEvento());

                addBusinessExceptionIfNotContains(exception);
            }
        }
    }

    @Override
    public void validate(VerbaDeRemuneracaoAudespVO object) {
    }

}
