/*
 * Declares save and delete of PagamentoBancoHoras plus the lookups a payment needs. Trabalhador
 * and Evento are fetched by their composite keys. Balance value objects are built either from a
 * payment or from entidade, registro and vigencia.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.PagamentoBancoHoras;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;
import br.com.zalleto.sip.persistence.vo.SaldoBancoDeHorasSipwebVo;
import br.com.zalleto.sip.persistence.vo.SaldoBancoHorasTrabalhadorVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroPagamentoBancoHorasService {

    void savePagamentoBancoHoras(PagamentoBancoHoras entity, boolean isCreate) throws BusinessException;

    /**
     * Deletion is keyed by a primitive int id, so the caller must hold a concrete id.
     */
    void deletePagamentoBancoHoras(int id) throws BusinessException;

    Trabalhador getTrabalhadorByRegistro(TrabalhadorPK trabalhadorPK);

    Evento getEventoByCodigo(EventoPK eventoPK);

    List<SaldoBancoHorasTrabalhadorVo> getSaldoBancoHorasTrabalhador(PagamentoBancoHoras pagamentoBancoHoras);
    
    /**
     * codVigencia is the BancoHorasParametros codigo whose movements are summed.
     */
    List<SaldoBancoDeHorasSipwebVo> findSaldosDeBancoDeHoras(String entidade, String registro, Integer codVigencia);
    
    List<RelacaoVigenciasVo> getUltmDezVigencias(String entidadeCodigo);

}
