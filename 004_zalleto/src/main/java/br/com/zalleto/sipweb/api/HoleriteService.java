package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.vo.ReferenciaMesVo;
import br.com.zalleto.sipweb.vo.ReferenciaTipoVo;
import br.com.zalleto.sipweb.vo.ws.FichaFinanceiraWebserviceVo;
import br.com.zalleto.sipweb.vo.ws.HoleriteWsVo;

import com.google.zxing.WriterException;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import net.sf.jasperreports.engine.JRException;

/**
 * Payslips (HOLERITE_VIEW) of the payroll references released to the portal, and the reports built
 * on them.
 */
@Local
public interface HoleriteService {

    /**
     * Months released to the portal that have a payslip of the worker, oldest first.
     */
    List<ReferenciaMesVo> getMeses(TrabalhadorPK trabalhadorPK);

    /**
     * The references (payroll, holidays, 13th...) of the month that have a payslip of the worker.
     */
    List<ReferenciaTipoVo> getTiposReferencias(TrabalhadorPK trabalhadorPK, ReferenciaMesVo referencia);

    ReferenciaMinVo getReferencia(String entidade, String mes, String ano, String referenciaTipoCodigo);

    /**
     * PDF of the payslip of the reference; imprimirQrCode adds the code that validates it on the
     * portal.
     */
    OutputStream getRelatorioHolerite(TrabalhadorPK trabalhadorPK, int referenciaCodigo, boolean exibirMargemConsignavel, boolean imprimirQrCode)
            throws BusinessException, JRException, SQLException, IOException, WriterException;

    OutputStream getRelatorioHistoricoFgts(TrabalhadorPK trabalhadorPK, Date periodoInicio, Date periodoFim) throws BusinessException;

    OutputStream getRelatorioFichaFinanceira(TrabalhadorPK trabalhadorPK, Date periodoInicio, Date periodoFim, boolean exibirQtdHoraExtra) throws BusinessException;

    /**
     * The payslips of the month of the worker given by matricula and contrato, one per reference
     * of the type.
     */
    List<HoleriteWsVo> geHoleriteWsVo(String entidade, String mes, String ano, String referenciaTipoCodigo, Integer matricula, Short contrato) throws BusinessException;

    List<HoleriteWsVo> geHoleriteWsVo(String entidade, String mes, String ano, String referenciaTipoCodigo, String registro) throws BusinessException;

    /**
     * Number of pages of the payroll sheet web service for the reference.
     */
    int getFichaFinanceiraPaginas(String entidade, String ano, String mes, ReferenciaTipo referenciaTipo);

    /**
     * One page (from 1) of the payroll sheet of the reference: the payslip of each worker.
     */
    FichaFinanceiraWebserviceVo getFichaFinanceiraWebservice(String entidade, String ano, String mes, ReferenciaTipo referenciaTipo, int pagina);
}
