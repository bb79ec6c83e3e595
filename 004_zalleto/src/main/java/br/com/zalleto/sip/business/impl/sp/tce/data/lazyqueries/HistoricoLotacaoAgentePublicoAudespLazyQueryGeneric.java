/*
 * Pages through workplace history rows of one EntidadeAudesp for LazyQueryGeneric, optionally
 * narrowed to one CategoriaFuncional. The category given at construction decides which AudespData
 * overload each page uses.
 */
package br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries;

import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.audesp.HistoricoLotacaoAgentePublicoAudespVO;

import java.util.List;

public class HistoricoLotacaoAgentePublicoAudespLazyQueryGeneric extends LazyQueryGeneric<HistoricoLotacaoAgentePublicoAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final AudespData audespData;
    private final CategoriaFuncional categoriaFuncional;

    /**
     * Without a category, every page reads the unfiltered history.
     */
    public HistoricoLotacaoAgentePublicoAudespLazyQueryGeneric(EntidadeAudesp entidadeAudesp, AudespData audespData) {
        this.entidadeAudesp = entidadeAudesp;
        this.audespData = audespData;
        this.categoriaFuncional = null;
    }

    public HistoricoLotacaoAgentePublicoAudespLazyQueryGeneric(EntidadeAudesp entidadeAudesp, AudespData audespData, CategoriaFuncional categoriaFuncional) {
        this.entidadeAudesp = entidadeAudesp;
        this.audespData = audespData;
        this.categoriaFuncional = categoriaFuncional;
    }

    @Override
    protected List<HistoricoLotacaoAgentePublicoAudespVO> query() {
        // A null category selects the unfiltered overload, whether it comes from the two-argument
        // constructor or is passed explicitly to the other one. Otherwise every page uses the
        // filtered overload with the same firstResult and pageSize.
        if (categoriaFuncional == null) {
            return audespData.getHistoricoLotacao(entidadeAudesp, firstResult, pageSize);
        } else {
            return audespData.getHistoricoLotacao(entidadeAudesp, firstResult, pageSize, categoriaFuncional);
        }
    }
}
