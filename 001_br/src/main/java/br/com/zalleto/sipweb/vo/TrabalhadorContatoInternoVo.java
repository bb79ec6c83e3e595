/*
 * Holds a worker's internal-contact fields as strings and exposes them to JAXB as attributes of a
 * "trabalhador" XML root, with the photo as a nested element. The argument constructor normalizes
 * input once: most text goes through defaultString, so null becomes "", and the raw photo bytes
 * are Base64-encoded. The setters store values as given, with no normalization.
 */
package br.com.zalleto.sipweb.vo;

import static org.apache.commons.lang3.StringUtils.defaultString;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.codec.binary.Base64;

@XmlRootElement(name = "trabalhador")
@XmlType(propOrder = { "nome", "email", "emailPessoal", "ramal",
    "telefoneComercial", "localFisico", "divisao", "centroDespesa", "foto" })
public class TrabalhadorContatoInternoVo {

    private String nome;
    private String email;
    private String emailPessoal;
    private String ramal;
    private String telefoneComercial;
    private String localFisico;
    private String divisao;
    private String centroDespesa;
    private String foto;

    public TrabalhadorContatoInternoVo() {
    }

    // Parameter order differs from field and XML order: foto comes before telefoneComercial, so
    // positional callers must follow this list.
    public TrabalhadorContatoInternoVo(
	    String nome,
	    String email,
	    String emailPessoal,
	    String ramal,
	    String localFisico,
	    String divisaoNome,
	    byte[] foto,
	    String telefoneComercial,
	    String centroDespesa) {

	// nome and centroDespesa skip defaultString, so a null stays null and JAXB leaves that
	// attribute out instead of writing it empty.
	this.nome = nome;
	this.emailPessoal = defaultString(emailPessoal);
	this.email = defaultString(email);
	this.ramal = defaultString(ramal);
	this.localFisico = defaultString(localFisico);
	this.divisao = defaultString(divisaoNome);
	// A null photo leaves foto null, so the element is omitted; otherwise bytes {1, 2, 3} become
	// "AQID".
	if(foto != null) {
	    this.foto = Base64.encodeBase64String(foto);
	}
	this.telefoneComercial = defaultString(telefoneComercial);
	this.centroDespesa = centroDespesa;

    }

    @XmlAttribute
    public String getNome() {
	return nome;
    }

    @XmlAttribute
    public String getEmail() {
	return email;
    }

    @XmlAttribute
    public String getEmailPessoal() {
	return emailPessoal;
    }

    @XmlAttribute
    public String getRamal() {
	return ramal;
    }

    @XmlAttribute
    public String getLocalFisico() {
	return localFisico;
    }

    @XmlAttribute
    public String getDivisao() {
	return divisao;
    }

    @XmlElement
    public String getFoto() {
	return foto;
    }

    @XmlAttribute
    public String getTelefoneComercial() {
	return telefoneComercial;
    }
    
    @XmlAttribute
    public String getCentroDespesa() {
        return centroDespesa;
    }

    public void setNome(String nome) {
	this.nome = nome;
    }

    public void setEmail(String email) {
	this.email = email;
    }

    public void setRamal(String ramal) {
	this.ramal = ramal;
    }

    public void setLocalFisico(String localFisico) {
	this.localFisico = localFisico;
    }

    public void setDivisao(String divisaoNome) {
	this.divisao = divisaoNome;
    }

    public void setEmailPessoal(String emailPessoal) {
	this.emailPessoal = emailPessoal;
    }

    // Takes text that is already Base64, unlike the constructor, which encodes raw bytes.
    public void setFoto(String foto) {
	this.foto = foto;
    }

    public void setTelefoneComercial(String telefoneComercial) {
	this.telefoneComercial = telefoneComercial;
    }

    public void setCentroDespesa(String centroDespesa) {
        this.centroDespesa = centroDespesa;
    }

}
