/*
 * Describes an analytic hours-bank report: QUERY selects BancoHoraMovimento rows for one entity
 * and one vigencia, joins worker, cargo, base, reference and event data, and passes each result
 * row straight into the 18-argument constructor through a JPQL constructor expression. The
 * class-level filter annotations declare the user filters, and each one is tied by its id to a $P
 * placeholder in QUERY; the filter library decides how a placeholder expands. Fields filled by the
 * query are final, while credito, debito and somaSaldo start null and, like saldo, can be set
 * later through setters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Evento;

import java.util.Date;

/**
 * The query attribute points the filter library at QUERY, so every parameter id declared here must
 * match the first element of a $P placeholder there, and renaming only one side breaks the link.
 * The order values set each filter's position; nomeDivisao declares none.
 */
@FilterConfigType(query = RelacaoBancoHorasAnaliticoVo.QUERY)
@FilterConfigParameters({
    // Data is the only filter marked required, and it takes a date interval applied to s.pk.data.
    // The eventos suggestion query upper-cases both sides and joins the event code to its name, so
    // typing hora matches code 12 named Horas extras through 12HORAS EXTRAS, within the entity
    // bound to :entidadeCodigo.
    @FilterConfigParameter(fieldClass = Date.class, id = "data", label = "Data", inputType = FilterInputType.CALENDAR,
            condition = FilterCondition.INTERVALO, order = 1,
            required = true, requiredMessage = "Informe o intervalo da Data."),
    @FilterConfigParameter(fieldClass = Evento.class, id = "eventos", label = "Evento", inputType = FilterInputType.AUTO_COMPLETE,
            condition = FilterCondition.COMECE, order = 2,
            query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome"),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeEvento", label = "Nome Evento", inputType = FilterInputType.TEXT,
            condition = FilterCondition.IGUAL, order = 3),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL, order = 4),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL, order = 5),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome Trabalhador", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE, order = 6),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Data Admissão", inputType = FilterInputType.CALENDAR,
            condition = FilterCondition.IGUAL, order = 7),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoAtual", label = "Cargo Atual", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE, order = 8),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeCargo", label = "Nome Cargo", inputType = FilterInputType.TEXT,
            condition = FilterCondition.IGUAL, order = 9),
    @FilterConfigParameter(fieldClass = String.class, id = "mes", label = "Mês", inputType = FilterInputType.TEXT,
            condition = FilterCondition.IGUAL, order = 10),
    @FilterConfigParameter(fieldClass = String.class, id = "ano", label = "Ano", inputType = FilterInputType.TEXT,
            condition = FilterCondition.IGUAL, order = 11),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeDivisao", label = "Divisão", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE)
})
public class RelacaoBancoHorasAnaliticoVo {

