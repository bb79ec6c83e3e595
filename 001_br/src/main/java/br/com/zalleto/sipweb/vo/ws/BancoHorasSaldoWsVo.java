/*
 * JAXB root element bancoHoras carrying dataVigenciaInicio, dataVigenciaTermino, dataLimite and
 * saldo, all as XML attributes. It keeps the dates as java.util.Date and formats them in the
 * annotated getters through SIPDateUtil with the pattern dd-MM-yyyy. Callers therefore set Date
 * values, and the XML receives text.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "bancoHoras")
public class BancoHorasSaldoWsVo {

    private Date dataVigenciaInicio;
    private Date dataVigenciaTermino;
    private Date dataLimite;
    private String saldo;

    public BancoHorasSaldoWsVo() {
    }

    public BancoHorasSaldoWsVo(Date dataVigenciaInicio, Date dataVigenciaTermino, Date dataLimite, String saldo) {
        this.dataVigenciaInicio = dataVigenciaInicio;
        this.dataVigenciaTermino = dataVigenciaTermino;
        this.dataLimite = dataLimite;
        this.saldo = saldo;
    }

    /**
     * Formatting happens each time the getter runs, so a date changed through its setter shows up
     * the next time the object is marshalled.
     */
    @XmlAttribute
    public String getDataVigenciaInicio() {
        return SIPDateUtil.toString("dd-MM-yyyy", dataVigenciaInicio);
    }

    public void setDataVigenciaInicio(Date dataVigenciaInicio) {
        this.dataVigenciaInicio = dataVigenciaInicio;
    }

    @XmlAttribute
    public String getDataVigenciaTermino() {
        return SIPDateUtil.toString("dd-MM-yyyy", dataVigenciaTermino);
    }

    public void setDataVigenciaTermino(Date dataVigenciaTermino) {
        this.dataVigenciaTermino = dataVigenciaTermino;
    }

    @XmlAttribute
    public String getDataLimite() {
        return SIPDateUtil.toString("dd-MM-yyyy", dataLimite);
    }

    public void setDataLimite(Date dataLimite) {
        this.dataLimite = dataLimite;
    }

    /**
     * saldo is passed through exactly as given; no numeric formatting or sign handling happens
     * here.
     */
    @XmlAttribute
    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

}
