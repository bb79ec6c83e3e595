package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.CargoHistoricoAudespVOComparator;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoAlteracaoTipo;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.vo.audesp.CargoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.CargoHistoricoAudespVO;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;
import br.gov.sp.tce.persistence.entity.TipoNorma;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;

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
                .setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId())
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
                .setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId())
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
                .setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId())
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
                .setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId())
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
                .setParameter("ultimaNormaAudesp", TipoNorma.getLastItem().getId())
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

}
