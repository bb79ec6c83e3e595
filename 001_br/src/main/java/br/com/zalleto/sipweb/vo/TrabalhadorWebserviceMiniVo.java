/*
 * Holds one worker record that JAXB serializes as a "trabalhador" XML element, with each property
 * written as an attribute. The nested query class fills it through JPQL "SELECT NEW" expressions.
 * Each of those queries passes the 35 columns of CAMPOS positionally to the 35-argument
 * constructor, which also derives a few values: the "matricula-contrato" key, the situation
 * description, the retired flag and the nature codes. Lombok adds setters, equals/hashCode, a
 * builder and a no-argument constructor; JAXB needs that no-argument constructor to create the
 * object.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@XmlRootElement(name = "trabalhador")
@XmlType(propOrder = {
    "registro",
    "matricula",
    "contrato",
    "nome",
    "cpf",
    "pis",
    "dataAdmissao",
    "dataDemissao",
    "vinculo",
    "cargoInicial",
    "cargoAtual",
    "divisao",
    "subdivisao",
    "unidade",
    "categoriaFuncional",
    "situacaoCalculo",
    "entidade",
    "vinculoNome",
    "localTrabalhoCodigo",
    "localTrabalhoNome",
    "dataNascimento",
    "aposentado",
    "pensionista",
    "efetivadoEstagioProbatorio",
    "naturezaCargoInicialCodigo",
    "naturezaCargoInicialNome",
    "naturezaCargoAtualCodigo",
    "naturezaCargoAtualNome",
    "jornadaCodigo",
    "jornadaNome",
    "usuarioAtivo"
})
public class TrabalhadorWebserviceMiniVo {

    // Most codes below are paired with a *Nome field that holds the matching description. The
    // constructors fill that description from a joined entity's name column, so it is null when
    // the outer join found no row.
    private String registro;
    private Integer matricula;
    private Short contrato;
    private String cpf;
    private String pis;
    private String nome;
    private Date dataAdmissao;
    private Date dataDemissao;
    private String vinculo;
    private String cargoInicial;
    private String cargoInicialNome;
    private String cargoAtual;
    private String cargoAtualNome;
    private String divisao;
    private String divisaoNome;
    private String subdivisao;
    private String subdivisaoNome;
    private String unidade;
    private String unidadeNome;
    private String situacaoCalculo;
    private String situacaoCalculoNome;
    private Integer categoriaFuncional;
    private String categoriaFuncionalNome;
    // Derived from matricula and contrato by the hand-written constructors and never read from the
    // database; CAMPOS has no column for it.
    private String matriculaContrato;
    private String entidade;
    private String vinculoNome;
    private String localTrabalhoCodigo;
    private String localTrabalhoNome;
    // No hand-written constructor assigns this field, so it stays null unless the Lombok all-args
    // constructor, the builder or the setter sets it.
    private Date dataNascimento;
    // These flags are primitive booleans, so they default to false when a constructor leaves them
    // unset, as the 16-argument constructor does.
    private boolean aposentado;
    private boolean pensionista;
    private boolean efetivadoEstagioProbatorio;
    private Integer naturezaCargoInicialCodigo;
    private Integer naturezaCargoAtualCodigo;
    private String naturezaCargoInicialNome;
    private String naturezaCargoAtualNome;
    private Short jornadaCodigo;
    private String jornadaNome;
    private boolean usuarioAtivo;

    // Fills only the codes and leaves every *Nome field, the nature and jornada fields and the
    // flags at their defaults. The parameter cargo goes to cargoAtual and cargoInicial comes later
    // in the list, so a caller swapping them gets them reversed with no error. The parameter order
    // is what a positional SELECT NEW with 16 columns must follow.
    public TrabalhadorWebserviceMiniVo(String resgitro, Integer matricula, Short contrato, String cpf, String pis, String nome, Date dataAdmissao, Date dataDemissao, String vinculo, String cargo,
            String divisao, String subdivisao, String unidade, String situacaoCalculo, String cargoInicial, Integer categoriaFuncional) {
        this.registro = resgitro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;
        this.pis = pis;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.vinculo = vinculo;
        this.cargoAtual = cargo;
        this.divisao = divisao;
        this.subdivisao = subdivisao;
        this.unidade = unidade;
        this.situacaoCalculo = situacaoCalculo;
        this.cargoInicial = cargoInicial;
        this.categoriaFuncional = categoriaFuncional;
        // The key is built only when both parts are present. For example, matricula 123 and
        // contrato 2 give "123-2"; if either is null the result is the empty string rather than
        // null, so the attribute is still written.
        this.matriculaContrato = (matricula == null || contrato == null) ? "" : String.valueOf(matricula) + "-" + String.valueOf(contrato);
    }

    // Takes the first 30 CAMPOS columns in the same order, which makes it the match for a
    // projection without the nature, jornada and active-user columns.
    public TrabalhadorWebserviceMiniVo(String resgitro, Integer matricula, Short contrato, String cpf, String pis, String nome, Date dataAdmissao, Date dataDemissao, String vinculo, String cargo, String cargoNome,
            String divisao, String divisaoNome, String subdivisao, String subdivisaoNome, String unidade, String unidadeNome, String situacaoCalculo, String cargoInicial, String cargoInicialNome,
            Integer categoriaFuncional, String categoriaFuncionalNome, String entidade, String vinculoNome, String localTrabalhoCodigo, String localTrabalhoNome, Boolean aposentado, Boolean pensionista,
            String causaCodigoInativo, Boolean efetivadoEstagioProbatorio) {
        this.registro = resgitro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;
        this.pis = pis;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.vinculo = vinculo;
        this.cargoAtual = cargo;
        this.cargoAtualNome = cargoNome;
        this.divisao = divisao;
        this.divisaoNome = divisaoNome;
        this.subdivisao = subdivisao;
        this.subdivisaoNome = subdivisaoNome;
        this.unidade = unidade;
        this.unidadeNome = unidadeNome;
        this.situacaoCalculo = situacaoCalculo;
        // The description is resolved once, here, through TrabalhadorSituacao.get. Later changes
        // to situacaoCalculo through the setter do not update situacaoCalculoNome.
        this.situacaoCalculoNome = TrabalhadorSituacao.get(situacaoCalculo).getDescricao();
        this.cargoInicial = cargoInicial;
        this.cargoInicialNome = cargoInicialNome;
        this.categoriaFuncional = categoriaFuncional;
        this.categoriaFuncionalNome = categoriaFuncionalNome;
        this.matriculaContrato = (matricula == null || contrato == null) ? "" : String.valueOf(matricula) + "-" + String.valueOf(contrato);
        this.entidade = entidade;
        this.vinculoNome = vinculoNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        // A worker counts as retired if the aposentado column is true or if any non-empty causa
        // code came from the aposentadoInativo join. For example, aposentado false with a null
        // causa gives false, because StringUtils.isEmpty(null) is true, while aposentado false
        // with a non-blank causa gives true. The Boolean is unboxed here, so a null aposentado
        // throws NullPointerException.
        this.aposentado = aposentado || !StringUtils.isEmpty(causaCodigoInativo);
        // pensionista and efetivadoEstagioProbatorio are also unboxed into primitive fields, so a
        // null in either column fails construction.
        this.pensionista = pensionista;
        this.efetivadoEstagioProbatorio = efetivadoEstagioProbatorio;
    }

    // This is the constructor that every query in TrabalhadorWebserviceMiniVoSql calls. Its 35
    // parameters line up one-to-one with CAMPOS: position 29 is ai.causaCodigo, positions 31 and
    // 32 are the cargo natures and must arrive as CargoNatureza, and 35 is the active-user CASE.
    // Adding, removing or reordering a column in CAMPOS requires the same change here, or the
    // query fails.
    public TrabalhadorWebserviceMiniVo(String resgitro, Integer matricula, Short contrato, String cpf, String pis, String nome, Date dataAdmissao, Date dataDemissao, String vinculo, String cargo, String cargoNome,
            String divisao, String divisaoNome, String subdivisao, String subdivisaoNome, String unidade, String unidadeNome, String situacaoCalculo, String cargoInicial, String cargoInicialNome,
            Integer categoriaFuncional, String categoriaFuncionalNome, String entidade, String vinculoNome, String localTrabalhoCodigo, String localTrabalhoNome, Boolean aposentado, Boolean pensionista,
            String causaCodigoInativo, Boolean efetivadoEstagioProbatorio, CargoNatureza naturezaCargoInicial, CargoNatureza naturezaCargoAtual, Short jornadaCodigo, String jornadaNome, boolean usuarioAtivo) {
        this.registro = resgitro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;
        this.pis = pis;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.vinculo = vinculo;
        this.cargoAtual = cargo;
        this.cargoAtualNome = cargoNome;
        this.divisao = divisao;
        this.divisaoNome = divisaoNome;
        this.subdivisao = subdivisao;
        this.subdivisaoNome = subdivisaoNome;
        this.unidade = unidade;
        this.unidadeNome = unidadeNome;
        this.situacaoCalculo = situacaoCalculo;
        this.situacaoCalculoNome = TrabalhadorSituacao.get(situacaoCalculo).getDescricao();
        this.cargoInicial = cargoInicial;
        this.cargoInicialNome = cargoInicialNome;
        this.categoriaFuncional = categoriaFuncional;
        this.categoriaFuncionalNome = categoriaFuncionalNome;
        this.matriculaContrato = (matricula == null || contrato == null) ? "" : String.valueOf(matricula) + "-" + String.valueOf(contrato);
        this.entidade = entidade;
        this.vinculoNome = vinculoNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        // Same retirement rule as the 30-argument constructor; a true aposentado short-circuits,
        // and the causa code is then not inspected.
        this.aposentado = aposentado || !StringUtils.isEmpty(causaCodigoInativo);
        this.pensionista = pensionista;
        this.efetivadoEstagioProbatorio = efetivadoEstagioProbatorio;

        // A null nature, for example when the LEFT JOIN to cargoInicial found no cargo, leaves
        // both the code and name null instead of failing.
        if (naturezaCargoInicial != null) {
            // The nature code arrives as a String and is exposed as an Integer. Integer.parseInt
            // throws NumberFormatException for a non-numeric or null code, which would abort the
            // whole query result.
            this.naturezaCargoInicialCodigo = Integer.parseInt(naturezaCargoInicial.getCodigo());
            this.naturezaCargoInicialNome = naturezaCargoInicial.getDescricao();
        }

        if (naturezaCargoAtual != null) {
            this.naturezaCargoAtualCodigo = Integer.parseInt(naturezaCargoAtual.getCodigo());
            this.naturezaCargoAtualNome = naturezaCargoAtual.getDescricao();
        }

        this.jornadaCodigo = jornadaCodigo;
        this.jornadaNome = jornadaNome;

        // Comes from the CASE EXISTS expression at the end of CAMPOS. It is true only when at
        // least one Usuario with ativo = true references this worker.
        this.usuarioAtivo = usuarioAtivo;
    }

    // The explicit getters replace the ones Lombok would generate so that each can carry
    // @XmlAttribute. A property whose getter has no annotation here, such as the
    // matricula-contrato key, still gets one below.
    @XmlAttribute
    public String getRegistro() {
        return registro;
    }

    @XmlAttribute
    public Integer getMatricula() {
        return matricula;
    }

    @XmlAttribute
    public Short getContrato() {
        return contrato;
    }

    @XmlAttribute
    public String getCpf() {
        return cpf;
    }

    @XmlAttribute
    public String getNome() {
        return nome;
    }

    // The admission and dismissal dates are formatted by DateJaxbAdapter when written as
    // attributes.
    @XmlAttribute
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    @XmlAttribute
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataDemissao() {
        return dataDemissao;
    }

    @XmlAttribute
    public String getVinculo() {
        return vinculo;
    }

    @XmlAttribute
    public String getDivisao() {
        return divisao;
    }

    @XmlAttribute
    public String getSubdivisao() {
        return subdivisao;
    }

    @XmlAttribute
    public String getUnidade() {
        return unidade;
    }

    @XmlAttribute
    public String getCargoInicial() {
        return cargoInicial;
    }

    @XmlAttribute
    public String getCargoAtual() {
        return cargoAtual;
    }

    @XmlAttribute
    public String getPis() {
        return pis;
    }

    @XmlAttribute
    public String getSituacaoCalculo() {
        return situacaoCalculo;
    }

    @XmlAttribute
    public Integer getCategoriaFuncional() {
        return categoriaFuncional;
    }

    @XmlAttribute
    public String getCargoInicialNome() {
        return cargoInicialNome;
    }

    @XmlAttribute
    public String getCargoAtualNome() {
        return cargoAtualNome;
    }

    @XmlAttribute
    public String getDivisaoNome() {
        return divisaoNome;
    }

    @XmlAttribute
    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    @XmlAttribute
    public String getUnidadeNome() {
        return unidadeNome;
    }

    @XmlAttribute
    public String getSituacaoCalculoNome() {
        return situacaoCalculoNome;
    }

    @XmlAttribute
    public String getCategoriaFuncionalNome() {
        return categoriaFuncionalNome;
    }

    // Returns the derived "matricula-contrato" key, or the empty string when either part was null
    // at construction.
    @XmlAttribute
    public String getMatriculaContrato() {
        return matriculaContrato;
    }

    @XmlAttribute
    public String getEntidade() {
        return entidade;
    }

    @XmlAttribute
    public String getVinculoNome() {
        return vinculoNome;
    }

    @XmlAttribute
    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    @XmlAttribute
    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    // This getter has no @XmlJavaTypeAdapter, so JAXB writes the date with its default Date
    // handling rather than through DateJaxbAdapter.
    @XmlAttribute
    public Date getDataNascimento() {
        return dataNascimento;
    }

    @XmlAttribute
    public boolean isEfetivadoEstagioProbatorio() {
        return efetivadoEstagioProbatorio;
    }

    @XmlAttribute
    public boolean isAposentado() {
        return aposentado;
    }

    @XmlAttribute
    public boolean isPensionista() {
        return pensionista;
    }

    @XmlAttribute
    public Integer getNaturezaCargoInicialCodigo() {
        return naturezaCargoInicialCodigo;
    }

    @XmlAttribute
    public Integer getNaturezaCargoAtualCodigo() {
        return naturezaCargoAtualCodigo;
    }

    @XmlAttribute
    public String getNaturezaCargoInicialNome() {
        return naturezaCargoInicialNome;
    }

    @XmlAttribute
    public String getNaturezaCargoAtualNome() {
        return naturezaCargoAtualNome;
    }

    @XmlAttribute
    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    @XmlAttribute
    public String getJornadaNome() {
        return jornadaNome;
    }

    // Reflects the active-user check evaluated by the query at load time; the value does not
    // update afterward.
    @XmlAttribute
    public boolean isUsuarioAtivo() {
        return usuarioAtivo;
    }

    // Holds the JPQL text for the queries that build this value object. Every query combines the
    // same CAMPOS projection and JOINS with its own WHERE and ORDER BY, so all of them produce
    // fully populated instances through the 35-argument constructor.
    public static class TrabalhadorWebserviceMiniVoSql {

        /**
         * The column order is the constructor's parameter order. Each alias (ca, d, sd, u, ci, cf,
         * v, lc, ai, j) must be declared in JOINS, and the trailing CASE is evaluated per row as a
         * correlated subquery against Usuario.
         */
        public final static String CAMPOS = "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.documentosPessoais.pis, t.nome, t.dataAdmissao, t.dataDemissao, t.vinculoCodigo, "
                + "t.cargoAtualCodigo, ca.nome, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, sd.nome, t.unidade.departamentoDespesa, u.nome, t.situacao, t.cargoInicialCodigo, ci.nome, "
                + "t.categoriaFuncionalCodigo, cf.nome, t.trabalhadorPK.entidade, v.nome, lc.localTrabalhoPK.codigo, lc.nome, t.aposentado, t.pensionista, ai.causaCodigo, t.efetivadoEstagioProbatorio, "
                + "ci.natureza, ca.natureza, j.jornadaPK.codigo, j.nome, CASE WHEN EXISTS(SELECT 'S' FROM Usuario us WHERE us.ativo = true AND us.trabalhador = t) THEN true ELSE false END";

        /**
         * Outer joins keep a worker in the results when a related entity is absent; the selected
         * columns from that alias then come back null. Each fragment ends with a space, because
         * the next string is concatenated directly after it.
         */
        public final static String JOINS = "LEFT JOIN t.cargoInicial ci "
                + "LEFT JOIN t.cargoAtual ca "
                + "LEFT JOIN t.divisao d "
                + "LEFT JOIN t.subdivisao sd "
                + "LEFT JOIN t.unidade u "
                + "LEFT JOIN t.categoriaFuncional cf "
                + "LEFT JOIN t.localTrabalho lc "
                + "LEFT JOIN t.vinculo v "
                + "LEFT JOIN t.aposentadoInativo ai "
                + "LEFT JOIN t.jornada j ";

        /**
         * Returns every record with the given PIS across all entidades, sorted by entidade, so one
         * person can yield several rows.
         */
        public final static String GET_BY_PIS
                = " SELECT new " + TrabalhadorWebserviceMiniVo.class.getName() + " ( " + CAMPOS + " ) "
                + " FROM Trabalhador t " + JOINS
                + " WHERE t.documentosPessoais.pis = :pis "
                + " ORDER BY t.trabalhadorPK.entidade ";

        /**
         * Selects the records of one entidade whose dismissal date falls in the inclusive BETWEEN
         * range. Records with a null dataDemissao never match.
         */
        public final static String FIND_BY_ENTIDADE_NO_PERIODO_DE_DEMISSAO_VO
                = "SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.dataDemissao BETWEEN :dataInicial AND :dataFinal";

        /**
         * Uses getCanonicalName where the other queries use getName. For this top-level class both
         * return the same fully qualified name, so the constructor expression resolves
         * identically.
         */
        public final static String GET_BY_PIS_NO_PERIODO_DE_DEMISSAO_VO
                = "SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getCanonicalName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.documentosPessoais.pis = :pis "
                + "AND t.dataDemissao BETWEEN :dataInicial AND :dataFinal";

        /**
         * A record qualifies when it has situacao '1' and was admitted on or before dataFinal, or
         * when its dismissal falls between dataInicial and dataFinal. For example, a situacao '1'
         * record admitted after dataFinal is excluded, while one dismissed inside the window is
         * included whatever its situacao.
         */
        public final static String GET_ATIVOS_BY_PIS_NO_PERIODO
                = " SELECT new " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.documentosPessoais.pis = :pis "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "order by t.trabalhadorPK.registro";

        /**
         * Applies only the situacao '1' filter, with no date window, and sorts by registro.
         */
        public final static String GET_ATIVOS_BY_PIS
                = "SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.documentosPessoais.pis = :pis "
                + "AND t.situacao = '1' "
                + "order by t.trabalhadorPK.registro";

        /**
         * A null pontoWebAutorizado parameter disables the ponto filter. Otherwise the worker's
         * value must equal the parameter, with a missing value treated as 'N' through COALESCE, so
         * passing 'N' also returns workers that have no value set.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE
                = " SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.situacao = '1' "
                + "AND ((:pontoWebAutorizado IS NULL) OR ((:pontoWebAutorizado IS NOT NULL) AND (COALESCE(t.ponto.pontoWebAutorizado, 'N') = :pontoWebAutorizado))) "
                + "order by t.trabalhadorPK.registro";

        /**
         * Restricts the situacao '1' records of one entidade to those with
         * efetivadoEstagioProbatorio true; the _N variant below is the same query with false.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE_EFETIVADOS_ESTAGIO_PROBATORIO_S
                = " SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = true "
                + "AND t.situacao = '1' "
                + "order by t.trabalhadorPK.registro";

        /**
         * Adds an exact matricula and contrato match to the probationary filter, so it narrows the
         * result to that one contract. Sorting by matricula only orders rows that share the bound
         * value.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE_EFETIVADOS_ESTAGIO_PROBATORIO_S_MATRICULA_CONTRATO
                = " SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = true "
                + "AND t.situacao = '1' "
                + "AND t.matricula = :matricula "
                + "AND t.contrato = :contrato "
                + "order by t.matricula";

        /**
         * Mirror of the _S query with efetivadoEstagioProbatorio false.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE_EFETIVADOS_ESTAGIO_PROBATORIO_N
                = " SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = false "
                + "AND t.situacao = '1' "
                + "order by t.trabalhadorPK.registro";

        /**
         * Mirror of the _S matricula/contrato query with efetivadoEstagioProbatorio false.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE_EFETIVADOS_ESTAGIO_PROBATORIO_N_MATRICULA_CONTRATO
                = " SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = false "
                + "AND t.situacao = '1' "
                + "AND t.matricula = :matricula "
                + "AND t.contrato = :contrato "
                + "order by t.matricula";

        /**
         * Combines the admission/dismissal window rule used for a single PIS with the optional
         * ponto filter, scoped to one entidade.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO
                = "SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "AND ((:pontoWebAutorizado IS NULL) OR ((:pontoWebAutorizado IS NOT NULL) AND (COALESCE(t.ponto.pontoWebAutorizado, 'N') = :pontoWebAutorizado))) "
                + "order by t.trabalhadorPK.registro";

        /**
         * Uses the same window rule as the entidade period query but has no ponto filter, so it
         * does not take a pontoWebAutorizado parameter.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO_EFETIVADOS_ESTAGIO_PROBATORIO_S
                = "SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = true "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "order by t.trabalhadorPK.registro";

        /**
         * Combines the window rule with a single matricula and contrato; all five named parameters
         * must be bound.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO_EFETIVADOS_ESTAGIO_PROBATORIO_S_MATRICULA_CONTRATO
                = "SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = true "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "AND t.matricula = :matricula "
                + "AND t.contrato = :contrato "
                + "order by t.matricula";

        /**
         * Mirror of the _S period query with efetivadoEstagioProbatorio false.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO_EFETIVADOS_ESTAGIO_PROBATORIO_N
                = "SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = false "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "order by t.trabalhadorPK.registro";

        /**
         * Mirror of the _S period query for one matricula and contrato, with
         * efetivadoEstagioProbatorio false.
         */
        public final static String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO_EFETIVADOS_ESTAGIO_PROBATORIO_N_MATRICULA_CONTRATO
                = "SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getName() + "(" + CAMPOS + ") "
                + "FROM Trabalhador t " + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = false "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "AND t.matricula = :matricula "
                + "AND t.contrato = :contrato "
                + "order by t.matricula";
    }
}
