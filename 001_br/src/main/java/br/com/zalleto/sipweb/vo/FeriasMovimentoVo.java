/*
 * Immutable record of one ferias movement: item, ano and mes, the pagamento and abono day counts,
 * and the gozo period with its TipoGozo situation and day count. Equality and hashing use item
 * alone, so item is the key whenever these records are grouped or deduplicated.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.TipoGozo;

import java.util.Date;

public class FeriasMovimentoVo {

    /**
     * Sole identity field. Two records with the same item, say 1, are equal even when ano or the
     * gozo dates differ, so a HashSet keeps only one of them.
     */
    private final Short item;
    private final String ano;
    private final String mes;
    private final Short pagamentoDias;
    private final Short diasAbono;
    private final Date gozoInicio;
    private final Date gozoFim;
    private final TipoGozo situacaoGozo;
    private final Integer gozoDias;

    public FeriasMovimentoVo(Short item, String ano, String mes, Short pagamentoDias, Short diasAbono, Date gozoInicio, Date gozoFim, TipoGozo situacaoGozo, Integer gozoDias) {
        this.item = item;
        this.ano = ano;
        this.mes = mes;
        this.pagamentoDias = pagamentoDias;
        this.diasAbono = diasAbono;
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
        this.situacaoGozo = situacaoGozo;
        this.gozoDias = gozoDias;
    }

    public String getAno() {
        return ano;
    }

    public String getMes() {
        return mes;
    }

    public Short getPagamentoDias() {
        return pagamentoDias;
    }

    public Short getDiasAbono() {
        return diasAbono;
    }

    public Date getGozoInicio() {
        return gozoInicio;
    }

    public Date getGozoFim() {
        return gozoFim;
    }

    public TipoGozo getSituacaoGozo() {
        return situacaoGozo;
    }

    public Short getItem() {
        return item;
    }

    public Integer getGozoDias() {
        return gozoDias;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null item hashes to 31, consistent with equals treating two null items as equal.
        result = prime * result + ((item == null) ? 0 : item.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FeriasMovimentoVo other = (FeriasMovimentoVo) obj;
        if (item == null) {
            if (other.item != null)
                return false;
        } else if (!item.equals(other.item))
            return false;
        return true;
    }

    /**
     * Prints only item, ano, mes and gozoInicio; the day counts and situation are left out.
     */
    @Override
    public String toString() {
        return "FeriasMovimentoVo [item=" + item + ", ano=" + ano + ", mes=" + mes + ", gozoInicio=" + gozoInicio + "]";
    }

}
