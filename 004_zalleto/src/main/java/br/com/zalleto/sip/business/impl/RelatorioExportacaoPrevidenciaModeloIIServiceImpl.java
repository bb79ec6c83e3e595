/*
 * Builds one entity's export for a reference month and year in two forms: a PDF report, and a
 * fixed-width text file of numbered record types. Both paths start from getList, which runs the
 * user's filter query with the entity, year, month and reference-type codes bound, and both use
 * the injected EntityManager. The PDF path passes the rows and header values to ReportBuilder. The
 * text path walks the rows in order and writes a header record 0. For each worker it writes a
 * record 1, a record 2 for each row carrying a dependent, and a closing record 3, then ends with a
 * trailer 9 holding the worker count and totals. Rows for one worker must be consecutive, because
 * worker boundaries are found by comparing each row's registration with the previous and next
 * rows.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.RelatorioExportacaoPrevidenciaModeloIIService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioExportacaoPrevidenciaModeloIIParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioExportacaoPrevidenciaModeloIIVO;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class RelatorioExportacaoPrevidenciaModeloIIServiceImpl implements RelatorioExportacaoPrevidenciaModeloIIService {

    /**
     * Container-injected persistence context for the "sipwebPU" unit; getList uses it to run the
     * filter query and the PDF path hands it to ReportBuilder, so both exports read through the
     * same context.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Returns the PDF bytes of the report template. The header parameter TIPO gets the chosen
     * reference type's description, or the fixed text "Todas as Referências" when no type is
     * selected, matching the text file header and the all-types branch in getList.
     */
    @Override
    public byte[] getRelatorioExportacaoPrevidenciaModeloII(final RelatorioExportacaoPrevidenciaModeloIIParameters parameters)
            throws BusinessException {
        return new ReportBuilder("reports/relatorio-exportacao-previdencia-modelo-II")
                .beans(getList(parameters))
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("MES", parameters.getMesReferencia().getCodigo())
                .addParameter("ANO", parameters.getAnoReferencia())
                .addParameter("TIPO", parameters.getTipoReferencia() != null ? parameters.getTipoReferencia().getDescricao() : "Todas as Referências")
                .addParameter("DATA_GERACAO", parameters.getDataGeracaoArquivo())
                .build()
                .exportToPdf();
    }

    /**
     * Writes the fixed-width export to a new temp file and returns it, or returns null when the
     * query yields no rows. Each record starts on a new line through the println before it, so the
     * header is the first line and the file has no trailing line break. Field widths come from
     * padding and truncation, and numeric amounts from DecimalFormat patterns.
     */
    @Override
    public File gerarArquivoExportacaoPrevidenciaModeloII(RelatorioExportacaoPrevidenciaModeloIIParameters parameters)
            throws BusinessException, IOException {
        List<RelatorioExportacaoPrevidenciaModeloIIVO> list = getList(parameters);
        // ordinal() is the enum constant's declaration position, so reordering the entity type
        // enum changes both the file name and the header code; for example ordinal 3 becomes "03".
        Integer tipoEntidade = parameters.getEntidade().getTipo().ordinal();
        // The name is the two-digit entity type, "PREVSIP", the month code, the year and ".TXT",
        // so a second export for the same entity and period gets the same name.
        File file = SIPUtil.createTempFile(
                StringUtils.leftPad(tipoEntidade.toString(), 2, "0") + "PREVSIP"
                + parameters.getMesReferencia().getCodigo() + parameters.getAnoReferencia() + ".TXT");
        // Opening the writer on the file can throw FileNotFoundException, which the method passes
        // on as its declared IOException.
        PrintWriter printer = new PrintWriter(file);
        try {

            // With no rows, no record is written and null is returned instead of the file. The
            // temp file has already been created at this point, so it is closed and deleted.
            if (list.size() > 0) {
                // Header record 0: two-digit entity type, generation date, "month/year", then an
                // 8-character reference code and a 50-character description.
                printer.print("0");
                printer.print(StringUtils.leftPad(tipoEntidade.toString(), 2, "0"));
                printer.print(SIPDateUtil.toString(parameters.getDataGeracaoArquivo()));
                printer.print(parameters.getMesReferencia().getCodigo() + "/"
                        + parameters.getAnoReferencia());
                if (parameters.getTipoReferencia() != null) {
                    printer.print(StringUtils.rightPad(parameters.getTipoReferencia().getCodigo(), 8));
                    printer.print(StringUtils.rightPad(parameters.getTipoReferencia().getDescricao(), 50));
                } else {
                    // Without a selected reference type the header writes code "0" padded to 8 and
                    // the all-references text, the same wording the PDF uses.
                    printer.print(StringUtils.rightPad("0", 8));
                    printer.print(StringUtils.rightPad("Todas as Referências", 50));
                }

                // registro holds the previous worker's registration; starting from "" makes the
                // first row open a worker record. The totals and qtdRegistros feed only the
                // trailer, and i is the row index used to look ahead one row.
                String registro = "";
                Double totalBaseCalculo = 0.0;
                Double totalContribuicao = 0.0;
                Double totalEncargos = 0.0;
                Integer qtdRegistros = 0;
                int i = 0;
                for (RelatorioExportacaoPrevidenciaModeloIIVO vo : list) {

                    // A new worker record 1 is written only when the registration differs from the
                    // previous row's, so the worker's later rows add only dependents and possibly
                    // the closing record.
                    if (!vo.getTrabalhador().getTrabalhadorPK().getRegistro().equals(registro)) {
                        printer.println();
                        printer.print("1");

                        if (vo.getTrabalhador() != null) {
                            printer.print(vo.getTrabalhador().getTrabalhadorPK().getRegistro());
                        } else {
                            printer.print("000000");
                        }
                        if (vo.getTrabalhador() != null) {
                            printer.print(StringUtils.rightPad(StringUtils.left(vo.getTrabalhador().getNome(), 50), 50));
                        } else {
                            printer.print(StringUtils.rightPad("", 50));
                        }
                        if (vo.getTrabalhador().getDataNascimento() != null) {
                            printer.print(SIPDateUtil.toString(vo.getTrabalhador().getDataNascimento()));
                        } else {
                            printer.print(StringUtils.rightPad("", 10));
                        }
                        if (vo.getTrabalhador().getDataAdmissao() != null) {
                            printer.print(SIPDateUtil.toString(vo.getTrabalhador().getDataAdmissao()));
                        } else {
                            printer.print(StringUtils.rightPad("", 10));
                        }
                        // Status digit: retired gives 8, pensioner gives 9, and otherwise
                        // situation "2" or "6" gives 0, "3" gives 2, and any other value gives 1;
                        // the retired flag is checked first, so it wins when both flags are set.
                        if (vo.getTrabalhador().getAposentado()) {
                            printer.print("8");   //aposentado
                        } else if (vo.getTrabalhador().getPensionista()) {
                            printer.print("9");   //Pensionista
                        } else {
                            if (vo.getTrabalhador().getSituacao().equals("2") || vo.getTrabalhador().getSituacao().equals("6")) {
                                printer.print("0");

                            } else if (vo.getTrabalhador().getSituacao().equals("3")) {
                                printer.print("2");

                            } else {
                                printer.print("1");
                            }
                        }
                        if (vo.getCargoCodigo() != null) {
                            // Position code and name are joined with a space, cut to 50 characters
                            // and padded back to 50, so the field is always exactly 50 wide.
                            printer.print(StringUtils.rightPad(StringUtils.left(vo.getCargoCodigo() + " " + vo.getNomeCargo(), 50), 50));
                        } else {
                            printer.print(StringUtils.rightPad("", 50));
                        }

                        printer.print(Objects.toString(vo.getVinculoCodigo(), "  "));

                        if (vo.getValorSalario() != null) {
                            // A salary of 1234.5 formats as 000000001234.50 and, with the
                            // separator removed, becomes 00000000123450, which is 14 characters,
                            // the same width as the all-zero fallback for a missing salary.
                            printer.print(SIPUtil.tirarPontos(new DecimalFormat("000000000000.00").format(vo.getValorSalario())));

                        } else {
                            printer.print("00000000000000");
                        }
                        // Only the occurrence codes "01" through "08" are written as they are; any
                        // other code is written as "00".
                        if (!vo.getTrabalhador().getSefipTipoOcorrencia().getCodigo().equals("01")
                                && !vo.getTrabalhador().getSefipTipoOcorrencia().getCodigo().equals("02")
                                && !vo.getTrabalhador().getSefipTipoOcorrencia().getCodigo().equals("03")
                                && !vo.getTrabalhador().getSefipTipoOcorrencia().getCodigo().equals("04")
                                && !vo.getTrabalhador().getSefipTipoOcorrencia().getCodigo().equals("05")
                                && !vo.getTrabalhador().getSefipTipoOcorrencia().getCodigo().equals("06")
                                && !vo.getTrabalhador().getSefipTipoOcorrencia().getCodigo().equals("07")
                                && !vo.getTrabalhador().getSefipTipoOcorrencia().getCodigo().equals("08")) {
                            printer.print("00");

                        } else {
                            printer.print(vo.getTrabalhador().getSefipTipoOcorrencia().getCodigo());
                        }

                        // PIS and CPF are written without padding; only a null value falls back to
                        // eleven zeros.
                        printer.print(Objects.toString(vo.getTrabalhador().getDocumentosPessoais().getPis(), "00000000000"));
                        printer.print(Objects.toString(vo.getTrabalhador().getDocumentosPessoais().getCpf(), "00000000000"));
                        printer.print(StringUtils.rightPad(StringUtils.left(Objects.toString(vo.getTrabalhador().getDocumentosPessoais().getRg().getNumero(), ""), 12), 12));
                        printer.print(StringUtils.rightPad(StringUtils.left(Objects.toString(vo.getTrabalhador().getDocumentosPessoais().getRg().getOrgaoEmissor(), ""), 7), 7));
                        if (vo.getTrabalhador().getDocumentosPessoais().getRg().getDataEmissao() != null) {
                            printer.print(SIPDateUtil.toString(vo.getTrabalhador().getDocumentosPessoais().getRg().getDataEmissao()));
                        } else {
                            printer.print(StringUtils.rightPad("", 10));
                        }
                        printer.print(StringUtils.rightPad(StringUtils.left(Objects.toString(vo.getTrabalhador().getDocumentosPessoais().getRg().getNomeMae(), ""), 40), 40));
                        printer.print(StringUtils.rightPad(StringUtils.left(Objects.toString(vo.getTrabalhador().getDocumentosPessoais().getRg().getNomePai(), ""), 40), 40));

                        if (vo.getTrabalhador().getDtrpps() != null) {
                            printer.print(SIPDateUtil.toString(vo.getTrabalhador().getDtrpps()));
                        } else {
                            printer.print(StringUtils.rightPad("", 10));
                        }
                        if (vo.getTrabalhador().getDataDemissao() != null) {
                            printer.print(SIPDateUtil.toString(vo.getTrabalhador().getDataDemissao()));
                        } else {
                            printer.print(StringUtils.rightPad("", 10));
                        }
                        // Sex is written as the enum constant's name, or a single space when
                        // absent.
                        if (vo.getTrabalhador().getDadosPessoais().getCaracteristicasFisicas().getSexo() != null) {
                            printer.print(vo.getTrabalhador().getDadosPessoais().getCaracteristicasFisicas().getSexo().name());
                        } else {
                            printer.print(" ");
                        }

                        printer.print(Objects.toString(vo.getTrabalhador().getDadosPessoais().getInstrucaoCodigo(), "00"));
                        printer.print(Objects.toString(vo.getTrabalhador().getDadosPessoais().getNacionalidadeCodigo(), "00"));  //NACIONALIDADE

                        // Birth place is city, "-" and state name, cut and padded to 35
                        // characters; a missing city or state leaves that side empty but keeps the
                        // hyphen.
                        printer.print(StringUtils.rightPad(
                                StringUtils.left(Objects.toString(vo.getTrabalhador().getDadosPessoais().getRegistroNascimento().getCidade(), "")
                                        + "-" + Objects.toString(vo.getTrabalhador().getDadosPessoais().getRegistroNascimento().getUf().getName(), ""),
                                        35),
                                35));
                        printer.print(Objects.toString(vo.getTrabalhador().getDocumentosPessoais().getCtps().getNumero(), "0000000"));
                        printer.print(Objects.toString(vo.getTrabalhador().getDocumentosPessoais().getCtps().getSerie(), "00000"));
                        printer.print(Objects.toString(vo.getTrabalhador().getDadosPessoais().getEstadoCivil().getCodigo(), "0"));

                        // Street, number and complement are joined with single spaces and fitted
                        // to exactly 70 characters.
                        printer.print(StringUtils.rightPad(
                                StringUtils.left(Objects.toString(vo.getTrabalhador().getDadosPessoais().getEndereco().getLogradouro(), "")
                                        + " " + Objects.toString(vo.getTrabalhador().getDadosPessoais().getEndereco().getNumero(), "")
                                        + " " + Objects.toString(vo.getTrabalhador().getDadosPessoais().getEndereco().getComplemento(), ""),
                                        70),
                                70));
                        printer.print(StringUtils.rightPad(StringUtils.left(Objects.toString(vo.getTrabalhador().getDadosPessoais().getEndereco().getBairro(), ""), 40), 40));
                        printer.print(StringUtils.rightPad(StringUtils.left(Objects.toString(vo.getTrabalhador().getDadosPessoais().getEndereco().getCidade(), ""), 35), 35));
                        printer.print(Objects.toString(vo.getTrabalhador().getDadosPessoais().getEndereco().getUf(), "  "));
                        printer.print(StringUtils.rightPad(Objects.toString(vo.getTrabalhador().getDadosPessoais().getEndereco().getCep(), ""), 8));
                        printer.print(StringUtils.rightPad(Objects.toString(vo.getTrabalhador().getDadosPessoais().getTelefone().getNumeroOriginal(), ""), 15));
                        printer.print(StringUtils.rightPad(Objects.toString(vo.getTrabalhador().getDadosPessoais().getCelular().getNumeroOriginal(), ""), 15));
                        printer.print(StringUtils.rightPad(Objects.toString(vo.getTrabalhador().getUnidade().getNome(), ""), 60));
                        // Remembering the registration makes the next rows of this worker skip
                        // record 1. The totals take this first row's base, contribution and
                        // employer amounts, and each worker is counted once for the trailer.
                        registro = vo.getTrabalhador().getTrabalhadorPK().getRegistro();
                        totalBaseCalculo += vo.getBasePrevidencia();
                        totalContribuicao += vo.getValorPrevidencia();
                        totalEncargos += vo.getTotalPatronal();
                        qtdRegistros++;
                    }

                    // A dependent record 2 follows for every row that has a dependent item,
                    // including the row that opened the worker record.
                    if (vo.getItemDependente() != null) {
                        printer.println();
                        printer.print("2");
                        if (vo.getTrabalhador() != null) {
                            printer.print(vo.getTrabalhador().getTrabalhadorPK().getRegistro());
                        } else {
                            printer.print("000000");
                        }

                        // The dependent item number is zero-padded to two digits, for example 3
                        // becomes "03".
                        printer.print(StringUtils.leftPad(vo.getItemDependente().toString(), 2, "0"));
                        printer.print(StringUtils.rightPad(StringUtils.left(vo.getNomeDependente(), 50), 50));
                        printer.print(Objects.toString(vo.getParentesco(), "00"));
                        if (vo.getDataNascDep() != null) {
                            printer.print(SIPDateUtil.toString(vo.getDataNascDep()));
                        } else {
                            printer.print(StringUtils.rightPad("", 10));
                        }
                        printer.print(Objects.toString(vo.getSexoDependente(), " "));
                        if (vo.getSalarioFamiliaDep() != null) {
                            // Boolean flags are written as S or N, and a null flag as a single
                            // space, keeping the record width fixed.
                            printer.print((vo.getSalarioFamiliaDep() ? "S" : "N"));

                        } else {
                            printer.print(" ");
                        }
                        if (vo.getIrrfDep() != null) {
                            printer.print((vo.getIrrfDep() ? "S" : "N"));

                        } else {
                            printer.print(" ");
                        }

                    }

                    // The closing record 3 is written when this is the last row or the next row
                    // belongs to another worker. The size check comes first, so list.get(i + 1) is
                    // never reached past the end.
                    if (i == list.size() - 1 || !vo.getTrabalhador().getTrabalhadorPK()
                            .getRegistro().equals(list.get(i + 1)
                                    .getTrabalhador().getTrabalhadorPK().getRegistro())) {
                        printer.println();
                        printer.print("3");

                        if (vo.getTrabalhador() != null) {
                            printer.print(vo.getTrabalhador().getTrabalhadorPK().getRegistro());
                        } else {
                            printer.print("000000");
                        }
                        // Record 3 takes its base, contribution and employer amounts from the row
                        // that closes the group; the trailer totals took them from the row that
                        // opened it.
                        printer.print(SIPUtil.tirarPontos(new DecimalFormat("000000000000.00").format(vo.getBasePrevidencia())));
                        // Rates are shown as a percentage of the base; for example 110.00 /
                        // 1000.00 * 100 = 11.00, written as 00000011.00 and then 0000001100 once
                        // tirarPontos removes the separator. A zero base gives a rate of zero.
                        printer.print(SIPUtil.tirarPontos(new DecimalFormat("00000000.00").format(vo.getBasePrevidencia() != 0 ? (vo.getValorPrevidencia() / vo.getBasePrevidencia()) * 100 : 0.0)));
                        printer.print(SIPUtil.tirarPontos(new DecimalFormat("000000000000.00").format(vo.getValorPrevidencia())));
                        // The employer rate is worked out as a percentage of the base in the same
                        // way as the contribution rate, and is also 0 when the base is zero.
                        printer.print(SIPUtil.tirarPontos(new DecimalFormat("00000000.00").format(vo.getBasePrevidencia() != 0 ? (vo.getTotalPatronal() / vo.getBasePrevidencia()) * 100 : 0.0)));
                        printer.print(SIPUtil.tirarPontos(new DecimalFormat("000000000000.00").format(vo.getTotalPatronal())));
                    }

                    // i must advance on every row, whether or not a record was written, so the
                    // look-ahead above compares with the true next row.
                    i++;
                }
                // Trailer record 9: worker count zero-padded to 10 digits, then total base, total
                // contribution and total employer amounts, each 14 characters.
                printer.println();
                printer.print("9");
                printer.print(StringUtils.leftPad(qtdRegistros.toString(), 10, "0"));
                printer.print(SIPUtil.tirarPontos(new DecimalFormat("000000000000.00").format(totalBaseCalculo)));
                printer.print(SIPUtil.tirarPontos(new DecimalFormat("000000000000.00").format(totalContribuicao)));
                printer.print(SIPUtil.tirarPontos(new DecimalFormat("000000000000.00").format(totalEncargos)));

            } else {
                // The writer is closed before the delete so the open handle does not hold the file
                // while it is removed.
                printer.close();
                file.delete();
                file = null;
            }

        } finally {
            // In the empty case the writer is already closed; PrintWriter reports errors through
            // checkError rather than exceptions, so this second flush and close do not throw.
            printer.flush();
            printer.close();
        }

        return file;
    }

    private List<RelatorioExportacaoPrevidenciaModeloIIVO> getList(
            RelatorioExportacaoPrevidenciaModeloIIParameters parameters) {
        // The query comes from the user's filter entity, with the entity, year, month and
        // reference types bound as named parameters; no reference type means all of them.
        final Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("entidadeCodigo", parameters.getEntidade().getCodigo())
                .addParameter("anoReferencia", parameters.getAnoReferencia())
                .addParameter("mesReferencia", parameters.getMesReferencia().getCodigo())
                .addParameter("tipoReferencia", ReferenciaTipo.getCodigoList(parameters.getTipoReferencia() != null
                        ? new ReferenciaTipo[]{parameters.getTipoReferencia()} : parameters.getAllTipoReferencia()))
                .build();
        // The rows come back in whatever order the filter query produces, and the text export
        // depends on that order keeping each worker's rows together.
        return query.getResultList();
    }

}
