/*
 * Lets the logged-in worker choose one of their available exercicios and view the income statement
 * PDF for it. getExercicios loads the list on its first call and preselects the first entry, and
 * print uses that selection to fetch the PDF bytes. print then places the PDF in the session,
 * opens the preview and logs the view.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sipweb.api.InformeRendimentosService;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "informeMB")
@ViewScoped
public class InformeRendimentosMB implements Serializable {

    private static final long serialVersionUID = -8267548763777325776L;

    @EJB
    private InformeRendimentosService informeejb;

    private List<String> exercicios;
    private String exercicioSelecionado;

    @ManagedProperty(value = "#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionMB;

    /**
     * Drives the preview panel; print sets it and closePrintPreview clears it.
     */
    private boolean renderPrintPreview;

    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    public InformeRendimentosMB() {

    }

    public void setSessionMB(SessionTrabalhadorMB value) {
        sessionMB = value;
    }

    public void print() {
        try {
            // Needs exercicioSelecionado to be set, which normally happens when the page first
            // calls getExercicios.
            byte[] pdf = informeejb.getPDF(sessionMB.getTrabalhadorLogado(), getExercicioSelecionado());
            // The bytes are wrapped in a ByteArrayOutputStream sized to the PDF because
            // sendPDFToSession takes an OutputStream. Closing a ByteArrayOutputStream has no
            // effect, so its content stays readable afterwards.
            OutputStream out = new ByteArrayOutputStream(pdf.length);
            out.write(pdf);
            out.flush();
            out.close();

            // The session keeps the PDF for VisualizarRelatorio and its base64 copy, which a worker's page shows.
            UtilMB.getInstance().sendPDFToSession("Informe de Rendimentos " + exercicioSelecionado, out);
            setRenderPrintPreview(true);

            // Logged only after the PDF reached the session; any exception above skips this and
            // shows its message instead.
            sipwebLog.create(SipwebLogRecurso.INFORME_RENDIMENTOS).add("Visualização Informe Rendimentos").add("Exercício", exercicioSelecionado).log();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    public List<String> getExercicios() {
        // Loaded once per view and cached, so later calls neither query again nor override the
        // user's choice; the first exercicio the service returned becomes the default.
        if (exercicios == null) {
            exercicios = informeejb.getExercicios(sessionMB.getTrabalhadorLogado());
            if (exercicios.size() > 0) {
                setExercicioSelecionado(exercicios.get(0));
            }
        }
        return exercicios;
    }

    public void setExercicios(List<String> exercicios) {
        this.exercicios = exercicios;
    }

    public String getExercicioSelecionado() {
        return exercicioSelecionado;
    }

    public void setExercicioSelecionado(String exercicioSelecionado) {
        this.exercicioSelecionado = exercicioSelecionado;
    }

    public void closePrintPreview() {
        setRenderPrintPreview(false);
    }

    public boolean isRenderPrintPreview() {
        return renderPrintPreview;
    }

    public void setRenderPrintPreview(boolean renderPrintPreview) {
        this.renderPrintPreview = renderPrintPreview;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }
}
