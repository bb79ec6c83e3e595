/*
 * Drives the INSS rate grid. It keeps the selected rate, a filter controller over AliquotaINSS,
 * the Crud state that the edit bean reads, and an AliquotaUtil built on that controller. init
 * creates the controller before the utility, because the utility needs it, and then calls
 * carregarAnoMesPadrao. The button handlers change the selection and the Crud state. onImportar
 * reads an uploaded XML file into AliquotasINSSXml and passes it to the service for import.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AliquotaINSS;
import br.com.zalleto.sipweb.vo.AliquotasINSSXml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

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
@ManagedBean(name = CadastroAliquotaINSSGridMB.MB_NAME)
public class CadastroAliquotaINSSGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "aliquotaINSSGridMB";

    private FilterControllerEntity<AliquotaINSS> filterController;
    private AliquotaINSS aliquota;

    @EJB
    private CadastroAliquotasService tabelaPrevidenciaService;
    @EJB
    private FilterService filterService;

    private Crud crud;
    
    private AliquotaUtil aliquotaUtil;

    public CadastroAliquotaINSSGridMB() {
        // The Crud object is made in the constructor, so it exists even when init fails.
        crud = new Crud();
    }

    @PostConstruct
    private void init() {

        try {
            filterController = new FilterControllerEntity<>(AliquotaINSS.class, filterService);
            aliquotaUtil = new AliquotaUtil(filterController);
            aliquotaUtil.carregarAnoMesPadrao();
        } catch (Exception e) {
            // Any failure in the steps above lands here and skips the rest; if the controller
            // cannot be built, aliquotaUtil stays null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    // EVENTOS
    
    /**
     * Ação do botão novo
     */
    public void onInsert() {
        aliquota = new AliquotaINSS();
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
        // Read mode is restored whether the deletion succeeded or failed.
        crud.setReadState();
    }

    /**
     * Ação do botão limpar
     */
    public void onClear() {
        aliquota = null;
        // Besides dropping the selection, this reruns the same default load that init performs.
        aliquotaUtil.carregarAnoMesPadrao();
    }

    /**
     * Ação do botão importar arquivo
     * 
     * @param event
     */
    public void onImportar(FileUploadEvent event) {

        // The check is case-sensitive, so only a name ending in lowercase .xml is parsed; any
        // other name gets the invalid-extension message.
        if (event.getFile().getFileName().endsWith(".xml")) {
            try {
                JAXBContext jaxbContext = JAXBContext.newInstance(AliquotasINSSXml.class);
                Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                // leitura sem DTD e sem entidades externas
                XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
                xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                AliquotasINSSXml aliquotasINSSXml;
                // Try-with-resources closes the upload stream. The XMLStreamReader is not
                // AutoCloseable, so it is closed in its own finally block, before the stream.
                try (InputStream inputStream = event.getFile().getInputstream()) {
                    XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(inputStream);
                    try {
                        aliquotasINSSXml = (AliquotasINSSXml) unmarshaller.unmarshal(xmlStreamReader);
                    } finally {
                        xmlStreamReader.close();
                    }
                }
                // The import runs after the reader and the stream are closed. A BusinessException
                // thrown here shows its own message instead of the layout error.
                tabelaPrevidenciaService.importAliquotasINSS(aliquotasINSSXml);

                UtilMB.getInstance().addMessageInfo("Sucesso", "Arquivo importado com sucesso!");
            } catch (JAXBException | IOException | XMLStreamException e) {
                UtilMB.getInstance().addMessageError("Occorreu um erro ao importar o arquivo, verifique seu layout", null);
            } catch (BusinessException fe) {
                UtilMB.getInstance().addMessageError(fe.getMessage(), null);
            }

        } else {
            UtilMB.getInstance().addMessageError("O extensão do arquivo enviado é inválida", null);
        }

    }

    // GETTERS E SETTERS
    public FilterControllerEntity<AliquotaINSS> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public AliquotaINSS getAliquota() {
        return aliquota;
    }

    public void setAliquota(AliquotaINSS aliquota) {
        this.aliquota = aliquota;
    }

    /**
     * This setter and its getter expose aliquotaUtil under the name AliquotaMB.
     */
    public void setAliquotaMB(AliquotaUtil aliquotaUtil) {
        this.aliquotaUtil = aliquotaUtil;
    }

    public AliquotaUtil getAliquotaMB() {
        return aliquotaUtil;
    }

}
