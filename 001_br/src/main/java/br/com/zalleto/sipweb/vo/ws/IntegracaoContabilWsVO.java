/*
 * Holds one integracaoContabil record of eleven values, set all at once through the full
 * constructor and read back through the getters; JAXB reads and writes the private fields
 * directly, so marshalling does not depend on the getters.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bound as the root element "integracaoContabil". It has getters only and no setters, so JAXB
 * reads and writes its fields.
 */
@XmlRootElement(name = "integracaoContabil")
@XmlAccessorType(XmlAccessType.FIELD)
public class IntegracaoContabilWsVO implements Serializable {

    /**
     * Kept at 1; Java serialization refuses a stream whose id differs from the class's, so change
     * it only together with an incompatible field change.
     */
    private static final long serialVersionUID = 1L;
    private String scpiEmpresa;
    private String empresa;
    private String empresaNome;
    private String identificador;
    private String ano;
    private String mes;
    private String tipo;
    private String referenciaNome;
    /**
     * Integer rather than int, so a record without an id stays null and JAXB leaves its element
     * out instead of writing zero.
     */
    private Integer id;
    private String empenhado;
    /**
     * JAXB writes a java.util.Date as an xsd:dateTime text value.
     */
    private Date dtPagto;

    public String getScpiEmpresa() {
        return scpiEmpresa;
    }

    public String getEmpresa() {
        return empresa;
    }

    public String getEmpresaNome() {
        return empresaNome;
    }

    public String getIdentificador() {
        return identificador;
    }

    public String getAno() {
        return ano;
    }

    public String getMes() {
        return mes;
    }

    public String getTipo() {
        return tipo;
    }

    public String getReferenciaNome() {
        return referenciaNome;
    }

    public Integer getId() {
        return id;
    }

    public String getEmpenhado() {
        return empenhado;
    }

    public Date getDtPagto() {
        return dtPagto;
    }

    /**
     * Needed by JAXB, which creates the instance empty and then sets the fields while
     * unmarshalling.
     */
    public IntegracaoContabilWsVO() {
    }
    
    
    
    public IntegracaoContabilWsVO(String scpiEmpresa, String empresa, String empresaNome, String identificador, String ano, String mes, String tipo, String referenciaNome, Integer id, String empenhado, Date dtPagto) {
        this.scpiEmpresa = scpiEmpresa;
        this.empresa = empresa;
        this.empresaNome = empresaNome;
        this.identificador = identificador;
        this.ano = ano;
        this.mes = mes;
        this.tipo = tipo;
        this.referenciaNome = referenciaNome;
        this.id = id;
        this.empenhado = empenhado;
        this.dtPagto = dtPagto;
    }
}
