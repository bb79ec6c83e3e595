/*
 * Fills a Ponto's movement slots, which are the PontoMovimento constants in their declared order,
 * from a list of punches without looking at their times. encaixar first writes the values the
 * jornada and jornadaDia define for automatic movements. It then gives the punches, in list order,
 * to the remaining movements, and once the punches run out it sets those slots to null. The list
 * passed to of is shared and used up: each punch placed is removed from its front, and any extra
 * punches stay behind.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.encaixe;

import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;

import java.util.List;

public class EncaixadorSemOrdem {

    /**
     * The order of the enum constants decides which slot each punch goes into.
     */
    private final PontoMovimento[] movimentos = PontoMovimento.values();
    private Ponto ponto;
    private List<PontoAfdBatidas> batidas;
    private final Jornada jornada;
    private final JornadaDia jornadaDia;

    private EncaixadorSemOrdem(Ponto ponto, List<PontoAfdBatidas> batidas, Jornada jornada, JornadaDia jornadaDia) {
        this.ponto = ponto;
        this.batidas = batidas;
        this.jornada = jornada;
        this.jornadaDia = jornadaDia;
    }

    public void encaixar() throws Exception {
        addBatidasAutomaticas();
        setBatidas();
    }

    private void setBatidas() {
        for (PontoMovimento movimento : movimentos) {

            if (movimento.isAutomatic(jornada, jornadaDia)) {
                continue;
            }

            // The first punch goes to the first non-automatic movement, the second to the next
            // one, and so on.
            if (batidas != null && !batidas.isEmpty()) {
                PontoAfdBatidas batida = batidas.get(0);
                movimento.set(ponto, batida.getShora(), batida.getDataHora());
                batidas.remove(0);
            } else {
                movimento.set(ponto, null);
            }
        }
    }

    private void addBatidasAutomaticas() throws Exception {
        for (PontoMovimento movimento : movimentos) {

            if (movimento.isAutomatic(jornada, jornadaDia)) {
                String batidaAutomatica = movimento.getAutomatic(jornadaDia);
                movimento.set(ponto, batidaAutomatica);
            }
        }
    }

    /**
     * jornada and jornadaDia are read from the Ponto now, so changes made to the Ponto later do
     * not affect this instance.
     */
    public static EncaixadorSemOrdem of(Ponto ponto, List<PontoAfdBatidas> pontoAfdBatidas) {
        return new EncaixadorSemOrdem(ponto, pontoAfdBatidas, ponto.getJornada(), ponto.getJornadaDia());
    }

}
