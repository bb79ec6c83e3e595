/*
 * Holds the month and year of the working period for one view, restoring them from request cookies
 * and writing every change back as a cookie. When either cookie is missing or blank, init falls
 * back to the previous calendar month. The stored month and year, together with the entity
 * selected in the user's session, are passed to the reference service to look up the monthly
 * reference.
 */
package br.com.zalleto.sip.commmons.managedbeans;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class SipExercicioMB implements Serializable {

    private static final long serialVersionUID = -243721808841298320L;

    /**
     * init reads these cookie names and the setters write them, so renaming one makes values
     * already stored in browsers unreadable.
     */
    private final String MES_COOKIE_NAME = "SIP_EXERCICIO_MES";
    private final String ANO_COOKIE_NAME = "SIP_EXERCICIO_ANO";

    private String ano;
    private String mes;

    @EJB
    private CadastroReferenciaService service;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada}")
    private EntidadeMinVo entidadeSelecionada;

    @PostConstruct
    protected void init() {
        this.mes = Faces.getRequestCookie(MES_COOKIE_NAME);
        this.ano = Faces.getRequestCookie(ANO_COOKIE_NAME);
        // Both values are replaced together when either one is blank, so a month from a cookie is
        // never paired with a default year.
        if (StringUtils.isAnyBlank(mes, ano)) {
            // Subtracting the month before reading the fields keeps month and year consistent: a
            // date in January yields month 12 of the prior year.
            DateTime today = new DateTime().minusMonths(1);
            // Calling the setters instead of assigning the fields also writes the default back as
            // cookies; leftPad turns month 3 into "03".
            this.setMes(StringUtils.leftPad(String.valueOf(today.getMonthOfYear()), 2, "0"));
            this.setAno(String.valueOf(today.getYear()));
        }
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
        // The cookie lives seven days, 604800 seconds, and each call starts that period again.
        Faces.addResponseCookie(ANO_COOKIE_NAME, ano, (int) TimeUnit.DAYS.toSeconds(7));
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
        Faces.addResponseCookie(MES_COOKIE_NAME, mes, (int) TimeUnit.DAYS.toSeconds(7));
    }

    @Deprecated
    public MesNomeEnum getMesAsEnum() {
        return MesNomeEnum.of(mes);
    }

    @Deprecated
    public Integer getAnoAsInt() {
        return Integer.parseInt(this.ano);
    }

    /**
     * Localiza o codigo de referencia para a entidade selecionada na sessão do usuário.
     */
    public Integer getReferenciaCodigo() {
        // Needs entidadeSelecionada injected from the session bean; the service is given that
        // entity's code with the year and month strings.
        return service.getReferenciaMensalMin(entidadeSelecionada.getCodigo(), ano, mes).getCodigo();
    }

    /**
     * Localiza as informações da referencia em uma entidade
     * @param entidade entidade desejada
     * @return Dados com as Referencias de ano e mes das entidades
     */
    public ReferenciaMinVo getReferencia(String entidade){
        return service.getReferenciaMensalMin(entidade, ano, mes);
    }

    public void setEntidadeSelecionada(EntidadeMinVo entidadeSelecionada) {
        this.entidadeSelecionada = entidadeSelecionada;
    }
}
