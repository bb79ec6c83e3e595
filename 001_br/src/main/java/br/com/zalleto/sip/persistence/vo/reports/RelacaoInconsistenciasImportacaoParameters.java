/*
 * Mutable holder for the entity and reference selections of the import-inconsistencies report;
 * both fields start null until their setters are called.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

public class RelacaoInconsistenciasImportacaoParameters {
    
    private EntidadeMinVo entidadeMinVo;
    private ReferenciaMinVo referenciaMinVo;

    public EntidadeMinVo getEntidadeMinVo() {
        return entidadeMinVo;
    }

    public void setEntidadeMinVo(EntidadeMinVo entidadeMinVo) {
        this.entidadeMinVo = entidadeMinVo;
    }

    public ReferenciaMinVo getReferenciaMinVo() {
        return referenciaMinVo;
    }

    public void setReferenciaMinVo(ReferenciaMinVo referenciaMinVo) {
        this.referenciaMinVo = referenciaMinVo;
    }

}
