/*
 * Selects workers' personal, document, address and income data with one of many JPQL queries and
 * returns it either as a PDF report or as a fixed-column text file with a header, one line per
 * worker and a trailer of nines. Both output methods pick the query from the same three request
 * values: the data source (the worker register when it is "cadastro", otherwise the payroll bases
 * of one reference month), whether to keep every worker or only those with no default account, and
 * which amount fills the income column. The chosen text goes through FilterUtils, which expands
 * its $P{...} filter markers. The injected EntityManager then compiles it, and the filter values
 * are bound along with either the entity code or the reference code. Before any query is built,
 * the reference month is fetched through the injected reference service. A third method lists the
 * entity's agreements whose bank has code '341', ordered by name.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioArquivoAberturaContaItauService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

/**
 * As a stateless session bean, the container may serve each call from any pooled instance. Every
 * method therefore keeps its work in local variables and shares only the two injected
 * collaborators below, so no call depends on an earlier one.
 */
@Stateless
public class RelatorioArquivoAberturaContaItauServiceImpl implements RelatorioArquivoAberturaContaItauService {

    /**
     * EntityManager for the "sipwebPU" unit, injected by the container. It compiles every query in
     * this class. Since the queries are all reads, no transaction behaviour beyond the container
     * default is involved.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Injected service used only to fetch the monthly reference for the requested year and month.
     * On the payroll path, that reference's code selects the Bases rows. In the PDF, the reference
     * is passed to the template as REFERENCIA.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Builds the query for the requested source, filter and income type, runs it, and renders the
     * rows through the "reports/relatorio-arquivo-abertura-conta-itau" template as PDF bytes. The
     * branch structure and the 37-value select list match the text-file method. Null is returned
     * only when the result retrieval throws NoResultException; an empty list still goes to the
     * report builder.
     */
    @Override
    public byte[] getRelatorioArquivoAberturaContaItau(RelatorioArquivoAberturaContaItauParameters parameters) throws BusinessException {
        // The entity code has two uses. It is bound as :entidade on the register path, and it keys
        // the reference lookup. A null entity in the parameters fails here with
        // NullPointerException, before any query is built.
        String entidade = parameters.getEntidade().getCodigo();
        String consulta = null;
        // Filter models chosen by the user. FilterUtils.buildQuery later uses them to rewrite the
        // $P{...} markers in the query text, so they must belong to the same filter entity whose
        // values setParamenters binds.
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        // The lookup runs for both sources, but only the payroll path binds its code. On the
        // register path, the reference is used only as the REFERENCIA report parameter.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, parameters.getAno(), parameters.getMes().getCodigo());

//Buscar pelo cadastro
        if (parameters.getFonteDados().equals("cadastro")) {
            if (parameters.getFiltro().equals("todosAtivos")) {
                // On the register path, only "salarioBase" reads a real amount, from the worker's
                // current salary. Every other tipoRenda value, including the payroll-only choices,
                // puts a constant 0.00 in that position.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Register source, every worker with situacao '1'. The salary, cargo, spouse,
                    // vinculo and unidade joins are LEFT, so a worker lacking any of them still
                    // appears, with nulls in those columns. The constructor expression passes its
                    // 37 values by position, so the order here must match the VO constructor. A
                    // worker with several dependents of parentesco '01' yields one row per such
                    // dependent.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(s.valor as double) as valor "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Trabalhador t "
                            + "LEFT JOIN t.salarioAtual s "
                            + "LEFT JOIN t.cargoAtual c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "LEFT JOIN t.vinculo v "
                            + "LEFT JOIN t.unidade u "
                            + "WHERE t.trabalhadorPK.entidade = :entidade "
                            + "AND t.situacao = '1' "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                } else {
                    // Identical to the salarioBase query except for the 36th value, which is a
                    // constant 0.00 cast to double. The row count and order of workers are the
                    // same as when salaries are read.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(0.00 AS double ) as valor "
                            + ", CAST(0 as short) as qntdConta "
                            + ") "
                            + "FROM Trabalhador t "
                            + "LEFT JOIN t.salarioAtual s "
                            + "LEFT JOIN t.cargoAtual c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "LEFT JOIN t.vinculo v "
                            + "LEFT JOIN t.unidade u "
                            + "WHERE t.trabalhadorPK.entidade = :entidade "
                            + "AND t.situacao = '1' "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                }
            } else {
                // apenas trabalhadores sem conta padrao
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Keeps only workers with no default account. The LEFT JOIN of contaList
                    // carries its own padrao = 'S' condition, so a worker whose accounts are all
                    // non-default gets one null ct row. COUNT ignores nulls, which makes that
                    // count 0. GROUP BY 1 to 36 lists every non-aggregate select position, so
                    // adding a column means extending that list. For example, a worker with one
                    // default account counts 1 and is dropped by HAVING; a worker with none counts
                    // 0 and is kept, so qtdConta is always 0 in the output.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(s.valor as double) as valor "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Trabalhador t "
                            + "LEFT JOIN t.salarioAtual s "
                            + "LEFT JOIN t.cargoAtual c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "LEFT JOIN t.vinculo v "
                            + "LEFT JOIN t.unidade u "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE t.trabalhadorPK.entidade = :entidade "
                            + "AND t.situacao = '1' "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else {
                    // Same grouped no-default-account query as above, with the 36th value fixed at
                    // 0.00. It therefore keeps exactly the same workers as the salarioBase
                    // variant.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(0.00 AS double ) as valor "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Trabalhador t "
                            + "LEFT JOIN t.salarioAtual s "
                            + "LEFT JOIN t.cargoAtual c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "LEFT JOIN t.vinculo v "
                            + "LEFT JOIN t.unidade u "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE t.trabalhadorPK.entidade = :entidade "
                            + "AND t.situacao = '1' "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                }
            }
//Buscar pela folha
        } else {
            // Payroll branch. The rows come from Bases for one reference month, not from the
            // worker register. The filtro check has the same meaning as on the register path.
            if (parameters.getFiltro().equals("todosAtivos")) {
                // The payroll path accepts four income choices. "salarioBase" reads
                // b.valorsalario, "vantagensFixas" reads b.vantagensFixas, and "totalBruto" reads
                // b.totalProventos. Any other value gives a constant 0.00. The amount always sits
                // in the 36th constructor position, whatever alias it carries.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Folha source. It reads the payroll bases of one reference month
                    // (:referenciaCodigo) instead of the worker register, and takes the amount
                    // from the base. The cargo, vinculo, unidade and salario joins are INNER, so a
                    // base without one of them is left out; the dependentes join is LEFT, so a
                    // worker without a dependent of parentesco '01' still appears with a null
                    // nomeConjuge. The situacao filter is not applied on this path.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.valorsalario as renda "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                } else if (parameters.getTipoRenda().equals("vantagensFixas")) {
                    // Same INNER-joined payroll query as the salarioBase branch; only the 36th
                    // value changes, taking the base's vantagensFixas. Bases lacking a cargo,
                    // vinculo, unidade or salario row are still left out, even though the salario
                    // join supplies no column here.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.vantagensFixas as renda "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                } else if (parameters.getTipoRenda().equals("totalBruto")) {
                    // Payroll query whose income value is the base's totalProventos. The joins,
                    // filters and column order are the same as the other payroll branches, so the
                    // same rows come back.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.totalProventos as renda "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                } else {
                    // Fallback for an unrecognised tipoRenda on the payroll path. The rows match
                    // the other payroll branches, but the 36th value is a constant 0.00.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(0.00 as double) as renda "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                }
            } else {
                // apenas trabalhadores sem conta padrao
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Payroll source restricted to workers with no default account. The INNER
                    // joins first narrow the rows to complete bases of the month. The LEFT JOIN of
                    // contaList with padrao = 'S' and HAVING COUNT = 0 then drop anyone holding a
                    // default account. GROUP BY 1 to 36 again names every select position except
                    // the count.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.valorsalario as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else if (parameters.getTipoRenda().equals("vantagensFixas")) {
                    // Grouped no-default-account payroll query with vantagensFixas in the income
                    // position. The GROUP BY positions must stay aligned with the 36 non-aggregate
                    // values listed above the count.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.vantagensFixas as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else if (parameters.getTipoRenda().equals("totalBruto")) {
                    // Grouped no-default-account payroll query reading totalProventos. Apart from
                    // that single value, it keeps the same rows as the other grouped payroll
                    // branches.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.totalProventos as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else {
                    // Grouped fallback for an unrecognised income type on the payroll path.
                    // Because the constant 0.00 sits in a grouped position, it does not change
                    // which workers are kept.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(0.00 as double) as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                }
            }
        }
        // Expands the $P{[name],[path],[:param]} markers according to the selected filter models.
        // Each marker is preceded by "AND" in every query, so the expansion has to yield a valid
        // condition even for a filter the user left unset. Any new query text should keep that
        // form.
        String jpql = FilterUtils.buildQuery(consulta, models, false);
        StringBuilder sb = new StringBuilder(jpql);
        // Compiles the expanded JPQL. A typo in any branch surfaces only here, at run time, and
        // only when that branch is chosen.
        Query query = em.createQuery(sb.toString());
        // Binds the values of the filter fields the expansion put into the text. It must run after
        // createQuery and before the results are fetched.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        // Exactly one of the two named parameters exists in the compiled text. JPA rejects
        // setParameter for a name the query does not contain, so the binding has to follow the
        // same source test that chose the query.
        if (parameters.getFonteDados().equals("cadastro")) {
            query.setParameter("entidade", entidade);
        } else {
            // The reference code is bound as an Integer for :referenciaCodigo. A null reference
            // from the lookup fails here with NullPointerException, so the payroll path needs a
            // reference for the chosen year and month.
            query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));
        }

        // Starts as an empty list so that only the NoResultException path below sets it to null.
        // That null is the signal that makes the method return no PDF.
        List<RelatorioArquivoAberturaContaItauVO> lista = new ArrayList<>();
        try {
            // The query was built with a constructor expression, so each element is a
            // RelatorioArquivoAberturaContaItauVO. Because Query is untyped, the assignment is
            // unchecked.
            lista = query.getResultList();
        } catch (NoResultException e) {
            lista = null;
        }
        // Reached with any non-null list, including an empty one. An empty result therefore still
        // produces PDF bytes from the template.
        if (lista != null) {
            // The template receives the result rows as beans, plus the entity object and the
            // reference as the ENTIDADE and REFERENCIA parameters. exportToPdf returns the
            // finished document as bytes. The rows are fetched again through query.getResultList()
            // rather than reusing lista.
            return new ReportBuilder("reports/relatorio-arquivo-abertura-conta-itau").
                    beans(query.getResultList()).
                    addParameter("ENTIDADE", parameters.getEntidade()).
                    addParameter("REFERENCIA", referencia).
                    build().exportToPdf();
        }
        // The only way to return null, reached after NoResultException. Callers must treat null as
        // "no report".
        return null;
    }

    /**
     * Writes the fixed-column text file. It uses the same query selection as the PDF method. The
     * output is a header line, one line per returned worker, and a final line of 1100 nines, in a
     * temporary file named after parameters.getNomeArquivo() plus ".TXT". It returns null when the
     * query finds no rows. IOException comes from creating the file or opening the writer.
     */
    @Override
    public File getGerarArquivoAberturaContaItau(RelatorioArquivoAberturaContaItauParameters parameters) throws BusinessException, IOException {
        // Entity code, bound as :entidade on the register path. It also keys the reference lookup,
        // which needs the year and month of the parameters.
        String entidade = parameters.getEntidade().getCodigo();
        String consulta = null;
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        // Fetched before branching, just as in the PDF method. Only the payroll path depends on
        // it, through the :referenciaCodigo binding.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, parameters.getAno(), parameters.getMes().getCodigo());

        //Buscar pelo cadastro
        if (parameters.getFonteDados().equals("cadastro")) {
            if (parameters.getFiltro().equals("todosAtivos")) {
                // Register path: only "salarioBase" reads an amount; any other tipoRenda writes
                // 0.00. In the file, that amount is later zero-padded into an 11-column field.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Same register query as the PDF method. The text writer below reads fields of
                    // the VO this builds, so the order of the 37 constructor values matters to
                    // both methods.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(s.valor as double) as valor "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Trabalhador t "
                            + "LEFT JOIN t.salarioAtual s "
                            + "LEFT JOIN t.cargoAtual c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "LEFT JOIN t.vinculo v "
                            + "LEFT JOIN t.unidade u "
                            + "WHERE t.trabalhadorPK.entidade = :entidade "
                            + "AND t.situacao = '1' "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                } else {
                    // Register query with a fixed 0.00 amount. It returns the same workers as the
                    // salarioBase variant, so the file differs only in the 11-column amount field.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(0.00 AS double ) as valor "
                            + ", CAST(0 as short) as qntdConta "
                            + ") "
                            + "FROM Trabalhador t "
                            + "LEFT JOIN t.salarioAtual s "
                            + "LEFT JOIN t.cargoAtual c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "LEFT JOIN t.vinculo v "
                            + "LEFT JOIN t.unidade u "
                            + "WHERE t.trabalhadorPK.entidade = :entidade "
                            + "AND t.situacao = '1' "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                }
            } else {
                // apenas trabalhadores sem conta padrao
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Grouped register query for workers with no default account. The padrao = 'S'
                    // condition sits in the join, so non-default accounts do not count. Positions
                    // 1 to 36 in GROUP BY cover every selected value except the count.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(s.valor as double) as valor "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Trabalhador t "
                            + "LEFT JOIN t.salarioAtual s "
                            + "LEFT JOIN t.cargoAtual c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "LEFT JOIN t.vinculo v "
                            + "LEFT JOIN t.unidade u "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE t.trabalhadorPK.entidade = :entidade "
                            + "AND t.situacao = '1' "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else {
                    // Grouped register query for workers with no default account, with a constant
                    // 0.00 amount.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(0.00 AS double ) as valor "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Trabalhador t "
                            + "LEFT JOIN t.salarioAtual s "
                            + "LEFT JOIN t.cargoAtual c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "LEFT JOIN t.vinculo v "
                            + "LEFT JOIN t.unidade u "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE t.trabalhadorPK.entidade = :entidade "
                            + "AND t.situacao = '1' "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                }
            }
            //Buscar pela folha
        } else {
            // Payroll branch. It reads Bases rows of the reference month, and the rows are keyed
            // by :referenciaCodigo instead of the entity.
            if (parameters.getFiltro().equals("todosAtivos")) {
                // The same four-way income choice as the PDF method applies: valorsalario,
                // vantagensFixas, totalProventos, or 0.00 for any other tipoRenda value.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Folha branches from here on match the PDF method, including the INNER joins
                    // that drop incomplete bases and the LEFT join of the spouse.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.valorsalario as renda "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                } else if (parameters.getTipoRenda().equals("vantagensFixas")) {
                    // Payroll query with the base's vantagensFixas as the amount. It keeps the
                    // same INNER joins, so incomplete bases are absent from the file.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.vantagensFixas as renda "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                } else if (parameters.getTipoRenda().equals("totalBruto")) {
                    // Payroll query with the base's totalProventos as the amount. Rows and column
                    // order are unchanged from the other payroll branches.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.totalProventos as renda "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                } else {
                    // Fallback payroll query for an unrecognised income type. Every line of the
                    // file then carries eleven zeros in the amount field.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(0.00 as double) as renda "
                            + ", CAST(0 as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} ";
                }
            } else {
                // apenas trabalhadores sem conta padrao
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Grouped payroll query for workers without a default account, reading
                    // valorsalario. HAVING COUNT = 0 works only because the account join is LEFT
                    // and filtered in its WITH clause.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.valorsalario as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else if (parameters.getTipoRenda().equals("vantagensFixas")) {
                    // Grouped no-default-account payroll query with vantagensFixas as the amount.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.vantagensFixas as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else if (parameters.getTipoRenda().equals("totalBruto")) {
                    // Grouped no-default-account payroll query with totalProventos as the amount.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "b.totalProventos as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else {
                    // Grouped no-default-account payroll fallback with a constant 0.00 amount.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO( "
                            + "t.divisaoCodigo as divisaoCodigo, "
                            + "t.subdivisaoCodigo as subdivisaoCodigo, "
                            + "u.departamentoDespesa as unidadeCodigo, "
                            + "t.trabalhadorPK.registro as registro, "
                            + "t.nome as nome, "
                            + "t.documentosPessoais.cpf as cpf, "
                            + "t.dataNascimento as dataNascimento, "
                            + "t.dadosPessoais.registroNascimento.cidade as rnCidade, "
                            + "t.dadosPessoais.estadoCivil as estadoCivil, "
                            + "t.documentosPessoais.rg.nomePai as nomePai, "
                            + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                            + "t.documentosPessoais.rg.numero as rg, "
                            + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                            + "t.documentosPessoais.rg.uf as ufRg, "
                            + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                            + "c.cargoIRCodigo as cargoIrCodigo, "
                            + "t.dataAdmissao as dataAdmissao, "
                            + "t.dadosPessoais.endereco.logradouro as logradouro, "
                            + "t.dadosPessoais.endereco.bairro as bairro, "
                            + "t.dadosPessoais.endereco.cidade as cidade, "
                            + "t.dadosPessoais.endereco.uf as uf, "
                            + "t.dadosPessoais.endereco.cep as cep, "
                            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                            + "t.dadosPessoais.email as email, "
                            + "t.dadosPessoais.registroNascimento.uf as rnUf, "
                            + "d.nome as nomeConjuge, "
                            + "c.codigo as codigoCargo, "
                            + "c.natureza as cargoNatureza, "
                            + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                            + "t.dadosPessoais.endereco.numero as numero, "
                            + "t.dadosPessoais.endereco.complemento as complemento, "
                            + "t.vinculoCodigo as vinculoCodigo, "
                            + "v.vinculoRais as vinculoRais, "
                            + "t.entidade.nomeAbreviado as nomeAbreviado, "
                            + "CAST(0.00 as double) as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qtdConta "
                            + ") "
                            + "FROM Bases b "
                            + "INNER JOIN b.trabalhador t "
                            + "INNER JOIN b.cargo c "
                            + "LEFT JOIN t.dependentes d with d.parentesco = '01' "
                            + "INNER JOIN b.vinculo v "
                            + "INNER JOIN b.unidade u "
                            + "INNER JOIN b.salario s "
                            + "LEFT JOIN t.contaList ct with ct.padrao = 'S' "
                            + "WHERE b.referenciaCodigo = :referenciaCodigo "
                            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                            + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36 "
                            + "HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                }
            }
        }
        // Expands the filter markers with the user's models, as in the PDF method. The ordered
        // steps that follow (compile, bind filter values, bind the source parameter) must stay in
        // this order.
        String jpql = FilterUtils.buildQuery(consulta, models, false);
        StringBuilder sb = new StringBuilder(jpql);
        Query query = em.createQuery(sb.toString());
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);

        if (parameters.getFonteDados().equals("cadastro")) {
            // The register queries contain only :entidade, and the payroll queries only
            // :referenciaCodigo. Binding the other name would be rejected by JPA.
            query.setParameter("entidade", entidade);
        } else {
            // A missing reference fails here with NullPointerException. A reference is therefore
            // required whenever the source is not "cadastro".
            query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));
        }

        // Unlike the PDF method, there is no catch around the retrieval. Any persistence exception
        // propagates to the caller before the file exists.
        List<RelatorioArquivoAberturaContaItauVO> items = query.getResultList();
        // The name comes straight from parameters.getNomeArquivo() with ".TXT" appended. The file
        // is created before the row count is known, so it exists even when the method ends up
        // returning null.
        File file = SIPUtil.createTempFile(parameters.getNomeArquivo() + ".TXT");
        // Opening the writer on the file can throw FileNotFoundException, an IOException, which
        // this method declares. PrintWriter's print methods never throw IOException, so write
        // errors inside the loop do not reach the caller.
        PrintWriter printer = new PrintWriter(file);
        // The finally block guarantees that the writer is flushed and closed even if building a
        // line throws, for example a NullPointerException from a convenio without a conta.
        try {
            // With no rows, nothing is written and the method returns null. The header, detail
            // lines and trailer appear only together.
            if (items.size() > 0) {

                //cabecalho
                printer.print("0000000000");
                //agencia
                if (parameters.getConvenio() != null) {
                    // Header agency. The agencia value passes through tirarPontos; three spaces
                    // take its place when the agencia is null or no convenio was chosen. A
                    // non-null convenio must carry a conta with an agencia, because that chain is
                    // read without null checks.
                    if (parameters.getConvenio().getConta().getAgencia().getAgencia() != null) {
                        printer.print(SIPUtil.tirarPontos(parameters.getConvenio().getConta().getAgencia().getAgencia()));
                    } else {
                        // Agency present on the convenio but null itself: this writes three
                        // spaces, the same as when no convenio was given.
                        printer.print("   ");
                    }
                } else {
                    printer.print("   ");
                }

                if (parameters.getConvenio() != null) {
                    // Agency check digit, printed as stored. A single space takes its place when
                    // it or the convenio is missing.
                    if (parameters.getConvenio().getConta().getAgencia().getDigitoVerificador() != null) {
                        printer.print(parameters.getConvenio().getConta().getAgencia().getDigitoVerificador());
                    } else {
                        printer.print(" ");
                    }
                } else {
                    printer.print(" ");
                }

                // Six literal spaces after the agency block. The header and every detail line both
                // start with this agency-digit-blank group, so all lines stay aligned.
                printer.print("      ");
                //entidade
                if (items.get(0).getNomeAbreviado() != null) {
                    // The entity name comes from the first row's nomeAbreviado, after getSemAcento
                    // and then tirarPontos. There is no padding, so the header's following columns
                    // shift with the name's length; fifteen spaces stand in when it is null.
                    printer.print(SIPUtil.tirarPontos(SIPUtil.getSemAcento(items.get(0).getNomeAbreviado())));
                } else {
                    printer.print("               ");
                }
                printer.print("            ");
                // leftPad fills " " on the left with '0' up to 930 characters, giving 929 zeros
                // followed by one space. This closes the header line.
                printer.print(StringUtils.leftPad(" ", 930, '0'));

                // One detail line per query row, in the order the query returned them. No ORDER BY
                // is given, so the order is whatever the database produces.
                for (RelatorioArquivoAberturaContaItauVO vo : items) {
                    // The line break is written before each detail line rather than after it. The
                    // header therefore needs no trailing break, and the trailer below starts with
                    // its own println.
                    printer.println();

                    // The same agency and check-digit logic as the header is repeated for every
                    // line. A change to one copy must be mirrored in the other to keep the columns
                    // aligned.
                    if (parameters.getConvenio() != null) {
                        if (parameters.getConvenio().getConta().getAgencia().getAgencia() != null) {
                            printer.print(SIPUtil.tirarPontos(parameters.getConvenio().getConta().getAgencia().getAgencia()));
                        } else {
                            printer.print("   ");
                        }
                    } else {
                        printer.print("   ");
                    }

                    if (parameters.getConvenio() != null) {
                        if (parameters.getConvenio().getConta().getAgencia().getDigitoVerificador() != null) {
                            printer.print(parameters.getConvenio().getConta().getAgencia().getDigitoVerificador());
                        } else {
                            printer.print(" ");
                        }
                    } else {
                        printer.print(" ");
                    }
                    printer.print("      ");
                    // registro
                    if (vo.getRegistro() != null) {
                        // Left-pads the register number with zeros to ten characters. leftPad
                        // never truncates, so a longer registro widens the line. A null registro
                        // becomes ten zeros.
                        printer.print(StringUtils.leftPad(vo.getRegistro(), 10, '0'));
                    } else {
                        printer.print("0000000000");
                    }
                    // codigo de cargo
                    if (vo.getCodigoCargo() != null) {
                        // Left-pads the cargo code with zeros to five characters. A null code
                        // writes "00000".
                        printer.print(StringUtils.leftPad(vo.getCodigoCargo(), 5, '0'));
                    } else {
                        printer.print("00000");
                    }
                    if (vo.getNome() != null) {
                        // The name goes through tirarPontos and then getSemAcento, unpadded. Its
                        // width is made up by the padding of the admission date that follows;
                        // twenty spaces take its place when it is null.
                        printer.print(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNome())));
                    } else {
                        printer.print("                    ");
                    }

                    // The name and the blanks before the date together fill 60 columns, followed
                    // by the 8-digit date. With a 13-character name, the width is 60 - 13 + 8 =
                    // 55: 47 spaces, then ddMMyyyy, so 13 + 55 = 68. A null name was written as 20
                    // spaces, so width 48 gives the same 68.
                    if (vo.getDataAdmissao() != null) {
                        if (vo.getNome() != null) {
                            // The width uses the length of the name as stored. leftPad returns the
                            // string unchanged when the width is not larger, so a name over 60
                            // characters leaves the date right after it.
                            printer.print(StringUtils.leftPad(SIPDateUtil.toString("ddMMyyyy", vo.getDataAdmissao()), 60 - vo.getNome().length() + 8));
                        } else {
                            printer.print(StringUtils.leftPad(SIPDateUtil.toString("ddMMyyyy", vo.getDataAdmissao()), 48));
                        }
                    } else {
                        if (vo.getNome() != null) {
                            // No admission date: eight spaces are padded to the same width as a
                            // date would be, so the columns after it keep their place.
                            printer.print(StringUtils.leftPad("        ", 60 - vo.getNome().length() + 8));
                        } else {
                            printer.print(StringUtils.leftPad("        ", 48));
                        }
                    }

                    // Birth date in ddMMyyyy form, or eight spaces when it is null.
                    if (vo.getDataNascimento() != null) {
                        printer.print(SIPDateUtil.toString("ddMMyyyy", vo.getDataNascimento()));
                    } else {
                        printer.print("        ");
                    }

                    // CPF after tirarPontos, unpadded; eleven spaces when it is null.
                    if (vo.getCpf() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getCpf()));
                    } else {
                        printer.print("           ");
                    }

                    // Flag column: "1" when the current year minus the birth year is below 21,
                    // otherwise a space. Only years are compared, not months or days. A birth year
                    // 20 years back gives 20 and "1"; one 21 years back gives a space, whether or
                    // not the birthday has passed. A missing birth date also gives a space.
                    if (vo.getDataNascimento() != null) {
                        Integer anoAtual = SIPDateUtil.getYear(new Date());
                        if ((anoAtual - SIPDateUtil.getYear(vo.getDataNascimento())) < 21) {
                            printer.print("1");
                        } else {
                            printer.print(" ");
                        }
                    } else {
                        printer.print(" ");
                    }

                    // Nationality code as stored, or two spaces. Its width is not enforced, so a
                    // longer code shifts the rest of the line.
                    if (vo.getNacionalidade() != null) {
                        printer.print(vo.getNacionalidade());
                    } else {
                        printer.print("  ");
                    }

                    // Sex as stored, or a single space.
                    if (vo.getSexo() != null) {
                        printer.print(vo.getSexo());
                    } else {
                        printer.print(" ");
                    }

                    String codigoEstadoCivil = null;

                    // Maps the stored estado civil character to a one-character output code: '1'
                    // gives "4", '2' gives "1", and '4' or '9' give "5". Any other value, and a
                    // null, gives "7".
                    if (vo.getEstadoCivil() != null) {
                        if (vo.getEstadoCivil() == '1') {
                            codigoEstadoCivil = "4";
                        } else if (vo.getEstadoCivil() == '2') {
                            codigoEstadoCivil = "1";
                        } else if (vo.getEstadoCivil() == '4' || vo.getEstadoCivil() == '9') {
                            codigoEstadoCivil = "5";
                        } else {
                            codigoEstadoCivil = "7";
                        }
                        printer.print(codigoEstadoCivil);
                    } else {
                        codigoEstadoCivil = "7";
                        printer.print(codigoEstadoCivil);
                    }

                    // Writes the cargo IR code as stored. "000", an empty string or a null all
                    // become "298", so this column is never left blank.
                    if (vo.getCargoIrCodigo() != null) {
                        if (vo.getCargoIrCodigo().equals("000") || vo.getCargoIrCodigo().equals("")) {
                            printer.print("298");
                        } else {
                            printer.print(vo.getCargoIrCodigo());
                        }
                    } else {
                        printer.print("298");
                    }

                    // Writes the code of the cargo's natureza, or a space when the cargo has none.
                    // For register rows without a current cargo, the LEFT join yields that null.
                    if (vo.getCargoNatureza() != null) {
                        printer.print(vo.getCargoNatureza().getCodigo());
                    } else {
                        printer.print(" ");
                    }

                    // Phone in its insereZero form, left-filled with zeros to 16 characters. A
                    // 10-character result gets 6 zeros. A result of 16 or more characters gets
                    // none and is printed whole.
                    if (vo.getTelefone() != null) {
                        String zerosTelefone = "";
                        int tamanhoTelefone = SIPUtil.insereZero(vo.getTelefone()).length();
                        for (int t = 0; t < (16 - tamanhoTelefone); t++) {
                            zerosTelefone += "0";
                        }
                        printer.print(zerosTelefone + SIPUtil.insereZero(vo.getTelefone()));

                    } else if (parameters.getEntidade().getTelefone() != null) {
                        // If the worker has no phone, the entity's phone is used instead, padded
                        // the same way. Only when both are missing are sixteen zeros written.
                        String zerosTelefone = "";
                        int tamanhoTelefone = SIPUtil.insereZero(parameters.getEntidade().getTelefone()).length();
                        for (int t = 0; t < (16 - tamanhoTelefone); t++) {
                            zerosTelefone += "0";
                        }
                        printer.print(zerosTelefone + SIPUtil.insereZero(parameters.getEntidade().getTelefone()));

                    } else {
                        printer.print("0000000000000000");
                    }

                    // Street without accents, unpadded; twenty spaces when it is null. The fields
                    // after it make up the width.
                    if (vo.getLogradouro() != null) {
                        printer.print(SIPUtil.getSemAcento(vo.getLogradouro()));
                    } else {
                        printer.print("                    ");
                    }

                    if (vo.getNumero() != null) {
                        if (vo.getLogradouro() != null) {
                            // Street plus blanks fill 35 columns, then the number. A 15-character
                            // street with number "123" gives width 35 - 15 + 3 = 23: 20 spaces and
                            // "123".
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getNumero()), 35 - vo.getLogradouro().length() + vo.getNumero().length()));
                        } else {
                            // The missing street was written as 20 spaces, so a width of 15 plus
                            // the number's length again puts the number right after column 35.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getNumero()), 15 + vo.getNumero().length()));
                        }
                    } else {
                        if (vo.getLogradouro() != null) {
                            // A missing number still takes three blank columns, so the complement
                            // calculation below can assume a three-character number.
                            printer.print(StringUtils.leftPad("   ", 35 - vo.getLogradouro().length() + 3));
                        } else {
                            printer.print(StringUtils.leftPad("   ", 18));
                        }
                    }

                    if (vo.getComplemento() != null) {
                        if (vo.getNumero() != null) {
                            // Number plus blanks fill 5 columns, then the complement. With number
                            // "123" and complement "AP 4", the width is 5 - 3 + 4 = 6: two spaces,
                            // then "AP 4". When the number is null, the three blanks already
                            // written plus 2 reach the same 5.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(vo.getComplemento()), 5 - vo.getNumero().length() + vo.getComplemento().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(vo.getComplemento()), 2 + vo.getComplemento().length()));
                        }
                    } else {
                        if (vo.getNumero() != null) {
                            // No complement: four blank columns are kept, offset from the number
                            // like the filled case. The CEP step can then rely on a four-character
                            // complement.
                            printer.print(StringUtils.leftPad("    ", 5 - vo.getNumero().length() + 4));
                        } else {
                            printer.print(StringUtils.leftPad("    ", 6));
                        }
                    }
                    if (vo.getCep() != null) {
                        if (vo.getComplemento() != null) {
                            // Complement plus blanks fill 10 columns, then the CEP. A missing
                            // complement was written as four spaces, so the width becomes 6 plus
                            // the CEP length.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 10 - vo.getComplemento().length() + vo.getCep().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 6 + vo.getCep().length()));
                        }
                    } else {
                        if (vo.getComplemento() != null) {
                            printer.print(StringUtils.leftPad("        ", 10 - vo.getComplemento().length() + 8));
                        } else {
                            // Missing CEP with missing complement: fourteen characters, which is
                            // the six-column gap plus eight blanks standing in for the CEP.
                            printer.print(StringUtils.leftPad("        ", 14));
                        }
                    }

                    // Neighbourhood without accents, or ten spaces. The city padding that follows
                    // brings it to 17 columns.
                    if (vo.getBairro() != null) {
                        printer.print(SIPUtil.getSemAcento(vo.getBairro()));
                    } else {
                        printer.print("          ");
                    }

                    if (vo.getCidade() != null) {
                        if (vo.getBairro() != null) {
                            // Neighbourhood plus blanks fill 17 columns before the city. A
                            // 9-character neighbourhood and a 6-character city give 17 - 9 + 6 =
                            // 14: eight spaces, then the city.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(vo.getCidade()), 17 - vo.getBairro().length() + vo.getCidade().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(vo.getCidade()), 7 + vo.getCidade().length()));
                        }
                    } else {
                        if (vo.getBairro() != null) {
                            printer.print(StringUtils.leftPad("          ", 17 - vo.getBairro().length() + 10));
                        } else {
                            // Both missing: ten spaces were written for the neighbourhood.
                            // Seventeen more are written here, of which the last ten are the blank
                            // city.
                            printer.print(StringUtils.leftPad("          ", 17));
                        }
                    }
                    if (vo.getUf() != null) {
                        if (vo.getCidade() != null) {
                            // City plus blanks fill 25 columns, then the two-character UF. With a
                            // 6-character city, the width is 25 - 6 + 2 = 21.
                            printer.print(StringUtils.leftPad(vo.getUf().toString(), 25 - vo.getCidade().length() + 2));
                        } else {
                            // With no city, the blank city field is ten characters, so 17 here
                            // brings the span to the same 27 columns.
                            printer.print(StringUtils.leftPad(vo.getUf().toString(), 17));
                        }
                    } else {
                        if (vo.getCidade() != null) {
                            printer.print(StringUtils.leftPad("  ", 25 - vo.getCidade().length() + 2));
                        } else {
                            printer.print(StringUtils.leftPad("  ", 17));
                        }
                    }

                    // The 36th selected value is the salary, a base amount or 0.00, depending on
                    // the branch. Its toString form goes through tirarPontos and is then
                    // zero-padded on the left to 11 characters. A null writes eleven zeros.
                    if (vo.getValor() != null) {
                        printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getValor().toString()), 11, '0'));
                    } else {
                        printer.print(StringUtils.leftPad("", 11, '0'));
                    }
                    // A fixed "F" always follows the amount, whatever the row contains.
                    printer.print("F");

                    // Birth-record city after tirarPontos, or ten spaces. Together with the
                    // following space, UF and padding, it spans 20 columns ending in "RG".
                    if (vo.getRnCidade() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getRnCidade()));
                    } else {
                        printer.print("          ");
                    }
                    printer.print(" ");

                    // Birth-record UF, or two spaces. It sits between the single space and the
                    // "RG" marker.
                    if (vo.getRnUf() != null) {
                        printer.print(vo.getRnUf());
                    } else {
                        printer.print("  ");
                    }
                    if (vo.getRnCidade() != null) {
                        // With city length L, the span is L + 1 + 2 + (15 - L) spaces + "RG" = 20.
                        // A null city takes 10 + 1 + 2 + 5 + 2, again 20. This literal "RG" is
                        // written on every line.
                        printer.print(StringUtils.leftPad("RG", 15 - vo.getRnCidade().length() + 2));
                    } else {
                        printer.print(StringUtils.leftPad("RG", 7));
                    }
                    // Three fixed spaces between the "RG" marker and the identity number.
                    printer.print("   ");

                    // Identity number after tirarPontos, or ten spaces. The issuing body's padding
                    // that follows completes a 15-column span.
                    if (vo.getRg() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getRg()));
                    } else {
                        printer.print("          ");
                    }
                    if (vo.getOrgaoEmissor() != null) {
                        if (vo.getRg() != null) {
                            // RG plus blanks fill 15 columns before the issuing body. An
                            // 8-character RG and the body "SSP" give 15 - 8 + 3 = 10: seven
                            // spaces, then "SSP".
                            printer.print(StringUtils.leftPad(vo.getOrgaoEmissor(), 15 - vo.getRg().length() + vo.getOrgaoEmissor().length()));
                        } else {
                            printer.print(StringUtils.leftPad(vo.getOrgaoEmissor(), 5 + vo.getOrgaoEmissor().length()));
                        }
                    } else {
                        if (vo.getRg() != null) {
                            // A missing issuing body is written as four blank columns. The UF step
                            // below adds 4 for this case.
                            printer.print(StringUtils.leftPad("    ", 15 - vo.getRg().length() + 4));
                        } else {
                            printer.print(StringUtils.leftPad("    ", 9));
                        }
                    }
                    // Issuer UF, positioned after the issuing body. A blank UF field still takes
                    // two columns, so the emission date keeps its place.
                    if (vo.getUfRg() != null) {
                        if (vo.getOrgaoEmissor() != null) {
                            // This UF is the RG issuer's, from getUfRg, and follows the issuing
                            // body in a 6-column span. A 3-character body gives a width of 6 - 3 +
                            // 2 = 5: three spaces, then the UF.
                            printer.print(StringUtils.leftPad(vo.getUfRg().toString(), 6 - vo.getOrgaoEmissor().length() + 2));
                        } else {
                            // A null body was written as four blanks, so a width of 4 here gives 4
                            // + 4 = 8, the same as a 6-column body span plus a 2-character UF.
                            printer.print(StringUtils.leftPad(vo.getUfRg().toString(), 4));
                        }
                    } else {
                        // With no UF, a null or empty body takes four columns. Any other body is
                        // padded as if the UF were two blanks after it.
                        if (vo.getOrgaoEmissor() == null) {
                            printer.print(StringUtils.leftPad("  ", 4));
                        } else if (vo.getOrgaoEmissor().equals("")) {
                            printer.print(StringUtils.leftPad("  ", 4));
                        } else {
                            printer.print(StringUtils.leftPad("  ", 6 - vo.getOrgaoEmissor().length() + 2));
                        }
                    }

                    // RG emission date in ddMMyyyy form. A missing date writes the fixed string
                    // "30121899" rather than blanks, so this column is always filled with eight
                    // digits.
                    if (vo.getDataEmissaoRg() != null) {
                        printer.print(SIPDateUtil.toString("ddMMyyyy", vo.getDataEmissaoRg()));
                    } else {
                        printer.print("30121899");
                    }

                    // Father's name without accents, or twenty spaces. The mother's name is
                    // positioned after a 45-column span that starts here.
                    if (vo.getNomePai() != null) {
                        printer.print(SIPUtil.getSemAcento(vo.getNomePai()));
                    } else {
                        printer.print("                    ");
                    }
                    if (vo.getNomeMae() != null) {
                        if (vo.getNomePai() != null) {
                            // Father's name plus blanks fill 45 columns before the mother's name.
                            // A 20-character father's name gives width 45 - 20 + L, where L is the
                            // length of the mother's name, so 25 spaces precede it.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeMae())), 45 - vo.getNomePai().length() + vo.getNomeMae().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeMae())), 25 + vo.getNomeMae().length()));
                        }
                    } else {
                        if (vo.getNomePai() != null) {
                            // A missing mother's name takes twenty blank columns. The spouse field
                            // is then aligned as if the mother's name were twenty characters.
                            printer.print(StringUtils.leftPad("                    ", 45 - vo.getNomePai().length() + 20));
                        } else {
                            printer.print(StringUtils.leftPad("                    ", 45));
                        }
                    }

                    if (vo.getNomeConjuge() != null) {
                        if (vo.getNomeMae() != null) {
                            // The spouse is the name of a dependent with parentesco '01'. It is
                            // placed after a 45-column span that starts at the mother's name. When
                            // the mother's name is null, its 20 blanks plus 25 give the same 45.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeConjuge())), 45 - vo.getNomeMae().length() + vo.getNomeConjuge().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeConjuge())), 25 + vo.getNomeConjuge().length()));
                        }
                    } else {
                        if (vo.getNomeMae() != null) {
                            printer.print(StringUtils.leftPad("                    ", 45 - vo.getNomeMae().length() + 20));
                        } else {
                            printer.print(StringUtils.leftPad("                    ", 45));
                        }
                    }

                    // Email as stored, with no accent stripping. It follows a 45-column span that
                    // starts at the spouse's name.
                    if (vo.getEmail() != null) {
                        if (vo.getNomeConjuge() != null) {
                            printer.print(StringUtils.leftPad(vo.getEmail(), 45 - vo.getNomeConjuge().length() + vo.getEmail().length()));
                        } else {
                            printer.print(StringUtils.leftPad(vo.getEmail(), 25 + vo.getEmail().length()));
                        }
                    } else {
                        // If the worker has no email, the entity's email takes its place, with the
                        // same 45-column alignment. Twenty blanks are written when neither exists.
                        if (parameters.getEntidade().getEmail() != null) {
                            if (vo.getNomeConjuge() != null) {
                                printer.print(StringUtils.leftPad(parameters.getEntidade().getEmail(), 45 - vo.getNomeConjuge().length() + parameters.getEntidade().getEmail().length()));
                            } else {
                                printer.print(StringUtils.leftPad(parameters.getEntidade().getEmail(), 25 + parameters.getEntidade().getEmail().length()));
                            }
                        } else {
                            if (vo.getNomeConjuge() != null) {
                                printer.print(StringUtils.leftPad("                    ", 45 - vo.getNomeConjuge().length() + 20));
                            } else {
                                printer.print(StringUtils.leftPad("                    ", 45));
                            }
                        }
                    }

                    // A fixed run of blanks that separates the personal fields from the
                    // employment-link code. Its length sets the column where that code starts.
                    printer.print("                                                                                                                                                                                                                                                                                                                                                             ");

                    String codigoVinculo = "";
                    // Maps the RAIS link code to a two-character output code. "10", "80", any
                    // other value and null give "23"; "30" gives "22"; "35" gives "82"; and "50",
                    // "60" and "61" give "42".
                    if (vo.getVinculoRais() != null) {
                        if (vo.getVinculoRais().equals("10")) {
                            codigoVinculo = "23";
                        } else if (vo.getVinculoRais().equals("30")) {
                            codigoVinculo = "22";
                        } else if (vo.getVinculoRais().equals("35")) {
                            codigoVinculo = "82";
                        } else if (vo.getVinculoRais().equals("50")) {
                            codigoVinculo = "42";
                        } else if (vo.getVinculoRais().equals("60")) {
                            codigoVinculo = "42";
                        } else if (vo.getVinculoRais().equals("61")) {
                            codigoVinculo = "42";
                        } else if (vo.getVinculoRais().equals("80")) {
                            codigoVinculo = "23";
                        } else {
                            codigoVinculo = "23";
                        }
                    } else {
                        codigoVinculo = "23";
                    }

                    if (vo.getEmail() != null) {
                        // Email plus blanks fill 40 columns, then the two-character link code. The
                        // length used is that of whichever email was actually written: the
                        // worker's, or the entity's fallback.
                        printer.print(StringUtils.leftPad(codigoVinculo, 40 - vo.getEmail().length() + 2));
                    } else {
                        if (parameters.getEntidade().getEmail() != null) {
                            printer.print(StringUtils.leftPad(codigoVinculo, 40 - parameters.getEntidade().getEmail().length() + 2));
                        } else {
                            // No email at all: twenty blanks were written, and a width of 22
                            // completes 20 + 22 = 42, the same 40-column span plus the code.
                            printer.print(StringUtils.leftPad(codigoVinculo, 22));
                        }
                    }

                    // The whole address block is written a second time with the same rules and
                    // widths as earlier in the line: street, number, complement, CEP,
                    // neighbourhood, city and UF. Both copies must change together.
                    if (vo.getLogradouro() != null) {
                        printer.print(SIPUtil.getSemAcento(vo.getLogradouro()));
                    } else {
                        printer.print("                    ");
                    }

                    if (vo.getNumero() != null) {
                        if (vo.getLogradouro() != null) {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getNumero()), 35 - vo.getLogradouro().length() + vo.getNumero().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getNumero()), 15 + vo.getNumero().length()));
                        }
                    } else {
                        if (vo.getLogradouro() != null) {
                            printer.print(StringUtils.leftPad("   ", 35 - vo.getLogradouro().length() + 3));
                        } else {
                            printer.print(StringUtils.leftPad("   ", 18));
                        }
                    }

                    if (vo.getComplemento() != null) {
                        if (vo.getNumero() != null) {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(vo.getComplemento()), 5 - vo.getNumero().length() + vo.getComplemento().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(vo.getComplemento()), 2 + vo.getComplemento().length()));
                        }
                    } else {
                        if (vo.getNumero() != null) {
                            printer.print(StringUtils.leftPad("    ", 5 - vo.getNumero().length() + 4));
                        } else {
                            printer.print(StringUtils.leftPad("    ", 6));
                        }
                    }
                    if (vo.getCep() != null) {
                        if (vo.getComplemento() != null) {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 10 - vo.getComplemento().length() + vo.getCep().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 6 + vo.getCep().length()));
                        }
                    } else {
                        if (vo.getComplemento() != null) {
                            printer.print(StringUtils.leftPad("        ", 10 - vo.getComplemento().length() + 8));
                        } else {
                            printer.print(StringUtils.leftPad("        ", 14));

                        }
                    }

                    if (vo.getBairro() != null) {
                        printer.print(SIPUtil.getSemAcento(vo.getBairro()));
                    } else {
                        printer.print("          ");
                    }

                    if (vo.getCidade() != null) {
                        if (vo.getBairro() != null) {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(vo.getCidade()), 17 - vo.getBairro().length() + vo.getCidade().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(vo.getCidade()), 7 + vo.getCidade().length()));
                        }
                    } else {
                        if (vo.getBairro() != null) {
                            printer.print(StringUtils.leftPad("          ", 17 - vo.getBairro().length() + 10));
                        } else {
                            printer.print(StringUtils.leftPad("          ", 17));
                        }
                    }

                    if (vo.getUf() != null) {
                        if (vo.getCidade() != null) {
                            printer.print(StringUtils.leftPad(vo.getUf().toString(), 25 - vo.getCidade().length() + 2));
                        } else {
                            printer.print(StringUtils.leftPad(vo.getUf().toString(), 17));
                        }
                    } else {
                        if (vo.getCidade() != null) {
                            printer.print(StringUtils.leftPad("  ", 25 - vo.getCidade().length() + 2));
                        } else {
                            printer.print(StringUtils.leftPad("  ", 17));
                        }
                    }

                    // A fixed run of blanks between the second address block and the agreement's
                    // account block.
                    printer.print("                            ");

                    // Account block of the chosen agreement, ten characters when each value fits:
                    // a 3-digit agency, 1 check digit, a 5-digit account and 1 account digit, with
                    // missing parts written as zeros. With no convenio, ten spaces are written.
                    // Unlike the line's first column, the agency here is zero-padded through
                    // toString, not run through tirarPontos.
                    if (parameters.getConvenio() != null) {
                        if (parameters.getConvenio().getConta().getAgencia().getAgencia() != null) {
                            printer.print(StringUtils.leftPad(parameters.getConvenio().getConta().getAgencia().getAgencia().toString(), 3, '0'));
                        } else {
                            printer.print("000");
                        }
                        if (parameters.getConvenio().getConta().getAgencia().getDigitoVerificador() != null) {
                            printer.print(parameters.getConvenio().getConta().getAgencia().getDigitoVerificador());
                        } else {
                            printer.print("0");
                        }
                        if (parameters.getConvenio().getConta().getNumeroConta() != null) {
                            // Zero-pads the account number to five characters. leftPad does not
                            // cut longer numbers, so a six-digit account widens the line by one.
                            printer.print(StringUtils.leftPad(parameters.getConvenio().getConta().getNumeroConta(), 5, '0'));
                        } else {
                            printer.print("00000");
                        }
                        if (parameters.getConvenio().getConta().getDvconta() != null) {
                            printer.print(parameters.getConvenio().getConta().getDvconta());
                        } else {
                            printer.print("0");
                        }
                    } else {
                        printer.print("          ");
                    }

                }
                //rodape
                printer.println();
                // The trailer is a single line of 1100 nines, written after a line break. No line
                // break follows it, so the file ends without a trailing newline.
                printer.print(StringUtils.leftPad("", 1100, '9'));
            } else {
                // With no rows, the reference is cleared and null is returned. The temporary file
                // that was already created stays on disk, empty.
                file = null;
            }
        } finally {
            // Runs whether or not the write succeeded. Closing the PrintWriter also closes the
            // underlying file, so the returned File can be read afterwards.
            printer.flush();
            printer.close();
        }
        // Returns the written temporary file, or null when the query returned no rows. IOException
        // is possible only from creating or opening the file.
        return file;
    }

    /**
     * Lists the entity's agreements with bank code '341', ordered by name. The conta, banco and
     * agencia are fetched in the same query, so the chain that the file writer reads through
     * getConvenio().getConta().getAgencia() is already loaded. It never returns null: an empty
     * list comes back when nothing matches.
     */
    @Override
    public List<Convenio> getConvenios(RelatorioArquivoAberturaContaItauParameters parameters) {
        // The joins are LEFT JOIN FETCH, but the WHERE condition on b.codigo drops agreements
        // without a bank, because a null code never equals '341'. Agreements without a conta or
        // agencia can still appear, with those values null.
        String consulta = "select c from Convenio c left join fetch c.conta co left join fetch c.banco b left join fetch co.agencia a where c.convenioPK.entidade = :entidade and b.codigo = '341' order by c.nome";
        Query query = em.createQuery(consulta);
        query.setParameter("entidade", parameters.getEntidade().getCodigo());
        // The query is executed once to test the size and again to return the list. Both calls
        // read the same rows unless the data changes between them.
        if (query.getResultList().size() > 0) {
            return (query.getResultList());
        }

        // Returned when no agreement matches, so callers can iterate without a null check.
        return new ArrayList<>();
    }

}
