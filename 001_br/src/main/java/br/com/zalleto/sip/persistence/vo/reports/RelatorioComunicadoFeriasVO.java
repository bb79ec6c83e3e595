/*
 * Defines a JPQL report query over Trabalhador and its feriasList and movimentoList records, the
 * user filters that may narrow it, and the immutable row type the query builds. The class
 * annotations give SELECT and the filter list to the filter library. Each FilterConfigParameter id
 * matches the first part of a $P{...} placeholder in SELECT. Running the query makes the
 * persistence provider call the 19-argument constructor once per result row, passing the selected
 * columns in order. Callers then read each row through the getters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * FilterConfigType points the filter library at SELECT. The $P{...} placeholders in that string
 * are not JPQL, so the library must expand it before it is run.
 */
@SuppressWarnings("squid:S00115")
@FilterConfigType(
        query = RelatorioComunicadoFeriasVO.SELECT
)

@FilterConfigParameters({
    // Each entry declares one user filter. Its id must equal the id part of a $P{...} in SELECT,
    // and fieldClass is the Java type the entered value is held as. The condition attribute picks
    // the comparison: INTERVALO for the two gozo dates and COMECE for the name fields. Several
    // NUMBER inputs, such as registro and cbo, are held as String, so their values are passed as
    // text. The order attribute is set only on the first five date filters.
    @FilterConfigParameter(
            id = "aquisitivoInicio",
            label = "Per. Aquis. Inicial",
            inputType = FilterInputType.CALENDAR,
            fieldClass = Date.class,
            order = 1
    ),
    @FilterConfigParameter(
            id = "aquisitivoFim",
            label = "Per. Aquis. Final",
            inputType = FilterInputType.CALENDAR,
            fieldClass = Date.class,
            order = 2
    ),
    @FilterConfigParameter(
            id = "gozoInicio",
            label = "Gozo Inicio",
            inputType = FilterInputType.CALENDAR,
            fieldClass = Date.class,
            order = 3,
            condition = FilterCondition.INTERVALO
    ),
    @FilterConfigParameter(
            id = "gozoFim",
            label = "Gozo Fim",
            inputType = FilterInputType.CALENDAR,
            fieldClass = Date.class,
            order = 4,
            condition = FilterCondition.INTERVALO
    ),
    @FilterConfigParameter(
            id = "dataRetorno",
            label = "Dt. Retorno",
            inputType = FilterInputType.CALENDAR,
            fieldClass = Date.class,
            order = 5
    ),
    @FilterConfigParameter(
            label = "Registro",
            id = "registro",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            label = "Matrícula",
            id = "matricula",
            inputType = FilterInputType.NUMBER,
            fieldClass = Integer.class
    ),
    @FilterConfigParameter(
            label = "Contrato",
            id = "contrato",
            inputType = FilterInputType.NUMBER,
            fieldClass = Short.class
    ),
    @FilterConfigParameter(
            label = "Nome",
            id = "nomeTrabalhador",
            inputType = FilterInputType.TEXT,
            fieldClass = String.class,
            condition = FilterCondition.COMECE
    ),
    @FilterConfigParameter(
            label = "Cargo",
            id = "cargoAtualCodigo",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            label = "Cargo Nome",
            id = "cargoNome",
            inputType = FilterInputType.TEXT,
            fieldClass = String.class,
            condition = FilterCondition.COMECE
    ),
    @FilterConfigParameter(
            label = "C.B.O",
            id = "cbo",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            label = "Ref. Salarial",
            id = "salarioCodigo",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            label = "Nome Ref. Salarial",
            id = "nomeSalario",
            inputType = FilterInputType.TEXT,
            fieldClass = String.class,
            condition = FilterCondition.COMECE
    ),
    @FilterConfigParameter(
            label = "Valor Ref. Salarial",
            id = "valorSalario",
            inputType = FilterInputType.DECIMAL,
            fieldClass = BigDecimal.class
    ),
    @FilterConfigParameter(
            label = "Vencido",
            id = "vencido",
            inputType = FilterInputType.BOOLEAN_RADIO,
            fieldClass = Boolean.class
    ),
    @FilterConfigParameter(
            label = "Nome Unidade",
            id = "nomeUnidade",
            inputType = FilterInputType.TEXT,
            fieldClass = String.class,
            condition = FilterCondition.COMECE),
    @FilterConfigParameter(
            label = "Unidade Orçamentária",
            id = "departamentoDespesa",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            label = "Nome Divisão",
            id = "divisaoNome",
            inputType = FilterInputType.TEXT,
            fieldClass = String.class,
            condition = FilterCondition.COMECE
    ),
    @FilterConfigParameter(
            label = "Divisão",
            id = "divisaoCodigo",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            label = "Subdivisão",
            id = "subdivisaoCodigo",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            label = "Nome Subdivisão",
            id = "subdivisaoNome",
            inputType = FilterInputType.TEXT,
            fieldClass = String.class,
            condition = FilterCondition.COMECE
    ),
    @FilterConfigParameter(
            label = "Local de Trabalho",
            id = "localTrabalhoCodigo",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            label = "Nome Local de Trabalho",
            id = "nomeLocalTrabalho",
            inputType = FilterInputType.TEXT,
            fieldClass = String.class,
            condition = FilterCondition.COMECE
    ),
    @FilterConfigParameter(
            label = "Cat. Funcional",
            id = "categoriaFuncionalCodigo",
            inputType = FilterInputType.NUMBER,
            fieldClass = Integer.class
    ),
    @FilterConfigParameter(
            label = "Nome Cat. Funcional",
            id = "nomeCatFuncional",
            inputType = FilterInputType.TEXT,
            fieldClass = String.class,
            condition = FilterCondition.COMECE
    ),
    @FilterConfigParameter(
            label = "Vínculo",
            id = "vinculoCodigo",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(label = "Nome Vínculo",
            id = "nomeVinculo",
            inputType = FilterInputType.TEXT,
            fieldClass = String.class,
            condition = FilterCondition.COMECE
    ),
    @FilterConfigParameter(
            label = "Dt. Admissão",
            id = "dataAdmissao",
            inputType = FilterInputType.CALENDAR,
            fieldClass = Date.class
    ),
    @FilterConfigParameter(
            label = "Número do Cartão",
            id = "numeroCartao",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    )
})


public class RelatorioComunicadoFeriasVO {

    // The select list feeds the constructor by position: 19 expressions for 19 parameters. Adding,
    // removing or reordering one here needs the same change in the constructor, or the constructor
    // no longer matches. Every join is a LEFT JOIN, so a Trabalhador with no ferias or movimento
    // rows can still produce a row with null vacation columns. A worker with several movimento
    // rows produces one row per movimento. Joining cancelaFeriasList and testing its item for IS
    // NULL keeps only movements with no matching cancellation. entidadeCodigo sits outside any
    // placeholder and must always be bound.
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoFeriasVO( \n"
            + "t.matricula, t.contrato, t.nome, t.cargoAtualCodigo, c.nome, u.departamentoDespesa, u.nome, t.documentosPessoais.ctps.numero, \n"
            + "t.documentosPessoais.ctps.serie, f.aquisitivoInicio, f.aquisitivoFim, m.gozoInicio, m.gozoFim, m.dataRetorno, \n"
            + "m.pagamentoDias, m.diasAbono, coalesce(m.dataPagamentoPrevidencia, m.gozoInicio-1), \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.jornada j \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional ct \n"
            + "LEFT JOIN t.feriasList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaFeriasList cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cf.feriasMovimento.feriasMovimentoPK.item IS NULL"
            + " AND $P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]}"
            + " AND $P{[aquisitivoFim],[f.aquisitivoFim],[:aquisitivoFim]}"
            + " AND $P{[gozoInicio],[m.gozoInicio],[:gozoInicio]}"
            + " AND $P{[gozoFim],[m.gozoFim],[:gozoFim]}"
            + " AND $P{[dataRetorno],[m.dataRetorno],[:dataRetorno]}"
            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]}"
            + " AND $P{[cargoNome],[c.nome],[:cargoNome]}"
            + " AND $P{[cbo],[c.cbo],[:cbo]}"
            + " AND $P{[salarioCodigo],[t.salarioAtualCodigo],[:salarioCodigo]}"
            + " AND $P{[nomeSalario],[s.nome],[:nomeSalario]}"
            + " AND $P{[valorSalario],[s.valor],[:valorSalario]}"
            + " AND $P{[vencido],[f.vencido],[:vencido]}"
            + " AND $P{[pago],[f.pago],[:pago]}"
            + " AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]}"
            + " AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]}"
            + " AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]}"
            + " AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
            + " AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]}"
            + " AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]}"
            + " AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]}"
            + " AND $P{[nomeCatFuncional],[ct.nome],[:nomeCatFuncional]}"
            + " AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}"
            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
            + " AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} ";

    // Every field is final and set once by the constructor. Because the query uses LEFT JOINs, any
    // field may be null, including the Integer and Short numbers, so readers must not unbox them
    // blindly.
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final String cargoAtualCodigo;
    private final String cargoNome;
    // departamentoDespesa and nomeUnidade both come from the unit join u, so both are null for a
    // worker with no unidade.
    private final String departamentoDespesa;
    private final String nomeUnidade;
    // numeroCtps and serieCtps are read from the embedded path t.documentosPessoais.ctps in
    // SELECT.
    private final String numeroCtps;
    private final String serieCtps;
    // aquisitivoInicio and aquisitivoFim come from the ferias row f, while gozoInicio, gozoFim and
    // dtRetorno come from the movement row m. Several result rows can therefore repeat the same
    // acquisition period.
    private final Date aquisitivoInicio;
    private final Date aquisitivoFim;
    private final Date gozoInicio;
    private final Date gozoFim;
    private final Date dtRetorno;
    // pagamentoDias and diasAbono come from m. restoPagtoDias and restoGozoDias come from
    // f.diaspagtorestante and f.diasgozorestante.
    private final Short pagamentoDias;
    private final Short diasAbono;
    // Filled from coalesce(m.dataPagamentoPrevidencia, m.gozoInicio-1). When the movement has no
    // payment date, this holds the value derived from gozoInicio instead, so it is null only when
    // both sources are null.
    private final Date dtPrevPag;
    private final Short restoPagtoDias;
    private final Short restoGozoDias;

    // Invoked by the JPQL constructor expression, not by hand, so parameter order and types must
    // stay aligned with the select list. For example, the eighth argument receives
    // t.documentosPessoais.ctps.numero and the seventeenth receives the coalesce result.
    public RelatorioComunicadoFeriasVO(final Integer matricula, final Short contrato, final String nomeTrabalhador, final String cargoAtualCodigo,
            final String cargoNome, final String departamentoDespesa, final String nomeUnidade, final String numeroCtps,
            final String serieCtps, final Date aquisitivoInicio, final Date aquisitivoFim, final Date gozoInicio, final Date gozoFim,
            final Date dtRetorno, final Short pagamentoDias, final Short diasAbono, final Date dtPrevPag, final Short restoPagtoDias,
            final Short restoGozoDias) {
        // Values are stored as given, with no null checks or copying. Date arguments are kept by
        // reference, so mutating a passed Date also changes this row, and the getters hand out
        // that same object.
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.cargoNome = cargoNome;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.numeroCtps = numeroCtps;
        this.serieCtps = serieCtps;
        this.aquisitivoInicio = aquisitivoInicio;
        this.aquisitivoFim = aquisitivoFim;
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
        this.dtRetorno = dtRetorno;
        this.pagamentoDias = pagamentoDias;
        this.diasAbono = diasAbono;
        this.dtPrevPag = dtPrevPag;
        this.restoPagtoDias = restoPagtoDias;
        this.restoGozoDias = restoGozoDias;
    }

    // Returns the same raw string as SELECT, unexpanded placeholders included.
    public static String getSelect() {
        return SELECT;
    }

    public Integer getMatricula() {
        return this.matricula;
    }

    public Short getContrato() {
        return this.contrato;
    }

    // Holds t.nome, the column the nomeTrabalhador filter matches with COMECE.
    public String getNomeTrabalhador() {
        return this.nomeTrabalhador;
    }

    public String getCargoAtualCodigo() {
        return this.cargoAtualCodigo;
    }

    public String getCargoNome() {
        return this.cargoNome;
    }

    public String getDepartamentoDespesa() {
        return this.departamentoDespesa;
    }

    public String getNomeUnidade() {
        return this.nomeUnidade;
    }

    public String getNumeroCtps() {
        return this.numeroCtps;
    }

    public String getSerieCtps() {
        return this.serieCtps;
    }

    public Date getAquisitivoInicio() {
        return this.aquisitivoInicio;
    }

    public Date getAquisitivoFim() {
        return this.aquisitivoFim;
    }

    public Date getGozoInicio() {
        return this.gozoInicio;
    }

    public Date getGozoFim() {
        return this.gozoFim;
    }

    // Filled from m.dataRetorno, the same column the dataRetorno filter targets.
    public Date getDtRetorno() {
        return this.dtRetorno;
    }

    public Short getPagamentoDias() {
        return this.pagamentoDias;
    }

    public Short getDiasAbono() {
        return this.diasAbono;
    }

    public Date getDtPrevPag() {
        return this.dtPrevPag;
    }

    public Short getRestoPagtoDias() {
        return this.restoPagtoDias;
    }

    // Returns f.diasgozorestante of the row's ferias record, so every movement row of that record
    // carries the same value.
    public Short getRestoGozoDias() {
        return this.restoGozoDias;
    }

}
