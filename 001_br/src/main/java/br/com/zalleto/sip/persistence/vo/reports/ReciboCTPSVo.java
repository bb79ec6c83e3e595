/*
 * Carries one worker row for a CTPS receipt report, built directly by the JPQL query in SELECT
 * through a constructor expression. The annotations declare eight filter fields whose ids match
 * the $P{...} placeholders in that query. Every row also carries the two dates passed as query
 * parameters. The constructor stores each argument, and the getters return them unchanged.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

/**
 * Links this type to the query text below; the parameter ids declared next are the ones named in
 * its placeholders.
 */
@FilterConfigType(query = ReciboCTPSVo.SELECT)
@FilterConfigParameters({
	@FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro",
			inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 1),
	@FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula",
			inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 2),
	@FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato",
			inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 3),
	@FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome",
			inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
	@FilterConfigParameter(fieldClass = Integer.class, id = "departamentoDespesa", label = "Unidade Orçamentária",
			inputType = FilterInputType.NUMBER, order = 5),
	@FilterConfigParameter(fieldClass = String.class, id = "cargoAtual", label = "Cargo Atual",
			inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 6),
	@FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão",
			inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 7),
	@FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão",
			inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 8)
})
public class ReciboCTPSVo {

    // The 13 select items must match the 13 constructor parameters in order and compatible type,
    // or the constructor expression cannot be resolved. The LEFT JOIN keeps workers without a
    // unidade, whose departamentoDespesa is then null. :entidadeCodigo is always applied. Each
    // $P{[id], [path], [:param]} block ties a filter id to the entity path it compares; the
    // departamentoDespesa filter compares t.unidadeCodigo, not the selected u.departamentoDespesa.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ReciboCTPSVo("
            + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.tipoCargoAtual, u.departamentoDespesa, "
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.letraSexo, t.documentosPessoais.ctps.numero as ctps, "
            + "t.documentosPessoais.ctps.serie, CAST(:dataEntrega as date) as dtEntrega, "
            + "CAST(:dataDocumento as date) as dtDocumento) "
            + "FROM Trabalhador t LEFT JOIN t.unidade u "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND $P{[registro], [t.trabalhadorPK.registro], [:registro]} "
            + "AND $P{[matricula], [t.matricula], [:matricula]} "
            + "AND $P{[contrato], [t.contrato], [:contrato]} "
            + "AND $P{[nome], [t.nome], [:nome]} "
            + "AND $P{[departamentoDespesa], [t.unidadeCodigo], [:departamentoDespesa]} "
            + "AND $P{[cargoAtual], [t.cargoAtualCodigo], [:cargoAtual]} "
            + "AND $P{[divisaoCodigo], [t.divisaoCodigo], [:divisaoCodigo]} "
            + "AND $P{[subdivisaoCodigo], [t.subdivisaoCodigo], [:subdivisaoCodigo]}";

    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final String tipoCargoAtual;
    private final String departamentoDespesa;
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    private final Character letraSexo;
    // ctps and serie come from the worker's embedded documentosPessoais.ctps numero and serie.
    private final String ctps;
    private final String serie;
    // Neither date is read from the worker: both are the :dataEntrega and :dataDocumento query
    // parameters cast to date, so they are the same for every row of one run.
    private final Date dtEntrega;
    private final Date dtDocumento;

    // Parameter order is the contract with SELECT, so reordering or adding parameters here needs
    // the same change in the select list.
    public ReciboCTPSVo(String registro, Integer matricula, Short contrato, String nome, String tipoCargoAtual,
            String departamentoDespesa, String divisaoCodigo, String subdivisaoCodigo, Character letraSexo, String ctps,
            String serie, Date dtEntrega, Date dtDocumento) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.tipoCargoAtual = tipoCargoAtual;
        this.departamentoDespesa = departamentoDespesa;
        this.divisaoCodigo = divisaoCodigo;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.letraSexo = letraSexo;
        this.ctps = ctps;
        this.serie = serie;
        this.dtEntrega = dtEntrega;
        this.dtDocumento = dtDocumento;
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

    public String getTipoCargoAtual() {
        return tipoCargoAtual;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public Character getLetraSexo() {
        return letraSexo;
    }

    public String getCtps() {
        return ctps;
    }

    public String getSerie() {
        return serie;
    }

    // getDtEntrega and getDtDocumento return the Date objects the constructor received.
    public Date getDtEntrega() {
        return dtEntrega;
    }

    public Date getDtDocumento() {
        return dtDocumento;
    }

}
