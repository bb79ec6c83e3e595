/*
 * Describes one row of the employee-by-position report and the two JPQL queries that fill it. The
 * class annotation declares one filter entry per report column, and FILTER_PARAMETERS joins one
 * $P{} placeholder per entry with AND. Both CARGO_INICIAL and CARGO_ATUAL append that text after
 * WHERE. Each query builds rows through SELECT NEW by calling the nine-argument constructor, so
 * the select list and the constructor must keep the same order and types. Rows are immutable once
 * built, and getTipoCargo turns the stored code into a description or "Vago".
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Each entry's id reappears as the first bracketed part of one $P{} placeholder in
 * FILTER_PARAMETERS, 23 in each place, so a new filter needs both. Codes use IGUAL and names use
 * COMECE, while the date and decimal entries set no condition.
 */
@FilterConfigParameters({
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "cargoCodigo",
            label = "Cargo",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 1
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "nomeCargo",
            label = "Nome Cargo",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 2
    ),
    @FilterConfigParameter(
            fieldClass = Date.class,
            id = "dataAdmissao",
            label = "Dt. Admissão",
            inputType = FilterInputType.CALENDAR,
            order = 3
    ),
    @FilterConfigParameter(
            fieldClass = Integer.class,
            id = "matricula",
            label = "Matrícula",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 4
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "nomeTrabalhador",
            label = "Nome",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 5
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "localTrabalhoNome",
            label = "Nome Local de Trabalho",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 6
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "localTrabalhoCodigo",
            label = "Local de Trabalho",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 7
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "tipoCargoAtual",
            label = "Tipo Cargo",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 8
    ),
    @FilterConfigParameter(
            fieldClass = Short.class,
            id = "vagas",
            label = "Vagas",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 9
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "salarioAtualCodigo",
            label = "Ref. Sal. Atual",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 10
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "salarioAtualNome",
            label = "Nome Ref. Sal. Atual",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 11
    ),
    @FilterConfigParameter(
            fieldClass = BigDecimal.class,
            id = "salarioAtualValor",
            label = "Valor Cad. Ref. Sal. Atual",
            inputType = FilterInputType.DECIMAL,
            order = 12
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "salarioInicialCodigo",
            label = "Ref. Sal. Inicial",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 13
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "salarioInicialNome",
            label = "Nome Ref. Sal. Inicial",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 14
    ),
    @FilterConfigParameter(
            fieldClass = BigDecimal.class,
            id = "salarioInicialValor",
            label = "Valor Cad. Ref. Sal. Inicial",
            inputType = FilterInputType.DECIMAL,
            order = 15
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "divisaoCodigo",
            label = "Divisão",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 16
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "divisaoNome",
            label = "Nome Divisão",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 17
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "subdivisaoCodigo",
            label = "Subdivisão",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 17
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "subdivisaoNome",
            label = "Nome Subdivisão",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 18
    ),
    @FilterConfigParameter(
            fieldClass = Integer.class,
            id = "departamentoDespesa",
            label = "Unidade Orçamentária",
            inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL,
            order = 19
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "nomeUnidade",
            label = "Nome Unidade",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 20
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "vinculoCodigo",
            label = "Vínculo",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.IGUAL,
            order = 21
    ),
    @FilterConfigParameter(
            fieldClass = String.class,
            id = "vinculoNome",
            label = "Nome Vínculo",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 22
    ),
})
public class RelacaoFuncionariosCargoVO {
    
    // Each $P{[id],[expression],[:name]} marker pairs a filter id from the annotation with the
    // JPQL expression it is tested against and a named parameter. The markers are not JPQL, so
    // this text must be rewritten before either query runs. The vagas filter compares against the
    // same four-column sum the queries select. For example, vagas = 5 matches a cargo with
    // vagaCargo 3, vagaEmprego null, vagaFuncao 2 and vagaContrato null, since 3+0+2+0 = 5.
    // departamentoDespesa tests t.unidadeCodigo.
    public static final String FILTER_PARAMETERS = "$P{[cargoCodigo],[c.codigo],[:cargoCodigo]} AND $P{[nomeCargo],[c.nome],[:nomeCargo]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[tipoCargoAtual],[t.tipoCargoAtual],[:tipoCargoAtual]} AND "
            + "$P{[vagas],[COALESCE(c.vagaCargo, 0)+COALESCE(c.vagaEmprego, 0)+COALESCE(c.vagaFuncao, 0)+COALESCE(c.vagaContrato, 0)],[:vagas]} AND "
            + "$P{[salarioAtualCodigo],[t.salarioAtualCodigo],[:salarioAtualCodigo]} AND $P{[salarioAtualNome],[sa.nome],[:salarioAtualNome]} AND "
            + "$P{[salarioAtualValor],[sa.valor],[:salarioAtualValor]} AND $P{[salarioInicialCodigo],[t.salarioInicialCodigo],[:salarioInicialCodigo]} AND "
            + "$P{[salarioInicialNome],[si.nome],[:salarioInicialNome]} AND $P{[salarioInicialValor],[si.valor],[:salarioInicialValor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[vinculoNome],[v.nome],[:vinculoNome]} ";
    
