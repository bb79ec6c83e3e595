/*
 * Pages through the ordinary payroll payments of one EntidadeAudesp for LazyQueryGeneric, which
 * keeps firstResult and pageSize.
 */
package br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries;

import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.audesp.PagamentoFolhaOrdinariaAudespVO;

import java.util.List;

public class PagamentoAudespLazyQueryGeneric extends LazyQueryGeneric<PagamentoFolhaOrdinariaAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final AudespData audespData;

    public PagamentoAudespLazyQueryGeneric(EntidadeAudesp entidadeAudesp, AudespData audespData) {
        this.entidadeAudesp = entidadeAudesp;
        this.audespData = audespData;
    }

    @Override
    protected List<PagamentoFolhaOrdinariaAudespVO> query() {
        // The first call reads from row 0 with pageSize 100, and each later page starts pageSize
        // rows further on.
        return audespData.getPagamentos(entidadeAudesp, firstResult, pageSize);
    }

}
