/*
 * Holds the user's choices for the salaries-by-cargo report: the entity, a filter, year and month,
 * two Boolean flags, and which report layout and data source to use. getAllRelatorio and
 * getAllFonte supply the option lists a selection control can offer. relatorio and fonte start on
 * the first entry of each list, so an untouched form already holds a selection from those lists.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.RelacaoCargosOptions;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoSalariosCargoParameters {
    
    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * These Boolean wrappers start as null until set, unlike primitive flags, so a reader of them
     * must handle null as well as true and false.
     */
    private Boolean relacionarDemitidos;
    private Boolean novaPagina;
    /**
     * The year is kept as text, not a number, and is null until set.
     */
    private String ano;
    private MesNomeEnum mes;
    private RelacaoCargosOptions relatorio                      = RelacaoCargosOptions.SALARIOS_CARGO;
    private RelacaoCargosOptions fonte                          = RelacaoCargosOptions.LISTAGEM_CALCULO_MENSAL;

    public RelacaoCargosOptions[] getAllRelatorio() {
        // A new array is built on each call, so a caller that changes the returned array does not
        // alter later results.
        final RelacaoCargosOptions[] all = {
            RelacaoCargosOptions.SALARIOS_CARGO,
            RelacaoCargosOptions.QUADRO,
            RelacaoCargosOptions.CARGOS_SALARIO};
        return all;
    }

    public RelacaoCargosOptions[] getAllFonte() {
        final RelacaoCargosOptions[] all = {
            RelacaoCargosOptions.LISTAGEM_CALCULO_MENSAL,
            RelacaoCargosOptions.LISTAGEM_CADASTRAL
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

    public Boolean getRelacionarDemitidos() {
        return relacionarDemitidos;
    }

    public void setRelacionarDemitidos(Boolean relacionarDemitidos) {
        this.relacionarDemitidos = relacionarDemitidos;
    }

    public Boolean getNovaPagina() {
        return novaPagina;
    }

    public void setNovaPagina(Boolean novaPagina) {
        this.novaPagina = novaPagina;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public RelacaoCargosOptions getRelatorio() {
        return relatorio;
    }

    public void setRelatorio(RelacaoCargosOptions relatorio) {
        this.relatorio = relatorio;
    }

    public RelacaoCargosOptions getFonte() {
        return fonte;
    }

    public void setFonte(RelacaoCargosOptions fonte) {
        this.fonte = fonte;
    }
    
}
