/*
 * Generates a text file for opening bank accounts for an entity's workers. A JPQL constructor
 * query builds one VO per worker, and the rows are printed as one header line followed by one
 * detail line per VO. The query depends on fonteDados and tipoRenda. The cadastro source reads
 * active Trabalhador rows, with the current salary or zero as income. Any other source reads Bases
 * rows of the monthly reference obtained from CadastroReferenciaService, with salary, fixed
 * benefits, gross total or zero as income. Caller filters pass through FilterUtils twice: first to
 * expand the query text, then to bind its parameters.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.GerarArquivoAberturaContaBradescoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoParameters;
import br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless session bean, so the container may hand any pooled instance to a call. All per-request
 * state therefore lives in method locals, and the two injected fields below are the only instance
 * state.
 */
@Stateless
public class GerarArquivoAberturaContaBradescoServiceImpl implements GerarArquivoAberturaContaBradescoService {

    /**
     * Entity manager for the sipwebPU persistence unit. Both methods build their JPQL against it,
     * and the constructor expressions need the entities named in the queries to be mapped there.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Used only to resolve the monthly reference whose code restricts the Bases queries to one
     * month.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Chooses and runs one of five queries, then writes the header and one record per VO to a
     * temporary file. It returns the file, or null when no row matched. IOException can come from
     * creating the writer, before any row is printed.
     */
    @Override
    public File getGerarArquivoAberturaContaBradesco(GerarArquivoAberturaContaBradescoParameters parameters) throws BusinessException, IOException {

        // The entity code is used twice: it fills the :entidade parameter that all five queries
        // share, and it feeds the reference lookup below.
        String entidade = parameters.getEntidade().getCodigo();
        String consulta = null;
        // Runs on every call, including for the cadastro source, but its code is read only when
        // fonteDados is movimento.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade,
                parameters.getAno(),
                parameters.getMes().getCodigo());
        // Caller-supplied filter models; buildQuery expands the $P{...} markers of whichever query
        // is picked below against them.
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        // fonteDados and tipoRenda are compared with equals on the returned value, so both must be
        // non-null. Every fonteDados other than cadastro reaches the Bases queries in the else-if
        // chain.
        if (parameters.getFonteDados().equals("cadastro")) {
            // Current-registry branch with income. It reads Trabalhador directly and takes renda
            // from the current salary, cast to double so the argument matches the VO constructor's
            // renda position.
            if (parameters.getTipoRenda().equals("salarioBase") == true) {
                // Each $P{[filter],[path],[:param]} marker pairs a filter name with the JPQL path
                // it constrains and the parameter later bound by setParamenters. The
                // Hibernate-style with clause keeps only dependents whose parentesco is 01, and as
                // a left join it still returns workers with no such dependent. Only this query and
                // the next one restrict to situacao 1.
                consulta = FilterUtils.buildQuery("select new br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO("
                        + " t.matricula as matricula, "
                        + "t.documentosPessoais.cpf as cpf, "
                        + "t.nome as nomeTrabalhador, "
                        + "t.dadosPessoais.endereco.logradouro as logradouro, "
                        + "t.dadosPessoais.endereco.numero as numero, "
                        + "t.dadosPessoais.endereco.complemento as complemento, "
                        + "t.dadosPessoais.endereco.bairro as bairro, "
                        + "t.dadosPessoais.endereco.cep as cep, "
                        + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                        + "t.dataNascimento as dataNascimento, "
                        + "t.dadosPessoais.endereco.cidade as cidade,"
                        + "t.dadosPessoais.endereco.uf as uf, "
                        + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                        + "t.documentosPessoais.rg.nomePai as nomePai, "
                        + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                        + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                        + "t.dadosPessoais.estadoCivil as estadoCivil, "
                        + "t.documentosPessoais.rg.numero as rg, "
                        + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                        + "c.nome as nomeCargoAtual, "
                        + "t.dataAdmissao as dataAdmissao, "
                        + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                        + "d.nome as nomeConjuge, "
                        + "CAST(s.valor as double) as renda, "
                        + "t.divisaoCodigo as divisaoCodigo, "
                        + "di.nome as nomeDivisao, "
                        + "t.subdivisaoCodigo as subdivisaoCodigo, "
                        + "su.nome as nomeSubdivisao, "
                        + "t.vinculoCodigo as vinculoCodigo, "
                        + "vi.nome as nomeVinculo, "
                        + "u.departamentoDespesa as unidadeCodigo, "
                        + "u.nome as nomeUnidade, "
                        + "t.localTrabalhoCodigo as localTrabalhoCodigo, "
                        + "lt.nome as nomeLocalTrabalho) "
                        + "FROM Trabalhador t LEFT JOIN t.salarioAtual s LEFT JOIN t.cargoAtual c "
                        + "LEFT JOIN t.dependentes d with d.parentesco = '01' LEFT JOIN t.divisao di LEFT JOIN t.subdivisao su "
                        + "LEFT JOIN t.vinculo vi LEFT JOIN t.unidade u LEFT JOIN t.localTrabalho lt "
                        + "WHERE t.trabalhadorPK.entidade = :entidade AND t.situacao = '1' "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[di.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[su.nome],[:subdivisaoNome]} "
                        + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                        + "AND $P{[vinculoNome],[vi.nome],[:vinculoNome]} "
                        + "AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} "
                        + "AND $P{[unidadeNome],[u.nome],[:unidadeNome]} "
                        + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
                        + "AND $P{[renda],[CAST(s.valor as double)],[:renda]}", models, false);

            } else {
                // Same select and joins as above, but renda is the constant 0.00 cast to double.
                // This keeps the 34-argument constructor call identical while this query carries
                // no renda marker.
                consulta = FilterUtils.buildQuery("select new br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO("
                        + " t.matricula as matricula, "
                        + "t.documentosPessoais.cpf as cpf, "
                        + "t.nome as nomeTrabalhador, "
                        + "t.dadosPessoais.endereco.logradouro as logradouro, "
                        + "t.dadosPessoais.endereco.numero as numero, "
                        + "t.dadosPessoais.endereco.complemento as complemento, "
                        + "t.dadosPessoais.endereco.bairro as bairro, "
                        + "t.dadosPessoais.endereco.cep as cep, "
                        + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                        + "t.dataNascimento as dataNascimento, "
                        + "t.dadosPessoais.endereco.cidade as cidade,"
                        + "t.dadosPessoais.endereco.uf as uf, "
                        + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                        + "t.documentosPessoais.rg.nomePai as nomePai, "
                        + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                        + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                        + "t.dadosPessoais.estadoCivil as estadoCivil, "
                        + "t.documentosPessoais.rg.numero as rg, "
                        + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                        + "c.nome as nomeCargoAtual, "
                        + "t.dataAdmissao as dataAdmissao, "
                        + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                        + "d.nome as nomeConjuge, "
                        + "CAST(0.00 as double) as renda, "
                        + "t.divisaoCodigo as divisaoCodigo, "
                        + "di.nome as nomeDivisao, "
                        + "t.subdivisaoCodigo as subdivisaoCodigo, "
                        + "su.nome as nomeSubdivisao, "
                        + "t.vinculoCodigo as vinculoCodigo, "
                        + "vi.nome as nomeVinculo, "
                        + "u.departamentoDespesa as unidadeCodigo, "
                        + "u.nome as nomeUnidade, "
                        + "t.localTrabalhoCodigo as localTrabalhoCodigo, "
                        + "lt.nome as nomeLocalTrabalho) "
                        + "FROM Trabalhador t LEFT JOIN t.salarioAtual s LEFT JOIN t.cargoAtual c "
                        + "LEFT JOIN t.dependentes d with d.parentesco = '01' LEFT JOIN t.divisao di LEFT JOIN t.subdivisao su "
                        + "LEFT JOIN t.vinculo vi LEFT JOIN t.unidade u LEFT JOIN t.localTrabalho lt "
                        + "WHERE t.trabalhadorPK.entidade = :entidade AND t.situacao = '1' "
                        + "AND $P{[matricula],[t.matricula],[:matricula]} "
                        + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                        + "AND $P{[divisaoNome],[di.nome],[:divisaoNome]} "
                        + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                        + "AND $P{[subdivisaoNome],[su.nome],[:subdivisaoNome]} "
                        + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                        + "AND $P{[vinculoNome],[vi.nome],[:vinculoNome]} "
                        + "AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} "
                        + "AND $P{[unidadeNome],[u.nome],[:unidadeNome]} "
                        + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                        + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} ", models, false);
            }
        } else if (parameters.getTipoRenda().equals("salarioBase")) {
            // The Bases queries select rows of one reference month through :referenciaCodigo.
            // Division, subdivision, bond, unit, workplace and job come from b rather than from
            // the worker's current data. This variant uses b.valorsalario both as renda and as the
            // path of the renda filter.
            consulta = FilterUtils.buildQuery("select new br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO("
                    + " t.matricula as matricula, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "t.nome as nomeTrabalhador, "
                    + "t.dadosPessoais.endereco.logradouro as logradouro, "
                    + "t.dadosPessoais.endereco.numero as numero, "
                    + "t.dadosPessoais.endereco.complemento as complemento, "
                    + "t.dadosPessoais.endereco.bairro as bairro, "
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.dadosPessoais.endereco.cidade as cidade,"
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                    + "t.documentosPessoais.rg.nomePai as nomePai, "
                    + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                    + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                    + "t.dadosPessoais.estadoCivil as estadoCivil, "
                    + "t.documentosPessoais.rg.numero as rg, "
                    + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                    + "c.nome as nomeCargoAtual, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                    + "d.nome as nomeConjuge, "
                    + "b.valorsalario as renda, "
                    + "b.divisaoCodigo as divisaoCodigo, "
                    + "di.nome as nomeDivisao, "
                    + "b.subdivisaoCodigo as subdivisaoCodigo, "
                    + "su.nome as nomeSubdivisao, "
                    + "b.vinculoCodigo as vinculoCodigo, "
                    + "vi.nome as nomeVinculo, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "b.localTrabalhoCodigo as localTrabalhoCodigo, "
                    + "lt.nome as nomeLocalTrabalho) "
                    + "FROM Bases b LEFT JOIN b.trabalhador t LEFT JOIN b.cargo c "
                    + "LEFT JOIN t.dependentes d with d.parentesco = '01' LEFT JOIN b.divisao di "
                    + "LEFT JOIN b.subdivisao su "
                    + "LEFT JOIN b.vinculo vi LEFT JOIN b.unidade u LEFT JOIN b.localTrabalho lt "
                    + "WHERE t.trabalhadorPK.entidade = :entidade and b.referenciaCodigo = :referenciaCodigo "
                    + "AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[divisaoNome],[di.nome],[:divisaoNome]} "
                    + "AND $P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[subdivisaoNome],[su.nome],[:subdivisaoNome]} "
                    + "AND $P{[vinculoCodigo],[b.vinculoCodigo],[:vinculoCodigo]} "
                    + "AND $P{[vinculoNome],[vi.nome],[:vinculoNome]} "
                    + "AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} "
                    + "AND $P{[unidadeNome],[u.nome],[:unidadeNome]} "
                    + "AND $P{[localTrabalhoCodigo],[b.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                    + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
                    + "AND $P{[renda],[b.valorsalario],[:renda]}", models, false);

        } else if (parameters.getTipoRenda().equals("vantagensFixas")) {
            // Identical to the previous Bases query, except that b.vantagensFixas feeds both the
            // renda column and the renda filter.
            consulta = FilterUtils.buildQuery("select new br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO("
                    + " t.matricula as matricula, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "t.nome as nomeTrabalhador, "
                    + "t.dadosPessoais.endereco.logradouro as logradouro, "
                    + "t.dadosPessoais.endereco.numero as numero, "
                    + "t.dadosPessoais.endereco.complemento as complemento, "
                    + "t.dadosPessoais.endereco.bairro as bairro, "
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.dadosPessoais.endereco.cidade as cidade,"
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                    + "t.documentosPessoais.rg.nomePai as nomePai, "
                    + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                    + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                    + "t.dadosPessoais.estadoCivil as estadoCivil, "
                    + "t.documentosPessoais.rg.numero as rg, "
                    + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                    + "c.nome as nomeCargoAtual, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                    + "d.nome as nomeConjuge, "
                    + "b.vantagensFixas as renda, "
                    + "b.divisaoCodigo as divisaoCodigo, "
                    + "di.nome as nomeDivisao, "
                    + "b.subdivisaoCodigo as subdivisaoCodigo, "
                    + "su.nome as nomeSubdivisao, "
                    + "b.vinculoCodigo as vinculoCodigo, "
                    + "vi.nome as nomeVinculo, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "b.localTrabalhoCodigo as localTrabalhoCodigo, "
                    + "lt.nome as nomeLocalTrabalho) "
                    + "FROM Bases b LEFT JOIN b.trabalhador t LEFT JOIN b.cargo c "
                    + "LEFT JOIN t.dependentes d with d.parentesco = '01' LEFT JOIN b.divisao di "
                    + "LEFT JOIN b.subdivisao su "
                    + "LEFT JOIN b.vinculo vi LEFT JOIN b.unidade u LEFT JOIN b.localTrabalho lt "
                    + "WHERE t.trabalhadorPK.entidade = :entidade and b.referenciaCodigo = :referenciaCodigo "
                    + "AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[divisaoNome],[di.nome],[:divisaoNome]} "
                    + "AND $P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[subdivisaoNome],[su.nome],[:subdivisaoNome]} "
                    + "AND $P{[vinculoCodigo],[b.vinculoCodigo],[:vinculoCodigo]} "
                    + "AND $P{[vinculoNome],[vi.nome],[:vinculoNome]} "
                    + "AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} "
                    + "AND $P{[unidadeNome],[u.nome],[:unidadeNome]} "
                    + "AND $P{[localTrabalhoCodigo],[b.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                    + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
                    + "AND $P{[renda],[b.vantagensFixas],[:renda]}", models, false);
        } else if (parameters.getTipoRenda().equals("totalBruto")) {
            // Same Bases query again, with b.totalProventos as the renda column and as the renda
            // filter path.
            consulta = FilterUtils.buildQuery("select new br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO("
                    + " t.matricula as matricula, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "t.nome as nomeTrabalhador, "
                    + "t.dadosPessoais.endereco.logradouro as logradouro, "
                    + "t.dadosPessoais.endereco.numero as numero, "
                    + "t.dadosPessoais.endereco.complemento as complemento, "
                    + "t.dadosPessoais.endereco.bairro as bairro, "
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.dadosPessoais.endereco.cidade as cidade,"
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                    + "t.documentosPessoais.rg.nomePai as nomePai, "
                    + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                    + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                    + "t.dadosPessoais.estadoCivil as estadoCivil, "
                    + "t.documentosPessoais.rg.numero as rg, "
                    + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                    + "c.nome as nomeCargoAtual, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                    + "d.nome as nomeConjuge, "
                    + "b.totalProventos as renda, "
                    + "b.divisaoCodigo as divisaoCodigo, "
                    + "di.nome as nomeDivisao, "
                    + "b.subdivisaoCodigo as subdivisaoCodigo, "
                    + "su.nome as nomeSubdivisao, "
                    + "b.vinculoCodigo as vinculoCodigo, "
                    + "vi.nome as nomeVinculo, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "b.localTrabalhoCodigo as localTrabalhoCodigo, "
                    + "lt.nome as nomeLocalTrabalho) "
                    + "FROM Bases b LEFT JOIN b.trabalhador t LEFT JOIN b.cargo c "
                    + "LEFT JOIN t.dependentes d with d.parentesco = '01' LEFT JOIN b.divisao di "
                    + "LEFT JOIN b.subdivisao su "
                    + "LEFT JOIN b.vinculo vi LEFT JOIN b.unidade u LEFT JOIN b.localTrabalho lt "
                    + "WHERE t.trabalhadorPK.entidade = :entidade and b.referenciaCodigo = :referenciaCodigo "
                    + "AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[divisaoNome],[di.nome],[:divisaoNome]} "
                    + "AND $P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[subdivisaoNome],[su.nome],[:subdivisaoNome]} "
                    + "AND $P{[vinculoCodigo],[b.vinculoCodigo],[:vinculoCodigo]} "
                    + "AND $P{[vinculoNome],[vi.nome],[:vinculoNome]} "
                    + "AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} "
                    + "AND $P{[unidadeNome],[u.nome],[:unidadeNome]} "
                    + "AND $P{[localTrabalhoCodigo],[b.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                    + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
                    + "AND $P{[renda],[b.totalProventos],[:renda]}", models, false);
        } else {
            // Used for any other tipoRenda. It reads Bases rows with renda fixed at 0.00 and has
            // no renda marker, mirroring the zero-income cadastro query.
            consulta = FilterUtils.buildQuery("select new br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO("
                    + " t.matricula as matricula, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "t.nome as nomeTrabalhador, "
                    + "t.dadosPessoais.endereco.logradouro as logradouro, "
                    + "t.dadosPessoais.endereco.numero as numero, "
                    + "t.dadosPessoais.endereco.complemento as complemento, "
                    + "t.dadosPessoais.endereco.bairro as bairro, "
                    + "t.dadosPessoais.endereco.cep as cep, "
                    + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.dadosPessoais.endereco.cidade as cidade,"
                    + "t.dadosPessoais.endereco.uf as uf, "
                    + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
                    + "t.documentosPessoais.rg.nomePai as nomePai, "
                    + "t.documentosPessoais.rg.nomeMae as nomeMae, "
                    + "t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
                    + "t.dadosPessoais.estadoCivil as estadoCivil, "
                    + "t.documentosPessoais.rg.numero as rg, "
                    + "t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
                    + "c.nome as nomeCargoAtual, "
                    + "t.dataAdmissao as dataAdmissao, "
                    + "t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, "
                    + "d.nome as nomeConjuge, "
                    + "CAST(0.00 as double) as renda, "
                    + "b.divisaoCodigo as divisaoCodigo, "
                    + "di.nome as nomeDivisao, "
                    + "b.subdivisaoCodigo as subdivisaoCodigo, "
                    + "su.nome as nomeSubdivisao, "
                    + "b.vinculoCodigo as vinculoCodigo, "
                    + "vi.nome as nomeVinculo, "
                    + "u.departamentoDespesa as unidadeCodigo, "
                    + "u.nome as nomeUnidade, "
                    + "b.localTrabalhoCodigo as localTrabalhoCodigo, "
                    + "lt.nome as nomeLocalTrabalho) "
                    + "FROM Bases b LEFT JOIN b.trabalhador t LEFT JOIN b.cargo c "
                    + "LEFT JOIN t.dependentes d with d.parentesco = '01' LEFT JOIN b.divisao di "
                    + "LEFT JOIN b.subdivisao su "
                    + "LEFT JOIN b.vinculo vi LEFT JOIN b.unidade u LEFT JOIN b.localTrabalho lt "
                    + "WHERE t.trabalhadorPK.entidade = :entidade and b.referenciaCodigo = :referenciaCodigo "
                    + "AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[divisaoNome],[di.nome],[:divisaoNome]} "
                    + "AND $P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[subdivisaoNome],[su.nome],[:subdivisaoNome]} "
                    + "AND $P{[vinculoCodigo],[b.vinculoCodigo],[:vinculoCodigo]} "
                    + "AND $P{[vinculoNome],[vi.nome],[:vinculoNome]} "
                    + "AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} "
                    + "AND $P{[unidadeNome],[u.nome],[:unidadeNome]} "
                    + "AND $P{[localTrabalhoCodigo],[b.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
                    + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} ", models, false);
        }

