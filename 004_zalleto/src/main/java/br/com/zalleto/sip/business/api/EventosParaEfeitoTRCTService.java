/*
 * Local EJB view mapping payroll events to TRCT rubrics for each entidade. It saves or deletes
 * single mappings by EventoTrctPK, clears or resets the whole set for an entidade, and lists
 * rubrics and mapped events as value objects.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.EventoTrct;
import br.com.zalleto.sip.persistence.entity.EventoTrctPK;
import br.com.zalleto.sipweb.vo.EventoTrctVo;
import br.com.zalleto.sipweb.vo.RubricaTrctVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface EventosParaEfeitoTRCTService {

	void saveEventoTrct(EventoTrct eventoTrct);

	void deleteEventoTrct(EventoTrctPK eventoTrctPK);

	/**
	 * Both this call and setDefaultEventosTrct act on every mapping of one entidade at once.
	 */
	void deleteAllEventoTrct(String entidade);

	void setDefaultEventosTrct(String entidade);

	List<RubricaTrctVo> getAllRubricasTRCT();

	List<EventoTrctVo> getAllEventosParaTRCT(String entidade);

	List<EventoTrctVo> getEventosByRubrica(String rubricaCodigo, String entidadeCodigo);

}
