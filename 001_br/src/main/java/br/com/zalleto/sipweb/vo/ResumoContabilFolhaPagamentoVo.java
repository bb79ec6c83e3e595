/*
 * Holds one line of a payroll accounting summary: who the worker is, where they sit in the
 * organisation, and the FGTS, IRRF and INSS bases plus the payroll totals for that line. It has no
 * behaviour of its own. Scalar values are fixed at construction and exposed only through getters.
 * The five detail lists are attached afterwards through setters. The full constructor fills both
 * the identity and the totals. The shorter constructor fills only the totals, leaving every
 * identity and grouping field null, which suits a grand-total row.
 */
package br.com.zalleto.sipweb.vo;

import java.util.Date;
import java.util.List;

public class ResumoContabilFolhaPagamentoVo {

    /**
     * Together with nome, these identify the worker on the line. Only the full constructor sets
     * them, so on an object built with the totals-only constructor all three are null.
     */
    private Integer        matricula;
    private Short          contrato;
    private String         nome;

    /**
     * The Date references are stored as passed, not copied. If a caller later mutates the Date it
     * handed in, the value returned by the getter changes too.
     */
    private Date           dataAdmissao;
    private Date           dataDemissao;

    /**
     * Division, subdivision, unit, vinculo and atividade are each carried as a code and name pair.
     * The codes are mixed types: divisao, subdivisao and vinculo codes are String, while unidade
     * and atividade codes are Integer. Code that compares or sorts them must respect that.
     */
    private String         divisaoCodigo;
    private String         divisaoNome;

    private String         subdivisaoCodigo;
    private String         subdivisaoNome;

    private Integer        unidadeCodigo;
    private String         departamentoDespesa;
    private String         unidadeNome;

    /**
     * Set only by the full constructor, next to the unit and expense department fields. It is null
     * for totals-only objects.
     */
    private Integer        ficha;

    private String         vinculoCodigo;
    private String         vinculoNome;

    private Integer        atividadeCodigo;
    private String         atividadeNome;

    /**
     * All amounts are boxed Double values and any of them may be null when the source supplied
     * none. Unboxing one in arithmetic, for example baseFgts + baseInss, throws
     * NullPointerException on null. Being binary floating point, sums of cents can pick up
     * rounding drift.
     */
    private Double         baseFgts;
    private Double         valorFgtsLeiComplementar;
    private Double         valorFgtsSem13Salario;
    private Double         valorFgtsCom13Salario;
    private Double         fgtsRecolher;
    private Double         baseIrrf;
    private Double         baseInss;
    private Double         baseSalarioMaternidade;

    private Double         deducoes;
    private Double         valorSalario;
    private Double         totalVencimentos;
    private Double         totalProventos;
    private Double         totalDescontos;
    /**
     * liquido is stored exactly as supplied. Nothing here derives or checks it against
     * totalProventos minus totalDescontos, so any consistency between them depends on whoever
     * builds the object.
     */
    private Double         liquido;
    private Double         outrasDeducoes;
    private Double         outrasExtras;
    private Double         bolsaEstudo;
    private Double         despesaDespesa;
    private Double         beneficiosAssistenciais;
    private Double         totalPatronal;
    /**
     * A Long count stored as supplied alongside the monetary totals. Like the amounts, it may be
     * null.
     */
    private Long           quantidade;

    /**
     * No constructor touches these lists, so they stay null until the matching setter runs.
     * Readers must handle null as well as empty. Proventos and descontos share the same element
     * type and are told apart only by which field holds them.
     */
    private List<ResumoContabilFolhaPagamentoSituacaoVo>   situacaoList;
    private List<ResumoContabilFolhaPagamentoPatronalVo>   patronalList;
    private List<ResumoContabilFolhaPagamentoContribuicaoVo> contribuicaoList;
    private List<ResumoContabilFolhaPagamentoMovimentoVo>  movimentoProventoList;
    private List<ResumoContabilFolhaPagamentoMovimentoVo>  movimentoDescontoList;

    /**
     * Leaves every field null, including all lists. Because scalar fields have no setters, an
     * object made this way can only ever carry lists.
     */
    public ResumoContabilFolhaPagamentoVo() {
    }

