/*
 * Describes a synthetic hours-bank report: SELECT totals BancoHoraMovimento hours per worker for
 * one entity and one vigencia and builds each row through the 14-argument constructor via a JPQL
 * constructor expression. The filter annotations declare the user filters, each linked by its id
 * to a $P placeholder in SELECT. credito and debito always arrive null from the query and can be
 * filled later through their setters; every other field is final.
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
 * Parameter ids must match the first element of the $P placeholders in SELECT. dataAdmissao,
 * cargoAtual and nomeCargo set no order, and dataAdmissao sets no condition, so those take the
 * annotation defaults.
 */
@FilterConfigType(query = RelacaoBancoHorasSinteticoVo.SELECT)
@FilterConfigParameters({
    // The data interval is marked required and applies to s.pk.data. The eventos suggestion query
    // matches the typed text anywhere in the upper-cased code plus name, within the entity bound
    // to :entidadeCodigo.
    @FilterConfigParameter(fieldClass = Date.class, id = "data", label = "Data", inputType = FilterInputType.CALENDAR,
            condition = FilterCondition.INTERVALO, order = 1,
            required = true, requiredMessage = "Informe o intervalo da Data."),
    @FilterConfigParameter(fieldClass = Evento.class, id = "eventos", label = "Evento", inputType = FilterInputType.AUTO_COMPLETE,
            condition = FilterCondition.COMECE, order = 2,
            query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome"),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeEvento", label = "Nome Evento", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE, order = 3),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL, order = 4),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL, order = 5),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE, order = 6),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoAtual", label = "Cargo Atual", inputType = FilterInputType.TEXT,
            condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeCargo", label = "Cargo Nome", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL, order = 9)
})
public class RelacaoBancoHorasSinteticoVo {

    // Select items must match the constructor's parameters in order and type. GROUP BY 1 to 11
    // groups by position on the vigencia, worker, cargo and divisão columns, leaving out
    // SUM(s.horas) and the two null casts. So a worker with movements of 3.0 and 1.5 hours in the
    // filtered dates, and equal other grouped columns, gets one row with saldo 4.5. The cargoAtual
    // filter compares t.cargoAtualCodigo rather than a name. The caller must bind :entidadeCodigo
    // and :vigencia.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBancoHorasSinteticoVo("
            + "s.sipbhParametros.codigo, "
            + "v.dataVigenciaInicio, "
            + "v.dataVigenciaTermino, "
            + "s.trabalhador.trabalhadorPK.registro, "
            + "t.matricula, "
            + "t.contrato, "
            + "t.nome as nomeTrabalhador, "
            + "t.dataAdmissao, "
            + "t.tipoCargoAtual, "
            + "COALESCE(c.nome, ca.nome) as nomeCargo, "
            + "COALESCE(b.divisaoCodigo, t.divisaoCodigo), "
            + "SUM(s.horas) as saldo, "
            + "CAST(null as string) as credito, "
            + "CAST(null as string) as debito) "
            + "FROM "
            + "BancoHoraMovimento s "
            + "LEFT JOIN s.trabalhador t "
            + "INNER JOIN t.cargoAtual ca "
            + "LEFT JOIN s.referencia r "
            + "LEFT JOIN s.bases b "
            + "LEFT JOIN s.eventos e "
            + "LEFT JOIN b.cargo c "
            + "LEFT JOIN r.mes m "
            + "LEFT JOIN s.sipbhParametros v "
            + "WHERE "
            + "s.sipbhParametros.entidadeCodigo = :entidadeCodigo "
            + "AND s.pk.vigencia = :vigencia "
            + "AND $P{[eventos], [s.eventos], [:eventos]} "
            + "AND $P{[data],[s.pk.data],[:data]} "
            + "AND $P{[nomeEvento], [e.nome], [:nomeEvento]} "
            + "AND $P{[matricula], [t.matricula], [:matricula]} "
            + "AND $P{[contrato], [t.contrato], [:contrato]} "
            + "AND $P{[nomeTrabalhador], [t.nome], [:nomeTrabalhador]} "
            + "AND $P{[dataAdmissao], [t.dataAdmissao], [:dataAdmissao]} "
            + "AND $P{[cargoAtual], [t.cargoAtualCodigo], [:cargoAtual]} "
            + "AND $P{[nomeCargo], [c.nome], [:nomeCargo]} "
            + "AND $P{[divisaoCodigo], [t.divisaoCodigo], [:divisaoCodigo]} "
            + "GROUP BY 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 "
            + "ORDER BY t.nome ";

    // Filled once from a query row; no setters exist for them.
    private final Integer codigo;
    private final Date dataVigenciaInicio;
    private final Date dataVigenciaTermino;
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final Date dataAdmissao;
    private final String tipoCargoAtual;
    private final String nomeCargo;
    private final String divisaoCodigo;
    private final Double saldo;
    // These receive null from the CAST(null as string) items in SELECT and change only through
    // setCredito and setDebito.
    private String credito;
    private String debito;

    // Order and types must mirror the SELECT list; the last two arguments exist so the query can
    // pass its null casts for credito and debito.
    public RelacaoBancoHorasSinteticoVo(Integer codigo, Date dataVigenciaInicio, Date dataVigenciaTermino, String registro, Integer matricula, Short contrato, String nomeTrabalhador, Date dataAdmissao, String tipoCargoAtual, String nomeCargo, String divisaoCodigo, Double saldo, String credito, String debito) {
        this.codigo = codigo;
        this.dataVigenciaInicio = dataVigenciaInicio;
        this.dataVigenciaTermino = dataVigenciaTermino;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        this.tipoCargoAtual = tipoCargoAtual;
        this.nomeCargo = nomeCargo;
        this.divisaoCodigo = divisaoCodigo;
        this.saldo = saldo;
        this.credito = credito;
        this.debito = debito;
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

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    // Taken from t.nome, which is also the only sort key of the results.
    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getTipoCargoAtual() {
        return tipoCargoAtual;
    }

    // Cargo of the movement's base when it has one, otherwise the worker's current cargo, per the
    // COALESCE in SELECT.
    public String getNomeCargo() {
        return nomeCargo;
    }

    // Base divisão code when present, otherwise the worker's own. The divisaoCodigo filter
    // compares only t.divisaoCodigo, so a row can show a code different from the one filtered on.
    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    // Total of s.horas over every movement in the row's group; unlike the analytic report's saldo,
    // it has no setter.
    public Double getSaldo() {
        return saldo;
    }

    public String getCredito() {
        return credito;
    }

    public String getDebito() {
        return debito;
    }

    public void setCredito(String credito) {
        this.credito = credito;
    }

    public void setDebito(String debito) {
        this.debito = debito;
    }

}
