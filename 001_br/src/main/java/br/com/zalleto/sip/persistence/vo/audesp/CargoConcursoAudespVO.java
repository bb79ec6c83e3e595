/*
 * Builds the report view of one cargo in a concurso from a ConcursoCargo. It splits the cargo's
 * inscritos into a classified list and a convoked list, and sorts each ascending by classification
 * order. The selection-process type passed in, together with the cargo's temporary flag, decides
 * whether the cargo is flagged as a function. All the work happens in the constructor, and only
 * numeroVagas may change afterwards.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ConcursoCargo;
import br.com.zalleto.sip.persistence.entity.ConcursoInscrito;
import br.com.zalleto.sip.persistence.entity.ConcursoInscritoSituacao;
import br.gov.sp.tce.persistence.entity.TipoProcessoSelecaoAudesp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CargoConcursoAudespVO {

    private final Integer id;
    private final String codigo;
    private Integer numeroVagas;
    private final Boolean atribuicaoPontoTitulo;
    private final List<ClassificadoConcursoAudespVO> classificados;
    private final List<ConvocadoConcursoAudespVO> convocados;
    private final boolean isFuncao;

    public CargoConcursoAudespVO(ConcursoCargo cargo, TipoProcessoSelecaoAudesp tipoProcessoSelecao) {
        this.id = cargo.getCodigo();
        // The cargo's Audesp code and its own code go to SIPUtil.coalesce in that order, so the
        // Audesp code is offered first.
        this.codigo = SIPUtil.coalesce(new String[]{cargo.getCargo().getCargoAudesp(), cargo.getCargoCodigo()});
        // A missing vacancy count becomes 0 rather than null.
        this.numeroVagas = cargo.getNumeroVagas() != null ? cargo.getNumeroVagas().intValue() : 0;
        this.atribuicaoPontoTitulo = cargo.getAtribuicaoPontoTitulo();
        this.classificados = new ArrayList<>();
        this.convocados = new ArrayList<>();

        for (ConcursoInscrito inscrito : cargo.getInscritos()) {
            // An inscrito counts as classified when its situation is APROVADO or CLASSIFICADO, or
            // when it has a positive classification. For example, another situation with
            // classification 3 qualifies with order 3. APROVADO with no classification qualifies
            // with order 0, so it sorts ahead of every ranked candidate.
            if (Arrays.asList(ConcursoInscritoSituacao.APROVADO, ConcursoInscritoSituacao.CLASSIFICADO).contains(inscrito.getSituacao())
                    || (inscrito.getClassificacao() != null && inscrito.getClassificacao() > 0)) {
                classificados.add(new ClassificadoConcursoAudespVO(
                        inscrito.getCpf(), SIPUtil.getSemAcento(inscrito.getNome()),
                        Integer.valueOf(inscrito.getClassificacao() != null ? inscrito.getClassificacao().intValue() : 0),
                        inscrito.getPortadorDeficiencia(), inscrito.getAfrodescendente()));
            }
            // Convocation is checked independently of classification, so one inscrito may appear
            // in both lists.
            if (inscrito.getConcursoConvocado() != null) {
                convocados.add(new ConvocadoConcursoAudespVO(
                        inscrito.getCpf(), Integer.valueOf(inscrito.getClassificacao() != null ? inscrito.getClassificacao().intValue() : 0),
                        inscrito.getConcursoConvocado().getSituacoes(), inscrito.getPortadorDeficiencia(), inscrito.getAfrodescendente()));
            }
        }
        if (!classificados.isEmpty() && classificados.size() > 1) {
            Collections.sort(classificados, new ClassificadoConcursoAudespVO.ClassificadoConcursoAudespVOComparator());
        }
        if (!convocados.isEmpty() && convocados.size() > 1) {
            Collections.sort(convocados, new ConvocadoConcursoAudespVO.ConvocadoConcursoAudespVOComparator());
        }
        // A temporary cargo gives true whatever the process type. A non-temporary cargo in an
        // efetivo concurso gives false.
        this.isFuncao = cargo.getCargo().isTemporario() || !tipoProcessoSelecao.isConcursoEfetivo();
    }

    public Integer getId() {
        return id;
    }

    public String getCodigo() {
        return codigo;
    }

    public Integer getNumeroVagas() {
        return numeroVagas;
    }

    public void setNumeroVagas(Integer numeroVagas) {
        this.numeroVagas = numeroVagas;
    }

    public Boolean getAtribuicaoPontoTitulo() {
        return atribuicaoPontoTitulo;
    }

    public List<ClassificadoConcursoAudespVO> getClassificados() {
        return classificados;
    }

    public List<ConvocadoConcursoAudespVO> getConvocados() {
        return convocados;
    }

    public boolean isFuncao() {
        return this.isFuncao;
    }
}
