/*
 * Keeps one lazily created FreeMarker configuration that loads templates from /reports/templates/
 * on the classpath and renders them into UTF-8 temp files. Template errors are rethrown rather
 * than handled by FreeMarker. As a result, process turns any loading or rendering failure into a
 * RuntimeException that carries only the original message.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.commons.util.SIPUtil;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

public class FreeMarkerUtils {

    /**
     * Created on the first getConfiguration call and shared by every later call.
     */
    private static Configuration configuration;

    public static synchronized Configuration getConfiguration() {
        if (configuration == null) {
            init();
        }
        return configuration;
    }

    private static void init() {
        configuration = new Configuration(Configuration.VERSION_2_3_23);
        configuration.setClassForTemplateLoading(FreeMarkerUtils.class, "/reports/templates/");
        configuration.setDefaultEncoding("UTF-8");
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(true);
    }

    /**
     * Any IOException while loading, including a missing file, yields false.
     */
    public static boolean existsTemplateFile(String fileName) {
        try {
            Template template = getConfiguration().getTemplate(fileName);
            return template != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * outputPath is the name handed to SIPUtil.createTempFile. The writer is closed before the
     * file is returned, and on failure only the exception message reaches the RuntimeException.
     */
    public static File process(String templatePath, String outputPath, Map<?, ?> parameters) {
        File output = SIPUtil.createTempFile(outputPath);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(output), "UTF-8")) {
            Template template = getConfiguration().getTemplate(templatePath);
            template.process(parameters, writer);
        } catch (IOException | TemplateException e) {
            throw new RuntimeException(e.getMessage());
        }
        return output;
    }
}
