/*
 * Carries one row of a report read from Dirf and Trabalhador records, built by the JPQL
 * constructor expressions in SELECT and SELECT_TRABALHADORES. SELECT joins Dirf with Trabalhador
 * on entity and CPF and fills all 24 fields through the long constructor. SELECT_TRABALHADORES
 * returns only CPFs, through the one-argument constructor. The class annotations declare six
 * optional equality filters whose ids reappear in the $P{...} clauses of both queries, so renaming
 * an id in one place means renaming it in all three. Once built, an instance exposes its values
 * through getters only.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

/**
 * Points the filter configuration at SELECT, not SELECT_TRABALHADORES. Both queries carry the same
 * six $P{...} clauses, so the declared filters fit either one.
 */
@FilterConfigType(query = RelacaoInformeRendimentosAtualVo.SELECT)
@FilterConfigParameters({
    // Every parameter is declared with fieldClass String, inputType NUMBER and condition IGUAL.
    // Each id must match the first bracket of a $P{...} clause and the named parameter in its
    // third bracket, e.g. id cpf with [cpf] and [:cpf].
    @FilterConfigParameter(fieldClass = String.class, id = "cpf", label = "CPF",
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 1)
    ,@FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão",
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 2)
    ,@FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão",
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 3)
    ,@FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho",
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 4)
    ,@FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo",
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 5)
    ,@FilterConfigParameter(fieldClass = String.class, id = "codRetDirf", label = "Cód. Ret. DIRF",
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 6)
})
public class RelacaoInformeRendimentosAtualVo {

    // The 24 selected expressions map by position onto the 24-argument constructor, as JPQL SELECT
    // NEW requires, so adding, removing or reordering a column means changing the constructor the
    // same way. The LEFT JOIN keeps Dirf rows with no codretdirf1 match, leaving codigoRetencao
    // and nomeRetencao null. CAST turns unidadeCodigo into a string because the matching argument,
    // departamentoDespesa, is a String. A worker qualifies if situacao is '1' or dataDemissao
    // falls between :primeiroDiaAno and :ultimoDiaAno; the year is bound as :anoExercicio.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoInformeRendimentosAtualVo(" +
            "d.dirfPK.cpf, " +
            "d.nome, " +
            "r.codigo AS codigoRetencao, " +
            "r.nome AS nomeRetencao, " +
            "d.totalRendimento, " +
            "d.totalInss, " +
            "d.totalPensao, " +
            "d.totalIrrf, " +
            "d.totalRip65, " +
            "d.rip6513, " +
            "d.totalRidac, " +
            "d.totalRimog, " +
            "d.totalRiirp, " +
            "d.rioTextoSip, " +
            "d.totalRio, " +
            "d.totalRiap, " +
            "d.val13salLiquido, " +
            "d.irrf13sal, " +
            "d.infcompl, " +
            "t.divisaoCodigo AS divisao, " +
            "t.subdivisaoCodigo AS subdivisao, " +
            "CAST(t.unidadeCodigo AS string) AS departamentoDespesa, " +
            "t.localTrabalhoCodigo AS localTrabalho, " +
            "t.vinculoCodigo AS vinculo" +
            ") " +
            "FROM Dirf d, Trabalhador t " +
            "LEFT JOIN d.codretdirf1 r " +
            "WHERE d.dirfPK.entidade = :entidadeCodigo " +
            "AND d.dirfPK.entidade = t.trabalhadorPK.entidade " +
            "AND d.dirfPK.cpf = t.documentosPessoais.cpf " +
            "AND (t.situacao = '1' OR t.dataDemissao BETWEEN :primeiroDiaAno AND :ultimoDiaAno) " +
            "AND d.dirfPK.exercicio = :anoExercicio " +
            "AND $P{[cpf], [t.documentosPessoais.cpf], [:cpf]} " +
            "AND $P{[divisaoCodigo], [t.divisaoCodigo], [:divisaoCodigo]} " +
            "AND $P{[subdivisaoCodigo], [t.subdivisaoCodigo], [:subdivisaoCodigo]} " +
            "AND $P{[localTrabalhoCodigo], [t.localTrabalhoCodigo], [:localTrabalhoCodigo]} " +
            "AND $P{[vinculoCodigo], [t.vinculoCodigo], [:vinculoCodigo]} " +
            "AND $P{[codRetDirf], [d.dirfPK.codretdirf], [:codRetDirf]}";

