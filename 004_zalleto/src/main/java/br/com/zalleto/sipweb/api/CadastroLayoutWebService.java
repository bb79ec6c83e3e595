package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;

import javax.ejb.Local;

/**
 * Report layouts (jrxml) that the portal administrator uploads to replace the standard ones: one
 * stored layout per TipoLayout, kept in LayoutRelatorio under the type's id as its form.
 */
@Local
public interface CadastroLayoutWebService {

    enum TipoLayout {
        HOLERITE("sipweb.holerite", "Holerite"),
        MARGEM_CONSIGNAVEL("sipweb.margemConsignavel", "Margem Consignável"),
        MARGEM_CONSIGNAVEL_ANALITICO("sipweb.margemConsignavelAnalitico", "Margem Consignável Analítico"),
        MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS("sipweb.margemConsignavelAnaliticoMovimentos", "Movimentos da Margem Consignável Analítico"),
        GUIA_PERICIA_MEDICA("sipweb.guiaPericiaMedica", "Guia de Perícia Médica"),
        AGENDAMENTO_PERICIA("sipweb.agendamentoPericia", "Comprovante de Agendamento de Perícia");

        private final String id;
        private final String label;

        TipoLayout(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * The stored layout of the type, the most recent when there are several; null when none.
     */
    LayoutRelatorio getLayout(TipoLayout tipo);

    void save(LayoutRelatorio layout);

    /**
     * Removes every stored layout of the type.
     */
    void remove(TipoLayout tipo);

    /**
     * Brings the stored layouts up to date with the current class names (see ReportPatch).
     */
    void applyPatchs();
}
