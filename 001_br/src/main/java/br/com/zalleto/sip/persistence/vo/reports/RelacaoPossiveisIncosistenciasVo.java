/*
 * Describes one row of a report listing workers whose Ponto records meet one of three checks, and
 * holds the JPQL that finds those rows. QUERY has a %d slot for the check's index and a %s slot
 * for its WHERE condition. When the class loads, the Tipo enum fills both slots from TIPO with
 * String.format. The resulting query builds rows by handing each result to the constructor through
 * its SELECT NEW clause. The annotations declare that query and the filter fields offered to the
 * user.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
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
 * The text here is the same as QUERY, with its %d and %s slots still open. entidadeCodigo and
 * referenciaCodigo sit outside any $P{...} block, so they need a value whichever filters are
 * chosen. Each block names a filter id, the worker path it applies to and its bind name. The
 * jornada lookup depends on the length of the search text: input of up to 3 characters must equal
 * the code exactly, so "12" finds only code 12. Longer input matches anywhere in code plus name,
 * or as a prefix of '#' plus apelido, so "#NOT" finds apelidos starting with NOT.
 */
@FilterConfigType(query = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoPossiveisIncosistenciasVo(%d, tr.matricula, tr.contrato, tr.nome, ca.cargoPK.codigo, ca.nome) FROM Ponto pt LEFT JOIN pt.trabalhador tr LEFT JOIN tr.cargoAtual ca WHERE pt.entidadeCodigo = :entidadeCodigo AND pt.referenciaCodigo = :referenciaCodigo AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[tr.matricula],[:matricula]} AND $P{[contrato],[tr.contrato],[:contrato]} AND $P{[nome],[tr.nome],[:nome]} AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} AND $P{[unidade],[tr.unidade],[:unidade]} AND $P{[vinculo],[tr.vinculo],[:vinculo]} AND $P{[jornada],[tr.jornada],[:jornada]} AND $P{[divisao],[tr.divisao],[:divisao]} AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]} AND $P{[horasMes],[tr.horasMes],[:horasMes]} AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} AND $P{[cargoAtual],[tr.cargoAtual],[:cargoAtual]} AND %s ORDER BY tr.nome")
@FilterConfigParameters(value = {
        @FilterConfigParameter(id = "registro", fieldClass = String.class, label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
        @FilterConfigParameter(id = "matricula", fieldClass = Integer.class, label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
        @FilterConfigParameter(id = "contrato", fieldClass = Short.class, label = "Contrato", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "nome", fieldClass = String.class, label = "Nome", inputType = FilterInputType.TEXT, order = 3),
        @FilterConfigParameter(id = "dataAdmissao", fieldClass = Date.class, label = "Dt. Admissão", inputType = FilterInputType.CALENDAR),
        @FilterConfigParameter(id = "unidade", fieldClass = Unidade.class, label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
        @FilterConfigParameter(id = "vinculo", fieldClass = Vinculo.class, label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(id = "jornada", fieldClass = Jornada.class, label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
        + "\tand ((\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
        + "\t\tor ((length(cast(:param as text)) > 3) and "
        + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
        + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
        + "\t\t))"),
        @FilterConfigParameter(id = "divisao", fieldClass = Divisao.class, label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(id = "subdivisao", fieldClass = Subdivisao.class, label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(id = "horasSemanal", fieldClass = BigDecimal.class, label = "Horas Semanal", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "horasMes", fieldClass = BigDecimal.class, label = "Horas Mês", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "tipoSalario", fieldClass = TrabalhadorTipoSalario.class, label = "Tipo Salário", enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao", inputType = FilterInputType.SELECT_ONE_MENU),
        @FilterConfigParameter(id = "cargoAtual", fieldClass = Cargo.class, label = "Cargo Atual", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
        @FilterConfigParameter(id = "localTrabalho", fieldClass = LocalTrabalho.class, label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
})
public class RelacaoPossiveisIncosistenciasVo {

    // Each entry is the %s condition for one check, and its index becomes the row's tipo. Entry 0
    // flags a gap above :quantidadeHoras between saida1 and entrada2, or between saida2 and
    // entrada3; dividing by 3600 turns seconds into hours, so a 9000-second gap gives 2.5. Entry 1
    // looks for the worker's record on the next day and multiplies by 24 to turn days into hours.
    // It flags cases where that day's first entrada comes less than 11 hours after this day's last
    // saida: out at 23:00 and in at 08:00 gives 9, which matches. Entry 2 flags a last saida after
    // '22:00' for a worker whose age, in days since dataNascimento divided by 365.25, is below 18.
    public static final String[] TIPO = {"((((CAST(pt.entrada2 AS time) - CAST(pt.saida1 AS time)) / 3600) > :quantidadeHoras) OR (((CAST(pt.entrada3 AS time) - CAST(pt.saida2 AS time)) / 3600) > :quantidadeHoras))",
        "EXISTS (SELECT 1 FROM Ponto pt2 WHERE pt2.trabalhador = pt.trabalhador AND pt2.referencia = pt.referencia AND pt2.data = (pt.data + 1) AND 24*(CAST(pt2.data||' '||COALESCE(pt2.entrada1, pt2.entrada2, pt2.entrada3) AS timestamp)-CAST(pt.data||' '||COALESCE(pt.saida3, pt.saida2, pt.saida1) AS timestamp)) < 11 )",
        "COALESCE(pt.saida3, pt.saida2, pt.saida1) > '22:00' AND (CAST(CURRENT_DATE AS date) - tr.dataNascimento)/365.25 < 18"};

    // The %d literal is the first SELECT NEW argument, so each row records which check produced
    // it. DISTINCT leaves one row per worker for a check, even when several days match. The LEFT
    // JOINs keep records whose worker has no cargoAtual, and those rows get null cargoCodigo and
    // cargoNome.
    public static final String QUERY = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoPossiveisIncosistenciasVo(%d, tr.matricula, tr.contrato, tr.nome, ca.cargoPK.codigo, ca.nome) FROM Ponto pt LEFT JOIN pt.trabalhador tr LEFT JOIN tr.cargoAtual ca WHERE pt.entidadeCodigo = :entidadeCodigo AND pt.referenciaCodigo = :referenciaCodigo AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[tr.matricula],[:matricula]} AND $P{[contrato],[tr.contrato],[:contrato]} AND $P{[nome],[tr.nome],[:nome]} AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} AND $P{[unidade],[tr.unidade],[:unidade]} AND $P{[vinculo],[tr.vinculo],[:vinculo]} AND $P{[jornada],[tr.jornada],[:jornada]} AND $P{[divisao],[tr.divisao],[:divisao]} AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]} AND $P{[horasMes],[tr.horasMes],[:horasMes]} AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} AND $P{[cargoAtual],[tr.cargoAtual],[:cargoAtual]} AND %s ORDER BY tr.nome";

    // Index into TIPO of the condition that matched, 0 to 2, taken from the %d literal.
    private Integer tipo;
    private Integer matricula;
    private Short contrato;
    private String nome;
    private String cargoCodigo;
    private String cargoNome;

    // JPQL constructor expressions pass arguments by position. This parameter list must therefore
    // stay in the same order and types as the SELECT NEW list in QUERY; changing one without the
    // other breaks the query.
    public RelacaoPossiveisIncosistenciasVo(Integer tipo, Integer matricula, Short contrato, String nome, String cargoCodigo, String cargoNome) {
        this.tipo = tipo;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
    }

    public Integer getTipo() {
        return tipo;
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

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    // Each constant holds QUERY filled with its index and the TIPO entry at that index, so TIPO_1
    // runs entry 0 and its rows carry tipo 0. addQuantidadeHoras is true only for TIPO_1, because
    // entry 0 is the only condition with a :quantidadeHoras parameter to bind.
    public enum Tipo {
        TIPO_1(String.format(RelacaoPossiveisIncosistenciasVo.QUERY, 0, RelacaoPossiveisIncosistenciasVo.TIPO[0]), true),
        TIPO_2(String.format(RelacaoPossiveisIncosistenciasVo.QUERY, 1, RelacaoPossiveisIncosistenciasVo.TIPO[1]), false),
        TIPO_3(String.format(RelacaoPossiveisIncosistenciasVo.QUERY, 2, RelacaoPossiveisIncosistenciasVo.TIPO[2]), false);

        private final String jpql;

        private final boolean addQuantidadeHoras;

        private Tipo(String jpql, boolean addQuantidadeHoras) {
            this.jpql = jpql;
            this.addQuantidadeHoras = addQuantidadeHoras;
        }

        /**
         * Returns the formatted text; only the $P{...} blocks and named parameters are left to
         * resolve.
         */
        public String getJpql() {
            return jpql;
        }

        public boolean isAddQuantidadeHoras() {
            return addQuantidadeHoras;
        }
    }

}
