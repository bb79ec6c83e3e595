/*
 * Builds a PrimeFaces pie chart from event counts, with one slice per entry and the given title.
 * The legend sits to the west, and shadow, data labels and tooltips are switched on.
 */
package br.com.zalleto.sip.helpers;

import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualContainer;

import java.util.List;

import org.primefaces.model.chart.PieChartModel;

public class GraficosHelper {

    public static PieChartModel makeNewPieBy(List<GraficoEventualContainer> eventuais, String titulo) {
        PieChartModel grafico = new PieChartModel();
        for (GraficoEventualContainer eventual : eventuais) {
            // Each slice is labelled "code - name" and sized by its quantity.
            grafico.set(eventual.getCodEvento() + " - " + eventual.getNomeEvento(), eventual.getQuantidade());
        }
        grafico.setTitle(titulo);
        grafico.setLegendPosition("w");
        grafico.setShadow(Boolean.TRUE);
        grafico.setShowDataLabels(Boolean.TRUE);
        grafico.setShowDatatip(Boolean.TRUE);
        return grafico;
    }
}
