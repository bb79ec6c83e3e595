/*
 * Holds the settings of a collective operation: the operation type, the source and target evento
 * with their codes, a quantity kept as text and the mode for applying it, the chosen dates, a
 * FilterEntity and a referência. Setting an Evento entity also copies its code into the matching
 * codigo field. Setting only a code leaves the entity untouched, so the entity and the code can
 * disagree until the entity is set again.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;
import java.util.List;

public class OperacaoColetivaConfiguracao {

    /**
     * Defaults to ADICIONAR until setTipo is called.
     */
    private OperacaoColetivaTipo tipo = OperacaoColetivaTipo.ADICIONAR;

    private Evento eventoSource;
    private Evento eventoTarget;
    private String eventoTargetCodigo;
    private String eventoSourceCodigo;
    /**
     * Kept as entered text; nothing in this class parses or checks it.
     */
    private String quantidade;
    /**
     * Defaults to TUDO until setTipoQuantidade is called.
     */
    private OperacaoColetivaRemocaoTipo tipoQuantidade = OperacaoColetivaRemocaoTipo.TUDO;
    private List<Date> datas;
    private FilterEntity filterEntity;
    private ReferenciaMinVo referencia;

    public OperacaoColetivaTipo getTipo() {
        return tipo;
    }

    public void setTipo(OperacaoColetivaTipo tipo) {
        this.tipo = tipo;
    }

    public Evento getEventoSource() {
        return eventoSource;
    }

    public void setEventoSource(Evento eventoSource) {
        // The code is copied before the entity is stored. A null evento leaves the previous code
        // in place, and an evento with the same code skips an assignment that would change
        // nothing.
        if (eventoSource != null && !eventoSource.getEventoPK().getCodigo().equals(eventoSourceCodigo)) {
            this.eventoSourceCodigo = eventoSource.getEventoPK().getCodigo();
        }
        this.eventoSource = eventoSource;
    }

    public Evento getEventoTarget() {
        return eventoTarget;
    }

    public void setEventoTarget(Evento eventoTarget) {
        this.eventoTarget = eventoTarget;
        // Keeps the target code in step the same way as setEventoSource, but after storing the
        // entity; the order makes no difference to the result.
        if (eventoTarget != null && !eventoTarget.getEventoPK().getCodigo().equals(eventoTargetCodigo)) {
            this.eventoTargetCodigo = eventoTarget.getEventoPK().getCodigo();
        }
    }

    public String getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }

    public String getEventoTargetCodigo() {
        return eventoTargetCodigo;
    }

    public void setEventoTargetCodigo(String eventoTargetCodigo) {
        this.eventoTargetCodigo = eventoTargetCodigo;
    }

    public OperacaoColetivaRemocaoTipo getTipoQuantidade() {
        return tipoQuantidade;
    }

    public void setTipoQuantidade(OperacaoColetivaRemocaoTipo tipoQuantidade) {
        this.tipoQuantidade = tipoQuantidade;
    }

    public String getEventoSourceCodigo() {
        return eventoSourceCodigo;
    }

    public void setEventoSourceCodigo(String eventoSourceCodigo) {
        this.eventoSourceCodigo = eventoSourceCodigo;
    }

    public void setDatas(List<Date> datas) {
        this.datas = datas;
    }

    public List<Date> getDatas() {
        return datas;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

}
