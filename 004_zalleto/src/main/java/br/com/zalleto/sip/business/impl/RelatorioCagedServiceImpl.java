/*
 * Produces a month's admissions-and-dismissals listing for one entidade in two forms: a PDF report
 * with a summary block, and a fixed-layout text file. Both public methods first load the monthly
 * reference through referenciaService and store it on the parameters object. They then build the
 * same pair of JPQL constructor queries: admissions come from a Referencia of tipo '1', dismissals
 * from a Referencia of tipo '7'. Each query is limited either to one exact day or to the reference
 * month's first-to-last-day range, and is narrowed by the caller's dialog filter models through
 * FilterUtils. The PDF path adds ten single-value summary queries and hands everything to
 * ReportBuilder; the file path writes a header, a B1 line, one C1 line per listing row and a Z
 * footer.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioCagedService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Responsavel;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless EJB: the container injects the sipwebPU EntityManager and two services, and no fields
 * hold per-call data, so each call works only from its parameters argument and what it loads.
 */
@Stateless
public class RelatorioCagedServiceImpl implements RelatorioCagedService {
    /**
     * Every JPQL query in this class runs through this manager, and getRelatorioCaged also hands
     * it to ReportBuilder so the report works in the same persistence context.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Supplies the monthly reference (year, month code, first and last day) that the listing and
     * summary queries are bound to.
     */
    @EJB
    private CadastroReferenciaService referenciaService;
    /**
     * Read only at the end of file generation, to fetch the person whose data fills the Z footer.
     */
    @EJB
    private CadastroParametroService parametrosService;

    /**
     * Builds the PDF in a fixed order: load the reference, choose the query text by the day flag,
     * expand the filters, bind the parameters, and run both listing queries, admissions first. It
     * then fills a RelatorioCagedResumo from ten separate queries and exports. Exceptions from the
     * JPA calls or the report build leave the method unchanged; the only one absorbed is a missing
     * Caged row, which atribuirValores turns into an empty item.
     */
    @Override
    public byte[] getRelatorioCaged(RelatorioCagedParameters parameters) throws BusinessException {
        // Entity code reused for the reference lookup and every summary query;
        // parameters.getEntidade() must be non-null, since it is dereferenced here and again when
        // binding.
        String entidade = parameters.getEntidade().getCodigo();

        // SQL do relatório, referente aos admitidos no mês
        String consulta1 = null;

        // SQL do relatório, referente aos demitidos no mês
        String consulta2 = null;

        // Inclui campo e, where, order by, etc do dialog
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        // Obtem referência mensal
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, parameters.getAno(), parameters.getMes());
        // Stored on the parameters before anything else, because this same object goes to the
        // report as PARAMETER. getGerarArquivoCaged also reads the year and month back from it.
        parameters.setReferencia(referencia);

        // AdmissaoDemissaoDiaCagedSQL
        if (parameters.getGerarAdmitidosDemitidosDia()) {
            // With the day flag set, admissions need dataAdmissao equal to getDiaAtual() and
            // dismissals need dataDemissao equal to it. Each row becomes a RelatorioCagedVO
            // through its constructor, so the select list must match one constructor in order and
            // type. dataDemissao and causa are cast to null here; the file writer treats a null
            // dismissal date as the mark of an admission row. sexo maps 'F' to 'Fem.', 'M' to
            // 'Masc.', and empty or null to '?'. Any other value gives null, because there is no
            // ELSE. sexoCaged gives '2', '1' or '?' the same way.
            consulta1 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.nome as nome, "
                    + "t.documentosPessoais.pis as pis, "
                    + "t.matricula as matricula, "
                    + "t.contrato as contrato, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "t.vinculoCodigo as vinculoCodigo, "
                    + "v.nome as nomeVinculo, "
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) "
                    + "and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
                    + "it.rais as instrucao, "
                    + "c.cbo as cbo, "
                    + "t.documentosPessoais.ctps.numero as ctps, "
                    + "t.documentosPessoais.ctps.serie as serie, "
                    + "t.documentosPessoais.ctps.uf as ufCtps, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.horasSemanal as horasSemanal, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "CAST(NULL AS date) AS dataDemissao, "
                    + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
                    + "b.valorsalario AS remuneracao, "
                    + "CAST(NULL AS string) AS causa, "
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "v.vinculoRais as vinculoRais, "
                    + "(select rais.cnaeCodigo from Entidade where codigo = :entidadeCodigo ) as cnae) "
                    + "FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.cargoAtual c "
                    + "LEFT JOIN t.vinculo v LEFT JOIN t.salarioAtual s LEFT JOIN t.dadosPessoais.instrucao it "
                    + "WHERE "
                    + "r.entidadeCodigo = :entidadeCodigo AND "
                    + "r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia AND "
                    + "r.tipo = '1' AND "
                    + "v.informar.caged = 'S' AND "
                    + "t.tipoAdmissao IS NOT NULL AND "
                    + "t.dataAdmissao = :dataAdmitidosDia AND "
                    + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                    + "$P{[nome],[t.nome],[:nome]} AND "
                    + "$P{[pis],[t.documentosPessoais.pis],[:pis]} AND "
                    + "$P{[matricula],[t.matricula],[:matricula]} AND "
                    + "$P{[contrato],[t.contrato],[:contrato]} AND "
                    + "$P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND "
                    + "$P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
                    + "$P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} ";