    // Selects only the CPF, through the one-argument constructor, under the same situacao and date
    // rule and the same six filters as SELECT. Its year parameter is named :exercicio, not
    // :anoExercicio, so callers must bind each query by its own name. There is no DISTINCT, so a
    // CPF comes back once per matching Dirf and Trabalhador pair: two Dirf rows for one CPF in the
    // year give two results.
    public static final String SELECT_TRABALHADORES = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoInformeRendimentosAtualVo (t.documentosPessoais.cpf) " +
            "FROM Trabalhador t, Dirf d " +
            "WHERE d.dirfPK.entidade = t.trabalhadorPK.entidade " +
            "AND d.dirfPK.cpf = t.documentosPessoais.cpf " +
            "AND t.trabalhadorPK.entidade = :entidadeCodigo " +
            "AND d.dirfPK.exercicio = :exercicio " +
            "AND (t.situacao = '1' OR t.dataDemissao BETWEEN :primeiroDiaAno AND :ultimoDiaAno) " +
            "AND $P{[cpf], [t.documentosPessoais.cpf], [:cpf]} " +
            "AND $P{[divisaoCodigo], [t.divisaoCodigo], [:divisaoCodigo]} " +
            "AND $P{[subdivisaoCodigo], [t.subdivisaoCodigo], [:subdivisaoCodigo]} " +
            "AND $P{[localTrabalhoCodigo], [t.localTrabalhoCodigo], [:localTrabalhoCodigo]} " +
            "AND $P{[vinculoCodigo], [t.vinculoCodigo], [:vinculoCodigo]} " +
            "AND $P{[codRetDirf], [d.dirfPK.codretdirf], [:codRetDirf]}";



    // Fields follow the SELECT column order. The one-argument constructor sets only cpf and leaves
    // every other field null.
    private String cpf;
    private String nome;
    private String codigoRetencao;
    private String nomeRetencao;
    // Amounts are boxed Double, so a null column value stays null instead of failing the
    // constructor call or turning into zero.
    private Double totalRendimento;
    private Double totalInss;
    private Double totalPensao;
    private Double totalIrrf;
    private Double totalRip65;
    private Double rip6513;
    private Double totalRidac;
    private Double totalRimog;
    private Double totalRiirp;
    private String rioTextoSip;
    private Double totalRio;
    private Double totalRiap;
    private Double val13salLiquido;
    private Double irrf13sal;
    private String infcompl;
    private String divisao;
    private String subdivisao;
    private String departamentoDespesa;
    private String localTrabalho;
    private String vinculo;
    public RelacaoInformeRendimentosAtualVo(String cpf, String nome, String codigoRetencao, String nomeRetencao,
            Double totalRendimento, Double totalInss, Double totalPensao, Double totalIrrf, Double totalRip65,
            Double rip6513, Double totalRidac, Double totalRimog, Double totalRiirp, String rioTextoSip,
            Double totalRio, Double totalRiap, Double val13salLiquido, Double irrf13sal, String infcompl,
            String divisao, String subdivisao, String departamentoDespesa, String localTrabalho, String vinculo) {
        this.cpf = cpf;
        this.nome = nome;
        this.codigoRetencao = codigoRetencao;
        this.nomeRetencao = nomeRetencao;
        this.totalRendimento = totalRendimento;
        this.totalInss = totalInss;
        this.totalPensao = totalPensao;
        this.totalIrrf = totalIrrf;
        this.totalRip65 = totalRip65;
        this.rip6513 = rip6513;
        this.totalRidac = totalRidac;
        this.totalRimog = totalRimog;
        this.totalRiirp = totalRiirp;
        this.rioTextoSip = rioTextoSip;
        this.totalRio = totalRio;
        this.totalRiap = totalRiap;
        this.val13salLiquido = val13salLiquido;
        this.irrf13sal = irrf13sal;
        this.infcompl = infcompl;
        this.divisao = divisao;
        this.subdivisao = subdivisao;
        this.departamentoDespesa = departamentoDespesa;
        this.localTrabalho = localTrabalho;
        this.vinculo = vinculo;
    }

    // Used by SELECT_TRABALHADORES; on an instance built this way, every getter except getCpf
    // returns null.
    public RelacaoInformeRendimentosAtualVo(String cpf) {
        this.cpf = cpf;
    }

    // There are no setters, so values are fixed once the query builds the instance.
    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public String getCodigoRetencao() {
        return codigoRetencao;
    }

    public String getNomeRetencao() {
        return nomeRetencao;
    }

    public Double getTotalRendimento() {
        return totalRendimento;
    }

    public Double getTotalInss() {
        return totalInss;
    }

    public Double getTotalPensao() {
        return totalPensao;
    }

    public Double getTotalIrrf() {
        return totalIrrf;
    }

    public Double getTotalRip65() {
        return totalRip65;
    }

    public Double getRip6513() {
        return rip6513;
    }

    public Double getTotalRidac() {
        return totalRidac;
    }

    public Double getTotalRimog() {
        return totalRimog;
    }

    public Double getTotalRiirp() {
        return totalRiirp;
    }

    public String getRioTextoSip() {
        return rioTextoSip;
    }

    public Double getTotalRio() {
        return totalRio;
    }

    public Double getTotalRiap() {
        return totalRiap;
    }

    public Double getVal13salLiquido() {
        return val13salLiquido;
    }

    public Double getIrrf13sal() {
        return irrf13sal;
    }

    public String getInfcompl() {
        return infcompl;
    }

    public String getDivisao() {
        return divisao;
    }

    public String getSubdivisao() {
        return subdivisao;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getLocalTrabalho() {
        return localTrabalho;
    }

    public String getVinculo() {
        return vinculo;
    }
}
