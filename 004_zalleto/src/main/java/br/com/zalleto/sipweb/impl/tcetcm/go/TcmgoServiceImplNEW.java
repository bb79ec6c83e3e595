package br.com.zalleto.sipweb.impl.tcetcm.go;

import br.com.zalleto.sip.business.impl.go.tcm.TcmgoReferencia;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.go.tcm.OrgaoTcmgo;

import java.io.File;
import java.io.IOException;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import net.sf.jasperreports.engine.JRException;

/**
 * The TCM-GO monthly files of an organ defined per division (OrgaoTcmgo.FIND_ALL_NEW, as listed
 * by OrgaoTcmGoService.findAllNEW): the generation is that of TcmgoServiceImpl restricted to the
 * workers and budget units of the organ's division.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TcmgoServiceImplNEW {

    @EJB
    private TcmgoServiceImpl tcmgoService;

    public File gerar(OrgaoTcmgo orgaoTcmgo, TcmgoReferencia referencia) throws IOException, BusinessException, JRException {
        if (orgaoTcmgo.getCodigoDivisao() == null) {
            throw new BusinessException("Órgão sem divisão vinculada ao TCM-GO.");
        }
        return tcmgoService.gerar(orgaoTcmgo, referencia);
    }
}