    // Starts from every Cargo and left-joins the workers whose initial position it is. It keeps
    // only workers admitted on or before :dataBase who either have situacao '1' or were dismissed
    // after :dataBase. Because the join is LEFT and its condition sits in WITH rather than WHERE,
    // a position with no such worker still yields one row, with null worker fields and a null
    // tipoCargo that getTipoCargo shows as "Vago". The type comes from tipoCargoInicial, and every
    // other join is LEFT, so a missing salary, division or unit does not by itself drop the row.
    public static final String CARGO_INICIAL =
        "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFuncionariosCargoVO(c.codigo as cargo, c.nome as nomeCargo, t.trabalhadorPK.registro, "
                + "t.matricula, t.contrato, t.nome as nomeFuncionario, t.dataAdmissao, t.tipoCargoInicial as tipoCargo, COALESCE(c.vagaCargo, 0)+COALESCE(c.vagaEmprego, 0)+COALESCE(c.vagaFuncao, 0)+COALESCE(c.vagaContrato, 0) as vagas) "
                + "FROM Cargo c "
                + "LEFT JOIN c.trabalhadorCargoInicial t WITH ((t.dataAdmissao <= :dataBase) AND ((t.situacao = '1') OR (t.dataDemissao > :dataBase))) "
                + "LEFT JOIN t.salarioAtual sa "
                + "LEFT JOIN t.salarioInicial si "
                + "LEFT JOIN t.divisao d "
                + "LEFT JOIN t.subdivisao s "
                + "LEFT JOIN t.unidade u "
                + "LEFT JOIN t.vinculo v "
                + "LEFT JOIN t.localTrabalho l "
                + "WHERE " + FILTER_PARAMETERS;

    // Starts from Bases rows and takes each row's position and worker, reading the type from
    // tipoCargoAtual. The salary joins are INNER, so a row survives only when it has a worker with
    // both a current and an initial salary reference. DISTINCT then collapses Bases rows that give
    // identical nine-value results into one. Division, subdivision, unit, link and workplace are
    // joined from the Bases row, not from the worker, and no :dataBase parameter appears in this
    // query.
    public static final String CARGO_ATUAL =
        "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFuncionariosCargoVO(c.codigo as cargo, c.nome as nomeCargo, t.trabalhadorPK.registro, "
                + "t.matricula, t.contrato, t.nome as nomeFuncionario, t.dataAdmissao, t.tipoCargoAtual as tipoCargo, COALESCE(c.vagaCargo, 0)+COALESCE(c.vagaEmprego, 0)+COALESCE(c.vagaFuncao, 0)+COALESCE(c.vagaContrato, 0) as vagas) "
                + "FROM Bases b "
                + "LEFT JOIN b.cargo c "
                + "LEFT JOIN b.trabalhador t "
                + "INNER JOIN t.salarioAtual sa "
                + "INNER JOIN t.salarioInicial si "
                + "LEFT JOIN b.divisao d "
                + "LEFT JOIN b.subdivisao s "
                + "LEFT JOIN b.unidade u "
                + "LEFT JOIN b.vinculo v "
                + "LEFT JOIN b.localTrabalho l "
                + "WHERE " + FILTER_PARAMETERS; 
    
    // The fields cargo through vagas mirror the SELECT NEW list one to one; all are final and are
    // set only in the constructor.
    private final String cargo;
    
    private final String nomeCargo;

    private final String registro;

    private final Integer matricula;

    private final Short contrato;

    private final String nomeFuncionario;

    private final Date dataAdmissao;
    
    private final String tipoCargo;
    
    private final Short vagas;

    // Parameter order and types must match the SELECT NEW lists in CARGO_INICIAL and CARGO_ATUAL,
    // which call this constructor positionally. Reordering either side, or changing a type such as
    // Short for vagas, breaks both queries. Values are stored as given, including nulls from outer
    // joins.
    public RelacaoFuncionariosCargoVO(String cargo, String nomeCargo, String registro, Integer matricula, Short contrato, 
        String nomeFuncionario, Date dataAdmissao, String tipoCargo, Short vagas) {
        this.cargo = cargo;
        this.nomeCargo = nomeCargo;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeFuncionario = nomeFuncionario;
        this.dataAdmissao = dataAdmissao;
        this.tipoCargo = tipoCargo;
        this.vagas = vagas;
    }

    public String getCargo() {
        return cargo;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeFuncionario() {
        return nomeFuncionario;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getTipoCargo() {
        // A non-null code is resolved through TrabalhadorTipoCargo.of and shown by its
        // description. A null code, which CARGO_INICIAL produces for a position with no matching
        // worker, is shown as "Vago". No getter exposes the raw code.
        if (tipoCargo != null) {
            return TrabalhadorTipoCargo.of(tipoCargo).getDescricao();
        } else {
            return "Vago";
        }            
    }

    // The sum of the four vacancy columns, each counted as 0 when null, so it comes out as 0
    // rather than null when none of them is set.
    public Short getVagas() {
        return vagas;
    }
    
}
