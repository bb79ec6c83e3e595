/*
 * Defines the query and the result row for the report of timesheet days where an entry and its
 * matching exit start with the same two characters. Each row carries the worker's identifiers, the
 * day and all three entry/exit pairs, so the report can show which pair matched. The query text
 * appears twice, in @FilterConfigType and in QUERY. The filter ids declared in
 * @FilterConfigParameters match the first name of each $P{...} token.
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
 * Reads Ponto rows for one entity and one :referenciaCodigo, narrowed by the $P filter tokens,
 * which here point at tr paths directly rather than at joined aliases. The text is the same as
 * QUERY, so a change to one has to be copied to the other or the two will disagree. Results are
 * ordered by matricula, then date.
 */
@FilterConfigType(query = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasDuplicadasVo("
        + "tr.matricula, tr.contrato, tr.nome, pt.data, pt.entrada1, pt.saida1, pt.entrada2, pt.saida2, pt.entrada3, pt.saida3)"
        + " FROM Ponto pt"
        + " LEFT JOIN pt.trabalhador tr"
        + " WHERE pt.entidadeCodigo = :entidadeCodigo AND pt.referenciaCodigo = :referenciaCodigo"
        + " AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]}"
        + " AND $P{[matricula],[tr.matricula],[:matricula]}"
        + " AND $P{[contrato],[tr.contrato],[:contrato]}"
        + " AND $P{[nome],[tr.nome],[:nome]}"
        + " AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]}"
        + " AND $P{[unidade],[tr.unidade],[:unidade]}"
        + " AND $P{[vinculo],[tr.vinculo],[:vinculo]}"
        + " AND $P{[jornada],[tr.jornada],[:jornada]}"
        + " AND $P{[divisao],[tr.divisao],[:divisao]}"
        + " AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]}"
        + " AND $P{[horasMes],[tr.horasMes],[:horasMes]}"
        + " AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]}"
        + " AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]}"
        + " AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]}"
        + " AND ("
        + " pt.entrada1 <> '' AND pt.saida1 <> '' AND substring(pt.entrada1, 1, 2) = substring(pt.saida1, 1, 2)"
        + " OR pt.entrada2 <> '' AND pt.saida2 <> '' AND substring(pt.entrada2, 1, 2) = substring(pt.saida2, 1, 2)"
        + " OR pt.entrada3 <> '' AND pt.saida3 <> '' AND substring(pt.entrada3, 1, 2) = substring(pt.saida3, 1, 2)"
        + " )"
        + " ORDER BY tr.matricula, pt.data")
@FilterConfigParameters({
    // The order attribute is set only for registro, matricula and nome. In the jornada query, a
    // :param of at most 3 characters must equal the jornada code exactly, so '1' matches code 1
    // but not 10. Longer text is matched anywhere in code plus name, or as a prefix of '#'
    // followed by apelido, so '#NOITE' matches apelido 'NOITE' and 'NOITE2'.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT, order = 3),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "unidade", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
            + "\tand (("
            + "\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
            + "\t\tor ((length(cast(:param as text)) > 3) and "
            + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
            + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
            + "\t\t))"),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasSemanal", label = "Horas Semanal", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasMes", label = "Horas Mês", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = TrabalhadorTipoSalario.class, id = "tipoSalario", label = "Tipo Salário", enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao", inputType = FilterInputType.SELECT_ONE_MENU),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
})
public class RelacaoBatidasDuplicadasVo {

    // A day is kept when any one of three entry/exit pairs has both values non-empty and the same
    // first two characters. AND binds tighter than OR, so each OR line is a complete test on its
    // own. For example, entrada1 '0801' and saida1 '0815' share '08' and match, while '0801' with
    // '1215' does not. A null value makes its comparison unknown, so that pair never matches, and
    // substring positions start at 1.
    public static final String QUERY
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasDuplicadasVo("
            + "tr.matricula, tr.contrato, tr.nome, pt.data, pt.entrada1, pt.saida1, pt.entrada2, pt.saida2, pt.entrada3, pt.saida3)"
            + " FROM Ponto pt"
            + " LEFT JOIN pt.trabalhador tr"
            + " WHERE pt.entidadeCodigo = :entidadeCodigo AND pt.referenciaCodigo = :referenciaCodigo"
            + " AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[tr.matricula],[:matricula]}"
            + " AND $P{[contrato],[tr.contrato],[:contrato]}"
            + " AND $P{[nome],[tr.nome],[:nome]}"
            + " AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]}"
            + " AND $P{[unidade],[tr.unidade],[:unidade]}"
            + " AND $P{[vinculo],[tr.vinculo],[:vinculo]}"
            + " AND $P{[jornada],[tr.jornada],[:jornada]}"
            + " AND $P{[divisao],[tr.divisao],[:divisao]}"
            + " AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]}"
            + " AND $P{[horasMes],[tr.horasMes],[:horasMes]}"
            + " AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]}"
            + " AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]}"
            + " AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]}"
            + " AND ("
            + " pt.entrada1 <> '' AND pt.saida1 <> '' AND substring(pt.entrada1, 1, 2) = substring(pt.saida1, 1, 2)"
            + " OR pt.entrada2 <> '' AND pt.saida2 <> '' AND substring(pt.entrada2, 1, 2) = substring(pt.saida2, 1, 2)"
            + " OR pt.entrada3 <> '' AND pt.saida3 <> '' AND substring(pt.entrada3, 1, 2) = substring(pt.saida3, 1, 2)"
            + " )"
            + " ORDER BY tr.matricula, pt.data";

    private Integer matricula;

    private Short contrato;

    private String nome;

    private Date data;

    // The pair fields hold the raw text of Ponto's columns. The query requires only one pair to
    // qualify, so the other pairs can be empty or null.
    private String entrada1;

    private String saida1;

    private String entrada2;

    private String saida2;

    private String entrada3;

    private String saida3;

    // Target of SELECT NEW, so parameter order and types must follow the select list, with the
    // pairs in the order entrada1, saida1 through entrada3, saida3.
    public RelacaoBatidasDuplicadasVo(Integer matricula, Short contrato, String nome, Date data, String entrada1, String saida1, String entrada2, String saida2, String entrada3, String saida3) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.data = data;
        this.entrada1 = entrada1;
        this.saida1 = saida1;
        this.entrada2 = entrada2;
        this.saida2 = saida2;
        this.entrada3 = entrada3;
        this.saida3 = saida3;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getEntrada1() {
        return entrada1;
    }

    public String getSaida1() {
        return saida1;
    }

    public String getEntrada2() {
        return entrada2;
    }

    public String getSaida2() {
        return saida2;
    }

    public String getEntrada3() {
        return entrada3;
    }

    public String getSaida3() {
        return saida3;
    }

    public String getNome() {
        return nome;
    }

    public Date getData() {
        return data;
    }

}
