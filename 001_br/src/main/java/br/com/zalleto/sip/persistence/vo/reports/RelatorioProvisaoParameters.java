/*
 * Holds the inputs for the provision report: the entidade, the filter selections, the year and
 * exercise as text, the month choices, the display flags, and an optional worker. It only stores
 * and returns values; it performs no checks of its own.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioProvisaoParameters {

    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;
    private String ano;
    private String exercicio;
    /**
     * mes and mesListagem are separate MesNomeEnum choices, so the month used for the listing can
     * differ from the main month.
     */
    private MesNomeEnum mes;
    private MesNomeEnum mesListagem;
    /**
     * exibirFormula and exibirListagem start as null, while exibirMemoria starts as false. Readers
     * must handle a null flag before unboxing it to boolean, or a NullPointerException follows.
     */
    private Boolean exibirFormula;
    private Boolean exibirListagem;
    private Boolean exibirMemoria = false;
    /**
     * Stays null unless setTrabalhador is called. It holds the full Trabalhador entity rather than
     * a minimal view like entidade.
     */
    private Trabalhador trabalhador;

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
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

    public MesNomeEnum getMesListagem() {
        return mesListagem;
    }

    public void setMesListagem(MesNomeEnum mesListagem) {
        this.mesListagem = mesListagem;
    }

    public Boolean getExibirFormula() {
        return exibirFormula;
    }

    public void setExibirFormula(Boolean exibirFormula) {
        this.exibirFormula = exibirFormula;
    }

    public Boolean getExibirListagem() {
        return exibirListagem;
    }

    public void setExibirListagem(Boolean exibirListagem) {
        this.exibirListagem = exibirListagem;
    }

    public Boolean getExibirMemoria() {
        return exibirMemoria;
    }

    public void setExibirMemoria(Boolean exibirMemoria) {
        this.exibirMemoria = exibirMemoria;
    }

    public String getExercicio() {
        return exercicio;
    }

    public void setExercicio(String exercicio) {
        this.exercicio = exercicio;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

}
