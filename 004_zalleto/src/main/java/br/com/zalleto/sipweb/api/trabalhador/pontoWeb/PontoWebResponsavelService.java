package br.com.zalleto.sipweb.api.trabalhador.pontoWeb;

import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.List;

import javax.ejb.Local;

/**
 * Time-card days that a supervisor reviews in the portal.
 */
@Local
public interface PontoWebResponsavelService {

    /**
     * Days of the worker in the reference that have a change or occurrence request of the status
     * (of any status when empty), in date order.
     */
    List<Ponto> findPontosWithAlteracaoByReferenciaAndTrabalhadorAndStatus(ReferenciaMinVo referencia, TrabalhadorPK trabalhadorPK, String status);
}
