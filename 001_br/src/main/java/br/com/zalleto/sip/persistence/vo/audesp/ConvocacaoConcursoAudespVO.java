/*
 * Turns a Concurso into the values reported to Audesp. SIPUtil splits the contest number into the
 * number without its year and the year itself. The modality is mapped to a
 * TipoProcessoSelecaoAudesp, and each ConcursoCargo is wrapped in a CargoConcursoAudespVO that
 * receives that same type. A null Concurso gives an instance whose three scalar fields are null
 * and whose cargo list is empty.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Concurso;
import br.com.zalleto.sip.persistence.entity.ConcursoCargo;
import br.gov.sp.tce.persistence.entity.TipoProcessoSelecaoAudesp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConvocacaoConcursoAudespVO {

    private final String numeroConcurso;
    private final Integer anoConcurso;
    private final TipoProcessoSelecaoAudesp tipoProcessoSelecaoAudesp;

    /**
     * Created at declaration so it is non-null on both constructor branches. getCargosConcurso
     * hands out this same list, so changes made by callers show here.
     */
    private final List<CargoConcursoAudespVO> cargosConcurso = new ArrayList<>();

    public ConvocacaoConcursoAudespVO(Concurso concurso) {
        if (concurso != null) {
            this.numeroConcurso = SIPUtil.getNumDocSemAno(concurso.getNumeroConcurso());
            this.anoConcurso = SIPUtil.getAnoFromNumDoc(concurso.getNumeroConcurso());
            // Resolved before the loop because every cargo VO is built with it.
            this.tipoProcessoSelecaoAudesp = TipoProcessoSelecaoAudesp.fromModalidade(concurso.getModalidade());
            for (ConcursoCargo cargo : concurso.getCargos()) {
                this.cargosConcurso.add(new CargoConcursoAudespVO(cargo, this.tipoProcessoSelecaoAudesp));
            }
        } else {
            this.numeroConcurso = null;
            this.anoConcurso = null;
            this.tipoProcessoSelecaoAudesp = null;
        }
    }

    public TipoProcessoSelecaoAudesp getTipoProcessoSelecao() {
        return tipoProcessoSelecaoAudesp;
    }

    public String getNumeroConcurso() {
        return numeroConcurso;
    }

    public Integer getAnoConcurso() {
        return anoConcurso;
    }

    public List<CargoConcursoAudespVO> getCargosConcurso() {
        return cargosConcurso;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConvocacaoConcursoAudespVO)) {
            return false;
        }

        ConvocacaoConcursoAudespVO that = (ConvocacaoConcursoAudespVO) o;
        // Equality and hash use only type, number and year. The cargo list takes no part, so two
        // contests with different cargos but the same number, year and type are equal.
        return tipoProcessoSelecaoAudesp == that.tipoProcessoSelecaoAudesp &&
               Objects.equals(numeroConcurso, that.numeroConcurso) &&
               Objects.equals(anoConcurso, that.anoConcurso);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tipoProcessoSelecaoAudesp, numeroConcurso, anoConcurso);
    }
}
