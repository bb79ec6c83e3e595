package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.impl.SIPHoleriteServiceImpl;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.HoleriteQrCode;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.vo.HoleriteVo;

import com.google.zxing.WriterException;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import net.sf.jasperreports.engine.JRException;

/**
 * Public validation of a printed payslip by the id its QR code carries: the id leads to the
 * HoleriteQrCode recorded when the payslip was printed, which names the worker and reference.
 */
@Stateless
public class HoleriteQrcodeService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private SIPHoleriteServiceImpl sipHoleriteService;

    @EJB
    private HoleriteService holeriteService;

    /**
     * The payslip of the code, with its worker, entity and period filled in.
     */
    public HoleriteVo getHolerite(String id) throws BusinessException {
        HoleriteQrCode qrCode = findQrCode(id);
        Referencia referencia = em.find(Referencia.class, qrCode.getReferenciaCodigo());
        if (referencia == null) {
            throw new BusinessException("Referência do holerite não encontrada");
        }
        TrabalhadorPK pk = new TrabalhadorPK(qrCode.getEntidadeCodigo(), qrCode.getRegistro());
        return sipHoleriteService.getHoleriteCompleto(pk, referencia);
    }

    /**
     * The PDF of the same payslip, printed as it was when the code was generated (with or without
     * the consignable margin).
     */
    public OutputStream getRelatorioHolerite(String id) throws BusinessException, JRException, WriterException, IOException, SQLException {
        HoleriteQrCode qrCode = findQrCode(id);
        TrabalhadorPK pk = new TrabalhadorPK(qrCode.getEntidadeCodigo(), qrCode.getRegistro());
        return holeriteService.getRelatorioHolerite(pk, qrCode.getReferenciaCodigo(), Boolean.TRUE.equals(qrCode.getImprimirMargemConsignavel()), false);
    }

    private HoleriteQrCode findQrCode(String id) throws BusinessException {
        HoleriteQrCode qrCode = id == null ? null : em.find(HoleriteQrCode.class, id);
        if (qrCode == null) {
            throw new BusinessException("Holerite não encontrado para o código " + id);
        }
        return qrCode;
    }
}
