/*
 * JAXB mapping of the ResultArray type, whose only content is a repeated item element, one per
 * Result in the list.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of every operation: one Result per worker sent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultArray", propOrder = {
    "item"
})
public class ResultArray {

    protected List<Result> item;

    public List<Result> getItem() {
        // The list is created on first use, so a reply with no item elements reads as an empty
        // list.
        if (item == null) {
            item = new ArrayList<>();
        }
        return this.item;
    }

}