            // Dismissals, with the same column order as admissions so both feed one list.
            // Education comes from instrucaoCodigo instead of the joined instrucao's rais, the
            // real dataDemissao is returned, and causa comes from movimentoSefipList rows whose
            // situacao is '2', '4', '5' or '6', joined through Hibernate's WITH clause. A worker
            // with several such rows yields one listing row for each, and a worker with none gets
            // a null causa. deficienteFisico is '1' only when both deficiency fields are set and
            // deficienciaRais is not 0, else '2'.
            consulta2 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.nome as nome, "
                    + "t.documentosPessoais.pis as pis, "
                    + "t.matricula as matricula, "
                    + "t.contrato as contrato, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "t.vinculoCodigo as vinculoCodigo, "
                    + "v.nome as nomeVinculo, "
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) "
                    + "and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
                    + "t.dadosPessoais.instrucaoCodigo as instrucao, "
                    + "c.cbo as cbo, "
                    + "t.documentosPessoais.ctps.numero as ctps, "
                    + "t.documentosPessoais.ctps.serie as serie, "
                    + "t.documentosPessoais.ctps.uf as ufCtps, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.horasSemanal as horasSemanal, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "t.dataDemissao as dataDemissao, "
                    + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
                    + "b.valorsalario AS remuneracao, "
                    + "m.causaCodigo AS causa,"
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "v.vinculoRais as vinculoRais, "
                    + "(select rais.cnaeCodigo from Entidade where codigo = :entidadeCodigo ) as cnae) "
                    + "FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.cargoAtual c "
                    + "LEFT JOIN t.vinculo v LEFT JOIN t.salarioAtual s LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
                    + "WHERE "
                    + "r.entidadeCodigo = :entidadeCodigo AND "
                    + "r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia AND "
                    + "r.tipo = '7' AND "
                    + "v.informar.caged = 'S' AND "
                    + "t.tipoAdmissao IS NOT NULL AND "
                    + "t.dataDemissao = :dataAdmitidosDia AND "
                    + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                    + "$P{[nome],[t.nome],[:nome]} AND "
                    + "$P{[pis],[t.documentosPessoais.pis],[:pis]} AND "
                    + "$P{[matricula],[t.matricula],[:matricula]} AND "
                    + "$P{[contrato],[t.contrato],[:contrato]} AND "
                    + "$P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND "
                    + "$P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
                    + "$P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} ";
        } // porHistoricoCagedSQL
        else {

            // Monthly admissions: the same text as the daily one, except that dataAdmissao must
            // lie between :primeiroDiaReferencia and :ultimoDiaReferencia, both ends included by
            // BETWEEN. The WHERE tests columns of v and t, so rows whose joined worker or vínculo
            // is missing are dropped even though every join is a LEFT JOIN.
            consulta1 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.nome as nome, "
                    + "t.documentosPessoais.pis as pis, "
                    + "t.matricula as matricula, "
                    + "t.contrato as contrato, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "t.vinculoCodigo as vinculoCodigo, "
                    + "v.nome as nomeVinculo, "
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) "
                    + "and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
                    + "it.rais as instrucao, "
                    + "c.cbo as cbo, "
                    + "t.documentosPessoais.ctps.numero as ctps, "
                    + "t.documentosPessoais.ctps.serie as serie, "
                    + "t.documentosPessoais.ctps.uf as ufCtps, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.horasSemanal as horasSemanal, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "CAST(NULL AS date) AS dataDemissao, "
                    + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
                    + "b.valorsalario AS remuneracao, "
                    + "CAST(NULL AS string) AS causa, "
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "v.vinculoRais as vinculoRais, "
                    + "(select rais.cnaeCodigo from Entidade where codigo = :entidadeCodigo ) as cnae) "
                    + "FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.cargoAtual c "
                    + "LEFT JOIN t.vinculo v LEFT JOIN t.salarioAtual s LEFT JOIN t.dadosPessoais.instrucao it "
                    + "WHERE "
                    + "r.entidadeCodigo = :entidadeCodigo AND "
                    + "r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia AND "
                    + "r.tipo = '1' AND "
                    + "v.informar.caged = 'S' AND "
                    + "t.tipoAdmissao IS NOT NULL AND "
                    + "t.dataAdmissao between :primeiroDiaReferencia AND :ultimoDiaReferencia AND "
                    + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                    + "$P{[nome],[t.nome],[:nome]} AND "
                    + "$P{[pis],[t.documentosPessoais.pis],[:pis]} AND "
                    + "$P{[matricula],[t.matricula],[:matricula]} AND "
                    + "$P{[contrato],[t.contrato],[:contrato]} AND "
                    + "$P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND "
                    + "$P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
                    + "$P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} ";

            // Monthly dismissals, bounded on dataDemissao by the same two days. As in every
            // variant, tipoAdmissao IS NOT NULL is required, and the file writer depends on this
            // when it compares codigoCagedTipoAdmissao for cause '12'. A change to the select list
            // has to be made in all four strings here and in the four of getGerarArquivoCaged.
            consulta2 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.nome as nome, "
                    + "t.documentosPessoais.pis as pis, "
                    + "t.matricula as matricula, "
                    + "t.contrato as contrato, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "t.vinculoCodigo as vinculoCodigo, "
                    + "v.nome as nomeVinculo, "
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) "
                    + "and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
                    + "t.dadosPessoais.instrucaoCodigo as instrucao, "
                    + "c.cbo as cbo, "
                    + "t.documentosPessoais.ctps.numero as ctps, "
                    + "t.documentosPessoais.ctps.serie as serie, "
                    + "t.documentosPessoais.ctps.uf as ufCtps, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.horasSemanal as horasSemanal, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "t.dataDemissao as dataDemissao, "
                    + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
                    + "b.valorsalario AS remuneracao, "
                    + "m.causaCodigo AS causa,"
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "v.vinculoRais as vinculoRais, "
                    + "(select rais.cnaeCodigo from Entidade where codigo = :entidadeCodigo ) as cnae) "
                    + "FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.cargoAtual c "
                    + "LEFT JOIN t.vinculo v LEFT JOIN t.salarioAtual s LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
                    + "WHERE "
                    + "r.entidadeCodigo = :entidadeCodigo AND "
                    + "r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia AND "
                    + "r.tipo = '7' AND "
                    + "v.informar.caged = 'S' AND "
                    + "t.tipoAdmissao IS NOT NULL AND "
                    + "t.dataDemissao between :primeiroDiaReferencia AND :ultimoDiaReferencia AND "
                    + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                    + "$P{[nome],[t.nome],[:nome]} AND "
                    + "$P{[pis],[t.documentosPessoais.pis],[:pis]} AND "
                    + "$P{[matricula],[t.matricula],[:matricula]} AND "
                    + "$P{[contrato],[t.contrato],[:contrato]} AND "
                    + "$P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND "
                    + "$P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
                    + "$P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} ";
        }
        // FilterUtils.buildQuery gets the text with its $P{...} markers plus the dialog models,
        // and only its result is handed to em.createQuery. Every marker therefore has to be turned
        // into valid JPQL there. The same models go to both queries, so a filter narrows
        // admissions and dismissals alike.
        String query1 = FilterUtils.buildQuery(consulta1, models, false);
        StringBuilder sb1 = new StringBuilder(query1);

        String query2 = FilterUtils.buildQuery(consulta2, models, false);
        StringBuilder sb2 = new StringBuilder(query2);

        // Both queries are parsed here, before any binding, and each parameter set below must name
        // a parameter that exists in the parsed text.
        Query qe1 = em.createQuery(sb1.toString());
        Query qe2 = em.createQuery(sb2.toString());

        // The filter entity whose models built the text also supplies the values for it, and they
        // are bound before the fixed parameters.
        FilterUtils.setParamenters(parameters.getFilterEntity(), qe1);
        FilterUtils.setParamenters(parameters.getFilterEntity(), qe2);

        // entidadeCodigo appears both in the WHERE and in the CNAE subquery of the select list,
        // and one binding serves both. Year and month come from the loaded reference, not directly
        // from parameters.getAno() and getMes().
        qe1.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        qe1.setParameter("anoReferencia", referencia.getAno());
        qe1.setParameter("mesReferencia", referencia.getMesCodigo());
        qe2.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        qe2.setParameter("anoReferencia", referencia.getAno());
        qe2.setParameter("mesReferencia", referencia.getMesCodigo());

        // Must follow the same flag as the query choice. The daily text has only :dataAdmitidosDia
        // and the monthly text only the two day bounds, and JPA throws IllegalArgumentException
        // when a bound name is absent from the query.
        if (parameters.getGerarAdmitidosDemitidosDia()) {
            qe1.setParameter("dataAdmitidosDia", parameters.getDiaAtual());
            qe2.setParameter("dataAdmitidosDia", parameters.getDiaAtual());
        } else {
            // Both ends of the range come from the reference, so a month whose reference spans day
            // 1 to day 30 admits every date from the 1st through the 30th.
            qe1.setParameter("primeiroDiaReferencia", referencia.getPrimeiroDia());
            qe2.setParameter("primeiroDiaReferencia", referencia.getPrimeiroDia());
            qe1.setParameter("ultimoDiaReferencia", referencia.getUltimoDia());
            qe2.setParameter("ultimoDiaReferencia", referencia.getUltimoDia());
        }

        // Admissions are added first and dismissals after, so the report lists every admission
        // before any dismissal. Order within each part is whatever the query and its filters
        // produce, and an empty result adds nothing.
        List<RelatorioCagedVO> listaQueries = new ArrayList<>();
        if (!qe1.getResultList().isEmpty()) {
            listaQueries.addAll(qe1.getResultList());
        }

        if (!qe2.getResultList().isEmpty()) {
            listaQueries.addAll(qe2.getResultList());
        }

        // The summary handed to the report as RESUMO. Its queries use only the entity, year, month
        // and reference days; neither the dialog filters nor the day flag affects any of them.
        RelatorioCagedResumo cagedResumo = new RelatorioCagedResumo();

        // *************************************************************************************************************************//
        // •	 Total no dia 1º do Mês				CAGED.SALDOANTERIOR
        // *************************************************************************************************************************//

        StringBuilder s1 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Total no dia 1º do Mês' AS string) AS descricao, "
                + "CAST(NULL AS string) AS tipo, "
                + "CAST(saldoAnterior AS short) AS qtd) "
                + "FROM Caged WHERE "
                + "cagedPK.entidade = :entidadeCodigo AND "
                + "cagedPK.ano = :anoReferencia AND "
                + "cagedPK.mes = :mesReferencia "
        );
        // Item 1 reads saldoAnterior from the Caged row matching entity, year and month. When no
        // row matches, atribuirValores yields an item with empty texts and a null quantity instead
        // of failing.
        Query q1 = em.createQuery(s1.toString());
        q1.setParameter("entidadeCodigo", entidade);
        q1.setParameter("anoReferencia", referencia.getAno());
        q1.setParameter("mesReferencia", referencia.getMesCodigo());
        // Each summary query runs at once, on its own. A JPA failure in any of them, other than a
        // missing row, aborts the whole call before the report is built.
        cagedResumo.setItem1(atribuirValores(q1));

        // *************************************************************************************************************************//
        // •	Término do Contrato de Trabalho	DE, 	(b.causaCodigo = '12' AND v.informar.caged = 'S')
        // *************************************************************************************************************************//
        StringBuilder s2 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Término do Contrato de Trabalho' AS string), "
                + "CAST('DE' AS string) as tipo, "
                + "CAST(COUNT(b.basesPK.registro) AS short)) "
                + "FROM Referencia r "
                + "LEFT JOIN r.basesList b "
                + "LEFT JOIN b.vinculo v "
                + "WHERE "
                + "r.entidadeCodigo = :entidadeCodigo AND "
                + "r.ano = :anoReferencia AND "
                + "r.mesCodigo = :mesReferencia AND "
                + "r.tipo = '7' AND "
                + "v.informar.caged = 'S' AND "
                + "b.causaCodigo = '12' "
        );

        // Items 2 to 5 count the Bases of the tipo '7' reference by causaCodigo. A COUNT query
        // returns exactly one row, so an empty month gives 0 here rather than the empty item. Item
        // 2 counts causaCodigo '12'.
        Query q2 = em.createQuery(s2.toString());
        q2.setParameter("entidadeCodigo", entidade);
        q2.setParameter("anoReferencia", referencia.getAno());
        q2.setParameter("mesReferencia", referencia.getMesCodigo());
        cagedResumo.setItem2(atribuirValores(q2));
        // *************************************************************************************************************************//
        // •	Rescisão sem justa causa pelo empregado	DE, 	(b.causaCodigo IN ('20','21') AND v.informar.caged = 'S')
        // *************************************************************************************************************************//
        StringBuilder s3 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Rescisão sem justa causa pelo empregado' AS string), "
                + "CAST('DE' AS string), "
                + "CAST(COUNT(b.basesPK.registro) AS short)) "
                + "FROM Referencia r "
                + "LEFT JOIN r.basesList b "
                + "LEFT JOIN b.vinculo v "
                + "WHERE "
                + "r.entidadeCodigo = :entidadeCodigo AND "
                + "r.ano = :anoReferencia AND "
                + "r.mesCodigo = :mesReferencia AND "
                + "r.tipo = '7' AND "
                + "v.informar.caged = 'S' AND "
                + "b.causaCodigo IN ('20','21')"
        );

        // Item 3 counts causaCodigo '20' or '21', the same pair the file writer turns into
        // movement code "40".
        Query q3 = em.createQuery(s3.toString());
        q3.setParameter("entidadeCodigo", entidade);
        q3.setParameter("anoReferencia", referencia.getAno());
        q3.setParameter("mesReferencia", referencia.getMesCodigo());
        cagedResumo.setItem3(atribuirValores(q3));

        // *************************************************************************************************************************//
        // •	Falecimento	DE, 	(b.causaCodigo IN ('60','62','63','64') AND v.informar.caged = 'S')
        // *************************************************************************************************************************//
        StringBuilder s4 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Falecimento' AS string), "
                + "CAST('DE' AS string), "
                + "CAST(COUNT(b.basesPK.registro) AS short)) "
                + "FROM Referencia r "
                + "LEFT JOIN r.basesList b "
                + "LEFT JOIN b.vinculo v "
                + "WHERE "
                + "r.entidadeCodigo = :entidadeCodigo AND "
                + "r.ano = :anoReferencia AND "
                + "r.mesCodigo = :mesReferencia AND "
                + "r.tipo = '7' AND "
                + "v.informar.caged = 'S' AND "
                + "b.causaCodigo IN ('60','62','63','64') "
        );

        // Item 4 counts causaCodigo '60', '62', '63' and '64', the same set the file writer turns
        // into "60".
        Query q4 = em.createQuery(s4.toString());
        q4.setParameter("entidadeCodigo", entidade);
        q4.setParameter("anoReferencia", referencia.getAno());
        q4.setParameter("mesReferencia", referencia.getMesCodigo());
        cagedResumo.setItem4(atribuirValores(q4));

        // *************************************************************************************************************************//
        // •	Outras Causas de Demissão		DE, 		(b.causaCodigo NOT IN ('00','12','20','21','60','62','63','64') AND v.informar.caged = 'S')
        // *************************************************************************************************************************//
        StringBuilder s5 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Outras Causas de Demissão' AS string), "
                + "CAST('DE' AS string), "
                + "CAST(COUNT(b.basesPK.registro) AS short)) "
                + "FROM Referencia r "
                + "LEFT JOIN r.basesList b "
                + "LEFT JOIN b.vinculo v "
                + "WHERE "
                + "r.entidadeCodigo = :entidadeCodigo AND "
                + "r.ano = :anoReferencia AND "
                + "r.mesCodigo = :mesReferencia AND "
                + "r.tipo = '7' AND "
                + "v.informar.caged = 'S' AND "
                + "b.causaCodigo NOT IN ('00','12','20','21','60','62','63','64') "
        );

        // Item 5 counts every other cause, also leaving out '00'. A null causaCodigo is counted
        // nowhere, because NOT IN is unknown for null. Example: causes '12', '20', '99' and null
        // give item 2 = 1, item 3 = 1 and item 5 = 1, and the null row is counted in none of them.
        Query q5 = em.createQuery(s5.toString());
        q5.setParameter("entidadeCodigo", entidade);
        q5.setParameter("anoReferencia", referencia.getAno());
        q5.setParameter("mesReferencia", referencia.getMesCodigo());
        cagedResumo.setItem5(atribuirValores(q5));

        // *************************************************************************************************************************//
        // •	Admissão com Emprego Anterior	AD, 	(t.tipoAdmissao = '20' AND v.informar.caged = 'S')
        // *************************************************************************************************************************//
        StringBuilder s6 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Admissão com Emprego Anterior' AS string), "
                + "CAST('AD' AS string), "
                + "CAST(COUNT(t.trabalhadorPK.registro) AS short)) "
                + "FROM Trabalhador t "
                + "LEFT JOIN t.vinculo v "
                + "WHERE "
                + "t.trabalhadorPK.entidade = :entidadeCodigo AND "
                + "v.informar.caged = 'S' AND "
                + "t.tipoAdmissao = '20' AND "
                + "t.dataAdmissao BETWEEN :primeiroDiaReferencia AND :ultimoDiaReferencia "
        );

        // Items 6 and 7 count Trabalhador rows directly rather than Referencia bases. They filter
        // by entity and by dataAdmissao within the reference's first and last day, and no year or
        // month is bound. Item 6 takes tipoAdmissao '20'.
        Query q6 = em.createQuery(s6.toString());
        q6.setParameter("entidadeCodigo", entidade);
        q6.setParameter("primeiroDiaReferencia", referencia.getPrimeiroDia());
        q6.setParameter("ultimoDiaReferencia", referencia.getUltimoDia());
        cagedResumo.setItem6(atribuirValores(q6));

        // *************************************************************************************************************************//
        // •	Outros tipos de Admissão	AD, 	(t.tipoAdmissao <> '20' AND v.informar.caged = 'S')
        // *************************************************************************************************************************//
        StringBuilder s7 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Outros tipos de Admissão' AS string), "
                + "CAST('AD' AS string), "
                + "CAST(COUNT(t.trabalhadorPK.registro) AS short)) "
                + "FROM Trabalhador t "
                + "LEFT JOIN t.vinculo v "
                + "WHERE "
                + "t.trabalhadorPK.entidade = :entidadeCodigo AND "
                + "v.informar.caged = 'S' AND "
                + "t.tipoAdmissao <> '20' AND "
                + "t.dataAdmissao BETWEEN :primeiroDiaReferencia AND :ultimoDiaReferencia "
        );

        // Item 7 takes tipoAdmissao other than '20'. A null tipoAdmissao satisfies neither '=' nor
        // '<>', so such workers fall into neither item 6 nor item 7.
        Query q7 = em.createQuery(s7.toString());
        q7.setParameter("entidadeCodigo", entidade);
        q7.setParameter("primeiroDiaReferencia", referencia.getPrimeiroDia());
        q7.setParameter("ultimoDiaReferencia", referencia.getUltimoDia());
        cagedResumo.setItem7(atribuirValores(q7));

        // *************************************************************************************************************************//
        // •	Total de Admissões				CAGED.ADMITIDOS
        // *************************************************************************************************************************//
        StringBuilder s9 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Total de Admissões' AS string) AS descricao, "
                + "CAST(NULL AS string) AS tipo, "
                + "CAST(admitidos AS short) AS qtd) "
                + "FROM Caged WHERE "
                + "cagedPK.entidade = :entidadeCodigo AND "
                + "cagedPK.ano = :anoReferencia AND "
                + "cagedPK.mes = :mesReferencia\t"
        );
        // Items 9 to 11 read the admitidos, demitidos and saldoAtual columns of the same Caged row
        // as item 1, each through its own query with the same three bindings. If that row is
        // missing, all four Caged items come back empty.
        Query q9 = em.createQuery(s9.toString());
        q9.setParameter("entidadeCodigo", entidade);
        q9.setParameter("anoReferencia", referencia.getAno());
        q9.setParameter("mesReferencia", referencia.getMesCodigo());
        cagedResumo.setItem9(atribuirValores(q9));

        // *************************************************************************************************************************//
        // •	Total de Demissões		CAGED.DEMITIDOS
        // *************************************************************************************************************************//
        StringBuilder s10 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Total de Demissões' AS string) AS descricao, "
                + "CAST(NULL AS string) AS tipo, "
                + "CAST(demitidos AS short) AS qtd) "
                + "FROM Caged WHERE "
                + "cagedPK.entidade = :entidadeCodigo AND "
                + "cagedPK.ano = :anoReferencia AND "
                + "cagedPK.mes = :mesReferencia "
        );
        // Item 10 takes the demitidos column of that row.
        Query q10 = em.createQuery(s10.toString());
        q10.setParameter("entidadeCodigo", entidade);
        q10.setParameter("anoReferencia", referencia.getAno());
        q10.setParameter("mesReferencia", referencia.getMesCodigo());
        cagedResumo.setItem10(atribuirValores(q10));

        // *************************************************************************************************************************//
        // •	Saldo Atual				CAGED.SALDOATUAL
        // *************************************************************************************************************************//
        StringBuilder s11 = new StringBuilder("select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedResumoItem( "
                + "CAST('Saldo Atual' AS string) AS descricao, "
                + "CAST(NULL AS string) AS tipo, "
                + "CAST(saldoAtual AS short) AS qtd) "
                + "FROM Caged WHERE "
                + "cagedPK.entidade = :entidadeCodigo AND "
                + "cagedPK.ano = :anoReferencia AND "
                + "cagedPK.mes = :mesReferencia "
        );
        // Item 11 takes the saldoAtual column of that row.
        Query q11 = em.createQuery(s11.toString());
        q11.setParameter("entidadeCodigo", entidade);
        q11.setParameter("anoReferencia", referencia.getAno());
        q11.setParameter("mesReferencia", referencia.getMesCodigo());
        cagedResumo.setItem11(atribuirValores(q11));

        // The template name, the listing beans and the entity manager go to ReportBuilder.
        // ENTIDADE, PARAMETER (now carrying the reference) and RESUMO are the named report
        // parameters, and the bytes from exportToPdf are returned to the caller as they are.
        return new ReportBuilder("reports/relatorio-caged-principal").beans(listaQueries).entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETER", parameters)
                .addParameter("RESUMO", cagedResumo)
                .build()
                .exportToPdf();
    }

    /**
     * Runs a summary query that should give one row and casts it to RelatorioCagedResumoItem. Only
     * NoResultException is caught; NonUniqueResultException for two or more rows, or any other JPA
     * error, leaves the method.
     */
    public RelatorioCagedResumoItem atribuirValores(Query q) {
        RelatorioCagedResumoItem results = null;
        try {
            results = (RelatorioCagedResumoItem) q.getSingleResult();
        } catch (NoResultException n) {
            results = new RelatorioCagedResumoItem("", "", null);
        }
        return results;
    }

    /**
     * Writes the text file. The listing setup is the same as in getRelatorioCaged, then the lines
     * go out in a fixed order: one header, one B1, one C1 per listing row, and a final Z segment.
     * nCont is the running line number: 1 in the header, 2 in B1, and 3 upward for the C1 lines.
     * IOException comes from opening the file, and the writer is closed in finally however the
     * writing ends.
     */
    @Override
    public File getGerarArquivoCaged(RelatorioCagedParameters parameters) throws BusinessException, IOException {
        // Same entity code as in the report method; parameters.getEntidade() must be non-null here
        // too, and its address is read without a null check further down.
        String entidade = parameters.getEntidade().getCodigo();

        // SQL do relatório, referente aos admitidos no mês
        String consulta1 = null;

        // SQL do relatório, referente aos demitidos no mês
        String consulta2 = null;

        // Inclui campo e, where, order by, etc do dialog
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        // Obtem referência mensal
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, parameters.getAno(), parameters.getMes());
        // Must be set before writing, because the file name and the header read the year and month
        // back through parameters.getReferencia().
        parameters.setReferencia(referencia);

        // AdmissaoDemissaoDiaCagedSQL
        if (parameters.getGerarAdmitidosDemitidosDia()) {
            // Daily admissions; same text as the daily admissions query of getRelatorioCaged, and
            // column order must keep matching the shared RelatorioCagedVO constructor.
            consulta1 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.nome as nome, "
                    + "t.documentosPessoais.pis as pis, "
                    + "t.matricula as matricula, "
                    + "t.contrato as contrato, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "t.vinculoCodigo as vinculoCodigo, "
                    + "v.nome as nomeVinculo, "
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) "
                    + "and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
                    + "it.rais as instrucao, "
                    + "c.cbo as cbo, "
                    + "t.documentosPessoais.ctps.numero as ctps, "
                    + "t.documentosPessoais.ctps.serie as serie, "
                    + "t.documentosPessoais.ctps.uf as ufCtps, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.horasSemanal as horasSemanal, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "CAST(NULL AS date) AS dataDemissao, "
                    + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
                    + "b.valorsalario AS remuneracao, "
                    + "CAST(NULL AS string) AS causa, "
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "v.vinculoRais as vinculoRais, "
                    + "(select rais.cnaeCodigo from Entidade where codigo = :entidadeCodigo ) as cnae) "
                    + "FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.cargoAtual c "
                    + "LEFT JOIN t.vinculo v LEFT JOIN t.salarioAtual s LEFT JOIN t.dadosPessoais.instrucao it "
                    + "WHERE "
                    + "r.entidadeCodigo = :entidadeCodigo AND "
                    + "r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia AND "
                    + "r.tipo = '1' AND "
                    + "v.informar.caged = 'S' AND "
                    + "t.tipoAdmissao IS NOT NULL AND "
                    + "t.dataAdmissao = :dataAdmitidosDia AND "
                    + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                    + "$P{[nome],[t.nome],[:nome]} AND "
                    + "$P{[pis],[t.documentosPessoais.pis],[:pis]} AND "
                    + "$P{[matricula],[t.matricula],[:matricula]} AND "
                    + "$P{[contrato],[t.contrato],[:contrato]} AND "
                    + "$P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND "
                    + "$P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
                    + "$P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} ";

            // Daily dismissals; same text as in the report method, including the
            // movimentoSefipList join that supplies the cause mapped to a movement code below.
            consulta2 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.nome as nome, "
                    + "t.documentosPessoais.pis as pis, "
                    + "t.matricula as matricula, "
                    + "t.contrato as contrato, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "t.vinculoCodigo as vinculoCodigo, "
                    + "v.nome as nomeVinculo, "
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) "
                    + "and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
                    + "t.dadosPessoais.instrucaoCodigo as instrucao, "
                    + "c.cbo as cbo, "
                    + "t.documentosPessoais.ctps.numero as ctps, "
                    + "t.documentosPessoais.ctps.serie as serie, "
                    + "t.documentosPessoais.ctps.uf as ufCtps, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.horasSemanal as horasSemanal, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "t.dataDemissao as dataDemissao, "
                    + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
                    + "b.valorsalario AS remuneracao, "
                    + "m.causaCodigo AS causa,"
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "v.vinculoRais as vinculoRais, "
                    + "(select rais.cnaeCodigo from Entidade where codigo = :entidadeCodigo ) as cnae) "
                    + "FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.cargoAtual c "
                    + "LEFT JOIN t.vinculo v LEFT JOIN t.salarioAtual s LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
                    + "WHERE "
                    + "r.entidadeCodigo = :entidadeCodigo AND "
                    + "r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia AND "
                    + "r.tipo = '7' AND "
                    + "v.informar.caged = 'S' AND "
                    + "t.tipoAdmissao IS NOT NULL AND "
                    + "t.dataDemissao = :dataAdmitidosDia AND "
                    + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                    + "$P{[nome],[t.nome],[:nome]} AND "
                    + "$P{[pis],[t.documentosPessoais.pis],[:pis]} AND "
                    + "$P{[matricula],[t.matricula],[:matricula]} AND "
                    + "$P{[contrato],[t.contrato],[:contrato]} AND "
                    + "$P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND "
                    + "$P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
                    + "$P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} ";
        } // porHistoricoCagedSQL
        else {
            // Monthly admissions, identical to the report method's version.
            consulta1 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.nome as nome, "
                    + "t.documentosPessoais.pis as pis, "
                    + "t.matricula as matricula, "
                    + "t.contrato as contrato, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "t.vinculoCodigo as vinculoCodigo, "
                    + "v.nome as nomeVinculo, "
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) "
                    + "and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
                    + "it.rais as instrucao, "
                    + "c.cbo as cbo, "
                    + "t.documentosPessoais.ctps.numero as ctps, "
                    + "t.documentosPessoais.ctps.serie as serie, "
                    + "t.documentosPessoais.ctps.uf as ufCtps, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.horasSemanal as horasSemanal, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "CAST(NULL AS date) AS dataDemissao, "
                    + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
                    + "b.valorsalario AS remuneracao, "
                    + "CAST(NULL AS string) AS causa, "
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "v.vinculoRais as vinculoRais, "
                    + "(select rais.cnaeCodigo from Entidade where codigo = :entidadeCodigo ) as cnae) "
                    + "FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.cargoAtual c "
                    + "LEFT JOIN t.vinculo v LEFT JOIN t.salarioAtual s LEFT JOIN t.dadosPessoais.instrucao it "
                    + "WHERE "
                    + "r.entidadeCodigo = :entidadeCodigo AND "
                    + "r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia AND "
                    + "r.tipo = '1' AND "
                    + "v.informar.caged = 'S' AND "
                    + "t.tipoAdmissao IS NOT NULL AND "
                    + "t.dataAdmissao between :primeiroDiaReferencia AND :ultimoDiaReferencia AND "
                    + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                    + "$P{[nome],[t.nome],[:nome]} AND "
                    + "$P{[pis],[t.documentosPessoais.pis],[:pis]} AND "
                    + "$P{[matricula],[t.matricula],[:matricula]} AND "
                    + "$P{[contrato],[t.contrato],[:contrato]} AND "
                    + "$P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND "
                    + "$P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
                    + "$P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} ";

            // Monthly dismissals, identical to the report method's version.
            consulta2 = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.nome as nome, "
                    + "t.documentosPessoais.pis as pis, "
                    + "t.matricula as matricula, "
                    + "t.contrato as contrato, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "t.vinculoCodigo as vinculoCodigo, "
                    + "v.nome as nomeVinculo, "
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) "
                    + "and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
                    + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
                    + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
                    + "t.dadosPessoais.instrucaoCodigo as instrucao, "
                    + "c.cbo as cbo, "
                    + "t.documentosPessoais.ctps.numero as ctps, "
                    + "t.documentosPessoais.ctps.serie as serie, "
                    + "t.documentosPessoais.ctps.uf as ufCtps, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.horasSemanal as horasSemanal, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "t.dataDemissao as dataDemissao, "
                    + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
                    + "b.valorsalario AS remuneracao, "
                    + "m.causaCodigo AS causa,"
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "v.vinculoRais as vinculoRais, "
                    + "(select rais.cnaeCodigo from Entidade where codigo = :entidadeCodigo ) as cnae) "
                    + "FROM Referencia r LEFT JOIN r.basesList b LEFT JOIN b.trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.cargoAtual c "
                    + "LEFT JOIN t.vinculo v LEFT JOIN t.salarioAtual s LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
                    + "WHERE "
                    + "r.entidadeCodigo = :entidadeCodigo AND "
                    + "r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia AND "
                    + "r.tipo = '7' AND "
                    + "v.informar.caged = 'S' AND "
                    + "t.tipoAdmissao IS NOT NULL AND "
                    + "t.dataDemissao between :primeiroDiaReferencia AND :ultimoDiaReferencia AND "
                    + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                    + "$P{[nome],[t.nome],[:nome]} AND "
                    + "$P{[pis],[t.documentosPessoais.pis],[:pis]} AND "
                    + "$P{[matricula],[t.matricula],[:matricula]} AND "
                    + "$P{[contrato],[t.contrato],[:contrato]} AND "
                    + "$P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND "
                    + "$P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} AND "
                    + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
                    + "$P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} ";
        }

        // As in the report method, both texts go through FilterUtils.buildQuery with the same
        // models before JPA parses them.
        String query1 = FilterUtils.buildQuery(consulta1, models, false);
        StringBuilder sb1 = new StringBuilder(query1);

        String query2 = FilterUtils.buildQuery(consulta2, models, false);
        StringBuilder sb2 = new StringBuilder(query2);

        Query q1 = em.createQuery(sb1.toString());
        Query q2 = em.createQuery(sb2.toString());

        // Filter values are bound first, then the fixed entity, year and month parameters.
        FilterUtils.setParamenters(parameters.getFilterEntity(), q1);
        FilterUtils.setParamenters(parameters.getFilterEntity(), q2);

        q1.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        q1.setParameter("anoReferencia", referencia.getAno());
        q1.setParameter("mesReferencia", referencia.getMesCodigo());
        q2.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        q2.setParameter("anoReferencia", referencia.getAno());
        q2.setParameter("mesReferencia", referencia.getMesCodigo());

        // The date binding must follow the same flag that chose the texts, or JPA rejects the
        // missing name.
        if (parameters.getGerarAdmitidosDemitidosDia()) {
            q1.setParameter("dataAdmitidosDia", parameters.getDiaAtual());
            q2.setParameter("dataAdmitidosDia", parameters.getDiaAtual());
        } else {
            q1.setParameter("primeiroDiaReferencia", referencia.getPrimeiroDia());
            q2.setParameter("primeiroDiaReferencia", referencia.getPrimeiroDia());
            q1.setParameter("ultimoDiaReferencia", referencia.getUltimoDia());
            q2.setParameter("ultimoDiaReferencia", referencia.getUltimoDia());

        }

        // Admissions first, dismissals after; this order is the order of the C1 lines and so of
        // their sequence numbers.
        List<RelatorioCagedVO> listaQueries = new ArrayList<>();
        if (!q1.getResultList().isEmpty()) {
            listaQueries.addAll(q1.getResultList());
        }

        if (!q2.getResultList().isEmpty()) {
            listaQueries.addAll(q2.getResultList());
        }

        // Criação do arquivo texto.
        File file = SIPUtil.createTempFile("CGED" + parameters.getReferencia().getAno() + ".M" + parameters.getReferencia().getMesCodigo());

        // SIPUtil.createTempFile receives "CGED" followed by the year, ".M" and the month code.
        // PrintWriter is opened outside the try, so if opening fails nothing needs closing and the
        // exception goes straight to the caller.
        PrintWriter printer = new PrintWriter(file);
        // Starts at 1; each line prints its value and the counter grows by one after the line
        // ends.
        int nCont = 1;
        try {
            // Begin Header
            printer.print("AL2009000");

            // Month code, or "00" when it is null.
            if (parameters.getReferencia().getMesCodigo() != null) {
                printer.print(parameters.getReferencia().getMesCodigo());
            } else {
                printer.print("00");
            }

            // Year, or "0000" when it is null.
            if (parameters.getReferencia().getAno() != null) {
                printer.print(parameters.getReferencia().getAno());
            } else {
                printer.print("0000");
            }

            // With nCont at 1 this prints "0000111".
            printer.print("00001" + (nCont) + "1");

            // Entity identifier after tirarPontos and then tirarEspacos, or 14 zeros when it is
            // null.
            if (parameters.getEntidade().getIdentificador() != null) {
                printer.print(SIPUtil.tirarEspacos(SIPUtil.tirarPontos(parameters.getEntidade().getIdentificador())));
            } else {
                printer.print("00000000000000");
            }

            // Name, or 24 spaces when it is null; its raw length fixes the padding before the
            // street.
            if (parameters.getEntidade().getNome() != null) {
                printer.print(parameters.getEntidade().getNome());
            } else {
                printer.print(StringUtils.leftPad(" ", 24));
            }

            // The street is left-padded so that name plus padding spans 35 characters, and a
            // 20-character name puts 15 spaces before it. The padding uses the raw name length but
            // the street length after tirarPontos. A name longer than 35 makes the target shorter
            // than the street, and leftPad then returns the street unpadded.
            if (parameters.getEntidade().getEndereco().getLogradouro() != null) {
                if (parameters.getEntidade().getNome() != null) {
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()), (35 - parameters.getEntidade().getNome().length()) + SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()).length()));
                } else {
                    // With a null name, the 24 spaces above plus the 11 added here again make 35
                    // before the street.
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()), 11 + SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()).length()));
                }
            } else {
                // With no street, a 10-space block stands in for it and gets the same name-based
                // padding, so what follows starts where it would with a 10-character street.
                if (parameters.getEntidade().getNome() != null) {
                    printer.print(StringUtils.leftPad("          ", (35 - parameters.getEntidade().getNome().length()) + 10));
                } else {
                    // Null name and null street: 24 spaces plus 21 here, so 45 characters in all,
                    // the same as 35 plus a 10-character street slot.
                    printer.print(StringUtils.leftPad("          ", 21));
                }
            }

            // Single space between street and number.
            printer.print(" ");

            // The number is padded so that street plus padding reach 20 characters before it: a
            // 12-character street gets 8 spaces. Since the space above comes first, the number
            // starts 21 characters after the street's start.
            if (parameters.getEntidade().getEndereco().getNumero() != null) {
                if (parameters.getEntidade().getEndereco().getLogradouro() != null) {
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getNumero()), (20 - SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()).length() + SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getNumero()).length())));
                } else {
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getNumero()), 10 + SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getNumero()).length()));
                }
            } else {
                if (parameters.getEntidade().getEndereco().getLogradouro() != null) {
                    // Street present, number null: 20 minus the street length for alignment, plus
                    // a 10-space number slot.
                    printer.print(StringUtils.leftPad("          ", (20 - SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()).length() + 10)));
                } else {
                    // Street and number both null: 10 spaces of alignment and 10 for the number
                    // slot.
                    printer.print(StringUtils.leftPad("          ", 20));
                }
            }

            // Eleven spaces, then CEP, UF and telephone, each printed without a null check. The
            // address and its UF must be present, since toString is called on the UF.
            printer.print("           ");

            printer.print(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getCep()));

            printer.print(parameters.getEntidade().getEndereco().getUf().toString());

            printer.print(parameters.getEntidade().getTelefone());

            // A fixed ten-character literal closes the header; after the line ends nCont becomes
            // 2.
            printer.print("0000000001");

            printer.println();
            nCont++;
            // End header

            // Begin B1
            printer.print("B1");

            // B1 opens with "B1" and the same identifier rule as the header.
            if (parameters.getEntidade().getIdentificador() != null) {
                printer.print(SIPUtil.tirarEspacos(SIPUtil.tirarPontos(parameters.getEntidade().getIdentificador())));
            } else {
                printer.print("00000000000000");
            }

            // nCont is always 2 at this point, so this prints "00002". The "0000" prefix gives
            // five digits only while nCont has one digit.
            printer.print("0000" + nCont);

            // "1" when parameters mark this as the first declaration, "2" otherwise, followed by a
            // fixed "1".
            if (parameters.getPrimeiraDeclaracao()) {
                printer.print("1");
            } else {
                printer.print("2");
            }

            printer.print("1");

            // The five spaces are appended to the CEP before tirarPontos, so the two pass through
            // it together.
            printer.print(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getCep() + "     "));

            // Name, street and number follow exactly the header's padding arithmetic, so any
            // change to one block has to be made in the other.
            if (parameters.getEntidade().getNome() != null) {
                printer.print(parameters.getEntidade().getNome());
            } else {
                printer.print(StringUtils.leftPad(" ", 24));
            }

            if (parameters.getEntidade().getEndereco().getLogradouro() != null) {
                if (parameters.getEntidade().getNome() != null) {
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()), (35 - parameters.getEntidade().getNome().length()) + SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()).length()));
                } else {
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()), 11 + SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()).length()));
                }
            } else {
                if (parameters.getEntidade().getNome() != null) {
                    printer.print(StringUtils.leftPad("          ", (35 - parameters.getEntidade().getNome().length()) + 10));
                } else {
                    printer.print(StringUtils.leftPad("          ", 21));
                }
            }

            printer.print(" ");

            if (parameters.getEntidade().getEndereco().getNumero() != null) {
                if (parameters.getEntidade().getEndereco().getLogradouro() != null) {
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getNumero()), (20 - SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()).length() + SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getNumero()).length())));
                } else {
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getNumero()), 10 + SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getNumero()).length()));
                }
            } else {
                if (parameters.getEntidade().getEndereco().getLogradouro() != null) {
                    printer.print(StringUtils.leftPad("          ", (20 - SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro()).length() + 10)));
                } else {
                    printer.print(StringUtils.leftPad("          ", 20));
                }
            }

            // Eleven spaces, then the bairro or 10 spaces, then 9 spaces.
            printer.print("           ");

            if (parameters.getEntidade().getEndereco().getBairro() != null) {
                printer.print(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getBairro()));
            } else {
                printer.print("          ");
            }

            printer.print("         ");

            // UF without a null check, then the fixed "00000" and "1".
            printer.print(parameters.getEntidade().getEndereco().getUf().toString());

            printer.print("00000");

            printer.print("1");

            // Each row gets the same CNAE from the entity subquery, so the first row is enough.
            // With no rows, or a null CNAE, nothing is written and the telephone moves into its
            // place.
            if (listaQueries.size() > 0 && listaQueries.get(0).getCnae() != null) {
                printer.print(listaQueries.get(0).getCnae());
            }

            // Telephone and email end B1 without padding; once the line ends nCont becomes 3 for
            // the first C1.
            printer.print(parameters.getEntidade().getTelefone());

            printer.print(parameters.getEntidade().getEmail());

            printer.println();

            nCont++;

            // Begin C1
            if (listaQueries.size() > 0) {
                // One C1 line per listing row, in list order; with an empty list the file goes
                // straight from B1 to the footer.
                for (RelatorioCagedVO vo : listaQueries) {
                    printer.print("C1");

                    // Each C1 repeats the entity identifier under the same rule as the header.
                    if (parameters.getEntidade().getIdentificador() != null) {
                        printer.print(SIPUtil.tirarEspacos(SIPUtil.tirarPontos(parameters.getEntidade().getIdentificador())));
                    } else {
                        printer.print("00000000000000");
                    }

                    // nCont starts at 3 and grows by one for each C1 line, written in five digits.
                    printer.print(StringUtils.leftPad(String.valueOf(nCont), 5, '0'));

                    // PIS after tirarPontos, or 10 spaces.
                    if (vo.getPis() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getPis()));
                    } else {
                        printer.print("          ");
                    }

                    // sexoCaged is '1', '2' or '?' from the query, or null for any other sexo
                    // value, in which case 5 spaces are written.
                    if (vo.getSexoCaged() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getSexoCaged()));
                    } else {
                        printer.print("     ");
                    }

                    // Birth date through SIPDateUtil.toString and then tirarPontos, or 8 zeros;
                    // the admission date below follows the same rule.
                    if (vo.getDataNascimento() != null) {
                        printer.print(SIPUtil.tirarPontos(SIPDateUtil.toString(vo.getDataNascimento())));
                    } else {
                        printer.print("00000000");
                    }

                    // For admissions this is the joined instrucao's rais, for dismissals
                    // instrucaoCodigo; "00" when null, then 4 spaces.
                    if (vo.getInstrucao() != null) {
                        printer.print((vo.getInstrucao()));
                    } else {
                        printer.print("00");
                    }

                    printer.print("    ");

                    // DecimalFormat "##0.00" gives two decimals with the default locale's decimal
                    // separator. Any comma becomes a dot, so 1234.5 reads "1234.50" before
                    // tirarPontos under either separator. Null gives "0000".
                    if (vo.getRemuneracao() != null) {
                        printer.print(SIPUtil.tirarPontos(new DecimalFormat("##0.00").format(vo.getRemuneracao()).replace(",", ".")));
                    } else {
                        printer.print("0000");
                    }

                    // Weekly hours are parsed from their text and compared with 99. Above that, a
                    // sentence naming the matrícula is written into the line before the value: 120
                    // gives that sentence and then "120". Null gives "00".
                    if (vo.getHorasSemanal() != null) {
                        if (Double.parseDouble((vo.getHorasSemanal()).toString()) > 99) {
                            printer.print("Horas/Semanal Inválida. Matrícula: " + vo.getMatricula() + " Apenas dois dígitos são aceitos pelo CAGED. ");
                        }
                        printer.print(SIPUtil.tirarPontos((vo.getHorasSemanal()).toString()));
                    } else {
                        printer.print("00");
                    }

                    if (vo.getDataAdmissao() != null) {
                        printer.print(SIPUtil.tirarPontos(SIPDateUtil.toString(vo.getDataAdmissao())));
                    } else {
                        printer.print("00000000");
                    }

                    // Only dismissal rows carry a dismissal date, since the admissions query
                    // returns null for it. This test decides whether the line gets a movement code
                    // plus the dismissal day, or the admission type plus two spaces.
                    if (vo.getDataDemissao() != null) {
                        String tipoMovimento = "";

                        // Causes map to movement codes: "10"→"32", "11"→"31", "12"→"43" if the
                        // admission type is "25" and "45" otherwise, "80"→"45", "20"/"21"→"40",
                        // "30"/"31"/"40"/"50"→"80", "60"/"62"/"63"/"64"→"60", and any other
                        // non-empty cause →"50". A null or empty cause leaves tipoMovimento empty.
                        if (vo.getCausa() != null && vo.getCausa().length() > 0) {
                            if (vo.getCausa().equals("10")) {
                                tipoMovimento = "32";
                            } else if (vo.getCausa().equals("11")) {
                                tipoMovimento = "31";
                            } else if (vo.getCausa().equals("12")) {
                                // Non-null here, because both dismissal queries require
                                // tipoAdmissao IS NOT NULL.
                                if (vo.getCodigoCagedTipoAdmissao().equals("25")) {
                                    tipoMovimento = "43";
                                } else {
                                    tipoMovimento = "45";
                                }
                            } else if (vo.getCausa().equals("80")) {
                                tipoMovimento = "45";
                            } else if (vo.getCausa().equals("20") || vo.getCausa().equals("21")) {
                                tipoMovimento = "40";
                            } else if (vo.getCausa().equals("30") || vo.getCausa().equals("31") || vo.getCausa().equals("40") || vo.getCausa().equals("50")) {
                                tipoMovimento = "80";
                            } else if (vo.getCausa().equals("60") || vo.getCausa().equals("62") || vo.getCausa().equals("63") || vo.getCausa().equals("64")) {
                                tipoMovimento = "60";
                            } else {
                                tipoMovimento = "50";
                            }
                        }

                        // With no cause, a sentence naming the matrícula is written where the
                        // two-character code would go.
                        if (tipoMovimento.equals("")) {
                            printer.print("Causa do Desligamento não Informada para Matricula: " + vo.getMatricula());
                        } else {
                            printer.print(tipoMovimento);
                        }

                        // Day of the dismissal date, through SIPDateUtil.getDay.
                        printer.print(SIPDateUtil.getDay(vo.getDataDemissao()));
                    } else {
                        // Admission rows: the admission type code, or "00", followed by two spaces
                        // where dismissal rows carry the day.
                        if (vo.getCodigoCagedTipoAdmissao() != null) {
                            printer.print((vo.getCodigoCagedTipoAdmissao()));
                        } else {
                            printer.print("00");
                        }
                        printer.print("  ");
                    }

                    // Name after tirarPontos, or 10 spaces; its raw length fixes the CTPS padding.
                    if (vo.getNome() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getNome()));
                    } else {
                        printer.print("          ");
                    }

                    // CTPS is padded so that name plus padding spans 55 characters: a 30-character
                    // name gets 25 spaces. The target uses the raw CTPS length while the printed
                    // text is the tirarPontos result, and a name longer than 55 leaves no padding.
                    if (vo.getCtps() != null) {
                        if (vo.getNome() != null) {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCtps()), 55 - vo.getNome().length() + vo.getCtps().length()));
                        } else {
                            // Null name: the 10 spaces above plus 45 here again give 55 before the
                            // CTPS.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCtps()), 45 + vo.getCtps().length()));
                        }
                    } else {
                        // Null CTPS: 8 zeros stand in with the same padding; with a null name too,
                        // 53 means 45 spaces plus the 8 zeros.
                        if (vo.getNome() != null) {
                            printer.print(StringUtils.leftPad("00000000", 55 - vo.getNome().length() + 8));
                        } else {
                            printer.print(StringUtils.leftPad("00000000", 53));
                        }
                    }

                    // Série after tirarPontos or "0000", then 10 spaces.
                    if (vo.getSerie() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getSerie()));
                    } else {
                        printer.print("0000");
                    }

                    printer.print("          ");

                    // Raça as returned, or 10 spaces.
                    if (vo.getRaca() != null) {
                        printer.print((vo.getRaca()));
                    } else {
                        printer.print("          ");
                    }

                    // deficienteFisico is copied into deficienciaRais on the VO before printing,
                    // so the deficiência field written later repeats this '1' or '2'. The query's
                    // CASE has an ELSE, so rows from these queries never bring a null here.
                    if (vo.getDeficienteFisico() != null) {
                        vo.setDeficienciaRais(vo.getDeficienteFisico());

                        printer.print((vo.getDeficienteFisico()));
                    } else {
                        printer.print(" ");
                    }

                    // CBO or 10 spaces, then a fixed "2".
                    if (vo.getCbo() != null) {
                        printer.print((vo.getCbo()));
                    } else {
                        printer.print("          ");
                    }

                    printer.print("2");

                    // CTPS UF, or 2 spaces.
                    if (vo.getUfCtps() != null) {
                        printer.print((vo.getUfCtps()));
                    } else {
                        printer.print("  ");
                    }

                    // Holds the value copied above whenever deficienteFisico was present;
                    // otherwise whatever the VO already had, or 2 spaces.
                    if (vo.getDeficienciaRais() != null) {
                        printer.print((vo.getDeficienciaRais()));
                    } else {
                        printer.print("  ");
                    }

                    // CPF after tirarPontos or 11 spaces, then CEP or 8 spaces, which end the C1
                    // line.
                    if (vo.getCpf() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getCpf()));
                    } else {
                        printer.print("           ");
                    }

                    if (vo.getCep() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getCep()));
                    } else {
                        printer.print("        ");
                    }

                    // Ends the line and advances nCont, so the next C1 gets the next sequence
                    // number.
                    printer.println();
                    nCont++;
                }
            }

            // Begin Footer
            printer.print("Z");

            // The footer carries no sequence number. The responsible person is looked up by entity
            // code only now, after every C1 line has been written.
            Responsavel responsavel = parametrosService.getResponsavelInformacaoEletronica(parameters.getEntidade().getCodigo());

            // With a responsible person: name or 20 spaces, then 19 spaces, then email or 20
            // spaces, then 25 spaces.
            if (responsavel != null) {
                if (responsavel.getNome() != null) {
                    printer.print(SIPUtil.tirarPontos(responsavel.getNome()));
                } else {
                    printer.print("                    ");
                }

                printer.print("                   ");

                if (responsavel.getEmail() != null) {
                    printer.print(SIPUtil.tirarPontos(responsavel.getEmail()));
                } else {
                    printer.print("                    ");
                }

                printer.print("                         ");

                if (responsavel.getCpf() != null) {
                    // The seven zeros are joined to the CPF before tirarPontos, so they pass
                    // through it together; a null CPF gives 20 spaces.
                    printer.print(SIPUtil.tirarPontos("0000000" + responsavel.getCpf()));
                } else {
                    printer.print("                    ");
                }

                // A long run of spaces ending in nine zeros closes the footer; no println follows,
                // so the file ends without a line break.
                printer.print("                                                                                                                          000000000");
            } else {
                // commons-lang3 treats an empty pad string as a single space, so this writes 90
                // spaces after the "Z".
                printer.print(StringUtils.leftPad(" ", 90, ""));
            }
        } finally {
            // Runs whether writing ends normally or by an exception, so the file is flushed and
            // closed before the method returns or throws.
            printer.flush();
            printer.close();
        }
        // Returns the File that was just written and closed; the caller reads its contents from
        // disk.
        return file;
    }

}
