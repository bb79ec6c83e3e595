/*
 * Converts a Jornada entity into XML form. The code and name go to the inherited attributes, and
 * each JornadaDia becomes one JornadaDiaWsVo in dias, in the order the entity's collection returns
 * them. The conversion happens once, in the constructor; afterwards the object only exposes the
 * built list.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "jornada")
@XmlType(propOrder = {"dias"})
public class JornadaWsVo extends JornadaMinWsVo {

    // Starts as an empty list so getDias never returns null; with no setter, JAXB fills this same
    // list through the getter when reading XML.
    private List<JornadaDiaWsVo> dias = new ArrayList<>();

    public JornadaWsVo() {
        super();
    }

    // A null jornada gives a null code and name and no days; a jornada whose day collection is
    // null keeps its code and name but leaves dias empty.
    public JornadaWsVo(Jornada jornada) {
        super(
                jornada != null ? jornada.getJornadaPK().getCodigo() : null,
                jornada != null ? jornada.getNome() : null
        );
        if (jornada != null && jornada.getJornadasDias() != null) {
            for (JornadaDia jornadaDia : jornada.getJornadasDias()) {
                String descricao;
                // Any exception while resolving the day name sets descricao to null; the day is
                // still added, just without that attribute.
                try {
                    descricao = JornadaDiaSemana.get(jornadaDia.getJornadaDiasPK().getDia().getCodigo()).getNome();
                } catch (Exception ex) {
                    descricao = null;
                }
                // The code here reads the same path outside the try, so a failure in it is not
                // caught and stops the whole conversion.
                dias.add(new JornadaDiaWsVo(
                        Integer.valueOf(jornadaDia.getJornadaDiasPK().getDia().getCodigo()),
                        descricao,
                        jornadaDia.getEntrada1(),
                        jornadaDia.getEntrada1a(),
                        jornadaDia.getEntrada1b(),
                        jornadaDia.getSaida1(),
                        jornadaDia.getSaida1a(),
                        jornadaDia.getSaida1b(),
                        jornadaDia.getEntrada2(),
                        jornadaDia.getEntrada2a(),
                        jornadaDia.getEntrada2b(),
                        jornadaDia.getSaida2(),
                        jornadaDia.getSaida2a(),
                        jornadaDia.getSaida2b(),
                        jornadaDia.getEntrada3(),
                        jornadaDia.getEntrada3a(),
                        jornadaDia.getEntrada3b(),
                        jornadaDia.getSaida3(),
                        jornadaDia.getSaida3a(),
                        jornadaDia.getSaida3b(),
                        jornadaDia.getEntrada4(),
                        jornadaDia.getEntrada4a(),
                        jornadaDia.getEntrada4b(),
                        jornadaDia.getSaida4(),
                        jornadaDia.getSaida4a(),
                        jornadaDia.getSaida4b(),
                        jornadaDia.getEntrada5(),
                        jornadaDia.getEntrada5a(),
                        jornadaDia.getEntrada5b(),
                        jornadaDia.getSaida5(),
                        jornadaDia.getSaida5a(),
                        jornadaDia.getSaida5b(),
                        jornadaDia.getHorasNormais(),
                        jornadaDia.getHorasDescanso()
                ));
            }
        }
    }

    @XmlElement
    public List<JornadaDiaWsVo> getDias() {
        return dias;
    }
}
