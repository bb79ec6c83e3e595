/*
 * Common base for the public-contest builders: it wires in a contest validator built with the
 * given flag and works out which year a contest's document belongs to.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.ConcursoPublicoAudespValidator;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.gov.sp.tce.api.IdentificacaoProcessoSelecao;

import java.util.Objects;

public abstract class ConcursoPublicoAudespBuilder extends AudespBuilder<ConcursoPublicoAudespVO> {

    public ConcursoPublicoAudespBuilder(boolean isValidator) {
        super(new ConcursoPublicoAudespValidator(isValidator));
    }

    /**
     * Takes the year of the edital signature date, so a signature on 2021-05-10 gives 2021. When
     * there is no signature date, or formatting or parsing fails with any exception, it falls back
     * to the exercise year.
     */
    protected Integer getAnoExercicio(IdentificacaoProcessoSelecao identificacao, ExercicioAudesp exercicio) {
        try {
            return identificacao.getDataAssinaturaEdital() != null ? Integer.parseInt(Objects.requireNonNull(SIPDateUtil.toString("yyyy", identificacao.getDataAssinaturaEdital()))) : exercicio.getAno();
        } catch (Exception e) {
            return exercicio.getAno();
        }
    }
}
