package br.com.zalleto.sipweb.api.trabalhador.pontoWeb;

import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.List;

import javax.ejb.Local;

/**
 * What the worker sees when keeping his own time card in the portal.
 */
@Local
public interface PontoWebTrabalhadorService {

    /**
     * The work schedule with its days, or null when the entity has none of that code.
     */
    Jornada getJornadaTrabalhador(String entidadeCodigo, Short jornadaCodigo);

    /**
     * The worker's shift swaps, by date.
     */
    List<PontoTrocaTurno> getTrocasDeTurno(TrabalhadorPK trabalhadorPK);

    /**
     * The worker's days of the reference with their schedule and change requests, by date.
     */
    List<Ponto> findPontosBy(ReferenciaMinVo referencia, TrabalhadorPK trabalhadorPK);
}
