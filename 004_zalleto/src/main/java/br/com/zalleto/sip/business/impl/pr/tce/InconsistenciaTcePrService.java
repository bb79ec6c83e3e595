/*
 * Turns a list of business exceptions into a PDF inconsistency report. It fills the
 * audesp-validation Jasper template with the exceptions as beans, the entity returned by
 * getEntidade001 and the title TCE-PR. It then exports the report to a file whose name carries the
 * current timestamp.
 */
package br.com.zalleto.sip.business.impl.pr.tce;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import net.sf.jasperreports.engine.JRException;

@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class InconsistenciaTcePrService {

    @EJB
    private CadastroEntidadeService entidadeService;

    public File makeFile(List<BusinessException> exceptions) throws JRException, IOException, BusinessException {
        // The timestamp stops at seconds, so two reports made in the same second get the same file
        // name.
        String fileName = String.format("inconsistencias-tcepr-%s.pdf", new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date()));
        return new ReportBuilder("reports/audesp-validation.jrxml")
                .addParameter("ENTIDADE", entidadeService.getEntidade001())
                .addParameter("TITLE", "TCE-PR")
                .beans(exceptions)
                .build()
                .exportToPdfFile(fileName);
    }
}
