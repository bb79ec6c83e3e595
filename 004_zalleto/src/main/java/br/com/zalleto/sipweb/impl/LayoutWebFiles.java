package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService.TipoLayout;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Turns the layout the administrator uploaded for a report into a jrxml file that ReportBuilder
 * can open.
 */
final class LayoutWebFiles {

    private LayoutWebFiles() {
    }

    /**
     * The path of the stored layout of the type, written under the layouts folder, or padrao (the
     * standard report) when none is stored.
     */
    static String getReport(CadastroLayoutWebService cadastro, TipoLayout tipo, String padrao) throws BusinessException {
        LayoutRelatorio layout = cadastro.getLayout(tipo);
        if (layout == null || layout.getLayout() == null) {
            return padrao;
        }
        File file = new File(SIPUtil.createTempFileForLayout("sipweb"), tipo.getId() + "-" + layout.getCodigo() + ".jrxml");
        try {
            FileUtils.writeByteArrayToFile(file, layout.getLayout());
        } catch (IOException e) {
            throw new BusinessException("Não foi possível ler o layout " + tipo.getLabel() + ".", e);
        }
        return file.getAbsolutePath();
    }
}
