/*
 * Defines a read-only report row built by a JPQL constructor expression over Trabalhador, its
 * joined vínculo, cargo, salário, unidade, divisão, subdivisão, local de trabalho and categoria
 * funcional, its licencaPremioList entries, their movements and those movements' cancellations.
 * The class annotations declare the filter fields a user can fill in. The QUERY constant named by
 * @FilterConfigType carries one $P{...} block per field. FILTRAR_PAGAMENTO and
 * NAO_FILTRAR_PAGAMENTO repeat that text and append either a payment month/year condition or a
 * situação condition, plus ordering by name. Whichever query runs, the persistence provider calls
 * the 21-argument constructor once per result row, and the getters expose the stored values
 * unchanged.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.math.BigDecimal;
import java.util.Date;

@FilterConfigType(query = RelatorioComunicadoLicencaPremioVO.QUERY)
@FilterConfigParameters({
    // Only the five date parameters carry an order value, 1 to 5. gozoInicio and gozoFim use
    // FilterCondition.INTERVALO, the name fields use COMECE, and the rest declare no condition.
    // fieldClass does not always follow inputType: registro and most code fields are NUMBER inputs
    // typed as String. matricula is Integer and contrato is Short, the same types the constructor
    // takes for t.matricula and t.contrato.
    @FilterConfigParameter(inputType = FilterInputType.CALENDAR, fieldClass = Date.class, id = "aquisitivoInicio", label = "Per. Aquis. Inicial", order = 1),
    @FilterConfigParameter(inputType = FilterInputType.CALENDAR, fieldClass = Date.class, id = "aquisitivoFim", label = "Per. Aquis. Final", order = 2),
    @FilterConfigParameter(inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO, fieldClass = Date.class, id = "gozoInicio", label = "Gozo Inicio", order = 3),
    @FilterConfigParameter(inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO, fieldClass = Date.class, id = "gozoFim", label = "Gozo Fim", order = 4),
    @FilterConfigParameter(inputType = FilterInputType.CALENDAR, fieldClass = Date.class, id = "dtRetorno", label = "Dt. Retorno", order = 5),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = String.class, id = "registro", label = "Registro"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = Integer.class, id = "matricula", label = "Matrícula"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = Short.class, id = "contrato", label = "Contrato"),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class, id = "nomeTrabalhador", label = "Nome"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = String.class, id = "cargoAtualCodigo", label = "Cargo"),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class, id = "cargoNome", label = "Cargo Nome"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = String.class, id = "cbo", label = "C.B.O"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = String.class, id = "salarioCodigo", label = "Ref. Salarial"),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class, id = "nomeSalario", label = "Nome Ref. Salarial"),
    @FilterConfigParameter(inputType = FilterInputType.DECIMAL, fieldClass = BigDecimal.class, id = "valorSalario", label = "Valor Ref. Salarial"),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = String.class, id = "departamentoDespesa", label = "Unidade Orçamentária"),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = String.class, id = "divisaoCodigo", label = "Divisão"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão"),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class, id = "subdivisaoNome", label = "Nome Subdivisão"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho"),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class, id = "localTrabalhoNome", label = "Nome Local de Trabalho"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = Integer.class, id = "categoriaFuncionalCodigo", label = "Cat. Funcional"),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class, id = "categoriaFuncionalNome", label = "Nome Cat. Funcional"),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo"),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class, id = "nomeVinculo", label = "Nome Vínculo"),
    @FilterConfigParameter(inputType = FilterInputType.CALENDAR, fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão")
})

public class RelatorioComunicadoLicencaPremioVO {
    
    // Projects 21 values in the exact order of the constructor's parameters. It starts from
    // Trabalhador t and follows LEFT JOINs to its related entities, its licencaPremioList f, each
    // movement m of f and each cancellation cl of m. The condition that cl's item is null drops a
    // movement whenever that path yields an item. :entidadeCodigo is a fixed parameter that no
    // annotation declares, so the caller binds it separately. Each $P{[id],[expression],[:param]}
    // block names an annotation id, the query expression it tests and its named parameter. This
    // constant has no ORDER BY.
    public static final String QUERY
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoLicencaPremioVO( \n"
            + " t.matricula, t.contrato, t.nome, t.dataAdmissao, \n"
            + "t.cargoAtualCodigo, c.nome, u.departamentoDespesa, u.nome,\n"
            + "t.documentosPessoais.ctps.numero, t.documentosPessoais.ctps.serie, t.documentosPessoais.cpf, \n"
            + "f.aquisitivoInicio, f.aquisitivoFim, m.gozoInicio, m.gozoFim, m.gozoFim+1, m.pagamentoDias, m.diasAbono, \n"
            + "COALESCE(m.dtpagto, m.gozoInicio-1), \n"
            + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short), \n"
            + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short)) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaLicencaPremioList cl \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cl.movtolicencapremio.licencaPremioMovimentoPK.item IS NULL AND \n"
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND $P{[aquisitivoFim],[f.aquisitivoFim],[:aquisitivoFim]} AND $P{[gozoInicio],[m.gozoInicio],[:gozoInicio]} AND $P{[gozoFim],[m.gozoFim],[:gozoFim]} AND $P{[dtRetorno],[m.gozoFim+1],[:dtRetorno]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[cbo],[t.cargoAtual.cbo],[:cbo]} AND $P{[salarioCodigo],[t.salarioAtualCodigo],[:salarioCodigo]} AND $P{[nomeSalario],[s.nome],[:nomeSalario]} AND $P{[valorSalario],[s.valor],[:valorSalario]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} AND $P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} ";

    // Same text as QUERY through its last $P block, plus m.anoPagamento = :pagtoano AND
    // m.mesPagamento = :pagtomes, so the caller must bind those two parameters as well as
    // :entidadeCodigo; results are sorted by t.nome. The text is duplicated rather than built from
    // QUERY, so any change to the projection or the joins has to be made in all three constants
    // and kept in step with the constructor.
    public static final String FILTRAR_PAGAMENTO
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoLicencaPremioVO( \n"
            + " t.matricula, t.contrato, t.nome, t.dataAdmissao, \n"
            + "t.cargoAtualCodigo, c.nome, u.departamentoDespesa, u.nome,\n"
            + "t.documentosPessoais.ctps.numero, t.documentosPessoais.ctps.serie, t.documentosPessoais.cpf, \n"
            + "f.aquisitivoInicio, f.aquisitivoFim, m.gozoInicio, m.gozoFim, m.gozoFim+1, m.pagamentoDias, m.diasAbono, \n"
            + "COALESCE(m.dtpagto, m.gozoInicio-1), \n"
            + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short), \n"
            + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short)) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaLicencaPremioList cl \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cl.movtolicencapremio.licencaPremioMovimentoPK.item IS NULL AND \n"
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND $P{[aquisitivoFim],[f.aquisitivoFim],[:aquisitivoFim]} AND $P{[gozoInicio],[m.gozoInicio],[:gozoInicio]} AND $P{[gozoFim],[m.gozoFim],[:gozoFim]} AND $P{[dtRetorno],[m.gozoFim+1],[:dtRetorno]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[cbo],[t.cargoAtual.cbo],[:cbo]} AND $P{[salarioCodigo],[t.salarioAtualCodigo],[:salarioCodigo]} AND $P{[nomeSalario],[s.nome],[:nomeSalario]} AND $P{[valorSalario],[s.valor],[:valorSalario]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} AND $P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + " AND m.anoPagamento = :pagtoano AND m.mesPagamento = :pagtomes ORDER BY t.nome";

    // Same as QUERY but restricted to workers with t.situacao = '1' instead of a payment month and
    // year, and ordered by t.nome. It needs no :pagtoano or :pagtomes binding.
    public static final String NAO_FILTRAR_PAGAMENTO
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioComunicadoLicencaPremioVO( \n"
            + " t.matricula, t.contrato, t.nome, t.dataAdmissao, \n"
            + "t.cargoAtualCodigo, c.nome, u.departamentoDespesa, u.nome,\n"
            + "t.documentosPessoais.ctps.numero, t.documentosPessoais.ctps.serie, t.documentosPessoais.cpf, \n"
            + "f.aquisitivoInicio, f.aquisitivoFim, m.gozoInicio, m.gozoFim, m.gozoFim+1, m.pagamentoDias, m.diasAbono, \n"
            + "COALESCE(m.dtpagto, m.gozoInicio-1), \n"
            + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short), \n"
            + "CAST ((v.licencaPremio.diasDireito - (coalesce(m.diasAbono,0) + coalesce(m.pagamentoDias,0)))as short)) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN m.cancelaLicencaPremioList cl \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND cl.movtolicencapremio.licencaPremioMovimentoPK.item IS NULL AND \n"
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND $P{[aquisitivoFim],[f.aquisitivoFim],[:aquisitivoFim]} AND $P{[gozoInicio],[m.gozoInicio],[:gozoInicio]} AND $P{[gozoFim],[m.gozoFim],[:gozoFim]} AND $P{[dtRetorno],[m.gozoFim+1],[:dtRetorno]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[cbo],[t.cargoAtual.cbo],[:cbo]} AND $P{[salarioCodigo],[t.salarioAtualCodigo],[:salarioCodigo]} AND $P{[nomeSalario],[s.nome],[:nomeSalario]} AND $P{[valorSalario],[s.valor],[:valorSalario]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} AND $P{[categoriaFuncionalNome],[cf.nome],[:categoriaFuncionalNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + " AND t.situacao = '1' ORDER BY t.nome";

    // Arguments are matched to the SELECT NEW list by position, not by name. For example,
    // nomeTrabalhador receives t.nome, dtAdmissao receives t.dataAdmissao and cargoNome receives
    // c.nome. The types must line up with the selected expressions as well, which is why the two
    // remaining-day values are CAST to short for the Short parameters. Reordering or retyping a
    // parameter without editing all three queries leaves the constructor expression unable to
    // resolve.
    public RelatorioComunicadoLicencaPremioVO(Integer matricula, Short contrato, String nomeTrabalhador, Date dtAdmissao,
            String cargoAtualCodigo, String cargoNome, String departamentoDespesa, String nomeUnidade,
            String numeroCtps, String serieCtps, String cpf, Date aquisitivoInicio, Date aquisitivoFim, Date gozoInicio,
            Date gozoFim, Date dtRetorno, Short pagamentoDias, Short diasAbono, Date dtPrevPag, Short restoPagtoDias,
            Short restoGozoDias) {

        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dtAdmissao = dtAdmissao;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.cargoNome = cargoNome;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.numeroCtps = numeroCtps;
        this.serieCtps = serieCtps;
        this.cpf = cpf;
        this.aquisitivoInicio = aquisitivoInicio;
        this.aquisitivoFim = aquisitivoFim;
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
        // dtRetorno is not read from the movement; the query passes the expression m.gozoFim+1
        // here, and the dtRetorno filter tests that same expression.
        this.dtRetorno = dtRetorno;
        this.pagamentoDias = pagamentoDias;
        this.diasAbono = diasAbono;
        // Receives m.dtpagto when the movement has one, otherwise m.gozoInicio-1 through COALESCE.
        // It is null only when both are null, for example on a row with no joined movement.
        this.dtPrevPag = dtPrevPag;
        // restoPagtoDias and restoGozoDias receive the identical expression diasDireito -
        // (coalesce(diasAbono,0) + coalesce(pagamentoDias,0)). With diasDireito 90, diasAbono 30
        // and pagamentoDias null, both become 90 - (30 + 0) = 60. The coalesce calls keep a
        // missing abono or payment from nulling the result, but a null v.licencaPremio.diasDireito
        // still yields null.
        this.restoPagtoDias = restoPagtoDias;
        this.restoGozoDias = restoGozoDias;
    }

    // Every field is final and set only by the constructor, so none is reassigned after the query
    // builds the row. Any of them can be null when the matching joined column is null.
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final Date dtAdmissao;
    private final String cargoAtualCodigo;
    private final String cargoNome;
    private final String departamentoDespesa;
    private final String nomeUnidade;
    private final String numeroCtps;
    private final String serieCtps;
    private final String cpf;
    private final Date aquisitivoInicio;
    private final Date aquisitivoFim;
    private final Date gozoInicio;
    private final Date gozoFim;
    // Holds the derived m.gozoFim+1 value, not an attribute read directly from the entity.
    private final Date dtRetorno;
    private final Short pagamentoDias;
    private final Short diasAbono;
    // Holds the COALESCE result described at the constructor, so it can differ from the movement's
    // own payment date.
    private final Date dtPrevPag;
    // Same value as restoPagtoDias on every row, since each query feeds both from one expression.
    private final Short restoPagtoDias;
    private final Short restoGozoDias;

    // The getters return the stored values without conversion, so callers must handle null on rows
    // where a join found nothing.
    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Date getDtAdmissao() {
        return dtAdmissao;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getNumeroCtps() {
        return numeroCtps;
    }

    public String getSerieCtps() {
        return serieCtps;
    }

    public String getCpf() {
        return cpf;
    }

    public Date getAquisitivoInicio() {
        return aquisitivoInicio;
    }

    public Date getAquisitivoFim() {
        return aquisitivoFim;
    }

    public Date getGozoInicio() {
        return gozoInicio;
    }

    public Date getGozoFim() {
        return gozoFim;
    }

    // Returns the query-computed return date. The dtRetorno filter id tests the same m.gozoFim+1
    // expression, so what is filtered and what is shown agree.
    public Date getDtRetorno() {
        return dtRetorno;
    }

    public Short getPagamentoDias() {
        return pagamentoDias;
    }

    public Short getDiasAbono() {
        return diasAbono;
    }

    // Falls back to gozoInicio-1 when the movement has no dtpagto, so this value alone does not
    // tell a caller which source filled it.
    public Date getDtPrevPag() {
        return dtPrevPag;
    }

    // Remaining days after abono and paid days are subtracted from diasDireito, as traced at the
    // constructor.
    public Short getRestoPagtoDias() {
        return restoPagtoDias;
    }

    // Currently equal to getRestoPagtoDias for every row, because all three queries project the
    // same expression into both arguments.
    public Short getRestoGozoDias() {
        return restoGozoDias;
    }

}
