/*
 * Describes a filterable listing of jornada schedulings (AgendamentoDeJornada) for one entity and
 * reference period, and the row object that listing produces. The class annotations declare the
 * filter inputs, several of them auto-complete lookups with their own JPQL. QUERY is the templated
 * statement those inputs plug into. Each row is built by a JPQL constructor expression that calls
 * the three-argument constructor, so the object carries only an id and two display strings.
 * Equality and hashing use the id alone.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Objects;

/**
 * rootEntityAlias names ag, the alias QUERY gives to AgendamentoDeJornada, so changing one means
 * changing the other.
 */
@FilterConfigType(
        query = AgendamentoDeJornadaVo.QUERY,
        rootEntityAlias = "ag",
        autoFilter = true)
@FilterConfigParameters({
        // Each parameter id reappears as the first name and the bind name of a $P block in QUERY,
        // so the two are renamed together. The auto-complete lookups are all limited to
        // :entidadeCodigo and match the typed text anywhere in code followed by name, ignoring
        // case except for Vinculo. Jornada differs: text of up to three characters must equal the
        // code as text, so 12 finds jornada 12 only. Longer text matches code plus name as a
        // substring or, when prefixed with #, the start of the apelido, so #NOTU finds apelido
        // NOTURNO.
        @FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class, inputType = FilterInputType.NUMBER, order = 1),
        @FilterConfigParameter(id = "matricula", label = "Matrícula", fieldClass = Integer.class, inputType = FilterInputType.NUMBER, order = 2),
        @FilterConfigParameter(id = "nome", label = "Nome", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 3),
        @FilterConfigParameter(id = "jornada", label = "Jornada", fieldClass = Jornada.class, query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo \tand ((\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))\t\tor ((length(cast(:param as text)) > 3) and \t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) \t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))\t\t))", inputType = FilterInputType.AUTO_COMPLETE),
        @FilterConfigParameter(id = "localTrabalho", label = "Local de Trabalho", fieldClass = LocalTrabalho.class, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo", inputType = FilterInputType.AUTO_COMPLETE),
        @FilterConfigParameter(id = "vinculo", label = "Vínculo", fieldClass = Vinculo.class, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo", inputType = FilterInputType.AUTO_COMPLETE),
        @FilterConfigParameter(id = "cargo", label = "Cargo", fieldClass = Cargo.class, query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome", inputType = FilterInputType.AUTO_COMPLETE),
        @FilterConfigParameter(id = "divisao", label = "Divisão", fieldClass = Divisao.class, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo", inputType = FilterInputType.AUTO_COMPLETE),
        @FilterConfigParameter(id = "subdivisao", label = "Subdivisão", fieldClass = Subdivisao.class, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo", inputType = FilterInputType.AUTO_COMPLETE),
        @FilterConfigParameter(id = "numeroCartao", label = "Núm. Cartão Ponto", fieldClass = String.class)
})
public class AgendamentoDeJornadaVo {

    // The $R block lists ag.id and a constructor expression, and each $P block pairs a filter id
    // with the trabalhador path it tests and its bind name. The entidade and referencia conditions
    // are fixed, so :entidadeCodigo and :referenciaCodigo must always be bound. Constructor
    // arguments must keep the order and types of the three-argument constructor, e.g. matricula
    // 10, contrato 1 and nome JOAO give 10-1 JOAO. Trabalhador and referencia are left joined, so
    // the joins alone drop no scheduling.
    public static final String QUERY = "" +
            "select $R{" +
            "   [ag.id]," +
            "   [" +
            "       new br.com.zalleto.sip.persistence.vo.cartaoponto.AgendamentoDeJornadaVo" +
            "       (" +
            "           ag.id, " +
            "           concat(tr.matricula, '-', tr.contrato, ' ', tr.nome), " +
            "           concat(re.mesCodigo, '/', re.ano) " +
            "       )" +
            "   ]" +
            "} " +
            "from AgendamentoDeJornada ag " +
            "left join ag.trabalhador tr " +
            "left join ag.referencia re " +
            "where ag.entidadeCodigo = :entidadeCodigo " +
            "and ag.referenciaCodigo = :referenciaCodigo " +
            "and $P{[registro],[tr.trabalhadorPK.registro],[:registro]} " +
            "and $P{[matricula],[tr.matricula],[:matricula]} " +
            "and $P{[nome],[tr.nome],[:nome]} " +
            "and $P{[numeroCartao],[tr.ponto.numeroCartao],[:numeroCartao]} " +
            "and $P{[cargo],[tr.cargoAtual],[:cargo]} " +
            "and $P{[jornada],[tr.jornada],[:jornada]} " +
            "and $P{[divisao],[tr.divisao],[:divisao]} " +
            "and $P{[subdivisao],[tr.subdivisao],[:subdivisao]} " +
            "and $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} " +
            "and $P{[vinculo],[tr.vinculo],[:vinculo]} " +
            "";

    // Read from ag.id and the only field used by equals and hashCode.
    private Integer id;
    // Display text built in QUERY from matricula, contrato and nome, not an entity reference.
    private String trabalhador;
    // Display text built in QUERY as mesCodigo/ano.
    private String referencia;

    public AgendamentoDeJornadaVo(Integer id, String trabalhador, String referencia) {
        this.id = id;
        this.trabalhador = trabalhador;
        this.referencia = referencia;
    }

    public Integer getId() {
        return id;
    }

    public String getTrabalhador() {
        return trabalhador;
    }

    public String getReferencia() {
        return referencia;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals one of this class,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        AgendamentoDeJornadaVo that = (AgendamentoDeJornadaVo) o;
        // Rows with the same id are equal whatever their display text, and two rows with a null id
        // are equal too.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "AgendamentoDeJornadaVo{" +
                "id=" + id +
                ", trabalhador='" + trabalhador + '\'' +
                ", referencia='" + referencia + '\'' +
                '}';
    }
}
