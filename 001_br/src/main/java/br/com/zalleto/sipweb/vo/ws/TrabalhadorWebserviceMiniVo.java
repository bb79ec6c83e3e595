/*
 * Carries a condensed view of one worker record out of the persistence layer and into XML web
 * service replies, and holds the query texts that fill it. The nested
 * TrabalhadorWebserviceMiniVoSql class joins each worker to its job, division, subdivision, unit,
 * functional category, bond, workplace, retirement, working-hours, salary and entity rows. It
 * selects the expressions listed in CAMPOS, which a JPQL constructor expression hands, by
 * position, to the 39-argument constructor. That constructor derives matriculaContrato,
 * situacaoCalculoNome, aposentado, the natureza codes and the salary value, after which JAXB reads
 * the annotated getters and writes each value as an attribute of a trabalhador element. Any change
 * to that constructor's parameter list needs the same change in CAMPOS, and CAMPOS_NATIVOS keeps
 * the same column order.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates the remaining setters, equals, hashCode, toString, a builder and both a
 * no-argument and an all-field constructor; JAXB needs the no-argument one to instantiate the
 * class when unmarshalling. The hand-written getters and setters take the place of Lombok's for
 * the same names, so the JAXB annotations placed on them stay in effect.
 */
@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
@XmlType(propOrder = {"registro", "matricula", "contrato", "nome", "cpf", "pis", "dataAdmissao", "dataDemissao",
                      "vinculo", "cargoInicial", "cargoAtual", "divisao", "subdivisao", "unidade",
                      "categoriaFuncional", "situacaoCalculo", "entidade", "vinculoNome", "localTrabalhoCodigo",
                      "localTrabalhoNome", "dataNascimento", "aposentado", "pensionista",
                      "efetivadoEstagioProbatorio",
                      "naturezaCargoInicialCodigo", "naturezaCargoInicialNome", "naturezaCargoAtualCodigo",
                      "naturezaCargoAtualNome", "jornadaCodigo", "jornadaNome", "usuarioAtivo", "usuarioLdap",
                      "camposUsuario", "salarioAtualDescricao", "salarioAtualValor"})
@XmlRootElement(name = "trabalhador")
public class TrabalhadorWebserviceMiniVo {

    private String registro;
    // Paired with contrato to build matriculaContrato in the hand-written constructors.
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
    // In the query-backed constructors this receives the unit's departamentoDespesa column, not a
    // separate unit code.
    private String unidade;
    private String unidadeNome;
    private String situacaoCalculo;
    private String situacaoCalculoNome;
    private Integer categoriaFuncional;
    private String categoriaFuncionalNome;
    // Derived only inside the three hand-written constructors; the builder, the all-field
    // constructor and the setter store whatever they are given, including null.
    private String matriculaContrato;
    private String entidade;
    private String vinculoNome;
    private String localTrabalhoCodigo;
    private String localTrabalhoNome;
    private Date dataNascimento;
    // Not a plain copy of the database flag: the two longer constructors compute it from the flag,
    // the entity type and the retirement cause code.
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
    private String usuarioLdap;
    // No constructor shown fills this map, so it stays null until setCamposUsuario or the builder
    // supplies it.
    private Map<String, String> camposUsuario;

    private String salarioAtualDescricao;
    // Held as Double although the query delivers a BigDecimal; the 39-argument constructor
    // converts it and replaces null with 0.
    private Double salarioAtualValor;

    // Short form that copies codes only: every *Nome field, the natureza, jornada, usuario and
    // salary fields keep null, and the boolean flags keep false. The cargo argument is stored as
    // cargoAtual, while cargoInicial arrives as the second-to-last argument.
    public TrabalhadorWebserviceMiniVo(String resgitro,
                                       Integer matricula,
                                       Short contrato,
                                       String cpf,
                                       String pis,
                                       String nome,
                                       Date dataAdmissao,
                                       Date dataDemissao,
                                       String vinculo,
                                       String cargo,
                                       String divisao,
                                       String subdivisao,
                                       String unidade,
                                       String situacaoCalculo,
                                       String cargoInicial,
                                       Integer categoriaFuncional) {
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
        // Joins matricula and contrato with a hyphen, e.g. 1234 and 2 give "1234-2"; if either
        // part is null the result is the empty string rather than null.
        this.matriculaContrato = (matricula != null && contrato != null) ? (String.valueOf(matricula) + "-"
                + String.valueOf(contrato)) : "";
    }

