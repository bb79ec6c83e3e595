package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.CtrlMargemConsignavel;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.OutputStream;
import java.util.List;

import javax.ejb.Local;

/**
 * Consignable margin statements (CTRL_MARGEM_CONSIGNAVEL) issued for the workers, and their check
 * by authentication code.
 */
@Local
public interface MargemConsignavelService {

    /**
     * The agreements of the entity that the portal offers.
     */
    List<Convenio> getConvenios(String entidadeCodigo);

    /**
     * PDF of the worker's latest margin statement; bancoNome, when given, names the bank it is meant
     * for.
     */
    OutputStream getRelatorioMargemConsignavel(EntidadeMinVo entidade, Trabalhador trabalhador, String bancoNome) throws BusinessException;

    /**
     * The statement with this authentication code, or null.
     */
    CtrlMargemConsignavel getMargemConsignavel(String codigoAutenticacao, String ip);

    /**
     * Marks the statement as checked now.
     */
    void registerMargemConsignavel(String codigoAutenticacao) throws BusinessException;
}
