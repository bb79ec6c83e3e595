/*
 * Produces two pension reports for one entity and reference month and year, each as a PDF and as a
 * fixed-layout text file. For model I, both methods get their rows from a FilterQueryBuilder query
 * built from the parameters' filter entity with four named parameters. For model III, both methods
 * run the same inline JPQL query, copied in each, so a change to one copy must be made in the
 * other. The PDF methods pass the rows and labels to ReportBuilder, while the export methods write
 * records line by line into a temporary file. The stateless bean holds only its injected fields.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ExportacaoPrevidenciaModeloService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIIIParameters;
import br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIIIVo;
import br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIParameters;
import br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIVo;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class ExportacaoPrevidenciaModeloServiceImpl implements ExportacaoPrevidenciaModeloService {

    /**
     * Used both to run the queries and handed to ReportBuilder, so the report template works in
     * the same persistence context.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * The query filters by the reference type's code, while the report receives that type's
     * description as a label. The result list becomes the report's bean data, and the PDF bytes
     * are returned.
     */
    @Override
    public byte[] getRelacaoPrevidenciaModeloI(ExportacaoPrevidenciaModeloIParameters parameters) throws BusinessException {
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .addParameter("anoReferencia", parameters.getAnoReferencia())
                .addParameter("mesReferencia", parameters.getMesReferencia())
                .addParameter("tipoReferencia", parameters.getTipoReferencia().getCodigo())
                .build();
        return new ReportBuilder("reports/exportacao-previdencia-modelo-I")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("ANOREFERENCIA", parameters.getAnoReferencia())
                .addParameter("MESREFERENCIA", parameters.getMesReferencia())
                .addParameter("TIPOREFERENCIA", parameters.getTipoReferencia().getDescricao())
                .build().exportToPdf();
    }

    /**
     * Writes one header record starting with 1, then a 2 record for every row, then a 3 record for
     * every row again, so each worker appears twice in the same order.
     */
    @Override
    public File exportarPrevidenciaModeloI(ExportacaoPrevidenciaModeloIParameters parameters) throws BusinessException, IOException {
        String cityName = parameters.getEntidade().getEndereco().getCidade();
        // Spaces in the city become underscores, and the month and year follow with no separator:
        // city Sao Jose with a month rendered as 03 and year 2024 gives Sao_Jose_032024.
        String fileName = cityName.replace(" ", "_") + "_" + parameters.getMesReferencia() + parameters.getAnoReferencia();
        File file = SIPUtil.createTempFile(fileName + ".txt");
        // PrintWriter(File) empties any existing content of the file and writes with the platform
        // default charset.
        PrintWriter printer = new PrintWriter(file);
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .addParameter("anoReferencia", parameters.getAnoReferencia())
                .addParameter("mesReferencia", parameters.getMesReferencia())
                .addParameter("tipoReferencia", parameters.getTipoReferencia().getCodigo())
                .build();
        List<ExportacaoPrevidenciaModeloIVo> result = query.getResultList();

        try {
            // The entity name is written unpadded, so every later column in this header shifts
            // with the name's length.
            printer.print("1"
                    + SIPUtil.getSemAcento(parameters.getEntidade().getNome()));
            // Padding an empty string yields exactly that many pad characters, which is how the
            // code writes fixed fillers here and below.
            printer.print(StringUtils.leftPad("", 36, " "));
            // The generation date comes first as yyyyMMdd from the current clock, followed by the
            // reference year and then the month.
            printer.print(SIPDateUtil.toString("yyyyMMdd", new Date())
                    + parameters.getAnoReferencia() + parameters.getMesReferencia());
            printer.print(StringUtils.leftPad("", 36, "0"));
            printer.println();

            // With no rows, the file holds only the header line.
            if (result.size() > 0) {
                for (ExportacaoPrevidenciaModeloIVo vo : result) {
                    printer.print("2");
                    printer.print(vo.getRegistro());
                    printer.print(StringUtils.leftPad("", 6, " "));
                    printer.print(vo.getCpf());
                    printer.print(SIPUtil.getSemAcento(vo.getNomeTrabalhador()));
                    // An 8-character date padded on the left to 23 gets 15 leading spaces.
                    printer.print(StringUtils
                            .leftPad(SIPDateUtil.toString("yyyyMMdd", vo.getDataAdmissao()), 23, " "));
                    printer.print(SIPDateUtil.toString("yyyyMMdd", vo.getDataNascimento()));
                    // A one-character value gets 10 leading spaces.
                    printer.print(StringUtils.leftPad(vo.getSexo().toString(), 11, " "));
                    printer.println();
                }

                // The second pass repeats registro, six spaces and CPF, then adds the reference
                // period and the amounts.
                for (ExportacaoPrevidenciaModeloIVo vo : result) {
                    printer.print("3");
                    printer.print(vo.getRegistro());
                    printer.print(StringUtils.leftPad("", 6, " "));
                    printer.print(vo.getCpf());
                    printer.print(parameters.getAnoReferencia());
                    printer.print(parameters.getMesReferencia());
                    // Each amount goes through its toString and SIPUtil.tirarPontos, then is
                    // left-filled with zeros to a width of 17, or 37 for the employer total.
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getBasePrevidencia().toString()), 17, "0"));
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getValorPrevidencia().toString()), 17, "0"));
                    printer.print(StringUtils.leftPad(SIPUtil.tirarPontos(vo.getTotalPatronal().toString()), 37, "0"));
                    printer.print(StringUtils.leftPad("", 10, "0"));
                    printer.println();
                }
            }
        } finally {
            // The finally block flushes and closes the file even if a row getter throws, and the
            // file is returned only when all writing succeeded.
            printer.flush();
            printer.close();
        }

        return file;
    }

    /**
     * The LEFT JOINs start from Bases, and the WHERE conditions on r require a matching reference.
     * The contribution base adds the monthly, 13th and vacation bases, and COALESCE makes a
     * missing part count as zero. The contribution value adds only the monthly and 13th parts, and
     * totalPatronal is passed through without COALESCE. Reference types are fixed to the literal
     * list, so the parameters' reference type only supplies the report label.
     */
    @Override
    public byte[] getRelacaoPrevidenciaModeloIII(ExportacaoPrevidenciaModeloIIIParameters parameters) throws BusinessException {
        Query query = em.createQuery(
                "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIIIVo("
                + " t.trabalhadorPK.registro,"
                + " t.matricula,"
                + " t.contrato,"
                + " t.nome AS nomeTrabalhador,"
                + " c.nome as nomeCargo,"
                + " t.documentosPessoais.cpf,"
                + " t.documentosPessoais.rg.numero,"
                + " t.documentosPessoais.pis,"
                + " t.dataAdmissao,"
                + " (COALESCE(b.basePrevidenciaMes, 0) + COALESCE(b.basePrevidencia13, 0) + COALESCE(b.basePrevidenciaFerias, 0)) AS basePrevidencia,"
                + " b.totalPatronal,"
                + " (COALESCE(b.valorPrevidenciaMes, 0) + COALESCE(b.valorPrevidencia13, 0)) AS valorPrevidencia"
                + ") "
                + "FROM Bases b "
                + "LEFT JOIN b.referencia r "
                + "LEFT JOIN b.trabalhador t "
                + "LEFT JOIN b.cargo c "
                + "WHERE r.entidadeCodigo = :entidadeCodigo "
                + "AND r.ano = :anoReferencia "
                + "AND r.mesCodigo = :mesReferencia "
                + "AND r.tipo IN ('1', '5', '6', '7', '8')"
        );
        // Only three parameters are bound, because the type filter is a literal in the query text.
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("anoReferencia", parameters.getAnoReferencia());
        query.setParameter("mesReferencia", parameters.getMesReferencia());
        return new ReportBuilder("reports/exportacao-previdencia-modelo-III")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("ANOREFERENCIA", parameters.getAnoReferencia())
                .addParameter("MESREFERENCIA", parameters.getMesReferencia())
                .addParameter("TIPOREFERENCIA", parameters.getTipoReferencia().getDescricao())
                .build().exportToPdf();
    }

    /**
     * Writes one line per row with no header, so an empty result leaves an empty file. The columns
     * are padded text fields followed by three decimal amounts.
     */
    @Override
    public File exportarPrevidenciaModeloIII(ExportacaoPrevidenciaModeloIIIParameters parameters) throws BusinessException, IOException {
        String tipoEntidade;
        // Entity types other than the three listed all map to OE.
        switch (parameters.getEntidade().getTipo()) {
            case PREFEITURA:
                tipoEntidade = "PM";
                break;
            case CAMARA:
                tipoEntidade = "CM";
                break;
            case FUNDACAO:
                tipoEntidade = "FP";
                break;
            default:
                tipoEntidade = "OE";
                break;
        }

        // For example, a PREFEITURA entity gets the name PM, then the month, then the year, then
        // .txt.
        File file = SIPUtil.createTempFile(tipoEntidade + parameters.getMesReferencia() + parameters.getAnoReferencia() + ".txt");
        PrintWriter printer = new PrintWriter(file);
        Query query = em.createQuery(
                "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIIIVo("
                + " t.trabalhadorPK.registro,"
                + " t.matricula,"
                + " t.contrato,"
                + " t.nome AS nomeTrabalhador,"
                + " c.nome as nomeCargo,"
                + " t.documentosPessoais.cpf,"
                + " t.documentosPessoais.rg.numero,"
                + " t.documentosPessoais.pis,"
                + " t.dataAdmissao,"
                + " (COALESCE(b.basePrevidenciaMes, 0) + COALESCE(b.basePrevidencia13, 0) + COALESCE(b.basePrevidenciaFerias, 0)) AS basePrevidencia,"
                + " b.totalPatronal,"
                + " (COALESCE(b.valorPrevidenciaMes, 0) + COALESCE(b.valorPrevidencia13, 0)) AS valorPrevidencia"
                + ") "
                + "FROM Bases b "
                + "LEFT JOIN b.referencia r "
                + "LEFT JOIN b.trabalhador t "
                + "LEFT JOIN b.cargo c "
                + "WHERE r.entidadeCodigo = :entidadeCodigo "
                + "AND r.ano = :anoReferencia "
                + "AND r.mesCodigo = :mesReferencia "
                + "AND r.tipo IN ('1', '5', '6', '7', '8')"
        );
        query.setParameter("entidadeCodigo", parameters.getEntidade().getCodigo());
        query.setParameter("anoReferencia", parameters.getAnoReferencia());
        query.setParameter("mesReferencia", parameters.getMesReferencia());
        List<ExportacaoPrevidenciaModeloIIIVo> result = query.getResultList();
        // Format 0.00 always gives two decimals and rounds with DecimalFormat's default HALF_EVEN
        // mode.
        DecimalFormat decimal = new DecimalFormat("0.00");

        try {
            if (result.size() > 0) {
                for (ExportacaoPrevidenciaModeloIIIVo vo : result) {
                    // rightPad only pads and never cuts, so a registration number longer than 7
                    // characters widens this field and shifts later columns.
                    printer.print(
                            StringUtils.rightPad(vo.getMatricula().toString(), 7, " "));
                    // The name is the only field that is cut to size: it is truncated to 50
                    // characters and then padded back to 50, so its width is fixed.
                    printer.print(
                            StringUtils.rightPad(StringUtils.substring(vo.getNomeTrabalhador(), 0, 50), 50, " "));
                    printer.print(
                            StringUtils.rightPad(vo.getNomeCargo(), 40, " "));
                    printer.print(
                            StringUtils.rightPad(vo.getCpf(), 11, " "));
                    printer.print(
                            StringUtils.rightPad(vo.getRg(), 10, " "));
                    printer.print(
                            StringUtils.rightPad(vo.getPis(), 11, " "));
                    printer.print(
                            SIPDateUtil.toString(vo.getDataAdmissao()));
                    // The dot is replaced by a comma, then zeros fill the left to 14 characters:
                    // 1234.5 becomes 1234.50, then 1234,50, then 00000001234,50.
                    printer.print(
                            StringUtils.leftPad(
                                    StringUtils.replace(decimal.format(vo.getBasePrevidencia()).toString(), ".", ","),
                                    14,
                                    "0"
                            )
                    );
                    printer.print(
                            StringUtils.leftPad(
                                    StringUtils.replace(decimal.format(vo.getTotalPatronal()).toString(), ".", ","),
                                    14,
                                    "0"
                            )
                    );
                    printer.print(
                            StringUtils.leftPad(
                                    StringUtils.replace(decimal.format(vo.getValorPrevidencia()).toString(), ".", ","),
                                    14,
                                    "0"
                            )
                    );
                    printer.println();
                }
            }
        } finally {
            printer.flush();
            printer.close();
        }

        return file;
    }
}
