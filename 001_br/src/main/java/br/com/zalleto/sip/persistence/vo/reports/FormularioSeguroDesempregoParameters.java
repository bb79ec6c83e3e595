/*
 * Holds the settings of one report request as a mutable bean: a filter, a month enum with a year
 * string, an entity, a form number and two enum choices that start with defaults. Besides plain
 * getters and setters, two getAll methods build a new array on every call that lists the choices
 * for tipoSalario and tipoRemuneracao. The setters never check a value against those lists, and
 * they accept null.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.SalarioSeguroDesemprego;
import br.com.zalleto.sip.persistence.entity.TipoRemuneracao;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class FormularioSeguroDesempregoParameters {

    private FilterEntity filterEntity;

    private MesNomeEnum mes;
    /**
     * The year is kept as text with no format or range check, so whatever string the caller sets
     * is stored as is.
     */
    private String ano;

    private EntidadeMinVo entidade;

    /**
     * No default, so this stays null until setNumeroFormulario is called, unlike the two choices
     * below.
     */
    private Integer numeroFormulario;
    private TipoRemuneracao tipoRemuneracao = TipoRemuneracao.SALARIO_CONTRATUAL;
    private SalarioSeguroDesemprego tipoSalario = SalarioSeguroDesemprego.MES_RESCISAO;

    /**
     * Returns a fresh two-element array on each call, so a caller may modify it without affecting
     * later calls; its first element matches the tipoSalario default.
     */
    public SalarioSeguroDesemprego[] getAllSalarios() {
        return new SalarioSeguroDesemprego[]{
                SalarioSeguroDesemprego.MES_RESCISAO,
                SalarioSeguroDesemprego.ANTERIORES_MES_RESCISAO};
    }

    public TipoRemuneracao[] getAllTipoRemuneracao() {
        return new TipoRemuneracao[]{
                TipoRemuneracao.SALARIO_CONTRATUAL,
                TipoRemuneracao.REMUNERACAO_BRUTA,
                TipoRemuneracao.VANTAGENS_FIXAS};
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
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

    public void setAno(String ano) {
        this.ano = ano;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }

    public Integer getNumeroFormulario() {
        return numeroFormulario;
    }

    public void setNumeroFormulario(Integer numeroFormulario) {
        this.numeroFormulario = numeroFormulario;
    }

    public TipoRemuneracao getTipoRemuneracao() {
        return tipoRemuneracao;
    }

    public void setTipoRemuneracao(TipoRemuneracao tipoRemuneracao) {
        this.tipoRemuneracao = tipoRemuneracao;
    }

    public SalarioSeguroDesemprego getTipoSalario() {
        return tipoSalario;
    }

    public void setTipoSalario(SalarioSeguroDesemprego tipoSalario) {
        this.tipoSalario = tipoSalario;
    }
}
