/*
 * JAXB root element bancoHorasAnalitico holding three dates, a saldo string and a list of detail
 * entries. The dates are stored as java.util.Date, but the annotated getters pass them through
 * SIPDateUtil with the pattern dd-MM-yyyy, so the XML attributes carry text while the setters
 * still take Date objects. The constructor fills only the dates and saldo, so the detail list must
 * be supplied afterwards through setListaDetalhe.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "bancoHorasAnalitico")
public class BancoHorasAnaliticoWsVo {

    private Date dataVigenciaInicio;
    private Date dataVigenciaTermino;
    private Date dataLimite;
    private String saldo;
    private List<BancoHorasAnaliticoDetalheWsVo> listaDetalhe;

    public BancoHorasAnaliticoWsVo() {
    }

    public BancoHorasAnaliticoWsVo(Date dataVigenciaInicio, Date dataVigenciaTermino, Date dataLimite, String saldo) {
        this.dataVigenciaInicio = dataVigenciaInicio;
        this.dataVigenciaTermino = dataVigenciaTermino;
        this.dataLimite = dataLimite;
        this.saldo = saldo;
    }

    /**
     * The Date is formatted on each call and the stored field is never changed. How a null date
     * comes out is decided by SIPDateUtil.toString.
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

    @XmlAttribute
    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    /**
     * This property has no annotation, so under JAXB's default public-member access its
     * getter/setter pair maps it as repeated listaDetalhe elements rather than attributes.
     */
    public List<BancoHorasAnaliticoDetalheWsVo> getListaDetalhe() {
        return listaDetalhe;
    }

    public void setListaDetalhe(List<BancoHorasAnaliticoDetalheWsVo> listaDetalhe) {
        this.listaDetalhe = listaDetalhe;
    }

}
