/*
 * Builds the TCE-MA ODS report from three lists of records. The fluent setters store the lists,
 * and build() validates every record, asks TceMaSpreadSheet for a workbook that already holds
 * titles, headers and footers, fills each sheet from its third row down and saves it to the target
 * file. All three lists must be set before build(), because validation, sizing and writing each
 * iterate every list, and a null list fails with a NullPointerException. The spreadSheet field is
 * assigned only inside build(), so the write methods must run after it is created there.
 */
package br.com.zalleto.sip.business.impl.ma.tce;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.vo.ma.tce.BeneficiarioVO;
import br.com.zalleto.sip.persistence.vo.ma.tce.ContribuicaoPrevidenciariaVO;
import br.com.zalleto.sip.persistence.vo.ma.tce.RegimeDePrevidencia;
import br.com.zalleto.sip.persistence.vo.ma.tce.ServidorVO;
import br.com.zalleto.sip.persistence.vo.ma.tce.TipoDeAdmissao;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.math.NumberUtils;
import org.jopendocument.dom.spreadsheet.Sheet;
import org.jopendocument.dom.spreadsheet.SpreadSheet;

/**
 * Responsável por gerar o arquivo ODS do Tribunal de Contas do Estado do
 * Maranhão. Todos os dados são validados por meio de Bean Validation e, caso
 * haja atributos inválidos, será lançada uma {@link BusinessExceptionList}
 * com as informações a respeito das violações.
 */
public class ArquivoTceMaBuilder {

    /**
     * Destination passed to saveAs at the end of build(); nothing is written to it when validation
     * fails.
     */
    private final File arquivoOds;

    /**
     * Each list is iterated three times: by validate(), by getNumeroMaximoDeRegistros() and by its
     * own write method.
     */
    private List<ServidorVO> servidoresAtivos;
    private List<BeneficiarioVO> beneficiarios;
    private List<ContribuicaoPrevidenciariaVO> contribuicoesPrevidenciarias;

    /**
     * Assigned in build() and read by the three write methods; it stays null until build() creates
     * it.
     */
    private SpreadSheet spreadSheet;

    public ArquivoTceMaBuilder(File arquivoOds) {
        this.arquivoOds = arquivoOds;
    }

    public ArquivoTceMaBuilder servidoresAtivos(List<ServidorVO> servidoresAtivos) {
        this.servidoresAtivos = servidoresAtivos;
        return this;
    }

    public ArquivoTceMaBuilder beneficiarios(List<BeneficiarioVO> beneficiarios) {
        this.beneficiarios = beneficiarios;
        return this;
    }

    public ArquivoTceMaBuilder contribuicoesPrevidenciarias(List<ContribuicaoPrevidenciariaVO> contribuicoesPrevidenciarias) {
        this.contribuicoesPrevidenciarias = contribuicoesPrevidenciarias;
        return this;
    }

    public File build() throws BusinessExceptionList, IOException {
        // Validation runs before any workbook exists, so invalid input raises
        // BusinessExceptionList without producing a file.
        validate();
        // The row count passed in covers the longest list, so every sheet has room for its records
        // plus the title, header and footer rows.
        spreadSheet = new TceMaSpreadSheet()
                .create(getNumeroMaximoDeRegistros());
        writeServidores();
        writeBeneficiarios();
        writeContribuicoesPrevidenciarias();
        // The File returned by saveAs is what build() hands back to its caller.
        return spreadSheet.saveAs(arquivoOds);
    }

    /**
     * Existem três folhas no arquivo de planilhas, contendo informações dos
     * servidores ativos, beneficiários e contribuições previdenciárias. Cada
     * informação está em uma linha respectiva. A contagem das linhas deve ser
     * feita considerando a maior tabela de informação.
     */
    private int getNumeroMaximoDeRegistros() {
        // The longest list sets the row count for all sheets because they are created with one
        // shared size. For 12 servants, 4 beneficiaries and 30 contributions this returns 30.
        // Three empty lists give 0, which leaves only the fixed rows.
        return NumberUtils.max(
                servidoresAtivos.size(),
                beneficiarios.size(),
                contribuicoesPrevidenciarias.size());
    }

