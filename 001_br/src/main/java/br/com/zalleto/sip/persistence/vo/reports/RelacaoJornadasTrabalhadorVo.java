/*
 * Defines the row type and queries for a report that lists workers by working schedule. The class
 * annotations declare the report's filter parameters and point at FROM_WHERE as the base query.
 * Each id in a @FilterConfigParameter matches the first bracket of a $P{[id],[path],[:param]}
 * placeholder in FROM_WHERE; that placeholder names the entity path being filtered and its named
 * bind parameter. GROUP_BY_JORNADA and GROUP_BY_TRABALHADOR prepend JPQL constructor expressions
 * to FROM_WHERE, which build instances through the 8-argument and 15-argument constructors.
 * Equality and hashing use only five of the fields.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.GrupoPonto;
import br.com.zalleto.sip.persistence.entity.GrupoPontoPK;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TipoPonto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sip.persistence.entity.VinculoRais;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Every autocomplete query restricts results to :entidadeCodigo. Most compare upper-cased text,
 * but the vinculo, grupoPonto and jornada queries are case-sensitive. The jornada query chooses
 * its match by input length: input of up to 3 characters must equal the schedule code exactly as
 * text, so "12" matches only code 12. Longer input matches as a substring of code plus name, or as
 * a prefix of '#' plus the alias, so "#NOT" finds an alias starting with "NOT". The unidade query
 * also keeps only rows whose year equals the current year.
 */
@FilterConfigType(query = RelacaoJornadasTrabalhadorVo.FROM_WHERE,
        displayField = 9)
