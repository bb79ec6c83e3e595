package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.CargoHistoricoAudespVOComparator;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoAlteracaoTipo;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.SituacaoFuncional;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import br.gov.sp.tce.persistence.entity.TipoNorma;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Reads the data sent to Audesp through JPQL queries on the given EntityManager. The period always
 * comes from userOptions: dataBase is the first and dataAte the last day of the month. When the
 * initial-load flag is set, most queries drop the lower bound and take everything up to dataAte.
 */
public class AudespDataSMA implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    AudespDataSMA(final EntityManager em, final AudespUserOptions userOptions) {
        this.em = em;
        this.userOptions = userOptions;
    }

    @Override
    public AudespUserOptions getUserOptions() {
        return userOptions;
    }

    @Override
    public List<EntidadeAudesp> getEntidadesAudesp() {
        final StringBuilder jpql = new StringBuilder();
        final String className = EntidadeAudesp.class.getName();
        // Distinct, since many divisions can carry the same Audesp entity code and municipality,
        // and each pair must be returned once.
        jpql.append("select distinct new ").append(className).append("(");
        jpql.append("d.codigoEntidadeAudesp").append(", ");
        jpql.append("e.audesp.codigoMunicipio").append(") ");
        jpql.append("from ").append("Divisao ").append("d ").append("join ").append("d.entidade ").append("e ");
        jpql.append("WHERE d.codigoEntidadeAudesp is not null and e.audesp.codigoEntidade > 0 ");
        jpql.append("and e.audesp.codigoMunicipio is not null");
        final TypedQuery<EntidadeAudesp> query = em.createQuery(jpql.toString(), EntidadeAudesp.class);

        return query.getResultList();
    }

    @Override
    public List<DocumentoDigital> getDocumentosDigitais(final EntidadeAudesp entidadeAudesp) {
        // The two date branches rely on "and" binding tighter than "or", so only one of them
        // applies per run, chosen by the cargaInicial parameter. Only legal types whose code is at
        // most the id of the last TipoNorma item are returned.
        final String jpql = "select distinct d from DocumentoDigital d "
                + "join fetch d.tipoLegal t join d.entidade e " + "where d.enviarParaAudesp = true "
                + "and (" + ":cargaInicial = true " + "\t\t\tand (d.dataDocumento <= :dataAte) " + "\t\tor "
                + ":cargaInicial = false " + "\t\t\tand (d.dataDocumento between :dataBase and :dataAte)) "
                + "and t.codigo <= :ultimaNormaAudesp";

        final TypedQuery<DocumentoDigital> query = em.createQuery(jpql, DocumentoDigital.class);
        query.setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId());
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        query.setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais());
        return query.getResultList();
    }

    @Override
    public List<DocumentoDigital> getAllDocumentosDigitais(final EntidadeAudesp entidadeAudesp) {
        final StringBuilder sb = new StringBuilder();
        sb.append("select d from DocumentoDigital d join fetch d.tipoLegal  ");
        // Unlike getDocumentosDigitais, there is no lower date bound and the initial-load flag is
        // ignored, so every flagged document up to the end of the month is returned.
        sb.append("where d.dataDocumento <= :dataAte  ");
        sb.append("and d.enviarParaAudesp = true  ");
        sb.append("and d.tipoLegal.codigo <= :ultimaNormaAudesp");

        final TypedQuery<DocumentoDigital> query = em.createQuery(sb.toString(), DocumentoDigital.class);
        query.setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        return query.getResultList();
    }

    @Override
    public List<CargoAudespVO> getCargos(final EntidadeAudesp entidadeAudesp) {
        final StringBuilder jpql = new StringBuilder();
        final String className = CargoAudespVO.class.getName();
        jpql.append("select distinct new ").append(className).append("(");
        // The Audesp code of the cargo wins, and the local code is sent only when it is null.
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
        jpql.append("left join ").append("c.instrucaoExigida ").append("i ");
        jpql.append("left join ").append("c.divisaoAudespList ").append("dc ");
        jpql.append("left join ").append("dc.divisao ").append("d ");

        // The condition on d drops rows where the left joins found no division, so only cargos
        // linked to a division of this entity are returned. Distinct keeps one row when a cargo
        // sits in several of its divisions.
        jpql.append("where ").append("d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and c.enviarParaAudesp = true ");

        jpql.append("and (");
        // A cargo qualifies with any positive vacancy count, where null counts as zero. With no
        // vacancies, it still qualifies when its form of provision is in the list from AudespUtil.
        jpql.append("   coalesce(c.vagaCargo, 0) > 0 or coalesce(c.vagaEmprego, 0) > 0 ");
        jpql.append("   or coalesce(c.vagaFuncao, 0) > 0 or c.formaProvimento in (:formasDeProvimento) ");
        jpql.append(")");

        //filtro para a data por tipo de sincronizacao: Carga inicial ou mensal
        jpql.append("and (");
        // A null creation date makes both branches unknown, so cargos without one are left out
        // here.
        jpql.append("   (:cargaInicial = true and c.criacao.data <= :dataAte) ");
        jpql.append("   or (:cargaInicial = false and c.criacao.data between :dataBase and :dataAte)");
        jpql.append(") ");

        jpql.append("order by c.cargoPK.codigo ");

        final TypedQuery<CargoAudespVO> query = em.createQuery(jpql.toString(), CargoAudespVO.class);
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        query.setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo());
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        query.setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais());

        return query.getResultList();
    }

    @Override
    public List<CargoHistoricoAudespVO> getCargoHistorico(final EntidadeAudesp entidadeAudesp) {
        final StringBuilder jpql = new StringBuilder();
        final String className = CargoHistoricoAudespVO.class.getName();
        // The result merges three queries: creation rows (type '1'), extinction rows ('2') and
        // vacancy changes ('3' for a quantity of zero or more, '4' for a negative one). All of
        // them are sorted together at the end.
        jpql.append("select distinct new ").append(className).append("(");
        jpql.append("coalesce(c.cargoAudesp, c.cargoPK.codigo)").append(", ");
        jpql.append("c.nome").append(", ");
        jpql.append("c.criacao.tipoLegalCodigo").append(", ");
        jpql.append("c.criacao.numeroDocumento").append(", ");
        jpql.append("c.criacao.data").append(", ");
        // Calcular a quantidade de vagas que restam para a Carga Inicial.
        // Soma das vagas do cargo menos todas alteracoes de vagas
        // (Tipos: 1, 2 e 3).
        jpql.append("(");
        // Example: vagaCargo 10, vagaFuncao null and vagaEmprego 5, with changes of +4 and -1,
        // give 15 - 3 = 12.
        jpql.append("   (coalesce(c.vagaCargo, 0) ");
        jpql.append("   + coalesce(c.vagaFuncao, 0) ");
        jpql.append("   + coalesce(c.vagaEmprego, 0)) ");
        jpql.append("   - (select coalesce(sum(a.quantidade), 0) from CargoAlteracao a ");
        jpql.append("       where a.cargo = c and a.tipo in (1, 2, 3))");
        jpql.append("), ");
        // Data de inicio de vigencia do documento digital do ato de criacao
        jpql.append("(");
        // Max picks one start date when several flagged documents match the creation act's type,
        // number and date. With no match the value is null.
        jpql.append("   select max(d.dataInicioVigencia) from DocumentoDigital d ");
        jpql.append("   where d.dataDocumento <= :dataAte ");
        jpql.append("   and d.enviarParaAudesp = true ");
        jpql.append("   and d.tipoLegal.codigo <= :ultimaNormaAudesp ");
        jpql.append("   and d.tipoLegalCodigo = c.criacao.tipoLegalCodigo ");
        jpql.append("   and d.numeroDocumento = c.criacao.numeroDocumento ");
        jpql.append("   and d.dataDocumento = c.criacao.data");
        jpql.append("), ");
        jpql.append("'1') ");

        jpql.append("from ").append("Cargo ").append("c ");
        jpql.append("left join ").append("c.divisaoAudespList ").append("dc ");
        jpql.append("left join ").append("dc.divisao ").append("d ");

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
        jpql.append("(").append(":cargaInicial = true ");
        // Here a null creation date is accepted. A cargo extinct on or before dataAte gets no
        // creation row.
        jpql.append("       and (c.criacao.data is null or c.criacao.data <= :dataAte) ");
        jpql.append("       and (c.extincao.data is null or c.extincao.data > :dataAte)) ");
        jpql.append("   or (:cargaInicial = false ");
        jpql.append("       and (c.criacao.data is null or c.criacao.data between :dataBase and :dataAte) ");
        jpql.append("       and (c.extincao.data is null or c.extincao.data > :dataAte))");
        jpql.append(") ");

        TypedQuery<CargoHistoricoAudespVO> query = em.createQuery(jpql.toString(), CargoHistoricoAudespVO.class);
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        query.setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo());
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        query.setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais());
        query.setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId());

        final List<CargoHistoricoAudespVO> vos = query.getResultList();

        // Inserir a extincao caso exista data no cargo.
        jpql.setLength(0);
        jpql.append("select new br.com.zalleto.sip.persistence.vo.CargoHistoricoAudespVO(");
        jpql.append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ");
        jpql.append("c.nome, ");
        jpql.append("c.extincao.tipoLegalCodigo, ");
        jpql.append("c.extincao.numeroDocumento, ");
        jpql.append("c.extincao.data, ");
        // Extinction rows carry no vacancies.
        jpql.append("cast(0 as double), ");
        // Data de inicio de vigencia do documento digital do ato de extincao
        jpql.append("(   select max(d.dataInicioVigencia) from DocumentoDigital d ");
        jpql.append("   where d.entidade.audesp.codigoEntidade = :codigoEntidadeAudesp ");
        jpql.append("   and d.dataDocumento <= :dataAte");
        jpql.append(" and d.enviarParaAudesp = true ");
        jpql.append("   and d.tipoLegal.codigo <= :ultimaNormaAudesp ");
        jpql.append("   and d.tipoLegalCodigo = c.extincao.tipoLegalCodigo ");
        jpql.append("   and d.numeroDocumento = c.extincao.numeroDocumento ");
        jpql.append("   and d.dataDocumento = c.extincao.data), ");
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
        // A null extinction date fails both branches, so only extinct cargos produce a '2' row.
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
        // Appends to the list returned by the first query, so that list must accept additions.
        vos.addAll(query.getResultList());

        // Inserir apenas as alteracoes de vagas: Tipos 1, 2 e 3.
        jpql.setLength(0);

        jpql.append("select distinct ");
        jpql.append("new br.com.zalleto.sip.persistence.vo.CargoHistoricoAudespVO( ");
        jpql.append("coalesce(c.cargoAudesp, ca.cargoCodigo), ");
        jpql.append("c.nome, ");
        jpql.append("ca.tipoLegalCodigo, ");
        jpql.append("ca.numeroDocumento, ");
        jpql.append("ca.data, ");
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

        // A null quantity counts as zero and is reported as '3'.
        jpql.append("case when coalesce(ca.quantidade, 0) >= 0 then '3' else '4' end) ");

        jpql.append("from CargoAlteracao ca join ca.cargo c ");
        jpql.append("left join c.divisaoAudespList ").append("dc ");
        jpql.append("left join ").append("dc.divisao ").append("d ");

        jpql.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and c.enviarParaAudesp = true ");
        // Only vacancy changes for cargo, emprego and funcao are read, so other change types never
        // produce a row.
        jpql.append("and ca.tipo in (:tiposAlteracoesCargos) ");
        jpql.append("and (");
        jpql.append("coalesce(c.vagaCargo, 0) > 0 ");
        jpql.append("or coalesce(c.vagaEmprego, 0) > 0 ");
        jpql.append("or coalesce(c.vagaFuncao, 0) > 0 ");
        jpql.append("       or c.formaProvimento in (:formasDeProvimento)");
        jpql.append(") ");
        // Changes of a cargo extinct on or before dataAte are left out, matching the creation rows
        // above.
        jpql.append("and ((c.extincao.data is null or c.extincao.data > :dataAte)) ");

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

        vos.addAll(query.getResultList());

        // Sorting runs once after all three lists are merged, so the output order depends only on
        // the comparator, not on query order.
        Collections.sort(vos, new CargoHistoricoAudespVOComparator());
        return vos;
    }

    @Override
    public List<Cargo> getFuncoes(final EntidadeAudesp entidadeAudesp) {
        // Always limited to cargos created within the month, whatever the initial-load flag. A
        // null creation date excludes the cargo. The fetch join loads instrucaoExigida together
        // with each cargo.
        final String jpql = "select distinct c from DivisaoCargoAudesp dc "
                + "join dc.cargo c join dc.divisao d left join fetch c.instrucaoExigida "
                + "where d.codigoEntidadeAudesp = :codigoEntidadeAudesp "
                + "and c.enviarParaAudesp = true "
                + "and ((c.criacao.data between :dataBase and :dataAte)) "
                + "and ((c.vagaContrato is not null and c.vagaContrato > 0) "
                + "or c.formaProvimento = :formaDeProvimento)";

        final TypedQuery<Cargo> query = em.createQuery(jpql, Cargo.class);
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        // A cargo with no positive contract vacancy still qualifies when it is provided for a
        // fixed term.
        query.setParameter("formaDeProvimento", FormaProvimentoCargoAudesp.TEMPO_DETERMINADO);
        query.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        return query.getResultList();
    }

    @Override
    public List<QuadroPessoalVO> getQuadroPessoal(final EntidadeAudesp entidadeAudesp) {
        // One row per division–cargo pair, in division then cargo order. Vacancy totals come from
        // the pair, with null as zero. The provided counts are computed over all workers sharing
        // the division's entity code.
        final StringBuilder jpql = new StringBuilder();
        jpql.append("select new ");
        jpql.append(QuadroPessoalVO.class.getName()).append("(");
        jpql.append("coalesce(c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, ");
        jpql.append("c.nome as nomeCargo, ");
        jpql.append("c.natureza as naturezaCargo, ");
        jpql.append("coalesce(dc.vagaCargo, 0) as totalVagasCargo, ");
        jpql.append("coalesce(dc.vagaFuncao, 0) as totalVagasFuncao, ");
        jpql.append("coalesce(dc.vagaEmprego, 0) as totalVagasEmprego,");
        jpql.append("coalesce(dc.vagaContrato, 0) as totalVagasContrato, ");
        jpql.append("( ");
        jpql.append("\tselect count(t.cargoInicialCodigo) from Trabalhador t ");
        jpql.append("\twhere t.divisao.codigoEntidadeAudesp = d.codigoEntidadeAudesp ");
        jpql.append("\tand t.cargoInicial.codigo = c.codigo ");
        jpql.append("\tand t.tipoCargoInicial = '1' ");
        jpql.append("\tand t.dataAdmissao <= :dataAte ");
        // A worker counts when admitted by dataAte and either has situacao '1' or left on or after
        // dataAte.
        jpql.append("\tand (t.situacao = '1' or t.dataDemissao >= :dataAte) ");
        jpql.append(") as vagasProvidasCargo, ");
        // Cargos providos em comissao ou funcao de confianca
        jpql.append("( ");
        jpql.append("\t\tselect count(t.trabalhadorPK.registro) from Trabalhador t ");
        jpql.append("\t\tleft join t.historicoCargoList h ");
        jpql.append("\t\twhere  t.divisao.codigoEntidadeAudesp = d.codigoEntidadeAudesp ");
        jpql.append("\t\tand t.dataAdmissao <= :dataAte ");
        jpql.append("\t\tand (t.situacao = '1' or t.dataDemissao >= :dataAte) ");

        //somente o mais recente dentro do periodo
        jpql.append("\t\tand (h.id = ");
        // The highest id is taken as the latest history row dated between dataIniQuadri and
        // dataAte. A worker with history rows but none in that window matches neither branch and
        // is not counted. Only a worker with no history at all falls back to its own fields.
        jpql.append("\t\t\t\t(select MAX(_h.id) from HistoricoTrabalhadorCargo _h ");
        jpql.append("\t\t\t\twhere _h.entidadeCodigo = h.entidadeCodigo ");
        jpql.append("\t\t\t\tand _h.registro = h.registro ");
        jpql.append("\t\t\t\tand _h.dataDocumento between :dataIniQuadri and :dataAte) ");
        jpql.append("\t\t\tor h.id is null)");
        //pegar somente cargos provido em comissao com base no historico mais recente
        jpql.append("\t\tand ((h.id is null and t.situacaoFuncional in (:comissao)) ");
        jpql.append("\t\t\t\tor (h.id is not null and h.audesp.tipoExercicioAtividade in (:tiposComissoes) ))");

        // With no history row, the cargo comparison in the exclusion below is unknown. A worker
        // whose initial type is '1' or '3' is then left out of this count.
        jpql.append("\t\tand coalesce(h.cargoCodigo, t.cargoAtualCodigo) = c.codigo ");

        //exclui quem ocupa o proprio cargo inicial de provimento efetivo ou emprego
        jpql.append("\t\tand not (t.tipoCargoInicial in ('1','3') and t.cargoInicialCodigo = h.cargoCodigo)");
        jpql.append(") as vagasProvidasFuncao, ");

        // Emprego (tipo de cargo inicial = '3')
        jpql.append("( ");
        jpql.append("\tselect count(t.cargoInicialCodigo) from Trabalhador t ");
        jpql.append("\twhere t.divisao.codigoEntidadeAudesp = d.codigoEntidadeAudesp ");
        jpql.append("\tand t.cargoInicial.codigo = c.codigo ");
        jpql.append("\tand t.tipoCargoInicial = '3' ");
        jpql.append("\tand t.dataAdmissao <= :dataAte ");
        jpql.append("\tand (t.situacao = '1' or t.dataDemissao >= :dataAte) ");
        jpql.append(") as vagasProvidasEmprego, ");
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

        // Situation 3 is read from the latest history row in the window, or from the worker when
        // there is none.
        jpql.append("\t\tand coalesce(h.situacaoFuncional, t.situacaoFuncional) = 3 ");

        jpql.append("\t\tand coalesce(h.cargoCodigo, t.cargoAtualCodigo) = c.codigo ");
        jpql.append(") as vagasProvidasContrato, ");

        jpql.append("d.divisaoPK.codigo as codigoArea, ");
        jpql.append("d.nome as nomeArea) ");

        jpql.append("from DivisaoCargoAudesp dc ");
        jpql.append("join dc.cargo c ");
        jpql.append("join dc.divisao d ");

        jpql.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and c.enviarParaAudesp = true ");
        // Excludes cargos of temporary nature, cargos not yet created by dataAte, cargos extinct
        // by then, and cargos marked to stay out of the staff table (null means not marked).
        jpql.append("and c.natureza <> :cargoTemporario ");
        jpql.append("and c.criacao.data <= :dataAte  ");
        jpql.append("and (c.extincao.data is null or c.extincao.data > :dataAte) ");
        jpql.append("and (c.naoEnviarQuadroPessoalAudesp is null or c.naoEnviarQuadroPessoalAudesp = false) ");

        jpql.append("order by d.divisaoPK.codigo, c.cargoPK.codigo ");

        final TypedQuery<QuadroPessoalVO> query = em.createQuery(jpql.toString(), QuadroPessoalVO.class);
        query.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        query.setParameter("dataAte", userOptions.getUltimoDiaMes());
        // Truncated to the day, then moved three months back. For example, a first day in month 5
        // gives the first day of month 2.
        query.setParameter("dataIniQuadri", DateUtils.addMonths(DateUtils.truncate(userOptions.getPrimeiroDiaMes(), Calendar.DATE), -3));
        query.setParameter("comissao",
                Arrays.asList(SituacaoFuncional.EFETIVO_EM_COMISSAO, SituacaoFuncional.FUNCAO_DE_CONFIANCA));
        query.setParameter("tiposComissoes",
                Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO));
        query.setParameter("cargoTemporario", CargoNatureza.TEMPORARIO);

        return query.getResultList();
    }

}
