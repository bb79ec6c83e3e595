/*
 * Describes a filter screen over monthly time-card rows (PontoMes) and carries each result row.
 * The class annotations declare the root alias, the row query and nine user parameters, six of
 * them autocomplete lookups limited to the current entidade. The $R and $P placeholders in QUERY
 * refer back to those parameter ids. Each result row is built through the seventeen-argument
 * constructor named in a JPQL constructor expression, and the class offers only getters.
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

@FilterConfigType(
        rootEntityAlias = "pm",
        displayField = 7,
        query = OperacaoColetivaFiltro.QUERY
)
@FilterConfigParameters({
    // The first three parameters are plain inputs. Their ids reappear in the $P blocks of QUERY,
    // so renaming an id here means making the same change there.
    @FilterConfigParameter(id = "registro", label = "Registro", order = 1, inputType = FilterInputType.NUMBER, fieldClass = String.class),
    @FilterConfigParameter(id = "matricula", label = "Matrícula", order = 2, inputType = FilterInputType.NUMBER, fieldClass = Integer.class),
    @FilterConfigParameter(id = "nome", label = "Nome", order = 3, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, fieldClass = String.class),
    @FilterConfigParameter(id = "jornada", label = "Jornada",
            inputType = FilterInputType.AUTO_COMPLETE,
            fieldClass = Jornada.class,
            query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo \tand ((\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))\t\tor ((length(cast(:param as text)) > 3) and \t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) \t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))\t\t))"
    ),
    @FilterConfigParameter(id = "localTrabalho", label = "Local de Trabalho",
            inputType = FilterInputType.AUTO_COMPLETE,
            fieldClass = LocalTrabalho.class,
            query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(id = "vinculo", label = "Vínculo",
            inputType = FilterInputType.AUTO_COMPLETE,
            fieldClass = Vinculo.class,
            query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(id = "cargo", label = "Cargo",
            inputType = FilterInputType.AUTO_COMPLETE,
            fieldClass = Cargo.class,
            query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"
    ),
    @FilterConfigParameter(id = "divisao", label = "Divisão",
            inputType = FilterInputType.AUTO_COMPLETE,
            fieldClass = Divisao.class,
            query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(id = "subdivisao", label = "Subdivisão",
            inputType = FilterInputType.AUTO_COMPLETE,
            fieldClass = Subdivisao.class,
            query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"
    )
})

public class OperacaoColetivaFiltro {

    // $R{...} holds two bracketed select forms: the bare registro and the constructor expression.
    // The constructor arguments are positional, so their order and types must track the
    // constructor below; otherwise values land in the wrong fields or the query is rejected. Every
    // join is a left join, so a PontoMes with no trabalhador, jornada, cargo and so on still comes
    // back, with nulls in those columns. The entidade and referência conditions are fixed, so both
    // binds must always be supplied. Each $P block pairs a parameter id with the path it filters
    // and its bind name.
    public static final String QUERY = ""
            + "select $R{"
            + "   [pm.pontoMesPK.registro],"
            + "   [new br.com.zalleto.sip.persistence.vo.cartaoponto.OperacaoColetivaFiltro("
            + "       pm.pontoMesPK.entidade, "
            + "       pm.pontoMesPK.registro, "
            + "       tr.matricula, "
            + "       tr.contrato, "
            + "       tr.nome, "
            + "       pm.jornadaCodigo, "
            + "       jo.nome, "
            + "       pm.cargoCodigo,"
            + "       ca.nome,"
            + "       pm.divisaoCodigo,"
            + "       di.nome,"
            + "       pm.subdivisaoCodigo,"
            + "       su.nome,"
            + "       pm.localTrabalhoCodigo,"
            + "       lo.nome,"
            + "       pm.vinculoCodigo,"
            + "       vi.nome"
            + "   )]"
            + "}"
            + "from PontoMes pm "
            + "left join pm.referencia re "
            + "left join pm.trabalhador tr "
            + "left join pm.jornada jo "
            + "left join pm.cargo ca "
            + "left join pm.divisao di "
            + "left join pm.subdivisao su "
            + "left join pm.localTrabalho lo "
            + "left join pm.vinculo vi "
            + "where pm.pontoMesPK.entidade = :entidadeCodigo "
            + "and pm.pontoMesPK.referencia = :referenciaCodigo "
            + "and $P{[registro],[pm.pontoMesPK.registro],[:registro]} "
            + "and $P{[matricula],[tr.matricula],[:matricula]} "
            + "and $P{[nome],[tr.nome],[:nome]} "
            + "and $P{[cargo],[pm.cargo],[:cargo]} "
            + "and $P{[jornada],[pm.jornada],[:jornada]} "
            + "and $P{[divisao],[pm.divisao],[:divisao]}"
            + "and $P{[subdivisao],[pm.subdivisao],[:subdivisao]} "
            + "and $P{[localTrabalho],[pm.localTrabalho],[:localTrabalho]} "
            + "and $P{[vinculo],[pm.vinculo],[:vinculo]} ";
    // Codes come from PontoMes columns and names from the joined entities. jornadaCodigo is a
    // Short while the other codes are Strings, because the constructor expression must receive the
    // selected columns' types.
    private String entidade;
    private String registro;
    private Integer matricula;
    private Short contrato;
    private String nome;
    private Short jornadaCodigo;
    private String jornadaNome;
    private String cargoCodigo;
    private String cargoNome;
    private String divisaoCodigo;
    private String divisaoNome;
    private String subdivisaoCodigo;
    private String subdivisaoNome;
    private String localTrabalhoCodigo;
    private String localTrabalhoNome;
    private String vinculoCodigo;
    private String vinculoNome;

    // Invoked by the constructor expression in QUERY, once per result row. Any argument from a
    // joined entity may be null because of the left joins.
    public OperacaoColetivaFiltro(
            String entidade,
            String registro,
            Integer matricula,
            Short contrato,
            String nome, Short jornadaCodigo,
            String jornadaNome,
            String cargoCodigo,
            String cargoNome,
            String divisaoCodigo,
            String divisaoNome,
            String subdivisaoCodigo,
            String subdivisaoNome,
            String localTrabalhoCodigo,
            String localTrabalhoNome,
            String vinculoCodigo,
            String vinculoNome
    ) {
        this.entidade = entidade;
        this.registro =  registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.jornadaCodigo = jornadaCodigo;
        this.jornadaNome = jornadaNome;
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
    }

    // There are no setters, so a row keeps the values the query gave it.
    public String getEntidade() {
        return entidade;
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

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public String getJornadaNome() {
        return jornadaNome;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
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

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }
    
}
