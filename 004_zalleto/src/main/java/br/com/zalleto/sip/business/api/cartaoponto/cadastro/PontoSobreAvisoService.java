/*
 * Declares the contract for saving, deleting and looking up PontoSobreAviso records, with lookups
 * keyed by entity code, registro and a date.
 */
package br.com.zalleto.sip.business.api.cartaoponto.cadastro;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.Periodo;
import br.com.zalleto.sip.persistence.entity.PontoSobreAviso;

import java.util.Date;
import java.util.List;

public interface PontoSobreAvisoService {

	public void save(PontoSobreAviso pontoSobreAviso);

	/**
	 * Unlike the one-argument save, this overload also takes a list of Periodo values and declares
	 * the checked BusinessException.
	 */
	public void save(PontoSobreAviso pontoSobreAviso,
			List<Periodo> listPeriodos) throws BusinessException;

	public void delete(Integer id);

	public PontoSobreAviso findByDate(String entidadeCodigo, String registro,
			Date data);

	public PontoSobreAviso createFetching(String entidadeCodigo, String registro,
			Date data);

}
