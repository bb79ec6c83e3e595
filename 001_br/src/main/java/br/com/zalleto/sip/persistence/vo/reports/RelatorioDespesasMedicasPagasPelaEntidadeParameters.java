/*
 * Holds the user's choices for the report of medical expenses paid by the entity: a month and
 * year, the entity, a period mode, a report type and a start and end date. It is a mutable bean
 * read and written through its getters and setters. filtro and tipo start with defaults, and
 * getAllFiltros and getAllTipos supply the fixed option lists for those two fields.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.entity.TipoDespesasMedicasEntidade;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelatorioDespesasMedicasPagasPelaEntidadeParameters {

    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * Starts at REFERENCIA_SELECIONADA, so getFiltro returns null only after setFiltro(null).
     */
    private PeriodoConformeOptions filtro = PeriodoConformeOptions.REFERENCIA_SELECIONADA;
    /**
     * Starts at TOTAL_OPERADORA, so tipo has a value before any setter runs.
     */
    private TipoDespesasMedicasEntidade tipo = TipoDespesasMedicasEntidade.TOTAL_OPERADORA;
    private Date periodoInicial;
    private Date periodoFinal;

    /**
     * Builds a new array on each call, so a caller changing it does not affect later calls. Only
     * these three constants are offered, in this order; any other constant of the enum must be
     * added here to appear.
     */
    public TipoDespesasMedicasEntidade[] getAllTipos() {
        final TipoDespesasMedicasEntidade[] tipos = {
            TipoDespesasMedicasEntidade.TOTAL_OPERADORA,
            TipoDespesasMedicasEntidade.LISTAGEM_NOMINAL,
            TipoDespesasMedicasEntidade.AMBOS
        };
        return tipos;
    }

    /**
     * Same pattern as getAllTipos, with two options in fixed order.
     */
    public PeriodoConformeOptions[] getAllFiltros() {
        final PeriodoConformeOptions[] opcoes = {
            PeriodoConformeOptions.REFERENCIA_SELECIONADA,
            PeriodoConformeOptions.PERIODO
        };
        return opcoes;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    /**
     * Kept as a String with no format or range check.
     */
    public void setAno(String ano) {
        this.ano = ano;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public PeriodoConformeOptions getFiltro() {
        return filtro;
    }

    public void setFiltro(PeriodoConformeOptions filtro) {
        this.filtro = filtro;
    }

    public TipoDespesasMedicasEntidade getTipo() {
        return tipo;
    }

    public void setTipo(TipoDespesasMedicasEntidade tipo) {
        this.tipo = tipo;
    }

    public Date getPeriodoInicial() {
        return periodoInicial;
    }

    /**
     * No check ties this date to periodoFinal, so a start later than the end is accepted as given.
     */
    public void setPeriodoInicial(Date periodoInicial) {
        this.periodoInicial = periodoInicial;
    }

    public Date getPeriodoFinal() {
        return periodoFinal;
    }

    public void setPeriodoFinal(Date periodoFinal) {
        this.periodoFinal = periodoFinal;
    }
}
