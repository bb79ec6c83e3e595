package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.persistence.entity.SipwebInstitucional;

import java.util.List;

import javax.ejb.Local;

/**
 * Institutional content files that the portal lists in its menu and serves to the workers.
 */
@Local
public interface CadastroSipwebInstitucionalService {

    /**
     * All items ordered by description.
     */
    List<SipwebInstitucional> getItems();

    /**
     * The item with its file, or null when there is none with that id.
     */
    SipwebInstitucional getItem(int id);

    void save(SipwebInstitucional item);

    void delete(SipwebInstitucional item);
}
