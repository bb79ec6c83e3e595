/*
 * Rewrites a report layout's stored bytes so references to the Entidade entity class name point to
 * EntidadeMinVo, skipping layouts that already mention EntidadeMinVo.
 */
package br.com.zalleto.sip.business.util.report;

import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;

import java.nio.charset.StandardCharsets;

import org.jboss.logging.Logger;

public class AtualizaEntidadeParaEntidadeMinVoReportPatch implements ReportPatch {

    /*
     * Função para substituir todos os layouts que tenha a classe
     *
     * "br.com.zalleto.sip.persistence.entity.Entidade"
     *
     * por:
     *
     * "br.com.zalleto.sip.persistence.vo.EntidadeMinVo"
     *
     */
    @Override
    public void apply(LayoutRelatorio layout) {
        // Applying the patch again changes nothing, because any layout already containing
        // EntidadeMinVo is left untouched, even if Entidade references remain.
        if (!isLayoutAtualizado(layout)) {
            Logger.getLogger(getClass()).info("Executando Atualização");
            String original = new String(layout.getLayout(), StandardCharsets.UTF_8);

            // The negative lookahead skips matches where the name continues as an identifier, so
            // EntidadeFoo or Entidade1 is not rewritten.
            String atualizado = original.replaceAll("br\\.com\\.zalleto\\.sip\\.persistence\\.entity\\.Entidade(?!\\p{javaJavaIdentifierPart})",
                                                 "br.com.zalleto.sip.persistence.vo.EntidadeMinVo");
            // Bytes are decoded and re-encoded as UTF-8.
            layout.setLayout(atualizado.getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean isLayoutAtualizado(LayoutRelatorio layout) {
        return new String(layout.getLayout()).contains("br.com.zalleto.sip.persistence.vo.EntidadeMinVo");
    }

}