    // Middle form without natureza, jornada, usuario and salary data, which stay null or false.
    // Its Boolean arguments aposentado, pensionista and efetivadoEstagioProbatorio are unboxed
    // into primitive fields, so each must be non-null or construction throws NullPointerException.
    public TrabalhadorWebserviceMiniVo(String resgitro, Integer matricula, Short contrato, String cpf, String pis,
            String nome, Date dataAdmissao, Date dataDemissao, String vinculo, String cargo, String cargoNome,
            String divisao, String divisaoNome, String subdivisao, String subdivisaoNome, String unidade,
            String unidadeNome, String situacaoCalculo, String cargoInicial, String cargoInicialNome,
            Integer categoriaFuncional, String categoriaFuncionalNome, String entidade, String vinculoNome,
            String localTrabalhoCodigo, String localTrabalhoNome, Boolean aposentado, Boolean pensionista,
            String causaCodigoInativo, Boolean efetivadoEstagioProbatorio, EntidadeTipo entidadeTipo) {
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
        // The display name is resolved here through TrabalhadorSituacao from the raw situacao code
        // instead of being selected by the query, so the two fields are set together from the same
        // argument.
        this.situacaoCalculoNome = TrabalhadorSituacao.get(situacaoCalculo).getDescricao();
        this.cargoInicial = cargoInicial;
        this.cargoInicialNome = cargoInicialNome;
        this.categoriaFuncional = categoriaFuncional;
        this.categoriaFuncionalNome = categoriaFuncionalNome;
        this.matriculaContrato = (matricula != null && contrato != null) ? (String.valueOf(matricula) + "-"
                + String.valueOf(contrato)) : "";
        this.entidade = entidade;
        this.vinculoNome = vinculoNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        // Counts as retired when the stored flag is set and the entity type is
        // PREVIDENCIA_MUNICIPAL, or whenever a retirement cause code is present. Example: flag
        // true, another entity type and causaCodigoInativo null gives false, since
        // StringUtils.isEmpty treats null and "" as empty; the same worker with a non-empty cause
        // code gives true whatever the flag says. The flag is unboxed first, so it must be
        // non-null.
        this.aposentado = (aposentado && entidadeTipo == EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                || !StringUtils.isEmpty(causaCodigoInativo);
        this.pensionista = pensionista;
        this.efetivadoEstagioProbatorio = efetivadoEstagioProbatorio;
    }

    // Query-backed form: its 39 parameters match, one for one and in order, the 39 expressions in
    // TrabalhadorWebserviceMiniVoSql.CAMPOS, so each SELECT NEW query in that class calls this
    // constructor. usuarioAtivo comes from the CASE WHEN EXISTS expression and entidadeTipo from
    // the joined entity's tipo; entidadeTipo only feeds the aposentado rule and is not stored.
    public TrabalhadorWebserviceMiniVo(String registro, Integer matricula, Short contrato, String cpf, String pis,
                                       String nome, Date dataAdmissao, Date dataDemissao, String vinculo, String cargo,
                                       String cargoNome, String divisao, String divisaoNome, String subdivisao,
                                       String subdivisaoNome, String unidade, String unidadeNome, String situacaoCalculo,
                                       String cargoInicial, String cargoInicialNome, Integer categoriaFuncional,
                                       String categoriaFuncionalNome, String entidade, String vinculoNome,
                                       String localTrabalhoCodigo, String localTrabalhoNome, Boolean aposentado,
                                       Boolean pensionista, String causaCodigoInativo, Boolean efetivadoEstagioProbatorio,
                                       CargoNatureza naturezaCargoInicial, CargoNatureza naturezaCargoAtual,
                                       Short jornadaCodigo, String jornadaNome, boolean usuarioAtivo, String usuarioLdap,
                                       String salarioAtualDescricao, BigDecimal salarioAtualValor, EntidadeTipo entidadeTipo) {
        this.registro = registro;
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
        this.matriculaContrato = (matricula != null && contrato != null) ? (String.valueOf(matricula) + "-" + String.valueOf(contrato)) : "";
        this.entidade = entidade;
        this.vinculoNome = vinculoNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        this.aposentado = (aposentado && entidadeTipo == EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                || !StringUtils.isEmpty(causaCodigoInativo);
        this.pensionista = pensionista;
        this.efetivadoEstagioProbatorio = efetivadoEstagioProbatorio;
        // A null natureza, as a worker without a joined job produces through the LEFT JOIN, leaves
        // both the code and the name for that side null.
        if (naturezaCargoInicial != null) {
            // The natureza code arrives as a string and is parsed to Integer; a non-numeric code
            // throws NumberFormatException and the whole row fails to build.
            this.naturezaCargoInicialCodigo = Integer.parseInt(naturezaCargoInicial.getCodigo());
            this.naturezaCargoInicialNome = naturezaCargoInicial.getDescricao();
        }
        if (naturezaCargoAtual != null) {
            this.naturezaCargoAtualCodigo = Integer.parseInt(naturezaCargoAtual.getCodigo());
            this.naturezaCargoAtualNome = naturezaCargoAtual.getDescricao();
        }
        this.jornadaCodigo = jornadaCodigo;
        this.jornadaNome = jornadaNome;
        this.usuarioAtivo = usuarioAtivo;
        this.usuarioLdap = usuarioLdap;
        this.salarioAtualDescricao = salarioAtualDescricao;
        // The BigDecimal is narrowed to double, so digits beyond double precision are dropped; a
        // missing salary row gives 0.0, which this field alone cannot tell apart from a real zero
        // value.
        this.salarioAtualValor = (salarioAtualValor != null) ? salarioAtualValor.doubleValue() : 0;
    }

    // Each @XmlAttribute getter makes JAXB write its value as an attribute of the trabalhador
    // element; a null value is left out of the output.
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

    // DateJaxbAdapter decides the text form of admission and dismissal dates; dataNascimento below
    // carries no adapter and so uses JAXB's default Date form.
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

    // Written as an empty attribute rather than omitted when matricula or contrato was missing,
    // because the constructors store "" instead of null.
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

    @XmlAttribute
    public Date getDataNascimento() {
        return dataNascimento;
    }

    @XmlAttribute
    public boolean isEfetivadoEstagioProbatorio() {
        return efetivadoEstagioProbatorio;
    }

    // Returns the derived retirement status, not the raw database column.
    @XmlAttribute
    public boolean isAposentado() {
        return aposentado;
    }

    // Overwrites the derived value; the retirement rule in the constructors is not applied again.
    public void setAposentado(boolean aposentado) {
        this.aposentado = aposentado;
    }

    @XmlAttribute
    public boolean isPensionista() {
        return pensionista;
    }

    public void setPensionista(boolean pensionista) {
        this.pensionista = pensionista;
    }

    public void setEfetivadoEstagioProbatorio(boolean efetivadoEstagioProbatorio) {
        this.efetivadoEstagioProbatorio = efetivadoEstagioProbatorio;
    }

    @XmlAttribute
    public Integer getNaturezaCargoInicialCodigo() {
        return naturezaCargoInicialCodigo;
    }

    public void setNaturezaCargoInicialCodigo(Integer naturezaCargoInicialCodigo) {
        this.naturezaCargoInicialCodigo = naturezaCargoInicialCodigo;
    }

    @XmlAttribute
    public Integer getNaturezaCargoAtualCodigo() {
        return naturezaCargoAtualCodigo;
    }

    public void setNaturezaCargoAtualCodigo(Integer naturezaCargoAtualCodigo) {
        this.naturezaCargoAtualCodigo = naturezaCargoAtualCodigo;
    }

    @XmlAttribute
    public String getNaturezaCargoInicialNome() {
        return naturezaCargoInicialNome;
    }

    public void setNaturezaCargoInicialNome(String naturezaCargoInicialNome) {
        this.naturezaCargoInicialNome = naturezaCargoInicialNome;
    }

    @XmlAttribute
    public String getNaturezaCargoAtualNome() {
        return naturezaCargoAtualNome;
    }

    public void setNaturezaCargoAtualNome(String naturezaCargoAtualNome) {
        this.naturezaCargoAtualNome = naturezaCargoAtualNome;
    }

    @XmlAttribute
    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public void setJornadaCodigo(Short jornadaCodigo) {
        this.jornadaCodigo = jornadaCodigo;
    }

    @XmlAttribute
    public String getJornadaNome() {
        return jornadaNome;
    }

    public void setJornadaNome(String jornadaNome) {
        this.jornadaNome = jornadaNome;
    }

    @XmlAttribute
    public boolean isUsuarioAtivo() {
        return usuarioAtivo;
    }

    public void setUsuarioAtivo(boolean usuarioAtivo) {
        this.usuarioAtivo = usuarioAtivo;
    }

    @XmlAttribute
    public String getUsuarioLdap() {
        return usuarioLdap;
    }

    public void setUsuarioLdap(String usuarioLdap) {
        this.usuarioLdap = usuarioLdap;
    }

    // Lacking @XmlAttribute, this map is mapped under JAXB's default rules as a child element of
    // trabalhador rather than as an attribute.
    public Map<String, String> getCamposUsuario() {
        return camposUsuario;
    }

    public void setCamposUsuario(Map<String, String> camposUsuario) {
        this.camposUsuario = camposUsuario;
    }

    @XmlAttribute
    public String getSalarioAtualDescricao() {
        return salarioAtualDescricao;
    }

    public void setSalarioAtualDescricao(String salarioAtualDescricao) {
        this.salarioAtualDescricao = salarioAtualDescricao;
    }

    // Null only when set through the setter, the builder or one of the shorter constructors; the
    // 39-argument constructor stores a number in every case.
    @XmlAttribute
    public Double getSalarioAtualValor() {
        return salarioAtualValor;
    }

    public void setSalarioAtualValor(Double salarioAtualValor) {
        this.salarioAtualValor = salarioAtualValor;
    }

    // <editor-fold defaultstate="collapsed" desc="mapeamento NATIVE QUERY">
    public static class TrabalhadorWebserviceMiniVoSql {

        /**
         * JPQL select list for the constructor expression: entry order is the argument order of
         * the 39-argument constructor, so inserting, removing or reordering an entry means
         * changing that constructor the same way. The aliases ca, ci, d, sd, u, cf, v, lc, ai, j,
         * sa and e are the ones declared in JOINS, so this string only works together with it. The
         * CASE entry turns the existence of an active Usuario linked to this worker into true or
         * false.
         */
        public static final String CAMPOS =
                "t.trabalhadorPK.registro, "
                + "t.matricula, "
                + "t.contrato, "
                + "t.documentosPessoais.cpf, "
                + "t.documentosPessoais.pis, "
                + "t.nome, "
                + "t.dataAdmissao, "
                + "t.dataDemissao, "
                + "t.vinculoCodigo, "
                + "t.cargoAtualCodigo, "
                + "ca.nome, "
                + "t.divisaoCodigo, "
                + "d.nome, "
                + "t.subdivisaoCodigo, "
                + "sd.nome, "
                + "u.departamentoDespesa, "
                + "u.nome, "
                + "t.situacao, "
                + "t.cargoInicialCodigo, "
                + "ci.nome, "
                + "t.categoriaFuncionalCodigo, "
                + "cf.nome, "
                + "t.trabalhadorPK.entidade, "
                + "v.nome, "
                + "lc.localTrabalhoPK.codigo, "
                + "lc.nome, "
                + "t.aposentado, "
                + "t.pensionista, "
                + "ai.causaCodigo, "
                + "t.efetivadoEstagioProbatorio, "
                + "ci.natureza, "
                + "ca.natureza, "
                + "j.jornadaPK.codigo, "
                + "j.nome, "
                + "CASE WHEN EXISTS(SELECT 'S' FROM Usuario us WHERE us.ativo = true AND us.trabalhador = t) THEN true ELSE false END, "
                + "t.usuarioLdap, "
                + "sa.nome, "
                + "sa.valor, e.tipo ";

        /**
         * Native SQL counterpart of CAMPOS in the same column order, with aliases naming the
         * joined columns; it pairs with JOINS_NATIVOS. The last element packs four columns into
         * one string, so the list has fewer elements than selected columns. USUARIO_ATIVO is 'S'
         * or 'N' here instead of a boolean, and users are matched by EMPRESA plus REGISTRO.
         * Arrays.asList returns a fixed-size list, so add and remove throw
         * UnsupportedOperationException.
         */
        public static final List<String> CAMPOS_NATIVOS = Arrays.asList(
                "t.REGISTRO",
                "t.MATRICULA",
                "t.CONTRATO",
                "t.CPF",
                "t.PIS",
                "t.NOME",
                "t.DTADMISSAO",
                "t.DTDEMISSAO",
                "t.VINCULO",
                "t.CARGOATUAL",
                "ca.NOME as NOMECARGOATUAL",
                "t.DIVISAO",
                "d.NOME AS NOMEDIVISAO",
                "t.SUBDIVISAO",
                "sd.NOME as NOMESUBDIVISAO",
                "u.DEPDESPESA",
                "u.NOMEUNIDADE",
                "t.SITUACAO",
                "t.CARGOINICIAL",
                "ci.NOME as NOMECARGOINICIAL",
                "t.CATFUNCIONAL",
                "cf.NOME as NOMECATFUNCIONAL",
                "t.EMPRESA",
                "v.NOME as NOMEVINCULO",
                "lc.CODIGO as LOCALTRABALHO",
                "lc.NOME as NOMELOCALTRABALHO",
                "t.APOSENTADO",
                "t.PENSIONISTA",
                "ai.CAUSA",
                "t.EFETIVADO_ESTAGIO_PROBATORIO",
                "ci.NATUREZA as NATUREZACARGOINICIAL",
                "ca.NATUREZA as NATUREZACARGOATUAL",
                "j.CODIGO as JORNADA",
                "j.NOME as NOMEJORNADA",
                "CASE WHEN EXISTS(SELECT 'S' FROM USUARIOS us WHERE us.ATIVO = 'S' AND us.EMPRESA = t.EMPRESA AND us.REGISTRO = t.REGISTRO) THEN 'S' ELSE 'N' END as USUARIO_ATIVO",
                "t.USUARIO_LDAP, sa.NOME, sa.VALOR, e.TIPO "
    );


        /**
         * Every relation is a LEFT JOIN, so a worker lacking a referenced row, such as a workplace
         * or a salary, is still returned, with nulls in those columns, instead of being dropped.
         * Each piece ends in a space so the concatenated clauses stay separate.
         */
        public static final String JOINS = "LEFT JOIN t.cargoInicial ci "
                + "LEFT JOIN t.cargoAtual ca "
                + "LEFT JOIN t.divisao d "
                + "LEFT JOIN t.subdivisao sd "
                + "LEFT JOIN t.unidade u "
                + "LEFT JOIN t.categoriaFuncional cf "
                + "LEFT JOIN t.localTrabalho lc "
                + "LEFT JOIN t.vinculo v "
                + "LEFT JOIN t.aposentadoInativo ai "
                + "LEFT JOIN t.jornada j "
                + "LEFT JOIN t.salarioAtual sa "
                + "LEFT JOIN t.entidade e ";

        /**
         * Most native joins match on the worker's EMPRESA plus the related table's code; UNIDADE
         * and EMPRESA are matched on code alone, APOSENTADOS on EMPRESA plus REGISTRO, and
         * SALARIOS through the worker's REFSALATUAL reference.
         */
        public static final String JOINS_NATIVOS =
                "LEFT JOIN CARGOS ci ON ci.EMPRESA = t.EMPRESA AND ci.CODIGO = t.CARGOINICIAL "
                + "LEFT JOIN CARGOS ca ON ca.EMPRESA = t.EMPRESA AND ca.CODIGO = t.CARGOATUAL "
                + "LEFT JOIN DIVISAO d ON d.EMPRESA = t.EMPRESA  AND d.CODIGO = t.DIVISAO "
                + "LEFT JOIN SUBDIVISAO sd ON sd.EMPRESA = t.EMPRESA  AND sd.CODIGO = t.SUBDIVISAO "
                + "LEFT JOIN UNIDADE u ON u.CODIGO = t.DEPDESPESA "
                + "LEFT JOIN CATFUNCIONAL cf ON cf.EMPRESA = t.EMPRESA AND cf.CODIGO = t.CATFUNCIONAL "
                + "LEFT JOIN LOCAL_TRABALHO lc ON lc.EMPRESA = t.EMPRESA AND  lc.CODIGO = t.LOCAL_TRABALHO "
                + "LEFT JOIN VINCULO v ON v.EMPRESA = t.EMPRESA AND v.CODIGO = t.VINCULO "
                + "LEFT JOIN APOSENTADOS ai ON ai.EMPRESA = t.EMPRESA AND ai.REGISTRO = t.REGISTRO "
                + "LEFT JOIN JORNADA j ON j.EMPRESA = t.EMPRESA AND j.CODIGO = t.JORNADA "
                + "LEFT JOIN SALARIOS sa ON sa.EMPRESA = t.EMPRESA AND sa.CODIGO = t.REFSALATUAL "
                + "LEFT JOIN EMPRESA e ON e.CODIGO = t.EMPRESA ";

        /**
         * All workers sharing one PIS across every entity, bound through :pis and sorted by
         * entity. The queries below repeat the same SELECT NEW, FROM and JOINS and differ only in
         * WHERE and ORDER BY.
         */
        public static final String GET_BY_PIS
            = " SELECT new "
                      +   TrabalhadorWebserviceMiniVo.class.getName()
                      + " ( "
                      + CAMPOS
                      + " ) "
                + " FROM Trabalhador t "
                + JOINS
                + " WHERE t.documentosPessoais.pis = :pis "
                + " ORDER BY t.trabalhadorPK.entidade ";

        /**
         * Workers of one entity dismissed within the window; BETWEEN includes both ends, and a
         * null dataDemissao never matches. There is no ORDER BY, so the database chooses the row
         * order.
         */
        public static final String FIND_BY_ENTIDADE_NO_PERIODO_DE_DEMISSAO_VO
                = "SELECT NEW "
                  + TrabalhadorWebserviceMiniVo.class.getName()
                  + "("
                  + CAMPOS
                + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.dataDemissao BETWEEN :dataInicial AND :dataFinal";

        /**
         * Uses getCanonicalName where the others use getName; for this top-level class both return
         * the same fully qualified name, so the query text comes out the same form.
         */
        public static final String GET_BY_PIS_NO_PERIODO_DE_DEMISSAO_VO
                = "SELECT NEW "
                  + TrabalhadorWebserviceMiniVo.class.getCanonicalName()
                  + "("
                  + CAMPOS
                + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.documentosPessoais.pis = :pis "
                + "AND t.dataDemissao BETWEEN :dataInicial AND :dataFinal";

        /**
         * A worker belongs to the period when situacao is '1' and admission is on or before
         * :dataFinal, or when dismissal falls between :dataInicial and :dataFinal inclusive.
         * Example: a worker with situacao '1' admitted after :dataFinal is excluded, while one
         * dismissed inside the window is included whatever its situacao.
         */
        public static final String GET_ATIVOS_BY_PIS_NO_PERIODO
            = " SELECT new "
            +   TrabalhadorWebserviceMiniVo.class.getName() + "("
            +  CAMPOS
            + ") FROM Trabalhador t "
                + JOINS
            + "WHERE t.documentosPessoais.pis = :pis "
            + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
            + "order by t.trabalhadorPK.registro";

        /**
         * Only situacao '1' with no date limits, ordered by registro.
         */
        public static final String GET_ATIVOS_BY_PIS
            = "SELECT NEW "
            +   TrabalhadorWebserviceMiniVo.class.getName()
            + "(" + CAMPOS + ") "
            + "FROM Trabalhador t "
                + JOINS
            + "WHERE t.documentosPessoais.pis = :pis "
            + "AND t.situacao = '1' "
            + "order by t.trabalhadorPK.registro";

        /**
         * A null :pontoWebAutorizado switches the last filter off; any other value must equal the
         * worker's ponto flag, with a missing flag read as 'N'. Example: passing 'N' returns
         * workers whose flag is 'N' or unset, while any other value returns only workers storing
         * exactly that value.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE
            = " SELECT NEW "
                      +   TrabalhadorWebserviceMiniVo.class.getName()
                      + " ("
                      +  CAMPOS
                      + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.situacao = '1' "
                + "AND ((:pontoWebAutorizado IS NULL) OR ((:pontoWebAutorizado IS NOT NULL) AND (COALESCE(t.ponto.pontoWebAutorizado, 'N') = :pontoWebAutorizado))) "
                + "order by t.trabalhadorPK.registro";

        /**
         * Same active-by-entity selection, limited to efetivadoEstagioProbatorio true and without
         * the pontoWebAutorizado filter.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE_EFETIVADOS_ESTAGIO_PROBATORIO_S
            = " SELECT NEW "
                      +   TrabalhadorWebserviceMiniVo.class.getName()
                      + "("
                      +  CAMPOS
                      + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = true "
                + "AND t.situacao = '1' "
                + "order by t.trabalhadorPK.registro";

        /**
         * Narrows the previous query to one worker contract, so :matricula and :contrato must be
         * bound in addition to :entidadeId.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE_EFETIVADOS_ESTAGIO_PROBATORIO_S_MATRICULA_CONTRATO
            = " SELECT NEW "
                      +   TrabalhadorWebserviceMiniVo.class.getName()
                      + "("
                      +  CAMPOS
                      + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = true "
                + "AND t.situacao = '1' "
                + "AND t.matricula = :matricula "
                + "AND t.contrato = :contrato "
                + "order by t.matricula";

        /**
         * Mirror of the true variant with the flag false; a null flag value satisfies neither
         * comparison, so such a worker is returned by neither query.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE_EFETIVADOS_ESTAGIO_PROBATORIO_N
            = " SELECT NEW "
                      +   TrabalhadorWebserviceMiniVo.class.getName()
                      + "("
                      +  CAMPOS
                      + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = false "
                + "AND t.situacao = '1' "
                + "order by t.trabalhadorPK.registro";

        /**
         * Same contract narrowing as the true variant above, needing :matricula and :contrato as
         * well.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE_EFETIVADOS_ESTAGIO_PROBATORIO_N_MATRICULA_CONTRATO
            = " SELECT NEW "
                      +   TrabalhadorWebserviceMiniVo.class.getName()
                      + "("
                      +  CAMPOS
                      + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = false "
                + "AND t.situacao = '1' "
                + "AND t.matricula = :matricula "
                + "AND t.contrato = :contrato "
                + "order by t.matricula";

        /**
         * Combines the period rule of GET_ATIVOS_BY_PIS_NO_PERIODO with the entity and
         * pontoWebAutorizado filters of GET_ATIVOS_BY_ENTIDADE.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO
            = "SELECT NEW "
                + TrabalhadorWebserviceMiniVo.class.getName()
                + "("
                + CAMPOS
                + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "AND ((:pontoWebAutorizado IS NULL) OR ((:pontoWebAutorizado IS NOT NULL) AND (COALESCE(t.ponto.pontoWebAutorizado, 'N') = :pontoWebAutorizado))) "
                + "order by t.trabalhadorPK.registro";

        /**
         * Period variant limited to efetivadoEstagioProbatorio true; the outer parentheses keep
         * the OR inside the period rule, so the entity and flag conditions apply to both of its
         * branches.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO_EFETIVADOS_ESTAGIO_PROBATORIO_S
            = "SELECT NEW "
                + TrabalhadorWebserviceMiniVo.class.getName()
                + "("
                + CAMPOS
                + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = true "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "order by t.trabalhadorPK.registro";

        /**
         * Adds the matricula and contrato match to the period rule, so it returns at most the rows
         * of that one contract in the entity.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO_EFETIVADOS_ESTAGIO_PROBATORIO_S_MATRICULA_CONTRATO
            = "SELECT NEW "
                + TrabalhadorWebserviceMiniVo.class.getName()
                + "("
                + CAMPOS
                + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = true "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "AND t.matricula = :matricula "
                + "AND t.contrato = :contrato "
                + "order by t.matricula";

        /**
         * Period variant for efetivadoEstagioProbatorio false, ordered by registro like the other
         * entity-wide queries.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO_EFETIVADOS_ESTAGIO_PROBATORIO_N
            = "SELECT NEW "
                + TrabalhadorWebserviceMiniVo.class.getName()
                + "("
                + CAMPOS
                + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = false "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "order by t.trabalhadorPK.registro";

        /**
         * Period variant for efetivadoEstagioProbatorio false narrowed to one contract; all five
         * named parameters must be bound before it runs.
         */
        public static final String GET_ATIVOS_BY_ENTIDADE_NO_PERIODO_EFETIVADOS_ESTAGIO_PROBATORIO_N_MATRICULA_CONTRATO
            = "SELECT NEW "
                + TrabalhadorWebserviceMiniVo.class.getName()
                + "("
                + CAMPOS
                + ") "
                + "FROM Trabalhador t "
                + JOINS
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "AND t.efetivadoEstagioProbatorio = false "
                + "AND ((t.situacao = '1' and t.dataAdmissao <= :dataFinal) or (t.dataDemissao between :dataInicial and :dataFinal)) "
                + "AND t.matricula = :matricula "
                + "AND t.contrato = :contrato "
                + "order by t.matricula";
    }
// </editor-fold>

}
