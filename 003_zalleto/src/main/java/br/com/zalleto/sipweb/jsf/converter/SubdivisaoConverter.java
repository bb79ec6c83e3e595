package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Subdivisao;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

//cria uma classe que implementa a interface javax.faces.convert.Converter
@FacesConverter(value = "ConverteSubdivisao")
public class SubdivisaoConverter implements Converter {

    //Cria a lista de objetos que vamos tentar converter
    private List<Subdivisao> subdivisoes;

    @Override
    public Object getAsObject(FacesContext cont, UIComponent comp, String str) {
        // A null list or blank or non-numeric input yields null. Decimals pass isNumber but make
        // parseInt throw.
        if (StringUtils.isNotBlank(str) && NumberUtils.isNumber(str) && subdivisoes != null) {
            //percorre nossa lista
            for (Subdivisao d : subdivisoes) {
                //se o valor repassado for não nulo, maior de 0
                //e corresponder a algum objeto no hashCode, retorna esse objeto.
                if (d.getSubdivisaoPK().hashCode() == Integer.parseInt(str)) {
                    return d;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent comp, Object obj) {
        // Returns null while subdivisoes is unset, even for a valid object.
        if (obj instanceof Subdivisao && subdivisoes != null) {
            //converte o objeto em string(no caso, um inteiro)
            Integer hash = ((Subdivisao) obj).getSubdivisaoPK().hashCode();
            return hash.toString();
        }
        return null;
    }

    public List<Subdivisao> getSubdivisoes() {
        return subdivisoes;
    }

    public void setSubdivisoes(List<Subdivisao> subdivisoes) {
        this.subdivisoes = subdivisoes;
    }
}
