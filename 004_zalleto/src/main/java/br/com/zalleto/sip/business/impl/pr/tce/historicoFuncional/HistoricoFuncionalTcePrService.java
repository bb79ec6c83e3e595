/*
 * Builds the functional-history export. For each reference in the parameters, it writes
 * Servidor.csv and Movimentacao.csv into a new temporary directory and zips that directory.
 * Validation failures from both writers are pooled across all references instead of stopping the
 * run. If any failures exist, the inconsistency file is returned; otherwise all per-reference zips
 * are bundled into one timestamped zip.
 */
package br.com.zalleto.sip.business.impl.pr.tce.historicoFuncional;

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
public class HistoricoFuncionalTcePrService {

    @EJB
    private ServidorTcePrService servidorTcePrService;

    @EJB
    private MovimentoTcePrService movimentoTcePrService;

    @EJB
    private InconsistenciaTcePrService inconsistenciaTcePrService;

    public File makeFile(ParametrosVO parametrosVO) throws IOException, BusinessException, JRException {
        List<File> arquivos = new ArrayList<>();
        List<BusinessException> exceptions = new LinkedList<>();

        // The server and movement queries read only parametrosVO, so each reference's directory
        // gets data for the same code, month and year; only the directory and zip names change per
        // reference.
        for (ReferenciaTcePr referenciaTcePr : parametrosVO.getReferenciasTcePr()) {
            Path parentDirectory = SIPUtil.createTempDir("tcepr-" + referenciaTcePr.getReferenciaCodigo());

            try {
                // A validation failure skips this CSV but not the movement file, because each
                // writer validates before creating its file; an IOException still aborts the whole
                // run.
                servidorTcePrService.write(servidorTcePrService.getServidores(parametrosVO.getCodigoTcePr(), parametrosVO.getMes().getCodigo(), parametrosVO.getAno()), parentDirectory);
            } catch (BusinessExceptionList bel) {
                exceptions.addAll(bel.getExceptions());
            }

            try {
                movimentoTcePrService.write(movimentoTcePrService.getMovimentos(parametrosVO.getCodigoTcePr(), parametrosVO.getMes().getCodigo(), parametrosVO.getAno()), parentDirectory);
            } catch (BusinessExceptionList bel) {
                exceptions.addAll(bel.getExceptions());
            }

            String zipName = String.format("tcepr_historicoFuncional%s.zip", referenciaTcePr.getCodigoTcepr());
            arquivos.add(Zips.compress(zipName, parentDirectory));
        }

        // As for the payroll file, every inconsistency is listed in the PDF report returned in
        // place of the zip.
        if (!exceptions.isEmpty()) {
            return inconsistenciaTcePrService.makeFile(exceptions);
        }

        // The name carries day, month, year, hour, minute and second, so runs started in different
        // seconds get different zip names.
        String dataDeGeracao = SIPDateUtil.toString("dd-MM-yyyy_HH-mm-ss", new Date());
        String zipName = String.format("tcepr-%s.zip", dataDeGeracao);
        File fileRoot = Zips.compress(zipName, arquivos, true);

        return fileRoot;
    }
}
