/*
 * Converts CodigoAfastamento entities using the hashCode of their getSefipReduzidoPK() key rather
 * than of the entity itself, so two entities with equal key hashes share one string. The list
 * comes from the constructor or setItems, and the no-arg constructor starts it empty.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.math.NumberUtils;

public class SefipReduzidoConverter implements Converter {

    private List<CodigoAfastamento> sefipReduzidoList;

    public SefipReduzidoConverter() {
        this.sefipReduzidoList = new ArrayList<>();
    }

    public SefipReduzidoConverter(List<CodigoAfastamento> codigosAfastamento) {
        this.sefipReduzidoList = codigosAfastamento;
    }

    @Override
    public Object getAsObject(FacesContext ctx, UIComponent ui, String str) {
        if (str != null && !str.isEmpty() && NumberUtils.isNumber(str)) {

            // isNumber admits forms such as "1e3" that parseInt rejects with
            // NumberFormatException; "-250" becomes -250 and matches the first entry whose key
            // hashes to -250.
            int hashCode = Integer.parseInt(str);
            for (CodigoAfastamento sefipReduzido : sefipReduzidoList) {
                // getSefipReduzidoPK() must be non-null for every entry scanned, since its
                // hashCode is called directly.
                if (sefipReduzido.getSefipReduzidoPK().hashCode() == hashCode) {
                    return sefipReduzido;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext ctx, UIComponent ui, Object obj) {
        if (obj != null && obj instanceof CodigoAfastamento) {
            CodigoAfastamento sefipReduzido = (CodigoAfastamento) obj;
            // Uses the same key hash as getAsObject, so a rendered value resolves back only while
            // an entry with an equal key hash is in the list.
            return Integer.toString(sefipReduzido.getSefipReduzidoPK().hashCode());
        }
        return null;
    }

    public List<CodigoAfastamento> getItems() {
        return this.sefipReduzidoList;
    }

    public void setItems(List<CodigoAfastamento> sefipReduzidos) {
        this.sefipReduzidoList = sefipReduzidos;
    }
}
