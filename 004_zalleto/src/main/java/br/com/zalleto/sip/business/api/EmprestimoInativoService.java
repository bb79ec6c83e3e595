/*
 * Local EJB view for loans (empréstimos) of inactive workers. It lists them by entidade and
 * registro, then authorizes or rejects a batch for one Trabalhador.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.vo.AutoriazacaoEmprestimoInativoVo;
import br.com.zalleto.sipweb.vo.EmprestimoInativoVo;
import br.com.zalleto.sipweb.vo.ValidacaoEmprestimoInativoVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface EmprestimoInativoService {

    List<EmprestimoInativoVo> getEmprestimosInativoBy(String entidade, String registro);

    /**
     * The register methods each take a single value object, while authorize and reject act on a
     * list of loans for one worker; every write method declares BusinessException.
     */
    void registerValidacaoEmprestimoInativo(AutoriazacaoEmprestimoInativoVo autorizacao) throws BusinessException;

    void registerRejeicaoEmprestimoInativo(ValidacaoEmprestimoInativoVo validacao) throws BusinessException;

    /**
     * Only authorization carries a captured foto; rejection takes none.
     */
    void authorizeEmprestimosInativo(Trabalhador trabalhador, String foto, List<EmprestimoInativoVo> emprestimosInativo) throws BusinessException;

    void rejectEmprestimosInativo(Trabalhador trabalhador, List<EmprestimoInativoVo> emprestimosInativo) throws BusinessException;

}