    /**
     * Validação automática dos dados por meio de anotações Bean Validation.
     *
     * @throws BusinessExceptionList Exceção de negócios.
     */
    private void validate() throws BusinessExceptionList {
        // Violations from all three lists are gathered here, so a single exception reports every
        // problem instead of stopping at the first one.
        List<BusinessException> exceptions = new LinkedList<>();
        // A new factory is built on every validation and closed once all records are checked.
        ValidatorFactory validatorFactory = Validation.buildDefaultValidatorFactory();
        Validator validator = validatorFactory.getValidator();

        for (ServidorVO servidorAtivo : servidoresAtivos) {
            Set<ConstraintViolation<ServidorVO>> violations = validator.validate(servidorAtivo);
            for (ConstraintViolation<ServidorVO> violation : violations) {
                // Each violation becomes its own BusinessException carrying the message, the
                // rejected value and the servant's name, so the user can find the record. A
                // servant with two invalid fields adds two entries.
                BusinessException exception = new BusinessException(violation.getMessage())
                        .addContextValue("Valor Inválido:", violation.getInvalidValue())
                        .addContextValue("Servidor:", servidorAtivo.getNome());
                exceptions.add(exception);
            }
        }

        for (BeneficiarioVO beneficiario : beneficiarios) {
            Set<ConstraintViolation<BeneficiarioVO>> violations = validator.validate(beneficiario);
            for (ConstraintViolation<BeneficiarioVO> violation : violations) {
                BusinessException exception = new BusinessException(violation.getMessage())
                        .addContextValue("Valor Inválido:", violation.getInvalidValue())
                        .addContextValue("Beneficiário:", beneficiario.getNome());
                exceptions.add(exception);
            }
        }

        for (ContribuicaoPrevidenciariaVO contribuicaoPrevidenciariaVO : contribuicoesPrevidenciarias) {
            Set<ConstraintViolation<ContribuicaoPrevidenciariaVO>> violations = validator.validate(
                    contribuicaoPrevidenciariaVO);
            for (ConstraintViolation<ContribuicaoPrevidenciariaVO> violation : violations) {
                // Contribution records have no person name, so they are identified by competence
                // and organ instead.
                BusinessException exception = new BusinessException(violation.getMessage())
                        .addContextValue("Valor Inválido:", violation.getInvalidValue())
                        .addContextValue("Competência:", contribuicaoPrevidenciariaVO.getCompetencia())
                        .addContextValue("Orgão:", contribuicaoPrevidenciariaVO.getOrgao());
                exceptions.add(exception);
            }
        }

        validatorFactory.close();

        // Throws only when at least one violation was found; an empty list means every record
        // passed and build() continues.
        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * Preenche os dados dos servidores baseado no número do índice dessa tabela
     * no arquivo.
     */
    private void writeServidores() {
        TceMaSheetInformation sheetInformation = TceMaSheetInformation.SERVIDORES_ATIVOS;
        Sheet sheet = spreadSheet.getSheet(sheetInformation.getIndex());
        // The writer starts at -1, skipRows(2) moves it to row 1 and nextRow() to row 2. The first
        // record therefore lands just below the title (row 0) and header (row 1) written by
        // TceMaSpreadSheet. skipRows does not reset the column, so the final nextRow() is needed
        // to start at column 0.
        SheetWriter sheetWriter = new SheetWriter(sheet)
                .skipRows(2)
                .nextRow(); // Pulando as linhas do cabecalho

        for (ServidorVO servidorAtivo : servidoresAtivos) {
            // Each record fills consecutive columns from column 0 in the order of these calls,
            // then nextRow() moves to the following row and resets the column. Reordering the
            // calls changes which column each value lands in.
            sheetWriter
                    .setOnNextCell(servidorAtivo.getNome())
                    .setOnNextCell(servidorAtivo.getCpf())
                    .setOnNextCell(servidorAtivo.getPis())
                    .setOnNextCell(servidorAtivo.getNome())
                    .setOnNextCell(TipoDeAdmissao.of(servidorAtivo.getTipoCargo()).getDescricao())
                    .setOnNextCell(servidorAtivo.getDataAdmissao())
                    .setOnNextCell(servidorAtivo.getCargo())
                    .setOnNextCell(servidorAtivo.getOrgaoLotacao())
                    .setOnNextCell(servidorAtivo.getRemuneracaoBruta())
                    .nextRow();
        }
    }

    /**
     * Preenche os dados dos beneficiários baseado no número do índice dessa
     * tabela no arquivo.
     */
    private void writeBeneficiarios() {
        TceMaSheetInformation sheetInformation = TceMaSheetInformation.BENEFICIARIOS;
        Sheet sheet = spreadSheet.getSheet(sheetInformation.getIndex());
        // Same positioning as for servants: records start at row 2.
        SheetWriter sheetWriter = new SheetWriter(sheet)
                .skipRows(2)
                .nextRow();

        for (BeneficiarioVO beneficiario : beneficiarios) {
            // Six values per beneficiary, left to right. Because the workbook is sized to the
            // longest list, the last record written here stays above the footer row.
            sheetWriter
                    .setOnNextCell(beneficiario.getNome())
                    .setOnNextCell(beneficiario.getCpf())
                    .setOnNextCell(beneficiario.getDataInscricao())
                    .setOnNextCell(beneficiario.getDataConcessao())
                    .setOnNextCell(beneficiario.getTipoDeBeneficio().getDescricao())
                    .setOnNextCell(beneficiario.getValorDoBeneficio())
                    .nextRow();
        }
    }

    /**
     * Preenche os dados das contribuições previdenciárias baseado no número do
     * índice dessa tabela no arquivo.
     */
    private void writeContribuicoesPrevidenciarias() {
        TceMaSheetInformation sheetInformation = TceMaSheetInformation.CONTRIBUICOES;
        Sheet sheet = spreadSheet.getSheet(sheetInformation.getIndex());
        // Records again start at row 2, under the title and header.
        SheetWriter sheetWriter = new SheetWriter(sheet)
                .skipRows(2)
                .nextRow();

        for (ContribuicaoPrevidenciariaVO contribuicaoPrevidenciariaVO : contribuicoesPrevidenciarias) {
            // Seven values per contribution, filled in the column order of this chain.
            sheetWriter
                    .setOnNextCell(contribuicaoPrevidenciariaVO.getCompetencia())
                    .setOnNextCell(contribuicaoPrevidenciariaVO.getOrgao())
                    .setOnNextCell(contribuicaoPrevidenciariaVO.getTipoFolhaDePagamento().getDescricao())
                    .setOnNextCell(contribuicaoPrevidenciariaVO.getValorCotaParteTrabalhador())
                    .setOnNextCell(contribuicaoPrevidenciariaVO.getValorCotaParteEmpregador())
                    .setOnNextCell(RegimeDePrevidencia.of(contribuicaoPrevidenciariaVO.getVinculoTabelaPrevidencia()))
                    .setOnNextCell(contribuicaoPrevidenciariaVO.getDocumento())
                    .nextRow();
        }
    }

}