        // Per the JPA contract, a malformed expanded string surfaces here as
        // IllegalArgumentException, before any file is created.
        Query query = this.em.createQuery(consulta);
        // Binds the values kept in the filter entity to the :parameters that buildQuery left in
        // the string, so the same filter entity must drive both calls.
        FilterUtils.setParamenters(parameters.getFilterEntity(),
                query);
        // Bound unconditionally because every one of the five query texts compares the entity
        // against :entidade.
        query.setParameter("entidade", entidade);
        // Only the Bases queries contain :referenciaCodigo. JPA rejects setting a parameter a
        // query does not declare, so this binding is restricted to the movimento source.
        if (parameters.getFonteDados().equals("movimento")) {
            // Precondition: a monthly reference exists for the chosen year and month, because
            // referencia is dereferenced here. Its code is passed as an Integer.
            query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));

        }

        // Each element is one worker line. None of the queries has ORDER BY, so records appear in
        // whatever order the database returns them.
        List<GerarArquivoAberturaContaBradescoVO> items = query.getResultList();
        // Created before the row count is checked, under the given base name.
        File file = SIPUtil.createTempFile("ABRE_CONTA_BRADESCO.TXT");
        // PrintWriter(File) creates or truncates the file and encodes with the platform default
        // charset. It throws FileNotFoundException, an IOException, which leaves the method before
        // the try block.
        PrintWriter printer = new PrintWriter(file);

        // Empty source used with leftPad to produce runs of spaces.
        String branco = "";

        // The finally block flushes and closes the writer whether the body completes or throws, so
        // the file handle is released on every path.
        try {
            // An empty result skips all printing and leads to the null return set in the else
            // branch.
            if (items.size() > 0) {

                // Header record type.
                printer.print("00");

                // Agencia do convenio
                if (parameters.getConvenio() != null) {
                    // Prints the agency as stored, with accents removed and a literal 0 appended.
                    // Three zeros take its place when there is no convenio or no agency. The
                    // header fields are concatenated without fixed widths.
                    if (parameters.getConvenio().getConta().getAgencia().getAgencia() != null) {
                        printer.print(SIPUtil.getSemAcento(parameters.getConvenio().getConta().getAgencia().getAgencia() + "0"));
                    } else {
                        printer.print("000");
                    }
                } else {
                    printer.print("000");
                }

                // Four zeros separate the agency from the account field.
                printer.print("0000");

                // Conta do convenio
                if (parameters.getConvenio() != null) {
                    // Account number with a trailing 0, or four zeros when either the convenio or
                    // its number is missing.
                    if (parameters.getConvenio().getConta().getNumeroConta() != null) {
                        printer.print(parameters.getConvenio().getConta().getNumeroConta() + "0");
                    } else {
                        printer.print("0000");
                    }
                } else {
                    printer.print("0000");
                }
                // Nome da empresa
                if (parameters.getEntidade().getNome() != null) {
                    // The name follows three spaces and is cleaned with tirarPontos, then
                    // getSemAcento. Because the header is unpadded, everything after the name
                    // shifts with its length. A missing name is replaced by a fixed run of spaces.
                    printer.print("   " + SIPUtil.getSemAcento(SIPUtil.tirarPontos(parameters.getEntidade().getNome())));
                } else {
                    printer.print("                             ");
                }
                // Brancos
                printer.print("                                              ");
                // A single 0 precedes the entity identifier.
                printer.print("0");

                // The identifier comes last, cleaned with tirarPontos. When it is null the header
                // simply ends after the 0.
                if (parameters.getEntidade().getIdentificador() != null) {
                    printer.print(SIPUtil.tirarPontos(parameters.getEntidade().getIdentificador()));
                }

                // One detail record per VO. Most fields are placed by left-padding the next value
                // to a width derived from the previous field's length, so that each field starts a
                // set distance after the one before it. Null fields print a blank or zero slot
                // sized to keep that distance.
                for (GerarArquivoAberturaContaBradescoVO vo : items) {
                    // println runs before each record rather than after it. The header is
                    // therefore line one, each record follows on its own line, and the file does
                    // not end with a separator; the separator is the JVM's line.separator.
                    printer.println();

                    // Identificador do tipo de registro
                    printer.print("1");

                    // Matricula (7)
                    if (vo.getMatricula() != null) {
                        // Zero-fills on the left to 7 characters: matricula 4321 prints 000 and
                        // then 4321. A value that is already 7 or more characters long gets no
                        // zeros and prints in full.
                        for (int i = 0; i < 7 - vo.getMatricula().toString().length(); i++) {
                            printer.print("0");
                        }
                        printer.print(vo.getMatricula());
                    } else {
                        printer.print("0000000");
                    }

                    // CPF
                    if (vo.getCpf() != null) {
                        // The cleaned CPF must have at least 11 characters, otherwise charAt
                        // throws StringIndexOutOfBoundsException and the whole file fails. With a
                        // null CPF nothing is written here, so every later field begins 17
                        // characters earlier.
                        String cpf = SIPUtil.tirarPontos(vo.getCpf());
                        cpf.toCharArray();
                        // Copies the first nine characters, then inserts four zeros before the
                        // last two. A cleaned value of 12345678901 becomes 123456789, 0000, 0 and
                        // 111, which is 12345678900000111, 17 characters in all.
                        printer.print(cpf.charAt(0));
                        printer.print(cpf.charAt(1));
                        printer.print(cpf.charAt(2));
                        printer.print(cpf.charAt(3));
                        printer.print(cpf.charAt(4));
                        printer.print(cpf.charAt(5));
                        printer.print(cpf.charAt(6));
                        printer.print(cpf.charAt(7));
                        printer.print(cpf.charAt(8));
                        printer.print("0000");
                        printer.print(cpf.charAt(9));
                        // charAt(10) + "11" is char-plus-String concatenation, not arithmetic, so
                        // a final digit 1 yields the text 111.
                        printer.print(cpf.charAt(10) + "11");
                    }

                    // Holds the name's length as stored, before accent removal, so that the street
                    // can be placed 70 columns after the name starts.
                    int qntdNomeTrabalhador = 0;

                    // Nome do trabalhador
                    if (vo.getNomeTrabalhador() != null) {
                        printer.print(SIPUtil.getSemAcento(vo.getNomeTrabalhador()));
                        qntdNomeTrabalhador = vo.getNomeTrabalhador().length();
                    } else {
                        // This prints 20 spaces, matching the count of 20
                        // characters.
                        printer.print(StringUtils.leftPad(branco, 20));
                        qntdNomeTrabalhador = 20;
                    }

                    // Endereco
                    if (vo.getLogradouro() != null && vo.getNomeTrabalhador() != null) {
                        // Padding to (70 - nameLength) + streetLength leaves 70 - nameLength
                        // spaces before the street when cleaning keeps its length. For example,
                        // the name JOSE SILVA (10) gets 60 spaces. A name over 70 characters makes
                        // the width smaller than the text, and leftPad then returns the street
                        // with no spaces. Nothing is printed here unless both the name and the
                        // street exist.
                        printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getLogradouro())), (70 - qntdNomeTrabalhador) + vo.getLogradouro().length()));
                    }
                    // Numero
                    if (vo.getNumero() != null) {
                        if (vo.getLogradouro() != null) {
                            // Right-aligns the number so that it ends 60 columns after the street
                            // starts. The street RUA A (5) gives width 55, so the number 12 gets
                            // 53 leading spaces. tirarPontos is applied twice. Without a street
                            // the width falls back to 40.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(SIPUtil.tirarPontos(vo.getNumero())), 60 - vo.getLogradouro().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(SIPUtil.tirarPontos(vo.getNumero())), 40));
                        }
                    } else {
                        if (vo.getLogradouro() != null) {
                            // A missing number is replaced by the literal 221, placed with the
                            // same widths as a real number.
                            printer.print(StringUtils.leftPad("221", 60 - vo.getLogradouro().length()));
                        } else {
                            printer.print(StringUtils.leftPad("221", 40));
                        }
                    }
                    // Complemento
                    if (vo.getComplemento() != null) {
                        // Seven spaces precede the complement. The absent case prints twelve
                        // spaces, and the district widths below are sized around these two counts.
                        printer.print("       " + SIPUtil.tirarPontos(SIPUtil.getSemAcento(vo.getComplemento())));
                    } else {
                        printer.print("            ");
                    }
                    // Bairro
                    if (vo.getBairro() != null) {
                        if (vo.getComplemento() != null) {
                            // Leaves 25 - complementLength spaces, so the district always starts
                            // 32 columns after the complement field begins. For example,
                            // complement CASA 2 (6) gives 7 + 6 + 19 = 32. The district is printed
                            // raw here.
                            printer.print(StringUtils.leftPad(vo.getBairro(), 25 - vo.getComplemento().length() + vo.getBairro().length()));
                        } else {
                            // Without a complement, the twelve blanks plus 20 pad spaces reach the
                            // same 32-column start.
                            printer.print(StringUtils.leftPad(vo.getBairro(), 20 + vo.getBairro().length()));
                        }
                    } else {
                        // A missing district is a 30-blank slot.
                        printer.print(StringUtils.leftPad(branco, 30));
                    }
                    // CEP
                    if (vo.getCep() != null) {
                        if (vo.getBairro() != null) {
                            // The CEP starts 35 columns after the district. The district CENTRO
                            // (6) and an 8-character CEP give width 37, which is 29 spaces. The
                            // width uses the raw CEP length while the cleaned CEP is printed, so
                            // characters removed by tirarPontos become extra leading spaces and
                            // the end position holds.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 35 - vo.getBairro().length() + vo.getCep().length()));
                        } else {
                            if (vo.getComplemento() != null) {
                                // With no district, the 30 blanks above stand in for it, followed
                                // by 26 or 25 spaces depending on whether a complement was
                                // printed.
                                printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 26 + vo.getCep().length()));
                            } else {
                                printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 25 + vo.getCep().length()));
                            }
                        }
                    } else {
                        if (vo.getBairro() != null) {
                            // With no CEP, blanks cover the rest of the district gap plus an
                            // 8-wide CEP slot. The other branches size the blank run from the
                            // complement length or use 33.
                            printer.print(StringUtils.leftPad(branco, 35 - vo.getBairro().length() + 8));
                        } else {
                            if (vo.getComplemento() != null) {
                                printer.print(StringUtils.leftPad(branco, 38 - vo.getComplemento().length()));
                            } else {
                                printer.print(StringUtils.leftPad(branco, 33));
                            }
                        }
                    }
                    // Telefone
                    printer.print("00");
                    // The phone number follows a 00 prefix, cleaned of points and spaces. It is
                    // printed at its own length, so it moves every later field. A missing phone
                    // prints nine spaces.
                    if (vo.getTelefone() != null) {
                        printer.print(SIPUtil.tirarEspacos(SIPUtil.tirarPontos(vo.getTelefone())));
                    } else {
                        printer.print("         ");
                    }

                    // Twelve zeros follow, then the address block is written a second time.
                    printer.print("000000000000");

                    // Endereco (segunda ocorrencia)
                    if (vo.getLogradouro() != null) {
                        // The second street is printed raw, without accent or point removal, and
                        // even when the worker name is missing, unlike the first block.
                        printer.print(vo.getLogradouro());
                    }

                    // Numero (segunda ocorrencia)
                    if (vo.getNumero() != null) {
                        if (vo.getLogradouro() != null) {
                            // The second number, complement, district and CEP reuse the widths of
                            // the first block, so they keep the same offsets relative to the
                            // street start.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(SIPUtil.tirarPontos(vo.getNumero())), 60 - vo.getLogradouro().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(SIPUtil.tirarPontos(vo.getNumero())), 40));
                        }
                    } else {
                        if (vo.getLogradouro() != null) {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos("221"), 60 - vo.getLogradouro().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos("221"), 40));
                        }
                    }

                    // Complemento (segunda ocorrencia)
                    if (vo.getComplemento() != null) {
                        printer.print("       " + SIPUtil.tirarPontos(SIPUtil.getSemAcento(vo.getComplemento())));
                    } else {
                        printer.print("            ");
                    }
                    // Bairro (segunda ocorrencia)
                    if (vo.getBairro() != null) {
                        if (vo.getComplemento() != null) {
                            printer.print(StringUtils.leftPad(vo.getBairro(), 25 - vo.getComplemento().length() + vo.getBairro().length()));
                        } else {
                            // Only this branch of the repeated block accent-strips the district,
                            // applying getSemAcento twice. The other district prints use the raw
                            // value.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.getSemAcento(vo.getBairro())), 20 + vo.getBairro().length()));
                        }
                    } else {
                        printer.print(StringUtils.leftPad(branco, 30));
                    }
                    // CEP (segunda ocorrencia)
                    if (vo.getCep() != null) {
                        if (vo.getBairro() != null) {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 35 - vo.getBairro().length() + vo.getCep().length()));
                        } else {
                            if (vo.getComplemento() != null) {
                                printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 26 + vo.getCep().length()));
                            } else {
                                printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 25 + vo.getCep().length()));
                            }
                        }
                    } else {
                        if (vo.getBairro() != null) {
                            printer.print(StringUtils.leftPad(branco, 35 - vo.getBairro().length() + 8));
                        } else {
                            if (vo.getComplemento() != null) {
                                printer.print(StringUtils.leftPad(branco, 38 - vo.getComplemento().length()));
                            } else {
                                printer.print(StringUtils.leftPad(branco, 33));
                            }
                        }
                    }

                    // Fixed literal written between the repeated address and the birth date.
                    printer.print("00298");

                    // Data de nascimento
                    if (vo.getDataNascimento() != null) {
                        // Day, month and four-digit year with no separators; for example, 5 March
                        // 1990 gives 05031990. Eight blanks keep the width when the date is
                        // absent.
                        printer.print(SIPDateUtil.toString("ddMMyyyy", vo.getDataNascimento()));
                    } else {
                        printer.print("        ");
                    }

                    // Cidade
                    if (vo.getCidade() != null) {
                        // The city is accent-stripped for printing, while its raw length drives
                        // the state width below. A missing city is eight blanks.
                        printer.print(SIPUtil.getSemAcento(vo.getCidade()));
                    } else {
                        printer.print("        ");
                    }

                    // Estado
                    if (vo.getUf() != null) {
                        if (vo.getCidade() != null) {
                            // The state ends 32 columns after the city starts. The city SAO PAULO
                            // (9) gives width 23, so a two-letter state gets 21 spaces. Without a
                            // city, the 8 blanks plus width 24 reach the same end.
                            printer.print(StringUtils.leftPad(vo.getUf().toString(), (30 - vo.getCidade().length()) + 2));
                        } else {
                            printer.print(StringUtils.leftPad(vo.getUf().toString(), 24));
                        }
                    } else {
                        if (vo.getCidade() != null) {
                            // A missing state prints two blanks with the same widths.
                            printer.print(StringUtils.leftPad("  ", (30 - vo.getCidade().length()) + 2));
                        } else {
                            printer.print(StringUtils.leftPad("  ", 24));
                        }
                    }

                    // Genero
                    if (vo.getSexo() != null) {
                        // Compares the label text: exactly Masculino gives 1, any other label
                        // gives 2, and no value gives one blank.
                        if (vo.getSexo().getLabel().equals("Masculino")) {
                            printer.print("1");
                        } else {
                            printer.print("2");
                        }
                    } else {
                        printer.print(" ");
                    }

                    // Nome do pai
                    if (vo.getNomePai() != null) {
                        // The father's name is cleaned with tirarPontos, getSemAcento and then
                        // tirarPontos again; twelve blanks are printed when it is absent.
                        printer.print(SIPUtil.tirarPontos(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomePai()))));
                    } else {
                        printer.print("            ");
                    }

                    // Nome da mae
                    if (vo.getNomeMae() != null) {
                        if (vo.getNomePai() != null) {
                            // The mother's name starts 50 columns after the father's: a
                            // 30-character father name leaves 20 spaces. With no father, the 12
                            // blanks plus 38 spaces reach the same column.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(SIPUtil.getSemAcento(vo.getNomeMae())), 50 - vo.getNomePai().length() + vo.getNomeMae().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(SIPUtil.getSemAcento(vo.getNomeMae())), 38 + vo.getNomeMae().length()));
                        }
                    } else {
                        if (vo.getNomePai() != null) {
                            // A missing mother name is a 12-blank slot. In both branches it ends
                            // 62 columns after the father field begins.
                            printer.print(StringUtils.leftPad("            ", 50 - vo.getNomePai().length() + 12));
                        } else {
                            printer.print(StringUtils.leftPad("            ", 50));
                        }
                    }

                    // Nacionalidade
                    String nacionalidade = null;

                    if (vo.getNacionalidade() != null) {
                        String prefixoNacionalidade = null;
                        // Only code 10 maps to BRASILEIRA with prefix 1. Any other non-null code
                        // becomes ESTRANGEIRA with prefix 2.
                        if (vo.getNacionalidade().equals("10")) {
                            nacionalidade = "BRASILEIRA";
                            prefixoNacionalidade = "1";
                        } else {
                            nacionalidade = "ESTRANGEIRA";
                            prefixoNacionalidade = "2";
                        }
                        if (vo.getNomeMae() != null) {
                            // The printed text is one character longer than the word because of
                            // the prefix, hence the + 1. It starts 65 columns after the mother's
                            // name: a 40-character mother name puts 25 spaces before 1BRASILEIRA.
                            // With no mother, the 12 blanks plus 53 spaces reach the same column.
                            printer.print(StringUtils.leftPad(prefixoNacionalidade + nacionalidade, 65 - vo.getNomeMae().length() + nacionalidade.length() + 1));
                        } else {
                            printer.print(StringUtils.leftPad(prefixoNacionalidade + nacionalidade, 53 + nacionalidade.length() + 1));
                        }

                    } else {
                        // Eleven blanks stand in for the prefix and word. The value stays in
                        // nacionalidade and sizes the marital-status padding below.
                        nacionalidade = "           ";
                        if (vo.getNomeMae() != null) {
                            printer.print(StringUtils.leftPad(nacionalidade, 65 - vo.getNomeMae().length() + 11));
                        } else {
                            printer.print(StringUtils.leftPad(nacionalidade, 64));
                        }
                    }

                    // Estado civil
                    String codigoEstadoCivil = null;
                    // A stored code of 1 or 2 is copied; any other stored value becomes 3. Code 3
                    // is also used whenever there is no spouse name or no stored status.
                    if (vo.getNomeConjuge() != null) {
                        if (vo.getEstadoCivil() != null) {
                            if (vo.getEstadoCivil() == '1') {
                                codigoEstadoCivil = "1";
                            } else if (vo.getEstadoCivil() == '2') {
                                codigoEstadoCivil = "2";
                            } else {
                                codigoEstadoCivil = "3";
                            }
                            // The width 30 - nacionalidade.length() + 1 counts the word without
                            // its prefix. BRASILEIRA (10) gives width 21, so the one-digit code
                            // follows 20 spaces.
                            printer.print(StringUtils.leftPad(codigoEstadoCivil, 30 - nacionalidade.length() + 1));
                        } else {
                            codigoEstadoCivil = "3";
                            printer.print(StringUtils.leftPad(codigoEstadoCivil, 30 - nacionalidade.length() + 1));
                        }
                    } else {
                        codigoEstadoCivil = "3";

                        printer.print(StringUtils.leftPad(codigoEstadoCivil, 30 - nacionalidade.length() + 1));
                    }

                    // Tipo de documento
                    printer.print("RG");

                    // RG
                    if (vo.getRg() != null) {
                        // The RG number is printed as stored, after 18 spaces; 25 blanks are
                        // printed when it is absent.
                        printer.print("                  " + vo.getRg());
                    } else {
                        printer.print("                         ");
                    }

                    // Data de emissao do RG
                    if (vo.getDataEmissaoRg() != null) {
                        if (vo.getRg() != null) {
                            // The issue date starts 20 columns after the RG number: a 9-character
                            // RG gives width 19, or 11 spaces before the 8-character date. Without
                            // an RG the width is 21. A missing date prints eight zeros with the
                            // same widths.
                            printer.print(StringUtils.leftPad(SIPDateUtil.toString("ddMMyyyy", vo.getDataEmissaoRg()), (20 - vo.getRg().length()) + 8));
                        } else {
                            printer.print(StringUtils.leftPad(SIPDateUtil.toString("ddMMyyyy", vo.getDataEmissaoRg()), 21));
                        }
                    } else {
                        if (vo.getRg() != null) {
                            printer.print(StringUtils.leftPad("00000000", (20 - vo.getRg().length()) + 8));
                        } else {
                            printer.print(StringUtils.leftPad("00000000", 21));
                        }
                    }

                    // Orgao emissor
                    if (vo.getOrgaoEmissor() != null) {
                        // The issuing body is cleaned before printing. Four blanks are printed
                        // when it is absent, matching the 16 used below so the entity name still
                        // starts 20 columns after this field.
                        printer.print(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getOrgaoEmissor())));
                    } else {
                        printer.print("    ");
                    }

                    // Nome da entidade
                    if (parameters.getEntidade().getNome() != null) {
                        if (vo.getOrgaoEmissor() != null) {
                            // The entity name, cleaned with getSemAcento, tirarPontos and
                            // getSemAcento, starts 20 columns after the issuing body. The width
                            // comes from the raw name length, so removed characters turn into
                            // extra leading spaces.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(SIPUtil.getSemAcento(parameters.getEntidade().getNome()))), (20 - vo.getOrgaoEmissor().length()) + parameters.getEntidade().getNome().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(SIPUtil.getSemAcento(parameters.getEntidade().getNome()))), 16 + parameters.getEntidade().getNome().length()));
                        }
                    } else {
                        if (vo.getOrgaoEmissor() != null) {
                            // Twenty blanks fill the entity-name slot when the name is missing.
                            printer.print(StringUtils.leftPad("                    ", (20 - vo.getOrgaoEmissor().length()) + 20));
                        } else {
                            printer.print(StringUtils.leftPad("                    ", 36));
                        }
                    }

                    // Cargo atual
                    if (vo.getNomeCargoAtual() != null) {
                        if (parameters.getEntidade().getNome() != null) {
                            // The job title starts 40 columns after the entity name, using the raw
                            // entity-name length. With no entity name, the 20-blank slot plus 20
                            // spaces reach the same column.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeCargoAtual())), (40 - parameters.getEntidade().getNome().length()) + vo.getNomeCargoAtual().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeCargoAtual())), 20 + vo.getNomeCargoAtual().length()));
                        }
                    } else {
                        if (parameters.getEntidade().getNome() != null) {
                            // A missing job title is a 15-blank slot.
                            printer.print(StringUtils.leftPad("               ", (40 - parameters.getEntidade().getNome().length()) + 15));
                        } else {
                            printer.print(StringUtils.leftPad("               ", 35));
                        }
                    }

                    // Renda (15)
                    int qntdZeros = 15;
                    int qntdRenda = 0;
                    String zeros = "";

                    if (vo.getRenda() != null) {
                        // Counts the characters of the formatted income after tirarPontos, which
                        // is then zero-filled on the left to 15. For example, a cleaned text of
                        // 123456 (6) gets 9 zeros. Text of 15 or more characters gets no zeros and
                        // prints whole.
                        qntdRenda = SIPUtil.tirarPontos(SIPUtil.formatCasasDecimais(vo.getRenda()).toString()).length();

                        for (int i = 0; i < qntdZeros - qntdRenda; i++) {
                            zeros += "0";
                        }

                        if (vo.getNomeCargoAtual() != null) {
                            // The zeros are padded with 40 - titleLength spaces, so the
                            // 15-character income starts 40 columns after the job title. Without a
                            // title, the 15 blanks plus 25 spaces reach the same column. The
                            // income is formatted a second time for the print.
                            printer.print(StringUtils.leftPad(zeros, (40 - vo.getNomeCargoAtual().length()) + zeros.length()));
                            printer.print(SIPUtil.tirarPontos(SIPUtil.formatCasasDecimais(vo.getRenda()).toString()));
                        } else {
                            printer.print(StringUtils.leftPad(zeros, 25 + zeros.length()));
                            printer.print(SIPUtil.tirarPontos(SIPUtil.formatCasasDecimais(vo.getRenda()).toString()));
                        }
                    } else {
                        // A null income prints fifteen zeros at the same position.
                        zeros = "000000000000000";
                        if (vo.getNomeCargoAtual() != null) {
                            printer.print(StringUtils.leftPad(zeros, (40 - vo.getNomeCargoAtual().length()) + 15));
                        } else {
                            printer.print(StringUtils.leftPad(zeros, 40));
                        }
                    }

                    printer.print("0000");

                    // Endereco da entidade
                    if (parameters.getEntidade().getEndereco().getLogradouro() != null) {
                        // The entity's street is cleaned before printing; twenty blanks are
                        // printed when it is absent.
                        printer.print(SIPUtil.getSemAcento(SIPUtil.tirarPontos(parameters.getEntidade().getEndereco().getLogradouro())));
                    } else {
                        printer.print("                    ");
                    }

                    // CEP
                    if (vo.getCep() != null) {
                        if (parameters.getEntidade().getEndereco().getLogradouro() != null) {
                            // The worker's CEP is written again, starting 50 columns after the
                            // entity street begins. The width assumes 8 characters: a 30-character
                            // street gives width 28, or 20 spaces before an 8-character CEP.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), (50 - parameters.getEntidade().getEndereco().getLogradouro().length()) + 8));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCep()), 38));
                        }
                    } else {
                        if (parameters.getEntidade().getEndereco().getLogradouro() != null) {
                            printer.print(StringUtils.leftPad("        ", (50 - parameters.getEntidade().getEndereco().getLogradouro().length()) + 8));
                        } else {
                            printer.print(StringUtils.leftPad("        ", 38));
                        }
                    }

                    // Nome do conjuge
                    if (vo.getNomeConjuge() != null) {
                        // The spouse name closes the record, taken from the dependent joined with
                        // parentesco 01 and cleaned. Twenty blanks are printed when there is none.
                        printer.print(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeConjuge())));
                    } else {
                        printer.print("                    ");
                    }

                }
            } else {
                // The temporary file is not returned in this case, so callers must read null as no
                // matching workers.
                file = null;
            }

        } finally {
            printer.flush();
            // PrintWriter does not throw on write, flush or close failures; it records them for
            // checkError instead.
            printer.close();
        }

        // Either the written temporary file or null.
        return file;
    }

    /**
     * Lists the entity's agreements whose bank code is 237, ordered by name. The conta, banco and
     * conta.agencia associations are loaded by fetch joins, so they are readable without further
     * queries.
     */
    @Override
    public List<Convenio> getConvenios(GerarArquivoAberturaContaBradescoParameters parameters) {
        // The condition on b.codigo discards rows without a bank, so the left join to banco
        // behaves like an inner join here.
        String consulta = "select c from Convenio c left join fetch c.conta co left join fetch c.banco b left join fetch co.agencia a where c.convenioPK.entidade = :entidade and b.codigo = '237' order by c.nome";

        Query query = this.em.createQuery(consulta);
        query.setParameter("entidade", parameters.getEntidade().getCodigo());

        // getResultList runs the query once for the size check and again for the returned list.
        // When nothing matches, a new empty ArrayList is returned.
        if (query.getResultList().size() > 0) {
            return query.getResultList();
        } else {
            return new ArrayList<>();
        }
    }
}
