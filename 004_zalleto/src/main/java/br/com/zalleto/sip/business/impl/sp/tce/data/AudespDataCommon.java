package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.CargoHistoricoAudespVOComparator;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoAlteracaoTipo;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.RegraAposentadoriaProventos;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.SituacaoEnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.SituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.entity.TipoAdmissao;
import br.com.zalleto.sip.persistence.entity.TipoGozo;
import br.com.zalleto.sip.persistence.entity.TipoServico;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;
import br.com.zalleto.sip.persistence.vo.EmpregoAnteriorVO;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AdmissaoEfetivoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.AposentadoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ContratacaoTemporarioAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaDetalhesAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PagamentoFolhaOrdinariaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PensionistaAudespVO;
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
import br.gov.sp.tce.persistence.entity.TipoRegimePrevidenciaAudesp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

/**
 * Loads AUDESP data through JPA queries, filtered by the user options.
 */
public class AudespDataCommon implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    /**
     * Package-private, so it can only be built from this package.
     */
    AudespDataCommon(EntityManager em, AudespUserOptions userOptions) {
        this.em = em;
        this.userOptions = userOptions;
    }

    @Override
    public AudespUserOptions getUserOptions() {
        return userOptions;
    }

    @Override
    public List<EntidadeAudesp> getEntidadesAudesp() {
        // Only entities with a positive AUDESP entity code and a municipality code are returned.
        // The distinct removes the repeat when several Entidade rows share the same AUDESP record.
        String jpql
                = "select distinct e.audesp from Entidade e "
                + "where e.audesp.codigoEntidade is not null "
                + "and e.audesp.codigoEntidade > 0 "
                + "and e.audesp.codigoMunicipio is not null";
        return this.em.createQuery(jpql, EntidadeAudesp.class).getResultList();
    }

    @Override
    public List<DocumentoDigital> getDocumentosDigitais(EntidadeAudesp entidadeAudesp) {
        // In an initial load, every document up to the last day of the month is taken; otherwise
        // only those dated within the month. A document with no legal type passes the norm-type
        // limit through coalesce to 0.
        String jpql
                = "select distinct d from DocumentoDigital d "
                + "left join fetch d.tipoLegal t "
                + "join d.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and d.enviarParaAudesp = true "
                + "and (:cargaInicial = true "
                + "\t\t\tand (d.dataDocumento <= :dataAte) "
                + "\t\tor :cargaInicial = false "
                + "\t\t\tand (d.dataDocumento between :dataBase and :dataAte)) "
                + "and coalesce(t.codigoAudesp, 0) <= :ultimaNormaAudesp";

        // The upper limit is the id of the last TipoNorma item, so documents whose legal type has
        // a higher AUDESP code are left out.
        return this.em.createQuery(jpql, DocumentoDigital.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("ultimaNormaAudesp", (int) TipoNorma.getLastItem().getId())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .getResultList();
    }

    @Override
    public List<DocumentoDigital> getAllDocumentosDigitais(EntidadeAudesp entidadeAudesp) {
        // Unlike getDocumentosDigitais, this ignores the initial-load flag and the start of the
        // month. Because of the inner join fetch, documents without a legal type are dropped, even
        // though the coalesce on the code suggests otherwise.
        String jpql
                = "select d from DocumentoDigital d join fetch d.tipoLegal t "
                + "where d.entidade.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + " and d.dataDocumento <= :dataAte "
                + " and d.enviarParaAudesp = true "
                + " and coalesce(t.codigoAudesp, 0) <= :ultimaNormaAudesp";

        return this.em.createQuery(jpql, DocumentoDigital.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("ultimaNormaAudesp", (int) TipoNorma.getLastItem().getId())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getResultList();
    }

    @Override
    public List<CargoAudespVO> getCargos(EntidadeAudesp entidadeAudesp) {
        String className = CargoAudespVO.class.getName();

        // The first value is the AUDESP cargo code when it is set, and the local code otherwise. A
        // cargo is exported when it has at least one vacancy of any kind, or when its provision
        // form is in the list that needs none.
        String jpql = new StringBuilder()
                .append("select distinct new ").append(className)
                    .append("(coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                    .append("c.nome, ")
                    .append("c.cbo, ")
                    .append("i.codigoAudesp, ")
                    .append("c.natureza, ")
                    .append("c.formaProvimento, ")
                    .append("c.regimeJuridico, ")
                    .append("c.horasSemanal, ")
                    .append("c.classificacaoAgentePolitico) ")
                .append("from Cargo c ")
                .append("left join c.instrucaoExigida i ")
                .append("left join c.entidade e ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (")
                .append("   coalesce(c.vagaCargo, 0) > 0 or coalesce(c.vagaEmprego, 0) > 0 ")
                .append("   or coalesce(c.vagaFuncao, 0) > 0 or c.formaProvimento in (:formasDeProvimento) ")
                .append(")")
                .append("and (")
                .append("   (:cargaInicial = true and c.criacao.data <= :dataAte) ")
                .append("   or (:cargaInicial = false and c.criacao.data between :dataBase and :dataAte)")
                .append(") ")
                // Entidade de previdencia: apenas cargos com trabalhador do RPPS
                .append("and (")
                    .append("   (e.tipo <> :instituto) or ")
                    .append("       ((e.tipo = :instituto) and ")
                    .append("         exists (")
                    .append(
                            "           select 's' from Trabalhador t where t.entidade = c.entidade "
                                    + "and (t.cargoAtual = c or t.cargoInicial = c) "
                                    + "and t.funcionarioRpps = true ")
                    .append("         )")
                    .append("       )")
                .append(") ")
                .append("order by c.cargoPK.codigo ")
                .toString();

        // The same user options decide whether this run is an initial load of all records up to
        // the end of the month or only the current month.
        return this.em.createQuery(jpql, CargoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    @Override
    public List<CargoHistoricoAudespVO> getCargoHistorico(EntidadeAudesp entidadeAudesp) {
        // Inclusao de cargo/funcoes
        String className = CargoHistoricoAudespVO.class.getName();

        // First part: creations, tagged '1'. The vacancy figure is the sum of the three vacancy
        // counts minus every CargoAlteracao of types 1, 2 and 3. Example: 10 cargo vacancies, 5
        // funcao vacancies and changes of +3 and -2 give 15 - 1 = 14. Rows whose creation date is
        // null are kept in both modes.
        String jpql = new StringBuilder()
                .append("select distinct new ").append(className)
                    .append("(coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                    .append("c.nome, ")
                    .append("tlc.codigoAudesp, ")
                    .append("cr.numeroDocumento, ")
                    .append("cr.data, ")
                    .append("(")
                    .append("   (coalesce(c.vagaCargo, 0) ")
                    .append("   + coalesce(c.vagaFuncao, 0) ")
                    .append("   + coalesce(c.vagaEmprego, 0)) ")
                    .append("   - (select coalesce(sum(a.quantidade), 0) from CargoAlteracao a ")
                    .append("       where a.cargo = c and a.tipo in (1, 2, 3))")
                    .append("), ")
                    .append("(")
                    .append("   select max(d.dataInicioVigencia) ")
                    .append("   from DocumentoDigital d ")
                    .append("   left join d.tipoLegal t ")
                    .append("   where d.entidade.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                    .append("   and d.dataDocumento <= :dataAte ")
                    .append("   and d.enviarParaAudesp = true ")
                    .append("   and coalesce(t.codigoAudesp, 0) <= :ultimaNormaAudesp ")
                    .append("   and d.tipoLegalCodigo = cr.tipoLegalCodigo ")
                    .append("   and d.numeroDocumento = cr.numeroDocumento ")
                    .append("   and d.dataDocumento = cr.data")
                    .append("), ")
                    .append("'1') ")
                .append("from Cargo c ")
                .append("left join c.entidade e ")
                .append("left join c.criacao cr ")
                .append("left join cr.tipoLegal tlc ")
                .append("left join c.extincao ex ")
                .append("where c.entidade.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (")
                .append("   coalesce(c.vagaCargo, 0) > 0 ")
                .append("   or coalesce(c.vagaEmprego, 0) > 0 ")
                .append("   or coalesce(c.vagaFuncao, 0) > 0 ")
                .append("\tor c.formaProvimento in (:formasDeProvimento)")
                .append(")")
                .append("and ((:cargaInicial = true ")
                .append("       and (cr.data is null or cr.data <= :dataAte) ")
                .append("       and (ex.data is null or ex.data > :dataAte)) ")
                .append("   or (:cargaInicial = false ")
                .append("       and (cr.data is null or cr.data between :dataBase and :dataAte) ")
                .append("       and (ex.data is null or ex.data > :dataAte))")
                .append(") ")
                // Entidade de previdencia: apenas cargos com trabalhador do RPPS
                .append("and (")
                    .append("   (e.tipo <> :instituto) or ")
                    .append("       ((e.tipo = :instituto) and ")
                    .append("         exists (")
                    .append(
                            "           select 's' from Trabalhador t where t.entidade = c.entidade "
                                    + "and (t.cargoAtual = c or t.cargoInicial = c) "
                                    + "and t.funcionarioRpps = true ")
                    .append("         )")
                    .append("       )")
                .append(") ")
                .toString();

        List<CargoHistoricoAudespVO> resultList = this.em.createQuery(jpql, CargoHistoricoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("ultimaNormaAudesp", (int) TipoNorma.getLastItem().getId())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();

        // Exclusao de cargo/funcoes
        jpql
                = "select distinct new " + CargoHistoricoAudespVO.class.getName()
                + "(coalesce(c.cargoAudesp, c.cargoPK.codigo), "
                + "c.nome, "
                + "tle.codigoAudesp, "
                + "ex.numeroDocumento, "
                + "ex.data, "
                + "cast(0 as double), "
                + "("
                + "   select max(d.dataInicioVigencia) "
                + "   from DocumentoDigital d "
                + "   left join d.tipoLegal t "
                + "   where d.entidade.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "   and d.dataDocumento <= :dataAte and d.enviarParaAudesp = true "
                + "   and coalesce(t.codigoAudesp, 0) <= :ultimaNormaAudesp "
                + "   and d.tipoLegalCodigo = ex.tipoLegalCodigo "
                + "   and d.numeroDocumento = ex.numeroDocumento "
                + "   and d.dataDocumento = ex.data"
                + "), "
                + "'2') "
                + "from Cargo c "
                + "left join c.entidade e "
                + "left join c.extincao ex "
                + "left join ex.tipoLegal tle "
                + "where c.entidade.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and c.enviarParaAudesp = true "
                + "and ("
                + "   coalesce(c.vagaCargo, 0) > 0 "
                + "   or coalesce(c.vagaEmprego, 0) > 0 "
                + "   or coalesce(c.vagaFuncao, 0) > 0 "
                + "\tor c.formaProvimento in (:formasDeProvimento)"
                + ")"
                + "and "
                + "("
                + " \t(:cargaInicial = true and ex.data <= :dataAte) "
                + "\t\tor (:cargaInicial = false and ex.data between :dataBase and :dataAte) "
                + ") "
                // Entidade de previdencia: apenas cargos com trabalhador do RPPS
                + "and ("
                + "   (e.tipo <> :instituto) or "
                + "       ((e.tipo = :instituto) and "
                + "         exists ("
                + "           select 's' from Trabalhador t where t.entidade = c.entidade "
                + "and (t.cargoAtual = c or t.cargoInicial = c) "
                + "and t.funcionarioRpps = true "
                + "         )"
                + "       )"
                + ") ";

        resultList.addAll(this.em.createQuery(jpql, CargoHistoricoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("ultimaNormaAudesp", (int) TipoNorma.getLastItem().getId())
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList());

        // Alteracao de vagas de cargo/funcoes
        jpql = "select distinct new " + CargoHistoricoAudespVO.class.getName()
                + "(coalesce(c.cargoAudesp, c.cargoPK.codigo), "
                + "c.nome, "
                + "tla.codigoAudesp, "
                + "ca.numeroDocumento, "
                + "ca.data, "
                + "coalesce(ca.quantidade, 0), "
                + "("
                + "\tselect max(d.dataInicioVigencia) "
                + "   from DocumentoDigital d "
                + "   join d.entidade e "
                + "   left join d.tipoLegal t "
                + "\twhere e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "\tand d.dataDocumento <= :dataAte "
                + "\tand d.enviarParaAudesp = true "
                + "\tand coalesce(t.codigoAudesp, 0) <= :ultimaNormaAudesp "
                + "\tand d.tipoLegalCodigo = ca.tipoLegalCodigo "
                + "\tand d.numeroDocumento = ca.numeroDocumento "
                + "\tand d.dataDocumento = ca.data "
                + "), "
                + "case when coalesce(ca.quantidade, 0) >= 0 then '3' else '4' end) "
                + "from CargoAlteracao ca "
                + "join ca.cargo c "
                + "left join c.entidade e "
                + "left join ca.tipoLegal tla "
                + "where c.entidade.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and c.enviarParaAudesp = true "
                + "and ca.tipo in (:tiposAlteracoesCargos) "
                + "and (coalesce(c.vagaCargo, 0) > 0 or coalesce(c.vagaEmprego, 0) > 0 or coalesce(c.vagaFuncao, 0) > 0 "
                + "       or c.formaProvimento in (:formasDeProvimento)) "
                + "and ((c.extincao.data is null or c.extincao.data > :dataAte)) "
                + "and ((:cargaInicial = false and ca.data between :dataBase and :dataAte) "
                + "       or (:cargaInicial = true and ca.data <= :dataAte)) "
                // Entidade de previdencia: apenas cargos com trabalhador ativo do RPPS
                + "and ("
                + "   (e.tipo <> :instituto) or "
                + "       ((e.tipo = :instituto) and "
                + "         exists ("
                + "           select 's' from Trabalhador t where t.entidade = c.entidade "
                + "and (t.cargoAtual = c or t.cargoInicial = c) "
                + "and t.funcionarioRpps = true and t.dataDemissao is null "
                + "         )"
                + "       )"
                + ") ";

        resultList.addAll(this.em.createQuery(jpql, CargoHistoricoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("formasDeProvimento", AudespUtil.getFormasDeProvimentoParaCargo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("ultimaNormaAudesp", (int) TipoNorma.getLastItem().getId())
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("tiposAlteracoesCargos", Arrays.asList(CargoAlteracaoTipo.VAGAS_PARA_CARGO, CargoAlteracaoTipo.VAGAS_PARA_EMPREGO, CargoAlteracaoTipo.VAGAS_PARA_FUNCAO))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList());

        // Sorts the rows from the creation, extinction and vacancy-change queries into one order;
        // without this they stay grouped by query. The comparator decides the order, so the list
        // must hold all three parts before this call.
        Collections.sort(resultList, new CargoHistoricoAudespVOComparator());
        return resultList;
    }

    @Override
    public List<Cargo> getFuncoes(EntidadeAudesp entidadeAudesp) {
        // This has no initial-load mode: it always takes only functions created within the month.
        // It selects by contract vacancies or by the fixed-term provision form. Comparing with a
        // null creation date is never true, so cargos without a creation date are left out.
        String jpql = "select c from Cargo c " +
                      "left join fetch c.instrucaoExigida " +
                      "left join c.entidade e " +
                      "where e.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                      "and c.enviarParaAudesp = true " +
                      "and (c.criacao.data between :dataBase and :dataAte) " +
                      "and ((c.vagaContrato is not null and c.vagaContrato > 0) or c.formaProvimento = :formaDeProvimento) " +
                      // Entidade de previdencia: apenas funcoes com trabalhador ativo do RPPS
                      "and (" +
                      "   (e.tipo <> :instituto) or " +
                      "       ((e.tipo = :instituto) and " +
                      "         exists (" +
                      "           select 's' from Trabalhador t where t.entidade = c.entidade " +
                      "and (t.cargoAtual = c or t.cargoInicial = c) " +
                      "and t.funcionarioRpps = true and t.dataDemissao is null " +
                      "         )" +
                      "       )" +
                      ") ";

        return this.em.createQuery(jpql, Cargo.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("formaDeProvimento", FormaProvimentoCargoAudesp.TEMPO_DETERMINADO)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    @Override
    public List<QuadroPessoalVO> getQuadroPessoal(EntidadeAudesp entidadeAudesp) {
        
        // Builds one QuadroPessoalVO per job (Cargo), with positions and filled counts as of
        // dataAte. The job code falls back to the internal code when no AUDESP code is set.
        String query = "select new " + QuadroPessoalVO.class.getName() + "(" + "coalesce(c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, " +
                "c.nome as nomeCargo, " +
                "c.natureza as naturezaCargo, " +
                "cast (coalesce(c.vagaCargo, 0) - coalesce((select sum(ca.quantidade) from CargoAlteracao ca where ca.entidade = c.cargoPK.entidade and ca.cargoCodigo = c.cargoPK.codigo and ca.tipo = 1 and ca.data >= :dataAte), 0)  as long) as totalVagasCargo, " +
                "cast (coalesce(c.vagaFuncao, 0) - coalesce((select sum(ca.quantidade) from CargoAlteracao ca where ca.entidade = c.cargoPK.entidade and ca.cargoCodigo = c.cargoPK.codigo and ca.tipo = 2 and ca.data >= :dataAte), 0)  as long) as totalVagasFuncao, " +
                "cast (coalesce(c.vagaEmprego, 0) - coalesce((select sum(ca.quantidade) from CargoAlteracao ca where ca.entidade = c.cargoPK.entidade and ca.cargoCodigo = c.cargoPK.codigo and ca.tipo = 3 and ca.data >= :dataAte), 0)  as long) as totalVagasEmprego, " +
                "cast (coalesce(c.vagaContrato, 0) - coalesce((select sum(ca.quantidade) from CargoAlteracao ca where ca.entidade = c.cargoPK.entidade and ca.cargoCodigo = c.cargoPK.codigo and ca.tipo = 4 and ca.data >= :dataAte), 0)  as long) as totalVagasContrato, " +
                
                "( " +
                "	select count(t.cargoInicialCodigo) " +
                "   from Trabalhador t " +
                "   left join t.aposentadoInativo ai " +
                "	where t.entidade.audesp.codigoEntidade = e.audesp.codigoEntidade " +
                "   and t.cargoInicial.cargoPK.entidade = c.cargoPK.entidade " +
                "	and t.cargoInicialCodigo = c.codigo " +
                "	and t.tipoCargoInicial = '1' " +
                "	and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "	and t.dataAdmissao <= :dataAte " +
                "   and ai.causaCodigo is null and coalesce(t.pensionista, 'N') = false " +
                ") as vagasProvidasCargo, " +
                
                "( " +
                "	select count(t.trabalhadorPK.registro) " +
                "   from Trabalhador t " +
                "   left join t.aposentadoInativo ai " +
                "	left join t.historicoCargoList h with h.dataDocumento <= :dataAte " +
                "	where t.cargoAtual.entidade.audesp.codigoEntidade = e.audesp.codigoEntidade " +
                "	and t.dataAdmissao <= :dataAte " +
                "	and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "	and (h.id = " +
                "			(select MAX(_h.id) from HistoricoTrabalhadorCargo _h " +
                "			where _h.entidadeCodigo = h.entidadeCodigo " +
                "			and _h.registro = h.registro " +
                "			and _h.dataDocumento <= :dataAte) " +
                "		or h.id is null)" +
                "	and ((h.id is null and t.situacaoFuncional in (:comissao)) " +
                "			or (h.id is not null and h.audesp.tipoExercicioAtividade in (:tiposComissoes) ))" +
                "	and coalesce(h.entidade.codigo, t.cargoInicial.cargoPK.entidade) = c.cargoPK.entidade " +
                "	and coalesce(h.cargoCodigo, t.cargoInicialCodigo) = c.codigo " +
                "	and not (t.tipoCargoInicial in ('1','3') and t.cargoInicialCodigo = h.cargoCodigo)" +
                "   and ai.causaCodigo is null and coalesce(t.pensionista, 'N') = false " +
                ") as vagasProvidasFuncao, " +
                
                "( " +
                "	select count(t.cargoInicialCodigo) " +
                "   from Trabalhador t " +
                "   left join t.aposentadoInativo ai " +
                "	where t.cargoInicial.entidade.audesp.codigoEntidade = e.audesp.codigoEntidade " +
                "   and t.cargoInicial.cargoPK.entidade = c.cargoPK.entidade " +
                "	and t.cargoInicial.codigo = c.codigo " +
                "	and t.tipoCargoInicial = '3' " +
                "	and t.dataAdmissao <= :dataAte " +
                "	and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "   and ai.causaCodigo is null and coalesce(t.pensionista, 'N') = false " +
                ") as vagasProvidasEmprego, " +
                
                "( " +
                "	select count(t.trabalhadorPK.registro) " +
                "   from Trabalhador t " +
                "   left join t.aposentadoInativo ai " +
                "	left join t.historicoCargoList h with h.dataDocumento <= :dataAte " +
                "	where t.cargoAtual.entidade.audesp.codigoEntidade = e.audesp.codigoEntidade " +
                "	and t.dataAdmissao <= :dataAte " +
                "	and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "	and (h.id = " +
                "			(select MAX(_h.id) from HistoricoTrabalhadorCargo _h " +
                "			where _h.entidadeCodigo = h.entidadeCodigo " +
                "			and _h.registro = h.registro " +
                "			and _h.dataDocumento <= :dataAte) " +
                "		or h.id is null)" +
                "	and coalesce(h.situacaoFuncional, t.situacaoFuncional) = 3 " +
                "	and coalesce(h.entidade.codigo, t.cargoInicial.cargoPK.entidade) = c.cargoPK.entidade " +
                "	and coalesce(h.cargoCodigo, t.cargoInicialCodigo) = c.codigo " +
                "   and ai.causaCodigo is null and coalesce(t.pensionista, 'N') = false " +
                ") as vagasProvidasContrato) " +
                
                "from Cargo c " + 
                "join c.entidade e " +
                
                "where e.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "and c.enviarParaAudesp = true " +
                "and c.criacao.data <= :dataAte  " +
				"and (c.extincao.data is null or c.extincao.data > :dataAte) " +
                //apenas cargos dos trabalhadores do rpps
                "and (" +
                "   (e.tipo <> :instituto) or " +
                "       ((e.tipo = :instituto) and " +
                "         exists (" +
                "           select 's' from Trabalhador t where t.entidade = c.entidade and (t.cargoAtual = c or t.cargoInicial = c) and t.funcionarioRpps = true " +
                "         )" +
                "       )" +
                ") " +
                "order by c.cargoPK.codigo\n";
        
        
        // dataAte is the last day of the chosen month. Every date rule above compares against it.
        return em.createQuery(query, QuadroPessoalVO.class).
                setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade()).
                setParameter("dataAte", userOptions.getUltimoDiaMes()).
                setParameter("comissao", Arrays.asList(SituacaoFuncional.EFETIVO_EM_COMISSAO, SituacaoFuncional.FUNCAO_DE_CONFIANCA)).
                setParameter("tiposComissoes", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.ELETIVO)).
                setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL).
                getResultList();
    }

    @Override
    public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp) {
        
        // Chooses the workers to send as public agents. When cargaInicial is true, this is
        // everyone admitted by dataAte who is active or was dismissed on or after dataBase. When
        // it is false, only workers admitted between dataBase and dataAte are kept.
        String query = "select distinct " +
                "t.documentosPessoais.cpf as cpf, " +
                "t.nome as nome, " +
                "t.documentosPessoais.pis as pis, " +
                "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, " +
                "i.codigoAudesp as escolaridade, " +
                "t.dataNascimento as dataNascimento, " +
                "t.dadosPessoais.nacionalidadeCodigo as nacionalidade " +
                "from Trabalhador t " +
                "left join t.dadosPessoais.instrucao i " +
                "left join t.entidade e " +
                "left join t.cargoAtual c " +
                "where e.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "and c.enviarParaAudesp = true " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and (" +
                "	(" +
                "		:cargaInicial = true " +
                "		and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "		and t.dataAdmissao <= :dataAte" +
                "	)" +
                "	or " +
                "	(" +
                "		:cargaInicial = false " +
                "		and t.dataAdmissao between :dataBase and :dataAte " +
                "		and not exists " +
                "		(" +
                "			select 's' from Trabalhador d " +
                "			left join d.entidade ed " +
                "			left join d.cargoAtual cd " +
                "			where ed.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "			and (d.pensionista = false or d.pensionista is null) " +
                "			and cd.enviarParaAudesp = true " +
                "				and d.documentosPessoais.cpf = t.documentosPessoais.cpf " +
                "				and d.dataAdmissao < :dataBase " +
                "			and ((d.dataDemissao between :dataInicioAudesp and :dataAte) " +
                "				or d.situacao = :ativo or d.dataDemissao is null) " +
                "		)" +
                "	) " +
                ") " +
                "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";
        
        List<Tuple> resultList = em.createQuery(query, Tuple.class).
                setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade()).
                setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio()).
                setParameter("dataAte", userOptions.getUltimoDiaMes()).
                setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais()).
                setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate()).
                setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo()).
                setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL).
                getResultList();
        
        // Loaded once for all agents instead of once per worker.
        Map<String, String> especialidades = getEspecialidades();
        
        List<TrabalhadorAudespVO> agentesPublicos = new LinkedList<>();
        for (Tuple result : resultList) {
            // The specialty is null when the CPF has neither a finished higher-education area nor
            // an extra-curricular course.
            agentesPublicos.add(new TrabalhadorAudespVO(
                    result.get("cpf", String.class),
                    result.get("nome", String.class),
                    result.get("pis", String.class),
                    result.get("sexo", Sexo.class),
                    result.get("escolaridade", Integer.class),
                    result.get("dataNascimento", Date.class),
                    result.get("nacionalidade", String.class),
                    especialidades.get(result.get("cpf", String.class))
            ));
        }
        return agentesPublicos;
    }

    @Override
    public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional) {
        
        // Same selection as the method above, limited to workers whose eSocial category code
        // equals the given category's code. Changes to either query usually need to be mirrored in
        // the other.
        String query = "select distinct " +
                "t.documentosPessoais.cpf as cpf, " +
                "t.nome as nome, " +
                "t.documentosPessoais.pis as pis, " +
                "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, " +
                "i.codigoAudesp as escolaridade, " +
                "t.dataNascimento as dataNascimento, " +
                "t.dadosPessoais.nacionalidadeCodigo as nacionalidade " +
                "from Trabalhador t " +
                "left join t.dadosPessoais.instrucao i " +
                "left join t.entidade e " +
                "left join t.cargoAtual c " +
                "where e.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "and c.enviarParaAudesp = true " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and t.categoriaESocialCodigo = :categoriaFuncionalCodigo " +
                "and (" +
                "	(" +
                "		:cargaInicial = true " +
                "		and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "		and t.dataAdmissao <= :dataAte" +
                "	)" +
                "	or " +
                "	(" +
                "		:cargaInicial = false " +
                "		and t.dataAdmissao between :dataBase and :dataAte " +
                "		and not exists " +
                "		(" +
                "			select 's' from Trabalhador d " +
                "			left join d.entidade ed " +
                "			left join d.cargoAtual cd " +
                "			where ed.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "			and (d.pensionista = false or d.pensionista is null) " +
                "			and cd.enviarParaAudesp = true " +
                "				and d.documentosPessoais.cpf = t.documentosPessoais.cpf " +
                "				and d.dataAdmissao < :dataBase " +
                "			and ((d.dataDemissao between :dataInicioAudesp and :dataAte) " +
                "				or d.situacao = :ativo or d.dataDemissao is null) " +
                "		)" +
                "	) " +
                ") " +
                "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";
        
        List<Tuple> resultList = em.createQuery(query, Tuple.class).
                setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade()).
                setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio()).
                setParameter("dataAte", userOptions.getUltimoDiaMes()).
                setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais()).
                setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate()).
                setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo()).
                setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo()).
                setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL).
                getResultList();
        
        Map<String, String> especialidades = getEspecialidades();
        
        List<TrabalhadorAudespVO> agentesPublicos = new LinkedList<>();
        for (Tuple result : resultList) {
            agentesPublicos.add(new TrabalhadorAudespVO(
                    result.get("cpf", String.class),
                    result.get("nome", String.class),
                    result.get("pis", String.class),
                    result.get("sexo", Sexo.class),
                    result.get("escolaridade", Integer.class),
                    result.get("dataNascimento", Date.class),
                    result.get("nacionalidade", String.class),
                    especialidades.get(result.get("cpf", String.class))
            ));
        }
        return agentesPublicos;
    }

    /**
     * Maps CPF to a specialty text. A completed higher-education area wins. Extra-curricular
     * course names only fill in CPFs that still have no entry.
     */
    private Map<String, String> getEspecialidades() {
        
        // The sort order decides which row wins per CPF. The highest RAIS education level comes
        // first, then the most recent end date, then the most recent start date. Only degrees at
        // or above "higher education complete", with a non-blank area, are read.
        String ql = "select es.cpf as cpf, es.area as area, gi.rais as grauInstrucao " +
                "from EnsinoSuperior es " +
                "left join es.grauInstrucao gi " +
                "where es.situacao = :situacao " +
                "and gi.rais >= :raisCursoSuperior " +
                "and es.area is not null " +
                "and trim(es.area) <> '' " +
                "order by es.cpf, gi.rais desc, es.dataFim desc, es.dataInicio desc ";
        List<Tuple> items = em.createQuery(ql, Tuple.class).
                setParameter("situacao", SituacaoEnsinoSuperior.CONCLUIDO).
                setParameter("raisCursoSuperior", InstrucaoRais.EDUCACAO_SUPERIOR_COMPLETA.getCodigo()).
                getResultList();
        HashMap<String, String> map = new HashMap<>(items.size());
        for (Tuple item : items) {
            // Keeps only the first row seen for each CPF, which the ordering makes the best
            // degree. Putting without this check would leave the last, lowest-ranked row instead.
            if (!map.containsKey(item.get("cpf"))) {
                map.put((String) item.get("cpf"), (String) item.get("area"));
            }
        }
        // The course name is taken from the linked institution course when present, otherwise from
        // the free-text field. Empty names are dropped.
        ql = "select distinct " +
                "c.cpf as cpf, " +
                "coalesce(ci.nome, c.curso) as curso " +
                "from CursoExtraCurricular c " +
                "left join c.cursoInstituicao ci " +
                "where coalesce(ci.nome, c.curso) is not null " +
                "   and coalesce(ci.nome, c.curso) <> '' " +
                "order by c.dataConclusao desc ";
        // Rows come newest conclusion first. The containsKey check therefore keeps a CPF's most
        // recent course and never overwrites a higher-education area stored earlier.
        items = em.createQuery(ql, Tuple.class).getResultList();
        for (Tuple item : items) {
            if (!map.containsKey(item.get("cpf"))) {
                map.put((String) item.get("cpf"), (String) item.get("curso"));
            }
        }
        return map;
    }

    @Override
    public List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp) {
        // Each case column repeats one branch of the final where filter, so every returned row is
        // true in at least one flag; a change to one side must be repeated on the other.
        final String sb = "select distinct "
                + "t.documentosPessoais.cpf as cpf, "
                + "case when (t.tipoCargoInicial = :efetivo"
                + "     and t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo and t.cargoInicial.extincao.data is null)"
                + "     then true else false end as efetivoDiferenteDeEfetivo, "
                + "case when (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao"
                + "     \t\tand t.tipoCargoAtual not in (:efetivos)))"
                + "     then true else false end as efetivoDiferenteDeComissao, "
                + "case when (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario)"
                + "     then true else false end as temporarioDiferenteDeTemporario, "
                + "case when (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao)"
                + "     then true else false end as comissaoDiferenteDeComissao "
                + "from Trabalhador t "
                + "left join t.entidade e "
                + "left join t.cargoAtual c "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and ("
                + "\t\t(:cargaInicial = false "
                + "\t\t\tand t.dataAdmissao between :dataInicio and :dataFim) "
                + " \t\tor (:cargaInicial = true "
                + "\t\t\tand (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp)  "
                + " \t\t\tand (t.dataAdmissao <= :dataFim) )) "
                + "and (c.enviarParaAudesp = true) "
                + "and (t.pensionista = false or t.pensionista is null) "
                + "and ("
                + "\t\t(t.tipoCargoInicial = :efetivo "
                + "\t\t\tand t.tipoCargoAtual = :efetivo and (t.cargoInicialCodigo <> t.cargoAtualCodigo and t.cargoInicial.extincao.data is null))"
                + "\t\tor (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao "
                + "    \t\tand t.tipoCargoAtual not in (:efetivos)))   " //(1) Criado como Efetivo (2) Cargo atual nem efetivo nem comissão
                + "\tor (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario)  " //(1) Criado como Temporário (2) Cargo atual não temporário
                + "\tor (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao)" //(1) Criado como Comissão (2) Cargo atual não comissão
                + ") "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";
        // Every named parameter is always bound, because the fixed query string holds both the
        // carga-inicial and the monthly filters and picks one at run time through :cargaInicial.
        return this.em.createQuery(sb, Tuple.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("cargaInicial", this.userOptions.isCargaInicialAtosPessoais())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataInicio", this.userOptions.getPrimeiroDiaMes())
                .setParameter("dataFim", this.userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo())
                .setParameter("efetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("comissao", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
                .setParameter("temporario", TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    @Override
    public List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp,
            CategoriaFuncional categoriaFuncional) {
        return null;
    }

    /**
     * Returns distinct CPFs of workers whose initial or current tipo de cargo is nenhum or unset.
     */
    @Override
    public List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp) {
        final StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf ");
        sb.append("from Trabalhador t ");
        sb.append("left join t.entidade e ");
        sb.append("left join t.cargoAtual c ");
        // The left joins act as inner joins here, since this condition and c.enviarParaAudesp =
        // true drop rows with no entidade or cargo.
        sb.append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ");

        // Carga inicial takes everyone active or dismissed on or after the Audesp start date and
        // admitted by month end; otherwise only those admitted within the month.
        if (this.userOptions.isCargaInicialAtosPessoais()) {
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
        // Null tipo values are tested separately because a comparison with null is never true in
        // JPQL.
        sb.append("    or t.tipoCargoAtual is null) ");
        // For a previdência municipal entity only RPPS workers are sent; other entity types keep
        // all workers.
        sb.append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ");

        final TypedQuery<String> query = this.em.createQuery(sb.toString(), String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataFim", this.userOptions.getUltimoDiaMes())
                .setParameter("nenhum", TrabalhadorTipoCargo.NENHUM.getCodigo())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL);

        // Binding must match the branch chosen at line 88; setting a parameter that the built
        // query does not contain makes JPA throw IllegalArgumentException.
        if (this.userOptions.isCargaInicialAtosPessoais()) {
            query.setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate());
        } else {
            query.setParameter("dataInicio", this.userOptions.getPrimeiroDiaMes());
        }

        return query.getResultList();
    }

    @Override
    public List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp,
            CategoriaFuncional categoriaFuncional) {
        return null;
    }

    /**
     * CPFs from the two checks are appended in order without removing duplicates, so one CPF may
     * appear twice.
     */
    @Override
    public List<String> getInconsistenciaNoHistoricoDeCargo(EntidadeAudesp entidadeAudesp) {
        final List<String> cpfs = new LinkedList<>();
        cpfs.addAll(this.getInconsistenciaNoHistoricoDeCargoEfetivoEmComissao(entidadeAudesp));
        cpfs.addAll(this.getInconsistenciaNoHistoricoDeCargoComissaoTemporario(entidadeAudesp));
        return cpfs;
    }

    /**
     * Builds the AUDESP retiree list for one entity. The list is ordered by CPF and then name, and
     * prior employment periods are attached to each retiree.
     */
    @Override
    public List<AposentadoAudespVO> getTrabalhadoresAposentados(EntidadeAudesp entidadeAudesp) {
        // Created up front so the prior-employment step after the try always has a list to check.
        List<AposentadoAudespVO> aposentadoAudespVOList = new ArrayList<>();
        try {

            // One row per retiree. Each date column falls back in a fixed order: the TCESP lotacao
            // or aposentadoria record first, then the latest cargo history up to dataAte, then the
            // initial-cargo history, then the worker's own dates. For institute entities the
            // retirement date falls back to dataAdmissao when no concession date exists. Other
            // entities keep the concession date as it is, which may be null.
            String ql = new StringBuilder()
                    .append("select new ").append(AposentadoAudespVO.class.getName()).append("(")
                    .append("coalesce(tcespLotacao.cargo, c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, ")
                    .append("coalesce(tcespLotacao.nomeCargo, c.nome) as nomeCargo, ")
                    .append("min(coalesce(").append("tcespLotacao.dataLotacao,")
                    .append("(select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("		from HistoricoTrabalhadorCargo h ")
                    .append("		where h.trabalhador = t ")
                    .append("		and (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("			from HistoricoTrabalhadorCargo _h ")
                    .append("			where _h.trabalhador = t ")
                    .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte)")
                    .append(")), (")
                    .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("		from HistoricoTrabalhadorCargoInicial h ")
                    .append("		where h.trabalhador = t ")
                    .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("			from HistoricoTrabalhadorCargoInicial _h ")
                    .append("			where _h.trabalhador = t ")
                    .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                    .append("), ")
                    .append("case when e.tipo = :instituto then coalesce(t.dataConcessaoAposentadoria, t.dataAdmissao) else t.dataConcessaoAposentadoria end)) as dataLotacao, ")
                    .append("min(coalesce(").append("tcespLotacao.dataExercicio,")
                    .append("(select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("		from HistoricoTrabalhadorCargo h ")
                    .append("		where h.trabalhador = t ")
                    .append("		and t.cargoInicialCodigo <> h.cargoCodigo ")
                    .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("			from HistoricoTrabalhadorCargo _h ")
                    .append("			where _h.trabalhador = t ")
                    .append("			and coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ")
                    .append("), (")
                    .append("		select max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("		from HistoricoTrabalhadorCargoInicial h ")
                    .append("		where h.trabalhador = t ")
                    .append("		and ((h.cargoAnterior.extincao is null) or (h.cargoAnterior.extincao.data > :dataAte)) ")
                    .append("		and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("			select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("			from HistoricoTrabalhadorCargoInicial _h ")
                    .append("			where _h.trabalhador = t ")
                    .append("			and coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                    .append("), t.dataExercicio, ")
                    .append("case when e.tipo = :instituto then coalesce(t.dataConcessaoAposentadoria, t.dataAdmissao) else t.dataConcessaoAposentadoria end)) as dataExercicio, ")
                    .append("t.documentosPessoais.cpf, ")
                    .append("t.documentosPessoais.pis, ")
                    .append("t.nome, ")
                    .append("min(")
                    .append("	case when e.tipo = :instituto ")
                    .append("	then ")
                    .append("		coalesce(t.dataConcessaoAposentadoria, t.dataAdmissao) ")
                    .append("	else ")
                    .append("		t.dataConcessaoAposentadoria ")
                    .append("	end")
                    .append(") as dataAposentadoria, ")
                    .append("ma.tipoAposAudesp as tipoAposentadoria, ")
                    .append("case when coalesce(v.tabelaPrevidenciaria, 0) = 1 then ").append(TipoRegimePrevidenciaAudesp.GERAL.getCodigo()).append(" else ").append(TipoRegimePrevidenciaAudesp.PROPRIO.getCodigo()).append(" end as tipoRegimePrevidencia, ")
                    .append("case ra.especieProventos when ").append(RegraAposentadoriaProventos.MEDIA.getCodigo()).append(" then ").append(RegraAposentadoriaProventos.PROPORCIONAL.getCodigo()).append(" else ra.especieProventos end, ")
                    //tempo de contribuicao
                    .append("min(coalesce(")
                    .append("tcespAposentado.dataAmissaoServicoPublico, ")
                    .append("(select max(ea.dataInicio) ")
                    .append("   from EmpregoAnterior ea ")
                    .append("   where ea.cpf = t.documentosPessoais.cpf")
                    .append("       and ea.tipoServico in (").append(TipoServico.RGPS_PUBLICO.getCodigo()).append(',').append(TipoServico.PUBLICO_VINCULO_ATIVO.getCodigo()).append(")")
                    .append("       and ea.contaAposentadoria = true),")
                    .append("(select max(_t.dataAdmissao) ")
                    .append("   from Trabalhador _t ")
                    .append("   where _t.trabalhadorPK.entidade = t.trabalhadorPK.entidade")
                    .append("       and _t.documentosPessoais.cpf = t.documentosPessoais.cpf")
                    .append("       and _t.trabalhadorPK.registro <> t.trabalhadorPK.registro")
                    .append("       and _t.dataAdmissao <= coalesce(t.dataConcessaoAposentadoria, t.dataAdmissao)),")
                    .append("t.dataAdmissao)) as dataAmissaoServicoPublico, ")
                    .append("dda.numeroDocumento, ")
                    .append("r, ")
                    .append("coalesce(tcespLotacao.municipioAudesp, e.audesp.codigoMunicipio), ")
                    .append("coalesce(tcespLotacao.entidadeAudesp, e.audesp.codigoEntidade), ")
                    .append("sum(tcespAposentado.contagemTempoAte16dez1998), ")
                    .append("sum(tcespAposentado.contagemTempoAte31dez2003), ")
                    .append("sum(tcespAposentado.contagemTempoServicoPublico), ")
                    .append("sum(tcespAposentado.contagemTempoServicoPrivado)")
                    .append(")")

                    /* from trabalhador */
                    .append("from Trabalhador t ")
                    .append("join t.entidade e ")
                    .append("join t.cargoAtual c ")
                    .append("join t.vinculo v ")
                    .append("left join t.aposentadoInativo ai ")
                    .append("left join ai.motivoAposentadoria ma ")
                    .append("left join ai.regra ra ")
                    .append("left join t.docDigitalAposentadoria dda ")
                    .append("left join dda.responsavel r ")
                    .append("left join t.aposentadoriaTCESP tcespAposentado ")
                    .append("left join t.lotacaoTCESP tcespLotacao ")

                    .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                    // trabalhadores do RPPS que foram cadastrados como trabalhadores
                    .append("   and (((e.tipo = :instituto) ")
                    .append("      and (t.aposentado = true) ")
                    .append("	   and ((t.dataAdmissao between :dataBase and :dataAte) ")
                    .append("       or ((t.dataAdmissao <= :dataBase) and ((t.dataDemissao is null) or (t.dataDemissao >= :dataAte)) and (:cargaInicial = true)))) ")
                    .append("	or ((e.tipo <> :instituto) ")
                    .append("         and (ai.causaCodigo is not null) ")
                    .append("		  and ((t.dataConcessaoAposentadoria between :dataBase and :dataAte) ")
                    .append("              or (((t.dataConcessaoAposentadoria <= :dataBase) or (t.dataConcessaoAposentadoria is null)) and ((t.dataDemissao is null) or (t.dataDemissao >= :dataAte)) and (:cargaInicial = true))) ")
                    .append("         )) ")
                    .append("group by 1,2,5,6,7,9,10,11,13,14,15,16 ")
                    .append("order by t.documentosPessoais.cpf, t.nome")
                    .toString();

            // dataBase is the fixed start of the initial load when the initial-load option is set,
            // otherwise the first day of the quadrimestre. dataAte is always the last day of the
            // month. cargaInicial also switches on the where-clause branch that includes people
            // admitted or retired before dataBase and not dismissed before dataAte.
            aposentadoAudespVOList = em.createQuery(ql, AposentadoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataBase", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal() ? AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate() : userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataAte", userOptions.getUltimoDiaMes())
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .getResultList();

        } catch (NoResultException ex) {
            // NoResultException normally comes from single-result calls rather than getResultList.
            // Clearing here keeps the list empty either way.
            aposentadoAudespVOList.clear();
        } catch (Exception e) {
            // Any other query error is printed and passed on to the caller, so the export does
            // not go on with an empty list.
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        // Prior employment is attached only when the main query returned rows. An empty result
        // leaves the list empty, so no per-person lookups run.
        if (!aposentadoAudespVOList.isEmpty()) {
            // Built once outside the loop and rebound per person. Only cpf and dataBase change
            // between iterations.
            String ql = new StringBuilder()
                    .append("select new ").append(EmpregoAnteriorVO.class.getName()).append("(")
                    .append("ea.cpf, ")
                    .append("ea.dataInicio, ")
                    .append("coalesce(ea.dataFim, :dataBase), ")
                    .append("ea.tipoServico, ")
                    .append("ea.abatimento, ")
                    .append("ea.contaAposentadoria")
                    .append(")")
                    .append("   from EmpregoAnterior ea ")
                    .append("   where ea.cpf = :cpf ")
                    .append("       and ea.contaAposentadoria = true ")
                    .append("       and ea.dataInicio <= :dataBase ")
                    .toString();
            // The codigoEntidade filter keeps the search inside the entity being reported,
            // even when the same CPF has registrations elsewhere.
            String qlServidos = new StringBuilder()
                    .append("select new ").append(EmpregoAnteriorVO.class.getName()).append("(")
                    .append("t.documentosPessoais.cpf, ")
                    .append("t.dataAdmissao, ")
                    .append("coalesce(t.dataConcessaoAposentadoria, t.dataDemissao, :dataBase), ")
                    .append("v.tabelaPrevidenciaria, ")
                    .append("0")
                    .append(")")
                    .append("   from Trabalhador t ")
                    .append("   join t.entidade e ")
                    .append("   join t.vinculo v ")
                    .append("   where e.audesp.codigoEntidade = :codigoEntidade ")
                    .append("       and t.documentosPessoais.cpf = :cpf ")
                    .append("       and t.dataAdmissao <= :dataBase ")
                    .toString();
            // Each iteration issues two queries per retiree, so the cost grows linearly with
            // the number of people returned.
            for (AposentadoAudespVO aposentadoVO : aposentadoAudespVOList) {
                try {
                    // Each person's own retirement date bounds both lookups below. Prior jobs
                    // that start after retirement are left out, and open-ended jobs are closed
                    // at that date.
                    Date dataBase = aposentadoVO.getDataAposentadoria();
                    // Only prior jobs flagged as counting toward retirement are added. A null
                    // end date becomes the retirement date, so every added period has both
                    // ends.
                    aposentadoVO.addAllEmpregoAnterior(em.createQuery(ql, EmpregoAnteriorVO.class)
                            .setParameter("cpf", aposentadoVO.getCpf())
                            .setParameter("dataBase", dataBase).getResultList());

                    // Other registrations of the same CPF in the same AUDESP entity are added
                    // as service periods as well. This includes the retiree's own registration
                    // when it was admitted on or before dataBase. The end date falls back from
                    // concession to dismissal to dataBase. The previdenciaria table code fills
                    // the service-type slot and 0 fills the deduction slot.
                    aposentadoVO.addAllEmpregoAnterior(em.createQuery(qlServidos, EmpregoAnteriorVO.class)
                            .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                            .setParameter("cpf", aposentadoVO.getCpf())
                            .setParameter("dataBase", dataBase).getResultList());

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure for one person clears only that person's prior-employment list
                    // and leaves the rest of the loop running. The person stays in the result,
                    // with whatever the list holds after the clear.
                    aposentadoVO.getEmpregoAnteriorVOList().clear();
                }
            }
        }
        // The list is returned when the main query succeeds; a failed main query raises an
        // exception instead.
        return aposentadoAudespVOList;
    }

    /**
     * Returns the CPFs of people with a comissao or temporary initial cargo who are still active
     * at dataAte. A person counts when the latest cargo history dated on or before dataAte has no
     * tipoExercicioAtividade and the current cargo is marked for AUDESP. If several history rows
     * share that latest date, the same CPF can appear more than once.
     */
    private List<String> getInconsistenciaNoHistoricoDeCargoComissaoTemporario(EntidadeAudesp entidadeAudesp) {
        // The subquery matches history rows on entidadeCodigo and registro rather than on the
        // worker entity. Only rows with the maximum dataDocumento up to dataAte are considered. A
        // worker whose dataDocumento is null on every row never matches.
        String ql = "select t.documentosPessoais.cpf from HistoricoTrabalhadorCargo h "
                + "left join h.trabalhador t "
                + "left join t.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and (t.situacao = :normal or t.dataDemissao > :dataAte) "
                + "and t.dataAdmissao <= :dataAte "
                + "and (t.tipoCargoInicial in (:comissaoTemporario)) "
                + "and h.audesp.tipoExercicioAtividade is null "
                + "and h.dataDocumento = ("
                + "	select max(h2.dataDocumento) from HistoricoTrabalhadorCargo h2 "
                + "	where h2.entidadeCodigo = h.entidadeCodigo "
                + "	and h2.registro = h.registro "
                + "	and h2.dataDocumento <= :dataAte) "
                + "and t.cargoAtual.enviarParaAudesp = true ";
        // The two tipo cargo codes are bound as a collection for the in clause. Situacao NORMAL or
        // a dismissal after dataAte both count as active.
        return em.createQuery(ql, String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("normal", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("comissaoTemporario", Arrays.asList(TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(), TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .getResultList();
    }

    private List<String> getInconsistenciaNoHistoricoDeCargoEfetivoEmComissao(EntidadeAudesp entidadeAudesp) {
        // Lists the CPFs of workers hired into an effective post or job who are still active, or
        // were dismissed after the reporting month, and whose latest cargo history up to the end
        // of the month points to a different cargo with no Audesp exercise type.
        String ql = "select t.documentosPessoais.cpf from HistoricoTrabalhadorCargo h" +
                " left join h.trabalhador t left join t.entidade e" +
                " where e.audesp.codigoEntidade = :codigoEntidadeAudesp" +
                " and (t.situacao = :normal or t.dataDemissao > :dataAte)" +
                " and t.dataAdmissao <= :dataAte" +
                " and (t.tipoCargoInicial in (:efetivoEmprego))" +
                " and h.audesp.tipoExercicioAtividade is null" +
                " and h.cargo <> t.cargoInicial" +
                " and h.dataDocumento = (" +
                "\tselect max(h2.dataDocumento) from HistoricoTrabalhadorCargo h2 " +
                "\twhere h2.entidadeCodigo = h.entidadeCodigo " +
                "\tand h2.registro = h.registro " +
                "\tand h2.dataDocumento <= :dataAte)" +
                " and t.cargoAtual.enviarParaAudesp = true ";

        return em.createQuery(ql, String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("normal", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("efetivoEmprego", Arrays.asList(TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo()))
                .getResultList();
    }

    @Override
    public List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        List<HistoricoLotacaoAgentePublicoAudespVO> historicos = new LinkedList<>();

        // In an initial lotação load none of the movement-based histories are gathered, so only an
        // empty list goes through distinctHistoricoDeLotacao.
        if (!userOptions.isCargaInicialLotacao()) {
            historicos.addAll(getHistoricoDeLotacaoParaInicioDeAfastamento(entidadeAudesp, fisrtResult, pageSize));
            historicos.addAll(getHistoricoDeLotacaoParaRetornoDeAfastamento(entidadeAudesp, fisrtResult, pageSize));
            historicos.addAll(getHistoricoDeLotacaoParaDesligados(entidadeAudesp, fisrtResult, pageSize));
            historicos.addAll(getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(entidadeAudesp, fisrtResult, pageSize));
            historicos.addAll(getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(entidadeAudesp, fisrtResult, pageSize));

            // The subdivision-change histories are only added for Botucatu, matching the extra
            // subdivision columns that the queries select only for that entity.
            if (entidadeAudesp.isBotucatu()) {
                historicos.addAll(getHistoricoDeLotacaoParaDesligadosPorMudancaDeSubdivisao(entidadeAudesp, fisrtResult, pageSize));
                historicos.addAll(getHistoricoDeLotacaoParaMudancaDeSubdivisaoEfetivo(entidadeAudesp, fisrtResult, pageSize));
            }
        }

        // Categories can report the same worker more than once, for example a leave that also
        // counts as a termination, so the combined list is de-duplicated before it is returned.
        return distinctHistoricoDeLotacao(historicos);
    }

    /**
     * This overload ignores the category and returns null instead of an empty list, so callers
     * must handle null.
     */
    @Override
    public List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoLotacao(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        return null;
    }

    /**
     * Builds the lotação history for leaves that start inside the reporting month, one row per
     * SEFIP movement, with the dates and cargo taken as of the leave's start date.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaInicioDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // The select list must match a HistoricoLotacaoAgentePublicoAudespVO constructor in order
        // and count, and the two Botucatu-only columns (dataLotacaoSubdivisao,
        // dataExercicioSubdivisao) change that count, so each entity type needs a constructor for
        // both shapes.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")//dataLotacao
                .append("		select max(coalesce(h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargo h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .append("		and coalesce(h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargo _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                .append("		select max(coalesce(h.dataPosse, h.dataDocumento)) ")
                .append("		from HistoricoTrabalhadorCargoInicial h ")
                .append("		where h.trabalhador = trabalhador ")
                .append("		and trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .append("		and coalesce(h.dataPosse, h.dataDocumento) = (")
                .append("			select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .append("			from HistoricoTrabalhadorCargoInicial _h ")
                .append("			where _h.trabalhador = trabalhador ")
                .append("			and coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append(entidadeAudesp.isBotucatu() ? "(select max(coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))   "
                        + " from HistoricoTrabalhadorSubdivisao _h   "
                        + " where _h.trabalhador = trabalhador      "
                        + " and coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end),_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) <= movimento.dataInicio) as dataLotacaoSubdivisao, " : "")
                .append("coalesce((")//dataExercicio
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
                .append(entidadeAudesp.isBotucatu() ? "coalesce(trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicioSubdivisao, " : "")
                .append("movimento.dataInicio as dataLancamento,")
                .append("coalesce((")//cargoCodigo
                .append("	select max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                .append("	from HistoricoTrabalhadorCargo h ")
                .append("	left join h.cargo hc ")
                .append("	where h.trabalhador = trabalhador ")
                .append("	and coalesce(h.dataPosse, h.dataDocumento) = (select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .append("	from HistoricoTrabalhadorCargo _h ")
                .append("		where _h.trabalhador = trabalhador ")
                .append(entidadeAudesp.isBotucatu() ? " and (((trabalhador.situacao = '6') and (afastamento.codigoAudesp = 1)) or (coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio))) " : " and coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), ")
                .append("cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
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
                .append("where (entidade.audesp.codigoEntidade = :codigoEntidadeAudesp) ")
                .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                .append("and (cargoInicial.enviarParaAudesp = true) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataInicio between :dataBase and :dataAte) ")
                .append("and (movimento.dataFim is null or movimento.dataFim >= :primeiroDiaDoMes) ")
                .append("and (entidade.tipo <> :instituto or (entidade.tipo = :instituto and trabalhador.funcionarioRpps = true)) ")
                .append("order by movimento.dataInicio, movimento.id ")
                .toString();

        // Paging is applied per query, so each category in getHistoricoLotacao returns up to
        // pageSize rows for the same offset; the ordering by dataInicio and then id keeps pages
        // stable when several movements start on the same day.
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
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

	// Lotação history for leaves whose end date falls in the reference period (returns from leave)
	private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaRetornoDeAfastamento(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
     String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // Every date is taken as of movimento.dataInicio, the day the leave began. dataLancamento
        // is movimento.dataFim, the day the worker returned.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(movimento.id as id, ")
                .append("trabalhador.documentosPessoais.cpf as cpf, ")
                .append("trabalhador.nome as nome, ")
                .append("movimento.causaCodigo as causaCodigo,")
                .append("transferencia.entidadeAudesp as entidadeAudesp,")
                .append("coalesce((")
                    .append("\t\tselect max(coalesce(h.dataPosse, h.dataDocumento)) ").append("\t\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\t\twhere h.trabalhador = trabalhador ")
                    .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                    .append("\t\tand coalesce(h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), (")
                    .append("\t\tselect max(coalesce(h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ").append("\t\twhere h.trabalhador = trabalhador ")
                    .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                    .append("\t\tand coalesce(h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataAdmissao) as dataLotacao, ")
                .append(entidadeAudesp.isBotucatu() ? "(select max(coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))"
                                + "    from HistoricoTrabalhadorSubdivisao _h"
                                + "    where _h.trabalhador = trabalhador"
                                + "       and coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)) <= movimento.dataInicio) as dataLotacaoSubdivisao, " : "")
                .append("coalesce((")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ").append("\t\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\t\twhere h.trabalhador = trabalhador ")
                    .append("\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                    .append("\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), (")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ").append("\t\twhere h.trabalhador = trabalhador ")
                    .append("\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                    .append("\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= movimento.dataInicio) ")
                .append("), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio,")
                .append(entidadeAudesp.isBotucatu() ? "coalesce(trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicioSubdivisao, " : "")
                .append("movimento.dataFim as dataLancamento,")
                .append("coalesce((")
                    .append("\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ")
                    .append("\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\tleft join h.cargo hc ")
                    .append("\twhere h.trabalhador = trabalhador ")
                    .append("\tand coalesce(h.dataPosse, h.dataDocumento) = (select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                    .append("\tfrom HistoricoTrabalhadorCargo _h ").append("\t\twhere _h.trabalhador = trabalhador ")
                    .append("\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= movimento.dataInicio)")
                .append("), cargoInicial.cargoAudesp, cargoInicial.cargoPK.codigo) as cargoCodigo, ")
                .append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .append("trabalhador.tipoCargoAtual as tipoCargoAtual) ")
                .append("from MovimentoSefip movimento ")
                .append("left join movimento.movtosefipTransf transferencia ")
                .append("left join movimento.codigoAfastamento afastamento ")
                .append("left join movimento.trabalhador trabalhador ")
                .append("left join trabalhador.entidade entidade ")
                .append("left join trabalhador.cargoInicial cargoInicial ")
                .append("where (entidade.audesp.codigoEntidade = :codigoEntidadeAudesp) ")
                .append("and (trabalhador.situacao = :situacaoAtivo or trabalhador.dataDemissao >= :primeiroDiaDoMes) ")
                .append("and (cargoInicial.enviarParaAudesp = true) ")
                .append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp not in (:situacoes)) ")
                .append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .append("and (movimento.dataFim between :dataBase and :dataAte) ")
                .append("and (entidade.tipo <> :instituto or (entidade.tipo = :instituto and trabalhador.funcionarioRpps = true)) ")
                .append("and ((trabalhador.dataDemissao is null) or (movimento.dataFim <= trabalhador.dataDemissao))  ")
                .append("order by movimento.dataFim, movimento.id ")
                .toString();

        // fisrtResult and pageSize page through the result. The fixed order in the query is what
        // stops rows from repeating or being skipped between pages.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("naoEnviar",SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacoes", SituacaoLotacaoAudesp.getSituacoesDeTermino())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("primeiroDiaDoMes", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("efetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("tiposDeEfetivos", TrabalhadorTipoCargo.getCodigoTiposDeEfetivos())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

        // Lotação history of workers dismissed in the reference period, with a termination situation
        private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligados(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        String className =
                HistoricoLotacaoAgentePublicoAudespVO.class.
                getName();
        // Unlike the return-from-leave query, every as-of cutoff here is :dataAte (the last day of
        // the month) rather than the movement's start date, so lotação and exercício reflect the
        // worker's state at month end. The exception is the cargoAnterior extinction check, which
        // still compares against movimento.dataInicio.
        String ql = new StringBuilder()
                .append(
                        "select distinct new ").
                append(className).
                append("(movimento.id as id, ")
                .
                append("trabalhador.documentosPessoais.cpf as cpf, ").
                append("trabalhador.nome as nome, ")
                .
                append("movimento.causaCodigo as causaCodigo,").
                append("transferencia.entidadeAudesp as entidadeAudesp,").
                append("coalesce((")
                .
                append(
                        "\t\tselect max(coalesce(h.dataPosse, h.dataDocumento)) ").
                append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .
                append(
                        "\t\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .
                append(
                        "\t\tand coalesce(h.dataPosse, h.dataDocumento) = (")
                .
                append(
                        "\t\t\tselect max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .
                append(
                        "\t\t\tfrom HistoricoTrabalhadorCargo _h ").
                append("\t\t\twhere _h.trabalhador = trabalhador ")
                .
                append(
                        "\t\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= :dataAte)"
                )
                .
                append("), (")
                .
                append(
                        "\t\tselect max(coalesce(h.dataPosse, h.dataDocumento)) ")
                .
                append(
                        "\t\tfrom HistoricoTrabalhadorCargoInicial h ").
                append("\t\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .
                append(
                        "\t\tand coalesce(h.dataPosse, h.dataDocumento) = (")
                .
                append(
                        "\t\t\tselect max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .
                append(
                        "\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                .
                append(
                        "\t\t\twhere _h.trabalhador = trabalhador ").
                append("\t\t\tand coalesce(_h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                .
                append(
                        "), trabalhador.dataAdmissao) as dataLotacao, ").
                append(entidadeAudesp.isBotucatu() ? "(select max(coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))"
                        + "    from HistoricoTrabalhadorSubdivisao _h"
                        + "    where _h.trabalhador = trabalhador"
                        + "       and coalesce((case when ((trabalhador.tipoCargoInicial <> trabalhador.tipoCargoAtual) or (trabalhador.cargoInicial = trabalhador.cargoAtual)) and (trabalhador.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)) <= :dataAte) as dataLotacaoSubdivisao, " : "")
                .
                append("coalesce((")
                .
                append(
                        "\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ").
                append("\t\tfrom HistoricoTrabalhadorCargo h ")
                .
                append(
                        "\t\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\t\tand (h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .
                append(
                        "\t\tand (trabalhador.cargoInicialCodigo <> h.cargoCodigo or h.audesp.tipoExercicioAtividade <> :efetivo) ")
                .
                append(
                        "\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .
                append(
                        "\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .
                append(
                        "\t\t\tfrom HistoricoTrabalhadorCargo _h ").
                append("\t\t\twhere _h.trabalhador = trabalhador ")
                .
                append(
                        "\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ").
                append("), (")
                .
                append(
                        "\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                .
                append(
                        "\t\tfrom HistoricoTrabalhadorCargoInicial h ").
                append("\t\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\t\tand (h.cargoAnterior.extincao is null or h.cargoAnterior.extincao.data > movimento.dataInicio) ")
                .
                append(
                        "\t\tand trabalhador.tipoCargoInicial in (:tiposDeEfetivos) ")
                .
                append(
                        "\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                .
                append(
                        "\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .
                append(
                        "\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ").append("\t\t\twhere _h.trabalhador = trabalhador ")
                .
                append(
                        "\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                .
                append(
                        "), trabalhador.dataExercicio, trabalhador.dataAdmissao) as dataExercicio, ").
                append("movimento.dataInicio as dataLancamento, ")
                .
                append(
                        "coalesce((")
                .
                append(
                        "\tselect max(coalesce(hc.cargoAudesp, h.cargoCodigo)) ").
                append("\tfrom HistoricoTrabalhadorCargo h ")
                .
                append(
                        "\tleft join h.cargo hc ").
                append("\twhere h.trabalhador = trabalhador ")
                .
                append(
                        "\tand h.dataDocumento = (select max(_h.dataDocumento) ").
                append("\tfrom HistoricoTrabalhadorCargo _h ")
                .
                append(
                        "\t\twhere _h.trabalhador = trabalhador ").
                append("\t\tand _h.dataDocumento <= :dataAte)")
                .
                append("), cargoAtual.cargoAudesp, cargoAtual.cargoPK.codigo) as cargoCodigo, ").
                append("case when trabalhador.tipoCargoAtual <> '2' then afastamento.codigoAudesp else 7 end as codigoAudesp,")
                .
                append("movimento.codigoAfastamentoId as codigoAfastamentoId, ")
                .
                append("trabalhador.tipoCargoAtual as tipoCargoAtual,").
                append("cast(null as date)) ")
                .
                append("from MovimentoSefip movimento ").
                append("left join movimento.movtosefipTransf transferencia ")
                .
                append("left join movimento.codigoAfastamento afastamento ")
                .
                append("left join movimento.trabalhador trabalhador ").
                append("left join trabalhador.entidade entidade ")
                .
                append("left join trabalhador.cargoAtual cargoAtual ")
                .
                append(
                        "where (entidade.audesp.codigoEntidade = :codigoEntidadeAudesp) ")
                .
                append(
                        "and (trabalhador.dataDemissao between :dataBase and :dataAte) ")
                .
                append(
                        "and (cargoAtual.enviarParaAudesp = true) ").
                append("and (trabalhador.pensionista = false or trabalhador.pensionista is null) ")
                .
                append(
                        "and (movimento.dataInicio between :dataBase and :dataAte) ").
                append("and (afastamento.codigoAudesp <> :naoEnviar and afastamento.codigoAudesp in (:situacoes)) ")
                .
                append(
                        "and (entidade.tipo <> :instituto or (entidade.tipo = :instituto and trabalhador.funcionarioRpps = true)) ")
                .
                append("order by movimento.dataFim, movimento.id ").
                toString();

        // The same paging rules as the return-from-leave query apply here. :dataBase is the first
        // day of the reference period and :dataAte is the last day of the month.
        return            em
                .createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .
                setParameter(
                        "codigoEntidadeAudesp",
                        entidadeAudesp.
                        getCodigoEntidade()
                )
                .
                setParameter(
                        "naoEnviar",
                        SituacaoLotacaoAudesp.NAO_ENVIAR)
                .
                setParameter(
                        "dataBase",
                        userOptions.
                        getPrimeiroDiaMesExercicio()).
                setParameter("dataAte",
                        userOptions.getUltimoDiaMes())
                .
                setParameter(
                        "efetivo",
                        TipoExercicioAtividadeCargoAudesp.
                        EFETIVO).
                setParameter("situacoes",
                        SituacaoLotacaoAudesp.
                        getSituacoesDeTermino())
                .
                setParameter(
                        "tiposDeEfetivos",
                        TrabalhadorTipoCargo.
                        getCodigoTiposDeEfetivos()
                ).
                setParameter("instituto",
                        EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .
                
                setFirstResult(
                        fisrtResult).
                setMaxResults(
                        pageSize).
                getResultList();
    }

    /**
     * Builds one page of lotação history rows for workers who left a cargo through a cargo change.
     * h is the new HistoricoTrabalhadorCargo, and ha is the prior entry it points to through
     * historicoAnterior. The row is dated the day before the new cargo's posse, or its document
     * date if there is no posse. For example, a posse on the 10th gives a dataLancamento of the
     * 9th, and that date must fall inside [dataBase, dataAte] and after
     * DATA_INICIO_OBRIGATORIEDADE. Because every join is a left join, ha, ca and hca may be null.
     * The coalesce chains then fall back to the worker's initial data, for example codigoCargo
     * falls back to hca.cargoAudesp and then h.cargoAnteriorCodigo. fisrtResult and pageSize are
     * passed straight through to JPA paging.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligadosPorMudancaDeCargo(EntidadeAudesp entidadeAudesp, final int fisrtResult, final int pageSize) {
        final String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();

        // The last constructor argument is the tipo code. Commission activity types give '2' and
        // TEMPORARIO gives '4'. With no activity type, it uses the initial tipo '2' or '4'.
        // ELETIVO, or a Câmara president or vice-president cargo without an activity type, gives
        // null. Anything else defaults to '2'. For Botucatu only, two extra subdivision-date
        // columns are added, so the constructor argument count differs between entities. A
        // prior-cargo row qualifies only when its cargo code differs from the initial cargo and it
        // is non-'1'/'3' or commission/elective/political. A row with no prior entry qualifies
        // only when the initial tipo is not '1' or '3'.
        final String ql = new StringBuilder()
                .append("select distinct new ")
                .append(className)
                .append("(0 as id, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce(ha.dataPosse, ha.dataDocumento, t.dataAdmissao) as dataLotacao,")
                .append(entidadeAudesp.isBotucatu() ? "(select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                        + "   from HistoricoTrabalhadorSubdivisao _h "
                        + "   where _h.trabalhador = t "
                        + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataPosse, h.dataDocumento)) as dataLotacaoSubdivisao, " : "")
                .append("coalesce(ha.dataExercicio, ha.dataPosse, ha.dataDocumento, t.dataExercicio, t.dataAdmissao) as dataExercicio, ")
                .append(entidadeAudesp.isBotucatu() ? "(select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                        + "   from HistoricoTrabalhadorSubdivisao _h "
                        + "   where _h.trabalhador = t "
                        + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataPosse, h.dataDocumento)) as dataExercicioSubdivisao, " : "")
                .append("(coalesce(h.dataPosse, h.dataDocumento) - 1) as dataLancamento, ")
                .append("coalesce(ca.cargoAudesp, ha.cargoCodigo, hca.cargoAudesp, h.cargoAnteriorCodigo) as codigoCargo, ")
                .append("case ")
                .append("	when ha.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("	when ha.audesp.tipoExercicioAtividade = :tiposExerciciosTemporario then '4' ")
                .append("	when ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '2' then '2' ")
                .append("	when ha.audesp.tipoExercicioAtividade is null and t.tipoCargoInicial = '4' then '4' ")
                .append("   when (ha.audesp.tipoExercicioAtividade = :tipoExercicioEletivo) ")
                .append("       or ((ha.audesp.tipoExercicioAtividade is null) and (ca.classificacaoAgentePolitico in (:classificacoesAgentePolitico))) then null ")
                .append("	else '2' end ")
                .append(") ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.historicoAnterior ha ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join ha.cargo ca ")
                .append("left join h.cargoAnterior hca ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp  ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataBase) ")
                .append("and (coalesce(ca.enviarParaAudesp, t.cargoInicial.enviarParaAudesp) = true) ")
                .append("and (((coalesce(h.dataPosse, h.dataDocumento) - 1) between :dataBase and :dataAte) ")
                .append("		and ((coalesce(h.dataPosse, h.dataDocumento) - 1) > :dataInicioObrigatoriedade))")
                .append("and ((t.pensionista = false) or (t.pensionista is null)) ")
                .append("and (")
                .append("  ((h.idAnterior is not null) ")
                .append("    and ")
                .append("		((ha.cargoCodigo <> t.cargoInicialCodigo) ")
                .append("			and ((t.tipoCargoInicial not in ('1', '3')) ")
                .append("           or (ha.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao)) ")
                .append("           or (ha.audesp.tipoExercicioAtividade = :tipoExercicioEletivo)")
                .append("           or ((ha.audesp.tipoExercicioAtividade is null) and ((ca.natureza = :naturezaComissao) or (ca.classificacaoAgentePolitico in (:classificacoesAgentePolitico))))) ")
                .append("		)")
                .append("  ) ")
                .append("  or (")
                .append("    (h.idAnterior is null) and (t.tipoCargoInicial not in ('1', '3'))")
                .append("  )")
                .append(entidadeAudesp.isBotucatu() ? "and ((t.tipoCargoInicial <> '2') or ((t.tipoCargoInicial = '2') and (t.cargoInicial.classificacaoAgentePolitico <> :classificacaoVicePrefeito)))" : "")
                .append(") ")
                .append("and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                .toString();

        // The list parameters are built with Arrays.asList for the "in (...)" clauses. The
        // comparisons inside the query use enum values directly, except the tipoCargoInicial
        // literals, which are written as string codes in the query text.
        TypedQuery<HistoricoLotacaoAgentePublicoAudespVO> q = em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("dataInicioObrigatoriedade", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO))
                .setParameter("tiposExerciciosTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("naturezaComissao", CargoNatureza.COMISSAO) 
                .setParameter("tipoExercicioEletivo", TipoExercicioAtividadeCargoAudesp.ELETIVO)
                .setParameter("classificacoesAgentePolitico", Arrays.asList(
                        ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA, 
                        ClassificacaoCargoAgentePolitico.VICE_PRESIDENTE_CAMARA));
        // The Botucatu-only fragments in the query text reference :classificacaoVicePrefeito, so
        // it must be bound exactly when isBotucatu() is true. Binding it otherwise fails because
        // the parameter does not exist in the query, and skipping it for Botucatu leaves a
        // parameter unbound.
        if (entidadeAudesp.isBotucatu()) {
            q.setParameter("classificacaoVicePrefeito", ClassificacaoCargoAgentePolitico.VICE_PREFEITO);
        }

        return q.setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();

    }

    /**
     * Builds one page of lotação history rows for workers whose subdivision changed, one row per
     * HistoricoTrabalhadorSubdivisao record. The event date is coalesce(h.dataDocumento,
     * cast(h.dataHoraTransferencia as date)), and the row is dated one day before it. Cargo code,
     * send flag, natureza and tipo are taken from the cargo history entry with the latest
     * posse/documento date strictly before the event. If none exists, the code falls back to the
     * cargoAnterior of the earliest entry on or after the event, then to the worker's current
     * cargo. The send-flag, natureza and codigo subqueries use a strict ">" for that second
     * fallback, while the codigoCargo subquery uses ">=". Those subqueries match by equal date, so
     * two cargo entries on the same date can make them return more than one row.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaDesligadosPorMudancaDeSubdivisao(EntidadeAudesp entidadeAudesp, final int fisrtResult, final int pageSize) {
        final String className = HistoricoLotacaoAgentePublicoAudespVO.class.getName();
        // Kept rows must fall between the first day of the exercise month and the last day of the
        // month, and strictly after the obligation start date, with the event date minus one day.
        // The worker must either be active (situacao '1') or dismissed on or after the event date,
        // must not be a pensionista, and must be in an entity whose audesp code matches. A
        // PREVIDENCIA_MUNICIPAL entity only contributes workers flagged funcionarioRpps.
        // dataExercicioSubdivisao uses the previous subdivision date only when the current tipo
        // cargo equals the commission code. Otherwise it falls back to t.dataExercicio and then
        // t.dataAdmissao.
        final String ql = new StringBuilder()
                .append("select distinct new ")
                .append(className)
                .append("(0 as id, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce((select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.entidadeCodigo = e.codigo ")
                .append("       and _h.registro = t.trabalhadorPK.registro ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("), t.dataAdmissao) as dataLotacao,")
                .append("(select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) ")
                .append("   from HistoricoTrabalhadorSubdivisao _h ")
                .append("   where _h.historicoTrabalhadorSubdivisaoPK.entidade = e.codigo ")
                .append("       and _h.historicoTrabalhadorSubdivisaoPK.registro = t.trabalhadorPK.registro ")
                .append("       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))) as dataLotacaoSubdivisao, ")
                .append("coalesce((select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.entidadeCodigo = e.codigo ")
                .append("       and _h.registro = t.trabalhadorPK.registro ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("), t.dataExercicio, t.dataAdmissao) as dataExercicio, ")
                .append("coalesce(")
                .append("(select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) ")
                .append("   from HistoricoTrabalhadorSubdivisao _h ")
                .append("   where _h.historicoTrabalhadorSubdivisaoPK.entidade = e.codigo ")
                .append("       and _h.historicoTrabalhadorSubdivisaoPK.registro = t.trabalhadorPK.registro ")
                .append("       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))")
                .append("       and t.tipoCargoAtual = :tipoCargoComissao), ")
                .append("t.dataExercicio, t.dataAdmissao) as dataExercicioSubdivisao, ")
                .append("(coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) as dataLancamento, ")
                .append("coalesce(")
                .append("(select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.trabalhador = t ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("               from HistoricoTrabalhadorCargo __h")
                .append("               where __h.trabalhador = t")
                .append("                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.trabalhador = t ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) >= coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("               from HistoricoTrabalhadorCargo __h ")
                .append("               where __h.trabalhador = t ")
                .append("                   and coalesce(__h.dataPosse, __h.dataDocumento) >= coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, ")
                .append("coalesce(t.tipoCargoAtual, t.tipoCargoInicial)")
                .append(") ")
                .append("from HistoricoTrabalhadorSubdivisao h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoAtual c ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp  ")
                .append("and (t.situacao = '1' or t.dataDemissao >= coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))) ")
                .append("and (coalesce(")
                .append("(select _h.cargo.enviarParaAudesp ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.trabalhador = t ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("               from HistoricoTrabalhadorCargo __h")
                .append("               where __h.trabalhador = t")
                .append("                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("(select _h.cargoAnterior.enviarParaAudesp ")
                .append("   from HistoricoTrabalhadorCargo _h ")
                .append("   where _h.trabalhador = t ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("               from HistoricoTrabalhadorCargo __h ")
                .append("               where __h.trabalhador = t ")
                .append("                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("c.enviarParaAudesp, t.cargoInicial.enviarParaAudesp) = true) ")
                .append("and ((coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) between :dataBase and :dataAte ")
                .append("		and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) > :dataInicioObrigatoriedade)")
                .append("and ((t.pensionista = false) or (t.pensionista is null)) ")
                .append("and (")
                .append("  ( ")
                .append("		((coalesce(")
                .append("           (select _h.cargo.cargoPK.codigo ")
                .append("               from HistoricoTrabalhadorCargo _h ")
                .append("               where _h.trabalhador = t ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                   (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                      from HistoricoTrabalhadorCargo __h")
                .append("                       where __h.trabalhador = t")
                .append("                           and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("           (select _h.cargoAnterior.cargoPK.codigo ")
                .append("               from HistoricoTrabalhadorCargo _h ")
                .append("               where _h.trabalhador = t ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                   (select min(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                       from HistoricoTrabalhadorCargo __h ")
                .append("                       where __h.trabalhador = t ")
                .append("                           and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("           c.cargoPK.codigo) <> t.cargoInicialCodigo) ")
                .append("			and (t.tipoCargoInicial not in ('1', '3')) ")
                .append("           or (coalesce( ")
                .append("               (select case when _h.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("                            when  _h.audesp.tipoExercicioAtividade = :tipoExercicioTemporario then '4' ")
                .append("                            when _h.audesp.tipoExercicioAtividade is null and _h.cargo.natureza = :naturezaComissao then '2' ")
                .append("                            when _h.audesp.tipoExercicioAtividade is null and _h.cargo.natureza = :naturezaTemporario then '4' ")
                .append("                       else '1' end ")
                .append("                   from HistoricoTrabalhadorCargo _h ")
                .append("                   where _h.trabalhador = t ")
                .append("                       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                       (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                           from HistoricoTrabalhadorCargo __h ")
                .append("                           where __h.trabalhador = t ")
                .append("                               and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("               t.tipoCargoAtual) = :tipoCargoComissao) ")
                .append("           or ((coalesce( ")
                .append("               (select case when _h.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' ")
                .append("                            when  _h.audesp.tipoExercicioAtividade = :tipoExercicioTemporario then '4' ")
                .append("                       else '1' end ")
                .append("                   from HistoricoTrabalhadorCargo _h ")
                .append("                   where _h.trabalhador = t ")
                .append("                       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                       and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                       (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                           from HistoricoTrabalhadorCargo __h ")
                .append("                           where __h.trabalhador = t ")
                .append("                               and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("               t.tipoCargoAtual) is null) and (coalesce(")
                .append("           (select _h.cargo.natureza ")
                .append("               from HistoricoTrabalhadorCargo _h ")
                .append("               where _h.trabalhador = t ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                   (select max(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                      from HistoricoTrabalhadorCargo __h")
                .append("                       where __h.trabalhador = t")
                .append("                           and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("           (select _h.cargoAnterior.natureza ")
                .append("               from HistoricoTrabalhadorCargo _h ")
                .append("               where _h.trabalhador = t ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ")
                .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) = ")
                .append("                   (select min(coalesce(__h.dataPosse, __h.dataDocumento)) ")
                .append("                       from HistoricoTrabalhadorCargo __h ")
                .append("                       where __h.trabalhador = t ")
                .append("                           and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), ")
                .append("           c.natureza) = :naturezaComissao))")
                .append("		)")
                .append("  ) ")
                .append("  or (")
                .append("    (t.tipoCargoInicial not in ('1', '3'))")
                .append("  )")
                .append(") ")
                .append("and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                .toString();

        // Unlike the cargo-change query, every named parameter here is bound unconditionally
        // because this query text has no entity-specific branches. tipoCargoComissao is bound as
        // the code string from getCodigo(), since it is compared to the string columns
        // t.tipoCargoAtual and to the '1'/'2'/'4' case results, not to an enum. Results are paged
        // with setFirstResult/setMaxResults over a "select distinct" without an order by, so page
        // boundaries depend on the database's row order.
        return em.createQuery(ql, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("dataInicioObrigatoriedade", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("tipoCargoComissao", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("naturezaComissao", CargoNatureza.COMISSAO)
                .setParameter("naturezaTemporario", CargoNatureza.TEMPORARIO)
                .setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO))
                .setParameter("tipoExercicioTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaMudancaDeCargoEfetivo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Builds rows that close an effective lotação when the initial cargo changed. The closing
        // date is the day before posse, or before the document date if posse is null. For example,
        // posse on 10 March gives 9 March, and that date must fall between dataBase and dataAte.
        String SQL_GET_HISTORICO_DE_LOTACAO_PARA_MUDANCA_DE_CARGO
                = "select distinct new " + HistoricoLotacaoAgentePublicoAudespVO.class.getName() + "("
                + "t.documentosPessoais.cpf, "
                + "t.nome as nome, "
                + "t.dataAdmissao, "
                + (entidadeAudesp.isBotucatu() ? "(select max(coalesce((case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))"
                        + "    from HistoricoTrabalhadorSubdivisao _h    where _h.trabalhador = t        and coalesce((case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)) <= coalesce(h.dataPosse, h.dataDocumento)) as dataLotacaoSubdivisao, " : "")
                + "coalesce(t.dataExercicio, t.dataAdmissao), "
                + (entidadeAudesp.isBotucatu() ? "coalesce(t.dataExercicio, t.dataAdmissao) as dataExercicioSubdivisao, " : "")
                + "(coalesce(h.dataPosse, h.dataDocumento) - 1), "
                + "coalesce(h.cargoAnterior.cargoAudesp, h.cargoAnteriorCodigo), "
                + "t.tipoCargoInicial, "
                + "cast(:situacao as string)) "
                + "from HistoricoTrabalhadorCargoInicial h "
                + "left join h.trabalhador t "
                + "left join t.entidade e "
                + "left join t.cargoInicial c "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp  "
                + "and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) "
                + "and c.enviarParaAudesp = true "
                + "and (coalesce(h.dataPosse, h.dataDocumento) - 1) between :dataBase and :dataAte "
                + "and (t.pensionista = false or t.pensionista is null) "
                + "and t.tipoCargoInicial in (:tiposDeEfetivos) "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // Each call fetches one page. dataBase is the first day of the exercise month, unlike the
        // monthly query, which uses the first day of the month. Only CARGO_EFETIVO and
        // EMPREGO_EFETIVO codes pass the tipoCargoInicial filter, and every row gets
        // ENCERRAMENTO_DE_LOTACAO as its situation.
        return em.createQuery(SQL_GET_HISTORICO_DE_LOTACAO_PARA_MUDANCA_DE_CARGO, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("situacao", SituacaoLotacaoAudesp.ENCERRAMENTO_DE_LOTACAO.name())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    private List<HistoricoLotacaoAgentePublicoAudespVO> getHistoricoDeLotacaoParaMudancaDeSubdivisaoEfetivo(EntidadeAudesp entidadeAudesp, int fisrtResult, int pageSize) {
        // Builds lotação-closing rows from subdivision transfers. The closing date is the day
        // before the transfer's document date, or the day before the transfer timestamp's date if
        // there is no document date. The cargo is the latest one taken before the transfer. If
        // none exists, it is the cargoAnterior of the first cargo change after the transfer, and
        // failing that the worker's initial cargo.
        String SQL_GET_HISTORICO_DE_LOTACAO_PARA_MUDANCA_DE_SUBDIVISAO_DE_EFETIVO
                = "select distinct new " + HistoricoLotacaoAgentePublicoAudespVO.class.getName() + "("
                + "t.documentosPessoais.cpf, "
                + "t.nome as nome, "
                + "coalesce( "
                + "(select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.entidadeCodigo = e.codigo "
                + "       and _h.registro = t.trabalhadorPK.registro "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "), "
                + "t.dataAdmissao) as dataLotacao, "
                + "(select max(coalesce((case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                + "   from HistoricoTrabalhadorSubdivisao _h "
                + "   where _h.historicoTrabalhadorSubdivisaoPK.entidade = e.codigo "
                + "       and _h.historicoTrabalhadorSubdivisaoPK.registro = t.trabalhadorPK.registro "
                + "       and coalesce((case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date)) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))) as dataLotacaoSubdivisao, "
                + "coalesce("
                + "(select max(case when ca is not null and ca.extincao.data is not null "
                + "       then coalesce(t.dataExercicio, t.dataAdmissao) "
                + "       else coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) end) "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   left join _h.cargoAnterior ca "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))), "
                + "t.dataExercicio, t.dataAdmissao) as dataExercicio, "
                + "coalesce(t.dataExercicio, t.dataAdmissao) as dataExercicioSubdivisao, "
                + "(coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) as dataLancamento, "
                + "coalesce("
                + "(select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))"
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargoInicial __h"
                + "               where __h.trabalhador = t"
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargoInicial __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.cargoAudesp, c.cargoPK.codigo), "
                + "t.tipoCargoInicial, "
                + "cast(:situacao as string)) "
                + "from HistoricoTrabalhadorSubdivisao h "
                + "left join h.trabalhador t "
                + "left join t.entidade e "
                + "left join t.cargoInicial c "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp  "
                + "and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) "
                + "and coalesce("
                + "(select _h.cargo.enviarParaAudesp "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargoInicial __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select _h.cargoAnterior.enviarParaAudesp "
                + "   from HistoricoTrabalhadorCargoInicial _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargoInicial __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.enviarParaAudesp) = true "
                + "and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) - 1) between :dataBase and :dataAte "
                + "and (t.pensionista = false or t.pensionista is null) "
                + "and t.tipoCargoInicial in (:tiposDeEfetivos) "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // The parameter set matches the cargo-change query, so both produce rows with the same
        // shape and situation. Paging is applied before the caller merges or dedupes anything.
        return em.createQuery(SQL_GET_HISTORICO_DE_LOTACAO_PARA_MUDANCA_DE_SUBDIVISAO_DE_EFETIVO, HistoricoLotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("situacao", SituacaoLotacaoAudesp.ENCERRAMENTO_DE_LOTACAO.name())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(fisrtResult)
                .setMaxResults(pageSize)
                .getResultList();

    }

    /**
     * Keeps one row per getKey(), and a later row with the same key replaces an earlier one. The
     * result comes back in key order because a TreeMap is used, so the input order is lost.
     */
    private List<HistoricoLotacaoAgentePublicoAudespVO> distinctHistoricoDeLotacao(List<HistoricoLotacaoAgentePublicoAudespVO> resultList) {
        Map<String, HistoricoLotacaoAgentePublicoAudespVO> distinct = new TreeMap<>();
        for (HistoricoLotacaoAgentePublicoAudespVO h : resultList) {
            distinct.put(h.getKey(), h);
        }
        return new ArrayList<>(distinct.values());
    }

    /**
     * Dedupes through equals/hashCode of the VO, and the output order is not kept. If building the
     * set throws, the original list is returned as it was, duplicates included.
     */
    private List<LotacaoAgentePublicoAudespVO> distinctLotacao(List<LotacaoAgentePublicoAudespVO> lotacoes ) {
        try {
            HashSet<LotacaoAgentePublicoAudespVO> set = new HashSet<>(lotacoes);
            return new ArrayList<>(set);
        } catch (Exception e) {
            return lotacoes;
        }
    }

    /**
     * The load-mode flags are checked in order. Initial personnel-acts load wins over initial
     * lotação load, and the monthly load is used only when neither flag is set.
     */
    @Override
    public List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        if (userOptions.isCargaInicialAtosPessoais()) {
            return getLotacaoInicial(entidadeAudesp, firstResult, pageSize);
        } else if (userOptions.isCargaInicialLotacao()) {
            return getLotacaoCargaInicial(entidadeAudesp, firstResult, pageSize);
        } else {
            return getLotacaoMensal(entidadeAudesp, firstResult, pageSize);
        }
    }

    /**
     * This overload ignores every argument and always returns null. Callers must handle null
     * rather than an empty list.
     */
    @Override
    public List<LotacaoAgentePublicoAudespVO> getLotacoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, CategoriaFuncional categoriaFuncional) {
        return null;
    }

    /**
     * The same firstResult and pageSize go to each of the three sources, so one call can return up
     * to three pages' worth of rows. This branch, unlike the others, does not dedupe.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesDeEfetivos(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacoesIniciaisComissoesTemporarios(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacoesDeEfetivosComissoes(entidadeAudesp, firstResult, pageSize));
        return resultList;
    }

    /**
     * The two sources are concatenated and then deduped, so a worker found by both queries is
     * reported once. The order of the result is not kept.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoCargaInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacaoMensalEfetivosCargaInicial(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalComissionadosTemporariosCargaInicial(entidadeAudesp, firstResult, pageSize));
        return distinctLotacao(resultList);
    }

    /**
     * Up to four sources are used, or six for the isBotucatu entity, which adds the
     * subdivision-based queries. All of them share the paging arguments, and the combined list is
     * deduped at the end.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensal(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        resultList.addAll(getLotacoesPorDataAdmissao(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalComissionadosTemporarios(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalEfetivos(entidadeAudesp, firstResult, pageSize));
        resultList.addAll(getLotacaoMensalEfetivosComHistoricoInicial(entidadeAudesp, firstResult, pageSize));
        if (entidadeAudesp.isBotucatu()) {
            resultList.addAll(getLotacaoMensalComissionadosTemporariosSubdivisao(entidadeAudesp, firstResult, pageSize));
            resultList.addAll(getLotacaoMensalEfetivosSubdivisao(entidadeAudesp, firstResult, pageSize));
        }
        return distinctLotacao(resultList);
    }

    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporarios(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        // Selects cargo-history entries whose posse date, or document date if posse is null, falls
        // in the reporting month. Each row reports a commissioned, temporary or
        // effective-in-commission assignment.
        String sb = "select new " + LotacaoAgentePublicoAudespVO.class.getName() + "("
                + "t.nome, "
                + "coalesce(c.cargoAudesp, c.cargoPK.codigo), "
                + "t.documentosPessoais.cpf, "
                + "coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), "
                + "coalesce(h.dataPosse, h.dataDocumento), "
                + "h.audesp.tipoExercicioAtividade, "
                + "h.audesp.formaProvimento, "
                + (entidadeAudesp.isBotucatu() ? "coalesce((select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome)    from HistoricoTrabalhadorSubdivisao _h    where _h.trabalhador = t        and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento)       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) =            (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)))                from HistoricoTrabalhadorSubdivisao __h                where __h.trabalhador = t                   and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))),s.nome, u.nome) as unidade, coalesce((select coalesce(_h.unidadeAnterior.funcaoGovernoTceSp, _h.unidadeAtual.funcaoGovernoTceSp)    from HistoricoTrabalhadorUnidade _h    where _h.trabalhador = t    and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))    and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) =    (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)))        from HistoricoTrabalhadorUnidade __h        where __h.trabalhador = t        and (coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))))), u.funcaoGovernoTceSp), " : "u.nome, u.funcaoGovernoTceSp, ")
                + "t.tipoCargoInicial) "
                + "from HistoricoTrabalhadorCargo h "
                + "left join h.trabalhador t "
                + "left join h.cargo c "
                + "left join t.unidade u "
                + "left join t.entidade e "
                + "left join t.subdivisao s "
                + "left join h.historicoAnterior ha "
                + "left join h.cargoAnterior ca "
                + "where (e.audesp.codigoEntidade = :codigoEntidadeAudesp) "
                + "and (c.enviarParaAudesp = true) "
                + "and (t.situacao = '1' or t.dataDemissao >= :dataBase) and (t.dataAdmissao <= :dataAte)"
                + "and (t.pensionista = false OR t.pensionista is null)"
                + "and (coalesce(h.dataPosse, h.dataDocumento) between :dataBase and :dataAte) "
                + "and ((h.audesp.tipoExercicioAtividade in (:tiposDeAtividades)) "
                + "   or ((h.idAnterior is null) and (h.audesp.tipoExercicioAtividade = :tipoExercicioEletivo)) "
                + "   or ((h.idAnterior is not null) and (ha.audesp.tipoExercicioAtividade = :tipoExercicioEletivo) and (ca.classificacaoAgentePolitico not in (:classificacoesAgentePolitico)) and (h.cargo <> t.cargoInicial)) "
                + ") "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // dataBase here is the first day of the current month, so this query looks back only over
        // the month being reported.
        return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("tiposDeAtividades", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.TEMPORARIO))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("tipoExercicioEletivo", TipoExercicioAtividadeCargoAudesp.ELETIVO)
                .setParameter("classificacoesAgentePolitico", Arrays.asList(ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA, ClassificacaoCargoAgentePolitico.VICE_PRESIDENTE_CAMARA))
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();

    }

    /**
     * <pre>
     * Lota????o C/C inicial
     * </pre>
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporariosCargaInicial(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

        // The constructor is built from a JPQL "select new" of the VO, so the argument order here
        // must match a constructor of LotacaoAgentePublicoAudespVO exactly; adding, removing or
        // reordering a column breaks query parsing at runtime, not compilation. Each correlated
        // subquery picks the history row with the latest date of the current cargo, and "distinct"
        // lets two rows sharing that same date and value collapse to one; if they differ in value,
        // the scalar subquery returns more than one row and the query fails.
        String sql = "select new " + LotacaoAgentePublicoAudespVO.class.getName() + "(t.nome, "
                + "coalesce(c.cargoAudesp, c.cargoPK.codigo), "
                + "t.documentosPessoais.cpf, "
                + "coalesce( "
                + "(select distinct coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) "
                + "   from HistoricoTrabalhadorCargo h "
                + "   where h.trabalhador = t "
                + "       and h.cargo = t.cargoAtual "
                + "       and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = "
                + "       (select max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) "
                + "           from HistoricoTrabalhadorCargo _h"
                + "           where _h.trabalhador = t"
                + "               and _h.cargo = t.cargoAtual)),"
                + "t.dataExercicio, t.dataAdmissao), "
                + "coalesce("
                + "(select distinct coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "   from HistoricoTrabalhadorSubdivisao h"
                + "   where h.trabalhador = t "
                + "       and coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) ="
                + "       (select max(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                + "           from HistoricoTrabalhadorSubdivisao _h "
                + "           where _h.trabalhador = t "
                + "               and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) >= "
                + "               coalesce("
                + "                   (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "                   from HistoricoTrabalhadorCargo __h "
                + "                   where __h.trabalhador = t "
                + "                       and __h.cargo = t.cargoAtual),"
                + "                   _h.dataDocumento, cast(_h.dataHoraTransferencia as date)))), "
                + "(select distinct coalesce(h.dataPosse, h.dataDocumento) "
                + "   from HistoricoTrabalhadorCargo h "
                + "   where h.trabalhador = t"
                + "       and h.cargo = t.cargoAtual "
                + "       and coalesce(h.dataPosse, h.dataDocumento) = "
                + "       (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "           from HistoricoTrabalhadorCargo _h "
                + "           where _h.trabalhador = t "
                + "               and _h.cargo = t.cargoAtual)), "
                + "t.dataAdmissao), "
                + "coalesce((select distinct h.audesp.tipoExercicioAtividade "
                + "   from HistoricoTrabalhadorCargo h "
                + "   where h.trabalhador = t"
                + "       and h.cargo = t.cargoAtual "
                + "       and coalesce(h.dataPosse, h.dataDocumento) = "
                + "       (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "           from HistoricoTrabalhadorCargo _h "
                + "           where _h.trabalhador = t "
                + "               and _h.cargo = t.cargoAtual)), "
                + " case t.tipoCargoAtual when '2' then '5' when '4' then '3' else '1' end), "
                + "coalesce((select distinct h.audesp.formaProvimento "
                + "   from HistoricoTrabalhadorCargo h "
                + "   where h.trabalhador = t"
                + "       and h.cargo = t.cargoAtual "
                + "       and coalesce(h.dataPosse, h.dataDocumento) = "
                + "       (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "           from HistoricoTrabalhadorCargo _h "
                + "           where _h.trabalhador = t "
                + "               and _h.cargo = t.cargoAtual)), c.formaProvimento), "
                + (entidadeAudesp.isBotucatu() ? "coalesce(s.nome, u.nome) as unidade, u.funcaoGovernoTceSp, " : "u.nome, u.funcaoGovernoTceSp, ")
                + "t.tipoCargoInicial) "
                + "from Trabalhador t "
                + "left join t.cargoAtual c "
                + "left join t.unidade u "
                + "left join t.entidade e "
                + "left join t.subdivisao s "
                + "where (e.audesp.codigoEntidade = :codigoEntidadeAudesp) "
                + "and (c.enviarParaAudesp = true) "
                + "and (t.situacao = '1') and (t.dataAdmissao <= :dataAte)"
                + "and (t.pensionista = false OR t.pensionista is null)"
                + "and ("
                + "   (exists(select 1 "
                + "           from HistoricoTrabalhadorCargo h"
                + "           where h.trabalhador = t "
                + "               and h.cargo = t.cargoAtual"
                + "               and (h.audesp.tipoExercicioAtividade in (:tiposDeAtividades))"
                + "               and coalesce(h.dataPosse, h.dataDocumento) = "
                + "               (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "                   from HistoricoTrabalhadorCargo _h"
                + "                   where _h.trabalhador = t "
                + "                       and _h.cargo = t.cargoAtual))) "
                + "   or (exists(select 1 "
                + "           from HistoricoTrabalhadorCargo h"
                + "           where h.trabalhador = t "
                + "               and h.cargo = t.cargoAtual "
                + "               and (h.idAnterior is null) "
                + "               and (h.audesp.tipoExercicioAtividade = :tipoExercicioEletivo) "
                + "               and coalesce(h.dataPosse, h.dataDocumento) = "
                + "               (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "                   from HistoricoTrabalhadorCargo _h"
                + "                   where _h.trabalhador = t "
                + "                       and _h.cargo = t.cargoAtual))) "
                + "   or (exists(select 1 "
                + "           from HistoricoTrabalhadorCargo h "
                + "           left join h.historicoAnterior ha "
                + "           left join ha.cargo ca "
                + "           where h.trabalhador = t "
                + "               and h.cargo = t.cargoAtual "
                + "               and (h.idAnterior is not null) "
                + "               and (ha.audesp.tipoExercicioAtividade = :tipoExercicioEletivo) "
                + "               and (ca.classificacaoAgentePolitico not in (:classificacoesAgentePolitico)) "
                + "               and (h.cargo <> t.cargoInicial) "
                + "               and coalesce(h.dataPosse, h.dataDocumento) = "
                + "               (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
                + "                   from HistoricoTrabalhadorCargo _h"
                + "                   where _h.trabalhador = t "
                + "                       and _h.cargo = t.cargoAtual))) "
                + " or (c.natureza = :naturezaComissao) "
                + ") "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // Paging relies on setFirstResult and setMaxResults, but the query has no order by, so the
        // row order between pages is not fixed by the shown code and a caller walking pages may
        // see rows repeated or skipped.
        return em.createQuery(sql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("tiposDeAtividades", Arrays.asList(
                        TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO,
                        TipoExercicioAtividadeCargoAudesp.TEMPORARIO))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("tipoExercicioEletivo", TipoExercicioAtividadeCargoAudesp.ELETIVO)
                .setParameter("classificacoesAgentePolitico", Arrays.asList(
                        ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA,
                        ClassificacaoCargoAgentePolitico.VICE_PRESIDENTE_CAMARA))
                .setParameter("naturezaComissao", CargoNatureza.COMISSAO)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();

    }

    /**
     * Lists the efetivo workers whose initial-role posse, or document date when posse is null,
     * falls inside the month chosen in userOptions. A row is kept only when the previous role (ca)
     * has an extinction date. That WHERE test also drops rows with no previous role, even though
     * ca is a left join.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivos(final EntidadeAudesp entidadeAudesp,
            final int firstResult, final int pageSize) {
        // Used both to build the constructor expression and as the result type, so the select and
        // the TypedQuery always name the same class.
        final Class<LotacaoAgentePublicoAudespVO> vorClass = LotacaoAgentePublicoAudespVO.class;

        // The argument order in this select must match a LotacaoAgentePublicoAudespVO constructor.
        // t.tipoCargoInicial appears twice because it fills two separate parameter slots. Removing
        // one shifts every later argument. The Botucatu branch must supply the same number of
        // arguments as the other branch, which is two.
        String query = "select new " + vorClass.getName() + "(t.nome, "
                + "coalesce(c.cargoAudesp, c.cargoPK.codigo), "
                + "t.documentosPessoais.cpf, "
                + "coalesce(t.dataExercicio, t.dataAdmissao, h.dataExercicio, h.dataPosse, h.dataDocumento), "
                + "coalesce(h.dataPosse, h.dataDocumento), "
                + "t.tipoCargoInicial, "
                + "t.tipoCargoInicial, "
                + "c.formaProvimento, "
                + (entidadeAudesp.isBotucatu()
                ? "coalesce((select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome) "
                + "   from HistoricoTrabalhadorSubdivisao _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento) "
                + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
                + "           (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
                + "               from HistoricoTrabalhadorSubdivisao __h "
                + "               where __h.trabalhador = t "
                + "                  and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))), "
                + "s.nome, "
                + "u.nome), "
                + "coalesce((select coalesce(_h.unidadeAnterior.funcaoGovernoTceSp, _h.unidadeAtual.funcaoGovernoTceSp) "
                + "   from HistoricoTrabalhadorUnidade _h "
                + "   where _h.trabalhador = t "
                + "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento)) "
                + "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
                + "   (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
                + "       from HistoricoTrabalhadorUnidade __h "
                + "       where __h.trabalhador = t "
                + "       and (coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))))), "
                + "u.funcaoGovernoTceSp), "
                : "u.nome, "
                + "u.funcaoGovernoTceSp, ")
                + "c.natureza) "
                + "from HistoricoTrabalhadorCargoInicial h "
                + "left join h.trabalhador t "
                + "left join h.cargo c "
                + "left join h.cargoAnterior ca "
                + "left join t.unidade u "
                + "left join t.entidade e "
                + "left join t.subdivisao s "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and c.enviarParaAudesp = true "
                + "and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) "
                + "and t.dataAdmissao <= :dataAte "
                + "and (t.pensionista = false OR t.pensionista is null) "
                + "and coalesce(h.dataPosse, h.dataDocumento) between :dataBase and :dataAte "
                + "and t.tipoCargoInicial in (:tiposDeEfetivos) "
                + "and ca.extincao.data is not null "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

        // Every named parameter in the string must be bound below. If one is unbound, or a bound
        // name is absent from the string, the query fails when it runs.
        final TypedQuery<LotacaoAgentePublicoAudespVO> typedQuery = em.createQuery(query, vorClass);
        // Filters on the Audesp entity code reached through e.audesp, not on the entity's own key.
        typedQuery.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        // dataBase has two roles here: the start of the posse window, and the lowest dismissal
        // date still reported. A worker dismissed on the first day of the month is therefore still
        // included.
        typedQuery.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        // dataAte is the inclusive end of the posse window and the latest admission date accepted.
        typedQuery.setParameter("dataAte", userOptions.getUltimoDiaMes());
        // This is the only situation that counts as active without a dismissal check. The second
        // query writes the same test as the literal '1'.
        typedQuery.setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo());
        // Only these two initial role types count as efetivo for this list.
        typedQuery.setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()));
        // Workers of a municipal pension institute are kept only when flagged funcionarioRpps.
        // Workers of other entity types pass without that check.
        typedQuery.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL);

        // The page bounds are applied in the database. firstResult counts rows, not pages, so with
        // a pageSize of 100 the third page starts at 200.
        return typedQuery
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * The complement of the efetivo list, covering commission and temporary workers. A worker
     * appears once for each subdivision transfer in the month, so two transfers produce two rows.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalComissionadosTemporariosSubdivisao(
            final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {

        // This is the result class for the constructor expression, as in the efetivo query.
        final Class<LotacaoAgentePublicoAudespVO> vorClass = LotacaoAgentePublicoAudespVO.class;

        // This query emits one row per subdivision transfer dated inside the month, for workers
        // whose role type is not efetivo. The role in force on a transfer date is resolved the
        // same way throughout. First it uses the latest HistoricoTrabalhadorCargo whose posse, or
        // document date, falls before the transfer. Failing that, it uses the cargoAnterior of the
        // earliest history after the transfer. Failing both, it uses the worker's current role.
        String query = "select new " + vorClass.getName() + "(t.nome, "
                + "coalesce("
                + "(select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, "
                + "t.documentosPessoais.cpf, "
                + "case when ((t.tipoCargoAtual = '2') or (c.natureza = :naturezaComissao)) then "
                + "coalesce("
                + "(select coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select coalesce(_h.historicoAnterior.dataExercicio, _h.historicoAnterior.dataPosse, _h.historicoAnterior.dataDocumento) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "t.dataExercicio, t.dataPosse, t.dataAdmissao) "
                + "else coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) end, "
                + "coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)), "
                + "(select _h.historicoAnterior.audesp.tipoExercicioAtividade "
                + "       from HistoricoTrabalhadorCargo _h "
                + "       where _h.trabalhador = t "
                + "           and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "           and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))) as tipoExercicioAtividade, "
                + "case when t.tipoCargoInicial in ('1','3') then " + TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO.getId()
                + "     when t.tipoCargoInicial = '2' then " + TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO.getId()
                + "     else " + TipoExercicioAtividadeCargoAudesp.TEMPORARIO.getId()
                + " end as codigoExercicioAtividade, "
                + "coalesce("
                + "(select _h.cargo.formaProvimento "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select _h.cargoAnterior.formaProvimento "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.formaProvimento) as formaProvimento, "
                + "coalesce("
                + "(select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome) "
                + "   from HistoricoTrabalhadorSubdivisao _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))"
                + "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
                + "           (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
                + "               from HistoricoTrabalhadorSubdivisao __h "
                + "               where __h.trabalhador = t"
                + "                   and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento,cast(h.dataHoraTransferencia as date)))), "
                + "s.nome, "
                + "u.nome), "
                + "coalesce((select coalesce(_h.unidadeAnterior.funcaoGovernoTceSp, _h.unidadeAtual.funcaoGovernoTceSp) "
                + "   from HistoricoTrabalhadorUnidade _h "
                + "   where _h.trabalhador = t "
                + "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento,cast(h.dataHoraTransferencia as date))) "
                + "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
                + "   (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
                + "       from HistoricoTrabalhadorUnidade __h "
                + "       where __h.trabalhador = t "
                + "       and (coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento,cast(h.dataHoraTransferencia as date)))))), "
                + "u.funcaoGovernoTceSp), "
                + "t.tipoCargoInicial) "
                + "from HistoricoTrabalhadorSubdivisao h "
                // trabalhador
                + "left join h.trabalhador t "
                // cargo atual
                + "left join t.cargoAtual c "
                + "left join t.unidade u "
                + "left join t.entidade e "
                // subdivisao atual
                + "left join t.subdivisao s "
                // filtro pela entidade
                + "where (e.audesp.codigoEntidade = :codigoEntidadeAudesp) "
                // cargo da data vigente deve ser enviado ao TCE
                + "and (coalesce("
                + "(select _h.cargo.enviarParaAudesp "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select _h.cargoAnterior.enviarParaAudesp "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.enviarParaAudesp) = true) "
                // funcionario que esta ativo ou cuja demissao foi depois da data da transferencia
                + "and ((t.situacao = '1') or (t.dataDemissao >= coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))) "
                // funcionario admitido ate a data limite
                + "and (t.dataAdmissao <= :dataAte) "
                + "and ((t.pensionista = false) OR (t.pensionista is null)) "
                // periodo mes selecionado
                + "and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) between :dataBase and :dataAte) "
                + "and coalesce( "
                // tipo de cargo derivado do tipo exercicio do cargo anterior a transferencia
                + "   (select case when _h.audesp.tipoExercicioAtividade in (:tiposExerciciosComissao) then '2' "
                + "                when  _h.audesp.tipoExercicioAtividade = :tipoExercicioTemporario then '4' "
                + "                when _h.audesp.tipoExercicioAtividade is null and _h.cargo.natureza = :naturezaComissao then '2' "
                + "                when _h.audesp.tipoExercicioAtividade is null and _h.cargo.natureza = :naturezaTemporario then '4' "
                + "           else '1' end "
                + "       from HistoricoTrabalhadorCargo _h "
                + "       where _h.trabalhador = t "
                + "           and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "           and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                // senao usa o tipo de cargo atual
                + "t.tipoCargoAtual) not in (:tiposCargoEfetivo) "
                // cargo na data da transferencia igual ao cargo atual
                + "and coalesce((select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.cargoAudesp, c.cargoPK.codigo) = "
                + "coalesce("
                + "(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) "
                + "   from HistoricoTrabalhadorCargo _h "
                + "   where _h.trabalhador = t "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
                + "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
                + "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
                + "               from HistoricoTrabalhadorCargo __h "
                + "               where __h.trabalhador = t "
                + "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
                + "c.cargoAudesp, c.cargoPK.codigo) "
                + "and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ";

        // Each inner "= max" or "= min" lookup must find one history per worker and date. If two
        // histories share the same date, the scalar subquery returns more than one row.
        final TypedQuery<LotacaoAgentePublicoAudespVO> typedQuery = em.createQuery(query, vorClass);
        // Filters by the entity's Audesp code, as in the efetivo query.
        typedQuery.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade());
        // dataBase here only opens the transfer-date window. Dismissal is compared with the
        // transfer date, not with the month start.
        typedQuery.setParameter("dataBase", userOptions.getPrimeiroDiaMes());
        // dataAte closes the transfer window and caps admission, so workers admitted after the
        // month are excluded.
        typedQuery.setParameter("dataAte", userOptions.getUltimoDiaMes());

        // A row passes when its derived role type is not one of these codes. The type comes from
        // the pre-transfer role's tipoExercicioAtividade: either commission type gives '2',
        // temporary gives '4', and any other non-null value gives '1'. A null type falls back to
        // the role nature, where commission gives '2', temporary gives '4' and anything else gives
        // '1'. With no pre-transfer history, the current tipoCargoAtual is used.
        typedQuery.setParameter("tiposCargoEfetivo", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()));
        // The same pension institute rule applies as in the efetivo query.
        typedQuery.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL);

        // Commission nature has two uses. It switches the reported start date to the pre-transfer
        // role's exercise date, and it classifies a role whose tipoExercicioAtividade is null.
        typedQuery.setParameter("naturezaComissao", CargoNatureza.COMISSAO);
        // Temporary nature is used only when tipoExercicioAtividade is null, and it maps to type
        // '4'.
        typedQuery.setParameter("naturezaTemporario", CargoNatureza.TEMPORARIO);
        // Both commission kinds map to type '2'. Adding a commission kind to the enum without
        // listing it here classifies it as '1', which the tiposCargoEfetivo filter then checks.
        typedQuery.setParameter("tiposExerciciosComissao", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO));
        // Temporary exercise maps to '4'. The same enum's ids are also written into the select as
        // literal numbers, so changing an id affects both places.
        typedQuery.setParameter("tipoExercicioTemporario", TipoExercicioAtividadeCargoAudesp.TEMPORARIO);

        // This has the same row-offset paging as the efetivo query. A caller stops when a page
        // comes back with fewer than pageSize rows, or empty.
        return typedQuery
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

	/**
	 * Selects from Trabalhador rather than from a history table, so each worker gives at most one
	 * row. firstResult and pageSize are passed straight to the query.
	 */
	private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosCargaInicial(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {
		String className = LotacaoAgentePublicoAudespVO.class.getName();

		// This builds the month-end placement of each active effective worker, plus commissioned
		// councillors and vice-mayors whose initial post differs from the current one. The
		// placement date falls back in order: the latest subdivision history entry on or after the
		// last initial-post record, then the latest initial-post record date, then the admission
		// date.
		String sb
				= "select new " + className + "("
				+ "t.nome, "
				+ "coalesce(c.cargoAudesp, c.cargoPK.codigo), "
				+ "t.documentosPessoais.cpf, "
				+ "coalesce(t.dataExercicio, t.dataAdmissao), "
				+ "coalesce("
				+ "(select distinct coalesce("
				+ "   (case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) "
				+ "       then h.dataLotacaoAudesp else null end), h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
				+ "   from HistoricoTrabalhadorSubdivisao h"
				+ "   where h.trabalhador = t"
				+ "       and coalesce("
				+ "       (case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) "
				+ "           then h.dataLotacaoAudesp else null end), h.dataDocumento, cast(h.dataHoraTransferencia as date)) = "
				+ "       (select max(coalesce("
				+ "           (case when ((t.tipoCargoInicial <> t.tipoCargoAtual) or (t.cargoInicial = t.cargoAtual)) and (t.tipoCargoInicial in (:tiposDeEfetivos)) "
				+ "               then _h.dataLotacaoAudesp else null end), _h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
				+ "           from HistoricoTrabalhadorSubdivisao _h "
				+ "           where _h.trabalhador = t "
				+ "               and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) >= "
				+ "               coalesce("
				+ "                   (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
				+ "                   from HistoricoTrabalhadorCargoInicial __h "
				+ "                       where __h.trabalhador = t "
				+ "                          and __h.cargo = t.cargoInicial),"
				+ "                   _h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
				+ "),"
				// Essa query não deveria obter o primeiro enviado para o Audesp?
				+ "(select distinct coalesce(h.dataPosse, h.dataDocumento) "
				+ "   from HistoricoTrabalhadorCargoInicial h "
				+ "   where h.trabalhador = t "
				+ "       and h.cargo = t.cargoInicial"
				+ "       and coalesce(h.dataPosse, h.dataDocumento) = "
				+ "   (select max(coalesce(_h.dataPosse, _h.dataDocumento)) "
				+ "       from HistoricoTrabalhadorCargoInicial _h"
				+ "       where _h.trabalhador = t "
				+ "           and _h.cargo = t.cargoInicial)), "
				+ "t.dataAdmissao), "
				+ "t.tipoCargoInicial, "
				+ "t.tipoCargoInicial, "
				+ "c.formaProvimento, "
				+ (entidadeAudesp.isBotucatu() ? "coalesce(s.nome, u.nome), u.funcaoGovernoTceSp, " : "u.nome, u.funcaoGovernoTceSp, ")
				+ "c.natureza) "
				+ "from Trabalhador t "
				+ "left join t.cargoInicial c "
				+ "left join t.unidade u "
				+ "left join t.entidade e "
				+ "left join t.subdivisao s "
				+ "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
				+ "and c.enviarParaAudesp = true "
				+ "and t.situacao = :situacaoAtivo "
				+ "and t.dataAdmissao <= :dataAte "
				+ "and (t.pensionista = false OR t.pensionista is null) "
				+ "and ((t.tipoCargoInicial in (:tiposDeEfetivos)) or ((t.tipoCargoInicial = :tipoComissao) and (c.classificacaoAgentePolitico in (:classificacoesAgentePolitico)) and (t.cargoInicial <> t.cargoAtual))) "
				+ "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

		// Every page runs the whole query again with setFirstResult/setMaxResults, so the rows
		// come back in whatever order the database picks. There is no order by here, so a row can
		// repeat or be skipped between pages if the order shifts.
		return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
				.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
				.setParameter("dataAte", userOptions.getUltimoDiaMes())
				.setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
				.setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
				.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
				.setParameter("tipoComissao", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
				.setParameter("classificacoesAgentePolitico", Arrays.asList(ClassificacaoCargoAgentePolitico.VEREADOR, ClassificacaoCargoAgentePolitico.VICE_PREFEITO))
				.setFirstResult(firstResult)
				.setMaxResults(pageSize)
				.getResultList();
	}

	private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosSubdivisao(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {
		String className = LotacaoAgentePublicoAudespVO.class.getName();

		// Each row here is one HistoricoTrabalhadorSubdivisao entry dated inside the month, so a
		// worker with two transfers in the month yields two rows. The post code is the last
		// initial-post record before the transfer, else the previous post of the first record
		// after it, else the current initial post.
		String sb
				= "select new " + className + "("
				+ "t.nome, "
				+ "coalesce("
				+ "(select coalesce(_h.cargo.cargoAudesp, _h.cargo.cargoPK.codigo) "
				+ "   from HistoricoTrabalhadorCargoInicial _h "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
				+ "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
				+ "               from HistoricoTrabalhadorCargoInicial __h "
				+ "               where __h.trabalhador = t "
				+ "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
				+ "(select coalesce(_h.cargoAnterior.cargoAudesp, _h.cargoAnterior.cargoPK.codigo) "
				+ "   from HistoricoTrabalhadorCargoInicial _h "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
				+ "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
				+ "               from HistoricoTrabalhadorCargoInicial __h "
				+ "               where __h.trabalhador = t "
				+ "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
				+ "c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, "
				+ "t.documentosPessoais.cpf, "
				+ "coalesce("
				+ "(select max(case when ca is not null and ca.extincao.data is not null "
				+ "       then coalesce(t.dataExercicio, t.dataAdmissao) "
				+ "       else coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) end) "
				+ "   from HistoricoTrabalhadorCargoInicial _h "
				+ "   left join _h.cargoAnterior ca "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))), "
				+ "t.dataExercicio, t.dataAdmissao) as dataExercicio, "
				+ "coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) as dataLotacao, "
				+ "t.tipoCargoInicial, "
				+ "t.tipoCargoInicial, "
				+ "c.formaProvimento, "
				+ "coalesce("
				+ "(select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome) "
				+ "   from HistoricoTrabalhadorSubdivisao _h "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))"
				+ "       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
				+ "           (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
				+ "               from HistoricoTrabalhadorSubdivisao __h "
				+ "               where __h.trabalhador = t"
				+ "                   and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))),"
				+ "s.nome, u.nome), "
				// lotacao
				// É colocado a mesma validação, como nas tabelas, no Audesp?
				+ "coalesce((select coalesce(_h.unidadeAnterior.funcaoGovernoTceSp, _h.unidadeAtual.funcaoGovernoTceSp) "
				+ "   from HistoricoTrabalhadorUnidade _h "
				+ "   where _h.trabalhador = t "
				+ "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento,cast(h.dataHoraTransferencia as date))) "
				+ "   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = "
				+ "   (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) "
				+ "       from HistoricoTrabalhadorUnidade __h "
				+ "       where __h.trabalhador = t "
				+ "       and (coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataDocumento,cast(h.dataHoraTransferencia as date)))))), "
				+ "u.funcaoGovernoTceSp), "
				+ "c.natureza) "
				+ "from HistoricoTrabalhadorSubdivisao h "
				+ "left join h.trabalhador t "
				+ "left join h.subdivisao s "
				+ "left join t.entidade e "
				+ "left join t.cargoInicial c "
				+ "left join t.unidade u "
				+ "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
				+ "and coalesce( "
				+ "(select _h.cargo.enviarParaAudesp "
				+ "   from HistoricoTrabalhadorCargoInicial _h "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date))"
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
				+ "           (select max(coalesce(__h.dataPosse, __h.dataDocumento)) "
				+ "               from HistoricoTrabalhadorCargoInicial __h "
				+ "               where __h.trabalhador = t "
				+ "                   and coalesce(__h.dataPosse, __h.dataDocumento) < coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
				+ "(select _h.cargoAnterior.enviarParaAudesp "
				+ "   from HistoricoTrabalhadorCargoInicial _h "
				+ "   where _h.trabalhador = t "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) "
				+ "       and coalesce(_h.dataPosse, _h.dataDocumento) = "
				+ "           (select min(coalesce(__h.dataPosse, __h.dataDocumento)) "
				+ "               from HistoricoTrabalhadorCargoInicial __h "
				+ "               where __h.trabalhador = t "
				+ "                   and coalesce(__h.dataPosse, __h.dataDocumento) > coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)))), "
				+ "c.enviarParaAudesp) = true "
				+ "and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) "
				+ "and t.dataAdmissao <= :dataAte "
				+ "and (t.pensionista = false OR t.pensionista is null)"
				+ "and coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) between :dataBase and :dataAte "
				+ "and t.tipoCargoInicial in (:tiposDeEfetivos) "
				+ "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";

		// dataBase and dataAte bound both the transfer date and the dismissal check. A worker
		// dismissed on or after the first day of the month is still listed for transfers made that
		// month.
		return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
				.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
				.setParameter("dataBase", userOptions.getPrimeiroDiaMes())
				.setParameter("dataAte", userOptions.getUltimoDiaMes())
				.setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
				.setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
				.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
				.setFirstResult(firstResult)
				.setMaxResults(pageSize)
				.getResultList();
	}

	private List<LotacaoAgentePublicoAudespVO> getLotacaoMensalEfetivosComHistoricoInicial(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {
		String className = LotacaoAgentePublicoAudespVO.class.getName();
		// Each row is one HistoricoTrabalhadorCargoInicial entry whose possession date, or
		// document date when that is empty, falls in the month. The exercise date prefers the
		// record's own exercise date, then its possession date, then its document date.
		String sb = new StringBuilder()
				.append("select new ").append(className).append("(")
				.append("t.nome, ")
				.append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
				.append("t.documentosPessoais.cpf, ")
				.append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento), ")
				.append("coalesce(h.dataPosse, h.dataDocumento), ")
				.append("t.tipoCargoInicial, ")
				.append("t.tipoCargoInicial, ")
				.append("c.formaProvimento, ")
				.append(entidadeAudesp.isBotucatu() ? "coalesce((select coalesce(_h.subdivisaoAnterior.nome, _h.subdivisao.nome) " +
						"   from HistoricoTrabalhadorSubdivisao _h " +
						"   where _h.trabalhador = t " +
						"       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento) " +
						"       and coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = " +
						"           (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) " +
						"               from HistoricoTrabalhadorSubdivisao __h " +
						"               where __h.trabalhador = t" +
						"                   and coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))), s.nome, u.nome), " +
						// O funcaoGovernoTceSp deveria olhar o historico em data anterior a data posse primeiro?
						"coalesce((select coalesce(_h.unidadeAnterior.funcaoGovernoTceSp, _h.unidadeAtual.funcaoGovernoTceSp) " +
						"   from HistoricoTrabalhadorUnidade _h " +
						"   where _h.trabalhador = t " +
						"   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento)) " +
						"   and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) = " +
						"   (select min(coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date))) " +
						"       from HistoricoTrabalhadorUnidade __h " +
						"       where __h.trabalhador = t " +
						"       and (coalesce(__h.dataDocumento, cast(__h.dataHoraTransferencia as date)) > coalesce(h.dataPosse, h.dataDocumento))))), u.funcaoGovernoTceSp), "
						: "u.nome, u.funcaoGovernoTceSp, ")
				.append("c.natureza) ")
				.append("from HistoricoTrabalhadorCargoInicial h ")
				.append("left join h.trabalhador t ")
				.append("left join h.cargo c ")
				.append("left join h.cargoAnterior ca ")
				.append("left join t.unidade u ")
				.append("left join t.entidade e ")
				.append("left join t.subdivisao s ")
				.append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
				.append("and c.enviarParaAudesp = true ")
				.append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
				.append("and t.dataAdmissao <= :dataAte ")
				.append("and (t.pensionista = false OR t.pensionista is null)")
				.append("and coalesce(h.dataPosse, h.dataDocumento) between :dataBase and :dataAte ")
				.append("and t.tipoCargoInicial in (:tiposDeEfetivos) ")
				// Colocar como no sql para o trabalhador com o pensionista verdadeiro pegar o último histórico e verificar se o cargo seu, do trabalhador, era reconhecido.
				.append("and ca.extincao.data is null ")
				.append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
				.toString();

		return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
				.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
				.setParameter("dataBase", userOptions.getPrimeiroDiaMes())
				.setParameter("dataAte", userOptions.getUltimoDiaMes())
				.setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
				.setParameter("tiposDeEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
				.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
				.setFirstResult(firstResult)
				.setMaxResults(pageSize)
				.getResultList();
	}

	private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivos(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {
		// The constructor arguments must stay in this order and arity, because the same
		// LotacaoAgentePublicoAudespVO constructor is used by the other queries.
		String sb = new StringBuilder()
				// nao trocar isso, ou trocar todas, outros lugares utilizam isso
				.append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
				.append("t.nome, ")
				.append("coalesce(ci.cargoAudesp, ci.cargoPK.codigo), ")
				.append("t.documentosPessoais.cpf, ")
				.append("coalesce(t.dataExercicio, t.dataAdmissao), ")
				.append("t.dataAdmissao, ")
				.append("t.tipoCargoInicial, ")
				.append("t.tipoCargoInicial, ")
				.append("ci.formaProvimento, ")
				.append("u.nome, ")
				// o funcaoGovernoTceSp deveria ser novo?
				.append("u.funcaoGovernoTceSp, ")
				.append("ci.natureza) ")
				.append("from Trabalhador t ")
				.append("join t.entidade e ")
				.append("left join t.cargoInicial ci ")
				.append("left join t.unidade u ")
				.append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
				// Essa consulta não utiliza o campo livre.
				.append("and (ci.enviarParaAudesp = true) ")
				.append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ")
				.append("and (t.dataAdmissao <= :dataAte) ")
				.append("and (t.pensionista = false OR t.pensionista is null)")
				.append("and (t.tipoCargoInicial IN ('1', '3')) ")
				.append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
				.append("order by t.dataAdmissao")
				.toString();
		return em.createQuery(sb, LotacaoAgentePublicoAudespVO.class)
				.setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
				.setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
				.setParameter("dataAte", userOptions.getUltimoDiaMes())
				.setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
				.setFirstResult(firstResult)
				.setMaxResults(pageSize)
				.getResultList();
	}

	/**
	 * The same firstResult and pageSize are applied to each of the three sub-queries separately.
	 * One call can therefore return up to three times pageSize rows, and the rows come back
	 * grouped by source in this order.
	 */
	private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporarios(final EntidadeAudesp entidadeAudesp, final int firstResult, final int pageSize) {

		List<LotacaoAgentePublicoAudespVO> lotacoes = new ArrayList<>();
		lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosSemHistorico(entidadeAudesp, firstResult, pageSize));
		lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(entidadeAudesp, firstResult, pageSize));
		lotacoes.addAll(getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(entidadeAudesp, firstResult, pageSize));
		return lotacoes;
	}

    /**
     * Finds commissioned or temporary workers with no position history before the exercise start,
     * so their initial position comes straight from the worker record. The "not exists" makes this
     * set disjoint from the one in the next method.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosSemHistorico(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String ql = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoAtual, ")
                .append("c.formaProvimento, ")
                .append("u.nome, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("c.natureza")
                .append(")")
                .append("from Trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial c ")
                .append("left join t.unidade u ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and not exists (")
                .append("\t\tselect 'S' from HistoricoTrabalhadorCargo h ")
                .append("\t\twhere h.trabalhador = t and h.dataDocumento < :dataBase ")
                .append(") ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario", Arrays.asList(
                        TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(),
                        TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Finds workers with history before the exercise start. The subquery keeps only the latest
     * such history date per worker. "distinct" collapses rows when several history entries share
     * that same latest date.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoAntesDataBase(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                .append("coalesce(h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoAtual, ")
                .append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                .append("u.nome, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("ch.natureza")
                .append(")")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null) ")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento < :dataBase ")
                .append("and h.dataDocumento = (")
                .append("\t\tselect max(_h.dataDocumento) from HistoricoTrabalhadorCargo _h ")
                .append("\t\twhere _h.trabalhador = t and _h.dataDocumento < :dataBase")
                .append(") ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario", Arrays.asList(
                        TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(),
                        TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Finds history entries dated inside the window from the exercise start to the end of the
     * month. A worker with several entries in that window yields several rows.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesIniciaisComissoesTemporatiosComHistoricoDepoisDataBase(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String ql = new StringBuilder()
                .append("select distinct new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao), ")
                .append("coalesce(h.dataPosse, h.dataDocumento, t.dataAdmissao), ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoAtual, ")
                .append("coalesce(h.audesp.formaProvimento, ch.formaProvimento), ")
                .append("u.nome, ")
                .append("u.funcaoGovernoTceSp, ")
                .append("ch.natureza")
                .append(")")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join h.cargo ch ")
                .append("left join t.unidade u ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and (t.situacao = :situacaoAtivo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and t.tipoCargoInicial IN (:tipoComissaoTemporario) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and h.dataDocumento between :dataBase and :dataAte ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("situacaoAtivo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoComissaoTemporario", Arrays.asList(
                        TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo(),
                        TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo()))
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /*
    Trabalhadores com histórico em cargo de livre provimento
    até a data final informada:
    - fica, para cada trabalhador, a data de histórico mais recente
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesDeEfetivosComissoes(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        //historicoTrabalhadorCargo
        String ql = new StringBuilder()
                .append("select ")
                .append("t.nome as nome, ")
                .append("t.trabalhadorPK.entidade as entidade,")
                .append("t.trabalhadorPK.registro as registro,")
                .append("coalesce(ca.cargoAudesp, ca.cargoPK.codigo) as codigo, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("u.nome as departamentoDespesa, ")
                .append("u.funcaoGovernoTceSp as funcaoGovernoTceSp, ")
                .append("h.audesp.tipoExercicioAtividade as tipoExercicioAtividade, ")
                .append("h.audesp.formaProvimento as formaProvimento, ")
                .append(" t.tipoCargoInicial as tipoCargoInicial, ")
                .append("max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento, t.dataExercicio, t.dataAdmissao)) as data ")
                .append("from Trabalhador t ")
                .append("left join t.historicoCargoList h ")
                .append("left join h.cargo ca ")
                .append("left join t.unidade u ")
                .append("left join t.entidade e ")
                .append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and (ca.enviarParaAudesp = true) ")
                .append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ")
                .append("and (t.dataAdmissao <= :dataAte) ")
                .append("and (t.pensionista = false OR t.pensionista is null)")
                .append("and (t.tipoCargoInicial in ('1', '3')) ")
                .append("and (coalesce(h.dataPosse, h.dataDocumento) <= :dataAte) ")
                .append("and (h.audesp.formaProvimento = :livreProvimento) ")
                .append("and (t.cargoInicialCodigo <> h.cargoCodigo) ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .append("group by 1,2,3,4,5,6,7,8,9,10 ")
                .toString();
        List<Tuple> lotacoesDeComissao = em.createQuery(ql, Tuple.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("livreProvimento", FormaProvimentoCargoAudesp.LIVRE_PROVIMENTO)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
        // Paging is applied in the query, before this step. A page can therefore hold fewer than
        // pageSize rows, and the same worker can come back on more than one page.
        Map<String, Tuple> distinct = new HashMap<>();
        // Keeps one row per worker, keyed by entidade plus registro: the one with the latest
        // "data". For example, rows dated day 10 and day 20 for the same worker keep day 20.
        for (Tuple l : lotacoesDeComissao) {
            String key = l.get("entidade").toString() + l.get("registro").toString();
            if (distinct.containsKey(key)) {
                Date data = (Date) distinct.get(key).get("data");
                // On equal dates "after" is false, so the row read later replaces the one already
                // kept.
                if (data.after((Date) l.get("data"))) {
                    continue;
                }
            }
            distinct.put(key, l);
        }
        List<LotacaoAgentePublicoAudespVO> resultList = new LinkedList<>();
        for (Tuple l : distinct.values()) {
            resultList.add(
                    new LotacaoAgentePublicoAudespVO(
                            l.get("nome", String.class), 
                            l.get("codigo", String.class), 
                            l.get("cpf", String.class),
                            l.get("data", Date.class),
                            l.get("data", Date.class),
                            l.get("tipoExercicioAtividade", TipoExercicioAtividadeCargoAudesp.class),
                            l.get("formaProvimento", FormaProvimentoCargoAudesp.class),
                            l.get("departamentoDespesa", String.class),
                            l.get("funcaoGovernoTceSp", FuncaoGoverno.class),
                            l.get("tipoCargoInicial", String.class)
                    )
            );
        }
        return resultList;
    }

    /**
     * Lists workers admitted within the current month, ordered by admission date. The binding
     * "cargaInicial = false" makes the query return nothing when the initial load option is set.
     */
    private List<LotacaoAgentePublicoAudespVO> getLotacoesPorDataAdmissao(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        String ql = new StringBuilder()
                .append("select new ").append(LotacaoAgentePublicoAudespVO.class.getName()).append("(")
                .append("t.nome, ")
                .append("coalesce(ci.cargoAudesp, ci.cargoPK.codigo), ")
                .append("t.documentosPessoais.cpf, ")
                .append("coalesce(t.dataExercicio, t.dataAdmissao), ")
                .append("t.dataAdmissao, ")
                .append("t.tipoCargoInicial, ")
                .append("t.tipoCargoInicial, ")
                .append("ci.formaProvimento, ")
                .append(entidadeAudesp.isBotucatu() ? 
                    "coalesce(("
                    + "select coalesce(h.subdivisaoAnterior.nome, h.subdivisao.nome) "
                    + "   from HistoricoTrabalhadorSubdivisao h "
                    + "   where h.trabalhador = t "
                    + "   and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) >= t.dataAdmissao) "
                    + "   and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) = "
                    + "   (select min(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                    + "       from HistoricoTrabalhadorSubdivisao _h "
                    + "       where _h.trabalhador = t "
                    + "       and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) >= t.dataAdmissao))))"
                    + ", s.nome, u.nome), "
                    + "coalesce(("
                    + "select coalesce(h.unidadeAnterior.funcaoGovernoTceSp, h.unidadeAtual.funcaoGovernoTceSp) "
                    + "   from HistoricoTrabalhadorUnidade h "
                    + "   where h.trabalhador = t "
                    + "   and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) >= t.dataAdmissao) "
                    + "   and (coalesce(h.dataDocumento, cast(h.dataHoraTransferencia as date)) = "
                    + "   (select min(coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date))) "
                    + "       from HistoricoTrabalhadorUnidade _h "
                    + "       where _h.trabalhador = t "
                    + "       and (coalesce(_h.dataDocumento, cast(_h.dataHoraTransferencia as date)) >= t.dataAdmissao))))"
                    + ", u.funcaoGovernoTceSp), " 
                    : "u.nome, u.funcaoGovernoTceSp, ")
                .append("ci.natureza) ")
                .append("from Trabalhador t ")
                .append("left join t.entidade e ")
                .append("left join t.cargoInicial ci ")
                .append("left join t.unidade u ")
                .append("left join t.subdivisao s ")
                .append("where :cargaInicial = false ")
                .append("and e.audesp.codigoEntidade = :codigoEntidadeAudesp ")
                .append("and ci.enviarParaAudesp = true ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and (t.dataAdmissao between :dataBase and :dataAte) ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .append("order by t.dataAdmissao ")
                .toString();
        return em.createQuery(ql, LotacaoAgentePublicoAudespVO.class)
                .setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais())
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .getResultList();
    }

    // Data mais recente (admissão ou histórico) no cargo de responsabilidade, se o trabalhador não estiver afastado
    @Override
    public Date getDataAdmissaoResponsavelPelaEntidade(EntidadeAudesp entidadeAudesp) throws BusinessException {
        String cargoDeResponsabilidade = getCargoDeResponsabilidade(entidadeAudesp);
        Tuple trabalhadorComHistoricoMaisNovo = getTrabalhadorComHistoricoMaisNovo(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorAdmitidoMaisNovo = getTrabalhadorAdmitidoMaisNovo(entidadeAudesp, cargoDeResponsabilidade);
        Tuple registroComDataMaisNova = null;
        // Picks whichever of the two candidates has the later date. On equal dates the admission
        // record wins, because "after" is false.
        if (trabalhadorAdmitidoMaisNovo != null && trabalhadorComHistoricoMaisNovo != null) {
            if (trabalhadorComHistoricoMaisNovo.get("data", Date.class).after(trabalhadorAdmitidoMaisNovo.get("data", Date.class))) {
                registroComDataMaisNova = trabalhadorComHistoricoMaisNovo;
            } else {
                registroComDataMaisNova = trabalhadorAdmitidoMaisNovo;
            }
        } else if (trabalhadorComHistoricoMaisNovo == null) {
            registroComDataMaisNova = trabalhadorAdmitidoMaisNovo;
        } else if (trabalhadorAdmitidoMaisNovo == null) {
            registroComDataMaisNova = trabalhadorComHistoricoMaisNovo;
        }
        // Only the chosen record is checked for leave. If that worker is on leave, null is
        // returned even when the other candidate exists.
        if ((registroComDataMaisNova != null) && !isAfastado(registroComDataMaisNova.get("entidade", String.class), registroComDataMaisNova.get("registro", String.class))) {
            return registroComDataMaisNova.get("data", Date.class);
        } else {
            return null;
        }
    }

    private boolean isAfastado(String entidadeCodigo, String registro) {
        // Both bounds are strict. A leave that starts on dataAte, or ends exactly on dataAte, does
        // not count as active. An open end (null dataFim) counts as ongoing. count never returns
        // null, so the result is always true or false.
        String ql = "select case when coalesce(count(m.id), 0) > 0 then true else false end "
                + "FROM MovimentoSefip m "
                + "where m.entidadeCodigo = :entidadeCodigo "
                + "and m.registro = :registro "
                + "and (m.dataInicio < :dataAte "
                + "\tand (m.dataFim > :dataAte or m.dataFim is null)) ";
        return em.createQuery(ql, Boolean.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .getSingleResult();
    }

    private Tuple getTrabalhadorAdmitidoMaisNovo(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        List<Tuple> trabalhadoresAdmitidos = getTrabalhadorAdmitido(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorAdmitido = null;
        for (Tuple t : trabalhadoresAdmitidos) {
            // Returns null for an empty list. On equal dates the first row in list order is kept.
            if (trabalhadorAdmitido == null || t.get("data", Date.class).after(trabalhadorAdmitido.get("data", Date.class))) {
                trabalhadorAdmitido = t;
            }
        }
        return trabalhadorAdmitido;
    }

    /**
     * Lists workers whose initial position is the given one and who were in it at the end of the
     * reference month, one row per entity, registro and position, with the latest admission date.
     */
    private List<Tuple> getTrabalhadorAdmitido(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        
        String ql = "select " +
                "t.trabalhadorPK.entidade as entidade, " +
                "t.trabalhadorPK.registro as registro, " +
                "t.cargoInicialCodigo as cargo, " +
                "max(t.dataAdmissao) as data " +
                "from Trabalhador t " +
                "left join t.entidade e " +
                "where e.audesp.codigoEntidade = :codigoEntidadeAudesp " +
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
     * Picks, across all workers of the Audesp entity, the history row in the given position with
     * the latest effective date up to the last day of the month.
     */
    private Tuple getTrabalhadorComHistoricoMaisNovo(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {

        List<Tuple> trabalhadoresComHistorico = getTrabalhadoresComHistorico(entidadeAudesp, cargoDeResponsabilidade);
        Tuple trabalhadorComHistoricoMaisNovo = null;
        for (Tuple t : trabalhadoresComHistorico) {
            // Skips the '' rows produced by the query for other positions; only histories in the
            // requested position compete for the newest date.
            if (!t.get("cargo", String.class).isEmpty()) {
                if (trabalhadorComHistoricoMaisNovo == null) {
                    trabalhadorComHistoricoMaisNovo = t;
                } else if (t.get("data", Date.class).after(trabalhadorComHistoricoMaisNovo.get("data", Date.class))) {
                    trabalhadorComHistoricoMaisNovo = t;
                }
            }
        }

        // Null when no worker has a history in the position, including when the query returns
        // nothing.
        return trabalhadorComHistoricoMaisNovo;
    }

    private List<Tuple> getTrabalhadoresComHistorico(EntidadeAudesp entidadeAudesp, String cargoDeResponsabilidade) {
        String ql = "select "
                + "h.entidadeCodigo as entidade, "
                + "h.registro as registro, "
                + "cast(case when h.cargoCodigo = :cargo then h.cargoCodigo else '' end as string) as cargo,"
                + "max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) as data "
                + "from HistoricoTrabalhadorCargo h "
                + "left join h.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) <= :dataAte "
                + "group by 1,2,3 ";

        return em.createQuery(ql, Tuple.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargo", cargoDeResponsabilidade)
                .getResultList();
    }

    private String getCargoDeResponsabilidade(EntidadeAudesp entidadeAudesp) throws BusinessException {
        String ql = "select c.cargoPK.codigo "
                + "from Cargo c "
                + "left join c.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and c.classificacaoAgentePolitico in (:classificacoes) "
                + "and c.enviarParaAudesp = true "
                + "order by c.cargoPK.codigo ";

        try {
            TypedQuery<String> query = em.createQuery(ql, String.class)
                    .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                    .setParameter("classificacoes", Arrays.asList(
                            ClassificacaoCargoAgentePolitico.PREFEITO,
                            ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA,
                            ClassificacaoCargoAgentePolitico.DIRIGENTE));
            List<String> resultList = query.getResultList();
            // Two or more responsible positions for the same Audesp entity are a configuration
            // error: the exception lists every offending position code in its context instead of
            // picking one of them.
            if (resultList.size() > 1) {
                BusinessException exception = new BusinessException("[44] Mais de um cargo configurado como respons\u00e1vel pela entidade.");
                for (String s : resultList) {
                    exception.addContextValue("cargo: ", s);
                }
                throw exception;
            }
            // getSingleResult runs the query a second time; with more than one row already
            // rejected above, it either returns the only code or throws NoResultException, which
            // the catch turns into an empty string.
            return query.getSingleResult();
        } catch (NoResultException ex) {
            // An entity with no responsible position yields "" rather than null, so callers can
            // pass the result straight into queries that compare against a position code.
            return "";
        }
    }

    @Override
    public List<RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo> getTrabalhadoresOcupandoMaisDeUmCargo(String ano, String mes) {

        String className = RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo.class.getName();
        String sb = new StringBuilder()
                .append("select new ")
                .append(className)
                .append("(t.documentosPessoais.cpf, ")
                .append("t.trabalhadorPK.registro, ")
                .append("t.nome, ")
                .append("coalesce(ci.cargoAudesp, t.cargoInicialCodigo), ")
                .append("ci.nome, ")
                .append("t.tipoCargoInicial, ")
                .append("coalesce(c.cargoAudesp, h.cargoCodigo), ")
                .append("c.nome, ")
                .append("h.audesp.tipoExercicioAtividade) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.cargo c ")
                .append("left join h.entidade e ")
                .append("left join t.cargoInicial ci ")
                .append("where e.audesp.codigoEntidade is not null ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and t.tipoCargoInicial in (:tipoCargosEfetivos) ")
                .append("and h.audesp.tipoExercicioAtividade <> :tipoExercicioEfetivo ")
                .append("and h.cargoCodigo <> t.cargoInicialCodigo ")
                .append("and h.id = (")
                .append("\tselect max(_h.id) from HistoricoTrabalhadorCargo _h ")
                .append("\twhere _h.trabalhador = h.trabalhador and _h.dataDocumento <= :dataAte) ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .append("order by t.nome ")
                .toString();

        return em.createQuery(sb, RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo.class)
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("tipoCargosEfetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("tipoExercicioEfetivo", TipoExercicioAtividadeCargoAudesp.EFETIVO)
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    @Override
    public List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresPorCargo(EntidadeMinVo entidadeMinVo, final int ano, final String mes) {

        List<RelatorioDeTrabalhadoresPorCargoVo> list = new ArrayList<>();
        for (EntidadeAudesp entidadeAudesp : getEntidadesAudesp()) {
            //regra 1 - efetivos
            list.addAll(getTrabalhadoresEfetivos(entidadeAudesp));
            //regra 2 - efetivos com cargo comissionado/temporário
            list.addAll(getTrabalhadoresEfetivosOnComissao(entidadeAudesp));
            //regra 3 - comissionados ou temporários
            list.addAll(getTrabalhadoresComissionadosAndTemporarios(entidadeAudesp));
        }

        // Sorting happens once after all entities and all three rules, so the order depends only
        // on the compareTo of the VO, not on query order.
        Collections.sort(list);
        return list;
    }

    /**
     * Rule 1: workers whose initial type is '1' or '3', reported under their initial position. A
     * worker may also appear under rule 2.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresEfetivos(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className)
                .append("(coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("c.nome as cargoNome, ")
                .append("coalesce(c.vagaCargo, 0) as vagaCargo, ")
                .append("coalesce(c.vagaFuncao, 0) as vagaFuncao, ")
                .append("coalesce(c.vagaEmprego, 0) as vagaEmprego, ")
                .append("coalesce(c.vagaContrato, 0) as vagaContrato, ")
                .append("t.trabalhadorPK.registro as registro, ")
                .append("t.nome as trabalhadorNome, ")
                .append("t.tipoCargoInicial as tipoCargo) ")
                .append("from Trabalhador t ")
                .append("left join t.cargoInicial c ")
                .append("left join t.entidade e ")
                .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.tipoCargoInicial in ('1', '3')) ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    /**
     * Rule 2: the same effective workers reported under the position of their latest history up to
     * the month's end, when it differs from the initial position.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresEfetivosOnComissao(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className)
                .append("(coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("ch.nome as cargoNome, ")
                .append("coalesce(ch.vagaCargo, 0) as vagaCargo, ")
                .append("coalesce(ch.vagaFuncao, 0) as vagaFuncao, ")
                .append("coalesce(ch.vagaEmprego, 0) as vagaEmprego, ")
                .append("coalesce(ch.vagaContrato, 0) as vagaContrato, ")
                .append("t.trabalhadorPK.registro as registro, ")
                .append("t.nome as trabalhadorNome, ")
                .append("h.audesp.tipoExercicioAtividade) ")
                
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.entidade e ")
                .append("left join h.cargo ch ")
                .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and t.tipoCargoInicial in ('1','3') ")
                .append("and h.id = (").append(
                           "   select max(_h.id) from HistoricoTrabalhadorCargo _h ")
                        .append("   where _h.trabalhador = t and _h.dataDocumento <= :dataAte ")
                        .append(") ")
                .append("and h.cargoCodigo <> t.cargoInicialCodigo ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    /**
     * Rule 3: commissioned and temporary workers (types '2' and '4'), first from their histories,
     * then from their initial position.
     */
    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporarios(EntidadeAudesp entidadeAudesp) {

        List<RelatorioDeTrabalhadoresPorCargoVo> resultList = new ArrayList<>();
        resultList.addAll(getTrabalhadoresComissionadosAndTemporariosWithHistorico(entidadeAudesp));
        resultList.addAll(getTrabalhadoresComissionadosAndTemporariosWithoutHistorico(entidadeAudesp));

        return resultList;
    }

    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporariosWithHistorico(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className)
                .append("(coalesce(ch.cargoAudesp, ch.cargoPK.codigo), ")
                .append("ch.nome as cargoNome, ")
                .append("coalesce(ch.vagaCargo, 0) as vagaCargo, ")
                .append("coalesce(ch.vagaFuncao, 0) as vagaFuncao, ")
                .append("coalesce(ch.vagaEmprego, 0) as vagaEmprego, ")
                .append("coalesce(ch.vagaContrato, 0) as vagaContrato, ")
                .append("t.trabalhadorPK.registro as registro, ")
                .append("t.nome as trabalhadorNome, ")
                .append("h.audesp.tipoExercicioAtividade) ")
                .append("from HistoricoTrabalhadorCargo h ")
                .append("left join h.trabalhador t ")
                .append("left join h.entidade e ")
                .append("left join h.cargo ch ")
                .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and ch.enviarParaAudesp = true ")
                .append("and t.tipoCargoInicial in ('2','4') ")
                .append("and h.dataDocumento <= :dataAte ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .append("and h.cargoCodigo <> coalesce(h.cargoAnteriorCodigo, '0000') ")
                .toString();

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    private List<RelatorioDeTrabalhadoresPorCargoVo> getTrabalhadoresComissionadosAndTemporariosWithoutHistorico(EntidadeAudesp entidadeAudesp) {
        String className = RelatorioDeTrabalhadoresPorCargoVo.class.getName();
        String ql = new StringBuilder()
                .append("select distinct new ").append(className)
                .append("(coalesce(c.cargoAudesp, c.cargoPK.codigo), ")
                .append("c.nome as cargoNome, ")
                .append("coalesce(c.vagaCargo, 0) as vagaCargo, ")
                .append("coalesce(c.vagaFuncao, 0) as vagaFuncao, ")
                .append("coalesce(c.vagaEmprego, 0) as vagaEmprego, ")
                .append("coalesce(c.vagaContrato, 0) as vagaContrato, ")
                .append("t.trabalhadorPK.registro as registro, ")
                .append("t.nome as trabalhadorNome, ")
                .append("t.tipoCargoInicial as tipoCargo) ")
                .append("from Trabalhador t ")
                .append("left join t.cargoInicial c ")
                .append("left join t.entidade e ")
                .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataBase) ")
                .append("and t.dataAdmissao <= :dataAte ")
                .append("and (t.pensionista = false or t.pensionista is null) ")
                .append("and c.enviarParaAudesp = true ")
                .append("and (t.tipoCargoInicial in ('2', '4')) ")
                .append("and not exists (")
                .append("   select 's' from HistoricoTrabalhadorCargo h where h.trabalhador = t and h.dataDocumento < :dataBase ")
                .append(") ")
                .append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ")
                .toString();

        return em.createQuery(ql, RelatorioDeTrabalhadoresPorCargoVo.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    @Override
    public List<AposentadoPensionistaAudespVO> getCadastroTrabalhadoresAposentadosPensionistas(EntidadeAudesp entidadeAudesp) {
        // The pensioner list is appended to the list returned here, so the retirees come first in
        // the result.
        List<AposentadoPensionistaAudespVO> resultList = getCadastroTrabalhadoresAposentados(entidadeAudesp);
        resultList.addAll(getCadastroTrabalhadoresPensionistas(entidadeAudesp));
        return resultList;
    }

    private List<AposentadoPensionistaAudespVO> getCadastroTrabalhadoresAposentados(EntidadeAudesp entidadeAudesp) {
        String sb = new StringBuilder()
                .append("select new ").append(AposentadoPensionistaAudespVO.class.getName())
                .append("(t.documentosPessoais.cpf, ")
                .append("t.nome, ")
                .append("t.dataNascimento, ")
                .append("min(")
                .append("\tcase when e.tipo = :instituto ")
                .append("\tthen ")
                .append("\t\tcoalesce(t.dataConcessaoAposentadoria, t.dataAdmissao) ")
                .append("\telse ")
                .append("\t\tt.dataConcessaoAposentadoria ")
                .append("\tend")
                .append("),")
                .append("max(concat(coalesce(t.cargoInicial.cargoAudesp, t.cargoInicial.codigo), '-', t.cargoInicial.nome))) ")
                .append("from Trabalhador t ")
                .append("join t.entidade e ")
                .append("join t.cargoAtual c ")
                .append("left join t.aposentadoInativo ai ")
                .append("where (e.audesp.codigoEntidade = :codigoEntidade) ")
                .append("and (t.situacao = :ativo or t.dataDemissao >= :dataAte) ")
                .append("and ((e.tipo = :instituto and t.aposentado = true ")
                .append("\t\t\tand (t.dataAdmissao between :dataBase and :dataAte ")
                .append("\t\t\t\tor (:cargaInicial = true and t.dataAdmissao <= :dataAte)) ) ")
                .append("\t\tor (e.tipo <> :instituto and ai.causaCodigo is not null ")
                .append("\t\t\tand (t.dataConcessaoAposentadoria between :dataBase and :dataAte ")
                .append("\t\t\t\tor (t.dataConcessaoAposentadoria is null) ")
                .append("\t\t\t\tor (:cargaInicial = true and t.dataConcessaoAposentadoria <= :dataAte)) ) ) ")
                .append("group by t.documentosPessoais.cpf, t.nome, t.dataNascimento")
                .toString();

        return em.createQuery(sb, AposentadoPensionistaAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargaInicial", userOptions.isCargaInicialDeRemuneracao())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    /**
     * Returns pensioners of the entity whose start date falls in the selected month. The start
     * date is the concession date, or the admission date when that is null. Workers with no date
     * are also returned, and so is any earlier start when cargaInicial is set. Rows are grouped by
     * CPF, name and birth date, and the earliest start date is kept.
     */
    private List<AposentadoPensionistaAudespVO> getCadastroTrabalhadoresPensionistas(EntidadeAudesp entidadeAudesp) {
        String jpql
                = "select new " + AposentadoPensionistaAudespVO.class.getName() + "("
                + "t.documentosPessoais.cpf, "
                + "t.nome, "
                + "t.dataNascimento, "
                + "min(coalesce(t.dataConcessaoPensao, t.dataAdmissao)),"
                + "cast(max(null) as string)) "
                + "from Trabalhador t "
                + "join t.entidade e "
                + "join t.cargoAtual c "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (t.situacao = :ativo or t.dataDemissao >= :dataAte) "
                + "and (coalesce(t.dataConcessaoPensao, t.dataAdmissao) <= :dataAte) "
                + "and (t.pensionista = true) "
                + "and (coalesce(t.dataConcessaoPensao, t.dataAdmissao) between :dataBase and :dataAte "
                + "\t\tor coalesce(t.dataConcessaoPensao, t.dataAdmissao) is null "
                + "\t\t\tor (:cargaInicial = true and coalesce(t.dataConcessaoPensao, t.dataAdmissao) < :dataAte)) "
                + "group by t.documentosPessoais.cpf, t.nome, t.dataNascimento";

        return em.createQuery(jpql, AposentadoPensionistaAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo())
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargaInicial", userOptions.isCargaInicialDeRemuneracao())
                .getResultList();
    }

    @Override
    public List<VerbaDeRemuneracaoAudespVO> getVerbasRemuneratorias(EntidadeAudesp entidadeAudesp) {
        String jpql
                = "select new " + VerbaDeRemuneracaoAudespVO.class.getName() + "("
                + "e.eventoPK.entidade, "
                + "coalesce(t.eventoAudesp, e.eventoPK.codigo), "
                + "e.nome, "
                + "t.entraCalculoTeto) "
                + "from Evento e "
                + "left join e.tceSP t "
                + "left join e.entidade en "
                + "where (en.audesp.codigoEntidade = :codigoEntidade) "
                + "and (e.natureza <> :vantagem and e.classificacao not in (:classificacoesBases)) "
                + "and ((e.criacao.data between :dataBase and :dataAte) "
                + "\t\tor (:cargaInicial = true and (e.criacao.data <= :dataAte or e.criacao.data is null))) "
                + "and (e.extincao.data > :dataAte or e.extincao.data is null)";

        return em.createQuery(jpql, VerbaDeRemuneracaoAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("vantagem", EventoNatureza.VANTAGEM.getCodigo())
                .setParameter("classificacoesBases", Arrays.asList(EventoClassificacao.INDICADOR.getId(),
                        EventoClassificacao.BASE_CALCULO.getId()))
                .setParameter("dataBase", userOptions.getPrimeiroDiaMes())
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cargaInicial", userOptions.isCargaInicialDeRemuneracao())
                .getResultList();
    }

    private List<String> getTipoReferenciaOrdinariaComDesligamento() {
        return Arrays.asList(ReferenciaTipo.FOLHA_MENSAL.getCodigo(),
                ReferenciaTipo.ADIAMENTO_13.getCodigo(),
                ReferenciaTipo.FECHAMENTO_13.getCodigo(),
                ReferenciaTipo.DESLIGAMENTO.getCodigo(),
                ReferenciaTipo.FERIAS.getCodigo());
    }

    private List<String> getTipoReferenciaSuplementar() {
        return Arrays.asList(ReferenciaTipo.FOLHA_COMPLEMENTAR.getCodigo(),
                ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO.getCodigo(),
                ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS.getCodigo());
    }

    /**
     * This list differs from the ordinary list because it also includes COMPLEMENTAR_DESLIGAMENTO.
     */
    public List<String> getTipoResumoFolha() {
        return Arrays.asList(ReferenciaTipo.FOLHA_MENSAL.getCodigo(),
                ReferenciaTipo.ADIAMENTO_13.getCodigo(),
                ReferenciaTipo.FECHAMENTO_13.getCodigo(),
                ReferenciaTipo.DESLIGAMENTO.getCodigo(),
                ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO.getCodigo(),
                ReferenciaTipo.FERIAS.getCodigo());
    }

    @Override
    public List<FolhaAudespVO> getFolhaOrdinaria(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {
        return getFolha(entidadeAudesp, firstResult, pageSize, getTipoReferenciaOrdinariaComDesligamento(), null);
    }

    @Override
    public List<FolhaAudespVO> getFolhaSuplementar(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, Date dataPagamento) {
        return getFolhaSuplementar(entidadeAudesp, firstResult, pageSize, getTipoReferenciaSuplementar(), dataPagamento);
    }

    @Override
    public Date getDataPagamentoFolhaOrdinaria(EntidadeAudesp entidadeAudesp) {
        String jpql = "select max(r.dataPagamento) from Referencia r "
                + "left join r.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidade "
                + "and r.ano = :ano "
                + "and r.mesCodigo = :mes "
                + "and r.tipo in (:tipos)";

        return em.createQuery(jpql, Date.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("tipos", getTipoReferenciaOrdinariaComDesligamento())
                .getSingleResult();
    }

    @Override
    public List<Date> getDataPagamentoFolhaSuplementar(EntidadeAudesp entidadeAudesp) {
        String jpql = "select distinct r.dataPagamento from Referencia r "
                + "left join r.entidade e "
                + "where e.audesp.codigoEntidade = :codigoEntidade "
                + "and r.ano = :ano "
                + "and r.mesCodigo = :mes "
                + "and r.tipo in (:tipos)";

        return em.createQuery(jpql, Date.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("tipos", getTipoReferenciaSuplementar())
                .getResultList();
    }

    /**
     * The dataPagamento parameter may be null. In that case the cast/is null test disables the
     * date filter, and the ordinary payroll always passes null.
     */
    private List<FolhaAudespVO> getFolha(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, List<String> tipos, Date dataPagamento) {
        String jpql = "select new " + FolhaAudespVO.class.getName() + "("
                + "e.audesp.codigoEntidade as codigoEntidadeAudesp, "
                + "e.audesp.codigoMunicipio as codigoMunicipioAudesp, "
                + "t.trabalhadorPK.entidade as entidade, "
                + "t.trabalhadorPK.registro as registro, "
                + "t.documentosPessoais.cpf as cpf, "
                + "t.nome as nome, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo) as cargo, "
                + "c.cbo as cbo, "
                + "t.tipoCargoAtual as tipoCargoAtual, "
                + "c.classificacaoAgentePolitico as classificacao, "
                + "min(u.funcaoGovernoTceSp) as funcaoGoverno, "
                + "min(u.departamentoDespesa) as unidade, "
                + "c.natureza as natureza, "
                + "c.regimeJuridico as regimeJuridico, "
                + "t.dataNascimento as dataNascimento, "
                + "p.parentesco as parentesco, "
                + "t.pensionista as pensionista, "
                + "(case when ((e.tipo = :instituto and t.aposentado = true) "
                + "\tor (e.tipo <> :instituto and ai.causaCodigo is not null)) then "
                + "\t\ttrue"
                + "\telse false end) as aposentado, "
                + "bc.codigo as banco, "
                + "b.agencia as agencia, "
                + "b.dvagencia as agenciaDigito, "
                + "b.conta as contaCorrente, "
                + "b.dvconta as contaCorrenteDigito, "
                + "sum(coalesce(b.totalProventos, 0.0)) as valorBruto, "
                + "sum(case when r.tipo = '6' then 0.0 else coalesce(b.liquido, 0.0) end) as valorLiquido, "
                + "sum(coalesce(b.totalDescontos, 0.0)) as valorDescontado) "
                + "from Referencia r "
                + "left join r.basesList b "
                + "left join r.entidade e "
                + "left join b.trabalhador t "
                + "left join t.aposentadoInativo ai "
                + "left join b.unidade u "
                + "left join b.cargo c "
                + "left join t.pensao p "
                + "left join b.banco bc "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo in (:tipos) and r.situacao = :situacao) "
                + "and ((c.enviarParaAudesp = true) "
                + "\tor (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and (cast(:dataPagamento as date) is null or r.dataPagamento = :dataPagamento) "
                + "group by 1,2,3,4,5,6,7,8,9,10,13,14,15,16,17,18,19,20,21,22,23 "
                + "having sum(coalesce(b.totalProventos, 0.0)) > 0 "
                + "order by t.documentosPessoais.cpf ";

        // Paging is applied to the grouped rows before they are merged in Java. One worker's rows
        // can therefore span two pages and come back as two separate entries, one in each call.
        List<FolhaAudespVO> folhaList = em.createQuery(jpql, FolhaAudespVO.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("tipos", tipos)
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("dataPagamento", dataPagamento)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();

        // rows of the same worker (entity + registration) are merged into one entry
        Map<String, FolhaAudespVO> map = new TreeMap<>();
        List<String> cpfs = new LinkedList<>();
        for (FolhaAudespVO f : folhaList) {
            // The key is a plain concatenation with no separator, so entidade "1" with registro
            // "23" and entidade "12" with registro "3" both give "123" and are merged. The TreeMap
            // then orders the output by this string, not by the CPF order of the query.
            String key = f.getEntidade() + f.getRegistro();
            if (!map.containsKey(key)) {
                map.put(key, f);
                // Only the first row of each worker contributes its CPF, and empty or null CPFs
                // are skipped. The detail and lotação queries receive this list and will not find
                // workers who lack a CPF.
                if (!StringUtils.isEmpty(f.getIdentificacaoTrabalhador().getCpf())) {
                    cpfs.add(f.getIdentificacaoTrabalhador().getCpf());
                }
            } else {
                // The merge keeps the first row as the map entry and folds each later row of the
                // same worker into it through plusValores. The result is stored back in case
                // plusValores returns a new object rather than mutating the existing one.
                FolhaAudespVO voInc = map.get(key).plusValores(f);
                map.put(key, voInc);
            }
        }
        // The map is checked before running the detail queries, so an empty page skips them. It
        // also avoids passing an empty CPF list to an IN clause.
        if (!map.isEmpty()) {
            // Detail rows are matched to the map by entidade + registro. Rows for a worker not
            // present in this page are discarded silently.
            List<FolhaDetalhesAudespVO> detalhes = getFolhaDetalhe(entidadeAudesp, cpfs, getTipoReferenciaOrdinariaComDesligamento(), dataPagamento);
            // The ordinary payroll adds férias indenizadas from DESLIGAMENTO references. The
            // supplementary version uses COMPLEMENTAR_DESLIGAMENTO instead.
            detalhes.addAll(getFolhaDetalheFeriasIndenizadas(entidadeAudesp, cpfs, ReferenciaTipo.DESLIGAMENTO, dataPagamento));
            for (FolhaDetalhesAudespVO d : detalhes) {
                String key = d.getEntidade() + d.getRegistro();
                FolhaAudespVO f = map.get(key);
                if (f != null) {
                    f.getDetalhes().add(d);
                }
            }
            // Each tuple is keyed as entidade + registro, the same key the map uses, so the
            // situação de lotação is attached to the matching worker. Changing either key format
            // changes which workers receive it.
            for (Tuple t : getSituacaoLotacao(cpfs)) {
                String cpf = t.get("entidade", String.class) + t.get("registro", String.class);
                FolhaAudespVO f = map.get(cpf);
                if (f != null) {
                    f.getIdentificacaoTrabalhador().setSituacaoLotacao((SituacaoLotacaoAudesp) t.get("situacaoLotacao"));
                }
            }
        }
        // The returned list follows the TreeMap key order, not the CPF order used in the JPQL.
        return new LinkedList<>(map.values());
    }

    /**
     * This query matches getFolha except that it joins t.pensionistas where getFolha joins
     * t.pensao. Keep other edits to the two queries in step.
     */
    private List<FolhaAudespVO> getFolhaSuplementar(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize, List<String> tipos, Date dataPagamento) {
        String jpql = "select new " + FolhaAudespVO.class.getName() + "("
                + "e.audesp.codigoEntidade as codigoEntidadeAudesp, "
                + "e.audesp.codigoMunicipio as codigoMunicipioAudesp, "
                + "t.trabalhadorPK.entidade as entidade, "
                + "t.trabalhadorPK.registro as registro, "
                + "t.documentosPessoais.cpf as cpf, "
                + "t.nome as nome, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo) as cargo, "
                + "c.cbo as cbo, "
                + "t.tipoCargoAtual as tipoCargoAtual, "
                + "c.classificacaoAgentePolitico as classificacao, "
                + "min(u.funcaoGovernoTceSp) as funcaoGoverno, "
                + "min(u.departamentoDespesa) as unidade, "
                + "c.natureza as natureza, "
                + "c.regimeJuridico as regimeJuridico, "
                + "t.dataNascimento as dataNascimento, "
                + "p.parentesco as parentesco, "
                + "t.pensionista as pensionista, "
                + "(case when ((e.tipo = :instituto and t.aposentado = true) "
                + "\tor (e.tipo <> :instituto and ai.causaCodigo is not null)) then "
                + "\t\ttrue"
                + "\telse false end) as aposentado, "
                + "bc.codigo as banco, "
                + "b.agencia as agencia, "
                + "b.dvagencia as agenciaDigito, "
                + "b.conta as contaCorrente, "
                + "b.dvconta as contaCorrenteDigito, "
                + "sum(coalesce(b.totalProventos, 0.0)) as valorBruto, "
                + "sum(case when r.tipo = '6' then 0.0 else coalesce(b.liquido, 0.0) end) as valorLiquido, "
                + "sum(coalesce(b.totalDescontos, 0.0)) as valorDescontado) "
                + "from Referencia r "
                + "left join r.basesList b "
                + "left join r.entidade e "
                + "left join b.trabalhador t "
                + "left join t.aposentadoInativo ai "
                + "left join b.unidade u "
                + "left join b.cargo c "
                + "left join t.pensionistas p "
                + "left join b.banco bc "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo in (:tipos) and r.situacao = :situacao) "
                + "and ((c.enviarParaAudesp = true) "
                + "\tor (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and (cast(:dataPagamento as date) is null or r.dataPagamento = :dataPagamento) "
                + "group by 1,2,3,4,5,6,7,8,9,10,13,14,15,16,17,18,19,20,21,22,23 "
                + "having sum(coalesce(b.totalProventos, 0.0)) > 0 "
                + "order by t.documentosPessoais.cpf ";

        List<FolhaAudespVO> folhaList = em.createQuery(jpql, FolhaAudespVO.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("tipos", tipos)
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("dataPagamento", dataPagamento)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();

        // rows of the same worker (entity + registration) are merged into one entry
        Map<String, FolhaAudespVO> map = new TreeMap<>();
        List<String> cpfs = new LinkedList<>();
        for (FolhaAudespVO f : folhaList) {
            String key = f.getEntidade() + f.getRegistro();
            if (!map.containsKey(key)) {
                map.put(key, f);
                if (!StringUtils.isEmpty(f.getIdentificacaoTrabalhador().getCpf())) {
                    cpfs.add(f.getIdentificacaoTrabalhador().getCpf());
                }
            } else {
                FolhaAudespVO voInc = map.get(key).plusValores(f);
                map.put(key, voInc);
            }
        }
        if (!map.isEmpty()) {
            // Unlike the ordinary payroll, the details here are filtered by the same supplementary
            // tipos that the main query used.
            List<FolhaDetalhesAudespVO> detalhes = getFolhaDetalhe(entidadeAudesp, cpfs, tipos, dataPagamento);
            detalhes.addAll(getFolhaDetalheFeriasIndenizadas(entidadeAudesp, cpfs, ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO, dataPagamento));
            for (FolhaDetalhesAudespVO d : detalhes) {
                String key = d.getEntidade() + d.getRegistro();
                FolhaAudespVO f = map.get(key);
                if (f != null) {
                    f.getDetalhes().add(d);
                }
            }
            for (Tuple t : getSituacaoLotacao(cpfs)) {
                String cpf = t.get("entidade", String.class) + t.get("registro", String.class);
                FolhaAudespVO f = map.get(cpf);
                if (f != null) {
                    f.getIdentificacaoTrabalhador().setSituacaoLotacao((SituacaoLotacaoAudesp) t.get("situacaoLotacao"));
                }
            }
        }
        return new LinkedList<>(map.values());
    }

    private List<FolhaDetalhesAudespVO> getFolhaDetalheFeriasIndenizadas(EntidadeAudesp entidadeAudesp,
            List<String> cpfs, ReferenciaTipo tipoReferencia, Date dataPagamento) {
        // This matches getFolhaDetalhe, but it keeps only the indemnified-vacation classification
        // and a single reference type. Quantity is a literal 0 here and is replaced afterwards by
        // the day count. "group by 1..10, 13" names select positions, so it skips the two sums, 11
        // and 12; the literal in 12 needs no grouping.
        String jpql = "select new " + FolhaDetalhesAudespVO.class.getName() + "(r.entidadeCodigo as entidade, "
                + "t.trabalhadorPK.registro as registro, "
                + "e.audesp.codigoEntidade as codigoEntidadeAudesp, "
                + "e.audesp.codigoMunicipio as codigoMunicipioAudesp, "
                + "t.documentosPessoais.cpf as cpf, "
                + "coalesce(tce.eventoAudesp, m.eventoCodigo) as evento, "
                + "tce.natureza as natureza, "
                + "ev.naturezaEvento as especie, "
                + "tce.classificacao as classificacaoTCE, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo) as cargoCodigo, "
                + "sum(m.valor) as valor, "
                + "0 as quantidade, "
                + "r.codigo) "
                + "from Referencia r "
                + "left join r.movimentoList m "
                + "left join m.trabalhador t "
                + "left join m.evento ev "
                + "left join ev.tceSP tce "
                + "left join m.bases b "
                + "left join b.cargo c "
                + "left join m.entidade e "
                + "left join t.aposentadoInativo ai "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo = :tipoDesligamento and r.situacao = :situacao) "
                + "and tce.classificacao = :classificacaoFeriasIndenizadasTce "
                + "and (cast(:dataPagamento as date) is null or r.dataPagamento = :dataPagamento) "
                + "and m.natureza <> 'V' "
                + "and ((c.enviarParaAudesp = true) "
                + "	or (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and t.documentosPessoais.cpf between :cpfInicio and :cpfFim "
                + "group by "
                + "1,2,3,4,5,6,7,8,9,10, 13";

        // cpfs must be non-empty and sorted, because only its first and last elements bound the
        // CPF range. CPFs between them that are not in the list are still matched. An empty list
        // throws IndexOutOfBoundsException.
        List<FolhaDetalhesAudespVO> folhaDetalhesAudespList = em.createQuery(jpql, FolhaDetalhesAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataPagamento", dataPagamento)
                .setParameter("cpfInicio", cpfs.get(0))
                .setParameter("cpfFim", cpfs.get(cpfs.size() - 1))
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("tipoDesligamento", tipoReferencia.getCodigo())
                .setParameter("classificacaoFeriasIndenizadasTce", FolhaDetalhesAudespVO.TipoVerba.FERIAS_INDENIZADAS.getCodigo())
                .getResultList();
        
        if (folhaDetalhesAudespList != null && !folhaDetalhesAudespList.isEmpty()) {
            for (FolhaDetalhesAudespVO detalhe : folhaDetalhesAudespList) {
                // The query text does not depend on the row, but it runs once per detail row, so a
                // result of N rows costs N extra queries. Only days from CancelaFerias of type
                // INDENIZADO on expired ("vencido") vacations paid in the exercise month and year,
                // under the same reference code, are counted.
                jpql = " select sum(coalesce(fm.pagamentoDias, 0)) from CancelaFerias cf "
                     + "inner join cf.feriasMovimento fm "
                     + "inner join fm.ferias f "
                     + "where cf.tipoGozo = :tipoIndenizacaoFerias "
                     + "and fm.mesPagamento = :mes "
                     + "and fm.anoPagamento = :ano "
                     + "and f.vencido = true "
                     + "and fm.feriasMovimentoPK.entidade = :entidade "
                     + "and fm.feriasMovimentoPK.registro = :registro "
                     + "and fm.referenciaPagamentoCodigo = :codigoReferencia ";
                
                // With no matching rows, sum() yields null even though fm.pagamentoDias is
                // coalesced, so the quantity may be set to null, not 0.
                Long qtdDias = em.createQuery(jpql, Long.class)
                        .setParameter("tipoIndenizacaoFerias", TipoGozo.INDENIZADO)
                        .setParameter("mes", userOptions.getMesExercicio())
                        .setParameter("ano", userOptions.getAnoExercicio())
                        .setParameter("entidade", detalhe.getEntidade())
                        .setParameter("registro", detalhe.getRegistro())
                        .setParameter("codigoReferencia", detalhe.getCodigoReferencia())
                        .getSingleResult();
                
                detalhe.setQuantidade(qtdDias);
            }
        }

        return folhaDetalhesAudespList;
    }

    private List<Tuple> getSituacaoLotacao(List<String> cpfs) {
        // The real absence code is kept unless every condition holds at once: code APOSENTADO,
        // worker retired, SEFIP situation 4 or 5, and a retirement cause present. In that case the
        // EXONERADO ordinal is reported instead. Note that causaAposentado binds the enum itself,
        // while causaExonerado binds its ordinal.
        String jpql = "select case when c.codigoAudesp <> :causaAposentado "
                + "\t\tor t.aposentado <> true "
                + "\t\tor m.situacao not in ('4', '5') "
                + "\t\tor ai.causaCodigo is null then "
                + "\tc.codigoAudesp "
                + "else "
                + "\t:causaExonerado"
                + " end as situacaoLotacao, "
                + "t.trabalhadorPK.entidade as entidade, "
                + "t.trabalhadorPK.registro as registro "
                + "from MovimentoSefip m "
                + "left join m.codigoAfastamento c "
                + "left join m.trabalhador t "
                + "left join t.aposentadoInativo ai "
                + "where (t.documentosPessoais.cpf between :cpfInicio and :cpfFim) "
                + "and (m.dataFim is null or m.dataFim > :dataAte) "
                + "and (m.dataInicio < :dataAte) "
                + "and (c.codigoAudesp <> :naoEnviar) "
                + "order by t.documentosPessoais.cpf, m.dataInicio ";

        return em.createQuery(jpql, Tuple.class)
                .setParameter("dataAte", userOptions.getUltimoDiaMes())
                .setParameter("cpfInicio", cpfs.get(0))
                .setParameter("cpfFim", cpfs.get(cpfs.size() - 1))
                .setParameter("naoEnviar", SituacaoLotacaoAudesp.NAO_ENVIAR)
                .setParameter("causaAposentado", SituacaoLotacaoAudesp.APOSENTADO)
                .setParameter("causaExonerado", SituacaoLotacaoAudesp.EXONERADO.ordinal())
                .getResultList();
    }

    private List<FolhaDetalhesAudespVO> getFolhaDetalhe(EntidadeAudesp entidadeAudesp, List<String> cpfs, List<String> tipos, Date dataPagamento) {
        String jpql = "select new " + FolhaDetalhesAudespVO.class.getName() + "(r.entidadeCodigo as entidade, "
                + "t.trabalhadorPK.registro as registro, "
                + "e.audesp.codigoEntidade as codigoEntidadeAudesp, "
                + "e.audesp.codigoMunicipio as codigoMunicipioAudesp, "
                + "t.documentosPessoais.cpf as cpf, "
                + "coalesce(tce.eventoAudesp, m.eventoCodigo) as evento, "
                + "tce.natureza as natureza, "
                + "ev.naturezaEvento as especie, "
                + "tce.classificacao as classificacaoTCE, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo) as cargoCodigo, "
                + "sum(m.valor) as valor, "
                + "sum(m.quantidade) as quantidade, "
                + "r.codigo as codigoReferencia) "
                + "from Referencia r "
                + "left join r.movimentoList m "
                + "left join m.trabalhador t "
                + "left join m.evento ev "
                + "left join ev.tceSP tce "
                + "left join m.bases b "
                + "left join b.cargo c "
                + "left join m.entidade e "
                + "left join t.aposentadoInativo ai "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and coalesce(tce.classificacao, 0) <> :classificacaoFeriasIndenizadasTce "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo in (:tipos) and r.situacao = :situacao) "
                + "and (cast(:dataPagamento as date) is null or r.dataPagamento = :dataPagamento) "
                + "and (m.classificacao not in ('03', '07', '08', '22') or m.classificacao is null) "
                + "and m.natureza <> 'V' "
                + "and ((c.enviarParaAudesp = true) "
                + "	or (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and t.documentosPessoais.cpf between :cpfInicio and :cpfFim "
                + "group by "
                + "1,2,3,4,5,6,7,8,9,10,13";
               
        return em.createQuery(jpql, FolhaDetalhesAudespVO.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataPagamento", dataPagamento)
                .setParameter("cpfInicio", cpfs.get(0))
                .setParameter("cpfFim", cpfs.get(cpfs.size() - 1))
                .setParameter("tipos", tipos)
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .setParameter("classificacaoFeriasIndenizadasTce", FolhaDetalhesAudespVO.TipoVerba.FERIAS_INDENIZADAS.getCodigo())
                .getResultList();
    }

    private List<FolhaDetalhesAudespVO> getFolhaDetalheDescontoDeFerias(EntidadeAudesp entidadeAudesp, List<String> cpfs) {
        // Vacation-reference totals use the liquid value of the bases, not movements. They are
        // turned into fixed discount rows below. "group by 1..6, 8" leaves out the sum in position
        // 7.
        String jpql = "select r.entidadeCodigo, "
                + "t.trabalhadorPK.registro, "
                + "e.audesp.codigoEntidade, "
                + "e.audesp.codigoMunicipio, "
                + "t.documentosPessoais.cpf, "
                + "coalesce(c.cargoAudesp, b.cargoCodigo), "
                + "sum(b.liquido), "
                + "r.codigo "
                + "from Referencia r "
                + "left join r.basesList b "
                + "left join b.cargo c "
                + "left join b.trabalhador t "
                + "left join b.entidade e "
                + "left join t.aposentadoInativo ai "
                + "where (e.audesp.codigoEntidade = :codigoEntidade) "
                + "and (r.ano = :ano and r.mesCodigo = :mes and r.tipo = :tipo and r.situacao = :situacao) "
                + "and ((c.enviarParaAudesp = true) "
                + "	or (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) "
                + ") "
                + "and t.documentosPessoais.cpf between :cpfInicio and :cpfFim "                
                + "group by "
                + "1,2,3,4,5,6,8 ";

        List<Tuple> resultList = em.createQuery(jpql, Tuple.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("cpfInicio", cpfs.get(0))
                .setParameter("cpfFim", cpfs.get(cpfs.size() - 1))
                .setParameter("tipo", ReferenciaTipo.FERIAS.getCodigo())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
        
        List<FolhaDetalhesAudespVO> detalhes = new ArrayList<>();
        // Tuple positions follow the select order: 0 entity, 1 registro, 2 Audesp entity code, 3
        // municipality, 4 CPF, 5 cargo, 6 sum, 7 reference code.
        for (Tuple result : resultList) {
            // Fixed event "927", nature 2, DESCONTO and classification 213 are applied to every
            // row. Quantity is null.
            FolhaDetalhesAudespVO detalhe = new FolhaDetalhesAudespVO(
                    result.get(0, String.class),
                    result.get(1, String.class),
                    result.get(2, Integer.class),
                    result.get(3, String.class),
                    result.get(4, String.class),
                    "927",
                    2,
                    EventoNatureza.DESCONTO,
                    213,
                    result.get(5, String.class),
                    result.get(6, Double.class),
                    null,
                    result.get(7, Integer.class));
            detalhes.add(detalhe);
        }
        
        return detalhes;
    }

    @Override
    public ResumoDaFolhaAudespVO getResumoFolhaOrdinaria(EntidadeAudesp entidadeAudesp) {
        // The %s slot is filled with "" or "not", splitting the same filter into political agents
        // (classification set and not NAO_AGENTE_POLITICO) and everyone else. A cargo with a null
        // classification falls into the "not" run, since "not (false and ...)" holds. Rows with
        // the listed identifier are counted in both the INSS and the RPPS columns, because each
        // case matches it on either side of the table test.
        String jpql = "select coalesce(sum(\tcoalesce(b.valorFgtsMes, 0.0) + \tcoalesce(b.valorFgtsAdiantamento13, 0.0) + "
                + "\tcoalesce(b.valorFgtsFechamento13, 0.0)), 0.0) as valorFgts, coalesce(sum("
                + "\tcase when (v.tabelaPrevidenciaria = :codigoInss or e.identificador = '44.573.087/0001-61') then "
                + "\t\t(coalesce(b.valorPrevidenciaMes, 0.0) + coalesce(b.valorPrevidencia13, 0.0)) "
                + "\telse 0.0 end), 0.0) as valorInss, coalesce(sum("
                + "\tcase when (v.tabelaPrevidenciaria <> :codigoInss or e.identificador = '44.573.087/0001-61') then "
                + "\t\t(coalesce(b.valorPrevidenciaMes, 0.0) + coalesce(b.valorPrevidencia13, 0.0)) "
                + "\telse 0.0 end), 0.0) as valorRpps "
                + "from Referencia r "
                + "left join r.basesList b "
                + "left join b.entidade e "
                + "left join b.cargo c "
                + "left join b.vinculo v "
                + "where e.audesp.codigoEntidade = :codigoEntidade "
                + "and r.ano = :ano "
                + "and r.mesCodigo = :mes "
                + "and r.tipo in (:tipos) "
                + "and r.situacao = :situacao "
                + "and c.enviarParaAudesp = true "
                + "and %s (c.classificacaoAgentePolitico is not null "
                + "	and c.classificacaoAgentePolitico <> :tipoNaoAgentePolitico)";
        
        Tuple valoresAgentePublico = em.createQuery(String.format(jpql, ""), Tuple.class)
                .setParameter("codigoInss", VinculoTabelaPrevidencia.TABELA_INSS)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("tipos", getTipoResumoFolha())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("tipoNaoAgentePolitico", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                .getSingleResult();
        
        Tuple valoresNaoAgentePublico = em.createQuery(String.format(jpql, "not"), Tuple.class)
                .setParameter("codigoInss", VinculoTabelaPrevidencia.TABELA_INSS)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("tipos", getTipoResumoFolha())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("tipoNaoAgentePolitico", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                .getSingleResult();
        
        // Both queries are aggregates without group by, so each returns one row, and the outer
        // coalesce turns an empty match into 0.0 rather than null; that is what keeps these
        // (double) unboxing casts from throwing. FGTS is summed over both groups, while INSS and
        // RPPS are kept per group.
        double totalFgts = (double) valoresAgentePublico.get("valorFgts") + (double) valoresNaoAgentePublico.get("valorFgts");        
        return new ResumoDaFolhaAudespVO(totalFgts,
                (double) valoresAgentePublico.get("valorInss"),
                (double) valoresAgentePublico.get("valorRpps"),
                (double) valoresNaoAgentePublico.get("valorInss"),
                (double) valoresNaoAgentePublico.get("valorRpps"));
    }

    /**
     * Returns one page of ordinary payroll payments for the entity in the chosen exercise month.
     * Net pay is summed per worker, post and bank account, with a missing net value counted as
     * zero. firstResult and pageSize page over the grouped rows, so callers must keep them
     * consistent between calls to walk the full result.
     */
    @Override
    public List<PagamentoFolhaOrdinariaAudespVO> getPagamentos(EntidadeAudesp entidadeAudesp, int firstResult, int pageSize) {

// <editor-fold defaultstate="collapsed" desc="jpql">
        String className = PagamentoFolhaOrdinariaAudespVO.class.getName();

        // The group by positions refer to the select list, and positions 8 (min of function) and
        // 17 (sum of net pay) are left out because they are aggregates. Adding, removing or
        // reordering a selected column shifts these numbers and must be matched here, or rows will
        // group wrongly or the query will fail.
        String jpql = new StringBuilder().append("select new ").append(className)
                .append("(e.audesp.codigoEntidade as entidade, ")
                .append("e.audesp.codigoMunicipio as municipio, ")
                .append("t.documentosPessoais.cpf as cpf, ")
                .append("t.nome as nome, ")
                .append("coalesce(c.cargoAudesp, b.cargoCodigo) as cargo, ")
                .append("t.tipoCargoAtual as tipoCargo, ")
                .append("c.classificacaoAgentePolitico as classificacao, ")
                .append("min(u.funcaoGovernoTceSp) as funcaoGoverno, ")
                .append("c.natureza as natureza, ")
                .append("c.regimeJuridico as regimeJuridico, ")
                .append("t.pensionista as pensionista, ")
                .append("bc.codigo as banco, ")
                .append("b.agencia as agencia,")
                .append("b.dvagencia as agenciaDigito, ")
                .append("b.conta as contaCorrente, ")
                .append("b.dvconta as contaCorrenteDigito, ")
                .append("sum(coalesce(b.liquido, 0.0)) as valor,")
                .append("b.tipoconta as tipoConta) ")
                .append("from Referencia r ")
                .append("left join r.basesList b ")
                .append("left join b.cargo c ")
                .append("left join b.trabalhador t ")
                .append("left join b.banco bc ")
                .append("left join b.entidade e ")
                .append("left join t.aposentadoInativo ai ")
                .append("left join b.unidade u ")
                .append("where (e.audesp.codigoEntidade = :codigoEntidade) ")
                .append("and (r.ano = :ano and r.mesCodigo = :mes and r.tipo in (:tipos) and r.situacao = :situacao) ")
                .append("and ((c.enviarParaAudesp = true) ")
                .append("\tor (e.tipo <> :instituto and ((ai.causaCodigo is not null) or (t.pensionista = true))) ")
                .append(") ")
                .append("group by 1,2,3,4,5,6,7,9,10,11,12,13,14,15,16,18")
                .toString();
// </editor-fold>

        return em.createQuery(jpql, PagamentoFolhaOrdinariaAudespVO.class)
                .setFirstResult(firstResult)
                .setMaxResults(pageSize)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("tipos", getTipoReferenciaOrdinariaComDesligamento())
                .setParameter("ano", userOptions.getAnoExercicio())
                .setParameter("mes", userOptions.getMesExercicio())
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    /**
     * Lists pensioners whose pension was granted in the period, grouped by the deceased public
     * agent they depend on. In initial-load mode it also includes older pensions still active at
     * the end of the month. The result is never null; a failure other than no result is passed
     * on to the caller.
     */
    @Override
    public List<AgentePublicoPensionistaAudespVO> getTrabalhadoresPensionistas(EntidadeAudesp entidadeAudesp) {
        List<AgentePublicoPensionistaAudespVO> agentePublicoPensionistaAudespVOList = new ArrayList<>();

        // Post and dates prefer the agent's TCESP lotação record. Otherwise they fall back to the
        // latest post history on or before dataAte, then the initial post history, and finally the
        // agent's own admission or exercise date.
        try {
// <editor-fold defaultstate="collapsed" desc="jpql">
            StringBuilder sb = new StringBuilder();
            sb.append("select new ").append(PensionistaAudespVO.class.getName()).append("(")
                    .append("tp.nome, ")
                    .append("tp.dataNascimento, ")
                    .append("tp.documentosPessoais.cpf, ")
                    .append("tp.dadosPessoais.registroNascimento.numero, ")
                    .append("tp.documentosPessoais.rg.numero, ")
                    .append("tp.documentosPessoais.pis, ")
                    .append("p.parentesco, ")
                    .append("coalesce(tp.dataConcessaoPensao, tp.dataAdmissao) as dataConcessaoPensao, ")
                    .append("tm.nome as nomeAgente, ")
                    .append("tm.documentosPessoais.cpf as cpfAgente, ")
                    .append("tm.documentosPessoais.pis as pisAgente, ")

                    .append("coalesce(tcespLotacao.cargo, c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, ")
                    .append("coalesce(tcespLotacao.nomeCargo, c.nome) as nomeCargo, ")
                    .append("coalesce( ")
                    .append("tcespLotacao.dataLotacao, ")
                    .append("(")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\t\twhere h.trabalhador = tm ")
                    .append("\t\tand (coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                    .append("\t\t\twhere _h.trabalhador = tm ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte)")
                    .append(")), (")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                    .append("\t\twhere h.trabalhador = tm ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                    .append("\t\t\twhere _h.trabalhador = tm ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                    .append("), ")
                    .append("tm.dataAdmissao) as dataLotacao, ")
                    .append("coalesce( ")
                    .append("tcespLotacao.dataExercicio, ")
                    .append("(")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargo h ")
                    .append("\t\twhere h.trabalhador = p.trabalhadorRegistroMorto ")
                    .append("\t\tand tm.cargoInicialCodigo <> h.cargoCodigo ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargo _h ")
                    .append("\t\t\twhere _h.trabalhador = tm ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataDocumento) <= :dataAte) ")
                    .append("), (")
                    .append("\t\tselect max(coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento)) ")
                    .append("\t\tfrom HistoricoTrabalhadorCargoInicial h ")
                    .append("\t\twhere h.trabalhador = tm ")
                    .append("\t\tand ((h.cargoAnterior.extincao is null) or (h.cargoAnterior.extincao.data > :dataAte)) ")
                    .append("\t\tand coalesce(h.dataExercicio, h.dataPosse, h.dataDocumento) = (")
                    .append("\t\t\tselect max(coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento)) ")
                    .append("\t\t\tfrom HistoricoTrabalhadorCargoInicial _h ")
                    .append("\t\t\twhere _h.trabalhador = tm ")
                    .append("\t\t\tand coalesce(_h.dataExercicio, _h.dataPosse, _h.dataDocumento) <= :dataAte) ")
                    .append("), ")
                    .append("tm.dataExercicio, ")
                    .append("tm.dataAdmissao) as dataExercicio, ")
                    .append("tm.aposentado,")
                    .append("tm.dadosPessoais.registroObito.dataHoraObito,")
                    .append("ddp.numeroDocumento, ")
                    .append("r, ")
                    .append("coalesce(tcespLotacao.municipioAudesp, e.audesp.codigoMunicipio), ")
                    .append("coalesce(tcespLotacao.entidadeAudesp, e.audesp.codigoEntidade)) ")

                    .append("from Pensionista p ")
                    .append("join p.trabalhadorPensionista tp ")
                    .append("join p.trabalhadorRegistroMorto tm ")
                    .append("join tm.entidade e ")

                    .append("join tm.cargoAtual c ")
                    .append("left join tp.docDigitalPensao ddp ")
                    .append("left join ddp.responsavel r ")
                    .append("left join tm.lotacaoTCESP tcespLotacao ")

                    // filtros para pegar os pensionistas
                    .append("where (e.audesp.codigoEntidade = :codigoEntidade) ")
                    .append("and tp.pensionista = true ")
                    .append("and ((coalesce(tp.dataConcessaoPensao, tp.dataAdmissao) between :dataBase and :dataAte) ")
                    .append("       or (((coalesce(tp.dataConcessaoPensao, tp.dataAdmissao) <= :dataBase) or (coalesce(tp.dataConcessaoPensao, tp.dataAdmissao) is null)) ")
                    .append("           and ((tp.dataDemissao is null) or (tp.dataDemissao >= :dataAte)) and (:cargaInicial = true))) ")
                    // exclui os tipos 1001 e 1009, o default é 0000
                    .append("and coalesce(tp.tipoPensaoEsocial, '0000') not in ('1001','1009')");
// </editor-fold>

            List<PensionistaAudespVO> pensionistaAudespVOList = em.createQuery(sb.toString(), PensionistaAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataBase", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal() ? AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate() : userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataAte", userOptions.getUltimoDiaMes())
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .getResultList();

            // Query order decides which VO becomes the representative for each agent, since only
            // the first VO per agent is stored.
            if (!pensionistaAudespVOList.isEmpty()) {

                // agrupa os pensionistas pelo agente público
                for (PensionistaAudespVO vo : pensionistaAudespVOList) {
                    // contains and indexOf rely on the agent VO's equals, so pensioners of the
                    // same deceased agent are merged into the first VO seen for that agent. Each
                    // row's VO carries its own pensioner list, which is appended to the kept one;
                    // the later VO is then dropped.
                    if (agentePublicoPensionistaAudespVOList.contains(vo.getAgentePublico())) {
                        // The kept VO's pensioner list is mutated in place. For example, three
                        // rows for one agent give one entry whose list holds all three pensioners,
                        // assuming each row's VO holds only its own pensioner.
                        agentePublicoPensionistaAudespVOList.get(agentePublicoPensionistaAudespVOList.indexOf(vo.getAgentePublico())).getPensionistas().addAll(vo.getAgentePublico().getPensionistas());
                    } else {
                        agentePublicoPensionistaAudespVOList.add(vo.getAgentePublico());
                    }
                }
            }

        } catch (NoResultException e) {
            // Any other exception or error is printed where possible and passed on to the caller.
            agentePublicoPensionistaAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        // Never null; an empty list means no pensioner matched.
        return agentePublicoPensionistaAudespVOList;
    }

    /**
     * Returns public exams of the entity whose modality, with null taken as 7, is among
     * modalidades. Outside initial-load mode it keeps exams held in the current month. In
     * initial-load mode it keeps exams still valid after the mandatory start date, or exams that
     * admitted a qualifying worker since the initial-load start date. Passing no modalidades gives
     * an empty list parameter to the in clause.
     */
    @Override
    public List<ConcursoPublicoAudespVO> getConcursosPublicos(EntidadeAudesp entidadeAudesp, Integer... modalidades) {
// <editor-fold defaultstate="collapsed" desc="jpql">
        List<ConcursoPublicoAudespVO> concursoPublicoAudespVOList = new ArrayList<>();
        // The three date branches are mutually exclusive through cargaInicial. The exists branch
        // only applies when cargaInicial is true, because its inner condition requires it.
        try {
            // distinct is needed because the left joins to edicts, posts and enrolees repeat each
            // exam once per joined row.
            String jpql = new StringBuilder().append("select distinct new ")
                    .append(ConcursoPublicoAudespVO.class.getName()).append("(c) ")
                    .append("from Concurso c ")
                    .append("left join c.editais e ")
                    .append("left join e.documentoDigital dd ")
                    .append("left join dd.documentoDigitalPdf ddp ")
                    .append("left join c.cargos ca ")
                    .append("left join ca.inscritos i ")
                    .append("where c.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("and (((c.dataConcurso between :dataInicio and :dataFim) and (:cargaInicial = false)) ")
                    .append("    or ((c.dataConcurso <= :dataFim) and ((c.prazoFinal is null) or (coalesce(c.prazoProrrogado, c.prazoFinal) >= :dataInicioProcessoSelecao)) and (:cargaInicial = true)) ")
                    .append("    or (exists( ")
                    .append("       select t.trabalhadorPK ")
                    .append("       from Trabalhador t ")
                    .append("       where t.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("           and ((t.dataAdmissao between :dataInicioCargaInicial and :dataFim) and (:cargaInicial = true)) ")
                    .append("           and ((((t.cargoAtual.formaProvimento = :formaProvimentoEfetivo) or (t.cargoInicial.formaProvimento = :formaProvimentoEfetivo)) and (t.dataTermino is null)) ")// o cargo inicial também é usado para saber se o formaProvimento é efetivo
                    .append("               or (t.cargoAtual.formaProvimento in (:formasProvimentoTemporario)) ")
                    .append("               or (t.cargoInicial.formaProvimento in (:formasProvimentoTemporario)) ")
                    .append("               or (t.dataTermino is not null)) ")
                    .append("           and coalesce(t.cargoAtual.classificacaoAgentePolitico, 0) = :classificacao ")
                    .append("           and t.cargoAtual.enviarParaAudesp = true ")
                    .append("           and ((t.entidade.tipo <> :instituto) or ((t.entidade.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                    .append("           and t.concurso = c) ")
                    .append("       ) ")
                    .append("    ) ")
                    .append("and coalesce(c.modalidade, 7) in (:modalidades) ")
                    .toString();
// </editor-fold>

            concursoPublicoAudespVOList = em.createQuery(jpql, ConcursoPublicoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaMes())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .setParameter("modalidades", Arrays.asList(modalidades))
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .setParameter("dataInicioProcessoSelecao", AudespUtil.DATA_INICIO_OBRIGATORIEDADE_MODULOS.toDate())
                    .setParameter("dataInicioCargaInicial", AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate())
                    .setParameter("formaProvimentoEfetivo", FormaProvimentoCargoAudesp.CONCURSO_PUBLICO)
                    .setParameter("formasProvimentoTemporario", Arrays.asList(FormaProvimentoCargoAudesp.TEMPO_DETERMINADO, FormaProvimentoCargoAudesp.PROCESSO_SELETIVO))
                    .setParameter("classificacao", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .getResultList();

            // recuperando os dados sobre o cargo responsável pelo edital e as vagas em atividade
            setCargoResponsavelEditalAndVagasAtividade(entidadeAudesp, concursoPublicoAudespVOList);

        } catch (NoResultException e) {
            // The responsible-post and active-vacancy data are filled only when the query
            // succeeds. Any other failure is printed and passed on to the caller.
            concursoPublicoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (Throwable th) {
            throw th;
        }
        return concursoPublicoAudespVOList;
    }

    /**
     * Returns exams with a call-up status. Outside initial-load mode the status date must fall in
     * the four-month period up to the end of the month. In initial-load mode the status must be
     * before the month end, for an exam still valid or with a qualifying admitted worker. Inner
     * joins drop exams with no post, enrolee, call-up or status.
     */
    @Override
    public List<ConvocacaoConcursoAudespVO> getConvocacoesConcursoPublico(EntidadeAudesp entidadeAudesp) {
// <editor-fold defaultstate="collapsed" desc="jpql">
        List<ConvocacaoConcursoAudespVO> convocacaoConcursoAudespVOList = new ArrayList<>();
        try {
            // distinct collapses the many status rows per exam into one entry. The selected
            // constructor is built from the exam only.
            String jpql = new StringBuilder().append("select distinct new ")
                    .append(ConvocacaoConcursoAudespVO.class.getName()).append("(c)")
                    .append("from Concurso c ")
                    .append("inner join c.cargos ca ")
                    .append("inner join ca.inscritos i ")
                    .append("inner join i.concursoConvocado cc ")
                    .append("inner join cc.situacoes s ")
                    .append("where c.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and (((s.data between :dataInicio and :dataFim) and (:cargaInicial = false)) ")
                    .append("       or ((s.data < :dataFim) ")
                    .append("       and (c.dataConcurso <= :dataFim) ")
                    .append("       and (((c.prazoFinal is null) or (coalesce(c.prazoProrrogado, c.prazoFinal) >= :dataInicioProcessoSelecao)) ")
                    .append("           or (exists( ")
                    .append("               select t.trabalhadorPK ")
                    .append("               from Trabalhador t ")
                    .append("               where t.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("                   and ((t.dataAdmissao between :dataInicioCargaInicial and :dataFim) and (:cargaInicial = true)) ")
                    .append("                   and ((((t.cargoAtual.formaProvimento = :formaProvimentoEfetivo) or (t.cargoInicial.formaProvimento = :formaProvimentoEfetivo)) and (t.dataTermino is null)) ")// o cargo inicial também é usado para saber se o formaProvimento é efetivo
                    .append("                       or (t.cargoAtual.formaProvimento in (:formasProvimentoTemporario)) ")
                    .append("                       or (t.cargoInicial.formaProvimento in (:formasProvimentoTemporario)) ")
                    .append("                       or (t.dataTermino is not null)) ")
                    .append("                   and coalesce(t.cargoAtual.classificacaoAgentePolitico, 0) = :classificacao ")
                    .append("                   and t.cargoAtual.enviarParaAudesp = true ")
                    .append("                   and ((t.entidade.tipo <> :instituto) or ((t.entidade.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                    .append("                   and t.concurso = c) ")
                    .append("              )")
                    .append("           ) ")
                    .append("       and (:cargaInicial = true))) ")
                    .toString();
// </editor-fold>

            convocacaoConcursoAudespVOList = em.createQuery(jpql, ConvocacaoConcursoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .setParameter("dataInicioProcessoSelecao", AudespUtil.DATA_INICIO_OBRIGATORIEDADE_MODULOS.toDate())
                    .setParameter("dataInicioCargaInicial", AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate())
                    .setParameter("formaProvimentoEfetivo", FormaProvimentoCargoAudesp.CONCURSO_PUBLICO)
                    .setParameter("formasProvimentoTemporario", Arrays.asList(FormaProvimentoCargoAudesp.TEMPO_DETERMINADO, FormaProvimentoCargoAudesp.PROCESSO_SELETIVO))
                    .setParameter("classificacao", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .getResultList();

        } catch (NoResultException e) {
            convocacaoConcursoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
        }
        return convocacaoConcursoAudespVOList;
    }

    /**
     * Returns exams whose extension document is dated within the four-month period up to the month
     * end, and after the exam date. The extension must also fall in a different calendar month
     * from the exam. For example, an exam on 10 March extended on 25 March is excluded, while one
     * extended on 2 April is included.
     */
    @Override
    public List<ConcursoPublicoAudespVO> getConcursosPublicosProrrogados(EntidadeAudesp entidadeAudesp) {
// <editor-fold defaultstate="collapsed" desc="jpql">
        List<ConcursoPublicoAudespVO> concursoPublicoAudespVOList = new ArrayList<>();
        try {
            // Having no distinct is enough here, since there are no collection joins and each exam
            // appears once.
            String jpql = new StringBuilder().append("select new ").append(ConcursoPublicoAudespVO.class.getName()).append("(c) ")
                    .append("from Concurso c ")
                    .append("where c.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and not c.prazoProrrogado is null ")
                    .append("   and not c.documentoProrrogacao.data is null ")
                    .append("   and c.documentoProrrogacao.data between :dataInicio and :dataFim ")
                    .append("   and c.documentoProrrogacao.data > c.dataConcurso ")
                    .append("   and ((extract(month from c.documentoProrrogacao.data) <> extract(month from c.dataConcurso)) ")
                    .append("   or (extract(year from c.documentoProrrogacao.data) <> extract(year from c.dataConcurso)))")
                    .toString();
// </editor-fold>

            concursoPublicoAudespVOList = em.createQuery(jpql, ConcursoPublicoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .getResultList();

        } catch (NoResultException e) {
            concursoPublicoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (Throwable th) {
            throw th;
        }
        return concursoPublicoAudespVOList;
    }

    @Override
    public List<ConcursoPublicoAudespVO> getListasClassificacaoConcurso(EntidadeAudesp entidadeAudesp) {
        List<ConcursoPublicoAudespVO> concursoPublicoAudespVOList = new ArrayList<>();
        try {
            /*Resultado final */
            String jpql = new StringBuilder().append("select new ").append(ConcursoPublicoAudespVO.class.getName()).append("(c) ")
                    .append("from Concurso c ")
                    .append("left join c.editais e ")
                    .append("where c.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and e.tipoEdital = :tipoEdital ")
                    .append("   and e.dataEdital between :dataInicio and :dataFim ")
                    .append("   and e.dataEdital > c.dataConcurso ")
                    .append("   and ((extract(month from e.dataEdital) <> extract(month from c.dataConcurso)) ")
                    .append("       or (extract(year from e.dataEdital) <> extract(year from c.dataConcurso))) ")
                    .toString();
            // The edital date must fall between the first day of the quadrimester and the last day
            // of the reference month. It must also be later than the concurso date and in a
            // different month or year. For example, a concurso on 10/03 with a final result on
            // 25/03 of the same year is left out, while a result on 02/04 is included.
            concursoPublicoAudespVOList = em.createQuery(jpql, ConcursoPublicoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("tipoEdital", ConcursoEditalTipo.RESULTADO_FINAL)
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .getResultList();
            // This runs inside the same try block. If it throws, the failure is passed on to the
            // caller like a failed query.
            setCargoResponsavelEditalAndVagasAtividade(entidadeAudesp, concursoPublicoAudespVOList);
        } catch (NoResultException e) {
            // No result leaves the initial empty list, so callers always get a list and never
            // null; any other failure is printed and passed on.
            concursoPublicoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (Throwable e) {
            throw e;
        }
        return concursoPublicoAudespVOList;
    }

    /**
     * Fills each edital with the responsible person's cargo or função, and each cargo with its
     * summed activity vacancies. Errors for one edital or cargo are ignored so the rest still get
     * processed.
     */
    private void setCargoResponsavelEditalAndVagasAtividade(EntidadeAudesp entidadeAudesp, List<ConcursoPublicoAudespVO> concursosVO) {
        if (!concursosVO.isEmpty()) {
            for (ConcursoPublicoAudespVO concursoVO : concursosVO) {
                // The cargo is resolved in this order. First, the earliest history entry dated
                // after the edital gives its cargoAnterior, which is the cargo held on the edital
                // date. If there is none, the latest entry on or before the edital gives its
                // cargo. If there is neither, the worker's current cargo is used. At each step
                // cargoAudesp is preferred over the internal code. Dates use dataPosse and fall
                // back to dataDocumento. A null edital date is treated as today when checking the
                // employment window.
                if (concursoVO.getEditais() != null && !concursoVO.getEditais().isEmpty()) {
                    /*Realiza busca de cargo do responsável pelo edital, referente a data de posse ou data do documento
                    do histórico de cargos*/
                    String jpql = new StringBuilder().append("select new ").append(CargoAudespVO.class.getName()).append("(coalesce(")
                            .append("(select coalesce(h.cargoAnterior.cargoAudesp, h.cargoAnterior.cargoPK.codigo) ")
                            .append("   from HistoricoTrabalhadorCargo h ")
                            .append("   where h.trabalhador = t ")
                            .append("       and coalesce(h.dataPosse, h.dataDocumento) > :dataEdital ")
                            .append("       and coalesce(h.dataPosse, h.dataDocumento) = ")
                            .append("           (select min(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                            .append("               from HistoricoTrabalhadorCargo _h ")
                            .append("               where _h.trabalhador = t ")
                            .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) > :dataEdital)), ")
                            .append("(select coalesce(h.cargo.cargoAudesp, h.cargo.cargoPK.codigo) ")
                            .append("   from HistoricoTrabalhadorCargo h ")
                            .append("   where h.trabalhador = t ")
                            .append("       and coalesce(h.dataPosse, h.dataDocumento) <= :dataEdital ")
                            .append("       and coalesce(h.dataPosse, h.dataDocumento) = ")
                            .append("           (select max(coalesce(_h.dataPosse, _h.dataDocumento)) ")
                            .append("               from HistoricoTrabalhadorCargo _h ")
                            .append("               where _h.trabalhador = t ")
                            .append("                   and coalesce(_h.dataPosse, _h.dataDocumento) <= :dataEdital)), ")
                            .append("c.cargoAudesp, c.cargoPK.codigo), ")
                            .append("c.nome, ")
                            .append("c.cbo, ")
                            .append("i.codigoAudesp, ")
                            .append("c.natureza,")
                            .append("c.formaProvimento,")
                            .append("c.regimeJuridico,")
                            .append("c.horasSemanal,")
                            .append("c.classificacaoAgentePolitico) ")
                            .append("from Trabalhador t ")
                            .append("join t.entidade e ")
                            .append("join t.cargoAtual c ")
                            .append("left join c.instrucaoExigida i ")
                            .append("where e.audesp.codigoEntidade = :codigoEntidade ")
                            .append("   and t.documentosPessoais.cpf = :cpf ")
                            .append("   and coalesce(:dataEdital, current_date) between t.dataAdmissao and coalesce(t.dataDemissao, current_date)")
                            .append("order by t.dataAdmissao desc ")
                            .toString();
                    // The same query text is reused for every edital; only the parameters change.
                    for (EditalConcursoAudespVO editalVO : concursoVO.getEditais()) {
                        try {
                            // This is inside the try, so a failed PDF load also skips the cargo
                            // lookup for that edital.
                            setPdfEdital(editalVO);
                            // A CPF can match several admissions in the entity. The query orders
                            // them by admission date descending and keeps only the first, so the
                            // most recent admission wins. If nothing matches, getSingleResult
                            // throws, and the responsible fields stay unset.
                            CargoAudespVO cargoVO = em.createQuery(jpql, CargoAudespVO.class)
                                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                                    .setParameter("cpf", editalVO.getCpfResponsavel())
                                    .setParameter("dataEdital", editalVO.getDataEdital())
                                    .setMaxResults(1)
                                    .getSingleResult();
                            if (cargoVO != null) {
                                // A temporary-term cargo is reported as a função rather than a
                                // cargo.
                                if (cargoVO.getFormaProvimento() != FormaProvimentoCargoAudesp.TEMPO_DETERMINADO) {
                                    /*Cargo do responsável*/
                                    editalVO.setCargoResponsavel(cargoVO.getCodigo());
                                } else {
                                    /*Caso o cargo seja temporário, deve ser relacionado a sua função */
                                    editalVO.setFuncaoResponsavel(cargoVO.getCodigo());
                                }
                            }
                        } catch (Exception ecargo) {
                        }
                    }
                }

                // Vacancies are recalculated from the activities only when the concurso relates
                // activities to cargos.
                if (concursoVO.isRelacionarAtividadeCargo()) {
                    if (concursoVO.getCargos() != null && !concursoVO.getCargos().isEmpty()) {
                        String jpql = "select sum(a.numeroVagas) from ConcursoCargoAtividade a where a.concursoCargoCodigo = :concursoCargo ";
                        for (CargoConcursoAudespVO cargoVO : concursoVO.getCargos()) {
                            try {
                                Long vagas = em.createQuery(jpql, Long.class)
                                        .setParameter("concursoCargo", cargoVO.getId())
                                        .getSingleResult();
                                // The sum is null when the cargo has no activities. The existing
                                // vacancy count is only replaced when the sum is positive.
                                if (vagas != null && vagas > 0) {
                                    cargoVO.setNumeroVagas(vagas.intValue());
                                }
                            } catch (Exception evagas) {
                            }

                        }
                    }
                }

            }
        }

    }

    /**
     * Nothing is loaded when the edital has no PDF id. If the id exists but no document matches,
     * getSingleResult throws, and the caller's catch skips that edital.
     */
    private void setPdfEdital(EditalConcursoAudespVO editalVO) {
        if (editalVO.getIdPdf() != null) {
            DocumentoDigitalPDF documentoDigitalPDF = em.createQuery("SELECT d FROM DocumentoDigitalPDF d WHERE d.id = :id", DocumentoDigitalPDF.class)
                    .setParameter("id", editalVO.getIdPdf())
                    .getSingleResult();
            editalVO.setPdf(documentoDigitalPDF.getPdf());
        }
    }

    /**
     * Lists the admissions of effective (concurso) workers for the entity in the reporting window,
     * ordered by concurso, cargo, admission date and name.
     */
    @Override
    public List<AdmissaoEfetivoAudespVO> getAdmissoesEfetivos(EntidadeAudesp entidadeAudesp) {
        List<AdmissaoEfetivoAudespVO> admissaoEfetivoAudespVOList = new ArrayList<>();
        try {
            // The responsible CPF comes from the digital document that matches the admission
            // legislation by number, date and legal type. If more than one document matches, the
            // highest CPF among them is taken.
            String jpql = new StringBuilder().append("select new ").append(AdmissaoEfetivoAudespVO.class.getName()).append("(t, ")
                    .append("(select max(d.responsavel.cpf) ")
                    .append("   from DocumentoDigital d ")
                    .append("   where d.entidade.audesp.codigoEntidade = t.entidade.audesp.codigoEntidade ")
                    .append("       and d.numeroDocumento = t.legislacaoAdmissaoDocumento.legadmNumero ")
                    .append("       and d.dataDocumento = t.legislacaoAdmissaoDocumento.legadmData ")
                    .append("       and d.tipoLegal = t.legislacaoAdmissaoDocumento.legadmTipodoc)) ")
                    .append("from Trabalhador t ")
                    .append("left join t.cargoAtual c ")
                    .append("left join t.concurso co ")
                    .append("left join t.entidade e ")
                    .append("left join t.cargoConcurso ca ")
                    .append("where t.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and (((t.dataAdmissao between :dataInicio and :dataFim) and (:cargaInicial = false)) ")
                    .append("       or ((t.dataAdmissao between :dataInicioCargaInicial and :dataFim) and (:cargaInicial = true))) ")
                    .append("   and ((c.formaProvimento = :formaProvimento) or (t.cargoInicial.formaProvimento = :formaProvimento)) ")
                    .append("   and t.dataTermino is null ")
                    .append("   and coalesce(c.classificacaoAgentePolitico, 0) = :classificacao ")
                    .append("   and c.enviarParaAudesp = true ")
                    .append("   and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                    .append("   and t.tipoAdmissao not in (:tiposAdmissaoCedido) ")
                    .append("order by co.numeroConcurso, c.codigo, t.dataAdmissao, t.nome ")
                    .toString();
            admissaoEfetivoAudespVOList = em.createQuery(jpql, AdmissaoEfetivoAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .setParameter("formaProvimento", FormaProvimentoCargoAudesp.CONCURSO_PUBLICO)
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .setParameter("dataInicioCargaInicial", AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate())
                    .setParameter("classificacao", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                    .setParameter("tiposAdmissaoCedido", Arrays.asList(TipoAdmissao.TRANFERENCIA.getCodigo(), TipoAdmissao.TRANFERENCIA_SEM_ONUS.getCodigo(), TipoAdmissao.CEDIDO.getCodigo()))
                    .getResultList();
        } catch (NoResultException e) {
            // Query failures leave the initial empty list rather than null.
            admissaoEfetivoAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return admissaoEfetivoAudespVOList;
    }

    /**
     * Lists temporary hirings in the reporting window. processoSeletivo selects the hirings linked
     * to a concurso (the selection process); otherwise it selects those without one.
     */
    @Override
    public List<ContratacaoTemporarioAudespVO> getContratacaoTemporarios(EntidadeAudesp entidadeAudesp, boolean processoSeletivo) {
        List<ContratacaoTemporarioAudespVO> contratacaoTemporarioAudespVOList = new ArrayList<>();
        try {
            String jpql = new StringBuilder().append("select new ").append(ContratacaoTemporarioAudespVO.class.getName()).append("(t, ")
                    .append("(select d ")
                    .append("   from DocumentoDigital d ")
                    .append("   where d.entidade.audesp.codigoEntidade = t.entidade.audesp.codigoEntidade ")
                    .append("       and d.numeroDocumento = t.temporarioDocumento.numero ")
                    .append("       and d.dataDocumento = t.temporarioDocumento.data ")
                    .append("       and d.tipoLegal = t.temporarioDocumento.tipoDocumentoLegal)) ")
                    .append("from Trabalhador t ")
                    .append("left join t.cargoAtual c ")
                    .append("left join t.concurso co ")
                    .append("left join t.entidade e ")
                    .append("left join t.cargoConcurso ca ")
                    .append("where t.entidade.audesp.codigoEntidade = :codigoEntidade ")
                    .append("   and (((t.dataAdmissao between :dataInicio and :dataFim) and (:cargaInicial = false)) ")
                    .append("       or ((t.dataAdmissao between :dataInicioCargaInicial and :dataFim) and (:cargaInicial = true))) ")
                    .append("   and ((c.formaProvimento in (:formasProvimento)) ")
                    .append("       or (t.cargoInicial.formaProvimento in (:formasProvimento)) ")
                    .append("       or ((t.dataTermino is not null) and (coalesce(c.classificacaoAgentePolitico, 0) = :classificacao))) ")
                    .append("   and c.enviarParaAudesp = true ")
                    .append("   and ((e.tipo <> :instituto) or ((e.tipo = :instituto) and (t.funcionarioRpps = true))) ")
                    .append("   and co ").append(processoSeletivo ? "is not null " : "is null ")
                    .append("   and t.tipoAdmissao not in (:tiposAdmissaoCedido) ")
                    .append("order by ")
                    .append(processoSeletivo ? "co.numeroConcurso, c.codigo, t.dataAdmissao, t.nome" : "c.codigo, t.dataAdmissao, t.nome")
                    .toString();
            contratacaoTemporarioAudespVOList = em.createQuery(jpql, ContratacaoTemporarioAudespVO.class)
                    .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                    .setParameter("dataInicio", userOptions.getPrimeiroDiaQuadrimestre())
                    .setParameter("dataFim", userOptions.getUltimoDiaMes())
                    .setParameter("formasProvimento", Arrays.asList(FormaProvimentoCargoAudesp.TEMPO_DETERMINADO, FormaProvimentoCargoAudesp.PROCESSO_SELETIVO))
                    .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                    .setParameter("cargaInicial", userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal())
                    .setParameter("dataInicioCargaInicial", AudespUtil.DATA_INICIO_CARGA_INICIAL_MODULOS.toDate())
                    .setParameter("classificacao", ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO)
                    .setParameter("tiposAdmissaoCedido", Arrays.asList(TipoAdmissao.TRANFERENCIA.getCodigo(), TipoAdmissao.TRANFERENCIA_SEM_ONUS.getCodigo(), TipoAdmissao.CEDIDO.getCodigo()))
                    .getResultList();
        } catch (NoResultException e) {
            // Query failures leave the initial empty list rather than null.
            contratacaoTemporarioAudespVOList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return contratacaoTemporarioAudespVOList;
    }

}
