/*
 * Describes one periodo aquisitivo whose scalar values are all XML attributes: id, item, the start
 * and end dates converted by DateJaxbAdapter, and dias-gozo-restante. Its PagamentosFeriasWsVo
 * entries are nested as elements. The five-argument constructor sets only the scalar values, so
 * payments are added afterwards through the list from getPagamentos or replaced with
 * setPagamentos.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlType(propOrder = {"codigo", "item", "dataInicio", "dataFim", "saldoRestante", "pagamentos"})
public class PeriodoAquisitivoWsVo {

    private Integer codigo;
    private Short item;
    private Date dataInicio;
    private Date dataFim;
    private Short saldoRestante;
    // Starts as an empty list, so getPagamentos returns null only after setPagamentos(null). It
    // also means an object with no payments still writes an empty pagamentos element.
    private List<PagamentosFeriasWsVo> pagamentos = new ArrayList<>();

    public PeriodoAquisitivoWsVo() {
    }

    // Leaves pagamentos as the initial empty list.
    public PeriodoAquisitivoWsVo(Integer codigo, Short item, Date dataInicio, Date dataFim, Short saldoRestante) {
        this.codigo = codigo;
        this.item = item;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
        this.saldoRestante = saldoRestante;
    }

    @XmlAttribute
    public Short getItem() {
        return item;
    }

    public void setItem(Short item) {
        this.item = item;
    }

    @XmlAttribute(name = "periodo-aquisitivo-inicio")
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    @XmlAttribute(name = "periodo-aquisitivo-fim")
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    // Items are written as pagamento children inside a single pagamentos element. The wrapper is
    // left out only when the list is null.
    @XmlElement(name = "pagamento")
    @XmlElementWrapper(name = "pagamentos")
    public List<PagamentosFeriasWsVo> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<PagamentosFeriasWsVo> pagamentos) {
        this.pagamentos = pagamentos;
    }

    @XmlAttribute(name = "dias-gozo-restante")
    public Short getSaldoRestante() {
        return saldoRestante;
    }

    public void setSaldoRestante(Short saldoRestante) {
        this.saldoRestante = saldoRestante;
    }

    @XmlAttribute(name = "id")
    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }
}
