/*
 * Maps a referencia (code, month, year, type and payment date) plus its list of TrabalhadorVo
 * items to a JAXB referencia element. Code, month, year, the type's description and the formatted
 * payment date are written as attributes, and the workers are nested under a trabalhadores
 * wrapper. The raw tipo code and the Date are kept out of the XML by @XmlTransient getters, and
 * only views derived from them are written, so both must be set before marshalling.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sipweb.vo.TrabalhadorVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "referencia")
@XmlType(propOrder = { "codigo", "referenciaTipoDescricao", "mes", "ano", "dataPagamentoF", "trabalhadoresList" })
public class ReferenciaWsVo {
    private Integer codigo;
    private String tipo;
    private String mes;
    private String ano;
    private Date dataPagamento;
    private List<TrabalhadorVo> trabalhadoresList;
    
    public ReferenciaWsVo() {
        
    }

    // Parameter order differs from field order: the second argument is the year (ano) and the
    // third the month (mes), so swapping them compiles but writes the values under the wrong
    // attributes.
    public ReferenciaWsVo(Integer codigo, String ano, String mes, String tipo, Date dataPagamento) {
        this.codigo = codigo;
        this.mes = mes;
        this.ano = ano;
        this.tipo = tipo;
        this.dataPagamento = dataPagamento;
        
    }
    
    @XmlAttribute
    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }
    
    @XmlAttribute
    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    @XmlAttribute
    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }
    
    @XmlTransient
    public String getTipo() {
        return tipo;
    }
    
    @XmlTransient
    public String getReferenciaTipo() {
        return tipo;
    }
    
    @XmlAttribute(name = "tipo-referencia")
    public String getReferenciaTipoDescricao() {
        // Writes the description that ReferenciaTipo.get returns for the raw code instead of the
        // code itself, so the output depends on that lookup and tipo must hold a code it resolves.
        return ReferenciaTipo.get(tipo).getDescricao();
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    @XmlTransient
    public Date getDataPagamento() {
        return dataPagamento;
    }

    @XmlAttribute(name = "data-pagamento")
    public String getDataPagamentoF() {
        // A new formatter is built on each call so that no SimpleDateFormat, which is not
        // thread-safe, is shared between threads. Only year-month-day is kept and the time of day
        // is dropped. A null dataPagamento makes format throw a NullPointerException.
        return new SimpleDateFormat("yyyy-MM-dd").format(dataPagamento);
    }
    
    public void setDataPagamento(Date dataPagamento) {
        this.dataPagamento = dataPagamento;
    }
    
    // Each list item becomes one trabalhador element inside a single trabalhadores element.
    @XmlElementWrapper(name="trabalhadores")
    @XmlElement(name="trabalhador")
    public List<TrabalhadorVo> getTrabalhadoresList() {
        return trabalhadoresList;
    }

    public void setTrabalhadoresList(List<TrabalhadorVo> trabalhadores) {
        this.trabalhadoresList = trabalhadores;
    }
}
