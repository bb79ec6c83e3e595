/*
 * Local EJB view for EPI control records. It reads, saves and deletes RegistroControleEpi entries,
 * lists every Epi, and resolves a Trabalhador by its composite TrabalhadorPK.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Epi;
import br.com.zalleto.sip.persistence.entity.RegistroControleEpi;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ControleEpiService {

    public RegistroControleEpi readItem(Integer id);

    /**
     * Deletes by a primitive int id, whereas readItem and the fetched lookup take a nullable
     * Integer.
     */
    public void deleteControleEpi(int idRegistro) throws BusinessException;

    public void saveControleEpi(RegistroControleEpi registroControleEpi) throws BusinessException;

    public Trabalhador getTrabalhadorByRegistro(TrabalhadorPK id);

    public List<Epi> getEpiAll();

    RegistroControleEpi getRegistroControleEpiFetched(Integer idRegistro);
}
