/*
 * Converts PericiaFormularioPergunta items to their getSequencia() number as text and back,
 * against a mutable perguntas list. Callers rebuild that list with cleanPerguntas, addPergunta and
 * removePergunta, and a lookup finds only the questions in the list at that moment. Two questions
 * with the same sequencia resolve to whichever comes first.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.PericiaFormularioPergunta;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "PericiaFormularioPerguntaConverter")
public class PericiaFormularioPerguntaConverter implements Converter {

    private List<PericiaFormularioPergunta> perguntas;

    public PericiaFormularioPerguntaConverter(List<PericiaFormularioPergunta> perguntas) {
        this.perguntas = perguntas;
    }

    public PericiaFormularioPerguntaConverter() {
        perguntas = new ArrayList<>();
    }

    @Override
    public Object getAsObject(FacesContext cont, UIComponent ui, String str) {
        if (str != null && !str.isEmpty()) {

            // No numeric check comes before the parse, so any text that is not an int throws
            // NumberFormatException; "3" returns the first pergunta whose sequencia is 3.
            int sequencia = Integer.parseInt(str);
            for (PericiaFormularioPergunta pergunta : perguntas) {
                if (sequencia == pergunta.getSequencia()) {
                    return pergunta;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent ui, Object obj) {
        if (obj != null) {
            // Casts without an instanceof check, so only PericiaFormularioPergunta values can be
            // rendered.
            PericiaFormularioPergunta pergunta = (PericiaFormularioPergunta) obj;
            return Integer.toString(pergunta.getSequencia());
        }
        return null;
    }

    public List<PericiaFormularioPergunta> getPerguntas() {
        return perguntas;
    }

    public void setPerguntas(List<PericiaFormularioPergunta> perguntas) {
        this.perguntas = perguntas;
    }

    /**
     * Swaps in a new empty list instead of clearing the old one, so a list passed in earlier
     * through the constructor or setPerguntas is left untouched.
     */
    public void cleanPerguntas() {
        this.perguntas = new ArrayList<>();
    }

    /**
     * Adds to whichever list is current; after setPerguntas(null), this call throws
     * NullPointerException.
     */
    public void addPergunta(PericiaFormularioPergunta pergunta) {
        this.perguntas.add(pergunta);
    }

    /**
     * List.remove drops only the first element equal to the argument, as judged by its equals
     * method.
     */
    public void removePergunta(PericiaFormularioPergunta pergunta) {
        this.perguntas.remove(pergunta);
    }
}