    // Select items must keep the order and types of the constructor parameters, because JPA maps
    // them by position. :entidadeCodigo and :vigencia are not filters, so the caller must bind
    // them. GROUP BY 1 to 17 groups by the first seventeen items by position, including data,
    // evento and horas, so sum(s.horas) totals only movements that match in all of them: two
    // 2.0-hour movements for the same worker, day and event with equal other columns give one row
    // with horas 2.0 and saldo 4.0. The inner join on t.cargoAtual drops movements whose worker
    // has no current cargo.
    public static final String QUERY = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoBancoHorasAnaliticoVo("
            + "	s.sipbhParametros.codigo as codigo, "
            + "	v.dataVigenciaInicio as dataVigenciaInicio, "
            + "	v.dataVigenciaTermino as dataVigenciaTermino, "
            + "	s.pk.data as data, "
            + "	s.pk.evento as evento, "
            + "	s.horas as horas, "
            + "	s.trabalhador.trabalhadorPK.registro as registro, "
            + "	t.matricula as matricula, "
            + "	t.contrato as contrato, "
            + "	t.nome as nome, "
            + "	t.dataAdmissao as dataAdmissao, "
            + "	t.tipoCargoAtual as tipoCargoAtual, "
            + "	COALESCE(c.nome, ca.nome) as nomeCargo, "
            + "	e.nome as nomeEvento, "
            + "	r.mesCodigo as mesCodigo, "
            + "	r.ano as ano, "
            + "	COALESCE(b.divisaoCodigo, t.divisaoCodigo) as divisaoCodigo, "
            + "	sum(s.horas) as saldo "
            + ") "
            + "from "
            + "BancoHoraMovimento s "
            + "left join s.trabalhador t "
            + "INNER JOIN  t.cargoAtual ca "
            + "left join s.bases b "
            + "left join s.referencia r "
            + "left join s.eventos e "
            + "left join b.cargo c "
            + "left join r.mes m "
            + "left join m.meses ms "
            + "left join s.sipbhParametros v "
            + "where "
            + "s.sipbhParametros.entidadeCodigo = :entidadeCodigo "
            + "and s.pk.vigencia = :vigencia "
            + "and $P{[data],[s.pk.data],[:data]} "
            + "and $P{[eventos],[s.eventos],[:eventos]} "
            + "and $P{[nomeEvento],[e.nome],[:nomeEvento]} "
            + "and $P{[matricula],[t.matricula],[:matricula]} "
            + "and $P{[contrato],[t.contrato],[:contrato]} "
            + "and $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
            + "and $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + "and $P{[cargoAtual],[t.cargoAtual.nome],[:cargoAtual]} "
            + "and $P{[nomeCargo],[c.nome],[:nomeCargo]} "
            + "and $P{[mes],[r.mesCodigo],[:mes]} "
            + "and $P{[ano],[r.ano],[:ano]} "
            + "and $P{[nomeDivisao],[b.divisao.nome],[:nomeDivisao]} "
            + "group by 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17 "
            + "order by t.nome, s.pk.data ";
    // Set once from the query row by the constructor; no setters exist for them.
    private final Integer codigo;
    private final Date dataVigenciaInicio;
    private final Date dataVigenciaTermino;
    private final Date data;
    private final String evento;
    private final Double horas;
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final Date dataAdmissao;
    private final String tipoCargoAtual;
    private final String nomeCargo;
    private final String nomeEvento;
    private final String mesCodigo;
    private final String ano;
    private final String divisaoCodigo;
    // The constructor never assigns these, so they stay null until setCredito, setDebito or
    // setSomaSaldo is called.
    private String credito;
    private String debito;
    private String somaSaldo;
    // Starts as the sum(s.horas) of the grouped row. It is the only query-filled value that
    // setSaldo can replace.
    private Double saldo;

    // The count, order and types of the parameters must match the QUERY select list exactly, or
    // the constructor expression cannot resolve; saldo comes last, after the seventeen grouped
    // columns.
    public RelacaoBancoHorasAnaliticoVo(Integer codigo, Date dataVigenciaInicio, Date dataVigenciaTermino, Date data, String evento, Double horas, String registro, Integer matricula, Short contrato, String nome, Date dataAdmissao, String tipoCargoAtual, String nomeCargo, String nomeEvento, String mesCodigo, String ano, String divisaoCodigo, Double saldo) {
        this.codigo = codigo;
        this.dataVigenciaInicio = dataVigenciaInicio;
        this.dataVigenciaTermino = dataVigenciaTermino;
        this.data = data;
        this.evento = evento;
        this.horas = horas;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        this.tipoCargoAtual = tipoCargoAtual;
        this.nomeCargo = nomeCargo;
        this.nomeEvento = nomeEvento;
        this.mesCodigo = mesCodigo;
        this.ano = ano;
        this.divisaoCodigo = divisaoCodigo;
        this.saldo = saldo;
    }

    public String getCredito() {
        return credito;
    }

    public void setCredito(String credito) {
        this.credito = credito;
    }

    public String getDebito() {
        return debito;
    }

    public void setDebito(String debito) {
        this.debito = debito;
    }

    public String getSomaSaldo() {
        return somaSaldo;
    }

    public void setSomaSaldo(String somaSaldo) {
        this.somaSaldo = somaSaldo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public Date getDataVigenciaInicio() {
        return dataVigenciaInicio;
    }

    public Date getDataVigenciaTermino() {
        return dataVigenciaTermino;
    }

    public Date getData() {
        return data;
    }

    public String getEvento() {
        return evento;
    }

    // Hours of the grouped row, and itself a group key; getSaldo holds their total across the
    // movements that share all grouped columns.
    public Double getHoras() {
        return horas;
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

    public String getNome() {
        return nome;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getTipoCargoAtual() {
        return tipoCargoAtual;
    }

    // Name of the cargo linked to the movement's base when there is one, otherwise the worker's
    // current cargo, per the COALESCE in QUERY.
    public String getNomeCargo() {
        return nomeCargo;
    }

    public String getNomeEvento() {
        return nomeEvento;
    }

    public String getMesCodigo() {
        return mesCodigo;
    }

    public String getAno() {
        return ano;
    }

    // Divisão code of the movement's base when present, otherwise the worker's own, per the
    // COALESCE in QUERY.
    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public Double getSaldo() {
        return saldo;
    }

    // Overwrites the query's sum; later getSaldo calls return the new value, including null if
    // null is passed.
    public void setSaldo(Double saldo) {
        this.saldo = saldo;
    }

}
