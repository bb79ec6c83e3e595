/*
 * Represents one active worker's time-card data as a search result and builds an audit text
 * comparing two snapshots of it. The class annotations declare the search fields, and QUERY_FILTER
 * is the query template whose NEW expression calls the constructor for each matching row. The
 * jornada and grupoPonto setters keep a cached code and name in step with the entity they receive.
 * toSiplog treats its argument as the old state and this instance as the new state, and sorts each
 * tracked field into a changed or kept section under a key header. Equality and hashing depend on
 * pk alone.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.GrupoPonto;
import br.com.zalleto.sip.persistence.entity.GrupoPontoPK;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TipoPonto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPonto;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Filter ids here must match the ids used in the $P blocks of QUERY_FILTER. The jornada lookup
 * branches on the length of the typed text. With three characters or fewer, such as "12", it
 * matches only the jornada whose code is 12. With more, such as "noturno", it matches any jornada
 * whose code followed by name contains the text, or whose apelido prefixed by '#' starts with it.
 * The other lookups also filter on :entidadeCodigo, so suggestions stay within the current entity.
 * divisoesPerfil and gruposPontoPerfil are hidden and disabled, and use SEQUENCIA against the
 * division and group primary keys.
 */
@FilterConfigType(
    query = TrabalhadorCartaoPontoVO.QUERY_FILTER,
    displayField = 9
)
@FilterConfigParameters(value = {
    @FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class, inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 3),
    @FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
            + "\tand ((\t"
            + "\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
            + "\t\tor ((length(cast(:param as text)) > 3) and "
            + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
            + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
            + "\t\t))",
            order = 8),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo",
            order = 6),
    @FilterConfigParameter(fieldClass = String.class, id = "pis", label = "PIS", inputType = FilterInputType.TEXT, order = 4),
    @FilterConfigParameter(fieldClass = String.class, id = "cpf", label = "CPF", inputType = FilterInputType.TEXT, order = 5),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo",
            order = 7),
    @FilterConfigParameter(fieldClass = GrupoPonto.class, id = "grupoPonto", label = "Grupo", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT g FROM GrupoPonto g where g.grupoPontoPK.entidade = :entidadeCodigo AND concat(g.grupoPontoPK.codigo, g.nome) LIKE concat('%', :param, '%') ",
            order = 9),
    @FilterConfigParameter(fieldClass = Character.class, id = "tipoPonto", label = "Tipo de Ponto", inputType = FilterInputType.SELECT_ONE_MENU, condition = FilterCondition.IGUAL, enumClass = TipoPonto.class, enumId = "id", enumLabel = "label"),
    @FilterConfigParameter(fieldClass = Cargo.class, id = "cargo", label = "Cargo", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroCartao", label = "Núm. Cartão Ponto"),
    @FilterConfigParameter(fieldClass = DivisaoPK.class, id = "divisoesPerfil", label = "Divisões Perfil", condition = FilterCondition.SEQUENCIA, hide = true, disable = true),
    @FilterConfigParameter(fieldClass = GrupoPontoPK.class, id = "gruposPontoPerfil", label = "Grupo Ponto Perfil", condition = FilterCondition.SEQUENCIA, hide = true, disable = true),
})
public class TrabalhadorCartaoPontoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    // The query returns only workers whose situacao is '1' and whose entity equals
    // :entidadeCodigo. The LEFT JOINs keep workers with no jornada or grupoPonto, and the
    // constructor then receives null for those. The argument order in the NEW expression must
    // match the constructor signature exactly, so a change to either needs the same change to the
    // other. Each $P block lists a filter id, the path it constrains and the bind name.
    public static final String QUERY_FILTER = "SELECT $R{"
            + "   [tr.trabalhadorPK.registro], "
            + "   [NEW br.com.zalleto.sip.persistence.vo.cartaoponto.TrabalhadorCartaoPontoVO"
            + "   (tr.trabalhadorPK, tr.matricula, tr.nome, tr.dataAdmissao, jo, gp, tr.ponto)]} "
            + "FROM Trabalhador tr "
            + "LEFT JOIN tr.jornada jo "
            + "LEFT JOIN tr.grupoPonto gp "
            + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo AND tr.situacao = '1' "
            + "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[tr.matricula],[:matricula]} "
            + "AND $P{[contrato],[tr.contrato],[:contrato]} "
            + "AND $P{[nome],[tr.nome],[:nome]} "
            + "AND $P{[pis],[tr.documentosPessoais.pis],[:pis]} "
            + "AND $P{[cpf],[tr.documentosPessoais.cpf],[:cpf]} "
            + "AND $P{[numeroCartao],[tr.ponto.numeroCartao],[:numeroCartao]} "
            + "AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[cargo],[tr.cargoAtual],[:cargo]} "
            + "AND $P{[jornada],[tr.jornada],[:jornada]} "
            + "AND $P{[divisao],[tr.divisao],[:divisao]}"
            + "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} "
            + "AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} "
            + "AND $P{[vinculo],[tr.vinculo],[:vinculo]} "
            + "AND $P{[grupoPonto],[tr.grupoPonto],[:grupoPonto]} "
            + "AND $P{[tipoPonto],[tr.ponto.tipo],[:tipoPonto]} "
            + "AND $P{[divisoesPerfil], [tr.divisao.divisaoPK], [:divisoesPerfil]} "
            + "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ";

    // The worker key, which equals and hashCode rely on entirely. createChaveLog reads its entity
    // and registro.
    private final TrabalhadorPK pk;
    private final Integer matricula;
    private final String nome;
    private final Date dataAdmissao;

    // The entity is kept together with its code and name copied out of it. toSiplog compares only
    // the copied code, never the entity.
    private Jornada jornada;
    // This code can be replaced through setJornadaCodigo without changing jornada or jornadaNome.
    private Short jornadaCodigo;
    private String jornadaNome;

    // Follows the same pattern as jornada: entity plus copied code and name, and toSiplog compares
    // the code.
    private GrupoPonto grupoPonto;
    private Short grupoPontoCodigo;
    private String grupoPontoNome;

    // toSiplog calls methods on the ponto of both instances without a null check, so it must be
    // non-null whenever an audit text is built.
    private final TrabalhadorPonto ponto;

    public TrabalhadorCartaoPontoVO(TrabalhadorPK pk, Integer matricula, String nome, Date dataAdmissao,
            Jornada jornada, GrupoPonto grupoPonto, TrabalhadorPonto ponto) {
        this.pk = pk;
        this.matricula = matricula;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        // The constructor goes through the setters rather than assigning the fields directly, so
        // the cached code and name are filled from the entity. With a null entity, they stay null.
        this.setJornada(jornada);
        this.setGrupoPonto(grupoPonto);
        this.ponto = ponto;
    }

    public TrabalhadorPK getPk() {
        return pk;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Jornada getJornada() {
        return jornada;
    }

    // A non-null entity overwrites both the code and the name with its own values, and null clears
    // them. Any code set earlier through setJornadaCodigo is lost either way.
    public void setJornada(Jornada jornada) {
        if (jornada != null) {
            this.jornadaCodigo = jornada.getJornadaPK().getCodigo();
            this.jornadaNome = jornada.getNome();
        } else {
            this.jornadaCodigo = null;
            this.jornadaNome = null;
        }
        this.jornada = jornada;
    }

    // This changes only the code that toSiplog compares; the entity and name stay as they were.
    // For example, after setJornada with code 3 and then setJornadaCodigo(7), getJornada still
    // returns the code-3 entity, while the audit text reports 7.
    public void setJornadaCodigo(Short jornadaCodigo) {
        this.jornadaCodigo = jornadaCodigo;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public String getJornadaNome() {
        return jornadaNome;
    }

    public GrupoPonto getGrupoPonto() {
        return grupoPonto;
    }

    // When the entity is non-null, the cached code and name are copied from it. Passing null clears both.
    public void setGrupoPonto(GrupoPonto grupoPonto) {
        if (grupoPonto != null) {
            this.grupoPontoCodigo = grupoPonto.getGrupoPontoPK().getCodigo();
            this.grupoPontoNome = grupoPonto.getNome();
        } else {
            this.grupoPontoCodigo = null;
            this.grupoPontoNome = null;
        }
        this.grupoPonto = grupoPonto;
    }

    // As with setJornadaCodigo, this leaves grupoPonto and grupoPontoNome untouched. A later
    // setGrupoPonto call overwrites the code again.
    public void setGrupoPontoCodigo(Short grupoPontoCodigo) {
        this.grupoPontoCodigo = grupoPontoCodigo;
    }

    public Short getGrupoPontoCodigo() {
        return grupoPontoCodigo;
    }

    public String getGrupoPontoNome() {
        return grupoPontoNome;
    }

    public TrabalhadorPonto getPonto() {
        return ponto;
    }

    // Two instances with the same pk are equal even when their ponto, jornada or group differ. Two
    // instances with a null pk are also equal.
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrabalhadorCartaoPontoVO that = (TrabalhadorCartaoPontoVO) o;
        return Objects.equals(pk, that.pk);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pk);
    }

    // This builds the key section that opens every audit text. For entity 1 and registro 100, it
    // produces "[Chave]", "EMPRESA=1", "REGISTRO=100" and a blank line. With a null pk, only the
    // header and the blank line remain.
    private String createChaveLog() {
        StringBuilder stringBuilder = new StringBuilder("[Chave]\n");
        if (pk != null) {
            stringBuilder.append("EMPRESA=").append(pk.getEntidade()).append("\n");
            stringBuilder.append("REGISTRO=").append(pk.getRegistro()).append("\n");
        }
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }

    // The argument supplies the Velho (old) values and this instance supplies the Novo (new)
    // values. A null argument makes the method return null instead of a text. When the argument is
    // non-null, each of the seven fields is written to exactly one of the two sections.
    public String toSiplog(TrabalhadorCartaoPontoVO trabalhadorCartaoPontoVO) {
        StringBuilder mantido = new StringBuilder();
        StringBuilder alterado = new StringBuilder();
        StringBuilder log = new StringBuilder(createChaveLog());
        if (trabalhadorCartaoPontoVO != null) {
            // The tipo values are compared by reference, not with equals. The log writes each
            // tipo's id, or null when no tipo is set.
            if (trabalhadorCartaoPontoVO.getPonto().getTipo() != this.ponto.getTipo()) {
                alterado.append(String.format("TIPOPONTO -> Velho=%s -> Novo=%s\n",
                        trabalhadorCartaoPontoVO.getPonto().getTipo() != null ? trabalhadorCartaoPontoVO.getPonto().getTipo().getId() : null,
                        this.ponto.getTipo() != null ? this.ponto.getTipo().getId() : null));
            } else {
                mantido.append(String.format("TIPOPONTO=%s\n", this.ponto.getTipo() != null ? this.ponto.getTipo().getId() : null));
            }
            if (!Objects.equals(trabalhadorCartaoPontoVO.getPonto().getPontoWebAutorizado(), this.ponto.getPontoWebAutorizado())) {
                // The Boolean is written as "S" for true, "N" for false, or null when unset. Two
                // null values count as unchanged.
                alterado.append(String.format("PONTO_WEB_AUTORIZADO -> Velho=%s -> Novo=%s\n",
                        trabalhadorCartaoPontoVO.getPonto().getPontoWebAutorizado() != null ? trabalhadorCartaoPontoVO.getPonto().getPontoWebAutorizado() ? "S" : "N" : null,
                        this.ponto.getPontoWebAutorizado() != null ? this.ponto.getPontoWebAutorizado() ? "S" : "N" : null));
            } else {
                mantido.append(String.format("PONTO_WEB_AUTORIZADO=%s\n", this.ponto.getPontoWebAutorizado() != null ? this.ponto.getPontoWebAutorizado() ? "S" : "N" : null));
            }

            // Only the cached codes are compared here, so a code replaced through setJornadaCodigo
            // is reported even if the jornada entity is the same.
            if (!Objects.equals(trabalhadorCartaoPontoVO.getJornadaCodigo(), this.jornadaCodigo)) {
                alterado.append(String.format("JORNADA -> Velho=%s -> Novo=%s\n",
                        trabalhadorCartaoPontoVO.getJornadaCodigo(),
                        this.jornadaCodigo));
            } else {
                mantido.append(String.format("JORNADA=%s\n", this.jornadaCodigo));
            }
            if (!Objects.equals(trabalhadorCartaoPontoVO.getGrupoPontoCodigo(), this.grupoPontoCodigo)) {
                alterado.append(String.format("GRUPO_PONTO -> Velho=%s -> Novo=%s\n",
                        trabalhadorCartaoPontoVO.getGrupoPontoCodigo(),
                        this.grupoPontoCodigo));
            } else {
                mantido.append(String.format("GRUPO_PONTO=%s\n", this.grupoPontoCodigo));
            }
            // The card number, chapeira number and overtime limit are compared with Objects.equals
            // and written with their default string form.
            if (!Objects.equals(trabalhadorCartaoPontoVO.getPonto().getNumeroCartao(), this.ponto.getNumeroCartao())) {
                alterado.append(String.format("PTONUMCARTAO -> Velho=%s -> Novo=%s\n",
                        trabalhadorCartaoPontoVO.getPonto().getNumeroCartao(),
                        this.ponto.getNumeroCartao()));
            } else {
                mantido.append(String.format("PTONUMCARTAO=%s\n", this.ponto.getNumeroCartao()));
            }
            if (!Objects.equals(trabalhadorCartaoPontoVO.getPonto().getNumeroChapeira(), this.ponto.getNumeroChapeira())) {
                alterado.append(String.format("PTONUMCHAPEIRA -> Velho=%s -> Novo=%s\n",
                        trabalhadorCartaoPontoVO.getPonto().getNumeroChapeira(),
                        this.ponto.getNumeroChapeira()));
            } else {
                mantido.append(String.format("PTONUMCHAPEIRA=%s\n", this.ponto.getNumeroChapeira()));
            }
            if (!Objects.equals(trabalhadorCartaoPontoVO.getPonto().getLimiteHoraExtra(), this.ponto.getLimiteHoraExtra())) {
                alterado.append(String.format("LIMITE_HORA_EXTRA -> Velho=%s -> Novo=%s\n",
                        trabalhadorCartaoPontoVO.getPonto().getLimiteHoraExtra(),
                        this.ponto.getLimiteHoraExtra()));
            } else {
                mantido.append(String.format("LIMITE_HORA_EXTRA=%s\n", this.ponto.getLimiteHoraExtra()));
            }
            // Dates are compared as Date values but written through SIPDateUtil.toString. The
            // formatter is called only on non-null dates, and a missing date is written as null.
            if (!Objects.equals(trabalhadorCartaoPontoVO.getPonto().getDataImplantacaoCartao(), this.ponto.getDataImplantacaoCartao())) {
                alterado.append(String.format("DT_IMPLATACAO_CARTAO -> Velho=%s -> Novo=%s\n",
                        trabalhadorCartaoPontoVO.getPonto().getDataImplantacaoCartao() != null
                        ? SIPDateUtil.toString(trabalhadorCartaoPontoVO.getPonto().getDataImplantacaoCartao())
                        : null,
                        this.ponto.getDataImplantacaoCartao() != null
                        ? SIPDateUtil.toString(this.ponto.getDataImplantacaoCartao())
                        : null));
            } else {
                mantido.append(String.format("DT_IMPLATACAO_CARTAO=%s\n",
                        this.ponto.getDataImplantacaoCartao() != null
                        ? SIPDateUtil.toString(this.ponto.getDataImplantacaoCartao())
                        : null));
            }
            // A section header is added only when its buffer has content. ALTERADO comes first and
            // is followed by a blank line, then MANTIDO. For example, if only the jornada code
            // went from 2 to 5, ALTERADO holds "JORNADA -> Velho=2 -> Novo=5" and MANTIDO lists
            // the other six fields.
            if (alterado.length() > 0) {
                log.append("[ALTERADO]\n");
                log.append(alterado);
                log.append("\n");
            }
            if (mantido.length() > 0) {
                log.append("[MANTIDO]\n");
                log.append(mantido);
            }
            return log.toString();
        }
        return null;
    }
}
