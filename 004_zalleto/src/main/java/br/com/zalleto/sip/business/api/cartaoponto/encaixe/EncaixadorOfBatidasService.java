package br.com.zalleto.sip.business.api.cartaoponto.encaixe;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoPontoProgressService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoMesPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;

import javax.ejb.Local;

@Local
public interface EncaixadorOfBatidasService extends CartaoPontoProgressService {

    public void encaixar(String entidadeCodigo, String registro, ReferenciaMinVo referencia) throws BusinessException;

    void encaixar(Ponto ponto) throws Exception;

    void deletePontosOfNotUserOfCartaoDePonto(ReferenciaMinVo referencia);

    /**
     * Move a batida informada para o contrato informado.
     *
     * @param entidade
     * @param registro
     * @param novaMatricula
     * @param novoContrato
     * @param data
     * @param shora
     */
    void moverBatidaParaContrato(final String entidade, final String registro, final Integer novaMatricula, final Short novoContrato, final Date data, final String shora);

    /**
     * Move a batida informada para o contrato informado.
     *
     * @param entidade
     * @param registro
     * @param novoRegistro
     * @param data
     * @param shora
     */
    void moverBatidaParaContrato(final String entidade, final String registro, final String novoRegistro, final Date data, final String shora);

    void deletePontoMes(final PontoMesPK pontoMesPK);
}
