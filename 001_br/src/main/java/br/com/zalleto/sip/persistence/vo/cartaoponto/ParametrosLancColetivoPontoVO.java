/*
 * Holds the input for a collective time-entry launch: the chosen referência, a list of dates, a
 * motivo, the entity code and the PontoMovimento records gathered for it. It is a plain mutable
 * bean, and only the movements list is created on demand.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParametrosLancColetivoPontoVO {
    private ReferenciaMinVo referenciaSelecionada;
    private List<Date> datas;
    private String motivo;
    private String codigoEntidade;
    private List<PontoMovimento> pontoMovimentos;

    public ReferenciaMinVo getReferenciaSelecionada() {
        return referenciaSelecionada;
    }

    public void setReferenciaSelecionada(ReferenciaMinVo referenciaSelecionada) {
        this.referenciaSelecionada = referenciaSelecionada;
    }

    public List<Date> getDatas() {
        return datas;
    }

    public void setDatas(List<Date> datas) {
        this.datas = datas;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }
    
    public List<PontoMovimento> getPontoMovimentos() {
        // Creates the list lazily so callers can add movements straight to the returned list.
        // After setPontoMovimentos(null), the next call starts a fresh empty list.
        if (pontoMovimentos == null) {
            pontoMovimentos = new ArrayList<>();
        }

        return pontoMovimentos;
    }

    public void setPontoMovimentos(List<PontoMovimento> pontoMovimentos) {
        this.pontoMovimentos = pontoMovimentos;
    }
    
}
