/*
 * Carries one row of a report on workers and their leave movements. Each row is built by a JPQL
 * constructor expression that selects eighteen values straight into the constructor. The class
 * annotations declare the default query and the filter parameters a user can fill. The string
 * constants hold that base query and six variants that append date-window or payment-month
 * conditions to it. Every query starts from the worker, left-joins its position, division,
 * subdivision, unit, leave periods, their movements, the movements' cancellations and its vinculo,
 * and keeps only rows without a cancellation; instances are immutable and only read through
 * getters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

/**
 * The query text is the same as QUERY, and every variant constant repeats it, so a change to the
 * select list or joins has to be made in all of them to keep the row shape in step. The cf.codigo
 * IS NULL test works together with the LEFT JOIN to cancellations. A movement with no cancellation
 * row gets null for cf.codigo and is kept, while one with any cancellation row is dropped. A
 * worker with no leave period also yields nulls for f, m and cf, so this query returns such
 * workers with the leave columns null. Each $P{[id],[path],[:bind]} triple ties a parameter id
 * declared below to the entity path it constrains and its bind name.
 */
@FilterConfigType(query = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \nt.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \nf.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \nFROM Trabalhador t \nLEFT JOIN t.cargoAtual c \nLEFT JOIN t.divisao d \nLEFT JOIN t.subdivisao s \nLEFT JOIN t.unidade u \nLEFT JOIN t.licencaPremioList f \nLEFT JOIN f.movimentoList m \nLEFT JOIN m.cancelaLicencaPremioList cf \nLEFT JOIN t.vinculo v \nWHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \ncf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} ")
@FilterConfigParameters({
    // The ids registro through nomeVinculo each match the first element of one $P triple. Their
    // fieldClass matches the Java type of the bound path: matricula is Integer and contrato is
    // Short, as in the fields below. registro is entered as a NUMBER but bound as a String,
    // matching the String registro field, and it gives no condition, unlike the others. Only
    // registro, matricula and nomeTrabalhador set an order (1, 2, 3); the rest leave it unset.
    @FilterConfigParameter(id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, fieldClass = String.class, order = 1),
    @FilterConfigParameter(id = "matricula", label = "Matrícula", condition = FilterCondition.IGUAL, inputType = FilterInputType.NUMBER, fieldClass = Integer.class, order = 2),
    @FilterConfigParameter(id = "contrato", condition = FilterCondition.IGUAL, inputType = FilterInputType.NUMBER, label = "Contrato", fieldClass = Short.class),
    @FilterConfigParameter(id = "nomeTrabalhador", condition = FilterCondition.COMECE, label = "Nome", inputType = FilterInputType.TEXT, fieldClass = String.class, order = 3),
    @FilterConfigParameter(id = "cargoAtualCodigo", condition = FilterCondition.IGUAL, label = "Cargo", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "cargoNome", condition = FilterCondition.COMECE, label = "Nome Cargo", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "divisaoCodigo", condition = FilterCondition.IGUAL, label = "Divisão", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "divisaoNome", condition = FilterCondition.COMECE, label = "Nome Divisão", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "subdivisaoCodigo", condition = FilterCondition.IGUAL, label = "Subdivisão", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "subdivisaoNome", condition = FilterCondition.COMECE, label = "Subdivisão Nome", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "departamentoDespesa", condition = FilterCondition.IGUAL, label = "Unidade Orçamentária", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "nomeUnidade", condition = FilterCondition.COMECE, label = "Nome Unidade", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "vinculoCodigo", condition = FilterCondition.IGUAL, label = "Vínculo", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "nomeVinculo", condition = FilterCondition.COMECE, label = "Nome Vínculo", inputType = FilterInputType.TEXT, fieldClass = String.class),
    @FilterConfigParameter(id = "localTrabalhoCodigo", condition = FilterCondition.IGUAL, label = "Local de Trabalho", inputType = FilterInputType.TEXT, fieldClass = String.class)

})
public class RelatorioTrabalhadoresGozoLicencaPremioVO {

