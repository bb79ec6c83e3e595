package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.CargoHistoricoAudespVOComparator;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoAlteracaoTipo;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.SituacaoEnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.SituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AdmissaoEfetivoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ContratacaoTemporarioAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PagamentoFolhaOrdinariaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ResumoDaFolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.VerbaDeRemuneracaoAudespVO;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeTrabalhadoresPorCargoVo;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import br.gov.sp.tce.persistence.entity.TipoNorma;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Holds no state besides the EntityManager and the options, so each method builds and runs its
 * queries afresh and nothing is cached between calls; methods can be called in any order.
 */
public class AudespDataSMA implements AudespData {

    /**
     * Persistence context used by every query; the class never begins, commits or closes anything
     * on it, so the caller owns its lifecycle and any transaction.
     */
    private final EntityManager em;
    /**
     * Supplies every period bound and the initial-load flag; it is read again on each call, so
     * results always reflect whatever period the instance holds at that moment.
     */
    private final AudespUserOptions userOptions;

    /**
     * Package-private, so only code in this package creates instances; both arguments are stored
     * as given, without null checks.
     */
    AudespDataSMA(final EntityManager em, final AudespUserOptions userOptions) {
        this.em = em;
        this.userOptions = userOptions;
    }

    /**
     * Exposes the same options instance the queries read their dates and flags from.
     */
    @Override
    public AudespUserOptions getUserOptions() {
        return userOptions;
    }

    /**
     * Builds one EntidadeAudesp per distinct pair of division Audesp code and municipality code.
     * The first constructor argument comes from the division, not from the entity's own Audesp
     * code. An entity spread over divisions with different codes therefore yields several results,
     * while divisions sharing a code collapse into one through distinct. Rows are dropped when the
     * division code or the municipality is null, or when the entity's Audesp code is not positive.
     */
    @Override
    public List<EntidadeAudesp> getEntidadesAudesp() {
        final StringBuilder jpql = new StringBuilder();
        final String className = EntidadeAudesp.class.getName();
        // A JPQL constructor expression needs the fully qualified class name, hence getName(); the
        // two selected values must stay in the order of EntidadeAudesp's two-argument constructor.
        jpql.append("select distinct new ").append(className).append("(");
        jpql.append("d.codigoEntidadeAudesp").append(", ");
        jpql.append("e.audesp.codigoMunicipio").append(") ");
        jpql.append("from ").append("Divisao ").append("d ").append("join ").append("d.entidade ").append("e ");
        jpql.append("WHERE d.codigoEntidadeAudesp is not null and e.audesp.codigoEntidade > 0 ");
        jpql.append("and e.audesp.codigoMunicipio is not null");
        final TypedQuery<EntidadeAudesp> query = em.createQuery(jpql.toString(), EntidadeAudesp.class);

        return query.getResultList();
    }

