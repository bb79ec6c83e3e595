/*
 * Picks the TCE-PR file generator from the file type in ParametrosVO. Payroll goes to
 * FolhaPagamentoTcePrService and functional history to HistoricoFuncionalTcePrService, and the
 * chosen service's file is returned unchanged.
 */
package br.com.zalleto.sip.business.impl.pr.tce;

import br.com.zalleto.sip.business.impl.pr.tce.folhaPagamento.FolhaPagamentoTcePrService;
import br.com.zalleto.sip.business.impl.pr.tce.historicoFuncional.HistoricoFuncionalTcePrService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.pr.tce.ParametrosVO;

import java.io.File;
import java.io.IOException;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import net.sf.jasperreports.engine.JRException;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TcePrService {

    @EJB
    private FolhaPagamentoTcePrService folhaPagamentoTcePrService;

    @EJB
    private HistoricoFuncionalTcePrService historicoFuncionalTcePrService;

    public File makeFile(ParametrosVO parametrosVO) throws IOException, BusinessException, JRException {
        // Switching on a null enum throws NullPointerException, so getTipoArquivo must be set
        // before this call.
        switch (parametrosVO.getTipoArquivo()) {
            case FOLHA_PAGAMENTO:
                return folhaPagamentoTcePrService.makeFile(parametrosVO);
            case HISTORICO_FUNCIONAL:
                return historicoFuncionalTcePrService.makeFile(parametrosVO);
        }
        // Any file type without a case ends here, so callers get null instead of a file.
        return null;
    }
}
