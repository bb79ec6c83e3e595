/*
 * Pages through the ordinary payroll of one EntidadeAudesp for LazyQueryGeneric, which owns the
 * paging state and calls query once per page.
 */
package br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries;

import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;

import java.util.List;

public class FolhaAudespLazyQueryGeneric extends LazyQueryGeneric<FolhaAudespVO> {

    private final AudespData audespData;
    private final EntidadeAudesp entidadeAudesp;

    public FolhaAudespLazyQueryGeneric(EntidadeAudesp entidadeAudesp, AudespData audespData) {
        this.entidadeAudesp = entidadeAudesp;
        this.audespData = audespData;
    }

    @Override
    protected List<FolhaAudespVO> query() {
        // LazyQueryGeneric.load calls this before adding pageSize to firstResult, so the first
        // call reads from row 0.
        return audespData.getFolhaOrdinaria(entidadeAudesp, firstResult, pageSize);
    }

}
