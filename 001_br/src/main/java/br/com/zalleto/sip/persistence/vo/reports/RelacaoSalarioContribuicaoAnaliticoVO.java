/*
 * Holds one row of an analytic report of social-security contribution bases and amounts, filled by
 * the JPQL constructor expression in JPQL, with one row per group of worker, year, month and the
 * other grouped columns. The annotations declare nine filter parameters whose ids reappear in the
 * $P{[id],[path],[:param]} placeholders of that query. The query also uses the named parameters
 * dataInicio, dataFim, anoPeriodoInicio, mesPeriodoInicio, anoPeriodoFim, mesPeriodoFim and
 * entidadeCodigo, which no annotation declares, so the caller must bind them. The constructor sets
 * every field, and afterwards only mes can change, through setMes.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

/**
 * Ties the filter setup to the query below; each parameter id declared here has a matching
 * placeholder in the query's WHERE clause.
 */
@FilterConfigType(query = RelacaoSalarioContribuicaoAnaliticoVO.JPQL)
@FilterConfigParameters({
    // Apart from matricula and unidadeCodigo, these filters use String as the field class with a
    // NUMBER input. Only the first four carry an order, and only the first three set the IGUAL
    // condition, so the rest take whatever the annotation defaults to.
    @FilterConfigParameter(
        fieldClass = String.class,
        id = "ano",
        label = "Ano",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL,
        order = 1)
    ,
    @FilterConfigParameter(
        fieldClass = Integer.class,
        id = "matricula",
        label = "Matrícula",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL,
        order = 2)
    ,
    @FilterConfigParameter(
        fieldClass = String.class,
        id = "registro",
        label = "Registro",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL,
        order = 3)
    ,
    @FilterConfigParameter(
        fieldClass = String.class,
        id = "cargoAtualCodigo",
        label = "Cargo Atual",
        inputType = FilterInputType.NUMBER,
        order = 4)
    ,
    @FilterConfigParameter(
        fieldClass = String.class,
        id = "vinculoCodigo",
        label = "Vínculo",
        inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(
        fieldClass = String.class,
        id = "divisaoCodigo",
        label = "Divisão",
        inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(
        fieldClass = String.class,
        id = "subdivisaoCodigo",
        label = "Subdivisão",
        inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(
        fieldClass = Integer.class,
        id = "unidadeCodigo",
        label = "Unidade/Custeio",
        inputType = FilterInputType.NUMBER)
    ,
    @FilterConfigParameter(
        fieldClass = String.class,
        id = "localTrabalhoCodigo",
        label = "Local Trabalho",
        inputType = FilterInputType.NUMBER)
})
public class RelacaoSalarioContribuicaoAnaliticoVO {

    // The LEFT JOINs keep a worker even without bases. A reference r joins only when its type is
    // '1', '5', '6' or '7' and its first day lies between dataInicio and dataFim. A history row h
    // joins when the string ano||mes lies between the concatenated bounds, which orders correctly
    // only if months have equal width, e.g. '202303' < '202310'. The WHERE keeps rows of the given
    // entity whose contribution sum is above zero. Because adding a null gives null, a row is
    // dropped when the monthly or the 13th contribution is missing in both b and h, and also when
    // neither r.ano nor h.ano is set.
    public static final String JPQL = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoSalarioContribuicaoAnaliticoVO("
            + " t.trabalhadorPK.registro as registro,"
            //EXIBIR O ANO E MÊS DA TABELA DE REFERENCIA E O ANO-MES DO TRABALHADOR
            //REGRA PARA EXIBIR O ANO E MÊS CONFORME TABELA DE REFERENCIA
            + " COALESCE(r.ano,h.ano) as ano,"
            + " case (r.tipo) when 5 then '13' else COALESCE(r.mesCodigo,h.mes) end as mes,"
            + " t.nome as nome,"
            + " t.dadosPessoais.endereco.logradouro as logradouro,"
            + " t.dadosPessoais.endereco.numero as numeroEndereco,"
            + " t.dadosPessoais.endereco.bairro as bairro,"
            + " t.dadosPessoais.endereco.cidade as cidade,"
            + " t.dadosPessoais.endereco.uf as uf,"
            + " t.dadosPessoais.endereco.cep as cep,"
            + " t.dadosPessoais.endereco.complemento as complemento,"
            + " t.documentosPessoais.pis as pis,"
            + " t.documentosPessoais.cpf as cpf,"
            + " t.documentosPessoais.ctps.numero as numeroCtps,"
            + " t.documentosPessoais.ctps.serie as serie,"
            + " t.matricula as matricula,"
            + " b.vinculoCodigo as vinculoCodigo,"
            + " b.divisaoCodigo as divisao,"
            + " COALESCE(b.taxaFapMes,b.taxaFap13) as taxaFap,"
            + " t.dataAdmissao as dataAdmissao,"
            + " t.dataDemissao as dataDemissao,"
            + " b.cargoCodigo as cargoCodigo,"
            + " c.nome as nomeCargo,"
            + " d.nome as nomeDivisao,"
            + " b.subdivisaoCodigo as subdivisaoCodigo,"
            + " s.nome as nomeSubdivisao,"
            + " u.departamentoDespesa as departamentoDespesa,"
            + " u.nome as nomeUnidade,"
            + " v.nome as nomeVinculo,"
            + " b.localTrabalhoCodigo as localTrabalhoCodigo,"
            + " l.nome as nomeLocalTrabalho,"
            + " SUM(case (r.tipo) when '1' then (COALESCE(b.basePrevidenciaMes,h.salarioMensal)+COALESCE(b.basePrevidenciaFerias,0)) ELSE (COALESCE(b.basePrevidenciaMes,h.salarioMensal)+COALESCE(b.basePrevidencia13,b.basePrevidenciaFerias)) end) as basePrevidencia," //BASE INSS
            + " SUM(case (r.tipo) when '1' then (COALESCE(b.valorPrevidenciaMes,h.contribuicaoMensal)) else (COALESCE(b.valorPrevidenciaMes,h.contribuicaoMensal)+COALESCE(b.valorPrevidencia13,h.contribuicao13)) end) as valorPrevidencia," //CONTR INSS
            + " SUM(COALESCE(b.totalPatronal,h.totalPatronal)) as totalPatronal,"
            + " SUM((COALESCE(b.valorInssEntidadeMes,h.patronalMensal)+COALESCE(b.valorInssEntidade13,b.valorInssSefipMes)+COALESCE(b.valorInssSefip13,0))) as valorEmpresa," //Inss Empresa
            + " SUM(COALESCE(b.valorInssTerceiroMes,h.patronalComplementoMensal)+COALESCE(b.valorInssTerceiro13,h.patronalComplemento13)) as valorTerceiros," //Inss Terceiro
            + " SUM(COALESCE(b.valorInssAcidenteMes,b.valorInssAcidente13)) as valorAcidente," //Inss Acidente
            + " SUM(COALESCE(b.valorSalarioMaternidadeDeducao,0)+COALESCE(b.valorSalarioFamiliaDeducao,0)+COALESCE(b.outrasDeducoes,0)) as deducoes,"
            + " SUM(COALESCE(b.taxainssentidademes,b.taxainssentidade13)+COALESCE(h.taxaPatronal,0)) as taxaInssEmpresa,"
            + " SUM(COALESCE(b.taxainssterceiromes,b.taxainssterceiro13)+COALESCE(h.taxaPatronalComplementar,0)) as taxaInssTerceiro,"
            + " SUM(COALESCE(b.taxainssacidentemes,0)+COALESCE(b.taxainssacidente13,0)) as taxaInssAcidente,"
            + " SUM(COALESCE(b.taxainsssefipmes,0)+COALESCE(b.taxainsssefip13,0)) as taxaInssSefip,"
            + " SUM(COALESCE(b.valorFapMes,0) + COALESCE(b.valorFap13,0)) as valorFap"
            + ")"
            + " FROM Trabalhador t"
            + " LEFT JOIN t.bases b"
            + " LEFT JOIN b.localTrabalho l"
            + " LEFT JOIN b.cargo c"
            + " LEFT JOIN b.unidade u"
            + " LEFT JOIN b.vinculo v"
            + " LEFT JOIN b.divisao d"
            + " LEFT JOIN b.subdivisao s"
            + " LEFT JOIN b.referencia r WITH r.tipo in ('1','5','6','7') and r.primeiroDia BETWEEN :dataInicio AND :dataFim"
            + " LEFT JOIN t.rpssHistoricosFinanceiros h WITH h.ano||h.mes BETWEEN :anoPeriodoInicio||:mesPeriodoInicio AND :anoPeriodoFim||:mesPeriodoFim"
            + " WHERE t.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND (COALESCE(b.valorPrevidenciaMes,h.contribuicaoMensal)+COALESCE(b.valorPrevidencia13,h.contribuicao13)+COALESCE(b.basePrevidenciaFerias,0)) > 0"
            //TER CONTR PREVIDENCIARIA
            + " and COALESCE(r.ano,h.ano) is not null"
            + " AND $P{[ano],[COALESCE(r.ano,h.ano)],[:ano]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
            + " AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]}"
            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " GROUP BY t.trabalhadorPK.registro,"
            + " COALESCE(r.ano,h.ano),"
            + " case (r.tipo) when 5 then '13' else COALESCE(r.mesCodigo,h.mes) end,"
            + " t.nome, t.dadosPessoais.endereco.logradouro, t.dadosPessoais.endereco.numero, t.dadosPessoais.endereco.bairro,"
            + " t.dadosPessoais.endereco.cidade, t.dadosPessoais.endereco.uf, t.dadosPessoais.endereco.cep, t.dadosPessoais.endereco.complemento,"
            + " t.documentosPessoais.pis, t.documentosPessoais.cpf, t.documentosPessoais.ctps.numero, t.documentosPessoais.ctps.serie,"
            + " t.matricula, b.vinculoCodigo, b.divisaoCodigo, COALESCE(b.taxaFapMes,b.taxaFap13), t.dataAdmissao, t.dataDemissao,"
            + " b.cargoCodigo, c.nome, d.nome, b.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, v.nome, b.localTrabalhoCodigo, l.nome,"
            + " b.divisao, r.ano, r.mesCodigo, t.divisaoCodigo, t.subdivisaoCodigo, t.unidadeCodigo, t.localTrabalhoCodigo, t.vinculoCodigo ";


    // Worker registration taken from the composite key; it is the first column of both the select
    // list and the GROUP BY.
    private final String registro;
    // Year of the reference r when one joined, otherwise the history row's year. The query filters
    // out rows where both are null, so this is never null for rows the query builds.
    private final String ano;
    // Month of the reference, or of the history row, except that a reference of type 5 yields
    // '13'; for example, r.tipo 5 with mesCodigo '12' gives '13'. The query also groups by
    // r.mesCodigo, so two type 5 references with different month codes give two rows that both
    // show '13'. Left non-final so setMes can replace it.
    private String mes;
    private final String nome;
    private final String logradouro;
    private final String numeroEndereco;
    private final String bairro;
    private final String cidade;
    private final UF uf;
    private final String cep;
    private final String complemento;
    private final String pis;
    private final String cpf;
    private final String numeroCtps;
    private final String serie;
    private final Integer matricula;
    // Link code shown here comes from the base b. The vinculoCodigo filter, like the division,
    // subdivision, unit and work-place filters, compares the worker's own t columns instead, and
    // the query groups by those as well.
    private final String vinculoCodigo;
    private final String divisao;
    // Monthly FAP rate of the base, or its 13th rate when the monthly one is null. Because it is
    // in the GROUP BY, bases with different rates produce separate rows.
    private final Double taxaFap;
    private final Date dataAdmissao;
    private final Date dataDemissao;
    private final String cargoCodigo;
    private final String nomeCargo;
    private final String nomeDivisao;
    private final String subdivisaoCodigo;
    private final String nomeSubdivisao;
    private final String departamentoDespesa;
    private final String nomeUnidade;
    private final String nomeVinculo;
    private final String localTrabalhoCodigo;
    private final String nomeLocalTrabalho;
    // Sum per group. For reference type '1' it adds the monthly base (falling back to the history
    // monthly salary) and the vacation base, or 0. For other types it adds the monthly base and
    // the 13th base, falling back to the vacation base. Example: type '1', monthly base null,
    // salarioMensal 3000 and vacation base 500 give 3500 for that row. A row with no joined
    // reference has a null type and takes the second branch.
    private final Double basePrevidencia;
    // Sum of the monthly contribution, falling back to the history's monthly value. Types other
    // than '1' also add the 13th contribution, falling back to the history's 13th value. Where an
    // added term stays null the whole row term is null, and SUM skips that row.
    private final Double valorPrevidencia;
    private final Double totalPatronal;
    // Sum of the monthly entity INSS (else the history employer monthly amount), plus the 13th
    // entity INSS (else the monthly SEFIP value), plus the 13th SEFIP value or 0.
    private final Double valorEmpresa;
    private final Double valorTerceiros;
    private final Double valorAcidente;
    // Sum of maternity-pay, family-pay and other deductions, each counted as 0 when null, so a
    // missing deduction never drops a row out of this sum.
    private final Double deducoes;
    // Rates are summed across the group rather than picked once: the monthly entity rate (else the
    // 13th) plus the history employer rate or 0. Two grouped rows with a rate of 20 each therefore
    // show 40.
    private final Double taxaInssEmpresa;
    // Same pattern as taxaInssEmpresa, using the third-party rates and the history complementary
    // employer rate.
    private final Double taxaInssTerceiro;
    // Monthly plus 13th accident rate, each 0 when null, summed over the group; taxaInssSefip
    // below follows the same rule with the SEFIP rates.
    private final Double taxaInssAcidente;
    private final Double taxaInssSefip;
    // Sum of the monthly and 13th FAP amounts, each counted as 0 when null.
    private final Double valorFap;

    // The query's constructor expression passes its select items by position, so this parameter
    // order and these types must match the select list exactly. Reordering either one alone breaks
    // the query.
    public RelacaoSalarioContribuicaoAnaliticoVO(
            String registro, String ano, String mes, String nome, String logradouro, String numeroEndereco, String bairro,
            String cidade, UF uf, String cep, String complemento, String pis, String cpf, String numeroCtps,
            String serie, Integer matricula, String vinculoCodigo, String divisao, Double taxaFap, Date dataAdmissao,
            Date dataDemissao, String cargoCodigo, String nomeCargo, String nomeDivisao, String subdivisaoCodigo,
            String nomeSubdivisao, String departamentoDespesa, String nomeUnidade, String nomeVinculo, String localTrabalhoCodigo,
            String nomeLocalTrabalho, Double basePrevidencia, Double valorPrevidencia, Double totalPatronal, Double valorEmpresa,
            Double valorTerceiros, Double valorAcidente, Double deducoes, Double taxaInssEmpresa, Double taxaInssTerceiro,
            Double taxaInssAcidente, Double taxaInssSefip, Double valorFap) {
        this.registro = registro;
        this.ano = ano;
        this.mes = mes;
        this.nome = nome;
        this.logradouro = logradouro;
        this.numeroEndereco = numeroEndereco;
        this.bairro = bairro;
        this.cidade = cidade;
        this.uf = uf;
        this.cep = cep;
        this.complemento = complemento;
        this.pis = pis;
        this.cpf = cpf;
        this.numeroCtps = numeroCtps;
        this.serie = serie;
        this.matricula = matricula;
        this.vinculoCodigo = vinculoCodigo;
        this.divisao = divisao;
        this.taxaFap = taxaFap;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.cargoCodigo = cargoCodigo;
        this.nomeCargo = nomeCargo;
        this.nomeDivisao = nomeDivisao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.nomeSubdivisao = nomeSubdivisao;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.nomeVinculo = nomeVinculo;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
        this.basePrevidencia = basePrevidencia;
        this.valorPrevidencia = valorPrevidencia;
        this.totalPatronal = totalPatronal;
        this.valorEmpresa = valorEmpresa;
        this.valorTerceiros = valorTerceiros;
        this.valorAcidente = valorAcidente;
        this.deducoes = deducoes;
        this.taxaInssEmpresa = taxaInssEmpresa;
        this.taxaInssTerceiro = taxaInssTerceiro;
        this.taxaInssAcidente = taxaInssAcidente;
        this.taxaInssSefip = taxaInssSefip;
        this.valorFap = valorFap;
    }

    public String getRegistro() {
        return registro;
    }

    public String getAno() {
        return ano;
    }

    // Returns '13' for type 5 references unless setMes has replaced the value.
    public String getMes() {
        return mes;
    }

    public String getNome() {
        return nome;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getNumeroEndereco() {
        return numeroEndereco;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public UF getUf() {
        return uf;
    }

    public String getCep() {
        return cep;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getPis() {
        return pis;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNumeroCtps() {
        return numeroCtps;
    }

    public String getSerie() {
        return serie;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getDivisao() {
        return divisao;
    }

    public Double getTaxaFap() {
        return taxaFap;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    public String getNomeDivisao() {
        return nomeDivisao;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

    public Double getBasePrevidencia() {
        return basePrevidencia;
    }

    public Double getValorPrevidencia() {
        return valorPrevidencia;
    }

    public Double getTotalPatronal() {
        return totalPatronal;
    }

    public Double getValorEmpresa() {
        return valorEmpresa;
    }

    public Double getValorTerceiros() {
        return valorTerceiros;
    }

    public Double getValorAcidente() {
        return valorAcidente;
    }

    public Double getDeducoes() {
        return deducoes;
    }

    public Double getTaxaInssEmpresa() {
        return taxaInssEmpresa;
    }

    public Double getTaxaInssTerceiro() {
        return taxaInssTerceiro;
    }

    public Double getTaxaInssAcidente() {
        return taxaInssAcidente;
    }

    public Double getTaxaInssSefip() {
        return taxaInssSefip;
    }

    public Double getValorFap() {
        return valorFap;
    }

    // The only mutator; it overwrites the month produced by the query.
    public void setMes(String mes) {
        this.mes = mes;
    }
}
