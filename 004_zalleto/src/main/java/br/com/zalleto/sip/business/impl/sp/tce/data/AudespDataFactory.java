/*
 * Chooses which AudespData implementation serves an export from the entity's type, and hands both
 * the same EntityManager and user options.
 */
package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import javax.persistence.EntityManager;

public class AudespDataFactory {

    private final EntityManager em;
    private final AudespUserOptions userOptions;
    private final EntidadeMinVo entidadeMin;

    public AudespDataFactory(EntityManager em, AudespUserOptions userOptions, EntidadeMinVo entidadeMin) {
        this.em = em;
        this.userOptions = userOptions;
        this.entidadeMin = entidadeMin;
    }

    /**
     * Only ENTIDADE_ESTADUAL gets AudespDataSMA; any other tipo, null included, falls through to
     * AudespDataCommon. Each call builds a new instance.
     */
    public AudespData create() {
        EntidadeTipo tipo = entidadeMin.getTipo();
        if (tipo == EntidadeTipo.ENTIDADE_ESTADUAL) {
            return new AudespDataSMA(em, userOptions);
        }
        return new AudespDataCommon(em, userOptions);
    }

}
