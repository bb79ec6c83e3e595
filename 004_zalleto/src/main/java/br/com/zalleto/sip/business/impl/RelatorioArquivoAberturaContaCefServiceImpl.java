/*
 * Selects worker data for one entidade with a JPQL constructor query and turns the rows either
 * into a PDF report or into a fixed-width text file. Both public methods choose among the same
 * twelve query texts using three request values. fonteDados picks current Trabalhador data
 * filtered by entidade, or Bases rows filtered by the monthly referencia. filtro either keeps
 * every selected worker or keeps only those with no conta whose padrao is 'S'. tipoRenda picks
 * which amount fills the valor slot. The referencia comes from CadastroReferenciaService before
 * the query runs, both methods return null when no row is found, and the query text, its 31
 * constructor arguments and the 30-position GROUP BY must stay in step with the
 * RelatorioArquivoAberturaContaCefVO constructor.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioArquivoAberturaContaCefService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO;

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
 * Stateless session bean: it keeps no per-call data in fields, so each call rebuilds its query
 * text, bindings and output from the parameters it receives.
 */
@Stateless
public class RelatorioArquivoAberturaContaCefServiceImpl implements RelatorioArquivoAberturaContaCefService {

    /**
     * Persistence context for the sipwebPU unit; every query in both methods is created from it,
     * so the entity names Trabalhador and Bases and every path they navigate must be mapped in
     * that unit.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Used only to resolve the monthly referencia from entidade, ano and mes; both methods call it
     * before choosing a query, even on the cadastro path where its codigo is never bound.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Returns the PDF bytes for the selected rows, or null when the query returns nothing. It
     * resolves the referencia, assigns one of twelve JPQL strings by fonteDados, filtro and
     * tipoRenda, binds either :entidade or :referenciaCodigo, and hands the VO list to
     * ReportBuilder. The three selectors are compared with equals called on the parameter value,
     * so each must be non-null, and matching is exact and case-sensitive.
     */
    @Override
    public byte[] getRelatorioArquivoAberturaContaCef(RelatorioArquivoAberturaContaCefParameters parameters) throws BusinessException {

        // Entity code taken from the request; it is the first argument of the referencia lookup
        // and the :entidade bind value on the cadastro path.
        String entidade = parameters.getEntidade().getCodigo();
        // Every leaf of the if/else tree below assigns exactly one string, so this is always set
        // before the query is created.
        String consulta = null;

        // Looked up on every call, whatever fonteDados is; ano and the mes code pick the month. On
        // the Bases path its codigo becomes :referenciaCodigo, and in the PDF the whole object is
        // also passed as REFERENCIA.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade,
                parameters.getAno(), parameters.getMes().getCodigo());

