/*
 * Builds the data for the "Modelo II" meal-ticket export for one entity and month, either as a PDF
 * report or as a fixed-column text file. Both public methods first resolve the monthly reference
 * through the reference service and build the same JPQL query. The query is picked by the value
 * type: for "fixo", active or dismissed-in-month workers get a constant value; otherwise the value
 * comes from the month's movements for one event. Each method then binds the parameters of the
 * chosen query and runs it. The rows are handed to a report template or written line by line into
 * a temporary file with a header, one detail line per worker and a trailer.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ExportarTicketAlimentacaoModeloIIService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIParameters;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIVO;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless EJB; it keeps no state between calls, so each method gathers everything it needs from
 * the parameters object on every call.
 */
@Stateless
public class ExportarTicketAlimentacaoModeloIIServiceImpl implements ExportarTicketAlimentacaoModeloIIService {

    /**
     * Entity manager of the sipwebPU unit, used only to create the JPQL queries below.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Resolves the month reference (code, year, month, first and last day) that both query
     * variants filter on.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Builds the query from the filters, binds its parameters and feeds the rows as beans to the
     * report template, with the entity and the full parameter object as report parameters; the PDF
     * bytes are returned.
     */
    @Override
    public byte[] getExportarTicketAlimentacaoModeloII(ExportarTicketAlimentacaoModeloIIParameters parameters) throws BusinessException {

        String entidade = parameters.getEntidade().getCodigo();
        String consulta = null;

        // The reference serves both branches: "fixo" uses its first and last day, the movement
        // branch uses its code, year and month.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, parameters.getAno(), parameters.getMes().getCodigo());
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        // getTipoValor must be non-null, since equals is called on it. Only the exact text "fixo"
        // selects the worker query; any other value selects the movement query.
        if (parameters.getTipoValor().equals("fixo")) {
            // Worker query: the value column is the bound valorFixo cast to double, and dismissed
            // workers are kept only when their dismissal date falls inside the reference month.
            // The $P{...} blocks are handed with the filter models to FilterUtils.buildQuery.
            consulta = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIVO(u.departamentoDespesa as departamentoDespesa, u.nome as nomeUnidade, t.matricula as matricula, t.dataNascimento as dataNascimento, t.nome as nomeTrabalhador, t.documentosPessoais.cpf as cpf, t.dadosPessoais.endereco.logradouro as logradouro, t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.complemento as complemento,t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf, t.dadosPessoais.endereco.bairro as bairro, t.dadosPessoais.telefone.numeroOriginal as telefone, t.dadosPessoais.celular.numeroOriginal as celular, t.dataAdmissao as dataAdmissao, t.dataDemissao as dataDemissao, s.valor as valorSalario, t.divisaoCodigo as divisaoCodigo, t.subdivisaoCodigo as subdivisaoCodigo, t.vinculoCodigo as vinculoCodigo, t.categoriaFuncionalCodigo as categoriaFuncionalCodigo, t.cestabasica as cestabasica, CAST(:valorFixo as double) as valor, t.entidade.nomeAbreviado as nomeAbreviado) FROM Trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.salarioAtual s WHERE t.trabalhadorPK.entidade = :entidade AND (t.situacao = '1' or (t.dataDemissao BETWEEN :referenciaPrimeiroDia AND :referenciaUltimoDia)) AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ORDER BY t.trabalhadorPK.registro ",
                    models, false);
        } else {
            // Movement query: starts from the reference and joins its movements for one event
            // code, taking the value from the movement and the unit from its main department; only
            // references of type '1' or '7' are matched.
            consulta = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIVO(u.departamentoDespesa as departamentoDespesa, u.nome as nomeUnidade, t.matricula as matricula, t.dataNascimento as dataNascimento, t.nome as nomeTrabalhador, t.documentosPessoais.cpf as cpf, t.dadosPessoais.endereco.logradouro as logradouro, t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.complemento as complemento,t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf, t.dadosPessoais.endereco.bairro as bairro, t.dadosPessoais.telefone.numeroOriginal as telefone, t.dadosPessoais.celular.numeroOriginal as celular, t.dataAdmissao as dataAdmissao, t.dataDemissao as dataDemissao, s.valor as valorSalario, t.divisaoCodigo as divisaoCodigo, t.subdivisaoCodigo as subdivisaoCodigo, t.vinculoCodigo as vinculoCodigo, t.categoriaFuncionalCodigo as categoriaFuncionalCodigo, t.cestabasica as cestabasica, m.valor as valor, t.entidade.nomeAbreviado as nomeAbreviado) FROM Referencia r LEFT JOIN r.movimentoList m LEFT JOIN m.trabalhador t LEFT JOIN m.depprincipal u LEFT JOIN t.salarioAtual s WHERE m.referenciaCodigo = :referenciaCodigo AND t.trabalhadorPK.entidade = :entidade AND m.eventoCodigo = :eventoCodigo AND r.ano = :referenciaAno AND r.mesCodigo = :referenciaMes AND r.tipo IN ('1', '7') AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ORDER BY t.trabalhadorPK.registro ",
                    models, false);
        }

        Query query = em.createQuery(consulta);
        // Filter values are bound first, then the entity code, which both query texts use.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidade", entidade);

        // Each branch binds only the names present in its own query text, because JPA rejects a
        // parameter name the query does not declare and needs every declared one bound before
        // execution.
        if (parameters.getTipoValor().equals("fixo")) {
            query.setParameter("valorFixo", parameters.getValorFixo());
            query.setParameter("referenciaPrimeiroDia", referencia.getPrimeiroDia());
            query.setParameter("referenciaUltimoDia", referencia.getUltimoDia());
        } else {
            // The reference code is bound as an Integer built with Integer.valueOf.
            query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));
            query.setParameter("eventoCodigo", parameters.getEvento().getEventoPK().getCodigo());
            query.setParameter("referenciaAno", referencia.getAno());
            query.setParameter("referenciaMes", referencia.getMesCodigo());
        }
        // ReportBuilder loads the template at this path, takes the query rows as its data source
        // and exports the result as PDF bytes.
        return new ReportBuilder("reports/exportar-ticket-alimentacao-modelo-II").beans(query.getResultList()).addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters).build().exportToPdf();
    }

    /**
     * Runs the same filter and query logic as the PDF export, so changes to the query text or
     * parameters need to be made in both methods. The rows are written to a temporary TICKET.txt
     * file, which is returned.
     */
    @Override
    public File getGerarTicketAlimentacaoModeloII(ExportarTicketAlimentacaoModeloIIParameters parameters) throws BusinessException, IOException {

        // Captured once, so the header date is the moment the export started.
        Date dataAtual = new Date();
        String entidade = parameters.getEntidade().getCodigo();
        String consulta = null;

        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, parameters.getAno(), parameters.getMes().getCodigo());
        List<FilterModel> models = parameters.getFilterEntity().getModels();

        if (parameters.getTipoValor().equals("fixo")) {
            consulta = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIVO(u.departamentoDespesa as departamentoDespesa, u.nome as nomeUnidade, t.matricula as matricula, t.dataNascimento as dataNascimento, t.nome as nomeTrabalhador, t.documentosPessoais.cpf as cpf, t.dadosPessoais.endereco.logradouro as logradouro, t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.complemento as complemento,t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf, t.dadosPessoais.endereco.bairro as bairro, t.dadosPessoais.telefone.numeroOriginal as telefone, t.dadosPessoais.celular.numeroOriginal as celular, t.dataAdmissao as dataAdmissao, t.dataDemissao as dataDemissao, s.valor as valorSalario, t.divisaoCodigo as divisaoCodigo, t.subdivisaoCodigo as subdivisaoCodigo, t.vinculoCodigo as vinculoCodigo, t.categoriaFuncionalCodigo as categoriaFuncionalCodigo, t.cestabasica as cestabasica, CAST(:valorFixo as double) as valor, t.entidade.nomeAbreviado as nomeAbreviado) FROM Trabalhador t LEFT JOIN t.unidade u LEFT JOIN t.salarioAtual s WHERE t.trabalhadorPK.entidade = :entidade AND (t.situacao = '1' or (t.dataDemissao BETWEEN :referenciaPrimeiroDia AND :referenciaUltimoDia)) AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ORDER BY t.trabalhadorPK.registro ",
                    models, false);
        } else {
            consulta = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIVO(u.departamentoDespesa as departamentoDespesa, u.nome as nomeUnidade, t.matricula as matricula, t.dataNascimento as dataNascimento, t.nome as nomeTrabalhador, t.documentosPessoais.cpf as cpf, t.dadosPessoais.endereco.logradouro as logradouro, t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.complemento as complemento,t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as uf, t.dadosPessoais.endereco.bairro as bairro, t.dadosPessoais.telefone.numeroOriginal as telefone, t.dadosPessoais.celular.numeroOriginal as celular, t.dataAdmissao as dataAdmissao, t.dataDemissao as dataDemissao, s.valor as valorSalario, t.divisaoCodigo as divisaoCodigo, t.subdivisaoCodigo as subdivisaoCodigo, t.vinculoCodigo as vinculoCodigo, t.categoriaFuncionalCodigo as categoriaFuncionalCodigo, t.cestabasica as cestabasica, m.valor as valor, t.entidade.nomeAbreviado as nomeAbreviado) FROM Referencia r LEFT JOIN r.movimentoList m LEFT JOIN m.trabalhador t LEFT JOIN m.depprincipal u LEFT JOIN t.salarioAtual s WHERE m.referenciaCodigo = :referenciaCodigo AND t.trabalhadorPK.entidade = :entidade AND m.eventoCodigo = :eventoCodigo AND r.ano = :referenciaAno AND r.mesCodigo = :referenciaMes AND r.tipo IN ('1', '7') AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ORDER BY t.trabalhadorPK.registro ",
                    models, false);
        }

        // This holds the salary digits of the current worker. It is "0" when that worker has no
        // salary.
        String qntdSalario = "0";
        // Parameter binding mirrors the PDF method: filters, entity, then the branch-specific
        // names.
        Query query = em.createQuery(consulta);
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidade", entidade);

        if (parameters.getTipoValor().equals("fixo")) {
            query.setParameter("valorFixo", parameters.getValorFixo());
            query.setParameter("referenciaPrimeiroDia", referencia.getPrimeiroDia());
            query.setParameter("referenciaUltimoDia", referencia.getUltimoDia());
        } else {
            query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));
            query.setParameter("eventoCodigo", parameters.getEvento().getEventoPK().getCodigo());
            query.setParameter("referenciaAno", referencia.getAno());
            query.setParameter("referenciaMes", referencia.getMesCodigo());
        }
        // Running line number: 1 is the header, each worker line increments it first, so workers
        // get 2, 3 and so on.
        Integer qntd = 1;
        List<ExportarTicketAlimentacaoModeloIIVO> items = query.getResultList();

        // The writer opens the temp file at once; if it cannot be opened, the
        // FileNotFoundException leaves through the declared IOException.
        File file = SIPUtil.createTempFile("TICKET.txt");
        PrintWriter printer = new PrintWriter(file);
        // The finally block closes the writer on every path, including when a row throws during
        // formatting.
        try {
            // With no rows, nothing is written and an empty file is returned.
            if (items.size() > 0) {

                // Header line: the literal "0" and "10000", optional file number, "USUARIO", the
                // entity identifier without dots, then the short entity name.
                printer.print("0");
                printer.print("10000");

                if (parameters.getNumeroArquivo() != null) {
                    printer.print(parameters.getNumeroArquivo());
                }
                printer.print("USUARIO");

                if (parameters.getEntidade().getIdentificador() != null) {
                    printer.print(SIPUtil.tirarPontos(parameters.getEntidade().getIdentificador()));
                }

                // The short name comes from the first row, with accents and dots removed.
                printer.print(SIPUtil.tirarPontos(SIPUtil.getSemAcento(items.get(0).getNomeAbreviado())));

                printer.print("     ");

                // Header date in ddMMyyyy, eight characters, e.g. 05032024.
                printer.print(SIPDateUtil.toString("ddMMyyyy", dataAtual));

                if (parameters.getProduto() != null) {
                    printer.print(parameters.getProduto());
                }

                // Fixed run of spaces that fills the header before its sequence number.
                printer.print("                                                                                                                                                                                                                                                                   ");

                // Header sequence is always 0001, since qntd is still 1 here.
                printer.print(StringUtils.leftPad(qntd.toString(), 4, '0'));

                printer.println();

                // Detail lines in the query order, by worker registration. Any absent field
                // without an else branch prints nothing, so the later fields on that line move
                // left.
                for (ExportarTicketAlimentacaoModeloIIVO vo : items) {

                    qntd = qntd + 1;

                    // Detail lines start with the record type "1".
                    printer.print("1");

                    if (vo.getCpf() != null) {
                        printer.print(vo.getCpf());
                    }

                    if (vo.getNomeTrabalhador() != null) {
                        printer.print(SIPUtil.getSemAcento(vo.getNomeTrabalhador()));
                    }

                    if (vo.getLogradouro() != null) {
                        // leftPad to 70 minus name length plus street length puts 70 minus name
                        // length spaces before the street, so name and gap take 70 columns.
                        // Example: name of 9 chars and street "RUA A" give width 66, so 61 spaces
                        // are added. Lengths are taken before accents are removed.
                        printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(vo.getLogradouro()), (70 - vo.getNomeTrabalhador().length() + vo.getLogradouro().length())));
                    }

                    if (vo.getNumero() != null) {
                        // Street, gap and number fill 60 columns: street "RUA A" (5) and number
                        // "12" give width 55, so 53 spaces come first. Without a number, 50 blanks
                        // are printed.
                        printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getNumero()), (60 - vo.getLogradouro().length())));
                    } else {
                        printer.print(StringUtils.leftPad("", 50));
                    }

                    if (vo.getComplemento() != null) {
                        // Width is 15 minus the raw complement length, e.g. "APTO 1" (6) gives
                        // width 9 and 3 leading spaces; a complement of 8 or more characters gets
                        // no padding.
                        printer.print(StringUtils.leftPad(SIPUtil.getSemAcento(SIPUtil.tirarPontos(vo.getComplemento())), (15 - vo.getComplemento().length())));
                    } else {
                        printer.print(StringUtils.leftPad("", 11));
                    }
                    if (vo.getCep() != null) {
                        // center with width 0 returns the text unchanged, so this prints 16 spaces
                        // followed by the CEP with its dots removed; without a CEP, 24 spaces are
                        // printed.
                        printer.print("                " + StringUtils.center(SIPUtil.tirarPontos(vo.getCep()), 0));
                    } else {
                        printer.print("                        ");
                    }

                    if (vo.getCidade() != null) {
                        printer.print(SIPUtil.getSemAcento(vo.getCidade()));
                    }

                    if (vo.getUf() != null) {
                        // City, gap and UF fill 25 columns when the UF has two characters: city
                        // "SAO PAULO" (9) gives width 16, so 14 spaces precede the UF. Without a
                        // UF, 20 blanks are printed.
                        printer.print(StringUtils.leftPad(vo.getUf().toString(), (25 - vo.getCidade().length())));
                    } else {
                        printer.print(StringUtils.leftPad("", 20));
                    }

                    // Phone and mobile are printed as stored, with an 11-space blank when absent.
                    if (vo.getTelefone() != null) {
                        printer.print(vo.getTelefone());
                    } else {
                        printer.print("           ");
                    }

                    if (vo.getCelular() != null) {
                        printer.print(vo.getCelular());
                    } else {
                        printer.print("           ");
                    }

                    if (vo.getMatricula() != null) {
                        printer.print(vo.getMatricula());
                    }

                    if (vo.getNomeUnidade() != null) {
                        // Unit name is padded so that registration number and gap take 10 columns:
                        // registration "1234" gives 6 spaces before the name.
                        printer.print(StringUtils.leftPad(vo.getNomeUnidade(), 10 - vo.getMatricula().toString().length() + vo.getNomeUnidade().length()));
                    }

                    if (vo.getDataAdmissao() != null) {
                        printer.print(SIPDateUtil.toString("ddMMyyyy", vo.getDataAdmissao()));
                    }

                    // Dismissal date is written only when the caller asks for it; a worker without
                    // one gets the fixed 30121899, keeping the same eight ddMMyyyy columns.
                    if (parameters.getGerarDataDemissao()) {
                        if (vo.getDataDemissao() != null) {
                            printer.print(SIPDateUtil.toString("ddMMyyyy", vo.getDataDemissao()));
                        } else {
                            printer.print("30121899");
                        }
                    }

                    if (vo.getValorSalario() != null) {
                        // Salary is written as "00000" followed by its formatted digits with dots
                        // removed.
                        printer.print("00000" + SIPUtil.tirarPontos(SIPUtil.formatCasasDecimais(Double.parseDouble(vo.getValorSalario().toString()))));
                        // This value feeds the bairro padding of this line.
                        qntdSalario = SIPUtil.tirarPontos(SIPUtil.formatCasasDecimais(Double.parseDouble(vo.getValorSalario().toString())));
                    } else {
                        // Reset for each worker without a salary, so the previous worker's digit
                        // count does not change this line's padding.
                        qntdSalario = "0";
                    }

                    // Seven zeros precede the fixed value, which is printed whenever one is set,
                    // in either value type.
                    printer.print("0000000");

                    if (parameters.getValorFixo() != null) {
                        printer.print(SIPUtil.tirarPontos(SIPUtil.formatCasasDecimais(parameters.getValorFixo())));
                    }

                    if (vo.getBairro() != null) {
                        printer.print(vo.getBairro());
                        // The sequence number is right-aligned in a width of 50 minus the bairro
                        // length minus the salary digit count. The digit count comes from this
                        // worker's salary. Example: bairro "Centro"
                        // (6) and salary "150000" (6) give width 38.
                        printer.print(StringUtils.leftPad(StringUtils.leftPad(qntd.toString(), 4, '0'), (50 - (vo.getBairro().length() + qntdSalario.length()))));
                    } else {
                        // Without a bairro, the width is 50 minus the salary digit count: salary
                        // "150000" gives width 44, so 40 spaces precede a sequence such as 0003.
                        printer.print(StringUtils.leftPad(StringUtils.leftPad(qntd.toString(), 4, '0'), (50 - qntdSalario.length())));
                    }

                    printer.println();

                }

                // Trailer: "900000" followed by the worker count with no padding, so 3 workers
                // give "9000003" and 12 give "90000012".
                printer.print("900000" + items.size());

                // Fixed run of spaces before the trailer's total.
                printer.print("                                                                                                                                                                                                                                                                                                                       ");

                // Total counts header and trailer as well as the worker lines: 3 workers give 5,
                // written as 0005.
                Integer totalRegistros = items.size() + 2;

                printer.print(StringUtils.leftPad(totalRegistros.toString(), 4, '0'));

            }
        } finally {
            // Flush before close so the buffered lines reach the file before it is returned.
            printer.flush();
            printer.close();
        }
        // The file is returned whether or not any line was written; the caller gets a handle to
        // the temporary file.
        return file;
    }
}
