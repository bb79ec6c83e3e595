/*
 * Defines a read-only report row for web clock punches, together with the filter configuration and
 * the JPQL that produce it. The class annotations declare the filter fields shown to the user, and
 * QUERY selects PontoWeb rows through a constructor expression whose argument order must match the
 * constructor exactly. Each row carries the punch's number, time, coordinates and IP, the worker's
 * identifiers, the name and coordinates of the work location, the current job title and the
 * distance stored on the punch.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The parameter ids declared below reappear as the first element of each $P block in QUERY, so
 * renaming one means renaming it in both places.
 */
@FilterConfigType(query = RelacaoBatidasGeolocalizacaoDivergenteVo.QUERY)
@FilterConfigParameters({
    @FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class, inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(id = "matricula", label = "Matrícula", fieldClass = Integer.class, inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(id = "contrato", label = "Contrato", fieldClass = Short.class, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(id = "nome", label = "Nome", fieldClass = String.class, inputType = FilterInputType.TEXT, order = 3),
    @FilterConfigParameter(id = "dataAdmissao", label = "Dt. Admissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(id = "divisao", label = "Divisão", fieldClass = Divisao.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "subdivisao", label = "Subdivisão", fieldClass = Subdivisao.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "cargoAtual", label = "Cargo Atual", fieldClass = Cargo.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(id = "horasSemanal", label = "Horas Semanal", fieldClass = BigDecimal.class, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(id = "horasMes", label = "Horas Mês", fieldClass = BigDecimal.class, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(id = "tipoSalario", label = "Tipo Salário", fieldClass = TrabalhadorTipoSalario.class, enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao", inputType = FilterInputType.SELECT_ONE_MENU),
    @FilterConfigParameter(id = "localTrabalho", label = "Local de Trabalho", fieldClass = LocalTrabalho.class, inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "distanciaBatidaMetros", label = "Distância da Batida em Metros (Raio)", fieldClass = Double.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.MAIOR, order = 4)
})
public class RelacaoBatidasGeolocalizacaoDivergenteVo {

    // The constructor expression lists fourteen values in the same order as the constructor's
    // parameters, so reordering either side alone shifts values into the wrong fields or breaks
    // constructor resolution. Because every join is a LEFT JOIN, a punch without a work location
    // still yields a row, with its three location values null.
    public final static String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasGeolocalizacaoDivergenteVo("
            + "pw.nsr, pw.registro, pw.dataHora, pw.latitude, pw.longitude, pw.ip,"
            + " tr.matricula, tr.contrato, tr.nome, lo.nome, lo.latitude, lo.longitude, ca.nome, pw.distanciaBatidaMetros"
            + ") FROM PontoWeb pw"
            + " LEFT JOIN pw.trabalhador tr"
            + " LEFT JOIN pw.localTrabalho lo"
            + " LEFT JOIN tr.cargoAtual ca"
            + " LEFT JOIN tr.divisao di"
            + " LEFT JOIN tr.subdivisao su"
            + " WHERE"
            + " pw.entidadeCodigo = :entidadeCodigo"
            + " AND pw.dataHora BETWEEN :periodoInicio AND :periodoFim"

            + " AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[tr.matricula],[:matricula]}"
            + " AND $P{[contrato],[tr.contrato],[:contrato]}"
            + " AND $P{[nome],[tr.nome],[:nome]}"
            + " AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]}"
            + " AND $P{[divisao],[tr.divisao],[:divisao]}"
            + " AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]}"
            + " AND $P{[localTrabalho],[pw.localTrabalho],[:localTrabalho]}"
            + " AND $P{[cargoAtual],[tr.cargoAtual],[:cargoAtual]}"
            + " AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]}"
            + " AND $P{[horasMes],[tr.horasMes],[:horasMes]}"
            + " AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]}"
            + " AND $P{[distanciaBatidaMetros], [pw.distanciaBatidaMetros], [:distanciaBatidaMetros]}"

            + " ORDER BY tr.nome, pw.nsr ";

    private final Integer nsr;
    private final String registro;
    private final Date dataHora;
    // Holds the punch's own coordinates, taken from pw.latitude and pw.longitude, although the
    // constructor receives them as latitudeTrabalhador and longitudeTrabalhador.
    private final Double latitudeBatida;
    private final Double longitudeBatida;
    private final String ip;
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final String localTrabalho;
    // Holds the joined work location's coordinates, which are null when the punch has no location.
    private final Double latitudeLocalTrabalho;
    private final Double longitudeLocalTrabalho;
    private final String cargo;
    private final Double distanciaBatidaMetros;

    // Called only through QUERY's constructor expression. Each argument is stored as given, so
    // values from the left-joined location and job title can arrive null.
    public RelacaoBatidasGeolocalizacaoDivergenteVo(
            Integer nsr,
            String registro,
            Date dataHora,
            Double latitudeTrabalhador,
            Double longitudeTrabalhador,
            String ip,
            Integer matricula,
            Short contrato,
            String nome,
            String localTrabalho,
            Double latitudeLocalTrabalho,
            Double longitudeLocalTrabalho,
            String cargo,
            Double distanciaBatidaMetros
    ) {
        this.nsr = nsr;
        this.registro = registro;
        this.dataHora = dataHora;
        this.latitudeBatida = latitudeTrabalhador;
        this.longitudeBatida = longitudeTrabalhador;
        this.ip = ip;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.localTrabalho = localTrabalho;
        this.latitudeLocalTrabalho = latitudeLocalTrabalho;
        this.longitudeLocalTrabalho = longitudeLocalTrabalho;
        this.cargo = cargo;
        this.distanciaBatidaMetros = distanciaBatidaMetros;
    }

    public Integer getNsr() {
        return nsr;
    }

    public String getRegistro() {
        return registro;
    }

    public Date getDataHora() {
        return dataHora;
    }

    public Double getLatitudeBatida() {
        return latitudeBatida;
    }

    public Double getLongitudeBatida() {
        return longitudeBatida;
    }

    public String getIp() {
        return ip;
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

    public String getLocalTrabalho() {
        return localTrabalho;
    }

    public Double getLatitudeLocalTrabalho() {
        return latitudeLocalTrabalho;
    }

    public Double getLongitudeLocalTrabalho() {
        return longitudeLocalTrabalho;
    }

    public String getCargo() {
        return cargo;
    }

    public Double getDistanciaBatidaMetros() {
        return distanciaBatidaMetros;
    }

}
