/*
 * Defines a report row for time-clock punches from a single day that were recorded on more than
 * one REP, along with the filter setup for the report screen. The class-level annotations describe
 * the filter form and a query template. The QUERY constant holds the query whose SELECT NEW builds
 * instances of this class through the seven-argument constructor. Each $P{...} placeholder names a
 * filter id declared in the parameter list, the entity path it applies to and the bound parameter,
 * so the ids in the queries and the annotations must stay in step. Once built, an instance is read
 * only through its getters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The template reads Ponto with a LEFT JOIN to trabalhador, so the join itself drops no punch day.
 * It keeps a day only when at least one entrada/saida pair has both values non-empty and sharing
 * the same first two characters; for example, entrada1 '08:01' and saida1 '08:45' match on '08'.
 * Its SELECT NEW builds RelacaoBatidasDuplicadasVo rows, so its column list must follow that
 * type's constructor.
 */
@FilterConfigType(query = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasDuplicadasVo(tr.matricula, tr.contrato, tr.nome, pt.data, pt.entrada1, pt.saida1, pt.entrada2, pt.saida2, pt.entrada3, pt.saida3) "
        + "FROM Ponto pt "
        + "LEFT JOIN pt.trabalhador tr "
        + "WHERE pt.entidadeCodigo = :entidadeCodigo AND pt.referenciaCodigo = :referenciaCodigo "
        + "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
        + "AND $P{[matricula],[tr.matricula],[:matricula]} "
        + "AND $P{[contrato],[tr.contrato],[:contrato]} "
        + "AND $P{[nome],[tr.nome],[:nome]} "
        + "AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} "
        + "AND $P{[unidade],[tr.unidade],[:unidade]} "
        + "AND $P{[vinculo],[tr.vinculo],[:vinculo]} "
        + "AND $P{[jornada],[tr.jornada],[:jornada]} "
        + "AND $P{[divisao],[tr.divisao],[:divisao]} "
        + "AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]} "
        + "AND $P{[horasMes],[tr.horasMes],[:horasMes]} "
        + "AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} "
        + "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} "
        + "AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} "
        + "AND ( pt.entrada1 <> '' AND pt.saida1 <> '' AND substring(pt.entrada1, 1, 2) = substring(pt.saida1, 1, 2) "
        + "OR pt.entrada2 <> '' AND pt.saida2 <> '' AND substring(pt.entrada2, 1, 2) = substring(pt.saida2, 1, 2) "
        + "OR pt.entrada3 <> '' AND pt.saida3 <> '' AND substring(pt.entrada3, 1, 2) = substring(pt.saida3, 1, 2) ) "
        + "ORDER BY tr.matricula, pt.data")
@FilterConfigParameters({
    // Each id here must match a $P placeholder in the queries; order puts registro, matricula and
    // nome first, and the rest carry no order. Auto-complete entries run their own query, where
    // :param is the typed text and :entidadeCodigo limits choices to the current entity, and
    // Unidade is further limited to the current year. Jornada compares the code exactly when the
    // text has at most 3 characters, so "12" finds only code 12; longer text matches code plus
    // name anywhere, or a "#" prefix on apelido. tipoSalario is a menu of TrabalhadorTipoSalario
    // using codigo as value and descricao as label.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT, order = 3),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "unidade", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo \tand ((\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))\t\tor ((length(cast(:param as text)) > 3) and \t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) \t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))\t\t))"),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasSemanal", label = "Horas Semanal", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasMes", label = "Horas Mês", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = TrabalhadorTipoSalario.class, id = "tipoSalario", label = "Tipo Salário", inputType = FilterInputType.SELECT_ONE_MENU, enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo")
})
public class RelBatidasRepDiferentes {

    // Each row is one batida of a Ponto day, joined through its cabecalho to the REP serial
    // number, and the inner joins drop days without a worker or punches. The EXISTS subquery keeps
    // a batida only if the same Ponto (matched by codigo) has another batida whose cabecalho
    // carries a different REP number. So a day with punches from REPs A and B returns all of them,
    // while a day recorded only on A returns none. The scalar subquery fetches the RepConfig
    // descricao for that REP within the entity. Rows are sorted by matricula, then date.
    public static final String QUERY
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelBatidasRepDiferentes(tr.matricula, tr.contrato, tr.nome, ca.numeroFabricacaoREP, pt.data, bat.shora, (select rconf.descricao from RepConfig rconf where rconf.entidadeCodigo = :entidadeCodigo and rconf.numeroDoRep = ca.numeroFabricacaoREP)) "
            + "FROM Ponto pt "
            + "INNER JOIN pt.trabalhador tr "
            + "INNER JOIN pt.batidas bat "
            + "INNER JOIN bat.cabecalho ca "
            + "WHERE pt.entidadeCodigo = :entidadeCodigo AND pt.referenciaCodigo = :referenciaCodigo "
            + "AND EXISTS (select pt2 from Ponto pt2 inner join pt2.batidas bat2 inner join bat2.cabecalho ca2 where pt2.codigo = pt.codigo and ca.numeroFabricacaoREP <> ca2.numeroFabricacaoREP )  "
            + "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[tr.matricula],[:matricula]} "
            + "AND $P{[contrato],[tr.contrato],[:contrato]} "
            + "AND $P{[nome],[tr.nome],[:nome]} "
            + "AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[unidade],[tr.unidade],[:unidade]} "
            + "AND $P{[vinculo],[tr.vinculo],[:vinculo]} "
            + "AND $P{[jornada],[tr.jornada],[:jornada]} "
            + "AND $P{[divisao],[tr.divisao],[:divisao]} "
            + "AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]} "
            + "AND $P{[horasMes],[tr.horasMes],[:horasMes]} "
            + "AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} "
            + "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} "
            + "AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} "
            + "AND  1 = 1 "
            + "ORDER BY tr.matricula, pt.data";

    private Integer matricula;
    private Short contrato;
    private String nome;
    // Serial number of the REP, taken from the punch's cabecalho (numeroFabricacaoREP).
    private String numeroRep;
    private Date data;
    // Punch time, taken from the batida's shora.
    private String batida;
    // RepConfig description for numeroRep in the same entity; null when no configuration row
    // exists for that REP.
    private String nomeRep;

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

    public String getNumeroRep() {
        return numeroRep;
    }

    public Date getData() {
        return data;
    }

    public String getBatida() {
        return batida;
    }

    public String getNomeRep() {
        return nomeRep;
    }

    // Called by the constructor expression in QUERY, which passes arguments by position, so the
    // parameter order and types must match its select list; changing either breaks the query at
    // run time.
    public RelBatidasRepDiferentes(Integer matricula, Short contrato, String nome, String numeroRep, Date data, String batida, String nomeRep) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.numeroRep = numeroRep;
        this.data = data;
        this.batida = batida;
        this.nomeRep = nomeRep;
    }


    // Builds the text from the getters, so every field appears, printed as null when unset.
    @Override
    public String toString() {
        return "RelBatidasRepDiferentes(matricula=" + this.getMatricula() + ", contrato=" + this.getContrato() + ", nome=" + this.getNome() + ", numeroRep=" + this.getNumeroRep() + ", data=" + this.getData()  + ", batida=" + this.getBatida()  + ", nomeRep=" + this.getNomeRep() + ")";
    }

}
