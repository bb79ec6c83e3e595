/*
 * List side of the national family-salary screen, which can also import rates from an uploaded XML
 * file. Init builds a filter controller for SalarioFamiliaNacional and an AliquotaUtil over it,
 * then applies the default year and month; errors there become a page message. The chosen record
 * and the Crud state are exposed to salarioFamiliaNacionalEditMB, which reads the state when it
 * opens and resets it after a save or a cancel. Insert, edit and remove work like the municipal
 * grid, but no entity code is set.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SalarioFamiliaNacional;
import br.com.zalleto.sipweb.vo.AliquotaSalarioFamiliaNacionalXml;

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
@ManagedBean(name = "salarioFamiliaNacionalGridMB")
public class CadastroSalarioFamiliaNacionalGridMB implements Serializable {

    private static final long serialVersionUID = -6532747697027801283L;
    public static final String MB_NAME = "salarioFamiliaNacionalGridMB";

    private Crud crud = new Crud();
    private AliquotaUtil aliquotaUtil;
    private SalarioFamiliaNacional salario;
    private FilterControllerEntity<SalarioFamiliaNacional> filterController;
    @EJB
    private CadastroAliquotasService aliquotasService;
    @EJB
    private FilterService filterService;

    public CadastroSalarioFamiliaNacionalGridMB() {
    }

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(SalarioFamiliaNacional.class, filterService);
            aliquotaUtil = new AliquotaUtil(filterController);
            aliquotaUtil.carregarAnoMesPadrao();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }

    }

    public void onImportar(FileUploadEvent event) {
        // Only the end of the file name is checked, and the check is case-sensitive, so a name
        // ending in '.XML' goes to the rejection branch.
        if (event.getFile().getFileName().endsWith(".xml")) {
            try {
                // A new JAXB context is built on every upload. Unmarshalling reads through a StAX
                // reader instead of straight from the stream, so the factory settings below take
                // effect.
                JAXBContext jaxbContext = JAXBContext.newInstance(AliquotaSalarioFamiliaNacionalXml.class);
                Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                // DTDs and external entities are disabled for the uploaded file
                XMLInputFactory inputFactory = XMLInputFactory.newInstance();
                inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                // try-with-resources closes the upload stream. The inner finally closes the
                // XMLStreamReader, which does not close the stream it wraps.
                try (InputStream in = event.getFile().getInputstream()) {
                    XMLStreamReader reader = inputFactory.createXMLStreamReader(in);
                    try {
                        AliquotaSalarioFamiliaNacionalXml xml = (AliquotaSalarioFamiliaNacionalXml) unmarshaller.unmarshal(reader);
                        // The service is called only after the whole file has been unmarshalled,
                        // so a file with a bad layout fails before anything is imported.
                        aliquotasService.importarSalarioFamiliaNacional(xml);
                    } finally {
                        reader.close();
                    }
                }
                UtilMB.getInstance().addMessageInfo("Sucesso", "Arquivo importado com sucesso!");
            } catch (JAXBException | IOException | XMLStreamException e) {
                UtilMB.getInstance().addMessageError("Occorreu um erro ao importar o arquivo, verifique seu layout", null);
            } catch (BusinessException fe){
                UtilMB.getInstance().addMessageError(fe.getMessage(), null);
            }
        } else {
            UtilMB.getInstance().addMessageError("O extensão do arquivo enviado é inválida", null);
        }
    }

    public void onClear() {
        salario = null;
        aliquotaUtil.carregarAnoMesPadrao();
    }

    /**
     * AliquotaUtil fills the new record before create state is set. Create state is what the edit
     * bean checks in init before calling prepareAliquota.
     */
    public void onInsert() {
        salario = new SalarioFamiliaNacional();
        aliquotaUtil.carregarAliquotaComAnoMes(salario);
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            aliquotasService.deletarAliquota(salario);
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Read state is set even when the delete failed, so the screen leaves the edit state after
        // every remove.
        crud.setReadState();
    }

    public SalarioFamiliaNacional getSalario() {
        return salario;
    }

    public void setSalario(SalarioFamiliaNacional selectedItem) {
        this.salario = selectedItem;
    }

    public FilterControllerEntity<SalarioFamiliaNacional> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

}
