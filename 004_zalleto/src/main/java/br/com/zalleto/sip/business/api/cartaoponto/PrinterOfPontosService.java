/*
 * Local contract for building time-card reports from a CalculatorReportParameter, returned as a
 * File or, for the Espelho Detalhado variant, also as an OutputStream, and for storing, removing
 * and listing report layouts.
 */
package br.com.zalleto.sip.business.api.cartaoponto;

import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;
import br.com.zalleto.sip.persistence.vo.reports.CalculatorReportParameter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.ejb.Local;

@Local
public interface PrinterOfPontosService {

    /**
     * Every build method declares plain Exception, so callers must catch or rethrow Exception
     * itself.
     */
    public File buildReport(CalculatorReportParameter params) throws Exception;

    public File buildReportEspelhoDetalhado(CalculatorReportParameter params) throws Exception;

    public OutputStream buildReportEspelhoDetalhadoToStream(CalculatorReportParameter params) throws Exception;

    public void save(LayoutRelatorio layout) throws IOException;

    public void remove(LayoutRelatorio layout);

    public List<LayoutRelatorio> getLayouts();

}
