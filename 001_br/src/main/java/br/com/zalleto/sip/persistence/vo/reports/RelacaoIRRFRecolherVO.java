/*
 * Holds one row of a report of income tax withheld per worker, built by a JPQL constructor query
 * over Referencia with left joins to its bases, each base's unit and worker. The query keeps only
 * the given entity code and year, and only base rows whose withheld-tax total is nonzero. The
 * class annotations declare filter parameters, and each id reappears as the first element of a
 * $P{[id],[path],[:param]} placeholder in SELECT. The query hands the twelve selected values to
 * the constructor in order. All fields are final, so each instance is read-only once built.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

/**
 * Binds the filter configuration to SELECT. Only the first four parameters set an order. Each
 * parameter id must match the first element of one $P placeholder in the query.
 */
@FilterConfigType(
        query = RelacaoIRRFRecolherVO.SELECT
)

@FilterConfigParameters(value = {
    
    @FilterConfigParameter(
        fieldClass = String.class,
        id = "registro", 
        label = "Registro",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL,
        order = 1
    ),
    @FilterConfigParameter(
        fieldClass = Integer.class,
        id = "matricula", 
        label = "Matrícula",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL,
        order = 2
    ),
    @FilterConfigParameter(
        fieldClass = Short.class,
        id = "contrato", 
        label = "Contrato",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL,
        order = 3
    ),             
    @FilterConfigParameter(
        fieldClass = String.class, 
        id = "nomeTrabalhador", 
        label = "Nome",
        inputType = FilterInputType.TEXT,
        condition = FilterCondition.COMECE,
        order = 4
    ),
    @FilterConfigParameter(
        fieldClass = String.class, 
        id = "nomeUnidade", 
        label = "Nome Unidade",
        inputType = FilterInputType.TEXT,
        condition = FilterCondition.COMECE
    ),
    
    @FilterConfigParameter(
        fieldClass = String.class, 
        id = "departamentoDespesa", 
        label = "Unidade Orçamentária",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL
    ),
    @FilterConfigParameter(
        fieldClass = Short.class,
        id = "quantidadeDependenteIRRF", 
        label = "Qtds. Deptes.",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL
    ),
    @FilterConfigParameter(
        fieldClass = Double.class,
        id = "base", 
        label = "Base Bruta",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL
    ),
    @FilterConfigParameter(
        fieldClass = Double.class,
        id = "valordeptesIRRF", 
        label = "Valor Deptes.",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL
    ),
    @FilterConfigParameter(
        fieldClass = Double.class,
        id = "valorPrevidencia", 
        label = "Valor Previdência",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL
    ),
    @FilterConfigParameter(
        fieldClass = Double.class,
        id = "baseLiquida", 
        label = "Base Liquida",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL
    ),
    @FilterConfigParameter(
        fieldClass = Double.class,
        id = "IRRFRecolher", 
        label = "IRRF Recolher",
        inputType = FilterInputType.NUMBER,
        condition = FilterCondition.IGUAL
    ),
    @FilterConfigParameter(
        fieldClass = String.class,
        id = "divisaoCodigo", 
        label = "Divisão",
        inputType = FilterInputType.TEXT,
        condition = FilterCondition.IGUAL
    ),
})


public class RelacaoIRRFRecolherVO {

