/*
 * Looks up a pay slip from the id query parameter when the view is created and offers it as a PDF
 * download. init fills id and holerite once per view. print reuses that id to ask the service for
 * the report stream and hands the stream to UtilMB under a name built from the id.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sipweb.impl.HoleriteQrcodeService;
import br.com.zalleto.sipweb.vo.HoleriteVo;

import com.google.zxing.WriterException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import net.sf.jasperreports.engine.JRException;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class ValidaHoleriteMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private HoleriteQrcodeService service;

    private String id;
    private HoleriteVo holerite;

    @PostConstruct
    private void init() {
        final Map<String, String> query = Faces.getRequestParameterMap();
        // Without an id parameter both fields stay null; a BusinessException from the lookup also
        // leaves holerite null, so a failed lookup looks the same as a missing one.
        if (query.size() > 0 && query.containsKey("id")) {
            this.id = query.get("id");
            try {
                this.holerite = service.getHolerite(id);
            } catch (BusinessException e) {
                this.holerite = null;
            }
        }
    }

    public void print() throws BusinessException, JRException, WriterException, IOException, SQLException {
        // For id 123 the file is named VALIDA-HOLERITE-123.PDF.
        String fileName = "VALIDA-HOLERITE-" + id + ".PDF";
        OutputStream outputStream = service.getRelatorioHolerite(id);
        UtilMB.getInstance().sendPDFToSession(fileName, outputStream);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HoleriteVo getHolerite() {
        return holerite;
    }

    public void setHolerite(HoleriteVo holerite) {
        this.holerite = holerite;
    }

}
