/*
 * Mutable holder for the possible inconsistencies report inputs. These are an entity, a
 * FilterEntity, a year and month, three boolean checks and one limit held as text. A new instance
 * has all three checks on and the limit at "01:00", so callers set only what differs. The setters
 * store values without validation.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoPossiveisIncosistenciasParameters {

    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;

    /**
     * The year is kept as a String while the month uses MesNomeEnum. Both start null, and nothing
     * here requires them to be set.
     */
    private String ano;
    private MesNomeEnum mes;

    /**
     * All three boolean flags default to true, so each check is on unless a caller turns it off.
     */
    private boolean quantidadeHorasEntreRefeicao = true;
    /**
     * This is text shaped like the default "01:00". The setter stores any string without parsing
     * it, so whoever reads the value must handle its format.
     */
    private String quantidadeHorasEntreRefeicaoMaximo = "01:00";
    private boolean menos11HrsIntervaloEntreJornadas = true;
    private boolean menoresTrabalhandoApos22Hrs = true;

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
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

    public boolean isQuantidadeHorasEntreRefeicao() {
        return quantidadeHorasEntreRefeicao;
    }

    public void setQuantidadeHorasEntreRefeicao(boolean quantidadeHorasEntreRefeicao) {
        this.quantidadeHorasEntreRefeicao = quantidadeHorasEntreRefeicao;
    }

    public String getQuantidadeHorasEntreRefeicaoMaximo() {
        return quantidadeHorasEntreRefeicaoMaximo;
    }

    public void setQuantidadeHorasEntreRefeicaoMaximo(String quantidadeHorasEntreRefeicaoMaximo) {
        this.quantidadeHorasEntreRefeicaoMaximo = quantidadeHorasEntreRefeicaoMaximo;
    }

    public boolean isMenos11HrsIntervaloEntreJornadas() {
        return menos11HrsIntervaloEntreJornadas;
    }

    public void setMenos11HrsIntervaloEntreJornadas(boolean menos11HrsIntervaloEntreJornadas) {
        this.menos11HrsIntervaloEntreJornadas = menos11HrsIntervaloEntreJornadas;
    }

    public boolean isMenoresTrabalhandoApos22Hrs() {
        return menoresTrabalhandoApos22Hrs;
    }

    public void setMenoresTrabalhandoApos22Hrs(boolean menoresTrabalhandoApos22Hrs) {
        this.menoresTrabalhandoApos22Hrs = menoresTrabalhandoApos22Hrs;
    }

}
