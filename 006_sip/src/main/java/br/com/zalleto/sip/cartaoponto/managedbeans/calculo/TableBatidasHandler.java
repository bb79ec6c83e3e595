/*
 * Keeps the on/off state of ten optional columns or panels of the calculation table and saves each
 * choice in a browser cookie. Each flag is read from its request cookie while the object is being
 * constructed, so an instance must be created during an active JSF request. Each setter writes the
 * new value to a response cookie and then stores it in the field, so an instance built in a later
 * request starts from the saved choice.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.omnifaces.util.Faces;

public class TableBatidasHandler {

    /**
     * The constant names are used verbatim as cookie names, so renaming a constant makes earlier
     * saved choices unreadable and that flag falls back to false.
     */
    enum CookieName {
        CALC_REN_COL_OC, CALC_REN_COL_P4, CALC_REN_COL_P5, CALC_REN_COL_HE, CALC_REN_COL_HF, CALC_REN_COL_DO, CALC_REN_VIS_SIT, CALC_REN_COL_AD, CALC_REN_CPL_HOP, CALC_REN_COL_APL;
    }

    /**
     * Field initializers run in declaration order during construction and each one calls
     * getCookie, so a flag whose cookie is missing starts as false.
     */
    private boolean renderColumns4 = getCookie(CookieName.CALC_REN_COL_P4);
    private boolean renderColumns5 = getCookie(CookieName.CALC_REN_COL_P5);
    private boolean renderOcorrencia = getCookie(CookieName.CALC_REN_COL_OC);
    private boolean renderHorasExtras = getCookie(CookieName.CALC_REN_COL_HE);
    private boolean renderFaltas = getCookie(CookieName.CALC_REN_COL_HF);
    private boolean renderDescricaoDaObservacao = getCookie(CookieName.CALC_REN_COL_DO);
    private boolean renderVisualizarSituacao = getCookie(CookieName.CALC_REN_VIS_SIT);
    private boolean renderAdicionalNoturno = getCookie(CookieName.CALC_REN_COL_AD);
    private boolean renderHorarioPrevisto = getCookie(CookieName.CALC_REN_CPL_HOP);
    private boolean renderApelido = getCookie(CookieName.CALC_REN_COL_APL);

    /**
     * Seven days is 604800 seconds, which fits the int the cookie call takes. Each setter call
     * writes the cookie again and restarts that seven-day lifetime.
     */
    private void addCookie(CookieName cookieName, boolean value) {
        Faces.addResponseCookie(cookieName.name(), Boolean.toString(value), (int) TimeUnit.DAYS.toSeconds(7));
    }

    /**
     * An absent, empty or whitespace-only cookie yields false. Otherwise Boolean.parseBoolean
     * accepts only "true" in any letter case, so values such as "1" or "yes" also yield false.
     */
    private boolean getCookie(CookieName cookieName) {
        String cookieValue = Faces.getRequestCookie(cookieName.name());
        if (StringUtils.isNotBlank(cookieValue)) {
            return Boolean.parseBoolean(cookieValue);
        }
        return false;
    }

    public boolean isRenderColumns4() {
        return renderColumns4;
    }

    /**
     * All setters follow this pattern: the response cookie is queued first and then the field
     * changes. The current request already renders with the new value, while the browser keeps it
     * for later requests.
     */
    public void setRenderColumns4(boolean renderColumns4) {
        addCookie(CookieName.CALC_REN_COL_P4, renderColumns4);
        this.renderColumns4 = renderColumns4;
    }

    public boolean isRenderColumns5() {
        return renderColumns5;
    }

    public void setRenderColumns5(boolean renderColumns5) {
        addCookie(CookieName.CALC_REN_COL_P5, renderColumns5);
        this.renderColumns5 = renderColumns5;
    }

    public boolean isRenderOcorrencia() {
        return renderOcorrencia;
    }

    public void setRenderOcorrencia(boolean renderOcorrencia) {
        addCookie(CookieName.CALC_REN_COL_OC, renderOcorrencia);
        this.renderOcorrencia = renderOcorrencia;
    }

    public boolean isRenderHorasExtras() {
        return renderHorasExtras;
    }

    public void setRenderHorasExtras(boolean renderHorasExtras) {
        addCookie(CookieName.CALC_REN_COL_HE, renderHorasExtras);
        this.renderHorasExtras = renderHorasExtras;
    }

    public boolean isRenderFaltas() {
        return renderFaltas;
    }

    public void setRenderFaltas(boolean renderFaltas) {
        addCookie(CookieName.CALC_REN_COL_HF, renderFaltas);
        this.renderFaltas = renderFaltas;
    }

    public boolean isRenderDescricaoDaObservacao() {
        return renderDescricaoDaObservacao;
    }

    public void setRenderDescricaoDaObservacao(boolean renderDescricaoDaObservacao) {
        addCookie(CookieName.CALC_REN_COL_DO, renderDescricaoDaObservacao);
        this.renderDescricaoDaObservacao = renderDescricaoDaObservacao;
    }

    public boolean isRenderVisualizarSituacao() {
        return renderVisualizarSituacao;
    }

    public void setRenderVisualizarSituacao(boolean renderVisualizarSituacao) {
        addCookie(CookieName.CALC_REN_VIS_SIT, renderVisualizarSituacao);
        this.renderVisualizarSituacao = renderVisualizarSituacao;
    }

    public boolean isRenderAdicionalNoturno() {
        return renderAdicionalNoturno;
    }

    public void setRenderAdicionalNoturno(boolean renderAdicionalNoturno) {
        addCookie(CookieName.CALC_REN_COL_AD, renderAdicionalNoturno);
        this.renderAdicionalNoturno = renderAdicionalNoturno;
    }

    public boolean isRenderHorarioPrevisto() {
        return renderHorarioPrevisto;
    }

    public void setRenderHorarioPrevisto(boolean renderHorarioPrevisto) {
        addCookie(CookieName.CALC_REN_CPL_HOP, renderHorarioPrevisto);
        this.renderHorarioPrevisto = renderHorarioPrevisto;
    }

    public boolean isRenderApelido() {
        return renderApelido;
    }

    public void setRenderApelido(boolean renderApelido) {
        addCookie(CookieName.CALC_REN_COL_APL, renderApelido);
        this.renderApelido = renderApelido;
    }

}
