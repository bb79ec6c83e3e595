/*
 * Keeps six column-visibility flags for a table of clock punches, stored per browser in cookies.
 * The constructor reads each flag from its request cookie, so an instance must be created while a
 * Faces request is active. Each setter writes the new value as a response cookie before updating
 * the field. The enum's constant names are used verbatim as cookie names, so renaming a constant
 * orphans the stored preference.
 */
package br.com.zalleto.sipweb.jsf.managedbean.ponto;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.omnifaces.util.Faces;

public class TableBatidasHandler {

    /**
     * One constant per flag; only the names matter, not their order.
     */
    enum CookieName {
        REN_COL_P3, REN_COL_P4, REN_COL_P5, REN_COL_OC, REN_COL_JD, REN_COL_DO
    }

    private boolean renderColumn3;
    private boolean renderColumn4;
    private boolean renderColumn5;
    private boolean renderColumnOcorrencia;
    private boolean renderColumnJornadaDia;
    private boolean renderColumnDescricaoDaObservacao;

    public TableBatidasHandler() {
        this.renderColumn3 = getCookie(CookieName.REN_COL_P3);
        this.renderColumn4 = getCookie(CookieName.REN_COL_P4);
        this.renderColumn5 = getCookie(CookieName.REN_COL_P5);
        this.renderColumnOcorrencia = getCookie(CookieName.REN_COL_OC);
        this.renderColumnJornadaDia = getCookie(CookieName.REN_COL_JD);
        // A first visit has no cookies, so every optional column starts hidden.
        this.renderColumnDescricaoDaObservacao = getCookie(CookieName.REN_COL_DO);
    }

    // Column visibility is remembered in a cookie for 7 days
    private void addCookie(CookieName cookieName, boolean value) {
        // TimeUnit gives 604800 seconds for 7 days, cast to int because the max-age argument is an
        // int.
        Faces.addResponseCookie(cookieName.name(), Boolean.toString(value),
                (int) TimeUnit.DAYS.toSeconds(7));
    }

    private boolean getCookie(CookieName cookieName) {
        String literal = Faces.getRequestCookie(cookieName.name());
        // Missing or blank cookies yield false; otherwise parseBoolean returns true only for
        // "true" in any letter case, so any other text, such as "yes", also gives false.
        if (StringUtils.isNotBlank(literal)) {
            return Boolean.parseBoolean(literal);
        }
        return false;
    }

    public boolean isRenderColumn3() {
        return this.renderColumn3;
    }

    public void setRenderColumn3(boolean renderColumn3) {
        // The cookie goes out on the response to the request that submits the change, so the new
        // value is read back only from a later request's cookies, when a new handler is built.
        addCookie(CookieName.REN_COL_P3, renderColumn3);
        this.renderColumn3 = renderColumn3;
    }

    public boolean isRenderColumn4() {
        return renderColumn4;
    }

    public void setRenderColumn4(boolean renderColumn4) {
        addCookie(CookieName.REN_COL_P4, renderColumn4);
        this.renderColumn4 = renderColumn4;
    }

    public boolean isRenderColumn5() {
        return renderColumn5;
    }

    public void setRenderColumn5(boolean renderColumn5) {
        addCookie(CookieName.REN_COL_P5, renderColumn5);
        this.renderColumn5 = renderColumn5;
    }

    public boolean isRenderColumnOcorrencia() {
        return renderColumnOcorrencia;
    }

    public void setRenderColumnOcorrencia(boolean renderColumnOcorrencia) {
        addCookie(CookieName.REN_COL_OC, renderColumnOcorrencia);
        this.renderColumnOcorrencia = renderColumnOcorrencia;
    }

    public boolean isRenderColumnJornadaDia() {
        return renderColumnJornadaDia;
    }

    public void setRenderColumnJornadaDia(boolean renderColumnJornadaDia) {
        addCookie(CookieName.REN_COL_JD, renderColumnJornadaDia);
        this.renderColumnJornadaDia = renderColumnJornadaDia;
    }

    public boolean isRenderColumnDescricaoDaObservacao() {
        return renderColumnDescricaoDaObservacao;
    }

    public void setRenderColumnDescricaoDaObservacao(
            boolean renderColumnDescricaoDaObservacao) {
        addCookie(CookieName.REN_COL_DO, renderColumnDescricaoDaObservacao);
        this.renderColumnDescricaoDaObservacao = renderColumnDescricaoDaObservacao;
    }

}