        // Any value other than exactly "cadastro" falls to the Bases branch; the same test is
        // repeated when binding parameters, so the two checks must change together.
        if (parameters.getFonteDados().equals("cadastro")) {
            if (parameters.getFiltro().equals("todosAtivos")) {
                // On the cadastro source only salarioBase yields a real amount; vantagensFixas,
                // totalBruto or any other value all get the constant 0.00 in the valor slot.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Reads current data straight from Trabalhador: the amount is the salarioAtual
                    // value cast to double, qntdConta is the constant 0, and only rows with
                    // situacao '1' for this entidade are kept. Every join is LEFT, so a worker
                    // without salary, cargo, matching dependent or instrucao still appears with
                    // nulls there; a worker with more than one dependent whose parentesco is '01'
                    // appears once per such dependent.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, CAST(s.valor as double) as valor "
                            + ", CAST(0 as short) as qntdConta )" +
                            " FROM Trabalhador t" +
                            " LEFT JOIN t.salarioAtual s" +
                            " LEFT JOIN t.cargoAtual c" +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " WHERE t.trabalhadorPK.entidade = :entidade"
                            + " AND t.situacao = '1' ";

                } else {
                    // Same projection, joins and filters as the salarioBase text, but the valor
                    // slot holds a literal 0.00 cast to double, so every row reaches the VO with a
                    // zero amount.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, CAST(0.00 AS double ) as valor "
                            + ", CAST(0 as short) as qntdConta )" +
                            " FROM Trabalhador t" +
                            " LEFT JOIN t.salarioAtual s" +
                            " LEFT JOIN t.cargoAtual c" +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " WHERE t.trabalhadorPK.entidade = :entidade"
                            + " AND t.situacao = '1' ";

                }
            } else {
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Adds a LEFT JOIN to contaList limited to padrao 'S' and groups by positions
                    // 1 to 30, which are every constructor argument except qntdConta. HAVING
                    // COUNT(...) = 0 keeps only groups with no such conta, so the count always
                    // reaches the VO as 0. Example: a worker with two padrao 'S' contas forms one
                    // group with count 2 and is dropped, while a worker with none counts 0 and is
                    // kept. Adding or removing a selected column means renumbering the GROUP BY
                    // list.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, CAST(s.valor as double) as valor "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                            " FROM Trabalhador t" +
                            " LEFT JOIN t.salarioAtual s" +
                            " LEFT JOIN t.cargoAtual c" +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                            + " WHERE t.trabalhadorPK.entidade = :entidade"
                            + " AND t.situacao = '1'"
                            + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                            + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else {
                    // Grouped, account-less variant with the literal 0.00 as amount; position 30
                    // then groups on a constant, which does not split any group.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, CAST(0.00 AS double ) as valor "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                            " FROM Trabalhador t" +
                            " LEFT JOIN t.salarioAtual s" +
                            " LEFT JOIN t.cargoAtual c" +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                            + " WHERE t.trabalhadorPK.entidade = :entidade"
                            + " AND t.situacao = '1'"
                            + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                            + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                }
            }
        } else {
            // Bases source: the only filter is the referencia codigo, which was resolved for this
            // entidade; the worker and cargo come through the b.trabalhador and b.cargo joins
            // instead of the current salary and cargo of Trabalhador.
            if (parameters.getFiltro().equals("todosAtivos")) {
                // Four outcomes here: salarioBase, vantagensFixas and totalBruto each read a
                // different Bases column, and any other value gets a zero literal.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // The amount is b.valorsalario taken as stored, without the double cast used
                    // on the cadastro path, so its mapped type must already fit the constructor's
                    // valor parameter. Because b.trabalhador is a LEFT JOIN, a Bases row with no
                    // linked worker would still yield a row with nulls in every t column.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, b.valorsalario as renda "
                            + ", CAST(0 as short) as qntdConta )" +
                            " FROM Bases b" +
                            " LEFT JOIN b.trabalhador t" +
                            " LEFT JOIN b.cargo c " +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " WHERE b.referenciaCodigo = :referenciaCodigo ";

                } else {
                    // Reached only after salarioBase failed; values are compared exactly, so any
                    // other spelling ends in the zero fallback.
                    if (parameters.getTipoRenda().equals("vantagensFixas")) {
                        // Same Bases query with b.vantagensFixas in the amount slot and qntdConta
                        // fixed at 0.
                        consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                " d.nome as nomeConjuge, b.vantagensFixas as renda "
                                + ", CAST(0 as short) as qntdConta )" +
                                " FROM Bases b" +
                                " LEFT JOIN b.trabalhador t" +
                                " LEFT JOIN b.cargo c " +
                                " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                + " LEFT JOIN t.dadosPessoais.instrucao it"
                                + " WHERE b.referenciaCodigo = :referenciaCodigo ";
                    } else {
                        // Last named option; anything left uses the zero literal below.
                        if (parameters.getTipoRenda().equals("totalBruto")) {
                            // Same Bases query with b.totalProventos as the amount.
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                    " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                    " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                    " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                    " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                    " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                    " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                    " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                    " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                    " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                    " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                    " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                    " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                    " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                    " d.nome as nomeConjuge, b.totalProventos as renda "
                                    + ", CAST(0 as short) as qntdConta )" +
                                    " FROM Bases b" +
                                    " LEFT JOIN b.trabalhador t" +
                                    " LEFT JOIN b.cargo c " +
                                    " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                    + " LEFT JOIN t.dadosPessoais.instrucao it"
                                    + " WHERE b.referenciaCodigo = :referenciaCodigo ";
                        } else {
                            // Fallback for an unrecognised tipoRenda: the amount is 0.00 cast to
                            // double, so the rows are still returned, each with a zero amount.
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                    " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                    " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                    " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                    " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                    " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                    " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                    " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                    " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                    " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                    " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                    " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                    " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                    " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                    " d.nome as nomeConjuge, CAST(0.00 as double) as renda "
                                    + ", CAST(0 as short) as qntdConta )" +
                                    " FROM Bases b" +
                                    " LEFT JOIN b.trabalhador t" +
                                    " LEFT JOIN b.cargo c " +
                                    " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                    + " LEFT JOIN t.dadosPessoais.instrucao it"
                                    + " WHERE b.referenciaCodigo = :referenciaCodigo ";
                        }
                    }
                }
            } else {
                // Grouped Bases texts: the same four amount choices, each with the padrao 'S'
                // conta join, GROUP BY 1 to 30 and HAVING count zero.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // b.valorsalario as amount; only Bases rows whose worker has no padrao 'S'
                    // conta survive the HAVING clause, and qntdConta reaches the VO as 0.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, b.valorsalario as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                            " FROM Bases b" +
                            " LEFT JOIN b.trabalhador t" +
                            " LEFT JOIN b.cargo c " +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                            + " WHERE b.referenciaCodigo = :referenciaCodigo"
                            + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                            + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";

                } else {
                    // Exact comparison again; a non-matching value moves on to totalBruto and then
                    // to the zero fallback.
                    if (parameters.getTipoRenda().equals("vantagensFixas")) {
                        // Grouped variant with b.vantagensFixas; here the + sits at the end of the
                        // line rather than the start of the next, but the concatenated text has
                        // the same shape as its siblings.
                        consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                " d.nome as nomeConjuge, b.vantagensFixas as renda " +
                                ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                                " FROM Bases b" +
                                " LEFT JOIN b.trabalhador t" +
                                " LEFT JOIN b.cargo c " +
                                " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                + " LEFT JOIN t.dadosPessoais.instrucao it"
                                + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                                + " WHERE b.referenciaCodigo = :referenciaCodigo"
                                + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                                + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                    } else {
                        // Checked only after salarioBase and vantagensFixas failed.
                        if (parameters.getTipoRenda().equals("totalBruto")) {
                            // Grouped variant with b.totalProventos as the amount.
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                    " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                    " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                    " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                    " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                    " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                    " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                    " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                    " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                    " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                    " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                    " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                    " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                    " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                    " d.nome as nomeConjuge, b.totalProventos as renda "
                                    + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                                    " FROM Bases b" +
                                    " LEFT JOIN b.trabalhador t" +
                                    " LEFT JOIN b.cargo c " +
                                    " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                    + " LEFT JOIN t.dadosPessoais.instrucao it"
                                    + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                                    + " WHERE b.referenciaCodigo = :referenciaCodigo"
                                    + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                                    + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                        } else {
                            // Grouped fallback with a zero literal amount for any other tipoRenda
                            // value.
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                    " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                    " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                    " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                    " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                    " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                    " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                    " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                    " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                    " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                    " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                    " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                    " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                    " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                    " d.nome as nomeConjuge, CAST(0.00 as double) as renda "
                                    + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                                    " FROM Bases b" +
                                    " LEFT JOIN b.trabalhador t" +
                                    " LEFT JOIN b.cargo c " +
                                    " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                    + " LEFT JOIN t.dadosPessoais.instrucao it"
                                    + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                                    + " WHERE b.referenciaCodigo = :referenciaCodigo"
                                    + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                                    + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                        }

                    }

                }
            }
        }

        // The builder only wraps the chosen text and nothing is appended, so the executed JPQL is
        // exactly consulta.
        StringBuilder sb = new StringBuilder(consulta);

        // Untyped Query; the constructor expression makes each result element a
        // RelatorioArquivoAberturaContaCefVO.
        Query query = em.createQuery(sb.toString());

        // Must mirror the test used to choose the text: cadastro strings declare only :entidade
        // and Bases strings only :referenciaCodigo, and JPA rejects a parameter name the query
        // does not declare with IllegalArgumentException.
        if (parameters.getFonteDados().equals("cadastro")) {
            query.setParameter("entidade", entidade);
        } else {
            // Integer.valueOf produces the Integer bound to b.referenciaCodigo; if the lookup had
            // returned null, the getCodigo call here throws NullPointerException.
            query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));
        }

        // Each getResultList call executes the query; this one only decides whether to build a
        // report, and the builder call below executes it again for the beans.
        if (query.getResultList().size() > 0) {
            // Template path under reports; the VO list is the data source, ENTIDADE receives the
            // entity object from the request and REFERENCIA the resolved referencia, and build()
            // followed by exportToPdf() gives the returned bytes.
            return new ReportBuilder("reports/relatorio-arquivo-abertura-conta-cef")
                    .beans(query.getResultList())
                    .addParameter("ENTIDADE", parameters.getEntidade())
                    .addParameter("REFERENCIA", referencia)
                    .build()
                    .exportToPdf();
        } else {
            // No rows gives null instead of an empty PDF, so callers must check for null before
            // sending the bytes.
            return null;
        }
    }

    /**
     * Writes the rows selected by the same query choice as the PDF method into a temporary text
     * file, one fixed-width record per worker, and returns it, or returns null when the query
     * finds nothing. The only differences before output are the extra FilterUtils pass and a
     * single query execution. Column positions are kept by padding each field from the raw length
     * of the previous one. Throws IOException when the file cannot be opened, and a
     * NumberFormatException from a non-numeric raizInstrucao escapes after the writer is closed.
     */
    @Override
    public File getGerarArquivoAberturaContaCef(RelatorioArquivoAberturaContaCefParameters parameters) throws BusinessException, IOException {

        // Entity code; bound as :entidade on the cadastro path and passed to the referencia
        // lookup.
        String entidade = parameters.getEntidade().getCodigo();
        String consulta = null;

        // Resolved up front as in the PDF method; here only its codigo is used, and only on the
        // Bases path.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade,
                parameters.getAno(), parameters.getMes().getCodigo());

        // Same decision tree and strings as the PDF method; a change to any query text there must
        // be copied here, or the report and the file select different rows.
        if (parameters.getFonteDados().equals("cadastro")) {
            if (parameters.getFiltro().equals("todosAtivos")) {
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Current salary from salarioAtual cast to double, active (situacao '1')
                    // workers of this entidade, qntdConta constant 0.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, CAST(s.valor as double) as valor "
                            + ", CAST(0 as short) as qntdConta )" +
                            " FROM Trabalhador t" +
                            " LEFT JOIN t.salarioAtual s" +
                            " LEFT JOIN t.cargoAtual c" +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " WHERE t.trabalhadorPK.entidade = :entidade"
                            + " AND t.situacao = '1' ";

                } else {
                    // Same text with a zero literal in the amount slot, so every record ends with
                    // an all-zero amount field.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, CAST(0.00 AS double ) as valor "
                            + ", CAST(0 as short) as qntdConta )" +
                            " FROM Trabalhador t" +
                            " LEFT JOIN t.salarioAtual s" +
                            " LEFT JOIN t.cargoAtual c" +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " WHERE t.trabalhadorPK.entidade = :entidade"
                            + " AND t.situacao = '1' ";

                }
            } else {
                // Grouped cadastro texts; both add the conta join, GROUP BY 1 to 30 and HAVING
                // count zero.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // Keeps only active workers with no padrao 'S' conta; the grouping positions
                    // cover all 30 non-aggregate arguments, so adding a column means extending the
                    // list.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, CAST(s.valor as double) as valor "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                            " FROM Trabalhador t" +
                            " LEFT JOIN t.salarioAtual s" +
                            " LEFT JOIN t.cargoAtual c" +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                            + " WHERE t.trabalhadorPK.entidade = :entidade"
                            + " AND t.situacao = '1'"
                            + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                            + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                } else {
                    // Grouped cadastro text with a zero literal amount.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, CAST(0.00 AS double ) as valor "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                            " FROM Trabalhador t" +
                            " LEFT JOIN t.salarioAtual s" +
                            " LEFT JOIN t.cargoAtual c" +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                            + " WHERE t.trabalhadorPK.entidade = :entidade"
                            + " AND t.situacao = '1'"
                            + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                            + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                }
            }
        } else {
            // Bases source, filtered only by the referencia codigo.
            if (parameters.getFiltro().equals("todosAtivos")) {
                // salarioBase reads b.valorsalario; other values fall through to vantagensFixas,
                // totalBruto and then zero.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // b.valorsalario as amount for every Bases row of the referencia, qntdConta
                    // constant 0.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, b.valorsalario as renda "
                            + ", CAST(0 as short) as qntdConta )" +
                            " FROM Bases b" +
                            " LEFT JOIN b.trabalhador t" +
                            " LEFT JOIN b.cargo c " +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " WHERE b.referenciaCodigo = :referenciaCodigo ";

                } else {
                    // Exact match against vantagensFixas; otherwise the next test runs.
                    if (parameters.getTipoRenda().equals("vantagensFixas")) {
                        // b.vantagensFixas as the amount.
                        consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                " d.nome as nomeConjuge, b.vantagensFixas as renda "
                                + ", CAST(0 as short) as qntdConta )" +
                                " FROM Bases b" +
                                " LEFT JOIN b.trabalhador t" +
                                " LEFT JOIN b.cargo c " +
                                " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                + " LEFT JOIN t.dadosPessoais.instrucao it"
                                + " WHERE b.referenciaCodigo = :referenciaCodigo ";
                    } else {
                        // Exact match against totalBruto; anything else gets the zero text.
                        if (parameters.getTipoRenda().equals("totalBruto")) {
                            // b.totalProventos as the amount.
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                    " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                    " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                    " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                    " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                    " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                    " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                    " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                    " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                    " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                    " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                    " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                    " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                    " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                    " d.nome as nomeConjuge, b.totalProventos as renda "
                                    + ", CAST(0 as short) as qntdConta )" +
                                    " FROM Bases b" +
                                    " LEFT JOIN b.trabalhador t" +
                                    " LEFT JOIN b.cargo c " +
                                    " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                    + " LEFT JOIN t.dadosPessoais.instrucao it"
                                    + " WHERE b.referenciaCodigo = :referenciaCodigo ";
                        } else {
                            // Zero literal amount for unrecognised tipoRenda values.
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                    " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                    " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                    " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                    " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                    " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                    " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                    " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                    " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                    " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                    " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                    " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                    " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                    " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                    " d.nome as nomeConjuge, CAST(0.00 as double) as renda "
                                    + ", CAST(0 as short) as qntdConta )" +
                                    " FROM Bases b" +
                                    " LEFT JOIN b.trabalhador t" +
                                    " LEFT JOIN b.cargo c " +
                                    " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                    + " LEFT JOIN t.dadosPessoais.instrucao it"
                                    + " WHERE b.referenciaCodigo = :referenciaCodigo ";
                        }
                    }
                }
            } else {
                // Grouped Bases texts with the same four amount choices.
                if (parameters.getTipoRenda().equals("salarioBase")) {
                    // b.valorsalario, restricted by HAVING to workers with no padrao 'S' conta.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                            " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                            " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                            " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                            " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                            " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                            " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                            " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                            " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                            " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                            " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                            " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                            " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                            " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                            " d.nome as nomeConjuge, b.valorsalario as renda "
                            + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                            " FROM Bases b" +
                            " LEFT JOIN b.trabalhador t" +
                            " LEFT JOIN b.cargo c " +
                            " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                            + " LEFT JOIN t.dadosPessoais.instrucao it"
                            + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                            + " WHERE b.referenciaCodigo = :referenciaCodigo"
                            + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                            + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";

                } else {
                    // Exact comparison; non-matching values continue to totalBruto.
                    if (parameters.getTipoRenda().equals("vantagensFixas")) {
                        // Grouped b.vantagensFixas variant.
                        consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                " d.nome as nomeConjuge, b.vantagensFixas as renda " +
                                ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                                " FROM Bases b" +
                                " LEFT JOIN b.trabalhador t" +
                                " LEFT JOIN b.cargo c " +
                                " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                + " LEFT JOIN t.dadosPessoais.instrucao it"
                                + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                                + " WHERE b.referenciaCodigo = :referenciaCodigo"
                                + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                                + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                    } else {
                        // Last named amount before the zero fallback.
                        if (parameters.getTipoRenda().equals("totalBruto")) {
                            // Grouped b.totalProventos variant.
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                    " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                    " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                    " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                    " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                    " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                    " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                    " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                    " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                    " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                    " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                    " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                    " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                    " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                    " d.nome as nomeConjuge, b.totalProventos as renda "
                                    + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                                    " FROM Bases b" +
                                    " LEFT JOIN b.trabalhador t" +
                                    " LEFT JOIN b.cargo c " +
                                    " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                    + " LEFT JOIN t.dadosPessoais.instrucao it"
                                    + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                                    + " WHERE b.referenciaCodigo = :referenciaCodigo"
                                    + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                                    + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                        } else {
                            // Grouped zero-amount variant.
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefVO(" +
                                    " t.trabalhadorPK.registro as registro, t.nome as nome, t.documentosPessoais.cpf as cpf," +
                                    " t.documentosPessoais.pis as pis, t.documentosPessoais.ctps.numero as ctps," +
                                    " t.documentosPessoais.ctps.serie as serie, t.dataNascimento as dataNascimento," +
                                    " t.dadosPessoais.registroNascimento.cidade as rnCidade, t.dadosPessoais.estadoCivil as estadoCivil," +
                                    " t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae," +
                                    " t.dadosPessoais.caracteristicasFisicas.sexo as sexo, t.documentosPessoais.rg.numero as rg," +
                                    " t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, t.documentosPessoais.rg.uf as ufRg," +
                                    " t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, c.cargoIRCodigo as cargoIrCodigo," +
                                    " t.dataAdmissao as dataAdmissao, t.dadosPessoais.endereco.logradouro as logradouro," +
                                    " t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.bairro as bairro," +
                                    " t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf," +
                                    " t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone," +
                                    " t.dadosPessoais.email as email, it.rais as raizInstrucao, t.dadosPessoais.registroNascimento.uf as rnUf," +
                                    " d.nome as nomeConjuge, CAST(0.00 as double) as renda "
                                    + ",  CAST(COUNT(ct.trabalhadorContaPK.item) as short) as qntdConta )" +
                                    " FROM Bases b" +
                                    " LEFT JOIN b.trabalhador t" +
                                    " LEFT JOIN b.cargo c " +
                                    " LEFT JOIN t.dependentes d with d.parentesco = '01'"
                                    + " LEFT JOIN t.dadosPessoais.instrucao it"
                                    + " LEFT JOIN t.contaList ct with ct.padrao = 'S'"
                                    + " WHERE b.referenciaCodigo = :referenciaCodigo"
                                    + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30"
                                    + " HAVING COUNT(ct.trabalhadorContaPK.item) = 0 ";
                        }

                    }

                }
            }
        }

        // Starts empty and nothing is added before the call below.
        List<FilterModel> lista = new ArrayList<>();
        // The chosen JPQL goes through FilterUtils.buildQuery with the empty list and false; the
        // returned text, not consulta, is what runs, so the named parameters bound below must
        // still be present in it.
        String jpql = FilterUtils.buildQuery(consulta, lista, false);

        StringBuilder sb = new StringBuilder(jpql);

        // Untyped query; its result is assigned to a typed VO list below by an unchecked
        // assignment.
        Query query = em.createQuery(sb.toString());

        // Same pairing as in the PDF method: cadastro texts declare :entidade, Bases texts declare
        // :referenciaCodigo.
        if (parameters.getFonteDados().equals("cadastro")) {
            query.setParameter("entidade", entidade);
        } else {
            query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));
        }

        // Single execution; each element was built by the constructor expression.
        List<RelatorioArquivoAberturaContaCefVO> items = query.getResultList();
        // The temp file is created before knowing whether any row exists; its name is the fixed
        // literal passed here.
        File file = SIPUtil.createTempFile("CTALOTE00100402320000178L01.TXT");
        // Opening the writer can throw FileNotFoundException, an IOException subtype, before the
        // try is entered, so no close is needed on that path.
        PrintWriter printer = new PrintWriter(file);
        // The finally block flushes and closes the writer both on normal completion and when
        // formatting throws.
        try {
            // With no rows, nothing is written, the writer is still closed by finally, and the
            // method returns null instead of the file.
            if (items.size() > 0) {
                // one fixed-width record per worker, each field padded relative to the previous one
                for (RelatorioArquivoAberturaContaCefVO vo : items) {
                    // The line break comes before each record, so the file starts with an empty
                    // line and the last record has no trailing line terminator.
                    printer.println();
                    // The name is written without padding of its own; the CPF pad that follows
                    // completes a 60-column name area.
                    if (vo.getNome() != null) {
                        printer.print(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNome())));
                    } else {
                        // Twenty blanks stand in for a missing name; the CPF width of 51 below
                        // adds the other 40.
                        printer.print("                    ");
                    }
                    // The CPF slot's pad depends on whether a name was written, so both fields
                    // have to be read together.
                    if (vo.getCpf() != null) {
                        if (vo.getNome() != null) {
                            // Width is 60 minus the raw name length plus 11. Example: a
                            // 10-character name gives width 61, so an 11-character CPF gets 50
                            // leading blanks and ends 71 columns in. The length is taken before
                            // tirarPontos and getSemAcento, so alignment holds only when cleaning
                            // keeps the length; a name over 60 characters leaves the width below
                            // the CPF length, leftPad adds nothing and every later field shifts.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCpf()), (60 - vo.getNome().length()) + 11));
                        } else {
                            // Twenty blanks already written plus 40 from this pad plus an
                            // 11-character CPF reach the same 71-column end.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getCpf()), 51));
                        }
                    } else {
                        if (vo.getNome() != null) {
                            // Without a CPF, 11 blanks are padded by the same rule, so the PIS
                            // still starts right after the 71st column.
                            printer.print(StringUtils.leftPad("           ", (60 - vo.getNome().length()) + 11));
                        } else {
                            printer.print(StringUtils.leftPad("           ", 51));
                        }
                    }
                    // PIS, CTPS number and series are written back to back with no padding; only
                    // their blank fallbacks have fixed widths (11, 7 and 5), so a stored value of
                    // another length moves every field after it.
                    if (vo.getPis() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getPis()));
                    } else {
                        printer.print("           ");
                    }
                    if (vo.getCtps() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getCtps()));
                    } else {
                        printer.print("       ");
                    }
                    if (vo.getSerie() != null) {
                        printer.print(SIPUtil.tirarPontos(vo.getSerie()));
                    } else {
                        printer.print("     ");
                    }
                    // Birth date in ddMMyyyy, eight characters, or eight blanks.
                    if (vo.getDataNascimento() != null) {
                        printer.print(SIPDateUtil.toString("ddMMyyyy", vo.getDataNascimento()));
                    } else {
                        printer.print("        ");
                    }
                    // Birth city is written raw; the UF pad below closes a 30-column city area.
                    if (vo.getRnCidade() != null) {
                        printer.print(SIPUtil.getSemAcento(vo.getRnCidade()));
                    } else {
                        printer.print("          ");
                    }
                    // Width (30 - city length) + 2 puts a two-character UF right after a 30-column
                    // city area: a 6-character city gives width 26, so 24 blanks precede the UF.
                    if (vo.getRnUf() != null) {
                        if (vo.getRnCidade() != null) {
                            printer.print(StringUtils.leftPad(vo.getRnUf().toString(), (30 - vo.getRnCidade().length() + 2)));
                        } else {
                            // No city: 10 blanks were written, and width 22 adds 20 more before
                            // the UF.
                            printer.print(StringUtils.leftPad(vo.getRnUf().toString(), 22));
                        }
                    } else {
                        if (vo.getRnCidade() != null) {
                            // A missing UF is two blanks padded by the same rule, keeping the
                            // following fields in place.
                            printer.print(StringUtils.leftPad("  ", (30 - vo.getRnCidade().length() + 2)));
                        } else {
                            printer.print(StringUtils.leftPad("  ", 22));
                        }
                    }
                    // Mapping of the stored estado civil: '1' and '2' pass through, '4' becomes 6,
                    // '3' becomes 7, and any other character or a null becomes 8; exactly one
                    // character is written either way.
                    String codigoEstadoCivil = null;
                    if (vo.getEstadoCivil() != null) {
                        // The value is compared to char literals with ==, so it is unboxed here,
                        // which is why the null check comes first.
                        if (vo.getEstadoCivil() == '1') {
                            codigoEstadoCivil = "1";
                        } else if (vo.getEstadoCivil() == '2') {
                            codigoEstadoCivil = "2";
                        } else if (vo.getEstadoCivil() == '4') {
                            codigoEstadoCivil = "6";
                        } else if (vo.getEstadoCivil() == '3') {
                            codigoEstadoCivil = "7";
                        } else {
                            codigoEstadoCivil = "8";
                        }
                        printer.print(codigoEstadoCivil);
                    } else {
                        // A null estado civil gets the same 8 as an unknown code.
                        codigoEstadoCivil = "8";
                        printer.print(codigoEstadoCivil);
                    }
                    // Name from the dependent join with parentesco '01'; written raw, and the
                    // father-name pad after it closes a 40-column area.
                    if (vo.getNomeConjuge() != null) {
                        printer.print(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeConjuge())));
                    } else {
                        printer.print("                    ");
                    }

                    if (vo.getNomePai() != null) {
                        if (vo.getNomeConjuge() != null) {
                            // Width (40 - dependent name length) + father length: after a
                            // 15-character dependent name the father's name gets 25 leading blanks
                            // and starts 40 columns into the pair.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomePai())), (40 - vo.getNomeConjuge().length()) + vo.getNomePai().length()));
                        } else {
                            // No dependent name: 20 blanks were written, so 20 more precede the
                            // father's name.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomePai())), 20 + vo.getNomePai().length()));
                        }
                    } else {
                        if (vo.getNomeConjuge() != null) {
                            // Missing father: 20 blanks stand for his name, and the mother pad
                            // below counts a missing father as 20 characters already written.
                            printer.print(StringUtils.leftPad("                    ", (40 - vo.getNomeConjuge().length()) + 20));
                        } else {
                            printer.print(StringUtils.leftPad("                    ", 40));
                        }
                    }

                    if (vo.getNomeMae() != null) {
                        if (vo.getNomePai() != null) {
                            // Same rule for the mother's name after a 40-column father area, using
                            // the raw father length.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeMae())), (40 - vo.getNomePai().length()) + vo.getNomeMae().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getNomeMae())), 20 + vo.getNomeMae().length()));
                        }
                    } else {
                        if (vo.getNomePai() != null) {
                            printer.print(StringUtils.leftPad("                    ", (40 - vo.getNomePai().length()) + 20));
                        } else {
                            printer.print(StringUtils.leftPad("                    ", 40));
                        }

                    }

                    // Sex code: label Feminino gives 1, any other label gives 2, and null gives
                    // one blank; the pad (50 - mother length) + 1 closes a 50-column mother area.
                    if (vo.getSexo() != null) {
                        // The test compares label text exactly, so any label other than Feminino,
                        // including a differently spelled one, is written as 2.
                        if (vo.getSexo().getLabel().equals("Feminino")) {
                            if (vo.getNomeMae() != null) {
                                printer.print(StringUtils.leftPad("1", (50 - vo.getNomeMae().length()) + 1));
                            } else {
                                // No mother: 20 blanks written earlier plus 30 from width 31 fill
                                // the 50 columns before the code.
                                printer.print(StringUtils.leftPad("1", 31));
                            }
                        } else {
                            if (vo.getNomeMae() != null) {
                                printer.print(StringUtils.leftPad("2", (50 - vo.getNomeMae().length()) + 1));
                            } else {
                                printer.print(StringUtils.leftPad("2", 31));
                            }
                        }
                    } else {
                        // Null sex still pads to the same position, writing a single blank as the
                        // code.
                        if (vo.getNomeMae() != null) {
                            printer.print(StringUtils.leftPad(" ", (50 - vo.getNomeMae().length()) + 1));
                        } else {
                            printer.print(StringUtils.leftPad(" ", 31));
                        }

                    }

                    // RG with spaces removed and then tirarPontos applied; eight blanks when
                    // missing.
                    if (vo.getRg() != null) {
                        printer.print(SIPUtil.tirarPontos(SIPUtil.tirarEspaco(vo.getRg())));
                    } else {
                        printer.print("        ");
                    }

                    if (vo.getOrgaoEmissor() != null) {
                        if (vo.getRg() != null) {
                            // Issuer pad (20 - RG length) + issuer length gives the RG a 20-column
                            // area; the length used is the stored RG, before spaces are removed,
                            // so cleaning can shift the issuer.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getOrgaoEmissor())), (20 - vo.getRg().length()) + vo.getOrgaoEmissor().length()));
                        } else {
                            // No RG: 8 blanks were written, so 12 more precede the issuer.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getOrgaoEmissor())), 12 + vo.getOrgaoEmissor().length()));
                        }
                    } else {
                        // Missing issuer is three blanks, which the UF pad below counts as a
                        // 3-character issuer.
                        if (vo.getRg() != null) {
                            printer.print(StringUtils.leftPad("   ", (20 - vo.getRg().length()) + 3));
                        } else {
                            printer.print(StringUtils.leftPad("   ", 15));
                        }

                    }
                    if (vo.getUfRg() != null) {
                        if (vo.getOrgaoEmissor() != null) {
                            // UF of the RG after a 10-column issuer area: a 4-character issuer
                            // gives width 8, so 6 blanks precede a two-character UF.
                            printer.print(StringUtils.leftPad(vo.getUfRg().toString(), (10 - vo.getOrgaoEmissor().length()) + 2));
                        } else {
                            // No issuer: 3 blanks were written, and width 9 adds 7 more before the
                            // UF.
                            printer.print(StringUtils.leftPad(vo.getUfRg().toString(), 9));
                        }

                    } else {
                        if (vo.getOrgaoEmissor() != null) {
                            printer.print(StringUtils.leftPad("  ", (10 - vo.getOrgaoEmissor().length()) + 2));
                        } else {
                            printer.print(StringUtils.leftPad("  ", 9));
                        }

                    }

                    // RG issue date in ddMMyyyy.
                    if (vo.getDataEmissaoRg() != null) {
                        printer.print(SIPDateUtil.toString("ddMMyyyy", vo.getDataEmissaoRg()));
                    } else {
                        // A missing issue date is replaced by a fixed eight-digit value of the
                        // same ddMMyyyy width rather than blanks, so this slot is never empty.
                        printer.print("30121899");
                    }

                    // cargoIrCodigo is printed as stored when present; null, empty or 000 fall
                    // back to the fixed code 298, and no width is enforced on a stored code.
                    if (vo.getCargoIrCodigo() != null && !vo.getCargoIrCodigo().equals("") && !vo.getCargoIrCodigo().equals("000")) {
                        printer.print(vo.getCargoIrCodigo());
                    } else {
                        printer.print("298");
                    }

                    // Admission date in ddMMyyyy, or eight blanks.
                    if (vo.getDataAdmissao() != null) {
                        printer.print(SIPDateUtil.toString("ddMMyyyy", vo.getDataAdmissao()));
                    } else {
                        printer.print("        ");
                    }
                    // Street written raw after cleaning; the house-number pad closes a 45-column
                    // street area.
                    if (vo.getLogradouro() != null) {
                        printer.print(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getLogradouro())));
                    } else {
                        printer.print("                    ");
                    }

                    if (vo.getNumero() != null) {
                        if (vo.getLogradouro() != null) {
                            // Width (45 - street length) + number length: a 20-character street
                            // followed by a 3-character number gives width 28, so 25 blanks
                            // precede the number.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getNumero()), (45 - vo.getLogradouro().length()) + vo.getNumero().length()));
                        } else {
                            // No street: 20 blanks were written, and 25 more precede the number.
                            printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getNumero()), 25 + vo.getNumero().length()));
                        }
                    } else {
                        // A missing number is three blanks, which the district pad treats as a
                        // 3-character number.
                        if (vo.getLogradouro() != null) {
                            printer.print(StringUtils.leftPad("   ", (45 - vo.getLogradouro().length()) + 3));
                        } else {
                            printer.print(StringUtils.leftPad("   ", 28));
                        }

                    }

                    if (vo.getBairro() != null) {
                        if (vo.getNumero() != null) {
                            // District after a 10-column number area: (10 - number length) +
                            // district length.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getBairro())), (10 - vo.getNumero().length()) + vo.getBairro().length()));
                        } else {
                            // No number: 3 blanks were written, so 7 more precede the district.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getBairro())), 7 + vo.getBairro().length()));
                        }
                    } else {
                        // Missing district: 20 blanks stand for it, and the city pad below adds 10
                        // more to reach its 30-column area.
                        if (vo.getNumero() != null) {
                            printer.print(StringUtils.leftPad("                    ", (10 - vo.getNumero().length()) + 20));
                        } else {
                            printer.print(StringUtils.leftPad("                    ", 27));
                        }

                    }

                    if (vo.getCidade() != null) {
                        if (vo.getBairro() != null) {
                            // City after a 30-column district area: a 12-character district gives
                            // 18 blanks before the city.
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getCidade())), (30 - vo.getBairro().length()) + vo.getCidade().length()));
                        } else {
                            printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getCidade())), 10 + vo.getCidade().length()));
                        }
                    } else {
                        if (vo.getBairro() != null) {
                            // Missing city: 10 blanks stand for it; the UF pad below then adds 15
                            // more to reach a 25-column city area.
                            printer.print(StringUtils.leftPad("          ", (30 - vo.getBairro().length()) + 10));
                        } else {
                            printer.print(StringUtils.leftPad("          ", 20));
                        }

                    }

                    if (vo.getUf() != null) {
                        if (vo.getCidade() != null) {
                            // UF after a 25-column city area: (25 - city length) + 2.
                            printer.print(StringUtils.leftPad(vo.getUf().toString(), (25 - vo.getCidade().length()) + 2));
                        } else {
                            // No city: 10 blanks written, plus 15 from width 17, then the
                            // two-character UF.
                            printer.print(StringUtils.leftPad(vo.getUf().toString(), 17));
                        }

                    } else {
                        if (vo.getCidade() != null) {
                            printer.print(StringUtils.leftPad("  ", (25 - vo.getCidade().length()) + 2));
                        } else {
                            printer.print(StringUtils.leftPad("  ", 17));
                        }

                    }

                    // CEP written as stored with no length check; eight blanks when missing.
                    if (vo.getCep() != null) {
                        printer.print(vo.getCep());
                    } else {
                        printer.print("        ");
                    }

                    // A phone is used only when longer than 7 characters; a shorter or null phone
                    // takes the fixed 12-character fallback.
                    if (vo.getTelefone() != null && vo.getTelefone().length() > 7) {
                        String zerosTelefone = "";
                        // The length is measured after tirarEspaco and insereZero, the same chain
                        // printed below, so the zero fill counts the text actually written.
                        int tamanhoTelefone = SIPUtil.insereZero(SIPUtil.tirarEspaco(vo.getTelefone())).length();

                        // Left-fill with zeros to 12 characters: a 10-character result gets 2
                        // zeros, while 12 or more gets none and nothing is cut.
                        for (int t = 0; t < 12 - tamanhoTelefone; t++) {
                            zerosTelefone = zerosTelefone + "0";
                        }

                        // The cleaned number is computed again here and must equal the one
                        // measured above for the field to total 12.
                        printer.print(zerosTelefone + SIPUtil.insereZero(SIPUtil.tirarEspaco(vo.getTelefone())));
                    } else {
                        // The fallback is exactly 12 characters, matching the zero-filled width.
                        printer.print("001155550100");
                    }
                    // Email is written raw; the education-code pad below closes a 40-column email
                    // area.
                    if (vo.getEmail() != null) {
                        printer.print(vo.getEmail());
                    } else {
                        // A placeholder address is written when none is stored; the code pad below
                        // then uses the fixed width 18 instead of the email length.
                        printer.print("contato@mail.example");
                    }
                    // Education mapping: 01 gives 8, 02 gives 1, 03, 04 and 05 give 2, 06 to 09
                    // give 3 to 6, any other numeric value above 9 gives 7, and anything numeric
                    // up to 9 not listed, or a null, gives 0.
                    String codigoInstrucao = "";
                    if (vo.getRaizInstrucao() != null) {
                        if (vo.getRaizInstrucao().equals("01")) {
                            codigoInstrucao = "8";
                        } else if (vo.getRaizInstrucao().equals("02")) {
                            codigoInstrucao = "1";
                        } else if (vo.getRaizInstrucao().equals("03") || vo.getRaizInstrucao().equals("04") || vo.getRaizInstrucao().equals("05")) {
                            codigoInstrucao = "2";
                        } else if (vo.getRaizInstrucao().equals("06")) {
                            codigoInstrucao = "3";
                        } else if (vo.getRaizInstrucao().equals("07")) {
                            codigoInstrucao = "4";
                        } else if (vo.getRaizInstrucao().equals("08")) {
                            codigoInstrucao = "5";
                        } else if (vo.getRaizInstrucao().equals("09")) {
                            // Reached only for values not matched above; Integer.parseInt throws
                            // NumberFormatException on non-numeric text, which ends the method
                            // after finally closes the writer. Example: "10" gives 7.
                            codigoInstrucao = "6";
                        } else if (Integer.parseInt(vo.getRaizInstrucao()) > 9) {
                            codigoInstrucao = "7";
                        } else {
                            // Numeric values up to 9 that were not listed, such as "00" or a
                            // single "9", end here as 0.
                            codigoInstrucao = "0";
                        }
                        if (vo.getEmail() != null) {
                            // Width (40 - email length) + 1 puts the one-digit code after a
                            // 40-column email area: a 25-character email gives width 16, so 15
                            // blanks precede the code.
                            printer.print(StringUtils.leftPad(codigoInstrucao, (40 - vo.getEmail().length()) + 1));
                        } else {
                            // Placeholder email case: width 18 gives 17 blanks before the code.
                            printer.print(StringUtils.leftPad(codigoInstrucao, 18));
                        }
                    } else {
                        // A null education value prints 0 with the same padding rule.
                        codigoInstrucao = "0";
                        if (vo.getEmail() != null) {
                            printer.print(StringUtils.leftPad(codigoInstrucao, (40 - vo.getEmail().length()) + 1));
                        } else {
                            printer.print(StringUtils.leftPad(codigoInstrucao, 18));
                        }
                    }

                    // Zero prefix for the amount, rebuilt for every record.
                    String zeros = "";
                    // The amount is the VO's valor, whichever column or literal the chosen query
                    // put in that slot; its toString text is passed through tirarPontos before
                    // measuring.
                    if (vo.getValor() != null) {
                        // The bound is recomputed on every pass, but the text does not change: 19
                        // minus the cleaned length zeros are added, none when it already has 19 or
                        // more characters. Example: a 6-character cleaned text gets 13 zeros.
                        for (int c = 0; c < 19 - SIPUtil.tirarPontos(vo.getValor().toString()).length(); c++) {
                            zeros = zeros + "0";
                        }

                        // Zeros and cleaned amount together make the 19-character amount field
                        // that closes the record.
                        printer.print(zeros + SIPUtil.tirarPontos(vo.getValor().toString()));
                    } else {
                        // A missing amount gives 19 zeros, the same width as a filled value.
                        printer.print("0000000000000000000");
                    }
                }
            } else {
                // No rows: the temp file created above is not returned, and the caller gets null.
                file = null;
            }
        } finally {
            // Flush and close run in both outcomes; PrintWriter records write errors internally
            // instead of throwing, so a failed write is not reported by this method.
            printer.flush();
            printer.close();
        }

        // Either the written temp file or null when the query returned no rows.
        return file;
    }
}
