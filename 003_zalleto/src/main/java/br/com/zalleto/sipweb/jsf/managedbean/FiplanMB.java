/*
 * Administrative screen for sending servants' payroll records through FiplanService. The user
 * fills FiplanUserOptions and the credentials in the form. onFiltrar fetches the matching records
 * and wraps each in a FolhaServidorVODecorator so table rows can be ticked, and onSelecionarTodos
 * sets every tick at once. enviarFolhasSelecionadas sends only the ticked records to the
 * environment chosen in the options. getArquivoDeRelatorio offers a text report of the send for
 * download, and the debug flag is passed through to the send call.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.impl.mt.fiplan.FiplanService;
import br.com.zalleto.sip.business.impl.mt.fiplan.FiplanUserOptions;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.AmbienteFiplan;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.CredenciaisFiplan;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.FolhaServidorVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

@ManagedBean
@ViewScoped
public class FiplanMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Boxed checkbox value; onSelecionarTodos copies it onto every current row.
     */
    private Boolean selecionarTodos;
    private FiplanUserOptions userOptions;
    private List<EntidadeMinVo> entidades;
    private List<FolhaServidorVODecorator> folhasDosServidores;
    private CredenciaisFiplan credenciaisFiplan;
    /**
     * Defaults to false and is forwarded unchanged to enviarFolhas.
     */
    private boolean debug = false;
    @EJB
    private FiplanService service;
    @EJB
    private CadastroEntidadeService entidadeService;

    public FiplanMB() {
        // The list and the option and credential holders exist from construction, so the form has
        // binding targets and an empty table before any filter runs.
        folhasDosServidores = new LinkedList<>();
        userOptions = new FiplanUserOptions();
        credenciaisFiplan = new CredenciaisFiplan();
    }

    @PostConstruct
    protected void init() {
        // Loads the entity list once per view; getEntidades exposes it to the page.
        entidades = entidadeService.getEntidades();
    }

    public void onFiltrar() {
        // Replaces the whole list, so ticks from an earlier filter are lost and every new row
        // starts unselected.
        folhasDosServidores = getFolhaServidorDecorators(service.getFolhasDosServidores(userOptions));
    }

    private List<FolhaServidorVODecorator> getFolhaServidorDecorators(List<FolhaServidorVO> folhasDosServidores) {
        List<FolhaServidorVODecorator> decorators = new LinkedList<>();
        for (FolhaServidorVO folhaServidor : folhasDosServidores) {
            decorators.add(new FolhaServidorVODecorator(folhaServidor));
        }
        return decorators;
    }

    public void enviarFolhasSelecionadas() {
        try {
            // The environment is read from the filter options at send time, so it is whichever one
            // is selected when the button is pressed.
            service.enviarFolhas(userOptions.getAmbienteFiplan(), credenciaisFiplan, getFolhasSelecionadas(), debug);
            // Shown only when enviarFolhas returns normally; otherwise the exception's message is
            // shown as an error instead.
            UtilMB.getInstance().addMessageInfo("Envio finalizado");
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    private List<FolhaServidorVO> getFolhasSelecionadas() {
        List<FolhaServidorVO> folhasSelecionadas = new LinkedList<>();

        // Keeps the table's order and yields an empty list when no row is ticked.
        for (FolhaServidorVODecorator folhaDecorator : folhasDosServidores) {
            if (folhaDecorator.isSelected()) {
                folhasSelecionadas.add(folhaDecorator.getFolhaServidor());
            }
        }

        return folhasSelecionadas;
    }

    public void onSelecionarTodos() {
        for (FolhaServidorVODecorator folhasDoServidor : folhasDosServidores) {
            folhasDoServidor.setSelected(selecionarTodos);
        }
    }

    public AmbienteFiplan[] getAmbientes() {
        return AmbienteFiplan.values();
    }

    public ReferenciaTipo[] getTiposReferencia() {
        return ReferenciaTipo.values();
    }

    public List<FolhaServidorVODecorator> getFolhasDosServidores() {
        return folhasDosServidores;
    }

    public CredenciaisFiplan getCredenciaisFiplan() {
        return credenciaisFiplan;
    }

    public void setCredenciaisFiplan(CredenciaisFiplan credenciaisFiplan) {
        this.credenciaisFiplan = credenciaisFiplan;
    }

    public Boolean getSelecionarTodos() {
        return selecionarTodos;
    }

    public void setSelecionarTodos(Boolean selecionarTodos) {
        this.selecionarTodos = selecionarTodos;
    }

    public FiplanUserOptions getUserOptions() {
        return userOptions;
    }

    public List<EntidadeMinVo> getEntidades() {
        return entidades;
    }

    public StreamedContent getArquivoDeRelatorio() throws IOException {
        // Generates the report file anew on every call, from the current options.
        final File arquivoDeRelatorio = service.gerarRelatorioDeEnvio(userOptions);
        // The name embeds the string forms of getMes and getAno, giving
        // relatorio-envio-fiplan-<mes>-<ano>.txt.
        String fileName = String.format("relatorio-envio-fiplan-%s-%s.txt", userOptions.getMes(), userOptions.getAno());
        // The open file stream is handed to PrimeFaces, which delivers it as a plain-text download
        // under that name.
        return new DefaultStreamedContent(new FileInputStream(arquivoDeRelatorio), "text/plain", fileName);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

}
