/*
 * Mutable holder for the inputs of the second-model social-security export: a filter, an entity, a
 * reference month and a year kept as text, a reference type, a movement date and a file-generation
 * date. Two fields start with defaults, so a fresh instance already has a type and a generation
 * date. getAllTipoReferencia supplies the fixed list of types a caller can offer. Its field names
 * match the :anoReferencia, :mesReferencia and :tipoReferencia parameters in
 * RelatorioExportacaoPrevidenciaModeloIIVO.QUERY.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

import static br.com.zalleto.sip.persistence.entity.ReferenciaTipo.*;

public class RelatorioExportacaoPrevidenciaModeloIIParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    private MesNomeEnum mesReferencia;
    private String anoReferencia;
    /**
     * Defaults to the monthly payroll type, so a caller that never sets a type still has a
     * non-null value.
     */
    private ReferenciaTipo tipoReferencia = FOLHA_MENSAL;
    private Date dataMovimento;
    /**
     * Captured when the instance is built, not when the file is written. An object created at
     * 09:00 and used at 09:30 still reports 09:00 unless setDataGeracaoArquivo is called.
     */
    private Date dataGeracaoArquivo = new Date();

    /**
     * Builds a new nine-element array on every call, in this fixed order with FOLHA_MENSAL first.
     * A caller may reorder or overwrite its copy without affecting later calls. The list is
     * written out by hand, so a constant added to ReferenciaTipo appears here only once it is
     * added to this array.
     */
    public ReferenciaTipo[] getAllTipoReferencia() {
        ReferenciaTipo[] all = {FOLHA_MENSAL, 
                                ADIAMENTO_SALARIO,
                                FOLHA_COMPLEMENTAR,
                                ADIAMENTO_13,
                                FECHAMENTO_13,
                                FERIAS,
                                DESLIGAMENTO,
                                COMPLEMENTAR_DESLIGAMENTO,
                                FOLHA_COMPLEMENTAR_ENCARGOS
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

    public MesNomeEnum getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(MesNomeEnum mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public String getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(String anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

    public ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

    public Date getDataMovimento() {
        return dataMovimento;
    }

    public void setDataMovimento(Date dataMovimento) {
        this.dataMovimento = dataMovimento;
    }

    public Date getDataGeracaoArquivo() {
        return dataGeracaoArquivo;
    }

    public void setDataGeracaoArquivo(Date dataGeracaoArquivo) {
        this.dataGeracaoArquivo = dataGeracaoArquivo;
    }
    
}
