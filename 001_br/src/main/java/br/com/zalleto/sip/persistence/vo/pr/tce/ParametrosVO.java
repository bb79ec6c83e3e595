/*
 * Mutable holder for five values: codigoTcePr, the year as text, a MesNomeEnum month, a list of
 * ReferenciaTcePr and a TipoArquivo. It is filled either through the all-arguments constructor or
 * through the no-argument constructor followed by setters. No field is checked or defaulted, so a
 * getter returns null for anything never set.
 */
package br.com.zalleto.sip.persistence.vo.pr.tce;

import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTcePr;
import br.com.zalleto.sip.persistence.enums.tce.pr.TipoArquivo;

import java.util.List;

public class ParametrosVO {

    private String codigoTcePr;
    private String ano;
    private MesNomeEnum mes;
    private List<ReferenciaTcePr> referenciasTcePr;
    private TipoArquivo tipoArquivo;

    public ParametrosVO() {
    }

    public ParametrosVO(String codigoTcePr, String ano, MesNomeEnum mes, List<ReferenciaTcePr> referenciasTcePr, TipoArquivo tipoArquivo) {
        this.codigoTcePr = codigoTcePr;
        this.ano = ano;
        this.mes = mes;
        this.referenciasTcePr = referenciasTcePr;
        this.tipoArquivo = tipoArquivo;
    }

    public String getCodigoTcePr() {
        return codigoTcePr;
    }

    public void setCodigoTcePr(String codigoTcePr) {
        this.codigoTcePr = codigoTcePr;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public List<ReferenciaTcePr> getReferenciasTcePr() {
        return referenciasTcePr;
    }

    /**
     * Stores the list reference as passed, not a copy, so later changes to that list show through
     * getReferenciasTcePr.
     */
    public void setReferenciasTcePr(List<ReferenciaTcePr> referenciasTcePr) {
        this.referenciasTcePr = referenciasTcePr;
    }

    public TipoArquivo getTipoArquivo() {
        return tipoArquivo;
    }

    public void setTipoArquivo(TipoArquivo tipoArquivo) {
        this.tipoArquivo = tipoArquivo;
    }
}
