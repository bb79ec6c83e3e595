/*
 * Declares local EJB operations that encaixar batidas for one worker (entity code plus registro)
 * in a ReferenciaMinVo, or for a single Ponto. It also removes Ponto data for a reference or one
 * PontoMesPK, and moves one batida, found by entity, registro, date and time string, to another
 * contract.
 */
package br.com.zalleto.sip.business.api.cartaoponto.encaixe;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoPontoProgressService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoMesPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;

import javax.ejb.Local;

@Local
public interface EncaixadorOfBatidasSmaService extends CartaoPontoProgressService {

    public void encaixar(String entidadeCodigo, String registro, ReferenciaMinVo ref) throws BusinessException;

    void encaixar(Ponto ponto) throws Exception;

    void deletePontosOfNotUserOfCartaoDePonto(ReferenciaMinVo referencia);

    /**
     * The target contract is given as matricula plus sequencia; the overload below takes the
     * target registro instead.
     */
    void moverBatidaParaContrato(final String codigoEntidade, final String registro, final Integer matricula, final Short sequencia, final Date dataBatida, final String shora);

    void moverBatidaParaContrato(final String codigoEntidade, final String registro, final String novoRegistro, final Date dataBatida, final String shora);

    void deletePontoMes(final PontoMesPK pontoMesPK);
}