@FilterConfigParameters({
            // The order attribute is set on nine parameters with values 1 to 9 (matricula 1, nome
            // 2, registro 3, localTrabalho 4, divisao 5, jornada 6, pis 7, vinculo 8, grupoPonto
            // 9); the rest leave it unset. The last two parameters are hidden and disabled, and
            // use the SEQUENCIA condition on primary-key classes.
            @FilterConfigParameter(id = "registro", fieldClass = String.class, label = "Registro", inputType = FilterInputType.NUMBER, order = 3),
            @FilterConfigParameter(id = "matricula", fieldClass = Integer.class, label = "Matrícula", inputType = FilterInputType.NUMBER, order = 1),
            @FilterConfigParameter(id = "contrato", fieldClass = Short.class, label = "Contrato", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "nome", fieldClass = String.class, label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 2),
            @FilterConfigParameter(id = "pis", fieldClass = String.class, label = "PIS", inputType = FilterInputType.TEXT, order = 7),
            @FilterConfigParameter(id = "jornada",
                    fieldClass = Jornada.class,
                    label = "Jornada",
                    inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo \tand ((\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))\t\tor ((length(cast(:param as text)) > 3) and \t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) \t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))\t\t))",
                    order = 6),
            @FilterConfigParameter(id = "cargoInicial",
                    fieldClass = Cargo.class,
                    label = "Cargo Inicial",
                    inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
            @FilterConfigParameter(id = "salarioInicial",
                    fieldClass = Salario.class,
                    label = "Ref. Sal. Inicial",
                    inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome"),
            @FilterConfigParameter(id = "cargoAtual",
                    fieldClass = Cargo.class,
                    label = "Cargo Atual",
                    inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
            @FilterConfigParameter(id = "salarioAtual",
                    fieldClass = Salario.class,
                    label = "Ref. Sal. Atual",
                    inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome"),
            @FilterConfigParameter(id = "vinculo",
                    fieldClass = Vinculo.class,
                    label = "Vínculo",
                    inputType = FilterInputType.AUTO_COMPLETE,
                    query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo",
                    order = 8),
            @FilterConfigParameter(id = "sexo",
                    fieldClass = Sexo.class,
                    label = "Sexo",
                    enumClass = Sexo.class,
                    enumLabel = "label",
                    inputType = FilterInputType.SELECT_ONE_MENU),
            @FilterConfigParameter(id = "situacao",
                    fieldClass = TrabalhadorSituacao.class,
                    label = "Situação",
                    enumClass = TrabalhadorSituacao.class,
                    enumId = "codigo",
                    enumLabel = "descricao",
                    inputType = FilterInputType.SELECT_ONE_MENU),
            @FilterConfigParameter(id = "tipoSalario",
                    fieldClass = TrabalhadorTipoSalario.class,
                    label = "Tipo Ref. Sal. Atual",
                    enumClass = TrabalhadorTipoSalario.class,
                    enumId = "codigo",
                    enumLabel = "descricao",
                    inputType = FilterInputType.SELECT_ONE_MENU),
            @FilterConfigParameter(id = "tipoCargoAtual",
                    fieldClass = TrabalhadorTipoCargo.class,
                    label = "Tipo Cargo Atual",
                    enumClass = TrabalhadorTipoCargo.class,
                    enumId = "codigo",
                    enumLabel = "descricao",
                    inputType = FilterInputType.SELECT_ONE_MENU),
            @FilterConfigParameter(id = "horasSemana", fieldClass = BigDecimal.class, label = "Horas Semana", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "horasMes", fieldClass = BigDecimal.class, label = "Horas Mês", inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "numeroCartao", fieldClass = String.class, label = "Núm. Cartão Ponto"),
            @FilterConfigParameter(id = "numeroChapeira", fieldClass = String.class, label = "Núm. Chapeira Ponto"),
            @FilterConfigParameter(id = "dataDemissao", fieldClass = Date.class, label = "Dt. Desligamento", inputType = FilterInputType.CALENDAR),
            @FilterConfigParameter(id = "divisao", fieldClass = Divisao.class, label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo", order = 5),
            @FilterConfigParameter(id = "subdivisao", fieldClass = Subdivisao.class, label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
            @FilterConfigParameter(id = "localTrabalho", fieldClass = LocalTrabalho.class, label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo", order = 4),
            @FilterConfigParameter(id = "tipoPonto", fieldClass = TipoPonto.class, label = "Tipo Ponto", enumClass = TipoPonto.class, enumId = "id", enumLabel = "label", inputType = FilterInputType.SELECT_ONE_MENU),
            @FilterConfigParameter(id = "dataTermino", fieldClass = Date.class, label = "Dt. Término Contrato", inputType = FilterInputType.CALENDAR),
            @FilterConfigParameter(id = "categoriaFuncional", fieldClass = CategoriaFuncional.class, label = "Cat. Funcional", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT c FROM CategoriaFuncional c where UPPER(c.nome) LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome"),
            @FilterConfigParameter(id = "unidade", fieldClass = Unidade.class, label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
            @FilterConfigParameter(id = "vinculoRais", fieldClass = VinculoRais.class, label = "Vínculo RAIS", enumClass = VinculoRais.class, enumId = "codigo", enumLabel = "descricao", inputType = FilterInputType.SELECT_ONE_MENU),
            @FilterConfigParameter(id = "numeroConcurso", fieldClass = String.class, label = "Número Concurso"),
            @FilterConfigParameter(id = "grupoPonto", fieldClass = GrupoPonto.class, label = "Grupo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT g FROM GrupoPonto g where g.grupoPontoPK.entidade = :entidadeCodigo AND concat(g.grupoPontoPK.codigo, g.nome) LIKE concat('%', :param, '%') ", order = 9),
            @FilterConfigParameter(id = "divisoesPerfil", fieldClass = DivisaoPK.class, label = "Divisões Perfil", condition = FilterCondition.SEQUENCIA, hide = true, disable = true),
            @FilterConfigParameter(id = "gruposPontoPerfil", fieldClass = GrupoPontoPK.class, label = "Grupo Ponto Perfil", condition = FilterCondition.SEQUENCIA, hide = true, disable = true)
        })
public class RelacaoJornadasTrabalhadorVo {
    
    // Left joins keep a worker in the result even when the cargo, salary, vínculo, division,
    // location, category or unit is absent. Only workers with a non-null schedule code in the
    // requested entity are included. The join to jornadasDias yields one row per day of the
    // worker's schedule. The string ends with a space so that the ORDER BY appended by the select
    // queries stays a separate token.
    public static final String FROM_WHERE = "FROM Trabalhador t LEFT JOIN t.jornada j LEFT JOIN j.jornadasDias jd LEFT JOIN t.cargoInicial ci "
            + "LEFT JOIN t.cargoAtual ca LEFT JOIN t.salarioInicial si LEFT JOIN t.salarioAtual sa LEFT JOIN t.vinculo v "
            + "LEFT JOIN t.divisao d LEFT JOIN t.subdivisao s LEFT JOIN t.localTrabalho l LEFT JOIN t.categoriaFuncional cf "
            + "LEFT JOIN t.unidade u "
            + "WHERE t.jornadaCodigo IS NOT NULL AND t.trabalhadorPK.entidade = :entidadeCodigo AND $P{[registro],"
            + "[t.trabalhadorPK.registro],"
            + "[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[jornada],[t.jornada],[:jornada]} AND $P{[cargoInicial],[t.cargoInicial],[:cargoInicial]} AND $P{[cargoAtual],"
            + "[t.cargoAtual],[:cargoAtual]} AND $P{[salarioAtual],[t.salarioAtual],[:salarioAtual]} AND $P{[salarioInicial],"
            + "[t.salarioInicial],[:salarioInicial]} "
            + "AND $P{[vinculo],[t.vinculo],[:vinculo]} AND $P{[sexo],[t.dadosPessoais.caracteristicasFisicas.sexo],[:sexo]} AND "
            + "$P{[situacao],[t.situacao],[:situacao]} "
            + "AND $P{[tipoCargoAtual],[t.tipoCargoAtual],[:tipoCargoAtual]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} "
            + "AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} "
            + "AND $P{[numeroChapeira],[t.ponto.numeroChapeira],[:numeroChapeira]} AND $P{[horasMes],[t.horasMes],[:horasMes]} AND "
            + "$P{[horasSemana],[t.horasSemanal],[:horasSemana]} AND $P{[divisao],[t.divisao],[:divisao]} AND "
            + "$P{[subdivisao],[t.subdivisao],[:subdivisao]} AND $P{[dataTermino],[t.dataTermino],[:dataTermino]} "
            + "AND $P{[localTrabalho],[t.localTrabalho],[:localTrabalho]} AND $P{[tipoPonto],[t.ponto.tipo],[:tipoPonto]} AND "
            + "$P{[categoriaFuncional],[t.categoriaFuncional],[:categoriaFuncional]} AND $P{[unidade],[t.unidade],[:unidade]} "
            + "AND $P{[vinculoRais],[t.vinculo.vinculoRais],[:vinculoRais]} AND $P{[numeroConcurso],"
            + "[t.concurso.numeroConcurso],[:numeroConcurso]} "
            + "AND $P{[grupoPonto],[t.grupoPonto],[:grupoPonto]} AND $P{[nome],[t.nome],[:nome]} AND $P{[pis],[t.documentosPessoais.pis],"
            + "[:pis]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} AND $P{[divisoesPerfil], "
            + "[t.divisao.divisaoPK], [:divisoesPerfil]} AND $P{[gruposPontoPerfil], [t.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ";

    // The select list has eight values in the same order and types as the 8-argument constructor.
    // It contains no jornadasDias columns, so DISTINCT collapses the repeated per-day rows into
    // one row per worker and schedule. Rows are sorted by schedule name, then worker name.
    public static final String GROUP_BY_JORNADA = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports."
            + "RelacaoJornadasTrabalhadorVo"
            + "(j.jornadaPK.codigo, j.nome, t.matricula, t.contrato, t.nome, ca.nome, l.nome, t.horasMes) " + FROM_WHERE + "ORDER BY j.nome, t.nome";
    // The select list has fifteen values matching the 15-argument constructor by position. There
    // is no DISTINCT, so each worker appears once per schedule day. Rows are sorted by matrícula,
    // then by day number.
    public static final String GROUP_BY_TRABALHADOR = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports."
            + "RelacaoJornadasTrabalhadorVo"
            + "(j.jornadaPK.codigo, j.nome, t.matricula, t.contrato, t.nome, ca.nome, l.nome, t.horasMes, jd.nome, jd.jornadaDiaPK.dia,"
            + " jd.entrada1, jd.saida1, jd.entrada2, jd.saida2, jd.horasNormais) " + FROM_WHERE + "ORDER BY t.matricula, jd.jornadaDiaPK.dia";

    // These fields are assigned only in the constructors; the class has no setters.
    private Short jornadaCodigo;
    private String jornadaNome;
    private Integer matricula;
    private Short contrato;
    private String trabalhadorNome;
    private String cargoAtualNome;
    private String localTrabalhoNome;
    // Holds the BigDecimal query value converted to double.
    private Double horasMes;
    // This field and the ones below it are filled only by the 15-argument constructor. They stay
    // null on rows built for the per-schedule listing.
    private String jornadaDiaNome;
    // Holds the day's display name looked up from the numeric day, not the number itself.
    private String jornadaDiaSemana;
    // The entry, exit and normal-hours fields keep the text exactly as the query returns it.
    private String entrada1;
    private String saida1;
    private String entrada2;
    private String saida2;
    private String horasNormais;

    // Leaves every field null.
    public RelacaoJornadasTrabalhadorVo() {
    }

    // Called by the GROUP_BY_TRABALHADOR constructor expression, so the parameter order and types
    // must stay aligned with that select list. Changing one without the other breaks the query.
    public RelacaoJornadasTrabalhadorVo(Short jornadaCodigo, String jornadaNome, Integer matricula, Short contrato, String trabalhadorNome, 
        String cargoAtualNome, String localTrabalhoNome, BigDecimal horasMes, String jornadaDiaNome, Integer jornadaDiaSemana, 
        String entrada1, String saida1, String entrada2, String saida2, String horasNormais) {
        this.jornadaCodigo = jornadaCodigo;
        this.jornadaNome = jornadaNome;
        this.matricula = matricula;
        this.contrato = contrato;
        this.trabalhadorNome = trabalhadorNome;
        this.cargoAtualNome = cargoAtualNome;
        this.localTrabalhoNome = localTrabalhoNome;
        // Calls doubleValue(), so the queried horasMes must be non-null. Precision beyond what a
        // double holds is dropped; for example, 220.00 becomes 220.0.
        this.horasMes = horasMes.doubleValue();
        // Converts the numeric day through JornadaDiaSemana.get and stores the resulting name. The
        // day number is not kept.
        this.jornadaDiaSemana = JornadaDiaSemana.get(jornadaDiaSemana).getNome();
        this.jornadaDiaNome = jornadaDiaNome;
        this.entrada1 = entrada1;
        this.saida1 = saida1;
        this.entrada2 = entrada2;
        this.saida2 = saida2;
        this.horasNormais = horasNormais;
    }
    
    // Called by the GROUP_BY_JORNADA constructor expression, whose eight values map here by
    // position. The day-level fields stay null.
    public RelacaoJornadasTrabalhadorVo(Short jornadaCodigo, String jornadaNome, Integer matricula, Short contrato, String trabalhadorNome, 
        String cargoAtualNome, String localTrabalhoNome, BigDecimal horasMes) {
        this.jornadaCodigo = jornadaCodigo;
        this.jornadaNome = jornadaNome;
        this.matricula = matricula;
        this.contrato = contrato;
        this.trabalhadorNome = trabalhadorNome;
        this.cargoAtualNome = cargoAtualNome;
        this.localTrabalhoNome = localTrabalhoNome;
        // Same conversion as in the longer constructor, with the same non-null requirement on
        // horasMes.
        this.horasMes = horasMes.doubleValue();
    }

    // Read-only accessors; the values are fixed once a constructor runs.
    public String getJornadaNome() {
        return jornadaNome;
    }

    public String getTrabalhadorNome() {
        return trabalhadorNome;
    }

    public String getCargoAtualNome() {
        return cargoAtualNome;
    }

    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    // Returns the double stored by the constructor, not the original BigDecimal.
    public Double getHorasMes() {
        return horasMes;
    }

    // Null for rows from the per-schedule query.
    public String getJornadaDiaNome() {
        return jornadaDiaNome;
    }

    public String getHorasNormais() {
        return horasNormais;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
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

    // Returns the day name produced in the constructor.
    public String getJornadaDiaSemana() {
        return jornadaDiaSemana;
    }

    public String getEntrada2() {
        return entrada2;
    }

    public String getSaida2() {
        return saida2;
    }

    // Prints only the eight summary fields; the day, time and normal-hours fields are left out.
    @Override
    public String toString() {
        return "RelacaoJornadasTrabalhadorVo [matricula=" + matricula + ", contrato=" + contrato + ", jornadaCodigo=" + jornadaCodigo 
        	+ ", jornadaNome=" + jornadaNome + ", trabalhadorNome=" + trabalhadorNome + ", cargoAtualNome=" + cargoAtualNome 
                + ", localTrabalhoNome=" + localTrabalhoNome + ", horasMes=" + horasMes + "]";
    }

    // Hashes the same five fields that equals compares, so equal objects always get equal hashes.
    // Worker name, schedule name, horasMes and all day-level fields are ignored. As a result, two
    // per-day rows for the same worker, contract, schedule, cargo and location hash alike.
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the field's hash, or 0 for null.
        // With all five fields null the result is 31^5 = 28629151. Larger values wrap around
        // silently in int arithmetic.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cargoAtualNome == null) ? 0 : cargoAtualNome.hashCode());
        result = prime * result + ((contrato == null) ? 0 : contrato.hashCode());
        result = prime * result + ((jornadaCodigo == null) ? 0 : jornadaCodigo.hashCode());
        result = prime * result + ((localTrabalhoNome == null) ? 0 : localTrabalhoNome.hashCode());
        result = prime * result + ((matricula == null) ? 0 : matricula.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut before the field checks.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses an exact class comparison instead of instanceof, so an instance of a subclass never
        // equals an instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        RelacaoJornadasTrabalhadorVo other = (RelacaoJornadasTrabalhadorVo) obj;
        // Each field is compared null-safely: two nulls count as equal, and one null against a
        // value does not. For example, the Monday and Tuesday rows of the same worker from
        // GROUP_BY_TRABALHADOR compare equal, because the day fields are not checked.
        if (cargoAtualNome == null) {
            if (other.cargoAtualNome != null) {
                return false;
            }
        } else if (!cargoAtualNome.equals(other.cargoAtualNome)) {
            return false;
        }
        if (contrato == null) {
            if (other.contrato != null) {
                return false;
            }
        } else if (!contrato.equals(other.contrato)) {
            return false;
        }
        if (jornadaCodigo == null) {
            if (other.jornadaCodigo != null) {
                return false;
            }
        } else if (!jornadaCodigo.equals(other.jornadaCodigo)) {
            return false;
        }
        if (localTrabalhoNome == null) {
            if (other.localTrabalhoNome != null) {
                return false;
            }
        } else if (!localTrabalhoNome.equals(other.localTrabalhoNome)) {
            return false;
        }
        if (matricula == null) {
            if (other.matricula != null) {
                return false;
            }
        } else if (!matricula.equals(other.matricula)) {
            return false;
        }
        // Reached only when all five compared fields match.
        return true;
    }

}
