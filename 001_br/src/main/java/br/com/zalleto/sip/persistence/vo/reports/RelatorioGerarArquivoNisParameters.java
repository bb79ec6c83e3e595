/*
 * Collects the inputs for the NIS file report: a filter, the entity, an admission date range and
 * the worker situations to include. Each field is set and read through plain accessors, and
 * getAllTrabalhadorSituacao supplies a fixed list of seven situations.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelatorioGerarArquivoNisParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Start and end of the admission date range. Both are null until set, and nothing in this
     * class checks that the start comes before the end.
     */
    private Date dataAdmissaoConteudoInicial;
    private Date dataAdmissaoConteudoFinal;
    /**
     * The chosen situations, null until the setter is called. The setter keeps the caller's array
     * itself, and the getter returns that same array.
     */
    private TrabalhadorSituacao[] situacaoTrabalhador;

    /**
     * Builds a new array on every call, so a caller that changes it does not affect later calls.
     * The seven situations always come in this fixed order.
     */
    public TrabalhadorSituacao[] getAllTrabalhadorSituacao() {
        TrabalhadorSituacao[] all = {TrabalhadorSituacao.DESATIVADO,
                                     TrabalhadorSituacao.NORMAL,
                                     TrabalhadorSituacao.DESLIGAMENTO_SEM_RESCISAO,
                                     TrabalhadorSituacao.AFASTADO,
                                     TrabalhadorSituacao.AVISO_INDENIZADO,
                                     TrabalhadorSituacao.AVISO_TRABALHADO,
                                     TrabalhadorSituacao.DESLIGADO
        };

        return all;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public Date getDataAdmissaoConteudoInicial() {
        return dataAdmissaoConteudoInicial;
    }

    public void setDataAdmissaoConteudoInicial(Date dataAdmissaoConteudoInicial) {
        this.dataAdmissaoConteudoInicial = dataAdmissaoConteudoInicial;
    }

    public Date getDataAdmissaoConteudoFinal() {
        return dataAdmissaoConteudoFinal;
    }

    public void setDataAdmissaoConteudoFinal(Date dataAdmissaoConteudoFinal) {
        this.dataAdmissaoConteudoFinal = dataAdmissaoConteudoFinal;
    }

    public TrabalhadorSituacao[] getSituacaoTrabalhador() {
        return situacaoTrabalhador;
    }

    public void setSituacaoTrabalhador(TrabalhadorSituacao[] situacaoTrabalhador) {
        this.situacaoTrabalhador = situacaoTrabalhador;
    }
}
