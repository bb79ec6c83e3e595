package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.SituacaoEnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;

/**
 * Reads the AUDESP worker lists and job-type inconsistencies through JPQL, using the report period
 * and the initial-load flag from userOptions.
 */
public class AudespDataSMA implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /*
     * Initial load: workers active or dismissed since the base date.
     * Otherwise: workers admitted in the period with no earlier active bond under the same CPF.
     */
    @Override
    public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp) {
        final StringBuilder sb = new StringBuilder();
        // distinct collapses several contracts of one CPF only when all selected personal fields
        // match; otherwise the same CPF comes back more than once.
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
        // A where condition on the left-joined division and job makes those joins act as inner
        // joins, so workers with no division or no current job are dropped.
        sb.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        sb.append("and c.enviarParaAudesp = true ");
        // A null pensioner flag counts as not a pensioner.
        sb.append("and (t.pensionista = false or t.pensionista is null) ");
        sb.append("and (");
        sb.append("\t(");
        // Both load modes are in one query, and the boolean parameter disables one branch, so the
        // query text stays the same.
        sb.append("\t\t:cargaInicial = true ");
        sb.append("\t\tand (t.situacao = :ativo or t.dataDemissao >= :dataBase) ");
        sb.append("\t\tand t.dataAdmissao <= :dataAte");
        sb.append("\t)");
        sb.append("\tor ");
        sb.append("\t(");
        sb.append("\t\t:cargaInicial = false ");
        // between includes both ends, so admissions on the base date and on the last day of the
        // month are included.
        sb.append("\t\tand t.dataAdmissao between :dataBase and :dataAte ");
        sb.append("\t\tand not exists ");
        sb.append("\t\t(");
        // This subquery alias d is a different Trabalhador from the outer division alias d. This
        // subquery filters by the worker's entity code, while the outer query filters by the
        // division's code.
        sb.append("\t\t\tselect 's' from Trabalhador d ");
        sb.append("\t\t\tleft join d.entidade ed ");
        sb.append("\t\t\tleft join d.cargoAtual cd ");
        sb.append("\t\t\twhere ed.audesp.codigoEntidade = :codigoEntidadeAudesp ");
        sb.append("\t\t\tand (d.pensionista = false or d.pensionista is null) ");
        sb.append("\t\t\tand cd.enviarParaAudesp = true ");
        sb.append("\t\t\t\tand d.documentosPessoais.cpf = t.documentosPessoais.cpf ");
        // An earlier bond counts if it was admitted before the base date and is active, has no
        // dismissal date, or was dismissed between the mandatory start date and the period end.
        // Such a CPF is left out as a new admission.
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
            .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo()).getResultList();

        // Loaded for every CPF in the table, not only for this entity. A worker with no concluded
        // course gets null.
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

    /*
     * Same selection as above, restricted to one functional category.
     */
    @Override
    public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional) {
        // Same query as the method above plus the category filter. Keep the two texts in step.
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
        // group by 1,2 groups by CPF and area, and the max grade is never read. A CPF with two
        // areas gives two rows, and the order within a CPF is not fixed.
        final String ql = "select es.cpf as cpf, es.area as area, max(gi.rais) as grauInstrucao from EnsinoSuperior es"
            + " left join es.grauInstrucao gi"
            + " where es.situacao = :situacao and gi.rais >= :raisCursoSuperior and es.area is not null and trim(es.area) <> ''"
            + " group by 1,2" + " order by es.cpf ";

        final List<Tuple> items = em.createQuery(ql, Tuple.class).setParameter("situacao", SituacaoEnsinoSuperior.CONCLUIDO)
            .setParameter("raisCursoSuperior", InstrucaoRais.EDUCACAO_SUPERIOR_COMPLETA.getCodigo()).getResultList();

        final HashMap<String, String> map = new HashMap<>(items.size());
        for(final Tuple item : items) {
            // When a CPF has several areas, the last row read wins.
            map.put((String) item.get("cpf"), (String) item.get("area"));
        }
        return map;
    }

    /**
     * Lists workers whose current job type breaks a rule set by their initial job type. Each row
     * has one flag column per rule, and the where clause repeats the four rules, so every row has
     * at least one flag true.
     */
    @Override
    public List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp) {
        final StringBuilder jpql = new StringBuilder();

        jpql.append("select distinct ");
        jpql.append("t.documentosPessoais.cpf as cpf, ");
        // Effective to effective counts only when the job code changed.
        jpql.append("case when (t.tipoCargoInicial = :efetivo ");
        jpql.append("    and t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo) ");
        jpql.append("    then true else false end as efetivoDiferenteDeEfetivo, ");
        // An effective start, whether job or employment, is flagged when the current type is
        // neither commission nor effective. For example, effective employment followed by a
        // temporary contract sets this flag.
        jpql.append("case when (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao ");
        jpql.append("    \t\tand t.tipoCargoAtual not in (:efetivos))) ");
        jpql.append("    then true else false end as efetivoDiferenteDeComissao, ");
        jpql.append("case when (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario) ");
        jpql.append("    then true else false end as temporarioDiferenteDeTemporario, ");
        jpql.append("case when (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao) ");
        jpql.append("    then true else false end as comissaoDiferenteDeComissao ");
        jpql.append("from Trabalhador t ");
        jpql.append("left join t.entidade e ");
        jpql.append("left join t.divisao d ");
        jpql.append("left join t.cargoAtual c ");
        jpql.append("where d.codigoEntidadeAudesp = :codigoEntidadeAudesp ");
        jpql.append("and (");
        // Unlike the worker lists, a regular load here starts at the first day of the month, not
        // the base date. The initial load uses situation '1' and the mandatory start date.
        jpql.append("\t\t(:cargaInicial = false ");
        jpql.append("\t\t\tand t.dataAdmissao between :dataInicio and :dataFim) ");
        jpql.append(" \t\tor (:cargaInicial = true ");
        jpql.append("\t\t\tand (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ");
        jpql.append("  \t\t\tand (t.dataAdmissao <= :dataFim) )) ");
        // A null current job type makes every comparison unknown. That row then gets false in each
        // flag and fails the where clause.
        jpql.append("and (c.enviarParaAudesp = true) ");
        jpql.append("and (t.pensionista = false or t.pensionista is null) ");
        jpql.append("and (");
        jpql.append("\t\t(t.tipoCargoInicial = :efetivo ");
        jpql.append("\t\t\tand t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo)");
        jpql.append("\t\tor (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao ");
        jpql.append("    \t\tand t.tipoCargoAtual not in (:efetivos))) ");
        jpql.append("  \tor (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario) ");
        jpql.append(" \tor (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao))");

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

}
