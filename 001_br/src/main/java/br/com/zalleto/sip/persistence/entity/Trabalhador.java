/*
 * Maps one row of the TRABALHADOR table to a JPA entity keyed by an embedded TrabalhadorPK of
 * entity code and registro, and keeps the JPQL strings that other code runs against it. Many
 * lookups come in pairs: a writable code field on the column, plus a read-only association over
 * the same column (insertable and updatable false) whose setter copies the related key's code into
 * the field, so the code is what gets written. Composite joins pair that code with the shared
 * EMPRESA column. Several getters build an empty embedded or related object on first call instead
 * of returning null. Equality and hashing use only the key, and the nested TrabalhadorSql class
 * holds more queries and WHERE fragments meant to be appended to a base query.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorWebserviceMiniVo;
import br.gov.mg.tce.persistence.entity.SipMgTrabalhador;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.hibernate.annotations.Type;

@FilterConfigType(autoFilter = true, displayField = 7)
@Entity
@Table(name = "TRABALHADOR")
@Audited
public class Trabalhador implements Serializable, Filterable, GenericEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Returns every row for the matricula whose situacao is '1', newest admission first. A caller
     * that wants one record takes the first result, and rows sharing the same dataAdmissao have no
     * further defined order.
     */
    public static final String QUERY_FIND_ULTIMO_CADASTRO_ATIVO = "SELECT t FROM Trabalhador t WHERE t.matricula = :matricula AND t.situacao = '1' ORDER BY t.dataAdmissao DESC";
    /**
     * Matches all four identity values at once: matricula, CPF, PIS and birth date. Results sort
     * by the situacao string in ascending order, then newest admission first, so the first row is
     * the lowest situacao code and, within that code, the latest admission.
     */
    public static final String QUERY_FIND_NEW_SIP_USER = "select t from Trabalhador t where t.matricula = :matricula and t.documentosPessoais.cpf = :cpf and t.documentosPessoais.pis = :pis AND t.dataNascimento = :dataNascimento order by t.situacao, t.dataAdmissao desc";
    /**
     * Uses the same four-value match as QUERY_FIND_NEW_SIP_USER, but keeps only rows that already
     * have a usuarioWeb set, and applies no ORDER BY.
     */
    public static final String FIND_BY_DADOS = "select t from Trabalhador t where t.matricula = :matricula and t.documentosPessoais.cpf = :cpf and t.documentosPessoais.pis = :pis and t.dataNascimento = :dataNascimento and t.dadosPessoais.usuarioWeb is not null";
    /**
     * Returns a single count as a Long, the type JPQL gives COUNT. It counts rows of one entity
     * whose situacao is '1'.
     */
    public static final String COUNT_ATIVOS_BY_ENTIDADE = "SELECT count(t) FROM Trabalhador t WHERE t.trabalhadorPK.entidade = :entidadeId AND t.situacao = '1'";

    /**
     * The constructor expression passes 39 values, in a fixed order, to
     * TrabalhadorWebserviceMiniVo, so adding, removing or reordering an argument requires the same
     * change in that class's constructor. getCanonicalName keeps the class name in the string tied
     * to the class itself. Every relation is a LEFT JOIN, so a worker with no cargo, jornada,
     * salary and so on still appears, with nulls in those slots. The CASE column is true when at
     * least one Usuario with ativo = true points at the worker. BETWEEN includes both ends of the
     * admission range.
     */
    public static final String FIND_BY_ENTIDADE_NO_PERIODO_DE_ADMISSAO_VO = "SELECT NEW "
            + TrabalhadorWebserviceMiniVo.class.getCanonicalName() + "("
            + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.documentosPessoais.pis, t.nome, t.dataAdmissao, t.dataDemissao, t.vinculoCodigo, t.cargoAtualCodigo, ca.nome, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, sd.nome, u.departamentoDespesa, u.nome, t.situacao, t.cargoInicialCodigo, ci.nome, t.categoriaFuncionalCodigo, cf.nome, t.trabalhadorPK.entidade, v.nome, lc.localTrabalhoPK.codigo, lc.nome, t.aposentado, t.pensionista, ai.causaCodigo, t.efetivadoEstagioProbatorio, ci.natureza, ca.natureza, j.jornadaPK.codigo, j.nome, CASE WHEN EXISTS(SELECT 'S' FROM Usuario us WHERE us.ativo = true AND us.trabalhador = t) THEN true ELSE false END, t.usuarioLdap, sa.nome, sa.valor, e.tipo "
            + ") "
            + "FROM Trabalhador t "
            + "LEFT JOIN t.cargoInicial ci LEFT JOIN t.cargoAtual ca LEFT JOIN t.divisao d LEFT JOIN t.subdivisao sd LEFT JOIN t.unidade u LEFT JOIN t.categoriaFuncional cf LEFT JOIN t.localTrabalho lc LEFT JOIN t.vinculo v LEFT JOIN t.aposentadoInativo ai LEFT JOIN t.jornada j LEFT JOIN t.salarioAtual sa LEFT JOIN t.entidade e "
            + "WHERE t.trabalhadorPK.entidade = :entidadeId "
            + "AND t.dataAdmissao BETWEEN :dataInicial AND :dataFinal";

    /**
     * Shares the projection and joins of FIND_BY_ENTIDADE_NO_PERIODO_DE_ADMISSAO_VO and differs
     * only in the date test. The query compares the inclusion timestamp, and when that is null it
     * falls back to the admission date cast to a timestamp, which is the start of that day. A row
     * with no inclusion timestamp therefore counts as created at 00:00 of its admission day, and
     * it is selected when that instant lies within :dataInicial to :dataFinal inclusive.
     */
    public static final String FIND_BY_ENTIDADE_NO_PERIODO_DE_CADASTRO_VO = "SELECT NEW "
            + TrabalhadorWebserviceMiniVo.class.getCanonicalName() + "("
            + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.documentosPessoais.pis, t.nome, t.dataAdmissao, t.dataDemissao, t.vinculoCodigo, t.cargoAtualCodigo, ca.nome, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, sd.nome, u.departamentoDespesa, u.nome, t.situacao, t.cargoInicialCodigo, ci.nome, t.categoriaFuncionalCodigo, cf.nome, t.trabalhadorPK.entidade, v.nome, lc.localTrabalhoPK.codigo, lc.nome, t.aposentado, t.pensionista, ai.causaCodigo, t.efetivadoEstagioProbatorio, ci.natureza, ca.natureza, j.jornadaPK.codigo, j.nome, CASE WHEN EXISTS(SELECT 'S' FROM Usuario us WHERE us.ativo = true AND us.trabalhador = t) THEN true ELSE false END, t.usuarioLdap, sa.nome, sa.valor, e.tipo "
            + ") "
            + "FROM Trabalhador t "
            + "LEFT JOIN t.cargoInicial ci LEFT JOIN t.cargoAtual ca LEFT JOIN t.divisao d LEFT JOIN t.subdivisao sd LEFT JOIN t.unidade u LEFT JOIN t.categoriaFuncional cf LEFT JOIN t.localTrabalho lc LEFT JOIN t.vinculo v LEFT JOIN t.aposentadoInativo ai LEFT JOIN t.jornada j LEFT JOIN t.salarioAtual sa LEFT JOIN t.entidade e "
            + "WHERE t.trabalhadorPK.entidade = :entidadeId "
            + "AND coalesce(t.dataHoraInclusao, cast(t.dataAdmissao as timestamp)) BETWEEN :dataInicial AND :dataFinal";

    /**
     * Fetch-joins twelve relations along with each worker so that reading them later needs no
     * further query. The joins are LEFT, so missing relations stay null instead of dropping the
     * row. A CPF can match several contracts, and the highest contrato number comes first.
     */
    public static final String FIND_BY_CPF = "SELECT t FROM Trabalhador t LEFT JOIN FETCH t.salarioAtual LEFT JOIN FETCH t.salarioInicial LEFT JOIN FETCH t.cargoInicial LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.categoriaFuncional LEFT JOIN FETCH t.localTrabalho LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.unidade LEFT JOIN FETCH t.jornada LEFT JOIN FETCH t.sindicato WHERE t.documentosPessoais.cpf = :cpf ORDER BY t.contrato DESC";

    /**
     * Filters only on entity and CPF, with no situacao filter, and orders by newest admission
     * first. It loads no relations.
     */
    public static final String FIND_BY_ENTIDADE_CPF = "SELECT t FROM Trabalhador t WHERE t.trabalhadorPK.entidade = :entidade    AND t.documentosPessoais.cpf = :cpf ORDER BY t.dataAdmissao DESC";
    /**
     * Keeps only rows whose situacao is '1', '3' or '5', and fetches both cargo links. When two
     * rows share an admission date, the higher registro comes first, which gives a stable order.
     */
    public static final String FIND_ATIVOS_AFASTADOS_BY_ENTIDADE_CPF = "SELECT t FROM Trabalhador t LEFT JOIN FETCH t.cargoInicial LEFT JOIN FETCH t.cargoAtual WHERE t.trabalhadorPK.entidade = :entidade    AND t.documentosPessoais.cpf = :cpf    AND t.situacao in ('1','3','5') ORDER BY t.dataAdmissao DESC, t.trabalhadorPK.registro DESC";
    /**
     * The name is matched as a substring, because both sides are wrapped in '%'. :divisoes must be
     * bound to a collection of Divisao entities, since the comparison is against the association
     * and not against divisaoCodigo. Only rows with situacao '1' are returned, sorted by name.
     */
    public static final String FIND_BY_NOME_DIVISAO = "select t FROM Trabalhador t LEFT JOIN FETCH t.entidade LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.localTrabalho WHERE t.nome LIKE concat('%', :nome, '%') AND t.divisao IN (:divisoes) AND t.situacao = '1' ORDER BY t.nome";
    /**
     * Uses the same fetches, division filter and situacao '1' rule as FIND_BY_NOME_DIVISAO, but
     * matches the matricula exactly instead of a name substring.
     */
    public static final String FIND_BY_MAT_DIVISAO = "select t FROM Trabalhador t LEFT JOIN FETCH t.entidade LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.localTrabalho WHERE t.matricula = :matricula AND t.divisao IN (:divisoes) AND t.situacao = '1' ORDER BY t.nome";
    /**
     * Builds the pattern with || instead of concat. Unlike the division version it has no situacao
     * filter, and it uses an inner JOIN FETCH on entidade, so a worker without an entity is left
     * out.
     */
    public static final String FIND_BY_NOME_SUBDIVISAO = "select t FROM Trabalhador t JOIN FETCH t.entidade WHERE t.nome LIKE '%'|| :nome ||'%' AND t.subdivisao IN (:subdivisoes) ORDER BY t.nome";
    /**
     * The e-mail is compared exactly, and only workers that have a usuarioWeb are considered.
     */
    public static final String FIND_BY_EMAIL = "select t from Trabalhador t where t.dadosPessoais.email = :email AND t.dadosPessoais.usuarioWeb is not null";
    /**
     * Lowers both sides, so the web login matches regardless of letter case.
     */
    public static final String FIND_BY_USUARIO_WEB = "select t from Trabalhador t where lower(t.dadosPessoais.usuarioWeb) = lower(:usuarioWeb)";
    /**
     * Uses the same case-insensitive login match but leaves out the worker's own key. A non-empty
     * result therefore means some other worker already holds the login, and saving an unchanged
     * login does not collide with itself.
     */
    public static final String FIND_BY_USUARIO_WEB_TO_VALIDATION = "select t from Trabalhador t where t.trabalhadorPK <> :trabalhadorPK and lower(t.dadosPessoais.usuarioWeb) = lower(:usuarioWeb)";
    /**
     * Matches the LDAP user name case-insensitively by lowering both sides.
     */
    public static final String FIND_BY_USUARIO_LDAP = "select t from Trabalhador t where lower(t.usuarioLdap) = lower(:usuarioLdap)";
    /**
     * Reaches workers through Bases rows of one reference, chosen by year, month, reference type
     * and entity code. DISTINCT collapses the repeated name, matricula, contrato and registro
     * tuples produced when a worker has several matching Bases rows. The inner join to divisao
     * leaves out workers without a division.
     */
    public static final String FIND_BY_REF = "SELECT DISTINCT NEW br.com.zalleto.sipweb.vo.TrabalhadorVo(t.nome, t.matricula, t.contrato, t.trabalhadorPK.registro) FROM Bases b JOIN b.trabalhador t JOIN b.referencia r JOIN t.divisao di WHERE r.mes.mesPK.ano = :ano AND r.mes.mesPK.mes = :mes AND r.tipo = :referenciaTipo AND r.entidade.codigo = :entidadeId ORDER BY t.nome";
    /**
     * Returns one registro per matching Bases row, not a number. Unlike FIND_BY_REF it has neither
     * DISTINCT nor the join to divisao, so its row count can differ from that query's result.
     */
    public static final String FIND_BY_REF_COUNT = "SELECT t.trabalhadorPK.registro FROM Bases b JOIN b.trabalhador t JOIN b.referencia r WHERE r.mes.mesPK.ano = :ano AND r.mes.mesPK.mes = :mes AND r.tipo = :referenciaTipo AND r.entidade.codigo = :entidadeId";
    /**
     * The name is a prefix match: for example, :nome 'ANA' matches 'ANA MARIA' but not 'MARIANA'.
     * The entity is fetched with an inner join, the current cargo with a left join, and only rows
     * with situacao '1' are returned.
     */
    public static final String FIND_BY_NOME = "SELECT t FROM Trabalhador t JOIN FETCH t.entidade en LEFT JOIN FETCH t.cargoAtual ca WHERE t.nome LIKE :nome||'%' AND t.situacao = '1' ORDER BY t.nome";
    /**
     * Uses a prefix name match restricted to situacao '1' within one entity, and fetches no
     * relations.
     */
    public static final String FIND_BY_NOME_ENTIDADE = "SELECT t FROM Trabalhador t WHERE t.nome LIKE :nome||'%' AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidade ORDER BY t.nome";
    /**
     * Scans all workers and yields true when COUNT(su.nome) is above zero. A row counts when its
     * subdivision's responsavel has the given key, or when its entity has tipo :estadual and uf
     * :sp and its unit's responsavel has the given key. COUNT skips nulls, so only rows whose
     * left-joined subdivision has a non-null name add to the total. The tabs inside the string are
     * plain whitespace.
     */
    public static final String IS_SUPERVISOR = "select case when count(su.nome) > 0 then true else false end from Trabalhador tr left join tr.subdivisao su left join tr.unidade un left join tr.entidade en where (su.responsavel.trabalhadorPK = :trabalhadorPK\t\t\tor (en.tipo = :estadual and en.endereco.uf = :sp \t\t\t\tand un.responsavel.trabalhadorPK = :trabalhadorPK))";
    /**
     * Finds workers by the embedded ponto card number, keeping only rows with situacao '1'.
     */
    public static final String FIND_BY_NUMERO_CARTAO = "SELECT t FROM Trabalhador t WHERE t.ponto.numeroCartao = :numeroCartao AND t.situacao = '1'";
    /**
     * Glues matricula, registro and the lowered name into one string and looks for the lowered
     * parameter anywhere inside it. For example, matricula 123, registro '45' and name 'Ana' give
     * '12345ana', so 'ana', '123' and even '2345', which spans two fields, all match. Only rows
     * with situacao '1' in the given entity are searched.
     */
    public static final String FIND_FOR_FILTER = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo";
    /**
     * The first VO argument joins entity code and registro into one string, and each related name
     * is replaced by '' when null. The inner join to bases leaves out workers with no Bases row
     * and repeats a worker once per Bases row. A worker appears for exercise year Y when admitted
     * in Y or earlier and either has situacao '1' or was dismissed in Y or later.
     */
    public static final String QUERY_CADASTRO_TRANSPARENCIA = "SELECT NEW br.com.zalleto.sipweb.vo.TrabalhadorTransparenciaVO(t.trabalhadorPK.entidade||t.trabalhadorPK.registro, t.nome, COALESCE(di.nome, ''), COALESCE(su.nome, ''), COALESCE(un.nome, ''), COALESCE(ca.nome, ''), COALESCE(vi.nome, ''), COALESCE(cf.nome, ''), t.dataAdmissao, t.dataDemissao) FROM Trabalhador t LEFT JOIN t.vinculo vi LEFT JOIN t.cargoAtual ca LEFT JOIN t.divisao di LEFT JOIN t.subdivisao su LEFT JOIN t.unidade un LEFT JOIN t.categoriaFuncional cf JOIN t.bases b WHERE (t.entidade.scpi.codigoNoScpi = :entidadeId) AND extract(year from t.dataAdmissao) <= :exercicio and ((t.situacao = '1') or (extract(year from t.dataDemissao) >= :exercicio)) ORDER BY t.nome, t.dataAdmissao";
    /**
     * Each money column is filled only when its boolean parameter is true; otherwise it is null.
     * The net value also needs both totals to be non-null: for example, proventos 5000 and
     * descontos 1200 with :showLiquido true give 3800. Rows are tied to one reference by its code,
     * so a worker appears once per Bases row of that reference.
     */
    public static final String QUERY_CADASTRO_TRANSPARENCIA_BY_REF = "SELECT NEW br.com.zalleto.sipweb.vo.TrabalhadorTransparenciaVO(t.trabalhadorPK.entidade||t.trabalhadorPK.registro, t.nome, COALESCE(di.nome, ''), COALESCE(su.nome, ''), COALESCE(un.nome, ''), COALESCE(ca.nome, ''), COALESCE(vi.nome, ''), COALESCE(cf.nome, ''), t.dataAdmissao, t.dataDemissao, CASE WHEN true = :showProventos THEN b.proventosTransparencia ELSE null END, CASE WHEN true = :showDescontos THEN b.descontosTransparencia ELSE null END, CASE WHEN (true = :showLiquido AND b.proventosTransparencia IS NOT NULL AND b.descontosTransparencia IS NOT NULL) THEN (b.proventosTransparencia-b.descontosTransparencia) ELSE null END) FROM Trabalhador t LEFT JOIN t.vinculo vi LEFT JOIN t.cargoAtual ca LEFT JOIN t.divisao di LEFT JOIN t.subdivisao su LEFT JOIN t.unidade un LEFT JOIN t.categoriaFuncional cf JOIN t.bases b WHERE (t.entidade.scpi.codigoNoScpi = :codigoNoScpi) AND b.referencia.codigo = :referenciaCodigo ORDER BY t.nome, t.dataAdmissao";

    /**
     * Loads one contract by entity, matricula and contrato. It fetches eleven relations, including
     * two reached through the embedded dadosPessoais, so screens can read them without lazy
     * loading.
     */
    public static final String FIND_BY_ENTIDADE_MATRICULA_CONTRATO = "SELECT t FROM Trabalhador t LEFT JOIN FETCH t.dadosPessoais.instrucao LEFT JOIN FETCH t.dadosPessoais.nacionalidade LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.localTrabalho LEFT JOIN FETCH t.jornada LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.unidade LEFT JOIN FETCH t.ambienteTrabalho LEFT JOIN FETCH t.atividade WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.matricula = :matricula AND t.contrato = :contrato";
    /**
     * Loads by the full key and fetches the same eleven relations as
     * FIND_BY_ENTIDADE_MATRICULA_CONTRATO, plus foto.
     */
    public static final String FIND_BY_ENTIDADE_REGISTRO = "SELECT t FROM Trabalhador t LEFT JOIN FETCH t.dadosPessoais.instrucao LEFT JOIN FETCH t.dadosPessoais.nacionalidade LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.localTrabalho LEFT JOIN FETCH t.jornada LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.unidade LEFT JOIN FETCH t.foto LEFT JOIN FETCH t.ambienteTrabalho LEFT JOIN FETCH t.atividade WHERE t.trabalhadorPK.entidade = :entidade  AND t.trabalhadorPK.registro = :registro";
    /**
     * Yields true when at least one row with the CPF has situacao '1', and false otherwise.
     */
    public static final String IS_TRABALHADOR_EXISTS_BY_CPF = "SELECT CASE WHEN COALESCE(COUNT(t.documentosPessoais.cpf), 0) > 0 THEN TRUE ELSE FALSE END FROM Trabalhador t WHERE t.documentosPessoais.cpf = :cpf AND t.situacao = '1'";
    /**
     * A null permitirAdiantamentoSalarial on the bond counts as true. The inner join to vinculo
     * means a worker without a bond returns no row at all, not false.
     */
    public static final String IS_PERMITIDO_ADIANTAMENTO_SALARIAL = "select coalesce(v.permitirAdiantamentoSalarial, true) from Trabalhador t join t.vinculo v where t.trabalhadorPK = :trabalhadorPK";
    /**
     * Looks up by both key parts without fetching any relations.
     */
    public static final String FIND_BY_REGISTRO = "SELECT t FROM Trabalhador t WHERE t.trabalhadorPK.entidade = :entidade and t.trabalhadorPK.registro = :registro";
    /**
     * Lists card numbers held by two or more registros of one entity. Each registro counts only if
     * its card is non-empty, its situacao is '1' or it was dismissed on or after :primeiroDia, and
     * its ponto.tipo is 1. A null tipo becomes 3 and so fails that test. For example, two
     * qualifying registros holding card 77 yield one row '77', while a single registro with 77
     * yields none.
     */
    public static final String FIND_WITH_NUMERO_CARTAO_PONTO_DUPLICADO_SIP7 = "SELECT DISTINCT t1.ponto.numeroCartao FROM Trabalhador t1 WHERE t1.trabalhadorPK.entidade = :entidadeCodigo AND COALESCE(t1.ponto.numeroCartao, '') <> '' AND (t1.situacao = '1' OR t1.dataDemissao >= :primeiroDia) AND COALESCE(t1.ponto.tipo, 3) = 1 AND EXISTS (SELECT 'S' FROM Trabalhador t2             WHERE t2.trabalhadorPK.entidade = :entidadeCodigo             AND COALESCE(t2.ponto.numeroCartao, '') <> ''             AND (t2.situacao = '1' OR t2.dataDemissao >= :primeiroDia) AND COALESCE(t2.ponto.tipo, 3) = 1  AND t2.ponto.numeroCartao = t1.ponto.numeroCartao AND t2.trabalhadorPK.registro <> t1.trabalhadorPK.registro) ORDER BY t1.ponto.numeroCartao";

    /**
     * Uses the same duplicate test as FIND_WITH_NUMERO_CARTAO_PONTO_DUPLICADO_SIP7, with two
     * differences. A registro qualifies when its situacao is '1', '4' or '5', or when it was
     * dismissed between :primeiroDia and :ultimoDia inclusive. There is also no ponto.tipo
     * condition.
     */
    public static final String FIND_WITH_NUMERO_CARTAO_PONTO_DUPLICADO_MTE1510 = "SELECT DISTINCT t1.ponto.numeroCartao FROM Trabalhador t1 WHERE t1.trabalhadorPK.entidade = :entidadeCodigo AND COALESCE(t1.ponto.numeroCartao, '') <> '' AND (t1.situacao IN ('1', '4', '5') OR t1.dataDemissao BETWEEN :primeiroDia AND :ultimoDia) AND EXISTS (SELECT 'S' FROM Trabalhador t2             WHERE  t2.trabalhadorPK.entidade = :entidadeCodigo             AND COALESCE(t2.ponto.numeroCartao, '') <> '' AND (t2.situacao IN ('1', '4', '5') OR t2.dataDemissao BETWEEN :primeiroDia AND :ultimoDia) AND t2.ponto.numeroCartao = t1.ponto.numeroCartao AND t2.trabalhadorPK.registro <> t1.trabalhadorPK.registro) ORDER BY t1.ponto.numeroCartao";

    /**
     * Projects into TrabalhadorBatidaVo. A worker without a jornada, or with null period bounds,
     * gets '00:00' and '23:59', so the whole day counts. The ORDER BY puts situacao '1' first,
     * then sorts by ponto.tipo, which is constant here because the filter fixes it at '1'. It then
     * puts non-retired workers before retired ones, and rows with a jornada start time before rows
     * without one, so the first row is the preferred match for the PIS.
     */
    public static final String FIND_BY_PERIODO_AND_PIS_VO = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo(t.trabalhadorPK, t.documentosPessoais.pis, t.ponto.tipo, t.jornadaCodigo, "
            + "t.ponto.numeroCartao, t.dataDemissao,coalesce(j.periodoInicio, '00:00'),coalesce(j.periodoFim, '23:59'), t.dataAdmissao,t.documentosPessoais.cpf)"
            + "FROM Trabalhador t LEFT JOIN t.jornada j WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.documentosPessoais.pis = :pis and t.ponto.tipo = '1' ORDER BY case when t.situacao = '1' then 0 else 1 end, t.ponto.tipo, case when t.aposentado = true then 1 else 0 end, case when j.periodoInicio is not null then 0 else 1 end";

    /**
     * Uses the same projection, defaults and preference order as FIND_BY_PERIODO_AND_PIS_VO, but
     * matches the CPF instead of the PIS.
     */
    public static final String FIND_BY_PERIODO_AND_CPF_VO = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo(t.trabalhadorPK, t.documentosPessoais.pis, t.ponto.tipo, t.jornadaCodigo, "
            + "t.ponto.numeroCartao, t.dataDemissao,coalesce(j.periodoInicio, '00:00'),coalesce(j.periodoFim, '23:59'), t.dataAdmissao,t.documentosPessoais.cpf)"
            + "FROM Trabalhador t LEFT JOIN t.jornada j WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.documentosPessoais.cpf = :cpf and t.ponto.tipo = '1' ORDER BY case when t.situacao = '1' then 0 else 1 end, t.ponto.tipo, case when t.aposentado = true then 1 else 0 end, case when j.periodoInicio is not null then 0 else 1 end";

    /**
     * One :identificador is tested against both the PIS and the CPF columns. The punch date must
     * fall between admission and dismissal, and a missing dismissal counts as today's date. There
     * is no ponto.tipo filter, and the newest admission comes first.
     */
    public static final String FIND_BY_PIS_OR_CPF_BATIDA_VO = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo(t.trabalhadorPK, t.documentosPessoais.pis, t.ponto.tipo, t.jornadaCodigo, "
            + "t.ponto.numeroCartao, t.dataDemissao,coalesce(j.periodoInicio, '00:00'),coalesce(j.periodoFim, '23:59'), t.dataAdmissao,t.documentosPessoais.cpf)"
            + "FROM Trabalhador t LEFT JOIN t.jornada j WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND ((t.documentosPessoais.pis = :identificador) OR (t.documentosPessoais.cpf = :identificador)) AND :dataBatida between t.dataAdmissao and coalesce(t.dataDemissao, current_date) ORDER BY t.dataAdmissao DESC";

    /**
     * Uses the same projection, defaults and preference order as FIND_BY_PERIODO_AND_PIS_VO, but
     * matches the matricula.
     */
    public static final String FIND_BY_PERIODO_AND_MATRICULA_VO = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo(t.trabalhadorPK, t.documentosPessoais.pis, t.ponto.tipo, t.jornadaCodigo, "
            + "t.ponto.numeroCartao, t.dataDemissao,coalesce(j.periodoInicio, '00:00'),coalesce(j.periodoFim, '23:59'), t.dataAdmissao,t.documentosPessoais.cpf) "
            + "FROM Trabalhador t LEFT JOIN t.jornada j WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.matricula = :matricula and t.ponto.tipo = '1' ORDER BY case when t.situacao = '1' then 0 else 1 end, t.ponto.tipo, case when t.aposentado = true then 1 else 0 end, case when j.periodoInicio is not null then 0 else 1 end";

    /**
     * The card must be non-blank after trimming. It then matches either as the exact stored string
     * or as the trimmed value cast to a long. For example, a stored ' 0042 ' trims to '0042',
     * casts to 42, and so matches :numeroCartao 42. Only ponto.tipo '1' rows are kept, in the same
     * preference order as the other punch lookups.
     */
    public static final String FIND_BY_CARD_NUMBER_WITH_INT_AND_PERIODO_VO = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo(t1.trabalhadorPK, t1.documentosPessoais.pis, t1.ponto.tipo, t1.jornadaCodigo, t1.ponto.numeroCartao, t1.dataDemissao,coalesce(j.periodoInicio, '00:00'),coalesce(j.periodoFim, '23:59'), t1.dataAdmissao,t1.documentosPessoais.cpf) "
            + "FROM Trabalhador t1 LEFT JOIN t1.jornada j WHERE t1.trabalhadorPK.entidade = :entidade and "
            + "((TRIM(coalesce(t1.ponto.numeroCartao, '')) <> '') and ((t1.ponto.numeroCartao = :numeroCartao) "
            + " or ((cast(TRIM(coalesce(t1.ponto.numeroCartao, '0')) as long) = :numeroCartao))))"
            + " and t1.ponto.tipo = '1' "
            + "ORDER BY case when t1.situacao = '1' then 0 else 1 end, t1.ponto.tipo, case when t1.aposentado = true then 1 else 0 end, case when j.periodoInicio is not null then 0 else 1 end";

    /**
     * :grupoponto takes a collection of GrupoPonto entities. Rows must have ponto.tipo '1', a card
     * number that is neither null nor empty, and situacao '1'. The entity is fetched with an inner
     * join, the jornada with a left join, and results sort by name.
     */
    public static final String FIND_BY_GRUPOPONTO = "select t FROM Trabalhador t JOIN FETCH t.entidade LEFT JOIN FETCH t.jornada WHERE t.grupoPonto IN (:grupoponto) AND t.ponto.tipo = '1' AND t.ponto.numeroCartao is not null AND t.ponto.numeroCartao <> '' AND t.situacao = '1' ORDER BY t.nome";

    /**
     * Holds the entity code and registro. The joins below that reuse EMPRESA or REGISTRO are all
     * read-only, so each of those columns has only one mapping that writes it.
     */
    @EmbeddedId
    protected TrabalhadorPK trabalhadorPK;
    /**
     * Filters as begins-with at position 3. matricula alone is not unique: the queries pair it
     * with contrato and entity to find one row.
     */
    @FilterConfig(label = "Matrícula", condition = FilterCondition.COMECE, order = 3)
    @Column(name = "MATRICULA")
    private Integer matricula;
    /**
     * Together with matricula it identifies a contract. getMatriculaContrato and getContratoString
     * print it.
     */
    @Column(name = "CONTRATO")
    private Short contrato;
    /**
     * Capped at 60 characters by Bean Validation. It is the filter's begins-with field at position
     * 2, getItemLabel returns it, and the name queries match it by prefix or substring.
     */
    @SearchNome
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE, order = 2)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    /**
     * A single-character code. The filter shows it as a select menu built from
     * TrabalhadorSituacao, using codigo as the value and descricao as the label. The queries
     * compare it to the literals '1', '3', '4' and '5'.
     */
    @FilterConfig(condition = FilterCondition.IGUAL, blockCondition = true, inputType = FilterInputType.SELECT_ONE_MENU, label = "Situação", order = 7)
    @FilterConfigEnum(enumClass = TrabalhadorSituacao.class, enumId = "codigo", itemLabel = "descricao")
    @Size(max = 1)
    @Column(name = "SITUACAO")
    private String situacao;
    /**
     * Mapped as DATE, so any time of day is dropped on storage. It is one of the four values the
     * web user lookups must match exactly.
     */
    @Column(name = "DTNASCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataNascimento;
    /**
     * The embedded value holds, among other fields, email, usuarioWeb, senhaweb, instrucao and
     * nacionalidade, as the queries use them. getDadosPessoais creates an empty one on demand.
     */
    @Embedded
    private TrabalhadorDadosPessoais dadosPessoais;
    /**
     * Holds the CPF and PIS that many lookups match on. getDocumentosPessoais creates an empty one
     * on demand.
     */
    @Embedded
    private TrabalhadorDocumentosPessoais documentosPessoais;
    @Embedded
    private TrabalhadorLegislacaoAdmissaoDocumento legislacaoAdmissaoDocumento;

    /**
     * Used as the ordering key in several queries, as the start of the punch window, and as the
     * fallback creation time in FIND_BY_ENTIDADE_NO_PERIODO_DE_CADASTRO_VO.
     */
    @Column(name = "DTADMISSAO")
    @Temporal(TemporalType.DATE)
    private Date dataAdmissao;
    /**
     * Stored as a code of up to two characters. The public accessors exchange it as TipoAdmissao.
     */
    @Size(max = 2)
    @Column(name = "TIPOADMISSAO")
    private String tipoAdmissao;

    /**
     * Stored as an integer code. The accessors convert it to and from TipoRegimeJornada.
     */
    @Column(name = "TIPO_REGIME_JORNADA")
    private Integer tipoRegimeJornada;

    @Size(max = 1)
    @Column(name = "TIPOCARGOATUAL")
    private String tipoCargoAtual;
    @Column(name = "DTADMUCARGO")
    @Temporal(TemporalType.DATE)
    private Date dataAdmissaoUltimoCargo;
    @Column(name = "DTTEMPOSERVICO")
    @Temporal(TemporalType.DATE)
    private Date dttemposervico;
    @Column(name = "DTCTRLREFSAL")
    @Temporal(TemporalType.DATE)
    private Date dataControleSalario;
    @Column(name = "HORASEMANAL")
    private BigDecimal horasSemanal;
    @Column(name = "DIASSEMANA")
    private BigDecimal diasSemana;
    @Column(name = "HORASMES")
    private BigDecimal horasMes;
    @Type(type = "BooleanTypeSip")
    @Column(name = "COMPLSAL")
    private Boolean complsal;

    /**
     * Holds the time-clock card number and the ponto type used by the punch and duplicate-card
     * queries. getPonto creates an empty one on demand.
     */
    @Embedded
    private TrabalhadorPonto ponto;
    @Column(name = "DTSITUACAO")
    @Temporal(TemporalType.DATE)
    private Date dtsituacao;
    @Column(name = "QTDEPREVIDENCIA")
    private Double quantidadePrevidencia;
    /**
     * Stored as a Short. getPrevidenciaConforme hands the raw value, null included, to
     * TrabalhadorPrevidenciaConforme.toEntity.
     */
    @Column(name = "PREVCONFORME")
    private Short previdenciaConforme;
    /**
     * Stored as a Short. getCalculoIRRF unboxes it, so the column must hold a value before that
     * getter is called, or a NullPointerException follows.
     */
    @Column(name = "CALCIRRF")
    private Short calculoIRRF;
    @Column(name = "FGTSOPTANTE")
    @Type(type = "BooleanTypeSip")
    private Boolean fgtsOptante;
    @Column(name = "DTFGTSOPCAO")
    @Temporal(TemporalType.DATE)
    private Date dtFgtsOpcao;

    @Size(max = 11)
    @Column(name = "MATRICULACEF")
    private String matriculacef;
    @Size(max = 2)
    @Column(name = "ADTO13SALNIVER")
    private String adiantamento13SalarioAutomaticoMensal;
    @Column(name = "QTDEMESES_CARENCIA13")
    private Integer mesesCarencia13;
    @Size(max = 1)
    @Column(name = "APOSUMANO")
    private String carenciaAdiantamento13Salario;
    @Type(type = "BooleanTypeSip")
    @Column(name = "CESTABASICA")
    private Boolean cestabasica;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ADTOMENSAL")
    private Boolean adtomensal;
    /**
     * A raw code. The accessors convert it through SefipTipoOcorrencia.
     */
    @Column(name = "SEFIPTPOCORR")
    private String sefipTipoOcorrencia;
    @Column(name = "SEFIPVLRPREVMENSAL")
    private Double sefipvlrprevmensal;
    @Column(name = "SEFIPVLRPREV13SAL")
    private Double sefipvlrprev13sal;
    @Type(type = "BooleanTypeSip")
    @Column(name = "TEMPOSERVICO")
    private Boolean temposervico;
    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULAR_14_SALARIO")
    private Boolean calcular14salario;
    /**
     * A null value means no dismissal date. The punch lookup then uses the current date as the end
     * of the worker's window.
     */
    @Column(name = "DTDEMISSAO")
    @Temporal(TemporalType.DATE)
    private Date dataDemissao;
    @Size(max = 3)
    @Column(name = "CLT_OU_ESTATUTO")
    private String cltOuEstatuto;
    @Size(max = 16)
    @Column(name = "CARGOATUAL_NUMDOC")
    private String cargoatualNumdoc;
    /**
     * Compared, after falling back to dataAdmissao when null, by
     * FIND_BY_ENTIDADE_NO_PERIODO_DE_CADASTRO_VO.
     */
    @Column(name = "DH_INCLUIU")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraInclusao;
    @Column(name = "DH_ALTEROU")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraAlteracao;
    @Column(name = "LETRA_SEXO")
    private Character letraSexo;
    @Size(max = 10)
    @Column(name = "MATRICULASIP6")
    private String matriculaAnterior;
    @Temporal(TemporalType.DATE)
    @Column(name = "DTADMISSAO_ENTIDADE_CEDENTE")
    private Date dataInicioVinculoAnterior;
    @Size(max = 16)
    @Column(name = "PROCESSO")
    private String processo;
    @Size(max = 16)
    @Column(name = "ADITIVO")
    private String aditivo;
    @Size(max = 16)
    @Column(name = "DOCADM_NUMERO")
    private String docadmNumero;
    @Size(max = 16)
    @Column(name = "EDITAL")
    private String edital;
    @Column(name = "DTTERMINO")
    @Temporal(TemporalType.DATE)
    private Date dataTermino;
    @Type(type = "BooleanTypeSip")
    @Column(name = "APOSENTADO")
    private Boolean aposentado;
    @Type(type = "BooleanTypeSip")
    @Column(name = "FALTA_ABONADA")
    private Boolean faltaAbonada;
    @Column(name = "QTDE_ABONADA")
    private Short qtdeAbonada;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DIADEMISSAOTRABALHADO")
    private Boolean diaDemissaoTrabalhado;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PENSIONISTA")
    private Boolean pensionista;
    @Column(name = "DATA_CONCESSAO_PENSAO")
    @Temporal(TemporalType.DATE)
    private Date dataConcessaoPensao;
    @Column(name = "HORAS_EFETIVAS")
    private BigDecimal horasEfetivas;
    @Type(type = "BooleanTypeSip")
    @Column(name = "REPOSICAO_VAGA")
    private Boolean reposicaoVaga;
    @Column(name = "DTRPPS")
    @Temporal(TemporalType.DATE)
    private Date dtrpps;
    @Size(max = 1)
    @Column(name = "TIPOCARGOINICIAL")
    private String tipoCargoInicial;
    @Column(name = "sipweb_ultimo_acesso")
    @Temporal(TemporalType.TIMESTAMP)
    private Date ultimoAcessoAoSipweb;
    @Type(type = "BooleanTypeSip")
    @Column(name = "TSREGISTROS_RESCINDIDOS")
    private Boolean tsregistrosRescindidos;
    @Column(name = "ANOS_PARA_APOSENTAR")
    private Short anosParaAposentar;
    @Column(name = "DOCADM_DATA")
    @Temporal(TemporalType.DATE)
    private Date docadmData;
    @Type(type = "BooleanTypeSip")
    @Column(name = "RATEAR")
    private Boolean ratear;
    @Type(type = "BooleanTypeSip")
    @Column(name = "FUNCIONARIO_RPPS")
    private Boolean funcionarioRpps;
    @Column(name = "ID_CADUNICO")
    private Double idCadunico;
    @Type(type = "BooleanTypeSip")
    @Column(name = "BANCO_HORAS_TRAB")
    private Boolean bancoHorasTrabalhador;
    @Size(max = 16)
    @Column(name = "NUM_PROCESSO_DEMISSAO")
    private String numProcessoDemissao;
    @Size(max = 16)
    @Column(name = "NUM_REGISTRO_TCE")
    private String numRegistroTce;
    @Column(name = "REGISTROINT")
    private Integer registroint;
    @Column(name = "DTINICIO_VT")
    @Temporal(TemporalType.DATE)
    private Date dtinicioVt;
    @Column(name = "DTFIM_VT")
    @Temporal(TemporalType.DATE)
    private Date dtfimVt;
    @Column(name = "DATA_CONCESSAO_APOSENTADORIA")
    @Temporal(TemporalType.DATE)
    private Date dataConcessaoAposentadoria;
    @Size(max = 15)
    @Column(name = "NUM_CONCESSAO_APOSENTADORIA")
    private String numeroConcessaoAposentadoria;
    @Embedded
    private TrabalhadorTceMs trabalhadorTceMs;
    @Size(max = 21)
    @Column(name = "CTCNUMERO")
    private String ctcnumero;
    @Column(name = "CTCDATA")
    @Temporal(TemporalType.DATE)
    private Date ctcdata;
    @Column(name = "RGPS_ANOS")
    private Short rgpsAnos;
    @Column(name = "RGPS_MESES")
    private Short rgpsMeses;
    @Column(name = "RGPS_DIAS")
    private Short rgpsDias;
    @Column(name = "RPPS_ANOS")
    private Short rppsAnos;
    @Column(name = "RPPS_MESES")
    private Short rppsMeses;
    @Column(name = "RPPS_DIAS")
    private Short rppsDias;
    @Column(name = "DTNOMEACAO")
    @Temporal(TemporalType.DATE)
    private Date dataNomeacao;
    @Column(name = "DTPOSSE")
    @Temporal(TemporalType.DATE)
    private Date dataPosse;
    @Column(name = "RGPS_ANOS_PRIVADO")
    private Short rgpsAnosPrivado;
    @Column(name = "RGPS_MESES_PRIVADO")
    private Short rgpsMesesPrivado;
    @Column(name = "RGPS_DIAS_PRIVADO")
    private Short rgpsDiasPrivado;
    @Column(name = "RGPS_ANOS_PUBLICO")
    private Short rgpsAnosPublico;
    @Column(name = "RGPS_MESES_PUBLICO")
    private Short rgpsMesesPublico;
    @Column(name = "RGPS_DIAS_PUBLICO")
    private Short rgpsDiasPublico;
    @Column(name = "DTEXERCICIO")
    @Temporal(TemporalType.DATE)
    private Date dataExercicio;
    @Column(name = "DOCADM_DATAPUBLICACAO")
    @Temporal(TemporalType.DATE)
    private Date docadmDatapublicacao;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PENSIONISTA_PARIDADE")
    private Boolean pensionistaParidade;
    @Column(name = "INTEGRACAO_TCE_MG_ID")
    private Integer integracaoTceMgId;
    /**
     * An embedded group of extra columns. Unlike dadosPessoais, its getter returns the field as
     * stored, so it can be null.
     */
    @Embedded
    private TrabalhadorEstadoSaoPaulo dadosEstadoSaoPaulo;

    /**
     * The only writable mapping of VINCULO. setVinculo keeps it in step with the association
     * below.
     */
    @Column(name = "VINCULO")
    private String vinculoCodigo;
    /**
     * Read-only view of the bond, identified by the worker's EMPRESA plus vinculoCodigo. Changing
     * only this field does not change the stored bond; vinculoCodigo does.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Vinculo vinculo;
    /**
     * Unlike the code-backed links, this join is writable, so assigning a VeiculoPublicacao here
     * is what writes DOCADM_VEICULOPUBLICACAO.
     */
    @JoinColumn(name = "DOCADM_VEICULOPUBLICACAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private VeiculoPublicacao docadmVeiculopublicacao;
    /**
     * A writable link: the Usuario's CODIGO is stored in USUARIO_INCLUIU when the worker is saved.
     */
    @JoinColumn(name = "USUARIO_INCLUIU", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioIncluiu;
    /**
     * A writable link: the Usuario's CODIGO is stored in USUARIO_ALTEROU when the worker is saved.
     */
    @JoinColumn(name = "USUARIO_ALTEROU", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioAlterou;

    /**
     * The writable DEPDESPESA column. The Unidade join below reads the same column through a
     * single-column key, without EMPRESA.
     */
    @Column(name = "DEPDESPESA")
    private Integer unidadeCodigo;
    /**
     * Read-only and resolved by DEPDESPESA alone. setUnidade copies the unit's code into
     * unidadeCodigo.
     */
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade unidade;
    /**
     * Both join columns are read-only, and setTrabalhadorArquivo only replaces the in-memory link.
     * The join itself never writes TRABARQUIVO.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "TRABARQUIVO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private TrabalhadorArquivo trabalhadorArquivo;

    /**
     * Shares the worker's EMPRESA and REGISTRO columns, so the photo row is found by the same key.
     * getFoto returns a new empty TrabalhadorFoto when none is loaded.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private TrabalhadorFoto foto;

    /**
     * Read-only, resolved by EMPRESA plus tomadorObraCodigo. setTomadorobra copies the code from
     * the TomadorObra key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGOTOMADOROBRA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private TomadorObra tomadorobra;
    @Column(name = "CODIGOTOMADOROBRA")
    private Integer tomadorObraCodigo;

    /**
     * A writable link storing the TipoDocumentoLegal CODIGO in CARGOATUAL_TIPOLEGAL.
     */
    @JoinColumn(name = "CARGOATUAL_TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal cargoatualTipolegal;
    /**
     * A writable link storing another TipoDocumentoLegal CODIGO in DOCADM_TIPODOC. It is
     * independent of cargoatualTipolegal.
     */
    @JoinColumn(name = "DOCADM_TIPODOC", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal docadmTipodoc;

    /**
     * A code of at most two characters. The accessors exchange it as TrabalhadorTipoSalario.
     */
    @Column(name = "TIPOSAL", length = 2)
    private String tipoSalario;

    /**
     * Read-only, resolved by ESCOLA_TECNICA alone. setEscolaTecnica keeps escolaTecnicaCodigo in
     * step.
     */
    @JoinColumn(name = "ESCOLA_TECNICA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private EscolaTecnica escolaTecnica;
    @Column(name = "ESCOLA_TECNICA")
    private Integer escolaTecnicaCodigo;

    /**
     * Marked optional=false and joined over the key's EMPRESA column, which is read-only here. The
     * entity a worker belongs to therefore comes from trabalhadorPK, and setEntidade only replaces
     * the loaded object.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;
    @Size(min = 1, max = 6)
    @Column(name = "DIVISAO")
    private String divisaoCodigo;
    /**
     * Read-only, resolved by EMPRESA plus divisaoCodigo. setDivisao copies the code from the
     * Divisao key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Divisao divisao;

    /**
     * Read-only, resolved by CONCURSO alone, with concursoCodigo as the writable column.
     */
    @JoinColumn(name = "CONCURSO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Concurso concurso;
    @Column(name = "CONCURSO")
    private Integer concursoCodigo;

    /**
     * Read-only, resolved by CATSEFIP alone. setCategoriaSefip keeps categoriaSefipCodigo in step.
     */
    @JoinColumn(name = "CATSEFIP", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private CategoriaSefip categoriaSefip;
    @Column(name = "CATSEFIP")
    private String categoriaSefipCodigo;

    /**
     * The writable CATFUNCIONAL column. The categoriaFuncional join below reads it together with
     * EMPRESA.
     */
    @Column(name = "CATFUNCIONAL")
    private Integer categoriaFuncionalCodigo;
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CATFUNCIONAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private CategoriaFuncional categoriaFuncional;

    @Basic(optional = false)
    @Size(min = 1, max = 4)
    @Column(name = "CARGOINICIAL")
    private String cargoInicialCodigo;
    /**
     * Read-only, resolved by EMPRESA plus cargoInicialCodigo. setCargoInicial copies the code from
     * the Cargo key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGOINICIAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Cargo cargoInicial;

    /**
     * Holds the current cargo code, with the same required and size rules as cargoInicialCodigo.
     * The TrabalhadorSql fragment PARAM_EQUALS_CARGO_ATUAL filters on it.
     */
    @Basic(optional = false)
    @Size(min = 1, max = 4)
    @Column(name = "CARGOATUAL")
    private String cargoAtualCodigo;
    /**
     * Read-only, resolved by EMPRESA plus cargoAtualCodigo. The filter left-joins and fetches it,
     * and setCargoAtual keeps the code in step.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGOATUAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Cargo cargoAtual;

    /**
     * A writable link: the PessoaPortaria's IDCADPORTARIA is stored directly in this table's
     * IDCADPORTARIA column.
     */
    @JoinColumn(name = "IDCADPORTARIA", referencedColumnName = "IDCADPORTARIA")
    @ManyToOne(fetch = FetchType.LAZY)
    private PessoaPortaria pessoaPortaria;

    /**
     * The writable ATIVIDADE column. It can also be set directly through setAtividadeCodigo,
     * without loading an Atividade.
     */
    @Column(name = "ATIVIDADE")
    private Integer atividadeCodigo;
    /**
     * Read-only, resolved by EMPRESA plus atividadeCodigo. setAtividade copies the code from the
     * Atividade key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "ATIVIDADE", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Atividade atividade;

    /**
     * Holds one to six characters when set, and is the writable LOCAL_TRABALHO column.
     */
    @Size(min = 1, max = 6)
    @Column(name = "LOCAL_TRABALHO")
    private String localTrabalhoCodigo;
    /**
     * Read-only, resolved by EMPRESA plus localTrabalhoCodigo. setLocalTrabalho copies the code
     * from the LocalTrabalho key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "LOCAL_TRABALHO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private LocalTrabalho localTrabalho;

    /**
     * A writable link storing the Orgaosiprev CODIGO in ORGAOSIPREV.
     */
    @JoinColumn(name = "ORGAOSIPREV", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Orgaosiprev orgaosiprev;

    /**
     * Marked non-optional, one to ten characters, and the writable REFSALINICIAL column.
     */
    @Basic(optional = false)
    @Size(min = 1, max = 10)
    @Column(name = "REFSALINICIAL")
    private String salarioInicialCodigo;
    /**
     * Read-only, resolved by EMPRESA plus salarioInicialCodigo. setSalarioInicial copies the code
     * from the Salario key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REFSALINICIAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Salario salarioInicial;

    /**
     * Has the same rules as salarioInicialCodigo, for REFSALATUAL.
     */
    @Basic(optional = false)
    @Size(min = 1, max = 10)
    @Column(name = "REFSALATUAL")
    private String salarioAtualCodigo;
    /**
     * The only eager many-to-one here. Loading any worker also loads its current Salario, unlike
     * the lazy links around it.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REFSALATUAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.EAGER)
    private Salario salarioAtual;

    /**
     * Read-only, resolved by SINDICATO alone. setSindicato keeps sindicatoCodigo in step.
     */
    @JoinColumn(name = "SINDICATO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Sindicato sindicato;
    @Column(name = "SINDICATO")
    private Integer sindicatoCodigo;

    // Campos SIPREV
    @JoinColumn(name = "SIPREV_FUNCIONAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private SiprevSituacaoFuncional siprevSituacaoFuncional;
    /**
     * The writable SIPREV_FUNCIONAL column. setSiprevSituacaoFuncional copies into it from the
     * association above.
     */
    @Column(name = "SIPREV_FUNCIONAL")
    private String siprevSituacaoFuncionalCodigo;

    @JoinColumn(name = "SIPREV_SITUACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private SiprevSituacaoPrevidenciaria siprevSituacaoPrevidenciaria;
    /**
     * The writable SIPREV_SITUACAO column, set by setSiprevSituacaoPrevidenciaria or directly.
     */
    @Column(name = "SIPREV_SITUACAO")
    private String siprevSituacaoPrevidenciariaCodigo;

    @JoinColumn(name = "SIPREV_VINCORGAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private SiprevVinculoOrgao siprevVinculoOrgao;
    /**
     * The writable SIPREV_VINCORGAO column. The accessors for the association above are named
     * getSiprevVincorgao and setSiprevVincorgao.
     */
    @Column(name = "SIPREV_VINCORGAO")
    private String siprevVinculoOrgaoCodigo;

    /**
     * The writable JORNADA column. The punch queries project it into TrabalhadorBatidaVo.
     */
    @Column(name = "JORNADA")
    private Short jornadaCodigo;
    /**
     * Read-only, resolved by EMPRESA plus jornadaCodigo. The filter left-joins and fetches it, and
     * setJornada keeps the code in step.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Jornada jornada;

    /**
     * Holds one to six characters when set, and is the writable SUBDIVISAO column.
     */
    @Size(min = 1, max = 6)
    @Column(name = "SUBDIVISAO")
    private String subdivisaoCodigo;
    /**
     * Read-only, resolved by EMPRESA plus subdivisaoCodigo. setSubdivisao copies the code from the
     * Subdivisao key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Subdivisao subdivisao;

    /**
     * The writable LDAP_CONFIG_ID column. setLdapConfig copies the config's id into it.
     */
    @Column(name = "LDAP_CONFIG_ID")
    private Integer ldapConfigId;
    @JoinColumn(name = "LDAP_CONFIG_ID", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private LdapConfig ldapConfig;
    /**
     * Compared case-insensitively by FIND_BY_USUARIO_LDAP, and projected into the web-service VO.
     */
    @Column(name = "USUARIO_LDAP", length = 60)
    private String usuarioLdap;

    /**
     * Read-only over NIVEL_CARGO. setCargoNivel replaces only this link, so cargoNivelCodigo alone
     * decides what is stored.
     */
    @JoinColumn(name = "NIVEL_CARGO", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private CargoNivel cargoNivel;
    @Column(name = "NIVEL_CARGO")
    private Integer cargoNivelCodigo;

    /**
     * This and the other collections marked cascade ALL with orphanRemoval belong to the worker.
     * Saving the worker saves their elements, and an element removed from the loaded list is
     * deleted on flush.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<HistoricoTrabalhadorNome> historicoNome;

    /**
     * This collection has no cascade, so Bases rows are saved and removed on their own. The
     * transparency and reference queries join through it.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador")
    private List<Bases> bases;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Falta> faltaList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Ferias> feriasList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<LicencaPremio> licencaPremioList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador")
    private List<RppsHistoricoPrecidenciario> rpssHistoricosFinanceiros;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<EventoFixo> eventoFixoList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<EventoFolhaComplementar> eventoFolhaComplementar;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador")
    private List<SolicitacaoAdiantamento13Salario> solicitacaoAdiantamento13SalarioList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador")
    private List<Pcmso> pcmsoList;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<TrabalhadorConta> contaList;
    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Eventuais> eventuaisList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador")
    private List<RegistroControleEpi> controleEpiList;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<MovimentoSefip> movimentoSefipList;
    /**
     * Like bases, movements are not cascaded, so removing one from this list does not delete it.
     */
    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY)
    private List<Movimento> movimentoList;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY)
    private List<LicencaPremioMovimento> movtolicencapremioList;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<BeneficiarioPensaoAlimenticia> beneficiariosPensaoList;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY)
    private List<Histcargosal> histCargoSalarioList;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<HistoricoTrabalhadorCargo> historicoCargoList;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<HistoricoTrabalhadorSalario> historicoSalarioList;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<HistoricoTrabalhadorSalarioInicial> historicoSalarioInicialList;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<HistoricoTrabalhadorDivisao> historicoDivisao;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<HistoricoTrabalhadorSubdivisao> historicoSubdivisao;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<HistoricoTrabalhadorLocalTrabalho> historicoLocalTrabalho;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<HistoricoTrabalhadorUnidade> historicoUnidade;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<HistoricoTrabalhadorAtividade> historicoAtividade;

    /**
     * Reads a retirement row sharing the worker's EMPRESA and REGISTRO. getAposentadoInativo
     * creates an empty Aposentado when none is loaded. That new object is not cascaded, so it is
     * only saved if persisted separately.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Aposentado aposentadoInativo;

    /**
     * The audit courts' rows share the worker's key columns: a worker without a row reads the link
     * as null (not a proxy of a missing row), and a row given to the worker is stored with him.
     */
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private SipmtTrabalhador tceMt;

    /**
     * Uses the same shared-key, null-when-absent, persist-and-merge mapping as tceMt.
     */
    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private SiprnTrabalhador tceRn;

    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private SiprjTrabalhador tceRj;

    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private SipprAtividadeTrabalhador tcePr;

    @NotFound(action = NotFoundAction.IGNORE)
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private SipbaTrabalhador tceBa;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private SiopeTrabalhador siopeTrabalhador;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Dependente> dependentes;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY)
    private List<PontoFacultativoNominal> pontoFacultativoNominal;

    /**
     * Read-only over ID_ENTIDADE_CEDENTE, and setCedente changes only the in-memory link.
     */
    @JoinColumn(name = "ID_ENTIDADE_CEDENTE", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private EntidadeCedente cedente;

    /**
     * The inverse side is trabalhadorRegistroMorto in Pensionista, not trabalhador. These are the
     * pension records that point at this worker in that role.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhadorRegistroMorto", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<Pensionista> pensionistas;

    @Column(name = "CAT_TRAB_ESOCIAL")
    private String categoriaESocialCodigo;
    @Type(type = "BooleanTypeSip")
    @Column(name = "FILIACAO_SINDICAL")
    private Boolean filiacaoSindical;

    @Enumerated
    @Column(name = "SITUACAO_FUNCIONAL")
    private SituacaoFuncional situacaoFuncional;

    @Column(name = "NOME_SOCIAL")
    @Size(max = 254)
    private String nomeSocial;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private TrabalhadorTcmgo tcmgo;

    /**
     * Shares the worker's key columns. getObservacoes returns a new empty TrabObs when none is
     * loaded.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private TrabObs observacoes;

    @OneToMany(mappedBy = "trabalhador", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<DocumentoAdmissao> documentosAdmissao;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<TrabalhadorDocumentosJustificativaAdmissaoPDF> justificativaAdmissao;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<TrabalhadorValeTransporte> valeTransporte;

    /**
     * The inverse of Pensionista.trabalhadorPensionista. It is the pension record in which this
     * worker is the pensioner, as opposed to the pensionistas list.
     */
    @OneToOne(mappedBy = "trabalhadorPensionista", fetch = FetchType.LAZY)
    private Pensionista pensao;

    /**
     * Cascade ALL without orphanRemoval: saving the worker saves these rows, but taking one out of
     * the list does not delete it.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL)
    private List<NaoOptanteIncidencia> naoOptanteEventos;

    /**
     * Marked optional=false and shares the worker's EMPRESA and REGISTRO columns.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipMgTrabalhador sipMgTrabalhador;

    /**
     * Read-only over SUBDIVISAOITEM. Its setter is spelled setSubDibisaoItem.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SUBDIVISAOITEM", referencedColumnName = "ID", insertable = false, updatable = false)
    private SubdivisaoItem subdivisaoItem;

    @Type(type = "BooleanTypeSip")
    @Column(name = "EFETIVADO_ESTAGIO_PROBATORIO")
    private Boolean efetivadoEstagioProbatorio;

    @Type(type = "BooleanTypeSip")
    @Column(name = "VALEALIMENTACAO")
    private Boolean valeAlimentacao;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL)
    private List<CtrlMargemConsignavel> ctrlMargemConsignavelList;

    /**
     * The writable GRUPO_PONTO column. setGrupoPonto does not copy into it, so this field decides
     * what is stored.
     */
    @Column(name = "GRUPO_PONTO")
    private Short grupoPontoCodigo;

    /**
     * Read-only, resolved by EMPRESA plus grupoPontoCodigo. FIND_BY_GRUPOPONTO filters on this
     * association.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "GRUPO_PONTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private GrupoPonto grupoPonto;

    @Column(name = "ID_BIOMETRIA")
    private Integer idBiometria;
    /**
     * Read-only over ID_BIOMETRIA, so idBiometria is the field that sets the stored reference.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID_BIOMETRIA", referencedColumnName = "ID", insertable = false, updatable = false)
    private PessoaBiometria biometria;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL)
    private List<BancoHorasLancamento> bancoHorasLancamentos;

    @JoinColumn(name = "DOCDIGITAL_APOSENTADORIA", referencedColumnName = "IDDOCDIGITAL")
    @ManyToOne(fetch = FetchType.LAZY)
    private DocumentoDigital docDigitalAposentadoria;

    @JoinColumn(name = "DOCDIGITAL_PENSAO", referencedColumnName = "IDDOCDIGITAL")
    @ManyToOne(fetch = FetchType.LAZY)
    private DocumentoDigital docDigitalPensao;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "AMBIENTE_TRABALHO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private AmbienteTrabalho ambienteTrabalho;

    @OneToOne(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private AposentadoriaTCESP aposentadoriaTCESP;

    @Column(name = "DTCHEGADA")
    @Temporal(TemporalType.DATE)
    private Date dataChegada;

    /**
     * The custom type DocumentosApresentados maps the whole list to the single
     * DOCUMENTOS_APRESENTADOS column.
     */
    @Type(type = "DocumentosApresentados")
    @Column(name = "DOCUMENTOS_APRESENTADOS")
    private List<TrabalhadorDocumentoApresentado> documentoApresentados;
    @Embedded
    private TrabalhadorTemporarioDocumento temporarioDocumento;
    @Column(name = "PRAZO_MAXIMO_CONTRATACAO_TEMP")
    private Integer prazoMaximoContratacaoTemporario;

    @Column(name = "CODIGO_ESOCIAL")
    private String codigoEsocial;
    @Transient
    private Map<String, String> camposUsuario;

    @Column(name = "ID_FACIAL")
    private Integer idFacial;

    /**
     * The inverse of LocalTrabalho.responsavel. With cascade ALL, saving or removing the worker
     * carries over to these workplaces.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "responsavel", cascade = CascadeType.ALL)
    private List<LocalTrabalho> locaisTrabalhoResponsavel;

    @Column(name = "TIPO_PENSAO_ESOCIAL")
    @Size(max = 4)
    private String tipoPensaoEsocial;

    @OneToOne(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL, orphanRemoval = true)
    private LotacaoTCESP lotacaoTCESP;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CARGO_CONCURSO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private ConcursoCargo cargoConcurso;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "trabalhador", cascade = CascadeType.ALL)
    private List<SipwebSolicitacaoAfastamento> solicitacoesAfastamentos;

    /**
     * Returns a worker whose key holds only the entity code; registro is left unset for the caller
     * to assign.
     */
    public static Trabalhador createInitialized(String codigoEntidade) {
        Trabalhador t = new Trabalhador();
        t.setTrabalhadorPK(new TrabalhadorPK());
        t.getTrabalhadorPK().setEntidade(codigoEntidade);
        return t;
    }

    /**
     * Required by JPA, which instantiates entities through a no-argument constructor.
     */
    public Trabalhador() {
    }

    public Trabalhador(TrabalhadorPK chavePrimaria) {
        this.trabalhadorPK = chavePrimaria;
    }

    public Trabalhador(String empresa, String registro) {
        this.trabalhadorPK = new TrabalhadorPK(empresa, registro);
    }

    /**
     * Leaves the key null. A later getTrabalhadorPK call replaces it with an empty TrabalhadorPK.
     */
    public Trabalhador(Integer matricula, Short contrato) {
        this.matricula = matricula;
        this.contrato = contrato;
    }

    /**
     * Fills a null key with a new TrabalhadorPK, which has a side effect. hashCode reads the field
     * directly, so a worker built with no key hashes to 0 before this getter runs, and to the
     * empty key's hash after.
     */
    public TrabalhadorPK getTrabalhadorPK() {
        if (this.trabalhadorPK == null) {
            this.trabalhadorPK = new TrabalhadorPK();
        }
        return trabalhadorPK;
    }

    public void setTrabalhadorPK(TrabalhadorPK trabalhadorPK) {
        this.trabalhadorPK = trabalhadorPK;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public void setMatricula(Integer matricula) {
        this.matricula = matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public void setContrato(Short contrato) {
        this.contrato = contrato;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    /**
     * Creating the embedded object on demand lets callers set nested values such as the e-mail
     * without a null check.
     */
    public TrabalhadorDadosPessoais getDadosPessoais() {
        if (dadosPessoais == null) {
            dadosPessoais = new TrabalhadorDadosPessoais();
        }
        return dadosPessoais;
    }

    public void setDadosPessoais(TrabalhadorDadosPessoais dadosPessoais) {
        this.dadosPessoais = dadosPessoais;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public void setDataAdmissao(Date dataAdmissao) {
        this.dataAdmissao = dataAdmissao;
    }

    /**
     * Null while no code is stored; a stored code is mapped through TipoAdmissao.of.
     */
    public TipoAdmissao getTipoAdmissao() {
        return tipoAdmissao == null ? null : TipoAdmissao.of(tipoAdmissao);
    }

    /**
     * Null clears the code.
     */
    public void setTipoAdmissao(TipoAdmissao tipoAdmissao) {
        this.tipoAdmissao = tipoAdmissao == null ? null : tipoAdmissao.getCodigo();
    }

    public String getTipoCargoAtual() {
        return tipoCargoAtual;
    }

    public void setTipoCargoAtual(String tipocargoatual) {
        this.tipoCargoAtual = tipocargoatual;
    }

    public Date getDataAdmissaoUltimoCargo() {
        return dataAdmissaoUltimoCargo;
    }

    public void setDataAdmissaoUltimoCargo(Date dtadmucargo) {
        this.dataAdmissaoUltimoCargo = dtadmucargo;
    }

    public Date getDttemposervico() {
        return dttemposervico;
    }

    public void setDttemposervico(Date dttemposervico) {
        this.dttemposervico = dttemposervico;
    }

    public Date getDataControleSalario() {
        return dataControleSalario;
    }

    public void setDataControleSalario(Date dtctrlrefsal) {
        this.dataControleSalario = dtctrlrefsal;
    }

    public BigDecimal getHorasSemanal() {
        return horasSemanal;
    }

    public void setHorasSemanal(BigDecimal horasemanal) {
        this.horasSemanal = horasemanal;
    }

    public BigDecimal getDiasSemana() {
        return diasSemana;
    }

    public void setDiasSemana(BigDecimal diassemana) {
        this.diasSemana = diassemana;
    }

    public BigDecimal getHorasMes() {
        return horasMes;
    }

    public void setHorasMes(BigDecimal horasmes) {
        this.horasMes = horasmes;
    }

    public Date getDtsituacao() {
        return dtsituacao;
    }

    public void setDtsituacao(Date dtsituacao) {
        this.dtsituacao = dtsituacao;
    }

    public Double getQuantidadePrevidencia() {
        return quantidadePrevidencia;
    }

    public void setQuantidadePrevidencia(Double qtdeprevidencia) {
        this.quantidadePrevidencia = qtdeprevidencia;
    }

    public TrabalhadorPrevidenciaConforme getPrevidenciaConforme() {
        // setPrevidenciaConforme calls getId on its argument, so the argument must be non-null.
        return TrabalhadorPrevidenciaConforme.toEntity(previdenciaConforme);
    }

    public void setPrevidenciaConforme(TrabalhadorPrevidenciaConforme previdenciaConforme) {
        this.previdenciaConforme = previdenciaConforme.getId();
    }

    public TrabalhadorCalculoIRRF getCalculoIRRF() {
        // calculoIRRF must be non-null here, because shortValue() on a null Short throws a
        // NullPointerException.
        return TrabalhadorCalculoIRRF.get(calculoIRRF.shortValue());
    }

    public void setCalculoIRRF(TrabalhadorCalculoIRRF calculoIRRF) {
        // The code is narrowed to short before storage, so codes are expected to fit in a short.
        this.calculoIRRF = (short) calculoIRRF.getCodigo();
    }

    public Date getDtFgtsOpcao() {
        return dtFgtsOpcao;
    }

    public void setDtFgtsOpcao(Date dtfgtsopcao) {
        this.dtFgtsOpcao = dtfgtsopcao;
    }

    public String getMatriculacef() {
        return matriculacef;
    }

    public void setMatriculacef(String matriculacef) {
        this.matriculacef = matriculacef;
    }

    public String getAdiantamento13SalarioAutomaticoMensal() {
        return adiantamento13SalarioAutomaticoMensal;
    }

    public void setAdiantamento13SalarioAutomaticoMensal(String adiantamento13SalarioAutomaticoMensal) {
        this.adiantamento13SalarioAutomaticoMensal = adiantamento13SalarioAutomaticoMensal;
    }

    public String getCarenciaAdiantamento13Salario() {
        return carenciaAdiantamento13Salario;
    }

    public void setCarenciaAdiantamento13Salario(String aposumano) {
        this.carenciaAdiantamento13Salario = aposumano;
    }

    public SefipTipoOcorrencia getSefipTipoOcorrencia() {
        // The raw code, null included, is handed to SefipTipoOcorrencia.get.
        return SefipTipoOcorrencia.get(sefipTipoOcorrencia);
    }

    public void setSefipTipoOcorrencia(SefipTipoOcorrencia sefiptpocorr) {
        // Calls getCodigo on the argument, so a null argument throws instead of clearing the code.
        this.sefipTipoOcorrencia = sefiptpocorr.getCodigo();
    }

    public Double getSefipvlrprevmensal() {
        return sefipvlrprevmensal;
    }

    public void setSefipvlrprevmensal(Double sefipvlrprevmensal) {
        this.sefipvlrprevmensal = sefipvlrprevmensal;
    }

    public Double getSefipvlrprev13sal() {
        return sefipvlrprev13sal;
    }

    public void setSefipvlrprev13sal(Double sefipvlrprev13sal) {
        this.sefipvlrprev13sal = sefipvlrprev13sal;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public void setDataDemissao(Date dataDemissao) {
        this.dataDemissao = dataDemissao;
    }

    public String getCltOuEstatuto() {
        return cltOuEstatuto;
    }

    public void setCltOuEstatuto(String cltOuEstatuto) {
        this.cltOuEstatuto = cltOuEstatuto;
    }

    public String getCargoatualNumdoc() {
        return cargoatualNumdoc;
    }

    public void setCargoatualNumdoc(String cargoatualNumdoc) {
        this.cargoatualNumdoc = cargoatualNumdoc;
    }

    public Date getDataHoraInclusao() {
        return dataHoraInclusao;
    }

    public void setDataHoraInclusao(Date dhIncluiu) {
        this.dataHoraInclusao = dhIncluiu;
    }

    public Date getDataHoraAlteracao() {
        return dataHoraAlteracao;
    }

    public void setDataHoraAlteracao(Date dhAlterou) {
        this.dataHoraAlteracao = dhAlterou;
    }

    public Character getLetraSexo() {
        return letraSexo;
    }

    public void setLetraSexo(Character letraSexo) {
        this.letraSexo = letraSexo;
    }

    public String getMatriculaAnterior() {
        return matriculaAnterior;
    }

    public void setMatriculaAnterior(String matriculasip6) {
        this.matriculaAnterior = matriculasip6;
    }

    public String getProcesso() {
        return processo;
    }

    public void setProcesso(String processo) {
        this.processo = processo;
    }

    public String getDocadmNumero() {
        return docadmNumero;
    }

    public void setDocadmNumero(String docadmNumero) {
        this.docadmNumero = docadmNumero;
    }

    public String getEdital() {
        return edital;
    }

    public void setEdital(String edital) {
        this.edital = edital;
    }

    public Date getDataTermino() {
        return dataTermino;
    }

    public void setDataTermino(Date dttermino) {
        this.dataTermino = dttermino;
    }

    public Short getQtdeAbonada() {
        return qtdeAbonada;
    }

    public void setQtdeAbonada(Short qtdeAbonada) {
        this.qtdeAbonada = qtdeAbonada;
    }

    public BigDecimal getHorasEfetivas() {
        return horasEfetivas;
    }

    public void setHorasEfetivas(BigDecimal horasEfetivas) {
        this.horasEfetivas = horasEfetivas;
    }

    public Date getDtrpps() {
        return dtrpps;
    }

    public void setDtrpps(Date dtrpps) {
        this.dtrpps = dtrpps;
    }

    public String getTipoCargoInicial() {
        return tipoCargoInicial;
    }

    public void setTipoCargoInicial(String tipocargoinicial) {
        this.tipoCargoInicial = tipocargoinicial;
    }

    public Short getAnosParaAposentar() {
        return anosParaAposentar;
    }

    public void setAnosParaAposentar(Short anosParaAposentar) {
        this.anosParaAposentar = anosParaAposentar;
    }

    public Date getDocadmData() {
        return docadmData;
    }

    public void setDocadmData(Date docadmData) {
        this.docadmData = docadmData;
    }

    public Double getIdCadunico() {
        return idCadunico;
    }

    public void setIdCadunico(Double idCadunico) {
        this.idCadunico = idCadunico;
    }

    public String getNumProcessoDemissao() {
        return numProcessoDemissao;
    }

    public void setNumProcessoDemissao(String numProcessoDemissao) {
        this.numProcessoDemissao = numProcessoDemissao;
    }

    public String getNumRegistroTce() {
        return numRegistroTce;
    }

    public void setNumRegistroTce(String numRegistroTce) {
        this.numRegistroTce = numRegistroTce;
    }

    public Integer getRegistroint() {
        return registroint;
    }

    public void setRegistroint(Integer registroint) {
        this.registroint = registroint;
    }

    public Date getDtinicioVt() {
        return dtinicioVt;
    }

    public void setDtinicioVt(Date dtinicioVt) {
        this.dtinicioVt = dtinicioVt;
    }

    public Date getDtfimVt() {
        return dtfimVt;
    }

    public void setDtfimVt(Date dtfimVt) {
        this.dtfimVt = dtfimVt;
    }

    public Date getDataConcessaoAposentadoria() {
        return dataConcessaoAposentadoria;
    }

    public void setDataConcessaoAposentadoria(Date dataConcessaoAposentadoria) {
        this.dataConcessaoAposentadoria = dataConcessaoAposentadoria;
    }

    public String getNumeroConcessaoAposentadoria() {
        return numeroConcessaoAposentadoria;
    }

    public void setNumeroConcessaoAposentadoria(String numConcessaoAposentadoria) {
        this.numeroConcessaoAposentadoria = numConcessaoAposentadoria;
    }

    public String getCtcnumero() {
        return ctcnumero;
    }

    public void setCtcnumero(String ctcnumero) {
        this.ctcnumero = ctcnumero;
    }

    public Date getCtcdata() {
        return ctcdata;
    }

    public void setCtcdata(Date ctcdata) {
        this.ctcdata = ctcdata;
    }

    public Short getRgpsAnos() {
        return rgpsAnos;
    }

    public void setRgpsAnos(Short rgpsAnos) {
        this.rgpsAnos = rgpsAnos;
    }

    public Short getRgpsMeses() {
        return rgpsMeses;
    }

    public void setRgpsMeses(Short rgpsMeses) {
        this.rgpsMeses = rgpsMeses;
    }

    public Short getRgpsDias() {
        return rgpsDias;
    }

    public void setRgpsDias(Short rgpsDias) {
        this.rgpsDias = rgpsDias;
    }

    public Short getRppsAnos() {
        return rppsAnos;
    }

    public void setRppsAnos(Short rppsAnos) {
        this.rppsAnos = rppsAnos;
    }

    public Short getRppsMeses() {
        return rppsMeses;
    }

    public void setRppsMeses(Short rppsMeses) {
        this.rppsMeses = rppsMeses;
    }

    public Short getRppsDias() {
        return rppsDias;
    }

    public void setRppsDias(Short rppsDias) {
        this.rppsDias = rppsDias;
    }

    public Date getDataNomeacao() {
        return dataNomeacao;
    }

    public void setDataNomeacao(Date dataNomeacao) {
        this.dataNomeacao = dataNomeacao;
    }

    public Date getDataPosse() {
        return dataPosse;
    }

    public void setDataPosse(Date dataPosse) {
        this.dataPosse = dataPosse;
    }

    public Short getRgpsAnosPrivado() {
        return rgpsAnosPrivado;
    }

    public void setRgpsAnosPrivado(Short rgpsAnosPrivado) {
        this.rgpsAnosPrivado = rgpsAnosPrivado;
    }

    public Short getRgpsMesesPrivado() {
        return rgpsMesesPrivado;
    }

    public void setRgpsMesesPrivado(Short rgpsMesesPrivado) {
        this.rgpsMesesPrivado = rgpsMesesPrivado;
    }

    public Short getRgpsDiasPrivado() {
        return rgpsDiasPrivado;
    }

    public void setRgpsDiasPrivado(Short rgpsDiasPrivado) {
        this.rgpsDiasPrivado = rgpsDiasPrivado;
    }

    public Short getRgpsAnosPublico() {
        return rgpsAnosPublico;
    }

    public void setRgpsAnosPublico(Short rgpsAnosPublico) {
        this.rgpsAnosPublico = rgpsAnosPublico;
    }

    public Short getRgpsMesesPublico() {
        return rgpsMesesPublico;
    }

    public void setRgpsMesesPublico(Short rgpsMesesPublico) {
        this.rgpsMesesPublico = rgpsMesesPublico;
    }

    public Short getRgpsDiasPublico() {
        return rgpsDiasPublico;
    }

    public void setRgpsDiasPublico(Short rgpsDiasPublico) {
        this.rgpsDiasPublico = rgpsDiasPublico;
    }

    public Date getDataExercicio() {
        return dataExercicio;
    }

    public void setDataExercicio(Date dataExercicio) {
        this.dataExercicio = dataExercicio;
    }

    public Date getDocadmDatapublicacao() {
        return docadmDatapublicacao;
    }

    public void setDocadmDatapublicacao(Date docadmDatapublicacao) {
        this.docadmDatapublicacao = docadmDatapublicacao;
    }

    public Boolean getComplsal() {
        return complsal;
    }

    public void setComplsal(Boolean complsal) {
        this.complsal = complsal;
    }

    public Boolean getFgtsOptante() {
        return fgtsOptante;
    }

    public void setFgtsOptante(Boolean ftgsOptante) {
        this.fgtsOptante = ftgsOptante;
    }

    public Boolean getCestabasica() {
        return cestabasica;
    }

    public void setCestabasica(Boolean cestabasica) {
        this.cestabasica = cestabasica;
    }

    public Boolean getAdtomensal() {
        return adtomensal;
    }

    public void setAdtomensal(Boolean adtomensal) {
        this.adtomensal = adtomensal;
    }

    public Boolean getTemposervico() {
        return temposervico;
    }

    public void setTemposervico(Boolean temposervico) {
        this.temposervico = temposervico;
    }

    public Boolean getAposentado() {
        return aposentado;
    }

    public void setAposentado(Boolean aposentado) {
        this.aposentado = aposentado;
    }

    public Boolean getFaltaAbonada() {
        return faltaAbonada;
    }

    public void setFaltaAbonada(Boolean faltaAbonada) {
        this.faltaAbonada = faltaAbonada;
    }

    /**
     * Returns the same field as getDiaDemissaoTrabalhado. JavaBeans only treats "is" prefixes as
     * getters for primitive boolean, so for this Boolean the get form is the property accessor.
     */
    public Boolean isDiaDemissaoTrabalhado() {
        return diaDemissaoTrabalhado;
    }

    public Boolean getDiaDemissaoTrabalhado() {
        return diaDemissaoTrabalhado;
    }

    public void setDiaDemissaoTrabalhado(Boolean diademissaotrabalhado) {
        this.diaDemissaoTrabalhado = diademissaotrabalhado;
    }

    /**
     * These two accessors are final, so a lazy-loading proxy subclass cannot intercept them. They
     * are meant to be called on an already loaded instance.
     */
    public final Date getDataConcessaoPensao() {
        return dataConcessaoPensao;
    }

    public final void setDataConcessaoPensao(Date dataConcessaoPensao) {
        this.dataConcessaoPensao = dataConcessaoPensao;
    }

    public Boolean getPensionista() {
        return pensionista;
    }

    public void setPensionista(Boolean pensionista) {
        this.pensionista = pensionista;
    }

    public Boolean getReposicaoVaga() {
        return reposicaoVaga;
    }

    public void setReposicaoVaga(Boolean reposicaoVaga) {
        this.reposicaoVaga = reposicaoVaga;
    }

    public Boolean getTsregistrosRescindidos() {
        return tsregistrosRescindidos;
    }

    public void setTsregistrosRescindidos(Boolean tsregistrosRescindidos) {
        this.tsregistrosRescindidos = tsregistrosRescindidos;
    }

    public Boolean getRatear() {
        return ratear;
    }

    public void setRatear(Boolean ratear) {
        this.ratear = ratear;
    }

    public Boolean getFuncionarioRpps() {
        return funcionarioRpps;
    }

    public void setFuncionarioRpps(Boolean funcionarioRpps) {
        this.funcionarioRpps = funcionarioRpps;
    }

    public Boolean getBancoHorasTrabalhador() {
        return bancoHorasTrabalhador;
    }

    public void setBancoHorasTrabalhador(Boolean bancoHorasTrab) {
        this.bancoHorasTrabalhador = bancoHorasTrab;
    }

    public Boolean getPensionistaParidade() {
        return pensionistaParidade;
    }

    public void setPensionistaParidade(Boolean pensionistaParidade) {
        this.pensionistaParidade = pensionistaParidade;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    /**
     * Copies the bond's code into vinculoCodigo, because the association itself is read-only. For
     * example, a Vinculo whose key code is '03' stores '03'. The EMPRESA half comes from this
     * worker's key and not from the bond, and null clears the code.
     */
    public void setVinculo(Vinculo vinculo) {
        if (vinculo != null) {
            this.vinculoCodigo = vinculo.getVinculoPK().getCodigo();
        } else {
            this.vinculoCodigo = null;
        }
        this.vinculo = vinculo;
    }

    public VeiculoPublicacao getDocadmVeiculopublicacao() {
        return docadmVeiculopublicacao;
    }

    public void setDocadmVeiculopublicacao(VeiculoPublicacao docadmVeiculopublicacao) {
        this.docadmVeiculopublicacao = docadmVeiculopublicacao;
    }

    public Usuario getUsuarioIncluiu() {
        return usuarioIncluiu;
    }

    public void setUsuarioIncluiu(Usuario usuarioIncluiu) {
        this.usuarioIncluiu = usuarioIncluiu;
    }

    public Usuario getUsuarioAlterou() {
        return usuarioAlterou;
    }

    public void setUsuarioAlterou(Usuario usuarioAlterou) {
        this.usuarioAlterou = usuarioAlterou;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    /**
     * Copies the unit's code into unidadeCodigo, the only writable DEPDESPESA mapping, and null
     * clears it.
     */
    public void setUnidade(Unidade unidade) {
        if (unidade != null) {
            this.unidadeCodigo = unidade.getCodigo();
        } else {
            this.unidadeCodigo = null;
        }
        this.unidade = unidade;
    }

    public TrabalhadorArquivo getTrabalhadorArquivo() {
        return trabalhadorArquivo;
    }

    public void setTrabalhadorArquivo(TrabalhadorArquivo trabarquivo) {
        this.trabalhadorArquivo = trabarquivo;
    }

    public TomadorObra getTomadorobra() {
        return tomadorobra;
    }

    /**
     * Copies the code from the TomadorObra key into tomadorObraCodigo, and null clears it.
     */
    public void setTomadorobra(TomadorObra tomadorobra) {
        if (tomadorobra != null) {
            this.tomadorObraCodigo = tomadorobra.getTomadorObraPK().getCodigo();
        } else {
            this.tomadorObraCodigo = null;
        }
        this.tomadorobra = tomadorobra;
    }

    public TipoDocumentoLegal getCargoatualTipolegal() {
        return cargoatualTipolegal;
    }

    public void setCargoatualTipolegal(TipoDocumentoLegal cargoatualTipolegal) {
        this.cargoatualTipolegal = cargoatualTipolegal;
    }

    public TipoDocumentoLegal getDocadmTipodoc() {
        return docadmTipodoc;
    }

    public void setDocadmTipodoc(TipoDocumentoLegal docadmTipodoc) {
        this.docadmTipodoc = docadmTipodoc;
    }

    /**
     * Null while the worker has no salary type.
     */
    public TrabalhadorTipoSalario getTipoSalario() {
        return tipoSalario == null ? null : TrabalhadorTipoSalario.of(tipoSalario);
    }

    /**
     * Null clears the salary type.
     */
    public void setTipoSalario(TrabalhadorTipoSalario tipoSalario) {
        this.tipoSalario = tipoSalario == null ? null : tipoSalario.getCodigo();
    }

    public EscolaTecnica getEscolaTecnica() {
        return escolaTecnica;
    }

    public void setEscolaTecnica(EscolaTecnica escolaTecnica) {
        if (escolaTecnica != null) {
            this.escolaTecnicaCodigo = escolaTecnica.getCodigo();
        } else {
            this.escolaTecnicaCodigo = null;
        }
        this.escolaTecnica = escolaTecnica;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    /**
     * Does not touch trabalhadorPK, so the stored EMPRESA stays as the key has it. Only the loaded
     * Entidade object changes.
     */
    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Divisao getDivisao() {
        return divisao;
    }

    /**
     * Copies the code from the Divisao key. The stored division is resolved with this worker's
     * EMPRESA, and null clears the code.
     */
    public void setDivisao(Divisao divisao) {
        if (divisao != null) {
            this.divisaoCodigo = divisao.getDivisaoPK().getCodigo();
        } else {
            this.divisaoCodigo = null;
        }
        this.divisao = divisao;
    }

    public Concurso getConcurso() {
        return concurso;
    }

    public void setConcurso(Concurso concurso) {
        if (concurso != null) {
            this.concursoCodigo = concurso.getCodigo();
        } else {
            this.concursoCodigo = null;
        }
        this.concurso = concurso;
    }

    public CategoriaSefip getCategoriaSefip() {
        return categoriaSefip;
    }

    public void setCategoriaSefip(CategoriaSefip catsefip) {
        if (catsefip != null) {
            this.categoriaSefipCodigo = catsefip.getCodigo();
        } else {
            this.categoriaSefipCodigo = null;
        }
        this.categoriaSefip = catsefip;
    }

    public CategoriaFuncional getCategoriaFuncional() {
        return categoriaFuncional;
    }

    public void setCategoriaFuncional(CategoriaFuncional catfuncional) {
        if (catfuncional != null) {
            this.categoriaFuncionalCodigo = catfuncional.getCategoriaFuncionalPK().getCodigo();
        } else {
            this.categoriaFuncionalCodigo = null;
        }
        this.categoriaFuncional = catfuncional;
    }

    public Cargo getCargoInicial() {
        return cargoInicial;
    }

    public void setCargoInicial(Cargo cargoInicial) {
        if (cargoInicial != null) {
            this.cargoInicialCodigo = cargoInicial.getCargoPK().getCodigo();
        } else {
            this.cargoInicialCodigo = null;
        }
        this.cargoInicial = cargoInicial;
    }

    public Cargo getCargoAtual() {
        return cargoAtual;
    }

    /**
     * Copies the code from the Cargo key into cargoAtualCodigo, and null clears it.
     */
    public void setCargoAtual(Cargo cargoAtual) {
        if (cargoAtual != null) {
            this.cargoAtualCodigo = cargoAtual.getCargoPK().getCodigo();
        } else {
            this.cargoAtualCodigo = null;
        }
        this.cargoAtual = cargoAtual;
    }

    public PessoaPortaria getPessoaPortaria() {
        return pessoaPortaria;
    }

    public void setPessoaPortaria(PessoaPortaria idcadportaria) {
        this.pessoaPortaria = idcadportaria;
    }

    public Atividade getAtividade() {
        return atividade;
    }

    public void setAtividade(Atividade atividade) {
        if (atividade != null) {
            this.atividadeCodigo = atividade.getAtividadePK().getCodigo();
        } else {
            this.atividadeCodigo = null;
        }
        this.atividade = atividade;
    }

    public Integer getAtividadeCodigo() {
        return atividadeCodigo;
    }

    public void setAtividadeCodigo(Integer atividadeCodigo) {
        this.atividadeCodigo = atividadeCodigo;
    }

    public LocalTrabalho getLocalTrabalho() {
        return localTrabalho;
    }

    /**
     * Copies the code from the LocalTrabalho key into localTrabalhoCodigo, and null clears it.
     */
    public void setLocalTrabalho(LocalTrabalho localTrabalho) {
        if (localTrabalho != null) {
            this.localTrabalhoCodigo = localTrabalho.getLocalTrabalhoPK().getCodigo();
        } else {
            this.localTrabalhoCodigo = null;
        }
        this.localTrabalho = localTrabalho;
    }

    public Orgaosiprev getOrgaosiprev() {
        return orgaosiprev;
    }

    public void setOrgaosiprev(Orgaosiprev orgaosiprev) {
        this.orgaosiprev = orgaosiprev;
    }

    public Sindicato getSindicato() {
        return sindicato;
    }

    public void setSindicato(Sindicato sindicato) {
        if (sindicato != null) {
            this.sindicatoCodigo = sindicato.getCodigo();
        } else {
            this.sindicatoCodigo = null;
        }
        this.sindicato = sindicato;
    }

    public SiprevSituacaoFuncional getSiprevSituacaoFuncional() {
        return siprevSituacaoFuncional;
    }

    public void setSiprevSituacaoFuncional(SiprevSituacaoFuncional siprevFuncional) {
        if (siprevFuncional != null) {
            this.siprevSituacaoFuncionalCodigo = siprevFuncional.getCodigo();
        } else {
            this.siprevSituacaoFuncionalCodigo = null;
        }
        this.siprevSituacaoFuncional = siprevFuncional;
    }

    public SiprevSituacaoPrevidenciaria getSiprevSituacaoPrevidenciaria() {
        return siprevSituacaoPrevidenciaria;
    }

    public void setSiprevSituacaoPrevidenciaria(SiprevSituacaoPrevidenciaria siprevSituacao) {
        if (siprevSituacao != null) {
            this.siprevSituacaoPrevidenciariaCodigo = siprevSituacao.getCodigo();
        } else {
            this.siprevSituacaoPrevidenciariaCodigo = null;
        }
        this.siprevSituacaoPrevidenciaria = siprevSituacao;
    }

    public SiprevVinculoOrgao getSiprevVincorgao() {
        return siprevVinculoOrgao;
    }

    public void setSiprevVincorgao(SiprevVinculoOrgao siprevVinculoOrgao) {
        if (siprevVinculoOrgao != null) {
            this.siprevVinculoOrgaoCodigo = siprevVinculoOrgao.getCodigo();
        } else {
            this.siprevVinculoOrgaoCodigo = null;
        }
        this.siprevVinculoOrgao = siprevVinculoOrgao;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    /**
     * Copies the code from the Subdivisao key into subdivisaoCodigo, and null clears it.
     */
    public void setSubdivisao(Subdivisao subdivisao) {
        if (subdivisao != null) {
            this.subdivisaoCodigo = subdivisao.getSubdivisaoPK().getCodigo();
        } else {
            this.subdivisaoCodigo = null;
        }
        this.subdivisao = subdivisao;
    }

    /**
     * A new SimpleDateFormat is built on every call because that class is not safe to share across
     * threads. Contract 2 with an admission date prints '2º Contrato ' followed by the date as
     * dd/MM/yyyy; without a date the text keeps its trailing space. A null contrato throws a
     * NullPointerException.
     */
    public String getContratoString() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        if (dataAdmissao != null) {
            return contrato.toString() + "º Contrato " + sdf.format(dataAdmissao);
        }
        return contrato.toString() + "º Contrato ";
    }

    public TrabalhadorDocumentosPessoais getDocumentosPessoais() {
        if (documentosPessoais == null) {
            documentosPessoais = new TrabalhadorDocumentosPessoais();
        }
        return documentosPessoais;
    }

    public void setDocumentosPessoais(TrabalhadorDocumentosPessoais documentosPessoais) {
        this.documentosPessoais = documentosPessoais;
    }

    public Boolean getEfetivadoEstagioProbatorio() {
        return efetivadoEstagioProbatorio;
    }

    public void setEfetivadoEstagioProbatorio(Boolean efetivadoEstagioProbatorio) {
        this.efetivadoEstagioProbatorio = efetivadoEstagioProbatorio;
    }

    public Boolean getValeAlimentacao() {
        return valeAlimentacao;
    }

    public void setValeAlimentacao(Boolean valeAlimentacao) {
        this.valeAlimentacao = valeAlimentacao;
    }

    public DocumentoDigital getDocDigitalAposentadoria() {
        return docDigitalAposentadoria;
    }

    public void setDocDigitalAposentadoria(DocumentoDigital docDigitalAposentadoria) {
        this.docDigitalAposentadoria = docDigitalAposentadoria;
    }

    public DocumentoDigital getDocDigitalPensao() {
        return docDigitalPensao;
    }

    public void setDocDigitalPensao(DocumentoDigital docDigitalPensao) {
        this.docDigitalPensao = docDigitalPensao;
    }

    public AmbienteTrabalho getAmbienteTrabalho() {
        return ambienteTrabalho;
    }

    public void setAmbienteTrabalho(AmbienteTrabalho ambienteTrabalho) {
        this.ambienteTrabalho = ambienteTrabalho;
    }

    public AposentadoriaTCESP getAposentadoriaTCESP() {
        return aposentadoriaTCESP;
    }

    public void setAposentadoriaTCESP(AposentadoriaTCESP aposentadoriaTCESP) {
        this.aposentadoriaTCESP = aposentadoriaTCESP;
    }

    public Date getDataChegada() {
        return dataChegada;
    }

    public void setDataChegada(Date dataChegada) {
        this.dataChegada = dataChegada;
    }

    public List<TrabalhadorDocumentoApresentado> getDocumentoApresentados() {
        return documentoApresentados;
    }

    public void setDocumentoApresentados(List<TrabalhadorDocumentoApresentado> documentoApresentados) {
        this.documentoApresentados = documentoApresentados;
    }

    public TrabalhadorTemporarioDocumento getTemporarioDocumento() {
        return temporarioDocumento;
    }

    public void setTemporarioDocumento(TrabalhadorTemporarioDocumento temporarioDocumento) {
        this.temporarioDocumento = temporarioDocumento;
    }

    public Integer getPrazoMaximoContratacaoTemporario() {
        return prazoMaximoContratacaoTemporario;
    }

    public void setPrazoMaximoContratacaoTemporario(Integer prazoMaximoContratacaoTemporario) {
        this.prazoMaximoContratacaoTemporario = prazoMaximoContratacaoTemporario;
    }

    public String getCodigoEsocial() {
        return codigoEsocial;
    }

    public void setCodigoEsocial(String codigoEsocial) {
        this.codigoEsocial = codigoEsocial;
    }

    public List<LocalTrabalho> getLocaisTrabalhoResponsavel() {
        return locaisTrabalhoResponsavel;
    }

    public void setLocaisTrabalhoResponsavel(List<LocalTrabalho> locaisTrabalhoResponsavel) {
        this.locaisTrabalhoResponsavel = locaisTrabalhoResponsavel;
    }

    public String getTipoPensaoEsocial() {
        return tipoPensaoEsocial;
    }

    public void setTipoPensaoEsocial(String tipoPensaoEsocial) {
        this.tipoPensaoEsocial = tipoPensaoEsocial;
    }

    /**
     * Hashes the key only, and 0 when the key is null. Workers with equal keys therefore always
     * share a hash.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (trabalhadorPK != null ? trabalhadorPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Trabalhador)) {
            return false;
        }
        Trabalhador other = (Trabalhador) object;
        // Any two Trabalhador objects whose keys are both null compare as equal, whatever their
        // other fields hold. When this key is set, the result is whatever TrabalhadorPK.equals
        // returns.
        if ((this.trabalhadorPK == null && other.trabalhadorPK != null) || (this.trabalhadorPK != null && !this.trabalhadorPK.equals(other.trabalhadorPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Goes through getTrabalhadorPK, so a keyless worker gains an empty key as a side effect.
        // For example, entity '10', registro '77', matricula 1234, contrato 1 and name 'Ana' print
        // '10 77 1234-1 Ana'. A null matricula throws a NullPointerException, via
        // getMatriculaContrato.
        return getTrabalhadorPK().getEntidade() + " " + getTrabalhadorPK().getRegistro() + " " + getMatriculaContrato() + " " + this.getNome();
    }

    public Salario getSalarioInicial() {
        return salarioInicial;
    }

    public void setSalarioInicial(Salario salarioInicial) {
        if (salarioInicial != null) {
            this.salarioInicialCodigo = salarioInicial.getSalarioPK().getCodigo();
        } else {
            this.salarioInicialCodigo = null;
        }
        this.salarioInicial = salarioInicial;
    }

    public Salario getSalarioAtual() {
        return salarioAtual;
    }

    /**
     * Copies the code from the Salario key into salarioAtualCodigo, the writable REFSALATUAL
     * mapping, and null clears it.
     */
    public void setSalarioAtual(Salario salarioAtual) {
        if (salarioAtual != null) {
            this.salarioAtualCodigo = salarioAtual.getSalarioPK().getCodigo();
        } else {
            this.salarioAtualCodigo = null;
        }
        this.salarioAtual = salarioAtual;
    }

    /**
     * Matricula 1234 and contrato 2 give '1234-2', the same form
     * FIND_MATRICULAS_AND_CONTRATOS_WITH_SAME_PIS_BY_PK builds in JPQL. A null contrato prints
     * 'null', and a null matricula throws a NullPointerException.
     */
    public String getMatriculaContrato() {
        return this.getMatricula().toString() + "-" + this.getContrato();
    }

    public Date getUltimoAcessoAoSipweb() {
        return ultimoAcessoAoSipweb;
    }

    public void setUltimoAcessoAoSipweb(Date ultimoAcessoAoSipweb) {
        this.ultimoAcessoAoSipweb = ultimoAcessoAoSipweb;
    }

    /**
     * Creating the embedded object on demand lets callers set the card number or type without a
     * null check.
     */
    public TrabalhadorPonto getPonto() {
        if (ponto == null) {
            ponto = new TrabalhadorPonto();
        }
        return ponto;
    }

    public void setPonto(TrabalhadorPonto ponto) {
        this.ponto = ponto;
    }

    public Jornada getJornada() {
        return jornada;
    }

    public void setJornada(Jornada jornada) {
        if (jornada == null) {
            jornadaCodigo = null;
        } else {
            // Reads the jornadaPK field of Jornada directly, not through a getter, and copies its
            // code into jornadaCodigo.
            jornadaCodigo = jornada.jornadaPK.getCodigo();
        }
        this.jornada = jornada;
    }

    public List<Bases> getBases() {
        return bases;
    }

    public void setBases(List<Bases> bases) {
        this.bases = bases;
    }

    public List<RppsHistoricoPrecidenciario> getRpssHistoricosFinanceiros() {
        return rpssHistoricosFinanceiros;
    }

    public void setRpssHistoricosFinanceiros(List<RppsHistoricoPrecidenciario> rpssHistoricosFinanceiros) {
        this.rpssHistoricosFinanceiros = rpssHistoricosFinanceiros;
    }

    public String getItemLabel() {
        return nome;
    }

    /**
     * Reads the key field directly, so a worker with no key throws a NullPointerException here.
     * getTrabalhadorPK, by contrast, would create an empty key.
     */
    public String getItemId() {
        return trabalhadorPK.getRegistro();
    }

    public List<br.com.zalleto.sip.persistence.entity.Pcmso> getPcmsoList() {
        return pcmsoList;
    }

    public void setPcmsoList(List<Pcmso> pcmsoList) {
        this.pcmsoList = pcmsoList;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public void setCargoAtualCodigo(String cargoAtualCodigo) {
        this.cargoAtualCodigo = cargoAtualCodigo;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public void setDivisaoCodigo(String divisaoCodigo) {
        this.divisaoCodigo = divisaoCodigo;
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public void setUnidadeCodigo(Integer unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public void setLocalTrabalhoCodigo(String localTrabalhoCodigo) {
        this.localTrabalhoCodigo = localTrabalhoCodigo;
    }

    public String getSalarioAtualCodigo() {
        return salarioAtualCodigo;
    }

    public void setSalarioAtualCodigo(String salarioAtualCodigo) {
        this.salarioAtualCodigo = salarioAtualCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public void setSubdivisaoCodigo(String subdivisaoCodigo) {
        this.subdivisaoCodigo = subdivisaoCodigo;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public void setVinculoCodigo(String vinculoCodigo) {
        this.vinculoCodigo = vinculoCodigo;
    }

    @Override
    public String getHashId() {
        // Turns hashCode into text: '0' for a keyless worker, and the same text for any two
        // workers with equal keys.
        return String.valueOf(hashCode());
    }

    public List<TrabalhadorConta> getContaList() {
        return contaList;
    }

    public void setContaList(List<TrabalhadorConta> contaList) {
        this.contaList = contaList;
    }

    public List<RegistroControleEpi> getControleEpiList() {
        return controleEpiList;
    }

    public void setControleEpiList(List<RegistroControleEpi> controleEpiList) {
        this.controleEpiList = controleEpiList;
    }

    public List<MovimentoSefip> getMovimentoSefipList() {
        return movimentoSefipList;
    }

    public void setMovimentoSefipList(List<MovimentoSefip> movimentoSefipList) {
        this.movimentoSefipList = movimentoSefipList;
    }

    public List<Movimento> getMovimentoList() {
        return movimentoList;
    }

    public void setMovimentoList(List<Movimento> movimentoList) {
        this.movimentoList = movimentoList;
    }

    public List<Falta> getFaltaList() {
        return faltaList;
    }

    public void setFaltaList(List<Falta> faltaList) {
        this.faltaList = faltaList;
    }

    public List<Ferias> getFeriasList() {
        return feriasList;
    }

    public void setFeriasList(List<Ferias> feriasList) {
        this.feriasList = feriasList;
    }

    public List<LicencaPremio> getLicencaPremioList() {
        return licencaPremioList;
    }

    public void setLicencaPremioList(List<LicencaPremio> licencaPremioList) {
        this.licencaPremioList = licencaPremioList;
    }

    public TrabalhadorEstadoSaoPaulo getDadosEstadoSaoPaulo() {
        return dadosEstadoSaoPaulo;
    }

    public void setDadosEstadoSaoPaulo(TrabalhadorEstadoSaoPaulo dadosEstadoSaoPaulo) {
        this.dadosEstadoSaoPaulo = dadosEstadoSaoPaulo;

    }

    public Integer getCategoriaFuncionalCodigo() {
        return categoriaFuncionalCodigo;
    }

    public void setCategoriaFuncionalCodigo(Integer categoriaFuncionalCodigo) {
        this.categoriaFuncionalCodigo = categoriaFuncionalCodigo;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public void setJornadaCodigo(Short jornadaCodigo) {
        this.jornadaCodigo = jornadaCodigo;
    }

    public Integer getIntegracaoTceMgId() {
        return integracaoTceMgId;
    }

    public void setIntegracaoTceMgId(Integer integracaoTceMgId) {
        this.integracaoTceMgId = integracaoTceMgId;
    }

    /**
     * When no retirement row is loaded, stores and returns a new empty Aposentado. Later calls see
     * that same object, so it is never null after the first call.
     */
    public Aposentado getAposentadoInativo() {
        if (this.aposentadoInativo == null) {
            this.aposentadoInativo = new Aposentado();
        }
        return aposentadoInativo;
    }

    public void setAposentadoInativo(Aposentado aposentadoInativo) {
        this.aposentadoInativo = aposentadoInativo;
    }

    /**
     * Stores and returns a new empty TrabalhadorFoto when none is loaded, so callers can fill a
     * photo without a null check.
     */
    public TrabalhadorFoto getFoto() {
        if (this.foto == null) {
            this.foto = new TrabalhadorFoto();
        }
        return foto;
    }

    public void setFoto(TrabalhadorFoto foto) {
        this.foto = foto;
    }

    public LdapConfig getLdapConfig() {
        return ldapConfig;
    }

    public void setLdapConfig(LdapConfig ldapConfig) {
        // Copies the config's id into ldapConfigId, the writable column, and null clears it.
        if (ldapConfig != null) {
            this.ldapConfigId = ldapConfig.getId();
        } else {
            this.ldapConfigId = null;
        }
        this.ldapConfig = ldapConfig;
    }

    public String getUsuarioLdap() {
        return usuarioLdap;
    }

    public void setUsuarioLdap(String usuarioLdap) {
        this.usuarioLdap = usuarioLdap;
    }

    public Integer getLdapConfigId() {
        return ldapConfigId;
    }

    public void setLdapConfigId(Integer ldapConfigId) {
        this.ldapConfigId = ldapConfigId;
    }

    public List<Dependente> getDependentes() {
        return dependentes;
    }

    public void setDependentes(List<Dependente> dependentes) {
        this.dependentes = dependentes;
    }

    public String getCargoInicialCodigo() {
        return cargoInicialCodigo;
    }

    public void setCargoInicialCodigo(String cargoInicialCodigo) {
        this.cargoInicialCodigo = cargoInicialCodigo;
    }

    public TipoRegimeJornada getTipoRegimeJornada() {
        return TipoRegimeJornada.of(tipoRegimeJornada);
    }

    /**
     * Null clears the stored code; any other value stores its getCodigo.
     */
    public void setTipoRegimeJornada(TipoRegimeJornada tipoRegimeJornada) {
        if (tipoRegimeJornada == null) {
            this.tipoRegimeJornada = null;
        } else {
            this.tipoRegimeJornada = tipoRegimeJornada.getCodigo();
        }
    }

    public List<HistoricoTrabalhadorNome> getHistoricoNome() {
        return historicoNome;
    }

    public void setHistoricoNome(List<HistoricoTrabalhadorNome> historicoNome) {
        this.historicoNome = historicoNome;
    }

    public Integer getMesesCarencia13() {
        return mesesCarencia13;
    }

    public void setMesesCarencia13(Integer mesesCarencia13) {
        this.mesesCarencia13 = mesesCarencia13;
    }

    public Boolean getCalcular14salario() {
        return calcular14salario;
    }

    public void setCalcular14salario(Boolean calcular14salario) {
        this.calcular14salario = calcular14salario;
    }

    public SituacaoFuncional getSituacaoFuncional() {
        return situacaoFuncional;
    }

    public void setSituacaoFuncional(SituacaoFuncional situacaoFuncional) {
        this.situacaoFuncional = situacaoFuncional;
    }

    public String getSalarioInicialCodigo() {
        return salarioInicialCodigo;
    }

    public void setSalarioInicialCodigo(String salarioInicialCodigo) {
        this.salarioInicialCodigo = salarioInicialCodigo;
    }

    public TrabalhadorLegislacaoAdmissaoDocumento getLegislacaoAdmissaoDocumento() {
        if (legislacaoAdmissaoDocumento == null) {
            legislacaoAdmissaoDocumento = new TrabalhadorLegislacaoAdmissaoDocumento();
        }
        return legislacaoAdmissaoDocumento;
    }

    public void setLegislacaoAdmissaoDocumento(TrabalhadorLegislacaoAdmissaoDocumento legislacaoAdmissaoDocumento) {
        this.legislacaoAdmissaoDocumento = legislacaoAdmissaoDocumento;
    }

    public Integer getConcursoCodigo() {
        return concursoCodigo;
    }

    public void setConcursoCodigo(Integer concursoCodigo) {
        this.concursoCodigo = concursoCodigo;
    }

    public String getCategoriaSefipCodigo() {
        return categoriaSefipCodigo;
    }

    public void setCategoriaSefipCodigo(String categoriaSefipCodigo) {
        this.categoriaSefipCodigo = categoriaSefipCodigo;
    }

    public Integer getTomadorObraCodigo() {
        return tomadorObraCodigo;
    }

    public void setTomadorObraCodigo(Integer tomadorObraCodigo) {
        this.tomadorObraCodigo = tomadorObraCodigo;
    }

    public String getSiprevSituacaoPrevidenciariaCodigo() {
        return siprevSituacaoPrevidenciariaCodigo;
    }

    public void setSiprevSituacaoPrevidenciariaCodigo(String siprevSituacaoPrevidenciariaCodigo) {
        this.siprevSituacaoPrevidenciariaCodigo = siprevSituacaoPrevidenciariaCodigo;
    }

    public String getSiprevSituacaoFuncionalCodigo() {
        return siprevSituacaoFuncionalCodigo;
    }

    public void setSiprevSituacaoFuncionalCodigo(String siprevSituacaoFuncionalCodigo) {
        this.siprevSituacaoFuncionalCodigo = siprevSituacaoFuncionalCodigo;
    }

    public String getSiprevVinculoOrgaoCodigo() {
        return siprevVinculoOrgaoCodigo;
    }

    public void setSiprevVinculoOrgaoCodigo(String siprevVinculoOrgaoCodigo) {
        this.siprevVinculoOrgaoCodigo = siprevVinculoOrgaoCodigo;
    }

    public Integer getSindicatoCodigo() {
        return sindicatoCodigo;
    }

    public void setSindicatoCodigo(Integer sindicatoCodigo) {
        this.sindicatoCodigo = sindicatoCodigo;
    }

    public Integer getEscolaTecnicaCodigo() {
        return escolaTecnicaCodigo;
    }

    public void setEscolaTecnicaCodigo(Integer escolaTecnicaCodigo) {
        this.escolaTecnicaCodigo = escolaTecnicaCodigo;
    }

    public CargoNivel getCargoNivel() {
        return cargoNivel;
    }

    public void setCargoNivel(CargoNivel cargoNivel) {
        this.cargoNivel = cargoNivel;
    }

    public Integer getCargoNivelCodigo() {
        return cargoNivelCodigo;
    }

    public void setCargoNivelCodigo(Integer cargoNivelCodigo) {
        this.cargoNivelCodigo = cargoNivelCodigo;
    }

    public List<DocumentoAdmissao> getDocumentosAdmissao() {
        return documentosAdmissao;
    }

    public void setDocumentosAdmissao(List<DocumentoAdmissao> documentosAdmissao) {
        this.documentosAdmissao = documentosAdmissao;
    }

    public String getAditivo() {
        return aditivo;
    }

    public void setAditivo(String aditivo) {
        this.aditivo = aditivo;
    }

    public List<TrabalhadorDocumentosJustificativaAdmissaoPDF> getJustificativaAdmissao() {
        return justificativaAdmissao;
    }

    public void setJustificativaAdmissao(List<TrabalhadorDocumentosJustificativaAdmissaoPDF> justificativaAdmissao) {
        this.justificativaAdmissao = justificativaAdmissao;
    }

    /**
     * Stores and returns a new empty TrabObs when none is loaded.
     */
    public TrabObs getObservacoes() {
        if (observacoes == null) {
            observacoes = new TrabObs();
        }
        return observacoes;
    }

    public void setObservacoes(TrabObs observacoes) {
        this.observacoes = observacoes;
    }

    public List<TrabalhadorValeTransporte> getValeTransporte() {
        return valeTransporte;
    }

    public void setValeTransporte(List<TrabalhadorValeTransporte> valeTransporte) {
        this.valeTransporte = valeTransporte;
    }

    public List<HistoricoTrabalhadorDivisao> getHistoricoDivisao() {
        return historicoDivisao;
    }

    public void setHistoricoDivisao(List<HistoricoTrabalhadorDivisao> historicoDivisao) {
        this.historicoDivisao = historicoDivisao;
    }

    public List<HistoricoTrabalhadorSubdivisao> getHistoricoSubdivisao() {
        return historicoSubdivisao;
    }

    public void setHistoricoSubdivisao(List<HistoricoTrabalhadorSubdivisao> historicoSubdivisao) {
        this.historicoSubdivisao = historicoSubdivisao;
    }

    public List<HistoricoTrabalhadorLocalTrabalho> getHistoricoLocalTrabalho() {
        return historicoLocalTrabalho;
    }

    public void setHistoricoLocalTrabalho(List<HistoricoTrabalhadorLocalTrabalho> historicoLocalTrabalho) {
        this.historicoLocalTrabalho = historicoLocalTrabalho;
    }

    public List<HistoricoTrabalhadorUnidade> getHistoricoUnidade() {
        return historicoUnidade;
    }

    public void setHistoricoUnidade(List<HistoricoTrabalhadorUnidade> historicoUnidade) {
        this.historicoUnidade = historicoUnidade;
    }

    public List<HistoricoTrabalhadorCargo> getHistoricoCargoList() {
        return historicoCargoList;
    }

    public void setHistoricoCargoList(List<HistoricoTrabalhadorCargo> historicoCargoList) {
        this.historicoCargoList = historicoCargoList;
    }

    public List<HistoricoTrabalhadorSalario> getHistoricoSalarioList() {
        return historicoSalarioList;
    }

    public void setHistoricoSalarioList(List<HistoricoTrabalhadorSalario> historicoSalarioList) {
        this.historicoSalarioList = historicoSalarioList;
    }

    public List<HistoricoTrabalhadorSalarioInicial> getHistoricoSalarioInicialList() {
        return historicoSalarioInicialList;
    }

    public void setHistoricoSalarioInicialList(List<HistoricoTrabalhadorSalarioInicial> historicoSalarioInicialList) {
        this.historicoSalarioInicialList = historicoSalarioInicialList;
    }

    public List<HistoricoTrabalhadorAtividade> getHistoricoAtividade() {
        return historicoAtividade;
    }

    public void setHistoricoAtividade(List<HistoricoTrabalhadorAtividade> historicoAtividade) {
        this.historicoAtividade = historicoAtividade;
    }

    public List<BeneficiarioPensaoAlimenticia> getBeneficiariosPensaoList() {
        return beneficiariosPensaoList;
    }

    public void setBeneficiariosPensaoList(List<BeneficiarioPensaoAlimenticia> beneficiariosPensaoList) {
        this.beneficiariosPensaoList = beneficiariosPensaoList;
    }

    public List<Pensionista> getPensionistas() {
        return pensionistas;
    }

    public void setPensionistas(List<Pensionista> pensionistas) {
        this.pensionistas = pensionistas;
    }

    public SiopeTrabalhador getSiopeTrabalhador() {
        // Stores and returns a new empty SiopeTrabalhador when the link is null.
        if (siopeTrabalhador == null) {
            this.siopeTrabalhador = new SiopeTrabalhador();
        }
        return siopeTrabalhador;
    }

    public void setSiopeTrabalhador(SiopeTrabalhador siopeTrabalhador) {
        this.siopeTrabalhador = siopeTrabalhador;
    }

    public List<Eventuais> getEventuaisList() {
        return eventuaisList;
    }

    public void setEventuaisList(List<Eventuais> eventuaisList) {
        this.eventuaisList = eventuaisList;
    }

    public List<EventoFixo> getEventoFixoList() {
        return eventoFixoList;
    }

    public void setEventoFixoList(List<EventoFixo> eventoFixoList) {
        this.eventoFixoList = eventoFixoList;
    }

    public List<EventoFolhaComplementar> getEventoFolhaComplementar() {
        return eventoFolhaComplementar;
    }

    public void setEventoFolhaComplementar(List<EventoFolhaComplementar> eventoFolhaComplementar) {
        this.eventoFolhaComplementar = eventoFolhaComplementar;
    }

    public SipmtTrabalhador getTceMt() {
        return tceMt;
    }

    public void setTceMt(SipmtTrabalhador tceMt) {
        this.tceMt = tceMt;
    }

    public TrabalhadorTceMs getTrabalhadorTceMs() {
        return trabalhadorTceMs;
    }

    public void setTrabalhadorTceMs(TrabalhadorTceMs trabalhadorTceMs) {
        this.trabalhadorTceMs = trabalhadorTceMs;
    }

    public SiprnTrabalhador getTceRn() {
        return tceRn;
    }

    public void setTceRn(SiprnTrabalhador tceRn) {
        this.tceRn = tceRn;
    }

    public SiprjTrabalhador getTceRj() {
        return tceRj;
    }

    public void setTceRj(SiprjTrabalhador tceRj) {
        this.tceRj = tceRj;
    }

    public SipprAtividadeTrabalhador getTcePr() {
        return tcePr;
    }

    public void setTcePr(SipprAtividadeTrabalhador tcePr) {
        this.tcePr = tcePr;
    }

    public SipbaTrabalhador getTceBa() {
        return tceBa;
    }

    public void setTceBa(SipbaTrabalhador tceBa) {
        this.tceBa = tceBa;
    }

    public EntidadeCedente getCedente() {
        return cedente;
    }

    public void setCedente(EntidadeCedente cedente) {
        this.cedente = cedente;
    }

    public Date getDataInicioVinculoAnterior() {
        return dataInicioVinculoAnterior;
    }

    public void setDataInicioVinculoAnterior(Date dataInicioVinculoAnterior) {
        this.dataInicioVinculoAnterior = dataInicioVinculoAnterior;
    }

    public SipMgTrabalhador getSipMgTrabalhador() {
        return sipMgTrabalhador;
    }

    public void setSipMgTrabalhador(SipMgTrabalhador sipMgTrabalhador) {
        this.sipMgTrabalhador = sipMgTrabalhador;
    }

    public SubdivisaoItem getSubdivisaoItem() {
        return subdivisaoItem;
    }

    public void setSubDibisaoItem(SubdivisaoItem subdivisaoItem) {
        this.subdivisaoItem = subdivisaoItem;
    }

    public Map<String, String> getCamposUsuario() {
        return camposUsuario;
    }

    public void setCamposUsuario(Map<String, String> camposUsuario) {
        this.camposUsuario = camposUsuario;
    }

    public Integer getIdFacial() {
        return idFacial;
    }

    public void setIdFacial(Integer idFacial) {
        this.idFacial = idFacial;
    }

    public TrabalhadorSituacao getTrabalhadorSituacao() {
        // Converts the raw situacao code, null included, through TrabalhadorSituacao.get.
        return TrabalhadorSituacao.get(situacao);
    }

    public LotacaoTCESP getLotacaoTCESP() {
        return lotacaoTCESP;
    }

    public void setLotacaoTCESP(LotacaoTCESP lotacaoTCESP) {
        this.lotacaoTCESP = lotacaoTCESP;
    }

    public ConcursoCargo getCargoConcurso() {
        return cargoConcurso;
    }

    public void setCargoConcurso(ConcursoCargo cargoConcurso) {
        this.cargoConcurso = cargoConcurso;
    }

    public List<SipwebSolicitacaoAfastamento> getSolicitacoesAfastamentos() {
        return solicitacoesAfastamentos;
    }

    public void setSolicitacoesAfastamentos(List<SipwebSolicitacaoAfastamento> solicitacoesAfastamentos) {
        this.solicitacoesAfastamentos = solicitacoesAfastamentos;
    }

    public String getNomeSocial() {
        return nomeSocial;
    }

    public void setNomeSocial(String nomeSocial) {
        this.nomeSocial = nomeSocial;
    }

    public Short getGrupoPontoCodigo() {
        return grupoPontoCodigo;
    }

    public void setGrupoPontoCodigo(Short grupoPontoCodigo) {
        this.grupoPontoCodigo = grupoPontoCodigo;
    }

    public GrupoPonto getGrupoPonto() {
        return grupoPonto;
    }

    public void setGrupoPonto(GrupoPonto grupoPonto) {
        this.grupoPonto = grupoPonto;
    }

    public Integer getIdBiometria() {
        return idBiometria;
    }

    public void setIdBiometria(Integer idBiometria) {
        this.idBiometria = idBiometria;
    }

    public PessoaBiometria getBiometria() {
        return biometria;
    }

    public void setBiometria(PessoaBiometria biometria) {
        this.biometria = biometria;
    }

    public List<BancoHorasLancamento> getBancoHorasLancamentos() {
        return bancoHorasLancamentos;
    }

    public void setBancoHorasLancamentos(List<BancoHorasLancamento> bancoHorasLancamentos) {
        this.bancoHorasLancamentos = bancoHorasLancamentos;
    }

    /**
     * Holds query strings and WHERE fragments. The fragments start with ' AND' so they can be
     * concatenated after FIND_ATIVOS_BY_ENTIDADE, and each adds a named parameter that must then
     * be bound.
     */
    public static class TrabalhadorSql {

        /**
         * Yields a Long count of contracts with that entity, matricula and contrato. Any value
         * above zero means the contract already exists.
         */
        public static final String DOES_EXIST_BY_MATRICULA_CONTRATO = " SELECT COUNT(t.trabalhadorPK.entidade) "
                + " FROM Trabalhador t "
                + " WHERE t.trabalhadorPK.entidade = :entidade "
                + " AND t.matricula = :matricula  "
                + " AND t.contrato = :contrato ";

        /**
         * Yields a Long count of rows whose key equals :pk, either zero or one for an existing
         * key.
         */
        public static final String DOES_EXIST_BY_PK = " SELECT COUNT(t.trabalhadorPK.entidade) "
                + " FROM Trabalhador t "
                + " WHERE t.trabalhadorPK = :pk ";

        /**
         * A JPQL bulk update writes senhaweb in the database directly and bypasses the persistence
         * context. A Trabalhador already loaded keeps its old senhaweb until it is refreshed or
         * reloaded.
         */
        public static final String UPDATE_SENHAWEB_BY_PK = " UPDATE " + Trabalhador.class.getName() + " t SET "
                + " t.dadosPessoais.senhaweb = :novaSenha "
                + " WHERE t.trabalhadorPK.entidade = :entidade "
                + " AND t.trabalhadorPK.registro = :registro ";

        /**
         * A worker is listed if any of three conditions holds: situacao '1', no dismissal date, or
         * dismissal on or after :data. The OR group is wrapped in parentheses, so each appended '
         * AND ...' fragment narrows the whole result instead of only one branch.
         */
        public static final String FIND_ATIVOS_BY_ENTIDADE = " SELECT t "
                + " FROM Trabalhador t "
                + " WHERE t.trabalhadorPK.entidade = :entidade "
                + " AND (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) ";
        /**
         * Appends an exact match on the current cargo code and requires :codCargo.
         */
        public static final String PARAM_EQUALS_CARGO_ATUAL = " AND t.cargoAtualCodigo = :codCargo ";
        public static final String PARAM_EQUALS_JORNADA = " AND t.jornadaCodigo = :codJornada ";

        /**
         * Appends an exact match on divisaoCodigo and requires :codDivisao.
         */
        public static final String PARAM_EQUALS_DIVISAO = " AND t.divisaoCodigo = :codDivisao ";
        /**
         * Appends an exact match on subdivisaoCodigo and requires :subDivisao.
         */
        public static final String PARAM_EQUALS_SUBDIVISAO = " AND t.subdivisaoCodigo = :subDivisao ";
        public static final String PARAM_EQUALS_UNIDADE = " AND t.unidadeCodigo = :codUnidade ";
        public static final String PARAM_EQUALS_LOCALTRABALHO = " AND t.localTrabalhoCodigo = :codLocalTrabalho ";
        /**
         * Appends a condition leaving out one registro, and requires :registro.
         */
        public static final String PARAM_DIFFERENT_REGISTRO = " AND t.trabalhadorPK.registro <> :registro ";

        /**
         * Lists other registros of the entity with situacao '1' whose PIS equals that of the given
         * registro. The given registro must itself have situacao '1', otherwise the EXISTS test
         * fails and the result is empty.
         */
        public static final String FIND_REGISTROS_WITH_SAME_PIS_BY_PK = "SELECT DISTINCT         t1.trabalhadorPK.registro FROM         Trabalhador t1 WHERE         t1.trabalhadorPK.entidade  = :entidade AND     t1.situacao                = '1' AND     t1.trabalhadorPK.registro <> :registro AND     EXISTS         (                 SELECT                         1                 FROM                         Trabalhador t2                 WHERE                         t2.trabalhadorPK.entidade = :entidade                 AND     t2.documentosPessoais.pis = t1.documentosPessoais.pis                 AND     t2.trabalhadorPK.registro = :registro                 AND     t2.situacao               = '1' )";

        /**
         * Uses the same PIS-sharing test as FIND_REGISTROS_WITH_SAME_PIS_BY_PK but returns
         * 'matricula-contrato' text. For example, matricula 1234 and contrato 2 give '1234-2'.
         */
        public static final String FIND_MATRICULAS_AND_CONTRATOS_WITH_SAME_PIS_BY_PK = "SELECT DISTINCT         t1.matricula || '-' || t1.contrato FROM         Trabalhador t1 WHERE         t1.trabalhadorPK.entidade  = :entidade AND     t1.situacao                = '1' AND     t1.trabalhadorPK.registro <> :registro AND     EXISTS         (                 SELECT                         1                 FROM                         Trabalhador t2                 WHERE                         t2.trabalhadorPK.entidade = :entidade                 AND     t2.documentosPessoais.pis = t1.documentosPessoais.pis                 AND     t2.trabalhadorPK.registro = :registro                 AND     t2.situacao               = '1' )";

        /**
         * Returns the registro part of the key for one entity, matricula and contrato, or no row
         * when the contract does not exist.
         */
        public static final String FIND_REGISTRO_BY_ENTIDADE_MATRICULA_CONTRATO = " SELECT          t.trabalhadorPK.registro  FROM          Trabalhador t  WHERE          t.trabalhadorPK.entidade = :entidade  AND     t.matricula              = :matricula  AND     t.contrato               = :contrato";

        /**
         * A bulk JPQL update of idFacial by full key. Like UPDATE_SENHAWEB_BY_PK, it leaves
         * already loaded instances holding their old value.
         */
        public static final String UPDATE_IDFACIAL_BY_PK
                = "UPDATE " + Trabalhador.class.getName() + " t "
                + "SET t.idFacial = :idFacial "
                + "WHERE t.trabalhadorPK = :trabalhadorPK";

    }
}
