/*
 * Carries one dia record whose values are all XML attributes, so the element has no child
 * elements. Each value is held as text exactly as supplied. codigo and descricao lead, then five
 * numbered groups each carry entradaN, saidaN and their a and b variants, and horasNormais and
 * horasDescanso close the record. JornadaWsVo fills one instance per day through the full
 * constructor. JAXB instead uses the no-argument constructor and the setters when reading XML.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must list every property by its getter/setter name; renaming a property without
 * updating this list makes JAXB fail when its context is built, because a listed name no longer
 * exists.
 */
@XmlRootElement(name = "dia")
@XmlType(propOrder = {"codigo", "descricao", "entrada1", "entrada1a", "entrada1b", "saida1", "saida1a", "saida1b", "entrada2", "entrada2a", "entrada2b", "saida2", "saida2a", "saida2b", "entrada3", "entrada3a", "entrada3b", "saida3", "saida3a", "saida3b", "entrada4", "entrada4a", "entrada4b", "saida4", "saida4a", "saida4b", "entrada5", "entrada5a", "entrada5b", "saida5", "saida5a", "saida5b", "horasNormais", "horasDescanso"})
public class JornadaDiaWsVo {

    // Integer so an unset code stays null; JAXB omits a null attribute rather than writing an
    // empty one.
    private Integer codigo;
    // Stored as given; JornadaWsVo passes null here when the day-name lookup throws, which drops
    // the attribute from the output.
    private String descricao;
    // entrada1, entrada1a and entrada1b with the matching saida fields form the first of five
    // groups with the same shape; no field is parsed or checked, so any text, including an empty
    // string, passes through unchanged.
    private String entrada1;
    private String entrada1a;
    private String entrada1b;
    private String saida1;
    private String saida1a;
    private String saida1b;
    private String entrada2;
    private String entrada2a;
    private String entrada2b;
    private String saida2;
    private String saida2a;
    private String saida2b;
    private String entrada3;
    private String entrada3a;
    private String entrada3b;
    private String saida3;
    private String saida3a;
    private String saida3b;
    private String entrada4;
    private String entrada4a;
    private String entrada4b;
    private String saida4;
    private String saida4a;
    private String saida4b;
    private String entrada5;
    private String entrada5a;
    private String entrada5b;
    private String saida5;
    private String saida5a;
    private String saida5b;
    // horasNormais and horasDescanso are supplied by the caller, not derived from the entrada and
    // saida fields, so nothing keeps them consistent with those times.
    private String horasNormais;
    private String horasDescanso;

    // Used by JAXB on unmarshal: every field starts null, and only attributes present in the XML
    // are set through the setters.
    public JornadaDiaWsVo() {
    }

