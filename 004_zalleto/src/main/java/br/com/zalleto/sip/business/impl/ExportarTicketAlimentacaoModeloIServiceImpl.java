/*
 * Produces a food-ticket export for one entity and month in two forms: a PDF report filled from a
 * JPQL result, and a fixed-position text file written field by field. Both public methods build
 * the same query. With tipoValor "fixo" every worker in the selected situations gets the fixed
 * amount; otherwise the amounts come from Movimento rows of the chosen month's reference and
 * event. Filter models from the parameters shape the query text and are bound once the Query
 * exists, and the sort column is appended last. The text file reuses that result and adds a
 * running record counter and a total of the amounts written.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ExportarTicketAlimentacaoModeloIService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Responsavel;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIParameters;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIVO;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class ExportarTicketAlimentacaoModeloIServiceImpl implements ExportarTicketAlimentacaoModeloIService {

    /**
     * Container-injected persistence context; each call creates a fresh Query from it.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Supplies the monthly reference whose code filters Movimento rows and whose month code is
     * written to the file.
     */
    @EJB
    private CadastroReferenciaService referenciaService;
    /**
     * Supplies the Responsavel whose name is written to the text file.
     */
    @EJB
    private CadastroParametroService parametrosService;

    /**
     * Returns the export as PDF bytes. The reference is looked up even in fixed-value mode because
     * the report receives it as REFERENCIA, together with the entity and the whole parameter
     * object.
     */
    @Override
    public byte[] getExportarTicketAlimentacaoModeloI(ExportarTicketAlimentacaoModeloIParameters parameters) throws BusinessException {

        final String entidade = parameters.getEntidade().getCodigo();
        String consulta = null;
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, parameters.getAno(),
        parameters.getMes().getCodigo());
        // The filter models shape the query text here, and the same filter entity is passed to
        // setParamenters after the Query is created.
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        // Fixed mode lists every worker of the entity whose situacao is 1, 4 or 5 (with
        // "Admitidos/demitidos", also those dismissed within the month). The valor
        // column is the bound valorFixo cast to double, so every row carries the same amount. Each
        // template line ends with a space so the following condition and the later ORDER BY stay
        // apart.
        if (parameters.getTipoValor().equals("fixo")) {
            consulta = FilterUtils.buildQuery("SELECT "
                    + "NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIVO("
                    + "t.matricula as matricula, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "t.nome as nome, "
                    + "CAST(:valorFixo AS double) as valor, "
                    + "u.departamentoDespesa  as departamentoDespesa , "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.entidade.nomeAbreviado as nomeAbreviado) "
                    + "FROM Trabalhador t "
                    + "LEFT JOIN t.unidade u "
                    + "WHERE "
                    + "t.trabalhadorPK.entidade = :entidadeCodigo "
                    + "AND (t.situacao in ('1','4','5') OR t.dataDemissao BETWEEN :demitidosInicio AND :demitidosFim) "
                    + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                    + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                    + "AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} "
                    + "AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ", models, false);
        } else {
            // Event mode returns one row per Movimento of the reference and event, so a worker
            // with several such movements appears once per movement, each with its own m.valor.
            // The entity condition on t discards movements whose trabalhador join found nothing.
            consulta = FilterUtils.buildQuery("SELECT "
                    + "NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIVO(t.matricula as matricula, t.documentosPessoais.cpf as cpf, "
                    + "t.nome as nome, "
                    + "m.valor as valor, u.departamentoDespesa  as departamentoDespesa , "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.entidade.nomeAbreviado as nomeAbreviado) "
                    + "FROM Movimento m "
                    + "LEFT JOIN m.trabalhador t "
                    + "LEFT JOIN m.depprincipal u "
                    + "WHERE "
                    + "m.referenciaCodigo = :referenciaCodigo "
                    + "AND m.eventoCodigo = :eventoCodigo "
                    + "AND t.trabalhadorPK.entidade = :entidadeCodigo "
                    + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                    + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                    + "AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} "
                    + "AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ", models, false);
        }

        StringBuilder sb = new StringBuilder(consulta);

        sb.append("ORDER BY ");
        // Only the exact value "cpf" sorts by CPF; any other value sorts by registro. orderBy must
        // not be null here.
        if (parameters.getOrderBy().equals("cpf")) {
            sb.append("t.documentosPessoais.cpf ");
        } else {
            sb.append("t.trabalhadorPK.registro");
        }

        Query query = em.createQuery(sb.toString());

        // Parameters are bound only after the full text exists. JPA rejects a parameter name the
        // query does not declare, so valorFixo is set only in fixed mode and referenciaCodigo and
        // eventoCodigo only in event mode, using the same tipoValor test that chose the text.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidade);
        if (parameters.getTipoValor().equals("fixo")) {
            query.setParameter("valorFixo", parameters.getValorFixo());
            // "Admitidos/demitidos" also takes the workers dismissed within the reference month.
            query.setParameter("demitidosInicio", Boolean.TRUE.equals(parameters.getAdmitidosDemitidos()) ? referencia.getPrimeiroDia() : null);
            query.setParameter("demitidosFim", Boolean.TRUE.equals(parameters.getAdmitidosDemitidos()) ? referencia.getUltimoDia() : null);
        } else {
            query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));
            query.setParameter("eventoCodigo", parameters.getEvento().getEventoPK().getCodigo());
        }

        // The result beans feed the report template at this classpath path, and the filled report
        // is exported to PDF bytes.
        return new ReportBuilder("reports/exportar-ticket-alimentacao-modelo-I")
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .addParameter("REFERENCIA", referencia)
                .build().exportToPdf();
    }

    /**
     * Writes the same selection as a text file of fixed records. The records are a header line, a
     * blank line, an order record, an entity record, one record per worker, a totals record, a
     * counter line and a footer. Returns an empty temp file when the query finds nothing.
     */
    @Override
    public File getGerarTicketAlimentacaoModeloI(ExportarTicketAlimentacaoModeloIParameters parameters) throws BusinessException, IOException {

        // Sum of the amounts actually written; rows with a null value add nothing. Example: fixed
        // value 150.0 with 3 workers gives 450.0 in the totals record.
        Double valorTotal = 0.0;
        // Sequence number printed at the end of records, left-padded to 6 digits. It starts at 1
        // and is pre-incremented before every later use. With 3 workers it prints 000001 for the
        // order record, 000002 for the entity record, 000003 to 000005 for the workers and 000006
        // on the counter line.
        Integer qntd = 1;

        // Current time is captured once, so the header carries a single time formatted as
        // HH:mm:ss.
        final Date dataAtual = new Date();
        final SimpleDateFormat horaAtual = new SimpleDateFormat("HH:mm:ss");
        final String entidade = parameters.getEntidade().getCodigo();
        String consulta = null;
        ReferenciaMinVo referencia = referenciaService.getReferenciaMensalMin(entidade, parameters.getAno(),
        parameters.getMes().getCodigo());
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        if (parameters.getTipoValor().equals("fixo")) {
            consulta = FilterUtils.buildQuery("SELECT "
                    + "NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIVO("
                    + "t.matricula as matricula, "
                    + "t.documentosPessoais.cpf as cpf, "
                    + "t.nome as nome, "
                    + "CAST(:valorFixo AS double) as valor, "
                    + "u.departamentoDespesa  as departamentoDespesa , "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.entidade.nomeAbreviado as nomeAbreviado) "
                    + "FROM Trabalhador t "
                    + "LEFT JOIN t.unidade u "
                    + "WHERE "
                    + "t.trabalhadorPK.entidade = :entidadeCodigo "
                    + "AND (t.situacao in ('1','4','5') OR t.dataDemissao BETWEEN :demitidosInicio AND :demitidosFim) "
                    + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                    + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                    + "AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} "
                    + "AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ", models, false);
        } else {
            consulta = FilterUtils.buildQuery("SELECT "
                    + "NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIVO(t.matricula as matricula, t.documentosPessoais.cpf as cpf, "
                    + "t.nome as nome, "
                    + "m.valor as valor, u.departamentoDespesa  as departamentoDespesa , "
                    + "t.dataNascimento as dataNascimento, "
                    + "t.trabalhadorPK.registro as registro, "
                    + "t.entidade.nomeAbreviado as nomeAbreviado) "
                    + "FROM Movimento m "
                    + "LEFT JOIN m.trabalhador t "
                    + "LEFT JOIN m.depprincipal u "
                    + "WHERE "
                    + "m.referenciaCodigo = :referenciaCodigo "
                    + "AND m.eventoCodigo = :eventoCodigo "
                    + "AND t.trabalhadorPK.entidade = :entidadeCodigo "
                    + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
                    + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                    + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
                    + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                    + "AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} "
                    + "AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ", models, false);
        }

        StringBuilder sb = new StringBuilder(consulta);

        sb.append("ORDER BY ");
        if (parameters.getOrderBy().equals("cpf")) {
            sb.append("t.documentosPessoais.cpf ");
        } else {
            sb.append("t.trabalhadorPK.registro");
        }

        Query query = em.createQuery(sb.toString());

        // Bound exactly as in getExportarTicketAlimentacaoModeloI, for the same reason: each
        // branch declares different named parameters.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        query.setParameter("entidadeCodigo", entidade);
        if (parameters.getTipoValor().equals("fixo")) {
            query.setParameter("valorFixo", parameters.getValorFixo());
            // "Admitidos/demitidos" also takes the workers dismissed within the reference month.
            query.setParameter("demitidosInicio", Boolean.TRUE.equals(parameters.getAdmitidosDemitidos()) ? referencia.getPrimeiroDia() : null);
            query.setParameter("demitidosFim", Boolean.TRUE.equals(parameters.getAdmitidosDemitidos()) ? referencia.getUltimoDia() : null);
        } else {
            query.setParameter("referenciaCodigo", Integer.valueOf(referencia.getCodigo()));
            query.setParameter("eventoCodigo", parameters.getEvento().getEventoPK().getCodigo());
        }

        // Its name appears in the header and, in the entity record, followed by the last three CEP
        // characters.
        Responsavel responsavel = parametrosService.getResponsavelInformacaoEletronica(entidade);

        // Unchecked assignment; the constructor expression in the query makes each result an
        // ExportarTicketAlimentacaoModeloIVO.
        List<ExportarTicketAlimentacaoModeloIVO> items = query.getResultList();

        // The try-with-resources below closes and flushes the writer before the file is returned.
        File file = SIPUtil.createTempFile("TICKET.txt");

        try (PrintWriter print = new PrintWriter(file)) {
            // Nothing is written when there are no rows, and the items.get(0) calls below rely on
            // at least one row.
            if (items.size() > 0) {
                //LINHA GRUPO;OBRIGATORIO
                print.print("LSUP5");

                //NOME DO RESPONSAVEL
                if (responsavel.getNome() != null) {
                    print.print(SIPUtil.getSemAcento(responsavel.getNome()));
                }
                // Literal runs of spaces are part of the fixed layout between fields.
                print.print("         ");
                if (parameters.getDataPedido() != null) {
                    print.print(SIPDateUtil.toString("yyyyMMdd", parameters.getDataPedido()));
                }
                // Time of day from dataAtual, passed through SIPUtil.arrumarHora before printing.
                print.print(SIPUtil.arrumarHora(horaAtual.format(dataAtual)));
                print.print("LAYOUT-01/02/2018");

                // The header line is followed by an empty line before the first T record.
                print.println();
                print.println();
                //T;INICIO DO REGISTRO;OBRIGATORIO SER A;CODIGO DA SOCIEDADE;OBRIGATORIO 02;COD DE TRANSACAO;OBRIGATORIO 0;TIPO PEDIDO;OBRIGATORIO
                print.print("T");
                print.print("A");
                print.print("02");
                print.print("0");
                print.print("A");

                if (parameters.getNumeroContrato() != null) {
                    print.print(parameters.getNumeroContrato());
                }
                // The entity's short name is taken from the first row, because every row selects
                // t.entidade.nomeAbreviado for the same entity. Accents and dots are removed.
                print.print(SIPUtil.tirarPontos(SIPUtil.getSemAcento(items.get(0).getNomeAbreviado())));

                print.print("      ");

                if (parameters.getDataPedido() != null) {
                    print.print(SIPDateUtil.toString("yyyyMMdd", parameters.getDataPedido()));
                }

                if (parameters.getDataLiberacaoBeneficio() != null) {
                    print.print(SIPDateUtil.toString("yyyyMMdd", parameters.getDataLiberacaoBeneficio()));
                }

                print.print("C");

                print.print("                ");

                // Month code of the looked-up reference, written in both value modes.
                print.print(referencia.getMesCodigo());

                print.print("                   ");

                print.print("04");
                print.print("33");
                print.print("    SUP   ");

                // The order record uses the initial counter value, so it ends with 000001.
                print.print(StringUtils.leftPad(qntd.toString(), 6, '0'));

                print.println();
                //T;INICIO DO REGISTRO;OBRIGATORIO SER A;CODIGO DA SOCIEDADE;OBRIGATORIO 02;COD DE TRANSACAO;OBRIGATORIO 2;TIPO DE REGISTRO;OBRIGATORIO
                print.print("T");
                print.print("A");
                print.print("02");
                print.print("2");
                //NOME_ENTIDADE;
                print.print(SIPUtil.tirarPontos(SIPUtil.getSemAcento(items.get(0).getNomeAbreviado())));

                print.print("    ");

                //ENDERECO DA ENTIDADE
                if (parameters.getEntidade() != null) {
                    //ENDERECO;RUA/ENDERECO
                    print.print(SIPUtil.getSemAcento(parameters.getEntidade().getEndereco().getLogradouro()));
                    //NUMERO/CAS;NUMERO
                    print.print(SIPUtil.getSemAcento("     " + Objects.toString(parameters.getEntidade().getEndereco().getNumero(), "")));
                    //COMPLEMENTO;COMPLEMENTO
                    print.print(SIPUtil.getSemAcento("    " + Objects.toString(parameters.getEntidade().getEndereco().getComplemento(), "")));
                    //CIDADE;CIDADE
                    print.print(SIPUtil.getSemAcento("   " + Objects.toString(parameters.getEntidade().getEndereco().getCidade(), "")));
                    //BAIRRO;BAIRRO
                    print.print(SIPUtil.tirarPontos(SIPUtil.getSemAcento("    " + Objects.toString(parameters.getEntidade().getEndereco().getBairro(), ""))));
                    //CEP;CEP
                    String cep = SIPUtil.tirarPontos(SIPUtil.getSemAcento(parameters.getEntidade().getEndereco().getCep()));
                    cep.toCharArray();
                    // The first five CEP characters go here and characters 5 to 7 go after the
                    // responsible's name below. The stripped CEP must therefore have at least
                    // eight characters, or charAt throws.
                    print.print("    " + cep.charAt(0) + cep.charAt(1) + cep.charAt(2) + cep.charAt(3) + cep.charAt(4));
                    //UF
                    print.print(parameters.getEntidade().getEndereco().getUf());

                    // The last three CEP characters are written only when the responsible has a
                    // name, appended to it before accents are removed.
                    if (responsavel.getNome() != null) {
                        print.print(SIPUtil.getSemAcento(responsavel.getNome() + cep.charAt(5) + cep.charAt(6) + cep.charAt(7)));
                    }
                }
                // Counter becomes 2 for the entity record.
                print.print("          " + StringUtils.leftPad((++qntd).toString(), 6, '0'));

                print.println();
                // One record of type 3 per result row, in the query's sort order.
                for (ExportarTicketAlimentacaoModeloIVO vo : items) {
                    //T;INICIO DO REGISTRO;OBRIGATORIO SER A;CODIGO DA SOCIEDADE;OBRIGATORIO 02;COD DE TRANSACAO;OBRIGATORIO 3;TIPO DE REGISTRO;OBRIGATORIO
                    print.print("T");
                    print.print("A");
                    print.print("02");
                    print.print("3");

                    //COD LOTACAO;
                    if (vo.getDepartamentoDespesa() != null) {
                        print.print(vo.getDepartamentoDespesa());
                    }

                    print.print("          ");

                    //MATRICULA/CPF;MATRICULA/CPF
                    if (parameters.getOrderBy().equals("cpf")) {
                        // The identifier field follows the sort choice: the CPF when ordering by
                        // cpf, with nothing printed if it is null, otherwise the registro.
                        if (vo.getCpf() != null) {
                            print.print(vo.getCpf());
                        }
                    } else {
                        print.print(vo.getRegistro());
                    }

                    //DATA NASCIMENTO;
                    if (vo.getDataNascimento() != null) {
                        // Birth date is written day first, unlike the year-first dates in the
                        // order record.
                        print.print(SIPDateUtil.toString("ddMMyyyy", vo.getDataNascimento()));
                    }

                    print.print("          ");

                    //NOME_ENTIDADE;
                    if (vo.getNomeAbreviado() != null) {
                        // Entity short name plus seven spaces, or nothing at all when it is null.
                        print.print(SIPUtil.tirarPontos(SIPUtil.getSemAcento(vo.getNomeAbreviado())) + "       ");
                    }

                    //legislacao
                    print.print("001010000");

                    //VALOR;
                    if (parameters.getTipoValor().equals("fixo")) {
                        // Fixed mode prints and sums valorFixo for every row and ignores the
                        // selected valor column. A null valorFixo leaves the field empty and the
                        // total unchanged.
                        if (parameters.getValorFixo() != null) {
                            print.print(SIPUtil.tirarPontos(SIPUtil.formatCasasDecimais(parameters.getValorFixo())));
                            valorTotal += parameters.getValorFixo();
                        }
                    } else {
                        if (vo.getValor() != null) {
                            // Event mode uses each movement's own amount; a null amount is skipped
                            // in both the output and the total.
                            print.print(SIPUtil.tirarPontos(SIPUtil.formatCasasDecimais(vo.getValor())));
                            valorTotal += vo.getValor();
                        }
                    }
                    //A;COD TIPO DE REQUISICAO;OBRIGATORIO E;DEPOSITO/CREDITO;OBRIGATORIO
                    print.print("A");
                    print.print("E");

                    //SALVANDO O NOME DO TRABALHADOR
                    if (vo.getNome() != null) {
                        print.print(SIPUtil.getSemAcento(vo.getNome()));
                    }

                    // Worker records take counter values from 3 upward.
                    print.print("          " + StringUtils.leftPad((++qntd).toString(), 6, '0'));

                    print.println();
                }
                //T;INICIO DO REGISTRO;OBRIGATORIO SER A;CODIGO DA SOCIEDADE;OBRIGATORIO 02;COD DE TRANSACAO;OBRIGATORIO 9;TIPO DE REGISTRO;OBRIGATORIO
                print.print("T");
                print.print("A");
                print.print("02");
                print.print("9");

                // The record count gets a fixed six-zero prefix, not padding: 3 rows print 0000003
                // and 12 rows print 00000012.
                print.print("000000" + items.size());
                // The total of the amounts summed above, formatted the same way as each row's
                // value.
                print.print("000000" + SIPUtil.tirarPontos(SIPUtil.formatCasasDecimais(valorTotal)));
                print.println();

                // Counter line on its own line after the totals record; with 3 workers it reads
                // 000006.
                print.print("          " + StringUtils.leftPad((++qntd).toString(), 6, '0'));
                print.println();

                //RODAPE;OBRIGATORIO
                print.print("LSUP9");

                //TIPO PAGAMENTO;OBRIGATORIO
                print.print("00000001");

                // The footer then ends with the worker count plus one, for example 4 for three
                // workers, followed by a single space and no line break.
                print.print("00000001000000");

                //PESSOAS;
                print.print((items.size() + 1));

                print.print(" ");
            }
        }
        // Returned after the writer has been closed by the try block.
        return file;
    }
}