    /**
     * Assigns all 38 scalar fields positionally. Many consecutive parameters share the type Double
     * (twenty in a row from baseFgts to totalPatronal), so swapping two arguments still compiles
     * and silently moves an amount into the wrong field. Callers must match this exact order.
     */
    public ResumoContabilFolhaPagamentoVo(final Integer matricula, final Short contrato, final String nome,
                                          final Date dataAdmissao, final Date dataDemissao, final String divisaoCodigo,
                                          final String divisaoNome, final String subdivisaoCodigo, final String subdivisaoNome,
                                          final Integer unidadeCodigo, final String departamentoDespesa, final String unidadeNome,
                                          final Integer ficha, final String vinculoCodigo, final String vinculoNome,
                                          final Integer atividadeCodigo, final String atividadeNome,
                                          final Double baseFgts, final Double valorFgtsLeiComplementar, final Double valorFgtsSem13Salario,
                                          final Double valorFgtsCom13Salario, final Double fgtsRecolher, final Double baseIrrf,
                                          final Double baseInss, final Double baseSalarioMaternidade, final Double deducoes,
                                          final Double valorSalario, final Double totalVencimentos, final Double totalProventos,
                                          final Double totalDescontos, final Double liquido, final Double outrasDeducoes,
                                          final Double outrasExtras, final Double bolsaEstudo, final Double despesaDespesa,
                                          final Double beneficiosAssistenciais, final Double totalPatronal,
                                          final Long quantidade) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.unidadeCodigo = unidadeCodigo;
        this.departamentoDespesa = departamentoDespesa;
        this.unidadeNome = unidadeNome;
        this.ficha = ficha;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.atividadeCodigo = atividadeCodigo;
        this.atividadeNome = atividadeNome;
        this.baseFgts = baseFgts;
        this.valorFgtsLeiComplementar = valorFgtsLeiComplementar;
        this.valorFgtsSem13Salario = valorFgtsSem13Salario;
        this.valorFgtsCom13Salario = valorFgtsCom13Salario;
        this.fgtsRecolher = fgtsRecolher;
        this.baseIrrf = baseIrrf;
        this.baseInss = baseInss;
        this.baseSalarioMaternidade = baseSalarioMaternidade;
        this.deducoes = deducoes;
        this.valorSalario = valorSalario;
        this.totalVencimentos = totalVencimentos;
        this.totalProventos = totalProventos;
        this.totalDescontos = totalDescontos;
        this.liquido = liquido;
        this.outrasDeducoes = outrasDeducoes;
        this.outrasExtras = outrasExtras;
        this.bolsaEstudo = bolsaEstudo;
        this.despesaDespesa = despesaDespesa;
        this.beneficiosAssistenciais = beneficiosAssistenciais;
        this.totalPatronal = totalPatronal;
        this.quantidade = quantidade;
    }

    /**
     * Totals-only form: the same 21 amount and count parameters, in the same order as the tail of
     * the full constructor. The worker, date and organisational fields remain null. It shares the
     * same risk of silently swapped Double arguments.
     */
    public ResumoContabilFolhaPagamentoVo(final Double baseFgts, final Double valorFgtsLeiComplementar,
                                          final Double valorFgtsSem13Salario, final Double valorFgtsCom13Salario,
                                          final Double fgtsRecolher, final Double baseIrrf,
                                          final Double baseInss, final Double baseSalarioMaternidade,
                                          final Double deducoes, final Double valorSalario, final Double totalVencimentos,
                                          final Double totalProventos, final Double totalDescontos, final Double liquido,
                                          final Double outrasDeducoes, final Double outrasExtras, final Double bolsaEstudo,
                                          final Double despesaDespesa, final Double beneficiosAssistenciais, final Double totalPatronal,
                                          final Long quantidade) {
        this.baseFgts = baseFgts;
        this.valorFgtsLeiComplementar = valorFgtsLeiComplementar;
        this.valorFgtsSem13Salario = valorFgtsSem13Salario;
        this.valorFgtsCom13Salario = valorFgtsCom13Salario;
        this.fgtsRecolher = fgtsRecolher;
        this.baseIrrf = baseIrrf;
        this.baseInss = baseInss;
        this.baseSalarioMaternidade = baseSalarioMaternidade;
        this.deducoes = deducoes;
        this.valorSalario = valorSalario;
        this.totalVencimentos = totalVencimentos;
        this.totalProventos = totalProventos;
        this.totalDescontos = totalDescontos;
        this.liquido = liquido;
        this.outrasDeducoes = outrasDeducoes;
        this.outrasExtras = outrasExtras;
        this.bolsaEstudo = bolsaEstudo;
        this.despesaDespesa = despesaDespesa;
        this.beneficiosAssistenciais = beneficiosAssistenciais;
        this.totalPatronal = totalPatronal;
        this.quantidade = quantidade;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * visible to every other holder of this object.
     */
    public List<ResumoContabilFolhaPagamentoSituacaoVo> getSituacaoList() {
        return situacaoList;
    }

    /**
     * The parameter name differs from the field, but the unqualified assignment still targets the
     * field because nothing shadows it. The list reference is kept as is, without copying.
     */
    public void setSituacaoList(List<ResumoContabilFolhaPagamentoSituacaoVo> situcaoList) {
        situacaoList = situcaoList;
    }

    public List<ResumoContabilFolhaPagamentoPatronalVo> getPatronalList() {
        return patronalList;
    }

    public void setPatronalList(List<ResumoContabilFolhaPagamentoPatronalVo> patronalList) {
        this.patronalList = patronalList;
    }

    public List<ResumoContabilFolhaPagamentoMovimentoVo> getMovimentoProventoList() {
        return movimentoProventoList;
    }

    public void setMovimentoProventoList(List<ResumoContabilFolhaPagamentoMovimentoVo> movimentoProventoList) {
        this.movimentoProventoList = movimentoProventoList;
    }

    public List<ResumoContabilFolhaPagamentoMovimentoVo> getMovimentoDescontoList() {
        return movimentoDescontoList;
    }

    public void setMovimentoDescontoList(List<ResumoContabilFolhaPagamentoMovimentoVo> movimentoDescontoList) {
        this.movimentoDescontoList = movimentoDescontoList;
    }

    public List<ResumoContabilFolhaPagamentoContribuicaoVo> getContribuicaoList() {
        return contribuicaoList;
    }

    public void setContribuicaoList(List<ResumoContabilFolhaPagamentoContribuicaoVo> contribuicaoList) {
        this.contribuicaoList = contribuicaoList;
    }

    /**
     * Scalar fields have getters only. Their values can be chosen solely through a constructor and
     * cannot change afterwards, apart from mutation of the Date objects themselves.
     */
    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getUnidadeNome() {
        return unidadeNome;
    }

    public Integer getFicha() {
        return ficha;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getDivisaoNome() {
        return divisaoNome;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public Integer getAtividadeCodigo() {
        return atividadeCodigo;
    }

    public String getAtividadeNome() {
        return atividadeNome;
    }

    /**
     * Returns the boxed value, possibly null. Callers formatting or summing it should guard before
     * unboxing.
     */
    public Double getBaseFgts() {
        return baseFgts;
    }

    public Double getValorFgtsLeiComplementar() {
        return valorFgtsLeiComplementar;
    }

    public Double getValorFgtsSem13Salario() {
        return valorFgtsSem13Salario;
    }

    public Double getValorFgtsCom13Salario() {
        return valorFgtsCom13Salario;
    }

    public Double getFgtsRecolher() {
        return fgtsRecolher;
    }

    public Double getBaseIrrf() {
        return baseIrrf;
    }

    public Double getBaseInss() {
        return baseInss;
    }

    public Double getBaseSalarioMaternidade() {
        return baseSalarioMaternidade;
    }

    public Double getDeducoes() {
        return deducoes;
    }

    public Double getValorSalario() {
        return valorSalario;
    }

    public Double getTotalVencimentos() {
        return totalVencimentos;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    public Double getTotalDescontos() {
        return totalDescontos;
    }

    public Double getLiquido() {
        return liquido;
    }

    public Double getOutrasDeducoes() {
        return outrasDeducoes;
    }

    public Double getOutrasExtras() {
        return outrasExtras;
    }

    public Double getBolsaEstudo() {
        return bolsaEstudo;
    }

    public Double getDespesaDespesa() {
        return despesaDespesa;
    }

    public Double getBeneficiosAssistenciais() {
        return beneficiosAssistenciais;
    }

    /**
     * totalPatronal sits here as a single scalar, beside patronalList. The class does not check
     * that it equals the sum of that list.
     */
    public Double getTotalPatronal() {
        return totalPatronal;
    }

    public Long getQuantidade() {
        return quantidade;
    }

}
