/*
 * Holds one read-only row of the second-model social-security export. QUERY, a JPQL constructor
 * expression, selects references for one entity, year, month and set of types. It follows their
 * bases to the worker, the worker's dependents and several lookup rows, and builds one instance
 * per result row through the constructor. The class annotations register QUERY and six optional
 * filters, whose ids reappear in the $P{...} blocks of QUERY. Rows arrive ordered by worker
 * registration and then by dependent item. The getters only hand back the stored values.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.Date;

@FilterConfigType(
    query = RelatorioExportacaoPrevidenciaModeloIIVO.QUERY
)
@FilterConfigParameters({
    // Each id must match the first bracket of a $P{...} block in QUERY, and order sets the
    // sequence of the six entries. Five take a String with a numeric input, and unidadeCodigo
    // alone takes an Integer. A changed id here must be changed in QUERY as well.
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "registro",
            label = "Registro",
            inputType = FilterInputType.NUMBER,
            order = 1
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "cargoCodigo",
            label = "Cargo",
            inputType = FilterInputType.NUMBER,
            order = 2
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "vinculoCodigo",
            label = "Vínculo",
            inputType = FilterInputType.NUMBER,
            order = 3
    ),
    @FilterConfigParameter(
            fieldClass = Integer.class,
            id = "unidadeCodigo",
            label = "Unidade",
            inputType = FilterInputType.NUMBER,
            order = 4
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "divisaoCodigo",
            label = "Divisão",
            inputType = FilterInputType.NUMBER,
            order = 5
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "subdivisaoCodigo",
            label = "Subdivisão",
            inputType = FilterInputType.NUMBER,
            order = 6
    )
})
public class RelatorioExportacaoPrevidenciaModeloIIVO {
    
    // All fields are final and set only by the constructor, so a row cannot change once the query
    // has built it.
    private final String mes;
    private final String ano;
    private final String cargoCodigo;
    private final String nomeCargo;
    private final String vinculoCodigo;
    private final String nomeVinculo;
    private final Double valorSalario;
    private final String nomeInstrucao;
    private final String nomeNacionalidade;
    private final Character estadoCivil;
    private final String nomeUnidade;
    private final Short itemDependente;
    private final String nomeDependente;
    private final String parentesco;
    private final Date dataNascDep;
    // Together with the other dependent fields, this is null on a row for a worker with no
    // dependents, because the dependents join is a LEFT JOIN.
    private final Sexo sexoDependente;
    private final Boolean salarioFamiliaDep;
    private final Boolean irrfDep;
    private final String nomeParentesco;
    // Holds the whole worker entity rather than chosen columns, so report code can reach any
    // worker attribute from it.
    private final Trabalhador trabalhador;
    private final String numeroConcurso;
    // The totals and rates below come from coalesce(..., 0) in QUERY, so on query-built rows they
    // are 0 rather than null when the base column is empty or no base joined.
    private final Double totalProventos;
    private final Double taxaInssEntidadeMes;
    private final Double taxaInssEntidade13;
    private final Double taxaInssAcidenteMes;
    private final Double taxaInssAcidente13;
    private final Double taxaInssTerceiroMes;
    private final Double taxaInssTerceiro13;
    private final Double basePrevidencia;
    private final Double valorPrevidencia;
    private final Double totalPatronal;
    
    // The argument list must stay in the same order and types as the constructor, because a JPQL
    // constructor expression matches by position. Every join is a LEFT JOIN, so a base whose
    // worker has three dependents yields three rows repeating the same base totals. Sums of money
    // taken across rows therefore count each base once per dependent. The filters test the
    // worker's own fields, such as t.cargoAtualCodigo, while the selected cargoCodigo comes from
    // the base b. The IN clause lets one query cover several reference types at once.
    public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioExportacaoPrevidenciaModeloIIVO("
        + "r.mesCodigo as mes, "
        + "r.ano as ano, "
        + "b.cargoCodigo as cargoCodigo, "
        + "c.nome as nomeCargo, "
        + "b.vinculoCodigo as vinculoCodigo, "
        + "v.nome as nomeVinculo, "
        + "b.valorsalario as valorSalario, "
        + "i.nome as nomeInstrucao, "
        + "n.nome as nomeNacionalidade, "
        + "t.dadosPessoais.estadoCivil as estadoCivil, "
        + "u.nome as nomeUnidade, "
        + "d.dependentePK.item as itemDependente, "
        + "d.nome as nomeDependente, "
        + "d.parentesco as parentesco, "
        + "d.dataNascimento as dataNascDep, "
        + "d.sexo as sexoDependente, "
        + "d.salarioFamilia as salarioFamiliaDep, "
        + "d.irrf as irrfDep, "
        + "s.nome as nomeParentesco, "
        + "t as trabalhador, "
        + "co.numeroConcurso as numeroConcurso, "
        + "coalesce(b.totalProventos, 0) as totalProventos, "
        + "coalesce(b.taxaInssEntidadeMes, 0) as taxaInssEntidadeMes, "
        + "coalesce(b.taxainssentidade13, 0) as taxaInssEntidade13, "
        + "coalesce(b.taxainssacidentemes, 0) as taxaInssAcidenteMes, "
        + "coalesce(b.taxainssacidente13, 0) as taxaInssAcidente13, "
        + "coalesce(b.taxainssterceiromes, 0) as taxaInssTerceiroMes, "
        + "coalesce(b.taxainssterceiro13, 0) as taxaInssTerceiro13, "
        + "(coalesce(b.basePrevidenciaMes, 0) + coalesce(b.basePrevidencia13, 0) + coalesce(b.basePrevidenciaFerias, 0)) as basePrevidencia, "
        + "(coalesce(b.valorPrevidenciaMes, 0) + coalesce(b.valorPrevidencia13, 0)) as valorPrevidencia, "
        + "coalesce(b.totalPatronal, 0) as totalPatronal"
        + ") "
        + "FROM Referencia r "
        + "LEFT JOIN r.basesList b LEFT JOIN b.trabalhador t LEFT JOIN t.dependentes d LEFT Join d.siprevTipoDependencia s "
        + "LEFT JOIN b.cargo c LEFT JOIN b.unidade u LEFT JOIN b.vinculo v LEFT JOIN t.dadosPessoais.instrucao i "
        + "LEFT JOIN t.dadosPessoais.nacionalidade n LEFT JOIN t.concurso co "
        + "WHERE r.entidadeCodigo = :entidadeCodigo "
        + "AND r.ano = :anoReferencia "
        + "AND r.mesCodigo = :mesReferencia "
        + "AND r.tipo IN (:tipoReferencia) "
        + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
        + "AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} "
        + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
        + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
        + "ORDER BY t.trabalhadorPK.registro, d.dependentePK.item ";

    // Called by the persistence provider for each row of QUERY. To add a column, change QUERY, a
    // field, this parameter list and a getter together, at the same position in both lists.
    public RelatorioExportacaoPrevidenciaModeloIIVO(
            String mes,
            String ano,
            String cargoCodigo,
            String nomeCargo,
            String vinculoCodigo,
            String nomeVinculo,
            Double valorSalario,
            String nomeInstrucao,
            String nomeNacionalidade,
            Character estadoCivil,
            String nomeUnidade,
            Short itemDependente,
            String nomeDependente,
            String parentesco,
            Date dataNascDep, 
            Sexo sexoDependente,
            Boolean salarioFamiliaDep, 
            Boolean irrfDep,
            String nomeParentesco,
            Trabalhador trabalhador,
            String numeroConcurso,
            Double totalProventos,
            Double taxaInssEntidadeMes,
            Double taxaInssEntidade13,
            Double taxaInssAcidenteMes,
            Double taxaInssAcidente13,
            Double taxaInssTerceiroMes,
            Double taxaInssTerceiro13,
            Double basePrevidencia,
            Double valorPrevidencia,
            Double totalPatronal
    ) {
        this.mes = mes;
        this.ano = ano;
        this.cargoCodigo = cargoCodigo;
        this.nomeCargo = nomeCargo;
        this.vinculoCodigo = vinculoCodigo;
        this.nomeVinculo = nomeVinculo;
        this.valorSalario = valorSalario;
        this.nomeInstrucao = nomeInstrucao;
        this.nomeNacionalidade = nomeNacionalidade;
        this.estadoCivil = estadoCivil;
        this.nomeUnidade = nomeUnidade;
        this.itemDependente = itemDependente;
        this.nomeDependente = nomeDependente;
        this.parentesco = parentesco;
        this.dataNascDep = dataNascDep;
        this.sexoDependente = sexoDependente;
        this.salarioFamiliaDep = salarioFamiliaDep;
        this.irrfDep = irrfDep;
        this.nomeParentesco = nomeParentesco;
        this.trabalhador = trabalhador;
        this.numeroConcurso = numeroConcurso;
        this.totalProventos = totalProventos;
        this.taxaInssEntidadeMes = taxaInssEntidadeMes;
        this.taxaInssEntidade13 = taxaInssEntidade13;
        this.taxaInssAcidenteMes = taxaInssAcidenteMes;
        this.taxaInssAcidente13 = taxaInssAcidente13;
        this.taxaInssTerceiroMes = taxaInssTerceiroMes;
        this.taxaInssTerceiro13 = taxaInssTerceiro13;
        this.basePrevidencia = basePrevidencia;
        this.valorPrevidencia = valorPrevidencia;
        this.totalPatronal = totalPatronal;
    }

    // Holds the reference's month code as selected, not a MesNomeEnum value.
    public String getMes() {
        return mes;
    }

    public String getAno() {
        return ano;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    public Double getValorSalario() {
        return valorSalario;
    }

    public String getNomeInstrucao() {
        return nomeInstrucao;
    }

    public String getNomeNacionalidade() {
        return nomeNacionalidade;
    }

    public Character getEstadoCivil() {
        return estadoCivil;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    // Null on the single row produced for a worker without dependents. Otherwise it increases
    // along each worker's rows, following the ORDER BY.
    public Short getItemDependente() {
        return itemDependente;
    }

    public String getNomeDependente() {
        return nomeDependente;
    }

    public String getParentesco() {
        return parentesco;
    }

    public Date getDataNascDep() {
        return dataNascDep;
    }

    public Sexo getSexoDependente() {
        return sexoDependente;
    }

    public Boolean getSalarioFamiliaDep() {
        return salarioFamiliaDep;
    }

    public Boolean getIrrfDep() {
        return irrfDep;
    }

    public String getNomeParentesco() {
        return nomeParentesco;
    }

    // The entity the query returned with this row. Several rows for the same worker carry the
    // worker's data again, once per dependent.
    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public String getNumeroConcurso() {
        return numeroConcurso;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    public Double getTaxaInssEntidadeMes() {
        return taxaInssEntidadeMes;
    }

    public Double getTaxaInssEntidade13() {
        return taxaInssEntidade13;
    }

    public Double getTaxaInssAcidenteMes() {
        return taxaInssAcidenteMes;
    }

    public Double getTaxaInssAcidente13() {
        return taxaInssAcidente13;
    }

    public Double getTaxaInssTerceiroMes() {
        return taxaInssTerceiroMes;
    }

    public Double getTaxaInssTerceiro13() {
        return taxaInssTerceiro13;
    }

    // The sum of the monthly, 13th-salary and vacation bases, with each missing part taken as 0.
    // For example, 1000 + null + 200 gives 1200.
    public Double getBasePrevidencia() {
        return basePrevidencia;
    }

    // Adds only the monthly and 13th-salary amounts, with no vacation term, unlike
    // basePrevidencia. For example, 110 + null gives 110.
    public Double getValorPrevidencia() {
        return valorPrevidencia;
    }

    public Double getTotalPatronal() {
        return totalPatronal;
    }
    
}
