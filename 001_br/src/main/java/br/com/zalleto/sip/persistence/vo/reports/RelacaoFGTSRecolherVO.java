package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

/**
 * Each id here has a matching $P{[id],...} placeholder in WHERE, so adding or renaming a filter
 * means changing both places.
 */
@FilterConfigParameters({
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoCodigo", label = "Cargo", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoNome", label = "Cargo Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER, order = 5, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoNome", label = "Nome Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = Integer.class, id = "categoriaFuncionalCodigo", label = "Cat. Funcional", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "categoriaFuncionalNome", label = "Nome Cat. Funcional", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataDemissao", label = "Dt. Demissão", inputType = FilterInputType.CALENDAR)
})
public class RelacaoFGTSRecolherVO
{

     // Selects twelve values in constructor order and builds the CTPS text as number, then '/',
     // then series. Base and FGTS value each add three components with nulls counted as 0 before
     // summing; for example, parts 1000, null and 500 give 1500 for that row. The joins to cargo,
     // vinculo, categoria funcional and divisao feed only the WHERE placeholders. The fragment
     // ends in a newline so that the next fragment starts cleanly.
     public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFGTSRecolherVO( \n"
            + "t.matricula, t.contrato, t.nome, u.departamentoDespesa, u.nome, \n"
            + "t.documentosPessoais.ctps.numero ||'/'||t.documentosPessoais.ctps.serie AS CTPS, \n"
            + "t.documentosPessoais.pis, t.dataAdmissao, r.tipo, SUM(COALESCE(b.baseFgtsMes,0) + COALESCE(b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) AS base, \n"
            + "SUM(b.fgtsLeiComplementar110), \n"
            + "SUM(COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0)) AS valorFGTS) \n"
            + "FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN b.cargo c \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.categoriaFuncional cf \n"
            + "LEFT JOIN b.divisao d \n";
     // Keeps references of the given entity and year whose situacao is null or 0 and whose tipo is
     // in the list. It then drops base rows where the base total, the LC 110 amount and the FGTS
     // value total are all zero or null; a row with parts 0, null and 0 and LC 110 null is
     // excluded. The trailing space lets variants append "AND ..." directly.
     public static final String WHERE
            = "WHERE r.entidadeCodigo = :entidadeCodigo AND \n r.ano = :ano AND \n"
            + "COALESCE(r.situacao, 0) = 0 AND \n"
            + "r.tipo IN (:referenciasTipos) AND \n"
            + "(((COALESCE(b.baseFgtsMes,0) + COALESCE (b.baseFgtsAdiantamento13,0) + COALESCE(b.baseFgtsFechamento13,0)) > 0) \n"
            + "OR (COALESCE (b.fgtsLeiComplementar110,0) > 0) \n"
            + "OR (COALESCE (b.valorFgtsMes, 0) + COALESCE(b.valorFgtsAdiantamento13, 0) + COALESCE(b.valorFgtsFechamento13, 0) > 0) \n"
            + ") AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
            + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
            + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} AND $P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} "
            + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} ";

     // The movtoSefip join has to sit between SELECT and WHERE because joins must precede the
     // WHERE clause. The added conditions keep only base rows whose movement starts in the
     // reference's year and month with recolheugrfc = 'S'.
     public static final String COM_GRFC
            = SELECT
            + "LEFT JOIN b.movtoSefip m \n"
            + WHERE
            + "AND EXTRACT(YEAR FROM m.dataInicio) = r.ano \n"
            + "AND EXTRACT(MONTH FROM m.dataInicio) = r.mesCodigo \n"
            + "AND m.recolheugrfc = 'S' ";

     // The opposite of COM_GRFC: a correlated subquery excludes base registros that have such a
     // movement for the same entity in the reference's year and month. The appended "" adds
     // nothing.
     public static final String SEM_GRFC
            = SELECT
            + WHERE + ""
            + "AND b.basesPK.registro NOT IN (SELECT m.registro FROM MovimentoSefip m \n"
            + "WHERE m.entidadeCodigo = b.basesPK.entidade \n"
            + "AND EXTRACT(YEAR FROM m.dataInicio) = r.ano \n"
            + "AND EXTRACT(MONTH FROM m.dataInicio) = r.mesCodigo \n"
            + "AND m.recolheugrfc = 'S') ";

     // Adds no movement condition, so it returns the rows of both other variants.
     public static final String TODOS
            = SELECT
            + WHERE;

     // Declared in the same order as the constructor parameters and the SELECT list, and final, so
     // each is set once per row.
     private final Integer matricula;
     private final Short contrato;
     private final String nomeTrabalhador;
     private final String departamentoDespesa;
     private final String nomeUnidade;
     private final String ctps;
     private final String pis;
     private final Date dataAdmissao;
     private final String tipoReferencia;
     private final Double base;
     private final Double fgtsLeiComplementar110;
     private final Double valorFGTS;

     // Invoked for each result row by the query's constructor expression. Arguments match by
     // position, so reordering the SELECT list or these parameters silently shifts values between
     // fields. Types must fit the selected expressions, with the three SUM results received as
     // Double.
     public RelacaoFGTSRecolherVO(Integer matricula, Short contrato, String nomeTrabalhador, String departamentoDespesa, String nomeUnidade, String ctps, String pis, Date dataAdmissao, String tipoReferencia, Double base, Double fgtsLeiComplementar110, Double valorFGTS)
     {
          this.matricula = matricula;
          this.contrato = contrato;
          this.nomeTrabalhador = nomeTrabalhador;
          this.departamentoDespesa = departamentoDespesa;
          this.nomeUnidade = nomeUnidade;
          this.ctps = ctps;
          this.pis = pis;
          this.dataAdmissao = dataAdmissao;
          this.tipoReferencia = tipoReferencia;
          this.base = base;
          this.fgtsLeiComplementar110 = fgtsLeiComplementar110;
          this.valorFGTS = valorFGTS;
     }

     public Integer getMatricula()
     {
          return matricula;
     }

     public Short getContrato()
     {
          return contrato;
     }

     public String getNomeTrabalhador()
     {
          return nomeTrabalhador;
     }

     public String getDepartamentoDespesa()
     {
          return departamentoDespesa;
     }

     public String getNomeUnidade()
     {
          return nomeUnidade;
     }

     public String getCtps()
     {
          return ctps;
     }

     public String getPis()
     {
          return pis;
     }

     public Date getDataAdmissao()
     {
          return dataAdmissao;
     }

     public String getTipoReferencia()
     {
          return tipoReferencia;
     }

     // Sum over the row's base values of baseFgtsMes, baseFgtsAdiantamento13 and
     // baseFgtsFechamento13, with nulls taken as 0.
     public Double getBase()
     {
          return base;
     }

     // Unlike base and valorFGTS, this column is summed without COALESCE, so under SQL SUM rules
     // null values are skipped and the result is null when every summed value is null.
     public Double getFgtsLeiComplementar110()
     {
          return fgtsLeiComplementar110;
     }

     // Sum of valorFgtsMes, valorFgtsAdiantamento13 and valorFgtsFechamento13 with nulls taken as
     // 0; for example, 80, null and 40 give 120 for one row.
     public Double getValorFGTS()
     {
          return valorFGTS;
     }

}
