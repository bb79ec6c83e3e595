/*
 * Carries the inputs of a service-time declaration by cargo: the entity, a start and end date, a
 * grouping flag, the chosen worker and two lists of cargos, each read and replaced through plain
 * getters and setters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeclaracaoTempoServicoCargoParameters {

    private EntidadeMinVo entidade;
    private Date periodoInicial;
    private Date periodoFinal;
    /**
     * A boxed Boolean with no default, so it is null, not false, until it is set.
     */
    private Boolean agrupamentoCargo;
    private Trabalhador trabalhador;
    /**
     * Both lists start empty rather than null, so the getters return a usable list until a setter
     * stores null. Their elements compare by cargo code and name, so contains or remove on these
     * lists match equal values, not only the same instance.
     */
    private List<DeclaracaoTempoServicoListaCargosVo> listCargos = new ArrayList<>();
    private List<DeclaracaoTempoServicoListaCargosVo> cargosSelecionados = new ArrayList<>();

    public List<DeclaracaoTempoServicoListaCargosVo> getListCargos() {
        return listCargos;
    }

    public void setListCargos(List<DeclaracaoTempoServicoListaCargosVo> listCargos) {
        this.listCargos = listCargos;
    }

    public List<DeclaracaoTempoServicoListaCargosVo> getCargosSelecionados() {
        return cargosSelecionados;
    }

    public void setCargosSelecionados(List<DeclaracaoTempoServicoListaCargosVo> cargosSelecionados) {
        this.cargosSelecionados = cargosSelecionados;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public Date getPeriodoInicial() {
        return periodoInicial;
    }

    public void setPeriodoInicial(Date periodoInicial) {
        this.periodoInicial = periodoInicial;
    }

    public Date getPeriodoFinal() {
        return periodoFinal;
    }

    public void setPeriodoFinal(Date periodoFinal) {
        this.periodoFinal = periodoFinal;
    }

    public Boolean getAgrupamentoCargo() {
        return agrupamentoCargo;
    }

    public void setAgrupamentoCargo(Boolean agrupamentoCargo) {
        this.agrupamentoCargo = agrupamentoCargo;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }
}
