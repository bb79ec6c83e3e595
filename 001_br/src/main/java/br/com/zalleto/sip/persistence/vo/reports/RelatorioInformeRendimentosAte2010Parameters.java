/*
 * Carries the options for an income-statement report: the user's filter, the entity, grouping,
 * ordering, processing and declarant types, and values such as issue date and minimum income. Each
 * field starts with a default or null and is changed through its setter. The getAll methods supply
 * the choices a form can offer for grouping, ordering and the two nested enums, each of which
 * pairs a constant with a display label.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelatorioInformeRendimentosAte2010Parameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Defaults to grouping by CPF alone and ordering by REGISTRO, both among the choices that
     * getAllGroupBy and getAllOrderBy return.
     */
    private ReportOptions[] groupBy = new ReportOptions[]{ReportOptions.CPF};
    private ReportOptions orderBy = ReportOptions.REGISTRO;
    private TipoProcessamento tipoProcessamento = TipoProcessamento.MES_ANO_COMPETENCIA;
    private TipoDeclarante tipoDeclarante = TipoDeclarante.PESSOA_JURIDICA;
    private Date dataEmissao;
    /**
     * informarGeral starts true, while valorMinimoRendimento, dataEmissao and anoReferencia start
     * null until set.
     */
    private Boolean informarGeral = true;
    private Double valorMinimoRendimento;
    private String anoReferencia;

    public ReportOptions[] getAllGroupBy() {
        // Builds a new array on each call, so a caller that changes the returned array does not
        // alter later results.
        ReportOptions[] array = {
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO,
            ReportOptions.CPF};
        return array;
    }

    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] array = {
            ReportOptions.REGISTRO,
            ReportOptions.MATRICULA,
            ReportOptions.ALFABETICA};
        return array;
    }

    /**
     * Enum values() returns a fresh copy on each call, listing both constants in declaration
     * order.
     */
    public TipoProcessamento[] getAllTipoProcessamento() {
        return TipoProcessamento.values();
    }

    public TipoDeclarante[] getAllTipoDeclarante() {
        return TipoDeclarante.values();
    }

    public enum TipoProcessamento {

        /**
         * Each constant carries a fixed display label, read through getDescricao.
         */
        MES_ANO_COMPETENCIA("Mês/Ano Competência"),
        MES_ANO_PAGAMENTO_REGIME_CAIXA("Mês/Ano Pagto (regime caixa)");

        private final String descricao;

        private TipoProcessamento(String descricao) {
            this.descricao = descricao;
        }

        public String getDescricao() {
            return descricao;
        }
    }

    public enum TipoDeclarante {

        PESSOA_FISICA("Pessoa Física"),
        PESSOA_JURIDICA("Pessoa Jurídica");

        private final String descricao;

        private TipoDeclarante(String descricao) {
            this.descricao = descricao;
        }

        public String getDescricao() {
            return descricao;
        }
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

    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * getGroupBy; a null argument is kept as null.
     */
    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public TipoProcessamento getTipoProcessamento() {
        return tipoProcessamento;
    }

    public void setTipoProcessamento(TipoProcessamento tipoProcessamento) {
        this.tipoProcessamento = tipoProcessamento;
    }

    public TipoDeclarante getTipoDeclarante() {
        return tipoDeclarante;
    }

    public void setTipoDeclarante(TipoDeclarante tipoDeclarante) {
        this.tipoDeclarante = tipoDeclarante;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Boolean getInformarGeral() {
        return informarGeral;
    }

    /**
     * Accepts null, so the field can leave its default of true and end up neither true nor false.
     */
    public void setInformarGeral(Boolean informarGeral) {
        this.informarGeral = informarGeral;
    }

    public Double getValorMinimoRendimento() {
        return valorMinimoRendimento;
    }

    public void setValorMinimoRendimento(Double valorMinimoRendimento) {
        this.valorMinimoRendimento = valorMinimoRendimento;
    }

    public String getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(String anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

}
