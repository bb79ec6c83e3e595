/*
 * Generates the TCE-PR payroll export. For each reference in the parameters, it writes Folha.csv,
 * FolhaServidor.csv and the verbas output into a fresh temp directory. Validation errors from the
 * three writers are gathered instead of stopping at the first. If any error exists after a
 * reference, a PDF inconsistency report is returned in place of the export. Otherwise each
 * reference directory is zipped, and all the zips are bundled into one timestamped zip.
 */
package br.com.zalleto.sip.business.impl.pr.tce.folhaPagamento;

import br.com.zalleto.sip.business.impl.pr.tce.InconsistenciaTcePrService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.Zips;
import br.com.zalleto.sip.persistence.entity.ReferenciaTcePr;
import br.com.zalleto.sip.persistence.vo.pr.tce.ParametrosVO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import net.sf.jasperreports.engine.JRException;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class FolhaPagamentoTcePrService {

    @EJB
    private InconsistenciaTcePrService inconsistenciaTcePrService;

    @EJB
    private FolhaTcePrService folhaTcePrService;

    @EJB
    private FolhaServidorTcePrService folhaServidorTcePrService;

    @EJB
    private FolhaVerbasTcePrService folhaVerbasTcePrService;

    public File makeFile(ParametrosVO parametrosVO) throws IOException, BusinessException, JRException {
        List<File> arquivos = new ArrayList<>();
        List<BusinessException> exceptions = new LinkedList<>();
        // Each reference gets its own temp directory named after its referenciaCodigo, keeping the
        // three files of one reference apart from the others.
        for (ReferenciaTcePr referenciaTcePr : parametrosVO.getReferenciasTcePr()) {
            Path parentDirectory = SIPUtil.createTempDir("tcepr-" + referenciaTcePr.getReferenciaCodigo());
            try {
                // Each writer has its own try, so one file failing validation still lets the other
                // two be validated and adds their errors to the same list.
                folhaTcePrService.writeFolhas(folhaTcePrService
                        .getFolhasBy(parametrosVO, referenciaTcePr), parentDirectory);
            } catch (BusinessExceptionList bel) {
                exceptions.addAll(bel.getExceptions());
            }
            try {
                folhaServidorTcePrService
                        .writeFolhasDosServidores(folhaServidorTcePrService.getFolhasDosServidores(parametrosVO, referenciaTcePr), parentDirectory);
            } catch (BusinessExceptionList bel) {
                exceptions.addAll(bel.getExceptions());
            }
            try {
                folhaVerbasTcePrService
                        .writeVerbas(folhaVerbasTcePrService.getVerbas(parametrosVO, referenciaTcePr), parentDirectory);

            } catch (BusinessExceptionList bel) {
                exceptions.addAll(bel.getExceptions());
            }
            // The check runs after every reference, so the first reference with any error ends the
            // method with the report. Zips already made for earlier references are left out of
            // what is returned.
            if (!exceptions.isEmpty()) {
                return inconsistenciaTcePrService.makeFile(exceptions);
            }
            // One zip per reference, named by its TCE-PR code; for example, code 1 gives
            // tcepr_folha1.zip.
            String zipName = String.format("tcepr_folha%s.zip", referenciaTcePr.getCodigoTcepr());
            arquivos.add(Zips.compress(zipName, parentDirectory));
        }
        // With no references, the loop is skipped and the outer zip is built from an empty file
        // list.
        String dataDeGeracao = SIPDateUtil.toString("dd-MM-yyyy_HH-mm-ss", new Date());
        String zipName = String.format("tcepr-%s.zip", dataDeGeracao);
        File fileRoot = Zips.compress(zipName, arquivos, Boolean.TRUE);
        return fileRoot;
    }

}
