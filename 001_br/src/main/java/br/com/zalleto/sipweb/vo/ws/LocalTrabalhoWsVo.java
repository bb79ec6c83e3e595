/*
 * Extends the code and name attributes with an endereco child element, latitude and longitude
 * attributes and registroResponsavel, built from an Endereco entity and raw coordinates in one
 * constructor.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.Endereco;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "localTrabalho")
@XmlType(propOrder = {"endereco", "latitude", "longitude", "registroResponsavel"})
public class LocalTrabalhoWsVo extends LocalTrabalhoMinWsVo {

    private EnderecoWsVo endereco;
    private Double latitude;
    private Double longitude;
    private String registroResponsavel;
    
    public LocalTrabalhoWsVo() {
    }

    public LocalTrabalhoWsVo(String codigo, String nome, Endereco endereco, Double latitude, Double longitude, String registroResponsavel) {
        super(codigo, nome);
        // Only a non-null Endereco is copied field by field into an EnderecoWsVo; otherwise
        // endereco stays null and no endereco element is written.
        if (endereco != null) {
            this.endereco = new EnderecoWsVo(
                    endereco.getCep(),
                    endereco.getLogradouro(),
                    endereco.getNumero(),
                    endereco.getBairro(),
                    endereco.getComplemento(),
                    endereco.getCidade(),
                    endereco.getUf()
            );
        }
        this.latitude = latitude;
        this.longitude = longitude;
        this.registroResponsavel = registroResponsavel;
    }

    @XmlElement
    public EnderecoWsVo getEndereco() {
        return endereco;
    }

    public void setEndereco(EnderecoWsVo endereco) {
        this.endereco = endereco;
    }

    // Converts through BigDecimal.valueOf, which uses Double.toString, so 0.1 becomes 0.1 rather
    // than its long binary expansion; a null Double fails on unboxing and NaN or infinity fail in
    // BigDecimal, and in both cases the method returns null so the attribute is left out.
    @XmlAttribute
    public BigDecimal getLatitude() {
        try { 
            return BigDecimal.valueOf(latitude);
        } catch (Exception ex) {
            return null;
        }
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    // Same conversion and null rules as getLatitude.
    @XmlAttribute
    public BigDecimal getLongitude() {
        try {
            return BigDecimal.valueOf(longitude);
        } catch (Exception ex) {
            return null;
        }
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @XmlAttribute
    public String getRegistroResponsavel() {
        return registroResponsavel;
    }

    public void setRegistroResponsavel(String registroResponsavel) {
        this.registroResponsavel = registroResponsavel;
    }

}
