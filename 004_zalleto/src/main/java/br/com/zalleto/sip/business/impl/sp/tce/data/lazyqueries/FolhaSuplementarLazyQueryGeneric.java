/*
 * Pages through the supplementary payroll of one EntidadeAudesp for a single payment date.
 * LazyQueryGeneric keeps firstResult and pageSize and calls query once per page.
 */
package br.com.zalleto.sip.business.impl.sp.tce.data.lazyqueries;

import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaAudespVO;

import java.util.Date;
import java.util.List;

public class FolhaSuplementarLazyQueryGeneric extends LazyQueryGeneric<FolhaAudespVO> {

    private final AudespData audespData;
    private final Date dataPagamento;
    private final EntidadeAudesp entidadeAudesp;

    public FolhaSuplementarLazyQueryGeneric(EntidadeAudesp entidadeAudesp, AudespData audespData, Date dataPagamento) {
        this.entidadeAudesp = entidadeAudesp;
        this.audespData = audespData;
        this.dataPagamento = dataPagamento;
    }

    @Override
    protected List<FolhaAudespVO> query() {
        // The same dataPagamento goes into every page, so reading another date needs a new
        // instance.
        return audespData.getFolhaSuplementar(entidadeAudesp, firstResult, pageSize, dataPagamento);
    }
}