    // Base query with only the entity, cancellation and filter conditions. The variants below
    // append further AND conditions to this same text after two spaces, so they inherit its joins
    // and its cancellation test.
    public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \nt.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \nf.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \nFROM Trabalhador t \nLEFT JOIN t.cargoAtual c \nLEFT JOIN t.divisao d \nLEFT JOIN t.subdivisao s \nLEFT JOIN t.unidade u \nLEFT JOIN t.licencaPremioList f \nLEFT JOIN f.movimentoList m \nLEFT JOIN m.cancelaLicencaPremioList cf \nLEFT JOIN t.vinculo v \nWHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \ncf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} ";

    // Selects movements whose start or end date falls in [:gozoInicio, :gozoFim], with both ends
    // inclusive under BETWEEN, or that start before the window and end after it. For example, with
    // a window of 10 to 20 of a month, a leave from the 1st to the 30th is returned.
    public static final String EM_GOZO_LICENCA_PREMIO = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \nt.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \nf.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \nFROM Trabalhador t \nLEFT JOIN t.cargoAtual c \nLEFT JOIN t.divisao d \nLEFT JOIN t.subdivisao s \nLEFT JOIN t.unidade u \nLEFT JOIN t.licencaPremioList f \nLEFT JOIN f.movimentoList m \nLEFT JOIN m.cancelaLicencaPremioList cf \nLEFT JOIN t.vinculo v \nWHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \ncf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}  AND ((m.gozoInicio BETWEEN :gozoInicio AND :gozoFim) or (m.gozoFim BETWEEN :gozoInicio AND :gozoFim) or (m.gozoInicio < :gozoInicio AND m.gozoFim > :gozoFim)) ";

    // Narrower than EM_GOZO_LICENCA_PREMIO: only the start date is tested, inclusive at both ends.
    // With a window of the 10th to the 20th, a leave from the 15th to the 25th is returned, but
    // one from the 1st to the 30th is not. Workers without any movement drop out here, because
    // BETWEEN on a null gozoInicio is not true.
    public static final String INICIANDO_GOZO_LICENCA_PREMIO = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \nt.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \nf.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \nFROM Trabalhador t \nLEFT JOIN t.cargoAtual c \nLEFT JOIN t.divisao d \nLEFT JOIN t.subdivisao s \nLEFT JOIN t.unidade u \nLEFT JOIN t.licencaPremioList f \nLEFT JOIN f.movimentoList m \nLEFT JOIN m.cancelaLicencaPremioList cf \nLEFT JOIN t.vinculo v \nWHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \ncf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}  AND (m.gozoInicio BETWEEN :gozoInicio AND :gozoFim) ";

    // Mirror of the previous query on the end date. With a window of the 10th to the 20th, a leave
    // from the 5th to the 12th is returned and one from the 15th to the 25th is not.
    public static final String FINALIZANDO_GOZO_LICENCA_PREMIO = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \nt.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \nf.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \nFROM Trabalhador t \nLEFT JOIN t.cargoAtual c \nLEFT JOIN t.divisao d \nLEFT JOIN t.subdivisao s \nLEFT JOIN t.unidade u \nLEFT JOIN t.licencaPremioList f \nLEFT JOIN f.movimentoList m \nLEFT JOIN m.cancelaLicencaPremioList cf \nLEFT JOIN t.vinculo v \nWHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \ncf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}  AND (m.gozoFim BETWEEN :gozoInicio AND :gozoFim) ";

    // Ignores the leave dates and instead matches the movement's payment year and month exactly.
    // Both :pagtoano and :pagtomes must be bound, and a movement in the right month of another
    // year is not returned.
    public static final String PAGAMENTO_PECUNIARIA = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \nt.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \nf.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \nFROM Trabalhador t \nLEFT JOIN t.cargoAtual c \nLEFT JOIN t.divisao d \nLEFT JOIN t.subdivisao s \nLEFT JOIN t.unidade u \nLEFT JOIN t.licencaPremioList f \nLEFT JOIN f.movimentoList m \nLEFT JOIN m.cancelaLicencaPremioList cf \nLEFT JOIN t.vinculo v \nWHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \ncf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}  AND m.anoPagamento = :pagtoano AND  m.mesPagamento = :pagtomes ";

    // Same month test as PAGAMENTO_PECUNIARIA, further limited to movements whose payment
    // reference code equals the bound :referenciaPagto.
    public static final String PAGAMENTO_PECUNIARIA_CALCULADOS = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \nt.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \nf.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \nFROM Trabalhador t \nLEFT JOIN t.cargoAtual c \nLEFT JOIN t.divisao d \nLEFT JOIN t.subdivisao s \nLEFT JOIN t.unidade u \nLEFT JOIN t.licencaPremioList f \nLEFT JOIN f.movimentoList m \nLEFT JOIN m.cancelaLicencaPremioList cf \nLEFT JOIN t.vinculo v \nWHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \ncf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}  AND m.anoPagamento = :pagtoano AND  m.mesPagamento = :pagtomes AND m.referenciaPagto.codigo = :referenciaPagto ";

    // Same month test, keeping movements whose payment reference code is null. It shares every
    // other clause with the previous constant, so the two differ only in this last test.
    public static final String PAGAMENTO_PECUNIARIA_NAO_CALCULADOS = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO( \n t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.cargoAtualCodigo, c.nome, \nt.divisaoCodigo, d.nome, t.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, t.dataAdmissao, \nf.aquisitivoFim, m.pagamentoDias, m.gozodias, m.gozoInicio, m.gozoFim ) \nFROM Trabalhador t \nLEFT JOIN t.cargoAtual c \nLEFT JOIN t.divisao d \nLEFT JOIN t.subdivisao s \nLEFT JOIN t.unidade u \nLEFT JOIN t.licencaPremioList f \nLEFT JOIN f.movimentoList m \nLEFT JOIN m.cancelaLicencaPremioList cf \nLEFT JOIN t.vinculo v \nWHERE t.trabalhadorPK.entidade = :entidadeCodigo AND \ncf.codigo IS NULL AND \n$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[c.nome],[:cargoNome]} AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]}  AND m.anoPagamento = :pagtoano AND  m.mesPagamento = :pagtomes AND m.referenciaPagto.codigo IS NULL ";

    // Fields are final and set once by the constructor. Values from joined entities can be null: a
    // worker with no joined position gives a null cargoNome, and one with no leave period gives
    // null leave dates and day counts.
    private final String nomeTrabalhador;
    // Filled from t.trabalhadorPK.registro, part of the worker key, and kept as a String, which is
    // also the fieldClass of the registro filter.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    // Read from the worker's own cargoAtualCodigo path rather than from the joined position c, so
    // its value does not depend on that join.
    private final String cargoAtualCodigo;
    private final String cargoNome;
    private final String divisaoCodigo;
    private final String divisaoNome;
    private final String subdivisaoCodigo;
    private final String subdivisaoNome;
    // Taken from the joined unit u, so it is null when the worker has no unit. The
    // departamentoDespesa filter constrains the same path.
    private final String departamentoDespesa;
    private final String nomeUnidade;
    // Taken from t.dataAdmissao; the property spelling here is dtaAdmissao.
    private final Date dtaAdmissao;
    // Comes from the leave period f, not the movement. When a period has several movements, the
    // join yields one row per movement, and each of those rows repeats this date.
    private final Date aquisitivoFim;
    // pagamentoDias and gozodias come from the movement m, so they are null on rows without a
    // movement.
    private final Short pagamentoDias;
    private final Short gozodias;
    // gozoInicio and gozoFim are the movement dates that the three date-window queries test.
    private final Date gozoInicio;
    private final Date gozoFim;

    // Called through the JPQL constructor expression, which passes the SELECT list by position.
    // The order and types of these eighteen parameters must therefore match every query constant
    // and the annotation. Moving or adding a parameter without changing all of those strings
    // leaves the queries with no matching constructor. Boxed types let the nulls produced by the
    // left joins pass through.
    public RelatorioTrabalhadoresGozoLicencaPremioVO(String nomeTrabalhador, String registro, Integer matricula, Short contrato, String cargoAtualCodigo, String cargoNome, String divisaoCodigo, String divisaoNome, String subdivisaoCodigo, String subdivisaoNome, String departamentoDespesa, String nomeUnidade, Date dtaAdmissao, Date aquisitivoFim, Short pagamentoDias, Short gozodias, Date gozoInicio, Date gozoFim) {
        this.nomeTrabalhador = nomeTrabalhador;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.cargoNome = cargoNome;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.dtaAdmissao = dtaAdmissao;
        this.aquisitivoFim = aquisitivoFim;
        this.pagamentoDias = pagamentoDias;
        this.gozodias = gozodias;
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    // Returns registro as selected: a String, even though its filter input is numeric.
    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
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

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    // Exposes the admission date under the name dtaAdmissao; code that reads this property by name
    // must use that spelling.
    public Date getDtaAdmissao() {
        return dtaAdmissao;
    }

    // Null for a worker listed by the base query without any leave period.
    public Date getAquisitivoFim() {
        return aquisitivoFim;
    }

    // Null when the row has no movement. Callers that unbox this Short must check for null first.
    public Short getPagamentoDias() {
        return pagamentoDias;
    }

    // Follows the same null rule as getPagamentoDias, since both values come from the same
    // movement.
    public Short getGozodias() {
        return gozodias;
    }

    // Returns the stored Date itself. On rows from INICIANDO_GOZO_LICENCA_PREMIO, this date lies
    // within the requested window, both ends included.
    public Date getGozoInicio() {
        return gozoInicio;
    }

    // On rows from FINALIZANDO_GOZO_LICENCA_PREMIO, this date lies within the requested window,
    // both ends included; on base-query rows without a movement it is null.
    public Date getGozoFim() {
        return gozoFim;
    }

}
