/*
 * Lets a user pick one of four reports, a month and a year, then produces that report for the
 * connected user's entity and hands the PDF to the session for display. After injection, init
 * moves the period to the previous month. gerarRelatorio dispatches on the selected report to the
 * matching service call. sendPDFToSession reads the returned file into memory, passes it to UtilMB
 * under the file's own name and raises exibirRelatorio, which fecharRelatorio lowers again.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.impl.sp.tce.AudespTroubleShootingService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.io.IOUtils;
import org.joda.time.DateTime;

@ViewScoped
@ManagedBean
public class GerarRelatoriosAudespMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private RelatoriosAudesp relatorioSelecionado;
    /**
     * These current-month values are overwritten in init, so the form never starts with them.
     */
    private int ano = SIPDateUtil.getCurrentYear();
    private MesNomeEnum mes = MesNomeEnum.of(SIPDateUtil.getCurrentMonth());
    private boolean exibirRelatorio;

    @EJB
    private AudespTroubleShootingService service;

    @ManagedProperty("#{sessionSipUserMB}")
    private SessionSipUserMB userSessionMB;

    @PostConstruct
    private void init() {
        // Defaults to the previous month
        DateTime today = new DateTime().minusMonths(1);
        // Month and year come from the same shifted DateTime, so in January the period becomes
        // month 12 of the previous year rather than month 12 of the current year.
        this.mes = MesNomeEnum.of(today.getMonthOfYear());
        this.ano = today.getYear();
    }

    public void gerarRelatorio() throws IOException {
        // The service receives the month as its code string; this local shadows the enum field for
        // the rest of the method.
        String mes = this.mes.getCodigo();
        try {
            EntidadeMinVo entidadeMinVo = userSessionMB.getConnectedUserEntidade();
            switch (relatorioSelecionado) {
                case FUNCAO:
                    sendPDFToSession(service.getRelatorioDeFuncoes(entidadeMinVo, ano, mes));
                    break;
                case QUADRO_PESSOAL:
                    sendPDFToSession(service.getRelatorioDeQuadrosPessoais(entidadeMinVo, ano, mes));
                    break;
                case TRABALHADORES_POR_CARGO:
                    sendPDFToSession(service.getRelatorioDeTrabalhadoresPorCargo(entidadeMinVo, ano, mes));
                    break;
                case TRABALHADORES_OCUPANDO_MAIS_DE_UM_CARGO:
                    // Only this report takes the year as a String, so the int is converted here.
                    sendPDFToSession(service.getRelatorioDeTrabalhadoresOcupandoMaisDeUmCargo(entidadeMinVo, String.valueOf(ano), mes));
                    break;
                // For any other value nothing is generated and exibirRelatorio keeps its previous
                // value.
                default:
                    break;
            }
        } catch (BusinessException e) {
            // Business failures from the service become an error message on the page; an
            // IOException from reading the file still propagates.
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    private void sendPDFToSession(File relatorio) throws FileNotFoundException, IOException {
        // A null file means the service produced nothing, so no PDF is sent and the flag is left
        // unchanged.
        if (relatorio != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is copied into memory, and the input stream is closed before the
            // bytes go to the session.
            try (FileInputStream in = new FileInputStream(relatorio)) {
                IOUtils.copy(in, out);
            }
            UtilMB.getInstance().sendPDFToSession(relatorio.getName(), out);
            exibirRelatorio = true;
        }
    }

    public void fecharRelatorio() {
        exibirRelatorio = false;
    }

    public RelatoriosAudesp[] getRelatoriosDisponiveis() {
        return RelatoriosAudesp.values();
    }

    public RelatoriosAudesp getRelatorioSelecionado() {
        return relatorioSelecionado;
    }

    public void setRelatorioSelecionado(RelatoriosAudesp relatorioSelecionado) {
        this.relatorioSelecionado = relatorioSelecionado;
    }

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public boolean isExibirRelatorio() {
        return exibirRelatorio;
    }

    /**
     * These are the report choices that getRelatoriosDisponiveis returns in declaration order;
     * nome is the display label.
     */
    public enum RelatoriosAudesp {
        QUADRO_PESSOAL("Quadro pessoal"),
        FUNCAO("Função"),
        TRABALHADORES_POR_CARGO("Trabalhadores por Cargo"),
        TRABALHADORES_OCUPANDO_MAIS_DE_UM_CARGO("Trabalhadores ocupando mais de um Cargo");

        private final String nome;

        private RelatoriosAudesp(String nome) {
            this.nome = nome;
        }

        public String getNome() {
            return nome;
        }
    }

    public void setUserSessionMB(SessionSipUserMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

}
