/*
 * Describes one row of the provision report: a referência's year and month with its valor13o and
 * valorFerias totals, each for the month and accumulated. SELECT joins Referencia to its bases,
 * provisions, unit and month name, and sums four provision values into the constructor expression.
 * The annotations declare six code filters whose ids reappear as the first part of the $P
 * placeholders. Callers must bind entidadeCodigo, ano and tipo themselves, because none of them is
 * a filter id.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;

@FilterConfigType(query = RelatorioProvisaoVo.SELECT)
@FilterConfigParameters({
            // Declaration position and order differ: subdivisaoCodigo is listed third but has
            // order 5. The order values, running 1 to 6, number the fields, not their position in
            // this list.
            @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER, order = 1),
            @FilterConfigParameter(fieldClass = String.class, id = "cargoAtualCodigo", label = "Cargo", inputType = FilterInputType.NUMBER, order = 2),
            @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER, order = 5),
            @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = FilterInputType.NUMBER, order = 3),
            @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER, order = 4),
            @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.NUMBER, order = 6)
})
public class RelatorioProvisaoVo {

    // Every join is a LEFT JOIN, so provision values can be null on a joined row, and SUM over
    // only null values yields null, which makes the Double totals nullable. Each SUM adds the
    // provisao rows that remain after filtering; for example, valorFeriasMes values of 100.0 and
    // 250.5 give 350.5. The month name comes through r.mes and me.meses, and u is joined only for
    // the departamentoDespesa filter.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioProvisaoVo( \n"
            + "r.ano, r.mesCodigo, m.nome as nomeMes, SUM(p.valor13oMes) as valor13oMes, \n"
            + "SUM(p.valor13oAcumulado) as valor13oAcumulado, SUM(p.valorFeriasMes) as valorFeriasMes, \n"
            + "SUM(p.valorFeriasAcumulado) as valorFeriasAcumulado) \n"
            + "FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.provisaoList p \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN r.mes me \n"
            + "LEFT JOIN me.meses m \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
            + "AND r.ano = :ano AND r.tipo = :tipo AND \n"
            + "$P{[divisaoCodigo],[b.divisao.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[subdivisaoCodigo],[b.subdivisao.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[cargoAtualCodigo],[b.cargo.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[localTrabalhoCodigo],[b.localTrabalho.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[vinculoCodigo],[b.vinculo.vinculoPK.codigo],[:vinculoCodigo]} ";
    // ano and mesCodigo are Strings, matching how they are selected from Referencia. The four
    // totals are Double to receive the SUM results, and no field changes after construction.
    private final String ano;
    private final String mesCodigo;
    private final String nomeMes;
    private final Double valor13oMes;
    private final Double valor13oAcumulado;
    private final Double valorFeriasMes;
    private final Double valorFeriasAcumulado;

    public RelatorioProvisaoVo(String ano, String mesCodigo, String nomeMes, Double valor13oMes, Double valor13oAcumulado, Double valorFeriasMes, Double valorFeriasAcumulado) {
        this.ano = ano;
        this.mesCodigo = mesCodigo;
        this.nomeMes = nomeMes;
        this.valor13oMes = valor13oMes;
        this.valor13oAcumulado = valor13oAcumulado;
        this.valorFeriasMes = valorFeriasMes;
        this.valorFeriasAcumulado = valorFeriasAcumulado;
    }

    public String getAno() {
        return ano;
    }

    public String getMesCodigo() {
        return mesCodigo;
    }

    public String getNomeMes() {
        return nomeMes;
    }

    public Double getValor13oMes() {
        return valor13oMes;
    }

    public Double getValor13oAcumulado() {
        return valor13oAcumulado;
    }

    public Double getValorFeriasMes() {
        return valorFeriasMes;
    }

    public Double getValorFeriasAcumulado() {
        return valorFeriasAcumulado;
    }

}
