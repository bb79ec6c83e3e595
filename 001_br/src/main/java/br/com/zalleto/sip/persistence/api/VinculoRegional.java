/*
 * Contract for types keyed by a VinculoPK, read and replaced through getPk and setPk.
 */
package br.com.zalleto.sip.persistence.api;

import br.com.zalleto.sip.persistence.entity.VinculoPK;

public interface VinculoRegional {

    public VinculoPK getPk();

    public void setPk(VinculoPK pk);
}
