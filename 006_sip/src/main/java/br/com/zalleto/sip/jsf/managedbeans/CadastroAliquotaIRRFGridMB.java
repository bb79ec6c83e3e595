/*
 * Drives the IRRF rate grid. It holds a selected AliquotaIRRF, a filter controller over that type,
 * an AliquotaUtil built on the controller, and the Crud state that the edit bean reads. init must
 * create the controller before the utility, which then loads its defaults through
 * carregarAnoMesPadrao. The handlers for new, edit, remove and clear move the selection and the
 * Crud state. onImportar turns an uploaded XML file into AliquotasIRRFXml and sends it to the
 * service.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AliquotaIRRF;
import br.com.zalleto.sipweb.vo.AliquotasIRRFXml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.primefaces.event.FileUploadEvent;

@ViewScoped
@ManagedBean(name = CadastroAliquotaIRRFGridMB.MB_NAME)
public class CadastroAliquotaIRRFGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "aliquotaIRRFGridMB";
    private Crud crud;
    private AliquotaUtil aliquotaUtil;

    private AliquotaIRRF aliquota;
    private List<AliquotaIRRF> aliquotaList;
    private FilterControllerEntity<AliquotaIRRF> filterController;

    @EJB
    private CadastroAliquotasService tabelaPrevidenciaService;
    @EJB
    private FilterService filterService;

    public CadastroAliquotaIRRFGridMB() {
        // Created in the constructor so the Crud state exists even if init fails.
        crud = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(AliquotaIRRF.class, filterService);
            aliquotaUtil = new AliquotaUtil(filterController);
            aliquotaUtil.carregarAnoMesPadrao();
        } catch (Exception e) {
            // If the controller cannot be built, aliquotaUtil is never assigned and stays null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    // EVENTOS
    /**
     * Ação do botão limpar
     */
    public void onClear() {
        aliquota = null;
        // Clearing also reruns the default load that init performs.
        aliquotaUtil.carregarAnoMesPadrao();
    }

    /**
     * Ação do botão novo
     */
    public void onInsert() {
        aliquota = new AliquotaIRRF();
        // The new rate goes through carregarAliquotaComAnoMes before the Crud state switches to
        // CREATE.
        aliquotaUtil.carregarAliquotaComAnoMes(aliquota);
        crud.setCreateState();
    }

    /**
     * Ação do botão editar
     */
    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Ação do botão remover
     */
    public void onRemove() {
        try {
            tabelaPrevidenciaService.deletarAliquota(aliquota);
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Read mode is restored after either outcome of the delete.
        crud.setReadState();
    }

    /**
     * Ação do botão importar arquivo
     * 
     * @param event
     */
    public void onImportar(FileUploadEvent event) {

        // The name is lowercased first, so both report.xml and REPORT.XML pass the check.
        if (event.getFile().getFileName().toLowerCase().endsWith(".xml")) {

            try {
                JAXBContext jaxbContext = JAXBContext.newInstance(AliquotasIRRFXml.class);
                Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                // leitura sem DTD e sem entidades externas
                XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
                xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                // Try-with-resources closes the upload stream. The XMLStreamReader is not
                // AutoCloseable, so it is closed in the inner finally block.
                try (InputStream inputStream = event.getFile().getInputstream()) {
                    XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(inputStream);
                    try {
                        AliquotasIRRFXml aliquotasIRRFXml = (AliquotasIRRFXml) unmarshaller.unmarshal(xmlStreamReader);
                        // The import runs inside the inner try, so the reader is closed only after
                        // the service returns or throws.
                        tabelaPrevidenciaService.importAliquotasIRRF(aliquotasIRRFXml);
                    } finally {
                        xmlStreamReader.close();
                    }
                }

                // Shown only when parsing and import both complete without an exception.
                UtilMB.getInstance().addMessageInfo("Sucesso", "Arquivo importado com sucesso!");

            } catch (JAXBException | IOException | XMLStreamException e) {
                // Every parse or I/O failure gets the same layout message; a BusinessException
                // from the service shows its own text instead.
                UtilMB.getInstance().addMessageError("Occorreu um erro ao importar o arquivo, verifique seu layout", null);
            } catch (BusinessException fe) {
                UtilMB.getInstance().addMessageError(fe.getMessage(), null);
            }

        } else {
            UtilMB.getInstance().addMessageError("O extensão do arquivo enviado é inválida", null);
        }

    }

    // GETTERS E SETTERS
    public FilterControllerEntity<AliquotaIRRF> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public List<AliquotaIRRF> getAliquotaList() {
        return aliquotaList;
    }

    public AliquotaIRRF getAliquota() {
        return aliquota;
    }

    public void setAliquota(AliquotaIRRF selectedItem) {
        this.aliquota = selectedItem;
    }

}