    // The constructor expression passes its values in this order: matricula, contrato, t.nome,
    // u.departamentoDespesa, u.nome, r.tipo, then six sums. BaseLiquida is the base minus pension
    // minus the dependents deduction. For example, bases 3000 + 0 + 500 = 3500, minus pension 330
    // + 0 and dependents 189.59, gives 3500 - 519.59 = 2980.41. A base row whose month, 13th and
    // vacation IRRF add to zero is excluded before summing. The $P filters test the individual
    // base row's expressions, not the summed totals.
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoIRRFRecolherVO( \n"
                + "t.matricula, t.contrato, t.nome, u.departamentoDespesa, u.nome, r.tipo, \n"
                + "SUM(b.baseIrrfMes + b.baseIrrf13 + b.baseIrrfFerias) AS Base, \n"
                + "SUM(b.quantidadeDependenteImpostoRenda), \n"
                + "SUM(b.valordeptesirrf), \n"
                + "SUM(b.valorPrevidenciaMes + b.valorPrevidencia13) AS ValorPrevidencia, \n"
                + "SUM((b.baseIrrfMes + b.baseIrrf13 + b.baseIrrfFerias) - (b.valorPrevidenciaMes + b.valorPrevidencia13 + b.valordeptesirrf)) AS BaseLiquida, \n"
                + "SUM(b.valorIrrfMes + b.valorIrrf13 + b.valorIrrfFerias) AS IRRFRecolher) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "WHERE r.entidade.codigo = :entidadeCodigo \n"
                + "AND r.ano = :ano AND \n"
                + "(b.valorIrrfMes + b.valorIrrf13 + b.valorIrrfFerias) <> 0 AND \n"                
                + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                + "$P{[matricula],[t.matricula],[:matricula]} AND "
                + "$P{[contrato],[t.contrato],[:contrato]} AND "
                + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
                + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
                + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
                + "$P{[quantidadeDependenteIRRF],[b.quantidadeDependenteImpostoRenda],[:quantidadeDependenteIRRF]} AND "
                + "$P{[base],[b.baseIrrfMes + b.baseIrrf13 + b.baseIrrfFerias],[:base]} AND "
                + "$P{[valordeptesIRRF],[b.valordeptesirrf],[:valordeptesIRRF]} AND "
                + "$P{[valorPrevidencia],[b.valorPrevidenciaMes + b.valorPrevidencia13],[:valorPrevidencia]} AND "
                + "$P{[baseLiquida],[(b.baseIrrfMes + b.baseIrrf13 + b.baseIrrfFerias) - (b.valorPrevidenciaMes + b.valorPrevidencia13 + b.valordeptesirrf)],[:baseLiquida]} AND " 
                + "$P{[IRRFRecolher],[b.valorIrrfMes + b.valorIrrf13 + b.valorIrrfFerias],[:IRRFRecolher]} AND "                
                + "$P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} AND ";
    
    // Each field receives one selected value, in the same order as the constructor parameters.
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final String departamentoDespesa;
    private final String nomeUnidade;
    // Receives r.tipo from the query, not a name column.
    private final String nomeReferencia;
    private final Double base;
    // Declared Long because it receives SUM(b.quantidadeDependenteImpostoRenda), and JPQL gives
    // Long for a SUM over integral values. The matching filter parameter declares Short for the
    // same id.
    private final Long quantidadeDependenteIRRF;
    private final Double valordeptesIRRF;
    private final Double valorPrevidencia;
    // Already derived in the query as base minus pension minus dependents deduction; the class
    // does no arithmetic of its own.
    private final Double baseLiquida;
    private final Double IRRFRecolher;
    
    // The parameter order and types must match the SELECT list exactly, or the query's constructor
    // expression cannot be resolved. Swapping two String arguments would compile but put values in
    // the wrong fields.
    public RelacaoIRRFRecolherVO(Integer matricula, Short contrato, String nomeTrabalhador, 
            String departamentoDespesa,String nomeUnidade,String nomeReferencia, 
            Double base,Long quantidadeDependenteIRRF,Double valordeptesIRRF,Double valorPrevidencia, Double baseLiquida, Double IRRFRecolher) {
        
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.nomeReferencia = nomeReferencia;
        this.base = base;
        this.quantidadeDependenteIRRF = quantidadeDependenteIRRF;
        this.valordeptesIRRF = valordeptesIRRF;
        this.valorPrevidencia = valorPrevidencia;
        this.baseLiquida = baseLiquida;
        this.IRRFRecolher = IRRFRecolher;

    }

    /**
     * @return the matricula
     */
    public Integer getMatricula() {
        return matricula;
    }

    /**
     * @return the contrato
     */
    public Short getContrato() {
        return contrato;
    }

    /**
     * @return the nomeTrabalhador
     */
    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    /**
     * @return the departamentoDespesa
     */
    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    /**
     * @return the nomeUnidade
     */
    public String getNomeUnidade() {
        return nomeUnidade;
    }

    /**
     * @return the nomeReferencia
     */
    public String getNomeReferencia() {
        // Returns the Referencia tipo selected by the query.
        return nomeReferencia;
    }

    /**
     * @return the base
     */
    public Double getBase() {
        return base;
    }

    /**
     * @return the quantidadeDependenteIRRF
     */
    public Long getQuantidadeDependenteIRRF() {
        return quantidadeDependenteIRRF;
    }

    /**
     * @return the valordeptesIRRF
     */
    public Double getValordeptesIRRF() {
        return valordeptesIRRF;
    }

    /**
     * @return the valorPrevidencia
     */
    public Double getValorPrevidencia() {
        return valorPrevidencia;
    }

    /**
     * @return the baseLiquida
     */
    public Double getBaseLiquida() {
        return baseLiquida;
    }

    /**
     * @return the IRRFRecolher
     */
    public Double getIRRFRecolher() {
        // Returns the summed month, 13th and vacation IRRF for the row.
        return IRRFRecolher;
    }
    
}
