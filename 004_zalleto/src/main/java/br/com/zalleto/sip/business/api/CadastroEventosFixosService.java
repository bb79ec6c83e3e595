/*
 * Local EJB contract for EventoFixo records. It lists them by TrabalhadorPK, offers two validation
 * steps that signal rejection by BusinessException, gives the next item number for an EventoFixo,
 * and returns its history as HistoricoEventosFixosVo rows.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.EventoFixo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.HistoricoEventosFixosVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroEventosFixosService {

    List<EventoFixo> getEventosFixosByTrabalhadorPK(TrabalhadorPK trabalhadorPk);

    void validationBeforeSave(EventoFixo entity) throws BusinessException;

    void validateEvento(EventoFixo entity) throws BusinessException;

    /**
     * Returns a boxed Integer computed from the passed EventoFixo.
     */
    Integer getNextItemEventoFixo(EventoFixo eventoFixo);

    /**
     * History comes back as VO rows rather than EventoFixo entities.
     */
    List<HistoricoEventosFixosVo> getHistoricoEventoFixo(EventoFixo eventoFixo);
}