    /**
     * Returns the documents flagged for Audesp whose legal type code does not exceed the id of
     * TipoNorma's last item. With the initial-load flag set, the date filter keeps everything
     * dated up to the end of the month; otherwise it keeps only documents dated inside the month.
     */
    @Override
    public List<DocumentoDigital> getDocumentosDigitais(final EntidadeAudesp entidadeAudesp) {
        // JPQL gives AND precedence over OR, so the date clause reads as (flag true and date up to
        // dataAte) or (flag false and date between dataBase and dataAte), and only one branch can
        // hold for a given flag. Example: with the flag false, a document dated the day before
        // dataBase fails both branches. join fetch loads tipoLegal in the same select, so reading
        // it later issues no extra query.
        final String jpql = "select distinct d from DocumentoDigital d "
                + "join fetch d.tipoLegal t join d.entidade e " + "where d.enviarParaAudesp = true "
                + "and (" + ":cargaInicial = true " + "\t\t\tand (d.dataDocumento <= :dataAte) " + "\t\tor "
                + ":cargaInicial = false " + "\t\t\tand (d.dataDocumento between :dataBase and :dataAte)) "
                + "and t.codigo <= :ultimaNormaAudesp";

        final TypedQuery<DocumentoDigital> query = em.createQuery(jpql, DocumentoDigital.class);
        // Each named parameter in the text is bound here, because an unbound name makes the query
        // fail at execution; text and bindings must change together.
        query.setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId());
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        query.setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais());
        return query.getResultList();
    }

    /**
     * Same document filter as getDocumentosDigitais without the initial-load switch: everything
     * flagged for sending, within the type ceiling and dated up to the end of the month, whatever
     * the flag says. The result therefore covers all past months, while the monthly branch of the
     * other method stays within one month.
     */
    @Override
    public List<DocumentoDigital> getAllDocumentosDigitais(final EntidadeAudesp entidadeAudesp) {
        final StringBuilder sb = new StringBuilder();
        sb.append("select d from DocumentoDigital d join fetch d.tipoLegal  ");
        sb.append("where d.dataDocumento <= :dataAte  ");
        sb.append("and d.enviarParaAudesp = true  ");
        sb.append("and d.tipoLegal.codigo <= :ultimaNormaAudesp");

        final TypedQuery<DocumentoDigital> query = em.createQuery(sb.toString(), DocumentoDigital.class);
        query.setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        return query.getResultList();
    }

    /**
     * Lists the job positions of one Audesp entity that have some vacancy, or a provision form
     * from AudespUtil.getFormasDeProvimentoParaCargo(), filtered by creation date according to the
     * initial-load flag and ordered by internal code. Each row goes through CargoAudespVO's
     * nine-argument constructor, so the select order must match that constructor.
     */
    @Override
    public List<CargoAudespVO> getCargos(final EntidadeAudesp entidadeAudesp) {
        final StringBuilder jpql = new StringBuilder();
        final String className = CargoAudespVO.class.getName();
        jpql.append("select distinct new ").append(className).append("(");
        // The Audesp code wins when set, otherwise the internal code is sent. Example: cargoAudesp
        // null and internal code 105 gives 105; cargoAudesp 7 gives 7 whatever the internal code
        // is.
        jpql.append("coalesce(c.cargoAudesp, c.cargoPK.codigo)").append(", ");
        jpql.append("c.nome").append(", ");
        jpql.append("c.cbo").append(", ");
        jpql.append("i.codigoAudesp").append(", ");
        jpql.append("c.natureza").append(", ");
        jpql.append("c.formaProvimento").append(", ");
        jpql.append("c.regimeJuridico").append(", ");
        jpql.append("c.horasSemanal").append(", ");
        jpql.append("c.classificacaoAgentePolitico").append(") ");

        jpql.append("from ").append("Cargo ").append("c ");
        // The left join keeps positions without a required schooling level; for them
        // i.codigoAudesp arrives as null.
        jpql.append("left join ").append("c.instrucaoExigida ").append("i ");
        // Although these are left joins, the where test on d.codigoEntidadeAudesp is unknown for a
        // null division, so positions with no division link are filtered out as if the joins were
        // inner. A position linked to several divisions of the same entity comes back once,
        // because every projected value comes from c or i and distinct merges the copies.
        jpql.append("left join ").append("c.divisaoAudespList ").append("dc ");
        jpql.append("left join ").append("dc.divisao ").append("d ");

        jpql.append("where ").append("d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and c.enviarParaAudesp = true ");

        jpql.append("and (");
        // coalesce turns a missing count into 0, so a null vacancy field cannot qualify a position
        // on its own. Example: vagaCargo null and vagaEmprego 2 pass on the second test; all three
        // null pass only through the provision-form list.
        jpql.append("   coalesce(c.vagaCargo, 0) > 0 or coalesce(c.vagaEmprego, 0) > 0 ");
        jpql.append("   or coalesce(c.vagaFuncao, 0) > 0 or c.formaProvimento in (:formasDeProvimento) ");
        jpql.append(")");

        //filtro para a data por tipo de sincronizacao: Carga inicial ou mensal
        jpql.append("and (");
        // The initial load keeps every position created up to the end of the month, and the
        // monthly run keeps only those created inside it. A null creation date fails both
        // comparisons and drops the position.
        jpql.append("   (:cargaInicial = true and c.criacao.data <= :dataAte) ");
        jpql.append("   or (:cargaInicial = false and c.criacao.data between :dataBase and :dataAte)");
        jpql.append(") ");

        // Ordering by internal code rather than by the reported code keeps the sequence the same
        // across runs, even when some positions carry an Audesp code.
        jpql.append("order by c.cargoPK.codigo ");

        final TypedQuery<CargoAudespVO> query = em.createQuery(jpql.toString(), CargoAudespVO.class);
        // Binding a name the query text does not contain makes setParameter throw
        // IllegalArgumentException, and leaving a name unbound makes execution fail, so these five
        // calls must track the text exactly.
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        query.setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo());
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        query.setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais());

        return query.getResultList();
    }

    /**
     * Assembles a position event history from three queries and sorts it with
     * CargoHistoricoAudespVOComparator. The constructor's last argument tags each row: '1' is
     * creation with the remaining vacancy count, '2' is extinction with zero vacancies, '3' is a
     * non-negative vacancy change and '4' a negative one. The three queries share the entity,
     * send-flag and vacancy-or-provision-form conditions, so those apply equally to every event
     * kind.
     */
    @Override
    public List<CargoHistoricoAudespVO> getCargoHistorico(final EntidadeAudesp entidadeAudesp) {
        final StringBuilder jpql = new StringBuilder();
        final String className = CargoHistoricoAudespVO.class.getName();
        jpql.append("select distinct new ").append(className).append("(");
        // Same code preference as getCargos: the Audesp code when present, the internal code
        // otherwise.
        jpql.append("coalesce(c.cargoAudesp, c.cargoPK.codigo)").append(", ");
        jpql.append("c.nome").append(", ");
        jpql.append("c.criacao.tipoLegalCodigo").append(", ");
        jpql.append("c.criacao.numeroDocumento").append(", ");
        jpql.append("c.criacao.data").append(", ");
        // Calcular a quantidade de vagas que restam para a Carga Inicial.
        // Soma das vagas do cargo menos todas alteracoes de vagas
        // (Tipos: 1, 2 e 3).
        jpql.append("(");
        // The count subtracts every vacancy change of types 1, 2 and 3, whatever its date.
        // Example: vagaCargo 10, vagaFuncao null and vagaEmprego 5, with changes of +3 and -2,
        // give 15 - 1 = 14. With no changes, the subquery's coalesce subtracts 0.
        jpql.append("   (coalesce(c.vagaCargo, 0) ");
        jpql.append("   + coalesce(c.vagaFuncao, 0) ");
        jpql.append("   + coalesce(c.vagaEmprego, 0)) ");
        jpql.append("   - (select coalesce(sum(a.quantidade), 0) from CargoAlteracao a ");
        jpql.append("       where a.cargo = c and a.tipo in (1, 2, 3))");
        jpql.append("), ");
        // Data de inicio de vigencia do documento digital do ato de criacao
        jpql.append("(");
        // max picks one start-of-validity date when several documents share type, number and date.
        // With no match the subquery yields null, which reaches the VO as a null date. The
        // document must also be flagged for sending, dated up to the end of the month and within
        // the legal type ceiling.
        jpql.append("   select max(d.dataInicioVigencia) from DocumentoDigital d ");
        jpql.append("   where d.dataDocumento <= :dataAte ");
        jpql.append("   and d.enviarParaAudesp = true ");
        jpql.append("   and d.tipoLegal.codigo <= :ultimaNormaAudesp ");
        jpql.append("   and d.tipoLegalCodigo = c.criacao.tipoLegalCodigo ");
        jpql.append("   and d.numeroDocumento = c.criacao.numeroDocumento ");
        jpql.append("   and d.dataDocumento = c.criacao.data");
        jpql.append("), ");
        // The literal '1' tags the row as a creation event for the comparator and for consumers of
        // the VO.
        jpql.append("'1') ");

        jpql.append("from ").append("Cargo ").append("c ");
        jpql.append("left join ").append("c.divisaoAudespList ").append("dc ");
        jpql.append("left join ").append("dc.divisao ").append("d ");

        // The division test discards positions without a link, as in getCargos, and the
        // vacancy-or-provision-form filter matches the one in the other two queries.
        jpql.append("where ").append("d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and c.enviarParaAudesp = true ");
        jpql.append("and (");
        jpql.append("   coalesce(c.vagaCargo, 0) > 0 ");
        jpql.append("   or coalesce(c.vagaEmprego, 0) > 0 ");
        jpql.append("   or coalesce(c.vagaFuncao, 0) > 0 ");
        jpql.append("\tor c.formaProvimento in (:formasDeProvimento)");
        jpql.append(")");
        // Cargos ativos no periodo
        jpql.append("and (");
        // Positions must be alive at the month end, meaning not extinct or extinct after dataAte.
        // A null creation date passes in both modes here, unlike in getCargos. With the flag
        // false, only positions created inside the month or without a creation date are kept.
        jpql.append("(").append(":cargaInicial = true ");
        jpql.append("       and (c.criacao.data is null or c.criacao.data <= :dataAte) ");
        jpql.append("       and (c.extincao.data is null or c.extincao.data > :dataAte)) ");
        jpql.append("   or (:cargaInicial = false ");
        jpql.append("       and (c.criacao.data is null or c.criacao.data between :dataBase and :dataAte) ");
        jpql.append("       and (c.extincao.data is null or c.extincao.data > :dataAte))");
        jpql.append(") ");

        // Not final because the variable is reassigned for the extinction and vacancy-change
        // queries.
        TypedQuery<CargoHistoricoAudespVO> query = em.createQuery(jpql.toString(), CargoHistoricoAudespVO.class);
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        query.setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo());
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        query.setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais());
        query.setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId());

        // The next two queries append to this list, so it serves as the accumulator for all three
        // event kinds.
        final List<CargoHistoricoAudespVO> vos = query.getResultList();

        // Inserir a extincao caso exista data no cargo.
        jpql.setLength(0);
        // The builder has just been cleared and is reused; className still names
        // CargoHistoricoAudespVO, so all three queries fill the same VO type.
        jpql.append("select new ").append(className).append("(");
        jpql.append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ");
        jpql.append("c.nome, ");
        // Extinction rows carry the extinction act in place of the creation act.
        jpql.append("c.extincao.tipoLegalCodigo, ");
        jpql.append("c.extincao.numeroDocumento, ");
        jpql.append("c.extincao.data, ");
        // Extinction events report zero vacancies; the cast gives the literal a floating type
        // instead of an integer one.
        jpql.append("cast(0 as double), ");
        // Data de inicio de vigencia do documento digital do ato de extincao
        jpql.append("(   select max(d.dataInicioVigencia) from DocumentoDigital d ");
        // Unlike the creation subquery, this one also requires the document to belong to the same
        // Audesp entity code.
        jpql.append("   where d.entidade.audesp.codigoEntidade = :codigoEntidadeAudesp ");
        jpql.append("   and d.dataDocumento <= :dataAte");
        jpql.append(" and d.enviarParaAudesp = true ");
        jpql.append("   and d.tipoLegal.codigo <= :ultimaNormaAudesp ");
        jpql.append("   and d.tipoLegalCodigo = c.extincao.tipoLegalCodigo ");
        jpql.append("   and d.numeroDocumento = c.extincao.numeroDocumento ");
        jpql.append("   and d.dataDocumento = c.extincao.data), ");
        // '2' tags extinction events.
        jpql.append("'2') ");
        jpql.append("from ").append("Cargo ").append("c ");
        jpql.append("left join ").append("c.divisaoAudespList ").append("dc ");
        jpql.append("left join ").append("dc.divisao ").append("d ");

        jpql.append("where ").append("d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and c.enviarParaAudesp = true ");
        jpql.append("and (");
        jpql.append("   coalesce(c.vagaCargo, 0) > 0 ");
        jpql.append("   or coalesce(c.vagaEmprego, 0) > 0 ");
        jpql.append("   or coalesce(c.vagaFuncao, 0) > 0 ");
        jpql.append("\tor c.formaProvimento in (:formasDeProvimento)) ");
        jpql.append("and ( ");
        // A position without an extinction date fails both comparisons and is left out, so only
        // extinguished positions reach this list: up to the end of the month for the initial load,
        // and within the month otherwise.
        jpql.append("\t(:cargaInicial = true and c.extincao.data <= :dataAte) ");
        jpql.append("\t\tor (:cargaInicial = false and c.extincao.data between :dataBase and :dataAte) ");
        jpql.append(")");

        query = em.createQuery(jpql.toString(), CargoHistoricoAudespVO.class);
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        query.setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo());
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        query.setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId());
        query.setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais());
        // Extinction rows follow the creation rows; the final order is set by the sort at the end,
        // not by this append.
        vos.addAll(query.getResultList());

        // Inserir apenas as alteracoes de vagas: Tipos 1, 2 e 3.
        jpql.setLength(0);

        // Vacancy changes come from CargoAlteracao rows joined to their position. distinct merges
        // changes whose projected values all coincide, for example two identical changes under the
        // same act and date.
        jpql.append("select distinct ");
        jpql.append("new ").append(className).append("( ");
        // When the position has no Audesp code, the change's own cargoCodigo is reported.
        jpql.append("coalesce(c.cargoAudesp, ca.cargoCodigo), ");
        jpql.append("c.nome, ");
        jpql.append("ca.tipoLegalCodigo, ");
        jpql.append("ca.numeroDocumento, ");
        jpql.append("ca.data, ");
        // A null quantity is reported as 0, which also decides its tag below.
        jpql.append("coalesce(ca.quantidade, 0), ");
        jpql.append("(");
        jpql.append("\tselect max(d.dataInicioVigencia) from DocumentoDigital d    " +
                "join d.entidade e ");
        jpql.append("\twhere " + "\td.dataDocumento <= :dataAte ");
        jpql.append("\tand d.enviarParaAudesp = true ");
        jpql.append("\tand d.tipoLegalCodigo <= :ultimaNormaAudesp ");
        jpql.append("\tand d.tipoLegalCodigo = ca.tipoLegalCodigo ");
        jpql.append("\tand d.numeroDocumento = ca.numeroDocumento ");
        jpql.append("\tand d.dataDocumento = ca.data ");
        jpql.append("), ");

        // The sign decides the tag: quantidade 3 gives '3', -2 gives '4', and 0 or null (coalesced
        // to 0) give '3'.
        jpql.append("case when coalesce(ca.quantidade, 0) >= 0 then '3' else '4' end) ");

        jpql.append("from CargoAlteracao ca join ca.cargo c ");
        jpql.append("left join c.divisaoAudespList ").append("dc ");
        jpql.append("left join ").append("dc.divisao ").append("d ");

        jpql.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and c.enviarParaAudesp = true ");
        // Only the three vacancy change types bound below are read; other kinds of change never
        // appear in this history.
        jpql.append("and ca.tipo in (:tiposAlteracoesCargos) ");
        jpql.append("and (");
        jpql.append("coalesce(c.vagaCargo, 0) > 0 ");
        jpql.append("or coalesce(c.vagaEmprego, 0) > 0 ");
        jpql.append("or coalesce(c.vagaFuncao, 0) > 0 ");
        jpql.append("       or c.formaProvimento in (:formasDeProvimento)");
        jpql.append(") ");
        // Changes of positions already extinct by the end of the month are dropped, whatever the
        // change date.
        jpql.append("and ((c.extincao.data is null or c.extincao.data > :dataAte)) ");

        // The change-date window follows the same flag rule as the other two queries: up to
        // dataAte for the initial load, inside the month otherwise.
        jpql.append("and (" + "(:cargaInicial = false and ca.data between :dataBase and :dataAte) "
                + "       or (:cargaInicial = true and ca.data <= :dataAte)) ");

        query = em.createQuery(jpql.toString(), CargoHistoricoAudespVO.class);
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        query.setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo());
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        query.setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais());
        query.setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId());
        query.setParameter("tiposAlteracoesCargos",
                Arrays.asList(CargoAlteracaoTipo.VAGAS_PARA_CARGO,
                        CargoAlteracaoTipo.VAGAS_PARA_EMPREGO,
                        CargoAlteracaoTipo.VAGAS_PARA_FUNCAO));

        // After this third append the list holds every event kind; distinct acted inside each
        // query only, so it does not merge rows across the three lists.
        vos.addAll(query.getResultList());

        // Sorting after all appends means the returned order is whatever
        // CargoHistoricoAudespVOComparator defines, not the order of the queries.
        Collections.sort(vos, new CargoHistoricoAudespVOComparator());
        return vos;
    }

    /**
     * Returns Cargo entities rather than value objects, for positions of the entity created within
     * the month that have contract vacancies or the TEMPO_DETERMINADO provision form. Unlike the
     * other position queries it ignores the initial-load flag, so an initial load still sees only
     * the current month's creations. left join fetch loads the required schooling so callers can
     * read it without a further select.
     */
    @Override
    public List<Cargo> getFuncoes(final EntidadeAudesp entidadeAudesp) {
        // distinct removes copies when a position is linked to several divisions of the same
        // entity. A null creation date fails the between test and excludes the position, and a
        // null vagaContrato is guarded explicitly before the > 0 test.
        final String jpql = "select distinct c from DivisaoCargoAudesp dc "
                + "join dc.cargo c join dc.divisao d left join fetch c.instrucaoExigida "
                + "where d.codigoEntidadeAudesp = :codigoEntidadeAudesp "
                + "and c.enviarParaAudesp = true "
                + "and ((c.criacao.data between :dataBase and :dataAte)) "
                + "and ((c.vagaContrato is not null and c.vagaContrato > 0) "
                + "or c.formaProvimento = :formaDeProvimento)";

        final TypedQuery<Cargo> query = em.createQuery(jpql, Cargo.class);
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        query.setParameter("formaDeProvimento", FormaProvimentoCargoAudesp.TEMPO_DETERMINADO);
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        return query.getResultList();
    }

    /**
     * Builds one staffing-table row per division–position link of the entity. Vacancy totals come
     * from the link (dc) rather than from the position itself, and four correlated counts give the
     * filled posts. Positions of temporary nature, created after the month end, already extinct by
     * then, or flagged to stay out of the table are excluded. Rows come ordered by division code,
     * then position code.
     */
    @Override
    public List<QuadroPessoalVO> getQuadroPessoal(final EntidadeAudesp entidadeAudesp) {
        final StringBuilder jpql = new StringBuilder();
        jpql.append("select new ");
        jpql.append(QuadroPessoalVO.class.getName()).append("(");
        // Arguments reach the QuadroPessoalVO constructor by position; the aliases only label them
        // in the text.
        jpql.append("coalesce(c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, ");
        jpql.append("c.nome as nomeCargo, ");
        jpql.append("c.natureza as naturezaCargo, ");
        jpql.append("coalesce(dc.vagaCargo, 0) as totalVagasCargo, ");
        jpql.append("coalesce(dc.vagaFuncao, 0) as totalVagasFuncao, ");
        jpql.append("coalesce(dc.vagaEmprego, 0) as totalVagasEmprego,");
        jpql.append("coalesce(dc.vagaContrato, 0) as totalVagasContrato, ");
        jpql.append("( ");
        // Counts workers whose initial position is this one with initial type '1', admitted by the
        // month end and either in situation '1' or dismissed on or after dataAte. The match is by
        // Audesp entity code, not by division, so every division row of the same position and
        // entity shows the same count.
        jpql.append("\tselect count(t.cargoInicialCodigo) from Trabalhador t ");
        jpql.append("\twhere t.divisao.codigoEntidadeAudesp = d.codigoEntidadeAudesp ");
        jpql.append("\tand t.cargoInicial.codigo = c.codigo ");
        jpql.append("\tand t.tipoCargoInicial = '1' ");
        jpql.append("\tand t.dataAdmissao <= :dataAte ");
        jpql.append("\tand (t.situacao = '1' or t.dataDemissao >= :dataAte) ");
        jpql.append(") as vagasProvidasCargo, ");
        // Cargos providos em comissao ou funcao de confianca
        jpql.append("( ");
        // Counts commission and trust-post occupants of this position. For each worker, the
        // history row used is the one with the highest id among records dated inside
        // dataIniQuadri..dataAte. A worker whose history lies only outside that window drops out,
        // because h.id is not null and cannot equal the null subquery result. Workers with no
        // history are kept and judged by their own situacaoFuncional and current position.
        jpql.append("\t\tselect count(t.trabalhadorPK.registro) from Trabalhador t ");
        jpql.append("\t\tleft join t.historicoCargoList h ");
        jpql.append("\t\twhere  t.divisao.codigoEntidadeAudesp = d.codigoEntidadeAudesp ");
        jpql.append("\t\tand t.dataAdmissao <= :dataAte ");
        jpql.append("\t\tand (t.situacao = '1' or t.dataDemissao >= :dataAte) ");

        //somente o mais recente dentro do periodo
        jpql.append("\t\tand (h.id = ");
        // The subquery correlates on entidadeCodigo and registro of the joined row, so each
        // worker's maximum is computed separately.
        jpql.append("\t\t\t\t(select MAX(_h.id) from HistoricoTrabalhadorCargo _h ");
        jpql.append("\t\t\t\twhere _h.entidadeCodigo = h.entidadeCodigo ");
        jpql.append("\t\t\t\tand _h.registro = h.registro ");
        jpql.append("\t\t\t\tand _h.dataDocumento between :dataIniQuadri and :dataAte) ");
        jpql.append("\t\t\tor h.id is null)");
        //pegar somente cargos provido em comissao com base no historico mais recente
        jpql.append("\t\tand ((h.id is null and t.situacaoFuncional in (:comissao)) ");
        // Without history, the worker's situacaoFuncional must be one of the :comissao values;
        // with history, the record's Audesp exercise type must be one of :tiposComissoes.
        jpql.append("\t\t\t\tor (h.id is not null and h.audesp.tipoExercicioAtividade in (:tiposComissoes) ))");

        // The position occupied is the history's when there is one, else the worker's current
        // position. In the next exclusion, three-valued logic matters: a worker with no history
        // and initial type '1' or '3' makes the inner AND unknown, NOT keeps it unknown, and the
        // worker is not counted; a worker with no history and another initial type passes.
        jpql.append("\t\tand coalesce(h.cargoCodigo, t.cargoAtualCodigo) = c.codigo ");

        //exclui quem ocupa o proprio cargo inicial de provimento efetivo ou emprego
        jpql.append("\t\tand not (t.tipoCargoInicial in ('1','3') and t.cargoInicialCodigo = h.cargoCodigo)");
        // Each scalar subquery returns one count, so a position with no occupants reports 0 rather
        // than null.
        jpql.append(") as vagasProvidasFuncao, ");

        // Emprego (tipo de cargo inicial = '3')
        jpql.append("( ");
        // Same rule as the first count, for workers whose initial type is '3'.
        jpql.append("\tselect count(t.cargoInicialCodigo) from Trabalhador t ");
        jpql.append("\twhere t.divisao.codigoEntidadeAudesp = d.codigoEntidadeAudesp ");
        jpql.append("\tand t.cargoInicial.codigo = c.codigo ");
        jpql.append("\tand t.tipoCargoInicial = '3' ");
        jpql.append("\tand t.dataAdmissao <= :dataAte ");
        jpql.append("\tand (t.situacao = '1' or t.dataDemissao >= :dataAte) ");
        jpql.append(") as vagasProvidasEmprego, ");
        // Reuses the latest-in-window history selection of the commission count: either the
        // highest-id record dated inside the window, or no history at all.
        jpql.append("( ");
        jpql.append("\t\tselect count(t.trabalhadorPK.registro) from Trabalhador t ");
        jpql.append("\t\tleft join t.historicoCargoList h ");
        jpql.append("\t\twhere t.divisao.codigoEntidadeAudesp = d.codigoEntidadeAudesp ");
        jpql.append("\t\tand t.dataAdmissao <= :dataAte ");
        jpql.append("\t\tand (t.situacao = '1' or t.dataDemissao >= :dataAte) ");
        //referencia ao historico da trabalhador.
        jpql.append("\t\tand (h.id = ");
        jpql.append("\t\t\t\t(select MAX(_h.id) from HistoricoTrabalhadorCargo _h ");
        jpql.append("\t\t\t\twhere _h.entidadeCodigo = h.entidadeCodigo ");
        jpql.append("\t\t\t\tand _h.registro = h.registro ");
        jpql.append("\t\t\t\tand _h.dataDocumento between :dataIniQuadri and :dataAte) ");
        jpql.append("\t\t\tor h.id is null)");

        // The contract count needs situacaoFuncional 3, taken from the chosen history record when
        // present and from the worker otherwise, on this same position.
        jpql.append("\t\tand coalesce(h.situacaoFuncional, t.situacaoFuncional) = 3 ");

        jpql.append("\t\tand coalesce(h.cargoCodigo, t.cargoAtualCodigo) = c.codigo ");
        jpql.append(") as vagasProvidasContrato, ");

        // Division code and name identify the area each row belongs to, which is why the same
        // position can produce one row per division.
        jpql.append("d.divisaoPK.codigo as codigoArea, ");
        jpql.append("d.nome as nomeArea) ");

        jpql.append("from DivisaoCargoAudesp dc ");
        jpql.append("join dc.cargo c ");
        jpql.append("join dc.divisao d ");

        jpql.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and c.enviarParaAudesp = true ");
        // Positions whose nature is CargoNatureza.TEMPORARIO never appear in the table.
        jpql.append("and c.natureza <> :cargoTemporario ");
        // A null creation date fails this comparison, so positions without one are excluded from
        // the table.
        jpql.append("and c.criacao.data <= :dataAte  ");
        jpql.append("and (c.extincao.data is null or c.extincao.data > :dataAte) ");
        // A null flag counts as false, so only positions explicitly set to true are left out.
        jpql.append("and (c.naoEnviarQuadroPessoalAudesp is null or c.naoEnviarQuadroPessoalAudesp = false) ");

        jpql.append("order by d.divisaoPK.codigo, c.cargoPK.codigo ");

        final TypedQuery<QuadroPessoalVO> query = em.createQuery(jpql.toString(), QuadroPessoalVO.class);
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        // truncate drops the time of day and addMonths steps back three months. Example: a period
        // starting on day 1 of month M gives a window starting on day 1 of month M-3, so the
        // history counts look back over that month and the three before it.
        query.setParameter("dataIniQuadri", DateUtils.addMonths(DateUtils.truncate(userOptions.getPrimeiroDiaMes(), Calendar.DATE), -3));
        // Both lists are built per call with Arrays.asList and used only as IN parameters.
        query.setParameter("comissao",
                Arrays.asList(SituacaoFuncional.EFETIVO_EM_COMISSAO, SituacaoFuncional.FUNCAO_DE_CONFIANCA));
        query.setParameter("tiposComissoes",
                Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO));
        query.setParameter("cargoTemporario", CargoNatureza.TEMPORARIO);

        return query.getResultList();
    }

    /*
     * Initial load: workers active or dismissed since the base date.
     * Otherwise: workers admitted in the period with no earlier active bond under the same CPF.
     */
    @Override
    public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp) {
        // Reads one Tuple per distinct combination of the seven selected person fields. Two worker
        // records with the same CPF and identical personal data yield a single agent, while
        // differing data under one CPF yields several. Mapping to TrabalhadorAudespVO happens
        // afterwards in Java by alias, and each agent gets the concluded higher-education area
        // looked up by CPF.
        final StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf as cpf, ");
        sb.append("t.nome as nome, ");
        sb.append("t.documentosPessoais.pis as pis, ");
        sb.append("t.dadosPessoais.caracteristicasFisicas.sexo as sexo, ");
        sb.append("i.codigoAudesp as escolaridade, ");
        sb.append("t.dataNascimento as dataNascimento, ");
        sb.append("t.dadosPessoais.nacionalidadeCodigo as nacionalidade ");
        sb.append("from Trabalhador t ");
        sb.append("left join t.dadosPessoais.instrucao i ");
        sb.append("left join t.entidade e ");
        sb.append("left join t.cargoAtual c ");
        sb.append("left join t.divisao d ");
        // The where tests on d and c cancel the null rows of their left joins: workers without a
        // division, or whose current position is missing or not flagged for sending, are excluded.
        // The schooling join stays optional and yields a null escolaridade.
        sb.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        sb.append("and c.enviarParaAudesp = true ");
        // A null pensioner flag counts as not a pensioner.
        sb.append("and (t.pensionista = false or t.pensionista is null) ");
        sb.append("and (");
        sb.append("\t(");
        sb.append("\t\t:cargaInicial = true ");
        // In this method dataBase is bound to getPrimeiroDiaMesExercicio, not getPrimeiroDiaMes.
        // Both the initial-load dismissal cut-off and the monthly admission window start there.
        sb.append("\t\tand (t.situacao = :ativo or t.dataDemissao >= :dataBase) ");
        sb.append("\t\tand t.dataAdmissao <= :dataAte");
        sb.append("\t)");
        sb.append("\tor ");
        sb.append("\t(");
        sb.append("\t\t:cargaInicial = false ");
        sb.append("\t\tand t.dataAdmissao between :dataBase and :dataAte ");
        // The monthly branch skips a worker when the same CPF has another non-pensioner record in
        // the entity, with a sendable current position, admitted before dataBase, and either
        // active, without a dismissal date, or dismissed between DATA_INICIO_OBRIGATORIEDADE and
        // dataAte. The record t itself cannot match, since it was admitted on or after dataBase.
        // Example: a CPF readmitted this month after a dismissal inside that range is not reported
        // again as a new agent.
        sb.append("\t\tand not exists ");
        sb.append("\t\t(");
        sb.append("\t\t\tselect 's' from Trabalhador d ");
        sb.append("\t\t\tleft join d.entidade ed ");
        sb.append("\t\t\tleft join d.cargoAtual cd ");
        // The inner query matches the entity through ed.audesp.codigoEntidade, whereas the outer
        // query matches through the division's codigoEntidadeAudesp.
        sb.append("\t\t\twhere ed.audesp.codigoEntidade = :codigoEntidadeAudesp ");
        sb.append("\t\t\tand (d.pensionista = false or d.pensionista is null) ");
        sb.append("\t\t\tand cd.enviarParaAudesp = true ");
        sb.append("\t\t\t\tand d.documentosPessoais.cpf = t.documentosPessoais.cpf ");
        sb.append("\t\t\t\tand d.dataAdmissao < :dataBase ");
        sb.append("\t\t\tand ((d.dataDemissao between :dataInicioAudesp and :dataAte) ");
        sb.append("\t\t\t\tor d.situacao = :ativo or d.dataDemissao is null) ");
        sb.append("\t\t)");
        sb.append("\t)");
        sb.append(" ) ");

        // Tuple results keep the select aliases, which the loop reads by name and type; renaming
        // an alias in the text requires renaming its read below, and a type mismatch fails when
        // the value is read.
        final List<Tuple> resultList = em.createQuery(sb.toString(), Tuple.class).setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
            .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio()).setParameter("dataAte", userOptions.getUltimoDiaMes())
            .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
            .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
            .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo()).getResultList();

        // Loaded once per call after the main query, for every CPF in the course table, not only
        // those just returned.
        final Map<String, String> especialidades = getEspecialidades();

        // LinkedList preserves the query's result order; no sorting is applied afterwards.
        final List<TrabalhadorAudespVO> agentesPublicos = new LinkedList<>();

        // A CPF with no entry in the map gets a null area, because HashMap.get returns null for a
        // missing key.
        for(final Tuple result : resultList) {
            agentesPublicos
                .add(new TrabalhadorAudespVO(result.get("cpf", String.class), result.get("nome", String.class),
                    result.get("pis", String.class), result.get("sexo", Sexo.class),
                    result.get("escolaridade", Integer.class), result.get("dataNascimento", Date.class),
                    result.get("nacionalidade", String.class), especialidades.get(result.get("cpf", String.class))));
        }

        return agentesPublicos;
    }

    /*
     * Same selection as above, restricted to one functional category.
     */
    @Override
    public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional) {
        // Same as the method above plus a functional-category test and its binding; the two query
        // texts stay equivalent only if edited together.
        final StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf as cpf, ");
        sb.append("t.nome as nome, ");
        sb.append("t.documentosPessoais.pis as pis, ");
        sb.append("t.dadosPessoais.caracteristicasFisicas.sexo as sexo, ");
        sb.append("i.codigoAudesp as escolaridade, ");
        sb.append("t.dataNascimento as dataNascimento, ");
        sb.append("t.dadosPessoais.nacionalidadeCodigo as nacionalidade ");
        sb.append("from Trabalhador t ");
        sb.append("left join t.dadosPessoais.instrucao i ");
        sb.append("left join t.entidade e ");
        sb.append("left join t.cargoAtual c ");
        sb.append("left join t.divisao d ");
        sb.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        sb.append("and c.enviarParaAudesp = true ");
        sb.append("and (t.pensionista = false or t.pensionista is null) ");
        // The category is compared with the code held in the category's composite key, read below
        // through getCategoriaFuncionalPK().getCodigo().
        sb.append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ");
        sb.append("and (");
        sb.append("\t(");
        sb.append("\t\t:cargaInicial = true ");
        sb.append("\t\tand (t.situacao = :ativo or t.dataDemissao >= :dataBase) ");
        sb.append("\t\tand t.dataAdmissao <= :dataAte");
        sb.append("\t)");
        sb.append("\tor ");
        sb.append("\t(");
        sb.append("\t\t:cargaInicial = false ");
        sb.append("\t\tand t.dataAdmissao between :dataBase and :dataAte ");
        sb.append("\t\tand not exists ");
        sb.append("\t\t(");
        sb.append("\t\t\tselect 's' from Trabalhador d ");
        sb.append("\t\t\tleft join d.entidade ed ");
        sb.append("\t\t\tleft join d.cargoAtual cd ");
        sb.append("\t\t\twhere ed.audesp.codigoEntidade = :codigoEntidadeAudesp ");
        sb.append("\t\t\tand (d.pensionista = false or d.pensionista is null) ");
        sb.append("\t\t\tand cd.enviarParaAudesp = true ");
        sb.append("\t\t\t\tand d.documentosPessoais.cpf = t.documentosPessoais.cpf ");
        sb.append("\t\t\t\tand d.dataAdmissao < :dataBase ");
        sb.append("\t\t\tand ((d.dataDemissao between :dataInicioAudesp and :dataAte) ");
        sb.append("\t\t\t\tor d.situacao = :ativo or d.dataDemissao is null) ");
        sb.append("\t\t)");
        sb.append("\t)");
        sb.append(" ) ");

        final List<Tuple> resultList = em.createQuery(sb.toString(), Tuple.class).setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
            .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio()).setParameter("dataAte", userOptions.getUltimoDiaMes())
            .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
            .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
            .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
            .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo()).getResultList();

        // The area map is rebuilt on every call, so each categorised call runs the course query
        // again.
        final Map<String, String> especialidades = getEspecialidades();

        final List<TrabalhadorAudespVO> agentesPublicos = new LinkedList<>();

        for(final Tuple result : resultList) {
            agentesPublicos
                .add(new TrabalhadorAudespVO(result.get("cpf", String.class), result.get("nome", String.class),
                    result.get("pis", String.class), result.get("sexo", Sexo.class),
                    result.get("escolaridade", Integer.class), result.get("dataNascimento", Date.class),
                    result.get("nacionalidade", String.class), especialidades.get(result.get("cpf", String.class))));
        }

        return agentesPublicos;
    }

    // Maps each CPF to the area of a concluded higher-education course.
    private Map<String, String> getEspecialidades() {
        // Collects concluded courses whose grade code is at least
        // InstrucaoRais.EDUCACAO_SUPERIOR_COMPLETA's code and whose area is not blank after
        // trimming. The where test on gi.rais makes the left join act as an inner one, so courses
        // without a grade are excluded. Grouping by positions 1 and 2 of the select list gives one
        // row per CPF and area.
        final String ql = "select es.cpf as cpf, es.area as area, max(gi.rais) as grauInstrucao from EnsinoSuperior es"
            + " left join es.grauInstrucao gi"
            + " where es.situacao = :situacao and gi.rais >= :raisCursoSuperior and es.area is not null and trim(es.area) <> ''"
            + " group by 1,2" + " order by es.cpf ";

        final List<Tuple> items = em.createQuery(ql, Tuple.class).setParameter("situacao", SituacaoEnsinoSuperior.CONCLUIDO)
            .setParameter("raisCursoSuperior", InstrucaoRais.EDUCACAO_SUPERIOR_COMPLETA.getCodigo()).getResultList();

        // When a CPF has several areas, each put overwrites the previous one, so the area kept is
        // whichever row for that CPF comes last. The order by sorts only by CPF and does not fix
        // which area that is.
        final HashMap<String, String> map = new HashMap<>(items.size());
        for(final Tuple item : items) {
            map.put((String) item.get("cpf"), (String) item.get("area"));
        }
        return map;
    }

    /**
     * Returns one Tuple per distinct CPF and flag combination, for workers of the entity whose
     * initial and current job types disagree in one of four ways. The where clause repeats the
     * four case conditions, so at least one flag is true in every returned row. Tuples carry the
     * alias cpf plus the four flag names for the caller to read.
     */
    @Override
    public List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp) {
        final StringBuilder jpql = new StringBuilder();

        jpql.append("select distinct ");
        jpql.append("t.documentosPessoais.cpf as cpf, ");
        // Flag 1: initial and current type are both the CARGO_EFETIVO code, but on different
        // positions. Example: initial efetivo on position 10 and current efetivo on position 12
        // gives true; both on 10 gives false.
        jpql.append("case when (t.tipoCargoInicial = :efetivo ");
        jpql.append("    and t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo) ");
        jpql.append("    then true else false end as efetivoDiferenteDeEfetivo, ");
        // Flag 2: the initial type is cargo or emprego efetivo, and the current type is neither
        // the commission code nor one of those two. A null current type makes the comparisons
        // unknown, and the case then falls to false.
        jpql.append("case when (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao ");
        jpql.append("    \t\tand t.tipoCargoAtual not in (:efetivos))) ");
        jpql.append("    then true else false end as efetivoDiferenteDeComissao, ");
        // Flags 3 and 4: a temporary or commission start whose current type has changed. Every
        // condition involves tipoCargoAtual, so a null current type leaves all four unknown or
        // false, and the where clause drops that worker.
        jpql.append("case when (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario) ");
        jpql.append("    then true else false end as temporarioDiferenteDeTemporario, ");
        jpql.append("case when (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao) ");
        jpql.append("    then true else false end as comissaoDiferenteDeComissao ");
        jpql.append("from Trabalhador t ");
        jpql.append("left join t.entidade e ");
        jpql.append("left join t.divisao d ");
        jpql.append("left join t.cargoAtual c ");
        // Monthly mode keeps workers admitted between getPrimeiroDiaMes and getUltimoDiaMes. The
        // initial load keeps those admitted by the month end who are in situation '1' or were
        // dismissed on or after DATA_INICIO_OBRIGATORIEDADE.
        jpql.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and (");
        jpql.append("\t\t(:cargaInicial = false ");
        jpql.append("\t\t\tand t.dataAdmissao between :dataInicio and :dataFim) ");
        jpql.append(" \t\tor (:cargaInicial = true ");
        jpql.append("\t\t\tand (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ");
        jpql.append("  \t\t\tand (t.dataAdmissao <= :dataFim) )) ");
        jpql.append("and (c.enviarParaAudesp = true) ");
        jpql.append("and (t.pensionista = false or t.pensionista is null) ");
        // The OR of the four flag conditions keeps consistent workers out of the result.
        jpql.append("and (");
        jpql.append("\t\t(t.tipoCargoInicial = :efetivo ");
        jpql.append("\t\t\tand t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo)");
        jpql.append("\t\tor (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao ");
        jpql.append("    \t\tand t.tipoCargoAtual not in (:efetivos))) ");
        jpql.append("  \tor (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario) ");
        jpql.append(" \tor (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao))");

        // The types are bound through getCodigo, so the query compares stored codes; :efetivos
        // holds the cargo and emprego efetivo codes and is used by flag 2 on both sides of its
        // test.
        return em.createQuery(jpql.toString(), Tuple.class).setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
            .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
            .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
            .setParameter("dataInicio", userOptions.getPrimeiroDiaMes()).setParameter("dataFim", userOptions.getUltimoDiaMes())
            .setParameter("efetivo", TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo())
            .setParameter("efetivos",
                Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(),
                    TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
            .setParameter("comissao", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
            .setParameter("temporario", TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()).getResultList();
    }

    /**
     * Lists the workers whose current job type does not match the initial one,
     * flagging which of the checked combinations applies to each of them.
     */
    @Override
    public List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional) {
        // Same query as the method above, written on fewer lines, plus a category test. The extra
        // tabs and spaces inside the strings are whitespace to the JPQL parser.
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf as cpf, ");
        sb.append("case when (t.tipoCargoInicial = :efetivo     and t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo)     then true else false end as efetivoDiferenteDeEfetivo, ");
        sb.append("case when (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao     \t\tand t.tipoCargoAtual not in (:efetivos)))     then true else false end as efetivoDiferenteDeComissao, ");
        sb.append("case when (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario)     then true else false end as temporarioDiferenteDeTemporario, ");
        sb.append("case when (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao)     then true else false end as comissaoDiferenteDeComissao ");
        sb.append("from Trabalhador t left join t.entidade e left join t.divisao d left join t.cargoAtual c ");
        sb.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        sb.append("and (\t\t(:cargaInicial = false \t\t\tand t.dataAdmissao between :dataInicio and :dataFim)  ");
        sb.append("\t\tor (:cargaInicial = true \t\t\tand (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp)   ");
        sb.append("\t\t\tand (t.dataAdmissao <= :dataFim) )) ");
        sb.append("and (c.enviarParaAudesp = true) ");
        sb.append("and (t.pensionista = false or t.pensionista is null) ");
        sb.append("and (\t\t(t.tipoCargoInicial = :efetivo \t\t\tand t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo)");
        sb.append("\t\tor (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao     \t\tand t.tipoCargoAtual not in (:efetivos)))   ");
        sb.append("\tor (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario)  ");
        sb.append("\tor (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao)) and ");
        // This line completes the trailing 'and ' of the previous string, so the two must move or
        // go together.
        sb.append("t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ");
        return em.createQuery(sb.toString(), Tuple.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataInicio", userOptions.getPrimeiroDiaMes())
                .setParameter("dataFim", userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo())
                .setParameter("efetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("comissao", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
                .setParameter("temporario", TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .getResultList();
    }

    /**
     * Returns distinct CPFs of non-pensioner workers with a sendable current position whose
     * initial or current type is the NENHUM code or missing. Unlike the previous checks, the date
     * clause is chosen in Java from the initial-load flag, so each run's query text holds only the
     * branch it needs.
     */
    @Override
    public List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp) {
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf ");
        sb.append("from Trabalhador t ");
        sb.append("left join t.divisao d ");
        sb.append("left join t.entidade e ");
        sb.append("left join t.cargoAtual c ");
        sb.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        // Initial load: workers in situation '1' or dismissed since DATA_INICIO_OBRIGATORIEDADE,
        // and admitted by the month end. Monthly: workers admitted within the month.
        if (userOptions.isCargaInicialAtosPessoais()) {
            sb.append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ");
            sb.append("and (t.dataAdmissao <= :dataFim) ");
        } else {
            sb.append("and (t.dataAdmissao between :dataInicio and :dataFim) ");
        }
        sb.append("and c.enviarParaAudesp = true ");
        sb.append("and (t.pensionista = false OR t.pensionista IS NULL) ");
        // The null tests are explicit because an equality with NENHUM is unknown for a null type
        // and would miss it.
        sb.append("and (t.tipoCargoInicial = :nenhum ");
        sb.append("    or t.tipoCargoAtual = :nenhum ");
        sb.append("    or t.tipoCargoInicial is null ");
        sb.append("    or t.tipoCargoAtual is null) ");

        // Only the parameters present in both texts are bound here; the date parameter specific to
        // the chosen branch is bound below.
        TypedQuery<String> query = em.createQuery(sb.toString(), String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataFim", userOptions.getUltimoDiaMes())
                .setParameter("nenhum", TrabalhadorTipoCargo.NENHUM.getCodigo());

        // This test must mirror the one that built the text. setParameter throws
        // IllegalArgumentException for a name the query does not contain, and an unbound name
        // makes execution fail.
        if (userOptions.isCargaInicialAtosPessoais()) {
            query.setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate());
        } else {
            query.setParameter("dataInicio", userOptions.getPrimeiroDiaMes());
        }

        return query.getResultList();
    }

    /**
     * Same check restricted to one functional category; the branch-and-binding rule of the method
     * above applies unchanged.
     */
    @Override
    public List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional) {
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf ");
        sb.append("from Trabalhador t ");
        sb.append("left join t.divisao d ");
        sb.append("left join t.entidade e ");
        sb.append("left join t.cargoAtual c ");
        sb.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        if (userOptions.isCargaInicialAtosPessoais()) {
            sb.append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ");
            sb.append("and (t.dataAdmissao <= :dataFim) ");
        } else {
            sb.append("and (t.dataAdmissao between :dataInicio and :dataFim) ");
        }
        sb.append("and c.enviarParaAudesp = true ");
        sb.append("and (t.pensionista = false OR t.pensionista IS NULL) ");
        sb.append("and (t.tipoCargoInicial = :nenhum ");
        sb.append("    or t.tipoCargoAtual = :nenhum ");
        sb.append("    or t.tipoCargoInicial is null ");
        sb.append("    or t.tipoCargoAtual is null) ");
        // The category clause sits outside the flag branches, so its binding belongs with the
        // common ones below.
        sb.append(" and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ");
        TypedQuery<String> query = em.createQuery(sb.toString(), String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataFim", userOptions.getUltimoDiaMes())
                .setParameter("nenhum", TrabalhadorTipoCargo.NENHUM.getCodigo())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo());

        // Mirrors the text-building branch above, for the same reason as in the uncategorised
        // method.
        if (userOptions.isCargaInicialAtosPessoais()) {
            query.setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate());
        } else {
            query.setParameter("dataInicio", userOptions.getPrimeiroDiaMes());
        }

        return query.getResultList();
    }

    /**
     * Merges five assignment-history sources: leaves starting, leave returns, terminations, exits
     * from a position by change of position, and changes of effective position. Each source
     * receives the same firstResult and pageSize, so page n reads the n-th slice of every source
     * independently. The merged page can hold up to five times pageSize entries, minus duplicates.
     */
    @Override
    public List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        List<HistoricoLotacaoAgentePublicoAudespVO> historicos = new LinkedList<>();
        // The order of the five calls matters for duplicates: distinctHistoricoDeLotacao keeps the
        // last entry seen for a key, so a later source replaces an earlier one with the same
        // getKey().
        historicos.addAll(getHistoricoDeLotacaoParaInicioDeAfastamento(entidadeAudesp, fisrtResult, pageSize));
        historicos.addAll(getHistoricoDeLotacaoParaRetornoDeAfastamento(entidadeAudesp, fisrtResult, pageSize));
        historicos.addAll(getHistoricoDeLotacaoParaDesligados(entidadeAudesp, fisrtResult, pageSize));
        historicos.addAll(getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(entidadeAudesp, fisrtResult, pageSize));
        historicos.addAll(getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(entidadeAudesp, fisrtResult, pageSize));
        // The list returned comes from HashMap values, so its order does not follow the ORDER BY
        // clauses of the sources.
        return distinctHistoricoDeLotacao(historicos);
    }

    /**
     * Same merge, with every source restricted to the functional category.
     */
    @Override
    public List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        List<HistoricoLotacaoAgentePublicoAudespVO> historicos = new LinkedList<>();
        historicos.addAll(getHistoricoDeLotacaoParaInicioDeAfastamento(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        historicos.addAll(getHistoricoDeLotacaoParaRetornoDeAfastamento(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        historicos.addAll(getHistoricoDeLotacaoParaDesligados(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        historicos.addAll(getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        historicos.addAll(getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(entidadeAudesp, fisrtResult, pageSize, categoriaFuncional));
        return distinctHistoricoDeLotacao(historicos);
    }

    /**
     * Returns one entry per distinct projected leave movement of the entity that starts between
     * getPrimeiroDiaMes and getUltimoDiaMes and is still open or ends on or after
     * getPrimeiroDiaMesExercicio. Leave codes marked NAO_ENVIAR or listed as termination
     * situations are excluded. Dates and position are reconstructed from the worker's histories as
     * they stood at the leave start, and rows are ordered by start date and id before paging.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaInicioDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // dataExercicio follows the dataLotacao pattern with two differences. Its inner history
        // subquery takes the latest of dataExercicio or dataDocumento only, and its
        // initial-position branch also requires the previous position to be unextinguished at the
        // leave start. The final fallbacks are the worker's dataExercicio, then admission.
        // cargoCodigo is the Audesp or internal code of the history record with the latest
        // document date up to the leave start, falling back to the initial position's Audesp code,
        // then its internal code.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();

        // dataLotacao takes, in order: the latest non-efetivo position history date as of the
        // leave start, the latest initial-position history date for effective workers, then the
        // admission date. Each inner subquery finds the worker's latest history date up to the
        // leave start, and the outer one keeps it only if a qualifying record has that same date.
        // Example: commission record on day 10, efetivo record on day 20, leave on day 25 gives
        // latest date day 20; no non-efetivo record has it, so the next branch is tried.
        String ql = new StringBuilder()
                .append("select distinct new ")
                .append(className).append("(")
                .append("movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append("coalesce((")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), (")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                .append("movimento.dataInicio as dataLancamento,")
                .append("coalesce((")
                .append("\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                .append("\tfrom HistoricoTrabalhadorCargo h ")
                .append("\tleft join h.cargo hc ")
                .append("\twhere h.trabalhador = trabalhador ")
                .append("\tand h.dataDocumento = (select max(_h.dataDocumento) ")
                .append("\tfrom HistoricoTrabalhadorCargo _h ")
                .append("\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\tand _h.dataDocumento <= movimento.dataInicio)")
                .append("), cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
                .append("afastamento.codigoAudesp as codigoAudesp,")
                .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .append("trabalhador.tipoCargoAtual as tipoCargoAtual,")
                .append("movimento.dataFim) ")
                .append("from MovimentoSefip movimento ")
                .append("left join movimento.movtosefipTransf transferencia ")
                .append("left join movimento.codigoAfastamento afastamento ")
                .append("left join movimento.trabalhador trabalhador ")
                .append("left join trabalhador.entidade entidade ")
                .append("left join trabalhador.cargoInicial cargoInicial ")
                .append("left join trabalhador.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                .append("and (cargoInicial.enviarParaAudesp = true) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                .append("and (movimento.dataFim is null or movimento.dataFim >= :primeiroDiaDoMes)")
                .append("order by movimento.dataInicio, movimento.id ")
                .toString();

        // Two lower bounds are bound. dataBase (getPrimeiroDiaMes) limits the leave start, and
        // primeiroDiaDoMes (getPrimeiroDiaMesExercicio) limits the worker's dismissal and the
        // leave end. The where tests on afastamento's code also drop movements without an absence
        // code, because their comparisons are unknown.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    // Assignment history for leaves that start within the month, paged.
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaInicioDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        // Same query as the method above, with a functional-category test appended just before the
        // ordering; the date reconstruction rules are identical.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // The builder is a single expression ending in toString(), so any added clause must go
        // inside the chain before the order by.
        String ql = new StringBuilder().append("select distinct new ").append(className).append("(movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargo _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargoInicial h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargoInicial _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append("coalesce((")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargo _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), (")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargoInicial h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                .append("		and trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargoInicial _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                .append("movimento.dataInicio as dataLancamento,")
                .append("coalesce((")
                .append("	select max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                .append("	from HistoricoTrabalhadorCargo h ")
                .append("	left join h.cargo hc ")
                .append("	where h.trabalhador = trabalhador ")
                .append("	and h.dataDocumento = (select max(_h.dataDocumento) ")
                .append("	from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = trabalhador ")
                .append("		and _h.dataDocumento <= movimento.dataInicio)")
                .append("), cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
                .append("afastamento.codigoAudesp as codigoAudesp,")
                .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .append("trabalhador.tipoCargoAtual as tipoCargoAtual,")
                .append("movimento.dataFim) ")
                .append("from MovimentoSefip movimento ")
                .append("left join movimento.movtosefipTransf transferencia ")
                .append("left join movimento.codigoAfastamento afastamento ")
                .append("left join movimento.trabalhador trabalhador ")
                .append("left join trabalhador.entidade entidade ")
                .append("left join trabalhador.cargoInicial cargoInicial ")
                .append("left join trabalhador.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                .append("and (cargoInicial.enviarParaAudesp = true) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                .append("and (movimento.dataFim is null or movimento.dataFim >= :primeiroDiaDoMes)")
                .append("and trabalhador.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .append("order by movimento.dataInicio, movimento.id ")
                .toString();

        // Bindings match the uncategorised variant plus categoriaFuncionalCodigo; paging is still
        // applied after the ordering.
        return this.em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", this.userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataBase", this.userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", this.userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    // Assignment history for returns from leave, paged.
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaRetornoDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Selects leave movements whose end date falls between getPrimeiroDiaMesExercicio and
        // getUltimoDiaMes, and reports that end date as dataLancamento.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // Dates and position are still reconstructed as of the leave start, not its end, so a
        // position change during the leave does not show here. This projection has no absence code
        // and no end date, so it uses the shorter HistoricoLotacaoAgentePublicoAudespVO
        // constructor.
        String ql = new StringBuilder().append("select distinct new ").append(className).append("(movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargo _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargoInicial h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargoInicial _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append("coalesce((")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargo _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), (")
                .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargoInicial h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                .append("		and trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargoInicial _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                .append("movimento.dataFim as dataLancamento,")
                .append("coalesce((")
                .append("	select max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                .append("	from HistoricoTrabalhadorCargo h ")
                .append("	left join h.cargo hc ")
                .append("	where h.trabalhador = trabalhador ")
                .append("	and h.dataDocumento = (select max(_h.dataDocumento) ")
                .append("	from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = trabalhador ")
                .append("		and _h.dataDocumento <= movimento.dataInicio)")
                .append("), cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
                .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .append("trabalhador.tipoCargoAtual as tipoCargoAtual) ")
                .append("from MovimentoSefip movimento ")
                .append("left join movimento.movtosefipTransf transferencia ")
                .append("left join movimento.codigoAfastamento afastamento ")
                .append("left join movimento.trabalhador trabalhador ")
                .append("left join trabalhador.entidade entidade ")
                .append("left join trabalhador.cargoInicial cargoInicial ")
                .append("left join trabalhador.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                .append("and (cargoInicial.enviarParaAudesp = true) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataFim between :dataBase and :dataAte) ")
                .append("order by movimento.dataFim, movimento.id ")
                .toString();

        // Here dataBase and primeiroDiaDoMes are both getPrimeiroDiaMesExercicio, while the
        // leave-start query binds dataBase to getPrimeiroDiaMes. :dataBase only bounds the
        // movement end in this text.
        return this.em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", this.userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", this.userOptions.getUltimoDiaMes())
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", this.userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Leave returns for one functional category; reconstruction, window and ordering follow the
     * method above.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaRetornoDeAfastamento(EntidadeAudesp entidadeAudesp,
            int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();

        // The category test goes between the end-date window and the order by.
        String ql =
                new StringBuilder()
                        .append("select distinct new ")
                        .append(className)
                        .append("(movimento.id as id, ")
                        .append("trabalhador.documentosPessoais.cpf as cpf, ")
                        .append("trabalhador.nome as nome, ")
                        .append("movimento.causaCodigo as causaCodigo,")
                        .append("transferencia.entidadeAudesp as entidadeAudesp,")
                        .append("coalesce((")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                        .append(")")
                        .append(", (")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                        .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                        .append("coalesce((")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= movimento.dataInicio) ")
                        .append(")")
                        .append(", (")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                        .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                        .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                        .append("movimento.dataFim as dataLancamento,")
                        .append("coalesce((")
                        .append("\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                        .append("\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\tleft join h.cargo hc ")
                        .append("\twhere h.trabalhador = trabalhador ")
                        .append("\tand h.dataDocumento = (select max(_h.dataDocumento) ")
                        .append("\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\tand _h.dataDocumento <= movimento.dataInicio)")
                        .append("), cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
                        .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                        .append("trabalhador.tipoCargoAtual as tipoCargoAtual) ")
                        .append("from MovimentoSefip movimento ")
                        .append("left join movimento.movtosefipTransf transferencia ")
                        .append("left join movimento.codigoAfastamento afastamento ")
                        .append("left join movimento.trabalhador trabalhador ")
                        .append("left join trabalhador.entidade entidade ")
                        .append("left join trabalhador.cargoInicial cargoInicial ")
                        .append("left join trabalhador.divisao d ")
                        .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                        .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                        .append("and (cargoInicial.enviarParaAudesp = true) ")
                        .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                        .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                        .append("and (movimento.dataFim between :dataBase and :dataAte) ")
                        .append("and trabalhador.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                        .append("order by movimento.dataFim, movimento.id ")
                        .toString();

        // Same bindings as the uncategorised returns query, plus categoriaFuncionalCodigo.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Returns termination movements: the absence code must be one of the termination situations,
     * and both the worker's dismissal date and the movement start must fall between
     * getPrimeiroDiaMesExercicio and getUltimoDiaMes. Dates and position are reconstructed as of
     * dataAte rather than the movement start, except that the previous-position extinction test
     * still compares with the movement start.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligados(EntidadeAudesp entidadeAudesp,
            int fisrtResult, int pageSize) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();

        // codigoAudesp becomes 7 when the current type is '2', and the absence's Audesp code
        // otherwise; a null current type makes the <> test unknown and also lands on 7. The
        // position fallback uses the current position, not the initial one, and the last argument
        // passes a typed null as the end date.
        String ql =
                new StringBuilder()
                        .append("select distinct new ")
                        .append(className)
                        .append("(movimento.id as id, ")
                        .append("trabalhador.documentosPessoais.cpf as cpf, ")
                        .append("trabalhador.nome as nome, ")
                        .append("movimento.causaCodigo as causaCodigo,")
                        .append("transferencia.entidadeAudesp as entidadeAudesp,")
                        .append("coalesce((")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte)")
                        .append(")")
                        .append(", (")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                        .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                        .append("coalesce((")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ")
                        .append(")")
                        .append(", (")
                        .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                        .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                        .append("\t\twhere h.trabalhador = trabalhador ")
                        .append("\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                        .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                        .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                        .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                        .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                        .append("\t\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                        .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                        .append("movimento.dataInicio as dataLancamento,")
                        .append("coalesce((")
                        .append("\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                        .append("\tfrom HistoricoTrabalhadorCargo h ")
                        .append("\tleft join h.cargo hc ")
                        .append("\twhere h.trabalhador = trabalhador ")
                        .append("\tand h.dataDocumento = (select max(_h.dataDocumento) ")
                        .append("\tfrom HistoricoTrabalhadorCargo _h ")
                        .append("\t\twhere _h.trabalhador = trabalhador ")
                        .append("\t\tand _h.dataDocumento <= :dataAte)")
                        .append("), cargoAtual.cargoAudesp, cargoAtual.cargoPK.codigo) as cargoCodigo, ")
                        .append("case when trabalhador.tipoCargoAtual <> '2' then afastamento.codigoAudesp else 7 end as codigoAudesp,")
                        .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                        .append("trabalhador.tipoCargoAtual as tipoCargoAtual,")
                        .append("cast(null as date)) ")
                        .append("from MovimentoSefip movimento ")
                        .append("left join movimento.movtosefipTransf transferencia ")
                        .append("left join movimento.codigoAfastamento afastamento ")
                        .append("left join movimento.trabalhador trabalhador ")
                        .append("left join trabalhador.entidade entidade ")
                        .append("left join trabalhador.cargoAtual cargoAtual ")
                        .append("left join trabalhador.divisao d ")
                        .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                        .append("and (trabalhador.dataDemissao between :dataBase and :dataAte) ")
                        .append("and (cargoAtual.enviarParaAudesp = true) ")
                        .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                        .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                        .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp in (:situacoes)) ")
                        .append("order by movimento.dataFim, movimento.id ")
                        .toString();

        // situacaoAtivo and primeiroDiaDoMes do not occur in this text, so they are not bound;
        // binding them would make setParameter throw.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Terminations for one functional category, with the same rules as the method above.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligados(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // The category test sits between the absence-code test and the order by.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte)")
                .append("), (")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append("coalesce((")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ")
                .append("), (")
                .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                .append("\t\twhere h.trabalhador = trabalhador ")
                .append("\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                .append("\t\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                .append("movimento.dataInicio as dataLancamento,")
                .append("coalesce((")
                .append("\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                .append("\tfrom HistoricoTrabalhadorCargo h ")
                .append("\tleft join h.cargo hc ")
                .append("\twhere h.trabalhador = trabalhador ")
                .append("\tand h.dataDocumento = (select max(_h.dataDocumento) ")
                .append("\tfrom HistoricoTrabalhadorCargo _h ")
                .append("\t\twhere _h.trabalhador = trabalhador ")
                .append("\t\tand _h.dataDocumento <= :dataAte)")
                .append("), cargoAtual.cargoAudesp, cargoAtual.cargoPK.codigo) as cargoCodigo, ")
                .append("case when trabalhador.tipoCargoAtual <> '2' then afastamento.codigoAudesp else 7 end as codigoAudesp,")
                .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .append("trabalhador.tipoCargoAtual as tipoCargoAtual,")
                .append("cast(null as date)) ")
                .append("from MovimentoSefip movimento ")
                .append("left join movimento.movtosefipTransf transferencia ")
                .append("left join movimento.codigoAfastamento afastamento ")
                .append("left join movimento.trabalhador trabalhador ")
                .append("left join trabalhador.entidade entidade ")
                .append("left join trabalhador.cargoAtual cargoAtual ")
                .append("left join trabalhador.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (trabalhador.dataDemissao between :dataBase and :dataAte) ")
                .append("and (cargoAtual.enviarParaAudesp = true) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp in (:situacoes)) ")
                .append("and trabalhador.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .append("order by movimento.dataFim, movimento.id ")
                .toString();

        // Same bindings as the uncategorised termination query, plus categoriaFuncionalCodigo.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Buscar os agentes que foram desligados do cargo efetivo por promoção a cargo comissionado
     * ou quadro ou cargo diferente do cargo inicial durante o periodo determiando.
     * Exercicio não efetivo.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Builds entries for exits from a position found in HistoricoTrabalhadorCargo. Each record
        // h dated inside the window and after DATA_INICIO_OBRIGATORIEDADE marks leaving the
        // position held in its previous record ha. Every row gets id 0 because no movement is
        // involved, and there is no ordering, so paging slices an unordered result.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // Type tag: '2' for a commission exercise type on the previous record, '4' for temporary;
        // with no type, the worker's initial '2' or '4' is copied; anything else becomes '2'. Rows
        // are kept when the previous record is on a position other than the initial one, or when
        // the worker's initial type is not '1' or '3'. The send flag comes from the previous
        // record's position, or from the initial position when that is missing.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("0 as id, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataAdmissao) as dataLotacao,")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataExercicio, t.dataAdmissao) as dataExercicio,")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) as dataLancamento,")
                .append("coalesce(ca.cargoAudesp, ha.cargoCodigo, h.cargoAnteriorCodigo) as codigoCargo, ")
                .append("case ")
                .append("\twhen ha.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade = :tiposExerciciosTemporario then '4' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '2' then '2' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '4' then '4' ")
                .append("\telse '2' end ")
                .append(") ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.historicoAnterior ha ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join ha.cargo ca ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) ")
                .append("and (coalesce(ca.enviarParaAudesp, t.cargoInicial.enviarParaAudesp) = true) ")
                .append("and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) > :dataInicioObrigatoriedade)")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and (")
                .append("  (h.idAnterior is not null ")
                .append("    and ")
                .append("\t\t(ha.cargoCodigo <> t.cargoInicialCodigo ")
                .append("\t\t\tor t.tipoCargoInicial not in ('1', '3') ")
                .append("\t\t)")
                .append("\t) ")
                .append("  or ")
                .append("(h.idAnterior is null and t.tipoCargoInicial not in ('1', '3')))")
                .toString();

        // Example: an efetivo worker on initial position A moves to B, then back to A. The record
        // for the return has ha on B, and B differs from A, so an exit from B is emitted, dated at
        // the return. dataBase here is getPrimeiroDiaMesExercicio.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("dataInicioObrigatoriedade", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO))
                .setParameter("tiposExerciciosTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Exits by change of position for one functional category, with the same rules as the method
     * above.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // The category clause follows the closing parenthesis of the kept-rows condition.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("0 as id, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataAdmissao) as dataLotacao,")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataExercicio, t.dataAdmissao) as dataExercicio,")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) as dataLancamento,")
                .append("coalesce(ca.cargoAudesp, ha.cargoCodigo, h.cargoAnteriorCodigo) as codigoCargo, ")
                .append("case ")
                .append("\twhen ha.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade = :tiposExerciciosTemporario then '4' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '2' then '2' ")
                .append("\twhen ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '4' then '4' ")
                .append("\telse '2' end ")
                .append(") ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.historicoAnterior ha ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join ha.cargo ca ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) ")
                .append("and (coalesce(ca.enviarParaAudesp, t.cargoInicial.enviarParaAudesp) = true) ")
                .append("and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) > :dataInicioObrigatoriedade)")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and (")
                .append("  (h.idAnterior is not null ")
                .append("    and ")
                .append("\t\t(ha.cargoCodigo <> t.cargoInicialCodigo ")
                .append("\t\t\tor t.tipoCargoInicial not in ('1', '3') ")
                .append("\t\t)")
                .append("\t) ")
                .append("  or ")
                .append("(h.idAnterior is null and t.tipoCargoInicial not in ('1', '3'))) ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .toString();

        // Same bindings as the uncategorised variant, plus categoriaFuncionalCodigo.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("dataInicioObrigatoriedade", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO))
                .setParameter("tiposExerciciosTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO)
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Buscar os agentes que tiveram mudança de cargo efetivo dentro do período
     * informado.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Emits one entry per initial-position history record dated inside the window, for workers
        // whose initial type is cargo or emprego efetivo. The position reported is
        // h.cargoAnteriorCodigo, the one left, dated at the record's effective date. The other two
        // dates come from the worker's admission and exercise dates, not from history.
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // This nine-argument constructor ends with the worker's initial type; with no movement
        // involved, id is 0.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("0, ")
                .append("t.documentosPessoais.cpf, ")
                .append("t.nome as nome, ")
                .append("t.dataAdmissao,")
                .append("coalesce(t.dataExercicio, t.dataAdmissao),")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento),")
                .append("h.cargoAnteriorCodigo, ")
                .append("t.tipoCargoInicial) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .toString();
        // tiposDeEfetivos is built here from the two efetivo codes directly, whereas the movement
        // queries take TrabalhadorTipoCargo.getCodigoTiposDeEfetivos().
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Changes of effective position for one functional category, with the same rules as the method
     * above.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("0, ")
                .append("t.documentosPessoais.cpf, ")
                .append("t.nome as nome, ")
                .append("t.dataAdmissao,")
                .append("coalesce(t.dataExercicio, t.dataAdmissao),")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento),")
                .append("h.cargoAnteriorCodigo, ")
                .append("t.tipoCargoInicial) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .toString();
        // Same bindings as the uncategorised variant, plus categoriaFuncionalCodigo.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Deduplicates by getKey(): put replaces any earlier entry with the same key, so the last
     * occurrence in input order wins. Example: entries A1, B, A2, with A1 and A2 sharing a key,
     * give A2 and B, in HashMap order rather than input order.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> distinctHistoricoDeLotacao(List<HistoricoLotacaoAgentePublicoAudespVO> resultList) {
        Map<String, HistoricoLotacaoAgentePublicoAudespVO> distinct = new HashMap<>();
        for (HistoricoLotacaoAgentePublicoAudespVO h : resultList) {
            distinct.put(h.getKey(), h);
        }
        return new ArrayList<>(distinct.values());
    }

    /**
     * Dispatches on the initial-load flag. The initial variant describes the current assignments,
     * and the monthly variant only describes changes inside the month. No deduplication is applied
     * to either result.
     */
    @Override
    public List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        if (userOptions.isCargaInicialAtosPessoais()) {
            return getLotacaoInicial(entidadeAudesp, firstResult, pageSize);
        } else {
            return getLotacaoMensal(entidadeAudesp, firstResult, pageSize);
        }
    }

    /**
     * Same dispatch with the category passed down to every sub-query.
     */
    @Override
    public List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        if (userOptions.isCargaInicialAtosPessoais()) {
            return getLotacaoInicial(entidadeAudesp, firstResult, pageSize, categoriaFuncional);
        } else {
            return getLotacaoMensal(entidadeAudesp, firstResult, pageSize, categoriaFuncional);
        }
    }

    /**
     * Initial load: effective workers on their initial position, commission and temporary workers,
     * and effective workers serving in a freely appointed position. The commission/temporary part
     * runs three paged queries itself, so one page can hold up to five times pageSize entries.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesDeEfetivos(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacoesComissoesTemporarios(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacoesDeEfetivosComissoes(entidadeAudesp, firstResult, pageSize));
        return resultList;
    }

    /**
     * Categorised initial load; same composition and paging behaviour as the method above.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesDeEfetivos(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacoesComissoesTemporarios(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacoesDeEfetivosComissoes(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        return resultList;
    }

    /**
     * Monthly: admissions in the month; commission, temporary and elective history records in the
     * month; and initial-position changes, split by whether the previous position is extinct. Four
     * paged queries give up to four times pageSize entries per page.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensal(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesPorDataAdmissao(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalComissionadosTemporarios(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalEfetivos(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalEfetivosComHistoricoInicial(entidadeAudesp, firstResult, pageSize));
        return resultList;
    }

    /**
     * Categorised monthly load; same composition and paging behaviour as the method above.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensal(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesPorDataAdmissao(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacaoMensalComissionadosTemporarios(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacaoMensalEfetivos(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        resultList.addAll(getLotacaoMensalEfetivosComHistoricoInicial(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        return resultList;
    }

    /**
     * Each history record with a commission, temporary or elective exercise type dated between
     * getPrimeiroDiaMes and getUltimoDiaMes becomes one assignment to the history's position. Its
     * effective date fills both date arguments. Workers must have been admitted by the month end
     * and be active or dismissed since the month start, and the history position must be flagged
     * for sending.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporarios(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        // The exercise type and provision form come from the history's Audesp data, not from the
        // position; the last argument is the worker's initial type.
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ca.cargoAudesp, h.cargoCodigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("h.audesp.tipoExercicioAtividade, ")
                .append("h.audesp.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, t.tipoCargoInicial) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and (ca.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) and (t.dataAdmissao <= :dataAte)")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte) ")
                .append("and h.audesp.tipoExercicioAtividade in (:tiposDeAtividades) ");

        // The four exercise types form the IN list; adding one here changes which history records
        // count as monthly assignments.
        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("tiposDeAtividades", Arrays.asList(
                        TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.TEMPORARIO,
                        TipoExercicioAtividadeCargoAudesp.ELETIVO))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Monthly commission, temporary and elective records for one functional category.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporarios(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ca.cargoAudesp, h.cargoCodigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("h.audesp.tipoExercicioAtividade, ")
                .append("h.audesp.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, t.tipoCargoInicial) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and (ca.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) and (t.dataAdmissao <= :dataAte)")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte) ")
                .append("and h.audesp.tipoExercicioAtividade in (:tiposDeAtividades) ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo");

        // Same bindings as the uncategorised variant, plus categoriaFuncionalCodigo.
        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("tiposDeAtividades", Arrays.asList(
                        TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.TEMPORARIO,
                        TipoExercicioAtividadeCargoAudesp.ELETIVO))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Initial-position changes inside the month where the previous position (ca) has an
     * extinction, reported as assignment to the new position h.cargo. The first date prefers the
     * worker's exercise or admission date and falls back to the history date only when both are
     * null; the second is the history's effective date. ca.extincao is not null also drops records
     * without a previous position, because the left join leaves ca null.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String className = LotacaoAgentePublicoAudespVO.class.getName();
        // Both type arguments are the worker's initial type, and the last argument is the new
        // position's nature.
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(className).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao, h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("c.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ").append("c.natureza) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join h.cargoAnterior ca ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and ca.extincao is not null ");

        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Categorised variant; its projection ends at funcaoGovernoTceSp, so it builds the VO through
     * the constructor without the nature argument.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = LotacaoAgentePublicoAudespVO.class.getName();
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(className).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao, h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("c.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join h.cargoAnterior ca ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and ca.extincao is not null ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ");

        // Same bindings as the uncategorised variant, plus categoriaFuncionalCodigo.
        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Complement of getLotacaoMensalEfetivos: the same initial-position changes where the previous
     * position has no extinction. Records with no previous position at all also pass, because the
     * left join then leaves ca null. Both dates come from the history record here.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosComHistoricoInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String className = LotacaoAgentePublicoAudespVO.class.getName();
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(className).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("c.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ").append("c.natureza) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join h.cargoAnterior ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and ca.extincao is null ");

        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Categorised complement; like the other categorised variant, it omits the nature argument.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosComHistoricoInicial(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String className = LotacaoAgentePublicoAudespVO.class.getName();
        final StringBuilder sb = new StringBuilder()
                .append("select new ").append(className).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("c.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp) ")
                .append("from HistoricoTrabalhadorCargoInicial h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join h.cargoAnterior ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("left join t.divisao d ")
                .append("where (d.codigoEntidadeAudesp = :codigoEntidadeAudesp) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
                .append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("and ca.extincao is null ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ");

        // Same bindings as the uncategorised variant, plus categoriaFuncionalCodigo.
        return em.createQuery(sb.toString(), LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Initial-load assignments of workers whose initial type is '1' or '3', each on the initial
     * position, with exercise date (or admission) and admission date. Workers must be in situation
     * '1' or dismissed since DATA_INICIO_OBRIGATORIEDADE, and admitted by the month end. The inner
     * join on entidade drops workers without one, and the ordering by admission date is applied
     * before paging.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

        // Both type arguments are the worker's initial type, so effective workers are always
        // reported with their initial classification.
        String sb = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("ci.natureza) ")
                .append("from Trabalhador t ")
                .append("join t.entidade e ")
                .append("left join t.cargoInicial ci ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (ci.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ")
                .append("and (t.dataAdmissao <= :dataAte) ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (t.tipoCargoInicial IN ('1', '3')) ")
                .append("order by t.dataAdmissao")
                .toString();

        // Only three parameters occur in this text, so only three are bound besides the paging
        // values.
        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Effective-worker assignments for one functional category, with the same rules as the method
     * above.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize,
            CategoriaFuncional categoriaFuncional) {

        String sb = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("ci.natureza) ")
                .append("from Trabalhador t ")
                .append("join t.entidade e ")
                .append("left join t.cargoInicial ci ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (ci.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ")
                .append("and (t.dataAdmissao <= :dataAte) ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (t.tipoCargoInicial IN ('1', '3')) ")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .append("order by t.dataAdmissao")
                .toString();

        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Combines three views of commission and temporary workers: those without history before the
     * base date, on their initial position; the state given by their latest history before it; and
     * each history record inside the window. The results are concatenated without deduplication.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesComissoesTemporarios(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

        List<LotacaoAgentePublicoAudespVO> lotacoes = new ArrayList<>();

        // Each call receives the same paging values, so each of the three queries is sliced
        // independently.
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosSemHistorico(entidadeAudesp, firstResult, pageSize));
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(entidadeAudesp, firstResult, pageSize));
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(entidadeAudesp, firstResult, pageSize));

        return lotacoes;
    }

    /**
     * Categorised version of the three-part commission and temporary load.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesComissoesTemporarios(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize,
            CategoriaFuncional categoriaFuncional) {

        List<LotacaoAgentePublicoAudespVO> lotacoes = new ArrayList<>();

        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosSemHistorico(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(entidadeAudesp, firstResult, pageSize, categoriaFuncional));
        lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(entidadeAudesp, firstResult, pageSize, categoriaFuncional));

        return lotacoes;
    }

    /**
     * Workers whose initial type is commission or temporary, with no position history dated before
     * getPrimeiroDiaMesExercicio, are reported on their initial position. The type arguments take
     * the initial and the current type separately.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosSemHistorico(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

        // LOTACAO -> SEM HISTORICO
        //  Ativo e Admito a partir da data base
        //  Admitidos antes da data base sem historico e ativos
        String ql = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("t.dataAdmissao, ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("c.formaProvimento, ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("c.natureza) ")
                .append("from Trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and not exists (")
                .append("		select 'S' from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = t and h.dataDocumento < :dataBase ")
                .append(")")
                .toString();

        // dataBase is getPrimeiroDiaMesExercicio in this query and in the two history-based ones,
        // so all three split on the same date.
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Categorised version of the no-prior-history query.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosSemHistorico(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize,
            CategoriaFuncional categoriaFuncional) {

        // LOTACAO -> SEM HISTORICO
        //  Ativo e Admito a partir da data base
        //  Admitidos antes da data base sem historico e ativos
        String ql = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("t.dataAdmissao, ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("c.formaProvimento, ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("c.natureza) ")
                .append("from Trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and not exists (")
                .append("		select 'S' from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = t and h.dataDocumento < :dataBase ")
                .append(")")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo")
                .toString();

        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * For commission and temporary workers with history before the base date, reports the record
     * with the latest document date before it. If two records share that date, both come back,
     * merged only when all projected values match. Dates fall back from the history's exercise,
     * possession and document dates to the worker's own, and the provision form falls back to the
     * position's.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize) {

        // LOTACAO -> COM HISTORICO
        //  Admitidos antes da data base com historico e que sejam demitidos depois da data base
        //  Se o último historico < base o funcionário então ja está ativo no exercicio em questão
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("ch.natureza) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null) ")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento < :dataBase ")
                .append("and h.dataDocumento = (")
                .append("		select max(_h.dataDocumento) from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = t and _h.dataDocumento < :dataBase")
                .append(")")
                .toString();

        // Same bindings as the no-history query, so the split date is identical.
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Categorised version of the latest-before-base query.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {

        // LOTACAO -> COM HISTORICO
        //  Admitidos antes da data base com historico e que sejam demitidos depois da data base
        //  Se o último historico < base o funcionário então ja está ativo no exercicio em questão
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("ch.natureza) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null) ")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento < :dataBase ")
                .append("and h.dataDocumento = (")
                .append("		select max(_h.dataDocumento) from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = t and _h.dataDocumento < :dataBase")
                .append(")")
                .append("and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo")
                .toString();

        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Reports each history record of commission and temporary workers dated between
     * getPrimeiroDiaMesExercicio and the month end, with one assignment per distinct projected
     * row.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(EntidadeAudesp entidadeAudesp,
            int firstResult, int pageSize) {

        // LOTACAO -> COM HISTORICO
        //  Lotações com histórico de cargo lançado entre a data base e o fim do mês
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                /*  0 */.append("t.nome, ")
                /*  1 */.append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                /*  2 */.append("t.documentosPessoais.cpf, ")
                /*  3 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                /*  4 */.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                /*  5 */.append("t.tipoCargoInicial, ")
                /*  6 */.append("t.tipoCargoAtual, ")
                /*  7 */.append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                /*  8 */.append("u.departamentoDespesa, ")
                /*  9 */.append("u.funcaoGovernoTceSp, ")
                /* 10 */.append("ch.natureza) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("left join t.divisao d ")
                .append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento between :dataBase and :dataAte ")
                .toString();

        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario",
                        Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Categorised version of the in-window history query.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(EntidadeAudesp entidadeAudesp,
                                                                                                                 int firstResult,
                                                                                                                 int pageSize,
                                                                                                                 CategoriaFuncional categoriaFuncional) {

        String ql = new StringBuilder()
                .append("SELECT distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(t.nome, ")
                .append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoAtual, ")
                .append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ch.natureza) ")
                .append("FROM HistoricoTrabalhadorCargo h ")
                .append("LEFT JOIN h.trabalhador t ")
                .append("LEFT JOIN t.entidade e ")
                .append("LEFT JOIN h.cargo ch ")
                .append("LEFT JOIN t.unidade u ")
                .append("LEFT JOIN t.divisao d ")
                .append("WHERE d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("AND (t.situacao = :situacaoAtivo OR t.dataDemissao >= :dataBase) ")
                .append("AND t.dataAdmissao <= :dataAte ")
                .append("AND (t.pensionista = false OR t.pensionista is null)")
                .append("AND t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("AND ch.enviarParaAudesp = true ")
                .append("AND h.dataDocumento BETWEEN :dataBase AND :dataAte ")
                .append("AND t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo")
                .toString();

        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario", Arrays.asList(
                        TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(),
                        TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Finds effective workers ('1' or '3') serving, as of the month end, in freely appointed
     * positions other than their initial one. The query groups by the first ten select items and
     * takes the latest date per group, so a worker who held two such positions returns one row per
     * position; the Java step below keeps only the most recent per worker.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivosComissoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        // group by 1..10 refers to select-list positions, and 'data' is the eleventh, aggregated
        // item. The max falls back to the worker's exercise or admission date when a history
        // record has none of its own dates.
        String sb = "  select \n"
                + "  t.nome as nome, \n"
                + " t.trabalhadorPK.entidade as entidade,\n"
                + "t.trabalhadorPK.registro as registro,"
                + "coalesce(ca.cargoAudesp, ca.codigo) as codigo,      \n"
                + " t.documentosPessoais.cpf as cpf,\n"
                + " u.departamentoDespesa as departamentoDespesa, \n"
                + " u.funcaoGovernoTceSp as funcaoGovernoTceSp, \n"
                + " h.audesp.tipoExercicioAtividade as tipoExercicioAtividade, \n"
                + " h.audesp.formaProvimento as formaProvimento, \n"
                + " t.tipoCargoInicial as tipoCargoInicial, \n"
                + " max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao)) as data \n"
                + " from Trabalhador t \n"
                + " left join t.historicoCargoList h \n"
                + " left join h.cargo ca \n"
                + " left join t.unidade u \n"
                + " left join t.entidade e \n"
                + " left join t.divisao d \n"
                + " where"
                + "     d.codigoEntidadeAudesp = :codigoEntidadeAudesp\n"
                + " and (ca.enviarParaAudesp = true)\n"
                + " and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp)\n"
                + " and (t.dataAdmissao <= :dataAte) \n"
                + " and (t.pensionista = false OR t.pensionista is null)"
                + "and (t.tipoCargoInicial in ('1', '3'))\n"
                + " and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) <= :dataAte)\n"
                + " and (h.audesp.formaProvimento = :livreProvimento)\n"
                + " and (t.cargoInicialCodigo <> h.cargoCodigo) \n"
                + "group by 1,2,3,4,5,6,7,8,9,10";

        // Paging applies to the grouped rows before the Java deduplication, so a page can yield
        // fewer entries than pageSize.
        List<Tuple> lotacoesDeComissao = em.createQuery(sb, Tuple.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("livreProvimento", FormaProvimentoCargoAudesp.LIVRE_PROVIMENTO)
                .getResultList();
        // mantém, por trabalhador (entidade + registro), apenas a linha com a data mais recente
        Map<String, Tuple> distinct = new HashMap<>();

        for (Tuple l : lotacoesDeComissao) {
            // The key is the entity code followed by the registration, both as strings.
            String key = l.get("entidade").toString() + l.get("registro").toString();
            if (distinct.containsKey(key)) {
                // An existing entry is kept only when its date is strictly later; on equal dates
                // the incoming tuple replaces it. Example: stored day 10 and incoming day 12 means
                // replaced; stored day 12 and incoming day 10 means skipped.
                Date data = (Date) distinct.get(key).get("data");
                if (data.after((Date) l.get("data"))) {
                    continue;
                }
            }
            distinct.put(key, l);
        }
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        for (Tuple l : distinct.values()) {
            // Both date arguments receive the same aggregated date, and values are read by alias
            // with the types the constructor takes.
            resultList.add(new LotacaoAgentePublicoAudespVO(l.get("nome", String.class), l.get("codigo", String.class), l.get("cpf", String.class), l.get("data", Date.class), l.get("data", Date.class), l.get("tipoExercicioAtividade", TipoExercicioAtividadeCargoAudesp.class), l.get("formaProvimento", FormaProvimentoCargoAudesp.class), l.get("departamentoDespesa", String.class), l.get("funcaoGovernoTceSp", FuncaoGoverno.class), l.get("tipoCargoInicial", String.class)));
        }

        return resultList;
    }

    /**
     * Categorised version of the effective-in-commission query, with the same grouping, paging and
     * deduplication.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivosComissoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        String sb = "  select \n"
                + "  t.nome as nome, \n"
                + " t.trabalhadorPK.entidade as entidade,\n"
                + "t.trabalhadorPK.registro as registro,"
                + "coalesce(ca.cargoAudesp, ca.codigo) as codigo,      \n"
                + " t.documentosPessoais.cpf as cpf,\n"
                + " u.departamentoDespesa as departamentoDespesa, \n"
                + " u.funcaoGovernoTceSp as funcaoGovernoTceSp, \n"
                + " h.audesp.tipoExercicioAtividade as tipoExercicioAtividade, \n"
                + " h.audesp.formaProvimento as formaProvimento, \n"
                + " t.tipoCargoInicial as tipoCargoInicial, \n"
                + " max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao)) as data \n"
                + " from Trabalhador t \n"
                + " left join t.historicoCargoList h \n"
                + " left join h.cargo ca \n"
                + " left join t.unidade u \n"
                + " left join t.entidade e \n"
                + " left join t.divisao d \n"
                + " where"
                + "     d.codigoEntidadeAudesp = :codigoEntidadeAudesp\n"
                + " and (ca.enviarParaAudesp = true)\n"
                + " and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp)\n"
                + " and (t.dataAdmissao <= :dataAte) \n"
                + " and (t.pensionista = false OR t.pensionista is null)"
                + "and (t.tipoCargoInicial in ('1', '3'))\n"
                + " and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) <= :dataAte)\n"
                + " and (h.audesp.formaProvimento = :livreProvimento)\n"
                + " and (t.cargoInicialCodigo <> h.cargoCodigo) \n"
                + " and t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo "
                + "group by 1,2,3,4,5,6,7,8,9,10 ";

        List<Tuple> lotacoesDeComissao = em.createQuery(sb, Tuple.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("livreProvimento", FormaProvimentoCargoAudesp.LIVRE_PROVIMENTO)
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .getResultList();
        // mantém, por trabalhador (entidade + registro), apenas a linha com a data mais recente
        Map<String, Tuple> distinct = new HashMap<>();

        // Same per-worker rule as above: the latest date wins, and ties go to the later tuple.
        for (Tuple l : lotacoesDeComissao) {
            String key = l.get("entidade").toString() + l.get("registro").toString();
            if (distinct.containsKey(key)) {
                Date data = (Date) distinct.get(key).get("data");
                if (data.after((Date) l.get("data"))) {
                    continue;
                }
            }
            distinct.put(key, l);
        }
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        for (Tuple l : distinct.values()) {
            resultList.add(new LotacaoAgentePublicoAudespVO(l.get("nome", String.class), l.get("codigo", String.class), l.get("cpf", String.class), l.get("data", Date.class), l.get("data", Date.class), l.get("tipoExercicioAtividade", TipoExercicioAtividadeCargoAudesp.class), l.get("formaProvimento", FormaProvimentoCargoAudesp.class), l.get("departamentoDespesa", String.class), l.get("funcaoGovernoTceSp", FuncaoGoverno.class), l.get("tipoCargoInicial", String.class)));
        }

        return resultList;
    }

    /**
     * Obtem lista de trabalhadores que foram admitidos no período.
     *
     * @param entidadeAudesp Entidade
     * @param firstResult Índice de resultado inicial
     * @param pageSize Tamanho da página.
     * @return lotações dos trabalhadores admitidos no período
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesPorDataAdmissao(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        // The where clause starts with :cargaInicial = false, so the query returns nothing when
        // the flag is set; it is reached from getLotacaoMensal, which runs only with the flag
        // cleared. Admissions are bounded by getPrimeiroDiaMes and getUltimoDiaMes, and the
        // dismissal cut-off uses the same lower bound.
        String sb = new StringBuilder()
                .append("SELECT new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp, ci.natureza) ")
                .append("FROM Trabalhador t ")
                .append("LEFT JOIN t.entidade e ")
                .append("LEFT JOIN t.cargoInicial ci ")
                .append("LEFT JOIN t.unidade u ")
                .append("LEFT JOIN t.divisao d ")
                .append("WHERE :cargaInicial = false ")
                .append("AND d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("AND ci.enviarParaAudesp = true ")
                .append("AND (t.situacao = :ativo OR t.dataDemissao >= :dataBase) ")
                .append("AND (t.pensionista = false OR t.pensionista is null) ")
                .append("AND (t.dataAdmissao BETWEEN :dataBase AND :dataAte) ")
                .append("ORDER BY t.dataAdmissao ")
                .toString();

        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Obtem lista de trabalhadores que foram admitidos no período.
     *
     * @param entidadeAudesp Entidade
     * @param firstResult Índice de resultado inicial
     * @param pageSize Tamanho da página.
     * @param categoriaFuncional Categoria funcional dos trabalhadores
     * @return lotações dos trabalhadores admitidos no período
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesPorDataAdmissao(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        // Categorised variant; its projection stops before ci.natureza, so it uses the shorter
        // constructor.
        String sb = new StringBuilder()
                .append("SELECT new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append("u.departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp) ")
                .append("FROM Trabalhador t ")
                .append("LEFT JOIN t.entidade e ")
                .append("LEFT JOIN t.cargoInicial ci ")
                .append("LEFT JOIN t.unidade u ")
                .append("LEFT JOIN t.divisao d ")
                .append("WHERE :cargaInicial = false ")
                .append("AND d.codigoEntidadeAudesp = :codigoEntidadeAudesp ")
                .append("AND ci.enviarParaAudesp = true ")
                .append("AND (t.situacao = :ativo OR t.dataDemissao >= :dataBase) ")
                .append("AND (t.pensionista = false OR t.pensionista is null) ")
                .append("AND (t.dataAdmissao BETWEEN :dataBase AND :dataAte) ")
                .append("AND t.categoriaFuncionalCodigo = :categoriaFuncionalCodigo ")
                .append("ORDER BY t.dataAdmissao ")
                .toString();

        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo())
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Returns the start date of the latest holder of the entity's head position up to the month
     * end. It returns null when no holder is found or when that holder is on leave at the month
     * end. Two candidates compete: the latest position-history entry on that position and the
     * latest admission into it as initial position.
     */
    @Override
    public Date getDataAdmissaoResponsavelPelaEntidade(EntidadeAudesp entidadeAudesp) {
        String cargoDeResponsabilidade = getCargoDeResponsabilidade(entidadeAudesp);
        Tuple trabalhadorComHistoricoMaisNovo = getTrabalhadorComHistoricoMaisNovo(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorAdmitidoMaisNovo = getTrabalhadorAdmitidoMaisNovo(entidadeAudesp, cargoDeResponsabilidade);

        Tuple registroComDataMaisNova = null;
        // The later date wins. On equal dates the admission candidate is kept, because after() is
        // false. Example: history day 15 and admission day 10 give the history candidate.
        if (trabalhadorAdmitidoMaisNovo != null && trabalhadorComHistoricoMaisNovo != null) {
            if (trabalhadorComHistoricoMaisNovo.get("data", Date.class).after(trabalhadorAdmitidoMaisNovo.get("data", Date.class))) {
                registroComDataMaisNova = trabalhadorComHistoricoMaisNovo;
            } else {
                registroComDataMaisNova = trabalhadorAdmitidoMaisNovo;
            }
        } else {
            // With exactly one candidate, that one is used; with none, both assignments set null.
            if (trabalhadorComHistoricoMaisNovo == null) {
                registroComDataMaisNova = trabalhadorAdmitidoMaisNovo;
            }
            if (trabalhadorAdmitidoMaisNovo == null) {
                registroComDataMaisNova = trabalhadorComHistoricoMaisNovo;
            }

        }
        // Leave is checked only for the chosen candidate, using its entidade and registro aliases.
        if (registroComDataMaisNova != null && !isAfastado(registroComDataMaisNova.get("entidade", String.class), registroComDataMaisNova.get("registro", String.class))) {
            return registroComDataMaisNova.get("data", Date.class);
        } else {
            return null;
        }
    }

    /**
     * True when the worker has any movement that started strictly before getUltimoDiaMes and
     * either has no end or ends after it. Example: a leave starting on that last day itself is not
     * counted, while one starting the day before with no end is.
     */
    private boolean isAfastado(String entidadeCodigo, String registro) {
        // An aggregate without group by returns exactly one row, so getSingleResult always has one
        // value; the case turns the count into a Boolean.
        String ql = "select case when coalesce(count(m.id), 0) > 0 then true else false end "
                + "FROM MovimentoSefip m "
                + "where m.entidadeCodigo = :entidadeCodigo "
                + "and m.registro = :registro "
                + "and (m.dataInicio < :dataAte " //o trabalhador teve um afastamento que iniciou antes do ÚLTIMO do mês
                + " and (m.dataFim > :dataAte or m.dataFim is null)) ";
        return em.createQuery(ql, Boolean.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getSingleResult();
    }

    /**
     * Linear scan for the tuple with the latest admission date; ties keep the first one met, and
     * an empty list gives null.
     */
    private Tuple getTrabalhadorAdmitidoMaisNovo(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        List<Tuple> trabalhadores = getTrabalhadorAdmitido(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorAdmitido = null;
        for (Tuple t : trabalhadores) {
            if (trabalhadorAdmitido == null || t.get("data", Date.class).after(trabalhadorAdmitido.get("data", Date.class))) {
                trabalhadorAdmitido = t;
            }
        }
        return trabalhadorAdmitido;
    }

    private List<Tuple> getTrabalhadorAdmitido(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        // Groups by entity, registration and initial position, taking the latest admission. It
        // keeps workers whose initial position is the head position, whose possession date (or
        // else exercise, or else admission date) is by the month end, and who are in situation '1'
        // or dismissed on or after the month end.
        String ql = "select t.trabalhadorPK.entidade as entidade, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.cargoInicialCodigo as cargo, " +
                "max(t.dataAdmissao) as data " +
                "from Trabalhador t " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidadeAudesp " +
                "and coalesce(t.dataPosse, t.dataExercicio, t.dataAdmissao) <= :dataAte " +
                "and t.cargoInicialCodigo = :cargo " +
                "and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "group by 1,2,3 ";

        return em.createQuery(ql, Tuple.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargo", cargoDeResponsabilidade)
                .getResultList();
    }

    /**
     * Skips tuples whose cargo column is empty, which are history rows on other positions, and
     * keeps the one with the latest date; ties keep the first, and no match gives null.
     */
    private Tuple getTrabalhadorComHistoricoMaisNovo(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        List<Tuple> trabalhadoresComHistorico = getTrabalhadoresComHistorico(entidadeAudesp, cargoDeResponsabilidade);

        Tuple trabalhadorComHistoricoMaisNovo = null;

        for (Tuple t : trabalhadoresComHistorico) {
            if (t.get("cargo", String.class).isEmpty()) {
                continue;
            }

            if (trabalhadorComHistoricoMaisNovo == null) {
                trabalhadorComHistoricoMaisNovo = t;
            } else {
                Date data = t.get("data", Date.class);
                Date dataAnterior = trabalhadorComHistoricoMaisNovo.get("data", Date.class);
                if (data.after(dataAnterior)) {
                    trabalhadorComHistoricoMaisNovo = t;
                }
            }
        }

        return trabalhadorComHistoricoMaisNovo;
    }

    private List<Tuple> getTrabalhadoresComHistorico(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        // The case keeps the position code only when it equals the head position and blanks it
        // otherwise. Grouping therefore yields, per worker, at most one tuple for that position
        // plus one for all their other history. Any history record on that position up to the
        // month end counts, not only the worker's latest.
        String ql = "select h.entidadeCodigo as entidade, " +
                "h.registro as registro, " +
                "cast(case when h.cargoCodigo = :cargo then h.cargoCodigo else '' end as string) as cargo," +
                "max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) as data " +
                "from HistoricoTrabalhadorCargo h " +
                "left join h.trabalhador t " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidadeAudesp " +
                "and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) <= :dataAte " +
                "group by 1,2,3 ";

        return em.createQuery(ql, Tuple.class).setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargo", cargoDeResponsabilidade)
                .getResultList();
    }

    /**
     * Picks the lowest internal code among the entity's positions classified as PREFEITO,
     * PRESIDENTE_CAMARA or DIRIGENTE. setMaxResults(1) with the ordering means getSingleResult
     * sees at most one row.
     */
    private String getCargoDeResponsabilidade(EntidadeAudesp entidadeAudesp) {
        String ql = "select c.cargoPK.codigo " +
                "from Cargo c " +
                "left join c.divisaoAudespList dc " +
                "left join dc.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidadeAudesp " +
                "and c.classificacaoAgentePolitico in (:classificacoes) " +
                "order by c.cargoPK.codigo ";

        try {
            return em.createQuery(ql, String.class).setMaxResults(1)
                    .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                    .setParameter("classificacoes", Arrays.asList(
                            ClassificacaoCargoAgentePolitico.PREFEITO,
                            ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA,
                            ClassificacaoCargoAgentePolitico.DIRIGENTE))
                    .getSingleResult();
        } catch (NoResultException e) {
            // With no such position, the empty string goes on as the code: the history step then
            // discards every tuple, and the admission step looks for workers with that same code.
            return "";
        }
    }

    /**
     * Lists efetivo workers across every division that has an Audesp entity code whose latest
     * history record by id up to the month end is a non-efetivo exercise on a position other than
     * their initial one. Results are ordered by name; the period comes from userOptions.
     */
    @Override
    public List<RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo> getTrabalhadoresOcupandoMaisDeUmCargo(String ano, String mes) {
        String className = RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo.class.getName();
        // join t.divisao is an inner join, so workers without a division are excluded before the
        // null test on the entity code.
        String sb = "select new " + className + "(" +
                "t.documentosPessoais.cpf, " +
                "t.trabalhadorPK.registro, " +
                "t.nome, " +
                "coalesce(ci.cargoAudesp, t.cargoInicialCodigo), " +
                "ci.nome, " +
                "t.tipoCargoInicial, " +
                "coalesce(c.cargoAudesp, h.cargoCodigo), " +
                "c.nome, " +
                "h.audesp.tipoExercicioAtividade) " +
                "from HistoricoTrabalhadorCargo h " +
                "left join h.trabalhador t " +
                "left join h.cargo c " +
                "left join h.entidade e " +
                "left join t.cargoInicial ci " +
                "join t.divisao d " +
                "where d.codigoEntidadeAudesp is not null " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and c.enviarParaAudesp = true " +
                "and t.tipoCargoInicial in (:tipoCargosEfetivos) " +
                "and h.audesp.tipoExercicioAtividade <> :tipoExercicioEfetivo " +
                "and h.cargoCodigo <> t.cargoInicialCodigo " +
                "and h.id = (" +
                "\tselect max(_h.id) from HistoricoTrabalhadorCargo _h " +
                "\twhere _h.trabalhador = h.trabalhador and _h.dataDocumento <= :dataAte) " +
                "order by t.nome ";

        // tipoCargosEfetivos holds the cargo and emprego efetivo codes, and dataBase is
        // getPrimeiroDiaMesExercicio for the dismissal cut-off.
        return em.createQuery(sb, RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo.class)
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoCargosEfetivos", Arrays.asList(
                        TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(),
                        TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("tipoExercicioEfetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    /**
     * Collects, for every entity returned by getEntidadesAudesp, effective workers on their
     * initial positions, effective workers serving elsewhere, and commission and temporary
     * workers, then sorts with the VO's natural ordering. A worker can appear several times, once
     * per source and position.
     */
    @Override
    public List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresPorCargo(EntidadeMinVo entidadeMinVo, int ano, String mes) {
        List<RelatorioDeTrabalhadoresPorCargoVo> list = new ArrayList<>();

        // Each entity triggers four queries, so the cost grows with the number of
        // entity–municipality pairs.
        for (EntidadeAudesp entidadeAudesp : getEntidadesAudesp()) {
            list.addAll(getTrabalhadoresEfetivos(entidadeAudesp));
            list.addAll(getTrabalhadoresEfetivosOnComissao(entidadeAudesp));
            list.addAll(getTrabalhadoresComissionadosAndTemporarios(entidadeAudesp));
        }

        Collections.sort(list);
        return list;
    }

    /**
     * Effective workers ('1' or '3') active or dismissed since getPrimeiroDiaMesExercicio and
     * admitted by the month end, each on the initial position with its vacancy counts; the last
     * argument is the initial type.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresEfetivos(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = "select distinct new " + className + "(" +
                "coalesce(c.cargoAudesp, c.cargoPK.codigo), " +
                "c.nome as cargoNome, " +
                "coalesce(c.vagaCargo, 0) as vagaCargo, " +
                "coalesce(c.vagaFuncao, 0) as vagaFuncao, " +
                "coalesce(c.vagaEmprego, 0) as vagaEmprego, " +
                "coalesce(c.vagaContrato, 0) as vagaContrato, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.nome as trabalhadorNome, " +
                "t.tipoCargoInicial as tipoCargo) " +
                "from Trabalhador t " +
                "left join t.cargoInicial c " +
                "left join t.entidade e " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidade " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and c.enviarParaAudesp = true " +
                "and (t.tipoCargoInicial in ('1', '3')) ";
        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    /**
     * Effective workers whose latest history record by id up to the month end is on a position
     * other than the initial one, reported on that position with the history's exercise type.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresEfetivosOnComissao(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = "select distinct new " + className + "(" +
                "coalesce(ch.cargoAudesp, ch.cargoPK.codigo), " +
                "ch.nome as cargoNome, " +
                "coalesce(ch.vagaCargo, 0) as vagaCargo, " +
                "coalesce(ch.vagaFuncao, 0) as vagaFuncao, " +
                "coalesce(ch.vagaEmprego, 0) as vagaEmprego, " +
                "coalesce(ch.vagaContrato, 0) as vagaContrato, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.nome as trabalhadorNome, " +
                "h.audesp.tipoExercicioAtividade) " +
                "from HistoricoTrabalhadorCargo h " +
                "left join h.trabalhador t " +
                "left join h.entidade e " +
                "left join h.cargo ch " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidade " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and ch.enviarParaAudesp = true " +
                "and t.tipoCargoInicial in ('1','3') " +
                "and h.id = (" +
                "   select max(_h.id) from HistoricoTrabalhadorCargo _h " +
                "   where _h.trabalhador = t and _h.dataDocumento <= :dataAte " +
                ") " +
                "and h.cargoCodigo <> t.cargoInicialCodigo ";
        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    /**
     * Commission and temporary workers are split into those with history, one row per record, and
     * those without history before the base date.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporarios(EntidadeAudesp entidadeAudesp) {
        List<RelatorioDeTrabalhadoresPorCargoVo> resultList = new ArrayList<>();
        resultList.addAll(getTrabalhadoresComissionadosAndTemporariosWithHistorico(entidadeAudesp));
        resultList.addAll(getTrabalhadoresComissionadosAndTemporariosWithoutHistorico(entidadeAudesp));
        return resultList;
    }

    /**
     * One row per distinct history record up to the month end, for workers whose initial type is
     * '2' or '4'; a worker who changed position several times appears once per position held.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporariosWithHistorico(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = "select distinct new " + className + "(" +
                "coalesce(ch.cargoAudesp, ch.cargoPK.codigo), " +
                "ch.nome as cargoNome, " +
                "coalesce(ch.vagaCargo, 0) as vagaCargo, " +
                "coalesce(ch.vagaFuncao, 0) as vagaFuncao, " +
                "coalesce(ch.vagaEmprego, 0) as vagaEmprego, " +
                "coalesce(ch.vagaContrato, 0) as vagaContrato, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.nome as trabalhadorNome, " +
                "h.audesp.tipoExercicioAtividade) " +
                "from HistoricoTrabalhadorCargo h " +
                "left join h.trabalhador t " +
                "left join h.entidade e " +
                "left join h.cargo ch " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidade " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and ch.enviarParaAudesp = true " +
                "and t.tipoCargoInicial in ('2','4') " +
                "and h.dataDocumento <= :dataAte ";

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    /**
     * Workers of type '2' or '4' with no history before getPrimeiroDiaMesExercicio, reported on
     * their initial position with the initial type.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporariosWithoutHistorico(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = "select distinct new " + className + "(" +
                "coalesce(c.cargoAudesp, c.cargoPK.codigo), " +
                "c.nome as cargoNome, " +
                "coalesce(c.vagaCargo, 0) as vagaCargo, " +
                "coalesce(c.vagaFuncao, 0) as vagaFuncao, " +
                "coalesce(c.vagaEmprego, 0) as vagaEmprego, " +
                "coalesce(c.vagaContrato, 0) as vagaContrato, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.nome as trabalhadorNome, " +
                "t.tipoCargoInicial as tipoCargo) " +
                "from Trabalhador t " +
                "left join t.cargoInicial c " +
                "left join t.entidade e " +
                "left join t.divisao d " +
                "where d.codigoEntidadeAudesp = :codigoEntidade " +
                "and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "and t.dataAdmissao <= :dataAte " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and c.enviarParaAudesp = true " +
                "and (t.tipoCargoInicial in ('2', '4')) " +
                "and not exists (" +
                "   select 's' from HistoricoTrabalhadorCargo h where h.trabalhador = t and h.dataDocumento < :dataBase " +
                ")";
        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    @Override
    public List<AposentadoPensionistaAudespVO> getCadastroTrabalhadoresAposentadosPensionistas(EntidadeAudesp entidadeAudesp) {
        return new LinkedList<>();
    }

    @Override
    public List<VerbaDeRemuneracaoAudespVO> getVerbasRemuneratorias(EntidadeAudesp entidadeAudesp) {
        return new LinkedList<>();
    }

    @Override
    public List<FolhaAudespVO> getFolhaOrdinaria(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        return new LinkedList<>();
    }

    @Override
    public List<FolhaAudespVO> getFolhaSuplementar(EntidadeAudesp entidadeAudesp, int firstResult,
            int pageSize, Date dataPagamento) {
        return new LinkedList<>();
    }

    @Override
    public List<Date> getDataPagamentoFolhaSuplementar(EntidadeAudesp entidadeAudesp) {
        return null;
    }

    @Override
    public ResumoDaFolhaAudespVO getResumoFolhaOrdinaria(EntidadeAudesp entidadeAudesp) {
        return new ResumoDaFolhaAudespVO(0.0, 0.0, 0.0, 0.0, 0.0);
    }

    @Override
    public List<PagamentoFolhaOrdinariaAudespVO> getPagamentos(EntidadeAudesp entidadeAudesp, int firstResult,
            int pageSize) {
        return new LinkedList<>();
    }

    @Override
    public Date getDataPagamentoFolhaOrdinaria(EntidadeAudesp entidadeAudesp) {
        return null;
    }

    /**
     * Concatenates the CPFs of both checks, so a CPF failing both appears twice.
     */
    @Override
    public List<String> getInconsistenciaNoHistoricoDeCargo(EntidadeAudesp entidadeAudesp) {
        List<String> cpfs = new LinkedList<>();
        cpfs.addAll(getInconsistenciaNoHistoricoDeCargoEfetivoEmComissao(entidadeAudesp));
        cpfs.addAll(getInconsistenciaNoHistoricoDeCargoComissaoTemporario(entidadeAudesp));
        return cpfs;
    }

    @Override
    public List<AposentadoAudespVO> getTrabalhadoresAposentados(EntidadeAudesp entidadeAudesp) {
        return null;
    }

  /**
   * CPFs of commission and temporary workers whose latest history record by document date up to
   * the month end has no exercise type. The latest record is matched by entidadeCodigo and
   * registro, and records sharing that date all qualify, so one CPF can repeat. Here the dismissal
   * cut-off is strictly after the month end.
   */
  private List<String> getInconsistenciaNoHistoricoDeCargoComissaoTemporario(EntidadeAudesp entidadeAudesp) {
    final String ql = "select t.documentosPessoais.cpf from HistoricoTrabalhadorCargo h "
            + "left join h.trabalhador t "
            + "left join t.entidade e "
            + "left join t.divisao d "
            + "where d.codigoEntidadeAudesp = :codigoEntidade "
            + "and (t.situacao = :normal or t.dataDemissao > :dataAte) "
            + "and t.dataAdmissao <= :dataAte "
            + "and (t.tipoCargoInicial in (:comissaoTemporario)) "
            + "and h.audesp.tipoExercicioAtividade is null "
            + "and h.dataDocumento = ("
            + "\tselect max(h2.dataDocumento) from HistoricoTrabalhadorCargo h2 "
            + "\twhere h2.entidadeCodigo = h.entidadeCodigo "
            + "\tand h2.registro = h.registro "
            + "\tand h2.dataDocumento <= :dataAte) ";
    return em.createQuery(ql, String.class)
            .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
            .setParameter("normal", TrabalhadorSituacao.NORMAL.getCodigo())
            .setParameter("dataAte", userOptions.getUltimoDiaMes())
            .setParameter("comissaoTemporario", Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
            .getResultList();
  }

  /**
   * Same check for cargo and emprego efetivo workers, limited to latest records on a position
   * other than the initial one.
   */
  private List<String> getInconsistenciaNoHistoricoDeCargoEfetivoEmComissao(EntidadeAudesp entidadeAudesp) {
    final String ql = "select t.documentosPessoais.cpf from HistoricoTrabalhadorCargo h "
            + "left join h.trabalhador t "
            + "left join t.entidade e "
            + "left join t.divisao d "
            + "where d.codigoEntidadeAudesp = :codigoEntidade "
            + "and (t.situacao = :normal or t.dataDemissao > :dataAte) "
            + "and t.dataAdmissao <= :dataAte "
            + "and (t.tipoCargoInicial in (:efetivoEmprego)) "
            + "and h.audesp.tipoExercicioAtividade is null "
            + "and h.cargo <> t.cargoInicial "
            + "and h.dataDocumento = ("
            + "\tselect max(h2.dataDocumento) from HistoricoTrabalhadorCargo h2 "
            + "\twhere h2.entidadeCodigo = h.entidadeCodigo "
            + "\tand h2.registro = h.registro "
            + "\tand h2.dataDocumento <= :dataAte) ";
    return em.createQuery(ql, String.class)
            .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
            .setParameter("normal", TrabalhadorSituacao.NORMAL.getCodigo())
            .setParameter("dataAte", userOptions.getUltimoDiaMes())
            .setParameter("efetivoEmprego", Arrays.asList(TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo()))
            .getResultList();
  }

  @Override
  public List<AgentePublicoPensionistaAudespVO> getTrabalhadoresPensionistas(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<ConcursoPublicoAudespVO> getConcursosPublicos(EntidadeAudesp entidadeAudesp, Integer... modalidades) {
    return null;
  }

  @Override
  public List<ConvocacaoConcursoAudespVO> getConvocacoesConcursoPublico(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<ConcursoPublicoAudespVO> getConcursosPublicosProrrogados(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<ConcursoPublicoAudespVO> getListasClassificacaoConcurso(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<AdmissaoEfetivoAudespVO> getAdmissoesEfetivos(EntidadeAudesp entidadeAudesp) {
    return null;
  }

  @Override
  public List<ContratacaoTemporarioAudespVO> getContratacaoTemporarios(EntidadeAudesp entidadeAudesp, boolean processoSeletivo) {
    return null;
  }

}