    // Takes the 34 values in the same order as propOrder and the field declarations; because all
    // but codigo are Strings, swapping two adjacent time arguments still compiles and only shows
    // up as wrong attribute values.
    public JornadaDiaWsVo(Integer codigo, String descricao, String entrada1, String entrada1a, String entrada1b, String saida1, String saida1a, String saida1b, String entrada2, String entrada2a, String entrada2b, String saida2, String saida2a, String saida2b, String entrada3, String entrada3a, String entrada3b, String saida3, String saida3a, String saida3b, String entrada4, String entrada4a, String entrada4b, String saida4, String saida4a, String saida4b, String entrada5, String entrada5a, String entrada5b, String saida5, String saida5a, String saida5b, String horasNormais, String horasDescanso) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.entrada1 = entrada1;
        this.entrada1a = entrada1a;
        this.entrada1b = entrada1b;
        this.saida1 = saida1;
        this.saida1a = saida1a;
        this.saida1b = saida1b;
        this.entrada2 = entrada2;
        this.entrada2a = entrada2a;
        this.entrada2b = entrada2b;
        this.saida2 = saida2;
        this.saida2a = saida2a;
        this.saida2b = saida2b;
        this.entrada3 = entrada3;
        this.entrada3a = entrada3a;
        this.entrada3b = entrada3b;
        this.saida3 = saida3;
        this.saida3a = saida3a;
        this.saida3b = saida3b;
        this.entrada4 = entrada4;
        this.entrada4a = entrada4a;
        this.entrada4b = entrada4b;
        this.saida4 = saida4;
        this.saida4a = saida4a;
        this.saida4b = saida4b;
        this.entrada5 = entrada5;
        this.entrada5a = entrada5a;
        this.entrada5b = entrada5b;
        this.saida5 = saida5;
        this.saida5a = saida5a;
        this.saida5b = saida5b;
        this.horasNormais = horasNormais;
        this.horasDescanso = horasDescanso;
    }

    // The @XmlAttribute annotations sit on the getters, so JAXB binds the getter/setter pairs, not
    // the private fields; annotating a field as well, without changing the access type, would give
    // JAXB two properties with the same name.
    @XmlAttribute
    public Integer getCodigo() {
        return codigo;
    }

    // Each setter only assigns; JAXB calls it to store the attribute value when reading XML.
    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    // Written as an attribute like the times, so a null value leaves it out while an empty string
    // writes an empty attribute.
    @XmlAttribute
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @XmlAttribute
    public String getEntrada1() {
        return entrada1;
    }

    public void setEntrada1(String entrada1) {
        this.entrada1 = entrada1;
    }

    @XmlAttribute
    public String getEntrada1a() {
        return entrada1a;
    }

    public void setEntrada1a(String entrada1a) {
        this.entrada1a = entrada1a;
    }

    @XmlAttribute
    public String getEntrada1b() {
        return entrada1b;
    }

    public void setEntrada1b(String entrada1b) {
        this.entrada1b = entrada1b;
    }

    @XmlAttribute
    public String getSaida1() {
        return saida1;
    }

    public void setSaida1(String saida1) {
        this.saida1 = saida1;
    }

    @XmlAttribute
    public String getSaida1a() {
        return saida1a;
    }

    public void setSaida1a(String saida1a) {
        this.saida1a = saida1a;
    }

    @XmlAttribute
    public String getSaida1b() {
        return saida1b;
    }

    public void setSaida1b(String saida1b) {
        this.saida1b = saida1b;
    }

    // The second group repeats the first group's six accessors; the groups differ only in their
    // number suffix.
    @XmlAttribute
    public String getEntrada2() {
        return entrada2;
    }

    public void setEntrada2(String entrada2) {
        this.entrada2 = entrada2;
    }

    @XmlAttribute
    public String getEntrada2a() {
        return entrada2a;
    }

    public void setEntrada2a(String entrada2a) {
        this.entrada2a = entrada2a;
    }

    @XmlAttribute
    public String getEntrada2b() {
        return entrada2b;
    }

    public void setEntrada2b(String entrada2b) {
        this.entrada2b = entrada2b;
    }

    @XmlAttribute
    public String getSaida2() {
        return saida2;
    }

    public void setSaida2(String saida2) {
        this.saida2 = saida2;
    }

    @XmlAttribute
    public String getSaida2a() {
        return saida2a;
    }

    public void setSaida2a(String saida2a) {
        this.saida2a = saida2a;
    }

    @XmlAttribute
    public String getSaida2b() {
        return saida2b;
    }

    public void setSaida2b(String saida2b) {
        this.saida2b = saida2b;
    }

    // Third group, with the same six accessors as the first.
    @XmlAttribute
    public String getEntrada3() {
        return entrada3;
    }

    public void setEntrada3(String entrada3) {
        this.entrada3 = entrada3;
    }

    @XmlAttribute
    public String getEntrada3a() {
        return entrada3a;
    }

    public void setEntrada3a(String entrada3a) {
        this.entrada3a = entrada3a;
    }

    @XmlAttribute
    public String getEntrada3b() {
        return entrada3b;
    }

    public void setEntrada3b(String entrada3b) {
        this.entrada3b = entrada3b;
    }

    @XmlAttribute
    public String getSaida3() {
        return saida3;
    }

    public void setSaida3(String saida3) {
        this.saida3 = saida3;
    }

    @XmlAttribute
    public String getSaida3a() {
        return saida3a;
    }

    public void setSaida3a(String saida3a) {
        this.saida3a = saida3a;
    }

    @XmlAttribute
    public String getSaida3b() {
        return saida3b;
    }

    public void setSaida3b(String saida3b) {
        this.saida3b = saida3b;
    }

    // Fourth group, with the same six accessors as the first.
    @XmlAttribute
    public String getEntrada4() {
        return entrada4;
    }

    public void setEntrada4(String entrada4) {
        this.entrada4 = entrada4;
    }

    @XmlAttribute
    public String getEntrada4a() {
        return entrada4a;
    }

    public void setEntrada4a(String entrada4a) {
        this.entrada4a = entrada4a;
    }

    @XmlAttribute
    public String getEntrada4b() {
        return entrada4b;
    }

    public void setEntrada4b(String entrada4b) {
        this.entrada4b = entrada4b;
    }

    @XmlAttribute
    public String getSaida4() {
        return saida4;
    }

    public void setSaida4(String saida4) {
        this.saida4 = saida4;
    }

    @XmlAttribute
    public String getSaida4a() {
        return saida4a;
    }

    public void setSaida4a(String saida4a) {
        this.saida4a = saida4a;
    }

    @XmlAttribute
    public String getSaida4b() {
        return saida4b;
    }

    public void setSaida4b(String saida4b) {
        this.saida4b = saida4b;
    }

    // Fifth group; its accessors are declared in a different order from the other groups, which
    // JAXB ignores because it binds properties by name.
    @XmlAttribute
    public String getEntrada5() {
        return entrada5;
    }

    public void setEntrada5(String entrada5) {
        this.entrada5 = entrada5;
    }

    @XmlAttribute
    public String getSaida5() {
        return saida5;
    }

    public void setSaida5(String saida5) {
        this.saida5 = saida5;
    }

    @XmlAttribute
    public String getEntrada5a() {
        return entrada5a;
    }

    public void setEntrada5a(String entrada5a) {
        this.entrada5a = entrada5a;
    }

    @XmlAttribute
    public String getEntrada5b() {
        return entrada5b;
    }

    public void setEntrada5b(String entrada5b) {
        this.entrada5b = entrada5b;
    }

    @XmlAttribute
    public String getSaida5a() {
        return saida5a;
    }

    public void setSaida5a(String saida5a) {
        this.saida5a = saida5a;
    }

    @XmlAttribute
    public String getSaida5b() {
        return saida5b;
    }

    public void setSaida5b(String saida5b) {
        this.saida5b = saida5b;
    }

    // Like every other value here, kept as text, so any arithmetic on it needs parsing by the
    // caller.
    @XmlAttribute
    public String getHorasNormais() {
        return horasNormais;
    }

    public void setHorasNormais(String horasNormais) {
        this.horasNormais = horasNormais;
    }

    @XmlAttribute
    public String getHorasDescanso() {
        return horasDescanso;
    }

    public void setHorasDescanso(String horasDescanso) {
        this.horasDescanso = horasDescanso;
    }

}
