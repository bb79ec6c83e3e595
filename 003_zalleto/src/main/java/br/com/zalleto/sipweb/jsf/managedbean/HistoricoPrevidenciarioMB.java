/*
 * Edits one worker's monthly pension-history records for a chosen year. The user finds a worker
 * through onFindTrabalhador, whose result also goes to the converter, and onFind loads that year's
 * records into historicoList. onCreate and onDelete change that list, and onSave checks it for
 * repeated months before saving every record and reloading. onImportFile loads records from an
 * uploaded file for the selected worker, and onViewLayout downloads the import layout for the
 * session entity. onFind must run before onCreate, because onCreate appends to the loaded list.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.RppsHistoricoPrecidenciario;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.business.api.HistoricoPrevidenciarioService;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorConveter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.Validate;
import org.omnifaces.util.Faces;
import org.primefaces.event.FileUploadEvent;

@ViewScoped
@ManagedBean
public class HistoricoPrevidenciarioMB implements Serializable{

    private static final long serialVersionUID = 1L;
    private int exercicio;
    private int exercicioAtual;

    private Trabalhador trabalhador;
    private List<RppsHistoricoPrecidenciario> historicoList;
    /**
     * Kept across requests of the view and given the list from the latest worker search; onClear
     * empties it.
     */
    private TrabalhadorConveter converter = new TrabalhadorConveter();

    @EJB
    private HistoricoPrevidenciarioService service;
    @EJB
    private TrabalhadorService trabalhadorService;

    @ManagedProperty("#{sessionSipUserMB.connectedUserEntidade}")
    private EntidadeMinVo entidade;

    public HistoricoPrevidenciarioMB() {
        // Both the editable year and the reference year start at the year the bean is constructed.
        exercicio = exercicioAtual = SIPDateUtil.getYear(new Date());
    }

    public void onFind() {
        // A worker must be chosen first; Validate throws when none is.
        Validate.notNull(trabalhador);
        TrabalhadorPK pk = trabalhador.getTrabalhadorPK();
        historicoList = service.findByTrabalhador(pk.getEntidade(), pk.getRegistro(), exercicio);
    }

    public void onClear() {
        trabalhador = null;
        historicoList = null;
        converter.setTrabalhadores(null);
    }

    private boolean contain(MesNomeEnum m) {
        if (historicoList != null) {
            for (RppsHistoricoPrecidenciario h : historicoList) {
                if (m == h.getMes()) {
                    return true;
                }
            }
        }
        return false;
    }

    private MesNomeEnum getMesDisponivel() {
        // Months are scanned in enum declaration order. The first month without a record is
        // returned, or null when every month is present.
        for (MesNomeEnum m : getMeses()) {
            if (!contain(m)) {
                return m;
            }
        }
        return null;
    }

    public void onCreate() {
        MesNomeEnum mes = getMesDisponivel();
        if (mes != null) {

            String entidade = trabalhador.getTrabalhadorPK().getEntidade();
            String registro = trabalhador.getTrabalhadorPK().getRegistro();

            // The new record carries only the keys, the year as a String and the month code. It
            // lives only in the list until onSave persists it.
            RppsHistoricoPrecidenciario.Builder builder = new RppsHistoricoPrecidenciario.Builder(
                entidade, registro, String.valueOf(exercicio), mes.getCodigo());
            historicoList.add(builder.build());

        } else {
            UtilMB.getInstance().addMessageError("Todos os meses deste ano já foram cadastrados.");
        }
    }

    public void onSave() {
        StringBuilder sb = new StringBuilder();

        // For each record, every record with the same worker, month and year is counted. The
        // second match marks the month as duplicated. The indexOf check keeps each name once, even
        // though every copy finds the duplicate again. The inner loop stops after a third match.
        for (RppsHistoricoPrecidenciario historico : historicoList) {
            int count = 0;
            for (RppsHistoricoPrecidenciario h : historicoList) {
                if (h.isTrabalhadorAndMesAndAnoEquals(historico)) {
                    if (++count == 2) {
                        String nomeOfMes = getNomeOfMes(h.getMes().getCodigo());
                        if (sb.indexOf(nomeOfMes) < 0) {
                            sb.append(nomeOfMes).append(", ");
                        }
                    }
                    if (count > 2) {
                        break;
                    }
                }
            }
        }

        // The post-increment makes each replace cover only the comma character. The trailing comma
        // is dropped, and the comma before the last name becomes " e ", leaving the spaces that
        // followed each comma in place.
        int lastIndexOf = sb.lastIndexOf(", ");
        if (lastIndexOf > 0) {
            sb.replace(lastIndexOf++, lastIndexOf, "");
            lastIndexOf = sb.lastIndexOf(", ");
            if (lastIndexOf > 0) {
                sb.replace(lastIndexOf++, lastIndexOf, " e ");
            }
        }

        if (sb.length() > 0) {
            UtilMB.getInstance().addMessageError(String.format("O(s) mese(s) %s está(ão) duplicado(s).", sb.toString()));
            // Any duplicate aborts the whole save, so no record is written.
            return;
        }

        // Every record in the list is saved, new and loaded alike, and the list is then reloaded
        // from the service.
        for (RppsHistoricoPrecidenciario historico : historicoList) {
            service.save(historico);
        }

        onFind();
        UtilMB.getInstance().addSuccessCommitMsg();
    }

    public void onDelete(RppsHistoricoPrecidenciario historico) {
        Validate.notNull(historico);
        // A record without an id was never saved, so it is only dropped from the list; the success
        // message is shown in both cases.
        if (historico.getId() != null) {
            service.delete(historico.getId());
        }
        historicoList.remove(historico);
        UtilMB.getInstance().addSuccessDeleteMsg();
    }

    public List<Trabalhador> onFindTrabalhador(String registroOrNome) {
        // The same result is given to the converter, which onClear later resets.
        List<Trabalhador> trabalhadorList = trabalhadorService.findByRegistroNome(null, registroOrNome);
        converter.setTrabalhadores(trabalhadorList);
        return trabalhadorList;
    }

    @SuppressWarnings("deprecation")
    public void onViewLayout() throws Exception {
        File layout = service.getLayoutDeImportacao(entidade);
        // The layout file is sent as a download attachment.
        Faces.sendFile(layout, true);
    }

    public void onImportFile(FileUploadEvent event) throws IOException {
        TrabalhadorPK pk = trabalhador.getTrabalhadorPK();
        // The upload is first copied into a temporary file named with the "import-" prefix and the
        // uploaded name; the service then imports from that file for the selected worker.
        File file = SIPUtil.createTempFile("import-", event.getFile().getFileName());
        FileUtils.copyInputStreamToFile(event.getFile().getInputstream(), file);
        try {
            service.importFile(pk.getEntidade(), pk.getRegistro(), file);
            onFind();
            UtilMB.getInstance().addMessageInfo("Registros importados com sucesso");
        } catch (BusinessException e) {
            // Business errors from the import become a page message, and the list is not reloaded.
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public List<RppsHistoricoPrecidenciario> getHistoricoList() {
        return historicoList;
    }

    public TrabalhadorConveter getConverter() {
        return converter;
    }

    public MesNomeEnum[] getMeses() {
        return MesNomeEnum.values();
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public int getExercicioAtual() {
        return exercicioAtual;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getExercicio() {
        return exercicio;
    }

    public void setExercicio(int ano) {
        this.exercicio = ano;
    }
    
    /**
     * Maps a month code to its enum name, which onSave uses in the duplicate message.
     */
    public String getNomeOfMes(String codigo) {
        MesNomeEnum mes = MesNomeEnum.of(codigo);
        return mes.getNome();
    }
}
