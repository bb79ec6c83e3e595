/*
 * Pages through workplace assignment rows of one EntidadeAudesp for LazyQueryGeneric, optionally
 * narrowed to one CategoriaFuncional fixed at construction.
 */
package br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries;

import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.audesp.LotacaoAgentePublicoAudespVO;

import java.util.List;

public class LotacaoAgentePublicoAudespLazyQueryGeneric extends LazyQueryGeneric<LotacaoAgentePublicoAudespVO> {

    private final AudespData audespData;
    private final EntidadeAudesp entidadeAudesp;
    private final CategoriaFuncional categoriaFuncional;

    /**
     * Leaves categoriaFuncional null, so query always uses the unfiltered getLotacoes.
     */
    public LotacaoAgentePublicoAudespLazyQueryGeneric(EntidadeAudesp entidadeAudesp, AudespData audespData) {
        this.audespData = audespData;
        this.entidadeAudesp = entidadeAudesp;
        this.categoriaFuncional = null;
    }

    public LotacaoAgentePublicoAudespLazyQueryGeneric(EntidadeAudesp entidadeAudesp, AudespData audespData, CategoriaFuncional categoriaFuncional) {
        this.audespData = audespData;
        this.entidadeAudesp = entidadeAudesp;
        this.categoriaFuncional = categoriaFuncional;
    }

    @Override
    protected List<LotacaoAgentePublicoAudespVO> query() {
        // A null category, explicit or from the short constructor, picks the unfiltered overload;
        // a non-null one filters every page. Each page is read at firstResult 0, 100, 200 and so
        // on with pageSize 100.
        if (categoriaFuncional == null) {
            return audespData.getLotacoes(entidadeAudesp, firstResult, pageSize);
        } else {
            return audespData.getLotacoes(entidadeAudesp, firstResult, pageSize, categoriaFuncional);
        }
    }
}
